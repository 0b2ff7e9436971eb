/*
 * Shared base for list preferences whose DailySchedule entries are edited on a separate screen
 * rather than in a dialog. Adding appends a blank schedule and opens it at the new last index.
 * Editing pushes the subclass's detail fragment with the index stored in its arguments under
 * EDIT_INDEX. Row titles combine the schedule's time with its selected weekdays.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.config.ui.models.DailySchedule;
import com.cyroria.kioware.client.mobile.app.config.ui.views.fragments.KWPreferenceFragment;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

public abstract class DailySchedulePreference extends KWListPreference<DailySchedule> {
    public static final String EDIT_INDEX = "editIndex";

    public DailySchedulePreference(Context context) {
        super(context);
    }

    public DailySchedulePreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onAdd() {
        // The new entry is already in the list before the detail screen opens, so the fragment
        // always edits an existing index.
        list.add(new DailySchedule());
        onEdit(list.size() - 1);
    }

    @Override
    protected void onEdit(int index) {
        KWPreferenceFragment fragment = getDetailFragment();
        Bundle args = new Bundle();
        args.putInt(EDIT_INDEX, index);
        fragment.setArguments(args);
        getActivity().pushFragment(fragment, true);
    }

    protected abstract KWPreferenceFragment getDetailFragment();

    @Override
    protected String getTitle(int i) {
        DailySchedule schedule = list.get(i);
        Date time;

        // An unparseable time falls back to the current time instead of failing the row.
        try {
            time = DateFormat
                    .getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault())
                    .parse(schedule.getTime());
        } catch (ParseException e) {
            time = new Date();
        }

        StringBuilder days = new StringBuilder();

        String[] dayNames = getResources().getStringArray(AppResources.array.days_of_week);
        // Bit d of getDaysOfWeek selects dayNames[d]; for example, mask 5 (bits 0 and 2) gives the
        // first and third names joined by ", ".
        for (int d=0; d < 7; ++d) {
            if ((schedule.getDaysOfWeek() & (1 << d)) != 0) {
                if (days.length() > 0) {
                    days.append(", ");
                }
                days.append(dayNames[d]);
            }
        }

        return DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault()).format(time)
                + " :: "
                + days.toString();
    }

}
