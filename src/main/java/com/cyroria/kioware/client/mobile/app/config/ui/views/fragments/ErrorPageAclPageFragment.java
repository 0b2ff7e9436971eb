/*
 * Gives the shared AclPageFragment page editor the error-page ACL list from KWCSettings. After the
 * parent view is built, it adds a panel bound to the page entry being edited. Reads and writes go
 * through the activity-scoped settings, so changes are seen by the other ACL screens.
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
import com.cyroria.kioware.client.mobile.app.config.ui.models.ErrorPagePageEntry;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.databinding.ErrorPagePageCodesBinding;

import java.util.ArrayList;

public class ErrorPageAclPageFragment extends AclPageFragment {

    @Override
    protected ArrayList<? extends AclDomainEntry> getDomainList() {
        // Looks up the activity's KWCSettings on each call rather than caching it.
        return new ViewModelProvider(getActivity(),
                new SettingsViewModelFactory(getActivity().getApplication())).get(KWCSettings.class).getErrorPageAcl();
    }

    @Override
    protected void setDomainList(ArrayList<? extends AclDomainEntry> list) {
        // The unchecked cast means callers must pass a list of ErrorPageDomainEntry.
        new ViewModelProvider(getActivity(),
                new SettingsViewModelFactory(getActivity().getApplication())).get(KWCSettings.class).setErrorPageAcl((ArrayList<ErrorPageDomainEntry>) list);
    }

    @Override
    public int getSummaryRes() {
        return R.string.naverror_acl_summary;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must come first, because the parent creates binding and sets kwObservable.
        super.onCreateView(inflater, container, savedInstanceState);
        ErrorPagePageCodesBinding topLeftBinding = DataBindingUtil.inflate(inflater, R.layout.error_page_page_codes, null, false);
        // kwObservable must be an ErrorPagePageEntry, or this cast throws.
        topLeftBinding.setPage((ErrorPagePageEntry) this.kwObservable);
        // Placed in the left-hand slot, where the domain fragment uses the right-hand slot.
        this.binding.pageEntryLeft.addView(topLeftBinding.getRoot());
        return this.binding.getRoot();
    }

    @Override
    public String getScreenshotName() {
        return "error_page_acl_page";
    }
}
