package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.factories.SettingsViewModelFactory;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.databinding.ScreenScheduleFragmentBinding;

/**
 * Screen on/off schedule screen; the layout binds straight to the shared KWCSettings model.
 */
public class ScreenScheduleFragment extends KWPreferenceFragment {

    private ScreenScheduleFragmentBinding binding;

    @Override public String getScreenshotName() {
        return "screen_schedule";
    }

    @Override public int getIconRes() {
        // -1 means this screen has no icon.
        return -1;
    }

    @Override public int getTitleRes() {
        return R.string.screenschedulefragment_title;
    }

    @Override public int getSummaryRes() {
        return R.string.screenschedulefragment_summary;
    }

    @Override @Nullable public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.screen_schedule_fragment, container, false);
        // The same factory and activity scope as the other settings screens keep them on one
        // KWCSettings instance.
        binding.setKwcsettings(new ViewModelProvider(getActivity(), new SettingsViewModelFactory(getActivity().getApplication())).get(KWCSettings.class));

        return binding.getRoot();
    }
}
