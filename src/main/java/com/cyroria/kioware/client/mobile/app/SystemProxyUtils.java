/*
 * Routes shell commands, APK installs, accessibility-service toggles and self-updates through a
 * remote service bound from another package, shared through the DEFAULT instance. Callers call
 * startService first. The binding completes asynchronously in onServiceConnected, which stores the
 * binder in proxy and reports success to the stored listener, while connectTimeout reports failure
 * if no connection arrives within CONNECT_TIMEOUT. Every operation checks isAvailable and returns
 * false, or passes false to its callback, while proxy is null. connectCount lets several callers
 * share one binding, and stopService unbinds only when the last of them releases it.
 */
package com.cyroria.kioware.client.mobile.app;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.webkit.ValueCallback;

import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;
import com.cyroria.kioware.client.mobile.system.systemproxylibrary.ShellCallback;
import com.cyroria.kioware.client.mobile.system.systemproxylibrary.SystemProxy;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class SystemProxyUtils extends SuperUtils.ShellUtils implements ServiceConnection {
    private static final String ACTION_UPDATE_KIOWARE = "com.cyroria.kioware.client.mobile.system.systemproxy.SystemProxy.ACTION_UPDATE_KIOWARE";
    /**
     * Passed as the timeout of each remote shell command, both blocking and async.
     */
    private static final int DEFAULT_TIMEOUT = 30000;
    /**
     * Delay in milliseconds for postDelayed, so a bind that has not connected after 20 seconds is
     * reported as failed.
     */
    private static final int CONNECT_TIMEOUT = 20000;
    private static final String EXTRA_APK_PATH = "com.cyroria.kioware.client.mobile.system.systemproxy.SystemProxy.EXTRA_APK_PATH";
    /**
     * Posted when a bind starts and removed in onServiceConnected, so it only runs if the
     * connection never arrived in time.
     */
    private Runnable connectTimeout = new Runnable() {
        @Override
        public void run() {
            if(SystemProxyUtils.this.listener.get() != null) SystemProxyUtils.this.listener.get().onConnected(false);
        }
    };
    private AtomicReference<SystemProxy> proxy = new AtomicReference<>(null);
    private AtomicReference<SystemProxyListener> listener = new AtomicReference<>(null);
    /**
     * Counts startService calls not yet matched by stopService; it is incremented even when
     * already bound, so callers share one binding.
     */
    private AtomicInteger connectCount = new AtomicInteger(0);
    /**
     * The no-argument Handler uses the looper of the thread that constructs this object, so the
     * timeout runs on that thread.
     */
    private Handler mainThreadHandler = new Handler();

    public static final SystemProxyUtils DEFAULT = new SystemProxyUtils();

    private Signature getSignature(String pkg) {
        try {
            // GET_SIGNATURES returns the signing certificates; only the first one is compared, and
            // an unknown package yields null.
            @SuppressLint("PackageManagerGetSignatures") PackageInfo info = KioWareApplication.getAppContext().getPackageManager().getPackageInfo(pkg, PackageManager.GET_SIGNATURES);
            if (info != null && info.signatures != null && info.signatures.length > 0) return info.signatures[0];
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return null;
    }

    @Override
    protected boolean doCommand(String command) {
        if (!isAvailable()) return false;
        try {
            // The boolean comes straight from the proxy; any remote or runtime exception is logged
            // and turned into false.
            return proxy.get().executeShellCommand(command, DEFAULT_TIMEOUT);
        } catch (Exception e) {
            Utils.LogErr(e);
        }
        return false;
    }

    @Override
    public boolean installAPK(String path) {
        if (!isAvailable()) return false;
        // -r replaces an existing install, -d allows a lower version code, -i records the proxy
        // package as installer, and --user 0 targets the primary user.
        return doCommand("pm install -r -d -i com.cyroria.kioware.client.mobile.system.systemproxy --user 0 " + path);
    }

    public boolean isAppInstalled() {
        if (!Utils.isAppInstalled("com.cyroria.kioware.client.mobile.system.systemproxy")) return false;
        // The proxy only counts as installed when it is signed with the platform key
        Signature systemSig = getSignature("com.cyroria.kioware.client.mobile.system.systemproxy");
        // A missing signature on either side makes the check fail rather than match.
        Signature appSig = getSignature("android");
        return systemSig != null && appSig != null && systemSig.equals(appSig);
    }

    @Override
    public boolean isAvailable() {
        return proxy.get() != null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        mainThreadHandler.removeCallbacks(connectTimeout);
        // asInterface wraps the raw binder in the generated interface that later calls go through.
        SystemProxyUtils.this.proxy.set(SystemProxy.Stub.asInterface(service));
        if (SystemProxyUtils.this.listener.get() != null) SystemProxyUtils.this.listener.get().onConnected(true);
        Utils.LogVerbose("KioWare System Proxy connected.");
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Clears the proxy so calls stop using the lost binder. The count is left as it is, since
        // the binding stays until stopService.
        SystemProxyUtils.this.proxy.set(null);
        Utils.LogVerbose("KioWare System Proxy disconnected.");
    }

    public boolean setAccessibilityServiceEnabled(boolean enable, String pkg, String service) {
        if (!isAvailable()) return false;
        try {
            proxy.get().setAccessibilityServiceEnabled(enable, pkg, service);
            return true;
        } catch (RemoteException e) {
            Utils.LogErr(e);
            return false;
        }
    }

    public void startService(SystemProxyListener listener) {
        // Without the proxy package, nothing is bound and the listener is never called.
        if (!isAppInstalled()) return;
        connectCount.incrementAndGet();
        // Already bound: answer at once without replacing the listener from the earlier bind.
        if (isAvailable()) {
            if (listener != null) listener.onConnected(true);
            return;
        }

        // Only the latest listener is kept; both the timeout and onServiceConnected report to it.
        this.listener.set(listener);
        Intent intent = new Intent();
        intent.setClassName("com.cyroria.kioware.client.mobile.system.systemproxy", "com.cyroria.kioware.client.mobile.system.systemproxy.SystemProxy");
        // BIND_AUTO_CREATE starts the service if needed; a false return with a listener reports
        // failure immediately instead of waiting for the timeout.
        if (!KioWareApplication.getAppContext().bindService(intent, this, Context.BIND_AUTO_CREATE) && this.listener.get() != null) {
            this.listener.get().onConnected(false);
            Utils.LogVerbose("KioWare System Proxy failed to connect.");
        } else {
            mainThreadHandler.postDelayed(connectTimeout, CONNECT_TIMEOUT);
        }
    }

    public void stopService() {
        if (!isAppInstalled() || proxy.get() == null) return;
        // Example: two startService calls leave the count at 2; the first stopService drops it to
        // 1 and returns, and the second drops it to 0 and unbinds.
        if (connectCount.decrementAndGet() > 0) return;
        try {
            // unbindService throws if the connection is not registered; that case is ignored so
            // the proxy is still cleared.
            KioWareApplication.getAppContext().unbindService(this);
        } catch (Exception ignored) {
        }
        // A deliberate unbind does not trigger onServiceDisconnected, so the proxy is cleared
        // here.
        SystemProxyUtils.this.proxy.set(null);
        Utils.LogVerbose("KioWare System Proxy stopped.");
    }

    public boolean updateSelf(String path) {
        if (!isAvailable()) return false;
        try {
            // The path is handed over by a startService intent rather than the binder, so true
            // only means the intent was sent.
            Intent intent = new Intent(ACTION_UPDATE_KIOWARE);
            intent.setClassName("com.cyroria.kioware.client.mobile.system.systemproxy", "com.cyroria.kioware.client.mobile.system.systemproxy.SystemProxy");
            intent.putExtra(EXTRA_APK_PATH, path);
            KioWareApplication.getAppContext().startService(intent);
            return true;
        } catch (Exception e) {
            Utils.LogErr(e);
            return false;
        }
    }

    @Override
    protected com.stericson.RootShell.execution.Shell getShell() {
        // This class holds no shell of its own; its doCommand overrides go through the proxy
        // binder instead.
        return null;
    }

    @Override
    protected void closeShell() {
    }

    @Override
    public void installAPK(String path, final ValueCallback<Boolean> onComplete) {
        if (!isAvailable()) {
            if (onComplete != null) onComplete.onReceiveValue(false);
            return;
        }
        doCommand("pm install -r -d -i com.cyroria.kioware.client.mobile.system.systemproxy --user 0 " + path, onComplete);
    }

    @Override
    protected boolean doCommand(String command, final ValueCallback<Boolean> onComplete) {
        if (!isAvailable()) {
            if (onComplete != null) onComplete.onReceiveValue(false);
            return false;
        }
        try {
            // The returned boolean is the proxy's answer to the request. The result arrives later:
            // exit code 0 gives true, and termination gives false.
            return proxy.get().executeShellCommandAsync(command, DEFAULT_TIMEOUT, new ShellCallback.Stub() {
                @Override
                public void onCommandComplete(int exitCode) {
                    if (onComplete != null) onComplete.onReceiveValue(exitCode == 0);
                }

                @Override
                public void onCommandTerminated(String reason) {
                    Utils.LogErr("Command Terminated: " + reason);
                    if (onComplete != null) onComplete.onReceiveValue(false);
                }

                @Override
                public void onCommandOutput(String output) {

                }
            });
        } catch (Exception e) {
            Utils.LogErr(e);
            if (onComplete != null) onComplete.onReceiveValue(false);
            return false;
        }
    }

    public interface SystemProxyListener {
        void onConnected(boolean success);
    }
}
