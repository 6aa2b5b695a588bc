/*
 * Reads this app's OUID from the OPlus id service: requestId binds IdentifyService,
 * OnePlusServiceConnection gets this helper so it can set idService, and readId polls every 20 ms
 * for up to 3 s before calling getSerID with the package name, the signing-certificate SHA-1 hex
 * and "OUID".
 */
package com.jalnotra.deviceid.vendor;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.jalnotra.deviceid.remote.IOnePlusIdService;

import app.service.OnePlusServiceConnection;

/**
 * OnePlus: the OPlus standard id service, asked for the OUID (OAID) of this app.
 */
public final class OnePlusIdHelper extends VendorIdHelper {
    /**
     * volatile because the connection sets it on the main thread while await reads it on the
     * background thread.
     */
    public volatile IOnePlusIdService idService;

    public OnePlusIdHelper(Context context) {
        super(context);
    }

    @Override
    Intent serviceIntent() {
        return intent("action.com.oplus.stdid.ID_SERVICE", "com.oplus.stdid", "com.oplus.stdid.IdentifyService");
    }

    @Override
    ServiceConnection connection() {
        return new OnePlusServiceConnection(this);
    }

    @Override
    String readId() throws Exception {
        // Null when the service did not connect in time; requestId then calls back nothing.
        if (!await(() -> idService != null)) {
            return null;
        }
        return idService.getSerID(context.getPackageName(), signature(context), "OUID");
    }
}
