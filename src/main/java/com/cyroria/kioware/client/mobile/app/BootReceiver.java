/*
 * Lets the parent boot receiver decide whether to start on boot from the START_ON_BOOT_ENABLED
 * preference, which defaults to false when unset.
 */
package com.cyroria.kioware.client.mobile.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.cyroria.kioware.client.mobile.app.settings.SharedPreferencesProvider;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;

public class BootReceiver extends com.cyroria.kioware.client.mobile.app.support.extend.BootReceiver {
    @Override
    public boolean getStartOnBoot() {
        SharedPreferences sharedPreferences = SharedPreferencesProvider
                .getDefaultSharedPreferences(KioWareApplication.getAppContext());
        // Reads the preferences from SharedPreferencesProvider for the application context, not
        // the context passed to onReceive.
        return sharedPreferences.getBoolean("START_ON_BOOT_ENABLED", false);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Boot handling itself is left entirely to the parent receiver.
        super.onReceive(context, intent);
    }
}
