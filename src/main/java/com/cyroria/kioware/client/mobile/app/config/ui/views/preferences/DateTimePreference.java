/*
 * Holds one date-time string, shown as either a date or a time depending on the type attribute,
 * and edited in a dialog with date and time pickers. The value lives in the observable date field
 * in the locale's SHORT date-time format. A change callback reformats it into summary, and the
 * static getDate, setDate and setListener methods expose it as a two-way data-binding attribute. A
 * click builds the dialog from the current value, and OK writes the pickers back. dialogBinding is
 * non-null only while a dialog is open, and save and restore use that to recreate an open dialog
 * with its picker values.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.databinding.DateTimeDialogBinding;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateTimePreference extends KWPreference {
    /**
     * Values of the type XML attribute: TYPE_DATE summarizes and edits the date part, and
     * TYPE_TIME the time part.
     */
    public static final int TYPE_DATE = 0;
    public static final int TYPE_TIME = 1;
    private static final String IS_DIALOG_SHOWING = "isDialogShowing";
    private static final String DIALOG_DATE = "dialogDate";

    /**
     * Starts at the current moment, so a preference that is never bound still holds a parseable
     * value.
     */
    private ObservableField<String> date = new ObservableField<>(formatDate(new Date()));
    private int type = TYPE_DATE;
    private DateTimeDialogBinding dialogBinding;

    /**
     * OK copies the pickers into date, which fires both the summary callback and any binding
     * listeners.
     */
    private DialogInterface.OnClickListener onDialogClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            date.set(getDialogDate());
            dialogBinding = null;
        }
    };

    private DialogInterface.OnDismissListener onDialogDismiss = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            dialogBinding = null;
        }
    };

    public DateTimePreference(Context context) {
        super(context);
        init();
    }

    public DateTimePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray styles = context.obtainStyledAttributes(attrs, R.styleable.DateTimePreference, 0, 0);
        try {
            // Defaults to TYPE_DATE when the attribute is absent; the finally block recycles the
            // TypedArray even if reading throws.
            type = styles.getInt(R.styleable.DateTimePreference_type, TYPE_DATE);
        } finally {
            styles.recycle();
        }
        // Runs after type is read, because the notify in init formats the first summary according
        // to type.
        init();
    }

    private void init() {
        Observable.OnPropertyChangedCallback onPropertyChanged = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                Date d = parseDate(date.get());
                if (type == TYPE_DATE) {
                    summary.set(DateFormat.getDateInstance(DateFormat.SHORT).format(d));
                } else {
                    summary.set(DateFormat.getTimeInstance(DateFormat.SHORT).format(d));
                }
             }
        };

        date.addOnPropertyChangedCallback(onPropertyChanged);

        // Fires the callback once so the summary shows the initial value without waiting for a
        // change.
        date.notifyChange();
    }

    public static String getDate(DateTimePreference preference) {
        return preference.date.get();
    }

    public static void setDate(DateTimePreference preference, String value) {
        preference.date.set(value);
    }

    /**
     * Adds an extra callback so that every change to date, from the dialog or from setDate, tells
     * the binding to read the value back.
     */
    public static void setListener(DateTimePreference preference, final InverseBindingListener newValue) {
        preference.date.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                newValue.onChange();
            }
        });
    }

    @Override
    protected void onPreferenceClick(View view) {
        dialogBinding = DataBindingUtil.inflate(
                LayoutInflater.from(getContext()),
                AppResources.layout.date_time_dialog,
                null,
                false);

        // Only the picker matching type is shown, but getDialogDate reads both. The hidden picker
        // therefore keeps the other half of the stored value, which setDialogDate fills in.
        dialogBinding.datePicker.setVisibility(type == TYPE_DATE ? View.VISIBLE : View.GONE);
        dialogBinding.timePicker.setVisibility(type == TYPE_TIME ? View.VISIBLE : View.GONE);
        if (type == TYPE_DATE) {
            // Extra padding is applied only around the date picker.
            int sidePadding = (int) getResources().getDimension(AppResources.dimen.padding_large);
            int bottomPadding = (int) getResources().getDimension(AppResources.dimen.padding_small);
            dialogBinding.getRoot().setPadding(sidePadding, sidePadding, sidePadding, bottomPadding);
        }
        setDialogDate(date.get());

        (new AlertDialog.Builder(getContext()))
                .setTitle(title.get())
                .setView(dialogBinding.getRoot())
                .setPositiveButton(android.R.string.ok, onDialogClick)
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(onDialogDismiss)
                .show();
        super.onPreferenceClick(view);
    }

    private String getDialogDate() {
        int year, month, day, hour, minute;

        year = dialogBinding.datePicker.getYear();
        month = dialogBinding.datePicker.getMonth();
        day = dialogBinding.datePicker.getDayOfMonth();

        int apiVersion = Build.VERSION.SDK_INT;
        // TimePicker getHour and getMinute exist from API level M; earlier levels use the
        // deprecated getCurrentHour and getCurrentMinute.
        hour = (apiVersion >= Build.VERSION_CODES.M) ? dialogBinding.timePicker.getHour() : dialogBinding.timePicker.getCurrentHour();
        minute = (apiVersion >= Build.VERSION_CODES.M) ? dialogBinding.timePicker.getMinute() : dialogBinding.timePicker.getCurrentMinute();

        // DatePicker months are 0-based, as GregorianCalendar expects, so month passes through
        // unchanged; seconds are dropped.
        return formatDate(new GregorianCalendar(year, month, day, hour, minute).getTime());
    }

    private static String formatDate(Date date) {
        return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(date);
    }

    /**
     * Falls back to now on a malformed string, so a bad stored value shows and edits as the
     * current time instead of throwing.
     */
    private static Date parseDate(String value) {
        try {
            return DateFormat
                    .getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)
                    .parse(value);
        } catch (ParseException e) {
            return new Date();
        }
    }

    private void setDialogDate(String date) {
        Calendar cal = new GregorianCalendar();
        cal.setTime(parseDate(date));

        // With a null listener, picker changes are read only when OK is pressed or state is saved.
        dialogBinding.datePicker.init(cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH),
                null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            dialogBinding.timePicker.setHour(cal.get(Calendar.HOUR_OF_DAY));
            dialogBinding.timePicker.setMinute(cal.get(Calendar.MINUTE));
        } else {
            //noinspection deprecation
            dialogBinding.timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
            //noinspection deprecation
            dialogBinding.timePicker.setCurrentMinute(cal.get(Calendar.MINUTE));
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Rebuilds the dialog from the stored value, then overwrites the pickers with the
        // unconfirmed values saved by onSaveInstanceState; the current time is used only if that
        // key is missing.
        if (savedInstanceState.getBoolean(IS_DIALOG_SHOWING, false)) {
            onPreferenceClick(binding.getRoot());
            setDialogDate(savedInstanceState.getString(DIALOG_DATE, formatDate(new Date())));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle state) {
        // Saves the picker contents rather than date, so unconfirmed edits survive recreation.
        state.putBoolean(IS_DIALOG_SHOWING, dialogBinding != null);
        if (dialogBinding != null) {
            state.putString(DIALOG_DATE, getDialogDate());
        }
    }
}
