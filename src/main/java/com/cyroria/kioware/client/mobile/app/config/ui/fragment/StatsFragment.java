package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import android.os.Bundle;

import com.cyroria.kioware.client.mobile.app.R;

/**
 * Preference screen showing statistics. It has no behaviour of its own beyond loading its XML.
 */
public class StatsFragment extends KWPreferenceFragment {
    /**
     * Override to customize the screenshot name.
     */
    @Override
    public String getScreenshotName() {
        // This is a fixed name, because the screen has only one mode.
        return "stats";
    }

    /**
     * {@inheritDoc}
     * Loads the statistics preferences screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.statistics_preference_screen);
    }
}
