/*
 * Chooses a vendor ID helper from the owner's manufacturer string and starts its requestId with
 * the owner's callback. The name is upper-cased and tested against fixed names in order, and the
 * first match builds its helper from the stored context. ZTE, FREEMEOS and SSUI all go to
 * ZteIdHelper. The last two also match when owner.isFreemeOs() or owner.isSsui() is true. A
 * manufacturer that matches nothing starts no request.
 */
package app.service;

import android.content.Context;

import com.jalnotra.deviceid.vendor.AsusIdHelper;
import com.jalnotra.deviceid.vendor.DeviceIdHelper;
import com.jalnotra.deviceid.vendor.HuaweiIdHelper;
import com.jalnotra.deviceid.vendor.OnePlusIdHelper;
import com.jalnotra.deviceid.vendor.OppoIdHelper;
import com.jalnotra.deviceid.vendor.SamsungIdHelper;
import com.jalnotra.deviceid.vendor.ZteIdHelper;

public final class VendorDispatchTask implements Runnable {
	public DeviceIdHelper owner;
	public Context context;

	public VendorDispatchTask(DeviceIdHelper helper, Context context) {
		super();
		this.owner = helper;
		this.context = context;
	}

	@Override
	public final void run() {
		// getManufacturer is called again for each test. Example: "Samsung" upper-cases to
		// "SAMSUNG", fails the ASUS test and selects the second branch.
		if ("ASUS".equals(
				DeviceIdHelper.getManufacturer(owner).toUpperCase())) {
			new AsusIdHelper(context)
					.requestId(DeviceIdHelper.getCallback(owner));
			return;
		} else if ("SAMSUNG".equals(
				DeviceIdHelper.getManufacturer(owner).toUpperCase())) {
			new SamsungIdHelper(context)
					.requestId(DeviceIdHelper.getCallback(owner));
			return;
		} else if ("HUAWEI".equals(
				DeviceIdHelper.getManufacturer(owner).toUpperCase())) {
			new HuaweiIdHelper(context)
					.requestId(DeviceIdHelper.getCallback(owner));
			return;
		} else if ("OPPO".equals(
				DeviceIdHelper.getManufacturer(owner).toUpperCase())) {
			new OppoIdHelper(context)
					.requestId(DeviceIdHelper.getCallback(owner));
			return;
		} else if ("ONEPLUS".equals(
				DeviceIdHelper.getManufacturer(owner).toUpperCase())) {
			new OnePlusIdHelper(context)
					.requestId(DeviceIdHelper.getCallback(owner));
			return;
		} else if ("ZTE".equals(
				DeviceIdHelper.getManufacturer(owner).toUpperCase())) {
			new ZteIdHelper(context)
					.requestId(DeviceIdHelper.getCallback(owner));
			return;
		} else if ("FREEMEOS".equals(
				DeviceIdHelper.getManufacturer(owner)
						.toUpperCase())
				|| owner.isFreemeOs()) {
			// The name is compared first, so isFreemeOs() runs only when the manufacturer is not
			// FREEMEOS and no earlier vendor matched.
			new ZteIdHelper(context)
					.requestId(DeviceIdHelper.getCallback(owner));
			return;
		} else if ("SSUI".equals(
				DeviceIdHelper.getManufacturer(owner).toUpperCase())
				|| owner.isSsui()) {
			// Last branch; no return is needed because nothing follows.
			new ZteIdHelper(context)
					.requestId(DeviceIdHelper.getCallback(owner));
		}
	}
}
