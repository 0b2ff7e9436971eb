package com.cyroria.kioware.client.mobile.app.config.ui.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.cyroria.kioware.client.mobile.app.ExitActivity;
import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.factories.SettingsViewModelFactory;
import com.cyroria.kioware.client.mobile.app.config.ui.models.DeviceSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.fragments.GeneralFragment;
import com.cyroria.kioware.client.mobile.app.config.ui.views.fragments.KWPreferenceFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

/**
 * G1: the configuration tool opens with its section headers, shows a section, asks the passcode
 * when one is set, and a section edit is saved to the settings file.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigMainTest {

    @Before
    public void setUpDevice() throws Exception {
        // What a set-up device has granted: storage, overlay, all files, the manifest's permissions.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowSettings.setCanDrawOverlays(true);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null)
            shadowOf(app).grantPermissions(info.requestedPermissions);
        // The EULA was accepted on first start.
        DeviceSettings.getInstance().setEulaAccepted(true);
    }

    private ConfigMain start() {
        ActivityController<ConfigMain> controller = Robolectric.buildActivity(ConfigMain.class,
                new Intent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return controller.get();
    }

    @Test
    public void opensWithSectionHeadersAndFirstSection() {
        ConfigMain activity = start();

        LinearLayout headers = activity.findViewById(R.id.header_layout);
        assertEquals(ConfigMain.ConfigToolSection.values().length, headers.getChildCount());
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.main_frame);
        assertTrue(shown instanceof GeneralFragment);
    }

    @Test
    public void eachSectionHeaderOpensItsScreen() {
        ConfigMain activity = start();

        LinearLayout headers = activity.findViewById(R.id.header_layout);
        for (int i = 1; i < headers.getChildCount(); i++) {
            if (headers.getChildAt(i).getVisibility() != android.view.View.VISIBLE)
                continue;
            activity.selectHeader(i, true);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.main_frame);
            assertTrue("header " + i, shown instanceof KWPreferenceFragment);
            assertNotNull("header " + i, shown.getView());
        }
    }

    @Test
    public void asksPasscodeWhenSet() {
        Application app = RuntimeEnvironment.getApplication();
        KWCSettings settings = new KWCSettings(app);
        settings.LoadSettings(false);
        settings.setCtPasscode("4321");
        settings.setPasscodeProtectCt(true);

        ConfigMain activity = start();

        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && !ExitActivity.class.getName().equals(next.getComponent().getClassName()))
            next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("4321", next.getStringExtra("com.cyroria.kioware.client.mobile.app.ExitActivity.EXTRA_EXIT_PASSCODE"));
    }

    @Test
    public void sectionEditIsSavedToTheSettingsFile() {
        ConfigMain activity = start();
        KWCSettings settings = new ViewModelProvider(activity, new SettingsViewModelFactory(activity.getApplication())).get(KWCSettings.class);

        settings.setStartPageUrl("http://127.0.0.1/start.html");

        KWCSettings reread = new KWCSettings(activity.getApplication());
        reread.LoadSettings(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("http://127.0.0.1/start.html", reread.getStartPageUrl());
    }
}
