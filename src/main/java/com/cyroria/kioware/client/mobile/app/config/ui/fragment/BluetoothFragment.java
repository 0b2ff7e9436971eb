/*
 * Edits a list of Bluetooth entries kept as one JSON string in shared preferences under the
 * setting's name, using two screen modes. Mode 0 lists every entry with a remove control plus an
 * add control. Tapping an entry opens another instance of this fragment in mode 1, with the
 * entry's index in its extras, to edit that entry's name, secure flag and MAC address. Each edit
 * puts a new entry into the list array and rewrites the whole list through saveACLValue. Both
 * setup methods re-read the JSON, so the stored string is the state the two modes share.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyroria.kioware.client.mobile.app.config.ui.BlueToothDevicePreference;
import com.cyroria.kioware.client.mobile.app.config.ui.CustomEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.KWBluetoothAddPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.KWBluetoothEntryPreference;
import com.cyroria.kioware.client.mobile.app.gson.GsonIgnoreExclusionStrategy;
import com.cyroria.kioware.client.mobile.app.settings.KWBluetoothList;
import com.cyroria.kioware.client.mobile.app.settings.SettingEntry;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Arrays;

public class BluetoothFragment extends KWPreferenceFragment
{

	/**
	 * Rebuilds the screen for the mode read from the arguments in onCreate; it is called from
	 * onCreateView, onResume and after a removal.
	 */
	final void SetupMode()
	{
		SetupMode(viewMode);
	}

	final void SetupMode(int mode)
	{
		// Any mode other than 0 or 1 leaves the screen as it is.
		switch (mode)
		{
			case 0:
				SetupMode0();
				break;
			case 1:
				SetupMode1();
				break;
		}
	}

	private void SetupMode0()
	{
		// With nothing stored yet, the default is the JSON of an empty list, so the loop below
		// adds no rows and only the add control appears.
		final String bluetoothList_json = getPreferenceManager().getSharedPreferences().getString(setting.getName(), gson.toJson(new KWBluetoothList(new KWBluetoothList.KWBluetoothEntry[0])));
		bluetoothList = gson.fromJson(bluetoothList_json, KWBluetoothList.class);

		final PreferenceScreen screen = getPreferenceScreen();
		// Clearing first keeps repeated calls, on resume or after an add or remove, from stacking
		// duplicate rows.
		screen.removeAll();

		final PreferenceCategory aclCategory = new PreferenceCategory(getActivity());
		aclCategory.setTitle(2131558761);
		screen.addPreference(aclCategory);

		for (int i = 0; i < bluetoothList.getList().length; i++)
		{
			final KWBluetoothList.KWBluetoothEntry entry = bluetoothList.getList()[i];
			final KWBluetoothEntryPreference pref = new KWBluetoothEntryPreference(getActivity(),this);
			pref.setWidgetLayoutResource(2130903070);
			pref.setIcon(2130837578);
			// Removal is carried by the change listener, which reads the index stored in this
			// row's extras.
			pref.setOnPreferenceChangeListener(onRemoveEntryClick);
			pref.setPersistent(false);
			pref.setTitle(entry.name);

			// These extras become the arguments of the fragment opened from this row: the same
			// setting name, mode 1, and this entry's position, which onCreate reads back as
			// cBluetoothEntryIndex.
			pref.setFragment(BluetoothFragment.class.getName());
			pref.getExtras().putString("bluetoothSetting", setting.getName());
			pref.getExtras().putInt("viewMode", 0x01);
			pref.getExtras().putInt("bluetoothEntryIndex", i);

			aclCategory.addPreference(pref);
		}

		final KWBluetoothAddPreference addPref = new KWBluetoothAddPreference(getActivity());
		addPref.setTitle(2131558755);

		// The entry is appended only when this preference reports -1 as its new value.
		addPref.setOnPreferenceChangeListener(addItemOnChange);
		aclCategory.addPreference(addPref);
	}

	private void SetupMode1()
	{
		final String bluetoothList_json = getPreferenceManager().getSharedPreferences().getString(setting.getName(), gson.toJson(new KWBluetoothList(null)));
		bluetoothList = gson.fromJson(bluetoothList_json, KWBluetoothList.class);

		// The index must be a valid position in the list; it comes from the extras written for
		// this row in mode 0.
		bluetoothEntry = bluetoothList.getList()[cBluetoothEntryIndex];

		final PreferenceScreen screen = getPreferenceScreen();
		screen.removeAll();

		final CustomEditTextPreference txtNamePref = new CustomEditTextPreference(getActivity());
		txtNamePref.setTitle(2131558757);
		txtNamePref.setDialogTitle(2131558757);
		txtNamePref.setSummary(bluetoothEntry.name);
		txtNamePref.getEditText().setSingleLine();
		txtNamePref.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
		txtNamePref.getEditText().setSelectAllOnFocus(true);
		txtNamePref.setOnPreferenceChangeListener(txtNameOnChange);
		txtNamePref.setText(bluetoothEntry.name);
		txtNamePref.setIcon(2130837561);
		// Cancelling the dialog puts the text back to the entry's current name and drops what was
		// typed.
		txtNamePref.setOnCancel(new CustomEditTextPreference.OnCancelListener()
		{
			@Override
			public void onCancel(CustomEditTextPreference preference)
			{
				preference.setText(bluetoothEntry.name);
			}
		});

		screen.addPreference(txtNamePref);


		final CheckBoxPreference checkBoxPref = new CheckBoxPreference(getActivity());
		checkBoxPref.setTitle(2131558769);
		checkBoxPref.setSummary(2131558768);
		// The summary follows the current flag, and checkboxSecureOnChange swaps it the same way
		// when the box is toggled.
		checkBoxPref.setSummary(bluetoothEntry.secure ? 2131558768 : 2131558767);
		checkBoxPref.setOnPreferenceChangeListener(checkboxSecureOnChange);
		checkBoxPref.setChecked(bluetoothEntry.secure);
		checkBoxPref.setIcon(2130837765);

		screen.addPreference(checkBoxPref);

		final BlueToothDevicePreference txtMacAddress = new BlueToothDevicePreference(getActivity(),null);
		txtMacAddress.init(bluetoothEntry.macAddress, getActivity().getString(2131558759), true);
		// Each change to the device value is saved at once.
		txtMacAddress.setOnPreferenceChangeListener(txtMacAddressOnChange);
		txtMacAddress.setIcon(2130837577);

		screen.addPreference(txtMacAddress);
	}

	/**
	 * Serializes the whole in-memory list and overwrites the stored JSON. commit writes
	 * synchronously, so the next SetupMode reads the new value.
	 */
	final void saveACLValue()
	{
		String jsonString = gson.toJson(bluetoothList);
		SharedPreferences.Editor editor = getPreferenceManager().getSharedPreferences().edit();
		editor.putString(setting.getName(), jsonString);
		editor.commit();
	}

	/**
	 * Rejects a null or empty name with an alert and returns false, so the preference keeps its
	 * old value. Otherwise it stores a copy of the entry with the new name at cBluetoothEntryIndex
	 * and saves.
	 */
	private Preference.OnPreferenceChangeListener txtNameOnChange = new Preference.OnPreferenceChangeListener()
	{
		public boolean onPreferenceChange(Preference preference, Object newValue)
		{
			boolean success = false;
			if (newValue == null || ((String) newValue).isEmpty())
			{
				AlertDialog.Builder alertDlg = new AlertDialog.Builder(getActivity());

				alertDlg.setTitle(2131558882);
				alertDlg.setMessage(2131558883);
				alertDlg.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				});
				alertDlg.show();
			}
			else
			{
				// Entries are replaced rather than modified; the other two fields are taken from
				// the held entry.
				bluetoothEntry = new KWBluetoothList.KWBluetoothEntry((String) newValue,
						bluetoothEntry.secure,
						bluetoothEntry.macAddress);

				bluetoothList.mList[cBluetoothEntryIndex] = bluetoothEntry;
				saveACLValue();
				preference.setSummary((String) newValue);
				success = true;
			}
			return success;
		}
	};

	/**
	 * Stores the new checked state in a copy of the entry, updates the summary to match and saves.
	 * Returning true lets the checkbox take the new state.
	 */
	private Preference.OnPreferenceChangeListener checkboxSecureOnChange = new Preference.OnPreferenceChangeListener()
	{
		public boolean onPreferenceChange(Preference preference, Object newValue)
		{
			bluetoothEntry = new KWBluetoothList.KWBluetoothEntry(bluetoothEntry.name,
					(Boolean) newValue,
					bluetoothEntry.macAddress);

			bluetoothList.mList[cBluetoothEntryIndex] = bluetoothEntry;

			CheckBoxPreference checkBoxPreference = (CheckBoxPreference) preference;
			checkBoxPreference.setSummary((Boolean) newValue ? 2131558768 : 2131558767);

			saveACLValue();
			return true;
		}
	};

	/**
	 * Stores the new address string in a copy that keeps the name and secure flag, then saves.
	 */
	private Preference.OnPreferenceChangeListener txtMacAddressOnChange = new Preference.OnPreferenceChangeListener()
	{
		public boolean onPreferenceChange(Preference preference, Object newValue)
		{
			bluetoothEntry = new KWBluetoothList.KWBluetoothEntry(bluetoothEntry.name,
					bluetoothEntry.secure,
					(String) newValue);
			bluetoothList.mList[cBluetoothEntryIndex] = bluetoothEntry;

			saveACLValue();
			return true;
		}
	};

	private Preference.OnPreferenceChangeListener addItemOnChange = new Preference.OnPreferenceChangeListener()
	{
		public boolean onPreferenceChange(Preference preference, Object newValue)
		{
			boolean success = false;
			// Only -1 counts as a confirmed add; any other value leaves the list alone and returns
			// false.
			int choice = (Integer) newValue;
			switch (choice)
			{
				case -1:
					KWBluetoothAddPreference addPref = (KWBluetoothAddPreference) preference;

					// Grows the array by one, e.g. length 2 becomes 3, with the new entry at index
					// 2 built from the add preference's name, secure flag and MAC address.
					bluetoothList.mList = Arrays.copyOf(bluetoothList.mList, bluetoothList.mList.length + 1);
					bluetoothList.mList[bluetoothList.mList.length - 1] = new KWBluetoothList.KWBluetoothEntry(addPref.getEntry(),
							addPref.getSecure(),
							addPref.getMacAddress());

					saveACLValue();
					// Rebuilds the list so the new entry gets a row carrying its index.
					SetupMode(0);

					success = true;
					break;

				default:
					break;
			}
			return success;
		}
	};

	/**
	 * In mode 0, removes the entry at the row's stored index by shifting later entries down one
	 * place and trimming the last slot, then saves and rebuilds.
	 */
	private Preference.OnPreferenceChangeListener onRemoveEntryClick = new Preference.OnPreferenceChangeListener()
	{
		public boolean onPreferenceChange(Preference preference, Object newValue)
		{
			switch (viewMode)
			{
				case 0:
					final int oldIndex = (int) preference.getExtras().getInt("bluetoothEntryIndex");

					bluetoothList.mList[oldIndex] = null;
					for (int i = oldIndex; i < bluetoothList.mList.length - 1; i++)
					{
						bluetoothList.getList()[i] = bluetoothList.mList[i + 1];
					}
					// Dropping the last slot shrinks the length by one, e.g. from 3 to 2.
					bluetoothList.mList = Arrays.copyOf(bluetoothList.mList, bluetoothList.mList.length - 1);
					break;
				default:
					break;
			}

			saveACLValue();
			// The rebuild is needed because the remaining rows' extras still hold their old
			// indexes.
			SetupMode();
			return true;
		}
	};

	/**
	 * Working copy of the stored list; each setup mode reloads it, and every listener edits it
	 * before saving.
	 */
	KWBluetoothList bluetoothList;

	/**
	 * Entry being edited in mode 1; listeners replace it with a new instance instead of changing
	 * it.
	 */
	KWBluetoothList.KWBluetoothEntry bluetoothEntry;

	/**
	 * Holds the shared-preferences key for the list JSON; onCreate falls back to bluetoothlist.
	 */
	SettingEntry setting;
	/**
	 * 0 shows the list and 1 edits one entry; the value comes from the viewMode argument.
	 */
	int viewMode = 0;
	/**
	 * Position of the edited entry in mode 1, from the bluetoothEntryIndex argument, or -1 when
	 * that argument is absent.
	 */
	int cBluetoothEntryIndex = 0;

	/**
	 * The same instance both serializes and parses, so both directions apply the same exclusion
	 * strategy.
	 */
	Gson gson;

	@Override
	public String getScreenshotName()
	{
		// Gives, for example, bluetooth_0 for the list and bluetooth_1 for an entry.
		return "bluetooth" + "_" + viewMode;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(2131034129);
		// The setting name passed in the extras from mode 0 keeps the edit screen on the same
		// stored key; when parse yields null, the default list is used.
		setting = SettingEntry.parse(getArguments().getString("bluetoothSetting"));
		if (setting == null)
		{
			setting = SettingEntry.bluetoothlist;
		}


		gson = new GsonBuilder()
				.setExclusionStrategies(GsonIgnoreExclusionStrategy.Default)
				.create();

		viewMode = getArguments().getInt("viewMode", 0x00);
		cBluetoothEntryIndex = getArguments().getInt("bluetoothEntryIndex", -1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState)
	{

		// The screen is filled before the base view is created. onResume rebuilds it again, so
		// changes saved on an entry screen show up on return.
		SetupMode();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onResume()
	{
		SetupMode();
		super.onResume();
	}
}
