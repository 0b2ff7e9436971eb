/*
 * Builds the MagTek settings screen. It inflates a data-bound layout and hands that layout the
 * settings view model, so the layout's bindings read and write those settings directly. The other
 * overrides only supply the title, summary, icon value and screenshot name that the base
 * preference fragment asks for.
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
import com.cyroria.kioware.client.mobile.app.databinding.MagtekFragmentBinding;

public class MagTekFragment extends KWPreferenceFragment {

    private MagtekFragmentBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment framework adds the returned root view to
        // the container itself.
        binding = DataBindingUtil.inflate(inflater, AppResources.layout.magtek_fragment, container, false);
        // ViewModelProviders.of(getActivity()) scopes KWCSettings to the host activity, so this
        // screen edits the same object as the activity's other settings fragments.
        binding.setKwcsettings(ViewModelProviders.of(getActivity()).get(KWCSettings.class));
        return binding.getRoot();
    }

    @Override
    public int getTitleRes() {
        return AppResources.string.magtekfragment_title;
    }

    @Override
    public int getSummaryRes() {
        return AppResources.string.magtekfragment_summary;
    }

    @Override
    public int getIconRes() {
        return -1;
    }

    @Override
    public String getScreenshotName() {
        return "magtek_devices";
    }
}
