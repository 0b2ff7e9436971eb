/*
 * Deletes the entry whose remove widget was used, using the index stored in that row's extras. In
 * mode 0 it removes an app from acl, and in mode 1 it removes an activity from the current aclApp.
 * It then saves the list and rebuilds the screen.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import android.preference.Preference;

import java.util.Arrays;

class RemoveEntryChangeListener implements Preference.OnPreferenceChangeListener {
	final AppACLFragment fragment;

	RemoveEntryChangeListener(AppACLFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object o) {
		switch (fragment.viewMode) {
			case 0: // list of apps
				int cAppEntryIndex = preference.getExtras().getInt("cAppEntryIndex");

				fragment.acl.mList[cAppEntryIndex] = null;

				// Elements are shifted left and the last slot is then trimmed, which keeps the
				// order. For example, removing index 1 from [a, b, c] gives [a, c].
				for (int i = cAppEntryIndex; i < fragment.acl.mList.length - 1; i++) {
					fragment.acl.mList[i] = fragment.acl.mList[i + 1];
				}

				fragment.acl.mList = Arrays.copyOf(fragment.acl.mList, fragment.acl.mList.length - 1);
				break;

			case 1: // individual app
				int cActivityEntryIndex = preference.getExtras().getInt("cActivityEntryIndex");

				fragment.aclApp.mList[cActivityEntryIndex] = null;

				for (int i = cActivityEntryIndex; i < fragment.aclApp.mList.length - 1; i++) {
					fragment.aclApp.mList[i] = fragment.aclApp.mList[i + 1];
				}

				fragment.aclApp.mList = Arrays.copyOf(fragment.aclApp.mList, fragment.aclApp.mList.length - 1);
				break;
		}

		fragment.saveACLValue();

		fragment.SetupMode();

		return true;
	}
}
