/*
 * Edits the download settings, which are stored as one JSON string in SharedPreferences under the
 * setting's name, through two screens of this same fragment. Mode 0 shows the list-wide settings,
 * one row per entry titled by its mime type, and an add row. Mode 1 is opened from an entry row
 * with that entry's index in its arguments, and it edits that single entry. onCreate must run
 * first: it reads the setting, the mode and the index, and builds the Gson instance. onCreateView
 * then parses the JSON and rebuilds the screen. Each change handler updates the in-memory
 * downloadList and calls saveACLValue, which writes the whole list back.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.AssociateMimeTypePreference;
import com.cyroria.kioware.client.mobile.app.config.ui.CustomEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.DownloadMimeTypePreference;
import com.cyroria.kioware.client.mobile.app.config.ui.IMimeTypeSelector;
import com.cyroria.kioware.client.mobile.app.config.ui.KWDownloadAddPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.KWDownloadEntryPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.NumberPickerPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.SelectCommonMimeTypePreference;
import com.cyroria.kioware.client.mobile.app.gson.GsonIgnoreExclusionStrategy;
import com.cyroria.kioware.client.mobile.app.settings.KWDownloadList;
import com.cyroria.kioware.client.mobile.app.settings.KWDownloadList.KWDownloadEntry;
import com.cyroria.kioware.client.mobile.app.settings.SettingEntry;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Arrays;

/**
 * One class serves both screens, and viewMode picks which one SetupMode builds, so a mode-1
 * instance is a separate fragment with its own arguments.
 */
public class DownloadFragment extends KWPreferenceFragment {

    /**
     * Names the SharedPreferences key that holds the JSON list; onCreate falls back to
     * SettingEntry.downloadlist when the argument does not parse.
     */
    SettingEntry setting;
    Gson gson;
    /**
     * 0 builds the list screen and 1 builds the single-entry screen; getScreenshotName also uses
     * it.
     */
    int viewMode = 0;
    /**
     * Index into the list's entries that mode 1 edits, taken from the downloadEntryIndex argument
     * each entry row sets to its own position.
     */
    int cDownloadEntryIndex = 0;

    KWDownloadList downloadList;
    /**
     * Entry being edited in mode 1; handlers replace it with a new KWDownloadEntry and write it
     * back into the same array slot.
     */
    KWDownloadEntry downloadEntry;
    /**
     * Set only by SetupMode0, so selectMimeOnChange can prefill and open the add dialog; it stays
     * null on a screen where mode 0 was never built.
     */
    KWDownloadAddPreference raap;
    /**
     * Kept as a field so listPrefSessionEndOnChange can enable or disable the picker when the end
     * behavior changes.
     */
    NumberPickerPreference nppWarningTime;

    final void SetupMode(){
        this.SetupMode(this.viewMode);
    }

    /**
     * Any mode other than 0 or 1 leaves the screen as it is.
     */
    final void SetupMode(int mode){
        switch (mode){
            case 0: {
                this.SetupMode0();
                break;
            }
            case 1: {
                this.SetupMode1();
                break;
            }
        }
    }

    private void SetupMode0(){
        // Without a stored value, a default list built from an empty entry array is serialized and
        // parsed back, so downloadList is never left null here.
        String downloadListString = getPreferenceManager().getSharedPreferences().getString(setting.getName(), gson.toJson(new KWDownloadList(new KWDownloadEntry[0], 10, true, null)));
        downloadList = gson.fromJson(downloadListString, KWDownloadList.class);

        PreferenceScreen ps = getPreferenceScreen();
        // Clears whatever the XML resource or an earlier build added, so calling this again after
        // an add or remove does not duplicate rows.
        ps.removeAll();

        //
        //Download Path
        //
        final CustomEditTextPreference txtPath = new CustomEditTextPreference(getActivity());
        txtPath.setTitle(R.string.title_pref_download_path);
        txtPath.setDialogTitle(R.string.title_pref_download_path);
        txtPath.setSummary(downloadList.downloadPath);
        txtPath.getEditText().setSingleLine();
        txtPath.getEditText().setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_URI);
        txtPath.getEditText().setSelectAllOnFocus(true);
        txtPath.setOnPreferenceChangeListener(txtPathOnChange);
        txtPath.setText(downloadList.downloadPath);
        // Restores the stored path into the editor when the dialog is cancelled, so the next time
        // it opens it does not show the abandoned text.
        txtPath.setOnCancel(new CustomEditTextPreference.OnCancelListener() {
            @Override
            public void onCancel(CustomEditTextPreference preference) {
                preference.setText(downloadList.downloadPath);
            }
        });
        ps.addPreference(txtPath);

        //
        //on session End
        //
        final ListPreference listPrefSessionEnd = new ListPreference(getActivity());
        listPrefSessionEnd.setTitle(R.string.pref_download_endbehavior);
        listPrefSessionEnd.setSummary(downloadList.endBehavior.toString());
        listPrefSessionEnd.setOnPreferenceChangeListener(listPrefSessionEndOnChange);
        listPrefSessionEnd.setEntries(new CharSequence[]{
                KWDownloadList.SessionEndBehavior.prompt.toString(),
                KWDownloadList.SessionEndBehavior.wait.toString(),
                KWDownloadList.SessionEndBehavior.nothing.toString()});
        listPrefSessionEnd.setEntryValues(new CharSequence[]{
                KWDownloadList.SessionEndBehavior.prompt.getValue(),
                KWDownloadList.SessionEndBehavior.wait.getValue(),
                KWDownloadList.SessionEndBehavior.nothing.getValue()});
        // setValueIndex selects by position, so this relies on getOrder() matching the prompt,
        // wait, nothing order of the arrays above.
        listPrefSessionEnd.setValueIndex(downloadList.endBehavior.getOrder());
        ps.addPreference(listPrefSessionEnd);

        //
        //Warning Time
        //
        nppWarningTime = new NumberPickerPreference(getActivity(), null);
        nppWarningTime.setDefaultValue(downloadList.warningTime);
        // Limits the warning time to the range 0 to 300 and starts it at the stored value.
        nppWarningTime.init(getString(R.string.pref_download_warningtime),
                getString(R.string.pref_session_summary_timeout_warntime),
                0, 300, downloadList.warningTime, getString(R.string.pref_download_warningtime), true);
        nppWarningTime.setTitle(getString(R.string.pref_download_warningtime));
        nppWarningTime.setSummary(R.string.pref_download_summary_timeout);
        nppWarningTime.setOnPreferenceChangeListener(timeoutWarningOnChange);
        // The warning time only matters for the prompt behavior, so the picker is greyed out
        // otherwise, and the session-end handler keeps this in step.
        nppWarningTime.setEnabled(downloadList.endBehavior == KWDownloadList.SessionEndBehavior.prompt);
        ps.addPreference(nppWarningTime);

        //
        //Allow Mobile Data
        //
        final CheckBoxPreference cbAllowMobile = new CheckBoxPreference(getActivity());
        cbAllowMobile.setTitle(R.string.pref_download_allowmobile);
        cbAllowMobile.setSummaryOn(R.string.pref_allowmobiledatadownloads_allow);
        cbAllowMobile.setSummaryOff(R.string.pref_allowmobiledatadownloads_notallow);
        cbAllowMobile.setOnPreferenceChangeListener(checkboxAllowMobileOnChange);
        cbAllowMobile.setChecked(downloadList.allowMobile);
        ps.addPreference(cbAllowMobile);

        //Available mimetypes
        PreferenceCategory pcMimeTypes = new PreferenceCategory(getActivity());
        pcMimeTypes.setTitle(R.string.preferences_category_downloads);
        ps.addPreference(pcMimeTypes);

        // Select Common
        final SelectCommonMimeTypePreference scmtp = new SelectCommonMimeTypePreference(getActivity(), null);
        scmtp.setTitle(R.string.pref_downloads_selectcommontype);
        scmtp.setDialogTitle(R.string.pref_downloads_selectcommontype);
        // Both selectors share one handler, which reads the chosen type through IMimeTypeSelector
        // and passes it to the add dialog instead of storing it directly.
        scmtp.setOnPreferenceChangeListener(selectMimeOnChange);
        pcMimeTypes.addPreference(scmtp);

        //Mime Type
        final DownloadMimeTypePreference mtp = new DownloadMimeTypePreference(getActivity(), null);
        mtp.setTitle(R.string.pref_downloads_selecttype);
        mtp.setDialogTitle(R.string.pref_downloads_selecttype);
        mtp.setOnPreferenceChangeListener(selectMimeOnChange);
        pcMimeTypes.addPreference(mtp);

        PreferenceCategory pcdownloadlist = new PreferenceCategory(getActivity());
        pcdownloadlist.setTitle(R.string.preferences_category_downloads_list);
        ps.addPreference(pcdownloadlist);

        // Each row records its index i, which later serves both to open the entry in mode 1 and to
        // find the slot to remove.
        for(int i =0; i < downloadList.getList().length; i++){
            final KWDownloadEntry entry = downloadList.getList()[i];

            final KWDownloadEntryPreference entryPref = new KWDownloadEntryPreference(getActivity(), this);
            entryPref.setWidgetLayoutResource(R.layout.preference_arrow);
            entryPref.setOnPreferenceChangeListener(onRemoveEntryClick);
            // The row writes nothing to SharedPreferences itself; the JSON list is the only store.
            entryPref.setPersistent(false);
            entryPref.setTitle(entry.mimetype);
            // Clicking the row opens another DownloadFragment whose arguments are these extras, so
            // the new instance starts in mode 1 on entry i.
            entryPref.setFragment("com.cyroria.kioware.client.mobile.app.config.ui.fragment.DownloadFragment");
            // The key is "downloadSetting", which onCreate reads. A missing setting falls
            // back to SettingEntry.downloadlist.
            entryPref.getExtras().putString("downloadSetting", setting.getName());
            entryPref.getExtras().putInt("viewMode", 1);
            entryPref.getExtras().putInt("downloadEntryIndex", i);
            pcdownloadlist.addPreference(entryPref);
        }

        //Add Item
        raap = new KWDownloadAddPreference(getActivity());
        raap.setTitle(R.string.pref_download_additem);
        raap.setOnPreferenceChangeListener(addItemOnChange);
        pcdownloadlist.addPreference(raap);


    }

    private void SetupMode1(){
        String downloadListString = getPreferenceManager().getSharedPreferences().getString(setting.getName(), gson.toJson(new KWDownloadList(null, 10, true, null)));
        downloadList = gson.fromJson(downloadListString, KWDownloadList.class);
        // Mode 1 reads a fresh copy of the list, so it sees changes that another instance saved.
        downloadEntry = downloadList.getList()[cDownloadEntryIndex];

        PreferenceScreen ps = getPreferenceScreen();
        ps.removeAll();

        //
        //Mime Type
        //
        final CustomEditTextPreference txtMime = new CustomEditTextPreference(getActivity());
        txtMime.setTitle(R.string.set_download_mimetype);
        txtMime.setDialogTitle(R.string.set_download_mimetype);
        txtMime.setSummary(downloadEntry.mimetype);
        txtMime.getEditText().setSingleLine();
        txtMime.getEditText().setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_URI);
        txtMime.getEditText().setSelectAllOnFocus(true);
        txtMime.setOnPreferenceChangeListener(txtMimeOnChange);
        txtMime.setText(downloadEntry.mimetype);
        // Resets the editor to the stored mime type when the dialog is cancelled.
        txtMime.setOnCancel(new CustomEditTextPreference.OnCancelListener() {
            @Override
            public void onCancel(CustomEditTextPreference preference) {
                preference.setText(downloadEntry.mimetype);
            }
        });
        ps.addPreference(txtMime);

        //
        //on download complete
        //
        final ListPreference listpref = new ListPreference(getActivity());
        listpref.setTitle(R.string.pref_download_completebehavior);
        listpref.setSummary(downloadEntry.action.toString());
        listpref.setOnPreferenceChangeListener(listprefOnChange);
        listpref.setEntries(new CharSequence[]{
                KWDownloadList.KWDownloadEntry.DownloadCompleteAction.prompt.toString(),
                KWDownloadList.KWDownloadEntry.DownloadCompleteAction.open.toString(),
                KWDownloadList.KWDownloadEntry.DownloadCompleteAction.nothing.toString()});
        listpref.setEntryValues(new CharSequence[]{
                KWDownloadList.KWDownloadEntry.DownloadCompleteAction.prompt.getValue(),
                KWDownloadList.KWDownloadEntry.DownloadCompleteAction.open.getValue(),
                KWDownloadList.KWDownloadEntry.DownloadCompleteAction.nothing.getValue()});
        // Relies on getOrder() matching the prompt, open, nothing order of the entry arrays above.
        listpref.setValueIndex(downloadEntry.action.getOrder());
        ps.addPreference(listpref);

        //
        //show progress bar
        //
        final CheckBoxPreference cbShowProgressBar = new CheckBoxPreference(getActivity());
        cbShowProgressBar.setTitle(R.string.pref_showdownloadprogress);
        cbShowProgressBar.setSummaryOn(R.string.pref_showdownloadprogress_summary_show);
        cbShowProgressBar.setSummaryOff(R.string.pref_showdownloadprogress_summary_hide);
        cbShowProgressBar.setOnPreferenceChangeListener(checkboxProgressBarOnChange);
        cbShowProgressBar.setChecked(downloadEntry.showProgressBar);
        ps.addPreference(cbShowProgressBar);

        //
        //Clear Downloads on Session End
        //
        final CheckBoxPreference cbClearFiles = new CheckBoxPreference(getActivity());
        cbClearFiles.setTitle(R.string.pref_download_title_clearondisconnect);
        cbClearFiles.setSummaryOn(R.string.pref_download_summary_clearondisconnect_clear);
        cbClearFiles.setSummaryOff(R.string.pref_download_summary_clearondisconnect_keep);
        cbClearFiles.setOnPreferenceChangeListener(checkboxSessionEndOnChange);
        cbClearFiles.setChecked(downloadEntry.clearOnSessionEnd);
        ps.addPreference(cbClearFiles);

        //Associate File
        PreferenceCategory pcMimeTypes = new PreferenceCategory(getActivity());
        pcMimeTypes.setTitle(R.string.preferences_category_downloads);
        ps.addPreference(pcMimeTypes);

        final AssociateMimeTypePreference amtp = new AssociateMimeTypePreference(getActivity(), null);
        amtp.setTitle(R.string.common_associate_file);
        // Supplies the type lazily through downloadEntry, so after a mime type edit the
        // association uses the new value, not the one present when the screen was built.
        amtp.setGetMimeType(new AssociateMimeTypePreference.GetMimeTypeListener() {
            @Override
            public String getMimeType() {
                return downloadEntry.mimetype;
            }
        });
        pcMimeTypes.addPreference(amtp);
    }

    final void saveACLValue(){
        // Serializes the whole list, not just the changed field, so any handler's edit is saved
        // together with all earlier ones.
        final String acl = gson.toJson(downloadList);
        Editor edit = getPreferenceManager().getSharedPreferences().edit();
        edit.putString(setting.getName(), acl);
        // commit writes synchronously, so the data is on disk before the next screen rereads it.
        edit.commit();
    }

    @Override
    public String getScreenshotName(){
        // Gives "download_0" for the list screen and "download_1" for an entry screen.
        return "download_" + viewMode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Gives the fragment a PreferenceScreen, which SetupMode later clears with removeAll and
        // refills in code.
        this.addPreferencesFromResource(R.xml.preference_download);

        String downloadSettingstr = this.getArguments().getString("downloadSetting");
        setting = SettingEntry.parse(downloadSettingstr);
        if (setting == null){
            setting = SettingEntry.downloadlist;
        }

        // The same instance both writes and reads the JSON, so fields skipped by the exclusion
        // strategy are neither stored nor restored.
        gson = new GsonBuilder()
                .setExclusionStrategies(GsonIgnoreExclusionStrategy.Default)
                .create();

        viewMode = getArguments().getInt("viewMode", 0);
        // Defaults to -1 when the argument is missing; only the entry rows built in mode 0 supply
        // it.
        cDownloadEntryIndex = getArguments().getInt("downloadEntryIndex", -1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // Rebuilds from the stored JSON each time the view is created, before the base class
        // creates its view, so returning to this screen shows saved changes.
        this.SetupMode();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    //
    //
    //Handlers
    //
    //
    private OnPreferenceChangeListener selectMimeOnChange = new OnPreferenceChangeListener(){
        @Override
        public boolean onPreferenceChange(Preference preference,
                                          Object newValue) {

            // Both selector types implement IMimeTypeSelector, so one cast serves either of them.
            String mimeType =((IMimeTypeSelector)preference).getMimeType();
            if( raap != null){
                raap.setMimeType(mimeType);
                raap.show();
            }
            return true;
        }

    };


    private OnPreferenceChangeListener listPrefSessionEndOnChange = new OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            // The ListPreference reports the entry value string, which getFromValue maps back to
            // the enum.
            KWDownloadList.SessionEndBehavior action = KWDownloadList.SessionEndBehavior.getFromValue((String) newValue);
            downloadList.endBehavior = action;
            ListPreference pref = (ListPreference)preference;
            // The summary is set by hand because it shows the enum's toString rather than the
            // stored value.
            pref.setSummary(action.toString());
            nppWarningTime.setEnabled(action == KWDownloadList.SessionEndBehavior.prompt);
            saveACLValue();
            return true;
        }
    };

    private OnPreferenceChangeListener timeoutWarningOnChange = new OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            // The number picker reports an Integer, which is unboxed here.
            int num = (Integer)newValue;
            downloadList.warningTime = num;
            saveACLValue();

            return true;
        }
    };

    private OnPreferenceChangeListener checkboxAllowMobileOnChange = new OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference,
                                          Object newValue) {
            boolean allowMobileDownloads = (boolean) newValue;
            downloadList.allowMobile = allowMobileDownloads;
            saveACLValue();
            return true;
        }
    };

    private OnPreferenceChangeListener txtPathOnChange = new OnPreferenceChangeListener() {

        @Override
        public boolean onPreferenceChange(Preference preference,
                                          Object newValue) {
            boolean preferenceSatistified = true;
            // An empty or null path is rejected: the dialog explains why, and returning false
            // keeps the old text and leaves storage untouched.
            if (newValue == null || ((String) newValue).isEmpty()){
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        getActivity());
                builder.setTitle(R.string.pref_allowed_errtitle);
                builder.setMessage(R.string.pref_allowed_errmsg);
                builder.setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                builder.show();
                preferenceSatistified = false;
            } else {
                // The path is saved before the summary changes, so the screen never shows a value
                // that was not written.
                downloadList.downloadPath  = (String)newValue;
                saveACLValue();
                preference.setSummary((String) newValue);
            }
            return preferenceSatistified;
        }
    };
    private OnPreferenceChangeListener txtMimeOnChange = new OnPreferenceChangeListener() {

        @Override
        public boolean onPreferenceChange(Preference preference,
                                          Object newValue) {
            boolean preferenceSatistified = true;
            // Same rule as the path: an empty mime type is refused and false keeps the previous
            // value.
            if (newValue == null || ((String) newValue).isEmpty()){
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        getActivity());
                builder.setTitle(R.string.pref_allowed_errtitle);
                builder.setMessage(R.string.pref_allowed_errmsg);
                builder.setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                builder.show();
                preferenceSatistified = false;
            } else {
                // Copies every other field from the current entry into a new entry, so only the
                // mime type changes.
                downloadEntry = new KWDownloadEntry((String)newValue, downloadEntry.showProgressBar, downloadEntry.action, downloadEntry.clearOnSessionEnd);
                // Writes into the slot chosen when this screen opened, which keeps the entry's
                // position in the list.
                downloadList.mList[cDownloadEntryIndex] = downloadEntry;
                saveACLValue();
                preference.setSummary((String) newValue);
            }
            return preferenceSatistified;
        }

    };

    private OnPreferenceChangeListener checkboxProgressBarOnChange = new OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference,
                                          Object newValue) {
            boolean show  = (boolean)newValue;
            // Rebuilds the entry with only showProgressBar changed, keeping the other fields.
            downloadEntry = new KWDownloadEntry(downloadEntry.mimetype, show , downloadEntry.action, downloadEntry.clearOnSessionEnd);
            downloadList.mList[cDownloadEntryIndex] = downloadEntry;
            saveACLValue();
            return true;
        }
    };

    private OnPreferenceChangeListener listprefOnChange = new OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            KWDownloadEntry.DownloadCompleteAction action = KWDownloadEntry.DownloadCompleteAction.getFromValue((String) newValue);
            downloadEntry = new KWDownloadEntry(downloadEntry.mimetype, downloadEntry.showProgressBar, action, downloadEntry.clearOnSessionEnd);
            downloadList.mList[cDownloadEntryIndex] = downloadEntry;

            ListPreference pref = (ListPreference)preference;
            // Sets the selected index from the mapped action, so the checked item follows the enum
            // order used when the screen was built.
            pref.setValueIndex(downloadEntry.action.getOrder());
            pref.setSummary(downloadEntry.action.toString());
            saveACLValue();
            return true;
        }
    };

    private OnPreferenceChangeListener checkboxSessionEndOnChange = new OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference,
                                          Object newValue) {
            boolean clear  = (boolean)newValue;
            // Rebuilds the entry with only clearOnSessionEnd changed, keeping the other fields.
            downloadEntry = new KWDownloadEntry(downloadEntry.mimetype, downloadEntry.showProgressBar , downloadEntry.action, clear );
            downloadList.mList[cDownloadEntryIndex] = downloadEntry;
            saveACLValue();
            return true;
        }
    };

    private OnPreferenceChangeListener addItemOnChange = new OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference,
                                          Object newValue) {
            // Any code other than -1 returns false and changes nothing.
            boolean preferenceSatistified = false;
            int requestCode  = (Integer)newValue;
            // -1 means the add dialog was confirmed
            if (requestCode == -1) {
                KWDownloadAddPreference p = (KWDownloadAddPreference)preference;
                // Grows the array by one slot and fills the last slot, so the new entry goes at
                // the end; for example, 2 entries become 3 with the new one at index 2.
                downloadList.mList = Arrays.copyOf(downloadList.mList, downloadList.mList.length + 1);
                downloadList.mList[downloadList.mList.length - 1] = new KWDownloadEntry(p.getMimeType(),
                        p.getShowProgressBar(),
                        p.getDownloadCompleteAction(),
                        p.getClearOnSessionEnd());
                saveACLValue();
                // Rebuilds the list screen so the new row appears, with its index extra set to the
                // new position.
                SetupMode(0);
                preferenceSatistified = true;
            }

            return preferenceSatistified;
        }
    };

    private OnPreferenceChangeListener onRemoveEntryClick = new OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            switch (viewMode){
                case 0:{
                    // The index comes from the row that reported the change, set when SetupMode0
                    // built it.
                    int i = preference.getExtras().getInt("downloadEntryIndex");
                    downloadList.mList[i] = null;
                    // Moves each later entry down one slot so the shrinking copy below drops only
                    // the last slot; for example, removing one of 3 entries leaves 2.
                    for(; i < downloadList.mList.length - 1; i++){
                        downloadList.getList()[i] = downloadList.mList[i + 1];
                    }
                    downloadList.mList = Arrays.copyOf(downloadList.mList, downloadList.mList.length - 1);

                    break;
                }
                default:{
                    break;
                }
            }

            // Saves and rebuilds in every mode, so the rows are recreated and each index extra
            // again matches its entry's new position.
            saveACLValue();
            SetupMode();
            return true;
        }
    };

}
