/*
 * Shows the advanced settings page by inflating its layout and binding it to the activity-scoped
 * KWCLocalSettings model.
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
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings;
import com.cyroria.kioware.client.mobile.app.databinding.AdvancedFragmentBinding;

public class AdvancedFragment extends KWPreferenceFragment {

    private AdvancedFragmentBinding binding;
    private KWCLocalSettings kwcLocalSettings;

    @Override
    public int getIconRes() {
        return AppResources.drawable.advanced_new;
    }


    @Override
    public int getTitleRes() {
        return AppResources.string.advancedfragment_title;
    }

    @Override
    public int getSummaryRes() {
        return AppResources.string.advancedfragment_summary;
    }
    @Override
    public String getScreenshotName() {
        return "Advanced";
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // attachToParent is false because the fragment framework adds the returned root to
        // container itself.
        binding = DataBindingUtil.inflate(inflater, AppResources.layout.advanced_fragment, container, false);
        SettingsViewModelFactory factory =
                new SettingsViewModelFactory(getActivity().getApplication());
        // The provider is scoped to the activity and built with SettingsViewModelFactory, so the
        // model receives the Application. Any other fragment of the activity that asks for
        // KWCLocalSettings gets this same instance.
        kwcLocalSettings =
                new ViewModelProvider(getActivity(), factory).get(KWCLocalSettings.class);
        binding.setKwcLocalSettings(kwcLocalSettings);
        return binding.getRoot();
    }
}
