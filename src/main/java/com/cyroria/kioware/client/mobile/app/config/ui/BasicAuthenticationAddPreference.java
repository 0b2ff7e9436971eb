/*
 * A dialog preference that collects a host, realm, username and password for a basic
 * authentication entry without persisting anything. The four values live in fields and prefill
 * fresh edit texts each time onPrepareDialogBuilder builds the dialog. onClick copies the edit
 * texts into the fields on OK and resets them to empty on any other button. It then records the
 * button code and passes it to the change listener, which can read the values through the getters.
 */
package com.cyroria.kioware.client.mobile.app.config.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.DialogPreference;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.Utils;

import java.lang.reflect.Field;

public class BasicAuthenticationAddPreference extends DialogPreference {
	
	private String mHost;
	
	private String mRealm;
	
	private String mUsername;
	
	private String mPassword;
	
	private EditText mHostEditText;
	
	private EditText mRealmEditText;
	
	private EditText mUsernameEditText;
	 
	private EditText mPasswordEditText;
	
	/**
	 * Stores the value that prefills the password field the next time the dialog is built.
	 */
	public void getPassword(String password) {
		mPassword = password;
	}
	
	/**
	 * Stores the value that prefills the realm field the next time the dialog is built.
	 */
	public void getRealm(String realm) {
		mRealm = realm;
	}
	
	/**
	 * Stores the value that prefills the username field the next time the dialog is built.
	 */
	public void getUsername(String username) {
		mUsername = username;
	}

	/**
	 * The last dialog button code, for example DialogInterface.BUTTON_POSITIVE, which getResult
	 * exposes.
	 */
	private int mDialogResult;
	
	private Context mContext;
	
	public BasicAuthenticationAddPreference(Context context) {
		this(context, null);
	}
	
	public BasicAuthenticationAddPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BasicAuthenticationAddPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context) {
		// Nothing is written to shared preferences, so the entered values exist only in these
		// fields. onClick calls init again after a non-OK button to blank them.
		setPersistent(false);
		mContext = context;
		mHost = "";
		mRealm = "";
		mUsername = "";
		mPassword = "";
		setIcon(R.drawable.ic_action_add_light);
	}
	
	public String getHost() {
		return mHost;
	}
	
	public String getPassword() {
		return mPassword;
	}
	
	public String getRealm() {
		return mRealm;
	}
	
	public int getResult() {
		return mDialogResult;
	}
	
	public String getUsername() {
		return mUsername;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {			
			// The edit texts only exist after onPrepareDialogBuilder has built the dialog.
			mHost = mHostEditText.getText().toString();
			mRealm = mRealmEditText.getText().toString();
			mUsername = mUsernameEditText.getText().toString();
			mPassword = mPasswordEditText.getText().toString();
		}
		
		// Mark the dialog as still showing through its private "mShowing" field
		try {
			Field f = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            f.setAccessible(true);
			f.set(dialog, true);
		} catch (Exception e) {
			Utils.LogErr(e);
		}
		
		super.onClick(dialog, which);
		mDialogResult = which;
		
		// After a cancel, all four values return to empty strings, so the next dialog opens blank.
		if (which != DialogInterface.BUTTON_POSITIVE) init(mContext);
		
		// The listener receives the Integer button code rather than the values. The return value
		// is ignored.
		callChangeListener(mDialogResult);
	}

	@Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		super.onPrepareDialogBuilder(builder);
		       
    	// These layout params are shared by all four edit texts.
    	ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    	
    	LinearLayout layout = new LinearLayout(mContext);
    	layout.setOrientation(LinearLayout.VERTICAL);
    	
    	layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    	layout.setPadding(10, 0, 10, 20);
    	
    	TextView hostLabel = new TextView(mContext);
    	hostLabel.setPadding(0, 10, 0, 0);
		hostLabel.setText(R.string.basic_auth_host_label);
		layout.addView(hostLabel);
		
		mHostEditText = new EditText(mContext);
		mHostEditText.setLayoutParams(params);
		mHostEditText.setInputType(InputType.TYPE_CLASS_TEXT);
		mHostEditText.setHint("example.com");
		mHostEditText.setText(mHost);
		layout.addView(mHostEditText);
		
		TextView realmLabel = new TextView(mContext);
		realmLabel.setPadding(0, 10, 0, 0);
		realmLabel.setText(R.string.basic_auth_realm_label);
		layout.addView(realmLabel);
		
		mRealmEditText = new EditText(mContext);
		mRealmEditText.setLayoutParams(params);
		mRealmEditText.setInputType(InputType.TYPE_CLASS_TEXT);
		mRealmEditText.setHint("\"My Realm\"");
		mRealmEditText.setText(mRealm);
		layout.addView(mRealmEditText);
		
		TextView usernameLabel = new TextView(mContext);
		usernameLabel.setPadding(0, 10, 0, 0);
		usernameLabel.setText(R.string.basic_auth_username_hint);
		layout.addView(usernameLabel);
		
		mUsernameEditText = new EditText(mContext);
		mUsernameEditText.setLayoutParams(params);
		mUsernameEditText.setInputType(InputType.TYPE_CLASS_TEXT);
		mUsernameEditText.setHint(R.string.basic_auth_username_empty);
		mUsernameEditText.setText(mUsername);
		layout.addView(mUsernameEditText);
		
		TextView passwordLabel = new TextView(mContext);
		passwordLabel.setPadding(0, 10, 0, 0);
		passwordLabel.setText(R.string.basic_auth_password_hint);
		layout.addView(passwordLabel);
		
		mPasswordEditText = new EditText(mContext);
		mPasswordEditText.setLayoutParams(params);
		mPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		mPasswordEditText.setHint(R.string.basic_auth_password_empty);
		mPasswordEditText.setText(mPassword);
		layout.addView(mPasswordEditText); 
		
		builder.setTitle(R.string.basic_auth_edit_title);
		builder.setView(layout);
		// This preference handles both buttons, so they route to onClick above.
		builder.setPositiveButton(android.R.string.ok, this);
		builder.setNegativeButton(android.R.string.cancel, this);
	}

	/**
	 * Stores the value that prefills the host field the next time the dialog is built.
	 */
	public void setHost(String host) {
		mHost = host;
	}
}
