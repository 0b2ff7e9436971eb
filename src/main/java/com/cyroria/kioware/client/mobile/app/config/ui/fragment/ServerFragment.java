/*
 * Server settings screen that makes sure a unit name is stored before the preferences are built.
 * Unless the stored license model equals `Full`, it replaces the whole screen with one
 * non-selectable notice.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.settings.KWCSettings.LicenseModels;
import com.cyroria.kioware.client.mobile.app.settings.SettingEntry;

public class ServerFragment extends KWPreferenceFragment {
	@Override
	public String getScreenshotName() {
		return "server";
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The default is committed before `addPreferencesFromResource`, so the preferences built
		// from XML read the stored name.
		String unitNameSet = getPreferenceManager().getSharedPreferences().getString(SettingEntry.unitname.getName(), null);
		if (unitNameSet == null) {
			String defaultUnitName = (String)SettingEntry.unitname.getDefault();
			SharedPreferences.Editor editor = getPreferenceManager().getSharedPreferences().edit();
			editor.putString(SettingEntry.unitname.getName(), defaultUnitName);
			editor.commit();
		}
		
		addPreferencesFromResource(R.xml.services_preferences_server);
		
		// The license model is stored as a string and parsed. A non-numeric stored value throws
		// `NumberFormatException` here.
		int licenseModel = Integer.parseInt(getPreferenceManager().getSharedPreferences().getString(SettingEntry.licensemodel.getName(), (String)SettingEntry.licensemodel.getDefault()));
		boolean hasCentralServer = LicenseModels.Full.equals(licenseModel);
		if (!hasCentralServer) {
			// Every server preference is dropped, so only the notice can be seen.
			getPreferenceScreen().removeAll();
			
			Preference p = new Preference(getActivity());
			p.setTitle(R.string.preferences_requirescentralserver_title);
			p.setSummary(R.string.preferences_requirescentralserver_summary);
			p.setSelectable(false);
			getPreferenceScreen().addPreference(p);
		}
	}
}
