/*
 * Edits a keyboard-wedge device list that is stored as one JSON string in shared preferences under
 * the setting's name, rebuilding the preference screen for the view mode passed in the arguments.
 * Mode 0 lists the entries with remove and add controls, mode 1 edits the fields of one entry, and
 * mode 99 lists the input devices currently attached so one can be added. Each mode reloads the
 * list from preferences before building its rows. The change handlers modify the in-memory list
 * and write it back through saveACLValue when they accept a value, so the stored JSON is the state
 * that fragments opened for different modes share. Moving between modes opens a new WedgeFragment
 * with the extras viewMode, wedgeSetting and wedgeEntryIndex.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.text.InputType;
import android.view.InputDevice;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.CustomEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.KWWedgeAddPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.KWWedgeEntryPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.NumberPickerPreference;
import com.cyroria.kioware.client.mobile.app.gson.GsonIgnoreExclusionStrategy;
import com.cyroria.kioware.client.mobile.app.settings.KWWedgeList;
import com.cyroria.kioware.client.mobile.app.settings.KWWedgeList.KWWedgeEntry;
import com.cyroria.kioware.client.mobile.app.settings.SettingEntry;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Arrays;

public class WedgeFragment extends KWPreferenceFragment {

    /**
     * Preference key under which the list JSON is stored; it comes from the wedgeSetting argument
     * and falls back to SettingEntry.keyboardwedge when that argument does not parse.
     */
    SettingEntry setting;
    /**
     * In-memory copy of the stored list, reloaded by each setup method; handlers change its mList
     * array and then persist the whole object.
     */
    KWWedgeList wedgeList;
    /**
     * Entry being edited in mode 1. Handlers replace it with a new KWWedgeEntry instead of
     * changing its fields, and the cancel listeners read it to restore the last accepted text.
     */
    KWWedgeEntry wedgeEntry;

    Gson gson;

    /**
     * 0 shows the entry list, 1 shows the entry editor and 99 shows the device picker; it is read
     * from the arguments in onCreate.
     */
    int viewMode = 0;
    /**
     * Position in mList of the entry edited in mode 1; it is taken from the wedgeEntryIndex extra
     * set on the mode 0 row that opened this fragment.
     */
    int cWedgeEntryIndex = 0;

    /**
     * Rebuilds the screen for the current viewMode; onCreateView calls it, and so do the add and
     * remove handlers after they change the list.
     */
    final void SetupMode()
    {
        SetupMode(this.viewMode);
    }

    final void SetupMode(int modeId)
    {
        switch (modeId)
        {
            case 0:
                SetupMode0();
                break;

            case 1:
                SetupMode1();
                break;

            case 99:
                SetupModel99();
                break;

            // An unknown mode builds nothing, so the screen keeps whatever pref_general loaded in
            // onCreate.
            default:
                break;
        }
    }

    private void SetupMode0()
    {
        // If nothing is stored yet, the fallback is the JSON of an empty list, so parsing gives
        // zero entries and the loop below adds no rows.
        String entryString = getPreferenceManager().getSharedPreferences().
                getString(setting.getName(), gson.toJson(new KWWedgeList(new KWWedgeEntry[0])));

        wedgeList = (KWWedgeList)gson.fromJson(entryString, KWWedgeList.class);

        PreferenceScreen prefScreen = this.getPreferenceScreen();
        // removeAll drops the rows from pref_general and from any earlier build, so calling
        // SetupMode again does not duplicate rows.
        prefScreen.removeAll();

        Preference addItemButton = new Preference(this.getActivity());
        addItemButton.setTitle(R.string.keyboard_wedge_add_from_list);
        addItemButton.setSummary(R.string.keyboard_wedge_add_from_list_desc);
        addItemButton.setIcon(R.drawable.ic_action_www);
        // Tapping this opens another WedgeFragment in mode 99 for the same setting.
        addItemButton.setFragment("com.cyroria.kioware.client.mobile.app.config.ui.fragment.WedgeFragment");
        addItemButton.getExtras().putInt("viewMode", 99);
        addItemButton.getExtras().putString("wedgeSetting", setting.getName());
        prefScreen.addPreference(addItemButton);

        PreferenceCategory wedgeEntries = new PreferenceCategory(getActivity());
        wedgeEntries.setTitle(R.string.kw_wedge_entries);
        prefScreen.addPreference(wedgeEntries);

        // Each row carries its entry's position as wedgeEntryIndex; for example, the third entry
        // gets 2. The mode 1 fragment uses it to pick the entry, and onRemoveEntryClick uses it to
        // choose which entry to delete.
        int index = 0;
        for (KWWedgeEntry item: wedgeList.getList())
        {
            KWWedgeEntryPreference pref = new KWWedgeEntryPreference(getActivity(),this);
            pref.setWidgetLayoutResource(R.layout.pref_widget_dropdown);
            pref.setIcon(R.drawable.ic_action_discard);
            // The row gets this fragment in its constructor, and a removal runs when it reports a
            // change through this listener.
            pref.setOnPreferenceChangeListener(this.onRemoveEntryClick);
            // Not persistent, so the row stores no value of its own; the list JSON is written only
            // by saveACLValue.
            pref.setPersistent(false);
            pref.setTitle(item.deviceName);
            pref.setFragment("com.cyroria.kioware.client.mobile.app.config.ui.fragment.WedgeFragment");
            pref.getExtras().putString("wedgeSetting", setting.getName());
            pref.getExtras().putInt("viewMode", 1);
            pref.getExtras().putInt("wedgeEntryIndex", index);
            wedgeEntries.addPreference(pref);

            index++;
        }

        //Add wedge item
        KWWedgeAddPreference addItem = new KWWedgeAddPreference(this.getActivity());
        addItem.setTitle(R.string.keyboardwedge_add_item);
        // Mode 1 selects the branch in addItemOnChange that appends a new entry built from this
        // preference's getters.
        addItem.setMode(1);
        addItem.setOnPreferenceChangeListener(this.addItemOnChange);
        wedgeEntries.addPreference(addItem);
    }

    private void SetupMode1()
    {
        // This screen expects the stored list to already hold an entry at cWedgeEntryIndex,
        // because the next lines index into it directly.
        String entryString = getPreferenceManager().getSharedPreferences().
                getString(setting.getName(), gson.toJson(new KWWedgeList(null)));

        wedgeList = (KWWedgeList)gson.fromJson(entryString, KWWedgeList.class);
        // The handlers below all read and replace this shared entry.
        wedgeEntry = wedgeList.getList()[cWedgeEntryIndex];

        PreferenceScreen prefScreen = this.getPreferenceScreen();
        prefScreen.removeAll();

        CustomEditTextPreference txtDeviceName = new CustomEditTextPreference(getActivity());
        txtDeviceName.setTitle(R.string.kw_device_name);
        txtDeviceName.setDialogTitle(R.string.kw_device_name);
        txtDeviceName.setSummary(wedgeEntry.deviceName);
        txtDeviceName.getEditText().setSingleLine();
        // Every text field in this screen is single-line, uses URI-variation text input and
        // selects all of its text on focus.
        txtDeviceName.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        txtDeviceName.getEditText().setSelectAllOnFocus(true);
        txtDeviceName.setOnPreferenceChangeListener(txtDeviceNameOnChange);
        txtDeviceName.setText(wedgeEntry.deviceName);
        // On cancel, the field text goes back to the value held in wedgeEntry, so text that was
        // typed and then cancelled is not left in the editor.
        txtDeviceName.setOnCancel(new CustomEditTextPreference.OnCancelListener() {
            @Override
            public void onCancel(CustomEditTextPreference preference) {
                preference.setText(wedgeEntry.deviceName);
            }
        });
        prefScreen.addPreference(txtDeviceName);

        CustomEditTextPreference txtAlias = new CustomEditTextPreference(getActivity());
        txtAlias.setTitle(R.string.keyboardwedge_alias);
        txtAlias.setDialogTitle(R.string.keyboardwedge_alias);
        txtAlias.setSummary(wedgeEntry.alias);
        txtAlias.getEditText().setSingleLine();
        txtAlias.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        txtAlias.getEditText().setSelectAllOnFocus(true);
        txtAlias.setOnPreferenceChangeListener(txtAliasOnChange);
        txtAlias.setText(wedgeEntry.alias);
        txtAlias.setOnCancel(new CustomEditTextPreference.OnCancelListener() {
            @Override
            public void onCancel(CustomEditTextPreference preference) {
                preference.setText(wedgeEntry.alias);
            }
        });
        prefScreen.addPreference(txtAlias);

        CustomEditTextPreference txtStartSentinel = new CustomEditTextPreference(getActivity());
        txtStartSentinel.setTitle(R.string.kw_start_sentinel);
        txtStartSentinel.setDialogTitle(R.string.kw_start_sentinel);
        txtStartSentinel.setSummary(wedgeEntry.startSentinel);
        txtStartSentinel.getEditText().setSingleLine();
        txtStartSentinel.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        txtStartSentinel.getEditText().setSelectAllOnFocus(true);
        txtStartSentinel.setOnPreferenceChangeListener(txtStartSentinelOnChange);
        txtStartSentinel.setText(wedgeEntry.startSentinel);
        txtStartSentinel.setOnCancel(new CustomEditTextPreference.OnCancelListener() {
            @Override
            public void onCancel(CustomEditTextPreference preference) {
                preference.setText(wedgeEntry.startSentinel);
            }
        });
        prefScreen.addPreference(txtStartSentinel);

        CustomEditTextPreference txtEndSentinel = new CustomEditTextPreference(getActivity());
        txtEndSentinel.setTitle(R.string.kw_end_sentinel);
        txtEndSentinel.setDialogTitle(R.string.kw_end_sentinel);
        txtEndSentinel.setSummary(wedgeEntry.endSentinel);
        txtEndSentinel.getEditText().setSingleLine();
        txtEndSentinel.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        txtEndSentinel.getEditText().setSelectAllOnFocus(true);
        txtEndSentinel.setOnPreferenceChangeListener(txtEndSentinelOnChange);
        txtEndSentinel.setText(wedgeEntry.endSentinel);
        txtEndSentinel.setOnCancel(new CustomEditTextPreference.OnCancelListener() {
            @Override
            public void onCancel(CustomEditTextPreference preference) {
                preference.setText(wedgeEntry.endSentinel);
            }
        });
        prefScreen.addPreference(txtEndSentinel);

        NumberPickerPreference npTimeout = new NumberPickerPreference(getActivity(), null);
        // The picker covers 0 to 10000 milliseconds and starts at the entry's current timeout.
        npTimeout.init(getString(R.string.kw_timeout_msec), getString(R.string.kw_timeout_msec_title), 0, 10000, wedgeEntry.timeout, getString(R.string.kw_timeout_msec), true);
        npTimeout.setTitle(getString(R.string.kw_timeout_msec));
        npTimeout.setSummary(R.string.kw_timeout_msec_summary);
        npTimeout.setDefaultValue(wedgeEntry.timeout);
        npTimeout.setOnPreferenceChangeListener(txtTimeoutOnChange);
        prefScreen.addPreference(npTimeout);
    }

    /**
     * Builds a row for each attached input device; devices that are not yet in the list can be
     * added.
     */
    private void SetupModel99()
    {
        String entryString = getPreferenceManager().getSharedPreferences().
                getString(setting.getName(), gson.toJson(new KWWedgeList(new KWWedgeEntry[0])));

        wedgeList = (KWWedgeList)gson.fromJson(entryString, KWWedgeList.class);

        PreferenceScreen mPreferenceRoot = getPreferenceScreen();
        mPreferenceRoot.removeAll();
        // getDevice can return null for an id whose device has gone away since getDeviceIds ran,
        // which is why the name lookup checks for null.
        int[] devices = InputDevice.getDeviceIds();
        for (int i = 0; i < devices.length; i ++) {
            InputDevice device = InputDevice.getDevice(devices[i]);

            // Devices with a null or empty name are titled "Unknown", so several such devices
            // share one title and are matched against the list by that same string.
            String deviceName = "Unknown";
            if (device != null) {
                if (device.getName() != null && device.getName().length() > 0)
                {
                    deviceName = device.getName();
                }
            }

            // true when the device is not yet in the wedge list
            boolean isInWedgeList = false;
            // The flag ends true only when no entry's deviceName equals this device's name. A
            // match sets it false and stops the scan, and a missing or empty list makes every
            // device addable. For example, with the list [A, B] and device B, j=0 sets it true,
            // then j=1 matches, sets it false and breaks.
            if (wedgeList != null && wedgeList.mList != null && wedgeList.mList.length > 0)
            {
                for (int j = 0; j < wedgeList.mList.length; j ++)
                {
                    if (deviceName.equals(wedgeList.mList[j].deviceName))
                    {
                        isInWedgeList = false;
                        break;
                    }
                    else
                    {
                        isInWedgeList = true;
                    }
                }
            }
            else
            {
                isInWedgeList = true;
            }

            if (isInWedgeList) {
                // An addable device becomes a mode 1 add preference whose entry and alias are both
                // the device name; choosing it runs addItemOnChange, which appends the entry and
                // switches to mode 0.
                KWWedgeAddPreference devicePref = new KWWedgeAddPreference(this.getActivity());
                devicePref.setTitle(deviceName);
                devicePref.setMode(1);
                devicePref.setEntry(deviceName);
                devicePref.setAlias(deviceName);
                devicePref.setOnPreferenceChangeListener(addItemOnChange);
                mPreferenceRoot.addPreference(devicePref);
            }
            else
            {
                // A device already in the list is shown as a plain row that cannot be selected.
                Preference devicePref = new Preference(this.getActivity());
                devicePref.setTitle(deviceName);
                devicePref.setSelectable(false);
                mPreferenceRoot.addPreference(devicePref);
            }
        }
    }

    /**
     * Rejects a null or empty name with a dialog and returns false, so the preference keeps its
     * old text. Otherwise it builds a new entry that copies the other four fields, stores it at
     * cWedgeEntryIndex, saves and shows the name as the summary.
     */
    private Preference.OnPreferenceChangeListener txtDeviceNameOnChange = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object o) {
            boolean saveValue = true;

            if (o != null && !((String) o).isEmpty())
            {
                WedgeFragment.this.wedgeEntry = new KWWedgeEntry(
                        (String)o,
                        WedgeFragment.this.wedgeEntry.startSentinel,
                        WedgeFragment.this.wedgeEntry.endSentinel,
                        WedgeFragment.this.wedgeEntry.timeout,
                        WedgeFragment.this.wedgeEntry.alias);

                // Writing the entry back into the array is what makes saveACLValue serialize the
                // edit, because saveACLValue persists wedgeList and not wedgeEntry.
                WedgeFragment.this.wedgeList.mList[WedgeFragment.this.cWedgeEntryIndex] = WedgeFragment.this.wedgeEntry;

                WedgeFragment.this.saveACLValue();

                preference.setSummary((String) o);
            }
            else
                {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.kw_device_name_error_title);
                builder.setMessage(R.string.kw_device_name_error_message);
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
                // Returning false tells the Preference framework not to accept the new value.
                saveValue = false;
            }

            return saveValue;
        }
    };

    /**
     * Accepts any value for the start sentinel, including an empty one, and saves it straight
     * away.
     */
    private Preference.OnPreferenceChangeListener txtStartSentinelOnChange = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object o) {
            WedgeFragment.this.wedgeEntry = new KWWedgeEntry(
                    WedgeFragment.this.wedgeEntry.deviceName,
                    (String) o,
                    WedgeFragment.this.wedgeEntry.endSentinel,
                    WedgeFragment.this.wedgeEntry.timeout,
                    WedgeFragment.this.wedgeEntry.alias);

            WedgeFragment.this.wedgeList.mList[WedgeFragment.this.cWedgeEntryIndex] = WedgeFragment.this.wedgeEntry;
            WedgeFragment.this.saveACLValue();

            preference.setSummary((String) o);

            return true;
        }
    };

    /**
     * Like the device name handler, this rejects a null or empty end sentinel with the same dialog
     * and returns false. Otherwise it saves and updates the summary.
     */
    private Preference.OnPreferenceChangeListener txtEndSentinelOnChange = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object o) {
            boolean saveValue = true;

            if (o != null && !((String) o).isEmpty())
            {
                WedgeFragment.this.wedgeEntry = new KWWedgeEntry(
                        WedgeFragment.this.wedgeEntry.deviceName,
                        WedgeFragment.this.wedgeEntry.startSentinel,
                        (String)o,
                        WedgeFragment.this.wedgeEntry.timeout,
                        WedgeFragment.this.wedgeEntry.alias);

                WedgeFragment.this.wedgeList.mList[WedgeFragment.this.cWedgeEntryIndex] = WedgeFragment.this.wedgeEntry;

                WedgeFragment.this.saveACLValue();

                preference.setSummary((String) o);
            }
            else
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.kw_device_name_error_title);
                builder.setMessage(R.string.kw_device_name_error_message);
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
                saveValue = false;
            }
            return saveValue;
        }
    };

    /**
     * The picker reports an Integer, which is cast and stored as the timeout; the summary is left
     * as the fixed resource text.
     */
    private Preference.OnPreferenceChangeListener txtTimeoutOnChange = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object o) {
            WedgeFragment.this.wedgeEntry = new KWWedgeEntry(
                    WedgeFragment.this.wedgeEntry.deviceName,
                    WedgeFragment.this.wedgeEntry.startSentinel,
                    WedgeFragment.this.wedgeEntry.endSentinel,
                    (Integer)o,
                    WedgeFragment.this.wedgeEntry.alias);

            WedgeFragment.this.wedgeList.mList[WedgeFragment.this.cWedgeEntryIndex] = WedgeFragment.this.wedgeEntry;
            WedgeFragment.this.saveACLValue();

            return true;
        }
    };

    /**
     * Accepts any alias string, saves it and shows it as the summary.
     */
    private Preference.OnPreferenceChangeListener txtAliasOnChange = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object o) {

            WedgeFragment.this.wedgeEntry = new KWWedgeEntry(
                    WedgeFragment.this.wedgeEntry.deviceName,
                    WedgeFragment.this.wedgeEntry.startSentinel,
                    WedgeFragment.this.wedgeEntry.endSentinel,
                    WedgeFragment.this.wedgeEntry.timeout,
                    (String)o);
            WedgeFragment.this.wedgeList.mList[WedgeFragment.this.cWedgeEntryIndex] = WedgeFragment.this.wedgeEntry;
            WedgeFragment.this.saveACLValue();

            preference.setSummary((String) o);
            return true;
        }
    };

    /**
     * Acts only when the reported value is -1; any other value returns false and changes nothing.
     * In mode 1 it grows mList by one and fills the last slot; for example, 2 entries become 3
     * with the new one at index 2. In every case where it acts, it saves, switches to mode 0 and
     * rebuilds the screen.
     */
    private Preference.OnPreferenceChangeListener addItemOnChange = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object o) {
            int mode = (Integer) o;
            if (mode != -1)
            {
                return false;
            }

            KWWedgeAddPreference pref = (KWWedgeAddPreference)preference;
            int newMode = pref.getMode();

            switch (newMode)
            {
                case 1:

                    wedgeList.mList = Arrays.copyOf(wedgeList.mList, wedgeList.mList.length + 1);

                    KWWedgeEntry wedgeEntry = new KWWedgeEntry(
                            pref.getEntry(),
                            pref.getStart(),
                            pref.getEnd(),
                            pref.getTimeout(),
                            pref.getAlias());

                    wedgeList.mList[wedgeList.mList.length - 1] = wedgeEntry;

                    break;
                default:
                    break;
            }

            saveACLValue();
            // In the mode 99 picker, this turns the same fragment into the list view instead of
            // opening a new one.
            viewMode = 0;
            SetupMode();

            return true;
        }
    };

    /**
     * Works only in mode 0. It reads the row's index, shifts the later entries down one place and
     * cuts the array by one. For example, removing index 0 from a length of 3 copies slot 1 to 0
     * and slot 2 to 1, then shortens the array to 2. The rebuild then gives the rows new,
     * renumbered indices.
     */
    private Preference.OnPreferenceChangeListener onRemoveEntryClick = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object o) {

            switch (WedgeFragment.this.viewMode)
            {
                case 0:
                    int wedgeEntryIndex = preference.getExtras().getInt("wedgeEntryIndex");
                    // If the removed entry is the last one, the loop does not run, and the
                    // shortening below drops this null slot.
                    WedgeFragment.this.wedgeList.mList[wedgeEntryIndex] = null;

                    for (int i = wedgeEntryIndex; i < WedgeFragment.this.wedgeList.mList.length - 1; i++)
                    {
                        WedgeFragment.this.wedgeList.getList()[i] = WedgeFragment.this.wedgeList.mList[i+1];
                    }

                    wedgeList.mList = Arrays.copyOf(wedgeList.mList, wedgeList.mList.length-1);
                    break;

                default:
                    break;
            }

            saveACLValue();

            SetupMode();

            return true;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // pref_general is loaded first; SetupMode clears it for modes 0, 1 and 99.
        this.addPreferencesFromResource(R.xml.pref_general);

        String entry = getArguments().getString("wedgeSetting");
        setting = SettingEntry.parse(entry);
        if (setting == null) {
            setting = SettingEntry.keyboardwedge;
        }

        // One Gson instance both writes and reads the list, so fields skipped by
        // GsonIgnoreExclusionStrategy.Default are left out in both directions.
        gson = new GsonBuilder()
                .setExclusionStrategies(GsonIgnoreExclusionStrategy.Default)
                .create();

        viewMode = getArguments().getInt("viewMode",0);
        // Set to -1 when absent; only mode 1 reads it.
        cWedgeEntryIndex = getArguments().getInt("wedgeEntryIndex", -1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Rows are built before super.onCreateView creates the list view that shows them.
        this.SetupMode();

        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    /**
     * Serializes the whole list and replaces the stored JSON under the setting's name. commit
     * writes synchronously, so a fragment opened next reads the new value.
     */
    final void saveACLValue()
    {
        String json = gson.toJson(wedgeList);
        SharedPreferences prefs = getPreferenceManager().getSharedPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(setting.getName(),json);
        editor.commit();
    }

    /**
     * Gives one name per mode, for example "wedge_99" for the device picker.
     */
    @Override
    public String getScreenshotName() {
        return "wedge_" + viewMode;
    }
}
