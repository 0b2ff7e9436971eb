/*
 * Builds one settings screen. The overridden hooks supply fixed summary and title resources, -1
 * for the icon and a screenshot identifier. onCreateView inflates a data-bound layout and binds it
 * to the KWCSettings instance that the activity holds.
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
import com.cyroria.kioware.client.mobile.app.databinding.BrowserCacheDataFragmentBinding;

public class BrowserCacheDataFragment extends KWPreferenceFragment {
    private BrowserCacheDataFragmentBinding binding;

    @Override
    public int getSummaryRes() {
        return R.string.browserdatafragment_summary;
    }

    @Override
    public int getTitleRes() {
        return R.string.browserdatafragment_title;
    }

    @Override
    public int getIconRes() {
        // Returns -1 instead of a drawable resource id, unlike BrowserFragment.
        return -1;
    }

    @Override
    public String getScreenshotName() {
        return "browser_cache_data";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.browser_cache_data_fragment, container, false);

        // The model is looked up on every onCreateView, so a recreated view binds to the same
        // instance the activity already holds. The factory is consulted only if none exists.
        SettingsViewModelFactory factory = new SettingsViewModelFactory(getActivity().getApplication());
        KWCSettings kwcSettings = new ViewModelProvider(getActivity(), factory).get(KWCSettings.class);
        binding.setKwcsettings(kwcSettings);

        return binding.getRoot();
    }
}
