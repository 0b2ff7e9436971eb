/*
 * Builds the Numato GPIO settings screen. The data-bound layout gets the activity-scoped
 * KWCSettings, and two list views receive generated pin labels as their entries. The other
 * overrides give the base fragment its title, summary, icon value and screenshot name.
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
import com.cyroria.kioware.client.mobile.app.databinding.NumatoFragmentBinding;

public class NumatoFragment extends KWPreferenceFragment {

    private NumatoFragmentBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, AppResources.layout.numato_fragment, container, false);
        binding.setKwcsettings(ViewModelProviders.of(getActivity()).get(KWCSettings.class));
        // Labels cover pins 0 to 31, each built from the localized pin word, a space and the
        // index; for i = 5 the entry is that word followed by " 5".
        String[] pinNumbers = new String[32];
        for (int i = 0; i<32; i++) pinNumbers[i] = getString(AppResources.string.pin) + " " + i;
        // Both lists get the same label array, so their entries match index for index.
        binding.numatoIoStates.setEntries(pinNumbers);
        binding.numatoPinStates.setEntries(pinNumbers);
        return binding.getRoot();
    }

    @Override
    public int getTitleRes() {
        return AppResources.string.numato_gpio;
    }

    @Override
    public int getSummaryRes() {
        return AppResources.string.numato_gpio_summary;
    }

    @Override
    public int getIconRes() {
        return -1;
    }

    @Override
    public String getScreenshotName() {
        return "numato_gpio";
    }
}
