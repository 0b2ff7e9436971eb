/*
 * Gives the shared AclDomainFragment domain editor the error-page ACL list from KWCSettings, both
 * for reading and for writing. After the parent view is built, it adds an extra panel bound to the
 * domain entry. Each page row is inflated as a PageListPreference bound to its domain.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.factories.SettingsViewModelFactory;
import com.cyroria.kioware.client.mobile.app.config.ui.models.AclDomainEntry;
import com.cyroria.kioware.client.mobile.app.config.ui.models.ErrorPageDomainEntry;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.PageListPreference;
import com.cyroria.kioware.client.mobile.app.databinding.ErrorPageAclPageListPreferenceBinding;
import com.cyroria.kioware.client.mobile.app.databinding.ErrorPageDomainCodesBinding;

import java.util.ArrayList;

public class ErrorPageAclDomainFragment extends AclDomainFragment {
    @Override
    protected ArrayList<? extends AclDomainEntry> getDomainList() {
        // Looks up the activity's KWCSettings on each call and returns the error-page ACL list it
        // currently holds.
        return new ViewModelProvider(getActivity(), new SettingsViewModelFactory(getActivity().getApplication())).get(KWCSettings.class).getErrorPageAcl();
    }

    @Override
    protected PageListPreference getPageListPref(AclDomainEntry domain) {
        // Inflated with no parent and not attached. The layout's root view must be a
        // PageListPreference, or the cast below throws.
        ErrorPageAclPageListPreferenceBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.error_page_acl_page_list_preference, null, false);
        binding.setDomain(domain);
        return (PageListPreference) binding.getRoot();
    }

    @Override
    protected void setDomainList(ArrayList<? extends AclDomainEntry> list) {
        // The unchecked cast passes the list through as a list of ErrorPageDomainEntry, so callers
        // must only pass lists of that type.
        new ViewModelProvider(getActivity(), new SettingsViewModelFactory(getActivity().getApplication())).get(KWCSettings.class).setErrorPageAcl((ArrayList<ErrorPageDomainEntry>) list);
    }

    @Override
    public int getSummaryRes() {
        return R.string.naverror_acl_summary;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run first, because the parent sets up binding and kwObservable, which the lines
        // below use.
        super.onCreateView(inflater, container, savedInstanceState);
        ErrorPageDomainCodesBinding topRightBinding = DataBindingUtil.inflate(inflater, R.layout.error_page_domain_codes, null, false);
        // kwObservable must be an ErrorPageDomainEntry here, or this cast throws.
        topRightBinding.setDomain((ErrorPageDomainEntry) this.kwObservable);
        // Placed in the right-hand slot of the parent's entry layout.
        this.binding.pageEntryRight.addView(topRightBinding.getRoot());
        return this.binding.getRoot();
    }

    @Override
    public String getScreenshotName() {
        return "error_page_domain";
    }
}
