/*
 * Edits the single-app mode setting stored as JSON in shared preferences. onCreate picks the
 * preference key and builds the Gson instance, and onCreateView needs both to load a KWSingleApp
 * into kwapp and build the controls in code. Each change listener replaces kwapp with a copy that
 * differs only in the changed field, calls update to refresh which controls are enabled, and
 * writes the JSON back. Choosing an app also checks the stored app ACL and can offer to add that
 * app's package and activities to it.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.config.ui.AppSelectPreference;
import com.cyroria.kioware.client.mobile.app.gson.GsonIgnoreExclusionStrategy;
import com.cyroria.kioware.client.mobile.app.settings.KWSingleApp;
import com.cyroria.kioware.client.mobile.app.settings.SettingEntry;
import com.cyroria.kioware.client.mobile.app.support.AppACL;
import com.cyroria.kioware.client.mobile.app.support.AppACL.AppACLActivityEntry;
import com.cyroria.kioware.client.mobile.app.support.AppACL.AppACLEntry;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;

public class SingleAppFragment extends KWPreferenceFragment {
	private AppSelectPreference appselect;
	private CheckBoxPreference useCorner;
	private ListPreference cornerselect;
	private CheckBoxPreference cornerVisible;
    int cBluetoothEntryIndex = 0;
	/**
	 * Current settings snapshot. Listeners replace it with a new instance instead of mutating it,
	 * and saveACLValue always serializes this object.
	 */
	KWSingleApp kwapp;
	/**
	 * Preference key for the JSON, taken from the "singleAppSetting" argument in onCreate, with
	 * SettingEntry.singleapp as the fallback.
	 */
	SettingEntry setting;
	
	/**
	 * Uses GsonIgnoreExclusionStrategy.Default, so fields excluded by that strategy are neither
	 * written nor read back.
	 */
	Gson gson;
	
	@Override
	public String getScreenshotName() {
		return "single_app";
	}
    

    /**
     * Stores the whole kwapp as JSON under the setting's key, not the app ACL. commit() writes
     * synchronously, so the value is on disk before the listener returns.
     */
    final void saveACLValue() {
    	String value = gson.toJson(kwapp);

  		SharedPreferences.Editor edit = getPreferenceManager().getSharedPreferences().edit();
		edit.putString(setting.getName(), value);
		edit.commit();
    }
    

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These XML preferences are cleared by removeAll in onCreateView and replaced by the
		// controls built there.
		addPreferencesFromResource(R.xml.single_app_preference);
		setting = SettingEntry.parse(getArguments().getString("singleAppSetting"));
		if (setting == null) setting = SettingEntry.singleapp;
		
		GsonBuilder gsonbuilder = new GsonBuilder();
		gsonbuilder = gsonbuilder.setExclusionStrategies(GsonIgnoreExclusionStrategy.Default);
		gson = gsonbuilder.create();	        
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Falls back to the JSON of a new KWSingleApp, so first use loads the defaults. Re-reading
		// on each view creation picks up the latest saved state.
		String value = getPreferenceManager().getSharedPreferences().getString(setting.getName(), gson.toJson(new KWSingleApp()));
		kwapp = gson.fromJson(value, KWSingleApp.class);
		

		PreferenceScreen root = getPreferenceScreen();
		root.removeAll();
		
		{
			CheckBoxPreference cBox = new CheckBoxPreference(getActivity());
			cBox.setTitle(R.string.single_app_enabled);
			cBox.setSummaryOff(R.string.adjustment_disable_description);
			cBox.setSummaryOn(R.string.adjustment_enable_description);
			cBox.setChecked(kwapp.enabled);
			cBox.setOnPreferenceChangeListener(onEnabledChangeListener);
			root.addPreference(cBox);
		}

		{
			appselect = new AppSelectPreference(getActivity(), null);
			appselect.setTitle(R.string.single_app_appselect);
			// Offers only activities that answer a MAIN intent in the LAUNCHER category, starting
			// from the stored component string.
			appselect.init(kwapp.packageNameAndclassName, false, Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER);
	        appselect.setOnPreferenceChangeListener(onAppChangeListener);
			root.addPreference(appselect);
		}
		
		{
	        PreferenceCategory cat = new PreferenceCategory(getActivity());
	        cat.setTitle(R.string.escape_key_settings);
	        root.addPreference(cat);
	        
			{
				useCorner = new CheckBoxPreference(getActivity());
				useCorner.setTitle(R.string.exit_corner_title);
				useCorner.setSummaryOff(R.string.exit_corner_disable_description);
				useCorner.setSummaryOn(R.string.exit_corner_enable_description);
				useCorner.setChecked(kwapp.exitcorner);
				useCorner.setOnPreferenceChangeListener(onExitChangeListener);
				cat.addPreference(useCorner);
			}
			
			{
				cornerselect = new ListPreference(getActivity());
				cornerselect.setTitle(R.string.select_exit_corner);
				cornerselect.setEntries(R.array.exit_corners);
				cornerselect.setEntryValues(R.array.exit_corner_values);


				// Selects the entry whose numeric value equals kwapp.gravity. If gravity matches
				// the value at position 2, index 2 is selected. If nothing matches, no value is
				// set. Each entry value must parse as an int.
				String[] vals = getResources().getStringArray(R.array.exit_corner_values);
				for (int i = 0; i < vals.length; i++) {
					int corner = Integer.parseInt(vals[i]);
					if (kwapp.gravity == corner) {
						cornerselect.setValueIndex(i);
						break;
					}
				}
				
				cornerselect.setOnPreferenceChangeListener(onExitCornerChangeListener);
				cat.addPreference(cornerselect);
			}
			

			{
				cornerVisible = new CheckBoxPreference(getActivity());
				cornerVisible.setTitle(R.string.corner_visible_title);
				cornerVisible.setSummaryOff(R.string.corner_visible_hidden_description);
				cornerVisible.setSummaryOn(R.string.corner_visible_visible_description);
				cornerVisible.setChecked(kwapp.exitVisible);
				cornerVisible.setOnPreferenceChangeListener(onExitVisibleChangeListener);
				cat.addPreference(cornerVisible);
			}
		}

		// Must run after all four control fields are assigned, because update dereferences each of
		// them.
		update();
		
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	/**
	 * The app picker and exit-corner box follow the enabled flag. Corner choice and visibility
	 * need both enabled and exitcorner. Entries and values are treated as parallel arrays, and the
	 * summary stays unchanged if no value matches gravity.
	 */
	public void update() {
		appselect.setEnabled(kwapp.enabled);
		useCorner.setEnabled(kwapp.enabled);
		cornerselect.setEnabled(kwapp.enabled && kwapp.exitcorner);
		cornerVisible.setEnabled(kwapp.enabled && kwapp.exitcorner);

		String[] vals = getResources().getStringArray(R.array.exit_corner_values);
		for (int i = 0; i < vals.length; i++) {
			int value = Integer.parseInt(vals[i]);
			if (kwapp.gravity == value) {
				cornerselect.setSummary(cornerselect.getEntries()[i]);
				break;
			}
		}
	}

	private Preference.OnPreferenceChangeListener onAppChangeListener = new Preference.OnPreferenceChangeListener() {

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            // Stays false for an empty choice, so the preference rejects the change and keeps its
            // old value.
            boolean success = false;
            // Don't allow empty to be set
            if ((newValue == null) || (((String)newValue).isEmpty())) {
                final AlertDialog.Builder alert = new AlertDialog.Builder(
                        getActivity());

                alert.setTitle(R.string.launcher_cannot_be_set_title);
                alert.setMessage(R.string.launcher_cannot_be_set_message);
                alert.setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                    int whichButton) {
                                dialog.dismiss();
                            }
                        });
                alert.show();
            } else {
            	// Saved before the ACL check, so the new app stays selected even if the user
            	// cancels the ACL dialog.
            	kwapp = new KWSingleApp(kwapp.enabled, (String) newValue, kwapp.exitcorner, kwapp.gravity, kwapp.exitVisible);
				saveACLValue();
                preference.setSummary((String) newValue);
        		SharedPreferences sp = getPreferenceManager().getSharedPreferences();
        		String jsonACL = sp.getString(SettingEntry.appacl.getName(), gson.toJson(new AppACL()));
        		final AppACL acl = gson.fromJson(jsonACL, AppACL.class);
				// Requires a "package/class" string. With no "/", taking index 1 throws
				// ArrayIndexOutOfBoundsException.
				final String packageName = kwapp.packageNameAndclassName.split("/")[0];
				final String className = kwapp.packageNameAndclassName.split("/")[1];
                if (!acl.isAppAllowed(new ComponentName(packageName, className))) {
                    final AlertDialog.Builder alert = new AlertDialog.Builder(
                            getActivity());

                    alert.setTitle(R.string.single_app_not_allowed);
                    alert.setMessage(R.string.single_app_not_allowed_message);
                    alert.setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                        int whichButton) {
                            		// Re-reads the stored ACL when OK is pressed, so the new entry
                            		// is appended to the list as stored at that moment.
                            		SharedPreferences sp = getPreferenceManager().getSharedPreferences();
                            		String jsonACL = sp.getString(SettingEntry.appacl.getName(), gson.toJson(new AppACL()));
                            		AppACL acl = gson.fromJson(jsonACL, AppACL.class);

                                    // Grows the array by one and puts the new entry in the last
                                    // slot. With 3 entries, the length becomes 4 and the entry
                                    // goes at index 3.
                                    acl.mList = Arrays.copyOf(acl.mList,acl.mList.length + 1);
									AppACLEntry aclEntry = new AppACLEntry(null, packageName);
									acl.mList[acl.mList.length -1] = aclEntry;

        		                    /* Retrieve list of activities */
									ArrayList<AppACLActivityEntry> aclActivityEntryList = new ArrayList<>();
        		                    try {
										// GET_ACTIVITIES fills pInfo.activities. If the package is
										// missing, the error is logged and the entry is saved with
										// an empty activity list.
										PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        		                        if (pInfo.activities != null) {
											for (int i = 0; i < pInfo.activities.length; i++) {
												aclActivityEntryList.add(new AppACLActivityEntry(pInfo.activities[i].name));
        		                            }
        		                        }
        		                    } catch (PackageManager.NameNotFoundException e) {
        		                        Utils.LogErr("Failed to get activities", e);
        		                    }
									// The array is presized to the list's size, so toArray fills
									// this same array.
									aclEntry.mList = new AppACLActivityEntry[aclActivityEntryList.size()];
									aclActivityEntryList.toArray(aclEntry.mList);
									jsonACL = gson.toJson(acl);

            		                SharedPreferences.Editor edit = sp.edit();
            		                edit.putString(SettingEntry.appacl.getName(), jsonACL);
            		                edit.commit();

                                }
                            });
                    // Cancel only closes the dialog. The ACL is left unchanged, but the selected
                    // app was already saved.
                    alert.setNegativeButton(android.R.string.cancel, null);
                    alert.show();
                }
                // Accepted whether or not the app was allowed by the ACL.
                success = true;
            }
            return success;
        }
    };

	private Preference.OnPreferenceChangeListener onEnabledChangeListener = new Preference.OnPreferenceChangeListener() {
		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			// Constructor order is enabled, component, exitcorner, gravity, exitVisible. update
			// runs before saving, so dependent controls change at once.
			kwapp = new KWSingleApp((Boolean)newValue, kwapp.packageNameAndclassName, kwapp.exitcorner, kwapp.gravity, kwapp.exitVisible);
			update();
			saveACLValue();
			return true;
		}
	};

	private Preference.OnPreferenceChangeListener onExitChangeListener = new Preference.OnPreferenceChangeListener() {
		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			kwapp = new KWSingleApp(kwapp.enabled, kwapp.packageNameAndclassName, (Boolean)newValue, kwapp.gravity, kwapp.exitVisible);
			update();
			saveACLValue();
			return true;
		}
	};

	private Preference.OnPreferenceChangeListener onExitCornerChangeListener = new Preference.OnPreferenceChangeListener() {
		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			// ListPreference passes the chosen entry value as a String, which is parsed to an int
			// gravity.
			kwapp = new KWSingleApp(kwapp.enabled, kwapp.packageNameAndclassName, kwapp.exitcorner, Integer.parseInt((String)newValue), kwapp.exitVisible);
			update();
			saveACLValue();
			return true;
		}
	};

	private Preference.OnPreferenceChangeListener onExitVisibleChangeListener = new Preference.OnPreferenceChangeListener() {
		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			kwapp = new KWSingleApp(kwapp.enabled, kwapp.packageNameAndclassName, kwapp.exitcorner, kwapp.gravity, (Boolean)newValue);
			update();
			saveACLValue();
			return true;
		}
	};

}
