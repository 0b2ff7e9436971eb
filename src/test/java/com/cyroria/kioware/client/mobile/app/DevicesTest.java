package com.cyroria.kioware.client.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.cyroria.kioware.client.mobile.app.support.TopOverlayService;
import com.cyroria.kioware.client.mobile.app.support.WatchdogSvc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;

/** The device page objects as BrowserMain creates them and the page sees them, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = DevicesTest.ShadowWebIconDatabase.class)
public class DevicesTest
{
	/** The WebView provider's icon database (Robolectric has no WebView provider). */
	@org.robolectric.annotation.Implements(android.webkit.WebIconDatabase.class)
	public static class ShadowWebIconDatabase
	{
		@org.robolectric.annotation.Implementation
		protected static android.webkit.WebIconDatabase getInstance()
		{
			return new android.webkit.WebIconDatabase()
			{
				public void open(String path) { }
				public void close() { }
				public void removeAllIcons() { }
				public void requestIconForPageUrl(String url, IconListener listener) { }
				public void bulkRequestIconForPageUrl(android.content.ContentResolver cr, String where, IconListener listener) { }
				public void retainIconForPageUrl(String url) { }
				public void releaseIconForPageUrl(String url) { }
			};
		}
	}

	static BrowserMain start()
	{
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowAlarmManager.setCanScheduleExactAlarms(true);
		Application app = RuntimeEnvironment.getApplication();
		ShadowApplication sa = shadowOf(app);
		org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
		try
		{
			sa.grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
					android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
		}
		catch (android.content.pm.PackageManager.NameNotFoundException e)
		{
			throw new AssertionError(e);
		}
		android.content.pm.PackageInfo pi = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
		pi.versionName = "8.0";
		pi.setLongVersionCode(3166);
		org.robolectric.util.ReflectionHelpers.setStaticField(Utils.class, "ver_name", null);
		final java.io.File ext = app.getExternalFilesDir(null);
		org.robolectric.util.ReflectionHelpers.setStaticField(Environment.class, "sCurrentUser",
				new Environment.UserEnvironment(0) { @Override public java.io.File[] getExternalDirs() { return new java.io.File[] { ext }; } });
		shadowOf((android.app.AppOpsManager) app.getSystemService(android.content.Context.APP_OPS_SERVICE)).setMode(
				android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, android.os.Process.myUid(), app.getPackageName(),
				android.app.AppOpsManager.MODE_ALLOWED);
		for (Class<?> c : new Class<?>[] { WatchdogSvc.class, TopOverlayService.class })
		{
			android.os.IBinder b = c == WatchdogSvc.class
					? Robolectric.buildService(WatchdogSvc.class).create().get().onBind(new Intent(app, c))
					: Robolectric.buildService(TopOverlayService.class).create().get().onBind(new Intent(app, c));
			sa.setComponentNameAndServiceForBindServiceForIntent(new Intent(app, c), new ComponentName(app, c), b);
		}
		com.cyroria.kioware.client.mobile.app.config.ui.models.DeviceSettings.getInstance().setCtRunFlag(true);
		com.cyroria.kioware.client.mobile.app.config.ui.models.DeviceSettings.getInstance().setEulaAccepted(true);
		Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClass(app, KioWareLauncher.class);
		Robolectric.buildActivity(KioWareLauncher.class, home).setup();
		BrowserMain bm = Robolectric.buildActivity(BrowserMain.class, sa.getNextStartedActivity()).setup().get();
		idle(100);
		return bm;
	}

	static void idle(int tenths)
	{
		for (int i = 0; i < tenths; i++)
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try { Thread.sleep(10); } catch (InterruptedException e) { return; }
		}
	}

	static Object page(BrowserMain bm, String name)
	{
		Object o = shadowOf(bm.mainBrowserController.getTopKWBrowser()).getJavascriptInterface(name);
		assertNotNull(name, o);
		return o;
	}

	@Test
	public void boots()
	{
		BrowserMain bm = start();
		for (String n : new String[] { "KioWareACSACR", "KioWattbox", "KioNotbox", "StarPrinter" })
			page(bm, n);
	}
}
