/*
 * A list preference of basic-auth entries: each row's title is built from the entry's host and
 * realm. Adding appends a blank entry and opens the editor on it, and editing pushes a
 * `BasicAuthDetailFragment` that receives the row index.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.config.ui.models.BasicAuthEntry;
import com.cyroria.kioware.client.mobile.app.config.ui.views.fragments.BasicAuthDetailFragment;

public class BasicAuthListPreference extends KWListPreference<BasicAuthEntry> {

    /**
     * Bundle key under which `onEdit` passes the list index to the detail fragment.
     */
    public static final String EDIT_INDEX = "editIndex";

    public BasicAuthListPreference(Context context) {
        super(context);
    }

    public BasicAuthListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Joins the host and realm with " :: ", using placeholder text for either one when empty; for
     * example, host "h" with an empty realm gives "h :: " followed by the empty-realm text.
     */
    @Override
    protected String getTitle(int index) {
        BasicAuthEntry basicAuthEntry = list.get(index);
        String title;

        title = (basicAuthEntry.getHost().length() == 0 ?
                getContext().getString(AppResources.string.empty_host) : basicAuthEntry.getHost()) + " :: "; // delimeter here
        title += basicAuthEntry.getRealm().length() == 0 ?
                getContext().getString(AppResources.string.empty_realm) : basicAuthEntry.getRealm();

        return title;
    }

    @Override
    protected void onAdd() {
        // The blank entry is appended before the editor opens, so `size() - 1` is the new entry's
        // valid index.
        list.add(new BasicAuthEntry());
        onEdit(list.size() - 1);
    }

    @Override
    protected void onEdit(int index) {
        BasicAuthDetailFragment addEditFragment = new BasicAuthDetailFragment();

        // Pass along the index to the fragment
        Bundle args = new Bundle();
        // Only the index is passed, so the fragment must look up the entry in the same list by
        // that position.
        args.putInt(EDIT_INDEX, index);
        addEditFragment.setArguments(args);

        getActivity().pushFragment(addEditFragment, true);
    }
}
