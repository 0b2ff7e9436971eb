/*
 * Builds the exit screen by inflating its layout into this view and keeping the cancel, shutdown
 * and OK buttons, the passcode field, the message text and the fingerprint icon in fields that the
 * overridden getters return. Every constructor calls init after the superclass constructor, so the
 * fields are filled before any getter can be used. The screen also shows the version and a logo
 * and background. These start as built-in drawables when SystemAppUtils.DEFAULT is available, and
 * SplashView.doCustomSplashImages may then replace them with custom files whose hashes still
 * match.
 */
package com.cyroria.kioware.client.mobile.app.config.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.SystemAppUtils;
import com.cyroria.kioware.client.mobile.app.Utils;

public class ExitView extends com.cyroria.kioware.client.mobile.app.support.extend.ExitView {

	public ExitView(Context context) {
		super(context);
		this.init(context);
	}

	/**
	 * Runs once per instance, right after the superclass constructor; the view fields stay null
	 * until it has inflated the layout, and a view missing from the layout leaves its field null.
	 */
	private void init(Context context) {

		LayoutInflater inflater = LayoutInflater.from(context);

		inflater.inflate(AppResources.layout.exit_view, this);

		this.cancelButton = (Button) this.findViewById(AppResources.id.exit_cancel_button);
		this.shutdownButton = (Button) this.findViewById(AppResources.id.exit_shutdown_button);
		this.okButton = (Button) this.findViewById(AppResources.id.exit_ok_button);
		this.passcodeEditText = (EditText) this.findViewById(AppResources.id.exit_passcode);
		this.messageTextView = (TextView) this.findViewById(AppResources.id.exit_message);
		this.fingerprintImageView = (ImageView) this.findViewById(AppResources.id.exit_fingerprint_icon);

		// The label reads "Version: " followed by whatever Utils.getVersionName returns.
		final TextView verTextView = (TextView) this.findViewById(AppResources.id.exit_version);
		final String verName = "Version: " + Utils.getVersionName();
		verTextView.setText(verName);

		final ImageView logo = (ImageView) findViewById(AppResources.id.splash_logo);
		final ImageView background = (ImageView) findViewById(AppResources.id.splash_background);

		// Built-in images are set first, so they stay whenever the custom-image check finds no
		// matching file.
		if (SystemAppUtils.DEFAULT.isAvailable()) {
			logo.setImageResource(AppResources.drawable.logo_kwos);
			background.setImageResource(AppResources.drawable.splash_background_kwos);
		}

		// Uses the same check as SplashView, so both screens show the same verified custom logo
		// and background.
		SplashView.doCustomSplashImages(context, logo, background);
	}

	private Button cancelButton;
	@Override
	public Button getCancelButton() { return this.cancelButton; }

	private ImageView fingerprintImageView;
	@Override
	public ImageView getFingerprintImageView() { return this.fingerprintImageView; }

	private TextView messageTextView;
	@Override
	public TextView getMessageTextView() { return this.messageTextView; }

	private Button okButton;
	@Override
	public Button getOKButton() { return this.okButton; }

	private EditText passcodeEditText;
	@Override
	public EditText getPasscodeEditText() { return this.passcodeEditText; }

	private Button shutdownButton;
	@Override
	public Button getShutdownButton() { return this.shutdownButton; }

	/**
	 * The XML inflation constructors also run init, so the view is complete whether it is built in
	 * code or from a layout.
	 */
	public ExitView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(context);
	}

	public ExitView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.init(context);
	}
}
