/*
 * Reads the OAID from the ZUI device id service: requestId binds the named component,
 * RemoteServiceConnection gets this helper so it can set idService, and readId waits up to 3 s for
 * it, then calls getOAID through the binder interface.
 */
package com.jalnotra.deviceid.vendor;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.jalnotra.deviceid.remote.IRemoteIdService;

import app.service.RemoteServiceConnection;

/**
 * Lenovo and Motorola: the ZUI device id service.
 */
public final class RemoteIdHelper extends VendorIdHelper {
    public volatile IRemoteIdService idService;

    public RemoteIdHelper(Context context) {
        super(context);
    }

    @Override
    Intent serviceIntent() {
        // A null action gives a plain Intent aimed only by its explicit package and class.
        return intent(null, "com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService");
    }

    @Override
    ServiceConnection connection() {
        return new RemoteServiceConnection(this);
    }

    @Override
    String readId() throws Exception {
        // Null when idService stays unset for the whole TIMEOUT_MS wait.
        return await(() -> idService != null) ? idService.getOAID() : null;
    }
}
