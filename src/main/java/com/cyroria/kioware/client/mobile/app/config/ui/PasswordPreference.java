/*
 * Implements a password setting that is edited in a dialog with two masked fields, one for the
 * password and one for its confirmation. onCreateDialogView builds both fields and tags them so
 * that onBindDialogView and onClick can find them. When the positive button is pressed, a pair of
 * matching entries is offered to the change listener and then persisted. A mismatch opens an error
 * dialog, and its OK button reopens the password dialog. initialValue holds the current password,
 * which is restored from storage or taken from the default value.
 */
package com.cyroria.kioware.client.mobile.app.config.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyroria.kioware.client.mobile.app.R;

public class PasswordPreference extends DialogPreference {

    /**
     * Holds the layout that onCreateDialogView builds; onClick reads both entries from it, so the
     * dialog view has to exist before any button is handled.
     */
    private LinearLayout dialogView = null;
    /**
     * Stores the last accepted or restored password; it prefills the first field on every bind and
     * is the fallback fromObject uses for a null default.
     */
    private String initialValue = "";

    public PasswordPreference(Context context) {
        this(context, null);
    }

    public PasswordPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasswordPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private String fromObject(Object s) {
        // Maps null to the value already held rather than to an empty string, so a missing default
        // leaves the current password in place.
        if (s == null) return initialValue;
        else return s.toString();
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);

        // Each bind refills the first field with the stored value and clears the confirmation
        // field, so the user must retype the password before it can match.
        EditText password = (EditText)view.findViewWithTag("password");
        password.setText(initialValue);
        EditText confirmPassword = (EditText)view.findViewWithTag("confirm_password");
        confirmPassword.setText("");
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);

        switch (which){
            // Only the positive button has any effect; other buttons just close the dialog.
            case DialogInterface.BUTTON_POSITIVE:
                String pwd1 = ((EditText)dialogView.findViewWithTag("password")).getText().toString();
                String pwd2 = ((EditText)dialogView.findViewWithTag("confirm_password")).getText().toString();
                // For example, "abc" entered twice is saved, while "abc" followed by "abd" opens
                // the mismatch dialog.
                if (pwd1.equals(pwd2)) {
                    // If the listener returns false, the value is rejected and neither
                    // initialValue nor storage changes.
                    if (this.callChangeListener(pwd1)) {
                        if (shouldPersist()) {
                            // initialValue changes only when persistence is on, so with
                            // persistence off an accepted password is not prefilled the next time
                            // the dialog opens.
                            initialValue = pwd1;
                            persistString(pwd1);
                        }
                    }
                } else {
                    final AlertDialog.Builder errorBuilder = new AlertDialog.Builder(getContext());
                    errorBuilder.setTitle(R.string.passwords_no_match);
                    errorBuilder.setMessage(R.string.passwords_no_match_msg);
                    errorBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                                // Reopening the dialog rebinds the view, which shows the last
                                // saved value in the first field rather than the mismatched entry.
                                showDialog(null);
                        }
                    });
                    errorBuilder.show();
                }
                break;
        }
    }

    @Override
    protected View onCreateDialogView() {
        // 20 dp converted to pixels, for example 40 px at density 2.0; the confirm label uses this
        // as its top padding and half of it as its bottom padding.
        int padding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 20,
                getContext().getResources().getDisplayMetrics());

        dialogView = new LinearLayout(getContext());
        dialogView.setOrientation(LinearLayout.VERTICAL);
        dialogView.setPadding(padding, padding, padding, padding);

        EditText password = new EditText(getContext());
        password.setSingleLine();
        password.setSelectAllOnFocus(true);
        password.setTag("password");
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        dialogView.addView(password);

        TextView confirmPasswordLabel = new TextView(getContext());
        confirmPasswordLabel.setPadding(0,padding,0,padding/2);
        confirmPasswordLabel.setText(R.string.confirm_password);
        dialogView.addView(confirmPasswordLabel);

        EditText confirmPassword = new EditText(getContext());
        confirmPassword.setSingleLine();
        confirmPassword.setSelectAllOnFocus(true);
        confirmPassword.setTag("confirm_password");
        confirmPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        dialogView.addView(confirmPassword);

        return dialogView;
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int i) {
        return a.getString(i);
    }


    @Override
    public void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        // When restoring, the persisted string is read, and the default is used if nothing is
        // stored; a null default falls back to the current initialValue.
        initialValue = restorePersistedValue ? this.getPersistedString(fromObject(defaultValue)) : fromObject(defaultValue);
    }

    @Override
    public void setDefaultValue(Object defaultValue) {
        super.setDefaultValue(defaultValue);
        // Keeps the prefilled value in step with a default that is set from code instead of from
        // XML.
        initialValue = fromObject(defaultValue);
    }
}
