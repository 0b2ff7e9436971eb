/*
 * Wraps a bound connection to the KioWareSamsungSvc service in the Samsung support package and
 * forwards its SamsungHelper calls to it. bindService() starts the bind, and onServiceConnected
 * stores the remote proxy and starts a one-second loop that binds again after a disconnect.
 * shutdown() stops that loop and unbinds. Each forwarded call holds the instance lock, checks that
 * both the bound flag and the proxy are set, and returns a fallback value when they are not or
 * when the remote call fails. Init results travel from the service through mOnCompleteListener to
 * one pending callback on the main thread.
 */
package com.cyroria.kioware.client.mobile.app;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.webkit.ValueCallback;
import android.widget.Toast;

import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.PackageIds;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;
import com.cyroria.kioware.client.mobile.samsung.samsunglibrary.IInitCompleteListener;
import com.cyroria.kioware.client.mobile.samsung.samsunglibrary.IInstallApkComplete;
import com.cyroria.kioware.client.mobile.samsung.samsunglibrary.KnoxConfig;
import com.cyroria.kioware.client.mobile.samsung.samsunglibrary.KnoxInitResult;
import com.cyroria.kioware.client.mobile.samsung.samsunglibrary.KnoxUtils;
import com.cyroria.kioware.client.mobile.samsung.samsunglibrary.SamsungHelper;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** Binds to and uses the KioWareSamsungSvc service. */
public final class SamsungDeviceHelper implements SamsungHelper, ServiceConnection {
    /**
     * Shared instance, built from KioWareApplication.getAppContext() when the class is
     * initialized.
     */
    public static final SamsungDeviceHelper DEFAULT = new SamsungDeviceHelper(KioWareApplication.getAppContext());
    private final Context mContext;
    /**
     * Tied to the main looper, so bind results, init results and the rebind loop all run on the
     * main thread.
     */
    private final Handler mHandler;

    /**
     * Set only by onServiceConnected and cleared by a disconnect or an unbind; bindService() skips
     * a new bind request while it is true.
     */
    private boolean mIsBound = false;
    /**
     * Remote proxy; it is null whenever the service is not connected, which is why every forwarded
     * call first goes through isServiceConnected().
     */
    private SamsungHelper mBinder = null;
    /** KWC Settings. */
    private KWCSettings mKWCSettings;
    /**
     * Delivers a bind outcome on the main thread; a null callback is skipped, and any throwable
     * from the callback is swallowed so it does not propagate out of the posted runnable.
     */
    private void callOnBindResult(final boolean result, final ValueCallback<Boolean> onBindResult) {
        if (onBindResult == null) return;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    onBindResult.onReceiveValue(result);
                } catch (Throwable ignored) {
                }
            }
        });
    }
    /**
     * Reads the installed version code of the Samsung support package; it returns -1 when the
     * package is absent or the lookup throws, and beginInit2 treats -1 like any version below
     * 1367.
     */
    private int getVersionCode() {
        String name = PackageIds.sdsAppId;
        try {
            if (!Utils.isAppInstalled(name)) return -1;
            return mContext.getPackageManager().getPackageInfo(name, 0).versionCode;
        }
        catch (Throwable t){
            Utils.LogWarn("Failed to get version code from samsung package.", t);
        }
        return -1;
    }
    private boolean isServiceConnected() {
        synchronized (this) {
            return mIsBound && mBinder != null;
        }
    }

    /**
     * Starts the service's kiosk handling, passing as the second flag whether notfullscreen.txt
     * exists in the storage directory; nothing happens if the service is not connected.
     */
    public void onStart(KnoxConfig config) {
        synchronized (this) {
            File notFullScreen = new File(Utils.getStorageDir(), "notfullscreen.txt");
            this.onStart(config, notFullScreen.exists());
        }
    }
    /**
     * Unbinds and stops the rebind loop; the connection state is cleared even if unbinding throws.
     */
    public void shutdown() {
        synchronized (this) {
            this.unbindService();
        }
    }
    /**
     * Listener handed to the service. Its result is posted to the main thread and passed to
     * mOnCompleteCallback at most once, because the field is cleared in finally; results that
     * arrive after that, or after checkKnoxEulaBlocked has cleared it, are dropped. The local
     * fallbacks in beginInit2 also go through this listener, so they too arrive on the main
     * thread.
     */
    private final IInitCompleteListener.Stub mOnCompleteListener = new IInitCompleteListener.Stub() {
        @Override
        public void onComplete(final KnoxInitResult initResult) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (SamsungDeviceHelper.this) {
                        if (mOnCompleteCallback != null) {
                            try {
                                mOnCompleteCallback.onComplete(initResult);
                            } catch (RemoteException ignored) {
                            } finally {
                                mOnCompleteCallback = null;
                            }
                        }
                    }
                }
            });
        }
    };
    /**
     * Pending caller callback for the current init; a second beginInit2 before completion replaces
     * it, so the first caller gets no result.
     */
    private IInitCompleteListener mOnCompleteCallback = null;
    @Override
    public void beginInit2(final boolean forceRetry, IInitCompleteListener cb) {
        ValueCallback<Boolean> bindCallback = new ValueCallback<Boolean>() {
            @Override
            public void onReceiveValue(Boolean bound) {
                synchronized (SamsungDeviceHelper.this) {
                    if (bound && SamsungDeviceHelper.this.isServiceConnected()) {
                        try {
                            int versionCode = SamsungDeviceHelper.this.getVersionCode();
                            // Versions below 1367, including -1 from a failed lookup, get the
                            // older beginInit; 1379 and above get beginInit2 with forceRetry; 1367
                            // through 1378 are logged and reported as Unknown. For example, 1370
                            // takes the last branch.
                            if (versionCode < 1367) {
                                mBinder.beginInit(mOnCompleteListener);
                            } else if (versionCode >= 1379) {
                                mBinder.beginInit2(forceRetry, mOnCompleteListener);
                            } else {
                                Utils.LogErr("Cannot call beginInit or beginInit2 in SamsungDeviceHelper because of an unsupported version number: " + Integer.toString(versionCode));
                                try {
                                    mOnCompleteListener.onComplete(KnoxInitResult.getDefault(com.cyroria.kioware.client.mobile.samsung.samsunglibrary.DeviceModes.Unknown, isKnoxSDK()));
                                } catch (RemoteException ignored) {
                                }
                            }
                        } catch (RemoteException e) {
                            // A remote failure while starting init is reported as an Unknown-mode
                            // default result instead of leaving the caller waiting.
                            try {
                                mOnCompleteListener.onComplete(KnoxInitResult.getDefault(com.cyroria.kioware.client.mobile.samsung.samsunglibrary.DeviceModes.Unknown, isKnoxSDK()));
                            } catch (RemoteException ignored) {
                            }
                        }
                    } else {
                        // The bind failed or timed out, so Unknown is reported and the pending
                        // callback still completes.
                        try {
                            mOnCompleteListener.onComplete(KnoxInitResult.getDefault(com.cyroria.kioware.client.mobile.samsung.samsunglibrary.DeviceModes.Unknown, isKnoxSDK()));
                        } catch (RemoteException ignored) {
                        }
                    }
                }
            }
        };
        synchronized (this) {
            // The callback is stored before any early return so that the immediate fallback below
            // can reach it.
            mOnCompleteCallback = cb;
            // Without Knox support or the support package there is nothing to bind to, so the
            // Unknown result is delivered without attempting a bind.
            if (!KnoxUtils.isKnoxSupported() || !Utils.isAppInstalled(PackageIds.sdsAppId)) {
                try {
                    mOnCompleteListener.onComplete(KnoxInitResult.getDefault(com.cyroria.kioware.client.mobile.samsung.samsunglibrary.DeviceModes.Unknown, isKnoxSDK()));
                } catch (RemoteException ignored) {
                }
                return;
            }
            bindService(bindCallback);
        }
    }
    public void bindService(ValueCallback<Boolean> cb) {
        // Waits up to 10000 ms for the connection.
        bindService(cb, 10000);
    }
    /**
     * @param onBindResult receives whether the service became connected.
     * @param maxWaitMs if the service is not yet connected when this time expires, call off the wait.
     */
    public void bindService(final ValueCallback<Boolean> onBindResult, final int maxWaitMs) {
        // Polls every 500 ms instead of waiting on onServiceConnected. The budget is clamped to at
        // least 1000 ms and each failed check subtracts 500: with 10000, checks run at 500, 1000
        // and so on, and the 20th, at 10000 ms, reaches 0 and reports false. With 300 the budget
        // becomes 1000 and false comes at the second check, at 1000 ms.
        synchronized (this) {
            if (isServiceConnected()) {
                callOnBindResult(true, onBindResult);
                return;
            }
            // A false here means only a SecurityException while binding, so the callback is told
            // at once.
            if (!bindService()) {
                callOnBindResult(false, onBindResult);
                return;
            }
            final AtomicInteger retryTime = new AtomicInteger(maxWaitMs >= 1000 ? maxWaitMs : 1000);
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    synchronized (this) {
                        // The connection is tested before the budget is spent, so a connection
                        // found at the final check still reports true.
                        if (isServiceConnected() == false) {
                            if (retryTime.addAndGet(-500) > 0) {
                                mHandler.postDelayed(this, 500);
                            } else {
                                callOnBindResult(false, onBindResult);
                            }
                        } else {
                            callOnBindResult(true, onBindResult);
                        }
                    }
                }
            }, 500);
        }
    }
    /**
     * Completes a pending init with the Samsung device mode after showing the
     * accessibility-service-disabled message. It then clears the callback so a later result from
     * the service listener is dropped. Unlike the listener, it calls the callback directly on the
     * calling thread.
     */
    protected void checkKnoxEulaBlocked() {
        if (mOnCompleteCallback != null) {
            try {
                Toast.makeText(mContext, AppResources.string.accessibility_service_disabled, Toast.LENGTH_LONG).show();
                mOnCompleteCallback.onComplete(KnoxInitResult.getDefault(com.cyroria.kioware.client.mobile.samsung.samsunglibrary.DeviceModes.Samsung, isKnoxSDK()));
            } catch (RemoteException e) {
            } finally {
                mOnCompleteCallback = null;
            }
        }
    }
    public SamsungDeviceHelper(Context context) {
        mContext = context;
        mHandler = new Handler(mContext.getMainLooper());
    }
    /**
     * Starts an explicit bind to the service class inside the support package with
     * BIND_AUTO_CREATE. It reports true once the request is made or when already bound, and false
     * only on SecurityException; the connection itself arrives later in onServiceConnected. While
     * a bind is pending mIsBound is still false, so another call issues another bind request.
     */
    private boolean bindService() {
        synchronized (SamsungDeviceHelper.this) {
            try {
                if (!mIsBound) {
                    String appPackage = PackageIds.sdsAppId;
                    Intent i = new Intent(appPackage + ".KioWareSamsungSvc").setClassName(appPackage, "com.cyroria.kioware.client.mobile.samsung.samsungdevicesupport.KioWareSamsungSvc");
                    mContext.bindService(i, this, Context.BIND_AUTO_CREATE);
                    return true;
                } else {
                    return true;
                }
            } catch (SecurityException e) {
                Utils.LogErr("Failed to bind to KioWareSamsungSvc service!", e);
                return false;
            }
        }
    }
    /** only called from shutdown() */
    private void unbindService() {
        synchronized (SamsungDeviceHelper.this) {
            try {
                // Every pending post of the rebind runnable is removed first so it cannot bind
                // again after shutdown.
                mHandler.removeCallbacks(rebindService);
                if (mIsBound) {
                    mContext.unbindService(this);
                }
            } catch (Exception ignored) { /* unbinding while not bound will cause an exception, so just ignore exceptions while unbinding */ }
            // Cleared unconditionally so isServiceConnected() is false after shutdown even when
            // unbindService threw.
            mBinder = null;
            mIsBound = false;
        }
    }
    /**
     * Runs once a second after the first connection and reposts itself until unbindService removes
     * it. bindService() does nothing while mIsBound is true, so the loop only issues a new bind
     * after onServiceDisconnected has cleared the flag.
     */
    private final Runnable rebindService = new Runnable() {
        @Override
        public void run() {
            bindService();
            mHandler.postDelayed(this, 1000);
        }
    };
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        synchronized (SamsungDeviceHelper.this) {
            // Converts the raw binder into the SamsungHelper proxy that the forwarding methods
            // call.
            mBinder = Stub.asInterface(service);
            mIsBound = true;
            // periodically rebind if necessary
            mHandler.postDelayed(rebindService, 1000);
        }
    }
    @Override
    public void onServiceDisconnected(ComponentName name) {
        synchronized (SamsungDeviceHelper.this) {
            // Only the state is cleared; the rebind loop started on connect sees the cleared flag
            // within about a second and binds again.
            mBinder = null;
            mIsBound = false;
        }
    }
    @Override
    public boolean applyPermissions(String permissions, String[] xmlPermissionsFile, int urisApn) {
        synchronized (SamsungDeviceHelper.this) {
            if (isServiceConnected() == false) return false;
            try {
                return mBinder.applyPermissions(permissions, xmlPermissionsFile, urisApn);
            } catch (RemoteException e) {
                return false;
            }
        }
    }
    @Override
    public IBinder asBinder() {
        synchronized (SamsungDeviceHelper.this) {
            // Returns the remote proxy's binder, or null before the connection exists.
            if (isServiceConnected() == false) return null;
            else return mBinder.asBinder();
        }
    }
    @Override
    public void beginInit(IInitCompleteListener cb) {
        // Delegates with forceRetry false, so the version checks and fallbacks are shared with
        // beginInit2.
        beginInit2(false, cb);
    }
    @Override
    public boolean disableDeviceAdmin() {
        synchronized (SamsungDeviceHelper.this) {
            if (isServiceConnected() == false) return false;
            try {
                return mBinder.disableDeviceAdmin();
            } catch (RemoteException e) {
                return false;
            }
        }
    }
    @Override
    public com.cyroria.kioware.client.mobile.samsung.samsunglibrary.DeviceModes getDeviceMode() {
        synchronized (SamsungDeviceHelper.this) {
            // Unknown stands for both a missing connection and a remote failure.
            if (isServiceConnected() == false) return com.cyroria.kioware.client.mobile.samsung.samsunglibrary.DeviceModes.Unknown;
            try {
                return mBinder.getDeviceMode();
            } catch (RemoteException e) {
                return com.cyroria.kioware.client.mobile.samsung.samsunglibrary.DeviceModes.Unknown;
            }
        }
    }
    @Override
    public String getKnoxVersionName() {
        synchronized (SamsungDeviceHelper.this) {
            if (isServiceConnected() == false) return null;
            try {
                return mBinder.getKnoxVersionName();
            } catch (RemoteException e) {
                return null;
            }
        }
    }
    @Override
    public String getSerialNumber() {
        synchronized (SamsungDeviceHelper.this) {
            if (isServiceConnected() == false) return null;
            try {
                // Any exception, not only RemoteException, yields null here.
                return mBinder.getSerialNumber();
            } catch (Exception ignored) { }
        }
        return null;
    }
    @Override
    public boolean hasHardwareHomeBackButtons() {
        synchronized (SamsungDeviceHelper.this) {
            if (isServiceConnected() == false) return false;
            try {
                return mBinder.hasHardwareHomeBackButtons();
            } catch (RemoteException e) {
                return false;
            }
        }
    }
    @Override
    public boolean installAPK(String klevApkFilePath) {
        synchronized (SamsungDeviceHelper.this) {
            if (isServiceConnected() == false) return false;
            try {
                return mBinder.installAPK(klevApkFilePath);
            } catch (RemoteException e) {
                return false;
            }
        }
    }
    @Override
    public boolean installAPKFromUrl(String s, String s1, boolean b, boolean b1, long l, String s2, int i, IInstallApkComplete iInstallApkComplete) {
        synchronized (SamsungDeviceHelper.this) {
            if (isServiceConnected() == false) return false;
            try {
                // The error is logged before false is returned, unlike most forwarding methods.
                return mBinder.installAPKFromUrl(s, s1, b, b1, l, s2, i, iInstallApkComplete);
            } catch (RemoteException e) {
                Utils.LogErr(e);
                return false;
            }
        }
    }
    public boolean installAndLaunchAPK(String klevApkFilePath, String klevPackageName, String klevClassName, KWCSettings kwcSettings) {
        // Keeps the settings for restoring the kiosk after a failed install; they stay set for
        // later three-argument calls as well.
        this.mKWCSettings = kwcSettings;
        return installAndLaunchAPK(klevApkFilePath, klevPackageName, klevClassName);
    }
    @Override
    public boolean installAndLaunchAPK(String klevApkFilePath, String klevPackageName, String klevClassName) {
        synchronized (SamsungDeviceHelper.this) {
            if (isServiceConnected() == false) return false;
            boolean result;
            try {
                // The kiosk is stopped before installing. It is restarted with the stored config
                // only when the install returns false or throws. On success it stays stopped, and
                // without stored settings nothing is restarted.
                onStop();
                result = mBinder.installAndLaunchAPK(klevApkFilePath, klevPackageName, klevClassName);
            } catch (RemoteException e) {
                if (mKWCSettings != null) {
                    onStart(mKWCSettings.getKnoxConfig());
                }
                return false;
            } catch (Throwable t) {
                if (mKWCSettings != null) {
                    onStart(mKWCSettings.getKnoxConfig());
                }
                // Errors other than remote ones restart the kiosk and are then rethrown to the
                // caller.
                throw t;
            }
            // restart the kiosk mode when the install did not succeed
            if (result == false && mKWCSettings != null) {
                onStart(mKWCSettings.getKnoxConfig());
            }
            return result;
        }
    }
    @Override
    public boolean installAndLaunchAPKFromUrl(String s, String s1, String s2, String s3, boolean b, boolean b1, long l, String s4, int i, IInstallApkComplete iInstallApkComplete) {
        synchronized (SamsungDeviceHelper.this) {
            if (isServiceConnected() == false) return false;
            try {
                return mBinder.installAndLaunchAPKFromUrl(s, s1, s2, s3, b, b1, l, s4, i, iInstallApkComplete);
            } catch (RemoteException e) {
                Utils.LogErr(e);
                return false;
            }
        }
    }
    @Override
    public boolean isKnoxSDK() throws RemoteException {
        synchronized (SamsungDeviceHelper.this) {
            if (isServiceConnected() == false) return false;
            // Unlike the other forwarders, a remote failure propagates here; false is returned
            // only when not connected.
            return mBinder.isKnoxSDK();
        }
    }
    @Override
    public void onStart(KnoxConfig klevConfig, boolean klevIsPrimaryApp) {
        synchronized (SamsungDeviceHelper.this) {
            // When not connected, or when the remote call fails, the start is silently skipped.
            if (isServiceConnected()) {
                try {
                    mBinder.onStart(klevConfig, klevIsPrimaryApp);
                } catch (RemoteException re) { }
            }
        }
    }
    @Override
    public void onStop() {
        synchronized (SamsungDeviceHelper.this) {
            if (isServiceConnected() == false) return;
            try {
                mBinder.onStop();
            } catch (RemoteException e) {
            }
        }
    }
    @Override
    public boolean processClearAppDataList(List<String> arrayList) {
        synchronized (SamsungDeviceHelper.this) {
            if (isServiceConnected() == false) return false;
            try {
                return mBinder.processClearAppDataList(arrayList);
            } catch (RemoteException e) {
                return false;
            }
        }
    }
    @Override
    public boolean rebootDevice(String reason) {
        synchronized (SamsungDeviceHelper.this) {
            if (isServiceConnected() == false) return false;
            try {
                return mBinder.rebootDevice(reason);
            } catch (RemoteException e) {
                return false;
            }
        }
    }
    @Override
    public boolean setAllowPowerOff(boolean b) {
        synchronized (SamsungDeviceHelper.this) {
            if (isServiceConnected() == false) return false;
            try {
                return mBinder.setAllowPowerOff(b);
            } catch (RemoteException e) {
                return false;
            }
        }
    }
    @Override
    public boolean startApp(ComponentName klevKnoxClient) {
        synchronized (SamsungDeviceHelper.this) {
            if (isServiceConnected() == false) return false;
            try {
                return mBinder.startApp(klevKnoxClient);
            } catch (RemoteException e) {
                return false;
            }
        }
    }
    @Override
    public boolean startAppByClass(String packageName, String className) {
        synchronized (SamsungDeviceHelper.this) {
            if (isServiceConnected() == false) return false;
            try {
                return mBinder.startAppByClass(packageName, className);
            } catch (RemoteException e) {
                return false;
            }
        }
    }
    @Override
    public boolean startAppByPackage(String packageName) {
        synchronized (SamsungDeviceHelper.this) {
            if (isServiceConnected() == false) return false;
            try {
                return mBinder.startAppByPackage(packageName);
            } catch (RemoteException e) {
                return false;
            }
        }
    }
    @Override
    public boolean stopApp(String packageName) {
        synchronized (SamsungDeviceHelper.this) {
            if (isServiceConnected() == false) return false;
            try {
                return mBinder.stopApp(packageName);
            } catch (RemoteException e) {
                return false;
            }
        }
    }
    @Override
    public boolean supportsKnox() {
        synchronized (SamsungDeviceHelper.this) {
            // The local checks come first, matching the early exit in beginInit2.
            if (!KnoxUtils.isKnoxSupported() || !Utils.isAppInstalled(PackageIds.sdsAppId)) return false;
            // Returns false before the service is connected even on a supported device, so callers
            // need to bind first.
            if (isServiceConnected() == false) {
                return false;
            }
            try {
                return mBinder.supportsKnox();
            } catch (RemoteException e) {
                return false;
            }
        }
    }

}
