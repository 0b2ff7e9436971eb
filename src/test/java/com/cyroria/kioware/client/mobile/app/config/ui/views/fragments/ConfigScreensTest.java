package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.ServerLinkStartTest;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.config.ui.factories.SettingsViewModelFactory;
import com.cyroria.kioware.client.mobile.app.config.ui.models.AclDomainEntry;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.ScheduleController;
import com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ConfigMain;
import com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ConfigToolHost;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.ProxSonarPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.ProximitySensorPreference;
import com.cyroria.kioware.client.mobile.app.databinding.ProximitySensorDialogBinding;
import com.cyroria.kioware.client.mobile.app.ota.AppUpdateService;
import com.cyroria.kioware.client.mobile.app.ota.UpdateService;
import com.cyroria.standin.UpdateStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

/**
 * The screens this part wrote: the schedule detail editors, the scripting ACL list, the Knox
 * screen and About Device, each opened inside the configuration tool the way its list or header opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigScreensTest {
    private ConfigMain activity;
    private KWCSettings settings;

    @Before
    public void startTool() {
        activity = ConfigToolHost.start();
        settings = new ViewModelProvider(activity, new SettingsViewModelFactory(activity.getApplication())).get(KWCSettings.class);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private <T extends KWPreferenceFragment> T push(T fragment, int editIndex) {
        Bundle args = new Bundle();
        args.putInt("editIndex", editIndex);
        fragment.setArguments(args);
        activity.pushFragment(fragment, true);
        idle();
        return fragment;
    }

    @Test
    public void rebootScheduleCanShutDownInstead() {
        ArrayList<ScheduleController.ScheduleEntry> list = new ArrayList<>();
        list.add(new ScheduleController.ScheduleEntry());
        settings.setRebootSchedule(list);

        RebootScheduleDetailFragment detail = push(new RebootScheduleDetailFragment(), 0);
        detail.binding.shutdownWithoutRebooting.checked.set(true);
        idle();

        assertEquals(Boolean.TRUE, settings.getRebootSchedule().get(0).getSetting("shutdown", Boolean.FALSE));
    }

    @Test
    public void screenScheduleEditIsSaved() {
        ArrayList<ScheduleController.ScheduleEntry> list = new ArrayList<>();
        list.add(new ScheduleController.ScheduleEntry());
        settings.setScreenSchedules(list);

        ScreenScheduleDetailFragment detail = push(new ScreenScheduleDetailFragment(), 0);
        assertEquals(android.view.View.GONE, detail.binding.shutdownWithoutRebooting.getVisibility());
        ((ScheduleController.ScheduleEntry) detail.kwObservable).setDescription("lobby screen");
        idle();

        assertEquals("lobby screen", settings.getScreenSchedules().get(0).getDescription());
    }

    @Test
    public void scriptingAclListShowsTheStoredDomains() {
        AclDomainEntry domain = new AclDomainEntry();
        domain.setUrl("127.0.0.1");
        ArrayList<AclDomainEntry> acl = new ArrayList<>();
        acl.add(domain);
        settings.setScriptingAcl(acl);

        ScriptingAclFragment fragment = push(new ScriptingAclFragment(), 0);
        KWListPreference<?> list = fragment.getView().findViewById(R.id.scripting_acl_list);

        assertNotNull(list);
        assertEquals(1, KWListPreference.getList(list).size());
    }

    @Test
    public void knoxScreenWithoutSupportAppShowsTheNotice() {
        SamsungFragment fragment = push(new SamsungFragment(), 0);

        assertTrue(fragment.getView().findViewById(R.id.sds_not_installed) != null);
    }

    // The ProxSonar's sensitivity dialog, opened while its sensor is off (as a pause leaves it), starts the sensor
    // with the stored range.
    @Test
    public void proxSonarDialogStartsTheSensorWithTheStoredRange() {
        settings.setUserPresenceType(3);
        settings.setProxSonarSensitivity(40);
        UserPresenceDeviceFragment screen = push(new UserPresenceDeviceFragment(), 0);
        ProxSonarPreference sonar = screen.getView().findViewById(R.id.prox_sonar_preference);
        sonar.stopSensor();

        sonar.performClick();
        idle();

        Object device = ReflectionHelpers.getField(sonar, "proxSonarDevice");
        assertEquals(40, (int) ReflectionHelpers.getField(device, "range"));
        ShadowDialog.getLatestDialog().dismiss();
    }

    // The Android proximity sensor's tuning dialog shows the sensor's live reading, not the stored sensitivity.
    @Test
    public void proximityDialogShowsTheLiveReading() {
        settings.setUserPresenceType(1);
        settings.setProximitySensitivity(5);
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        shadowOf(sensor).setMaximumRange(10f);
        SensorManager sm = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sm).addSensor(sensor);
        UserPresenceDeviceFragment screen = push(new UserPresenceDeviceFragment(), 0);
        ProximitySensorPreference proximity = screen.getView().findViewById(R.id.proximity_sensor);

        proximity.performClick();
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] { 3f }).build());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        ProximitySensorDialogBinding dialog = ReflectionHelpers.getField(proximity, "dialogBinding");
        assertEquals("Attract proxsensor currentvalue 3", dialog.currentValue.getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
    }

    @Test
    public void aboutDeviceUpdateAllDownloadsWithTheAppRowsOff() throws Exception {
        try (UpdateStandIn server = new UpdateStandIn()) {
            Files.write(new File(Utils.getStorageDir(), "updateUrl.txt").toPath(), (server.url() + "\n").getBytes(StandardCharsets.UTF_8));
            server.publishApp(AppUpdateService.App.KIOWARE.appName, activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), 0).getLongVersionCode() + 2, new byte[] {1, 2, 3}, "Lobby map zoom");
            activity.selectHeader(ConfigMain.ConfigToolSection.aboutdevice.ordinal(), true);
            idle();

            // the update checks the screen starts answer it
            for (Intent started; (started = shadowOf(activity.getApplication()).getNextStartedService()) != null; )
                if (UpdateService.ACTION_CHECK.equals(started.getAction()))
                    Robolectric.buildService(Class.forName(started.getComponent().getClassName()).asSubclass(Service.class), started)
                            .create().startCommand(0, 1);
            ServerLinkStartTest.waitFor(() -> activity.findViewById(R.id.check_for_updates_progress_bar).getVisibility() == View.GONE);
            View updateAll = activity.findViewById(R.id.update_all);
            assertTrue("Update all disabled", updateAll.isEnabled());

            updateAll.performClick();
            Intent download = shadowOf(activity.getApplication()).getNextStartedService();
            assertEquals(AppUpdateService.class.getName(), download.getComponent().getClassName());
            assertEquals(UpdateService.ACTION_DOWNLOAD, download.getAction());
            View kioware = ((ViewGroup) activity.findViewById(R.id.installed_app_list)).getChildAt(0);
            assertFalse("KioWare's Update button on", kioware.findViewById(R.id.text_button).isEnabled());
        }
    }
}
