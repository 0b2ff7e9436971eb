/*
 * Wizard page with one checkbox per label resource, each tagged with its Integer index so
 * findViewWithTag(i) can find it later. The page key picks the boolean list in
 * guidedSetupSettings. restore reads the controls list when the key is "controls" and the
 * multi-app list for any other key. save builds the list in box order and stores it only for
 * "controls" or "mulappcontrols".
 */
package com.cyroria.kioware.client.mobile.app.config.ui.wizard;

import android.content.Context;
import android.util.TypedValue;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class CheckboxWV extends WizardView {
    /**
     * Number of boxes; both restore and save loop over this many tags.
     */
    int numBoxes;

    public CheckboxWV(Context context, String key, SaveCallback saveCallback, boolean showNextButton, int branchNum, int prevBranchNum, int[] boxLabels) {
        super(context, key, saveCallback, showNextButton, branchNum, prevBranchNum);
        numBoxes = boxLabels.length;
        createView(boxLabels);
    }

    private void createView(int[] boxLabels) {
        LinearLayout checkBoxLayout = new LinearLayout(getContext());
        checkBoxLayout.setOrientation(LinearLayout.VERTICAL);
        final int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics());
        checkBoxLayout.setPadding(padding, 0, padding, padding);

        for (int i = 0; i < boxLabels.length; i++) {
            CheckBox checkBox = new CheckBox(getContext());
            checkBox.setChecked(false);
            // The int tag is boxed to an Integer, so findViewWithTag(i) matches by equals.
            checkBox.setTag(i);
            checkBox.setText(boxLabels[i]);

            checkBoxLayout.addView(checkBox);
        }

        addView(checkBoxLayout);
    }

    @Override
    public void restore() {
        String savedField = dialog.getKeyPrefix() + key;
        if (saveCallback != null)
            if (!saveCallback.restore(this, savedField)) {
                return;
            }
        ArrayList<Boolean> bools = key.equals("controls") ? guidedSetupSettings.getWizardControlsOptions() : guidedSetupSettings.getWizardMutliAppControlsOptions();
        // Stops at whichever is shorter. With 4 boxes and 2 stored values, only the first two are
        // set and the rest keep their state.
        for (int i = 0; i < numBoxes && bools.size() > i; i++) {
            CheckBox box = (CheckBox) findViewWithTag(i);
            box.setChecked(bools.get(i));
        }
    }

    @Override
    public void save() {
        String savedField = dialog.getKeyPrefix() + key;
        if (saveCallback != null)
            if (!saveCallback.save(this, savedField)) {
                return;
            }
        ArrayList<Boolean> bools = new ArrayList<Boolean>();
        for (int i = 0; i < numBoxes; i++) {
            CheckBox box = (CheckBox) findViewWithTag(i);
            bools.add(box.isChecked());
        }
        // For any other key, the list is built but not stored.
        switch (key) {
            case "controls":
                guidedSetupSettings.setWizardControlsOptions(bools);
                break;
            case "mulappcontrols":
                guidedSetupSettings.setWizardMutliAppControlsOptions(bools);
                break;
        }
    }

    @Override
    public int getBranchNumber() {
        // This page always takes branch 0.
        return 0;
    }
}
