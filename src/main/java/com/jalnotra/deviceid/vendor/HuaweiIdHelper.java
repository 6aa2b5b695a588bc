/*
 * Reads the Huawei open device id: requestId binds the service, HuaweiServiceConnection gets this
 * helper so it can fill binderQueue, and readId waits for the binder up to TIMEOUT_MS, then sends
 * transaction code 1 with the interface token and reads back one String.
 */
package com.jalnotra.deviceid.vendor;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import app.service.HuaweiServiceConnection;

/**
 * Huawei: the open device identifier service of HMS Core; getOaid is its first method.
 */
public final class HuaweiIdHelper extends VendorIdHelper {
    public final BlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

    public HuaweiIdHelper(Context context) {
        super(context);
    }

    @Override
    Intent serviceIntent() {
        // With no class name, intent() only sets the package, and the system resolves the service
        // by action inside that package.
        return intent("com.uodis.opendevice.OPENIDS_SERVICE", "com.huawei.hwid", null);
    }

    @Override
    ServiceConnection connection() {
        return new HuaweiServiceConnection(this);
    }

    @Override
    String readId() throws Exception {
        return readId(binderQueue, "com.uodis.opendevice.aidl.OpenDeviceIdentifierService", 1);
    }
}
