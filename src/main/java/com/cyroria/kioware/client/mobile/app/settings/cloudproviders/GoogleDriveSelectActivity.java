package com.cyroria.kioware.client.mobile.app.settings.cloudproviders;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.dialog.FilePickerDialog;
import com.cyroria.kioware.client.mobile.app.dialog.GoogleDrivePickerDialog;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.FileContent;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 *	<p>Signs in to Google Drive and, in the Drive picker, either lets the user pick a Drive file
 *	(action 0) or a place to upload a file to (action 1). The caller hears the outcome through the RECEIVER_ACTION_SELECT_COMPLETE
 *	broadcast, which carries the caller's UUID.</p>
 */
public class GoogleDriveSelectActivity extends Activity {

	private static final String PREFIX = "com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.";
	public static final String RECEIVER_ACTION_SELECT_COMPLETE = PREFIX + "RECEIVER_ACTION_SELECT_COMPLETE";
	public static final String EXTRA_UUID = PREFIX + "EXTRA_UUID";
	public static final String EXTRA_ACTION_TYPE = PREFIX + "EXTRA_ACTION_TYPE";
	public static final String EXTRA_SRC = PREFIX + "EXTRA_SRC";
	public static final String EXTRA_DEFAULT_FILENAME = PREFIX + "EXTRA_DEFAULT_FILENAME";
	public static final String EXTRA_DRIVE_ID = PREFIX + "EXTRA_DRIVE_ID";
	public static final String EXTRA_DRIVE_ID_NAME = PREFIX + "EXTRA_DRIVE_ID_NAME";
	public static final String EXTRA_SUCCESFUL = PREFIX + "EXTRA_SUCCESFUL";
	public static final String EXTRA_CANCELED = PREFIX + "EXTRA_CANCELED";

	public static final int ACTION_SELECT = 0;
	public static final int ACTION_UPLOAD = 1;

	private static final int RESULT_SIGN_IN = 983422;

	private UUID uuid;
	private int actionType;
	private File srcFile;
	private String defaultFilename;
	private boolean completed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.driveactivity);

		Bundle extras = getIntent().getExtras();
		uuid = extras == null ? null : (UUID) extras.get(EXTRA_UUID);
		actionType = getIntent().getIntExtra(EXTRA_ACTION_TYPE, ACTION_SELECT);
		srcFile = extras == null ? null : (File) extras.get(EXTRA_SRC);
		defaultFilename = getIntent().getStringExtra(EXTRA_DEFAULT_FILENAME);

		if (!Utils.checkPlayServices()) {
			Utils.LogErr("Google Play Services appears not to be installed, updated, or enabled.");
			complete(false, false, null, null);
			return;
		}
		GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
		if (account != null && GoogleSignIn.hasPermissions(account, getScopes())) {
			onSignedIn(account);
		} else {
			startActivityForResult(GoogleSignIn.getClient(this, getSignInOptions()).getSignInIntent(), RESULT_SIGN_IN);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != RESULT_SIGN_IN)
			return;
		GoogleSignIn.getSignedInAccountFromIntent(data)
				.addOnSuccessListener(this::onSignedIn)
				.addOnFailureListener(e -> {
					// Declining the sign-in counts as a cancel, not a failure.
					Utils.LogErr("Failed to sign into Google account.", e);
					complete(false, true, null, null);
				});
	}

	@Override
	protected void onDestroy() {
		// Leaving the activity before an answer counts as a cancel, so the caller always hears back.
		if (!completed)
			complete(false, true, null, null);
		super.onDestroy();
	}

	private static Scope[] getScopes() {
		return new Scope[] {new Scope("https://www.googleapis.com/auth/drive"),
				new Scope("https://www.googleapis.com/auth/drive.file"),
				new Scope("https://www.googleapis.com/auth/drive.metadata")};
	}

	private static GoogleSignInOptions getSignInOptions() {
		Scope[] scopes = getScopes();
		return new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
				.requestEmail()
				.requestScopes(scopes[0], scopes[1], scopes[2])
				.build();
	}

	private void onSignedIn(GoogleSignInAccount account) {
		List<String> scopes = new ArrayList<>();
		for (Scope scope : getScopes())
			scopes.add(scope.getScopeUri());
		GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(this, scopes);
		credential.setSelectedAccount(account.getAccount());
		final Drive drive = new Drive.Builder(new NetHttpTransport(), GsonFactory.getDefaultInstance(), credential)
				.setApplicationName("KioWare Google API")
				.build();

		// The program's own Drive picker: files are named by Drive id, folders form the path.
		new GoogleDrivePickerDialog(this, defaultFilename, actionType == ACTION_UPLOAD, new FilePickerDialog.ResultCallback() {
			@Override
			public void onCancel() {
				complete(false, true, null, null);
			}

			@Override
			public void onFileChosen(String path, String filename, String title, boolean newFile) {
				if (actionType == ACTION_UPLOAD)
					upload(drive, path, filename, title, newFile);
				else
					complete(true, false, filename, title);
			}
		}, drive).show();
	}

	/**	<p>Uploads the source file as a new file in the chosen folder, or over the chosen file.</p> */
	private void upload(final Drive drive, final String path, final String id, final String title, final boolean newFile) {
		new Thread(() -> {
			try {
				com.google.api.services.drive.model.File metadata = new com.google.api.services.drive.model.File();
				FileContent content = new FileContent("application/x-tar", srcFile);
				com.google.api.services.drive.model.File result;
				if (newFile) {
					// The path is the chain of folder ids from the root; the last one is the parent.
					String parent = path.substring(path.lastIndexOf('/') + 1);
					metadata.setName(title);
					metadata.setParents(Collections.singletonList(parent.length() == 0 ? "root" : parent));
					result = drive.files().create(metadata, content).setFields("id, name").execute();
				} else {
					result = drive.files().update(id, metadata, content).setFields("id, name").execute();
				}
				final com.google.api.services.drive.model.File uploaded = result;
				runOnUiThread(() -> complete(true, false, uploaded.getId(), uploaded.getName()));
			} catch (Exception e) {
				Utils.LogErr(e);
				runOnUiThread(() -> complete(false, false, null, null));
			}
		}).start();
	}

	/**	<p>Broadcasts the outcome to the caller (once) and ends the activity.</p> */
	private void complete(boolean successful, boolean canceled, String id, String name) {
		if (completed)
			return;
		completed = true;

		Intent intent = new Intent(RECEIVER_ACTION_SELECT_COMPLETE);
		intent.setPackage(getPackageName());
		intent.putExtra(EXTRA_UUID, uuid);
		intent.putExtra(EXTRA_ACTION_TYPE, actionType);
		intent.putExtra(EXTRA_SUCCESFUL, successful);
		intent.putExtra(EXTRA_CANCELED, canceled);
		intent.putExtra(EXTRA_DRIVE_ID, id);
		intent.putExtra(EXTRA_DRIVE_ID_NAME, name);
		sendBroadcast(intent);

		finish();
	}
}
