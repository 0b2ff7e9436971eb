/*
 * Adds an exit corner. ExitPatternFragment supplies the dialog content, and on OK the selected
 * corner is reported to the change listener as a 1-based number.
 */
package com.cyroria.kioware.client.mobile.app.config.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.DialogPreference;
import android.widget.Spinner;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.fragment.ExitPatternFragment;

public class ExitCornerAddPreference extends DialogPreference
{
	ExitPatternFragment mFragment = null;

	public ExitCornerAddPreference(Context context, ExitPatternFragment fragment) 
	{
		super(context, null);
		mFragment = fragment;
		
		setIcon(R.drawable.add);
		// The row title is the upper-cased label, while the dialog title set in
		// onPrepareDialogBuilder uses the same string unchanged.
		setTitle(mFragment.getString(R.string.exit_corner_add).toUpperCase());
		setPersistent(false);
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{	
		if (which != DialogInterface.BUTTON_POSITIVE)
			return;
		
		Spinner position = (Spinner)mFragment.getDialogContent().findViewWithTag("corner");
		// Spinner positions start at 0, so the first corner is reported as 1.
		callChangeListener(position.getSelectedItemPosition() + 1);
	}

	@Override
	public void onPrepareDialogBuilder(AlertDialog.Builder builder) 
	{
		builder.setTitle(R.string.exit_corner_add);
		mFragment.prepareDialogBuilder(builder);
	}
}
