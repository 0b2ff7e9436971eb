/*
 * Builds one settings screen. The overridden hooks report fixed title, summary and screenshot
 * identifiers, and onCreateView inflates a data-bound layout and gives it the activity's
 * KWCSettings model, so the layout works on that shared model.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.databinding.BasicAuthFragmentBinding;

public class BasicAuthFragment extends KWPreferenceFragment {
    private BasicAuthFragmentBinding binding;

    @Override
    public int getSummaryRes() {
        return R.string.basicauthenticationfragment_summary;
    }

    @Override
    public int getTitleRes() {
        return R.string.basicauthenticationfragment_title;
    }

    @Override
    public int getIconRes() {
        // Returns -1 instead of a drawable resource id; among these screens only BrowserFragment
        // returns an icon.
        return -1;
    }

    @Override
    public String getScreenshotName() {
        return "basic_authentication_list";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.basic_auth_fragment, container, false);

        // The model is scoped to the activity, so this screen and the activity's other fragments
        // share one KWCSettings instance.
        KWCSettings kwcSettings = ViewModelProviders.of(getActivity()).get(KWCSettings.class);
        binding.setKwcsettings(kwcSettings);

        return binding.getRoot();
    }
}
