/*
 * Shows one access-list entry as a row with edit and delete buttons and persists nothing.
 * onCreateView takes the row built by the base Preference and wires the two image buttons it finds
 * by id. Edit asks the hosting PreferenceActivity to open the fragment for this preference, and
 * delete asks for confirmation and then calls the change listener with null.
 */
package com.cyroria.kioware.client.mobile.app.config.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.cyroria.kioware.client.mobile.app.R;

public class RegexACLEntryPreference extends Preference {
	Context mContext;
	/**
	 * Needed by the edit button; only the constructor taking a fragment sets it.
	 */
	PreferenceFragment mFragment;

	public RegexACLEntryPreference(Context context) {
		super(context);

		init(context);
	}

	public RegexACLEntryPreference(Context context, PreferenceFragment fragment) {
		super(context);

		this.mFragment = fragment;
		init(context);
	}

	public RegexACLEntryPreference(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context);
	}

	public RegexACLEntryPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(context);
	}

	private void init(Context context) {
		this.setPersistent(false);

		mContext = context;
	}

	@Override
	protected View onCreateView(ViewGroup parent){
		// The layout used must contain abl_edit_btn and abl_del_btn inside a LinearLayout, since
		// their layout params are cast to LinearLayout params.
		View layout = super.onCreateView(parent);

		//Set up edit button
		ImageButton edit = (ImageButton)layout.findViewById(R.id.abl_edit_btn);
		edit.setImageResource(R.drawable.ic_edit);
		((LinearLayout.LayoutParams) edit.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
		edit.setPadding(10, 10, 10, 10);

		// Requires mFragment to be set and its activity to be a PreferenceActivity; this
		// preference is passed as the one to start.
		edit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((PreferenceActivity)mFragment.getActivity()).onPreferenceStartFragment(mFragment, RegexACLEntryPreference.this);
			}
		});

		//Set up del button
		ImageButton del = (ImageButton)layout.findViewById(R.id.abl_del_btn);
		del.setImageResource(R.drawable.ic_del);
		((LinearLayout.LayoutParams) del.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
		del.setPadding(10, 10, 10, 10);
		del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
		    	AlertDialog.Builder dlgb = new AlertDialog.Builder(mContext);
		    	dlgb.setTitle(R.string.text_alert_dialog_warning);
		    	dlgb.setMessage(R.string.text_alert_are_you_sure);
		    	dlgb.setNegativeButton(android.R.string.cancel, null);
		    	dlgb.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only the confirming button calls the listener, with null as the value;
						// cancel closes the dialog and does nothing further.
						callChangeListener(null);
					}
				});
		    	dlgb.show();
			}
		});

		return layout;
	}

}
