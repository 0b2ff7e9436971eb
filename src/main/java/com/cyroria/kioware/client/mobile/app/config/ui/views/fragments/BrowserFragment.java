/*
 * Builds one settings screen. It reports fixed title, summary, icon and screenshot values through
 * the overridden hooks. In onCreateView it inflates a data-bound layout and binds the
 * activity-scoped KWCSettings, which it gets through SettingsViewModelFactory.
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
import com.cyroria.kioware.client.mobile.app.databinding.BrowserFragmentBinding;

public class BrowserFragment extends KWPreferenceFragment {
    private BrowserFragmentBinding binding;

    @Override
    public int getSummaryRes() {
        return R.string.browserfragment_summary;
    }

    @Override
    public int getTitleRes() {
        return R.string.browserfragment_title;
    }

    @Override
    public int getIconRes() {
        // This is the only screen here whose getIconRes returns a drawable id; the others return
        // -1.
        return R.drawable.browser_new;
    }

    @Override
    public String getScreenshotName() {
        return "browser";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.browser_fragment, container, false);

        // If KWCSettings already exists for the activity, that instance is returned and the
        // factory is not used.
        SettingsViewModelFactory factory = new SettingsViewModelFactory(getActivity().getApplication());
        KWCSettings kwcSettings = new ViewModelProvider(getActivity(), factory).get(KWCSettings.class);
        binding.setKwcsettings(kwcSettings);

        return binding.getRoot();
    }
}
