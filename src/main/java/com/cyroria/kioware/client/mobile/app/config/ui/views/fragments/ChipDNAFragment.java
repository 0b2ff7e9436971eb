/*
 * Builds one settings screen. The overridden hooks return fixed summary and title resources, -1
 * for the icon and a screenshot identifier. onCreateView inflates a data-bound layout and binds
 * the activity's shared KWCSettings to it.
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
import com.cyroria.kioware.client.mobile.app.databinding.ChipdnaFragmentBinding;

public class ChipDNAFragment extends KWPreferenceFragment {
    private ChipdnaFragmentBinding binding;

    @Override
    public int getSummaryRes() {
        return R.string.cardeasefragment_summary;
    }

    @Override
    public int getTitleRes() {
        return R.string.cardeasefragment_title;
    }

    @Override
    public int getIconRes() {
        // Returns -1 rather than a drawable resource id.
        return -1;
    }

    @Override
    public String getScreenshotName() {
        return "chip_DNA";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.chipdna_fragment, container, false);

        // ViewModelProviders.of on the activity returns the instance already stored there, so
        // edits on this screen go to the model that the other screens use.
        KWCSettings kwcSettings = ViewModelProviders.of(getActivity()).get(KWCSettings.class);
        binding.setKwcsettings(kwcSettings);

        return binding.getRoot();
    }


}
