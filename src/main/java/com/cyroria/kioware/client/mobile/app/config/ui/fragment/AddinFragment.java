/*
 * Builds the add-in configuration screens inside a preference fragment, and acts as the host
 * object that add-ins use to read and write their settings. In mode 0 it scans every installed
 * add-in file and finds the ones that contain classes implementing the add-in interfaces. For each
 * one it shows a checkbox that keeps a JSON allow-list in shared preferences up to date. In mode 1
 * it asks AddinConfigManager for one add-in's settings tree and follows the screenpath argument
 * down to a nested screen. It then turns each setting into a matching Android preference. Setting
 * values live as two JSON maps in the settings database, one exported and one not exported, and
 * every change rewrites the whole map.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyroria.kioware.client.mobile.addins.IHostVersionInfo;
import com.cyroria.kioware.client.mobile.addins.IKioWareAddin;
import com.cyroria.kioware.client.mobile.addins.IKioWareConfigAddin;
import com.cyroria.kioware.client.mobile.addins.IKioWareConfigHost;
import com.cyroria.kioware.client.mobile.addins.KioWareAddinSettings;
import com.cyroria.kioware.client.mobile.addins.KioWareAddinSettings.KWBoolean;
import com.cyroria.kioware.client.mobile.addins.KioWareAddinSettings.KWButton;
import com.cyroria.kioware.client.mobile.addins.KioWareAddinSettings.KWDropdown;
import com.cyroria.kioware.client.mobile.addins.KioWareAddinSettings.KWInteger;
import com.cyroria.kioware.client.mobile.addins.KioWareAddinSettings.KWLabel;
import com.cyroria.kioware.client.mobile.addins.KioWareAddinSettings.KWPreferenceScreen;
import com.cyroria.kioware.client.mobile.addins.KioWareAddinSettings.KWString;
import com.cyroria.kioware.client.mobile.addins.KioWareAddinSettings.OnKWAddinChangeListener;
import com.cyroria.kioware.client.mobile.app.AddinConfigManager;
import com.cyroria.kioware.client.mobile.app.AddinManager;
import com.cyroria.kioware.client.mobile.app.ConfigMain;
import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.config.ui.GenericEditCheckboxPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.NumberPickerPreference;
import com.cyroria.kioware.client.mobile.app.gson.GsonIgnoreExclusionStrategy;
import com.cyroria.kioware.client.mobile.app.settings.KWCSettings;
import com.cyroria.kioware.client.mobile.app.settings.SettingEntry;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import dalvik.system.DexFile;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;

public class AddinFragment extends KWPreferenceFragment {
	
	/*
	 * 0 - Root 
	 * 1 - Addin-specific
	 */
	private int viewMode;
	/**
	 * File name of the add-in whose settings mode 1 shows; stays null in mode 0 or when the
	 * fragment has no arguments.
	 */
	private String addinName;
	/**
	 * Indexes into nested KWPreferenceScreen settings, read from the root downward; an empty array
	 * means the add-in's top-level settings.
	 */
	private int[] screenpath;
	/**
	 * Created in onCreate with mConfigAddinHost, so add-ins reach settings and UI through that
	 * host; SetupMode1 gets settings trees from it.
	 */
	private AddinConfigManager mConfigAddins;
	
	/**
	 * Host handed to add-ins. Each getter re-reads and parses the JSON map from the settings
	 * database on every call, and each setter rewrites the whole map. Keys are used exactly as
	 * passed, with no prefix added.
	 */
	private IKioWareConfigHost mConfigAddinHost = new IKioWareConfigHost() {
		
		
		
		// The plain getters and setters use the exported map (SettingEntry.addinsettings); the
		// NonExported variants use SettingEntry.addinsettingsnonexport.
		@Override
		public synchronized Boolean getBoolean(String key) {
			return getBoolean(key, true);
		}

		@Override
		public synchronized Integer getInt(String key) {
			return getInt(key, true);
		}

		@Override
		public synchronized String getString(String key) {
			return getString(key, true);
		}
		
		@Override
		public Boolean getNonExportedBoolean(String key) {
			return getBoolean(key, false);
		}

		@Override
		public Integer getNonExportedInt(String key) {
			return getInt(key, false);
		}

		@Override
		public String getNonExportedString(String key) {
			return getString(key, false);
		}

		// Returns null both when the key is absent and when the stored value is not a Boolean, so
		// callers cannot tell those two cases apart.
		private Boolean getBoolean(String key, boolean export) {
			Object o;
			if (export)
				o = getAddinSettings().get(key);
			else
				o = getAddinSettingsNonExport().get(key);
			if (o != null) {
				if (o instanceof Boolean)
					return (Boolean)o;
			}
			return null;
		}
		
		// Accepts Double and Float as well as Integer, because Gson parses JSON numbers into
		// Double when the target type is Object. For example, stored 42 comes back as 42.0 and is
		// truncated to 42; 3.9 becomes 3.
		private Integer getInt(String key, boolean export) {
			Object o;
			if (export)
				o = getAddinSettings().get(key);
			else
				o = getAddinSettingsNonExport().get(key);
			if (o != null) {
				if (o instanceof Integer)
					return ((Integer)o);
				else if (o instanceof Double)
					return ((Double)o).intValue();
				else if (o instanceof Float)
					return ((Float)o).intValue();
			}
			return null;
		}
		
		// Only a stored String is returned; a number or boolean stored under the same key gives
		// null, not its text.
		private String getString(String key, boolean export) {
			Object o;
			if (export)
				o = getAddinSettings().get(key);
			else
				o = getAddinSettingsNonExport().get(key);
			if (o != null) {
				if (o instanceof String)
					return ((String)o);
			}
			return null;
		}

		// Each call returns a new object that reports the same fixed values for both the host and
		// the add-in library revisions.
		@Override
		public IHostVersionInfo getVersionInfo() {
			return new IHostVersionInfo() {
				@Override public String getKioWareRevisionString() { return "816"; }
				@Override public int getKioWareRevisionNumber() { return 816; }
				@Override public String getAddinLibRevisionString() { return "816"; }
				@Override public int getAddinLibRevisionNumber() { return 816; }
			};
		}

		// The three public overloads exist only so add-ins can pass typed values; all of them go
		// to the private setSetting with export set to true.
		@Override
		public void setSetting(String key, Boolean value) {
			setSetting(key, value, true);
		}

		@Override
		public void setSetting(String key, Integer value) {
			setSetting(key, value, true);
		}

		@Override
		public void setSetting(String key, String value) {
			setSetting(key, value, true);
		}
		
		@Override
		public void setNonExportedSetting(String key, Boolean value) {
			setSetting(key, value, false);
		}

		@Override
		public void setNonExportedSetting(String key, Integer value) {
			setSetting(key, value, false);
		}

		@Override
		public void setNonExportedSetting(String key, String value) {
			setSetting(key, value, false);
		}

		// Read-modify-write of the whole map: the current JSON is loaded, one key is replaced, and
		// the full map is serialized back. Putting a null value still stores the key.
		private void setSetting(String key, Object value, boolean export) {
			if (export) {
				final Map<String, Object> settings = getAddinSettings();
				settings.put(key, value);
				export(settings);
			} else {
				final Map<String, Object> settings = getAddinSettingsNonExport();
				settings.put(key, value);
				exportNonExport(settings);
			}
		}
		

		
		// Uses the fragment's gson field, which is only built in onCreate, so a setter called
		// before onCreate would find it null.
		private void export(Map<String, Object> settings) {
			String json = gson.toJson(settings);
			KWCSettings.getCurrentSettings().getSettingsDB().setSettingEntry(SettingEntry.addinsettings, json);
		}
		
		private void exportNonExport(Map<String, Object> settings) {
			String json = gson.toJson(settings);
			KWCSettings.getCurrentSettings().getSettingsDB().setSettingEntry(SettingEntry.addinsettingsnonexport, json);
		}
		
		// Parses the stored JSON, or "{}" when the entry is missing, into a fresh map each time;
		// changes only persist through export.
		private Map<String, Object> getAddinSettings() {
			String tmp = KWCSettings.getCurrentSettings().getSettingsDB().getStringValue(SettingEntry.addinsettings, "{}");
			Type type =  new TypeToken<Map<String, Object>>(){}.getType();
			
			Map<String,Object> mymap = gson.fromJson(tmp, type);
			return mymap;
		}
		
		private Map<String, Object> getAddinSettingsNonExport() {
			String tmp = KWCSettings.getCurrentSettings().getSettingsDB().getStringValue(SettingEntry.addinsettingsnonexport, "{}");
			Type type =  new TypeToken<Map<String, Object>>(){}.getType();
			
			Map<String,Object> mymap = gson.fromJson(tmp, type);
			return mymap;
		}

		// Returns the hosting activity, which is null while the fragment is detached. SetupMode0
		// also uses it for the cache dir and class loader.
		@Override
		public Context getContext() {
			return AddinFragment.this.getActivity();
		}

		// Posts to the UI thread so add-ins may call this from background threads. The hosting
		// activity must be a ConfigMain or the cast fails.
		@Override
		public void showBusyIndicator(final String message) {
			((ConfigMain)AddinFragment.this.getActivity()).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					((ConfigMain)AddinFragment.this.getActivity()).showBusyIndicator(message);
				}
			});
		}

		@Override
		public void hideBusyIndicator() {
			((ConfigMain)AddinFragment.this.getActivity()).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					((ConfigMain)AddinFragment.this.getActivity()).hideBusyIndicator();
				}
			});
		}
	};
	
	/**
	 * Built in onCreate with GsonIgnoreExclusionStrategy.Default. The host methods and
	 * SetupSettings use it, while SetupMode0 uses its own plain Gson.
	 */
	Gson gson;
	
	/**
	 * Yields "addins_0" for the add-in list and "addins_1" for any add-in settings screen,
	 * whatever its depth.
	 */
	@Override
	public String getScreenshotName() {
		return "addins_" + String.valueOf(viewMode);
	}

	
	/**
	 * Order matters: gson must exist before the allow-list is parsed, and mConfigAddins is loaded
	 * before any mode screen is built in onCreateView.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		addPreferencesFromResource(R.xml.pref_addins);
		
		GsonBuilder gsonb = new  GsonBuilder();
		gson = gsonb.setExclusionStrategies(GsonIgnoreExclusionStrategy.Default).create();
		
		mConfigAddins = new AddinConfigManager(mConfigAddinHost);
		// The allow-list is stored as a JSON string array under the addinallowlist key; when the
		// key is absent, the default value is serialized and parsed back.
		mConfigAddins.Load(gson.fromJson(getPreferenceManager().getSharedPreferences().getString(
				SettingEntry.addinallowlist.getName(), gson.toJson(SettingEntry.addinallowlist.getDefault())), String[].class));
		
		// Without arguments, getArguments() returns null and the NullPointerException drops to the
		// catch, which selects mode 0 with no add-in name.
		try {
			viewMode = getArguments().getInt("viewMode", 0);
			addinName = getArguments().getString("addinName",null);
			screenpath = getArguments().getIntArray("screenpath");
		} catch(Exception ex) {
			viewMode = 0;
			addinName = null;
		}
		// Normalizes screenpath so the path loop and Arrays.copyOf in SetupSettings never see
		// null.
		if (screenpath == null) {
			screenpath = new int[0];
		}
	}

	/**
	 * The screen is rebuilt every time the view is created, so returning to this fragment reflects
	 * any newly installed add-ins or changed settings.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		SetupMode();
		return super.onCreateView(inflater, container, savedInstanceState);
		
	}
	
	@SuppressWarnings("unused")
	public void SetupMode() {
		SetupMode(viewMode);
	}
	
	/**
	 * removeAll first so a rebuild does not duplicate entries; any mode other than 0 or 1 leaves
	 * the screen empty.
	 */
	public void SetupMode(int modeValue) {
		getPreferenceScreen().removeAll();
		switch(modeValue) {
		case 0: SetupMode0(); break;
		case 1: SetupMode1(); break;
		}
	}
	
	/**
	 * Lists installed add-ins. A file gets a row only if some class in its dex implements
	 * IKioWareAddin; the edit button appears only if some class implements IKioWareConfigAddin.
	 * Those two classes may be different classes in the same file.
	 */
	public void SetupMode0() {
		final Gson gson = new Gson();
		
		File[] files = AddinManager.getInstalledAddins();
		// With no add-ins installed, a single unselectable notice is shown and the allow-list is
		// reset to its default.
		if (files == null || files.length < 1) {
			//No files
			getPreferenceScreen().removeAll();
			Preference tmp = new Preference(getActivity());
			tmp.setTitle(R.string.addins_none_warning_title);
			tmp.setSummary(R.string.addins_none_warning_summary);
			tmp.setSelectable(false);
			getPreferenceScreen().addPreference(tmp);
			
			SharedPreferences.Editor editor = getPreferenceManager().getSharedPreferences().edit();
			editor.putString(SettingEntry.addinallowlist.getName(), gson.toJson(SettingEntry.addinallowlist.getDefault()));
			editor.apply();
			return;
		}
		
		// An empty stored string gives an empty list. Gson returns null for some inputs, such as
		// "null", which would make the sort throw.
		String addinAllowListJson = getPreferenceManager().getSharedPreferences().getString(SettingEntry.addinallowlist.getName(), gson.toJson(SettingEntry.addinallowlist.getDefault()));
		String[] addinallowlist;
		if (addinAllowListJson != null && addinAllowListJson.length() >= 1) {
			addinallowlist = gson.fromJson(addinAllowListJson, String[].class);
		} else {
			addinallowlist = new String[0];
		}
		// Sorting is required because the checkbox state below comes from Arrays.binarySearch,
		// which only works on a sorted array.
		Arrays.sort(addinallowlist);
		
		File dir = mConfigAddinHost.getContext().getCacheDir();
		if (dir.exists() && dir.isDirectory()) {
			//the addin files are loaded as dex files, with the optimized output placed in here
			File outputDir = new File(dir, "dex");
			// mkdir returns false when the directory already exists, so isDirectory covers that
			// case; if neither is true, no add-in rows are added.
			if (outputDir.mkdir() || outputDir.isDirectory()) {
				//All good...
			} else {
				return;
			}
			// The flags are reset for each file and collect results across all classes in that
			// file.
			for (File file : files) {
				DexFile dex = null;
				boolean blnIsAddin = false;
				boolean blnHasConfig = false;
				
				try {
					// Any existing optimized output is deleted before loading; if it cannot be
					// deleted, the file is skipped and gets no row.
					final File output = new File(outputDir, file.getName());
					if (output.exists()) {
						if (!output.delete()) {
							continue;
						}
					}
					// Loading the file's classes through the activity's class loader lets their
					// getInterfaces() results be compared with this app's IKioWareAddin and
					// IKioWareConfigAddin classes by equality.
					dex = DexFile.loadDex(file.getPath(), output.getPath(), 0);
					
					Enumeration<String> entries = dex.entries();
					outer_loop:
					while(entries.hasMoreElements()) {
						try {
							String className = entries.nextElement();
							Class<?> cls = dex.loadClass(className, mConfigAddinHost.getContext().getClassLoader());
							
							
							// Annotations, anonymous classes, arrays and enums are not checked as
							// add-in classes.
							if (	cls.isAnnotation()
									||
									cls.isAnonymousClass()
									||
									cls.isArray()
									||
									cls.isEnum()
									)
								continue;
							
							
							
							//loop over all the implemented interfaces, look for the ones that matter
							Class<?>[] interfaces = cls.getInterfaces();
							// getInterfaces returns only interfaces the class declares directly,
							// so a class that gets IKioWareAddin only through a superclass is not
							// detected.
							for (Class<?> cls_inter : interfaces) {
								if(cls_inter.isInterface()) {
									if (cls_inter.equals(IKioWareAddin.class)) {
										blnIsAddin = true;
									} else if (cls_inter.equals(IKioWareConfigAddin.class)) {
										blnHasConfig = true;
									}
									// Once both flags are set, no further class can change the
									// result, so scanning of this file stops.
									if (blnIsAddin && blnHasConfig) {
										break outer_loop;
									}
								}
							}//end inner loop
							
						} catch (Throwable e) {
							// A class that fails to load or link is logged and skipped; the scan
							// goes on with the next entry.
							Utils.LogDefault(e);
						}
						
					}
					
					
					
				} catch (Throwable t) {
					Utils.LogDefault(t);
				} finally {
					// The dex is closed whether scanning succeeded or threw. If closing throws,
					// the continue skips this file's row.
					if (dex != null) {
						try {
							dex.close();
						} catch (Throwable t) {
							Utils.LogDefault(t);
							continue;
						}
					}
				}
				
				
				//If this file implements the addin interface, generate UI for it
				if (blnIsAddin) {
					// The row is created only after scanning, so a file whose classes all failed
					// to load shows nothing.
					GenericEditCheckboxPreference tmp = new GenericEditCheckboxPreference(getActivity());
					tmp.setShowEdit(blnHasConfig);
					// Opens a new AddinFragment in mode 1 for this file; no screenpath is passed,
					// so it starts at the add-in's top-level settings.
					tmp.setOnEditButtonClicked(new GenericEditCheckboxPreference.OnEditButtonClicked() {
						@Override
						public void onClick(GenericEditCheckboxPreference Pref) {
							Preference ps = new Preference(getActivity());
							ps.setTitle(file.getName());
							ps.setFragment("com.cyroria.kioware.client.mobile.app.config.ui.fragment.AddinFragment");
							ps.getExtras().putInt("viewMode", 1);
							ps.getExtras().putString("addinName", file.getName());
							((PreferenceActivity)getActivity()).onPreferenceStartFragment(AddinFragment.this, ps);
						}});
					tmp.setTitle(file.getName());
					tmp.setSummaryOn(R.string.addins_uses_true);
					tmp.setSummaryOff(R.string.addins_uses_false);
					// Membership is matched on the exact file name, which is also the row title
					// and the allow-list entry written below.
					tmp.setChecked(Arrays.binarySearch(addinallowlist, file.getName()) >= 0);
					getPreferenceScreen().addPreference(tmp);
					
					// Rebuilds the whole allow-list from the screen's CheckBoxPreference rows
					// instead of adding or removing one name. Only checked rows are included,
					// using their titles.
					tmp.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
						@Override
						public boolean onPreferenceChange(Preference preference, Object newValue) {
							List<String> filtered_addinallowlist = new ArrayList<String>();
							for(int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
								if (getPreferenceScreen().getPreference(i) instanceof CheckBoxPreference) {
									CheckBoxPreference pref = (CheckBoxPreference) getPreferenceScreen().getPreference(i);
									// The change listener runs before the changed row's own
									// checked state is updated, so for that row the new value
									// comes from newValue instead of isChecked().
									if (pref == preference) {
										if (newValue instanceof Boolean) {
											if ((Boolean)newValue) {
												filtered_addinallowlist.add(pref.getTitle().toString());
											}
										}
									} else if (pref.isChecked()) {
										filtered_addinallowlist.add(pref.getTitle().toString());
									}
								}
							}
							
							SharedPreferences.Editor editor = getPreferenceManager().getSharedPreferences().edit();
							// The list is stored as a JSON string array, the same format onCreate
							// and this method parse back.
							editor.putString(SettingEntry.addinallowlist.getName(), gson.toJson(filtered_addinallowlist.toArray()));
							editor.apply();
							
							return true;
						}});
				}
			}
		}
		
		
	}

	/**
	 * Follows screenpath from the add-in's root settings. For example, [2, 0] moves into the
	 * sub-settings of entry 2, then into entry 0 of those. A null name or an out-of-range index is
	 * logged and passed on as null.
	 */
	public void SetupMode1() {
		
		KioWareAddinSettings[] settings = null;
		try {
			//Get Addin
			if (addinName == null) throw new Exception("addinName is null");
			settings = mConfigAddins.getSettings(addinName);
			for(int i = 0; i < screenpath.length; i++) {
				KioWareAddinSettings setting = settings[screenpath[i]];
				// An index that points at a non-screen setting leaves the current array unchanged,
				// so the walk continues at the same level.
				if (setting instanceof KioWareAddinSettings.KWPreferenceScreen)
					settings = ((KioWareAddinSettings.KWPreferenceScreen)setting).getSubSettings();
			}
		} catch (Exception ex) {
			Utils.LogErr("Failed to load settings from the addin.",ex);
			settings = null;
		}
		
		SetupSettings(settings, screenpath);

	}
	
	/**
	 * This generates UI for the given settings array
	 * @param settings The settings array which has settings in it
	 * @param path The current path to the settings
	 */
	public void SetupSettings(final KioWareAddinSettings[] settings, int[] path) {
		// Any exception in the loop stops the build. Rows already added stay, and one "invalid"
		// row is appended after them.
		Exception ex;
		try {
			if (settings == null) {
				ex = new Exception("'KioWareAddinSettings[] settings' is null.");
				throw ex;
			}
			
			// Both maps are parsed once here and captured by every listener below, so each later
			// write serializes this in-memory map over the stored one.
			String tmpJson = KWCSettings.getCurrentSettings().getSettingsDB().getStringValue(SettingEntry.addinsettings,"{}");
			Type type =  new TypeToken<Map<String, Object>>(){}.getType();
			final Map<String,Object> exported = gson.fromJson(tmpJson, type);
			
			tmpJson = KWCSettings.getCurrentSettings().getSettingsDB().getStringValue(SettingEntry.addinsettingsnonexport,"{}");
			type =  new TypeToken<Map<String, Object>>(){}.getType();
			final Map<String,Object> nonExported = gson.fromJson(tmpJson, type);
			
			
			for(int i = 0; i < settings.length; i++) {
				final KioWareAddinSettings setting = settings[i];
				// Settings are namespaced by add-in. For example, add-in "my.addin" with key
				// "volume" becomes "addin/my_addin/volume".
				final String key = "addin/"+addinName.replace('.', '_') +"/"+ setting.getKey();
				
				switch(setting.getType()) {
				case BOOLEAN:
				{
					final KWBoolean setting2 = (KWBoolean) setting;
					// getExportToXML picks both the map and the database entry, so reads and
					// writes for a setting always go to the same store.
					final SettingEntry settingEntry = setting2.getExportToXML() ? SettingEntry.addinsettings : SettingEntry.addinsettingsnonexport;
					final Map<String,Object> map;
					if (setting2.getExportToXML())
						map = exported;
					else
						map = nonExported;
					
					Boolean value = null;
					// A stored value of the wrong type makes the cast throw; it is logged and
					// treated as missing, so the default replaces it.
					try {
						value = ((Boolean)map.get(key));
					} catch(Exception e) {
						Utils.LogErr(e);
					}
					
					// A missing value is filled with the add-in's default and persisted right
					// away, so later reads through the host find it.
					if (value == null) {
						value = setting2.getDefaultValue();
						map.put(key, value);
						String json = gson.toJson(map);
						KWCSettings.getCurrentSettings().getSettingsDB().setSettingEntry(settingEntry, json);
					}
					
					
					final CheckBoxPreference tmp = new CheckBoxPreference(getActivity());
					tmp.setTitle(setting2.getTitle());
					tmp.setSummary(setting2.getSummary());
					tmp.setSummaryOn(setting2.getSummaryOn());
					tmp.setSummaryOff(setting2.getSummaryOff());
					tmp.setChecked(value);
					tmp.setIcon(setting2.getIcon());
					
					
					// The add-in's listener, when it has one, can veto a change by returning
					// false; the checkbox then keeps its old state and nothing is stored.
					tmp.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
						@Override
						public boolean onPreferenceChange(Preference arg0, Object arg1) {
							OnKWAddinChangeListener listener = setting.getOnKWAddinChangeListener();
							if (listener != null) {
								if (!listener.accept(setting.getKey(), arg1)) 
									return false;
							}
							
							Boolean value = (Boolean)arg1;
							map.put(key, value);
							String json = gson.toJson(map);
							KWCSettings.getCurrentSettings().getSettingsDB().setSettingEntry(settingEntry, json);
							return true;
						}});
					
					
					// setOnUpdateListener is called by reflection with setAccessible, so it works
					// even if the method is not public. The listener lets the add-in push title,
					// summary, icon and value changes into this preference.
					Method m = KWBoolean.class.getDeclaredMethod("setOnUpdateListener", new Class[] { KioWareAddinSettings.KWBoolean.OnUpdateListener.class });
					m.setAccessible(true);
					m.invoke(setting2, new KioWareAddinSettings.KWBoolean.OnUpdateListener() {
						@Override public void setTitle(String title) { tmp.setTitle(title); }
						@Override public void setSummary(String summary) { tmp.setSummary(summary); }
						@Override public void setSummaryOn(String summaryOn) { tmp.setSummaryOn(summaryOn); }
						@Override public void setSummaryOff(String summaryOff) { tmp.setSummaryOff(summaryOff); }
						// When the add-in sets a value, the widget is updated and the value is
						// persisted in the same step, with no veto check.
						@Override public void setValue(boolean value) { tmp.setChecked(value); map.put(key, value); 
							String json = gson.toJson(map);
							KWCSettings.getCurrentSettings().getSettingsDB().setSettingEntry(settingEntry, json);
						}
						@Override public Boolean getValue() { return (Boolean) map.get(key); }
						@Override public void setIcon(Drawable icon) { tmp.setIcon(icon); }
					});
					
					getPreferenceScreen().addPreference(tmp);
				} break;
				case STRING:
				{
					final KWString setting2 = (KWString) setting;
					final SettingEntry settingEntry = setting2.getExportToXML() ? SettingEntry.addinsettings : SettingEntry.addinsettingsnonexport;
					final Map<String,Object> map;
					if (setting2.getExportToXML())
						map = exported;
					else
						map = nonExported;
					
					String value = null;
					try {
						value = (String)map.get(key);
					} catch(Exception e) {
						Utils.LogErr(e);
					}
					
					if (value == null) {
						value = setting2.getDefaultValue();
						map.put(key, value);
						String json = gson.toJson(map);
						KWCSettings.getCurrentSettings().getSettingsDB().setSettingEntry(settingEntry, json);
					}
					
					
					final EditTextPreference tmp = new EditTextPreference(getActivity());
					tmp.setTitle(setting2.getTitle());
					tmp.setDialogTitle(setting2.getTitle());
					tmp.setSummary(setting2.getSummary());
					tmp.setText(value);
					tmp.setIcon(setting2.getIcon());
					
					
					// Same veto-then-persist order as the checkbox; the new value arrives as the
					// edited text.
					tmp.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
						@Override
						public boolean onPreferenceChange(Preference arg0, Object arg1) {
							OnKWAddinChangeListener listener = setting.getOnKWAddinChangeListener();
							if (listener != null) {
								if (!listener.accept(setting.getKey(), arg1)) 
									return false;
							}
							String value = (String)arg1;
							map.put(key, value);
							String json = gson.toJson(map);
							KWCSettings.getCurrentSettings().getSettingsDB().setSettingEntry(settingEntry, json);
							return true;
						}});
					
					
					Method m = KWString.class.getDeclaredMethod("setOnUpdateListener", new Class[] { KioWareAddinSettings.KWString.OnUpdateListener.class });
					m.setAccessible(true);
					m.invoke(setting2, new KioWareAddinSettings.KWString.OnUpdateListener() {
						@Override public void setTitle(String title) { tmp.setTitle(title); }
						@Override public void setSummary(String summary) { tmp.setSummary(summary); }
						@Override public void setValue(String value) { tmp.setText(value); map.put(key, value); 
							String json = gson.toJson(map);
							KWCSettings.getCurrentSettings().getSettingsDB().setSettingEntry(settingEntry, json);
						}
						@Override public String getValue() { return (String) map.get(key); }
						@Override public void setIcon(Drawable icon) { tmp.setIcon(icon); }
					});
					
					getPreferenceScreen().addPreference(tmp);
				} break;
				case INTEGER:
				{
					final KWInteger setting2 = (KWInteger) setting;
					final SettingEntry settingEntry = setting2.getExportToXML() ? SettingEntry.addinsettings : SettingEntry.addinsettingsnonexport;
					final Map<String,Object> map;
					if (setting2.getExportToXML())
						map = exported;
					else
						map = nonExported;
					
					// Accepts the Double that Gson produces for stored numbers; a non-numeric
					// stored value leaves value null, so the default is written back.
					Integer value = null;
					{
						Object o = map.get(key);
						if (o != null) {
							if (o instanceof Integer)
								value = (Integer)o;
							else if (o instanceof Double)
								value = ((Double)o).intValue();
							else if (o instanceof Float)
								value = ((Float)o).intValue();
						}
					}
					
					if (value == null) {
						value = setting2.getDefaultValue();
						map.put(key, value);
						String json = gson.toJson(map);
						KWCSettings.getCurrentSettings().getSettingsDB().setSettingEntry(settingEntry, json);
					}
					
					
					final NumberPickerPreference tmp = new NumberPickerPreference(getActivity());
					tmp.setTitle(setting2.getTitle());
					tmp.setDialogTitle(setting2.getTitle());
					tmp.setSummary(setting2.getSummary());
					// The NumberPickerPreference receives its range, units and starting value
					// before updateTitle, so the title can include the value when getShowInTitle
					// is set.
					tmp.init(setting2.getDialogMessage(), setting2.getUnits(), setting2.getMin(), setting2.getMax(), value, setting2.getTitle(), setting2.getShowInTitle());
					tmp.updateTitle();
					tmp.setIcon(setting2.getIcon());
					
					tmp.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
						@Override
						public boolean onPreferenceChange(Preference arg0, Object arg1) {
							OnKWAddinChangeListener listener = setting.getOnKWAddinChangeListener();
							if (listener != null) {
								if (!listener.accept(setting.getKey(), arg1)) 
									return false;
							}
							// The cast assumes NumberPickerPreference reports an Integer as the
							// new value.
							Integer value = (Integer)arg1;
							map.put(key, value);
							String json = gson.toJson(map);
							KWCSettings.getCurrentSettings().getSettingsDB().setSettingEntry(settingEntry, json);
							return true;
						}});
					
					
					Method m = KWInteger.class.getDeclaredMethod("setOnUpdateListener", new Class[] { KioWareAddinSettings.KWInteger.OnUpdateListener.class });
					m.setAccessible(true);
					m.invoke(setting2, new KioWareAddinSettings.KWInteger.OnUpdateListener() {
						@Override public void setTitle(String title) { tmp.setTitle(title); tmp.setDialogTitle(title);}
						@Override public void setSummary(String summary) { tmp.setSummary(summary); }
						// onSetInitialValue with false applies the given value to the picker
						// without reading a persisted one.
						@Override public void setValue(Integer value) { tmp.onSetInitialValue(false,value); map.put(key, value); 
							String json = gson.toJson(map);
							KWCSettings.getCurrentSettings().getSettingsDB().setSettingEntry(settingEntry, json);
						}
						@Override public Integer getValue() {
							// values read back from JSON are stored as Double
							Object o = map.get(key);
							if (o instanceof Double)
								return ((Double)o).intValue();
							if (o instanceof Float)
								return ((Float)o).intValue();
							return (Integer) o;
						}
						@Override public void setIcon(Drawable icon) { tmp.setIcon(icon); }
						@Override public void setUnits(String units) { tmp.setUnits(units); }
						@Override public void setMin(int min) { tmp.setMin(min); }
						@Override public void setMax(Integer max) { tmp.setMax(max); }
						@Override public void setDialogMessage(String dialogMessage) { tmp.setDialogMessage(dialogMessage); }
						@Override public void setShowValueInTitle(boolean showValueInTitle) { tmp.setShowValueInTitle(showValueInTitle); }
					});
					
					getPreferenceScreen().addPreference(tmp);
				} break;
				case DROPDOWN:
				{
					final KWDropdown setting2 = (KWDropdown) setting;
					final SettingEntry settingEntry = setting2.getExportToXML() ? SettingEntry.addinsettings : SettingEntry.addinsettingsnonexport;
					final Map<String,Object> map;
					if (setting2.getExportToXML())
						map = exported;
					else
						map = nonExported;
					
					String value = null;
					try {
						value = (String)map.get(key);
					} catch(Exception e) {
						Utils.LogErr(e);
					}
					
					if (value == null) {
						value = setting2.getDefaultValue();
						map.put(key, value);
						String json = gson.toJson(map);
						KWCSettings.getCurrentSettings().getSettingsDB().setSettingEntry(settingEntry, json);
					}
					
					
					// Entries are the display names and entry values are what gets stored; a
					// stored value not found among the values leaves nothing selected.
					final ListPreference tmp = new ListPreference(getActivity());
					tmp.setEntries(setting2.getNames());
					tmp.setEntryValues(setting2.getValues());
					tmp.setValue(value);
					tmp.setTitle(setting2.getTitle());
					tmp.setDialogTitle(setting2.getTitle());
					tmp.setSummary(setting2.getSummary());
					tmp.setIcon(setting2.getIcon());
					
					
					tmp.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
						@Override
						public boolean onPreferenceChange(Preference arg0, Object arg1) {
							OnKWAddinChangeListener listener = setting.getOnKWAddinChangeListener();
							if (listener != null) {
								if (!listener.accept(setting.getKey(), arg1)) 
									return false;
							}
							String value = (String)arg1;
							map.put(key, value);
							String json = gson.toJson(map);
							KWCSettings.getCurrentSettings().getSettingsDB().setSettingEntry(settingEntry, json);
							return true;
						}});
					
					
					Method m = KWDropdown.class.getDeclaredMethod("setOnUpdateListener", new Class[] { KioWareAddinSettings.KWDropdown.OnUpdateListener.class });
					m.setAccessible(true);
					m.invoke(setting2, new KioWareAddinSettings.KWDropdown.OnUpdateListener() {
						@Override public void setTitle(String title) { tmp.setTitle(title); }
						@Override public void setSummary(String summary) { tmp.setSummary(summary); }
						@Override public void setValue(String value) { tmp.setValue(value); map.put(key, value); 
							String json = gson.toJson(map);
							KWCSettings.getCurrentSettings().getSettingsDB().setSettingEntry(settingEntry, json);
						}
						// Swapping the choices does not change or check the stored value, which
						// may then match none of the new values.
						@Override public void setValues(String[] names, String[] values) { tmp.setEntries(names); tmp.setEntryValues(values); }
						@Override public String getValue() { return (String) map.get(key); }
						@Override public void setIcon(Drawable icon) { tmp.setIcon(icon); }
					});
					
					getPreferenceScreen().addPreference(tmp);
				} break;
				// Buttons store nothing. A click only forwards to the add-in's OnClickListener, if
				// one is set, and always reports the click as handled.
				case BUTTON:
				{
					final KWButton setting2 = (KWButton) setting;
					
					final Preference tmp = new Preference(getActivity());
					tmp.setTitle(setting2.getTitle());
					tmp.setSummary(setting2.getSummary());
					tmp.setSelectable(true);
					tmp.setIcon(setting2.getIcon());
					
					
					tmp.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
						@Override
						public boolean onPreferenceClick(Preference preference) {
							KWButton.OnClickListener listener = setting2.getOnClickListener();
							if (listener != null)
								listener.onClick();
							return true;
						}});
					
					
					Method m = KWButton.class.getDeclaredMethod("setOnUpdateListener", new Class[] { KioWareAddinSettings.KWButton.OnUpdateListener.class });
					m.setAccessible(true);
					m.invoke(setting2, new KioWareAddinSettings.KWButton.OnUpdateListener() {
						@Override public void setTitle(String title) { tmp.setTitle(title); }
						@Override public void setSummary(String summary) { tmp.setSummary(summary); }
						@Override public void setIcon(Drawable icon) { tmp.setIcon(icon); }
					});
					
					getPreferenceScreen().addPreference(tmp);
				} break;
				case LABEL:
				{
					// Labels are unselectable and store nothing; unlike the other types, the row
					// is added before the update listener is attached.
					final KWLabel setting2 = (KWLabel) setting;
					
					final Preference tmp = new Preference(getActivity());
					tmp.setTitle(setting2.getTitle());
					tmp.setSummary(setting2.getSummary());
					tmp.setSelectable(false);
					tmp.setIcon(setting2.getIcon());
					
					
					getPreferenceScreen().addPreference(tmp);
					
					Method m = KWLabel.class.getDeclaredMethod("setOnUpdateListener", new Class[] { KioWareAddinSettings.KWLabel.OnUpdateListener.class });
					m.setAccessible(true);
					m.invoke(setting2, new KioWareAddinSettings.KWLabel.OnUpdateListener() {
						@Override public void setTitle(String title) { tmp.setTitle(title); }
						@Override public void setSummary(String summary) { tmp.setSummary(summary); }
						@Override public void setIcon(Drawable icon) { tmp.setIcon(icon); }
					});
				} break;
				// Opens a nested screen as a new AddinFragment in mode 1 with the same add-in and
				// an extended path, so SetupMode1 can walk back to this entry.
				case PREFERENCESCREEN:
				{
					final KWPreferenceScreen setting2 = (KWPreferenceScreen) setting;
					
					final Preference tmp = new Preference(getActivity());
					tmp.setTitle(setting2.getTitle());
					tmp.setSummary(setting2.getSummary());
					tmp.setIcon(setting2.getIcon());
					
					
					tmp.setFragment("com.cyroria.kioware.client.mobile.app.config.ui.fragment.AddinFragment");
					tmp.getExtras().putInt("viewMode", 1);
					tmp.getExtras().putString("addinName", addinName);
					
					
					// The child path is the current path plus this entry's index. For example,
					// path [2] with i = 0 gives [2, 0].
					int[] newscreenpath = java.util.Arrays.copyOf(path, path.length+1);
					newscreenpath[newscreenpath.length-1] = i;
					tmp.getExtras().putIntArray("screenpath", newscreenpath);
					
					
					getPreferenceScreen().addPreference(tmp);
				} break;
				}
			}
			
		}catch (Exception eoor) {
			// Errors from reflection, casts or the add-in's own getters all arrive here and show
			// the same "invalid" row.
			ex = eoor;
			Utils.LogErr(ex);
			Preference tmp = new Preference(getActivity());
			tmp.setTitle(R.string.addins_invalid);
			getPreferenceScreen().addPreference(tmp);
		}
		
	}
	
	
}
