/*
 * Shows the JR3399 GPIO settings from XML and gives the automatic-actions entry an icon built in
 * code.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import a.c.d.a.i;

import android.os.Bundle;

import com.cyroria.kioware.client.mobile.app.R;

public class JR3399GPIOFragment extends KWPreferenceFragment {

    public JR3399GPIOFragment()
    {}

    @Override
    public String getScreenshotName()
    {
        return "jr3399gpio";
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.jr3399_gpio_preferences);

        // The icon is built from the drawable resource in code and not declared in the XML layout.
        i icon = i.a(getResources(), R.drawable.ic_automaticactionlist, null);
        findPreference("jr3399autoactions").setIcon(icon);

    }

}
