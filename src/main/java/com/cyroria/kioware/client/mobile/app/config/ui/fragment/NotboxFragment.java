/*
 * Edits the settings of the first Notbox device in the notboxdevices list, which is stored as JSON
 * in multiprocess shared preferences. onCreate loads the list, fills each preference from entry 0
 * and attaches one shared change listener. That listener writes the new value into the matching
 * field of the same entry and saves the whole list back. Only entry 0 is read or changed; any
 * other entries are written back as they were loaded.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import a.c.d.a.i;

import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.config.ui.NotboxActionPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.NumberPickerPreference;
import com.cyroria.kioware.client.mobile.app.settings.KWCSettings;
import com.cyroria.kioware.client.mobile.app.settings.SettingEntry;
import com.cyroria.kioware.client.mobile.app.settings.SharedPreferencesProvider;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class NotboxFragment extends KWPreferenceFragment {

    /**
     * The list is held between the load and each save. The listener changes entry 0 in place, so
     * every save carries all earlier edits.
     */
    private ArrayList<KWCSettings.NotboxSettings> notboxDevices;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.notbox_preferences);

        // loadDevices guarantees at least one entry, so get(0) cannot fail on an empty stored
        // list.
        loadDevices();
        KWCSettings.NotboxSettings settings = notboxDevices.get(0);

        EditTextPreference txtNotboxURL = (EditTextPreference) findPreference("notboxurl");
        txtNotboxURL.setText(settings.url);
        txtNotboxURL.setSummary(settings.url);
        txtNotboxURL.getEditText().setSelectAllOnFocus(true);
        txtNotboxURL.setOnPreferenceChangeListener(onPreferenceChange);

        NumberPickerPreference numNotboxInterval = (NumberPickerPreference) findPreference("notboxinterval");
        // Passing false makes the picker start from the value stored in the device settings rather
        // than its own persisted value.
        numNotboxInterval.onSetInitialValue(false, settings.watchdogInterval);
        numNotboxInterval.setOnPreferenceChangeListener(onPreferenceChange);

        NumberPickerPreference numNotboxDelay1 = (NumberPickerPreference) findPreference("notboxrel1delay");
        // The relay number is formatted into a shared title string, giving separate titles for
        // relay 1 and relay 2.
        numNotboxDelay1.setTitle(getString(R.string.relay_n_delay, 1));
        numNotboxDelay1.onSetInitialValue(false, settings.rel1Delay);
        numNotboxDelay1.setOnPreferenceChangeListener(onPreferenceChange);

        NumberPickerPreference numNotboxDelay2 = (NumberPickerPreference) findPreference("notboxrel2delay");
        numNotboxDelay2.setTitle(getString(R.string.relay_n_delay, 2));
        numNotboxDelay2.onSetInitialValue(false, settings.rel2Delay);
        numNotboxDelay2.setOnPreferenceChangeListener(onPreferenceChange);

        NumberPickerPreference numNotboxPingTOMsecs = (NumberPickerPreference) findPreference("notboxpingto");
        numNotboxPingTOMsecs.onSetInitialValue(false, settings.pingTO);
        numNotboxPingTOMsecs.setOnPreferenceChangeListener(onPreferenceChange);

        NumberPickerPreference numNotboxStartTimeMsecs = (NumberPickerPreference) findPreference("notboxpingstart");
        numNotboxStartTimeMsecs.onSetInitialValue(false, settings.pingStart);
        numNotboxStartTimeMsecs.setOnPreferenceChangeListener(onPreferenceChange);

        NumberPickerPreference numNotboxPingFailMax = (NumberPickerPreference) findPreference("notboxfailmax");
        numNotboxPingFailMax.onSetInitialValue(false, settings.failMax);
        numNotboxPingFailMax.setOnPreferenceChangeListener(onPreferenceChange);

        Gson gson = Utils.getNewGson();

        NotboxActionPreference prfAutoActions = (NotboxActionPreference) findPreference("notboxactions");
        // Auto actions reach the preference as a JSON string, and the listener parses the edited
        // string back into a list.
        prfAutoActions.setDefaultValue(gson.toJson(settings.autoActions));
        prfAutoActions.setOnPreferenceChangeListener(onPreferenceChange);
        prfAutoActions.setIcon(i.a(getResources(), R.drawable.ic_automaticactionlist, null));
    }

    private void loadDevices() {
        SharedPreferencesProvider.MultiprocessSharedPreferences prefs = SharedPreferencesProvider.getDefaultSharedPreferences(KioWareApplication.getAppContext());
        Gson gson = Utils.getNewGson();
        // When nothing is stored, the setting's default is serialized so it goes through the same
        // parse. A TypeToken is needed because the list's element type is erased at runtime.
        final String value = prefs.getString(SettingEntry.notboxdevices.getName(), gson.toJson(SettingEntry.notboxdevices.getDefault()));
        notboxDevices = gson.fromJson(value, new TypeToken<ArrayList<KWCSettings.NotboxSettings>>(){}.getType());

        // A stored empty list gets one default-constructed entry. That entry is only saved after
        // the first change.
        if (notboxDevices.size() < 1) {
            notboxDevices.add(new KWCSettings.NotboxSettings());
        }
    }

    private void saveDevices() {
        SharedPreferencesProvider.MultiprocessSharedPreferences prefs = SharedPreferencesProvider.getDefaultSharedPreferences(KioWareApplication.getAppContext());
        Gson gson = Utils.getNewGson();
        // Saving writes the entire device list, not just entry 0, and commit writes it
        // synchronously.
        prefs.edit().putString(SettingEntry.notboxdevices.getName(), gson.toJson(notboxDevices)).commit();
    }

    private Preference.OnPreferenceChangeListener onPreferenceChange = new Preference.OnPreferenceChangeListener() {

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            Gson gson = Utils.getNewGson();
            // Every edit goes to entry 0, the same object onCreate read its initial values from.
            KWCSettings.NotboxSettings settings = notboxDevices.get(0);

            switch (preference.getKey()) {
                case "notboxurl": {
                    settings.url = (String) newValue;
                    preference.setSummary(settings.url);
                    break;
                }
                case "notboxinterval": {
                    // Number pickers deliver Integer values; these casts assume that for every
                    // picker key below.
                    settings.watchdogInterval = (Integer) newValue;
                    break;
                }
                case "notboxrel1delay": {
                    settings.rel1Delay = (Integer) newValue;
                    break;
                }
                case "notboxrel2delay": {
                    settings.rel2Delay = (Integer) newValue;
                    break;
                }
                case "notboxpingto": {
                    settings.pingTO = (Integer) newValue;
                    break;
                }
                case "notboxpingstart": {
                    settings.pingStart = (Integer) newValue;
                    break;
                }
                case "notboxfailmax": {
                    settings.failMax = (Integer) newValue;
                    break;
                }
                case "notboxactions": {
                    // The edited JSON replaces the whole auto-action list rather than merging into
                    // it.
                    settings.autoActions = gson.fromJson((String) newValue, new TypeToken<ArrayList<KWCSettings.NotboxAutoAction>>(){}.getType());
                    break;
                }
                default:
                    // An unrecognized key rejects the change and skips the save.
                    return false;
            }

            saveDevices();

            return true;
        }
    };

    @Override
    public String getScreenshotName() {
        return "notbox";
    }
}
