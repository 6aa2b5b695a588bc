/*
 * Reads this app's OUID from the HeyTap open id service: requestId binds IdentifyService,
 * OppoServiceConnection gets this helper so it can set idService, and readId waits up to 3 s,
 * checking every 20 ms, before calling getSerID with the package name, the signature hex and
 * "OUID".
 */
package com.jalnotra.deviceid.vendor;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.jalnotra.deviceid.remote.IOppoIdService;

import app.service.OppoServiceConnection;

/**
 * OPPO: the HeyTap open id service, asked for the OUID (OAID) of this app.
 */
public final class OppoIdHelper extends VendorIdHelper {
    /**
     * volatile so the value set from the main thread is seen by the polling background thread.
     */
    public volatile IOppoIdService idService;

    public OppoIdHelper(Context context) {
        super(context);
    }

    @Override
    Intent serviceIntent() {
        return intent("action.com.heytap.openid.OPEN_ID_SERVICE", "com.heytap.openid", "com.heytap.openid.IdentifyService");
    }

    @Override
    ServiceConnection connection() {
        return new OppoServiceConnection(this);
    }

    @Override
    String readId() throws Exception {
        if (!await(() -> idService != null)) {
            return null;
        }
        // signature() yields "" when the certificate can't be read, so the call still goes out
        // with an empty signature.
        return idService.getSerID(context.getPackageName(), signature(context), "OUID");
    }
}
