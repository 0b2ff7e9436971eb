/*
 * Shows as a switch whose checked state reflects whether usage stats access is granted, read
 * through Utils when constructed and whenever update is called. A tap explains the permission and
 * offers to open the system Usage Access settings, where the user grants it. Whether that dialog
 * was open is saved with instance state, and restoring it reopens the dialog by replaying the
 * click.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.Utils;

public class UsageAccessPreference extends KWSwitchPreference {

    /**
     * True from the moment the dialog is shown until its dismiss listener runs.
     */
    private boolean isDialogShowing = false;
    private static final String IS_DIALOG_SHOWING = "isDialogShowing";

    public UsageAccessPreference(Context context) {
        super(context);
        update();
    }

    public UsageAccessPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        update();
    }

    /**
     * Closes the dialog and opens the system settings screen; the switch changes only when update
     * runs again.
     */
    private DialogInterface.OnClickListener onDialogClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();
            Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            getContext().startActivity(intent);
        }
    };

    private DialogInterface.OnDismissListener onDialogDismiss = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            isDialogShowing = false;
        }
    };

    @Override
    public void onPreferenceClick(View view) {
        // The external click listener is notified before the dialog opens.
        if (clickListener != null)
            clickListener.onClick(view);

        new AlertDialog.Builder(getContext())
                .setTitle(R.string.ct_usageaccess_enable)
                .setMessage(R.string.ct_usageaccess_message)
                .setPositiveButton(R.string.settings, onDialogClick)
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(onDialogDismiss)
                .show();

        isDialogShowing = true;
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        // Replaying the click also notifies clickListener again, with this preference as the view.
        if(state.getBoolean(IS_DIALOG_SHOWING, false))
            onPreferenceClick(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle state){
        state.putBoolean(IS_DIALOG_SHOWING, isDialogShowing);
    }

    public void update() {
        // Sets the switch from the current permission state rather than from the user's toggle.
        checked.set(Utils.isUsageStatsAccessEnabled());
    }
}
