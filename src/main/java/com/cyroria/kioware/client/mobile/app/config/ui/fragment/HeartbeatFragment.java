/*
 * Builds the heartbeat settings screen from a preference XML resource and makes the geofencing
 * entry open GeofenceSettingsActivity. The GPS heartbeat checkbox depends on Google Play services:
 * availability is checked once when the screen is created and again each time the checkbox
 * changes.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.cyroria.kioware.client.mobile.app.GeofenceSettingsActivity;
import com.cyroria.kioware.client.mobile.app.Utils;

@SuppressWarnings("deprecation")
public class HeartbeatFragment extends KWPreferenceFragment {

	@Override
	public String getScreenshotName() {
		return "heartbeat";
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		addPreferencesFromResource(2131034140);
		
		findPreference("geofencingpreference").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference preference) {
				Intent myIntent = new Intent(getActivity(), GeofenceSettingsActivity.class);
	            getActivity().startActivity(myIntent);
	            // Returning true marks the click as handled.
	            return true;
			}
		});

		final CheckBoxPreference checkBoxPreference=( CheckBoxPreference) findPreference("heartbeatgpsenabled");

		// Without Play services the checkbox is disabled and shows the same explanatory summary
		// whether on or off, and no change listener is attached.
		if(!Utils.checkPlayServices()){
			checkBoxPreference.setEnabled(false);
			checkBoxPreference.setSummary(2131559161);
			checkBoxPreference.setSummaryOff(2131559161);
		} else {
			((CheckBoxPreference)checkBoxPreference).setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					// Turning the box on while Play services are missing only shows a warning
					// dialog; the listener still returns true, so the new value is stored anyway.
					if((boolean)newValue==true && !Utils.checkPlayServices()) {
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
						alertDialogBuilder.setTitle(2131559141);
						alertDialogBuilder.setMessage(2131559160);
						alertDialogBuilder.setPositiveButton(android.R.string.ok, null);
						alertDialogBuilder.show();
					}

					return true;

				}
			});
		}
	}
}
