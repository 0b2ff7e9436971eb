/*
 * Receives the Status of the request that onConnected registers it on. When status.e() is true or
 * status.f() equals 10, it shows the export choice dialog through promptExport. Otherwise it logs
 * the code and ends the activity through fail.
 */
package com.cyroria.kioware.client.mobile.app.settings.cloudproviders;

import com.cyroria.kioware.client.mobile.app.Utils;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.x;

class GoogleDriveExportActivity$1 implements x<Status> {
	
	final GoogleDriveExportActivity activity;

	  
	GoogleDriveExportActivity$1(GoogleDriveExportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Status status) {
		// completed sync (status code 10 is also accepted)
		if (status.e() || status.f() == 10) {
			// success
			activity.promptExport();
		} else {
			Utils.LogErr("Failed to sync. Status code: " + status.f());
			activity.fail();
		}
	}
    		
}
