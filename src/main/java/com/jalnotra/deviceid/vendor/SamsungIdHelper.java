/*
 * Reads the Samsung device id: requestId binds the DeviceIdService component,
 * SamsungServiceConnection gets this helper so it can put the binder into binderQueue, and readId
 * waits up to TIMEOUT_MS, then sends transaction code 1 with the interface token and reads one
 * String.
 */
package com.jalnotra.deviceid.vendor;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import app.service.SamsungServiceConnection;

/**
 * Samsung: the device-id service; getOAID is its first method.
 */
public final class SamsungIdHelper extends VendorIdHelper {
    public final BlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

    public SamsungIdHelper(Context context) {
        super(context);
    }

    @Override
    Intent serviceIntent() {
        // No action: the intent reaches the service only through its explicit package and class
        // name.
        return intent(null, "com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService");
    }

    @Override
    ServiceConnection connection() {
        return new SamsungServiceConnection(this);
    }

    @Override
    String readId() throws Exception {
        return readId(binderQueue, "com.samsung.android.deviceidservice.IDeviceIdService", 1);
    }
}
