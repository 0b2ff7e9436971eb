/*
 * Builds the OPN settings screen by inflating its data-bound layout and binding the KWCSettings
 * view model shared by the host activity, so the layout's bindings edit those settings. The
 * remaining overrides return the title and summary resources, the icon value and the screenshot
 * name that the base preference fragment requests.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.databinding.OpnFragmentBinding;

public class OPNFragment extends KWPreferenceFragment {

    private OpnFragmentBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, AppResources.layout.opn_fragment, container, false);
        // Scoping to getActivity() rather than the fragment means this screen and the other
        // settings fragments work on one KWCSettings instance.
        binding.setKwcsettings(ViewModelProviders.of(getActivity()).get(KWCSettings.class));
        return binding.getRoot();
    }


    @Override
    public int getTitleRes() {
        return AppResources.string.opn2002fragment_title;
    }

    @Override
    public int getSummaryRes() {
        return AppResources.string.opn2002fragment_summary;
    }

    @Override
    public int getIconRes() {
        return -1;
    }

    @Override
    public String getScreenshotName() {
        return "opn";
    }
}
