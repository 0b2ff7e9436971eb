/*
 * Shows a settings screen where the user picks which discovered cast devices are allowed, and
 * keeps that set as JSON under one setting key in the fragment's shared preferences. The fragment
 * binds to a device-support service in another package by explicit component and registers a
 * Binder listener with it. Clicking the search row asks the service to start discovery, and
 * devices it reports are posted to the UI thread as unchecked checkbox rows. Checking a row adds
 * it to chromecastListMap and saves only after the user confirms, while unchecking removes and
 * saves at once. Discovery is stopped on pause, stop, service errors and edits to the app id or
 * namespace.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.config.ui.IndeterminateProgressPreference;
import com.cyroria.kioware.client.mobile.app.gson.GsonIgnoreExclusionStrategy;
import com.cyroria.kioware.client.mobile.app.settings.KWChromecastList;
import com.cyroria.kioware.client.mobile.app.settings.SettingEntry;
import com.cyroria.kioware.client.mobile.devices.ChromecastConfig;
import com.cyroria.kioware.client.mobile.devices.ChromecastConfigListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ChromecastFragment extends KWPreferenceFragment {
    private Gson gson;

    /**
     * Remote interface set in onServiceConnected and cleared on disconnect or unbind.
     * startListening calls it without a null check, so a search started before the connection
     * arrives throws, is caught, and ends in stopListening.
     */
    ChromecastConfig chromecastService;
    /**
     * Three states. Null means not bound, so bindService will try. True means the bind request was
     * accepted. False means it failed or the service disconnected, and bindService does not retry
     * until unbind resets the flag to null.
     */
    Boolean mKWChromecastBoundConfig;

    /**
     * Found in onCreateView, so it is still null during the bindService call made from onCreate;
     * the null checks cover that case.
     */
    private IndeterminateProgressPreference ipp;

    /**
     * Allowed devices keyed by device id, loaded from the stored JSON in onCreateView and written
     * back whole by saveACLValue. If the stored list repeats an id, the later entry wins.
     */
    Map<String, KWChromecastList.KWChromecastEntry> chromecastListMap;
    PreferenceCategory chromecastCat;

    /**
     * Gates whether reported devices are added; because the posted runnables read it when they
     * run, devices that arrive after stopListening are dropped.
     */
    volatile boolean listening = false;

    /**
     * Key the JSON list is stored under, taken from the "chromecastSetting" argument, or
     * SettingEntry.chromecastlist when that does not parse.
     */
    private SettingEntry setting;

    /**
     * Every device row this fragment has added, so the "chromecastenabled" checkbox can enable or
     * disable them together; it is cleared with the category when the view is rebuilt.
     */
    List<Preference> preferences = new ArrayList<Preference>();


    /**
     * Attached to the app id and namespace fields. Any edit stops a running search so the next
     * search uses the new value, and returning true lets the edit be stored.
     */
    private Preference.OnPreferenceChangeListener opcl = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object value) {
            stopListening();
            return true;
        }
    };

    ChromecastConfigListener.Stub listener =
            new ChromecastConfigListener.Stub() {
                @Override
                public void deviceFound(final String deviceId, final String deviceName) {
                    // The callback runs on a Binder thread and may arrive after the fragment is
                    // detached, when there is no activity to post to, so it is dropped.
                    final android.app.Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                    // Checked when the runnable runs, not when it was posted, so a stop in between
                    // discards the device.
                    if(listening) {
                        if (chromecastCat != null) {
                            Preference p = chromecastCat.findPreference(deviceId);
                            boolean ischecked = false;
                            // New rows are enabled only when the master checkbox is on; if that
                            // preference is missing or not a checkbox, ischecked stays false and
                            // the row starts disabled.
                            try {
                                CheckBoxPreference pref = (CheckBoxPreference) getPreferenceScreen().findPreference("chromecastenabled");
                                ischecked = pref.isChecked();
                            } catch (Exception e) {
                            }
                            // Only ids not already shown are added, as unchecked rows, so saved
                            // devices and earlier finds are left as they are.
                            if (p == null) {
                                addChromeCastPreference(deviceId, deviceName, ischecked, false);
                            }
                        }
                    }
                        }
                    });
                }

                @Override
                public void deviceRemoved(String deviceId) {
                }

                @Override
                public void onError(final String error) {
                    // The stop and the dialog must run on the UI thread because this callback runs
                    // on a Binder thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            stopListening();
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle(2131559141);
                            builder.setMessage(error);
                            builder.setPositiveButton(android.R.string.ok, null);
                            builder.show();
                        }
                    });
                }
            };


    private ServiceConnection mKWChromecastConfig = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Registering the listener is what routes discovery events and errors into this
            // fragment; if it throws, the failure is only logged and no device callbacks arrive.
            chromecastService = ChromecastConfig.Stub.asInterface(service);
            try {
                chromecastService.setListener(listener);
            } catch(Exception e) {
                Utils.LogErr(e);
            }
        }

        // Sets the flag to false rather than null, so onStart will not bind again until onStop's
        // unbind has reset it.
        public void onServiceDisconnected(ComponentName className) {
            chromecastService = null;
            mKWChromecastBoundConfig = false;
        }
    };


    private void bindService() {
        if (mKWChromecastBoundConfig == null) {
            // Names a service in a separate package; if that package is absent or the bind is
            // refused, the result is false and the error dialog below is shown.
            Intent i = new Intent().setClassName("com.cyroria.kioware.client.mobile.devices.support", "com.cyroria.kioware.client.mobile.devices.support.KioWareChromecastConfigSvc");
            try {
                // A true result only means the request was accepted: onServiceConnected arrives
                // later, so chromecastService can still be null right after this.
                mKWChromecastBoundConfig = getActivity().bindService(i, mKWChromecastConfig, Context.BIND_AUTO_CREATE);
            } catch(SecurityException e) {
                mKWChromecastBoundConfig = false;
                Utils.LogErr("Failed to bind to KioWareDeviceSupport service for KWChromecast!!", e);
            }
            if(!mKWChromecastBoundConfig) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(2131559141);
                builder.setMessage(2131558543);
                builder.setPositiveButton(android.R.string.ok, null);
                builder.show();
                if(ipp != null) {
                    ipp.setTitle(2131559141);
                    // Only reached when ipp already exists, that is, when binding from onStart;
                    // the search row keeps the error title.
                    ipp.setShouldDisableView(false);
                }
            }
        }
    }

    /**
     * Copies the map values into an array in HashMap iteration order, so the order in the JSON is
     * not fixed. Serializes with the shared Gson and commits synchronously under the setting's
     * name. An empty map stores an empty list, which onCreateView reads back as no allowed
     * devices.
     */
    final void saveACLValue() {
        KWChromecastList.KWChromecastEntry[] chromecastDevices = new KWChromecastList.KWChromecastEntry[chromecastListMap.values().size()];
        chromecastListMap.values().toArray(chromecastDevices);
        KWChromecastList root = new KWChromecastList(chromecastDevices);
        String jsonString = gson.toJson(root);
        SharedPreferences.Editor ed = getPreferenceManager()
                .getSharedPreferences().edit();
        ed.putString(setting.getName(), jsonString);
        ed.commit();
    }

    private Preference.OnPreferenceChangeListener checkboxOnChangee =
            new Preference.OnPreferenceChangeListener() {
                public boolean onPreferenceChange(final Preference preference, Object newValue) {
                    // Checking a row returns false, so the box stays unchecked until the dialog's
                    // OK checks it and saves. Cancel leaves it unchecked. Unchecking returns true
                    // and removes and saves at once.
                    boolean result = true;

                    final String deviceId = preference.getExtras().getString("deviceId");
                    final String friendlyName = preference.getExtras().getString("friendlyName");
                    if ((Boolean) newValue) {
                        result = false;
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(2131558453);
                        builder.setMessage(2131558550);
                        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                ((CheckBoxPreference) preference).setChecked(true);
                                chromecastListMap.put(deviceId, new KWChromecastList.KWChromecastEntry(deviceId, friendlyName));
                                saveACLValue();
                            }
                        });

                        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                ((CheckBoxPreference) preference).setChecked(false);
                            }
                        });
                        builder.show();
                    } else {
                        result = true;
                        chromecastListMap.remove(deviceId);
                        saveACLValue();
                    }

                    return result;
                }
            };

            /**
             * Stops any earlier search first so repeated starts do not overlap, then starts with
             * the stored app id. It then shows devices the service already has cached, without
             * waiting for callbacks. Any exception, including one from a not yet connected
             * service, is logged and followed by stopListening, which resets the flag and the
             * search row.
             */
            final void startListening() {
        listening = true;
        if(ipp != null) {
            ipp.setTitle(2131558548);
            ipp.showProgressBar(true);
        }
        try {
            chromecastService.stopListening();
            String app_id = getPreferenceManager().getSharedPreferences().getString(SettingEntry.chromecastappid.getName(), getString(2131558540));
            // The stored value can be an empty string, which the getString default does not cover,
            // so it is replaced by the default resource here as well.
            if(app_id == null || app_id.length() == 0) {
                app_id = getString(2131558540);
            }
            chromecastService.startListening(app_id);
            if (chromecastCat != null) {
                Map<String,String> stringStringMap = chromecastService.getCachedList();
                Iterator it = stringStringMap.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    String deviceId = (String) entry.getKey();
                    String deviceName = (String) entry.getValue();
                    boolean ischecked = false;
                    try {
                        CheckBoxPreference pref = (CheckBoxPreference) getPreferenceScreen().findPreference("chromecastenabled");
                        ischecked = pref.isChecked();
                    } catch(Exception e) {
                    }
                    Preference p = chromecastCat.findPreference(deviceId);
                    if (p == null) {
                        addChromeCastPreference(deviceId, deviceName, ischecked, false);
                    }
                    it.remove();
                }

            }
        } catch(Exception e) {
            Utils.LogErr(e);
            stopListening();
        }
    }

    /**
     * Resets the flag and the search row first, so the UI ends up stopped even if the remote call
     * fails. It skips the remote call when the service is not connected, so it can be called when
     * no search is running.
     */
    final void stopListening() {
        listening = false;
        if(ipp != null) {
            ipp.setTitle(2131558547);
            ipp.showProgressBar(false);
        }
        try {
            if(chromecastService != null) {
                chromecastService.stopListening();
            }
        } catch(Exception e) {
            Utils.LogErr(e);
        }
    }


    /**
     * Resetting the flag to null lets the next onStart bind again. If unbindService throws, the
     * fields are left unchanged.
     */
    private void unbind() {
        try {
            getActivity().unbindService(mKWChromecastConfig);
            mKWChromecastBoundConfig = null;
            chromecastService = null;
        } catch(Exception e) {
            Utils.LogErr(e);
        }
    }

    /**
     * Existing rows get a new friendly-name extra and new checked and enabled states, but keep
     * their title. New rows use the device id as their key, so later findPreference(deviceId)
     * lookups find them. They carry both ids in extras for checkboxOnChangee. forcechecked is true
     * for saved devices and false for found ones, and ischecked sets enabled.
     */
    public void addChromeCastPreference(String deviceId, String deviceName, boolean ischecked, boolean forcechecked) {
        Preference p = chromecastCat.findPreference(deviceId);
        CheckBoxPreference pref = null;
        if(p!=null) {
            pref = (CheckBoxPreference) p;
            pref.getExtras().putString("friendlyName", deviceName);
            pref.setChecked(forcechecked);
            pref.setEnabled(ischecked);
        } else {
            pref = new CheckBoxPreference(getActivity());
            pref.setTitle(deviceName);
            pref.setSummary(deviceId);
            // Not persisted because checked state lives only in the JSON list; otherwise each
            // device id would also be stored as its own boolean key.
            pref.setPersistent(false);
            pref.setKey(deviceId);
            pref.getExtras().putString("deviceId", deviceId);
            pref.getExtras().putString("friendlyName", deviceName);
            pref.setOnPreferenceChangeListener(checkboxOnChangee);
            pref.setChecked(forcechecked);
            pref.setEnabled(ischecked);
            pref.setIcon(2130837599);
            chromecastCat.addPreference(pref);
            preferences.add(pref);
        }

    }


    @Override
    public String getScreenshotName() {
        return "chromecast";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(2131034131);
        // Assumes the fragment was given arguments; an unknown or missing name falls back to the
        // default list key.
        setting = SettingEntry.parse(getArguments().getString("chromecastSetting"));
        if(setting == null) {
            setting = SettingEntry.chromecastlist;
        }
        // The same Gson instance is used for loading and saving, so both honour the same exclusion
        // strategy.
        final GsonBuilder builder = new GsonBuilder().setExclusionStrategies(
                GsonIgnoreExclusionStrategy.Default);
        gson = builder.create();
        EditTextPreference et = (EditTextPreference) findPreference("chromecastappid");
        et.setOnPreferenceChangeListener(opcl);
        EditTextPreference et2 = (EditTextPreference) findPreference("chromecastnamespace");
        et2.setOnPreferenceChangeListener(opcl);
        bindService();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        SharedPreferences settings = getPreferenceManager().getSharedPreferences();
        // The default is the JSON of an empty list, so on first use the map starts empty instead
        // of failing to parse.
        String chromecastListStr = settings.getString(setting.getName(), gson.toJson(new KWChromecastList(new KWChromecastList.KWChromecastEntry[0])));
        KWChromecastList chromecastList = gson.fromJson(chromecastListStr, KWChromecastList.class);
        chromecastListMap = new HashMap<>();
        for(int i = 0; i < chromecastList.getList().length; i++) {
            KWChromecastList.KWChromecastEntry e = chromecastList.getList()[i];
            chromecastListMap.put(e.deviceId, e);
        }

        PreferenceScreen ps = getPreferenceScreen();
        final CheckBoxPreference pref = (CheckBoxPreference) ps.findPreference("chromecastenabled");
        // Toggling the master checkbox only enables or disables rows; the stored device list is
        // unchanged.
        pref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                for(int i = 0; i < preferences.size(); i++) {
                    preferences.get(i).setEnabled((Boolean) newValue);
                }
                return true;
            }
        });
        chromecastCat =(PreferenceCategory) ps.findPreference("chromecastCat");
        // The category and the tracking list are emptied first so a recreated view does not
        // duplicate rows, then each saved device is added checked.
        chromecastCat.removeAll();
        preferences.clear();
        KWChromecastList.KWChromecastEntry[] chromecastDevices = new KWChromecastList.KWChromecastEntry[chromecastListMap.values().size()];
        chromecastListMap.values().toArray(chromecastDevices);
        for(int i = 0; i < chromecastDevices.length; i++) {
            KWChromecastList.KWChromecastEntry e = chromecastDevices[i];
            addChromeCastPreference(e.deviceId, e.friendlyName, pref.isChecked(), true);
        }
        ipp = (IndeterminateProgressPreference) ps.findPreference("chromecastsearch");
        // Each click toggles the search; returning false leaves the click unconsumed.
        ipp.setOnPreferenceClickListener( new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                if(listening) {
                    stopListening();
                } else {
                    startListening();
                }
                return false;
            }
        });
        ipp.showProgressBar(false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onPause() {
        // Pausing ends discovery, but the binding is kept until onStop.
        stopListening();
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // On the first start after onCreate the flag is already non-null, so no second bind
        // happens. After onStop's unbind it is null again and this binds anew.
        bindService();
    }

    @Override
    public void onStop() {
        // The search is stopped before unbinding, while the service is still reachable. The bind
        // is released on stop and made again in onStart.
        stopListening();
        unbind();
        super.onStop();
    }
}
