/*
 * Debug settings screen that inflates its data-bound layout and binds KWCLocalSettings instead of
 * KWCSettings. The model comes from the activity's ViewModel store through
 * SettingsViewModelFactory, so all screens that ask for KWCLocalSettings through the same activity
 * share one instance. That instance is separate from the KWCSettings the other screens edit. The
 * getters supply the screen's key, title and summary strings.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.factories.SettingsViewModelFactory;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings;
import com.cyroria.kioware.client.mobile.app.databinding.DebugFragmentBinding;

public class DebugFragment extends KWPreferenceFragment {
    private DebugFragmentBinding binding;

    @Override
    public String getScreenshotName() {
        return "debug";
    }

    @Override
    @StringRes
    public int getSummaryRes() {
        return R.string.kw_ct_debug_settings;
    }

    @Override
    @DrawableRes
    public int getIconRes() {
        // -1 is never a valid resource id, so this screen supplies no drawable.
        return -1;
    }

    @Override
    @StringRes
    public int getTitleRes() {
        return R.string.kw_ct_debug_title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = (DebugFragmentBinding) DataBindingUtil.inflate(inflater,
                R.layout.debug_fragment, container, false);

        SettingsViewModelFactory factory =
                new SettingsViewModelFactory(getActivity().getApplication());
        // The factory is only used if the activity's store holds no KWCLocalSettings yet;
        // otherwise the existing instance is returned.
        KWCLocalSettings settings =
                new ViewModelProvider(getActivity(), factory).get(KWCLocalSettings.class);
        binding.setKwclocalsettings(settings);

        return binding.getRoot();
    }
}
