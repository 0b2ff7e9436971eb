/*
 * Settings screen that inflates the file browser layout and binds it to the activity-scoped
 * KWCSettings model, so its controls work on the same settings instance other screens of that
 * activity get; the other methods only give the base fragment its screenshot name, title, summary
 * and -1 in place of an icon id.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.databinding.FileBrowserFragmentBinding;

public class FileBrowserFragment extends KWPreferenceFragment {

    private FileBrowserFragmentBinding binding;

    @Override
    public String getScreenshotName() {
        return "file_browser";
    }

    @Override
    public int getIconRes() {
        return -1;
    }

    @Override
    public int getTitleRes() {
        return AppResources.string.file_browser;
    }

    @Override
    public int getSummaryRes() {
        return AppResources.string.file_browser_summary;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(
                inflater, AppResources.layout.file_browser_fragment, container, false);
        // No factory is passed, so this works only when a KWCSettings already exists for the
        // activity or the default factory can build one.
        binding.setKwcsettings(ViewModelProviders.of(getActivity()).get(KWCSettings.class));
        return binding.getRoot();
    }
}
