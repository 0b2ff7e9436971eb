/*
 * Shows browser data preferences from an XML resource and keeps the webstorageclear checkbox
 * enabled only while DOM storage, web database or app cache is checked. The check runs on creation
 * and whenever one of those three keys changes.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;

public class BrowserDataFragment extends KWPreferenceFragment {
	private void updateDependentItems() {
		CheckBoxPreference domStoragePref = (CheckBoxPreference) this.findPreference("domstorageenabled");
		CheckBoxPreference webDbPref = (CheckBoxPreference) this.findPreference("webdbenabled");
		CheckBoxPreference appCachePref = (CheckBoxPreference) this.findPreference("appcacheenabled");

		CheckBoxPreference webStorageClearPref = (CheckBoxPreference) this.findPreference("webstorageclear");

		// For example, with all three unchecked the clear option is greyed out, and checking any
		// one of them enables it.
		webStorageClearPref.setEnabled(domStoragePref.isChecked() || webDbPref.isChecked() || appCachePref.isChecked());
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		super.onSharedPreferenceChanged(sharedPreferences, key);
		// Other keys are only passed to the base class.
		if (key.equals("domstorageenabled") || key.equals("webdbenabled") || key.equals("appcacheenabled"))
			this.updateDependentItems();
	}

	@Override
	public String getScreenshotName() {
		return "browser_data";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.addPreferencesFromResource(2131034121);
		updateDependentItems();
	}
}
