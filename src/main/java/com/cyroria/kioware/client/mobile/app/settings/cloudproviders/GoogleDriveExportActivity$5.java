package com.cyroria.kioware.client.mobile.app.settings.cloudproviders;

import android.content.IntentSender;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.google.android.gms.common.api.x;
import com.google.android.gms.drive.b;
import com.google.android.gms.drive.h;
import com.google.android.gms.drive.s;
import com.google.android.gms.drive.t;

// load the contents
class GoogleDriveExportActivity$5 implements x<h> {

	final GoogleDriveExportActivity activity;

	  
	GoogleDriveExportActivity$5(GoogleDriveExportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(h result) {
		// hide busy
		activity.hideBusyIndicator();
		// contents could not be created
		if (result.a() == null) {
			activity.fail();
			return;
		}
        // metadata for the new file (type and name)
        s metadata = new t().a("text/html").b("kwsettings.xml").a();
        // prepare request activity
        IntentSender sender = b.h.b()
        		// title
        		.a(activity.getString(R.string.export_google_drive_preferred_save))
        		// contents
        		.a(result.a())
        		// metadata
        		.a(metadata)
        		// build it up
        		.a(activity.mGoogleApiClient);   	
        // execute the request (same request code as the file saver)
        try {
        	// 684132 equals RESULT_DRIVE_REQUEST_CODE_SAVER, so onActivityResult handles both save
        	// paths the same way.
        	activity.startIntentSenderForResult(sender, 684132, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
			Utils.LogErr(e);
			activity.fail();
        }		                
	}

}
