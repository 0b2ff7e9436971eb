/*
 * Shows a preference row whose summary names the selected option and lets the user pick one option
 * from radio buttons in an alert dialog. selectedValue holds the choice; its callback finds the
 * matching entry and writes that entry's text, or the default summary, into summary. When
 * entryValues has as many items as entries, options are matched and identified by value; otherwise
 * by index. Radio button IDs carry those values, so the checked ID becomes selectedValue on OK.
 * dialogBinding is non-null only while the dialog is open, which state saving relies on.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.Observable;
import androidx.databinding.ObservableInt;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.databinding.OptionsDialogBinding;

public class KWOptionsPreference extends KWPreference {
    private static final String IS_DIALOG_SHOWING = "isDialogShowing";
    private static final String SELECTED_VALUE = "selectedValue";

    /**
     * Summary shown when selectedValue matches no entry.
     */
    private String defSummary = "";
    private CharSequence[] entries = new CharSequence[0];
    /**
     * Stays empty when the attribute is absent, which makes matching use entry indices.
     */
    private int[] entryValues = new int[0];

    public static int getSelectedValue(KWOptionsPreference preference) { return preference.selectedValue.get(); }

    public ObservableInt selectedValue = new ObservableInt(0);
    private OptionsDialogBinding dialogBinding;

    public KWOptionsPreference(Context context) {
        super(context);
        init();
    }

    public KWOptionsPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray preferenceAttributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.KWPreference, 0, 0);
        TypedArray optionsAttributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.KWOptionsPreference, 0, 0);
        try {
            String summary = preferenceAttributes.getString(R.styleable.KWPreference_summary);
            // The parent constructor already set summary; the callback in init overwrites it, so
            // this copy is what shows when nothing matches.
            this.defSummary = (summary != null) ? summary : "";

            CharSequence[] entries = optionsAttributes.getTextArray(R.styleable.KWOptionsPreference_entries);
            this.entries = (entries != null) ? entries : new CharSequence[0];

            CharSequence[] entryValuesSquence = optionsAttributes.getTextArray(R.styleable.KWOptionsPreference_entryValues);
            if (entryValuesSquence != null) {
                this.entryValues = new int[entryValuesSquence.length];
                for (int i = 0; i < entryValuesSquence.length; i++) {
                    try {
                        // An unparseable item falls back to its own index: ["10","x","30"] gives
                        // [10, 1, 30].
                        this.entryValues[i] = Integer.parseInt(entryValuesSquence[i].toString());
                    }
                    catch (NumberFormatException ex) {
                        this.entryValues[i] = i;
                    }
                }
            }

            // Defaults to 0, read as an index in index mode and as a literal value otherwise.
            this.selectedValue.set(optionsAttributes.getInt(R.styleable.KWOptionsPreference_selectedValue, 0));
        }
        finally {
            preferenceAttributes.recycle();
            optionsAttributes.recycle();
        }
        init();
    }

    private void init() {
        this.selectedValue.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                boolean entryFound = false;
                // Find a matching value
                for (int i = 0; i < KWOptionsPreference.this.entries.length; i++) {
                    // Skips unless the entry matches: by value when both arrays have the same
                    // length, by index otherwise. There is no break, so with duplicate values the
                    // last match sets the summary. Entries ["Low","High"] with values [1,5] and
                    // selectedValue 5 give "High"; selectedValue 2 gives defSummary.
                    if ((KWOptionsPreference.this.entryValues.length == KWOptionsPreference.this.entries.length
                        && KWOptionsPreference.this.entryValues[i] != KWOptionsPreference.this.selectedValue.get())
                        || (KWOptionsPreference.this.entryValues.length != KWOptionsPreference.this.entries.length
                        && i != KWOptionsPreference.this.selectedValue.get())) continue;

                    KWOptionsPreference.this.summary.set(KWOptionsPreference.this.entries[i].toString());
                    entryFound = true;
                }

                if (!entryFound) {
                    KWOptionsPreference.this.summary.set(KWOptionsPreference.this.defSummary);
                }
            }
        });
        // Builds the initial summary from the XML selectedValue.
        this.selectedValue.notifyChange();
    }

    /**
     * Each call adds a callback that is never removed; it fires on every change of selectedValue.
     */
    public static void setListener(KWOptionsPreference preference, final InverseBindingListener listener) {
        preference.selectedValue.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                listener.onChange();
            }
        });
    }

    public void setEntries(CharSequence[] entries) {
        // entryValues is left as it is, so a new entries length that differs from it switches
        // matching to indices.
        this.entries = entries;

        // Re-runs the lookup so the summary follows the new entry texts; updateDialogEntries then
        // rebuilds an open dialog.
        this.selectedValue.notifyChange();

        this.updateDialogEntries();
    }

    public static void setSelectedValue(KWOptionsPreference preference, int selectedValue) { preference.selectedValue.set(selectedValue); }

    private DialogInterface.OnClickListener onDialogClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The checked ID is the entry's value or index as assigned in updateDialogEntries;
            // with nothing checked RadioGroup returns -1, which matches only an entry whose value
            // is -1.
            KWOptionsPreference.this.selectedValue.set(KWOptionsPreference.this.dialogBinding.radioGroup.getCheckedRadioButtonId());
        }
    };

    private DialogInterface.OnDismissListener onDialogDismiss = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            // Null marks the dialog as closed for onSaveInstanceState.
            KWOptionsPreference.this.dialogBinding = null;
        }
    };

    private void updateDialogEntries() {
        // No-op while no dialog is open, so setEntries may call it at any time.
        if (this.dialogBinding == null) {
            return;
        }

        // Old buttons are cleared so repeated calls do not duplicate options.
        this.dialogBinding.radioGroup.removeAllViews();
        for (int i = 0; i < this.entries.length; i++) {
            RadioButton radioButton = new RadioButton(this.getContext());
            radioButton.setText(this.entries[i]);
            // getDimension returns pixels, hence the pixel unit.
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(AppResources.dimen.option_text_size));

            // Same rule as the summary callback, so button IDs and the summary lookup agree.
            if (this.entryValues.length == this.entries.length) {
                radioButton.setId(this.entryValues[i]);
            }
            else {
                radioButton.setId(i);
            }

            this.dialogBinding.radioGroup.addView(radioButton);
        }
        // Pre-checks the button whose ID equals the current selectedValue.
        this.dialogBinding.radioGroup.check(this.selectedValue.get());
    }

    @Override
    public void onPreferenceClick(View view) {
        // A fresh binding per click, with buttons built from entries at click time.
        this.dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(this.getContext()), AppResources.layout.options_dialog, null, false);

        this.updateDialogEntries();

        // Only OK commits; Cancel leaves selectedValue unchanged.
        new AlertDialog.Builder(this.getContext())
                .setTitle((CharSequence) this.title.get())
                .setPositiveButton(android.R.string.ok, this.onDialogClick)
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(this.onDialogDismiss)
                .setView(this.dialogBinding.getRoot())
                .show();

        super.onPreferenceClick(view);
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        if (bundle.getBoolean(IS_DIALOG_SHOWING, false)) {
            // Reopens through the click path, then re-checks the unconfirmed choice; the default
            // is the first entry value, or 0 without values.
            this.onPreferenceClick(this.binding.getRoot());
            this.dialogBinding.radioGroup.check(bundle.getInt(
                    SELECTED_VALUE, (this.entryValues.length > 0) ? this.entryValues[0] : 0));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        bundle.putBoolean(IS_DIALOG_SHOWING, this.dialogBinding != null);
        if (this.dialogBinding != null) {
            // The checked ID is saved instead of selectedValue, so an unconfirmed choice survives
            // recreation.
            bundle.putInt(SELECTED_VALUE, this.dialogBinding.radioGroup.getCheckedRadioButtonId());
        }
    }
}
