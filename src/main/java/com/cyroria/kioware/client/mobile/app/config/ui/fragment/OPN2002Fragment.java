/*
 * Shows the OPN2002 settings from a preference XML resource, inheriting summary updates and
 * screenshots from KWPreferenceFragment.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import android.os.Bundle;

public class OPN2002Fragment extends KWPreferenceFragment {


    @Override
    public String getScreenshotName() {
        return "OPN2002";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(2131034133);

    }

}
