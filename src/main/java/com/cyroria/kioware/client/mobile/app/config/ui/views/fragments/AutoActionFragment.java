/*
 * Shows the list of browser automatic actions by binding the activity-scoped KWCSettings to the
 * list layout; editing a single entry is done by AutoActionDetailFragment.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.config.ui.factories.SettingsViewModelFactory;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.databinding.AutoActionFragmentBinding;

public class AutoActionFragment extends KWPreferenceFragment {
    private AutoActionFragmentBinding binding;

    @Override
    public String getScreenshotName() {
        return "automatic_action_list";
    }

    @Override
    public int getIconRes() {
        return -1;
    }

    @Override
    public int getTitleRes() {
        return AppResources.string.auto_action_list_title;
    }

    @Override
    public int getSummaryRes() {
        return AppResources.string.auto_action_list_summary;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, AppResources.layout.auto_action_fragment, container, false);
        SettingsViewModelFactory factory = new SettingsViewModelFactory(getActivity().getApplication());
        // The activity-scoped provider returns the settings instance shared with the other
        // settings fragments, including the detail editor that replaces entries in the list.
        KWCSettings mSettings = new ViewModelProvider(this.getActivity(), factory).get(KWCSettings.class);
        binding.setKwcsettings(mSettings);

        return binding.getRoot();
    }
}
