/*
 * Negative-button handler set in promptExport. It shows the canceling busy message, then calls
 * cancel, which broadcasts completion flagged as canceled and finishes the activity.
 */
package com.cyroria.kioware.client.mobile.app.settings.cloudproviders;

import android.content.DialogInterface;

import com.cyroria.kioware.client.mobile.app.R;

// cancel button
class GoogleDriveExportActivity$2 implements DialogInterface.OnClickListener {
	
	final GoogleDriveExportActivity activity;

	  
	GoogleDriveExportActivity$2(GoogleDriveExportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.showBusyIndicator(activity.getString(R.string.export_google_drive_cancelingbusy));
		activity.cancel();	
	}			
}
