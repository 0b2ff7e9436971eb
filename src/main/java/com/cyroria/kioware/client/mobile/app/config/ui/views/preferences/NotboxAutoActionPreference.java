/*
 * Lists Notbox auto actions by a summary title, and adds or edits them by pushing
 * NotboxAutoActionDetailFragment with the entry's list position under EDIT_INDEX.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.models.NotboxAutoAction;
import com.cyroria.kioware.client.mobile.app.config.ui.views.fragments.NotboxAutoActionDetailFragment;

import java.util.Locale;

public class NotboxAutoActionPreference extends KWListPreference<NotboxAutoAction> {
    public static final String EDIT_INDEX = "editIndex";

    public NotboxAutoActionPreference(Context context) {
        super(context);
    }

    public NotboxAutoActionPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String getTitle(int index) {
        NotboxAutoAction action = list.get(index);

        String ret = "";

        // Threshold type 0 shows the minimum with the above label, 1 the maximum with the below
        // label, and 2 both as a range; any other type adds no threshold text. For example, type 2
        // with 1.5 and 3 gives the in-range label, then 1.5-3.0, using one decimal in the default
        // locale.
        switch (action.getThresType()) {
            case 0:
                ret += getResources().getString(R.string.above) + " ";
                ret += String.format(Locale.getDefault(), "%.1f", action.getMinValue());
                break;
            case 1:
                ret += getResources().getString(R.string.below) + " ";
                ret += String.format(Locale.getDefault(), "%.1f", action.getMaxValue());
                break;
            case 2:
                ret += getResources().getString(R.string.in_range) + " ";
                ret += String.format(Locale.getDefault(), "%.1f-%.1f", action.getMinValue(), action.getMaxValue());
                break;
        }

        ret += " :: ";

        // Action type 0 appends the navigate label and 1 the script label; other values leave the
        // title ending in " :: ".
        switch (action.getType()) {
            case 0:
                ret += getResources().getString(R.string.navigate);
                break;
            case 1:
                ret += getResources().getString(R.string.auto_action_script);
                break;
        }

        return ret;
    }

    @Override
    protected void onAdd() {
        // The default action is appended before editing, so the detail screen receives the last
        // index, which is the new entry's position.
        list.add(new NotboxAutoAction());
        onEdit(list.size() - 1);
    }

    @Override
    protected void onEdit(int index) {
        NotboxAutoActionDetailFragment fragment = new NotboxAutoActionDetailFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(EDIT_INDEX, index);
        fragment.setArguments(arguments);
        getActivity().pushFragment(fragment, true);
    }
}
