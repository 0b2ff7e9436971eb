/*
 * Shows the web app monitoring list settings. onCreateView inflates a data-bound layout and binds
 * it to the KWCSettings held by the host activity, so edits made through the layout go to that
 * shared settings model.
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
import com.cyroria.kioware.client.mobile.app.databinding.JsWatchdogFragmentBinding;

public class JsWatchdogFragment extends KWPreferenceFragment
{
    private JsWatchdogFragmentBinding binding;

    @Override
    public int getIconRes()
    {
        return -1;
    }

    @Override
    public String getScreenshotName()
    {
        return "web_app_monitoring_list";
    }

    @Override
    public int getTitleRes()
    {
        return R.string.web_app_monitor_list;
    }

    @Override
    public int getSummaryRes()
    {
        return R.string.web_app_monitor_list_summary;
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        binding = DataBindingUtil.inflate(inflater, R.layout.js_watchdog_fragment, container, false);
		// The model comes from the activity's ViewModelProvider, using a SettingsViewModelFactory
		// built from the application. getActivity() must be non-null here, which holds while the
		// fragment is attached.
		binding.setKwcsettings(new ViewModelProvider(getActivity(), new SettingsViewModelFactory(getActivity().getApplication()))
				.get(KWCSettings.class));
        return binding.getRoot();
    }



}
