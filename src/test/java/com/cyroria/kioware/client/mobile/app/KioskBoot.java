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
import android.webkit.WebIconDatabase;

import com.cyroria.kioware.client.mobile.app.support.TopOverlayService;
import com.cyroria.kioware.client.mobile.app.support.WatchdogSvc;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.Collections;

/** Host set-up a device gives the kiosk, and its start from the launcher intent. */
final class KioskBoot {
    private KioskBoot() {
    }

    /** Storage and exact alarms are the device's before the app starts: TestKioWareClientMobileApp. */
    static void grantDevice() {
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

    /** HOME intent -> KioWareLauncher -> the activity it starts (BrowserMain), run for a bounded time. */
    static BrowserMain start() {
        grantDevice();
        Application app = RuntimeEnvironment.getApplication();
        // the device has booted, and the kiosk was running when HOME is pressed
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        KioWareApplication.setActiveFlag(true);
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClass(app, KioWareLauncher.class);
        Robolectric.buildActivity(KioWareLauncher.class, home).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && !BrowserMain.class.getName().equals(next.getComponent().getClassName()))
            next = shadowOf(app).getNextStartedActivity();
        if (next == null)
            throw new AssertionError("the launcher did not start BrowserMain");
        BrowserMain bm = Robolectric.buildActivity(BrowserMain.class, next).setup().get();
        idle(10);
        return bm;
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
