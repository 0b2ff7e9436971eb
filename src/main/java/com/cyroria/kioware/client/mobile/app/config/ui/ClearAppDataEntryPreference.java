/*
 * A preference entry that adds edit and delete buttons to the view of its base class. It is never
 * persisted. Edit asks the hosting PreferenceActivity to open the stored fragment for this
 * preference. Delete asks for confirmation and then calls the change listener with null, so the
 * listener has to do the actual removal.
 */
package com.cyroria.kioware.client.mobile.app.config.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.cyroria.kioware.client.mobile.app.R;

public class ClearAppDataEntryPreference extends Preference {
	/**
	 * Set only by the two-argument constructor; the edit button uses it.
	 */
	private PreferenceFragment mFragment;
	private Context mContext;

	public ClearAppDataEntryPreference(Context context) {
		super(context);
		init(context);
	}

	public ClearAppDataEntryPreference(Context context, PreferenceFragment fragment) {
		super(context);
		mFragment = fragment;
		init(context); 
	}

	private void init(Context context) {
		// Nothing is stored for this preference itself; its only effect is the change listener
		// call.
		setPersistent(false);
		mContext = context;
	}

	@Override
	protected View onCreateView(ViewGroup parent) {
		View layout = super.onCreateView(parent);

		// 5dp of padding around each button, converted to pixels.
		int scale = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
				getContext().getResources().getDisplayMetrics());

		// The layout must contain image buttons with ids pref_wid_btn1 and pref_wid_btn2.
		ImageButton editButton = (ImageButton) layout.findViewById(R.id.pref_wid_btn1);
		editButton.setImageResource(R.drawable.edit_sm);
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) editButton.getLayoutParams();
		param.gravity = Gravity.CENTER_VERTICAL;
		editButton.setPadding(scale, scale, scale, scale);
		editButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The fragment's activity is cast to PreferenceActivity, which is the activity
				// that opens the fragment.
				PreferenceActivity activity = (PreferenceActivity) mFragment.getActivity();
				activity.onPreferenceStartFragment(mFragment, ClearAppDataEntryPreference.this);
			}
		});

		ImageButton delButton = (ImageButton) layout.findViewById(R.id.pref_wid_btn2);
		delButton.setImageResource(R.drawable.subtract_sm);
		param = (LinearLayout.LayoutParams) delButton.getLayoutParams();
		param.gravity = Gravity.CENTER_VERTICAL;
		delButton.setPadding(scale, scale, scale, scale);
		delButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setTitle(R.string.are_you_sure);
				builder.setMessage(R.string.confirm_delete_entry);
				
				builder.setNegativeButton(android.R.string.cancel, null);
				builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Null as the new value marks a delete request; the listener's return
						// value is ignored.
						callChangeListener(null);
					}
				});
				builder.show();
			}
		});

		return layout;
	}
}
