/*
 * JR3288 GPIO screen that labels each pin and loads two bitmask preferences, IO states and pin
 * states, from the activity-scoped KWCSettings. Both preferences share one label array, built from
 * the IO-states preference's pin count and minimum pin number.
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
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference;
import com.cyroria.kioware.client.mobile.app.databinding.Jr3288FragmentBinding;

public class JR3288Fragment extends KWPreferenceFragment {

    Jr3288FragmentBinding binding;

    @Override
    public String getScreenshotName() {
        return "jr3288_gpio";
    }

    @Override
    public int getIconRes() {
        return -1;
    }

    @Override
    public int getTitleRes() {
        return AppResources.string.jr3288_gpio;
    }

    @Override
    public int getSummaryRes() {
        return AppResources.string.jr3288_gpio_summary;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        KWCSettings settings = ViewModelProviders.of(getActivity()).get(KWCSettings.class);
        binding = DataBindingUtil.inflate(inflater, AppResources.layout.jr3288_fragment, container, false);
        binding.setKwcsettings(settings);

        // The count comes only from the IO-states preference and is reused for the pin-states
        // list, so both preferences list the same pins.
        String[] arrayEntries = new String [binding.jr3288IoStates.pins.get()];
        int minPin = binding.jr3288IoStates.minimum.get();

        for (int i = 0; i < arrayEntries.length; i++) {
            // Numbering starts at minPin: for example, 3 pins with a minimum of 1 give the pin
            // label followed by 1, 2 and 3.
            arrayEntries[i] = getString(AppResources.string.pin) + " " + (i + minPin);
        }

        binding.jr3288IoStates.setEntries(arrayEntries);
        // Each preference's bitmask is seeded from a stored value after its entries are set.
        BitmaskPreference.setBitmask(binding.jr3288IoStates, settings.getJR3399IOStates());

        binding.jr3288PinStates.setEntries(arrayEntries);
        BitmaskPreference.setBitmask(binding.jr3288PinStates, settings.getJR3399PinStates());

        return binding.getRoot();
    }
}
