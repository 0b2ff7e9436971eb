/*
 * Shows the error-page ACL screen by binding the activity-scoped KWCSettings to its layout.
 * Listing and editing the entries happens through that layout.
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
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.databinding.ErrorPageAclFragmentBinding;

public class ErrorPageAclFragment extends KWPreferenceFragment {
    private ErrorPageAclFragmentBinding binding;

    @Override
    public int getTitleRes() {
        return R.string.naverror_acl;
    }

    @Override
    public int getSummaryRes() {
        return R.string.naverror_acl_summary;
    }

    @Override
    public int getIconRes() {
        // Returns -1, the same value as the other top-level screens in this document.
        return -1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.error_page_acl_fragment, container, false);
        // Reuses the KWCSettings instance the activity already holds, so changes made here are
        // seen by the domain and page editors.
        this.binding.setKwcsettings(new ViewModelProvider(getActivity(), new SettingsViewModelFactory(getActivity().getApplication())).get(KWCSettings.class));
        return this.binding.getRoot();
    }

    @Override
    public String getScreenshotName() {
        return "error_page_acl";
    }
}
