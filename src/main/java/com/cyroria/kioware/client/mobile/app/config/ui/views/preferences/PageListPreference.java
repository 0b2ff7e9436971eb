/*
 * Base for lists of AclPageEntry pages within one domain. Subclasses supply the blank entry and
 * the editor fragment, and this class builds the titles and opens the editor with both the domain
 * and page positions.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.models.AclPageEntry;
import com.cyroria.kioware.client.mobile.app.config.ui.views.fragments.KWPreferenceFragment;

public abstract class PageListPreference extends KWListPreference<AclPageEntry> {
    public static final String DOMAIN_EDIT_INDEX = "domainEditIndex";
    public static final String PAGE_EDIT_INDEX = "pageEditIndex";

    /**
     * Position of the owning domain, 0 until setDomainEditIndex is called; it is sent with the
     * page index on every edit.
     */
    private int domainEditIndex = 0;

    public PageListPreference(Context context) {
        super(context);
    }

    public PageListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected abstract AclPageEntry getNewEntry();
    protected abstract KWPreferenceFragment getPageFragment();

    @Override
    protected String getTitle(int index) {
        AclPageEntry entry = list.get(index);
        String page = entry.getUrl();
        // Regex entries and literal entries use different format strings, each taking the URL as
        // its argument.
        if (entry.getIsRegex()) {
            return getContext().getString(R.string.ct_page_regex_match, page);
        } else {
            return getContext().getString(R.string.ct_page_literal_match, page);
        }
    }

    @Override
    protected void onAdd() {
        // The new entry is appended first, so its page index is list.size() - 1; for example, with
        // two pages already listed the editor opens index 2.
        list.add(getNewEntry());
        onEdit(list.size() - 1);
    }

    @Override
    protected void onEdit(int index) {
        KWPreferenceFragment fragment = getPageFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(DOMAIN_EDIT_INDEX, domainEditIndex);
        arguments.putInt(PAGE_EDIT_INDEX, index);
        fragment.setArguments(arguments);
        getActivity().pushFragment(fragment, true);
    }

    public void setDomainEditIndex(int index) {
        domainEditIndex = index;
    }
}
