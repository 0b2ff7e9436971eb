package com.cyroria.kioware.client.mobile.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.webkit.WebIconDatabase;

import com.cyroria.kioware.client.mobile.app.support.TopOverlayService;
import com.cyroria.kioware.client.mobile.app.support.WatchdogSvc;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystemClock;

import java.nio.channels.FileChannel;
import java.nio.file.StandardOpenOption;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;

/** Host set-up a device gives the kiosk, and its start from the launcher intent. */
public final class KioskBoot {
    private KioskBoot() {
    }

    /** The watchdogs made by grantDevice; their timers outlive a test unless stopped. */
    private static final java.util.List<WatchdogSvc> services = new java.util.ArrayList<>();

    /** Stops the watchdog's timer (its receivers went with the test that made it). */
    static void stopDevice() {
        try {
            java.lang.reflect.Method stopTimer = WatchdogSvc.class.getDeclaredMethod("stopTimer");
            stopTimer.setAccessible(true);
            for (WatchdogSvc s : services)
                stopTimer.invoke(s);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        services.clear();
    }

    /** Storage and exact alarms are the device's before the app starts: TestKioWareClientMobileApp. */
    static void grantDevice() {
        stopDevice();
        ShadowSettings.setCanDrawOverlays(true);
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication sa = shadowOf(app);
        // this app is the top (foreground) process
        ActivityManager.RunningAppProcessInfo top = new ActivityManager.RunningAppProcessInfo(app.getPackageName(),
                Process.myPid(), new String[] {app.getPackageName()});
        top.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        try {
            ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState").setInt(top, 2);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // every permission the manifest asks for is granted, all-files access too
        try {
            shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
        ShadowEnvironment.addExternalDir("emulated");
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        webViewProvider();
        WatchdogSvc watchdog = Robolectric.buildService(WatchdogSvc.class).create().get();
        services.add(watchdog);
        shadowOf((ActivityManager) watchdog.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(top));
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(top));
        bind(sa, app, WatchdogSvc.class, watchdog.onBind(new Intent(app, WatchdogSvc.class)));
        bind(sa, app, TopOverlayService.class, Robolectric.buildService(TopOverlayService.class).create().get()
                .onBind(new Intent(app, TopOverlayService.class)));
    }

    /** The device's WebView provider, for the one part Robolectric's WebView leaves to it: the page-icon database. */
    private static void webViewProvider() {
        try {
            final WebIconDatabase icons = new WebIconDatabase() {
                @Override public void open(String path) { }
                @Override public void close() { }
                @Override public void removeAllIcons() { }
                @Override public void requestIconForPageUrl(String url, IconListener listener) { }
                @Override public void bulkRequestIconForPageUrl(android.content.ContentResolver cr, String where, IconListener listener) { }
                @Override public void retainIconForPageUrl(String url) { }
                @Override public void releaseIconForPageUrl(String url) { }
            };
            Class<?> type = Class.forName("android.webkit.WebViewFactoryProvider");
            Object provider = java.lang.reflect.Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                    (proxy, method, args) -> method.getName().equals("getWebIconDatabase") ? icons : null);
            java.lang.reflect.Field f = Class.forName("android.webkit.WebViewFactory").getDeclaredField("sProviderInstance");
            f.setAccessible(true);
            f.set(null, provider);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void bind(ShadowApplication sa, Application app, Class<?> service, android.os.IBinder binder) {
        sa.setComponentNameAndServiceForBindServiceForIntent(new Intent(app, service), new ComponentName(app, service), binder);
    }

    /**
     * HOME intent -> KioWareLauncher -> the activity it starts (BrowserMain), run for a bounded time; returns once the
     * kiosk's settings have loaded and its main browser has its tab (or the kiosk has handed over to the permissions
     * wizard or provisioning), or fails saying which is missing.
     */
    static BrowserMain start() {
        return onPrimaryStorage(KioskBoot::boot);
    }

    /** A start that reads the primary storage's provision file (the kiosk's, the configuration tool's), held shared. */
    public static <T> T onPrimaryStorage(java.util.function.Supplier<T> start) {
        FileChannel storage = held != null ? null : lockPrimaryStorage(true);
        try {
            return start.get();
        } finally {
            if (storage != null)
                close(storage);
        }
    }

    /**
     * The kiosk's primary storage is the fixed /storage/emulated/0, which on this host is one directory for every test
     * JVM (on a device it is the device's own): a provision file a test puts there sends a kiosk starting in another
     * JVM into provisioning (BrowserMain finishes in onCreate, its settings never load). A test holds the storage
     * (exclusive) while its provision file is there; starts take it shared.
     */
    private static final java.io.File STORAGE_LOCK = new java.io.File(System.getProperty("java.io.tmpdir"), "kioware-primary-storage.lock");
    private static FileChannel held;

    /** For a test that puts a provision file on the primary storage; releasePrimaryStorage ends it. */
    static void holdPrimaryStorage() {
        if (held == null)
            held = lockPrimaryStorage(false);
    }

    static void releasePrimaryStorage() {
        if (held != null)
            close(held);
        held = null;
    }

    private static FileChannel lockPrimaryStorage(boolean shared) {
        long end = new Date().getTime() + LOCK_MS;
        try {
            FileChannel c = FileChannel.open(STORAGE_LOCK.toPath(), StandardOpenOption.CREATE, StandardOpenOption.READ,
                    StandardOpenOption.WRITE);
            while (c.tryLock(0, Long.MAX_VALUE, shared) == null) {
                if (new Date().getTime() > end) {
                    c.close();
                    throw new AssertionError("another test JVM held the primary storage for " + LOCK_MS / 1000 + " s");
                }
                sleep(100);
            }
            return c;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Real time a start waits for another JVM's provisioning test. */
    private static final long LOCK_MS = 300_000;

    private static void close(FileChannel c) {
        try {
            c.close();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static BrowserMain boot() {
        grantDevice();
        Application app = RuntimeEnvironment.getApplication();
        // the device has booted, and the kiosk was running when HOME is pressed
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        long bootWall = new Date().getTime(), bootElapsed = SystemClock.elapsedRealtime();
        shadowOf(Looper.getMainLooper()).idle();
        KioWareApplication.setActiveFlag(true);
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClass(app, KioWareLauncher.class);
        ActivityController<KioWareLauncher> launcher = Robolectric.buildActivity(KioWareLauncher.class, home).create();
        // a device's elapsed clock runs on with its wall clock; Robolectric's stands still until idled, so on a busy
        // machine the launcher's booted check (wall time less elapsed, 2.5 s tolerance) saw another boot
        long behind = (new Date().getTime() - bootWall) - (SystemClock.elapsedRealtime() - bootElapsed);
        if (behind > 0)
            ShadowSystemClock.advanceBy(Duration.ofMillis(behind));
        launcher.start().postCreate(null).resume().visible().topActivityResumed(true);
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && !BrowserMain.class.getName().equals(next.getComponent().getClassName()))
            next = shadowOf(app).getNextStartedActivity();
        if (next == null)
            throw new AssertionError("the launcher did not start BrowserMain");
        BrowserMain bm = Robolectric.buildActivity(BrowserMain.class, next).setup().get();
        idle(10);
        // the settings load on the kiosk's background thread; on a busy machine it ends after the idle above. A kiosk
        // that left for the permissions wizard or provisioning (finishing) loads none.
        long end = new Date().getTime() + READY_MS;
        boolean waited = false;
        while (!bm.isFinishing() && !ready(bm) && new Date().getTime() < end) {
            waited = true;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            sleep(10);
        }
        if (bm.isFinishing()) {
            if (shadowOf(app).peekNextStartedActivity() == null)
                throw new AssertionError("the kiosk finished at its start and handed over to no other activity");
            return bm;
        }
        if (!BrowserMain.getSettingsLoaded(bm).get())
            throw new AssertionError("the kiosk's settings did not load within " + READY_MS / 1000 + " s");
        if (!ready(bm))
            throw new AssertionError("the kiosk's main browser did not appear within " + READY_MS / 1000 + " s");
        if (waited)
            idle(2);
        return bm;
    }

    /** Real time the kiosk gets to load its settings and make its browsers. */
    private static final long READY_MS = 60_000;

    private static boolean ready(BrowserMain bm) {
        return BrowserMain.getSettingsLoaded(bm).get() && bm.mainBrowserController != null
                && bm.mainBrowserController.getTopKWBrowser() != null;
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    static void idle(int seconds) {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
