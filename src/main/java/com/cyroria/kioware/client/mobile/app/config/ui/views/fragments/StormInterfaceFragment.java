/*
 * Shows the Storm Interface devices settings screen: it supplies the title, summary and screenshot
 * name the preference base class asks for, and inflates a data-bound layout wired to the settings
 * model.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.databinding.StormInterfaceFragmentBinding;

public class StormInterfaceFragment extends KWPreferenceFragment {
    private StormInterfaceFragmentBinding binding;

    @Override
    public int getTitleRes() {
        return R.string.storm_interface_devices;
    }

    @Override
    public String getScreenshotName() {
        return "storm_interface_devices";
    }

    @Override
    public int getSummaryRes() {
        return R.string.storm_interface_summary;
    }

    @Override
    public int getIconRes() {
        return -1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.storm_interface_fragment, container, false);
        // KWCSettings comes from the activity's ViewModel store, so this screen edits the same
        // instance the activity's other fragments use, and changes outlive a recreated fragment
        // view.
        binding.setKwcsettings(ViewModelProviders.of(getActivity()).get(KWCSettings.class));
        return binding.getRoot();
    }
}
