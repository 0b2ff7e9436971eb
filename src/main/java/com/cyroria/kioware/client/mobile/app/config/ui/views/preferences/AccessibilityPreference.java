/*
 * Switch preference whose checked state mirrors whether the app's accessibility service is
 * enabled, read through Utils on construction and whenever update is called. A click does not
 * toggle the switch here. Instead it shows a dialog whose positive button opens the system
 * accessibility settings, where the user changes the service. Whether that dialog is open is
 * tracked in isDialogShowing, which is saved into the instance bundle and used to reopen the
 * dialog when the state is restored.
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

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.Utils;

public class AccessibilityPreference extends KWSwitchPreference {

    private static final String IS_DIALOG_SHOWING = "isDialogShowing";
    /**
     * True from the moment the dialog is shown until any dismissal clears it, including cancel.
     */
    private boolean isDialogShowing = false;

    private DialogInterface.OnClickListener onDialogClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();
            Intent myIntent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
            getContext().startActivity(myIntent);
        }
    };

    private DialogInterface.OnDismissListener onDialogDismiss = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            isDialogShowing = false;
        }
    };

    public AccessibilityPreference(Context context) {
        super(context);
        update();
    }

    public AccessibilityPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        update();
    }

    @Override
    public void onPreferenceClick(View preference) {
        if (clickListener != null)
            clickListener.onClick(preference);

        // Ask the user to change the accessibility service in the system settings.
        new AlertDialog.Builder(getContext())
            .setTitle(AppResources.string.ct_accessibility_enable)
            .setMessage(getResources().getString(AppResources.string.ct_accessibility_enable_message) +
                getResources().getString(AppResources.string.accessibility_service_disclaimer))
            .setPositiveButton(AppResources.string.settings, onDialogClick)
            .setNegativeButton(android.R.string.cancel, null)
            .setOnDismissListener(onDialogDismiss)
            .show();
        // Set after show so the flag holds while the dialog is up; onDialogDismiss clears it.
        isDialogShowing = true;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restoring with the flag set calls onPreferenceClick again, which notifies clickListener
        // as well as reshowing the dialog.
        if (savedInstanceState.getBoolean(IS_DIALOG_SHOWING, false)) {
            onPreferenceClick(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle instanceState) {
        instanceState.putBoolean(IS_DIALOG_SHOWING, isDialogShowing);
    }

    public void update() {
        // The constructors read the service state only once, so the switch reflects later changes
        // only when update is called again.
        checked.set(Utils.isAccessibilityServiceEnabled());
    }
}
