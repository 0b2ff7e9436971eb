/*
 * Lists keyboard wedges by device name and edits each one in a detail fragment. Adding appends a
 * new KeyboardWedge at once and opens it for editing at the last index. Editing passes the list
 * position in the fragment's arguments under EDIT_INDEX and pushes the fragment onto the activity.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.cyroria.kioware.client.mobile.app.config.ui.models.KeyboardWedge;
import com.cyroria.kioware.client.mobile.app.config.ui.views.fragments.KeyboardWedgeDetailFragment;

public class KeyboardWedgeListPreference extends KWListPreference<KeyboardWedge> {

    /**
     * Argument key under which onEdit passes the list position to the detail fragment.
     */
    public static final String EDIT_INDEX = "editIndex";

    public KeyboardWedgeListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardWedgeListPreference(Context context) {
        super(context);
    }

    @Override
    protected String getTitle(int i) {
        return list.get(i).getDeviceName();
    }

    @Override
    protected void onAdd() {
        list.add(new KeyboardWedge());
        onEdit(list.size() - 1);
    }

    @Override
    protected void onEdit(int editIndex) {
        KeyboardWedgeDetailFragment keyboardWedgeDetailFragment = new KeyboardWedgeDetailFragment();

        Bundle bundle = new Bundle();
        bundle.putInt(EDIT_INDEX, editIndex);
        keyboardWedgeDetailFragment.setArguments(bundle);

        getActivity().pushFragment(keyboardWedgeDetailFragment, true);
    }
}
