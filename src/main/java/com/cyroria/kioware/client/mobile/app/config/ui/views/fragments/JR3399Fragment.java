/*
 * Builds the JR3399 GPIO settings screen. It inflates a data-bound layout, binds the activity's
 * KWCSettings to it, and fills two bitmask preferences with eight pin labels. Each bitmask
 * preference takes its starting value from KWCSettings when the view is created.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference;
import com.cyroria.kioware.client.mobile.app.databinding.Jr3399FragmentBinding;

public class JR3399Fragment extends KWPreferenceFragment {

    private Jr3399FragmentBinding binding;

    @Override
    public int getIconRes() {
        return -1;
    }

    @Override
    public String getScreenshotName() {
        return "jr3399_gpio";
    }

    @Override
    public int getTitleRes() {
        return R.string.jr3399_gpio;
    }

    @Override
    public int getSummaryRes() {
        return R.string.jr3399_gpio_summary;
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // ViewModelProviders.of(getActivity()) scopes the model to the host activity, so this
        // screen edits the settings object held there.
        KWCSettings kwcSettings = ViewModelProviders.of(getActivity()).get(KWCSettings.class);

        binding = DataBindingUtil.inflate(inflater, R.layout.jr3399_fragment, container, false);
        binding.setKwcsettings(kwcSettings);

        // There are eight labels, one for each pin index 0 to 7. Each is built as the localized
        // pin string, a space and the index. Both preferences share this array, so entry i in each
        // refers to the same pin.
        String[] pinLabels = new String[8];

        for (int i = 0; i < pinLabels.length; i++) {
            pinLabels[i] = getString(R.string.pin) + " " + i;
        }

        binding.jr3399IoStates.setEntries(pinLabels);
        // The stored bitmask is applied only after setEntries, so the preference already has its
        // labels when it receives the value.
        BitmaskPreference.setBitmask(binding.jr3399IoStates, kwcSettings.getJR3399IOStates());
        binding.jr3399PinStates.setEntries(pinLabels);
        BitmaskPreference.setBitmask(binding.jr3399PinStates, kwcSettings.getJR3399PinStates());

        return binding.getRoot();
    }
}
