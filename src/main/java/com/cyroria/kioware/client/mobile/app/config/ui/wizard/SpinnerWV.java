/*
 * Shows a drop-down of the adapter's entries. When branchOnEntries is set, the selected position
 * becomes the wizard branch number. Unless the callback returns false, the default restore and
 * save move the selection to and from guidedSetupSettings.appSelectionIndex, whatever the key.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.wizard;

import android.content.Context;
import android.util.TypedValue;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

public class SpinnerWV extends WizardView {
	/**
	 * When false, every entry leads down the same branch, number 0.
	 */
	private boolean branchOnEntries;

	public SpinnerWV(
		Context context,
		String key,
		SaveCallback saveCallback,
		boolean nextIsFinal,
		int parentNodeId,
		int position,
		boolean branchOnEntries,
		ArrayAdapter<?> adapter
	) {
		super(context, key, saveCallback, nextIsFinal, parentNodeId, position);
		this.branchOnEntries = branchOnEntries;
		createView(adapter);
	}

	private void createView(ArrayAdapter<?> adapter) {
		Spinner spinner = new Spinner(getContext());
		int padding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics());
		spinner.setPadding(padding, 0, padding, padding);
		spinner.setAdapter(adapter);
		spinner.setTag("spinner");
		// Starts on the first entry; restore may change it.
		spinner.setSelection(/*position = */0);

		addView(spinner);
	}

	@Override
	public int getBranchNumber() {
		if (!branchOnEntries)
			return 0;

		Spinner spinner = (Spinner)findViewWithTag("spinner");
		// the branch number is the selected position in the adapter list
		return spinner.getSelectedItemPosition();
	}

	@Override
	public void restore() {
		String settingName = dialog.getKeyPrefix() + key;
		// do any custom restoring on the control
		if (
			saveCallback != null &&
			!saveCallback.restore(this, settingName)
		)
			// don't do any default restoring - callback is supposed to perform custom restore
			return;

		// perform default restoring
		Spinner spinner = (Spinner)findViewWithTag("spinner");
		// The key is not consulted here, so every spinner using the default path shares this one
		// index.
		spinner.setSelection(guidedSetupSettings.appSelectionIndex);	// default restoring uses the app selection
	}
	
	@Override
	public void save() {
		String settingName = dialog.getKeyPrefix() + key;
		// do any custom saving on the control
		if (
			saveCallback != null &&
			!saveCallback.save(this, settingName)
		)
			// don't do any default saving - callback is supposed to perform custom save
			return;
		
		// perform default saving
		Spinner spinner = (Spinner)findViewWithTag("spinner");
		guidedSetupSettings.appSelectionIndex = spinner.getSelectedItemPosition();	// default saving uses the app selection
	}
}
