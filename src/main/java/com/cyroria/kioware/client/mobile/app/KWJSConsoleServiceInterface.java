package com.cyroria.kioware.client.mobile.app;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of KWJSConsoleService: the JavaScript console overlay and its tab per browser.
 */
public interface KWJSConsoleServiceInterface extends IInterface {
    String DESCRIPTOR = "com.cyroria.kioware.client.mobile.app.KWJSConsoleServiceInterface";

    int TRANSACTION_show = IBinder.FIRST_CALL_TRANSACTION + 0;
    int TRANSACTION_hide = IBinder.FIRST_CALL_TRANSACTION + 1;
    int TRANSACTION_toggle = IBinder.FIRST_CALL_TRANSACTION + 2;
    int TRANSACTION_goToTab = IBinder.FIRST_CALL_TRANSACTION + 3;
    int TRANSACTION_removeTab = IBinder.FIRST_CALL_TRANSACTION + 4;
    int TRANSACTION_navigateBreakTab = IBinder.FIRST_CALL_TRANSACTION + 5;
    int TRANSACTION_onConsoleMessage = IBinder.FIRST_CALL_TRANSACTION + 6;

    void show() throws RemoteException;

    void hide() throws RemoteException;

    void toggle() throws RemoteException;

    void goToTab(String uuid) throws RemoteException;

    void removeTab(String uuid) throws RemoteException;

    void navigateBreakTab(String uuid, String url) throws RemoteException;

    boolean onConsoleMessage(String text, int line, String sourceId, int level, String uuid) throws RemoteException;

    abstract class Stub extends Binder implements KWJSConsoleServiceInterface {
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static KWJSConsoleServiceInterface asInterface(IBinder binder) {
            if (binder == null)
                return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof KWJSConsoleServiceInterface)
                return (KWJSConsoleServiceInterface) local;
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
                case TRANSACTION_toggle: {
                    data.enforceInterface(DESCRIPTOR);
                    this.toggle();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_goToTab: {
                    data.enforceInterface(DESCRIPTOR);
                    this.goToTab(data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeTab: {
                    data.enforceInterface(DESCRIPTOR);
                    this.removeTab(data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_navigateBreakTab: {
                    data.enforceInterface(DESCRIPTOR);
                    this.navigateBreakTab(data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onConsoleMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean res = this.onConsoleMessage(data.readString(), data.readInt(), data.readString(), data.readInt(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(res ? 1 : 0);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements KWJSConsoleServiceInterface {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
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

            @Override
            public void toggle() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_toggle, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void goToTab(String uuid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(uuid);
                    mRemote.transact(TRANSACTION_goToTab, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeTab(String uuid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(uuid);
                    mRemote.transact(TRANSACTION_removeTab, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void navigateBreakTab(String uuid, String url) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(uuid);
                    _data.writeString(url);
                    mRemote.transact(TRANSACTION_navigateBreakTab, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean onConsoleMessage(String text, int line, String sourceId, int level, String uuid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(text);
                    _data.writeInt(line);
                    _data.writeString(sourceId);
                    _data.writeInt(level);
                    _data.writeString(uuid);
                    mRemote.transact(TRANSACTION_onConsoleMessage, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
