/*
 * Builds the CardEase settings screen from an XML layout and fills the device-type list in code
 * from every CardEaseMobileTypes constant. A single change listener keeps the Bluetooth category
 * and the screenshot name in step with the chosen type. onCreate runs that listener once by hand
 * so the screen matches the stored value before the user changes anything.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.BlueToothDevicePreference;
import com.cyroria.kioware.client.mobile.app.config.ui.IntListPreference;
import com.cyroria.kioware.client.mobile.devices.CardEaseMobileTypes;

import java.util.ArrayList;
import java.util.List;

public class CardEaseFragment extends KWPreferenceFragment
{
	/**
	 * Declared in the XML layout; the type listener detaches it from the screen and re-attaches it
	 * only while the Bluetooth device type is selected.
	 */
	private PreferenceCategory mCardEaseBluetoothPrefCat;
	private IntListPreference mCardEaseDevTypePref;
	private BlueToothDevicePreference mCardEaseBluetoothAddrPref;
	/**
	 * Runs both on user changes and once from onCreate; returning true always accepts the new
	 * value.
	 */
	private final Preference.OnPreferenceChangeListener mCardEaseDevTypeChanged = new Preference.OnPreferenceChangeListener()
	{
		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue)
		{
			// The value arrives as the stored entry value (the TypeId text built by
			// getEntriesAndValues), so it is turned back into the enum before deciding what to
			// show.
			final CardEaseMobileTypes type = CardEaseMobileTypes.parse(String.valueOf(newValue));
			// For example, choosing MIURA_USB makes getScreenshotName return "CardEaseMIURA_USB".
			mScreenShotName = "CardEase" + type.name();

			// reset dynamic categories
			getPreferenceScreen().removePreference(mCardEaseBluetoothPrefCat);

			// The category was removed just above, so any type other than MIURA_BLUETOOTH leaves
			// it hidden; removing it when it is already absent does no harm, which is why the
			// reset can run on every call.
			switch (type)
			{
				case MIURA_BLUETOOTH:
				{
					getPreferenceScreen().addPreference(mCardEaseBluetoothPrefCat);
					break;
				}
			}

			return true;
		}
	};

	/**
	 * Starts as "CardEase" and is replaced by the type listener, which runs during onCreate,
	 * before getScreenshotName is normally asked.
	 */
	private String mScreenShotName = "CardEase";

	/**
	 * Maps each type to its string resource; any constant without a case here throws, so a new
	 * CardEaseMobileTypes value needs a case or onCreate fails while building the list.
	 */
	private String getDisplayName(final CardEaseMobileTypes forType)
	{
		int resId;
		switch (forType)
		{
			case MIURA_USB:
				resId = R.string.device_cardease_dev_miuram010usb;
				break;
			case MIURA_BLUETOOTH:
				resId = R.string.device_cardease_dev_miuram010bluetooth;
				break;
			case DISABLED:
				resId = R.string.device_cardease_dev_disabled;
				break;
			default:
				throw new IndexOutOfBoundsException("Unknown CardEaseMobileTypes id: " + forType.TypeId);
		}

		return getResources().getString(resId);
	}

	/**
	 * Returns two parallel arrays, display names at index 0 and TypeId strings at index 1, in
	 * values() order, so position i of each refers to the same type.
	 */
	private String[][] getEntriesAndValues()
	{
		final List<String> entries = new ArrayList<String>();
		final List<String> entrValues = new ArrayList<String>();
		final CardEaseMobileTypes[] types = CardEaseMobileTypes.values();
		for (CardEaseMobileTypes type : types)
		{
			entries.add(getDisplayName(type));
			entrValues.add(String.valueOf(type.TypeId));
		}

		return new String[][]{entries.toArray(new String[0]), entrValues.toArray(new String[0])};
	}

	@Override
	public String getScreenshotName()
	{
		return mScreenShotName;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		addPreferencesFromResource(R.xml.device_cardease_preferences);

		mCardEaseBluetoothAddrPref = (BlueToothDevicePreference) findPreference("device_cardease_address");

		mCardEaseBluetoothPrefCat = (PreferenceCategory) findPreference("pref_cat_cardease_bluetooth");

		final String[][] extr = getEntriesAndValues();

		mCardEaseDevTypePref = (IntListPreference) findPreference("device_cardease_type");
		// Entries and values must both be set before getEntry below, which finds the label by
		// matching the stored value against the entry values.
		mCardEaseDevTypePref.setEntries(extr[0]);
		mCardEaseDevTypePref.setEntryValues(extr[1]);
		mCardEaseDevTypePref.setSummary(mCardEaseDevTypePref.getEntry());
		// The screen's initial state comes from calling this same listener directly with the
		// stored value, so no separate setup path for the Bluetooth category is needed.
		mCardEaseDevTypePref.setOnPreferenceChangeListener(mCardEaseDevTypeChanged);

		// initialize state
		mCardEaseDevTypeChanged.onPreferenceChange(mCardEaseDevTypePref, mCardEaseDevTypePref.getValue());
	}
}
