/*
 * Shows the content-audit settings from a preference XML resource and names its screenshot
 * "content_audit".
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import android.os.Bundle;

public class ContentAuditFragment extends KWPreferenceFragment {

    @Override
    public String getScreenshotName() {
        return "content_audit";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Load the preferences from an XML resource
        addPreferencesFromResource(2131034125);

    }
}
