/*
 * Holds a week-of-month number and a day-of-week choice, edited in a dialog with two selection
 * lists. weekOfMonth is 1-based, and dayOfWeek is a one-bit mask in which bit d means day index d.
 * A shared callback turns both into a summary using the first_to_last and days_of_week string
 * arrays. Static getters, setters and listener hooks expose each value as a two-way binding
 * attribute. OK converts the list positions back into these forms. dialogBinding is non-null only
 * while a dialog is open, and save and restore rely on that to reopen it with its selections.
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
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableLong;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.databinding.DayOfWeekOfMonthDialogBinding;

public class DayOfWeekOfMonthPreference extends KWPreference {
    private static final String IS_DIALOG_SHOWING = "isDialogShowing";
    private static final String DIALOG_WEEK_OF_MONTH = "dialogWeekOfMonth";
    private static final String DIALOG_DAY_OF_WEEK = "dialogDayOfWeek";

    /**
     * Defaults are week 1 and mask 1, which select the first entry of each list.
     */
    private ObservableInt weekOfMonth = new ObservableInt(1);
    private ObservableLong dayOfWeek = new ObservableLong(1);

    private DayOfWeekOfMonthDialogBinding dialogBinding;

    private DialogInterface.OnClickListener onDialogClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // List position 0 maps to week 1; day position p becomes the mask 1 << p, so position
            // 3 gives 8.
            weekOfMonth.set(dialogBinding.weekOfMonth.getSelectedItemPosition() + 1);
            dayOfWeek.set(1 << dialogBinding.dayOfWeek.getSelectedItemPosition());
        }
    };

    private DialogInterface.OnDismissListener onDialogDismiss = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            // Cleared on every dismissal, including after OK.
            dialogBinding = null;
        }
    };

    public DayOfWeekOfMonthPreference(Context context) {
        super(context);
        init();
    }

    public DayOfWeekOfMonthPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray styles = context.obtainStyledAttributes(attrs, R.styleable.DayOfWeekOfMonthPreference, 0, 0);
        try {
            weekOfMonth.set(styles.getInt(R.styleable.DayOfWeekOfMonthPreference_weekOfMonth, 1));
            // The attribute is stored as given, and the summary and dialog then read it as a bit
            // mask.
            dayOfWeek.set(styles.getInt(R.styleable.DayOfWeekOfMonthPreference_dayOfWeek, 1));
        } finally {
            styles.recycle();
        }
        init();
    }

    private void init() {
        Observable.OnPropertyChangedCallback onChanged = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Resources are fetched on each change; week w reads firstToLast[w - 1], and the
                // mask's lowest set bit picks the day name.
                String[] firstToLast = getContext().getResources().getStringArray(AppResources.array.first_to_last);
                String[] sevenDays = getContext().getResources().getStringArray(AppResources.array.days_of_week);
                summary.set(firstToLast[weekOfMonth.get() - 1]
                        + " "
                        + sevenDays[indexFromBitmask(dayOfWeek.get())]);
            }
        };
        weekOfMonth.addOnPropertyChangedCallback(onChanged);
        dayOfWeek.addOnPropertyChangedCallback(onChanged);
        // One notify is enough to build the initial summary, because the callback reads both
        // fields.
        weekOfMonth.notifyChange();
    }

    public static long getDayOfWeek(DayOfWeekOfMonthPreference preference) {
        return preference.dayOfWeek.get();
    }

    public static int getWeekOfMonth(DayOfWeekOfMonthPreference preference) {
        return preference.weekOfMonth.get();
    }

    // Only the bits up to 64 (seven days) are looked at; anything else maps to 0.
    private int indexFromBitmask(long bitmask) {
        // Returns the index of the lowest set bit; for example, mask 12 (bits 2 and 3) gives 2, so
        // a multi-day mask shows and selects only its first day.
        long bit = 1;
        for (int b = 0; bit <= 64; ++b) {
            if ((bitmask & bit) > 0) {
                return b;
            }
            bit <<= 1;
        }
        return 0;
    }

    public static void setWeekOfMonth(DayOfWeekOfMonthPreference preference, int weekOfMonth) {
        preference.weekOfMonth.set(weekOfMonth);
    }

    public static void setDayOfWeek(DayOfWeekOfMonthPreference preference, long dayOfWeek) {
        preference.dayOfWeek.set(dayOfWeek);
    }

    public static void setWeekOfMonthListener(DayOfWeekOfMonthPreference preference, final InverseBindingListener newValue) {
        preference.weekOfMonth.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                newValue.onChange();
            }
        });
    }

    public static void setDayOfWeekListener(DayOfWeekOfMonthPreference preference, final InverseBindingListener newValue) {
        preference.dayOfWeek.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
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
                AppResources.layout.day_of_week_of_month_dialog,
                null,
                false);
        // Stored values become list positions: week w selects position w - 1, and the mask selects
        // its lowest bit index.
        dialogBinding.weekOfMonth.setSelection(weekOfMonth.get() - 1);
        dialogBinding.dayOfWeek.setSelection(indexFromBitmask(dayOfWeek.get()));

        (new AlertDialog.Builder(getContext()))
                .setTitle(title.get())
                .setView(dialogBinding.getRoot())
                .setPositiveButton(android.R.string.ok, onDialogClick)
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(onDialogDismiss)
                .show();
        super.onPreferenceClick(view);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState.getBoolean(IS_DIALOG_SHOWING, false)) {
            // Reopens the dialog from the stored values, then applies the saved selections. These
            // are list positions, not week numbers or masks, and a missing key selects position 0.
            onPreferenceClick(binding.getRoot());
            dialogBinding.weekOfMonth.setSelection(savedInstanceState.getInt(DIALOG_WEEK_OF_MONTH, 0));
            dialogBinding.dayOfWeek.setSelection(savedInstanceState.getInt(DIALOG_DAY_OF_WEEK, 0));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle state) {
        // Saves the positions the user picked even if OK has not been pressed.
        state.putBoolean(IS_DIALOG_SHOWING, dialogBinding != null);
        if (dialogBinding != null) {
            state.putInt(DIALOG_WEEK_OF_MONTH, dialogBinding.weekOfMonth.getSelectedItemPosition());
            state.putInt(DIALOG_DAY_OF_WEEK, dialogBinding.dayOfWeek.getSelectedItemPosition());
        }
    }
}
