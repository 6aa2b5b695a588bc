/*
 * Binder interface to the vendor open id service under descriptor com.heytap.openid.IOpenID.
 * asInterface wraps a bound service's IBinder as a local object or a Proxy. The Proxy sends
 * package, signature and id type as three strings in one transaction and returns the single string
 * reply. The Stub's onTransact reads the same three strings on the service side.
 */
package com.jalnotra.deviceid.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * OPPO's (HeyTap) open id service (AIDL-style, written by hand).
 */
public interface IOppoIdService extends IInterface {
    /** The id of the given type ("OUID" = OAID) for the app with this package and signature. */
    String getSerID(String pkg, String sign, String type) throws RemoteException;

    abstract class Stub extends Binder implements IOppoIdService {
        static final String DESCRIPTOR = "com.heytap.openid.IOpenID";
        /**
         * The single transaction code; Proxy and onTransact must keep the three strings in the
         * same order.
         */
        static final int TRANSACTION_getSerID = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IOppoIdService asInterface(IBinder binder) {
            // A null binder gives null.
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // A local binder is used directly; a remote one is wrapped in a Proxy.
            return local instanceof IOppoIdService ? (IOppoIdService) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Unknown codes go to Binder's default handling.
            if (code != TRANSACTION_getSerID) {
                return super.onTransact(code, data, reply, flags);
            }
            // Fails the call when the parcel's token does not match this descriptor.
            data.enforceInterface(DESCRIPTOR);
            String id = getSerID(data.readString(), data.readString(), data.readString());
            // The no-exception header precedes the result, since Proxy calls readException before
            // readString.
            reply.writeNoException();
            reply.writeString(id);
            return true;
        }

        public static class Proxy implements IOppoIdService {
            private final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getSerID(String pkg, String sign, String type) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The interface token leads the parcel so that the service's enforceInterface
                    // passes.
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(pkg);
                    data.writeString(sign);
                    data.writeString(type);
                    // Flags 0 make the call synchronous, waiting for the reply.
                    remote.transact(TRANSACTION_getSerID, data, reply, 0);
                    // An exception written by the service is rethrown here.
                    reply.readException();
                    return reply.readString();
                } finally {
                    // The finally block recycles both parcels on success and on failure.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
