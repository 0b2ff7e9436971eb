package com.cyroria.kioware.client.mobile.samsung.samsunglibrary;

import android.content.ComponentName;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder interface of the Samsung device-support service (KioWareSamsungSvc in the companion APK).
 * Only the client side lives here: Stub.asInterface hands back a Proxy for the remote binder.
 * Parcelables are written with the presence marker of IInitCompleteListener (int 1 + object, or 0).
 */
public interface SamsungHelper extends IInterface
{
    String DESCRIPTOR = "com.cyroria.kioware.client.mobile.samsung.samsunglibrary.SamsungHelper";

    boolean applyPermissions(String permissions, String[] xmlPermissionsFile, int urisApn) throws RemoteException;
    void beginInit(IInitCompleteListener cb) throws RemoteException;
    void beginInit2(boolean forceRetry, IInitCompleteListener cb) throws RemoteException;
    boolean disableDeviceAdmin() throws RemoteException;
    DeviceModes getDeviceMode() throws RemoteException;
    String getKnoxVersionName() throws RemoteException;
    String getSerialNumber() throws RemoteException;
    boolean hasHardwareHomeBackButtons() throws RemoteException;
    boolean installAPK(String apkFilePath) throws RemoteException;
    boolean installAPKFromUrl(String url, String path, boolean ignoreSslErrors, boolean notLegacy, long size, String checksum, int checksumMode, IInstallApkComplete cb) throws RemoteException;
    boolean installAndLaunchAPK(String apkFilePath, String packageName, String className) throws RemoteException;
    boolean installAndLaunchAPKFromUrl(String url, String path, String packageName, String className, boolean ignoreSslErrors, boolean notLegacy, long size, String checksum, int checksumMode, IInstallApkComplete cb) throws RemoteException;
    boolean isKnoxSDK() throws RemoteException;
    void onStart(KnoxConfig config, boolean isPrimaryApp) throws RemoteException;
    void onStop() throws RemoteException;
    boolean processClearAppDataList(List<String> packages) throws RemoteException;
    boolean rebootDevice(String reason) throws RemoteException;
    boolean setAllowPowerOff(boolean allow) throws RemoteException;
    boolean startApp(ComponentName component) throws RemoteException;
    boolean startAppByClass(String packageName, String className) throws RemoteException;
    boolean startAppByPackage(String packageName) throws RemoteException;
    boolean stopApp(String packageName) throws RemoteException;
    boolean supportsKnox() throws RemoteException;

    abstract class Stub extends Binder implements SamsungHelper
    {
        public static SamsungHelper asInterface(IBinder obj)
        {
            if (obj == null)
                return null;
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof SamsungHelper ? (SamsungHelper) iin : new Proxy(obj);
        }

        @Override
        public IBinder asBinder()
        {
            return this;
        }

        /** Transaction codes follow the order of the methods above, from 1. */
        private static class Proxy implements SamsungHelper
        {
            private final IBinder mRemote;

            Proxy(IBinder remote)
            {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder()
            {
                return mRemote;
            }

            private interface Writer
            {
                void write(Parcel p);
            }

            /** Sends one call; the reply parcel is handed back positioned after the exception header. */
            private Parcel call(int code, Writer w) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (w != null)
                        w.write(data);
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                }
                catch (RemoteException | RuntimeException e)
                {
                    reply.recycle();
                    throw e;
                }
                finally
                {
                    data.recycle();
                }
            }

            private boolean bool(int code, Writer w) throws RemoteException
            {
                Parcel r = call(code, w);
                try { return r.readInt() != 0; } finally { r.recycle(); }
            }

            private String string(int code, Writer w) throws RemoteException
            {
                Parcel r = call(code, w);
                try { return r.readString(); } finally { r.recycle(); }
            }

            private void none(int code, Writer w) throws RemoteException
            {
                call(code, w).recycle();
            }

            private static IBinder binder(IInterface i)
            {
                return i == null ? null : i.asBinder();
            }

            @Override public boolean applyPermissions(final String permissions, final String[] xml, final int urisApn) throws RemoteException
            { return bool(1, p -> { p.writeString(permissions); p.writeStringArray(xml); p.writeInt(urisApn); }); }
            @Override public void beginInit(final IInitCompleteListener cb) throws RemoteException
            { none(2, p -> p.writeStrongBinder(binder(cb))); }
            @Override public void beginInit2(final boolean forceRetry, final IInitCompleteListener cb) throws RemoteException
            { none(3, p -> { p.writeInt(forceRetry ? 1 : 0); p.writeStrongBinder(binder(cb)); }); }
            @Override public boolean disableDeviceAdmin() throws RemoteException { return bool(4, null); }
            @Override public DeviceModes getDeviceMode() throws RemoteException
            {
                Parcel r = call(5, null);
                try { return r.readInt() != 0 ? DeviceModes.CREATOR.createFromParcel(r) : null; } finally { r.recycle(); }
            }
            @Override public String getKnoxVersionName() throws RemoteException { return string(6, null); }
            @Override public String getSerialNumber() throws RemoteException { return string(7, null); }
            @Override public boolean hasHardwareHomeBackButtons() throws RemoteException { return bool(8, null); }
            @Override public boolean installAPK(final String path) throws RemoteException { return bool(9, p -> p.writeString(path)); }
            @Override public boolean installAPKFromUrl(final String url, final String path, final boolean ignoreSslErrors, final boolean notLegacy, final long size, final String checksum, final int checksumMode, final IInstallApkComplete cb) throws RemoteException
            { return bool(10, p -> { p.writeString(url); p.writeString(path); p.writeInt(ignoreSslErrors ? 1 : 0); p.writeInt(notLegacy ? 1 : 0); p.writeLong(size); p.writeString(checksum); p.writeInt(checksumMode); p.writeStrongBinder(binder(cb)); }); }
            @Override public boolean installAndLaunchAPK(final String path, final String pkg, final String cls) throws RemoteException
            { return bool(11, p -> { p.writeString(path); p.writeString(pkg); p.writeString(cls); }); }
            @Override public boolean installAndLaunchAPKFromUrl(final String url, final String path, final String pkg, final String cls, final boolean ignoreSslErrors, final boolean notLegacy, final long size, final String checksum, final int checksumMode, final IInstallApkComplete cb) throws RemoteException
            { return bool(12, p -> { p.writeString(url); p.writeString(path); p.writeString(pkg); p.writeString(cls); p.writeInt(ignoreSslErrors ? 1 : 0); p.writeInt(notLegacy ? 1 : 0); p.writeLong(size); p.writeString(checksum); p.writeInt(checksumMode); p.writeStrongBinder(binder(cb)); }); }
            @Override public boolean isKnoxSDK() throws RemoteException { return bool(13, null); }
            @Override public void onStart(final KnoxConfig config, final boolean primary) throws RemoteException
            {
                none(14, p -> {
                    if (config == null)
                        p.writeInt(0);
                    else
                    {
                        p.writeInt(1);
                        config.writeToParcel(p, 0);
                    }
                    p.writeInt(primary ? 1 : 0);
                });
            }
            @Override public void onStop() throws RemoteException { none(15, null); }
            @Override public boolean processClearAppDataList(final List<String> packages) throws RemoteException { return bool(16, p -> p.writeStringList(packages)); }
            @Override public boolean rebootDevice(final String reason) throws RemoteException { return bool(17, p -> p.writeString(reason)); }
            @Override public boolean setAllowPowerOff(final boolean allow) throws RemoteException { return bool(18, p -> p.writeInt(allow ? 1 : 0)); }
            @Override public boolean startApp(final ComponentName c) throws RemoteException
            {
                return bool(19, p -> {
                    if (c == null)
                        p.writeInt(0);
                    else
                    {
                        p.writeInt(1);
                        c.writeToParcel(p, 0);
                    }
                });
            }
            @Override public boolean startAppByClass(final String pkg, final String cls) throws RemoteException { return bool(20, p -> { p.writeString(pkg); p.writeString(cls); }); }
            @Override public boolean startAppByPackage(final String pkg) throws RemoteException { return bool(21, p -> p.writeString(pkg)); }
            @Override public boolean stopApp(final String pkg) throws RemoteException { return bool(22, p -> p.writeString(pkg)); }
            @Override public boolean supportsKnox() throws RemoteException { return bool(23, null); }
        }
    }
}
