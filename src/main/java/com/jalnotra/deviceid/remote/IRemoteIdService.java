/*
 * Declares a one-method binder interface whose getOAID returns a String, with a Stub for the
 * serving side and a Proxy for the calling side. A caller passes the IBinder from a service
 * connection to Stub.asInterface, which returns the local object when the binder lives in this
 * process and otherwise wraps it in a Proxy. Proxy.getOAID writes the descriptor token, sends
 * transaction FIRST_CALL_TRANSACTION, rethrows any remote exception and reads one string.
 * Stub.onTransact reads and writes the same layout in the same order, so the two sides must change
 * together.
 */
package com.jalnotra.deviceid.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The Lenovo/Motorola (ZUI) device id service (AIDL-style, written by hand).
 */
public interface IRemoteIdService extends IInterface {
    String getOAID() throws RemoteException;

    abstract class Stub extends Binder implements IRemoteIdService {
        /**
         * The interface token Proxy writes and onTransact checks; it must match the remote
         * service's descriptor exactly, or enforceInterface rejects the call.
         */
        static final String DESCRIPTOR = "com.zui.deviceidservice.IDeviceidInterface";
        static final int TRANSACTION_getOAID = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteIdService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // queryLocalInterface finds an object only when the binder is a Stub in this process,
            // registered by attachInterface in its constructor; a remote binder yields null and
            // gets a Proxy.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IRemoteIdService ? (IRemoteIdService) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Any other code, including the system's own interface and ping transactions, goes to
            // Binder's default handling.
            if (code != TRANSACTION_getOAID) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            String id = getOAID();
            // writeNoException must come before the string, because Proxy calls readException
            // first and then readString.
            reply.writeNoException();
            reply.writeString(id);
            return true;
        }

        public static class Proxy implements IRemoteIdService {
            private final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getOAID() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getOAID, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
