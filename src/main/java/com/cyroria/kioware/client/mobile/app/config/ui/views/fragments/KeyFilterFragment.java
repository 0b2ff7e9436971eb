/*
 * Shows the keyboard filtering settings. It inflates their data-bound layout and binds it to the
 * KWCSettings held by the host activity through SettingsViewModelFactory, so edits in the layout
 * go to that model.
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
import com.cyroria.kioware.client.mobile.app.databinding.KeyFilteringFragmentBinding;

public class KeyFilterFragment extends KWPreferenceFragment {
	KeyFilteringFragmentBinding binding;

	@Override
	public int getIconRes()
	{
		// Returns a real drawable, unlike the screens that answer -1.
		return R.drawable.ic_keyboardfiltering_icon;
	}

	@Override
	public String getScreenshotName() {
		return "keyboard_filtering";
	}

	@Override
	public int getTitleRes()
	{
		return R.string.keyboard_filtering;
	}

	@Override
	public int getSummaryRes()
	{
		return R.string.keyboard_filter_summary;
	}

	@NonNull
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
	{
		binding = DataBindingUtil.inflate(inflater, R.layout.key_filtering_fragment, container, false);
		// The binding is set before the root view is returned, so the layout has settings data
		// when first shown. getActivity() must be non-null at this point.
		binding.setKwcsettings(new ViewModelProvider(getActivity(), new SettingsViewModelFactory(getActivity().getApplication()))
				.get(KWCSettings.class));
		return binding.getRoot();
	}
}
