/*
 * Shows the exit-passcode settings screen, loaded entirely from its XML layout.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import android.os.Bundle;

import com.cyroria.kioware.client.mobile.app.R;

public class ExitFragment extends KWPreferenceFragment
{

	public ExitFragment()
	{}

	@Override
	public String getScreenshotName()
	{
		return "exit_fragment";
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.exit_passcode_preferences);
	}

}
