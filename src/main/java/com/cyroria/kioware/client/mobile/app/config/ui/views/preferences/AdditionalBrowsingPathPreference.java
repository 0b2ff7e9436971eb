/*
 * List preference of additional browsing paths. Adding and editing both open
 * BrowsingPathDetailFragment, passing the entry's list index under EDIT_INDEX.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.cyroria.kioware.client.mobile.app.config.ui.models.AdditionalBrowsingPath;
import com.cyroria.kioware.client.mobile.app.config.ui.views.fragments.BrowsingPathDetailFragment;

public class AdditionalBrowsingPathPreference extends KWListPreference<AdditionalBrowsingPath> {

    public static final String EDIT_INDEX = "editIndex";

    public AdditionalBrowsingPathPreference(Context context) {
        super(context);
    }

    public AdditionalBrowsingPathPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String getTitle(int index) {
        AdditionalBrowsingPath abp = list.get(index);
        // The display name and " :: " are prefixed only when the name is non-empty. With display
        // name Docs and path display name P the title is "Docs :: P"; with an empty name it is
        // just "P".
        return (abp.getDisplayName().length() > 0 ? abp.getDisplayName() + " :: " : "") + abp.getPath().displayName;
    }

    @Override
    protected void onAdd() {
        list.add(new AdditionalBrowsingPath());
        // The blank entry is appended first, so its index is size minus one, for example 3 when
        // the list held 3 entries before.
        onEdit(list.size() - 1);
    }

    @Override
    protected void onEdit(int index) {
        BrowsingPathDetailFragment fragment = new BrowsingPathDetailFragment();
        Bundle b = new Bundle();
        b.putInt(EDIT_INDEX, index);
        fragment.setArguments(b);
        getActivity().pushFragment(fragment, true);
    }
}
