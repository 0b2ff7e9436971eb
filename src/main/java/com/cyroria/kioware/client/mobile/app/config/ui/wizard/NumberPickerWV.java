/*
 * Shows one number picker bounded by the given minimum and maximum, optionally followed by a text
 * label. Its value maps to one of two guided-setup settings chosen by key. Showing the page clicks
 * the picker, and removing the page clears its focus and hides the keyboard. restore and save move
 * the value between the picker and the setting unless the save callback takes over.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.wizard;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.NumberPicker;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

public class NumberPickerWV extends WizardView {

	public NumberPickerWV(
		Context context,
		String key,
		SaveCallback saveCallback,
		boolean nextIsFinal,
		int parentNodeId,
		int position,
		int minValue,
		int maxValue,
		int textId
	) {
		super(context, key, saveCallback, nextIsFinal, parentNodeId, position);
		createView(minValue, maxValue, textId);
	}

	/**
	 * A textId of -1 means no label; any other value is used as a string resource.
	 */
	private void createView(int minValue, int maxValue, int textId) {
		/*
			Layout will look like this (textview is optional):

			 ---------------------------------------
			| numberPicker | textview                 |
			 ---------------------------------------
		*/

		TableLayout tableLayout = new TableLayout(getContext());
		TableRow tableRow = new TableRow(getContext());
		tableRow.setGravity(Gravity.CENTER);

		NumberPicker numberPicker = new NumberPicker(getContext());
		numberPicker.setMinValue(minValue);
		numberPicker.setMaxValue(maxValue);
		numberPicker.setTag("numberpicker");

		tableRow.addView(numberPicker);

		if (textId != -1) {
			TextView textView = new TextView(getContext());
			// indent the textview 5dp
			int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics());
			textView.setPadding(padding/2, 0, 0, 0);
			textView.setText(textId);
			tableRow.addView(textView);
		}

		tableLayout.addView(tableRow);

		addView(tableLayout);
	}

	/**
	 * Always 0: there is one following path whatever number is chosen.
	 */
	@Override
	public int getBranchNumber() {
		return 0;
	}

	@Override
	public void onViewAdded(WizardDialog wizard, WizardDialog.ActionType direction) {
		super.onViewAdded(wizard, direction);
		// For convenience, activate the number picker
		NumberPicker numberPicker = (NumberPicker)findViewWithTag("numberpicker");
	    // Open the spinner
		numberPicker.performClick();
	}

	/**
	 * Runs on every removal, whichever direction the wizard moves; the window token for hiding the
	 * keyboard is taken from the picker.
	 */
	@Override
	public void onViewRemoved(WizardDialog wizard, WizardDialog.ActionType direction) {
		super.onViewRemoved(wizard, direction);
		// Get rid of the soft keyboard the number picker may have brought up
		NumberPicker numberPicker = (NumberPicker)findViewWithTag("numberpicker");
		numberPicker.clearFocus();
		InputMethodManager mgr = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		mgr.hideSoftInputFromWindow(numberPicker.getWindowToken(), 0);

	}
	
	/**
	 * The picker is looked up before the callback runs. Unless the callback returns false, the
	 * value for the key is set on the picker; an unmatched key leaves the picker's current value.
	 */
	@Override
	public void restore() {
		String settingName = dialog.getKeyPrefix() + key;
		NumberPicker numberPicker = (NumberPicker)findViewWithTag("numberpicker");
		// do any custom restoring on the control
		if (
			saveCallback != null &&
			!saveCallback.restore(this, settingName)
		)
			// don't do any default restoring - callback is supposed to perform custom restore
			return;
		
		// perform default restoring
		switch (key) {
			case "attractduration":
				numberPicker.setValue(guidedSetupSettings.getWizardAttractDuration());
				break;
			case "inactivitytime":
				numberPicker.setValue(guidedSetupSettings.getWizardInactivityTime());
				break;
		}
		
	}

	/**
	 * Writes the picker's current value to the setting chosen by key unless the callback returns
	 * false; an unmatched key writes nothing.
	 */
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

		NumberPicker numberPicker = (NumberPicker)findViewWithTag("numberpicker");
		switch (key) {
			case "attractduration":
				guidedSetupSettings.setWizardAttractDuration(numberPicker.getValue());
				break;
			case "inactivitytime":
				guidedSetupSettings.setWizardInactivityTime(numberPicker.getValue());
				break;
		}
	}
}
