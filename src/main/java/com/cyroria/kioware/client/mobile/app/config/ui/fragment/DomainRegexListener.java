/*
 * Handles the domain's regex checkbox: checked means regex, so mLiteral is stored as the inverse.
 * Switching to regex first checks the current entry text and refuses, with an error, if validation
 * fails. Switching to literal needs no check. Either accepted change replaces the entry with a
 * flipped copy and saves it.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import android.preference.Preference;

import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.settings.RegexAccessList;

class DomainRegexListener implements Preference.OnPreferenceChangeListener {
	final BrowserACLFragment fragment;
	
	DomainRegexListener(BrowserACLFragment browserACLFragment) {
		fragment = browserACLFragment;
	}

	@Override
	public boolean onPreferenceChange (Preference preference, Object newValue) {
		if ((Boolean)newValue) {
			// throw out invalid regular expressions
			if (!RegexAccessList.isValidRegex(fragment.aclDom.mEntry))
			{
				Utils.AlertRegexError(
					RegexAccessList.getInvalidRegexMessage(fragment.aclDom.mEntry),
					fragment.getActivity());
				
				return false;
			}
		}
		
		fragment.aclDom = new RegexAccessList.RegexDomainEntry
			(fragment.aclDom.mEntry, !((Boolean) newValue), fragment.aclDom.mIsAllowList, fragment.aclDom.getPageList());
		fragment.acl.mDomains[fragment.cDomEntryIndex] = fragment.aclDom;
		fragment.saveACLValue();
		
		return true;
	}
}
