/*
 * Shows the exit pattern settings by binding the activity-scoped KWCSettings to its layout. The
 * layout's bindings handle all reading and writing of values.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.factories.SettingsViewModelFactory;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.databinding.ExitPatternFragmentBinding;

public class ExitPatternFragment extends KWPreferenceFragment {
    private ExitPatternFragmentBinding binding;

    @Override
    public int getTitleRes() {
        return R.string.exit_pattern;
    }

    @Override
    public int getSummaryRes() {
        return R.string.exit_pattern_summary;
    }

    @Override
    public int getIconRes() {
        // Returns -1, the same value as the other top-level screens in this document.
        return -1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.exit_pattern_fragment, container, false);
        // Shares the activity's KWCSettings instance, so values set here are seen by every other
        // settings screen in the same activity.
        this.binding.setKwcsettings(new ViewModelProvider(getActivity(), new SettingsViewModelFactory(getActivity().getApplication())).get(KWCSettings.class));
        return this.binding.getRoot();
    }

    @Override
    public String getScreenshotName() {
        return "exit_pattern";
    }
}
