package com.cyroria.kioware.client.mobile.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;

import com.cyroria.kioware.client.mobile.app.support.KWDatabaseProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Robolectric boots this (Test + the manifest's Application) in place of the app: first the state a device has before
 * the app starts (external storage mounted, exact alarms allowed, the package manager's icon of this app), then the
 * app's own onCreate.
 */
public class TestKioWareClientMobileApp extends KioWareClientMobileApp {
    @Override
    public void onCreate() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // a device's package manager gives every installed app's icon (the manifest's, else the default one)
        shadowOf(getPackageManager()).setApplicationIcon(getPackageName(), getApplicationInfo().loadIcon(getPackageManager()));
        // the data store the manifest declares is this process's (a thread left over from an earlier test may have
        // reached the previous one, whose database is closed)
        Robolectric.setupContentProvider(KWDatabaseProvider.class, "com.cyroria.kioware.client.mobile.app.KWDatabaseProvider");
        super.onCreate();
    }
}
