/*
 * Deletes an entry row from the list shown in the current view mode, then saves and rebuilds the
 * screen from storage.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import android.preference.Preference;

import java.util.Arrays;

class RemoveEntryListener implements Preference.OnPreferenceChangeListener {
	final BrowserACLFragment fragment;
	
	RemoveEntryListener(BrowserACLFragment browserACLFragment) {
		fragment = browserACLFragment;
	}

	@Override
	public boolean onPreferenceChange (Preference preference, Object newValue) {
		int i;
		switch (fragment.viewMode) {
			case 0: // Domain list
				// Shifts later items left, then trims one slot. For example, removing index 1 from
				// [A,B,C,D] gives [A,C,D,D], and copyOf leaves [A,C,D].
				i = preference.getExtras().getInt("domEntryIndex");
				
				fragment.acl.mDomains[i] = null;
				
				while (i < fragment.acl.mDomains.length - 1) {
					fragment.acl.mDomains[i] = fragment.acl.mDomains[i + 1];
					i++;
				}
				
				fragment.acl.mDomains = Arrays.copyOf(fragment.acl.mDomains, fragment.acl.mDomains.length - 1);
				break;
			// In view mode 2 no case matches, so only the save and rebuild run.
			case 1: // Page list
				i = preference.getExtras().getInt("pgEntryIndex");
				
				fragment.aclDom.mPages[i] = null;
				
				while (i < fragment.aclDom.mPages.length - 1) {
					fragment.aclDom.mPages[i] = fragment.aclDom.mPages[i + 1];
					i++;
				}
				
				fragment.aclDom.mPages = Arrays.copyOf(fragment.aclDom.mPages, fragment.aclDom.mPages.length - 1);
				break;
		}
		
		fragment.saveACLValue();
		
		fragment.SetupMode();
		
		return true;
	}
}
