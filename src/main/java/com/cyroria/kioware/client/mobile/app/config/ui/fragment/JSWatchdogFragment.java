/*
 * Shows the web-app watchdog settings from XML and sets the icon of the watchdog list entry in
 * code.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import a.c.d.a.i;

import android.os.Bundle;

import com.cyroria.kioware.client.mobile.app.R;

public class JSWatchdogFragment extends KWPreferenceFragment
{

	public JSWatchdogFragment()
	{}

	@Override
	public String getScreenshotName()
	{
		return "js_watchdog_fragment";
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.js_watchdog_preferences);
		// The icon is built from the drawable resource and attached to the "jswatchdoglist" entry
		// after the layout loads.
		i icon = i.a(getResources(), R.drawable.ct_webappmonitoring, null);
		findPreference("jswatchdoglist").setIcon(icon);

	}

}
