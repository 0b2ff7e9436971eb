/*
 * Shows and edits a list of basic-authentication entries, stored as one JSON string in shared
 * preferences under the name of a setting taken from the fragment arguments. The fragment works in
 * one of two modes. Mode 0 lists every entry with an enable checkbox, a delete widget on each row
 * and a row for adding an entry. Mode 1 edits the host, realm, username and password of the one
 * entry chosen by index, and each mode 0 row is set up to open this same fragment class in mode 1
 * with the setting name and index as extras. Every change listener edits the in-memory list,
 * writes the whole list back through saveACLValue, and rebuilds or updates the screen, and each
 * setup rereads the stored JSON before building.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.BasicAuthenticationAddPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.BasicAuthenticationEntryPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.CustomEditTextPreference;
import com.cyroria.kioware.client.mobile.app.gson.GsonIgnoreExclusionStrategy;
import com.cyroria.kioware.client.mobile.app.settings.BasicAuthenticationList;
import com.cyroria.kioware.client.mobile.app.settings.SettingEntry;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Arrays;

public class BasicAuthenticationFragment extends KWPreferenceFragment {
    /**
     * Selects the screen: 0 is the list, 1 the single-entry editor, and any other value leaves the
     * screen empty. It also forms the suffix of the screenshot name.
     */
    int viewMode = 0;
    /**
     * Position in authList of the entry edited in mode 1, read from the arguments in onCreate with
     * -1 when the argument is absent.
     */
    int entryIndex = 0;
    /**
     * In-memory copy of the list, reloaded from preferences by each setup call and serialized
     * whole by saveACLValue.
     */
    BasicAuthenticationList authList;
    /**
     * The entry shown in mode 1. Edits replace it rather than change it: each text listener builds
     * a new entry from this one with one field swapped, stores it back at entryIndex, and the
     * cancel listeners read it to restore the shown text.
     */
    BasicAuthenticationList.BasicAuthenticationEntry authEntry;
    /**
     * Built in onCreate with the ignore exclusion strategy and used both to read and to write the
     * list, so the same fields are skipped in both directions.
     */
    Gson gson;
    SettingEntry setting;

    @Override
    public String getScreenshotName() {
        // For example, the editor screen gives "basic_authentication_1".
        return "basic_authentication_" + viewMode;
    }

    final void SetupMode() { SetupMode(viewMode); }
    /**
     * Dispatches on the given mode; the no-argument form uses the current viewMode.
     */
    final void SetupMode(int mode) {
        switch(mode) {
            case 0: SetupMode0(); break;
            case 1: SetupMode1(); break;
            default:
                // Do nothing for invalid states.
                break;
        }
    }


    final void SetupMode0() {
        SharedPreferences sharedPrefs = getPreferenceManager().getSharedPreferences();

        // Load the list from its JSON string in prefs.
        String listString = sharedPrefs.getString(setting.getName(), gson.toJson(new BasicAuthenticationList()));
        authList = gson.fromJson(listString, BasicAuthenticationList.class);

        PreferenceScreen prefscreen = getPreferenceScreen();
        // Setup runs on view creation, on resume and after changes, so the old rows must be
        // cleared first or they would appear twice.
        prefscreen.removeAll();
        CheckBoxPreference chkAclEnable = new CheckBoxPreference(getActivity());
        chkAclEnable.setTitle(R.string.settings_auth_enable);
        chkAclEnable.setSummary(R.string.settings_auth_enable_summary);
        chkAclEnable.setChecked(authList.mEnabled);
        chkAclEnable.setOnPreferenceChangeListener(onEnableChanged);
        chkAclEnable.setIcon(R.drawable.ic_vpn_lock_48x48);
        prefscreen.addPreference(chkAclEnable);

        PreferenceCategory addressEntries = new PreferenceCategory(getActivity());
        addressEntries.setTitle(R.string.settings_basic_authentication_tbl_title);
        prefscreen.addPreference(addressEntries);

        // Builds one row per entry; the loop index doubles as the entry index passed to the
        // editor.
        for (int aclIndex = 0; aclIndex < authList.getList().length; aclIndex++) {
            final BasicAuthenticationList.BasicAuthenticationEntry entry = authList.getList()[aclIndex];

            BasicAuthenticationEntryPreference cepAclEntry = new BasicAuthenticationEntryPreference(getActivity(), this);
            cepAclEntry.setWidgetLayoutResource(R.layout.preference_delete_widget);
            cepAclEntry.setIcon(R.drawable.ic_security_48x48);
            cepAclEntry.setOnPreferenceChangeListener(onRemoveEntryClick);
            cepAclEntry.setPersistent(false); // Make sure it doesn't persist data!

            // An empty host or realm is shown with the "any" text instead of a blank title or
            // summary.
            if (entry.host.length() == 0) cepAclEntry.setTitle(R.string.settings_basic_authentication_any);
            else cepAclEntry.setTitle(entry.host);

            if (entry.realm.length() == 0) cepAclEntry.setSummary(R.string.settings_basic_authentication_any_realm);
            else cepAclEntry.setSummary(entry.realm);

            // Rows and the add button follow the enable flag, so turning it off greys out editing
            // while the stored entries stay.
            cepAclEntry.setEnabled(authList.mEnabled);

            // These extras become the arguments that onCreate reads: for the third row the editor
            // opens with viewMode 1 and entryIndex 2 for the same setting.
            cepAclEntry.setFragment("com.cyroria.kioware.client.mobile.app.config.ui.fragment.BasicAuthenticationFragment");
            cepAclEntry.getExtras().putString("authSetting", setting.getName());
            cepAclEntry.getExtras().putInt("viewMode", 1); // use ACL editor
            cepAclEntry.getExtras().putInt("entryIndex", aclIndex);

            addressEntries.addPreference(cepAclEntry);

        }

        // Add a button for adding a new ACL
        BasicAuthenticationAddPreference addAclEntry = new BasicAuthenticationAddPreference(getActivity());
        addAclEntry.setTitle(R.string.settings_basic_authentication_add);
        // The add row reports a confirmed entry through addItemOnChange.
        addAclEntry.setOnPreferenceChangeListener(addItemOnChange);
        addAclEntry.setEnabled(authList.mEnabled);
        addressEntries.addPreference(addAclEntry);
    }

    private void SetupMode1() {
        // Rereads the list from preferences so the editor starts from the stored data, then picks
        // the entry at entryIndex, which must be a valid position in the list.
        SharedPreferences sharedPrefs = getPreferenceManager().getSharedPreferences();

        // Load the list from its JSON string in prefs.
        String listString = sharedPrefs.getString(setting.getName(), gson.toJson(new BasicAuthenticationList()));
        authList = gson.fromJson(listString, BasicAuthenticationList.class);
        authEntry = authList.getList()[entryIndex];

        PreferenceScreen prefscreen = getPreferenceScreen();
        prefscreen.removeAll();

        CustomEditTextPreference cetHost = new CustomEditTextPreference(getActivity());
        cetHost.setTitle(R.string.settings_auth_host);
        cetHost.setDialogTitle(R.string.settings_auth_host);
        if (authEntry.host.length() == 0) cetHost.setSummary(R.string.settings_basic_authentication_any);
        else cetHost.setSummary(authEntry.host);
        cetHost.getEditText().setSingleLine();
        // Single-line URI keyboard for the host name.
        cetHost.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        cetHost.getEditText().setSelectAllOnFocus(true);
        cetHost.getEditText().setHint("example.com");
        cetHost.setOnPreferenceChangeListener(txtHostOnChange);
        cetHost.setText(authEntry.host); // force initial text to be shown
        cetHost.setOnCancel(new CustomEditTextPreference.OnCancelListener() {
            @Override
            public void onCancel(CustomEditTextPreference p) {
                // Reset to original value on cancel
                p.setText(authEntry.host);
            }
        });
        prefscreen.addPreference(cetHost);


        CustomEditTextPreference cetRealm = new CustomEditTextPreference(getActivity());
        cetRealm.setTitle(R.string.settings_auth_realm);
        cetRealm.setDialogTitle(R.string.settings_auth_realm);
        if (authEntry.realm.length() == 0) cetRealm.setSummary(R.string.settings_basic_authentication_any_realm);
        else cetRealm.setSummary(authEntry.realm);
        cetRealm.getEditText().setSingleLine();
        cetRealm.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
        cetRealm.getEditText().setSelectAllOnFocus(true);
        cetRealm.getEditText().setHint("\"My Realm\"");
        cetRealm.setOnPreferenceChangeListener(txtRealmOnChange);
        cetRealm.setText(authEntry.realm); // force initial text to be shown
        cetRealm.setOnCancel(new CustomEditTextPreference.OnCancelListener() {
            @Override
            public void onCancel(CustomEditTextPreference p) {
                // Reset to original value on cancel
                p.setText(authEntry.realm);
            }
        });
        prefscreen.addPreference(cetRealm);


        CustomEditTextPreference cetUsername = new CustomEditTextPreference(getActivity());
        cetUsername.setTitle(R.string.settings_auth_username);
        cetUsername.setDialogTitle(R.string.settings_auth_username);
        // Unlike host and realm, the username summary shows the raw value, so an empty username
        // leaves the summary blank.
        cetUsername.setSummary(authEntry.username);
        cetUsername.getEditText().setSingleLine();
        cetUsername.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
        cetUsername.getEditText().setSelectAllOnFocus(true);
        cetUsername.getEditText().setHint(R.string.settings_auth_username_hint);
        cetUsername.setOnPreferenceChangeListener(txtUsernameOnChange);
        cetUsername.setText(authEntry.username); // force initial text to be shown
        cetUsername.setOnCancel(new CustomEditTextPreference.OnCancelListener() {
            @Override
            public void onCancel(CustomEditTextPreference p) {
                // Reset to original value on cancel
                p.setText(authEntry.username);
            }
        });
        prefscreen.addPreference(cetUsername);


        // No summary is set for the password and its input is masked, so the value is never shown
        // as plain text on the screen.
        CustomEditTextPreference cetPassword = new CustomEditTextPreference(getActivity());
        cetPassword.setTitle(R.string.settings_auth_password);
        cetPassword.setDialogTitle(R.string.settings_auth_password);
        cetPassword.getEditText().setSingleLine();
        cetPassword.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        cetPassword.getEditText().setSelectAllOnFocus(true);
        cetPassword.getEditText().setHint(R.string.settings_auth_password_hint);
        cetPassword.setOnPreferenceChangeListener(txtPasswordOnChange);
        cetPassword.setText(authEntry.password); // force initial text to be shown
        cetPassword.setOnCancel(new CustomEditTextPreference.OnCancelListener() {
            @Override
            public void onCancel(CustomEditTextPreference p) {
                // Reset to original value on cancel
                p.setText(authEntry.password);
            }
        });
        prefscreen.addPreference(cetPassword);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Loads an empty resource only to have a preference screen that the setup methods fill in
        // code.
        addPreferencesFromResource(R.xml.preferences_empty);

        // Load up the list
        setting = SettingEntry.parse(getArguments().getString("authSetting"));
        if (setting == null) setting = SettingEntry.basicauthenticationlist;


        // Initialize gson with the ignore exclusion strategy.
        GsonBuilder privBuilder = new GsonBuilder();
        privBuilder.setExclusionStrategies(GsonIgnoreExclusionStrategy.Default);
        gson = privBuilder.create();

        // A missing viewMode opens the list screen.
        viewMode = getArguments().getInt("viewMode", 0);
        entryIndex = getArguments().getInt("entryIndex", -1);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Builds the screen before the base class creates the view that shows it.
        SetupMode();
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onResume() {
        // Rebuilding on resume reloads from preferences, so returning from the editor shows its
        // saved changes in the list.
        SetupMode();
        super.onResume();
    }


    /**
     * Serializes the whole list and writes it under the setting name; commit writes synchronously
     * and its result is not checked.
     */
    final void saveACLValue() {
        // Every change will force us to recompute the serialized JSON string and save it.
        String listString = gson.toJson(authList);

        SharedPreferences sharedPrefs = getPreferenceManager().getSharedPreferences();
        SharedPreferences.Editor prefEdit = sharedPrefs.edit();
        prefEdit.putString(setting.getName(), listString);
        prefEdit.commit();
    }




    ////
    //region Preference change callbacks
    ////

    private OnPreferenceChangeListener onEnableChanged = new OnPreferenceChangeListener() {

        @Override
        public boolean onPreferenceChange(Preference arg0, Object arg1) {
            // The new value is the checkbox's Boolean state.
            authList.mEnabled = ((Boolean)arg1).booleanValue();
            saveACLValue();

            // Saving must come first because SetupMode0 reloads the list from preferences;
            // reversed, the rebuild would bring back the old flag.
            SetupMode0(); // Force re-setup of the preferences.
            return true;
        }
    };


    private OnPreferenceChangeListener txtHostOnChange = new OnPreferenceChangeListener() {

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {

            // Update our copy of the ACL entry
            authEntry = new BasicAuthenticationList.BasicAuthenticationEntry((String)newValue, authEntry.realm, authEntry.username, authEntry.password);
            authList.getList()[entryIndex] = authEntry;
            saveACLValue();

            // The summary shows the raw new value; the "any" text for an empty host appears only
            // when the screen is next rebuilt.
            preference.setSummary((String)newValue);

            return true;
        }
    };

    private OnPreferenceChangeListener txtRealmOnChange = new OnPreferenceChangeListener() {

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {

            // Update our copy of the ACL entry
            authEntry = new BasicAuthenticationList.BasicAuthenticationEntry(authEntry.host, (String)newValue, authEntry.username, authEntry.password);
            // Same replace-and-save step as for the host, with the realm swapped.
            authList.getList()[entryIndex] = authEntry;
            saveACLValue();

            preference.setSummary((String)newValue);

            return true;
        }
    };

    private OnPreferenceChangeListener txtUsernameOnChange = new OnPreferenceChangeListener() {

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            // Update our copy of the ACL entry
            authEntry = new BasicAuthenticationList.BasicAuthenticationEntry(authEntry.host, authEntry.realm, (String)newValue, authEntry.password);
            // Same replace-and-save step, with the username swapped.
            authList.getList()[entryIndex] = authEntry;
            saveACLValue();

            preference.setSummary((String)newValue);

            return true;
        }
    };

    private OnPreferenceChangeListener txtPasswordOnChange = new OnPreferenceChangeListener() {

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            // Update our copy of the ACL entry
            authEntry = new BasicAuthenticationList.BasicAuthenticationEntry(authEntry.host, authEntry.realm, authEntry.username, (String)newValue);
            // The password is saved like the other fields but never copied into a summary.
            authList.getList()[entryIndex] = authEntry;
            saveACLValue();

            return true;
        }
    };



    private OnPreferenceChangeListener addItemOnChange = new OnPreferenceChangeListener() {

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {

            // Only -1 means a new entry was confirmed; the preference itself holds the entered data.
            if (((Integer)newValue).intValue() != -1) return false;

            // Grows the array by one and puts the new entry at the end, built from the values held
            // in the add preference: a list of length 2 becomes length 3 with the new entry at
            // index 2.
            BasicAuthenticationAddPreference addPreference = (BasicAuthenticationAddPreference)preference;
            authList.mList = Arrays.copyOf(authList.mList, authList.mList.length + 1);
            authList.mList[authList.mList.length - 1] = new BasicAuthenticationList.BasicAuthenticationEntry(
                    addPreference.getHost(),
                    addPreference.getRealm(),
                    addPreference.getUsername(),
                    addPreference.getPassword()
            );

            saveACLValue();
            // Rebuilding adds the new row with its index extra.
            SetupMode0(); // Force re-setup of the preferences.

            return true;
        }
    };

    private OnPreferenceChangeListener onRemoveEntryClick = new OnPreferenceChangeListener() {

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {

            int removeIndex;
            // Removal only happens on the list screen; in any other mode the list is saved
            // unchanged and the screen rebuilt.
            switch (viewMode) {
                case 0:
                    // The index comes from the extras that SetupMode0 put on the row.
                    removeIndex = preference.getExtras().getInt("entryIndex");
                    authList.mList[removeIndex] = null;

                    // Move all elements back, then shrink array
                    for (int i = removeIndex; i < authList.mList.length - 1; i++) {
                        authList.getList()[i] = authList.mList[i + 1];
                    }
                    authList.mList = Arrays.copyOf(authList.mList, authList.mList.length - 1);
                    break;
                default:
                    // Do nothing for invalid states.
                    break;
            }

            saveACLValue();

            // Rebuilding renumbers the rows, since the entryIndex extras of the rows after the
            // removed one are now one too high.
            SetupMode();// Force re-setup of the preferences.
            return true;
        }
    };
    //endregion
}
