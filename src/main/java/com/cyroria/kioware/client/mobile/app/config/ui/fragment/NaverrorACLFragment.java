/*
 * Extends the allow/block list editor so that each domain entry and page entry also carries an
 * error-codes string. The list is read from shared preferences as JSON into an ErrRegexAccessList
 * by loadACLValue and written back by saveACLValue. Every listener here changes the in-memory acl,
 * aclDom or aclPg and then saves. SetupMode1 and SetupMode2 let the parent build the domain or
 * page screen and then add an error-codes text field. Each one reloads the list first and drops
 * back to a shallower screen when the remembered index is past the end of the list. onCreate
 * replaces the add and remove listeners so that new entries are built with their error codes.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import static android.app.Activity.RESULT_OK;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.text.InputType;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.config.ui.CustomEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.ErrRegexACLAddPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.ErrRegexACLEntryPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.RegexACLAddPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.RegexACLEntryPreference;
import com.cyroria.kioware.client.mobile.app.settings.ErrRegexAccessList;
import com.cyroria.kioware.client.mobile.app.settings.RegexAccessList;

import java.util.Arrays;

/**
 * Fragment for the "allow/block" preferences which are each a list of domains,
 * which each contain a list of pages, which each have error codes
 *
 */
public class NaverrorACLFragment extends BrowserACLFragment {

    /**
     * Setup for the domain screen (shows the error codes)
     */
    @Override
    protected void SetupMode1() {
        // Reloading first makes the bounds check run against the stored list. A domain index of 3
        // on a list of 3 domains fails the check, and the root list screen is shown instead.
        loadACLValue();
        if (NaverrorACLFragment.cDomEntryIndex >= acl.getDomainList().length) {
            this.SetupMode0();
        } else {
            super.SetupMode1();
            CustomEditTextPreference txtErrCodes = new CustomEditTextPreference(getActivity());
            txtErrCodes.setKey("errcodesdom");
            // The field is not persisted under its own key, so its value lives only inside the
            // list JSON that saveACLValue writes.
            txtErrCodes.setPersistent(false);
            txtErrCodes.setTitle(R.string.error_codes);
            txtErrCodes.setSummary(R.string.error_codes_summary);
            txtErrCodes.setText(((ErrRegexAccessList.ErrRegexDomainEntry)aclDom).errCodes);
            txtErrCodes.setDialogMessage(R.string.error_codes_msg);
            txtErrCodes.getEditText().setSelectAllOnFocus(true);
            txtErrCodes.getEditText().setSingleLine();
            txtErrCodes.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
            txtErrCodes.setOnPreferenceChangeListener(txtErrCodesChangedDom);
            // On cancel the dialog text is reset to the domain's stored codes, so discarded typing
            // is not shown the next time it opens.
            txtErrCodes.setOnCancel(new CustomEditTextPreference.OnCancelListener() {
                @Override
                public void onCancel(CustomEditTextPreference preference) {
                    preference.setText(((ErrRegexAccessList.ErrRegexDomainEntry)aclDom).errCodes);
                }
            });

            // The first three preferences on the screen get orders -4, -3 and -2 (i = 0, 1, 2), so
            // the error-codes field at -1 comes straight after them. This needs the parent's
            // screen to hold at least three preferences.
            txtErrCodes.setOrder(-1);
            for (int i = 0; i < 3; i++) {
                Preference preference = getPreferenceScreen().getPreference(i);
                preference.setOrder(-4 + i);
            }

            getPreferenceScreen().addPreference(txtErrCodes);

            setPreferenceScreen(getPreferenceScreen());
        }
    }

    /**
     * Setup for the page screen (shows the error codes)
     */
    @Override
    protected void SetupMode2() {
        loadACLValue();
        if (NaverrorACLFragment.cDomEntryIndex >= acl.getDomainList().length) {
            this.SetupMode0();
        } else {
            // The domain is resolved here so the page index can be bounds-checked against its page
            // list. A bad page index falls back to the domain screen, which checks the domain
            // index again.
            aclDom = acl.getDomainList()[NaverrorACLFragment.cDomEntryIndex];
            if (NaverrorACLFragment.cPgEntryIndex >= aclDom.getPageList().length) {
                this.SetupMode1();
            } else {
                super.SetupMode2();
                CustomEditTextPreference txtErrCodes = new CustomEditTextPreference(getActivity());
                txtErrCodes.setKey("errcodespg");
                txtErrCodes.setPersistent(false);
                txtErrCodes.setTitle(R.string.error_codes);
                txtErrCodes.setSummary(R.string.error_codes_summary);
                txtErrCodes.setText(((ErrRegexAccessList.ErrRegexPageEntry)aclPg).errCodes);
                txtErrCodes.setDialogMessage(R.string.error_codes_msg);
                txtErrCodes.getEditText().setSelectAllOnFocus(true);
                txtErrCodes.getEditText().setSingleLine();
                txtErrCodes.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
                txtErrCodes.setOnPreferenceChangeListener(txtErrCodesChangedPg);
                txtErrCodes.setOnCancel(new CustomEditTextPreference.OnCancelListener() {
                    @Override
                    public void onCancel(CustomEditTextPreference preference) {
                        preference.setText(((ErrRegexAccessList.ErrRegexPageEntry)aclPg).errCodes);
                    }
                });
                // An explicit order of 1 fixes where the field sits on the page screen.
                txtErrCodes.setOrder(1);

                getPreferenceScreen().addPreference(txtErrCodes);

                setPreferenceScreen(getPreferenceScreen());
            }
        }
    }

    /**
     * Listener for the error codes TextPreference on the domains screen
     */
    private Preference.OnPreferenceChangeListener txtErrCodesChangedDom = new Preference.OnPreferenceChangeListener() {

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            // Codes are checked as a regex only when the domain is not literal. On failure the
            // rejected text is put back and the dialog reopens so it can be corrected, and
            // returning false leaves the stored value unchanged.
            if (!aclDom.mLiteral && !RegexAccessList.isValidRegex((String) newValue)) {
                CustomEditTextPreference editPreference = (CustomEditTextPreference) preference;
                editPreference.setText((String) newValue);
                editPreference.show();

                Utils.AlertRegexError(RegexAccessList.getInvalidRegexMessage((String) newValue), getActivity());
                return false;
            }
            ((ErrRegexAccessList.ErrRegexDomainEntry) aclDom).errCodes = (String) newValue;

            // Saving comes before the summary update, so the summary only shows codes that have
            // been written.
            saveACLValue();
            preference.setSummary((String) newValue);
            return true;
        }
    };

    /**
     * Listener for the error codes TextPreference on the pages screen
     */
    private Preference.OnPreferenceChangeListener txtErrCodesChangedPg = new Preference.OnPreferenceChangeListener() {

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            // Same rule as the domain listener, using the page's own literal flag.
            if (!aclPg.mLiteral && !RegexAccessList.isValidRegex((String) newValue)) {
                CustomEditTextPreference editPreference = (CustomEditTextPreference) preference;
                editPreference.setText((String) newValue);
                editPreference.show();

                Utils.AlertRegexError(RegexAccessList.getInvalidRegexMessage((String) newValue), getActivity());
                return false;
            }
            ((ErrRegexAccessList.ErrRegexPageEntry) aclPg).errCodes = (String) newValue;

            saveACLValue();
            preference.setSummary((String) newValue);
            return true;
        }
    };

    /**
     * Override with a preference that can save the error codes when it creates a new item
     */
    @Override
    protected RegexACLAddPreference getNewAddPreference() {
        // The add preference returned here also collects error codes, which the add listener in
        // onCreate reads with getErrCodes.
        return new ErrRegexACLAddPreference(getActivity());
    }

    /**
     * Override with a preference that can edit the error codes
     */
    @Override
    protected RegexACLEntryPreference getNewEntryPreference() {
        ErrRegexACLEntryPreference pagePref = new ErrRegexACLEntryPreference(getActivity(),this);
        // Entries name this fragment as the one to open, so drilling into a domain or page stays
        // in the error-code-aware editor.
        pagePref.setFragment("com.cyroria.kioware.client.mobile.app.config.ui.fragment.NaverrorACLFragment");
        return pagePref;
    }

    /**
     * Loads the list as an ErrRegexAccessList so that the domain and page entries carry their error codes
     */
    @Override
    protected void loadACLValue() {
        SharedPreferences prefs = getPreferenceManager().getSharedPreferences();
        // When nothing is stored, the setting's default is serialized and then parsed back, so
        // both paths go through the same ErrRegexAccessList parsing. Nulls are purged before any
        // screen indexes into the arrays.
        final String value = prefs.getString(setting.getName(), gson.toJson(setting.getDefault()));
        acl = gson.fromJson(value, ErrRegexAccessList.class);
        acl.purgeNulls();
        // The change handler is called for both error-code keys after every load, as it is after
        // every save.
        onSharedPreferenceChanged(prefs, "errcodesdom");
        onSharedPreferenceChanged(prefs, "errcodespg");
    }

    /**
     * Sets up the add and remove listeners to work with the entries that carry error codes
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /* Add preference listener */
        addItemOnChange = new Preference.OnPreferenceChangeListener() {

            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // newValue is the add dialog's result code. Any value other than RESULT_OK returns
                // false and adds nothing.
                if (((int) newValue) == RESULT_OK) {
                    ErrRegexACLAddPreference aclAddProf = (ErrRegexACLAddPreference) preference;

                    /* Check the regex entry */
                    if (!aclAddProf.getIsLiteral() && !RegexAccessList.isValidRegex(aclAddProf.getEntry())) {
                        Utils.AlertRegexError(RegexAccessList.getInvalidRegexMessage(aclAddProf.getEntry()),
                                NaverrorACLFragment.this.getActivity());
                        return false;
                    }

                    ErrRegexAccessList acl = (ErrRegexAccessList) NaverrorACLFragment.this.acl;
                    ErrRegexAccessList.ErrRegexDomainEntry aclDom = (ErrRegexAccessList.ErrRegexDomainEntry) NaverrorACLFragment.this.aclDom;
                    // Mode 1 appends a domain and mode 2 appends a page to the current domain. Any
                    // other mode adds nothing but still saves and rebuilds the screen.
                    switch (aclAddProf.getMode()) {
                        case 1:
                            ErrRegexAccessList.ErrRegexDomainEntry[] tempDomList = acl.mDomains;
                            // The array grows by one. With 2 domains the copy has length 3, and
                            // the new entry goes at index 2.
                            acl.mDomains = Arrays.copyOf(tempDomList, tempDomList.length + 1);
                            acl.mDomains[acl.mDomains.length - 1] = new ErrRegexAccessList.ErrRegexDomainEntry(aclAddProf.getEntry(),
                                    aclAddProf.getIsLiteral(),
                                    aclAddProf.getErrCodes(),
                                    aclAddProf.getIsAllowList(), null);
                            break;
                        case 2:
                            ErrRegexAccessList.ErrRegexPageEntry[] tempPgList = aclDom.mPages;
                            aclDom.mPages = Arrays.copyOf(tempPgList, tempPgList.length + 1);
                            aclDom.mPages[aclDom.mPages.length - 1] = new ErrRegexAccessList.ErrRegexPageEntry(aclAddProf.getEntry(),
                                    aclAddProf.getIsLiteral(),
                                    aclAddProf.getErrCodes());
                            break;
                    }
                    saveACLValue();
                    SetupMode();

                    return true;
                }
                return false;
            }
        };

        /* Remove preference listener */
        onRemoveEntryClick = new Preference.OnPreferenceChangeListener() {

            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                ErrRegexAccessList acl;
                ErrRegexAccessList.ErrRegexDomainEntry[] tempDomList;
                int cDomEntryIndex;
                ErrRegexAccessList.ErrRegexPageEntry[] tempPgList;
                int cPgEntryIndex;

                /* Remove the entry from the list */
                switch (viewMode) {
                    case 0:
                        // The clicked entry's position comes from its extras. Viewing the root
                        // list removes a domain, and viewing a domain removes one of its pages.
                        cDomEntryIndex = preference.getExtras().getInt("domEntryIndex");
                        acl = (ErrRegexAccessList) NaverrorACLFragment.this.acl;
                        tempDomList = acl.mDomains;
                        // Removal shifts later entries left and then drops the last slot. Removing
                        // index 0 from [A,B,C] gives [B,C,C], which is then copied to length 2 as
                        // [B,C].
                        tempDomList[cDomEntryIndex] = null;
                        for (int i = cDomEntryIndex; i < tempDomList.length - 1; i++)
                            tempDomList[i] = tempDomList[i + 1];
                        acl.mDomains = Arrays.copyOf(tempDomList, tempDomList.length - 1);
                        break;
                    case 1:
                        cPgEntryIndex = preference.getExtras().getInt("pgEntryIndex");
                        tempPgList = ((ErrRegexAccessList.ErrRegexDomainEntry) NaverrorACLFragment.this.aclDom).mPages;
                        tempPgList[cPgEntryIndex] = null;
                        for (int i = cPgEntryIndex; i < tempPgList.length - 1; i++)
                            tempPgList[i] = tempPgList[i + 1];
                        ((ErrRegexAccessList.ErrRegexDomainEntry) NaverrorACLFragment.this.aclDom).mPages = Arrays.copyOf(tempPgList, tempPgList.length - 1);
                        break;
                }

                saveACLValue();
                SetupMode();
                return true;
            }
        };
    }

    @Override
    protected void saveACLValue() {
        // Serializing with the ErrRegexAccessList type keeps the error-code fields in the JSON.
        String value = gson.toJson(acl, ErrRegexAccessList.class);

        SharedPreferences prefs = getPreferenceManager().getSharedPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(setting.getName(), value);
        // commit writes synchronously, so the stored value is already updated before the change
        // handler is called for both keys.
        editor.commit();
        onSharedPreferenceChanged(prefs, "errcodesdom");
        onSharedPreferenceChanged(prefs, "errcodespg");
    }

}
