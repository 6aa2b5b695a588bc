/*
 * Passes the binder received on connection to the HuaweiIdHelper through its binderQueue, so the
 * helper receives it from this callback; a disconnect is ignored.
 */
package app.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.jalnotra.deviceid.vendor.HuaweiIdHelper;

public final class HuaweiServiceConnection implements ServiceConnection {
	public HuaweiIdHelper owner;

	public HuaweiServiceConnection(HuaweiIdHelper helper) {
		super();
		this.owner = helper;
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		try {
			// An exception from put is only printed, and in that case nothing reaches the queue.
			owner.binderQueue.put(service);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
