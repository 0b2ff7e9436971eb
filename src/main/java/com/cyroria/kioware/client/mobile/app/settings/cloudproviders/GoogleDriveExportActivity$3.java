/*
 * Neutral-button handler from promptExport. It opens the Drive file picker through
 * exportToSelectedFile, and the picker's result returns to onActivityResult under the saver
 * request code.
 */
package com.cyroria.kioware.client.mobile.app.settings.cloudproviders;

import android.content.DialogInterface;

class GoogleDriveExportActivity$3 implements DialogInterface.OnClickListener {
	
	final GoogleDriveExportActivity activity;

	  
	GoogleDriveExportActivity$3(GoogleDriveExportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.exportToSelectedFile();
	}
}
