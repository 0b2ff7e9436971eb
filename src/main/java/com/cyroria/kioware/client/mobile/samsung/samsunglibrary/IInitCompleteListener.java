/*
 * Binder IPC interface with a single onComplete callback that carries a KnoxInitResult. Stub is
 * the receiving side: it registers under DESCRIPTOR, and its onTransact unmarshals the result and
 * calls onComplete. asInterface returns the local object when the binder is in the same process
 * and otherwise wraps it in Proxy, which marshals the argument and calls transact. _Parcel writes
 * a 1 or 0 presence flag before the object so that a null result survives the trip, and Default is
 * a no-op implementation.
 */
package com.cyroria.kioware.client.mobile.samsung.samsunglibrary;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IInitCompleteListener extends IInterface
{
    /**
     * Both sides must use the same descriptor, because writeInterfaceToken and enforceInterface
     * compare it on every app-defined call.
     */
    String DESCRIPTOR = "com.cyroria.kioware.client.mobile.samsung.samsunglibrary.IInitCompleteListener";

    public void onComplete(KnoxInitResult mode) throws RemoteException;
    class _Parcel
    {
        /**
         * Reads the flag written by writeTypedObject; 0 yields null without calling the creator.
         */
        private static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> c)
        {
            int i = parcel.readInt();
            return i != 0 ? c.createFromParcel(parcel) : null;
        }

        private static <T extends Parcelable> void writeTypedObject(Parcel parcel, T value, int parcelableFlags) {
            if (value != null) {
                parcel.writeInt(1);
                value.writeToParcel(parcel, parcelableFlags);
            } else {
                parcel.writeInt(0);
            }
        }
    }

    abstract class Stub extends Binder implements IInitCompleteListener
    {
        /**
         * The only call code; Proxy and onTransact must agree on it.
         */
        static final int TRANSACTION_onComplete = FIRST_CALL_TRANSACTION;

        public Stub()
        {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IInitCompleteListener asInterface(IBinder obj)
        {
            if(obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                // A same-process binder returns the Stub itself, so calls become direct method
                // calls with no marshalling.
                return iin != null && iin instanceof IInitCompleteListener?(IInitCompleteListener)iin:new Proxy(obj);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // enforceInterface throws if the caller wrote a different token; system codes such as
            // INTERFACE_TRANSACTION skip the check.
            if(code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }

            switch(code) {
                case TRANSACTION_onComplete:
                    // Null when the sender passed null.
                    KnoxInitResult arg0 = _Parcel.readTypedObject(data, KnoxInitResult.CREATOR);
                    this.onComplete(arg0);
                    reply.writeNoException();
                    return true;
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Unknown codes go to Binder's default handling, which returns false for them.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IInitCompleteListener {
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
            public void onComplete(KnoxInitResult mode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, mode, 0);
                    // Flags 0 make this a two-way call that blocks until the remote onComplete
                    // returns; readException rethrows any exception the remote side reported.
                    mRemote.transact(TRANSACTION_onComplete, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both parcels are recycled even when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }

            }
        }
    }

    class Default implements IInitCompleteListener
    {
        public Default() {}

        @Override
        public IBinder asBinder()
        {
            // Returns null, so Default cannot be sent to another process.
            return null;
        }

        @Override
        public void onComplete(KnoxInitResult mode) {}
    }
}
