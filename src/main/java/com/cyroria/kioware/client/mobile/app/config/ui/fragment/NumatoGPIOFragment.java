/*
 * Shows the Numato GPIO preferences defined in an XML resource, sets the icon on the
 * automatic-actions entry, and reports "numatogpio" as its screenshot name.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import a.c.d.a.i;

import android.os.Bundle;
import android.preference.Preference;

import com.cyroria.kioware.client.mobile.app.R;

public class NumatoGPIOFragment extends KWPreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.numato_gpio_preferences);

        Preference prfAutoActions = findPreference("gpioautoactions");
        prfAutoActions.setIcon(i.a(getResources(),R.drawable.ic_automaticactionlist, null));
    }

    @Override
    public String getScreenshotName() {
        return "numatogpio";
    }
}
