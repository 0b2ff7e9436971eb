/*
 * Builds its preference screen from the app_logging_settings XML resource when created, and
 * reports "app_logging" as its screenshot name.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import android.os.Bundle;

import com.cyroria.kioware.client.mobile.app.R;

/**
 * Settings for app logging
 */
public class AppLoggingFragment extends KWPreferenceFragment
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.addPreferencesFromResource(R.xml.app_logging_settings);
    }

    @Override
    public String getScreenshotName()
    {
        return "app_logging";
    }
}
