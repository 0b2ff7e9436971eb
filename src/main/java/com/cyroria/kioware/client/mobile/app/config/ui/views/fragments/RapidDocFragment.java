/*
 * RapidDoc settings screen: inflates rapid_doc_fragment and binds it to the activity's KWCSettings
 * model; the layout binds all the settings.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.databinding.RapidDocFragmentBinding;

public class RapidDocFragment extends KWPreferenceFragment {

    private RapidDocFragmentBinding binding;

    @Override public String getScreenshotName() {
        return "armoractive_optica";
    }

    @Override public int getTitleRes() {
        return R.string.rapiddoc;
    }

    @Override public int getIconRes() {
        return -1;
    }

    @Override public int getSummaryRes() {
        return R.string.rapiddoc_summary;
    }

    /**
     * ViewModelProviders.of(getActivity()) uses the activity's ViewModelStore without
     * SettingsViewModelFactory. It returns the shared KWCSettings instance if another screen
     * already created it in that store; otherwise the default factory has to build it.
     */
    @Override @Nullable public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.rapid_doc_fragment, container, false);
        this.binding.setKwcsettings(ViewModelProviders.of(getActivity()).get(KWCSettings.class));
        return this.binding.getRoot();
    }

}
