/*
 * Loads the browser preferences and removes items that don't fit the running Android version.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;

public class BrowserFragment extends KWPreferenceFragment
{
	@Override
	public String getScreenshotName()
	{
		return "browser";
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(2131034122);

		// Above Jelly Bean MR2 (API 18) the defaultzoom item is dropped; on API 18 and below the
		// browser development category is dropped instead.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2)
		{
			Preference pad = getPreferenceScreen().findPreference("defaultzoom");
			getPreferenceScreen().removePreference(pad);
		}
		else
		{
			Preference pad = getPreferenceScreen().findPreference("browser_development_category");
			getPreferenceScreen().removePreference(pad);
		}

		// The WebRTC option is kept only from Lollipop (API 21) on.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
		{
			Preference pad = getPreferenceScreen().findPreference("enablewebrtc");
			getPreferenceScreen().removePreference(pad);
		}
	}
}
