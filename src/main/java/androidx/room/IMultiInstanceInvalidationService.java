/*
 * Defines a Binder IPC interface with three operations: register a callback under a string and get
 * an int back, unregister a callback with an int, and broadcast an int together with a string
 * array. Stub is the receiving side; its onTransact reads each incoming Parcel and dispatches to
 * the abstract methods. Proxy is the calling side; it writes the arguments and calls transact on a
 * remote IBinder. Both sides must agree on the descriptor string, the transaction codes 1, 2 and
 * 3, and the order in which fields are written and read.
 */
package androidx.room;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMultiInstanceInvalidationService extends IInterface {

    abstract class Stub extends Binder implements IMultiInstanceInvalidationService {

        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface in the same
            // process return it directly instead of going through a proxy.
            attachInterface(this,"androidx.room.IMultiInstanceInvalidationService");
        }

        /**
         * Returns null for a null binder, or the local object when the binder is in this process
         * and implements the interface. Otherwise it wraps the binder in a Proxy that sends each
         * call across it.
         */
        public static IMultiInstanceInvalidationService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface("androidx.room.IMultiInstanceInvalidationService");
            if (iInterface == null || !(iInterface instanceof IMultiInstanceInvalidationService)) {
                return new Proxy(binder);
            }
            return (IMultiInstanceInvalidationService) iInterface;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Dispatches by code: 1 registers, 2 unregisters and 3 broadcasts. Any other code,
            // apart from the descriptor query below, falls through to Binder's default handling.
            if (code != 1) {
                if (code != 2) {
                    if (code == 3) {
                        // Nothing is written to reply for this code, which matches the proxy
                        // sending it one-way with no reply parcel.
                        data.enforceInterface("androidx.room.IMultiInstanceInvalidationService");
                        broadcastInvalidation(data.readInt(), data.createStringArray());
                        return true;
                    } else if (code != 1598968902) {
                        return super.onTransact(code, data, reply, flags);
                    } else {
                        // interface descriptor query
                        reply.writeString("androidx.room.IMultiInstanceInvalidationService");
                        return true;
                    }
                } else {
                    data.enforceInterface("androidx.room.IMultiInstanceInvalidationService");
                    // Reads the arguments in the order the proxy wrote them, the callback binder
                    // and then the int, and writes only the no-exception marker back.
                    unregisterCallback(IMultiInstanceInvalidationCallback.Stub.asInterface(data.readStrongBinder()), data.readInt());
                    reply.writeNoException();
                    return true;
                }
            } else {
                // enforceInterface throws a SecurityException when the caller's interface token
                // differs, so parcels meant for another interface are rejected before any argument
                // is read.
                data.enforceInterface("androidx.room.IMultiInstanceInvalidationService");
                // The callback binder is read before the string, matching the proxy's write order.
                // The int result is written after the no-exception marker, because the caller's
                // readException consumes that marker before readInt.
                int _result = registerCallback(IMultiInstanceInvalidationCallback.Stub.asInterface(data.readStrongBinder()), data.readString());
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
        }

        @Override
        public IBinder asBinder() {
            // The stub itself is the binder object that is handed to other processes.
            return this;
        }

        private static class Proxy implements IMultiInstanceInvalidationService {

            /**
             * Every call is sent through this remote binder. asBinder returns it, so the proxy and
             * the remote object share the same binder identity.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public int registerCallback(IMultiInstanceInvalidationCallback invalidationCallback, String param) throws RemoteException {
                // Both parcels come from the system pool and are returned to it in finally, even
                // when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("androidx.room.IMultiInstanceInvalidationService");
                    // A null callback is sent as a null binder instead of causing an exception.
                    data.writeStrongBinder(invalidationCallback != null ? invalidationCallback.asBinder() : null);
                    data.writeString(param);
                    mRemote.transact(1, data, reply, 0);
                    // Rethrows any exception the remote side reported, before the result int is
                    // read.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void broadcastInvalidation(int param, String[] params) throws RemoteException {
                // Only a request parcel is obtained, because this call waits for no reply.
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("androidx.room.IMultiInstanceInvalidationService");
                    data.writeInt(param);
                    data.writeStringArray(params);
                    // one-way call, no reply
                    mRemote.transact(3, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void unregisterCallback(IMultiInstanceInvalidationCallback invalidationCallback, int param) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("androidx.room.IMultiInstanceInvalidationService");
                    data.writeStrongBinder(invalidationCallback != null ? invalidationCallback.asBinder() : null);
                    data.writeInt(param);
                    // This call passes a reply parcel and flags of zero, so it blocks until the
                    // remote side returns; any remote exception then surfaces through
                    // readException.
                    mRemote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }
        }
    }

    /**
     * Implemented on the receiving side; the int it returns travels back as the result of the
     * proxy's registerCallback.
     */
    int registerCallback(IMultiInstanceInvalidationCallback callback, String str) throws RemoteException;

    void unregisterCallback(IMultiInstanceInvalidationCallback callback, int param) throws RemoteException;

    /**
     * The proxy sends this call one-way, so the caller does not wait for the implementation to
     * run.
     */
    void broadcastInvalidation(int param, String[] strArr) throws RemoteException;
}
