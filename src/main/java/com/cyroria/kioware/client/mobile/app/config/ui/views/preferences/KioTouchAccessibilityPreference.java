/*
 * A switch preference whose checked state mirrors whether the accessibility service reported by a
 * KioTouch instance is enabled, not a user toggle. Each constructor builds a KioTouch with default
 * KTSettings and calls update to read the current state; update has to be called again to refresh
 * it. A click never changes checked directly: it runs the click listener and opens an information
 * dialog whose Settings button opens the system accessibility settings. isDialogShowing is true
 * between show and dismiss, so saved state can reopen the dialog.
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

import com.cyroria.kiotouch.KTSettings;
import com.cyroria.kiotouch.KioTouch;
import com.cyroria.kioware.client.mobile.app.AppResources;

/**
 * Creates a information dialog when clicked.
 *
 */
public class KioTouchAccessibilityPreference extends KWSwitchPreference {

    private static final String IS_DIALOG_SHOWING = "isDialogShowing";
    private boolean isDialogShowing = false;
    private KioTouch kioTouch;

    public KioTouchAccessibilityPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        kioTouch = new KioTouch(context, new KTSettings(), null);
        update();
    }

    public KioTouchAccessibilityPreference(Context context) {
        super(context);

        kioTouch = new KioTouch(context, new KTSettings(), null);
        update();
    }

    /**
     * Does not call super, so KWSwitchPreference's toggle and permission check are bypassed.
     */
    @Override
    public void onPreferenceClick(View preference) {

        // Call the preference click listener
        if (this.clickListener != null) {
            clickListener.onClick(preference);
        }

        new AlertDialog.Builder(getContext())
                .setTitle(AppResources.string.kt_accessibility_dialog_title)
                .setMessage(getResources().getString(AppResources.string.kt_accessibility_dialog_message) + getResources().getString(AppResources.string.accessibility_service_disclaimer))
                .setPositiveButton(AppResources.string.settings, onDialogClick)
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(onDialogDismiss)
                .show();
        // Set after show; cleared only by onDialogDismiss.
        isDialogShowing = true;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Reopening goes through onPreferenceClick, so the click listener runs again too.
        if (savedInstanceState.getBoolean(IS_DIALOG_SHOWING, false)) {
            onPreferenceClick(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle saveState) {
        // Only the dialog flag is written here.
        saveState.putBoolean(IS_DIALOG_SHOWING, isDialogShowing);
    }

    private DialogInterface.OnClickListener onDialogClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Dismissing first fires onDialogDismiss, clearing the flag before the settings screen
            // opens.
            dialog.dismiss();
            Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
            getContext().startActivity(intent);
        }
    };

    private DialogInterface.OnDismissListener onDialogDismiss = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            isDialogShowing = false;
        }
    };

    public void update() {
        // The switch only reflects the service state read at this moment.
        this.checked.set((kioTouch.isAccessibilityServiceEnabled()));
    }
}
