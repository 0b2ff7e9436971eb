/*
 * Root settings screen: inflates root_fragment bound to the activity-scoped KWCSettings. Unlike
 * its sibling fragments it returns a real drawable from getIconRes instead of -1.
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
import com.cyroria.kioware.client.mobile.app.databinding.RootFragmentBinding;

public class RootFragment extends KWPreferenceFragment {
    private RootFragmentBinding binding;

    @Override public String getScreenshotName() {
        return "root";
    }

    @Override public int getTitleRes() {
        return R.string.root;
    }

    @Override public int getIconRes() {
        return R.drawable.ic_root_icon;
    }

    @Override public int getSummaryRes() {
        return R.string.root_summary;
    }

    /**
     * Binding the shared model means any setting changed through this layout is seen by every
     * fragment that gets KWCSettings from the same activity. getActivity() must be non-null here.
     */
    @Override @Nullable public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.root_fragment, container, false);
        this.binding.setKwcsettings(new ViewModelProvider(getActivity(), new SettingsViewModelFactory(getActivity().getApplication())).get(KWCSettings.class));
        return this.binding.getRoot();
    }
}
