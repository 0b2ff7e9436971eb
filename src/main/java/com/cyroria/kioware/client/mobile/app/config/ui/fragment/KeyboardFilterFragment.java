/*
 * Shows the keyboard filtering settings from XML and sets icons in code on the blocked-keys and
 * hotkeys entries.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import a.c.d.a.i;

import android.os.Bundle;

import com.cyroria.kioware.client.mobile.app.R;

public class KeyboardFilterFragment extends KWPreferenceFragment
{

	public KeyboardFilterFragment()
	{}

	@Override
	public String getScreenshotName()
	{
		return "keyboard_filtering";
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.keyboard_filter_preferences);
		// Each entry gets its own icon, built from a drawable resource after the XML has been
		// loaded.
		i icon = i.a(getResources(), R.drawable.blockedkeys, null);
		findPreference("blockedkeys").setIcon(icon);

		icon = i.a(getResources(), R.drawable.hotkeys, null);
		findPreference("hotkeys").setIcon(icon);

	}
}
