package com.jalnotra.device.identifier;

import android.content.Context;

import com.jalnotra.deviceid.vendor.DeviceIdHelper;

/**
 * OAID without MSA: asks the maker's own id service (DeviceIdHelper) on a background thread.
 */
public final class OaidHelper {

    public interface OaidCallback {
        void onOaidReceived(String oaid);
    }

    public static void requestOaid(Context context, OaidCallback callback) {
        new DeviceIdHelper(context, callback).start();
    }
}
