/*
 * Binder IPC interface for a single onComplete(boolean) callback. Stub receives transactions and
 * dispatches them to onComplete, Proxy sends them over a remote IBinder, and asInterface chooses
 * between the two. Default does nothing.
 */
package com.cyroria.kioware.client.mobile.samsung.samsunglibrary;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IInstallApkComplete extends IInterface
{
    String DESCRIPTOR = "com.cyroria.kioware.client.mobile.samsung.samsunglibrary.IInstallApkComplete";

    void onComplete(boolean success) throws RemoteException;

    abstract class Stub extends Binder implements IInstallApkComplete
    {
        /**
         * Shared call code; if only one side changes it, calls fall through to Binder's default
         * handling.
         */
        static final int TRANSACTION_onComplete = FIRST_CALL_TRANSACTION;

        public Stub()
        {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IInstallApkComplete asInterface(IBinder obj)
        {
            if(obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                // Returns the local Stub in the same process, otherwise a Proxy around the remote
                // binder.
                return iin != null && iin instanceof IInstallApkComplete?(IInstallApkComplete)iin:new Proxy(obj);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Checks the interface token only for app-defined codes.
            if(code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }

            switch(code) {
                case TRANSACTION_onComplete:
                    // Any nonzero int reads as true, which matches Proxy's 1 or 0 encoding.
                    boolean arg0 = 0 != data.readInt();
                    this.onComplete(arg0);
                    reply.writeNoException();
                    return true;
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IInstallApkComplete {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onComplete(boolean success) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The boolean travels as an int, 1 for true and 0 for false.
                    _data.writeInt(success?1:0);
                    // Blocking two-way call; readException rethrows exceptions reported by the
                    // remote side, and the finally block recycles both parcels either way.
                    mRemote.transact(TRANSACTION_onComplete, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    class Default implements IInstallApkComplete
    {
        public Default() {
        }

        @Override
        public IBinder asBinder()
        {
            // Null binder, so Default can only be used in-process.
            return null;
        }

        @Override
        public void onComplete(boolean success) {}

    }
}
