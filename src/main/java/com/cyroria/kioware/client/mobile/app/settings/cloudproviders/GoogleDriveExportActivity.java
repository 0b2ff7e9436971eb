package com.cyroria.kioware.client.mobile.app.settings.cloudproviders;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.google.android.gms.common.a_2;
import com.google.android.gms.common.api.p;
import com.google.android.gms.common.api.q;
import com.google.android.gms.common.api.r;
import com.google.android.gms.common.api.s;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.b;

import java.io.File;
import java.util.UUID;

/**
 *	<p>Shows a modal activity to the user to handle exporting files to an accessible Google Drive account.</p>
 */
public class GoogleDriveExportActivity extends CloudProvider implements r, s {
	
	/* Action for the broadcast receiver sent when the export process is complete . */
	public static final String RECEIVER_ACTION_EXPORT_COMPLETE = "com.cyroria.kioware.client.mobile.app.GoogleDriveExportActivity.RECEIVER_ACTION_EXPORT_COMPLETE";
	/* UUID for this export. It is passed in by the initiating activity in the UUID extra. */
	public static final String EXTRA_UUID = "com.cyroria.kioware.client.mobile.app.GoogleDriveExportActivity.EXTRA_UUID";
	/* Extra for reporting whether the upload was successful */
	public static final String EXTRA_SUCCESFUL = "com.cyroria.kioware.client.mobile.app.GoogleDriveExportActivity.EXTRA_SUCCESFUL";
	/* Extra for reporting whether the upload was canceled. */
	public static final String EXTRA_CANCELED = "com.cyroria.kioware.client.mobile.app.GoogleDriveExportActivity.EXTRA_CANCELED";
	/* Extra for passing in the file to use as a temporary file. */
	public static final String EXTRA_SRC = "com.cyroria.kioware.client.mobile.app.GoogleDriveExportActivity.EXTRA_SRC";	
	
	/**
	 * Request codes that tell onActivityResult which started activity is returning.
	 */
	private static final int RESULT_DRIVE_CONNECT_RESOLVE = 983421;
	private static final int RESULT_DRIVE_REQUEST_CODE_SAVER = 684132;
	
	/* API client for all access. */
	p mGoogleApiClient;
	/* Temporary source file (provided) whose contents are exported. */
	File tempFile;
	
	private UUID exportUUID;
	
	/**	<p>Cancels the activity, flagging it as cancelled to the resulting broadcast.</p> */
	final void cancel() {
		complete(false,true);
	}
	
	/**	<p>Broadcast completion (to interested listeners).</p> */
	private void complete(boolean successful,boolean canceled) {
		// clean up temp
		deleteTemp();	
		
		// setup broadcast to return to caller
		Intent intent = new Intent();
		
		intent.setAction(RECEIVER_ACTION_EXPORT_COMPLETE);
		intent.putExtra(EXTRA_UUID,exportUUID);
		intent.putExtra(EXTRA_SUCCESFUL, successful);
		intent.putExtra(EXTRA_CANCELED,canceled);
		
		// broadcast exporting done 
		sendBroadcast(intent); 
		
		// terminate API connection
		try {
	    	// Only disconnects a client that is connected or connecting.
	    	if (mGoogleApiClient != null  && ( mGoogleApiClient.d() || mGoogleApiClient.e() ) ) {
	    		mGoogleApiClient.c();
	    	}    	
		} catch (Exception e) {
	        Utils.LogErr(e);	
		}

		// done (calls onDestroy)
		finish();	
		
		// cleanup busy indicator
		hideBusyIndicator();
	}

	/**	<p>Deletes the temp file.</p> */
	private void deleteTemp() {
		if (tempFile != null && tempFile.exists()){
			tempFile.delete();
		}		
	}
	
	/**	<p>Creates new contents and lets the user save them as a new file in their Drive.</p> */
	final void exportToFile() {
		showBusyIndicator(getString(R.string.export_google_drive_exportingbusy));
    	// Creates empty Drive contents; GoogleDriveExportActivity$5 then opens the create-file
    	// dialog.
    	b.h.a(mGoogleApiClient).a(new GoogleDriveExportActivity$5(this));		
	}
	

	
	/**	<p>Exports to a user selected file chosen in a Drive file picker.</p> */
	final void exportToSelectedFile() {
		// The picker lists only these text and XML types, which limits what the user can
		// overwrite.
		IntentSender sender = b.h.a().a(new String[] {"text/plain","text/html","text/xml","application/xml"}).a(mGoogleApiClient);
		try {
			// The selected file comes back in onActivityResult under
			// RESULT_DRIVE_REQUEST_CODE_SAVER.
			startIntentSenderForResult(sender, RESULT_DRIVE_REQUEST_CODE_SAVER, null, 0, 0, 0);
		} catch (IntentSender.SendIntentException e) {
			Utils.LogErr(e);
			fail();
        }
	}
	
	/**	<p>Completes the activity, flagging it as failed to the resulting broadcast.</p> */
	final void fail() {
		complete(false,false);
	}	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request codes are ignored.
		switch (requestCode) {
			case RESULT_DRIVE_CONNECT_RESOLVE: 
	            if (resultCode == RESULT_OK) {
	                // If the client is already connected after resolution, the sync step runs
	                // directly.
	                if (mGoogleApiClient.d()) {
	                	// connect has been resolved via the resolver, recall the connect function
	                	onConnected(null);
	                } else {
	                    // the user was resolving the connection issue and failed
	                    // to finish the process so add the connection attempt
	                    // back onto the queue
	                    mGoogleApiClient.b();
	                }
	            } else {
	            	// Declining the resolution counts as a cancel, not a failure.
	            	cancel();
	            }
	            break;
			case RESULT_DRIVE_REQUEST_CODE_SAVER:
				if (resultCode == RESULT_OK) {
					// copy the temp file into the selected file
	                savetofile((DriveId) data.getExtras().get("response_drive_id"));	
	            } else {
	            	// Backing out of the picker or the save dialog returns to the export choice
	            	// instead of ending the activity.
	            	promptExport();	            	
	            }
	            break;
		}
	}
	
	@Override
	public void onConnected(Bundle connectionHint) { 
		// showbusy
    	showBusyIndicator(getString(R.string.export_google_drive_syncing));

    	// sync
    	b.h.b(mGoogleApiClient).a(new GoogleDriveExportActivity$1(this));
	}
	
	@Override
	public void onConnectionFailed(a_2 expectedResult) {    
		// Only errors with a resolution can be fixed by user interaction; anything else fails the
		// export.
		if (expectedResult.a()) {
			try {
		        expectedResult.a(this, RESULT_DRIVE_CONNECT_RESOLVE);
		    } catch (IntentSender.SendIntentException e) {
				Utils.LogErr(e);
				fail();
			}
		} else { 
		   Utils.LogErr("Connection has no resolution. Note: This could happen if the build key is not added to Google Drive.");
		   fail();
		}
	}
	
	@Override
	public void onConnectionSuspended(int cause) {
		// Only a warning is logged; the activity keeps waiting for a callback.
		Utils.LogWarn("Connected to API suspended");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.export_google_drive_activity);
		
		// transparent 
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		// source file
		tempFile = (File) getIntent().getExtras().get(EXTRA_SRC);
		// pick up uuid
		exportUUID = (UUID) getIntent().getExtras().get(EXTRA_UUID);
		
		if ( !Utils.checkPlayServices() ) {
			Utils.LogErr("Google Play Services appears not to be installed, updated, or enabled." );
			// fail still broadcasts completion, so the caller always hears back even when Play
			// Services is missing.
			fail();
		} else {      
	        // Create the API client and bind it to an instance variable.
	        // We use this instance as the callback for connection and connection
	        // failures.       
	        mGoogleApiClient = new q(this)
	                .a(b.f)
	                .a(b.b)
	                .a((r)this)
	                .a((s)this)
	                .b();
	        // connect the API client
	        mGoogleApiClient.b();   
	        // Task will proceed in onConnected (if connection is successful) or onConnectionFailed (if its not)
	        showBusyIndicator(getString(R.string.export_google_drive_connecting));
		}

	}

	/**	<p>Prompts the user with what type of export to make.</p> */
	final void promptExport() {
		// cancel existing	
		hideBusyIndicator();		
		
		// Create the builder
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
	
		// Set the dialog title	
		builder.setTitle(R.string.export_google_drive_prompttitle);
		builder.setMessage(R.string.export_google_drive_prompt);

		// Cancel, choose an existing file, or save as a new file.
		builder.setNegativeButton(android.R.string.cancel, new GoogleDriveExportActivity$2(this));
		
		builder.setNeutralButton(R.string.export_google_drive_choosefile, new GoogleDriveExportActivity$3(this));		
		
		builder.setPositiveButton(R.string.export_google_drive_preferred_save, new GoogleDriveExportActivity$4(this));		
		
		builder.show();        
	}

	/**	<p>Copies the provided file to the selected file.</p> */
    private void savetofile(DriveId fileID) {
    	// load the selected file
    	showBusyIndicator(getString(R.string.export_google_drive_loadingbusy));    	
    	// open for write only (536870912) to the Google Drive API
		b.h.a(mGoogleApiClient, fileID).a(mGoogleApiClient, 536870912, null).a(new GoogleDriveExportActivity$6(this));
	}	


	/**	<p>Completes the activity, flagging it as successful to the resulting broadcast.</p> */
	final void success() {
		// Every exit path ends in complete, which deletes the temp file and broadcasts once.
		complete(true,false);
	}
	

}
