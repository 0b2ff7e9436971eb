package com.cyroria.kioware.client.mobile.app.settings.cloudproviders;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.FileContent;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.FileList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 *	<p>Signs in to Google Drive and either lets the user pick a Drive file (action 0) or uploads a
 *	file to Drive (action 1). The caller hears the outcome through the RECEIVER_ACTION_SELECT_COMPLETE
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
	private String driveId;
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
		driveId = getIntent().getStringExtra(EXTRA_DRIVE_ID);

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

		if (actionType == ACTION_UPLOAD)
			promptUpload(drive);
		else
			selectFile(drive);
	}

	/**	<p>Asks whether to save as a new Drive file or to overwrite the file chosen before.</p> */
	private void promptUpload(final Drive drive) {
		if (driveId == null || driveId.length() == 0) {
			upload(drive, null);
			return;
		}
		new AlertDialog.Builder(this)
				.setMessage(R.string.ct_drive_new_existing)
				.setPositiveButton(R.string.ct_drive_new, (dialog, which) -> upload(drive, null))
				.setNeutralButton(R.string.ct_drive_existing, (dialog, which) -> upload(drive, driveId))
				.setNegativeButton(android.R.string.cancel, (dialog, which) -> complete(false, true, null, null))
				.setOnCancelListener(dialog -> complete(false, true, null, null))
				.show();
	}

	private void upload(final Drive drive, final String existingId) {
		new Thread(() -> {
			try {
				com.google.api.services.drive.model.File metadata = new com.google.api.services.drive.model.File();
				metadata.setName(defaultFilename != null ? defaultFilename : srcFile.getName());
				FileContent content = new FileContent("application/octet-stream", srcFile);
				com.google.api.services.drive.model.File result = existingId == null
						? drive.files().create(metadata, content).setFields("id, name").execute()
						: drive.files().update(existingId, metadata, content).setFields("id, name").execute();
				runOnUiThread(() -> complete(true, false, result.getId(), result.getName()));
			} catch (Exception e) {
				Utils.LogErr(e);
				runOnUiThread(() -> complete(false, false, null, null));
			}
		}).start();
	}

	/**	<p>Lists the Drive files and lets the user pick one.</p> */
	private void selectFile(final Drive drive) {
		new Thread(() -> {
			try {
				final FileList files = drive.files().list().setQ("trashed = false")
						.setFields("files(id, name)").execute();
				runOnUiThread(() -> {
					final List<com.google.api.services.drive.model.File> list = files.getFiles();
					String[] names = new String[list.size()];
					for (int i = 0; i < names.length; i++)
						names[i] = list.get(i).getName();
					new AlertDialog.Builder(this)
							.setTitle(R.string.google_drive_id_title)
							.setItems(names, (dialog, which) -> complete(true, false, list.get(which).getId(), list.get(which).getName()))
							.setNegativeButton(android.R.string.cancel, (dialog, which) -> complete(false, true, null, null))
							.setOnCancelListener(dialog -> complete(false, true, null, null))
							.show();
				});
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
