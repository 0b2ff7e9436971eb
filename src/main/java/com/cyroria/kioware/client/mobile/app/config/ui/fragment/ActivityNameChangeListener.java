/*
 * Validates and applies an edit to one activity class name on the mode 2 screen of AppACLFragment.
 * A null or empty value is refused with a dialog. Otherwise a new activity entry replaces the one
 * at the fragment's cActivityEntryIndex, the whole list is saved, and the preference's summary and
 * icon are refreshed.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.preference.Preference;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.support.AppACL;

class ActivityNameChangeListener implements Preference.OnPreferenceChangeListener {
	final AppACLFragment fragment;

	ActivityNameChangeListener(AppACLFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newObject) {
		// The cast assumes the edit preference delivers a String. Returning false below refuses
		// the change, so the stored class name stays as it was.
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
			fragment.aclActivity = new AppACL.AppACLActivityEntry((String) newObject);

			// aclApp is the same object as the element in acl.mList, so this write reaches acl
			// before saveACLValue serializes it.
			fragment.aclApp.mList[fragment.cActivityEntryIndex] = fragment.aclActivity;

			fragment.saveACLValue();

			preference.setSummary((CharSequence) newObject);

			PackageManager packageManager = fragment.getActivity().getPackageManager();
			Drawable icon = null;

			// If the lookup fails, for example because the class is not in the package, the icon
			// is simply left unchanged.
			try {
				ComponentName cn = new ComponentName(fragment.aclApp.mPackageName, fragment.aclActivity.mClassName);
				ActivityInfo ai = packageManager.getActivityInfo(cn, PackageManager.GET_META_DATA);

				icon = ai.loadIcon(packageManager);

			} catch (Exception ignored) {}

			if (icon != null) {
				preference.setIcon(icon);
			}

			return true;
		}
	}
}
