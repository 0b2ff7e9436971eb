/*
 * Positive-button handler from promptExport. It calls exportToFile, which shows a busy message and
 * registers GoogleDriveExportActivity$5 for the result.
 */
package com.cyroria.kioware.client.mobile.app.settings.cloudproviders;

import android.content.DialogInterface;

class GoogleDriveExportActivity$4 implements DialogInterface.OnClickListener {
	
	final GoogleDriveExportActivity activity;

	  
	GoogleDriveExportActivity$4(GoogleDriveExportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.exportToFile();
	}
}
