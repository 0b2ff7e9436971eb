/*
 * Base list of schedule entries. Each row is titled by its description, or by its start time when
 * the description is empty. Adding appends a blank ScheduleEntry and opens it for editing at once.
 * Subclasses choose the detail fragment that is pushed for editing.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.cyroria.kioware.client.mobile.app.config.ui.models.ScheduleController.ScheduleEntry;
import com.cyroria.kioware.client.mobile.app.config.ui.views.fragments.KWPreferenceFragment;

/**
 * Lists schedule entries that can be added and edited.
 */
public abstract class SchedulePreference extends KWListPreference<ScheduleEntry>
{
    /**
     * This is the Bundle key under which onEdit passes the entry's list position to the detail
     * fragment.
     */
    public static final String EDIT_INDEX = "editIndex";


    public SchedulePreference (Context context) {
        super(context);
    }
    public SchedulePreference (Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected String getTitle (int position) {
        // just the description
        String title = list.get(position).getDescription();
        // For example, an entry with description "" shows its start date and time, and one with
        // "Nightly" shows "Nightly".
        if (title.length() <= 0) {
            // if no description, display the start date/time
            return list.get(position).getStartDateTime();
        }

        return title;
    }

    @Override
    protected void onAdd () {

        // add new entry
        list.add(new ScheduleEntry());

        // and edit right now
        onEdit(list.size() - 1);
    }

    /**
     * edits a schedule entry
     */
    @Override
    protected void onEdit (int position) {
        // getDetailFragment returns a new fragment on each call. It gets the edited entry only as
        // an index into list, so that index must still be valid when the fragment uses it.
        KWPreferenceFragment fragment = getDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EDIT_INDEX, position);
        fragment.setArguments(bundle);
        getActivity().pushFragment(fragment, true);
    }

    protected abstract KWPreferenceFragment getDetailFragment();

}
