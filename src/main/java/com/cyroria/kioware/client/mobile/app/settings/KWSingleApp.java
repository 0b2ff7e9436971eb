/*
 * Holds settings for launching one external activity, with its inactivity, session-end and
 * exit-corner options; open splits packageNameAndclassName, written as package/class, and starts
 * that component without animation.
 */
package com.cyroria.kioware.client.mobile.app.settings;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.cyroria.kioware.client.mobile.app.Utils;

public class KWSingleApp {
    public boolean enabled;
    public boolean enableInactivity;
    public boolean killAtSessionEnd;
    public String packageNameAndclassName;
    public boolean exitcorner;
    public int gravity;
    public boolean exitVisible;

    public KWSingleApp() {
        // Every flag off and an empty target, which open rejects when it fails to split it.
        this(
                false,
                false,
                false,
                "",
                false,
                85,
                false
        );
    }

    public KWSingleApp(boolean enabled, boolean enableInactivity, boolean killAtSessionEnd, String packageNameAndclassName, boolean exitcorner, int gravity, boolean exitVisible) {
        super();

        this.enabled = enabled;
        this.enableInactivity = enableInactivity;
        this.killAtSessionEnd = killAtSessionEnd;
        this.packageNameAndclassName = packageNameAndclassName;
        this.exitcorner = exitcorner;
        this.gravity = gravity;
        this.exitVisible = exitVisible;
    }

    @SuppressWarnings("WeakerAccess")
    public void open(Activity activity) {
        String packageName = null;
        String className = null;

        try {
            // Splits on "/": text with no slash, an empty string or a null field throws and is
            // logged, returning without a launch; "a/b/c" uses a as package and b as class,
            // ignoring the rest.
            packageName = packageNameAndclassName.split("/")[0];
            className = packageNameAndclassName.split("/")[1];
        } catch (Exception ex) {
            Utils.LogErr("Failed to parse package name and class name.");
            return;
        }

        try {
            // Explicit component intent; any launch failure is logged and not passed to the
            // caller.
            Intent launchIntent = new Intent();
            launchIntent.setComponent(new ComponentName(packageName, className));
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

            activity.startActivity(launchIntent);
        } catch (Exception ex) {
            Utils.LogErr(ex);
        }
    }

}
