/*
 * Last step after GoogleDriveExportActivity$6 has copied the temp file and called
 * contents.a(client, null). The activity reports success only when the copy succeeded and
 * status.b().e() is true. Any other case is logged and ends in fail.
 */
package com.cyroria.kioware.client.mobile.app.settings.cloudproviders;

import com.cyroria.kioware.client.mobile.app.Utils;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.x;

class GoogleDriveExportActivity$6$1 implements x<Status> {

	final GoogleDriveExportActivity$6 parent;
	
	final boolean successfulFinal;

	GoogleDriveExportActivity$6$1(GoogleDriveExportActivity$6 parent,boolean successful) {
		this.parent = parent;
		successfulFinal = successful;
	}

	@Override
	public void onResult(Status status) {
		if ( successfulFinal && status.b().e()) 
		{ 	parent.activity.success(); }
		else {
			Utils.LogErr("Failed to commit and close contents.");
			parent.activity.fail();
		}
	}
}
