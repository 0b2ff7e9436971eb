package com.cyroria.kioware.client.mobile.app;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract for a tap on the exit overlay button.
 */
public interface ExitOverlayServiceListenerInterface extends IInterface {
    String DESCRIPTOR = "com.cyroria.kioware.client.mobile.app.ExitOverlayServiceListenerInterface";

    int TRANSACTION_requestExit = IBinder.FIRST_CALL_TRANSACTION + 0;

    void requestExit() throws RemoteException;

    abstract class Stub extends Binder implements ExitOverlayServiceListenerInterface {
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ExitOverlayServiceListenerInterface asInterface(IBinder binder) {
            if (binder == null)
                return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ExitOverlayServiceListenerInterface)
                return (ExitOverlayServiceListenerInterface) local;
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_requestExit: {
                    data.enforceInterface(DESCRIPTOR);
                    this.requestExit();
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ExitOverlayServiceListenerInterface {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void requestExit() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_requestExit, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
