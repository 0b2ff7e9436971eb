package com.cyroria.kioware.client.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.os.PowerManager;
import android.provider.Settings;
import android.widget.SeekBar;

import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.Schedule;
import com.cyroria.kioware.client.mobile.app.config.ui.models.ScheduleController;
import com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ConfigToolHost;

import org.joda.time.LocalDateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static int lockLevel() {
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        return (int) ReflectionHelpers.getField(lock, "mFlags") & PowerManager.WAKE_LOCK_LEVEL_MASK;
    }

    // The page's brightness dialog sets the system brightness (without write-settings access it shows none).
    @Test
    public void brightnessDialogSetsTheBrightness() throws Exception {
        BrowserMain bm = KioskBoot.start();
        JavaScriptUtils utils = (JavaScriptUtils) shadowOf(bm.mainBrowserController.getTopKWBrowser()).getJavascriptInterface("KioWareUtils");
        utils.showBrightnessDialog();
        KioskBoot.idle(1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        ((SeekBar) shadowOf(dialog).getView()).setProgress(50);
        assertEquals(128, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        dialog.dismiss();

        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ERRORED);
        utils.showBrightnessDialog();
        KioskBoot.idle(1);
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    // With a screen schedule later today the screen may sleep now (no screen wake lock held); when the schedule's
    // alarm fires the screen is kept on (the full wake lock of the sleep mode).
    @Test
    public void screenScheduleKeepsTheScreenOn() {
        ConfigToolHost.openJavaBaseAsArt();
        KioskBoot.grantDevice();
        KWCSettings s = new KWCSettings(app);
        s.setScreenSleepMode(1);
        s.setScreenSchedulesEnabled(true);
        ScheduleController.ScheduleEntry entry = new ScheduleController.ScheduleEntry();
        entry.setStartDateTime(Schedule.formatDate(new Date(System.currentTimeMillis() + 2 * 60 * 1000)));
        entry.setDurationHours(1);
        s.setScreenSchedules(new ArrayList<>(Collections.singletonList(entry)));
        assertTrue(s.saveToFile());

        KioskBoot.start();
        assertEquals(PowerManager.PARTIAL_WAKE_LOCK, lockLevel());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm start = null;
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms())
            if (a.operation != null && ScheduleController.ACTION_SCREEN_SCHEDULE.equals(shadowOf(a.operation).getSavedIntent().getAction()))
                start = a;
        assertNotNull(start);
        alarms.fireAlarm(start);
        KioskBoot.idle(1);
        assertEquals(PowerManager.FULL_WAKE_LOCK, lockLevel());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    // A screen schedule that starts on a later day in the afternoon has its first instance at that afternoon time.
    @Test
    public void afternoonScheduleStartsAtItsTime() {
        LocalDateTime start = LocalDateTime.now().plusDays(1).withTime(16, 30, 0, 0);
        ScheduleController.ScheduleEntry entry = new ScheduleController.ScheduleEntry();
        entry.setStartDateTime(Schedule.formatDate(start.toDate()));
        entry.setActiveStartDate(start);
        assertEquals(start, entry.GetNextInstance(LocalDateTime.now()).getStart());
    }

    // A schedule without an active start date (a new one) has its first instance at its start date and time.
    @Test
    public void scheduleWithoutStartDateStartsAtItsTime() {
        LocalDateTime start = LocalDateTime.now().plusDays(1).withTime(16, 30, 0, 0);
        ScheduleController.ScheduleEntry entry = new ScheduleController.ScheduleEntry();
        entry.setStartDateTime(Schedule.formatDate(start.toDate()));
        assertEquals(start, entry.GetNextInstance(LocalDateTime.now()).getStart());
    }
}
