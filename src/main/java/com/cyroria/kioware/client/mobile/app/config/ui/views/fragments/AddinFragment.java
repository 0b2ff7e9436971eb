/*
 * Shows the add-in settings page. It scans each installed add-in file by loading its dex into a
 * cache folder, lists those that hold a class implementing IKioWareAddin as toggles, and keeps the
 * allowed add-in list in KWCSettings in step with those toggles. The addins map field holds the
 * on/off state per file name; listAddins seeds it from the allowed list, and every toggle rewrites
 * the list from it as a sorted array. The inner host object is given to AddinConfigManager.
 * Through it, add-ins reach two JSON-encoded settings maps in shared preferences, the ConfigMain
 * busy indicator and fixed version numbers.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProvider;

import com.cyroria.kioware.client.mobile.addins.IHostVersionInfo;
import com.cyroria.kioware.client.mobile.addins.IKioWareAddin;
import com.cyroria.kioware.client.mobile.addins.IKioWareConfigAddin;
import com.cyroria.kioware.client.mobile.addins.IKioWareConfigHost;
import com.cyroria.kioware.client.mobile.app.AddinConfigManager;
import com.cyroria.kioware.client.mobile.app.AddinManager;
import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.config.ui.factories.SettingsViewModelFactory;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ConfigMain;
import com.cyroria.kioware.client.mobile.app.config.ui.views.activities.KWPreferenceActivity;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AddinPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference;
import com.cyroria.kioware.client.mobile.app.databinding.AddinFragmentBinding;
import com.cyroria.kioware.client.mobile.app.settings.SharedPreferencesProvider;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dalvik.system.DexFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddinFragment extends KWPreferenceFragment {

    /**
     * Assigned in the constructor body, which runs after the field initializer for
     * mConfigAddinHost. The host only reads it later through getGson, so it is set before any use.
     */
    private final Gson gson;
    AddinFragmentBinding binding;
    KWCSettings kwcSettings;
    /**
     * Keyed by add-in file name and true when that name is allowed. Every toggle callback shares
     * this map and rebuilds the allowed list from all true entries, including files that were
     * never shown as toggles.
     */
    HashMap<String, Boolean> addins = new HashMap<>();
    AddinConfigManager addinConfigManager;

    public AddinFragment() {
        super();
        gson = Utils.getNewGson();
    }

    @Override
    public int getIconRes() {
        return AppResources.drawable.ic_addins_icon;
    }

    @Override
    public int getTitleRes() {
        return AppResources.string.addinfragment_title;
    }

    @Override
    public int getSummaryRes() {
        return AppResources.string.addinfragment_summary;
    }

    @Override
    public String getScreenshotName() {
        return "addins";
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = DataBindingUtil.inflate(inflater, AppResources.layout.addin_fragment, container, false);
        SettingsViewModelFactory factory =
                new SettingsViewModelFactory(getActivity().getApplication());
        // The provider is scoped to the activity, so this KWCSettings instance is the one any
        // other fragment of the activity gets when it asks for the same class.
        kwcSettings =
                new ViewModelProvider(getActivity(), factory).get(KWCSettings.class);
        binding.setKwcsettings(kwcSettings);
        addinConfigManager = new AddinConfigManager(mConfigAddinHost);
        // listAddins needs binding and kwcSettings to be set first, because it adds views to
        // binding.addinList and reads the allowed list.
        listAddins();
        return binding.getRoot();
    }

    public void listAddins() {
        final File[] addins = AddinManager.getInstalledAddins();
        // Arrays.binarySearch gives a valid answer only on a sorted array, so the allowed list is
        // sorted in place before it is searched below.
        Arrays.sort(kwcSettings.getAllowedAddinsList());
        // Seeds the state map. For example, with allowed list [a.dex] and files a.dex and b.dex,
        // the map becomes a.dex=true, b.dex=false.
        for (int i = 0; i < addins.length; i++) {
            String name = addins[i].getName();
            this.addins.put(
                    name,
                    (
                            Arrays.binarySearch(
                                    kwcSettings.getAllowedAddinsList(),
                                    name
                            ) >= 0
                    )
            );
        }
        // With no files installed, the allowed list is cleared to an empty array and a single
        // entry saying there are no add-ins is shown.
        if (addins.length < 1) {
            kwcSettings.setAllowedAddinsList(new String[0]);
            KWPreference ctNoAddins = new KWPreference(getContext());
            ctNoAddins.title.set(
                    getResources().getString(AppResources.string.ct_addins_none)
            );
            ctNoAddins.summary.set(
                    getResources().getString(AppResources.string.ct_addins_none_summary)
            );
            binding.addinList.addView(ctNoAddins);
        } else {
            Arrays.sort(KWCSettings.getDefaultAllowedAddinsList());
            File cacheDir = mConfigAddinHost.getContext().getCacheDir();
            // If the cache folder is missing, or the dex subfolder can neither be created nor
            // found, nothing is listed and no message is shown.
            if (cacheDir.exists() && cacheDir.isDirectory()) {
                final File dex = new File(cacheDir, "dex");
                // mkdir returns false when the folder already exists, so isDirectory lets an
                // existing folder pass as well.
                if (dex.mkdir() || dex.isDirectory()) {
                    for (File addinF : addins) {
                        // Both flags build up over all classes in one file, so one class can
                        // supply IKioWareAddin and another IKioWareConfigAddin.
                        boolean lib_appearsSupported = false;
                        boolean appearsSupported = false;
                        DexFile df = null;
                        try {
                            File output = new File(dex, addinF.getName());
                            // A leftover optimized file from an earlier scan is deleted first. If
                            // that delete fails, df stays null and both flags stay false, so the
                            // add-in is not listed.
                            if (!output.exists() || output.delete()) {
                                // loadDex writes the optimized form of the add-in to output; flags
                                // 0 asks for no extra options.
                                df = DexFile.loadDex(
                                        addinF.getPath(),
                                        output.getPath(),
                                        0
                                );
                                Enumeration<String> enumAddin = df.entries();
                                while (enumAddin.hasMoreElements()) {
                                    String className = enumAddin.nextElement();
                                    try {
                                        // Each class is loaded with the host context's class
                                        // loader, so its references to the add-in interfaces can
                                        // resolve against the app's own classes, which the equals
                                        // checks below compare with. A class that fails to load is
                                        // logged and skipped.
                                        Class<?> cls = df.loadClass(
                                                className,
                                                mConfigAddinHost.getContext().getClassLoader()
                                        );
                                        if (
                                                cls.isAnnotation() || cls.isAnonymousClass()
                                                        || cls.isArray() || cls.isEnum()
                                        ) {
                                            continue;
                                        }
                                        // getInterfaces returns only the interfaces a class
                                        // declares directly, so one inherited from a superclass or
                                        // a parent interface is not found here.
                                        for (Class<?> in : cls.getInterfaces()) {
                                            if (in.isInterface()) {
                                                if (in.equals(IKioWareAddin.class)) {
                                                    lib_appearsSupported = true;
                                                } else if (in.equals(IKioWareConfigAddin.class)) {
                                                    appearsSupported = true;
                                                }
                                                if (lib_appearsSupported && appearsSupported) {
                                                    break;
                                                }
                                            }
                                        }
                                        // Stops scanning the remaining classes of the file once
                                        // both interfaces have been seen.
                                        if (lib_appearsSupported && appearsSupported) {
                                            break;
                                        }
                                    } catch (Throwable ignored) {
                                        Utils.LogDefault(ignored);
                                    }
                                }
                            }
                        } catch (Throwable ignored) {
                            // A failure loading the file itself is logged. Flags already set
                            // before the failure still decide whether the add-in is listed.
                            Utils.LogDefault(ignored);
                        } finally {
                            try {
                                if (df != null) {
                                    df.close();
                                }
                            } catch (Throwable ignored) {
                                Utils.LogDefault(ignored);
                                // An add-in whose dex file cannot be closed is not listed
                                continue;
                            }
                        }
                        // Only files with an IKioWareAddin class get an entry; appearsSupported
                        // decides just whether that entry offers settings.
                        if (lib_appearsSupported) {
                            AddinPreference addinPref = new AddinPreference(getContext());
                            addinPref.title.set(addinF.getName());
                            addinPref.summaryOn.set(
                                    getResources().getString(AppResources.string.ct_addins_summaryon)
                            );
                            addinPref.summaryOff.set(
                                    getResources().getString(AppResources.string.ct_addins_summaryoff)
                            );
                            addinPref.setAddinName("" + addinF.getName());
                            // On toggle, the new state is written into the map, then the allowed
                            // list is rebuilt from every true entry and sorted. For example, with
                            // a.dex=true and b.dex switched on, the list becomes [a.dex, b.dex].
                            addinPref.checked.addOnPropertyChangedCallback(
                                    new Observable.OnPropertyChangedCallback() {
                                        @Override
                                        public void onPropertyChanged(Observable sender, int propertyId) {
                                            AddinFragment.this.addins.put(addinF.getName(), addinPref.checked.get());
                                            List<String> addins = new ArrayList<>();
                                            for (String addin : AddinFragment.this.addins.keySet()) {
                                                if (AddinFragment.this.addins.get(addin)) {
                                                    addins.add(addin);
                                                }
                                            }
                                            String[] ssAddins = new String[addins.size()];
                                            for (int i = 0; i < addins.size(); i++) {
                                                ssAddins[i] = addins.get(i);
                                            }
                                            Arrays.sort(ssAddins);
                                            kwcSettings.setAllowedAddinsList(ssAddins);
                                        }
                                    }
                            );
                            // The callback is registered before checked is set, so when checked
                            // changes to true here the callback runs and rebuilds the allowed list
                            // from the map.
                            boolean checked = Arrays.binarySearch(
                                    kwcSettings.getAllowedAddinsList(),
                                    addinF.getName()) >= 0;
                            addinPref.checked.set(checked);
                            addinPref.setHasSettings(appearsSupported);
                            // The edit button first shows only for enabled add-ins, and summary is
                            // copied once from summaryOn or summaryOff to match.
                            addinPref.setShowEdit(checked);
                            addinPref.summary.set((checked ? addinPref.summaryOn : addinPref.summaryOff).get());
                            binding.addinList.addView(addinPref);
                        }
                    }
                }
            }
        }
    }

    private Gson getGson() {
        return gson;
    }

    /**
     * Exported and non-exported settings are kept as two separate JSON maps in shared preferences.
     * Every read parses the whole stored map, and every write replaces it.
     */
    private IKioWareConfigHost mConfigAddinHost = new IKioWareConfigHost() {
        @Override
        public Context getContext() {
            // Returns the fragment's context, which is null while the fragment is not attached.
            return AddinFragment.this.getContext();
        }

        // The public getters pass exported=true to the private overloads. These three are
        // synchronized on the host object.
        @Override
        public synchronized String getString(String name) {
            return getString(name, true);
        }

        @Override
        public synchronized Integer getInt(String name) {
            return getInt(name, true);
        }

        @Override
        public synchronized Boolean getBoolean(String name) {
            return getBoolean(name, true);
        }

        // A new info object is built on each call. The add-in lib revision getters return the same
        // fixed values as the main revision getters.
        @Override
        public IHostVersionInfo getVersionInfo() {
            return new IHostVersionInfo() {
                @Override
                public int getKioWareRevisionNumber() {
                    return 3166;
                }

                @Override
                public String getKioWareRevisionString() {
                    return "3166";
                }

                @Override
                public int getAddinLibRevisionNumber() {
                    return getKioWareRevisionNumber();
                }

                @Override
                public String getAddinLibRevisionString() {
                    return getKioWareRevisionString();
                }
            };
        }

        // Posts the work to the UI thread through the activity, so an add-in may call this from a
        // background thread. The activity must be a ConfigMain, or the cast throws
        // ClassCastException.
        @Override
        public void showBusyIndicator(String string) {
            ((ConfigMain) AddinFragment.this
                    .getActivity())
                    .runOnUiThread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    ((ConfigMain) AddinFragment.this.getActivity())
                                            .showBusyIndicator(string);
                                }
                            }
                    );
        }

        // Also posts to the UI thread; the posted code casts the activity to ConfigMain before
        // hiding the indicator.
        @Override
        public void hideBusyIndicator() {
            ((KWPreferenceActivity) AddinFragment.this.getActivity())
                    .runOnUiThread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    ((ConfigMain) AddinFragment.this.getActivity())
                                            .hideBusyIndicator();
                                }
                            }
                    );
        }

        @Override
        public String getNonExportedString(String name) {
            return getString(name, false);
        }

        @Override
        public Integer getNonExportedInt(String name) {
            return getInt(name, false);
        }

        @Override
        public Boolean getNonExportedBoolean(String name) {
            return getBoolean(name, false);
        }

        @Override
        public void setSetting(String name, String value) {
            setSetting(name, value, true);
        }

        @Override
        public void setNonExportedSetting(String name, String value) {
            setSetting(name, value, false);
        }

        @Override
        public void setSetting(String name, Integer value) {
            setSetting(name, value, true);
        }

        @Override
        public void setNonExportedSetting(String name, Integer value) {
            setSetting(name, value, false);
        }

        @Override
        public void setSetting(String name, Boolean value) {
            setSetting(name, value, true);
        }

        @Override
        public void setNonExportedSetting(String name, Boolean value) {
            setSetting(name, value, false);
        }

        // Reads and parses the whole addinsettings entry on each call, using an empty JSON object
        // when it is unset. Each getter and setter therefore sees the last committed state.
        private Map<String, Object> getAddinSettings() {
            SharedPreferencesProvider.MultiprocessSharedPreferences mPrefs =
                    SharedPreferencesProvider.getDefaultSharedPreferences(
                            KioWareApplication.getAppContext()
                    );
            String json = mPrefs.getString("addinsettings", "{}");
            return getGson().fromJson(
                    json,
                    new TypeToken<Map<String, Object>>() {
                    }.getType()
            );
        }

        // Same as getAddinSettings, but reads the addinsettingsnonexport entry.
        private Map<String, Object> getAddinSettingsNonExport() {
            SharedPreferencesProvider.MultiprocessSharedPreferences mPrefs =
                    SharedPreferencesProvider.getDefaultSharedPreferences(
                            KioWareApplication.getAppContext()
                    );
            String json = mPrefs.getString("addinsettingsnonexport", "{}");
            return getGson().fromJson(
                    json,
                    new TypeToken<Map<String, Object>>() {
                    }.getType()
            );
        }

        // Serializes the whole map and stores it with commit, which writes it before returning.
        private void export(Map<String, Object> settings) {
            SharedPreferencesProvider.MultiprocessSharedPreferences mPrefs =
                    SharedPreferencesProvider.getDefaultSharedPreferences(
                            KioWareApplication.getAppContext()
                    );
            String json = getGson().toJson(settings);
            mPrefs
                    .edit()
                    .putString("addinsettings", json)
                    .commit();
        }

        private void exportNonExport(Map<String, Object> settings) {
            SharedPreferencesProvider.MultiprocessSharedPreferences mPrefs =
                    SharedPreferencesProvider.getDefaultSharedPreferences(
                            KioWareApplication.getAppContext()
                    );
            String json = getGson().toJson(settings);
            mPrefs
                    .edit()
                    .putString("addinsettingsnonexport", json)
                    .commit();
        }

        // A missing key, or a value of another type, gives null rather than an exception.
        private String getString(String name, boolean exported) {
            Map<String, Object> settings = exported ? getAddinSettings() : getAddinSettingsNonExport();
            Object value = settings.get(name);
            if (value instanceof String) {
                return (String) value;
            }
            return null;
        }

        // JSON numbers can come back as Double, so fractional values are truncated: 7.0 and 7.9
        // both return 7. Strings and booleans give null.
        private Integer getInt(String name, boolean exported) {
            Map<String, Object> settings = exported ? getAddinSettings() : getAddinSettingsNonExport();
            Object value = settings.get(name);
            if (value != null) {
                if (value instanceof Integer) {
                    return (Integer) value;
                } else if (value instanceof Double) {
                    return (int) ((Double) value).doubleValue();
                } else if (value instanceof Float) {
                    return (int) ((Float) value).floatValue();
                }
            }
            return null;
        }

        private Boolean getBoolean(String name, boolean exported) {
            Map<String, Object> settings = exported ? getAddinSettings() : getAddinSettingsNonExport();
            Object value = settings.get(name);
            if (value instanceof Boolean) {
                return (Boolean) value;
            }
            return null;
        }

        // Read-modify-write: loads the chosen map, replaces one key and writes the whole map back,
        // so all other keys are kept.
        private void setSetting(String name, Object value, boolean exported) {
            if (exported) {
                Map<String, Object> settings = getAddinSettings();
                settings.put(name, value);
                export(settings);
            } else {
                Map<String, Object> settings = getAddinSettingsNonExport();
                settings.put(name, value);
                exportNonExport(settings);
            }
        }
    };
}
