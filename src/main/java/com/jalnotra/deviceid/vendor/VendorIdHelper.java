package com.jalnotra.deviceid.vendor;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.IBinder;
import android.os.Parcel;
import android.text.TextUtils;

import com.jalnotra.device.identifier.OaidHelper;

import java.security.MessageDigest;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Shared part of the vendor helpers: bind the vendor's id service, wait for it, read the id,
 * unbind. Runs on a background thread (the connection is called on the main thread).
 */
public abstract class VendorIdHelper {
    static final long TIMEOUT_MS = 3000;
    final Context context;

    VendorIdHelper(Context context) {
        this.context = context;
    }

    abstract Intent serviceIntent();

    abstract ServiceConnection connection();

    /** Reads the id once the service is bound; null if it doesn't come in time. */
    abstract String readId() throws Exception;

    public final void requestId(OaidHelper.OaidCallback callback) {
        ServiceConnection connection = connection();
        try {
            if (context.bindService(serviceIntent(), connection, Context.BIND_AUTO_CREATE)) {
                String id = readId();
                if (!TextUtils.isEmpty(id)) {
                    callback.onOaidReceived(id);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                context.unbindService(connection);
            } catch (Throwable ignored) {
            }
        }
    }

    static Intent intent(String action, String pkg, String cls) {
        Intent intent = action == null ? new Intent() : new Intent(action);
        return cls == null ? intent.setPackage(pkg) : intent.setClassName(pkg, cls);
    }

    /** Takes the binder that the connection put, and calls a no-argument String method on it. */
    static String readId(BlockingQueue<IBinder> queue, String descriptor, int code) throws Exception {
        IBinder binder = queue.poll(TIMEOUT_MS, TimeUnit.MILLISECONDS);
        if (binder == null) {
            return null;
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(descriptor);
            binder.transact(code, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    /** SHA-1 of the app's signing certificate, in lower-case hex ("" if it can't be read). */
    @SuppressWarnings("deprecation")
    static String signature(Context context) {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            byte[] digest = MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Throwable e) {
            return "";
        }
    }

    static boolean await(BooleanSupplier ready) throws InterruptedException {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (!ready.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        return ready.getAsBoolean();
    }
}
