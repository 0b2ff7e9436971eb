/*
 * Handles the per-domain allow/block checkbox. The new Boolean is written onto the fragment's
 * current domain entry, and the whole list is saved immediately.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import android.preference.Preference;

class DomainModeListener implements Preference.OnPreferenceChangeListener {
	final BrowserACLFragment fragment;
	
	DomainModeListener(BrowserACLFragment browserACLFragment) {
		fragment = browserACLFragment;
	}

	@Override
	public boolean onPreferenceChange (Preference preference, Object newValue) {
		fragment.aclDom.mIsAllowList = (Boolean)newValue;
		fragment.saveACLValue();
		
		return true;
	}
}
