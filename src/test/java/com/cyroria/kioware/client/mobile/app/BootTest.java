package com.cyroria.kioware.client.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cyroria.kioware.client.mobile.app.settings.SharedPreferencesProvider;
import com.cyroria.kioware.client.mobile.app.support.extend.BootReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BootTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void startOnBoot(boolean on) {
        SharedPreferencesProvider.getDefaultSharedPreferences(app).edit().putBoolean("START_ON_BOOT_ENABLED", on).commit();
    }

    private void broadcast(Intent i) {
        app.sendBroadcast(i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The boot broadcast marks the boot and starts the kiosk when start-on-boot is on; off, it hides the overlay.
    @Test
    public void bootStartsTheKioskWhenStartOnBootIsOn() {
        startOnBoot(true);
        broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertTrue(BootReceiver.getBooted(app));
        assertEquals(BrowserMain.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        startOnBoot(false);
        broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(shadowOf(app).getNextStartedActivity());
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(BootOverlayService.class.getName(), service.getComponent().getClassName());
        assertEquals(BootOverlayService.ACTION_HIDE, service.getAction());
    }

    // Another package's update doesn't mark the boot; this package's does.
    @Test
    public void onlyOwnPackageUpdateMarksTheBoot() {
        new com.cyroria.kioware.client.mobile.app.BootReceiver().onReceive(app,
                new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:other.app")));
        assertFalse(BootReceiver.getBooted(app));
        new com.cyroria.kioware.client.mobile.app.BootReceiver().onReceive(app,
                new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:" + app.getPackageName())));
        assertTrue(BootReceiver.getBooted(app));
    }

    private static void tap(View v, int x, int y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    // Before the boot is marked, the launcher shows the pre-boot overlay; corners TL, TR, BR, BL start the kiosk.
    @Test
    public void preBootOverlayOpensOnTheCornerSequence() {
        startOnBoot(true);
        Robolectric.buildActivity(KioWareLauncher.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClass(app, KioWareLauncher.class)).setup();
        Intent show = shadowOf(app).getNextStartedService();
        assertEquals(BootOverlayService.ACTION_SHOW, show.getAction());

        ShadowSettings.setCanDrawOverlays(true);
        Robolectric.buildService(BootOverlayService.class, show).create().startCommand(0, 1);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
        View overlay = views.get(views.size() - 1);
        assertTrue(overlay instanceof android.widget.LinearLayout);
        overlay.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        overlay.layout(0, 0, 1000, 1600);
        shadowOf(app).clearNextStartedActivities();

        tap(overlay, 10, 10);
        tap(overlay, 990, 1590);
        tap(overlay, 10, 1590);
        assertNull(shadowOf(app).getNextStartedActivity());

        tap(overlay, 10, 10);
        tap(overlay, 990, 10);
        tap(overlay, 990, 1590);
        tap(overlay, 10, 1590);
        assertEquals(BrowserMain.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
