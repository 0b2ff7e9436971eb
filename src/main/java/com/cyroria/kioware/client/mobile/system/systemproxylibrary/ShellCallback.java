/*
 * Defines a Binder callback with three notifications (an exit code, a termination reason and
 * output text) and the means to carry them across processes. A receiver extends Stub and
 * implements the three methods, and Stub.onTransact unpacks each incoming parcel and calls the
 * matching method. A sender gets an instance through asInterface. That instance is either the
 * local object or a Proxy, which writes the token, the arguments and the transaction code into a
 * parcel and blocks until the reply arrives. Default gives no-op implementations.
 */
package com.cyroria.kioware.client.mobile.system.systemproxylibrary;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ShellCallback extends IInterface
{
    /**
     * Written first into every call parcel and checked on receipt, so Stub and Proxy must agree on
     * it exactly or calls are rejected.
     */
    public static final String DESCRIPTOR = "com.cyroria.kioware.client.mobile.system.systemproxylibrary.ShellCallback";

    public abstract void onCommandComplete(int exitCode) throws RemoteException;

    public abstract void onCommandTerminated(String reason) throws RemoteException;

    public abstract void onCommandOutput(String output) throws RemoteException;

    public static abstract class Stub
        extends Binder
        implements ShellCallback
    {
        public Stub()
        {
            // Registering under DESCRIPTOR lets queryLocalInterface find this object, so callers
            // in the same process get it directly instead of a Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the object itself when it lives in this process, and
         * otherwise a Proxy that marshals each call over the binder.
         */
        public static ShellCallback asInterface(IBinder obj)
        {
            if (obj == null)
            {
                return null;
            }

            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

            if (iin != null && iin instanceof ShellCallback)
            {
                return (ShellCallback)iin;
            }

            return new ShellCallback.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder()
        {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            // Every user-defined transaction code must carry this interface's token
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION)
            {
                // Throws if the parcel does not begin with DESCRIPTOR, before any argument is
                // read.
                data.enforceInterface(DESCRIPTOR);
            }

            switch (code)
            {
                // Answers the framework's descriptor query with the interface name; this code lies
                // outside the user range, so no token check applies.
                case INTERFACE_TRANSACTION:
                    {
                        reply.writeString(DESCRIPTOR);
                        return true;
                    }

                case TRANSACTION_onCommandComplete:
                    {
                        // Arguments must be read in the same order the Proxy wrote them after the
                        // token.
                        int exitCode = data.readInt();

                        this.onCommandComplete(exitCode);
                        // Marks the reply as successful so the Proxy's readException returns
                        // normally.
                        reply.writeNoException();
                        return true;
                    }

                case TRANSACTION_onCommandTerminated:
                    {
                        String reason = data.readString();

                        this.onCommandTerminated(reason);
                        reply.writeNoException();
                        return true;
                    }

                case TRANSACTION_onCommandOutput:
                    {
                        String output = data.readString();

                        this.onCommandOutput(output);
                        reply.writeNoException();
                        return true;
                    }
            }

            // Codes not handled here go to Binder's own handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ShellCallback
        {
            private IBinder mRemote;

            Proxy(IBinder remote)
            {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder()
            {
                return mRemote;
            }

            public String getInterfaceDescriptor()
            {
                return DESCRIPTOR;
            }

            /**
             * Called when the executed shell command completes.
             * @param exitCode
             * @throws android.os.RemoteException
             */
            @Override
            public void onCommandComplete(int exitCode) throws RemoteException
            {
                // Both parcels come from a pool and go back to it in the finally block, even when
                // transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    
                    data.writeInt(exitCode);
                    
                    // Flags of 0 make this a blocking call that waits for the receiver to finish.
                    mRemote.transact(Stub.TRANSACTION_onCommandComplete, data, reply, 0);
                    // Rethrows locally any failure the receiver wrote into the reply.
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Called when the shell command execution is terminated.
             * @param reason
             * @throws android.os.RemoteException
             */
            @Override
            public void onCommandTerminated(String reason) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(reason);
                    mRemote.transact(Stub.TRANSACTION_onCommandTerminated, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Called when output is available.
             * @param output   the shell command output.
             * @throws android.os.RemoteException
             */
            @Override
            public void onCommandOutput(String output) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(output);
                    mRemote.transact(Stub.TRANSACTION_onCommandOutput, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION shared by Stub and Proxy; renumbering or
         * reordering them breaks any peer that uses the old values.
         */
        static final int TRANSACTION_onCommandComplete = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onCommandTerminated = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onCommandOutput = IBinder.FIRST_CALL_TRANSACTION + 2;
    }

    /**
     * No-op implementation whose asBinder returns null, so it has no binder to send across
     * processes and ignores all three notifications.
     */
    public static class Default
        implements ShellCallback
    {
        @Override
        public IBinder asBinder()
        {
            return null;
        }

        @Override
        public void onCommandComplete(int exitCode)
        {
        }

        @Override
        public void onCommandTerminated(String reason)
        {
        }

        @Override
        public void onCommandOutput(String output)
        {
        }
    }
}
