/*
 * Reads the ASUS supplementary device id: VendorIdHelper.requestId binds the service that
 * serviceIntent names, AsusServiceConnection gets this helper so it can fill binderQueue, and
 * readId waits there up to TIMEOUT_MS before sending transaction code 3 with the interface token
 * and reading back one String.
 */
package com.jalnotra.deviceid.vendor;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import app.service.AsusServiceConnection;

/**
 * ASUS: the supplementary device-id service; getOAID is its third method.
 */
public final class AsusIdHelper extends VendorIdHelper {
    /**
     * Capacity one: holds at most the single binder that readId takes with a timed poll.
     */
    public final BlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

    public AsusIdHelper(Context context) {
        super(context);
    }

    @Override
    Intent serviceIntent() {
        return intent("com.asus.msa.action.ACCESS_DID", "com.asus.msa.SupplementaryDID", "com.asus.msa.SupplementaryDID.SupplementaryDIDService");
    }

    @Override
    ServiceConnection connection() {
        return new AsusServiceConnection(this);
    }

    @Override
    String readId() throws Exception {
        return readId(binderQueue, "com.asus.msa.SupplementaryDID.IDidAidlInterface", 3);
    }
}
