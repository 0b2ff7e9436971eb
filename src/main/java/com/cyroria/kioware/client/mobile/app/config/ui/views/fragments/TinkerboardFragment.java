/*
 * Shows the board's GPIO settings, using Raspberry Pi strings and screenshot name when the device
 * model is "rpi4" and Tinkerboard ones otherwise. It binds the layout to the shared KWCSettings
 * and fills two bitmask preferences with one label per pin before applying the stored masks.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference;
import com.cyroria.kioware.client.mobile.app.databinding.TinkerboardFragmentBinding;

public class TinkerboardFragment extends KWPreferenceFragment {
    private TinkerboardFragmentBinding binding;

    @Override
    public int getTitleRes() {
        // Build.MODEL must equal "rpi4" exactly; any other model, including other Raspberry Pi
        // names, gets the Tinkerboard text.
        if(Build.MODEL.equals("rpi4"))
            return R.string.rpi_gpio;

        return R.string.tinker_board_gpio;
    }

    @Override
    public String getScreenshotName() {
        if(Build.MODEL.equals("rpi4"))
            return "raspberrypi";

        return "tinkerboard";
    }

    @Override
    public int getSummaryRes() {
        if(Build.MODEL.equals("rpi4"))
            return R.string.rpi_gpio_summary;

        return R.string.tinker_board_gpio_summary;
    }

    @Override
    public int getIconRes() {
        return -1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        KWCSettings kwcSettings = ViewModelProviders.of(getActivity()).get(KWCSettings.class);

        binding = DataBindingUtil.inflate(inflater, R.layout.tinkerboard_fragment, container, false);
        binding.setKwcsettings(kwcSettings);
        // Builds 64 labels, the pin string followed by an index from 0 to 63, and both bitmask
        // preferences share them.
        String[] stateArray = new String[64];
        for (int i=0; i< 64; i++)
            stateArray[i] = getString(R.string.pin) + " " + i;
        binding.tinkerboardIoStates.setEntries(stateArray);
        // The entries are assigned before the stored IO state mask is applied to the preference.
        BitmaskPreference.setBitmask(binding.tinkerboardIoStates, kwcSettings.getTinkerboardIOStates());

        binding.tinkerboardPinStates.setEntries(stateArray);
        BitmaskPreference.setBitmask(binding.tinkerboardPinStates, kwcSettings.getTinkerboardPinStates());
        return binding.getRoot();
    }
}
