/*
 * Edits a Schedule's recurrence in an alert dialog built from schedule_recurrence_layout. A mode
 * spinner shows one of five panels (daily, weekly, monthly by day of month, monthly by weekday,
 * hourly), each with its own interval picker and day controls. setSchedule loads a Schedule into
 * the controls and keeps it, and getSchedule writes the controls back into that same object, so
 * setSchedule must run before getSchedule. Spinner positions, mode ids and the order of
 * Schedule.Days are used interchangeably, so those orders have to stay aligned.
 */
package com.cyroria.kioware.client.mobile.app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Spinner;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.support.util.schedule.Schedule;

public class RecurrenceModeDialog extends AlertDialog.Builder{

    // Flow Layout
    private Spinner recurrence_mode_spinner;
    /**
     * Panels for each mode; the spinner listener keeps one of them visible at a time.
     */
    private LinearLayout recurrence_mode_hourly;
    private LinearLayout recurrence_mode_daily;
    private LinearLayout recurrence_mode_weekly;
    private LinearLayout recurrence_mode_monthly_day_of_month;
    private LinearLayout recurrence_mode_monthly_day_of_week;

    // Interval Pickers
    private NumberPicker interval_daily;
    /**
     * One interval picker per mode, each read or set only when its mode is selected.
     */
    private NumberPicker interval_hourly;
    private NumberPicker interval_weekly;
    private NumberPicker interval_specific_monthly;
    private NumberPicker interval_dynamic_monthly;

    // Check Boxes
    private CheckBox weekly_sunday;
    private CheckBox weekly_monday;
    private CheckBox weekly_tuesday;
    private CheckBox weekly_wednesday;
    private CheckBox weekly_thursday;
    private CheckBox weekly_friday;
    private CheckBox weekly_saturday;

    // Spinners
    private Spinner monthly_dynamic_day;
    private Spinner monthly_dynamic_day_of_week;

    // Number Pickers
    private NumberPicker monthly_specific_day;

    /**
     * The schedule given to setSchedule; getSchedule changes and returns this instance rather than
     * a new one.
     */
    private Schedule mSchedule;
    public RecurrenceModeDialog(Context context){
        super(context);
        setTitle(AppResources.string.recurrence_mode);
        // The layout is inflated without a parent and handed to the builder, so the views looked
        // up below are the dialog's own content.
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(AppResources.layout.schedule_recurrence_layout, null);
        setView(root);

        recurrence_mode_spinner = (Spinner) root.findViewById(AppResources.id.recurrence_mode_spinner);
        recurrence_mode_hourly = (LinearLayout) root.findViewById(AppResources.id.recurrence_mode_hourly);
        recurrence_mode_daily = (LinearLayout) root.findViewById(AppResources.id.recurrence_mode_daily);
        recurrence_mode_weekly = (LinearLayout) root.findViewById(AppResources.id.recurrence_mode_weekly);
        recurrence_mode_monthly_day_of_month = (LinearLayout) root.findViewById(AppResources.id.recurrence_mode_monthly_day_of_month);
        recurrence_mode_monthly_day_of_week = (LinearLayout) root.findViewById(AppResources.id.recurrence_mode_monthly_day_of_week);

        interval_daily = (NumberPicker) root.findViewById(AppResources.id.interval_daily);
        interval_hourly = (NumberPicker) root.findViewById(AppResources.id.interval_hourly);
        interval_weekly = (NumberPicker) root.findViewById(AppResources.id.interval_weekly);
        interval_specific_monthly = (NumberPicker) root.findViewById(AppResources.id.interval_specific_monthly);
        interval_dynamic_monthly = (NumberPicker) root.findViewById(AppResources.id.interval_dynamic_monthly);

        monthly_dynamic_day = (Spinner) root.findViewById(AppResources.id.monthly_dynamic_day);
        monthly_dynamic_day_of_week = (Spinner) root.findViewById(AppResources.id.monthly_dynamic_day_of_week);
        monthly_specific_day = (NumberPicker) root.findViewById(AppResources.id.monthly_specific_day);

        weekly_sunday = (CheckBox) root.findViewById(AppResources.id.weekly_sunday);
        weekly_monday = (CheckBox) root.findViewById(AppResources.id.weekly_monday);
        weekly_tuesday = (CheckBox) root.findViewById(AppResources.id.weekly_tuesday);
        weekly_wednesday = (CheckBox) root.findViewById(AppResources.id.weekly_wednesday);
        weekly_thursday = (CheckBox) root.findViewById(AppResources.id.weekly_thursday);
        weekly_friday = (CheckBox) root.findViewById(AppResources.id.weekly_friday);
        weekly_saturday = (CheckBox) root.findViewById(AppResources.id.weekly_saturday);

        // Positions 0 to 4 are daily, weekly, monthly day-of-month, monthly day-of-week and
        // hourly. Every panel is hidden first, so exactly one is visible after a valid selection,
        // and any other position leaves all of them hidden.
        recurrence_mode_spinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                recurrence_mode_daily.setVisibility(View.GONE);
                recurrence_mode_weekly.setVisibility(View.GONE);
                recurrence_mode_monthly_day_of_month.setVisibility(View.GONE);
                recurrence_mode_monthly_day_of_week.setVisibility(View.GONE);
                recurrence_mode_hourly.setVisibility(View.GONE);

                switch (i) {
                    case 0:
                        recurrence_mode_daily.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        recurrence_mode_weekly.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        recurrence_mode_monthly_day_of_month.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        recurrence_mode_monthly_day_of_week.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        recurrence_mode_hourly.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    public Schedule getSchedule(){
        // Clearing focus makes each number picker take in a value still being typed in its text
        // field, so the getValue calls below read what the user entered.
        interval_daily.clearFocus();
        interval_weekly.clearFocus();
        interval_specific_monthly.clearFocus();
        interval_dynamic_monthly.clearFocus();
        interval_hourly.clearFocus();
        monthly_specific_day.clearFocus();
        // The spinner position is turned into a mode by id, which mirrors setSchedule selecting
        // the spinner by getMode().getId().
        mSchedule.setMode(Schedule.ScheduleModes.getModeFromId(recurrence_mode_spinner.getSelectedItemPosition()));
        switch (mSchedule.getMode()){
            case Hourly:
                mSchedule.setInterval(interval_hourly.getValue());
                break;
            case Daily:
                mSchedule.setInterval(interval_daily.getValue());
                break;
            case Weekly:
                mSchedule.setInterval(interval_weekly.getValue());
                // Weekly writes all seven day flags from the checkboxes, so unchecked days are
                // cleared too.
                mSchedule.setDayOfWeek(Schedule.Days.Sunday, weekly_sunday.isChecked());
                mSchedule.setDayOfWeek(Schedule.Days.Monday, weekly_monday.isChecked());
                mSchedule.setDayOfWeek(Schedule.Days.Tuesday, weekly_tuesday.isChecked());
                mSchedule.setDayOfWeek(Schedule.Days.Wednesday, weekly_wednesday.isChecked());
                mSchedule.setDayOfWeek(Schedule.Days.Thursday, weekly_thursday.isChecked());
                mSchedule.setDayOfWeek(Schedule.Days.Friday, weekly_friday.isChecked());
                mSchedule.setDayOfWeek(Schedule.Days.Saturday, weekly_saturday.isChecked());
                break;
            case MonthlySpecificDay:
                mSchedule.setInterval(interval_specific_monthly.getValue());
                // The picker value is narrowed to a byte, the type Schedule takes for day of
                // month.
                mSchedule.setDayOfMonth((byte) monthly_specific_day.getValue());
                break;
            case MonthlyDynamicDay:
                mSchedule.setInterval(interval_dynamic_monthly.getValue());
                // clear all days before setting the selected one
                mSchedule.setDayOfWeek(Schedule.Days.Sunday, false);
                mSchedule.setDayOfWeek(Schedule.Days.Monday, false);
                mSchedule.setDayOfWeek(Schedule.Days.Tuesday, false);
                mSchedule.setDayOfWeek(Schedule.Days.Wednesday, false);
                mSchedule.setDayOfWeek(Schedule.Days.Thursday, false);
                mSchedule.setDayOfWeek(Schedule.Days.Friday, false);
                mSchedule.setDayOfWeek(Schedule.Days.Saturday, false);

                // Indexing Days.values() by spinner position needs the weekday spinner to list
                // days in enum order. The ordinal spinner is stored one-based, so position 0
                // becomes day of month 1 and position 2 becomes 3.
                mSchedule.setDayOfWeek(Schedule.Days.values()[monthly_dynamic_day_of_week.getSelectedItemPosition()], true);
                mSchedule.setDayOfMonth((byte)(monthly_dynamic_day.getSelectedItemPosition()+1));
                break;
        }
        // The returned object is the one passed to setSchedule, now updated; fields that belong to
        // modes other than the selected one are left as they were.
        return mSchedule;
    }

    public void setSchedule(Schedule s){
        mSchedule = s;
        // Selecting the mode's position lets the spinner listener show the matching panel.
        recurrence_mode_spinner.setSelection(s.getMode().getId(), true);
        int interval = s.getInterval();
        // Reset all intervals to default first thing
        interval_daily.setValue(1);
        interval_hourly.setValue(1);
        interval_weekly.setValue(1);
        interval_specific_monthly.setValue(1);
        interval_dynamic_monthly.setValue(1);
        byte dayOfMonth = s.getDayOfMonth();
        // Only the picker for the schedule's own mode is then set from its interval, so the other
        // panels show 1 if the user switches mode.
        switch (s.getMode()){
            case Hourly:
                interval_hourly.setValue(interval);
                break;
            case Daily:
                interval_daily.setValue(interval);
                break;
            case Weekly:
                interval_weekly.setValue(interval);
                weekly_sunday.setChecked(s.getDayOfWeek(Schedule.Days.Sunday));
                weekly_monday.setChecked(s.getDayOfWeek(Schedule.Days.Monday));
                weekly_tuesday.setChecked(s.getDayOfWeek(Schedule.Days.Tuesday));
                weekly_wednesday.setChecked(s.getDayOfWeek(Schedule.Days.Wednesday));
                weekly_thursday.setChecked(s.getDayOfWeek(Schedule.Days.Thursday));
                weekly_friday.setChecked(s.getDayOfWeek(Schedule.Days.Friday));
                weekly_saturday.setChecked(s.getDayOfWeek(Schedule.Days.Saturday));
                break;
            case MonthlySpecificDay:
                interval_specific_monthly.setValue(interval);
                monthly_specific_day.setValue(dayOfMonth);
                break;
            case MonthlyDynamicDay:
                int dayOfWeek = s.getDayOfWeek();
                // need to subtract one since the value is 1-6;
                dayOfMonth = (byte)(dayOfMonth-1);
                dayOfWeek -=1;
                // Stored values 1 to 6 map to spinner positions 0 to 5; anything else, such as 0
                // giving -1, falls back to position 0.
                if(dayOfMonth > 5 || dayOfMonth < 0)
                    dayOfMonth = 0;
                Schedule.Days[] days = Schedule.Days.values();
                // The weekday spinner takes the first day whose flag is set, in enum order; with
                // no flag set, its selection stays as it was.
                for( int j = 0; j < days.length; j++){
                    if(s.getDayOfWeek(days[j])){
                        monthly_dynamic_day_of_week.setSelection(j, false);
                        break;
                    }
                }
                interval_dynamic_monthly.setValue(interval);
                monthly_dynamic_day.setSelection((int)dayOfMonth, false);
                break;
        }
    }
}
