/*
 * A builder for an alert dialog that shows a table with a label row over three number pickers, for
 * days (0–365), hours (0–23) and minutes (0–59). The pickers are built in the constructor and kept
 * as fields, so the getters read their live values at any time, including from button handlers on
 * the built dialog. setTime presets all three pickers at once.
 */
package com.cyroria.kioware.client.mobile.app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.cyroria.kioware.client.mobile.app.AppResources;

/**
 * Because this extends the Builder rather than the dialog, the pickers exist as soon as the
 * builder is constructed, before create() or show().
 */
public class DurationDialog extends AlertDialog.Builder {

    private NumberPicker daysPicker;
    private NumberPicker hoursPicker;
    private NumberPicker minutesPicker;
    
    public DurationDialog(final Context context) {
        super(context);

        setTitle(AppResources.string.duration);
        TableLayout tl = new TableLayout(context);
        tl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tl.setGravity(Gravity.CENTER);
        
        TableRow labelView = new TableRow(context);
        labelView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        labelView.setGravity(Gravity.CENTER);
        
        TextView daysTV = new TextView(context);
        daysTV.setGravity(Gravity.CENTER);
        daysTV.setText(AppResources.string.days);
        labelView.addView(daysTV);
        TextView hoursTV = new TextView(context);
        hoursTV.setGravity(Gravity.CENTER);
        hoursTV.setText(AppResources.string.hours);
        labelView.addView(hoursTV);
        TextView minutesTV = new TextView(context);
        minutesTV.setGravity(Gravity.CENTER);
        minutesTV.setText(AppResources.string.minutes);
        labelView.addView(minutesTV);
        tl.addView(labelView);
        
        TableRow pickerView = new TableRow(context);
        pickerView.setGravity(Gravity.CENTER);
        // Each picker gets its own params so the margins can differ: days has a right margin,
        // hours has both, and minutes has a left margin. This gives a 10 + 10 = 20 px gap between
        // neighbours and none at the outer edges.
        TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        params.rightMargin = 10;
        daysPicker = new NumberPicker(context);
        daysPicker.setLayoutParams(params);
        daysPicker.setMinValue(0);
        daysPicker.setMaxValue(365);
        pickerView.addView(daysPicker);
        params = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        params.rightMargin = 10;
        params.leftMargin = 10;
        hoursPicker = new NumberPicker(context);
        hoursPicker.setLayoutParams(params);
        hoursPicker.setMinValue(0);
        hoursPicker.setMaxValue(23);
        // The starting duration is 0 days, 1 hour, 0 minutes.
        hoursPicker.setValue(1);
        pickerView.addView(hoursPicker);
        params = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        params.leftMargin = 10;
        minutesPicker = new NumberPicker(context);
        minutesPicker.setLayoutParams(params);
        minutesPicker.setMinValue(0);
        minutesPicker.setMaxValue(59);
        pickerView.addView(minutesPicker);
        tl.addView(pickerView);

        setView(tl);
    }

    public int getDays() {
        // Clearing focus makes the picker take in a value still being typed in its text field
        // before getValue reads it.
        daysPicker.clearFocus();
        return daysPicker.getValue();
    }

    public int getHours() {
        hoursPicker.clearFocus();
        return hoursPicker.getValue();
    }

    public int getMinutes() {
        minutesPicker.clearFocus();
        return minutesPicker.getValue();
    }

    /**
     * No range check is made here; a value outside a picker's range is handled by NumberPicker
     * itself.
     */
    public void setTime(int days, int hours, int mins) {
        daysPicker.setValue(days);
        hoursPicker.setValue(hours);
        minutesPicker.setValue(mins);
    }

}
