/*
 * Screen for picking the GoChip device type, which maps between the list selection and the type
 * stored in the activity-scoped KWCSettings. The selection is seeded once from the stored type,
 * and a callback then writes each later selection back, so the mapping has to hold in both
 * directions.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProviders;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.GoChipType;
import com.cyroria.kioware.client.mobile.app.databinding.GoChipFragmentBinding;

public class GoChipFragment extends KWPreferenceFragment {

    private GoChipFragmentBinding binding;

    @Override
    public String getScreenshotName() {
        return "go_chip";
    }

    @Override
    public int getIconRes() {
        return -1;
    }

    @Override
    public int getTitleRes() {
        return AppResources.string.gochip_devices;
    }

    @Override
    public int getSummaryRes() {
        return AppResources.string.gochip_devices_summary;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final KWCSettings kwcsettings = ViewModelProviders.of(getActivity()).get(KWCSettings.class);
        binding = DataBindingUtil.inflate(inflater, AppResources.layout.go_chip_fragment, container, false);
        binding.setKwcsettings(kwcsettings);
        // Selection 0 stands for the stored type -1 (none)
        binding.gochipTypes.selectedValue.set(kwcsettings.getGoChipType() != GoChipType.NONE ? kwcsettings.getGoChipType() : 0);
        // Registered after the seeding, so setting the initial selection does not write back to
        // the settings.
        binding.gochipTypes.selectedValue.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (binding.gochipTypes.selectedValue.get() == 0) {
                    kwcsettings.setGoChipType(-1);
                } else {
                    // Any non-zero selection is stored as it is, so selection 3 stores 3.
                    kwcsettings.setGoChipType(binding.gochipTypes.selectedValue.get());
                }
            }
        });
        return binding.getRoot();
    }

}
