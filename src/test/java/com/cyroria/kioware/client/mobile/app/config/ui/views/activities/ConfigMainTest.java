package com.cyroria.kioware.client.mobile.app.config.ui.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.cyroria.kioware.client.mobile.app.ExitActivity;
import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.fragments.GeneralFragment;
import com.cyroria.kioware.client.mobile.app.config.ui.views.fragments.KWPreferenceFragment;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The configuration tool opens with its section headers and asks the passcode when one is set; each section
 * and the sub-screens its rows name open, show the stored values and save an edit to the settings file.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigMainTest {

    @Before
    public void setUpDevice() {
        ConfigToolHost.grantDevice();
    }

    private static Fragment shown(ConfigMain activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    private static void collect(View view, List<KWPreference> rows) {
        if (view instanceof KWPreference)
            rows.add((KWPreference) view);
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), rows);
    }

    private static String subScreen(KWPreference row) throws ReflectiveOperationException {
        Field fragment = KWPreference.class.getDeclaredField("fragment");
        fragment.setAccessible(true);
        return (String) fragment.get(row);
    }

    private static KWSwitchPreference firstSwitch(Fragment section) {
        List<KWPreference> rows = new ArrayList<>();
        collect(section.getView(), rows);
        for (KWPreference row : rows)
            if (row.getClass() == KWSwitchPreference.class && row.isShown() && row.isEnabled())
                return (KWSwitchPreference) row;
        return null;
    }

    /** The settings file and the device's local settings file. */
    private static String settingsFiles() throws IOException {
        StringBuilder text = new StringBuilder();
        for (String name : new String[] {KWCSettings.MAIN_APP_KWACONFIG, KWCLocalSettings.LOCAL_SETTINGS_KWACONIFG}) {
            File file = new File(Utils.getStorageDir(), name);
            if (file.exists())
                text.append(FileUtils.readFileToString(file, StandardCharsets.UTF_8));
        }
        return text.toString();
    }

    @Test
    public void opensWithSectionHeadersAndFirstSection() {
        ConfigMain activity = ConfigToolHost.start();

        LinearLayout headers = activity.findViewById(R.id.header_layout);
        assertEquals(ConfigMain.ConfigToolSection.values().length, headers.getChildCount());
        assertTrue(shown(activity) instanceof GeneralFragment);
    }

    @Test
    public void eachSectionAndItsSubScreensOpenShowTheStoredValuesAndSaveAnEdit() throws Exception {
        ConfigMain activity = ConfigToolHost.start();
        LinearLayout headers = activity.findViewById(R.id.header_layout);
        Map<Integer, Boolean> edited = new LinkedHashMap<>();
        for (int i = 0; i < headers.getChildCount(); i++) {
            if (headers.getChildAt(i).getVisibility() != View.VISIBLE)
                continue;
            activity.selectHeader(i, true);
            ConfigToolHost.idle(100);
            Fragment section = shown(activity);
            assertTrue("header " + i, section instanceof KWPreferenceFragment);
            assertNotNull("header " + i, section.getView());

            List<KWPreference> rows = new ArrayList<>();
            collect(section.getView(), rows);
            for (KWPreference row : rows) {
                String name = subScreen(row);
                if (name.isEmpty() || !row.isShown() || !row.isEnabled())
                    continue;
                row.performClick();
                ConfigToolHost.idle(100);
                Fragment sub = shown(activity);
                assertEquals(name, sub.getClass().getName());
                assertNotNull(name, sub.getView());
                activity.getSupportFragmentManager().popBackStackImmediate();
                ConfigToolHost.idle(100);
                assertNotSame(sub, shown(activity));
            }

            KWSwitchPreference toggle = firstSwitch(shown(activity));
            if (toggle == null)
                continue;
            String before = settingsFiles();
            toggle.checked.set(!toggle.checked.get());
            ConfigToolHost.idle(100);
            assertNotEquals("header " + i, before, settingsFiles());
            edited.put(i, toggle.checked.get());
        }
        assertTrue(edited.toString(), edited.size() > 10);
        // (sections may share a setting: the last edit stands)
        for (Map.Entry<Integer, Boolean> edit : edited.entrySet()) {
            activity.selectHeader(edit.getKey(), true);
            ConfigToolHost.idle(100);
            edit.setValue(firstSwitch(shown(activity)).checked.get());
        }

        // The next start of the tool reads the settings files and shows the edits.
        activity.finish();
        ConfigMain again = ConfigToolHost.start();
        for (Map.Entry<Integer, Boolean> edit : edited.entrySet()) {
            again.selectHeader(edit.getKey(), true);
            ConfigToolHost.idle(100);
            assertEquals("header " + edit.getKey(), edit.getValue(), firstSwitch(shown(again)).checked.get());
        }
    }

    @Test
    public void asksPasscodeWhenSet() {
        Application app = RuntimeEnvironment.getApplication();
        KWCSettings settings = new KWCSettings(app);
        settings.LoadSettings(false);
        settings.setCtPasscode("4321");
        settings.setPasscodeProtectCt(true);

        ConfigMain activity = ConfigToolHost.start();

        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && !ExitActivity.class.getName().equals(next.getComponent().getClassName()))
            next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("4321", next.getStringExtra("com.cyroria.kioware.client.mobile.app.ExitActivity.EXTRA_EXIT_PASSCODE"));
    }
}
