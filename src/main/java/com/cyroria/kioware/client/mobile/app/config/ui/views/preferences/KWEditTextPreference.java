/*
 * Shows a text setting as a preference row whose summary can mirror the value, and edits it in an
 * AlertDialog built from the edit_text_dialog layout. The observable text field holds the value:
 * the constructors fill it from XML attributes or defaults, init ties it to the summary, and the
 * static accessors and setListener let outside code read, write and observe it as a string, int or
 * double. A click inflates dialogBinding and sets its input type, lines, capitals, masking and
 * autocomplete from the stored options, and OK writes the value back through onDialogClick.
 * dialogBinding is non-null only while that dialog is open, and the instance-state methods use
 * this to reopen it with the unconfirmed text.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.databinding.EditTextDialogBinding;

public class KWEditTextPreference extends KWPreference
{
    /**
     * Bundle keys used by onSaveInstanceState and onRestoreInstanceState to reopen the edit dialog
     * with the text it held.
     */
    private static final String IS_DIALOG_SHOWING = "isDialogShowing";
    private static final String DIALOG_TEXT = "dialogText";

    /**
     * Current value; the constructors never leave it null, and every set fires the summary
     * callback from init and any callbacks added by setListener.
     */
    public ObservableField<String> text;

    /**
     * Fallback summary shown, when showInSummary is on, in place of an empty value or a value
     * whose input type is exactly a text password.
     */
    private String defSummary;
    private int inputType;
    private boolean showInSummary;
    private boolean textAllCaps;
    /**
     * Row count for the dialog field; 1 also makes it single-line with vertically centred text,
     * while more rows top-align it.
     */
    private int lines;
    private boolean showHidePassword;
    /**
     * When true, pressing OK on an empty field leaves text unchanged and shows an error dialog
     * instead.
     */
    private boolean cannotBeEmpty;

    private ArrayAdapter autoCompleteAdapter;

    /**
     * Set in onPreferenceClick and cleared by the dismiss listener, so onSaveInstanceState reads
     * its nullness as whether the dialog is open.
     */
    private EditTextDialogBinding dialogBinding;

    private DialogInterface.OnClickListener onDialogClick = new DialogInterface.OnClickListener()
    {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            // Runs for the OK button only; Cancel has no listener, so apart from the setters this
            // is the only place text changes.
            String value = dialogBinding.editText.getText().toString();

            // let the user know if this preference cannot contain an empty string value
            if (isCannotBeEmpty())
            {
                if (!value.isEmpty())
                {
                    text.set(value);
                }
                else
                {
                    // The edit dialog still closes after OK, so the typed text is dropped and text
                    // keeps its previous value.
                    new AlertDialog.Builder(getContext())
                            .setTitle(R.string.ct_invalid_entry)
                            .setMessage(R.string.ct_invalid_entry_cannot_be_empty)
                            .setPositiveButton(android.R.string.ok,
                                    (dialog1, which1) -> dialog1.dismiss())
                            .show();
                }
            }
            else
            {
                text.set(value);
            }
        }
    };

    private DialogInterface.OnDismissListener onDialogDismiss = new DialogInterface.OnDismissListener()
    {
        @Override
        public void onDismiss(DialogInterface dialog)
        {
            // Clearing the binding marks the dialog as closed for onSaveInstanceState, however it
            // was closed.
            dialogBinding = null;
        }
    };

    /**
     * Defaults when built from code: plain text input, one line, value mirrored in the summary,
     * and an empty fallback summary.
     */
    public KWEditTextPreference(Context context)
    {
        super(context);

        text = new ObservableField<>("");
        defSummary = "";
        inputType = InputType.TYPE_CLASS_TEXT;
        showInSummary = true;
        textAllCaps = false;
        lines = 1;
        showHidePassword = false;
        cannotBeEmpty = false;

        init();
    }

    public KWEditTextPreference(@NonNull Context context, AttributeSet attrs)
    {
        super(context, attrs);

        text = new ObservableField<>("");

        String _defSummary;
        String _text;

        // Shared preference attributes and edit-specific ones come from two styled arrays, both
        // recycled in the finally block even if a read throws.
        TypedArray typedArr = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.KWPreference, 0, 0);

        TypedArray typedArrEdit = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.KWEditTextPreference, 0, 0);

        try
        {
            _defSummary = typedArr.getString(R.styleable.KWPreference_summary);

            _text = typedArrEdit.getString(R.styleable.KWEditTextPreference_text);

            inputType = typedArrEdit.getInt(R.styleable.KWEditTextPreference_inputType, InputType.TYPE_CLASS_TEXT);

            showInSummary = typedArrEdit.getBoolean(R.styleable.KWEditTextPreference_showInSummary, true);

            textAllCaps = typedArrEdit.getBoolean(R.styleable.KWEditTextPreference_textAllCaps, false);

            lines = typedArrEdit.getInt(R.styleable.KWEditTextPreference_lines, 1);

            showHidePassword = typedArrEdit.getBoolean(R.styleable.KWEditTextPreference_showHidePassword, false);

            cannotBeEmpty = typedArrEdit.getBoolean(R.styleable.KWEditTextPreference_cannotBeEmpty, false);
        }
        finally
        {
            typedArr.recycle();
            typedArrEdit.recycle();
        }

        // Absent string attributes come back as null; mapping them to empty strings keeps
        // text.get().length() in the init callback from failing.
        defSummary = _defSummary == null ? "" : _defSummary;
        // This set happens before init registers its callback, so on its own it does not update
        // the summary.
        text.set(_text == null ? "" : _text);

        init();
    }

    private boolean isCannotBeEmpty()
    {
        return cannotBeEmpty;
    }

    private static int getInputType(KWEditTextPreference preference)
    {
        return preference.inputType;
    }

    private void init()
    {
        // With showInSummary false no callback is added, so the summary never follows the value.
        if (!showInSummary)
        {
            return;
        }

        text.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback()
        {
            @Override
            public void onPropertyChanged(Observable observable, int i)
            {
                // The password test is an exact match: TYPE_CLASS_TEXT (1) |
                // TYPE_TEXT_VARIATION_PASSWORD (0x80) is 0x81, and only that value shows
                // defSummary, while 0x81 with any further flag shows the raw text. For example
                // "abc" with plain text input sets the summary to "abc", and "" sets it to
                // defSummary.
                summary.set(((text.get()).length() == 0) ||
                        getInputType(KWEditTextPreference.this) ==
                                (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD) ?
                        defSummary :
                        text.get());
            }
        });

        // Fires the callback once now so the summary reflects the value the constructor already
        // stored.
        text.notifyChange();
    }

    public static void setListener(KWEditTextPreference preference, InverseBindingListener listener)
    {
        // Forwards every change of text to the listener; each call adds another callback and none
        // is removed here.
        preference.text.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback()
        {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId)
            {
                listener.onChange();
            }
        });
    }

    /**
     * Always updates the fallback, but replaces the visible summary only when it is empty; a
     * non-empty summary stays until the init callback next picks defSummary.
     */
    public static void setSummary(KWEditTextPreference preference, String summary)
    {
        preference.defSummary = summary;
        if (preference.summary.get().length() == 0)
        {
            preference.summary.set(summary);
        }
    }

    public static String getText(KWEditTextPreference preference)
    {
        return preference.text.get();
    }

    public static void setText(KWEditTextPreference preference, String text)
    {
        preference.text.set(text);
    }

    /**
     * Parses the value as a double; text that does not parse, such as "abc", yields 0, the same as
     * a stored "0".
     */
    public static double getTextDouble(KWEditTextPreference preference)
    {
        double d = 0;
        try
        {
            d = Double.parseDouble(preference.text.get());
        }
        catch (NumberFormatException ignored)
        {
        }

        return d;
    }

    /**
     * Stores Double.toString, so 3 is saved as "3.0", which getTextInt would then read as 0.
     */
    public static void setTextDouble(KWEditTextPreference preference, double text)
    {
        preference.text.set(Double.toString(text));
    }

    /**
     * Same pattern for ints: "42" gives 42, while "4.2" or "abc" gives 0.
     */
    public static int getTextInt(KWEditTextPreference preference)
    {
        int i = 0;
        try
        {
            i = Integer.parseInt(preference.text.get());
        }
        catch (NumberFormatException ignored)
        {
        }

        return i;
    }

    public static void setTextInt(KWEditTextPreference preference, int text)
    {
        preference.text.set(Integer.toString(text));
    }

    /**
     * Read only in onPreferenceClick, so it affects dialogs opened afterwards; null turns
     * suggestions off.
     */
    public void setAutoCompleteAdapter(ArrayAdapter autoCompleteAdapter)
    {
        this.autoCompleteAdapter = autoCompleteAdapter;
    }

    @Override
    public void onPreferenceClick(View view)
    {
        // create the view for the dialog and initialize the dialog from inside of it
        dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.edit_text_dialog, null, false);
        // The field starts from the committed value; edits stay in the dialog until OK.
        dialogBinding.editText.setText(text.get());
        dialogBinding.editText.setInputType(inputType);
        dialogBinding.editText.setLines(lines);
        dialogBinding.editText.setSingleLine(lines == 1);
        dialogBinding.editText.setGravity(lines == 1 ? Gravity.START | Gravity.CENTER_VERTICAL : Gravity.TOP | Gravity.START);

        // set the input to all capitals if this option is set.
        if (textAllCaps)
        {
            dialogBinding.editText.setFilters(new InputFilter[] {new InputFilter.AllCaps()});
        }

        // if the input type is a password variation then make sure to set the transformation method
        if ((inputType & InputType.TYPE_TEXT_VARIATION_PASSWORD) > 0)
        {
            // This test is on the 0x80 bit alone, unlike the exact comparison used for the summary
            // in init.
            dialogBinding.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        // only use the autocomplete adapter if one was set.  Otherwise do nothing.
        if (autoCompleteAdapter != null)
        {
            // A threshold of 0 asks for suggestions without requiring a minimum number of typed
            // characters.
            dialogBinding.editText.setThreshold(0);
            dialogBinding.editText.setAdapter(autoCompleteAdapter);
        }

        // some preferences can have a checkbox that allows the user to show or hide the entered text.
        dialogBinding.showHidePassword.setVisibility((showHidePassword) ? View.VISIBLE : View.GONE);

        // when the checkbox is shown, the text is hidden by default.
        if (showHidePassword)
        {
            // A fresh masking instance replaces any set above, so the field starts masked even
            // when the input type is not a password.
            dialogBinding.editText.setTransformationMethod(new PasswordTransformationMethod());
            dialogBinding.showHidePassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                {
                    // Checked shows plain text by removing the transformation; unchecked masks it
                    // again.
                    TransformationMethod transformationMethod = (isChecked) ?
                            null : new PasswordTransformationMethod();

                    dialogBinding.editText.setTransformationMethod(transformationMethod);
                }
            });
        }

        // OK runs onDialogClick, Cancel only closes, and every close runs onDialogDismiss, which
        // clears dialogBinding.
        new AlertDialog.Builder(getContext())
                .setTitle(title.get())
                .setView(dialogBinding.getRoot())
                .setPositiveButton(android.R.string.ok, onDialogClick)
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(onDialogDismiss)
                .show();

        super.onPreferenceClick(view);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        boolean isDialogShowing = savedInstanceState.getBoolean(IS_DIALOG_SHOWING, false);

        if (isDialogShowing)
        {
            // Reopening through onPreferenceClick rebuilds dialogBinding with the committed value,
            // which the next lines then overwrite with the text that was being typed.
            onPreferenceClick(binding.getRoot());
            String dialogText = savedInstanceState.getString(DIALOG_TEXT, "");
            dialogBinding.editText.setText(dialogText);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // Only an open dialog has a non-null binding; its unconfirmed text is saved alongside the
        // flag.
        boolean isDialogShowing = dialogBinding != null;
        outState.putBoolean(IS_DIALOG_SHOWING, isDialogShowing);

        if (isDialogShowing)
        {
            String dialogText = dialogBinding.editText.getText().toString();
            outState.putString(DIALOG_TEXT, dialogText);
        }
    }
}
