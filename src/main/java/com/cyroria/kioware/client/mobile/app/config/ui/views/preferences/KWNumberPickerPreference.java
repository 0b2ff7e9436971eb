/*
 * Shows a preference row whose title reads as the base title, a colon, the current integer value
 * and optional units, and edits that value in an alert dialog holding a NumberPicker bounded by
 * minValue and maxValue. The value and units observables drive the display: a callback on value
 * pushes out-of-range sets back to the nearest bound and otherwise rebuilds the title, and a
 * callback on units also rebuilds it. The static getters, setters and setListener let data binding
 * read, write and observe value and units. dialogBinding is non-null only while the dialog is
 * open, and state saving uses that to reopen the dialog with its unconfirmed picker value.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.databinding.NumberPickerDialogBinding;

public class KWNumberPickerPreference extends KWPreference {
    /**
     * Bundle keys for the dialog state; they sit in the same bundle as the parent view state that
     * KWPreference saves.
     */
    private static final String IS_DIALOG_SHOWING = "isDialogShowing";
    private static final String VALUE = "value";

    /**
     * Base title without value or units; updateTitle derives the shown title from it.
     */
    private String defTitle = "";
    private int minValue = 0;
    private int maxValue = 100;

    public static String getUnits(KWNumberPickerPreference preference) { return (String) preference.units.get(); }
    public static int getValue(KWNumberPickerPreference preference) { return preference.value.get(); }
    /**
     * Widening cast, paired with setValue(long) so a long-typed binding can use this property.
     */
    public static long getValueLong(KWNumberPickerPreference preference) {
        return (long) preference.value.get();
    }
    /**
     * updateTitle and onPreferenceClick call length and toLowerCase on the content, so it must
     * always hold a non-null String.
     */
    public ObservableField units = new ObservableField("");
    /**
     * Kept within minValue..maxValue by the callback registered in init.
     */
    public ObservableInt value = new ObservableInt(0);
    private NumberPickerDialogBinding dialogBinding;

    public KWNumberPickerPreference(Context context) {
        super(context);
        init();
    }

    public KWNumberPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray preferenceAttributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.KWPreference, 0, 0);
        TypedArray numberPickerPreferenceAttributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.KWNumberPickerPreference, 0, 0);

        try {
            String title = preferenceAttributes.getString(R.styleable.KWPreference_title);
            String units = numberPickerPreferenceAttributes.getString(R.styleable.KWNumberPickerPreference_units);

            // The parent constructor fills only the shown title; this copy is the base that
            // updateTitle extends with value and units.
            this.defTitle = (title != null) ? title : "";

            this.minValue = numberPickerPreferenceAttributes.getInt(R.styleable.KWNumberPickerPreference_minValue, 0);
            this.maxValue = numberPickerPreferenceAttributes.getInt(R.styleable.KWNumberPickerPreference_maxValue, 100);

            this.units.set((units != null) ? units : "");
            // Defaults to minValue, so an omitted value starts at the lower bound; minValue 5 with
            // no value gives 5.
            this.value.set(numberPickerPreferenceAttributes.getInt(R.styleable.KWNumberPickerPreference_value, this.minValue));
        }
        finally {
            preferenceAttributes.recycle();
            numberPickerPreferenceAttributes.recycle();
        }
        
        // init runs after the bounds are read, so its first notifyChange clamps against the XML
        // bounds rather than the defaults 0 and 100.
        init();
    }

    private void init() {
        this.value.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // An out-of-range set writes the bound, which fires this callback again; that
                // nested call lands in the else branch and updates the title. With maxValue 100,
                // defTitle "Delay" and units "s", set(150) becomes set(100) and the title becomes
                // "Delay: 100 s".
                if (KWNumberPickerPreference.this.value.get() < KWNumberPickerPreference.this.minValue) {
                    KWNumberPickerPreference.this.value.set(KWNumberPickerPreference.this.minValue);
                }
                else if (KWNumberPickerPreference.this.value.get() > KWNumberPickerPreference.this.maxValue) {
                    KWNumberPickerPreference.this.value.set(KWNumberPickerPreference.this.maxValue);
                }
                else {
                    updateTitle();
                }
            }
        });
        // Runs the callback once so the initial value is clamped and the title built; with the
        // Context-only constructor defTitle is empty, giving ": 0".
        this.value.notifyChange();
        this.units.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                updateTitle();
            }
        });
    }

    /**
     * Each call adds another callback without removing earlier ones; the listener fires on every
     * change of value, including the extra set a clamp makes.
     */
    public static void setListener(KWNumberPickerPreference preference, final InverseBindingListener listener) {
        preference.value.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                listener.onChange();
            }
        });
    }

    public static void setUnits(KWNumberPickerPreference preference, String units) {
        preference.units.set(units);
        // Updates the label of an open dialog directly; this path shows the raw units, without the
        // minute mapping applied in onPreferenceClick.
        if (preference.dialogBinding != null) {
            preference.dialogBinding.units.setText(units);
        }
    }

    public static void setValue(KWNumberPickerPreference preference, int value) { preference.value.set(value); }
    public static void setValue(KWNumberPickerPreference preference, long value) {
        // The narrowing cast keeps only the low 32 bits, so a long outside int range wraps before
        // the clamp sees it.
        preference.value.set((int) value);
    }
    private void updateTitle() {
        // A space goes before units only when they are non-empty: value 30 with units "min" gives
        // "Delay: 30 min", and with empty units "Delay: 30".
        String unitsValue = (((String) this.units.get()).length() > 0) ? " " + (String) this.units.get() : "";
        this.title.set(this.defTitle + ": " + this.value.get() + unitsValue);
    }
    public void setDefTitle(String defTitle) {
        this.defTitle = defTitle;
        updateTitle();
    }

    /**
     * New bounds apply from the next value change and the next dialog; the current value is not
     * re-clamped here.
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    private DialogInterface.OnClickListener onDialogClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Clearing focus commits a number typed into the picker's text field before getValue
            // reads it.
            KWNumberPickerPreference.this.dialogBinding.numberPicker.clearFocus();
            // Goes through the clamping callback, so the title and any setListener listeners
            // update.
            KWNumberPickerPreference.this.value.set(KWNumberPickerPreference.this.dialogBinding.numberPicker.getValue());
        }
    };

    private DialogInterface.OnDismissListener onDialogDismiss = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            // Null marks the dialog as closed for onSaveInstanceState; OK, Cancel and outside
            // touches all end here.
            KWNumberPickerPreference.this.dialogBinding = null;
        }
    };

    @Override
    public void onPreferenceClick(View view) {
        // A fresh binding per click, whose picker range comes from the bounds at click time.
        this.dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(this.getContext()), AppResources.layout.number_picker_dialog, null, false);

        this.dialogBinding.numberPicker.setMinValue(this.minValue);
        this.dialogBinding.numberPicker.setMaxValue(this.maxValue);
        this.dialogBinding.numberPicker.setValue(this.value.get());

        // Units are compared case-insensitively with both the singular and plural minute strings;
        // either match shows the numberpicker_display_unit string, anything else shows the units
        // as they are.
        String secondString = this.getResources().getString(AppResources.string.minute).toLowerCase();
        if (secondString.compareTo(((String) this.units.get()).toLowerCase()) == 0) {
            this.dialogBinding.units.setText(AppResources.string.numberpicker_display_unit);
        }
        else {
            String secondsString = this.getResources().getString(AppResources.string.minutes).toLowerCase();
            if (secondsString.compareTo(((String) this.units.get()).toLowerCase()) == 0) {
                this.dialogBinding.units.setText(AppResources.string.numberpicker_display_unit);
            }
            else {
                this.dialogBinding.units.setText((CharSequence) this.units.get());
            }
        }

        // Only OK commits; Cancel has no listener, so the picker value is dropped when the dialog
        // closes.
        new AlertDialog.Builder(this.getContext())
                .setTitle(this.defTitle)
                .setView(this.dialogBinding.getRoot())
                .setPositiveButton(android.R.string.ok, this.onDialogClick)
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(this.onDialogDismiss)
                .show();

        // The parent's behaviour runs after the dialog opens: the external click listener and any
        // fragment navigation.
        super.onPreferenceClick(view);
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        if (bundle.getBoolean(IS_DIALOG_SHOWING, false)) {
            // Reopens the dialog through the click path, which sets dialogBinding, then restores
            // the unconfirmed picker value, defaulting to minValue.
            this.onPreferenceClick(this.binding.getRoot());
            this.dialogBinding.numberPicker.setValue(bundle.getInt(VALUE, this.minValue));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        // The picker value is saved instead of value, so an unconfirmed edit survives recreation.
        bundle.putBoolean(IS_DIALOG_SHOWING, this.dialogBinding != null);
        if (this.dialogBinding != null) {
            bundle.putInt(VALUE, this.dialogBinding.numberPicker.getValue());
        }
    }
}
