/*
 * Proxy settings screen: inflates proxy_settings_fragment and binds it to the activity-scoped
 * KWCSettings model; the layout's bindings do the editing.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.factories.SettingsViewModelFactory;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.databinding.ProxySettingsFragmentBinding;

public class ProxySettingsFragment extends KWPreferenceFragment {

    private ProxySettingsFragmentBinding binding;

    @Override public String getScreenshotName() {
        return "proxy_settings";
    }

    @Override public int getTitleRes() {
        return R.string.browserproxyfragment_title;
    }

    @Override public int getIconRes() {
        return -1;
    }

    @Override public int getSummaryRes() {
        return R.string.browserproxyfragment_summary;
    }

    /**
     * The model comes from the activity's ViewModelProvider with SettingsViewModelFactory, so this
     * screen edits the same KWCSettings instance as the other settings fragments in that activity.
     * getActivity() must be non-null here.
     */
    @Override @Nullable public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.proxy_settings_fragment, container, false);
        this.binding.setKwcsettings(new ViewModelProvider(getActivity(), new SettingsViewModelFactory(getActivity().getApplication())).get(KWCSettings.class));
        return this.binding.getRoot();
    }

}
