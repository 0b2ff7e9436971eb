/*
 * Shows a settings row whose summary says whether the accessibility service is enabled. Tapping
 * the row opens a confirmation dialog that can send the user to the system accessibility settings.
 * Every constructor goes through init, which loads the localized summary strings, registers the
 * click listener and sets the summary once. The summary is set only inside init, so the shown code
 * does not refresh it after the preference is built.
 */
package com.cyroria.kioware.client.mobile.app.config.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.Preference;
import android.provider.Settings;
import android.util.AttributeSet;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.Utils;

public class AccessibilityPreference extends Preference {

    /**
     * Both summary strings are static and so are shared by every instance. Each init overwrites
     * them with the resource strings, so these literals only apply until the first instance has
     * been built.
     */
    private static String isOn = "Accessibility service enabled. Recommended when using third-party apps.";
    private static String isOff = "Accessibility service has not been enabled. Recommended when using third-party apps.";

    protected Context mContext;

    public AccessibilityPreference(Context context) {
        super(context);
        init(context, null);
    }

    public AccessibilityPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AccessibilityPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * The summary follows whatever Utils.isAccessibilityServiceEnabled reports at the moment of
     * the call. Because init is the only caller, the text reflects the state when the preference
     * was constructed.
     */
    private void updateSummary() {
        if (Utils.isAccessibilityServiceEnabled()) {
            setSummary(isOn);
        } else {
            setSummary(isOff);
        }
    }

    protected void init(final Context context, AttributeSet attrs) {
        mContext = context;
        // The strings must be loaded before updateSummary runs at the end of init; otherwise the
        // summary would show the literal defaults.
        isOn = context.getString(R.string.isOn_summary);
        isOff = context.getString(R.string.isOff_summary);
        // The preference stores no value of its own; it only displays state and launches the
        // dialog.
        setPersistent(false);
        setOnPreferenceClickListener(new OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.enable_accessibility);
                builder.setMessage(R.string.enable_accessibility_message);
                builder.setCancelable(true);
                builder.setPositiveButton(R.string.auth_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The next line casts the constructor's context to Activity, so this tap
                        // throws ClassCastException if the preference was built with any other
                        // kind of context.
                        Intent i = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                        ((Activity) context).startActivity(i);
                    }
                });
                builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
                // Returning false reports the click as unhandled, so the default preference click
                // handling still runs after the dialog is shown.
                return false;
            }
        });

        updateSummary();
    }
}
