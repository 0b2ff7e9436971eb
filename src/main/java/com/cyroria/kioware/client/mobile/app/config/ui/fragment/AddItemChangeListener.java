/*
 * Appends a new entry to the access list when the add preference reports a choice. In mode 1 the
 * chosen value is a package: it is added to the fragment's acl with one activity entry for each
 * activity the package manager lists. In mode 2 the value is an activity class, appended to the
 * current app entry aclApp. In either case the list is saved and the current screen is rebuilt
 * through SetupMode.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.Preference;

import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.config.ui.AppACLAddPreference;
import com.cyroria.kioware.client.mobile.app.support.AppACL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class AddItemChangeListener implements Preference.OnPreferenceChangeListener {
	final AppACLFragment fragment;

	AddItemChangeListener(AppACLFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newObject) {
		// Only -1 counts as a confirmed add. Any other value is refused without touching the list.
		int n = (Integer) newObject;
		if (n != -1) {
			return false;
		}

		AppACLAddPreference sender = (AppACLAddPreference) preference;

		switch (sender.getMode()) {
			case 1:
				// The array grows by one slot on each add, so the new entry always goes at index
				// length - 1.
				fragment.acl.mList = Arrays.copyOf(fragment.acl.mList, fragment.acl.mList.length + 1);

				AppACL.AppACLEntry newEntry = new AppACL.AppACLEntry(null, sender.getEntry());

				fragment.acl.mList[fragment.acl.mList.length - 1] = newEntry;

				List<AppACL.AppACLActivityEntry> aList = new ArrayList<>();

				try {
					PackageInfo pInfo = fragment.getActivity().getPackageManager().getPackageInfo(sender.getEntry(), PackageManager.GET_ACTIVITIES);
					if (pInfo.activities != null) {
						for (int j = 0; j < pInfo.activities.length; j++) {
							aList.add(new AppACL.AppACLActivityEntry(pInfo.activities[j].name));
						}
					}
				} catch (PackageManager.NameNotFoundException e) {
					// A package that cannot be found still stays in the list, with an empty
					// activity array.
					Utils.LogErr("Failed to get activities for package: " + sender.getEntry());
				}

				AppACL.AppACLActivityEntry[] aListArray = new AppACL.AppACLActivityEntry[aList.size()];
				aList.toArray(aListArray);

				newEntry.mList = aListArray;

				break;

			case 2:
				fragment.aclApp.mList = Arrays.copyOf(fragment.aclApp.mList, fragment.aclApp.mList.length + 1);

				AppACL.AppACLActivityEntry newActivityEntry = new AppACL.AppACLActivityEntry(sender.getEntry());

				fragment.aclApp.mList[fragment.aclApp.mList.length - 1] = newActivityEntry;

				break;
		}

		fragment.saveACLValue();

		fragment.SetupMode();

		return true;
	}
}
