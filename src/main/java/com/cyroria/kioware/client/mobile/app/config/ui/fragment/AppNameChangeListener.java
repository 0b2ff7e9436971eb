/*
 * Applies an edit to the package name of the app shown in mode 1. A null or empty value is refused
 * with a dialog. Otherwise a new entry replaces the one at cAppEntryIndex, the list is saved, and
 * the screen is rebuilt from storage.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.Preference;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.support.AppACL;

class AppNameChangeListener implements Preference.OnPreferenceChangeListener {
	final AppACLFragment fragment;

	AppNameChangeListener(AppACLFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newObject) {
		if (newObject == null || ((String) (newObject)).isEmpty()) {

			final AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
			builder.setTitle(R.string.empty_field_message_title);
			builder.setMessage(R.string.empty_field_message_summary);
			builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					dialogInterface.dismiss();
				}
			});
			builder.show();

			return false;
		}
		else {
			// The old activity array is passed along, so renaming the package keeps the app's
			// activities.
			fragment.aclApp = new AppACL.AppACLEntry(fragment.aclApp.mList, (String) newObject);

			fragment.acl.mList[fragment.cAppEntryIndex] = fragment.aclApp;

			fragment.saveACLValue();

			preference.setSummary((CharSequence) newObject);

			// The screen is rebuilt so the icon is looked up again under the new package name.
			fragment.SetupMode(1);

			return true;
		}
	}
}
