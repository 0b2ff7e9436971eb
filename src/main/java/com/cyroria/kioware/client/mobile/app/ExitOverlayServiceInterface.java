package com.cyroria.kioware.client.mobile.app;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of ExitOverlayService: the exit button shown over a single app.
 */
public interface ExitOverlayServiceInterface extends IInterface {
    String DESCRIPTOR = "com.cyroria.kioware.client.mobile.app.ExitOverlayServiceInterface";

    int TRANSACTION_setListener = IBinder.FIRST_CALL_TRANSACTION + 0;
    int TRANSACTION_setVisible = IBinder.FIRST_CALL_TRANSACTION + 1;
    int TRANSACTION_setGravity = IBinder.FIRST_CALL_TRANSACTION + 2;
    int TRANSACTION_setEnabled = IBinder.FIRST_CALL_TRANSACTION + 3;

    void setListener(ExitOverlayServiceListenerInterface listener) throws RemoteException;

    void setVisible(boolean visible) throws RemoteException;

    void setGravity(int gravity) throws RemoteException;

    void setEnabled(boolean enabled) throws RemoteException;

    abstract class Stub extends Binder implements ExitOverlayServiceInterface {
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ExitOverlayServiceInterface asInterface(IBinder binder) {
            if (binder == null)
                return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ExitOverlayServiceInterface)
                return (ExitOverlayServiceInterface) local;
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
                case TRANSACTION_setListener: {
                    data.enforceInterface(DESCRIPTOR);
                    this.setListener(ExitOverlayServiceListenerInterface.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setVisible: {
                    data.enforceInterface(DESCRIPTOR);
                    this.setVisible(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setGravity: {
                    data.enforceInterface(DESCRIPTOR);
                    this.setGravity(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    this.setEnabled(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ExitOverlayServiceInterface {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void setListener(ExitOverlayServiceListenerInterface listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(TRANSACTION_setListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setVisible(boolean visible) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(visible ? 1 : 0);
                    mRemote.transact(TRANSACTION_setVisible, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setGravity(int gravity) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(gravity);
                    mRemote.transact(TRANSACTION_setGravity, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setEnabled(boolean enabled) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(enabled ? 1 : 0);
                    mRemote.transact(TRANSACTION_setEnabled, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
