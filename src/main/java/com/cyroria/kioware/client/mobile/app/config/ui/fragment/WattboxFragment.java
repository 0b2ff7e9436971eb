/*
 * Edits the first WattBox device in a JSON-encoded device list kept in shared preferences.
 * onCreate loads the list and copies the first device's IP, username, password and action list
 * into the screen's preferences. It attaches one listener to all four preferences. Each change is
 * written into that device, and the whole list is serialized and committed back, so the other
 * entries in the list are written back as loaded.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import a.c.d.a.i;

import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.config.ui.WattboxActionPreference;
import com.cyroria.kioware.client.mobile.app.settings.KWCSettings;
import com.cyroria.kioware.client.mobile.app.settings.SettingEntry;
import com.cyroria.kioware.client.mobile.app.settings.SharedPreferencesProvider;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class WattboxFragment extends KWPreferenceFragment {
  /**
   * Maps the preference key to an index, then writes the new value into the first device. Only the
   * IP and username show the new value as their summary, and the password never does. The action
   * list arrives as JSON and is parsed into a list. An unknown key leaves the device as it is but
   * still sets the summary and saves.
   */
  private Preference.OnPreferenceChangeListener onPreferenceChange =
      new Preference.OnPreferenceChangeListener() {
        @Override public boolean onPreferenceChange(Preference preference, Object o) {
          boolean update = false;
          Gson gson = Utils.getNewGson();
          int which = -1;
          String key = preference.getKey();
          switch (key) {
            case "wattbox_ip":
              which = 0;
              break;
            case "wattbox_username":
              which = 1;
              break;
            case "wattbox_password":
              which = 2;
              break;
            case "wattbox_actions":
              which = 3;
              break;
          }
          switch (which) {
            case 0:
              wattboxDevices.get(0).ip = (String) o;
              update = true;
              break;
            case 1:
              wattboxDevices.get(0).username = (String) o;
              update = true;
              break;
            case 2:
              wattboxDevices.get(0).password = (String) o;
              break;
            case 3:
              wattboxDevices.get(0).autoActions = gson.fromJson((String) o,
                  new TypeToken<ArrayList<KWCSettings.WattboxAutoAction>>() {}.getType());
              break;
            default:
              update = true;
              break;
          }
          if (update) {
            preference.setSummary((String) o);
          }
          // The list is saved on every change, even when no field was set.
          saveDevices();
          return true;
        }
      };

  /**
   * Index 0 is the only device this screen reads or writes; loadDevices makes sure that index
   * exists.
   */
  private ArrayList<KWCSettings.WattboxSettings> wattboxDevices;

  private void loadDevices() {
    SharedPreferencesProvider.MultiprocessSharedPreferences preferences =
        SharedPreferencesProvider.getDefaultSharedPreferences(KioWareApplication.getAppContext());
    Gson gson = Utils.getNewGson();
    // When nothing is stored, the setting's default is serialized to JSON and parsed back, so both
    // cases go through the same type token.
    wattboxDevices = gson.fromJson(preferences.getString(SettingEntry.wattboxdevices.getName(),
        gson.toJson((Object) SettingEntry.wattboxdevices.getDefault())),
        new TypeToken<ArrayList<KWCSettings.WattboxSettings>>() {}.getType());
    // An empty list gets one blank device, so the get(0) calls elsewhere cannot fail on an empty
    // list.
    if (wattboxDevices.size() == 0) {
      wattboxDevices.add(new KWCSettings.WattboxSettings());
    }
  }

  private void saveDevices() {
    SharedPreferencesProvider.MultiprocessSharedPreferences preferences =
        SharedPreferencesProvider.getDefaultSharedPreferences(KioWareApplication.getAppContext());
    Gson gson = Utils.getNewGson();
    // commit writes synchronously, so the stored list matches memory when the listener returns.
    preferences.edit().putString(SettingEntry.wattboxdevices.getName(), gson.toJson(wattboxDevices))
        .commit();
  }

  @Override
  public String getScreenshotName() {
    return "wattbox";
  }

  @Override public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    addPreferencesFromResource(R.xml.wattbox_preferences);

    // This must run before the bindings below, because they read wattboxDevices.
    loadDevices();

    EditTextPreference ipPref = (EditTextPreference) findPreference("wattbox_ip");
    ipPref.setText(wattboxDevices.get(0).ip);
    ipPref.setSummary(wattboxDevices.get(0).ip);
    ipPref.setOnPreferenceChangeListener(onPreferenceChange);

    EditTextPreference usernamePref = (EditTextPreference) findPreference("wattbox_username");
    usernamePref.setText(wattboxDevices.get(0).username);
    usernamePref.setSummary(wattboxDevices.get(0).username);
    usernamePref.setOnPreferenceChangeListener(onPreferenceChange);

    EditTextPreference passwordPref = (EditTextPreference) findPreference("wattbox_password");
    passwordPref.setText(wattboxDevices.get(0).password);
    // No summary is set for the password, so it is not shown on screen.
    passwordPref.setOnPreferenceChangeListener(onPreferenceChange);

    Gson gson = Utils.getNewGson();
    WattboxActionPreference actionPref =
        (WattboxActionPreference) findPreference("wattbox_actions");
    // The action preference receives the current actions as JSON through its default value.
    actionPref.setDefaultValue(gson.toJson(wattboxDevices.get(0).autoActions));
    actionPref.setOnPreferenceChangeListener(onPreferenceChange);
    final i autoActionListIcon =
        i.a(this.getResources(), R.drawable.ic_automaticactionlist, null);
    actionPref.setIcon(autoActionListIcon);

    final i icon =
        i.a(this.getResources(), R.drawable.ct_wattbox, null);
    // The enable switch only gets an icon here, and no listener is attached to it.
    Preference enabledPref= findPreference("wattboxenabled");
    enabledPref.setIcon(icon);
  }

}
