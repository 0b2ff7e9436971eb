/*
 * Shows Wi-Fi entries titled by SSID and edits each one in a WiFiDetailFragment pushed onto the
 * activity, with the list position passed as an argument. Adding appends a blank entry and then
 * opens it at its new index, so the entry is already in the list when the fragment starts.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.cyroria.kioware.client.mobile.app.config.ui.models.WiFiListEntry;
import com.cyroria.kioware.client.mobile.app.config.ui.views.fragments.WiFiDetailFragment;

public class WiFiListPreference
        extends KWListPreference<WiFiListEntry> {
    /**
     * Argument key under which onEdit passes the list position to the fragment.
     */
    public static final String EDIT_INDEX = "editIndex";

    public WiFiListPreference(final Context context) {
        super(context);
    }

    public WiFiListPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String getTitle(final int position) {
        return list.get(position).getSsid();
    }

    @Override
    protected void onAdd() {
        list.add(new WiFiListEntry());
        // The new entry's index is the last one: a list of 3 becomes 4, and position 3 is opened.
        onEdit(list.size() - 1);
    }

    @Override
    protected void onEdit(final int position) {
        final WiFiDetailFragment fragment = new WiFiDetailFragment();
        final Bundle args = new Bundle();
        args.putInt(EDIT_INDEX, position);
        fragment.setArguments(args);
        getActivity().pushFragment(fragment, true);
    }
}
