/*
 * Defines a Binder IPC contract for a service that starts and stops listening for a set of string
 * device ids, sends string messages to a device, and reports per-device message lists and a status
 * string. Callers get an implementation through Stub.asInterface: in the same process they get the
 * service object itself, otherwise a Proxy that packs each call's arguments into a Parcel and
 * sends them under a numbered transaction code. On the service side, Stub.onTransact checks the
 * interface token, unpacks the arguments in the same order, calls the abstract method the service
 * implements, and writes back a no-exception marker followed by the result. Both sides depend on
 * the shared descriptor string, the transaction numbers and the argument order staying in step.
 */
package com.cyroria.kioware.client.mobile.devices;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every method declares RemoteException because, through a Proxy, each call is a cross-process
 * transaction that fails if the binder behind it has died.
 */
public interface KWChromecast extends IInterface
{

    void startListening(String applicationId, String token, String[] deviceIds) throws RemoteException;

    void stopListening() throws RemoteException;

    String sendMessage(String deviceId, String message) throws RemoteException;

    String[] getDeviceIds() throws RemoteException;

    String[] getMessages(String deviceId) throws RemoteException;

    String[] getPendingMessages(String deviceId) throws RemoteException;

    String[] getSuccessfulMessages(String deviceId) throws RemoteException;

    String[] getFailedMessages(String deviceId) throws RemoteException;

    String getStatus(String deviceId) throws RemoteException;

    public static abstract class Stub extends Binder implements KWChromecast
    {
        /**
         * Key shared by Stub and Proxy: attachInterface registers it, asInterface looks it up, and
         * enforceInterface rejects any incoming Parcel whose token differs from it;
         * Proxy.getInterfaceDescriptor repeats the same text literally, so the two must be changed
         * together.
         */
        private static final String DESCRIPTOR = "com.cyroria.kioware.client.mobile.devices.KWChromecast";

        /**
         * Codes start at 1, the value of IBinder.FIRST_CALL_TRANSACTION, and must be identical in
         * caller and service builds; if one side renumbers, calls are dispatched to the wrong
         * method.
         */
        static final int TRANSACTION_startListening = 1;
        static final int TRANSACTION_stopListening = 2;
        static final int TRANSACTION_sendMessage = 3;
        static final int TRANSACTION_getDeviceIds = 4;
        static final int TRANSACTION_getMessages = 5;
        static final int TRANSACTION_getPendingMessages = 6;
        static final int TRANSACTION_getSuccessfulMessages = 7;
        static final int TRANSACTION_getFailedMessages = 8;
        static final int TRANSACTION_getStatus = 9;

        public Stub()
        {
            // Registering this object under DESCRIPTOR lets queryLocalInterface on the same binder
            // return it, which is how asInterface skips marshalling for callers in the same
            // process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object when queryLocalInterface finds a
         * KWChromecast under DESCRIPTOR, and otherwise wraps the binder in a new Proxy, so every
         * call on the result then goes through transact.
         */
        public static KWChromecast asInterface(IBinder obj)
        {
            if (obj == null) {
                return null;
            }

            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);

            return ((iface == null) || !(iface instanceof KWChromecast)) ? new Proxy(obj) : (KWChromecast) iface;

        }

        @Override
        public IBinder asBinder()
        {
            return this;
        }

        /**
         * Each branch enforces the interface token, reads arguments in exactly the order the
         * matching Proxy method wrote them, calls the service method, and then writes
         * writeNoException before any result, since Proxy calls readException before it reads the
         * result; returning true marks the code as handled.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            switch (code) {
                // The standard descriptor query is answered without enforceInterface because the
                // caller sends no token with it.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_startListening: {
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the two readString calls yield
                    // applicationId and then token, followed by the device id array, matching the
                    // write order in Proxy.startListening.
                    startListening(data.readString(), data.readString(), data.createStringArray());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopListening: {
                    data.enforceInterface(DESCRIPTOR);
                    stopListening();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments are read as deviceId and then message, the same order
                    // Proxy.sendMessage writes them.
                    String _res = sendMessage(data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeString(_res);
                    return true;
                }
                case TRANSACTION_getDeviceIds: {
                    data.enforceInterface(DESCRIPTOR);
                    String[] _res = this.getDeviceIds();
                    reply.writeNoException();
                    reply.writeStringArray(_res);
                    return true;
                }
                case TRANSACTION_getMessages: {
                    data.enforceInterface(DESCRIPTOR);
                    String[] _res = getMessages(data.readString());
                    reply.writeNoException();
                    reply.writeStringArray(_res);
                    return true;
                }
                case TRANSACTION_getPendingMessages: {
                    data.enforceInterface(DESCRIPTOR);
                    String[] _res = getPendingMessages(data.readString());
                    reply.writeNoException();
                    reply.writeStringArray(_res);
                    return true;
                }
                case TRANSACTION_getSuccessfulMessages: {
                    data.enforceInterface(DESCRIPTOR);
                    String[] _res = getSuccessfulMessages(data.readString());
                    reply.writeNoException();
                    reply.writeStringArray(_res);
                    return true;
                }
                case TRANSACTION_getFailedMessages: {
                    data.enforceInterface(DESCRIPTOR);
                    String[] _res = getFailedMessages(data.readString());
                    reply.writeNoException();
                    reply.writeStringArray(_res);
                    return true;
                }
                case TRANSACTION_getStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    String _res = getStatus(data.readString());
                    reply.writeNoException();
                    reply.writeString(_res);
                    return true;
                }
            }

            // Codes not handled above go to Binder's default handling, which covers other
            // framework codes and returns false for unknown ones.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side implementation used when the service lives in another process; apart from
         * the remote binder it keeps no state, so each call is independent.
         */
        static class Proxy implements KWChromecast
        {
            private IBinder mRemote;

            Proxy(IBinder remote)
            {
                // asBinder returns this same binder, so a caller can pass it on or compare it with
                // another reference to the service.
                mRemote = remote;
            }

            @Override
            public IBinder asBinder()
            {
                return mRemote;
            }

            /**
             * Must return the same text as Stub.DESCRIPTOR, since the service's enforceInterface
             * compares the token written from this value.
             */
            @SuppressWarnings("unused")
            public String getInterfaceDescriptor()
            {
                return "com.cyroria.kioware.client.mobile.devices.KWChromecast";
            }

            @Override
            public void startListening(String applicationId, String token, String[] deviceIds) throws RemoteException
            {
                // Both parcels come from the framework's pool; the finally block recycles them
                // even when transact or readException throws, so each call releases the two it
                // obtained.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(getInterfaceDescriptor());
                    _data.writeString(applicationId);
                    _data.writeString(token);
                    _data.writeStringArray(deviceIds);
                    // Flags 0 makes this a blocking two-way call: the calling thread waits until
                    // the service's onTransact has filled _reply.
                    mRemote.transact(Stub.TRANSACTION_startListening, _data, _reply, 0);
                    // Rethrows any exception the service recorded in the reply; after
                    // writeNoException it just returns and leaves the read position at the result.
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stopListening() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(getInterfaceDescriptor());
                    mRemote.transact(Stub.TRANSACTION_stopListening, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String sendMessage(String deviceId, String message) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(getInterfaceDescriptor());
                    _data.writeString(deviceId);
                    _data.writeString(message);
                    mRemote.transact(Stub.TRANSACTION_sendMessage, _data, _reply, 0);
                    _reply.readException();
                    // The string is read before the finally block recycles _reply; Strings are
                    // immutable, so the returned value stays valid afterwards.
                    return _reply.readString();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String[] getDeviceIds() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(getInterfaceDescriptor());
                    mRemote.transact(Stub.TRANSACTION_getDeviceIds, _data, _reply, 0);
                    _reply.readException();
                    // createStringArray rebuilds the array that onTransact wrote with
                    // writeStringArray; a null array returned by the service arrives here as null.
                    return _reply.createStringArray();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String[] getMessages(String deviceId) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(getInterfaceDescriptor());
                    _data.writeString(deviceId);
                    mRemote.transact(Stub.TRANSACTION_getMessages, _data, _reply, 0);
                    _reply.readException();
                    return _reply.createStringArray();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String[] getPendingMessages(String deviceId) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(getInterfaceDescriptor());
                    _data.writeString(deviceId);
                    mRemote.transact(Stub.TRANSACTION_getPendingMessages, _data, _reply, 0);
                    _reply.readException();
                    return _reply.createStringArray();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String[] getSuccessfulMessages(String deviceId) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(getInterfaceDescriptor());
                    _data.writeString(deviceId);
                    mRemote.transact(Stub.TRANSACTION_getSuccessfulMessages, _data, _reply, 0);
                    _reply.readException();
                    return _reply.createStringArray();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String[] getFailedMessages(String deviceId) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(getInterfaceDescriptor());
                    _data.writeString(deviceId);
                    mRemote.transact(Stub.TRANSACTION_getFailedMessages, _data, _reply, 0);
                    _reply.readException();
                    return _reply.createStringArray();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getStatus(String deviceId) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(getInterfaceDescriptor());
                    _data.writeString(deviceId);
                    mRemote.transact(Stub.TRANSACTION_getStatus, _data, _reply, 0);
                    _reply.readException();
                    // Reads the single status string the service wrote after writeNoException; a
                    // null status on the service side arrives as null.
                    return _reply.readString();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }

    }

}
