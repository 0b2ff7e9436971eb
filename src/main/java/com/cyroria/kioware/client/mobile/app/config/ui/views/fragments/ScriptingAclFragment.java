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
import com.cyroria.kioware.client.mobile.app.databinding.ScriptingAclFragmentBinding;

/**
 * Scripting ACL settings screen bound directly to the shared KWCSettings.
 */
public class ScriptingAclFragment extends KWPreferenceFragment {
    private ScriptingAclFragmentBinding binding;

    @Override
    public int getSummaryRes() {
        return R.string.scriptingaclfragment_summary;
    }

    @Override
    public int getTitleRes() {
        return R.string.scriptingaclfragment_title;
    }

    @Override
    public int getIconRes() {
        return -1;
    }

    @Override
    public String getScreenshotName() {
        return "scripting_access_list";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.scripting_acl_fragment, container, false);

        // Using the same factory and activity scope as the other screens makes this return the
        // shared instance rather than a new one.
        SettingsViewModelFactory factory = new SettingsViewModelFactory(getActivity().getApplication());
        KWCSettings kwcSettings = new ViewModelProvider(getActivity(), factory).get(KWCSettings.class);
        binding.setKwcsettings(kwcSettings);

        return binding.getRoot();
    }
}
