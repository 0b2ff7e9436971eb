/*
 * Settings screen that inflates its data-bound layout and attaches the KWCSettings view model held
 * by the host activity. Because the model comes from the activity's store, every fragment asking
 * for KWCSettings through the same activity edits one shared instance. The getters supply the
 * screen's key, title and summary strings.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.databinding.ChromecastFragmentBinding;

public class ChromecastFragment extends KWPreferenceFragment {
    private ChromecastFragmentBinding binding;

    @Override
    public String getScreenshotName() {
        return "chromecast";
    }

    @Override
    @StringRes
    public int getSummaryRes() {
        return R.string.chromecastfragment_summary;
    }

    @Override
    @DrawableRes
    public int getIconRes() {
        // -1 is never a valid resource id, so this screen supplies no drawable, unlike screens
        // that return one.
        return -1;
    }

    @Override
    @StringRes
    public int getTitleRes() {
        return R.string.chromecastfragment_title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = (ChromecastFragmentBinding) DataBindingUtil.inflate(inflater,
                R.layout.chromecast_fragment, container, false);
        // ViewModelProviders.of without a factory returns the existing KWCSettings if the activity
        // already created one, and otherwise builds it with the default factory.
        KWCSettings settings = ViewModelProviders.of(getActivity()).get(KWCSettings.class);
        // Attaching the model lets the layout's binding expressions read and write its properties
        // directly.
        binding.setKwcsettings(settings);

        return binding.getRoot();
    }
}
