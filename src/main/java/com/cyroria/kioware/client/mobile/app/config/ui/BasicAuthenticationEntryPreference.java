/*
 * A preference row with edit and delete image buttons that it finds in its inflated view. The edit
 * button hands this preference, together with the owning fragment, to the host
 * PreferenceActivity's onPreferenceStartFragment. The delete button asks for confirmation and then
 * calls the change listener with null, leaving the actual removal to that listener. The preference
 * is not persisted itself.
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

/** A basic authentication entry in the list, with edit and delete buttons. */
public class BasicAuthenticationEntryPreference extends Preference {
	
	Context mContext;
	/**
	 * Set only by the constructor that takes a fragment. The edit button's handler relies on it.
	 */
	PreferenceFragment mFragment;
	
	public BasicAuthenticationEntryPreference(Context context) {
		super(context);
		init(context);
	}
	
	public BasicAuthenticationEntryPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BasicAuthenticationEntryPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	public BasicAuthenticationEntryPreference(Context context, PreferenceFragment basicAuthFragment) {
		super(context);
		mFragment = basicAuthFragment;
		init(context);
	}
	
	private void init(Context context) {
		setPersistent(false);
		mContext = context;
	}
	
	@Override
	protected View onCreateView(ViewGroup parent) {
		View v = super.onCreateView(parent);
		
		ImageButton editButton = (ImageButton) v.findViewById(R.id.basic_auth_edit_button);
		editButton.setImageResource(R.drawable.ic_action_edit);
		ViewGroup.LayoutParams edit_params = editButton.getLayoutParams();
		// The cast requires the button's parent in the layout to be a LinearLayout.
		LinearLayout.LayoutParams edit_params2 = (LinearLayout.LayoutParams) edit_params;
		edit_params2.gravity = Gravity.CENTER_VERTICAL;
		editButton.setPadding(10, 10, 10, 10);
		editButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((PreferenceActivity) mFragment.getActivity()).onPreferenceStartFragment(mFragment, BasicAuthenticationEntryPreference.this);
			}
		});
		
		ImageButton deleteButton = (ImageButton) v.findViewById(R.id.basic_auth_delete_button);
		deleteButton.setImageResource(R.drawable.ic_action_delete);
		ViewGroup.LayoutParams delete_params = deleteButton.getLayoutParams();
		LinearLayout.LayoutParams delete_params2 = (LinearLayout.LayoutParams) delete_params;
		delete_params2.gravity = Gravity.CENTER_VERTICAL;
		deleteButton.setPadding(10, 10, 10, 10);
		deleteButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
				dialog.setTitle(R.string.dialog_delete_title);
				dialog.setMessage(R.string.basic_auth_delete);
				
				dialog.setNegativeButton(android.R.string.cancel, null);
				dialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// A null value is what signals deletion to the listener.
						callChangeListener(null);
					}
				});
				dialog.show();
			}
		});
		
		return v;
	}
}
