package com.cyroria.kioware.client.mobile.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.cyroria.kioware.client.mobile.app.support.TopOverlayService;
import com.cyroria.kioware.client.mobile.app.support.WatchdogSvc;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;

/** Host set-up a device gives the kiosk, and its start from the launcher intent. */
final class KioskBoot {
    private KioskBoot() {
    }

    static void grantDevice() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication sa = shadowOf(app);
        bind(sa, app, WatchdogSvc.class, Robolectric.buildService(WatchdogSvc.class).create().get()
                .onBind(new Intent(app, WatchdogSvc.class)));
        bind(sa, app, TopOverlayService.class, Robolectric.buildService(TopOverlayService.class).create().get()
                .onBind(new Intent(app, TopOverlayService.class)));
    }

    private static void bind(ShadowApplication sa, Application app, Class<?> service, android.os.IBinder binder) {
        sa.setComponentNameAndServiceForBindServiceForIntent(new Intent(app, service), new ComponentName(app, service), binder);
    }

    /** HOME intent -> KioWareLauncher -> the activity it starts (BrowserMain), run for a bounded time. */
    static BrowserMain start() {
        grantDevice();
        Application app = RuntimeEnvironment.getApplication();
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClass(app, KioWareLauncher.class);
        Robolectric.buildActivity(KioWareLauncher.class, home).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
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
