/*
 * Edits an application access list that is stored as JSON in shared preferences under one setting
 * key. There are three screens, chosen by viewMode: 0 lists the app entries along with bulk
 * actions, 1 shows one app's package name and, below Lollipop, its activities, and 2 edits one
 * activity class name. Each screen reloads acl from preferences, clears the preference screen and
 * rebuilds it. Rows open this same fragment with viewMode, cAppEntryIndex and cActivityEntryIndex
 * extras. The package-level listeners change acl, aclApp or aclActivity directly, then call
 * saveACLValue followed by SetupMode.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.AppACLAddPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.AppACLEntryPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.CustomEditTextPreference;
import com.cyroria.kioware.client.mobile.app.gson.GsonIgnoreExclusionStrategy;
import com.cyroria.kioware.client.mobile.app.settings.RegexAccessList;
import com.cyroria.kioware.client.mobile.app.settings.SettingEntry;
import com.cyroria.kioware.client.mobile.app.support.AppACL;
import com.cyroria.kioware.client.mobile.app.support.BlockAppType;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

public class AppACLFragment extends KWPreferenceFragment {
	/**
	 * The key that holds the JSON. It comes from the appAclSetting argument and falls back to
	 * appacl when that cannot be parsed.
	 */
	private SettingEntry setting;

	/**
	 * Built once in onCreate, so loading and saving use the same exclusion strategy.
	 */
	private Gson gson;

	/**
	 * The whole list as last loaded or changed. The listeners edit it in place, and saveACLValue
	 * writes it back.
	 */
	AppACL acl;

	/**
	 * Taken from acl.mList[cAppEntryIndex] in modes 1 and 2. It is the same object as that array
	 * element, so edits to its mList also change acl.
	 */
	AppACL.AppACLEntry aclApp;

	/**
	 * Set only in mode 2, from aclApp.mList[cActivityEntryIndex].
	 */
	AppACL.AppACLActivityEntry aclActivity;

	/**
	 * Read from arguments with a default of 0. Any value other than 0, 1 or 2 makes SetupMode draw
	 * nothing.
	 */
	int viewMode;

	/**
	 * The listeners keep a reference back to this fragment. They are created once, so every screen
	 * rebuild reuses the same instances.
	 */
	private Preference.OnPreferenceChangeListener onRemoveEntryClick = new RemoveEntryChangeListener(this);

	private Preference.OnPreferenceChangeListener txtAppOnChange = new AppNameChangeListener(this);

	private Preference.OnPreferenceChangeListener txtActivityOnChange = new ActivityNameChangeListener(this);

	private Preference.OnPreferenceChangeListener addItemOnChange = new AddItemChangeListener(this);

	/**
	 * Positions in acl.mList and aclApp.mList taken from the arguments. Each is -1 when absent,
	 * which only works in modes that don't read it.
	 */
	int cAppEntryIndex, cActivityEntryIndex;

	/**
	 * Rebuilds the screen for the current viewMode. This is the refresh that follows every save.
	 */
	final void SetupMode() {
		SetupMode(viewMode);
	}

	final void SetupMode(int mode) {
		switch (mode) {
			case 0:
				SetupMode0();
				break;
			case 1:
				SetupMode1();
				break;
			case 2:
				SetupMode2();
				break;
		}
	}

	private void SetupMode0() {
		SharedPreferences prefs = getPreferenceManager().getSharedPreferences();

		String defaultVal = gson.toJson(new AppACL());
		// A missing key loads as an empty AppACL, so the root screen still draws with no rows.
		String json = prefs.getString(setting.getName(), defaultVal);
		acl = gson.fromJson(json, AppACL.class);

		PreferenceScreen screen = getPreferenceScreen();
		screen.removeAll();

		// The static part of the root screen comes from XML. On devices below Lollipop, a
		// block-type list preference is also added in code.
		addPreferencesFromResource(R.xml.preferences_app_acl_root);

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			ListPreference blockapptype_listpreference = new ListPreference(getActivity());
			blockapptype_listpreference.setKey("blockapptype");
			blockapptype_listpreference.setEntries(R.array.KWBlockAppTypeText);
			blockapptype_listpreference.setEntryValues(R.array.KWBlockAppTypeValues);
			blockapptype_listpreference.setDialogTitle(R.string.pref_blockapptype);
			blockapptype_listpreference.setTitle(R.string.pref_blockapptype);
			blockapptype_listpreference.setSummary(R.string.pref_blockapptype_summary);
			String ddefault = Integer.toString(BlockAppType.getDefault().getValue());
			blockapptype_listpreference.setDefaultValue(ddefault);

			// The stored value is a decimal string. It is parsed into a BlockAppType so the
			// summary shows that type's localized name in place of the generic text.
			String r = this.getPreferenceManager().getSharedPreferences().getString(SettingEntry.blockapptype.getName(), Integer.toString(BlockAppType.getDefault().getValue()));

			if (r != null) {
				String rText = BlockAppType.fromValue(Integer.parseInt(r)).getName(getActivity());
				if (rText != null) {
					blockapptype_listpreference.setSummary(rText);
				}
			}

			screen.addPreference(blockapptype_listpreference);
		}

		PreferenceCategory cat1 = new PreferenceCategory(getActivity());
		cat1.setTitle(R.string.pref_defaults);
		screen.addPreference(cat1);

		Preference restorePref = new Preference(getActivity());
		restorePref.setTitle(R.string.pref_sort_org);
		restorePref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				// The sort uses the package manager. The list is saved, then redrawn so the rows
				// show the new order.
				acl.sort(getActivity().getPackageManager());
				saveACLValue();
				SetupMode(0);
				return false;
			}
		});
		cat1.addPreference(restorePref);

		Preference restorePref1 = new Preference(getActivity());
		restorePref1.setTitle(R.string.pref_add_all_apps);
		restorePref1.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				AlertDialog.Builder alertDlg = new AlertDialog.Builder(getActivity());
				alertDlg.setTitle(R.string.dialog_confirmation);
				alertDlg.setMessage(R.string.pref_add_all_apps_warn);
				alertDlg.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// addAllApps replaces the whole list, which is why a confirmation is asked
						// first.
						addAllApps();
					}
				});
				alertDlg.setNegativeButton(android.R.string.no, null);
				alertDlg.show();
				return false;
			}
		});
		cat1.addPreference(restorePref1);

		Preference restorePref0 = new Preference(getActivity());
		restorePref0.setTitle(R.string.pref_clear_acl);
		restorePref0.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				AlertDialog.Builder alertDlg = new AlertDialog.Builder(getActivity());
				alertDlg.setTitle(R.string.dialog_delete_confirm);
				alertDlg.setMessage(R.string.pref_clear_acl_warn);
				alertDlg.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Clearing sets an empty array rather than null, so loops over mList still
						// work after the reload.
						acl.mList = new AppACL.AppACLEntry[0];
						saveACLValue();
						SetupMode(0);
					}
				});
				alertDlg.setNegativeButton(android.R.string.no, null);
				alertDlg.show();
				return false;
			}
		});
		cat1.addPreference(restorePref0);

		PreferenceCategory cat0 = new PreferenceCategory(getActivity());
		cat0.setTitle(R.string.pref_acl_apps);
		screen.addPreference(cat0);

		PackageManager packageManager = getActivity().getPackageManager();
		for (int i = 0; i < acl.mList.length; i++) {
			AppACL.AppACLEntry appEntry = acl.mList[i];

			String name = appEntry.mPackageName;
			Drawable icon = null;

			// When the package is not installed or has no label, the row title falls back to the
			// package name.
			try {
				PackageInfo pak = packageManager.getPackageInfo(appEntry.mPackageName, PackageManager.GET_META_DATA);

				CharSequence appNameCs = pak.applicationInfo.loadLabel(packageManager);

				if (appNameCs != null) {
					name = appNameCs.toString();
				}

				icon = pak.applicationInfo.loadIcon(packageManager);

			} catch (Exception ignored) {}

			AppACLEntryPreference appItem = new AppACLEntryPreference(getActivity(), this);
			appItem.setWidgetLayoutResource(R.layout.seperate_preference_widget_remove_item);

			if (icon != null) {
				appItem.setIcon(icon);
			}

			appItem.setOnPreferenceChangeListener(onRemoveEntryClick);

			appItem.setPersistent(false);
			appItem.setTitle(name);

			// The package name appears as the summary only when the title differs from it, so it
			// is never shown twice.
			if (!name.equals(appEntry.mPackageName)) {
				appItem.setSummary(appEntry.mPackageName);
			}

			// Tapping a row opens mode 1 for index i. RemoveEntryChangeListener reads the same
			// cAppEntryIndex extra when it deletes the row.
			appItem.setFragment("com.cyroria.kioware.client.mobile.app.config.ui.fragment.AppACLFragment");

			appItem.getExtras().putString("appAclSetting", setting.getName());
			appItem.getExtras().putInt("viewMode", 1);
			appItem.getExtras().putInt("cAppEntryIndex", i);

			cat0.addPreference(appItem);
		}

		// The add row appends a package through AddItemChangeListener, which then redraws this
		// mode.
		AppACLAddPreference addItep = new AppACLAddPreference(getActivity());
		addItep.setTitle(R.string.pref_app_add_sub_button);
		addItep.setMode(1);
		addItep.setACL(acl);

		addItep.setOnPreferenceChangeListener(addItemOnChange);

		cat0.addPreference(addItep);
	}

	private void SetupMode1() {
		SharedPreferences prefs = getPreferenceManager().getSharedPreferences();

		String defaultVal = gson.toJson(new AppACL());
		String json = prefs.getString(setting.getName(), defaultVal);
		acl = gson.fromJson(json, AppACL.class);

		// cAppEntryIndex must be a valid index for the list just reloaded.
		aclApp = acl.mList[cAppEntryIndex];

		PreferenceScreen screen = getPreferenceScreen();
		screen.removeAll();

		PackageManager packageManager = getActivity().getPackageManager();
		Drawable icon = null;

		try {
			PackageInfo pak = packageManager.getPackageInfo(aclApp.mPackageName, PackageManager.GET_META_DATA);

			icon = pak.applicationInfo.loadIcon(packageManager);

		} catch (Exception ignored) {}

		CustomEditTextPreference appItem = new CustomEditTextPreference(getActivity());
		appItem.setTitle(R.string.pref_acl_app_package);
		appItem.setSummary(aclApp.mPackageName);

		if (icon != null) {
			appItem.setIcon(icon);
		}

		appItem.getEditText().setSingleLine();
		appItem.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
		appItem.getEditText().setSelectAllOnFocus(true);

		appItem.setOnPreferenceChangeListener(txtAppOnChange);
		appItem.setText(aclApp.mPackageName);

		// On cancel, the field is reset to the stored package name so a discarded edit does not
		// stay in the text box.
		appItem.setOnCancel(new CustomEditTextPreference.OnCancelListener() {
			@Override
			public void onCancel(CustomEditTextPreference pref) {
				pref.setText(aclApp.mPackageName);
			}
		});

		screen.addPreference(appItem);

		// Activity rows and the activity add button exist only below Lollipop. On newer devices
		// this screen shows just the package name.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			PreferenceCategory cat0 = new PreferenceCategory(getActivity());
			cat0.setTitle(R.string.pref_acl_activities);
			screen.addPreference(cat0);

			for (int i = 0; i < aclApp.mList.length; i++) {
				AppACL.AppACLActivityEntry activityEntry = aclApp.mList[i];

				String name = activityEntry.mClassName;
				Drawable aicon = null;

				try {
					ComponentName cn = new ComponentName(aclApp.mPackageName, activityEntry.mClassName);
					ActivityInfo ai = packageManager.getActivityInfo(cn, PackageManager.GET_META_DATA);

					// When the lookup fails, the title stays as the raw class name.
					name = ai.loadLabel(packageManager).toString();

					aicon = ai.loadIcon(packageManager);

				} catch (Exception ignored) {}

				AppACLEntryPreference activityItem = new AppACLEntryPreference(getActivity(), this);
				activityItem.setWidgetLayoutResource(R.layout.seperate_preference_widget_remove_item);

				if (aicon != null) {
					activityItem.setIcon(aicon);
				}

				activityItem.setOnPreferenceChangeListener(onRemoveEntryClick);

				activityItem.setPersistent(false);
				activityItem.setTitle(name);

				activityItem.setSummary(activityEntry.mClassName);

				// Rows open mode 2 with both indices. RemoveEntryChangeListener reads
				// cActivityEntryIndex when it deletes the row in mode 1.
				activityItem.setFragment("com.cyroria.kioware.client.mobile.app.config.ui.fragment.AppACLFragment");

				activityItem.getExtras().putString("appAclSetting", setting.getName());
				activityItem.getExtras().putInt("viewMode", 2);
				activityItem.getExtras().putInt("cAppEntryIndex", cAppEntryIndex);
				activityItem.getExtras().putInt("cActivityEntryIndex", i);

				cat0.addPreference(activityItem);
			}

			AppACLAddPreference addItep = new AppACLAddPreference(getActivity());
			addItep.setTitle(R.string.pref_acl_activities_add);
			addItep.setMode(2);
			addItep.setACL(aclApp);
			addItep.setPackageName(aclApp.mPackageName);

			addItep.setOnPreferenceChangeListener(addItemOnChange);

			cat0.addPreference(addItep);
		}
	}

	private void SetupMode2() {
		SharedPreferences prefs = getPreferenceManager().getSharedPreferences();

		String defaultVal = gson.toJson(new RegexAccessList(false, null));
		String json = prefs.getString(setting.getName(), defaultVal);
		acl = gson.fromJson(json, AppACL.class);

		// Both indices must be valid for the reloaded list.
		aclApp = acl.mList[cAppEntryIndex];
		aclActivity = aclApp.mList[cActivityEntryIndex];

		PreferenceScreen screen = getPreferenceScreen();
		screen.removeAll();

		PackageManager packageManager = getActivity().getPackageManager();
		Drawable icon = null;

		try {
			// Only the icon is taken from the activity info, because the title is a fixed label.
			ComponentName cn = new ComponentName(aclApp.mPackageName, aclActivity.mClassName);
			ActivityInfo ai = packageManager.getActivityInfo(cn, PackageManager.GET_META_DATA);

			icon = ai.loadIcon(packageManager);

		} catch (Exception ignored) {}

		CustomEditTextPreference activityItem = new CustomEditTextPreference(getActivity());
		activityItem.setTitle(R.string.pref_acl_activity_classname);
		activityItem.setSummary(aclActivity.mClassName);

		if (icon != null) {
			activityItem.setIcon(icon);
		}

		activityItem.getEditText().setSingleLine();
		activityItem.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
		activityItem.getEditText().setSelectAllOnFocus(true);

		activityItem.setOnPreferenceChangeListener(txtActivityOnChange);
		activityItem.setText(aclActivity.mClassName);

		// On cancel, the field is reset to the stored class name.
		activityItem.setOnCancel(new CustomEditTextPreference.OnCancelListener() {
			@Override
			public void onCancel(CustomEditTextPreference pref) {
				pref.setText(aclActivity.mClassName);
			}
		});

		screen.addPreference(activityItem);
	}

	/**
	 * Replaces the list with one entry for each installed package, each holding every activity the
	 * package manager reports. For example, three installed packages give a list of length three.
	 * The list is then sorted, saved, and the root screen is redrawn.
	 */
	final void addAllApps() {
		acl.mList = new AppACL.AppACLEntry[0];

		PackageManager pm = getActivity().getPackageManager();

		List<PackageInfo> packages = pm.getInstalledPackages(PackageManager.GET_ACTIVITIES | PackageManager.GET_META_DATA);

		AppACL.AppACLEntry[] newList = new AppACL.AppACLEntry[packages.size()];

		for (int i = 0; i < packages.size(); i++) {
			PackageInfo pInfo = packages.get(i);

			AppACL.AppACLEntry newEntry = new AppACL.AppACLEntry(null, pInfo.packageName);

			newList[i] = newEntry;

			// A package that reports no activities keeps the activity list set by the AppACLEntry
			// constructor.
			if (pInfo.activities != null) {
				AppACL.AppACLActivityEntry[] aList = new AppACL.AppACLActivityEntry[pInfo.activities.length];

				for (int j = 0; j < pInfo.activities.length; j++) {
					if (pInfo.activities[j] == null) {
						// Null activity slots become "Unknown", so the activity array holds no
						// nulls.
						aList[j] = new AppACL.AppACLActivityEntry("Unknown");
					}
					else {
						aList[j] = new AppACL.AppACLActivityEntry(pInfo.activities[j].name);
					}
				}

				newEntry.mList = aList;
			}
		}

		acl.mList = newList;

		acl.sort(getActivity().getPackageManager());

		saveACLValue();

		SetupMode(0);
	}

	/**
	 * Serializes the whole acl under the setting key. commit writes synchronously, so a SetupMode
	 * that runs right afterwards reads back the new value.
	 */
	final void saveACLValue() {
		String clist = gson.toJson(acl);

		SharedPreferences prefs = this.getPreferenceManager().getSharedPreferences();
		SharedPreferences.Editor editPrefs = prefs.edit();
		editPrefs.putString(setting.getName(), clist);
		editPrefs.commit();
	}

	@Override
	public String getScreenshotName() {
		// For example, mode 1 gives "app_acl_1".
		return "app_acl_" + viewMode;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		addPreferencesFromResource(R.xml.preferences_app_acl);

		// getArguments() is used without a null check, so this fragment must be created with
		// arguments.
		setting = SettingEntry.parse(getArguments().getString("appAclSetting"));
		if (setting == null) {
			setting = SettingEntry.appacl;
		}

		// gson has to exist before onCreateView calls SetupMode.
		gson = new GsonBuilder().setExclusionStrategies(GsonIgnoreExclusionStrategy.Default).create();

		viewMode = getArguments().getInt("viewMode", 0);
		cAppEntryIndex = getArguments().getInt("cAppEntryIndex", -1);
		cActivityEntryIndex = getArguments().getInt("cActivityEntryIndex", -1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The preference screen is filled before super builds the view that displays it.
		SetupMode();

		View result = super.onCreateView(inflater, container, savedInstanceState);

		return result;
	}

}
