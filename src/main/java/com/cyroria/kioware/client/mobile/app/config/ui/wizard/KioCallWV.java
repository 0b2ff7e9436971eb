/*
 * Collects wizard credentials either as a username and password pair or as an auth key, and the
 * two sides are mutually exclusive: typing in either side clears the other. Each edit runs the
 * optional Validator over all three fields, and a false result freezes the dialog's progress until
 * the input passes; the same check runs when the step is shown. The shouldTriggerTextChange flag
 * stops the clearing done by one watcher, or by restore, from firing the other watcher. save and
 * restore consult the save callback first, then copy the fields to and from guidedSetupSettings.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.wizard;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyroria.kioware.client.mobile.app.R;

public class KioCallWV extends WizardView {
    /**
     * Receives the current text of all three fields; false freezes the dialog's progress and true
     * releases it.
     */
    public interface Validator {
        boolean validate(CharSequence username, CharSequence password, CharSequence authKey);
    }

    /**
     * False while code is setting field text itself, so the watchers skip their clearing and
     * validation. It has to be set back to true afterwards, or typing stops clearing the other
     * side.
     */
    private boolean shouldTriggerTextChange;
    private Validator validator;

    public KioCallWV(Context context, String key, SaveCallback saveCallback, boolean goesBack, int titleResId, int bodyResId, Validator validator) {
        super(context, key, saveCallback, goesBack, titleResId, bodyResId);
        this.validator = validator;
        this.shouldTriggerTextChange = true;

        createView();
    }

    /**
     * Builds three label-and-field rows with an "or" line between the password and auth key rows.
     * The fields are tagged username, password and authkey, and every other method finds them by
     * those tags.
     */
    private void createView() {
        LinearLayout.LayoutParams lparam;

        // Build the username layout
        LinearLayout nameLayout = new LinearLayout(getContext());
        nameLayout.setOrientation(LinearLayout.HORIZONTAL);
        // 10 dp; at density 2.0 this is 20 px, and layoutMargin / 2 gives each row a 10 px bottom
        // gap.
        final int layoutMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics());
        nameLayout.setPadding(layoutMargin, 0, layoutMargin, layoutMargin / 2);

        // Build and add the username label
        TextView username = new TextView(getContext());
        username.setPadding(0, 0, layoutMargin / 2, 0);
        username.setText(getContext().getString(R.string.wizard_kiocall_username) + ":");
        nameLayout.addView(username);

        // Build and add the username text field
        EditText usernameText = new EditText(getContext());
        usernameText.setSingleLine();
        usernameText.setInputType(InputType.TYPE_CLASS_TEXT);
        usernameText.setSelectAllOnFocus(true);
        usernameText.setTag("username");
        // Username and password share one watcher, so editing either one clears the auth key.
        usernameText.addTextChangedListener(onUserPassChanged);
        // Weight 1 lets the field take the row width left over after the label.
        lparam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lparam.weight = 1;
        usernameText.setLayoutParams(lparam);
        nameLayout.addView(usernameText);

        // Add the username layout
        addView(nameLayout);

        // Build the password layout
        LinearLayout passwordLayout = new LinearLayout(getContext());
        passwordLayout.setOrientation(LinearLayout.HORIZONTAL);
        passwordLayout.setPadding(layoutMargin, 0, layoutMargin, layoutMargin / 2);

        // Build and add the password label
        TextView password = new TextView(getContext());
        password.setPadding(0, 0, layoutMargin / 2, 0);
        password.setText(getContext().getString(R.string.wizard_kiocall_password) + ":");
        passwordLayout.addView(password);

        // Build and add the password text field
        EditText passwordText = new EditText(getContext());
        passwordText.setSingleLine();
        passwordText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordText.setSelectAllOnFocus(true);
        passwordText.setTag("password");
        passwordText.addTextChangedListener(onUserPassChanged);
        lparam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lparam.weight = 1;
        passwordText.setLayoutParams(lparam);
        passwordLayout.addView(passwordText);

        // Add the password layout
        addView(passwordLayout);

        // Build the "or" label
        TextView or = new TextView(getContext());
        or.setPadding(layoutMargin, 0, layoutMargin, layoutMargin / 2);
        or.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        or.setText(R.string.wizard_kiocall_or);
        addView(or);

        // Build the authkey layout
        LinearLayout authKeyLayout = new LinearLayout(getContext());
        authKeyLayout.setOrientation(LinearLayout.HORIZONTAL);
        authKeyLayout.setPadding(layoutMargin, 0, layoutMargin, layoutMargin);

        // Build and add the authkey label
        TextView authKey = new TextView(getContext());
        authKey.setPadding(0, 0, layoutMargin / 2, 0);
        authKey.setText(getContext().getString(R.string.wizard_kiocall_authkey) + ":");
        authKeyLayout.addView(authKey);

        // Build and add the authkey text field
        EditText authKeyText = new EditText(getContext());
        authKeyText.setSingleLine();
        authKeyText.setInputType(InputType.TYPE_CLASS_TEXT);
        // Letters typed into the auth key are converted to upper case.
        authKeyText.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        authKeyText.setSelectAllOnFocus(true);
        authKeyText.setTag("authkey");
        // The auth key's own watcher clears username and password instead.
        authKeyText.addTextChangedListener(onAuthKeyChanged);
        lparam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lparam.weight = 1;
        authKeyText.setLayoutParams(lparam);
        authKeyLayout.addView(authKeyText);

        // Add the authkey layout
        addView(authKeyLayout);
    }

    /**
     * Reads the fields by tag, so it works only after createView has added them; with no
     * validator, this method never freezes anything.
     */
    private void validate() {
        if (validator == null) {
            return;
        }

        EditText username = (EditText)findViewWithTag("username");
        EditText password = (EditText)findViewWithTag("password");
        EditText authKey = (EditText)findViewWithTag("authkey");

        // Perform validation
        boolean valid = validator.validate(username.getText(), password.getText(), authKey.getText());

        // Disable/enable as necessary
        dialog.freezeProgress(!valid);
    }

    //region TEXT EVENTS
    private TextWatcher onUserPassChanged = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!shouldTriggerTextChange) {
                return;
            }

            // Set to false first so that blanking the auth key does not run onAuthKeyChanged,
            // which would wipe the username and password being typed.
            shouldTriggerTextChange = false;
            ((EditText)KioCallWV.this.findViewWithTag("authkey")).setText("");
            // Validation runs once, after the clearing, so it sees the final state.
            KioCallWV.this.validate();
            shouldTriggerTextChange = true;
        }

        @Override
        public void afterTextChanged(Editable s) {}
    };

    private TextWatcher onAuthKeyChanged = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!shouldTriggerTextChange) {
                return;
            }

            // Same guard as above; it keeps the cleared username and password from blanking the
            // auth key being typed.
            shouldTriggerTextChange = false;
            EditText username = (EditText)KioCallWV.this.findViewWithTag("username");
            EditText password = (EditText)KioCallWV.this.findViewWithTag("password");
            username.setText("");
            password.setText("");
            KioCallWV.this.validate();
            shouldTriggerTextChange = true;
        }

        @Override
        public void afterTextChanged(Editable s) {}
    };
    //endregion

    //region EVENTS
    @Override
    public void onViewAdded(WizardDialog dialog, WizardDialog.ActionType cause) {
        super.onViewAdded(dialog, cause);

        EditText username = (EditText)findViewWithTag("username");

        // Show the soft keyboard
        username.requestFocus();
        // Asks for the keyboard on the username field focused above; SHOW_IMPLICIT marks the
        // request as not explicitly made by the user.
        InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(username, InputMethodManager.SHOW_IMPLICIT);

        // Validate original state
        EditText password = (EditText)findViewWithTag("password");
        EditText authKey = (EditText)findViewWithTag("authkey");
        // Checks the fields as they stand on arrival, because no text change may happen before the
        // user tries to continue; without a validator the freeze state is not touched.
        if (validator != null) {
            boolean valid = validator.validate(username.getText(), password.getText(), authKey.getText());
            dialog.freezeProgress(!valid);
        }
    }

    @Override
    public void onViewRemoved(WizardDialog dialog, WizardDialog.ActionType cause) {
        super.onViewRemoved(dialog, cause);

        // Re-enable the next button when we leave view
        dialog.setNextEnabled(true);
    }
    //endregion

    //region BRANCHING
    @Override
    public int getBranchNumber() {
        // Always branch 0; this step never redirects the wizard.
        return 0;
    }
    //endregion

    //region SAVE/RESTORE
    @Override
    public void save() {
        // The full key is the dialog's prefix followed by this step's key.
        String fullKey = dialog.getKeyPrefix() + key;

        // Save using the save callback
        if (saveCallback != null && !saveCallback.save(this, fullKey)) {
            // A callback returning false ends save here, so the fields are not stored; with no
            // callback they are always stored.
            return;
        }

        // Save the username, password, and authkey
        EditText usernameText = (EditText)findViewWithTag("username");
        EditText passwordText = (EditText)findViewWithTag("password");
        EditText authKeyText = (EditText)findViewWithTag("authkey");
        // Stored as plain strings, including empty ones left by the mutual clearing.
        guidedSetupSettings.setWizardUserName(usernameText.getText().toString());
        guidedSetupSettings.setWizardPassWord(passwordText.getText().toString());
        guidedSetupSettings.setWizardAuthKey(authKeyText.getText().toString());
    }

    @Override
    public void restore() {
        String fullKey = dialog.getKeyPrefix() + key;

        // Restore using the save callback
        if (saveCallback != null && !saveCallback.restore(this, fullKey)) {
            // A false result from the callback leaves the fields unchanged.
            return;
        }

        // Retrieve the fields
        EditText usernameText = (EditText)findViewWithTag("username");
        EditText passwordText = (EditText)findViewWithTag("password");
        EditText authKeyText = (EditText)findViewWithTag("authkey");

        // Restore the username, password, and authkey
        shouldTriggerTextChange = false;
        // With the flag off, setting the auth key does not clear the username and password just
        // set, so all three stored values show together; no validation runs here.
        usernameText.setText(guidedSetupSettings.getWizardUserName());
        passwordText.setText(guidedSetupSettings.getWizardPassWord());
        authKeyText.setText(guidedSetupSettings.getWizardAuthKey());
        shouldTriggerTextChange = true;
    }
    //endregion
}
