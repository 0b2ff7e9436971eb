/*
 * Shows the download settings screen by binding the activity-scoped KWCSettings to its layout. All
 * reading and writing of values is left to the layout's bindings.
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
import com.cyroria.kioware.client.mobile.app.databinding.DownloadManagerFragmentBinding;

public class DownloadManagerFragment extends KWPreferenceFragment {
    private DownloadManagerFragmentBinding binding;

    @Override
    public int getTitleRes() {
        return R.string.downloadfragment_title;
    }

    @Override
    public int getSummaryRes() {
        return R.string.downloadfragment_summary;
    }

    @Override
    public int getIconRes() {
        // Returns -1, the same value as the other top-level screens in this document.
        return -1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.download_manager_fragment, container, false);
        // A new factory is built on each call, but ViewModelProvider returns the KWCSettings
        // instance the activity already holds once one exists.
        SettingsViewModelFactory factory = new SettingsViewModelFactory(getActivity().getApplication());
        binding.setKwcsettings(new ViewModelProvider(getActivity(), factory).get(KWCSettings.class));
        return binding.getRoot();
    }

    @Override
    public String getScreenshotName() {
        return "download_manager";
    }
}
