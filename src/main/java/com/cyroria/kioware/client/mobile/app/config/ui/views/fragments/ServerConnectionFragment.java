/*
 * Builds the server connection settings screen by binding two view models to its layout: the
 * activity-wide KWCSettings and a KWCLocalSettings created through SettingsViewModelFactory. If
 * Utils.checkPlayServices() reports false, push communication is forced off in the settings. Its
 * switch is then disabled and its summary replaced with a message explaining why, so the user
 * cannot turn push back on from this screen.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.config.ui.factories.SettingsViewModelFactory;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.databinding.ServerConnectionFragmentBinding;

/***
 *A fragment that provides the server connection settings
 *
 */
public class ServerConnectionFragment extends KWPreferenceFragment {
    private ServerConnectionFragmentBinding binding;

    @Override
    public int getTitleRes() {
        return AppResources.string.servergeneralfragment_title;
    }

    @Override
    public int getSummaryRes() {
        return AppResources.string.servergeneralfragment_summary;
    }

    @Override
    public int getIconRes() {
        return -1;
    }

    @Override
    public String getScreenshotName() {
        return "server_connection_settings";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, AppResources.layout.server_connection_fragment, container, false);
        // Taken from the activity scope without a factory, so it returns the instance already
        // stored there if another settings fragment created it first.
        KWCSettings settings = ViewModelProviders.of(getActivity()).get(KWCSettings.class);
        binding.setKwcsettings(settings);
        SettingsViewModelFactory viewModelFactory = new SettingsViewModelFactory(getActivity().getApplication());
        KWCLocalSettings localSettings = new ViewModelProvider(getActivity(), viewModelFactory).get(KWCLocalSettings.class);
        binding.setKwcLocalSettings(localSettings);

        if (!Utils.checkPlayServices()) {
            // The stored setting is cleared before the switch is disabled, so the saved
            // configuration cannot keep push enabled while the control is greyed out.
            settings.setPushCommEnabled(false);
            binding.pushCommEnabled.setEnabled(false);
            binding.pushCommEnabled.summary.set(getString(AppResources.string.google_play_services_not_updated));
        }

        return binding.getRoot();
    }

}
