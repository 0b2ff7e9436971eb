/*
 * Shows the card reader settings from a preference XML resource. The address preference is enabled
 * only while the device type's stored value is "2"; this is checked at creation and whenever that
 * key changes.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.DialogPreference;
import android.preference.ListPreference;

@SuppressWarnings("deprecation")
public class MagtekuDynamoFragment extends KWPreferenceFragment {

	private void updateDependentItems(){
		ListPreference devicetype =(ListPreference) findPreference("device_udynamo_type");
		DialogPreference address =(DialogPreference) findPreference("device_udynamo_address");
		// Compares the stored list value, not its visible label.
		address.setEnabled(devicetype.getValue().equals("2"));
	}
	
	@Override
	public String getScreenshotName() {
		return "magtek";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		addPreferencesFromResource(2131034132);
		updateDependentItems();
	}
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// The base call refreshes the summary first; only the device type key re-evaluates the
		// address enablement.
		super.onSharedPreferenceChanged(sharedPreferences, key);
		if(key.equals("device_udynamo_type"))
			updateDependentItems();
			
	}
	
}
