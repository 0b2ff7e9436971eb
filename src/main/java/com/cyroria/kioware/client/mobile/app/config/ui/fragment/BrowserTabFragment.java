/*
 * Shows the browser tab preferences loaded from an XML resource, with browser_tabs as the
 * screenshot name.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import android.os.Bundle;

public class BrowserTabFragment extends KWPreferenceFragment
{
	@Override
	public String getScreenshotName()
	{
		return "browser_tabs";
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(2131034124);
	}
}
