/*
 * Defines a Binder interface with eleven remote calls: managing an allowed-app list and a block
 * type, bringToTop with an Intent, exit and restart requests, toast and notification-shade
 * switches, an application id, and reading the last accessibility event time. A service subclasses
 * Stub and implements the methods. A client passes the IBinder it receives to Stub.asInterface and
 * calls the returned object. Across processes each call goes through Proxy, which writes
 * DESCRIPTOR, a transaction code and the arguments into a Parcel; Stub.onTransact reads them back
 * in the same order and calls the implementation. Default gives no-op answers, and _Parcel encodes
 * nullable Parcelable arguments behind a presence marker.
 */
package com.cyroria.kioware.client.mobile.app.support;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Both sides of a connection must agree on this contract. Every call declares RemoteException
 * because it may cross a process boundary, where the remote side can fail or die.
 */
public interface WatchdogService extends IInterface {
    /**
     * Interface token written at the head of every request and checked by enforceInterface on
     * receipt. Stub and Proxy compare this exact string, so changing it on only one side makes
     * every call fail.
     */
    String DESCRIPTOR = "com.cyroria.kioware.client.mobile.app.support.WatchdogService";

    /**
     * Base class for the serving side: a concrete subclass supplies the eleven methods, and the
     * Binder machinery calls onTransact with each incoming request.
     */
    public abstract class Stub extends Binder implements WatchdogService {
        /**
         * Registering this object under DESCRIPTOR lets queryLocalInterface find it, which is how
         * asInterface skips marshalling for callers in the same process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the Stub itself when the binder lives in this process
         * and implements the interface, and otherwise a Proxy that forwards calls over IPC.
         */
        public static WatchdogService asInterface(final IBinder binder) {
            if(binder == null)
                return null;
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            if(localInterface != null && localInterface instanceof WatchdogService)
                return (WatchdogService)localInterface;

            // A new Proxy is built on each call; it holds nothing but the binder reference.
            return new WatchdogService.Stub.Proxy(binder);

        }

        /**
         * Decodes one request. Each known code first checks the interface token, then reads
         * arguments in the order the Proxy wrote them, runs the local method, and writes a
         * no-exception header so the caller's readException succeeds. If the method throws
         * instead, the exception propagates out of onTransact. Returns true for every handled
         * code.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean result = true;
            switch(code) {
                // INTERFACE_TRANSACTION is the Binder code that asks which interface an object
                // implements. It carries no token, so it is answered without enforceInterface.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return result;
                }
                case TRANSACTION_setBlockAppType: {
                    // enforceInterface throws SecurityException when the token at the head of data
                    // does not match DESCRIPTOR, so a request built for another interface never
                    // reaches setBlockAppType.
                    data.enforceInterface(DESCRIPTOR);
                    this.setBlockAppType(data.readInt());
                    reply.writeNoException();
                    return result;
                }
                case TRANSACTION_clearAllowedApps: {
                    data.enforceInterface(DESCRIPTOR);
                    this.clearAllowedApps();
                    reply.writeNoException();
                    return result;
                }
                case TRANSACTION_addAllowedApps: {
                    data.enforceInterface(DESCRIPTOR);
                    // createTypedArray reads the length written by writeTypedArray and rebuilds
                    // each element with ComponentName.CREATOR. A length of -1 yields null, so the
                    // implementation can receive a null array as well as an empty one.
                    this.addAllowedApps(data.createTypedArray(ComponentName.CREATOR));
                    reply.writeNoException();
                    return result;
                }
                case TRANSACTION_bringToTop: {
                    data.enforceInterface(DESCRIPTOR);
                    // The cast is unchecked and relies on Intent.CREATOR producing Intents. A 0
                    // marker, which the Proxy writes for a null intent, arrives here as null.
                    this.bringToTop((Intent) _Parcel.readTypedParcel(data, Intent.CREATOR));
                    reply.writeNoException();
                    return result;
                }
                case TRANSACTION_exiting: {
                    data.enforceInterface(DESCRIPTOR);
                    this.exiting();
                    reply.writeNoException();
                    return result;
                }
                case TRANSACTION_startAdminExit: {
                    data.enforceInterface(DESCRIPTOR);
                    this.startAdminExit();
                    reply.writeNoException();
                    return result;
                }
                case TRANSACTION_restart: {
                    data.enforceInterface(DESCRIPTOR);
                    this.restart();
                    reply.writeNoException();
                    return result;
                }
                case TRANSACTION_getLastAccessiblityEventTime: {
                    data.enforceInterface(DESCRIPTOR);
                    // The return value is written after writeNoException to match the Proxy, which
                    // calls readException before readLong. Swapping the two writes would make the
                    // caller read the header as the time.
                    long time = this.getLastAccessiblityEventTime();
                    reply.writeNoException();
                    reply.writeLong(time);
                    return result;
                }
                case TRANSACTION_setShowToasts: {
                    data.enforceInterface(DESCRIPTOR);
                    // Booleans travel as ints, and any non-zero value counts as true, so a caller
                    // sending 2 still passes true.
                    boolean flag = data.readInt() != 0;
                    this.setShowToasts(flag);
                    reply.writeNoException();
                    return result;
                }
                case TRANSACTION_setApplicationId: {
                    data.enforceInterface(DESCRIPTOR);
                    // readString returns null when the Proxy wrote null, so setApplicationId can
                    // receive null.
                    String s = data.readString();
                    this.setApplicationId(s);
                    reply.writeNoException();
                    return result;
                }
                case TRANSACTION_setDisableNotificationShade: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean flag = data.readInt() != 0;
                    this.setDisableNotificationShade(flag);
                    reply.writeNoException();
                    return result;
                }
                // Unrecognised codes go to Binder.onTransact, which handles the remaining system
                // codes and returns false for unknown ones.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Wire identifiers shared by Proxy and onTransact. They start at 1, the value of
         * IBinder.FIRST_CALL_TRANSACTION, which keeps them clear of reserved system codes. Proxy
         * and Stub must use identical numbers, so renumbering only one side sends requests to the
         * wrong method.
         */
        static final int TRANSACTION_setDisableNotificationShade = 11;
        static final int TRANSACTION_setApplicationId = 10;
        static final int TRANSACTION_setShowToasts = 9;
        static final int TRANSACTION_getLastAccessiblityEventTime = 8;
        static final int TRANSACTION_restart = 7;
        static final int TRANSACTION_startAdminExit = 6;
        static final int TRANSACTION_exiting = 5;
        static final int TRANSACTION_bringToTop = 4;
        static final int TRANSACTION_addAllowedApps = 3;
        static final int TRANSACTION_clearAllowedApps = 2;
        static final int TRANSACTION_setBlockAppType = 1;

        /**
         * Client-side implementation used when the service is in another process. It owns only the
         * remote binder reference and turns each method into one synchronous transaction.
         */
        private static class Proxy implements WatchdogService {
            private IBinder mRemote;

            Proxy(IBinder mRemote) {
                this.mRemote = mRemote;
            }

            @Override
            public void addAllowedApps(ComponentName[] names) throws RemoteException {
                // Request and reply parcels come from Parcel's pool and are released in the
                // finally block. They are recycled even when transact or readException throws, and
                // must not be touched after that.
                Parcel parcel0 = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try {
                    parcel0.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 writes each ComponentName with no special parcelable flags; a null
                    // array is written as length -1.
                    parcel0.writeTypedArray(names, 0);
                    // Flags 0 makes the call two-way: the thread blocks until the service has run
                    // onTransact and filled parcel1. transact throws RemoteException if the remote
                    // process has died.
                    this.mRemote.transact(Stub.TRANSACTION_addAllowedApps, parcel0, parcel1, 0);
                    // readException rethrows an exception the service wrote into the reply, and
                    // returns normally after writeNoException.
                    parcel1.readException();
                }
                finally {
                    parcel1.recycle();
                    parcel0.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void bringToTop(Intent intent) throws RemoteException {
                Parcel parcel0 = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try {
                    parcel0.writeInterfaceToken(DESCRIPTOR);
                    // Writes a presence marker before the intent so a null intent can be sent;
                    // onTransact reads it back with the matching _Parcel.readTypedParcel.
                    _Parcel.writeTypedParcel(parcel0, intent, 0);
                    this.mRemote.transact(Stub.TRANSACTION_bringToTop, parcel0, parcel1, 0);
                    parcel1.readException();
                }
                finally {
                    parcel1.recycle();
                    parcel0.recycle();
                }
            }

            @Override
            public void clearAllowedApps() throws RemoteException {
                Parcel parcel0 = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try {
                    parcel0.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_clearAllowedApps, parcel0, parcel1, 0);
                    parcel1.readException();
                }
                finally {
                    parcel1.recycle();
                    parcel0.recycle();
                }
            }

            @Override
            public void exiting() throws RemoteException {
                Parcel parcel0 = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try {
                    parcel0.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_exiting, parcel0, parcel1, 0);
                    parcel1.readException();
                }
                finally {
                    parcel1.recycle();
                    parcel0.recycle();
                }
            }

            /**
             * Returns the same token the Stub reports for INTERFACE_TRANSACTION, without
             * contacting the remote side.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public long getLastAccessiblityEventTime() throws RemoteException {
                Parcel parcel0 = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try {
                    parcel0.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_getLastAccessiblityEventTime, parcel0, parcel1, 0);
                    parcel1.readException();
                    // The long is read only after readException, in the same order onTransact
                    // writes it. The finally block still recycles both parcels after this value is
                    // taken.
                    return parcel1.readLong();
                }
                finally {
                    parcel1.recycle();
                    parcel0.recycle();
                }
            }

            @Override
            public void restart() throws RemoteException {
                Parcel parcel0 = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try {
                    parcel0.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_restart, parcel0, parcel1, 0);
                    parcel1.readException();
                }
                finally {
                    parcel1.recycle();
                    parcel0.recycle();
                }
            }

            @Override
            public void setApplicationId(String applicationId) throws RemoteException {
                Parcel parcel0 = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try {
                    parcel0.writeInterfaceToken(DESCRIPTOR);
                    parcel0.writeString(applicationId);
                    this.mRemote.transact(Stub.TRANSACTION_setApplicationId, parcel0, parcel1, 0);
                    parcel1.readException();
                }
                finally {
                    parcel1.recycle();
                    parcel0.recycle();
                }
            }

            @Override
            public void setBlockAppType(int type) throws RemoteException {
                Parcel parcel0 = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try {
                    parcel0.writeInterfaceToken(DESCRIPTOR);
                    parcel0.writeInt(type);
                    this.mRemote.transact(Stub.TRANSACTION_setBlockAppType, parcel0, parcel1, 0);
                    parcel1.readException();
                }
                finally {
                    parcel1.recycle();
                    parcel0.recycle();
                }
            }

            @Override
            public void setDisableNotificationShade(boolean disable) throws RemoteException {
                Parcel parcel0 = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try {
                    parcel0.writeInterfaceToken(DESCRIPTOR);
                    // Encoded as 1 or 0 to match the readInt() != 0 test in onTransact.
                    parcel0.writeInt(disable ? 1 : 0);
                    this.mRemote.transact(Stub.TRANSACTION_setDisableNotificationShade, parcel0, parcel1, 0);
                    parcel1.readException();
                }
                finally {
                    parcel1.recycle();
                    parcel0.recycle();
                }
            }

            @Override
            public void setShowToasts(boolean show) throws RemoteException {
                Parcel parcel0 = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try {
                    parcel0.writeInterfaceToken(DESCRIPTOR);
                    parcel0.writeInt(show ? 1 : 0);
                    this.mRemote.transact(Stub.TRANSACTION_setShowToasts, parcel0, parcel1, 0);
                    parcel1.readException();
                }
                finally {
                    parcel1.recycle();
                    parcel0.recycle();
                }
            }

            @Override
            public void startAdminExit() throws RemoteException {
                Parcel parcel0 = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try {
                    parcel0.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_startAdminExit, parcel0, parcel1, 0);
                    parcel1.readException();
                }
                finally {
                    parcel1.recycle();
                    parcel0.recycle();
                }
            }
        }
    }

    void addAllowedApps(ComponentName[] names) throws RemoteException;

    void bringToTop(Intent intent) throws RemoteException;

    void clearAllowedApps() throws RemoteException;

    void exiting() throws RemoteException;

    long getLastAccessiblityEventTime() throws RemoteException;

    void restart() throws RemoteException;

    void setApplicationId(String applicationId) throws RemoteException;

    void setBlockAppType(int type) throws RemoteException;

    void setDisableNotificationShade(boolean disable) throws RemoteException;

    void setShowToasts(boolean show) throws RemoteException;

    void startAdminExit() throws RemoteException;

    /**
     * No-op implementation: every call returns at once, getLastAccessiblityEventTime reports 0,
     * and asBinder returns null, so there is no binder to hand to another process.
     */
    public class Default implements WatchdogService {
        public Default()
        {
            super();
        }

        @Override
        public void addAllowedApps(ComponentName[] names) {
            return;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void bringToTop(Intent intent) {
            return;
        }

        @Override
        public void clearAllowedApps() {
            return;
        }

        @Override
        public void exiting() {
            return;
        }

        @Override
        public long getLastAccessiblityEventTime() {
            return 0;
        }

        @Override
        public void restart() {
            return;
        }

        @Override
        public void setApplicationId(String applicationId) {
            return;
        }

        @Override
        public void setBlockAppType(int type) {
            return;
        }

        @Override
        public void setDisableNotificationShade(boolean disable) {
            return;
        }

        @Override
        public void setShowToasts(boolean show) {
            return;
        }

        @Override
        public void startAdminExit() {
            return;
        }
    }

    /**
     * Helpers that encode a nullable Parcelable as an int marker followed by the object's own
     * fields; bringToTop depends on this layout on both sides.
     */
    class _Parcel {
        private static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> creator) {
            // Marker 0 means null. Any other value, normally 1, makes the creator read the object
            // from the bytes that follow.
            Object value = parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
            return (T)value;
        }

        static Object readTypedParcel(Parcel parcel, Parcelable.Creator creator) {
            return _Parcel.readTypedObject(parcel, creator);
        }

        /**
         * Writes 1 and then the object for a non-null value, or a lone 0 for null, so a reader
         * must consume the marker before the object.
         */
        private static <T extends Parcelable> void writeTypedObject(Parcel parcel, T parcelable, int flags) {
            if(parcelable != null) {
                parcel.writeInt(1);
                parcelable.writeToParcel(parcel, flags);
                return;
            }

            parcel.writeInt(0);
        }

        static void writeTypedParcel(Parcel parcel, Parcelable parcelable, int flags) {
            _Parcel.writeTypedObject(parcel, parcelable, flags);
        }
    }

}
