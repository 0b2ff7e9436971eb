/*
 * Defines a Binder IPC contract with three calls keyed by a port name string: send an int command
 * with a byte array and get back a success flag, or fetch a status string or a firmware string.
 * Stub.asInterface hands callers the service object when it lives in the same process and a Proxy
 * otherwise. The Proxy writes the interface token and arguments into a Parcel, makes a blocking
 * transact call and reads the result, while Stub.onTransact on the service side reads the same
 * values in the same order and calls the implementation. The descriptor string, transaction
 * numbers 1 to 3 and the argument order form the contract both ends must share.
 */
package com.cyroria.kioware.client.mobile.devices;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface StarPrinter extends IInterface
{
    boolean send_command(String portName, int command, byte[] bytes) throws RemoteException;

    String getPrinterStatus(String portName) throws RemoteException;

    String getFirmwareInfo(String portName) throws RemoteException;

    public static abstract class Stub extends Binder implements StarPrinter
    {
        /**
         * Stub and Proxy must agree on this text and on the codes below;
         * Proxy.getInterfaceDescriptor repeats it literally and enforceInterface compares against
         * it.
         */
        private static final String DESCRIPTOR = "com.cyroria.kioware.client.mobile.devices.StarPrinter";
        static final int TRANSACTION_send_command = 1;
        static final int TRANSACTION_getPrinterStatus = 2;
        static final int TRANSACTION_getFirmwareInfo = 3;

        public Stub()
        {
            // Registering under DESCRIPTOR lets asInterface find this object through
            // queryLocalInterface when caller and service share a process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null; a local StarPrinter registered under DESCRIPTOR is returned as
         * is; any other binder is wrapped in a new Proxy.
         */
        public static StarPrinter asInterface(IBinder obj)
        {
            if (obj == null) {
                return null;
            }
            else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                return ((iin == null) || !(iin instanceof StarPrinter)) ? new Proxy(obj) : (StarPrinter) iin;
            }
        }

        @Override
        public IBinder asBinder()
        {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            switch (code)
            {
                // The standard descriptor query is answered without enforceInterface because it
                // carries no token.
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }

                case TRANSACTION_send_command:
                {
                    data.enforceInterface(DESCRIPTOR);

                    // Arguments are read left to right as string, int and byte array, matching the
                    // write order in Proxy.send_command.
                    boolean _res = send_command(data.readString(), data.readInt(), data.createByteArray());

                    reply.writeNoException();
                    // The boolean travels as an int, 1 for true and 0 for false, which
                    // Proxy.send_command turns back with a non-zero test.
                    reply.writeInt((_res ? 1 : 0));

                    return true;
                }

                case TRANSACTION_getPrinterStatus:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _res = getPrinterStatus(data.readString());
                    reply.writeNoException();
                    reply.writeString(_res);
                    return true;
                }

                case TRANSACTION_getFirmwareInfo:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _res = getFirmwareInfo(data.readString());
                    reply.writeNoException();
                    reply.writeString(_res);
                    return true;
                }
            }

            // Codes not handled above fall through to Binder's default handling, which returns
            // false for unknown ones.
            return super.onTransact(code, data, reply, flags);
        }

        static class Proxy implements StarPrinter
        {
            /**
             * The only state a Proxy holds; asBinder returns it so callers can pass the same
             * binder on.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder()
            {
                return mRemote;
            }

            @SuppressWarnings("unused")
            public String getInterfaceDescriptor()
            {
                // Must match Stub.DESCRIPTOR exactly, since the service's enforceInterface checks
                // the token written from this value.
                return "com.cyroria.kioware.client.mobile.devices.StarPrinter";
            }

            @Override
            public boolean send_command(String portName, int command, byte[] bytes) throws RemoteException
            {
                // Parcels come from a pool; the finally block recycles both even when transact or
                // readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try
                {
                    _data.writeInterfaceToken(getInterfaceDescriptor());
                    _data.writeString(portName);
                    _data.writeInt(command);
                    _data.writeByteArray(bytes);

                    // Flags 0 makes the call block until the service's onTransact has filled
                    // _reply.
                    mRemote.transact(Stub.TRANSACTION_send_command, _data, _reply, 0);

                    // Rethrows an exception recorded by the service; it must come before readInt
                    // so the read position matches the writeNoException written first.
                    _reply.readException();

                    // Any non-zero int counts as true, so a reply of 1 gives true and 0 gives
                    // false.
                    return (_reply.readInt() != 0);
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getPrinterStatus(String portName) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try
                {
                    _data.writeInterfaceToken(getInterfaceDescriptor());
                    _data.writeString(portName);

                    mRemote.transact(Stub.TRANSACTION_getPrinterStatus, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getFirmwareInfo(String portName) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try
                {
                    _data.writeInterfaceToken(getInterfaceDescriptor());
                    _data.writeString(portName);

                    mRemote.transact(Stub.TRANSACTION_getFirmwareInfo, _data, _reply, 0);
                    _reply.readException();
                    // Returns the firmware string as written by the service, read before _reply is
                    // recycled.
                    return _reply.readString();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

    }
}
