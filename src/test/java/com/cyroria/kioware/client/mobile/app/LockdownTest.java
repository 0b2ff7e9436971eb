package com.cyroria.kioware.client.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.cyroria.kioware.client.mobile.app.support.KWBlockedActivityProxy;
import com.cyroria.kioware.client.mobile.app.support.WatchdogSvc;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LockdownTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private List<String> started() {
        List<String> names = new ArrayList<>();
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; )
            names.add(i.getComponent() == null ? String.valueOf(i) : i.getComponent().getClassName());
        return names;
    }

    // C7: another app coming to the front while the kiosk runs is replaced by the kiosk (through the blocked-activity proxy).
    @Test
    public void watchdogBringsTheKioskBackOverAnotherApp() {
        KioskBoot.start();
        started();
        // the watchdog as the kiosk starts and binds it; the device reports the other app as the top process
        WatchdogSvc watchdog = org.robolectric.Robolectric.buildService(WatchdogSvc.class).create().get();
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo("org.example.game",
                Process.myPid() + 1, new String[] {"org.example.game"});
        other.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        try {
            ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState").setInt(other, 2);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        shadowOf((ActivityManager) watchdog.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(other));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 20 && !names.contains(KWBlockedActivityProxy.class.getName()); i++) {
            try {
                Thread.sleep(250);
            } catch (InterruptedException e) {
                break;
            }
            KioskBoot.idle(1);
            names.addAll(started());
        }
        watchdog.onDestroy();
        // the kiosk on top again, for the watchdog the start left running
        ActivityManager.RunningAppProcessInfo own = new ActivityManager.RunningAppProcessInfo(app.getPackageName(),
                Process.myPid(), new String[] {app.getPackageName()});
        own.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        try {
            ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState").setInt(own, 2);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        shadowOf((ActivityManager) watchdog.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(own));
        assertTrue(names.toString(), names.contains(KWBlockedActivityProxy.class.getName()));
    }

    // C7: a failed lock-screen password is passed on to the kiosk while it runs, not when it doesn't.
    @Test
    public void failedPasswordIsPassedOnWhileActive() {
        KioWareApplication.setActiveFlag(false);
        new DeviceAdminRcvr().onPasswordFailed(app, new Intent());
        assertEquals(0, shadowOf(app).getBroadcastIntents().size());
        KioWareApplication.setActiveFlag(true);
        new DeviceAdminRcvr().onPasswordFailed(app, new Intent());
        Intent sent = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(WatchdogSvc.ACTION_FAILED_PASSWORD, sent.getAction());
        assertEquals(app.getPackageName(), sent.getPackage());
    }
}
