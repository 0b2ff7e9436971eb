/*
 * Adds a click handler on the first widget button of a regex entry row. The handler asks the
 * hosting settings activity to open the fragment for this preference through
 * onPreferenceStartFragment.
 */
package com.cyroria.kioware.client.mobile.app.config.ui;

import android.content.Context;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.cyroria.kioware.client.mobile.app.R;

public class ErrRegexACLEntryPreference extends RegexACLEntryPreference
{
	public ErrRegexACLEntryPreference(Context context) {
		super(context);
	}

	public ErrRegexACLEntryPreference(Context context,
			PreferenceFragment fragment) {
		super(context, fragment);
	}

	public ErrRegexACLEntryPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ErrRegexACLEntryPreference(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected View onCreateView(ViewGroup parent) 
	{
		View v = super.onCreateView(parent);
		
		ImageButton resend = (ImageButton)v.findViewById(R.id.pref_wid_btn1);
		resend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// mFragment comes from the parent class and must be non-null here, and its
				// activity must be a PreferenceActivity or the cast fails.
				PreferenceActivity activity = (PreferenceActivity)mFragment.getActivity();
				activity.onPreferenceStartFragment(mFragment, ErrRegexACLEntryPreference.this);
			}
		});
		
		return v;
	}
}
