/*
 * Handles the page's regex checkbox, where checked means regex and mLiteral holds the inverse.
 * Turning regex on first validates the current page text and refuses with an error if that fails.
 * Any accepted change stores a copy of the page with the flipped flag at cPgEntryIndex and saves
 * it.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import android.preference.Preference;

import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.settings.RegexAccessList;

class PageRegexListener implements Preference.OnPreferenceChangeListener {
	final BrowserACLFragment fragment;
	
	PageRegexListener(BrowserACLFragment browserACLFragment) {
		fragment = browserACLFragment;
	}

	@Override
	public boolean onPreferenceChange (Preference preference, Object newValue) {
		if ((Boolean)newValue) {
			// throw out invalid regular expressions
			if (!RegexAccessList.isValidRegex(fragment.aclPg.mEntry))
			{
				Utils.AlertRegexError(
					RegexAccessList.getInvalidRegexMessage(fragment.aclPg.mEntry),
					fragment.getActivity());
				
				return false;
			}
		}
		
		fragment.aclPg = new RegexAccessList.RegexPageEntry(fragment.aclPg.mEntry, !((Boolean) newValue));
		fragment.aclDom.mPages[fragment.cPgEntryIndex] = fragment.aclPg;
		fragment.saveACLValue();
		
		return true;
	}
}
