/*
 * Shows the top-level KWOS settings screen by inflating the root layout and binding it to the
 * activity-held KWCSettings, which is created through SettingsViewModelFactory. Unlike several
 * sibling screens, it reports a real drawable for its icon.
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

public class KWOSFragment extends KWPreferenceFragment
{

    private RootFragmentBinding binding;

    @Override
    public String getScreenshotName()
    {
        // Name under which IScreenshot captures of this screen are labelled; it is separate from
        // the title resource.
        return "kioware_os";
    }

    @Override
    public int getTitleRes()
    {
        return R.string.kwos;
    }

    @Override
    public int getSummaryRes()
    {
        return R.string.kwos_summary;
    }

    @Override
    public int getIconRes()
    {
        return R.drawable.ic_kwos_icon;
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        binding = DataBindingUtil.inflate(inflater, R.layout.root_fragment, container, false);
		// The settings model lives in the activity's ViewModelStore, so it outlives this
		// fragment's view and keeps edits while the user moves between screens.
		binding.setKwcsettings(new ViewModelProvider(getActivity(), new SettingsViewModelFactory(getActivity().getApplication())).get(KWCSettings.class));
        return binding.getRoot();
    }

}
