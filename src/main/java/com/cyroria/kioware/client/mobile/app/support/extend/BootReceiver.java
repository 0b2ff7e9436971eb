/*
 * Records when the device last booted and reacts to boot, package-replace and shutdown broadcasts.
 * Boot time is stored as wall-clock time minus elapsed realtime in a per-package preferences file,
 * and getBooted checks whether the current estimate still matches it, which holds once setBooted
 * has run during this boot. On boot completed it either launches LockedActivity.defaultActivity,
 * when the subclass's getStartOnBoot returns true, or tells BootOverlayService to hide its
 * overlay; on shutdown it asks the locked activity to handle a quick shutdown.
 */
package com.cyroria.kioware.client.mobile.app.support.extend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.core.content.ContextCompat;

import java.util.Date;

public abstract class BootReceiver extends BroadcastReceiver {


    public static final String SET_BOOTED = "SET_BOOTED";
    public static final String SET_BOOT_VAL = "SET_BOOT_VAL";
    public static final String START_ON_BOOT = "START_ON_BOOT";

    private static String LAST_BOOT_KEY = "lastBootTime";

    /**
     * Example: with 1,000,000 stored, an estimate of 1,002,000 returns true and 1,003,000 returns
     * false; a reboot, or a wall-clock change of 2.5 seconds or more, moves the estimate out of
     * range.
     */
    public static boolean getBooted(Context context) {
        SharedPreferences prefs =
                context.getSharedPreferences(context.getPackageName()
                        + "_boot_preferences", Context.MODE_MULTI_PROCESS);

        // Get boot time and adjust for elapsed (to reduce impact of clock changes)
        long bootTime = prefs.getLong(LAST_BOOT_KEY, -1);

        // Wall-clock time minus time since boot is the wall-clock moment of boot, so the value
        // stays the same across calls within one boot.
        long ct = (new Date()).getTime() - SystemClock.elapsedRealtime();
        // See if the new time falls within reasonable range of previous value
        long variation = 2500;
        return ct < bootTime + variation && ct > bootTime - variation;
    }

    /**
     * apply() writes asynchronously, so a getBooted call right after can still read the old value
     * from another process.
     */
    static void setBooted(Context context) {
        SharedPreferences prefs =
                context.getSharedPreferences(context.getPackageName()
                        + "_boot_preferences", Context.MODE_MULTI_PROCESS);

        // Get boot time and adjust for elapsed (to reduce impact of clock changes)
        long bt = (new Date()).getTime() - SystemClock.elapsedRealtime();
        // Save value
        prefs.edit().putLong(LAST_BOOT_KEY, bt).apply();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Bundle b = intent.getExtras();
        // A missing extras bundle becomes an empty one so the SET_BOOTED check can run on any
        // broadcast.
        if (b == null) {
            b = new Bundle();
        }
        // The SET_BOOTED extra wins over the action, so any broadcast carrying it only records the
        // boot time.
        if (b.containsKey(SET_BOOTED)) {
            // Mark boot complete
            setBooted(context);
        } else if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
            // Update? Only reset lastBootTime if our package was updated
            Uri d = intent.getData();
            // The data of a package broadcast is a package URI whose scheme-specific part is the
            // package name.
            if (d.getSchemeSpecificPart().equals(context.getPackageName())) {
                setBooted(context);
            }
        } else if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            setBooted(context);
            // Start on Boot
            if (getStartOnBoot()) {
                // Just start running app
                Intent open_form = new Intent();
                open_form.setComponent(LockedActivity.defaultActivity);
                open_form.addCategory(Intent.CATEGORY_DEFAULT);
                open_form.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(open_form);
            } else {
                // Re-hide the overlay
                Intent i = new Intent(BootOverlayService.ACTION_HIDE);
                i.setComponent(BootOverlayService.defaultService);
                ContextCompat.startForegroundService(context, i);
            }
        } else if ("android.intent.action.ACTION_SHUTDOWN".equals(action) || "android.intent.action.QUICKBOOT_POWEROFF".equals(action)) {
            // The flag is cleared before launching, so a second shutdown broadcast does not launch
            // the activity again.
            if (KioWareApplication.getActiveFlag()) {
                KioWareApplication.setActiveFlag(false);
                Intent ssi = new Intent();
                ssi.setComponent(LockedActivity.defaultActivity);
                ssi.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ssi.putExtra("com.cyroria.kioware.client.mobile.app.EXTRA_QUICK_SHUTDOWN", true);
                context.startActivity(ssi);
            }
        }

    }

    /**
     * Subclasses decide whether a completed boot opens the locked activity directly.
     */
    public abstract boolean getStartOnBoot();
}
