/*
 * Reads the id from the MSA id service: requestId binds MsaIdService with this app's package name
 * as an extra, ZteServiceConnection gets this helper so it can fill binderQueue, and readId waits
 * up to TIMEOUT_MS, then sends transaction code 3 and reads one String.
 */
package com.jalnotra.deviceid.vendor;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import app.service.ZteServiceConnection;

/**
 * ZTE, Freeme OS and SSUI: the system MSA id service; getOAID is its third method.
 */
public final class ZteIdHelper extends VendorIdHelper {
    public final BlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

    public ZteIdHelper(Context context) {
        super(context);
    }

    @Override
    Intent serviceIntent() {
        // The extra carries the calling package name alongside the action, package and class of
        // the explicit intent.
        return intent("com.bun.msa.action.bindto.service", "com.mdid.msa", "com.mdid.msa.service.MsaIdService")
                .putExtra("com.bun.msa.param.pkgname", context.getPackageName());
    }

    @Override
    ServiceConnection connection() {
        return new ZteServiceConnection(this);
    }

    @Override
    String readId() throws Exception {
        return readId(binderQueue, "com.bun.lib.MsaIdInterface", 3);
    }
}
