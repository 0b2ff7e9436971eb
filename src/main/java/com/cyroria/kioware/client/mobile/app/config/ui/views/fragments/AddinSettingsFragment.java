/*
 * Shows one addin's own settings as a list of preference rows, and stores edits as JSON maps keyed
 * by addin name and setting key. onCreateView loads the addins through AddinConfigManager and
 * hands it a host whose getters and setters read and rewrite two JSON maps in shared preferences,
 * one exported and one not. setup and setViews then follow the int path in the arguments down
 * through nested preference screens. SetupSettings builds one row per setting, fills in stored
 * values or the addin's defaults, and writes changes back through the shared KWCSettings view
 * model. Each nested screen opens a new instance of this fragment with the path extended by one
 * index.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.ViewModelProvider;

import com.cyroria.kioware.client.mobile.addins.IHostVersionInfo;
import com.cyroria.kioware.client.mobile.addins.IKioWareConfigHost;
import com.cyroria.kioware.client.mobile.addins.KioWareAddinSettings;
import com.cyroria.kioware.client.mobile.app.AddinConfigManager;
import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.config.ui.factories.SettingsViewModelFactory;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ConfigMain;
import com.cyroria.kioware.client.mobile.app.config.ui.views.activities.KWPreferenceActivity;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;
import com.cyroria.kioware.client.mobile.app.databinding.AddinSettingsFragmentBinding;
import com.cyroria.kioware.client.mobile.app.settings.SharedPreferencesProvider;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * One instance renders one level of one addin's settings. The screenpath argument picks the level,
 * and each deeper level is a separate instance pushed onto the activity.
 */
public class AddinSettingsFragment extends KWPreferenceFragment {
    /**
     * Data-bound layout whose addinList container receives every row built in SetupSettings,
     * including the failure row.
     */
    AddinSettingsFragmentBinding binding;
    /**
     * Name of the addin whose settings are shown, read from the ADDIN_NAME argument. It is set to
     * null when reading the path argument fails, and setup then logs an error and adds no rows.
     */
    private String addinName = "";
    /**
     * Created in onCreateView with the host below. getSettings on it supplies the root settings
     * array for addinName.
     */
    private AddinConfigManager mConfigAddins;
    /**
     * Host handed to the addins. Its setters and getters work on two JSON maps in the default
     * shared preferences: addinsettings for exported values and addinsettingsnonexport for the
     * rest. Each call reads the whole map again. It writes to preferences directly, apart from the
     * KWCSettings view model that the rows in this fragment update.
     */
    private IKioWareConfigHost mConfigAddinHost = new IKioWareConfigHost() {
        @Override
        public void showBusyIndicator(String message) {
            ((ConfigMain) getActivity()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @Override
        public void hideBusyIndicator() {
            ((ConfigMain) getActivity()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        /**
         * Gets KioWare's Version and Build
         */
        @Override
        public IHostVersionInfo getVersionInfo() {
            // All four methods return the same fixed revision, so an addin sees one value whether
            // it reads the string or the number form.
            return new IHostVersionInfo() {
                @Override
                public String getAddinLibRevisionString() {
                    return "3166";
                }

                @Override
                public String getKioWareRevisionString() {
                    return "3166";
                }

                @Override
                public int getAddinLibRevisionNumber() {
                    return 3166;
                }

                @Override
                public int getKioWareRevisionNumber() {
                    return 3166;
                }
            };
        }

        /**
         * Stores an exported setting
         */
        @Override
        public void setSetting(String setting, Boolean value) {
            // Each public setter boxes its value as Object and passes true for the exported store
            // or false for the other one. The private setSetting below does the read, put and
            // write.
            setSetting(setting, (Object) value, true);
        }

        /**
         * Stores an exported setting
         */
        @Override
        public void setSetting(String setting, Integer value) {
            setSetting(setting, (Object) value, true);
        }

        /**
         * Stores an exported setting
         */
        @Override
        public void setSetting(String setting, String value) {
            setSetting(setting, (Object) value, true);
        }

        /**
         * Stores a non-exported setting
         */
        @Override
        public void setNonExportedSetting(String setting, Boolean value) {
            // Non-exported values live in their own map, so the same key can hold different values
            // in the two stores without clashing.
            setSetting(setting, (Object) value, false);
        }

        /**
         * Stores a non-exported setting
         */
        @Override
        public void setNonExportedSetting(String setting, Integer value) {
            setSetting(setting, (Object) value, false);
        }

        /**
         * Stores a non-exported setting
         */
        @Override
        public void setNonExportedSetting(String setting, String value) {
            setSetting(setting, (Object) value, false);
        }

        /**
         * Gets an exported Boolean setting
         */
        @Override
        public synchronized Boolean getBoolean(String setting) {
            // The plain getters pass true for the exported store, and the NonExported getters pass
            // false. All of them return null when the key is missing or holds a value of another
            // type.
            return getBoolean(setting, true);
        }

        /**
         * Gets an exported Integer setting
         */
        @Override
        public synchronized Integer getInt(String setting) {
            return getInt(setting, true);
        }

        /**
         * Gets an exported String setting
         */
        @Override
        public synchronized String getString(String setting) {
            return getString(setting, true);
        }

        /**
         * Gets a Non-Exported Boolean setting.
         */
        @Override
        public Boolean getNonExportedBoolean(String setting) {
            return getBoolean(setting, false);
        }

        /**
         * Gets a Non-Exported Integer setting.
         */
        @Override
        public Integer getNonExportedInt(String setting) {
            return getInt(setting, false);
        }

        /**
         * Gets a Non-Exported String setting.
         */
        @Override
        public String getNonExportedString(String setting) {
            return getString(setting, false);
        }

        @Override
        public Context getContext() {
            // Gives the addin this fragment's context, which is null while the fragment is not
            // attached to an activity.
            return AddinSettingsFragment.this.getContext();
        }

        /**
         * Gets a Boolean setting
         *
         * @param setting the settings name
         * @return The setting or null if it doesn't exist
         */
        private Boolean getBoolean(String setting, boolean fromSettings) {
            // The chosen store is parsed from its JSON string on each call, so a value stored
            // through setSetting just before is seen here.
            Map<String, Object> store = fromSettings ? getAddinSettings() : getAddinSettingsNonExport();
            Object obj = store.get(setting);
            // Only a stored Boolean is returned. A string such as "true" or a number gives null
            // rather than a conversion.
            if (obj instanceof Boolean)
                return (Boolean) obj;
            else
                return null;
        }

        /**
         * Gets an Integer setting
         *
         * @param setting the settings name
         * @return The setting or null if it doesn't exist
         */
        private Integer getInt(String setting, boolean fromSettings) {
            Map<String, Object> store = fromSettings ? getAddinSettings() : getAddinSettingsNonExport();
            Object obj = store.get(setting);
            // Numbers parsed from JSON into Object can arrive as Double, so Double and Float are
            // accepted and truncated with intValue: 5.0 gives 5 and 2.9 gives 2. A string such as
            // "5" gives null.
            if (obj != null) {
                if (obj instanceof Integer)
                    return (Integer) obj;
                else if (obj instanceof Double)
                    return ((Double) obj).intValue();
                else if (obj instanceof Float)
                    return ((Float) obj).intValue();
                else
                    return null;
            } else
                return null;
        }

        /**
         * Gets a String setting
         *
         * @param setting the settings name
         * @return The setting or null if it doesn't exist
         */
        private String getString(String setting, boolean fromSettings) {
            Map<String, Object> store = fromSettings ? getAddinSettings() : getAddinSettingsNonExport();
            Object obj = store.get(setting);
            // Only a stored String is returned. A number or boolean under the key gives null, not
            // its text form.
            if (obj instanceof String)
                return (String) obj;
            else
                return null;
        }

        private Map<String, Object> getAddinSettings() {
            // Reads the exported store. "{}" is the fallback when nothing is stored under
            // addinsettings yet, so the result is an empty map that callers can add to.
            String addinSettings = SharedPreferencesProvider.getDefaultSharedPreferences(KioWareApplication.getAppContext()).getString("addinsettings", "{}");
            return gson.fromJson(addinSettings, new TypeToken<Map<String, Object>>() {
            }.getType());
        }

        private Map<String, Object> getAddinSettingsNonExport() {
            // Same as above for the non-exported store under addinsettingsnonexport, with the same
            // empty-map fallback.
            String addinSettings = SharedPreferencesProvider.getDefaultSharedPreferences(KioWareApplication.getAppContext()).getString("addinsettingsnonexport", "{}");
            return gson.fromJson(addinSettings, new TypeToken<Map<String, Object>>() {
            }.getType());
        }

        private void export(Map<String, Object> addinSettings) {
            SharedPreferencesProvider.MultiprocessSharedPreferences prefMan = SharedPreferencesProvider.getDefaultSharedPreferences(KioWareApplication.getAppContext());

            // The whole map is serialized and replaces the entire JSON string under addinsettings,
            // not just the changed key.
            String settings = gson.toJson(addinSettings);
            prefMan.edit().putString("addinsettings", settings).commit();
        }

        private void exportNonExport(Map<String, Object> addinSettings) {
            SharedPreferencesProvider.MultiprocessSharedPreferences prefMan = SharedPreferencesProvider.getDefaultSharedPreferences(KioWareApplication.getAppContext());

            String settings = gson.toJson(addinSettings);
            // Replaces the entire JSON string under addinsettingsnonexport with the serialized
            // map.
            prefMan.edit().putString("addinsettingsnonexport", settings).commit();
        }

        /**
         * Stores a setting in the exported or the non-exported store
         */
        private void setSetting(String setting, Object value, boolean exported) {
            // Each call reads the full map of the chosen store, adds or replaces one key, and
            // writes the full map back. Other keys already in that store are carried over
            // unchanged.
            if (exported) {
                Map<String, Object> addinSettings = getAddinSettings();
                addinSettings.put(setting, value);
                export(addinSettings);
            } else {
                Map<String, Object> addinSettings = getAddinSettingsNonExport();
                addinSettings.put(setting, value);
                exportNonExport(addinSettings);
            }
        }

    };

    /**
     * Taken from the activity's ViewModelProvider, so every fragment in the same activity gets
     * this instance. Its two addin maps are what the rows read and replace.
     */
    private KWCSettings kwcSettings;
    /**
     * Created in onCreateView before setup runs. Both the host's store methods and every row
     * callback serialize through it.
     */
    private Gson gson;

    @Override
    public int getTitleRes() {
        return R.string.addinfragment_title;
    }

    @Override
    public String getScreenshotName() {
        return "addin_settings";
    }

    @Override
    public int getSummaryRes() {
        return R.string.addinfragment_summary;
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_addins_icon;
    }

    /**
     * Indices leading from the root settings array down to this screen, and empty at the root.
     * Each index picks an entry of the current level, and a preference screen at that index
     * replaces the level with its sub-settings.
     */
    private int[] screenpath;

    /**
     * The framework recreates fragments through a public no-argument constructor. The addin name
     * and path therefore come from the argument bundle rather than from constructor parameters.
     */
    public AddinSettingsFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false. The root is returned at the end and attached by the
        // framework.
        binding = DataBindingUtil.inflate(inflater, R.layout.addin_settings_fragment, container, false);
        final SettingsViewModelFactory factory = new SettingsViewModelFactory(this.getActivity().getApplication());
        // Scoped to the activity, so nested instances of this fragment and the other configuration
        // screens share one KWCSettings and its addin maps.
        kwcSettings = new ViewModelProvider(getActivity(), factory).get(KWCSettings.class);
        binding.setKwcsettings(kwcSettings);
        addinName = getArguments().getString("ADDIN_NAME");
        // Load receives the allowed addins list from the view model. setup later asks this manager
        // for this addin's settings by name.
        mConfigAddins = new AddinConfigManager(mConfigAddinHost);
        mConfigAddins.Load(kwcSettings.getAllowedAddinsList());

        // A failure while reading the path clears addinName, so setup logs an error and adds no
        // rows instead of rendering the wrong level.
        try {
            screenpath = getArguments().getIntArray("screenpath");
        } catch (Exception e) {
            addinName = null;
        }
        // A missing path argument means the root level of the addin's settings.
        if (screenpath == null) {
            // must be empty
            screenpath = new int[]{};
        }
        // gson must be set before setup, because SetupSettings and the row callbacks it installs
        // all serialize through it.
        gson = Utils.getNewGson();
        setup();
        return binding.getRoot();
    }

    /**
     * Walks screenpath from the root array to this screen's level and hands that level to
     * SetupSettings. With path {2, 0}, root entry 2 must be a preference screen to step into its
     * sub-settings, and entry 0 of those steps one level further. An entry that is not a screen
     * leaves the level unchanged. An index out of range throws and is caught.
     */
    private void setViews(KioWareAddinSettings[] settings, int[] screenpath) {
        try {
            if (addinName == null)
                throw new Exception("addinName is null");
            for (int i = 0; i < screenpath.length; i++) {
                if (settings[screenpath[i]] instanceof KioWareAddinSettings.KWPreferenceScreen) {
                    KioWareAddinSettings.KWPreferenceScreen kwps = (KioWareAddinSettings.KWPreferenceScreen) settings[screenpath[i]];
                    settings = kwps.getSubSettings();
                }
            }
        } catch (Exception e) {
            // Null here makes SetupSettings throw, which logs and adds the failure row, so an
            // unreachable level still shows a message.
            settings = null;
            Utils.LogErr("Failed to load settings from the addin.", e);
        }
        SetupSettings(settings, screenpath);
    }

    /**
     * Fetches the root settings array for addinName and renders this fragment's level from it. A
     * null array from the manager adds no rows and no failure message. Exceptions here are only
     * logged.
     */
    public void setup() {
        try {
            if (addinName == null)
                throw new Exception("addinName is null");
            KioWareAddinSettings[] settings = mConfigAddins.getSettings(addinName);
            // The root array is kept because setViews walks the whole path again, starting from
            // the root.
            final KioWareAddinSettings[] rootSettings = settings;
            if (settings != null) {
                for (int i = 0; i < screenpath.length; i++) {
                    if (settings[screenpath[i]] instanceof KioWareAddinSettings.KWPreferenceScreen) {
                        KioWareAddinSettings.KWPreferenceScreen kwps = (KioWareAddinSettings.KWPreferenceScreen) settings[screenpath[i]];
                        settings = kwps.getSubSettings();
                    }
                }
                setViews(rootSettings, screenpath);
            }
        } catch (Exception e) {
            Utils.LogErr("Failed to load settings from the addin.", e);
        }
    }

    /**
     * Builds one row per setting at this level, in array order, and appends each to addinList.
     * Stored values are looked up in copies of the view model's exported and non-exported maps. A
     * missing value is filled with the addin's default, and the copy is handed back to the view
     * model. Editable rows write each change into a fresh copy of the matching map and replace the
     * view model's map with it.
     */
    public void SetupSettings(KioWareAddinSettings[] settings, int[] screenpath) {
        try {
            if (settings == null) throw new Exception("'KioWareAddinSettings[] settings' is null.");

            // toJson followed by fromJson gives an independent HashMap. Defaults put into it below
            // do not touch the view model's map until the copy is passed back.
            String json = gson.toJson(kwcSettings.getAddinSettings());
            // Both maps hold values of every setting type. Each row below picks one of them by its
            // getExportToXML flag.
            Map<String, Object> booleansettingsMap = gson.fromJson(json, new TypeToken<HashMap<String, Object>>() {
            }.getType());

            json = gson.toJson(kwcSettings.getAddinSettingsNonExport(), new TypeToken<HashMap<String, Object>>() {
            }.getType());
            Map<String, Object> booleansettingsMapNonExport = gson.fromJson(json, new TypeToken<HashMap<String, Object>>() {
            }.getType());

            for (int item = 0; item < settings.length; item++) {
                final KioWareAddinSettings s = settings[item];
                // Store key built from the addin name, with dots turned into underscores, and the
                // setting's key. An addin named my.addin with key enabled gives
                // addin/my_addin/enabled.
                final String key = "addin/" + addinName.replace('.', '_') + "/" + s.getKey();
                Map<String, Object> settingsMap;

                Object obj = null;
                switch (s.getType()) {
                    case BOOLEAN:
                        // Boolean Setting
                        final KioWareAddinSettings.KWBoolean kb = (KioWareAddinSettings.KWBoolean) s;
                        // getExportToXML picks the store: true means the exported map and false
                        // the non-exported one. The callbacks below repeat the same choice on each
                        // call.
                        settingsMap = kb.getExportToXML() ? booleansettingsMap : booleansettingsMapNonExport;

                        // A stored value that is not a Boolean fails the cast here and is logged.
                        // obj then stays null, and the default below replaces the stored value.
                        try {
                            obj = (Boolean) settingsMap.get(key);
                        } catch (Exception e) {
                            Utils.LogErr(e);
                        }
                        Boolean bool = null;
                        // Defaults written by earlier rows stay in this shared copy, so each later
                        // write of the copy carries them along.
                        if (obj == null) {
                            // set the Setting to the Default value
                            bool = kb.getDefaultValue();
                            obj = bool;
                            // The default goes into the snapshot map, and that same instance is
                            // handed to the view model.
                            HashMap<String, Object> defaults = (HashMap<String, Object>) settingsMap;
                            defaults.put(key, obj);
                            if (kb.getExportToXML()) {
                                kwcSettings.setAddinSettings(defaults);
                            } else {
                                kwcSettings.setAddinSettingsNonExport(defaults);
                            }
                        }
                        Boolean b = (Boolean) obj;
                        KWSwitchPreference kwsp = new KWSwitchPreference(getActivity());
                        kwsp.title.set(kb.getTitle());
                        kwsp.summary.set(kb.getSummary());
                        kwsp.summaryOn.set(kb.getSummaryOn());
                        kwsp.summaryOff.set(kb.getSummaryOff());
                        kwsp.checked.set(b);
                        kwsp.icon.set(kb.getIcon());
                        // Fires whenever the switch's checked value changes, including a change
                        // pushed in through setValue below.
                        kwsp.checked.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                            @Override
                            public void onPropertyChanged(Observable sender, int i) {

                                // The addin's change listener can veto an edit. When accept
                                // returns false, nothing is written to the view model.
                                KioWareAddinSettings.OnKWAddinChangeListener f = s.getOnKWAddinChangeListener();
                                if (f != null)
                                    if (!f.accept(s.getKey(), sender)) return;

                                ObservableBoolean bc = (ObservableBoolean) sender;
                                // A fresh copy of the view model's current map is taken at each
                                // change, not the setup copy, so edits made by other rows since
                                // setup are kept.
                                HashMap<String, Object> hm = gson.fromJson(gson.toJson(kb.getExportToXML() ? kwcSettings.getAddinSettings() : kwcSettings.getAddinSettingsNonExport()), new TypeToken<HashMap<String, Object>>() {
                                }.getType());
                                hm.put(key, bc.get());
                                if (kb.getExportToXML()) {
                                    kwcSettings.setAddinSettings(hm);
                                } else {
                                    kwcSettings.setAddinSettingsNonExport(hm);
                                }
                            }
                        });
                        // Kept in a final variable so that getValue below can read the map built
                        // during setup.
                        final Map<String, Object> kbSettingsMap = settingsMap;
                        // The addin library's setOnUpdateListener is reached by reflection and
                        // made accessible. This lets the addin push title, summary, icon and value
                        // changes into this row after it is shown.
                        Method method = KioWareAddinSettings.KWBoolean.class.getDeclaredMethod("setOnUpdateListener", KioWareAddinSettings.KWBoolean.OnUpdateListener.class);
                        method.setAccessible(true);
                        method.invoke(kb, new KioWareAddinSettings.KWBoolean.OnUpdateListener() {
                            @Override
                            public void setTitle(String title) {
                                kwsp.title.set(title);
                            }

                            @Override
                            public void setSummary(String summary) {
                                kwsp.summary.set(summary);
                            }

                            @Override
                            public void setSummaryOn(String summaryOn) {
                                kwsp.summaryOn.set(summaryOn);
                            }

                            @Override
                            public void setSummaryOff(String summaryOff) {
                                kwsp.summaryOff.set(summaryOff);
                            }

                            @Override
                            public void setIcon(Drawable icon) {
                                kwsp.icon.set(icon);
                            }

                            @Override
                            public Boolean getValue() {
                                // Reads the map built during setup, which includes any default put
                                // into it above.
                                return (Boolean) kbSettingsMap.get(key);
                            }

                            @Override
                            public void setValue(boolean value) {
                                // Setting the switch also triggers the change callback above when
                                // the value differs. The value is then written here as well, in a
                                // copy of the current map.
                                kwsp.checked.set(value);
                                HashMap<String, Object> hm = gson.fromJson(gson.toJson(kb.getExportToXML() ? kwcSettings.getAddinSettings() : kwcSettings.getAddinSettingsNonExport()), new TypeToken<HashMap<String, Object>>() {
                                }.getType());
                                hm.put(key, value);

                                if (kb.getExportToXML())
                                    kwcSettings.setAddinSettings(hm);
                                else
                                    kwcSettings.setAddinSettingsNonExport(hm);
                            }
                        });
                        binding.addinList.addView(kwsp);
                        break;
                    case STRING:
                        final KioWareAddinSettings.KWString ks = (KioWareAddinSettings.KWString) s;
                        settingsMap = ks.getExportToXML() ? booleansettingsMap : booleansettingsMapNonExport;

                        try {
                            // A stored value that is not a String fails the cast and is logged.
                            // obj stays null, and the default then replaces it.
                            obj = (String) settingsMap.get(key);
                        } catch (Exception e) {
                            Utils.LogErr(e);
                        }
                        String str = null;
                        if (obj == null) {
                            str = ks.getDefaultValue();
                            obj = str;
                            // The map is cast to HashMap at the call. This relies on both copies
                            // having been parsed with a HashMap type token.
                            settingsMap.put(key, obj);
                            if (ks.getExportToXML())
                                kwcSettings.setAddinSettings((HashMap<String, Object>) settingsMap);
                            else
                                kwcSettings.setAddinSettingsNonExport((HashMap<String, Object>) settingsMap);
                        }
                        String s1 = (String) obj;
                        KWEditTextPreference kwtp = new KWEditTextPreference(getActivity());
                        kwtp.title.set(ks.getTitle());
                        kwtp.summary.set(ks.getSummary());
                        kwtp.text.set(s1);
                        kwtp.icon.set(ks.getIcon());
                        // Fires on each text change. It uses the same veto by the addin's listener
                        // and the same copy-and-replace of the view model map as the switch row.
                        kwtp.text.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                            @Override
                            public void onPropertyChanged(Observable sender, int i) {
                                KioWareAddinSettings.OnKWAddinChangeListener f = s.getOnKWAddinChangeListener();
                                if (f != null)
                                    if (!f.accept(s.getKey(), sender)) return;

                                ObservableField<?> bc = (ObservableField<?>) sender;
                                HashMap<String, Object> hm = gson.fromJson(gson.toJson(ks.getExportToXML() ? kwcSettings.getAddinSettings() : kwcSettings.getAddinSettingsNonExport()), new TypeToken<HashMap<String, Object>>() {
                                }.getType());
                                hm.put(key, bc.get());
                                if (ks.getExportToXML()) {
                                    kwcSettings.setAddinSettings(hm);
                                } else {
                                    kwcSettings.setAddinSettingsNonExport(hm);
                                }
                            }
                        });
                        final Map<String, Object> ksSettingsMap = settingsMap;
                        Method ksValueMethod = KioWareAddinSettings.KWString.class.getDeclaredMethod("setOnUpdateListener", KioWareAddinSettings.KWString.OnUpdateListener.class);
                        ksValueMethod.setAccessible(true);
                        ksValueMethod.invoke(ks, new KioWareAddinSettings.KWString.OnUpdateListener() {
                            @Override
                            public void setTitle(String title) {
                                kwtp.title.set(title);
                            }

                            @Override
                            public void setSummary(String summary) {
                                kwtp.summary.set(summary);
                            }

                            @Override
                            public void setIcon(Drawable icon) {
                                kwtp.icon.set(icon);
                            }

                            @Override
                            public String getValue() {
                                // Reads the map built during setup, so it returns the stored text
                                // or the default put in above.
                                return (String) ksSettingsMap.get(key);
                            }

                            @Override
                            public void setValue(String value) {
                                // Setting the text also triggers the change callback when it
                                // differs, and the value is then written again into a fresh copy
                                // of the current map.
                                kwtp.text.set(value);
                                HashMap<String, Object> hm = gson.fromJson(gson.toJson(ks.getExportToXML() ? kwcSettings.getAddinSettings() : kwcSettings.getAddinSettingsNonExport()), new TypeToken<HashMap<String, Object>>() {
                                }.getType());
                                hm.put(key, value);
                                if (ks.getExportToXML())
                                    kwcSettings.setAddinSettings(hm);
                                else
                                    kwcSettings.setAddinSettingsNonExport(hm);
                            }
                        });
                        binding.addinList.addView(kwtp);

                        break;
                    case INTEGER:
                        final KioWareAddinSettings.KWInteger ki = (KioWareAddinSettings.KWInteger) s;
                        settingsMap = ki.getExportToXML() ? booleansettingsMap : booleansettingsMapNonExport;

                        // The type is tested here rather than cast, so a stored string or boolean
                        // falls through to the default without logging.
                        obj = settingsMap.get(key);
                        Integer integer = null;
                        if (obj != null)
                            if (obj instanceof Integer)
                                integer = (Integer) obj;
                            else if (obj instanceof Double)
                                integer = ((Double) obj).intValue();
                            else if (obj instanceof Float)
                                integer = ((Float) obj).intValue();
                        if (integer == null) {
                            // Only the map receives the default. integer stays null here, so the
                            // picker falls back to getDefaultValue when its value is set.
                            settingsMap.put(key, ki.getDefaultValue());
                            if (ki.getExportToXML())
                                kwcSettings.setAddinSettings((HashMap<String, Object>) settingsMap);
                            else
                                kwcSettings.setAddinSettingsNonExport((HashMap<String, Object>) settingsMap);
                        }

                        KWNumberPickerPreference kwnp = new KWNumberPickerPreference(getActivity(), null);
                        kwnp.setDefTitle(ki.getTitle());
                        // Missing units are shown as an empty string rather than null.
                        kwnp.units.set(ki.getUnits() != null ? ki.getUnits() : "");
                        kwnp.summary.set(ki.getSummary());
                        kwnp.icon.set(ki.getIcon());
                        kwnp.value.set(integer != null ? integer : ki.getDefaultValue());
                        // Fires on each change of the picked number. It is vetoed by the addin's
                        // listener like the other rows, and otherwise replaces the view model map
                        // with a copy holding the new int.
                        kwnp.value.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                            @Override
                            public void onPropertyChanged(Observable sender, int i) {
                                KioWareAddinSettings.OnKWAddinChangeListener f = s.getOnKWAddinChangeListener();
                                if (f != null)
                                    if (!f.accept(s.getKey(), sender)) return;

                                ObservableInt bc = (ObservableInt) sender;
                                HashMap<String, Object> hm = gson.fromJson(gson.toJson(ki.getExportToXML() ? kwcSettings.getAddinSettings() : kwcSettings.getAddinSettingsNonExport()), new TypeToken<HashMap<String, Object>>() {
                                }.getType());
                                hm.put(key, bc.get());
                                if (ki.getExportToXML()) {
                                    kwcSettings.setAddinSettings(hm);
                                } else {
                                    kwcSettings.setAddinSettingsNonExport(hm);
                                }
                            }
                        });
                        Method kiValueMethod = KioWareAddinSettings.KWInteger.class.getDeclaredMethod("setOnUpdateListener", KioWareAddinSettings.KWInteger.OnUpdateListener.class);
                        kiValueMethod.setAccessible(true);
                        kiValueMethod.invoke(ki, new KioWareAddinSettings.KWInteger.OnUpdateListener() {
                            @Override
                            public Integer getValue() {
                                String json = gson.toJson(ki.getExportToXML() ? kwcSettings.getAddinSettings() : kwcSettings.getAddinSettingsNonExport());
                                Map<String, Object> hm = gson.fromJson(json, new TypeToken<HashMap<String, Object>>() {
                                }.getType());
                                // This reads the store the setting belongs to. A value that came
                                // back from JSON as Double is converted to Integer.
                                Object v = hm.get(key);
                                return v instanceof Number ? ((Number) v).intValue() : null;
                            }

                            @Override
                            public void setMin(int min) {
                                kwnp.setMinValue(min);
                            }

                            @Override
                            public void setMax(Integer max) {
                                kwnp.setMaxValue(max);
                            }

                            @Override
                            public void setTitle(String title) {
                                kwnp.title.set(title);
                            }

                            @Override
                            public void setUnits(String units) {
                                kwnp.units.set(units);
                            }

                            @Override
                            public void setSummary(String summary) {
                                kwnp.summary.set(summary);
                            }

                            @Override
                            public void setIcon(Drawable icon) {
                                kwnp.icon.set(icon);
                            }

                            @Override
                            public void setDialogMessage(String dialogMessage) {

                            }

                            @Override
                            public void setShowValueInTitle(boolean showValueInTitle) {
                            }

                            @Override
                            public void setValue(Integer value) {
                                // A null value leaves the picker unchanged but is still put into
                                // the copied map under the key.
                                Integer c = value;
                                if (c != null)
                                    kwnp.value.set(c);
                                HashMap<String, Object> hm = gson.fromJson(gson.toJson(ki.getExportToXML() ? kwcSettings.getAddinSettings() : kwcSettings.getAddinSettingsNonExport()), new TypeToken<HashMap<String, Object>>() {
                                }.getType());
                                hm.put(key, c);

                                if (ki.getExportToXML())
                                    kwcSettings.setAddinSettings(hm);
                                else
                                    kwcSettings.setAddinSettingsNonExport(hm);
                            }
                        });
                        binding.addinList.addView(kwnp);

                        break;
                    case DROPDOWN:
                        final KioWareAddinSettings.KWDropdown kd = (KioWareAddinSettings.KWDropdown) s;
                        settingsMap = kd.getExportToXML() ? booleansettingsMap : booleansettingsMapNonExport;

                        try {
                            // Dropdown values are stored as strings. A stored number fails this
                            // cast, is logged, and is treated as missing.
                            obj = (String) settingsMap.get(key);
                        } catch (Exception e) {
                            Utils.LogErr(e);
                        }
                        // The default is one of the addin's value strings and is stored as it is.
                        if (obj == null) {
                            obj = kd.getDefaultValue();
                            settingsMap.put(key, obj);
                            if (kd.getExportToXML())
                                kwcSettings.setAddinSettings((HashMap<String, Object>) settingsMap);
                            else
                                kwcSettings.setAddinSettingsNonExport((HashMap<String, Object>) settingsMap);
                        }

                        KWOptionsPreference kwop = new KWOptionsPreference(getActivity());
                        // The row shows the names, while the stored value is matched against
                        // getValues, so a name and its value belong together by position.
                        kwop.setEntries(kd.getNames());
                        // The row picks by position, so the stored or default value is shown at
                        // its position among the addin's values.
                        kwop.selectedValue.set(Arrays.asList(kd.getValues()).indexOf(obj));
                        kwop.title.set(kd.getTitle());
                        kwop.summary.set(kd.getSummary());
                        kwop.icon.set(kd.getIcon());
                        kwop.selectedValue.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                            @Override
                            public void onPropertyChanged(Observable sender, int i) {
                                KioWareAddinSettings.OnKWAddinChangeListener f = s.getOnKWAddinChangeListener();
                                if (f != null)
                                    if (!f.accept(s.getKey(), sender)) return;
                                // The picked position is stored as the addin's value at that
                                // position, a String like the defaults and getValue. -1, a value
                                // set that is not among the addin's values, has none to store.
                                ObservableInt bc = (ObservableInt) sender;
                                if (bc.get() < 0) return;
                                HashMap<String, Object> hm = gson.fromJson(gson.toJson(kd.getExportToXML() ? kwcSettings.getAddinSettings() : kwcSettings.getAddinSettingsNonExport()), new TypeToken<HashMap<String, Object>>() {
                                }.getType());
                                hm.put(key, kd.getValues()[bc.get()]);
                                if (kd.getExportToXML()) {
                                    kwcSettings.setAddinSettings(hm);
                                } else {
                                    kwcSettings.setAddinSettingsNonExport(hm);
                                }
                            }
                        });
                        final Map<String, Object> kdSettingsMap = settingsMap;
                        Method kdValueMethod = KioWareAddinSettings.KWDropdown.class.getDeclaredMethod("setOnUpdateListener", KioWareAddinSettings.KWDropdown.OnUpdateListener.class);
                        kdValueMethod.setAccessible(true);
                        kdValueMethod.invoke(kd, new KioWareAddinSettings.KWDropdown.OnUpdateListener() {
                            @Override
                            public void setTitle(String title) {
                                kwop.title.set(title);
                            }

                            @Override
                            public void setSummary(String summary) {
                                kwop.summary.set(summary);
                            }

                            @Override
                            public void setIcon(Drawable icon) {
                                kwop.icon.set(icon);
                            }

                            @Override
                            public String getValue() {
                                // Reads the map built during setup, which holds the stored value
                                // string or the default put in above.
                                return (String) kdSettingsMap.get(key);
                            }

                            @Override
                            public void setValue(String value) {
                                // The value is shown at its position among the addin's values; a
                                // value not among them gives -1, which matches no entry.
                                kwop.selectedValue.set(Arrays.asList(kd.getValues()).indexOf(value));

                                HashMap<String, Object> hm = gson.fromJson(gson.toJson(kd.getExportToXML() ? kwcSettings.getAddinSettings() : kwcSettings.getAddinSettingsNonExport()), new TypeToken<HashMap<String, Object>>() {
                                }.getType());
                                if (kd.getExportToXML()) {
                                    kwcSettings.setAddinSettings(hm);
                                } else {
                                    kwcSettings.setAddinSettingsNonExport(hm);
                                }
                            }

                            @Override
                            public void setValues(String[] names, String[] values) {
                                // Only the names are applied here; the values are read from the
                                // setting where a value and its position are matched.
                                kwop.setEntries(names);
                            }
                        });
                        binding.addinList.addView(kwop);

                        break;
                    case BUTTON:
                        // Buttons store no value. The row only forwards clicks and accepts title,
                        // summary and icon updates from the addin.
                        final KioWareAddinSettings.KWButton kbn = (KioWareAddinSettings.KWButton) s;
                        KWPreference kwpb = new KWPreference(getActivity());
                        kwpb.title.set(kbn.getTitle());
                        kwpb.summary.set(kbn.getSummary());
                        kwpb.icon.set(kbn.getIcon());
                        kwpb.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The button's click handler runs when the row is clicked.
                                KioWareAddinSettings.KWButton.OnClickListener f = kbn.getOnClickListener();
                                // The handler is fetched at each click, so one set on the setting
                                // after the row was built is still used. A null handler makes the
                                // click do nothing.
                                if (f != null)
                                    f.onClick();
                            }
                        });

                        // Reached by reflection like the other types, so the addin can retitle or
                        // re-icon the button after it is shown.
                        Method kbnMethod = KioWareAddinSettings.KWButton.class.getDeclaredMethod("setOnUpdateListener", KioWareAddinSettings.KWButton.OnUpdateListener.class);
                        kbnMethod.setAccessible(true);
                        kbnMethod.invoke(kbn, new KioWareAddinSettings.KWButton.OnUpdateListener() {
                            @Override
                            public void setTitle(String title) {
                                kwpb.title.set(title);
                            }

                            @Override
                            public void setSummary(String summary) {
                                kwpb.summary.set(summary);
                            }

                            @Override
                            public void setIcon(Drawable icon) {
                                kwpb.icon.set(icon);
                            }
                        });
                        binding.addinList.addView(kwpb);

                        break;
                    case PREFERENCESCREEN:
                        // A nested screen is not drawn inline. Its row opens a new instance of
                        // this fragment for that level.
                        final KioWareAddinSettings.KWPreferenceScreen ps = (KioWareAddinSettings.KWPreferenceScreen) s;
                        final KWPreference kwpp = new KWPreference(getActivity());
                        kwpp.title.set(ps.getTitle());
                        kwpp.summary.set(ps.getSummary());
                        kwpp.icon.set(ps.getIcon());

                        // Built before any click, with its arguments fixed now. It loads the addin
                        // and rebuilds its own level in its own onCreateView.
                        final AddinSettingsFragment subFragment = new AddinSettingsFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("ADDIN_NAME", addinName);
                        // The path is extended by this item's index. At path {1} with item 3, the
                        // sub-screen gets {1, 3}, which its setViews walks from the root.
                        int[] xpath = Arrays.copyOf(screenpath, screenpath.length + 1);
                        xpath[xpath.length - 1] = item;
                        bundle.putIntArray("screenpath", xpath);
                        subFragment.setArguments(bundle);
                        kwpp.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((KWPreferenceActivity) getActivity()).pushFragment(subFragment, true);
                            }
                        });
                        binding.addinList.addView(kwpp);
                        break;
                    case LABEL:
                        // Labels show text and an icon only and take no clicks. The addin can
                        // change their title, summary and icon through the update listener.
                        final KioWareAddinSettings.KWLabel label = (KioWareAddinSettings.KWLabel) s;
                        KWPreference kwpl = new KWPreference(getActivity());
                        kwpl.title.set(label.getTitle());
                        kwpl.summary.set(label.getSummary());
                        kwpl.icon.set(label.getIcon());

                        binding.addinList.addView(kwpl);

                        Method klMethod = KioWareAddinSettings.KWLabel.class.getDeclaredMethod("setOnUpdateListener", KioWareAddinSettings.KWLabel.OnUpdateListener.class);
                        klMethod.setAccessible(true);
                        klMethod.invoke(label, new KioWareAddinSettings.KWLabel.OnUpdateListener() {
                            @Override
                            public void setTitle(String title) {
                                kwpl.title.set(title);
                            }

                            @Override
                            public void setSummary(String summary) {
                                kwpl.summary.set(summary);
                            }

                            @Override
                            public void setIcon(Drawable icon) {
                                kwpl.icon.set(icon);
                            }
                        });

                        break;
                    // Setting types not handled above add no row.
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            // Any failure stops the loop, including a reflection lookup or invoke that throws.
            // Rows already added stay, and one more row shows the failure text.
            Utils.LogErr(e);
            KWPreference kwp = new KWPreference(getActivity());
            kwp.summary.set(getResources().getString(R.string.ct_addin_failed));
            binding.addinList.addView(kwp);
        }
    }
}
