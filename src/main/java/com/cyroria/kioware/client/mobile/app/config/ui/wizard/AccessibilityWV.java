/*
 * Wizard page with two checkboxes that mirror whether the accessibility service and usage data
 * access are granted. Ticking either box opens a dialog that cannot be cancelled and offers to
 * open the matching system settings screen. Either button then calls updateChecks, which resets
 * both boxes from the real state reported by Utils and freezes wizard progress while neither
 * permission is granted. The updating flag mutes the listener while updateChecks sets the boxes in
 * code. The page keeps no setting of its own; save and restore only pass control to the callback.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.wizard;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.TypedValue;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.Utils;

public class AccessibilityWV
        extends WizardView {
    /**
     * True only while updateChecks is setting the boxes, so those changes don't reopen the dialog.
     */
    private boolean updating = false;
    private CompoundButton.OnCheckedChangeListener onChecked = new CompoundButton.OnCheckedChangeListener() {
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Without this return, each sync in updateChecks would fire the listener and show the
            // dialog again.
            if (updating)
                return;

            final Intent intent;
            // The box is found by its tag; any other box, which can only be the usage one, leads
            // to usage access settings.
            CheckBox accBox = (CheckBox) findViewWithTag("accservice");
            if (buttonView == accBox) {
                intent = new Intent(android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS);
            } else {
                intent = new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS);
            }
            final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            if (buttonView == accBox) {
                builder.setTitle(AppResources.string.ct_accessibility_enable);
                builder.setMessage(AppResources.string.ct_accessibility_enable_message);
            } else {
                builder.setTitle(AppResources.string.ct_usageaccess_enable);
                builder.setMessage(AppResources.string.ct_usageaccess_message);
            }

            builder.setIcon(android.R.drawable.ic_dialog_info);

            builder.setPositiveButton(AppResources.string.settings, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ((Activity) getContext()).startActivity(intent);
                    // Re-syncs the boxes to the actual permission state after the settings screen
                    // is launched.
                    updateChecks();
                }
            });
            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancel re-syncs too, which unticks a box the user ticked if the permission
                    // is still off.
                    updateChecks();
                }
            });

            // Not cancellable, so closing always goes through a button and therefore through
            // updateChecks.
            builder.setCancelable(false);
            final Dialog alertDialog = builder.create();
            dialog.setOpenDialog(alertDialog);
            alertDialog.show();
        }
    };

    public AccessibilityWV(Context context, String key, SaveCallback saveCallback,
                           boolean showNextButton, int branchNum,
                           int prevBranchNum) {
        super(context, key, saveCallback, showNextButton, branchNum, prevBranchNum);
        createView();
    }

    private void createView() {
        // 10 dp converted to pixels for the current display density.
        final int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics());
        CheckBox accCheckBox = new CheckBox(getContext());
        accCheckBox.setPadding(padding, 0, padding, 0);
        accCheckBox.setText(AppResources.string.wizard_accessibility_service);
        accCheckBox.setTag("accservice");
        accCheckBox.setOnCheckedChangeListener(onChecked);
        addView(accCheckBox);
        CheckBox usageDataCheckBox = new CheckBox(getContext());
        usageDataCheckBox.setPadding(padding, 0, padding, padding);
        usageDataCheckBox.setText(AppResources.string.wizard_usage_data_access);
        usageDataCheckBox.setTag("usagedata");
        usageDataCheckBox.setOnCheckedChangeListener(onChecked);
        addView(usageDataCheckBox);
        // The boxes start unchecked, so these calls make no change and the listener does not run.
        accCheckBox.setChecked(false);
        usageDataCheckBox.setChecked(false);
    }

    private void updateChecks() {
        updating = true;
        CheckBox accBox = (CheckBox) findViewWithTag("accservice");
        CheckBox usageBox = (CheckBox) findViewWithTag("usagedata");
        accBox.setChecked(Utils.isAccessibilityServiceEnabled());
        usageBox.setChecked(Utils.isUsageStatsAccessEnabled());

        // Progress is frozen only when both permissions are off; either one is enough to go on.
        if (!accBox.isChecked() && !usageBox.isChecked()) {
            dialog.freezeProgress(true);
        } else {
            dialog.freezeProgress(false);
        }
        updating = false;
    }

    @Override
    public void onViewAdded(WizardDialog wizardDialog, WizardDialog.ActionType actionType) {
        super.onViewAdded(wizardDialog, actionType);
        // Syncs the boxes with the system each time the page is shown.
        updateChecks();
    }

    @Override
    public void onViewRemoved(WizardDialog wizardDialog, WizardDialog.ActionType actionType) {
        super.onViewRemoved(wizardDialog, actionType);
        wizardDialog.setNextEnabled(true);
    }

    @Override
    public void restore() {
        // The callback receives the dialog's key prefix joined to this page's key.
        String savedField = dialog.getKeyPrefix() + key;
        if (saveCallback != null)
            saveCallback.restore(this, savedField);
    }

    @Override
    public void save() {
        String savedField = dialog.getKeyPrefix() + key;
        if (saveCallback != null)
            saveCallback.save(this, savedField);
    }

    @Override
    public int getBranchNumber() {
        // This page always takes branch 0.
        return 0;
    }
}
