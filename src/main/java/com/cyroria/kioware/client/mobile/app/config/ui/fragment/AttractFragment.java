/*
 * Builds its preference screen from the attract_settings XML resource when created, and reports
 * "attract" as its screenshot name.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import android.os.Bundle;

import com.cyroria.kioware.client.mobile.app.R;

public class AttractFragment extends KWPreferenceFragment
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.addPreferencesFromResource(R.xml.attract_settings);
    }

    @Override
    public String getScreenshotName()
    {
        return "attract";
    }
}
