/*
 * Relays a launch request. It starts the Intent carried in its own extras and falls back to the
 * main activity if that fails. It finishes itself on pause, so it never stays on the back stack.
 */
package com.cyroria.kioware.client.mobile.app.support;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.cyroria.kioware.client.mobile.app.support.extend.LockedActivity;

public class KWBlockedActivityProxy extends Activity
{

	public static ComponentName defaultActivity = null;

	public KWBlockedActivityProxy()
	{
		super();
	}

	protected void onPause()
	{
		super.onPause();
		// Finishing here removes the proxy as soon as the forwarded activity covers it.
		this.finish();
	}

	protected void onStart()
	{
		super.onStart();
		try
		{
			Intent i = getIntent();
			Bundle b = i.getExtras();
			// Missing extras or a non-Intent value throws here and lands in the fallback below.
			Intent a = (Intent) (b.get(Intent.EXTRA_INTENT));

			startActivity(a);
		}
		catch (Exception e)
		{
			Utils.LogErr("Failed to launch activity. Launching KioWare.");
			Intent intent = new Intent();
			intent.setComponent(LockedActivity.defaultActivity);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			// The new-task flag and the quick-boot extra bring up the main activity without its
			// splash screen or the XML reload.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("com.cyroria.kioware.client.mobile.app.support.EXTRA_QUICK_BOOT_MODE",
					LockedActivity.QuickBootMode.NO_SPLASH_OR_XML_LOAD.getId());
			startActivity(intent);
		}
	}

}
