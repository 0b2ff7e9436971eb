/*
 * Adds a domain or page entry when an add preference reports the value -1, after rejecting a
 * non-literal entry that fails regex validation. It then saves the list and rebuilds the screen.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import android.preference.Preference;

import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.config.ui.RegexACLAddPreference;
import com.cyroria.kioware.client.mobile.app.settings.RegexAccessList;

import java.util.Arrays;

class AddItemListener implements Preference.OnPreferenceChangeListener {
	final BrowserACLFragment fragment;
	
	AddItemListener(BrowserACLFragment browserACLFragment) {
		fragment = browserACLFragment;
	}

	@Override
	public boolean onPreferenceChange (Preference preference, Object newValue) {
		boolean rtn = false;
		// Only -1 means "add". Any other value returns false and leaves the list untouched.
		if ((Integer)newValue == -1) {
			RegexACLAddPreference addPref = (RegexACLAddPreference) preference;
			
			// throw out invalid regular expressions
			if (!addPref.getIsLiteral() && !RegexAccessList.isValidRegex(addPref.getEntry())) {
				Utils.AlertRegexError(
					RegexAccessList.getInvalidRegexMessage(addPref.getEntry()),
					fragment.getActivity());
				return false;
			}
			
			rtn = true;
			
			switch (addPref.getMode()) {
				case 1: // domain mode
					// Grows the array by one and fills the last slot. For example, 3 domains
					// become 4, with the new entry at index 3 and null passed for its pages.
					fragment.acl.mDomains = Arrays.copyOf(fragment.acl.mDomains, fragment.acl.mDomains.length + 1);
					
					fragment.acl.mDomains[fragment.acl.mDomains.length - 1] = new RegexAccessList.RegexDomainEntry
						(addPref.getEntry(), addPref.getIsLiteral(), addPref.getIsAllowList(), null);
					break;
				case 2: // page mode
					fragment.aclDom.mPages = Arrays.copyOf(fragment.aclDom.mPages, fragment.aclDom.mPages.length + 1);
					
					fragment.aclDom.mPages[fragment.aclDom.mPages.length - 1] = new RegexAccessList.RegexPageEntry
						(addPref.getEntry(), addPref.getIsLiteral());
					break;
			}
			
			// Saving has to happen first. SetupMode reloads the list from SharedPreferences, so
			// the new row appears only once it is stored.
			fragment.saveACLValue();
			
			fragment.SetupMode();
		}
		
		return rtn;
	}
}
