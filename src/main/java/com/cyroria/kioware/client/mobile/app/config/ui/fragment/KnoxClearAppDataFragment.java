/*
 * Edits a list of package names that is stored as a JSON string in shared preferences under a
 * SettingEntry key. The viewMode argument selects the layout: 0 lists every entry with its label
 * and icon, then an add row, and 1 edits the single entry at cAppEntryIndex. Tapping a list row
 * opens this same fragment in mode 1 through extras that carry the key and the index. Every add,
 * remove or edit changes clearAppDataList, saves it with saveEntryValue and then calls SetupMode,
 * which reloads the JSON and rebuilds the screen from scratch.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.config.ui.ClearAppDataEntryPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.ClearAppDataPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.CustomEditTextPreference;
import com.cyroria.kioware.client.mobile.app.settings.SettingEntry;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class KnoxClearAppDataFragment extends KWPreferenceFragment {
    private PackageManager pm;

    /**
     * Index of the entry edited in mode 1; defaults to 0 when the argument is absent.
     */
    private int cAppEntryIndex;
    private String mPackageName;
    private SettingEntry setting;
    /**
     * Working copy that each display reloads from preferences; listeners change it and then save
     * it.
     */
    private ArrayList<String> clearAppDataList;

    Gson gson;

    /**
     * 0 selects the list and 1 the single-entry editor. Other values match no switch case, so
     * nothing is built.
     */
    private int viewMode;

    @Override
    public String getScreenshotName() {
        return "knox_clear_app_data_fragment";
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.knox_clear_app_data_preference);

        // The key name arrives as a string argument, and list rows pass setting.getName(), so the
        // editor in mode 1 works on the same key. An unparsable name falls back to
        // clearappdatalist.
        setting = SettingEntry.parse(getArguments().getString("clearappdatalist"));
        if (setting == null)
        {
            setting = SettingEntry.clearappdatalist;
        }
        viewMode = getArguments().getInt("viewMode", 0);
        pm = getActivity().getPackageManager();
        cAppEntryIndex = getArguments().getInt("cAppEntryIndex", 0);
        gson = Utils.getNewGson();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Builds the preferences before the view is created, so each new view reflects the saved
        // list.
        SetupMode();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void SetupMode() {
        SetupMode(viewMode);
    }

    private void SetupMode(int mode) {
        switch(mode) {
            case 0:
                displayList1();
                break;
            case 1:
                displayList2();
                break;
        }
    }

    private void displayList1() {

        // When the key is missing, the setting's default is serialized to JSON, so both paths go
        // through the same parse.
        String json = getPreferenceManager().getSharedPreferences().getString(setting.getName(),
            gson.toJson(SettingEntry.clearappdatalist.getDefault()));

        clearAppDataList = gson.fromJson(json, new TypeToken<ArrayList<String>>() {}.getType());
        PreferenceScreen allowAppsScreen = getPreferenceScreen();
        // Clears the screen because SetupMode runs again after every change; without this the rows
        // would be duplicated.
        allowAppsScreen.removeAll();
        PreferenceCategory category = new PreferenceCategory(getActivity());
        allowAppsScreen.addPreference(category);

        PackageManager packageManager = getActivity().getPackageManager();

        for (int i = 0; i < clearAppDataList.size(); i++) {
            String packageName = clearAppDataList.get(i);
            String label;
            Drawable icon;

        /*
         * Load all of the metadata once so that we can be smart as far as what
         * info we show
         */
            try {
                // A failed lookup, such as for a package that is not installed, falls back to the
                // raw package name with no icon.
                PackageInfo packageInfo =
                        packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;

                CharSequence name = applicationInfo.loadLabel(packageManager);
                label = (name != null) ? name.toString() : packageName;

                // Caught separately, so a failed icon load still keeps the resolved label.
                try {
                    icon = applicationInfo.loadIcon(packageManager);
                } catch (Exception e) {
                    icon = null;
                }
            } catch (Exception e) {
                label = packageName;
                icon = null;
            }

            Preference appPreference = new ClearAppDataEntryPreference(getActivity(), this);
            appPreference.setWidgetLayoutResource(R.layout.button_in_pref);
            if (icon != null) appPreference.setIcon(icon);
            appPreference.setOnPreferenceChangeListener(onRemoveEntryClick);
            appPreference.setPersistent(false);
            appPreference.setTitle(label);

            // Example: an installed app shows its label as the title and its package as the
            // summary, while an unknown package shows the package name once, as the title.
            if (!label.equals(packageName)) {
                appPreference.setSummary(packageName);
            }

            appPreference.setFragment("com.cyroria.kioware.client.mobile.app.config.ui.fragment.KnoxClearAppDataFragment");
            appPreference.getExtras().putString("clearappdatalist", setting.getName());
            // Removal relies on this stored index. It stays accurate because every change rebuilds
            // the rows and renumbers them.
            appPreference.getExtras().putInt("cAppEntryIndex", i);
            appPreference.getExtras().putInt("viewMode", 1);
            category.addPreference(appPreference);
        }

        ClearAppDataPreference appPreference = new ClearAppDataPreference(getActivity());
        appPreference.setTitle(R.string.ct_allowapps_addnewapp);
        appPreference.setPackageList(clearAppDataList);
        appPreference.setOnPreferenceChangeListener(onAddItemChange);
        category.addPreference(appPreference);
    }

    /**
     * Appends only when the value is -1 and the preference supplies the entry; any other value is
     * refused. The list is then saved, reloaded and redrawn.
     */
    private OnPreferenceChangeListener onAddItemChange = new OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference prefs, Object value) {
            int index = (Integer) value;

            if (index == -1)
            {
                ClearAppDataPreference pref = (ClearAppDataPreference)prefs;

                clearAppDataList.add(pref.getEntry());
                saveEntryValue();
                SetupMode();
                return true;
            }

            return false;
        }
    };

    /**
     * Example: with [a, b, c], removing index 1 leaves [a, c]. The rebuild then gives c index 1,
     * so later removals still hit the right entry.
     */
    private OnPreferenceChangeListener onRemoveEntryClick = new OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference prefs, Object value) {
            Bundle bundle = prefs.getExtras();
            int index = bundle.getInt("cAppEntryIndex");
            String item = clearAppDataList.remove(index);
            saveEntryValue();
            SetupMode();
            return true;
        }
    };

    private void displayList2() {
        String json = getPreferenceManager().getSharedPreferences().getString(setting.getName(),
            gson.toJson(SettingEntry.clearappdatalist.getDefault()));

        clearAppDataList = gson.fromJson(json, new TypeToken<ArrayList<String>>() {}.getType());
        // cAppEntryIndex must fall within the saved list; otherwise get throws
        // IndexOutOfBoundsException.
        String activity = clearAppDataList.get(cAppEntryIndex);

        PreferenceScreen allowAppsScreen = getPreferenceScreen();
        allowAppsScreen.removeAll();

        PackageManager packageManager = getActivity().getPackageManager();
        Drawable icon;

        try {
            PackageInfo packageInfo =
                    packageManager.getPackageInfo(activity, PackageManager.GET_META_DATA);
            icon = packageInfo.applicationInfo.loadIcon(packageManager);
        } catch (Exception e) {
            icon = null;
        }

        CustomEditTextPreference editTextPreference = new CustomEditTextPreference(getActivity());
        editTextPreference.setTitle(R.string.ct_allowapps_packagename);
        editTextPreference.setSummary(activity);
        if (icon != null) editTextPreference.setIcon(icon);
        editTextPreference.getEditText().setSingleLine();
        // Single-line text input with the URI variation, suited to dotted package names.
        editTextPreference.getEditText().setInputType(InputType.TYPE_TEXT_VARIATION_URI | InputType.TYPE_CLASS_TEXT);
        editTextPreference.getEditText().setSelectAllOnFocus(true);
        editTextPreference.setOnPreferenceChangeListener(txtAppOnChange);
        editTextPreference.setText(activity);
        editTextPreference.setOnCancel(new CustomEditTextPreference.OnCancelListener() {
            @Override
            public void onCancel(CustomEditTextPreference preference) {
                preference.setText(mPackageName);
            }
        });

        allowAppsScreen.addPreference(editTextPreference);
    }

    /**
     * A non-null, non-empty string replaces the entry at cAppEntryIndex, is saved, and the editor
     * is rebuilt from storage. Null or "" opens an error dialog and returns false, so the stored
     * text stays unchanged.
     */
    private OnPreferenceChangeListener txtAppOnChange = new OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference prefs, Object value) {
            if (value != null)
            {
                String newPackageName = (String)value;

                if (!newPackageName.isEmpty())
                {
                    clearAppDataList.set(cAppEntryIndex, newPackageName);
                    saveEntryValue();
                    prefs.setSummary(newPackageName);
                    SetupMode();
                    return true;
                }
            }

            AlertDialog.Builder builder = new AlertDialog.Builder( getActivity() );
            builder.setTitle(R.string.ct_invalid_entry);
            builder.setMessage(R.string.ct_invalid_entry_cannot_be_empty);
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
            return false;
        }
    };

    /**
     * Serializes the whole list and writes it under the setting's key. commit writes
     * synchronously, and the SetupMode call after each save reads this same key back.
     */
    private void saveEntryValue() {
        String json = gson.toJson(clearAppDataList);
        SharedPreferences.Editor editor = getPreferenceManager().getSharedPreferences().edit();
        editor.putString(setting.getName(), json);
        editor.commit();
    }
}
