/*
 * Shows the GoChip settings from XML, plus a timeout preference created in code that is visible
 * only while the chosen chip-reader type is not 0. The type list's listener adds or removes the
 * timeout row, and onCreate calls that listener once with the stored type so the first view is
 * right.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.NumberPickerPreference;

public class GoChipFragment extends KWPreferenceFragment
{

	public GoChipFragment()
	{}

	@Override
	public String getScreenshotName()
	{
		return "gochip_devices";
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.gochip_preferences);

		final ListPreference listPref = (ListPreference) findPreference("gochip_type");

		// set up the timeout displayname and summary...
		final NumberPickerPreference timeoutPref = new NumberPickerPreference(getActivity());
		// The timeout row is not in the XML layout, so its title, summary, key and range are all
		// set up here.
		timeoutPref.init(getString(R.string.gochip_timeout), getString(R.string.seconds_unit), 5, 3600,
				60, getString(R.string.gochip_timeout), true);
		timeoutPref.setTitle(R.string.gochip_timeout);
		timeoutPref.setSummary(R.string.gochip_timeout_summary);
		// With this key the row reads and writes the "gochip_timeout" setting like a row declared
		// in XML.
		timeoutPref.setKey("gochip_timeout");
		timeoutPref.updateTitle();


		// make sure the timeout is shown/hidden when the chip reader type changes
		listPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
		{

			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue)
			{
				// Type values are stored as strings; "0" hides the timeout row and any other
				// number shows it.
				if (Integer.parseInt((String) newValue) == 0)
				{
					getPreferenceScreen().removePreference(timeoutPref);
				}
				else
				{
					getPreferenceScreen().addPreference(timeoutPref);
				}
				return true;
			}
		});

		// apply the listener once for the current value
		listPref.getOnPreferenceChangeListener().onPreferenceChange(listPref, listPref.getValue());

	}

}
