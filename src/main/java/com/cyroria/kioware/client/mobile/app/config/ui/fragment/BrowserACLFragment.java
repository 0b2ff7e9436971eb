/*
 * Edits a browser access list kept as JSON in SharedPreferences, using three drill-down screens
 * picked by viewMode: 0 lists domains, 1 shows one domain with its pages, and 2 shows one page.
 * Each SetupMode variant reloads the list from storage, clears the screen and builds its
 * preferences in code. Entry rows point back at this class, with extras that carry the next
 * viewMode and indices, so each level opens as a fresh instance of this fragment. The listener
 * classes change acl, aclDom and aclPg directly and call saveACLValue. The add and remove handlers
 * then call SetupMode to rebuild the screen from the saved JSON.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.CustomEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.RegexACLAddPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.RegexACLEntryPreference;
import com.cyroria.kioware.client.mobile.app.gson.GsonIgnoreExclusionStrategy;
import com.cyroria.kioware.client.mobile.app.settings.KWCSettings;
import com.cyroria.kioware.client.mobile.app.settings.RegexAccessList;
import com.cyroria.kioware.client.mobile.app.settings.SettingEntry;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class BrowserACLFragment extends KWPreferenceFragment {
	/**
	 * Name under which the list is stored. Falls back to browseracl when the aclSetting argument
	 * does not parse to an entry.
	 */
	private SettingEntry setting;
	
		
	private Gson gson;
	
	/**
	 * Whole list as last read from storage. Listeners change it in place, and saveACLValue writes
	 * all of it back. aclDom is set in modes 1 and 2; aclPg is set only in mode 2.
	 */
	RegexAccessList acl;
	/*domain list entry*/
	RegexAccessList.RegexDomainEntry aclDom;
	/*page list entry*/
	RegexAccessList.RegexPageEntry aclPg;
	
	/**
	 * viewMode is 0, 1 or 2. Both indices are -1 when the arguments omit them, so modes 1 and 2
	 * depend on them being supplied in order to index the arrays.
	 */
	int viewMode,
		/*current domain entry*/
		cDomEntryIndex,
		/*current page entry*/
		cPgEntryIndex;

	@Override
	public String getScreenshotName() {
		// For example, this gives "browser_acl_1" on a single domain's screen.
		return "browser_acl_"+viewMode;
	}
	
	@Override
    public void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        addPreferencesFromResource (R.xml.prefs_browser_acl);
        
        // These arguments come from the extras that SetupMode0 and SetupMode1 place on entry rows.
        setting = SettingEntry.parse(getArguments().getString("aclSetting"));
        if (setting == null)
        	setting = SettingEntry.browseracl;  
                    	
        // The same Gson instance reads and writes the list, so the stored JSON goes through one
        // configuration both ways.
        gson = new GsonBuilder()
        	.setExclusionStrategies(GsonIgnoreExclusionStrategy.Default)
        	.create();
        
        viewMode = getArguments().getInt("viewMode", 0);
        
        cDomEntryIndex = getArguments().getInt("domEntryIndex", -1);
        cPgEntryIndex = getArguments().getInt("pgEntryIndex", -1);
    }
	
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Builds the preferences before super creates the list view, so the screen is filled on
		// first display.
		SetupMode();
		
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	final void SetupMode() {
		SetupMode(viewMode);
	}
	
	/**
	 * A mode outside 0 to 2 builds nothing and leaves the screen as it is.
	 */
	private void SetupMode (int mode) {		
		switch (mode) {
			case 0: SetupMode0(); break;
			case 1: SetupMode1(); break;
			case 2: SetupMode2(); break;
		}
	}
	
	private void SetupMode0 () {
		// Every SettingEntry value takes the default branch, so all settings share this layout.
		switch (setting) {
			default: /*browseracl*/
				String modeTitle = getString (R.string.prefs_browLorModeTitle1),
					onSummary = getString(R.string.pref_browLorModeColourize_on),
					offSummary = getString(R.string.pref_browLorModeColourize_off),
					allow_label = " :: "+getString(R.string.prefs_browLorModeAllowLabel),
					block_label = " :: "+getString(R.string.prefs_browLorModeBlockLabel);
				SharedPreferences sp = getPreferenceManager().getSharedPreferences();
				// When nothing is stored yet, a freshly serialized default list is used, so
				// fromJson always receives valid JSON.
				String set = sp.getString(setting.getName(),
					gson.toJson(new RegexAccessList(false, null)));
				acl = gson.fromJson(set, RegexAccessList.class);
				
				final PreferenceScreen ps = getPreferenceScreen();
				
				// Clears the preferences loaded from XML and any earlier build, because this
				// method runs again after each add or remove.
				ps.removeAll();
				
				// Black or white list
				final CheckBoxPreference chkAclMode = new CheckBoxPreference(getActivity());
				chkAclMode.setTitle (modeTitle);
				chkAclMode.setSummaryOff (offSummary);
				chkAclMode.setSummaryOn (onSummary);
				chkAclMode.setOnPreferenceChangeListener (chkAclModeOnChange);
				chkAclMode.setChecked(acl.mIsAllowList);
				ps.addPreference(chkAclMode);
				
				// Block Navigation action selection				
				final ListPreference lstBlockNavAction = new ListPreference(getActivity());
				// This row has a key, so unlike the other rows built here, the preference
				// framework persists its choice itself and no listener is needed.
				lstBlockNavAction.setKey("blocknavaction");
				lstBlockNavAction.setEntries(R.array.prefs_blockNavActionEntries);
				lstBlockNavAction.setEntryValues(R.array.prefs_blockNavActionValues);
				lstBlockNavAction.setDialogTitle(R.string.pref_blockNavTitle);
				lstBlockNavAction.setTitle(R.string.pref_blockNavTitle);
				lstBlockNavAction.setSummary(R.string.pref_blockNavDescription);
				lstBlockNavAction.setDefaultValue(Integer.toString(KWCSettings.BlockNavigation.getDefault().getValue()));
								
				SharedPreferences sharedPref = getPreferenceManager().getSharedPreferences();
				// The stored value is an int kept as a string and is parsed back before lookup. If
				// the name lookup returns null, the description set above stays as the summary.
				String val = sharedPref.getString(SettingEntry.blocknavaction.getName(), Integer.toString(KWCSettings.BlockNavigation.getDefault().getValue()));
				if (val != null) {
					String str = KWCSettings.BlockNavigation.fromValue(Integer.parseInt(val)).getName(getActivity());
					if (str != null) lstBlockNavAction.setSummary(str);
				}
				
				ps.addPreference(lstBlockNavAction);
				
				// Domain list category
				final PreferenceCategory catDomList = new PreferenceCategory(getActivity());
				catDomList.setTitle(R.string.prefs_browLorCatDomList);
				ps.addPreference(catDomList);
				
				// Add preference elements for each domain entry in this acl object
				for (int i = 0; i < acl.getDomainList().length; i++) {
					final RegexAccessList.RegexDomainEntry domEntry = acl.getDomainList()[i];
					
					// Domain list element preference
					final RegexACLEntryPreference pse = new RegexACLEntryPreference(getActivity(), this);
					pse.setWidgetLayoutResource(R.layout.widget_resolution_preference_trash);
					pse.setIcon(R.drawable.ic_domain_gray);
					pse.setOnPreferenceChangeListener(onRemoveEntryClick);
					// Rows only display entries and carry extras, so they are not persisted.
					// Removal goes through onRemoveEntryClick, which reads the row's index from
					// these extras.
					pse.setPersistent(false);
					
					String title = domEntry.mEntry,
						typeLabel = (domEntry.mLiteral ?
						getString(R.string.prefs_browLorDomLiteralLabel) :
						getString(R.string.prefs_browLorDomRegexLabel)),
						summary = typeLabel + " :: "+Integer.toString(domEntry.getPageList().length)+" "+
						getString(R.string.prefs_browLorPageListLabel)+" "+
						(domEntry.mIsAllowList ? allow_label : block_label);
					
					pse.setTitle(title);
					pse.setSummary(summary);
					
					// Opening the row starts this fragment again at viewMode 1 for domain i.
					pse.setFragment("com.cyroria.kioware.client.mobile.app.config.ui.fragment.BrowserACLFragment");
					pse.getExtras().putString("aclSetting", setting.getName());
					pse.getExtras().putInt("viewMode", 1);
					pse.getExtras().putInt("domEntryIndex", i);
					
					catDomList.addPreference(pse);
				}
				
				// add new domain entry preference
				final RegexACLAddPreference addDomEntry = new RegexACLAddPreference(getActivity());
				addDomEntry.setSetting(setting);
				addDomEntry.setTitle(R.string.prefs_browLorAddDomTitle);
				// Mode 1 tells AddItemListener to append a domain rather than a page.
				addDomEntry.setMode(1); // domain mode
				addDomEntry.setOnPreferenceChangeListener(addItemOnChange);
				
				catDomList.addPreference(addDomEntry);
				
				break;
		}		
	}
	
	private void SetupMode1 () {
		switch (setting) {
			default: /*browseracl*/
				String modeTitle = getString (R.string.prefs_browLorModeTitle2),
						onSummary = getString(R.string.prefs_browLorModeDomSubtitle_on),
						offSummary = getString(R.string.prefs_browLorModeDomSubtitle_off);
				SharedPreferences sp = getPreferenceManager().getSharedPreferences();
				String set = sp.getString(setting.getName(),
					gson.toJson(new RegexAccessList(false, null)));
				acl = gson.fromJson(set, RegexAccessList.class);
				
				// Selects the domain chosen on the previous screen from the freshly loaded list.
				aclDom = acl.getDomainList()[cDomEntryIndex];
				
				final PreferenceScreen ps = getPreferenceScreen();
				
				ps.removeAll();

				// domain name text box
				final CustomEditTextPreference txtDomName = new CustomEditTextPreference(getActivity());
					
				txtDomName.setTitle(R.string.prefs_browLorDomTitle);
				txtDomName.setSummary(aclDom.mEntry);
				txtDomName.setIcon(R.drawable.ic_domain_gray);
				txtDomName.getEditText().setSingleLine();
				txtDomName.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
				txtDomName.getEditText().setSelectAllOnFocus(true);
				
				txtDomName.setOnPreferenceChangeListener(txtDomNameOnChange);
				
				txtDomName.setText(aclDom.mEntry);
				// Cancelling puts the saved name back into the editor, so typed text that was
				// never accepted is dropped.
				txtDomName.setOnCancel(new CustomEditTextPreference.OnCancelListener() {
					@Override
					public void onCancel (CustomEditTextPreference preference) {
						preference.setText(aclDom.mEntry);
					}
				});
			
				ps.addPreference(txtDomName);
				
				
				// Regex or literal
				final CheckBoxPreference chkDomRegex = new CheckBoxPreference(getActivity());
				chkDomRegex.setTitle(R.string.prefs_browLorDomRegexTitle);
				chkDomRegex.setSummaryOff(R.string.prefs_browLorDomRegexSummary_off);
				chkDomRegex.setSummaryOn(R.string.prefs_browLorDomRegexSummary_on);
				chkDomRegex.setOnPreferenceChangeListener(chkDomRegexOnChange);
				// Checked means regex, so the box shows the inverse of mLiteral.
				chkDomRegex.setChecked(!aclDom.mLiteral);
				ps.addPreference(chkDomRegex);
				
				
				// Black or white list
				final CheckBoxPreference chkDomMode = new CheckBoxPreference(getActivity());
				chkDomMode.setTitle (modeTitle);
				chkDomMode.setSummaryOff (offSummary);
				chkDomMode.setSummaryOn (onSummary);
				chkDomMode.setOnPreferenceChangeListener (chkDomModeOnChange);
				chkDomMode.setChecked(aclDom.mIsAllowList);
				ps.addPreference(chkDomMode);
				
				
				// Page list category
				final PreferenceCategory catDomList = new PreferenceCategory(getActivity());
				catDomList.setTitle(2131558662);
				ps.addPreference(catDomList);
				
				// Add preference elements for each page entry in this acl object
				for (int i = 0; i < aclDom.getPageList().length; i++) {
					final RegexAccessList.RegexPageEntry pgEntry = aclDom.getPageList()[i];
					
					// Page list element preference
					final RegexACLEntryPreference pse = new RegexACLEntryPreference(getActivity(), this);
					pse.setWidgetLayoutResource(R.layout.widget_resolution_preference_trash);
					pse.setIcon(R.drawable.ic_page_gray);
					pse.setOnPreferenceChangeListener(onRemoveEntryClick);
					pse.setPersistent(false);
					
					String title = pgEntry.mEntry,
						typeLabel = (pgEntry.mLiteral ?
						getString(R.string.prefs_browLorPageLiteralLabel) :
						getString(R.string.prefs_browLorPageRegexLabel));
					
					pse.setTitle(title);
					pse.setSummary(typeLabel);
					
					// Opens viewMode 2 and passes both indices, so SetupMode2 can find the page
					// within its domain.
					pse.setFragment("com.cyroria.kioware.client.mobile.app.config.ui.fragment.BrowserACLFragment");
					pse.getExtras().putString("aclSetting", setting.getName());
					pse.getExtras().putInt("viewMode", 2);
					pse.getExtras().putInt("domEntryIndex", cDomEntryIndex);
					pse.getExtras().putInt("pgEntryIndex", i);
					
					catDomList.addPreference(pse);
				}
				
				// add new page entry preference
				final RegexACLAddPreference addPageEntry = new RegexACLAddPreference(getActivity());
				addPageEntry.setSetting(setting);
				addPageEntry.setTitle(R.string.prefs_browLorAddPageTitle);
				// Mode 2 tells AddItemListener to append a page to aclDom.
				addPageEntry.setMode(2); // page mode
				addPageEntry.setOnPreferenceChangeListener(addItemOnChange);
				
				catDomList.addPreference(addPageEntry);
				
				break;
		}
	}
	
	/**
	 * Has no setting switch and always builds the page editor. It reloads the list and then
	 * selects the domain and page through both indices.
	 */
	private void SetupMode2 () {
		SharedPreferences sp = getPreferenceManager().getSharedPreferences();
		String set = sp.getString(setting.getName(),
			gson.toJson(new RegexAccessList(false, null)));
		acl = gson.fromJson(set, RegexAccessList.class);
		
		aclDom = acl.getDomainList()[cDomEntryIndex];
		
		aclPg = aclDom.getPageList()[cPgEntryIndex];
		
		
		final PreferenceScreen ps = getPreferenceScreen();
		
		ps.removeAll();
		
		
		// page name text box
		final CustomEditTextPreference txtPgName = new CustomEditTextPreference(getActivity());
			
		txtPgName.setTitle(R.string.prefs_browLorPageTitle);
		txtPgName.setSummary(aclPg.mEntry);
		txtPgName.setIcon(R.drawable.ic_page_gray);
		txtPgName.getEditText().setSingleLine();
		txtPgName.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
		txtPgName.getEditText().setSelectAllOnFocus(true);
		
		txtPgName.setOnPreferenceChangeListener(txtPgNameOnChange);
		
		txtPgName.setText(aclPg.mEntry);
		txtPgName.setOnCancel(new CustomEditTextPreference.OnCancelListener() {
			@Override
			public void onCancel (CustomEditTextPreference preference) {
				// Restores the saved page text after a cancel, the same way as the domain editor.
				preference.setText(aclPg.mEntry);
			}
		});
	
		ps.addPreference(txtPgName);
		
		
		// Regex or literal
		final CheckBoxPreference chkPageRegex = new CheckBoxPreference(getActivity());
		chkPageRegex.setTitle(R.string.prefs_browLorPageRegexTitle);
		chkPageRegex.setSummaryOff(R.string.prefs_browLorPageRegexSummary_off);
		chkPageRegex.setSummaryOn(R.string.prefs_browLorPageRegexSummary_on);
		chkPageRegex.setOnPreferenceChangeListener(chkPgRegexOnChange);
		chkPageRegex.setChecked(!aclPg.mLiteral);
		ps.addPreference(chkPageRegex);
	}
	
	/**
	 * Each listener keeps this fragment and is shared by every row it is attached to. Each one
	 * reads viewMode, the indices and the current entries from the fragment when an event fires.
	 */
	private Preference.OnPreferenceChangeListener onRemoveEntryClick = new RemoveEntryListener(BrowserACLFragment.this);
	
	/*
	 * Level 2 Preference events
	 */
	private Preference.OnPreferenceChangeListener chkAclModeOnChange = new AclModeListener(BrowserACLFragment.this);
	
	/*
	 * Level 3 Preference events
	 */
	private Preference.OnPreferenceChangeListener txtDomNameOnChange = new DomainNameListener(BrowserACLFragment.this);
	
	private Preference.OnPreferenceChangeListener chkDomRegexOnChange = new DomainRegexListener(BrowserACLFragment.this);
	
	private Preference.OnPreferenceChangeListener chkDomModeOnChange = new DomainModeListener(BrowserACLFragment.this);
	
	/*
	 * Level 4 Preference events
	 */
	private Preference.OnPreferenceChangeListener txtPgNameOnChange = new PageNameListener(BrowserACLFragment.this);
	
	private Preference.OnPreferenceChangeListener chkPgRegexOnChange = new PageRegexListener(BrowserACLFragment.this);
	
	
	private Preference.OnPreferenceChangeListener addItemOnChange = new AddItemListener(BrowserACLFragment.this);
		
	/**
	 * Serializes the entire list, not just the edited entry, and overwrites the string stored
	 * under the setting's name. Callers save before calling SetupMode, because SetupMode reads
	 * back from storage.
	 */
	final void saveACLValue() {
		String j = gson.toJson(acl);
		SharedPreferences.Editor ed = getPreferenceManager().getSharedPreferences().edit();
		ed.putString(setting.getName(), j);
		ed.commit();
	}
}
