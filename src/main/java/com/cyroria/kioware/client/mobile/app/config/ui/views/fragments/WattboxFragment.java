/*
 * Builds the Wattbox devices screen by inflating its data-bound layout and giving it the
 * activity's KWCSettings. Everything the screen shows comes from the layout's own bindings. Unlike
 * UserInterfaceFragment, getIconRes returns -1 instead of a drawable.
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
import com.cyroria.kioware.client.mobile.app.databinding.WattboxFragmentBinding;

public class WattboxFragment extends KWPreferenceFragment
{
	private WattboxFragmentBinding binding;

	@Override
	public String getScreenshotName() {
		return "wattbox";
	}

	@Override
	public int getIconRes() {
		return -1;
	}

	@Override
	public int getTitleRes() {
		return AppResources.string.wattbox_devices;
	}

	@Override
	public int getSummaryRes() {
		return AppResources.string.wattbox_devices_summary;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState)
	{
		binding = DataBindingUtil.inflate( inflater, AppResources.layout.wattbox_fragment, parent, false );

		// The default ViewModelProviders lookup returns the activity's existing KWCSettings if one
		// was already created.
		binding.setKwcsettings(ViewModelProviders.of( getActivity() ).get( KWCSettings.class ) );

		return binding.getRoot();
	}
}
