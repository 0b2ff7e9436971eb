/*
 * Settings screen that inflates its data-bound layout and binds the activity-scoped KWCSettings to
 * it. Unlike screens that use ViewModelProviders.of, it asks a ViewModelProvider built with
 * SettingsViewModelFactory, so the settings object can be created from the Application if no
 * instance exists yet. The getters supply the screen's key, title and summary strings.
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
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.databinding.ClearAppDataFragmentBinding;

public class ClearAppDataFragment extends KWPreferenceFragment {
    private ClearAppDataFragmentBinding binding;

    @Override
    public String getScreenshotName() {
        return "clear_app_data_list";
    }

    @Override
    @StringRes
    public int getSummaryRes() {
        return R.string.ct_knox_clear_app_data_main_summary;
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
        return R.string.ct_knox_clear_app_data_main_title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = (ClearAppDataFragmentBinding) DataBindingUtil.inflate(inflater,
                R.layout.clear_app_data_fragment, container, false);

        // The factory is only used when the activity's store holds no KWCSettings yet; otherwise
        // the provider returns the instance that is already there, shared with the other screens.
        SettingsViewModelFactory factory =
                new SettingsViewModelFactory(getActivity().getApplication());
        KWCSettings settings =
                new ViewModelProvider(getActivity(), factory).get(KWCSettings.class);
        binding.setKwcsettings(settings);

        return binding.getRoot();
    }
}
