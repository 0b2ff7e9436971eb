/*
 * Handles the top-level allow/block checkbox. The new Boolean becomes the list's mIsAllowList
 * flag, and the whole list is saved right away.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import android.preference.Preference;

class AclModeListener implements Preference.OnPreferenceChangeListener {
	final BrowserACLFragment fragment;
	
	AclModeListener(BrowserACLFragment browserACLFragment) {
		fragment = browserACLFragment;
	}

	@Override
	public boolean onPreferenceChange (Preference preference, Object newValue) {
		fragment.acl.mIsAllowList = (Boolean)newValue;
		fragment.saveACLValue();

		return true;
	}
}
