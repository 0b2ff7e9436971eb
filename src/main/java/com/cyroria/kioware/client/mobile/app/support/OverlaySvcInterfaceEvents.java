package com.cyroria.kioware.client.mobile.app.support;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract for the touches TopOverlayService hands on.
 */
public interface OverlaySvcInterfaceEvents extends IInterface {
    String DESCRIPTOR = "com.cyroria.kioware.client.mobile.app.support.OverlaySvcInterfaceEvents";

    int TRANSACTION_onTouch = IBinder.FIRST_CALL_TRANSACTION + 0;

    void onTouch(int x, int y, int action, long downTime, long eventTime) throws RemoteException;

    abstract class Stub extends Binder implements OverlaySvcInterfaceEvents {
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static OverlaySvcInterfaceEvents asInterface(IBinder binder) {
            if (binder == null)
                return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof OverlaySvcInterfaceEvents)
                return (OverlaySvcInterfaceEvents) local;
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
                case TRANSACTION_onTouch: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onTouch(data.readInt(), data.readInt(), data.readInt(), data.readLong(), data.readLong());
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements OverlaySvcInterfaceEvents {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onTouch(int x, int y, int action, long downTime, long eventTime) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(x);
                    _data.writeInt(y);
                    _data.writeInt(action);
                    _data.writeLong(downTime);
                    _data.writeLong(eventTime);
                    mRemote.transact(TRANSACTION_onTouch, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
