package com.cyroria.kioware.client.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.cyroria.kioware.client.mobile.app.config.ui.models.AppAclEntry;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ConfigToolHost;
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

    private static ActivityManager.RunningAppProcessInfo foreground(String name, int pid) {
        ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo(name, pid, new String[] {name});
        p.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        try {
            ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState").setInt(p, 2);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return p;
    }

    /** The activities started while the watchdog looks (bounded), up to its blocked-activity proxy. */
    private List<String> sentBack() {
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
        return names;
    }

    // Another app coming to the front while the kiosk runs is replaced by the kiosk (through the blocked-activity proxy).
    @Test
    public void watchdogBringsTheKioskBackOverAnotherApp() {
        KioskBoot.start();
        started();
        // the watchdog as the kiosk starts and binds it; the device reports the other app as the top process
        WatchdogSvc watchdog = org.robolectric.Robolectric.buildService(WatchdogSvc.class).create().get();
        ActivityManager.RunningAppProcessInfo other = foreground("org.example.game", Process.myPid() + 1);
        shadowOf((ActivityManager) watchdog.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(other));
        List<String> names = sentBack();
        watchdog.onDestroy();
        // the kiosk on top again, for the watchdog the start left running
        ActivityManager.RunningAppProcessInfo own = foreground(app.getPackageName(), Process.myPid());
        shadowOf((ActivityManager) watchdog.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(own));
        assertTrue(names.toString(), names.contains(KWBlockedActivityProxy.class.getName()));
    }

    // An app taken off the allowed list in the settings is sent back to the kiosk once the settings load again.
    @Test
    public void appRemovedFromTheAllowedListIsSentBack() {
        ConfigToolHost.openJavaBaseAsArt();
        KioskBoot.grantDevice();
        KWCSettings s = new KWCSettings(app);
        AppAclEntry game = new AppAclEntry();
        game.setPackageName("org.example.game");
        game.getClassNames().add("org.example.game.Main");
        s.getAllowedAppsList().add(game);
        assertTrue(s.saveToFile());
        BrowserMain bm = KioskBoot.start();
        s.getAllowedAppsList().clear();
        assertTrue(s.saveToFile());
        bm.onSecured();
        started();
        ActivityManager.RunningAppProcessInfo other = foreground("org.example.game", Process.myPid() + 1);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(other));
        List<String> names = sentBack();
        KioskBoot.stopDevice();
        assertTrue(names.toString(), names.contains(KWBlockedActivityProxy.class.getName()));
    }

    // A failed lock-screen password is passed on to the kiosk while it runs, not when it doesn't.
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
