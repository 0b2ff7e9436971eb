package com.cyroria.kioware.client.mobile.app.support;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of TopOverlayService: the strip over the status bar and who hears its touches.
 */
public interface OverlaySvcInterface extends IInterface {
    String DESCRIPTOR = "com.cyroria.kioware.client.mobile.app.support.OverlaySvcInterface";

    int TRANSACTION_setVisible = IBinder.FIRST_CALL_TRANSACTION + 0;
    int TRANSACTION_setAlpha = IBinder.FIRST_CALL_TRANSACTION + 1;
    int TRANSACTION_isShowing = IBinder.FIRST_CALL_TRANSACTION + 2;
    int TRANSACTION_setListener = IBinder.FIRST_CALL_TRANSACTION + 3;
    int TRANSACTION_enableTemporaryOverride = IBinder.FIRST_CALL_TRANSACTION + 4;
    int TRANSACTION_disableTemporaryOverride = IBinder.FIRST_CALL_TRANSACTION + 5;
    int TRANSACTION_show = IBinder.FIRST_CALL_TRANSACTION + 6;
    int TRANSACTION_hide = IBinder.FIRST_CALL_TRANSACTION + 7;

    void setVisible(boolean visible) throws RemoteException;

    void setAlpha(float alpha) throws RemoteException;

    boolean isShowing() throws RemoteException;

    void setListener(OverlaySvcInterfaceEvents listener) throws RemoteException;

    void enableTemporaryOverride() throws RemoteException;

    void disableTemporaryOverride() throws RemoteException;

    void show() throws RemoteException;

    void hide() throws RemoteException;

    abstract class Stub extends Binder implements OverlaySvcInterface {
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static OverlaySvcInterface asInterface(IBinder binder) {
            if (binder == null)
                return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof OverlaySvcInterface)
                return (OverlaySvcInterface) local;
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
                case TRANSACTION_setVisible: {
                    data.enforceInterface(DESCRIPTOR);
                    this.setVisible(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setAlpha: {
                    data.enforceInterface(DESCRIPTOR);
                    this.setAlpha(data.readFloat());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isShowing: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean res = this.isShowing();
                    reply.writeNoException();
                    reply.writeInt(res ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setListener: {
                    data.enforceInterface(DESCRIPTOR);
                    this.setListener(OverlaySvcInterfaceEvents.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_enableTemporaryOverride: {
                    data.enforceInterface(DESCRIPTOR);
                    this.enableTemporaryOverride();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_disableTemporaryOverride: {
                    data.enforceInterface(DESCRIPTOR);
                    this.disableTemporaryOverride();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_show: {
                    data.enforceInterface(DESCRIPTOR);
                    this.show();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_hide: {
                    data.enforceInterface(DESCRIPTOR);
                    this.hide();
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements OverlaySvcInterface {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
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
            public void setAlpha(float alpha) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeFloat(alpha);
                    mRemote.transact(TRANSACTION_setAlpha, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isShowing() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_isShowing, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setListener(OverlaySvcInterfaceEvents listener) throws RemoteException {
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
            public void enableTemporaryOverride() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_enableTemporaryOverride, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void disableTemporaryOverride() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_disableTemporaryOverride, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void show() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_show, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void hide() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_hide, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
