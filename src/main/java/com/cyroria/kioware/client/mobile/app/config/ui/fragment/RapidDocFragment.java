/*
 * Shows a preference screen loaded from the rapiddoc preferences resource and reports "rapiddoc"
 * as its screenshot name.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import android.os.Bundle;

import com.cyroria.kioware.client.mobile.app.R;

public class RapidDocFragment extends KWPreferenceFragment {
	@Override
	public String getScreenshotName() {
		return "rapiddoc";
	}

	@Override
	public void onCreate(final Bundle icicle) {
		super.onCreate(icicle);

		addPreferencesFromResource(R.xml.rapiddoc_preferences);
	}
}
