/*
 * Edits the default file-browser root: its path, list name, and file and directory filters with
 * their regex flags. onCreate reads the root from its JSON setting into defRoot and seeds each
 * preference from it. One shared listener copies every change into defRoot and writes the whole
 * object back as JSON, so the screen and the stored setting stay in step field by field.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import a.c.d.a.i;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.settings.KWCSettings;
import com.cyroria.kioware.client.mobile.app.settings.SettingEntry;
import com.cyroria.kioware.client.mobile.app.settings.SharedPreferencesProvider;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;
import com.google.gson.Gson;

public class FileBrowserFragment extends KWPreferenceFragment
{

	/**
	 * Filled in onCreate before any listener is attached, so the listener can always write into
	 * it.
	 */
	private KWCSettings.DriveBrowserRoot defRoot = null;

	/**
	 * The preference key decides which defRoot field the new value goes into; string keys take
	 * String values and the two regex keys take Boolean.
	 */
	private Preference.OnPreferenceChangeListener onPreferenceChange = new Preference.OnPreferenceChangeListener()
	{

		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue)
		{
			String key = preference.getKey();

			if (key.equals("defbrowserroot"))
			{
				defRoot.path = (String) newValue;
			}
			else if (key.equals("defdisplayname"))
			{
				defRoot.nameInList = (String) newValue;
			}
			else if (key.equals("deffilefilter"))
			{
				defRoot.fileFilter.filter = (String) newValue;
			}
			else if (key.equals("deffilefilterregex"))
			{
				defRoot.fileFilter.isRegex = (Boolean) newValue;
			}
			else if (key.equals("defdirfilter"))
			{
				defRoot.dirFilter.filter = (String) newValue;
			}
			else if (key.equals("defdirfilterregex"))
			{
				defRoot.dirFilter.isRegex = (Boolean) newValue;
			}
			else
			{
				// A key not handled above rejects the change, and nothing is saved.
				return false;
			}

			SharedPreferencesProvider.MultiprocessSharedPreferences sharedPrefs = SharedPreferencesProvider
					.getDefaultSharedPreferences(KioWareApplication.getAppContext());
			Gson gson = Utils.getNewGson();

			// The whole root is saved each time, not only the changed field, so every field must
			// already hold its current value.
			sharedPrefs.edit()
					.putString(SettingEntry.defbrowserroot.getName(), gson.toJson(defRoot))
					.commit();

			// Only text preferences get the new value as their summary; the checkbox values are
			// Boolean and are shown by the check state.
			if (preference instanceof EditTextPreference)
			{
				preference.setSummary((String) newValue);
			}

			return true;
		}

	};

	@Override
	public String getScreenshotName()
	{
		return "file_browser_fragment";
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.file_browser_preferences);

		SharedPreferencesProvider.MultiprocessSharedPreferences sharedPrefs = SharedPreferencesProvider
				.getDefaultSharedPreferences(KioWareApplication.getAppContext());
		Gson gson = Utils.getNewGson();

		// With no stored value, the setting's default is serialized and parsed back, so defRoot is
		// a DriveBrowserRoot either way.
		defRoot = gson.fromJson(sharedPrefs.getString(
				SettingEntry.defbrowserroot.getName(),
				gson.toJson((Object) SettingEntry.defbrowserroot.getDefault())), KWCSettings.DriveBrowserRoot.class);

		PreferenceCategory prefRoot = (PreferenceCategory) findPreference("defcat");
		EditTextPreference editPref = (EditTextPreference) prefRoot
				.findPreference("defbrowserroot");

		// The text and summary come from the loaded root and not from the preferences' own stored
		// values, so the screen reflects the JSON setting.
		editPref.setText(defRoot.path);
		editPref.setSummary(defRoot.path);
		editPref.setOnPreferenceChangeListener(onPreferenceChange);

		editPref = (EditTextPreference) prefRoot.findPreference("defdisplayname");

		editPref.setText(defRoot.nameInList);
		editPref.setSummary(defRoot.nameInList);
		editPref.setOnPreferenceChangeListener(onPreferenceChange);

		editPref = (EditTextPreference) prefRoot.findPreference("deffilefilter");

		editPref.setText(defRoot.fileFilter.filter);
		editPref.setSummary(defRoot.fileFilter.filter);
		editPref.setOnPreferenceChangeListener(onPreferenceChange);

		CheckBoxPreference checkPref = (CheckBoxPreference) prefRoot
				.findPreference("deffilefilterregex");

		checkPref.setChecked(defRoot.fileFilter.isRegex);
		checkPref.setOnPreferenceChangeListener(onPreferenceChange);

		editPref = (EditTextPreference) prefRoot.findPreference("defdirfilter");

		editPref.setText(defRoot.dirFilter.filter);
		editPref.setSummary(defRoot.dirFilter.filter);
		editPref.setOnPreferenceChangeListener(onPreferenceChange);

		checkPref = (CheckBoxPreference) prefRoot.findPreference("defdirfilterregex");

		checkPref.setChecked(defRoot.dirFilter.isRegex);
		checkPref.setOnPreferenceChangeListener(onPreferenceChange);

		// Icons are set in code on the additional-roots entry, which lives in a different category
		// from the default root fields.
		i icon = i.a(getResources(), R.drawable.ct_addbrowsingpaths, null);
		prefRoot = (PreferenceCategory) findPreference("additionalcat");

		prefRoot.findPreference("additionalbrowserroots").setIcon(icon);

	}

}
