/*
 * Edits one saved Wi-Fi entry on a copy. onCreateView reads editIndex, copies that entry from the
 * shared KWCSettings list, binds the copy and fills the SSID field's autocomplete with networks
 * configured on the device. save writes a fresh copy back at the same index in a new list. Edits
 * reach the settings only through save.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.config.ui.factories.SettingsViewModelFactory;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.WiFiListEntry;
import com.cyroria.kioware.client.mobile.app.databinding.WifiDetailFragmentBinding;

import java.util.ArrayList;
import java.util.List;

public class WiFiDetailFragment extends KWPreferenceDetailFragment
{
	private WifiDetailFragmentBinding binding;
	// The index of the wifi item this fragment is editing
	private int editIndex;

	@Override
	public String getScreenshotName() {
		return "wifi_detail";
	}

	@Override
	public int getTitleRes() {
		return AppResources.string.edit_wifi_ap;
	}

	@Override
	public int getSummaryRes() {
		return AppResources.string.wifi_fragment_summary;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

		binding = DataBindingUtil.inflate(inflater, AppResources.layout.wifi_detail_fragment, parent, false);

		kwcSettings = new ViewModelProvider( getActivity(), new SettingsViewModelFactory( getActivity().getApplication() ) )
				.get( KWCSettings.class );

		Bundle args = getArguments();
		// A missing key gives 0, and an index beyond the list throws at the get below.
		editIndex = args.getInt("editIndex");
		// Binding a copy leaves the stored entry untouched until save runs.
		WiFiListEntry wiFiListEntry = kwcSettings.getWiFiList().get(editIndex).copy();
		kwObservable = wiFiListEntry;
		binding.setEntry(wiFiListEntry);

		setAutocompleteEntries();

		return binding.getRoot();
	}

	private void setAutocompleteEntries()
	{
		android.net.wifi.WifiManager manager =
				(android.net.wifi.WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// The WifiManager is taken from the application context, not the activity.
		List<WifiConfiguration> configuredNetworks =  manager.getConfiguredNetworks();
		// getConfiguredNetworks can return null, for example without permission or with Wi-Fi off;
		// a count of 0 then yields an empty adapter.
		int count = (configuredNetworks!=null)? configuredNetworks.size() : 0;

		// Create the autocomplete entries from the configured networks
		String[] entries = new String[count];
		for(int i=0; i<count; ++i)
		{
			WifiConfiguration config = configuredNetworks.get(i);
			// Configured SSIDs are usually stored wrapped in double quotes, so "\"Office\""
			// becomes Office. Every quote character is removed, including any inside the name.
			String name = config.SSID.replace("\"", "");
			entries[i] = name;
		}
		ArrayAdapter<String> wifiAdapter =
				new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, entries);
		binding.ssid.setAutoCompleteAdapter(wifiAdapter);
	}

	@Override
	void save() {
		// Save the changed content of this fragment
		ArrayList<WiFiListEntry> wiFiList = new ArrayList<>(kwcSettings.getWiFiList());
		// A new list is built and the entry copied again, so the bound object never becomes the
		// stored one.
		wiFiList.set(editIndex, ((WiFiListEntry) kwObservable).copy());
		kwcSettings.setWiFiList(wiFiList);
	}
}
