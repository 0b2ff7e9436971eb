/*
 * Lets the user manage a list of Star printers that is stored as JSON in shared preferences under
 * the setting's name. One fragment class handles three screens, chosen by the "viewMode" argument:
 * 0 lists the saved entries with add and remove, 1 edits the alias and device name of the entry at
 * the given index, and 99 searches for devices through a separately installed config service. Each
 * screen re-reads the list from preferences into printerList. The change listeners then mutate
 * that shared array and write it back through saveACLValue before rebuilding or updating the
 * screen. Navigation works by opening new instances of this same fragment, passing the setting
 * name, mode and entry index in the preference extras.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.config.ui.CustomEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.IndeterminateProgressPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.KWStarPrinterAddPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.KWStarPrinterEntryPreference;
import com.cyroria.kioware.client.mobile.app.gson.GsonIgnoreExclusionStrategy;
import com.cyroria.kioware.client.mobile.app.settings.KWStarPrinterList;
import com.cyroria.kioware.client.mobile.app.settings.SettingEntry;
import com.cyroria.kioware.client.mobile.devices.StarPrinterConfig;
import com.cyroria.kioware.client.mobile.devices.StarPrinterConfigListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Arrays;

public class StarPrinterFragment extends KWPreferenceFragment {

    /**
     * Screen selector copied from the "viewMode" argument in onCreate: 0 is the list, 1 edits one
     * entry, 99 is the device search. It also decides whether onRemoveEntryClick acts and appears
     * in the screenshot name.
     */
    int viewMode = 0;

    /**
     * Rebuilds whichever screen the current viewMode selects; it is called from onCreateView and
     * again after a removal.
     */
    final void SetupMode() {
        SetupMode(viewMode);
    }

    /**
     * @param i the view mode to set up
     */
    final void SetupMode(int i) {
        // Values other than 0, 1 and 99 match no case, so the screen is left as it was loaded from
        // XML.
        switch (i) {
            case 0:
                SetupMode0();
                break;
            case 1:
                SetupMode1();
                break;
            case 99:
                SetupMode99();
                break;
        }
    }

    /**
     * Shows the List of KWStarPrinterEntry instances as KWStarPrinterEntryPreferences
     */
    private void SetupMode0() {
        //Get the list of star printers
        SharedPreferences mPrefs = getPreferenceManager().getSharedPreferences();
        // If nothing is saved yet, the default is the JSON of an empty list, so the loop below
        // adds no entries and only the search and add rows appear.
        String json = mPrefs.getString(setting.getName(),
                gson.toJson(new KWStarPrinterList(new KWStarPrinterList.KWStarPrinterEntry[0])));
        printerList = gson.fromJson(json, KWStarPrinterList.class);
        PreferenceScreen root = getPreferenceScreen();
        // Clears the XML-loaded preferences so the screen can be rebuilt from scratch each time,
        // for example after an add or a remove.
        root.removeAll();
        //Search again entry
        Preference temp = new Preference(getActivity());
        temp.setTitle(R.string.preference_starprinter_list_searchagain);
        temp.setSummary(R.string.preference_starprinter_list_searchagain_summ);
        temp.setIcon(R.drawable.ic_action_refresh);
        temp.setFragment(StarPrinterFragment.class.getName());
        // Clicking this row opens another instance of this fragment in search mode (99), passing
        // along the setting name so results are saved to the same key.
        temp.getExtras().putInt("viewMode", 99);
        temp.getExtras().putString("starPrinterSetting", setting.getName());
        root.addPreference(temp);
        //Create an editprinter group
        PreferenceCategory basePrinter = new PreferenceCategory(getActivity());
        basePrinter.setTitle(R.string.preference_starprinter_list_title);
        root.addPreference(basePrinter);
        for (int i = 0; i < printerList.getList().length; i++) {
            KWStarPrinterList.KWStarPrinterEntry x = printerList.getList()[i];
            KWStarPrinterEntryPreference entryPF = new KWStarPrinterEntryPreference(getActivity(), this);
            entryPF.setWidgetLayoutResource(R.layout.star_printer_preference_delete);
            entryPF.setIcon(R.drawable.ic_printer);
            // Each entry row reports its delete widget through the change listener, and
            // onRemoveEntryClick reads the "starPrinterEntryIndex" extra to know which slot to
            // drop.
            entryPF.setOnPreferenceChangeListener(onRemoveEntryClick);
            // Not persistent, so the row's own change never writes a separate preference value;
            // the list is saved only as a whole through saveACLValue.
            entryPF.setPersistent(false);
            entryPF.setTitle(x.alias);
            entryPF.setSummary(x.deviceName);
            entryPF.setFragment(StarPrinterFragment.class.getName());
            entryPF.getExtras().putString("starPrinterSetting", setting.getName());
            entryPF.getExtras().putInt("viewMode", 1);
            // The loop index travels to the edit screen as cStarPrinterEntryIndex, so it must
            // match the entry's position in the saved array.
            entryPF.getExtras().putInt("starPrinterEntryIndex", i);
            basePrinter.addPreference(entryPF);
        }
        KWStarPrinterAddPreference addPref = new KWStarPrinterAddPreference(getActivity());
        addPref.setTitle(R.string.config_items_add);
        addPref.setIcon(R.drawable.ic_add_printer);
        // Mode 1 is the only case addItemOnChange handles: it appends an entry built from the
        // preference's alias and entry.
        addPref.setMode(1);
        addPref.setOnPreferenceChangeListener(addItemOnChange);
        basePrinter.addPreference(addPref);
    }

    private void SetupMode1() {
        SharedPreferences mPrefs = getPreferenceManager().getSharedPreferences();
        String json = mPrefs.getString(setting.getName(), gson.toJson(new KWStarPrinterList(null)));
        printerList = gson.fromJson(json, KWStarPrinterList.class);
        // Picks the entry to edit using the index from the arguments; printerEntry is then
        // replaced by the change listeners on each edit.
        printerEntry = printerList.getList()[cStarPrinterEntryIndex];
        PreferenceScreen root = getPreferenceScreen();
        root.removeAll();
        //Add an alias entry field
        CustomEditTextPreference tbxAlias = new CustomEditTextPreference(getActivity());
        tbxAlias.setTitle(R.string.preference_star_add_step2_alias_title);
        tbxAlias.setDialogTitle(R.string.preference_star_add_step2_alias_title);
        tbxAlias.setSummary(printerEntry.alias);
        tbxAlias.getEditText().setSingleLine();
        tbxAlias.getEditText().setInputType(
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        tbxAlias.getEditText().setSelectAllOnFocus(true);
        tbxAlias.setOnPreferenceChangeListener(txtAliasOnChange);
        tbxAlias.setText(printerEntry.alias);
        // On cancel, the text is reset from printerEntry, which holds the last accepted value, so
        // an abandoned edit does not stay in the field.
        tbxAlias.setOnCancel(new CustomEditTextPreference.OnCancelListener() {
            @Override public void onCancel(CustomEditTextPreference curPreference) {
                curPreference.setText(printerEntry.alias);
            }
        });
        root.addPreference(tbxAlias);
        //Add a device name entry field
        CustomEditTextPreference tbxDeviceName = new CustomEditTextPreference(getActivity());
        tbxDeviceName.setTitle(R.string.preference_star_add_step2_devicename_title);
        tbxDeviceName.setDialogTitle(R.string.preference_star_add_step2_devicename_title);
        tbxDeviceName.setSummary(printerEntry.deviceName);
        tbxDeviceName.getEditText().setSingleLine();
        tbxDeviceName.getEditText().setInputType(
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        tbxDeviceName.getEditText().setSelectAllOnFocus(true);
        tbxDeviceName.setOnPreferenceChangeListener(txtDeviceNameOnChange);
        tbxDeviceName.setText(printerEntry.deviceName);
        tbxDeviceName.setOnCancel(new CustomEditTextPreference.OnCancelListener() {
            @Override public void onCancel(CustomEditTextPreference curPreference) {
                curPreference.setText(printerEntry.deviceName);
            }
        });
        root.addPreference(tbxDeviceName);

    }

    /**
     * The saved list is loaded first so that devices picked from the results are appended to the
     * existing entries rather than replacing them.
     */
    private void SetupMode99() {
        //Find existing list of starprinters
        SharedPreferences mPrefs = getPreferenceManager().getSharedPreferences();
        String json = mPrefs.getString(setting.getName(),
                gson.toJson(new KWStarPrinterList(new KWStarPrinterList.KWStarPrinterEntry[0])));
        printerList = gson.fromJson(json, KWStarPrinterList.class);
        //Get Rid of The List
        getPreferenceScreen().removeAll();
        //Now run the screen's XML
        addPreferencesFromResource(R.xml.preference_star_printer_search);
        // The progress row comes from the search XML by its key and is kept in ipp so that done()
        // can remove it and a failed bind can retitle it.
        ipp = (IndeterminateProgressPreference) findPreference("starprintersearching");
        ipp.showProgressBar(true);

        // Binding starts the asynchronous search, and results arrive through mKWStarPrinterConfig.
        bindService();
    }

    /**
     * Connects to KioWareDeviceSupport for StarIO management.
     */
    private void bindService() {
        // Only binds when the flag is null. A true value (already bound) or a false value (failed
        // or disconnected) skips binding until unbind resets the flag.
        if (mKWStarPrinterBoundConfig == null) {
            //Connect to the star printer config service
            Intent serviceIntent = (new Intent())
                    .setClassName("com.cyroria.kioware.client.mobile.devices.support", "com.cyroria.kioware.client.mobile.devices.support.KioWareStarPrinterConfigSvc");
            try {
                // bindService returns false when no matching service can be bound, and a
                // SecurityException is treated the same way, so both lead to the not-installed
                // dialog below.
                mKWStarPrinterBoundConfig = getActivity().bindService(serviceIntent, mKWStarPrinterConfig, Context.BIND_AUTO_CREATE);
            } catch (SecurityException ex) {
                mKWStarPrinterBoundConfig = false;
                Utils.LogErr("Failed to bind to KioWareDeviceSupport service for StarPrinter!!", ex);
            }
            if (mKWStarPrinterBoundConfig == false) {
                AlertDialog.Builder bluetoothNotEnabledDialog = new AlertDialog.Builder(getActivity());
                bluetoothNotEnabledDialog.setTitle(R.string.starprinter_not_installed);
                bluetoothNotEnabledDialog.setMessage(R.string.starprinter_not_installed_instructions);
                bluetoothNotEnabledDialog.setPositiveButton(android.R.string.ok, null);
                bluetoothNotEnabledDialog.show();
                // Retitles the progress row so the search screen shows the failure instead of a
                // search that never ends.
                if (ipp != null) {
                    ipp.setTitle(R.string.starprinter_not_installed);
                    ipp.setShouldDisableView(false);
                }
            }
        }
    }

    /**
     * Class for interacting with the main interface of the service.
     */
    private ServiceConnection mKWStarPrinterConfig = new ServiceConnection() {
        // Runs once the bind succeeds. It requests the device list with a listener whose found
        // callback adds a row per device and whose done callback ends the search.
        public void onServiceConnected(ComponentName className, IBinder service) {
            //This is called when the connection with the service has been
            //  established, giving us the service object we can use to
            //  interact with the service.
            starPrinterService = StarPrinterConfig.Stub.asInterface(service);
            try {
                starPrinterService.getDeviceList(new StarPrinterConfigListener.Stub() {
                    // Counts devices reported by found, so done can tell an empty search from one
                    // with results.
                    private int counter = 0;
                    @Override public void found(String devicename) {
                        counter++;
                        KWStarPrinterAddPreference temp = new KWStarPrinterAddPreference(getActivity());
                        temp.setTitle(devicename);
                        temp.setMode(1);
                        temp.setEntry(devicename);
                        // Wraps addItemOnChange: when it accepts the device, the search screen is
                        // closed with a back press and the list screen is shown again. A rejected
                        // entry, such as a missing alias, leaves the user on the results.
                        temp.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                            @Override
                            public boolean onPreferenceChange(Preference preference, Object o) {
                                boolean ok = addItemOnChange.onPreferenceChange(preference, o);
                                if (ok == true) {
                                    getActivity().onBackPressed();
                                }
                                return ok;
                            }
                        });
                        PreferenceScreen root = getPreferenceScreen();
                        // The screen may already be gone when a callback arrives, so the row is
                        // only added while a preference screen exists.
                        if (root != null) root.addPreference(temp);

                    }

                    @Override public void done() {
                        // The search is complete, so the service is released before the screen is
                        // updated.
                        unbind();
                        PreferenceScreen root = getPreferenceScreen();
                        if (root != null) root.removePreference(ipp);
                        // With counter at 0, no found call happened and a single "none found" row
                        // replaces the progress indicator.
                        if (counter == 0) {
                            Preference notfound = new Preference(getActivity());
                            notfound.setTitle(R.string.preference_starprinter_list_noneFound);
                            root.addPreference(notfound);
                        }
                    }
                });
            } catch (Exception ex) {
                Utils.LogErr(ex);
            }
        }

        public void onServiceDisconnected(ComponentName className) {
            // This is called when the connection with the service has been
            // unexpectedly disconnected -- that is, its process crashed.
            starPrinterService = null;
            // Set to false rather than null, so bindService will not rebind until unbind clears
            // it.
            mKWStarPrinterBoundConfig = false;
        }
    };

    //region Event Handlers

    /**
     * The device name text box.
     */
    private Preference.OnPreferenceChangeListener txtDeviceNameOnChange = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object o) {
            boolean handled = false;
            String val = null;
            // The cast assumes the edit text reports a String. Empty or null input is rejected
            // with a dialog and returns false, which leaves the stored value unchanged.
            if (o != null && !(val = (String) o).isEmpty()) {
                handled = true;
                // A new entry is built from the new device name and the current alias, then
                // written into the same slot of the shared array before the whole list is saved.
                printerEntry = new KWStarPrinterList.KWStarPrinterEntry(val, printerEntry.alias);
                printerList.mList[cStarPrinterEntryIndex] = printerEntry;
                saveACLValue();
                preference.setSummary(val);
            } else {
                AlertDialog.Builder ad = new AlertDialog.Builder(getActivity());
                ad.setTitle(R.string.preference_star_add_step2_error_title);
                ad.setMessage(R.string.preference_star_add_step2_alias_validate);
                ad.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                ad.show();
            }
            return handled;
        }
    };
    /**
     * The alias text box.
     */
    private Preference.OnPreferenceChangeListener txtAliasOnChange = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object o) {
            boolean handled = false;
            String val = null;
            if (o != null && !(val = (String) o).isEmpty()) {
                handled = true;
                // Same pattern as the device-name handler, with the arguments swapped: the current
                // device name is kept and the new alias is used.
                printerEntry = new KWStarPrinterList.KWStarPrinterEntry(printerEntry.deviceName, val);
                printerList.mList[cStarPrinterEntryIndex] = printerEntry;
                saveACLValue();
                preference.setSummary(val);
            } else {
                AlertDialog.Builder ad = new AlertDialog.Builder(getActivity());
                ad.setTitle(R.string.preference_star_add_step2_error_title);
                ad.setMessage(R.string.preference_star_add_step2_alias_validate);
                ad.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                ad.show();
            }
            return handled;
        }
    };

    /**
     * Add an entry to the list.
     */
    Preference.OnPreferenceChangeListener addItemOnChange = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object o) {
            boolean handled = false;
            // The value passed in is an activity-style result code rather than text, and only
            // RESULT_OK adds anything.
            int i = (int) o;
            if (i == Activity.RESULT_OK) {
                KWStarPrinterAddPreference curPref = (KWStarPrinterAddPreference) preference;
                switch (curPref.getMode()) {
                    case 1:
                        String alias = curPref.getAlias();
                        if (alias != null && alias.length() != 0) {
                            // Grows the array by one slot and fills the last slot. For example, a
                            // list of 2 becomes length 3 and the new entry lands at index 2.
                            printerList.mList = Arrays.copyOf(printerList.mList, printerList.mList.length + 1);
                            printerList.mList[printerList.mList.length - 1] = new KWStarPrinterList.KWStarPrinterEntry(curPref.getEntry(), curPref.getAlias());
                        } else {
                            AlertDialog.Builder ad = new AlertDialog.Builder(getActivity());
                            ad.setTitle(R.string.preference_star_add_step2_error_title);
                            ad.setMessage(R.string.preference_star_add_step2_alias_validate);
                            ad.setPositiveButton(android.R.string.ok, null);
                            ad.show();
                            // Returns false without saving, so the wrapper in the search results
                            // does not press back and the user can retry.
                            return false;
                        }
                        break;
                }
                saveACLValue();
                // Always rebuilds the list screen after a successful add, even when the fragment
                // was showing search results.
                SetupMode(0);
                handled = true;
            }
            // False for any result code other than RESULT_OK, such as a cancelled add dialog.
            return handled;
        }
    };

    /**
     * Remove the item that was clicked.
     */
    private Preference.OnPreferenceChangeListener onRemoveEntryClick = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object o) {
            int cImgMapButton = 0;
            // Removal only happens on the list screen (viewMode 0); in other modes the list is
            // saved and redrawn unchanged.
            switch (viewMode) {
                case 0:
                    cImgMapButton = preference.getExtras().getInt("starPrinterEntryIndex");
                    printerList.mList[cImgMapButton] = null;
                    // Shifts later entries down one slot over the removed one. For example,
                    // removing index 0 from [A,B,C] gives [B,C,C], and the truncation below leaves
                    // [B,C].
                    for (int j = cImgMapButton; j < printerList.mList.length - 1; j++) {
                        printerList.getList()[j] = printerList.mList[j + 1];
                    }
                    //Finally, truncate the series
                    printerList.mList = Arrays.copyOf(printerList.mList, printerList.mList.length - 1);
                    break;
            }

            saveACLValue();
            // Rebuilding reassigns every row's "starPrinterEntryIndex" extra, so the indices match
            // the shortened array again.
            SetupMode();
            return true;
        }
    };
    //endregion

    //region Member Fields

    final void saveACLValue() {
        // Serializes with the gson built in onCreate, so fields excluded by its exclusion strategy
        // are not stored.
        String json = gson.toJson(printerList);
        SharedPreferences.Editor prefEditor = getPreferenceManager().getSharedPreferences().edit();
        prefEditor.putString(setting.getName(), json);
        // commit writes synchronously, so the next SetupMode read of the same key sees the new
        // JSON.
        prefEditor.commit();
    }

    /**
     * Three states: null means no bind has been attempted or it was released, true means bound,
     * and false means the bind failed or the service disconnected.
     */
    Boolean mKWStarPrinterBoundConfig;
    StarPrinterConfig starPrinterService;

    final void unbind() {
        try {
            // unbindService is called only when a bind was attempted. If the connection is no
            // longer registered, the framework's exception is logged rather than thrown.
            if (mKWStarPrinterBoundConfig != null) {
                //Unbind service
                getActivity().unbindService(mKWStarPrinterConfig);
            }
            // Resetting to null lets a later bindService call bind again.
            mKWStarPrinterBoundConfig = null;
            starPrinterService = null;
        } catch (Exception ex) {
            Utils.LogErr(ex);
        }
    }

    KWStarPrinterList.KWStarPrinterEntry printerEntry;
    KWStarPrinterList printerList;
    SettingEntry setting;
    Gson gson;
    /**
     * Index of the entry edited in mode 1. It comes from the "starPrinterEntryIndex" argument and
     * defaults to -1 when the argument is absent.
     */
    int cStarPrinterEntryIndex = 0;
    IndeterminateProgressPreference ipp;

    /**
     * Override to customize the screenshot name.
     */
    @Override
    public String getScreenshotName() {
        // For example, the search screen produces "star_99".
        return "star_" + viewMode;
    }
    //endregion

    //region Preference Screen Overrides

    /**
     * {@inheritDoc}
     * Loads the star printer preferences and reads the view mode from the arguments.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen XML loaded here is replaced by SetupMode's removeAll and rebuilt when the
        // view is created.
        addPreferencesFromResource(R.xml.star_printer_preference_screen);
        // Requires non-null arguments. An unparsable setting name falls back to the default Star
        // printer setting, and that name is the preferences key for the JSON list.
        setting = SettingEntry.parse(getArguments().getString("starPrinterSetting"));
        if (setting == null) setting = SettingEntry.starprinter;
        gson = new GsonBuilder()
                .setExclusionStrategies(GsonIgnoreExclusionStrategy.Default)
                .create();
        //Now initialize the screen details, if any.
        viewMode = getArguments().getInt("viewMode", 0);
        cStarPrinterEntryIndex = getArguments().getInt("starPrinterEntryIndex", -1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the screen for the current mode before the base class creates the list view.
        SetupMode();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStop() {
        // Releases the service whenever the fragment stops, so a search that has not reached done
        // is abandoned and its rows stop being added.
        unbind();
        super.onStop();
    }
    //endregion

}
