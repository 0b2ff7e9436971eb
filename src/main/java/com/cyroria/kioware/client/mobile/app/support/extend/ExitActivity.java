package com.cyroria.kioware.client.mobile.app.support.extend;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.cyroria.kioware.client.mobile.app.AppResources;

/**
 * The exit screen: asks for the exit passcode (or one of the additional passcodes) and, when it
 * matches, tells the kiosk to exit with the passcode given; cancel or the timeout close it.
 */
public abstract class ExitActivity extends Activity {
	public static ComponentName defaultActivity;

	private static final String EXTRA_PREFIX = "com.cyroria.kioware.client.mobile.app.ExitActivity.";
	public static final String ACTION_EXIT_CANCEL = EXTRA_PREFIX + "ACTION_EXIT_CANCEL";
	private static final String SECURE_PERMISSION = "com.cyroria.kioware.client.mobile.app.SECURE.PERMISSION";

	private static volatile boolean handlingSystemDialogs = false;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private ExitView exitView;
	private String passcode;
	private String[] additionalPasscodes;
	private boolean done = false;

	private final Runnable timeoutRunnable = new Runnable() {
		@Override
		public void run() {
			cancel();
		}
	};

	/** True while an exit screen is showing: it handles the system dialogs itself. */
	public static boolean isHandlingSystemDialogs() {
		return handlingSystemDialogs;
	}

	public abstract ExitView getExitView(Context context);

	/** Seconds the screen waits for input before it closes. */
	public abstract int getTimeout();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		passcode = intent.getStringExtra(EXTRA_PREFIX + "EXTRA_EXIT_PASSCODE");
		additionalPasscodes = intent.getStringArrayExtra(EXTRA_PREFIX + "EXTRA_ADDITIONAL_PASSCODES");
		boolean allowShutdown = intent.getBooleanExtra(EXTRA_PREFIX + "EXTRA_ALLOW_SHUTDOWN", false);

		exitView = getExitView(this);
		setContentView(exitView);
		exitView.getShutdownButton().setVisibility(allowShutdown ? View.VISIBLE : View.GONE);
		exitView.getFingerprintImageView().setVisibility(View.GONE);
		exitView.getOKButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit(false);
			}
		});
		exitView.getShutdownButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit(true);
			}
		});
		exitView.getCancelButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		handlingSystemDialogs = true;
		handler.removeCallbacks(timeoutRunnable);
		if (getTimeout() > 0)
			handler.postDelayed(timeoutRunnable, getTimeout() * 1000L);
	}

	@Override
	protected void onPause() {
		handler.removeCallbacks(timeoutRunnable);
		handlingSystemDialogs = false;
		super.onPause();
	}

	@Override
	public void onUserInteraction() {
		super.onUserInteraction();
		handler.removeCallbacks(timeoutRunnable);
		if (getTimeout() > 0)
			handler.postDelayed(timeoutRunnable, getTimeout() * 1000L);
	}

	@Override
	public void onBackPressed() {
		cancel();
	}

	private boolean isValid(String code) {
		if (passcode == null || passcode.equals(code))
			return true;
		if (additionalPasscodes != null)
			for (String p : additionalPasscodes)
				if (p != null && p.equals(code))
					return true;
		return false;
	}

	private void submit(boolean shutdown) {
		if (done)
			return;
		String code = exitView.getPasscodeEditText().getText().toString();
		if (!isValid(code)) {
			exitView.getPasscodeEditText().setText("");
			exitView.getMessageTextView().setText(AppResources.string.bm_invalidpasscode);
			return;
		}
		done = true;
		// The configuration tool asks for its own passcode here: it is told, the kiosk does not exit.
		String activityName = getIntent().getStringExtra(EXTRA_PREFIX + "EXTRA_ACTIVITY_NAME");
		Intent exit = new Intent(LockedActivity.ACTION_EXIT_KIOWARE);
		exit.setPackage(getPackageName());
		exit.putExtra(LockedActivity.EXTRA_DO_KIOWARE_EXIT, activityName == null);
		exit.putExtra(LockedActivity.EXTRA_DO_SHUTDOWN, shutdown);
		exit.putExtra(LockedActivity.EXTRA_EXIT_PASSCODE, code);
		if (activityName != null)
			exit.putExtra(EXTRA_PREFIX + "EXTRA_ACTIVITY_NAME", activityName);
		sendBroadcast(exit, SECURE_PERMISSION);
		setResult(RESULT_OK);
		finish();
	}

	private void cancel() {
		if (done)
			return;
		done = true;
		Intent cancel = new Intent(ACTION_EXIT_CANCEL);
		cancel.setPackage(getPackageName());
		String activityName = getIntent().getStringExtra(EXTRA_PREFIX + "EXTRA_ACTIVITY_NAME");
		if (activityName != null)
			cancel.putExtra(EXTRA_PREFIX + "EXTRA_ACTIVITY_NAME", activityName);
		sendBroadcast(cancel);
		setResult(RESULT_CANCELED);
		finish();
	}
}
