/*
 * Shows one radio button per string resource in options. The checked button's position is both the
 * wizard branch number and the stored setting value, because each button's tag is its index.
 * Checking a button enables Next and forwards the index to an optional listener. restore disables
 * Next when no saved value matches, and removing the page enables it again.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.wizard;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class RadioWV extends WizardView {
    /**
     * String resource ids, one per button, in display order.
     */
    int[] options;
    RadioGroup.OnCheckedChangeListener changeListener;

    public RadioWV(
        Context context,
        String key,
        SaveCallback saveCallback,
        boolean nextIsFinal,
        int parentNodeId,
        int position,
        int[] options,
        RadioGroup.OnCheckedChangeListener changeListener
    ) {
        super(context, key, saveCallback, nextIsFinal, parentNodeId, position);
        this.changeListener = changeListener;
        this.options = options;
        createView();
    }

    /**
     * Same as the other constructor, but with no change listener.
     */
    public RadioWV(
            Context context,
            String key,
            SaveCallback saveCallback,
            boolean nextIsFinal,
            int parentNodeId,
            int position,
            int[] options
    ) {
        super(context, key, saveCallback, nextIsFinal, parentNodeId, position);
        this.options = options;
        createView();
    }

    private void createView() {
        RadioGroup radioGroup = new RadioGroup(getContext());
        radioGroup.setOrientation(RadioGroup.VERTICAL);
        int padding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics());
        radioGroup.setPadding(padding, 0, padding, padding);
        radioGroup.setTag("radiogroup");

        for (int i = 0; i < options.length; i++) {
            RadioButton button = new RadioButton(getContext());
            button.setText(options[i]);
            button.setTag(i);
            radioGroup.addView(button);
        }

        // changeListener receives the index as its second argument, not the view id; a cleared
        // group yields -1.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // if nothing is checked, button == null and the index passed on is -1
            View button = group.findViewById(checkedId);
            int index = -1;
            if (button != null)
                index = (int)button.getTag();
            // Any change enables Next, a clear included.
            dialog.setNextEnabled(true);

            // if we have an action listener, notify it that the user changed the radio selection
            if (changeListener != null)
                changeListener.onCheckedChanged(group, index);
        });

        addView(radioGroup);
    }

    /**
     * Returns the checked button's tag, which is its position in options.
     */
    @Override
    public int getBranchNumber() {
        RadioGroup radioGroup = (RadioGroup)findViewWithTag("radiogroup");
        View button = radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
        return (int)button.getTag();
    }

    @Override
    public void onViewRemoved(WizardDialog wizard, WizardDialog.ActionType direction) {
        super.onViewRemoved(wizard, direction);
        wizard.setNextEnabled(true);
    }

    /**
     * Unless the callback returns false, reads the saved index for the key. An unmatched key
     * leaves -1, which clears the group.
     */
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

        RadioGroup group = (RadioGroup)findViewWithTag("radiogroup");

        // perform default restoring - the callback didn't do it

        int value = -1;
        switch (key) {
            case "interactivetype":
                value = guidedSetupSettings.getWizardInteractiveType();
                break;
            case "appmode":
                value = guidedSetupSettings.getWizardAppMode();
                break;
            case "attractmode":
                value = guidedSetupSettings.getWizardAttractMode();
                break;
            case "popup":
                value = guidedSetupSettings.getWizardPopUp();
                break;
            case "incomingcall":
                value = guidedSetupSettings.getWizardIncomingCalls();
                break;
        }

        // The autoboxed value is matched against the Integer tags set in createView. Example: a
        // saved 2 checks the third button, while 5 with three options finds no view.
        View view = group.findViewWithTag(value);
        // if value is -1, or if view isn't found, clear all check marks
        if (value == -1 || view == null) {
            // Clearing a checked group runs the change listener, which enables Next, so Next is
            // disabled only after the clear.
            group.clearCheck();
            dialog.setNextEnabled(false);	// must check something before we can proceed
        } else
            group.check(view.getId());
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
        RadioGroup group = (RadioGroup)findViewWithTag("radiogroup");
        // With nothing checked the id is -1, so no view is found and -1 is stored.
        View radioButton = group.findViewById(group.getCheckedRadioButtonId());
        int value = -1;
        if (radioButton != null)
            value = (int)radioButton.getTag();

        switch (key) {
            case "interactivetype":
                guidedSetupSettings.setWizardInteractiveType(value);
                break;
            case "appmode":
                guidedSetupSettings.setWizardAppMode(value);
                break;
            case "attractmode":
                guidedSetupSettings.setWizardAttractMode(value);
                break;
            case "popup":
                guidedSetupSettings.setWizardPopUp(value);
                break;
            case "incomingcall":
                guidedSetupSettings.setWizardIncomingCalls(value);
                break;
        }
    }
}
