package com.cyroria.kioware.client.mobile.app.config.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.cyroria.kioware.client.mobile.app.FakeDownloadActivity;

/**
 * Preference used to associate KioWare Mobile with a MIME type.
 * 
 */
public class AssociateMimeTypePreference extends Preference {
	/**
	 * Supplies the MIME type at click time, so the type can come from another setting.
	 */
	public interface GetMimeTypeListener {
		public String getMimeType();
	}

	private GetMimeTypeListener listener;
	private Context mContext;

	public AssociateMimeTypePreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public AssociateMimeTypePreference(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		setPersistent(false);
		mContext = context;
	}

	@Override
	protected void onClick() {
		super.onClick();

		// A listener must be set before the first click; this line assumes it is non-null.
		String mimeType = listener.getMimeType();
		// Null or empty types show a message and skip the component toggling entirely.
		if (mimeType == null || mimeType.length() == 0) {
			AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
			alert.setTitle(2131558882);
			alert.setMessage(2131558698);
			alert.setPositiveButton(android.R.string.ok, null);
			alert.show();
			return;
		}

		// XXX Need to enable activity before sending intent, then disable
		final PackageManager packageManager = mContext.getPackageManager();
		final ComponentName component = new ComponentName(mContext,
				FakeDownloadActivity.class);
		// FakeDownloadActivity is enabled only while the chooser is open, so it can offer to
		// handle the type. DONT_KILL_APP keeps this process running.
		packageManager.setComponentEnabledSetting(component,
				PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
				PackageManager.DONT_KILL_APP);

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setType(mimeType);
		try {
			// A type with no handling activity shows an error, and the component is still
			// disabled below once that message is closed.
			mContext.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
			alert.setTitle(2131559141);
			alert.setMessage(2131558699);
			alert.setPositiveButton(android.R.string.ok, null);
			alert.show();
		}

		// XXX Disable activity again. The chooser reads its candidates only after it opens, so
		// this waits until this screen has the focus back: the user has chosen or cancelled.
		final View decorView = ((Activity) mContext).getWindow().getDecorView();
		decorView.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
			@Override
			public void onWindowFocusChanged(boolean hasFocus) {
				if (!hasFocus) {
					return;
				}
				decorView.getViewTreeObserver().removeOnWindowFocusChangeListener(this);
				packageManager.setComponentEnabledSetting(component,
						PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
						PackageManager.DONT_KILL_APP);
			}
		});
	}

	/**
	 * Sets the GetMimeType listener, which returns the desired MIME-type from
	 * the caller of this method.
	 * 
	 * @param listener
	 *            MIME-type return listener.
	 */
	public void setGetMimeType(GetMimeTypeListener listener) {
		this.listener = listener;
	}
}
