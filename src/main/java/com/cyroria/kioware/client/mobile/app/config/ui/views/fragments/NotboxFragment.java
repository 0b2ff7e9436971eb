/*
 * Builds the Notbox devices settings screen. It inflates the data-bound layout and binds the
 * activity-scoped KWCSettings, so the controls read and write those settings. It also sets default
 * titles on the two relay views. The remaining overrides only answer the base fragment's requests
 * for title, summary, icon value and screenshot name.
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
import com.cyroria.kioware.client.mobile.app.databinding.NotboxFragmentBinding;

public class NotboxFragment extends KWPreferenceFragment {

    private NotboxFragmentBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, AppResources.layout.notbox_fragment, container, false);
        // The factory creates KWCSettings from the Application only when the activity has none
        // yet; later calls return that same instance.
        binding.setKwcsettings(new ViewModelProvider(getActivity(), new SettingsViewModelFactory(getActivity().getApplication())).get(KWCSettings.class));
        // The relay number is filled into the relay_n_delay format string, 1 here and 2 on the
        // next line, so each relay view shows its own default title.
        binding.relay1.setDefTitle(getString(AppResources.string.relay_n_delay, 1));
        binding.relay2.setDefTitle(getString(AppResources.string.relay_n_delay, 2));
        return binding.getRoot();
    }


    @Override
    public int getTitleRes() {
        return AppResources.string.notbox_devices;
    }

    @Override
    public int getSummaryRes() {
        return AppResources.string.notbox_devices_summary;
    }

    @Override
    public int getIconRes() {
        return -1;
    }

    @Override
    public String getScreenshotName() {
        return "notbox";
    }
}
