/*
 * Shows the camera preferences loaded from an XML resource, with camera as the screenshot name.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import android.os.Bundle;

public class CameraFragment extends KWPreferenceFragment
{
	@Override
	public String getScreenshotName()
	{
		return "camera";
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(2131034130);
	}
}
