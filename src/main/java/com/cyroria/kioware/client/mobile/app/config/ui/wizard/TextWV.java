/*
 * A wizard page holding one single-line text field, whose value is read from and written to a
 * settings entry chosen by key: "startpage" or "toolbarlabel". An optional Validator runs on every
 * edit and when the page appears; while it fails, the dialog's progress is frozen. Leaving the
 * page lifts the freeze and turns Next back on, and save checks the text again, skipping the write
 * when it is invalid. Any other key reads and writes nothing.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.wizard;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class TextWV extends WizardView
{

    /**
     * Returns true when the text is acceptable; callers pass the negated result to freezeProgress.
     */
    public interface Validator {
        boolean validate(CharSequence text);
    }

    /**
     * Null means no checking: no freeze is ever set, and save stores any text.
     */
    private Validator validator;

    public TextWV(Context context, String key, SaveCallback saveCallback, boolean showProgress, int position, int iterations, Validator validator)
    {
        super(context, key, saveCallback, showProgress, position, iterations);
        this.validator = validator;
        // The validator is assigned before the field is built, though the watcher reads it only
        // when text changes.
        createView();
    }

    private void createView()
    {
        EditText editText = new EditText(getContext());
        //apply some padding so it doesn't look as small as it is
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics());
        editText.setPadding(padding, 0, padding, padding);
        editText.setSingleLine();
        editText.setSelectAllOnFocus(true);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setTag("edittext");
        // Only onTextChanged does any work, checking the text after each edit.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (validator == null)
                    return;

                boolean ok = validator.validate(s);
                // Freezes progress while the text fails and lifts the freeze as soon as it passes,
                // e.g. a failing edit calls freezeProgress(true).
                dialog.freezeProgress(!ok);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        addView(editText);
    }

    @Override
    public void onViewAdded(WizardDialog sender, WizardDialog.ActionType actionType) {
        super.onViewAdded(sender, actionType);

        EditText editText = (EditText) findViewWithTag("edittext");
        editText.requestFocus();

        InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);

        // Checks the text present on arrival, such as a value filled in by restore, so invalid
        // text freezes progress before any edit.
        if (validator != null) {
            boolean ok = validator.validate(editText.getText());
            sender.freezeProgress(!ok);
        }
    }

    @Override
    public void onViewRemoved(WizardDialog sender, WizardDialog.ActionType actionType) {
        super.onViewRemoved(sender, actionType);

        EditText editText = (EditText) findViewWithTag("edittext");
        // Clearing focus here keeps the field from holding focus after the page leaves.
        editText.clearFocus();

        // Releases the freeze and turns Next back on as the page leaves, so a freeze set by this
        // page does not carry over to the next one.
        if (validator != null)
            sender.freezeProgress(false);
        sender.setNextEnabled(true);
    }


    @Override
    public void restore() {
        // A false return from the restore callback vetoes the load and leaves the field unchanged.
        String id = dialog.getKeyPrefix() + key;
        EditText editText = (EditText) findViewWithTag("edittext");
        if (saveCallback == null || saveCallback.restore(this, id)) {
            // A key other than the two cases leaves the field as it is.
            switch (key) {
                case "startpage":
                    editText.setText(guidedSetupSettings.getWizardStartPage());
                    break;
                case "toolbarlabel":
                    editText.setText(guidedSetupSettings.getWizardToolbarLabel());
                    break;
            }
        }
    }

    @Override
    public void save() {
        String id = dialog.getKeyPrefix() + key;
        // The callback gate runs before validation, so a vetoing callback skips both the check and
        // the write.
        if (saveCallback == null || saveCallback.save(this, id)) {
            EditText editText = (EditText) findViewWithTag("edittext");
            if (validator != null) {
                //invalid input is not saved
                boolean ok = validator.validate(editText.getText());
                if (!ok) return;
            }
            switch (key) {
                case "startpage":
                    guidedSetupSettings.setWizardStartPage(editText.getText().toString());
                    break;
                case "toolbarlabel":
                    guidedSetupSettings.setWizardToolbarLabel(editText.getText().toString());
                    break;
            }
        }
    }

    /**
     * Takes a string resource id, not literal text.
     */
    public void setHint(int res) {
        ((EditText) findViewWithTag("edittext")).setHint(res);
    }
    /**
     * Replaces the TYPE_CLASS_TEXT input type set in createView.
     */
    public void setInputType(int inputType) {
        ((EditText) findViewWithTag("edittext")).setInputType(inputType);
    }

    /**
     * Always 0.
     */
    @Override
    public int getBranchNumber() {
        return 0;
    }
}
