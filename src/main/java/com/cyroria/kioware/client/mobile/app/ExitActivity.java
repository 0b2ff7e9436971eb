/*
 * Configures the app's exit screen from launch extras, which carry an extra screen timeout and an
 * orientation code. It then hands its own view and timeout to the shared base exit activity.
 */
package com.cyroria.kioware.client.mobile.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.cyroria.kioware.client.mobile.app.config.ui.ExitView;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;

public class ExitActivity extends com.cyroria.kioware.client.mobile.app.support.extend.ExitActivity {


	private int exitScreenTimeout = 0;
	private int screenOrientation = 0;

	@Override
	public int getTimeout(){
		// A timeout extra of 0, or no extras at all, falls back to the default from KWCSettings.
		if(exitScreenTimeout == 0){
			return KWCSettings.getDefaultExitScreenTimeout();
		}
		else return exitScreenTimeout;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			exitScreenTimeout = bundle.getInt("com.cyroria.kioware.client.mobile.app.ExitActivity.EXTRA_ADDITIONAL_SCREEN_TIMEOUT");
			screenOrientation = bundle.getInt("com.cyroria.kioware.client.mobile.app.ExitActivity.EXTRA_SCREEN_ORIENTATION", 0);
		}

		// Codes 1 to 4 map to landscape, portrait, reverse landscape and reverse portrait. 0 or
		// any other value leaves orientation unspecified. The request is made before
		// super.onCreate runs.
		switch(screenOrientation){
			case 1:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
			case 2:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			case 3:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
				break;
			case 4:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
				break;
			default:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
				break;
		}

		super.onCreate(savedInstanceState);
		AndroidBug5497Workaround.assistActivity(this);
	}

	@Override
	public ExitView getExitView(Context context) {
		return new ExitView(context);
	}
}
