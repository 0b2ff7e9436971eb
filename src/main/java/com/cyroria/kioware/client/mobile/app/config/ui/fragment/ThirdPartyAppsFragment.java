/*
 * Lists every launcher activity on the device except this app's own, sorted by label regardless of
 * case. Tapping a row starts that activity by explicit component. A final "install APK" row opens
 * a local file picker and hands the chosen file to a package-archive view intent. The screen is
 * created empty and rebuilt from scratch on each resume, so apps installed or removed meanwhile
 * appear.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.support.v4.content.FileProvider;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.dialog.FilePickerDialog;
import com.cyroria.kioware.client.mobile.app.dialog.LocalFilePickerDialog;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ThirdPartyAppsFragment extends KWPreferenceFragment {
	
	@Override
	public String getScreenshotName() {
		return "third_party_apps";
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// No XML resource is used; an empty screen is created here and filled by updateList.
		setPreferenceScreen(getPreferenceManager().createPreferenceScreen(
				getActivity()));

	}

	@Override
	public void onResume() {
		super.onResume();
		
		updateList();
	}

	private void updateList() {
		// Cleared first because updateList runs on every resume.
		getPreferenceScreen().removeAll();

		final PackageManager pm = getActivity().getPackageManager();
		// get a list of launchable apps.
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);

		// One ResolveInfo is returned per launcher activity, so an app with two launcher
		// activities appears twice.
		List<ResolveInfo> packages = pm.queryIntentActivities(intent, 0);
		Collections.sort(packages, new Comparator<ResolveInfo>() {
			@Override
			public int compare(ResolveInfo lhs, ResolveInfo rhs) {
				// Labels are loaded inside the comparator, so they are resolved again on each
				// comparison.
				return lhs.activityInfo.loadLabel(pm).toString()
						.compareToIgnoreCase(rhs.activityInfo.loadLabel(pm).toString());
			}
		});

		for (ResolveInfo packageInfo : packages) {
			// This app's own launcher entries are skipped.
			if (packageInfo.activityInfo.packageName.equals(getActivity().getPackageName()))
				continue;
			Preference packagePreference = new Preference(getActivity());
			packagePreference.setTitle(packageInfo.activityInfo.loadLabel(pm));
			packagePreference.setIcon(packageInfo.activityInfo.loadIcon(pm));
			// Each row captures its own explicit component for the click handler.
			final ComponentName component = new ComponentName(
					packageInfo.activityInfo.packageName, packageInfo.activityInfo.name);
			packagePreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

				@Override
				public boolean onPreferenceClick(Preference preference) {
					Intent intent = new Intent();
					intent.setComponent(component);
					getActivity().startActivity(intent);
					return false;
				}
			});
			
			getPreferenceScreen().addPreference(packagePreference);
		}

		Preference addPackagePreference = new Preference(getActivity());
		// The label is upper-cased to set this row apart from the app rows.
		addPackagePreference.setTitle(getString(R.string.install_apk).toUpperCase());
		addPackagePreference.setIcon(R.drawable.add);
        addPackagePreference
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

					@Override
					public boolean onPreferenceClick(Preference preference) {
						LocalFilePickerDialog pickerDialog = new LocalFilePickerDialog(
								getActivity(), "", false,
								new FilePickerDialog.ResultCallback() {
									
									@Override
									public void onFileChosen(String folder, String file,
											String extension, boolean addEntry) {
                                        // The picker reports the folder and file name separately;
                                        // they are joined with "/" to form the APK path.
                                        String path = folder + "/" + file;
                                        Uri apkUri;
                                        File apkFile = new File(path);
                                        // Below API 24 the URI is built directly from the file.
                                        // From API 24 it goes through FileProvider with the
                                        // authority set to the package name plus ".FileProvider".
                                        if (Build.VERSION.SDK_INT < 24) {
                                            apkUri = Uri.fromFile(apkFile);
                                        } else {
                                            apkUri = FileProvider.a(
                                                    getActivity(),
                                                    getActivity().getPackageName() + ".FileProvider",
                                                    apkFile);
                                        }
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        // The APK MIME type routes the intent to the package
                                        // installer. The read-grant flag lets the receiving app
                                        // open the URI; setFlags replaces any flags already on the
                                        // intent.
                                        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        getActivity().startActivity(intent);
									}
								});

						pickerDialog.show();
						return false;
					}
				});
		
		getPreferenceScreen().addPreference(addPackagePreference);
		
	}

}
