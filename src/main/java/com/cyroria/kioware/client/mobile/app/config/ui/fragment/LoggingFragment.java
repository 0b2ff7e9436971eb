/*
 * Shows the logging settings from a preference XML resource, inheriting summary updates and
 * screenshots from KWPreferenceFragment.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import android.os.Bundle;

public class LoggingFragment extends KWPreferenceFragment {

    @Override
    public String getScreenshotName() {
        return "logging";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(2131034142);

    }

}
