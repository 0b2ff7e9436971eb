/*
 * Shows the top-level system settings screen, giving the base class its title, summary, screenshot
 * name and arrow icon, and binding the root layout to the shared settings model.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.factories.SettingsViewModelFactory;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.databinding.RootFragmentBinding;

public class SystemFragment extends KWPreferenceFragment {
    private RootFragmentBinding binding;

    @Override
    public int getTitleRes() {
        return R.string.system;
    }

    @Override
    public String getScreenshotName() {
        return "system";
    }

    @Override
    public int getSummaryRes() {
        return R.string.system_summary;
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_arrow_right;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.root_fragment, container, false);
        // The factory is used only when the activity's store holds no KWCSettings yet; otherwise
        // the existing instance is returned, so whichever screen asks first decides how the model
        // is built.
        binding.setKwcsettings(new ViewModelProvider(getActivity(), new SettingsViewModelFactory(getActivity().getApplication())).get(KWCSettings.class));
        return binding.getRoot();
    }
}
