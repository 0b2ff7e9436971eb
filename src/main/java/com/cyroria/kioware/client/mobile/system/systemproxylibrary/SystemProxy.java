package com.cyroria.kioware.client.mobile.system.systemproxylibrary;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * System proxy service interface used for RPC calls to system processes
 */
public interface SystemProxy extends IInterface
{
    /**
     * Interface token written by Proxy and checked by Stub; client and service must use the
     * identical string.
     */
    public static final String DESCRIPTOR = "com.cyroria.kioware.client.mobile.system.systemproxylibrary.SystemProxy";

    /**
     * Executes a shell command.
     * 
     * @param command  the command to execute.
     * @param timeout  the command execution timeout.
     * @returns boolean indicating success or failure.
     * @throws android.os.RemoteException
     */
    public abstract boolean executeShellCommand(String command, int timeout) throws RemoteException;

    /**
     * Executes a shell command and makes a callback during execution to notify about command completion, errors, and output.
     * 
     * @param command   the command to execute.
     * @param timeout   the command execution timeout.
     * @param callback  a ShellCallback instance to be notified during execution.     
     * @returns boolean indicating success or failure.
     * @throws android.os.RemoteException
     */
    public abstract boolean executeShellCommandAsync(String command, int timeout, ShellCallback callback) throws RemoteException;

    /**
     * Enables or disables an accessibility service.
     * @param enable
     * @param packageName : package name of the AccessibilityService's Java class
     * @param className: class name of the AccessibilityService
     * @throws android.os.RemoteException
     */
    public abstract void setAccessibilityServiceEnabled(boolean enable, String packageName, String className) throws RemoteException;

    /**
     * Service-side base class: onTransact unmarshals each call, runs the implementation and writes
     * the result back.
     */
    public static abstract class Stub
            extends Binder
            implements SystemProxy
    {
        public Stub()
        {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local implementation when in-process, and otherwise
         * a Proxy.
         */
        public static SystemProxy asInterface(IBinder obj)
        {
            if (obj == null)
            {
                return null;
            }

            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

            if (iin != null && iin instanceof SystemProxy)
            {
                return (SystemProxy)iin;
            }

            return new Stub.Proxy(obj);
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
                // Rejects any call whose parcel does not carry this interface's token.
                data.enforceInterface(DESCRIPTOR);
            }

            switch (code)
            {
                case INTERFACE_TRANSACTION:
                    {
                        reply.writeString(DESCRIPTOR);
                        return true;
                    }

                case TRANSACTION_executeShellCommand:
                    {
                        // Read order must mirror Proxy.executeShellCommand: the command string,
                        // then the timeout int.
                        String command = data.readString();
                        int timeout = data.readInt();

                        boolean result = this.executeShellCommand(command, timeout);
                        reply.writeNoException();
                        // Booleans are sent as an int: 1 for true, 0 for false.
                        reply.writeInt(result ? 1 : 0);
                        return true;
                    }

                case TRANSACTION_executeShellCommandAsync:
                    {
                        String command = data.readString();
                        int timeout = data.readInt();
                        // The callback binder is wrapped so the service can call back into the
                        // client; a null binder yields a null callback.
                        ShellCallback callback = ShellCallback.Stub.asInterface(data.readStrongBinder());

                        boolean result = this.executeShellCommandAsync(command, timeout, callback);
                        reply.writeNoException();
                        reply.writeInt(result ? 1 : 0);
                        return true;
                    }

                case TRANSACTION_setAccessibilityServiceEnabled:
                    {
                        // Any nonzero int decodes as true, matching Proxy's 1/0 encoding.
                        boolean enable = data.readInt() != 0;
                        String packageName = data.readString();
                        String className = data.readString();

                        this.setAccessibilityServiceEnabled(enable, packageName, className);
                        reply.writeNoException();
                        return true;
                    }
            }

            // Codes not handled above fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side stub that marshals each call into a parcel and sends it synchronously to the
         * service.
         */
        private static class Proxy
                implements SystemProxy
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
             * Executes a shell command.
             *
             * @param command  the command to execute.
             * @param timeout  the command execution timeout.
             * @returns boolean indicating success or failure.
             * @throws android.os.RemoteException
             */
            @Override
            public boolean executeShellCommand(String command, int timeout) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result;

                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(command);
                    data.writeInt(timeout);

                    // Blocking call; the result is read only after the remote method has finished.
                    mRemote.transact(Stub.TRANSACTION_executeShellCommand, data, reply, 0);
                    reply.readException();

                    // Any nonzero reply int is treated as success.
                    result = reply.readInt() != 0;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Executes a shell command and makes a callback during execution to notify about command completion, errors, and output.
             *
             * @param command   the command to execute.
             * @param timeout   the command execution timeout.
             * @param callback  a ShellCallback instance to be notified during execution.
             * @returns boolean indicating success or failure.
             * @throws android.os.RemoteException
             */
            @Override
            public boolean executeShellCommandAsync(String command, int timeout, ShellCallback callback) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result;

                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(command);
                    data.writeInt(timeout);
                    // Sends the callback's binder, so the service can invoke it from the remote
                    // process while the command runs.
                    data.writeStrongInterface(callback);

                    mRemote.transact(Stub.TRANSACTION_executeShellCommandAsync, data, reply, 0);
                    reply.readException();

                    result = reply.readInt() != 0;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Enables or disables an accessibility service.
             * @param enable
             * @param packageName : package name of the AccessibilityService's Java class
             * @param className: class name of the AccessibilityService
             */
            @Override
            public void setAccessibilityServiceEnabled(boolean enable, String packageName, String className) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(enable ? 1 : 0);
                    data.writeString(packageName);
                    data.writeString(className);

                    mRemote.transact(Stub.TRANSACTION_setAccessibilityServiceEnabled, data, reply, 0);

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
         * Transaction codes are assigned by declaration order; inserting or reordering methods
         * changes the wire protocol.
         */
        static final int TRANSACTION_executeShellCommand = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_executeShellCommandAsync = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_setAccessibilityServiceEnabled = IBinder.FIRST_CALL_TRANSACTION + 2;
    }

    /**
     * No-op implementation: asBinder returns null, and both execute methods return false without
     * running anything.
     */
    public static class Default
            implements SystemProxy
    {
        @Override
        public IBinder asBinder()
        {
            return null;
        }

        @Override
        public boolean executeShellCommand(String command, int timeout)
        {
            return false;
        }

        @Override
        public boolean executeShellCommandAsync(String command, int timeout, ShellCallback callback)
        {
            return false;
        }

        @Override
        public void setAccessibilityServiceEnabled(boolean enable, String packageName, String className)
        {
        }
    }
}
