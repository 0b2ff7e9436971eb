/*
 * Closes itself as soon as it starts.
 */
package com.cyroria.kioware.client.mobile.app;

import android.app.Activity;

public class FakeDownloadActivity extends Activity {
	@Override
	protected void onStart()
	{
		super.onStart();
		finish();
	}
}
