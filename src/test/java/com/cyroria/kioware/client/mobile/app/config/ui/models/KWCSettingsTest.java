package com.cyroria.kioware.client.mobile.app.config.ui.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.cyroria.kioware.client.mobile.app.KioWareClientMobileApp;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.config.ui.factories.SettingsViewModelFactory;
import com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ConfigToolHost;
import com.cyroria.kioware.client.mobile.app.settings.SharedPreferencesProvider;

import java.io.File;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KWCSettingsTest
{
	@Before
	public void openJavaBase()
	{
		ConfigToolHost.openJavaBaseAsArt();
	}

	private KWCSettings newSettings()
	{
		return new SettingsViewModelFactory(RuntimeEnvironment.getApplication()).create(KWCSettings.class);
	}

	@Test
	public void changedSettingIsSavedToTheConfigFileAndReadBackByANewLoad()
	{
		KWCSettings settings = newSettings();
		settings.LoadSettings(false);
		settings.setStartPageUrl("https://kiosk.example/welcome");

		assertTrue(new File(Utils.getStorageDir(), KWCSettings.MAIN_APP_KWACONFIG).exists());
		KWCSettings reloaded = newSettings();
		assertEquals(KWCSettings.getDefaultStartPage(), reloaded.getStartPageUrl());
		reloaded.LoadSettings(false);
		assertEquals("https://kiosk.example/welcome", reloaded.getStartPageUrl());
	}

	@Test
	public void legacySettingsAreMigratedOnTheFirstStartOfAnUpgradedInstall()
	{
		// An install of the old app: upgrade index 4, its settings in shared preferences, no
		// deviceSettings.json yet.
		KioWareClientMobileApp app = (KioWareClientMobileApp) RuntimeEnvironment.getApplication();
		app.getDB().setSettingEntry(DeviceSettings.UPGRADE_INDEX, 4);
		SharedPreferencesProvider.getDefaultSharedPreferences(app).edit()
				.putString("startpageurl", "https://legacy.example/start")
				.putString("exitpasscode", "2468")
				.commit();
		new File(Utils.getStorageDir(), "deviceSettings.json").delete();

		app.onCreate();

		DeviceSettings deviceSettings = DeviceSettings.getInstance();
		deviceSettings.loadFromFile();
		assertTrue(deviceSettings.getUpgradePreferenceSettings());

		// What the kiosk does on its start when the upgrade flag is set
		KWCSettings settings = newSettings();
		settings.LoadSettings(false);
		try {
			settings.migrate(deviceSettings.getUpgradeFileChooser());
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		deviceSettings.setUpgradePreferenceSettings(false);

		KWCSettings reloaded = newSettings();
		reloaded.LoadSettings(false);
		assertEquals("https://legacy.example/start", reloaded.getStartPageUrl());
		assertEquals("2468", reloaded.getExitPasscode());
		deviceSettings.loadFromFile();
		assertFalse(deviceSettings.getUpgradePreferenceSettings());
	}

	@Test
	public void addingAnAllowedAppFillsInTheActivitiesOfItsInstalledPackage()
	{
		PackageInfo pos = new PackageInfo();
		pos.packageName = "com.example.pos";
		pos.applicationInfo = new ApplicationInfo();
		pos.applicationInfo.packageName = "com.example.pos";
		ActivityInfo main = new ActivityInfo();
		main.packageName = "com.example.pos";
		main.name = "com.example.pos.Main";
		pos.activities = new ActivityInfo[] { main };
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pos);

		AppAclEntry entry = new AppAclEntry();
		entry.setPackageName("com.example.pos");
		AppAclSequence<AppAclEntry> apps = new AppAclSequence<>();
		apps.add(entry);

		assertEquals(1, apps.size());
		assertEquals(Collections.singletonList("com.example.pos.Main"), entry.getClassNames());
	}
}
