/*
 * Launcher entry point that decides on every start where to send the user: the kiosk's default
 * activity, a pre-boot overlay service, or a home app chosen by a subclass. Subclasses answer
 * canProvision, getHomeIntent and isStartOnBootEnabled. onStart weighs those answers together with
 * the boot state from BootReceiver and the active flag from KioWareApplication. The activity
 * finishes itself only after it has handed off to another activity.
 */
package com.cyroria.kioware.client.mobile.app.support.extend;

import android.content.ComponentName;
import android.content.Intent;
import android.webkit.ValueCallback;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.viewmodel.CreationExtras;

public abstract class LauncherActivity extends AppCompatActivity {

    /**
     * Added to every home intent so the launched app can tell the launch came from here.
     */
    public static final String EXTRA_STARTED_FROM_KIOWARE =
            "com.cyroria.kioware.client.mobile.app.support.EXTRA_STARTED_FROM_KIOWARE";

    public static ComponentName defaultActivity;

    public abstract boolean canProvision();

    public abstract Intent getHomeIntent(ValueCallback<Intent> callback);

    public abstract boolean isStartOnBootEnabled();

    public void launchDefault() {
        Intent intent = new Intent();
        // Targets LockedActivity.defaultActivity, not the defaultActivity field of this class, and
        // asks for the quick boot mode with no splash or XML load.
        intent.setComponent(LockedActivity.defaultActivity);
        intent.putExtra("com.cyroria.kioware.client.mobile.app.support.EXTRA_QUICK_BOOT_MODE",
                LockedActivity.QuickBootMode.NO_SPLASH_OR_XML_LOAD.getId());
        intent.putExtra("com.cyroria.kioware.client.mobile.app.EXTRA_GOHOME", true);
        startActivity(intent);
    }

    public void launchPreboot() {
        Intent intent = new Intent("com.cyroria.kioware.client.mobile.app.support.extend.BootOverlayService.ACTION_SHOW");
        intent.setComponent(BootOverlayService.defaultService);
        // Uses startForegroundService, so on newer Android versions the started service is
        // expected to call startForeground promptly.
        ContextCompat.startForegroundService(this, intent);
    }

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }

    public boolean launchHome() {
        // The callback lets a subclass supply the intent later; such a late intent is launched,
        // but this activity is not finished for it.
        Intent customIntent = getHomeIntent(new ValueCallback<Intent>() {
            @Override
            public void onReceiveValue(Intent value) {
                launchHome(value);
            }
        });
        // Null means no intent is available yet, and onStart then leaves this activity open.
        if (customIntent == null) {
            return false;
        }
        return launchHome(customIntent);
    }

    public boolean launchHome(Intent intent) {
        intent.putExtra(EXTRA_STARTED_FROM_KIOWARE, true);
        startActivity(intent);
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();

        setTheme(android.R.style.Theme_Translucent_NoTitleBar);

        // Order matters: a booted, active kiosk goes straight to the default activity; before boot
        // has completed with start-on-boot on, the overlay is shown and this activity stays;
        // otherwise provisioning and then the home app are tried in turn.
        if (BootReceiver.getBooted(this) && KioWareApplication.getActiveFlag()) {
            launchDefault();
        }
        else if (!BootReceiver.getBooted(this) && isStartOnBootEnabled()) {
            launchPreboot();
            return;
        }
        else if (canProvision()){
            launchDefault();
        }
        else if (launchHome()) {
            // If we were able to launch the home app, finish this Activity
            // immediately to ensure it won't block the home app.
        } else {
            // No home intent was available, so the activity stays open without finishing.
            return;
        }
        // Reached only after another activity was launched.
        finish();
    }
}
