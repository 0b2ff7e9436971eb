/*
 * Builds the device information screen and drives update checks and installs for the device
 * software and the listed apps. onCreate fills the entries from the preference XML and Build
 * values, registers one receiver for both "check complete" broadcasts and starts a check at once.
 * Each result either updates the status entry or rebuilds the installed-apps category through
 * updateAppsList. A shared counter re-enables the check entry after two results. The per-app and
 * update-all listeners switch between downloading and cancelling, then rebuild the list from the
 * install result. onDestroy unregisters the check receiver and the per-app install receivers kept
 * in installReceivers.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.support.v4.content.b_2;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyroria.kioware.client.mobile.app.Internal;
import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.config.ui.ButtonPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.ProgressPreference;
import com.cyroria.kioware.client.mobile.app.ota.AppUpdateService;
import com.cyroria.kioware.client.mobile.app.ota.DialogActivity;
import com.cyroria.kioware.client.mobile.app.ota.OtaUpdateService;
import com.cyroria.kioware.client.mobile.app.ota.UpdateInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class AboutDeviceFragment extends KWPreferenceFragment {
	private static final String KEY_DEVICE_ID = "device_id";
	private static final String KEY_DEVICE_TYPE = "device_type";
	private static final String KEY_SERIAL = "serial_number";
	private static final String KEY_REVISION = "revision";
	private static final String KEY_VARIANT = "variant";
	private static final String KEY_CHECK_UPDATES = "check_for_updates";
	private static final String KEY_INSTALLED_APPS = "installed_apps";
	private static final String KEY_COPYRIGHT_INFO = "copyright_info";
	private static final String KEY_STATUS = "status";
	private static final String KEY_VIEW_COPYRIGHT = "view_copyright";

	private ProgressPreference checkUpdatesPref;
	private Preference statusPref;
	private PreferenceCategory installedAppsCat;
	/**
	 * Results counted since checkUpdates last reset it to 0; the check entry comes back after the
	 * second one, normally one from each update service.
	 */
	private int checkCount = 0;
	/**
	 * Install receivers registered by UpdateButtonListener, kept so that onDestroy can unregister
	 * any that are still registered.
	 */
	private final Set<BroadcastReceiver> installReceivers = new HashSet<>();

	@Override
	public String getScreenshotName() {
		return "about_device";
	}

	/**
	 * Handles the completion broadcasts of both update services, which onCreate registers on the
	 * activity through a two-action filter.
	 */
	private BroadcastReceiver onCheckUpdatesReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// An intent with no action is dropped here without being counted.
			if(intent.getAction() == null)
				return;

			if(intent.getAction().equals("com.cyroria.kioware.client.mobile.app.ota.OtaUpdateService.ACTION_CHECK_UPDATES_COMPLETE")) {
				UpdateInfo u = intent.getParcelableExtra("com.cyroria.kioware.client.mobile.app.ota.UpdateService.EXTRA_UPDATE_INFO");
				// One UpdateInfo chooses both the title and the summary, and the listener keeps it
				// so that a later click can show its details.
				statusPref.setTitle(u.isUpdateAvailable ? R.string.software_update_available : R.string.software_up_to_date);
				statusPref.setSummary(u.isUpdateAvailable ? R.string.software_update_available_summary : R.string.software_up_to_date_summary);
				statusPref.setOnPreferenceClickListener(new StatusPrefListener(u));
			} else if(intent.getAction().equals("com.cyroria.kioware.client.mobile.app.ota.AppUpdateService.ACTION_CHECK_UPDATES_COMPLETE")) {
				// The app result array is indexed like AppUpdateService.App.values(), which is
				// what updateAppsList expects.
				updateAppsList(UpdateInfo.fromParcelableArray(intent.getParcelableArrayExtra("com.cyroria.kioware.client.mobile.app.ota.UpdateService.EXTRA_UPDATE_INFO")));
			}
			// Both branches reach this point. After checkUpdates sets the counter to 0, it goes
			// 0→1→2, so the progress is hidden only when the second result arrives.
			checkCount++;
			if(checkCount >= 2) {
				checkUpdatesPref.setProgressVisible(false);
				checkUpdatesPref.setEnabled(true);
			}
		}
	};

	/**
	 * Puts the check entry into its busy state, resets the counter and builds ACTION_CHECK intents
	 * for both update services, then passes them to b_2.a. The counter is reset before the intents
	 * go out, so no result is counted against an earlier check.
	 */
	private void checkUpdates() {
		checkUpdatesPref.setProgressVisible(true);
		checkUpdatesPref.setEnabled(false);
		checkCount = 0;
		Intent intent = new Intent(getActivity(), OtaUpdateService.class);
		Intent intent2 = new Intent(getActivity(), AppUpdateService.class);
		intent.setAction("com.cyroria.kioware.client.mobile.app.ota.UpdateService.ACTION_CHECK");
		intent2.setAction("com.cyroria.kioware.client.mobile.app.ota.UpdateService.ACTION_CHECK");
		b_2.a(getActivity(), intent);
		b_2.a(getActivity(), intent2);
	}

	/**
	 * Reads the NOTICE asset line by line into a single string with "\n" between lines. It logs
	 * the IOException and returns null if the asset can't be opened or read.
	 */
	private String getNOTICE() {
		try {
			StringBuilder sb = new StringBuilder();
			String line;
			InputStream is = getActivity().getAssets().open("NOTICE");
			BufferedReader br = new BufferedReader(new InputStreamReader(is));

			while((line = br.readLine()) != null) {
				sb.append(line);
				sb.append("\n");
			}

			// Drops the newline added after the last line: the lines "a" and "b" build "a\nb\n"
			// and return "a\nb".
			sb.deleteCharAt(sb.length() - 1);
			return sb.toString();
		} catch(IOException ioex) {
			Utils.LogDefault(ioex);
		}

		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.about_device_preferences);
		findPreference(KEY_COPYRIGHT_INFO).setSummary(getString(R.string.ct_about_copyright_software) + "\n\n" + getString(R.string.ct_about_copyright_config));

		findPreference(KEY_VIEW_COPYRIGHT).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				// Converts 40dp to pixels for the dialog padding, so a density of 2.0 gives 80 px.
				// The padding goes on the left, top and right, with none at the bottom.
				int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
				FrameLayout fl = new FrameLayout(getActivity());
				fl.setPadding(px, px, px, 0);
				ScrollView sv = new ScrollView(getActivity());
				TextView tv = new TextView(getActivity());
				tv.setTypeface(Typeface.MONOSPACE);
				tv.setText(getNOTICE());
				sv.addView(tv);
				fl.addView(sv);
				new AlertDialog.Builder(getActivity())
					.setView(fl)
					.setPositiveButton(android.R.string.ok, null)
					.show();
				// Returning true marks the click as handled.
				return true;
			}
		});

		checkUpdatesPref = (ProgressPreference) findPreference(KEY_CHECK_UPDATES);
		checkUpdatesPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				checkUpdates();
				return false;
			}
		});
		findPreference(KEY_DEVICE_ID).setSummary(Internal.getBase32IId());
		findPreference(KEY_DEVICE_TYPE).setSummary(Build.MANUFACTURER + " :: " + Build.MODEL);
		// On API 26 and above the serial comes from Build.getSerial(); on older versions it comes
		// from the Build.SERIAL field.
		findPreference(KEY_SERIAL).setSummary(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Build.getSerial() : Build.SERIAL);
		findPreference(KEY_REVISION).setSummary("r" + Utils.getBuildRevision());
		findPreference(KEY_VARIANT).setSummary(Utils.getBuildVariant());
		statusPref = findPreference(KEY_STATUS);
		installedAppsCat = (PreferenceCategory) findPreference(KEY_INSTALLED_APPS);
		// An array of nulls sized to the App enum lists every installed app as having no update
		// until the real results arrive.
		updateAppsList(new UpdateInfo[AppUpdateService.App.values().length]);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.cyroria.kioware.client.mobile.app.ota.OtaUpdateService.ACTION_CHECK_UPDATES_COMPLETE");
		filter.addAction("com.cyroria.kioware.client.mobile.app.ota.AppUpdateService.ACTION_CHECK_UPDATES_COMPLETE");
		// Registered before the first check, so an early result still reaches the receiver.
		// onDestroy unregisters it.
		getActivity().registerReceiver(onCheckUpdatesReceiver, filter);
		checkUpdates();
	}

	/**
	 * Rebuilds the category from scratch. Slot i of ui describes App.values()[i], and a null slot
	 * means no update. Apps that aren't installed throw NameNotFoundException and are skipped, so
	 * positions in the category can differ from the indices. The "update all" entry is added last.
	 * It is enabled only if some slot reports an update, and it gets the same ui array.
	 */
	private void updateAppsList(UpdateInfo ui[]) {
		installedAppsCat.removeAll();
		boolean updatesAvailable = false;

		for(int i = 0; i < ui.length; ++i) {
			AppUpdateService.App a = AppUpdateService.App.values()[i];
			UpdateInfo u = ui[i];
			boolean updateAvailable = u != null && u.isUpdateAvailable;
			if(updateAvailable)
				updatesAvailable = true;

			try {
				ButtonPreference bp = new ButtonPreference(getActivity());
				PackageInfo appInfo = getActivity().getPackageManager().getPackageInfo(a.packageName, 0);
				bp.setTitle(getActivity().getPackageManager().getApplicationLabel(appInfo.applicationInfo));
				long versionCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? appInfo.getLongVersionCode() : appInfo.versionCode;
				String summary = getString(R.string.current_revision, appInfo.versionName, versionCode);

				if(updateAvailable) {
					// The release notes are added only when they exist for the device language.
					// This path has no "en" fallback.
					summary += " " + getString(R.string.available_revision, u.revision);
					String lang = Locale.getDefault().getLanguage();
					if(u.versionHistory.containsKey(lang))
						summary += "\n" + u.versionHistory.get(lang);
				}

				bp.setSummary(summary);
				bp.setIcon(getActivity().getPackageManager().getApplicationIcon(a.packageName));
				bp.setButtonText(updateAvailable ? R.string.update : R.string.up_to_date);
				// Keeps the row's view from being disabled along with the preference, so only the
				// button reflects whether an update exists.
				bp.setShouldDisableView(false);
				bp.setButtonEnabled(updateAvailable);
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
					bp.setRecycleEnabled(false);
				bp.setButtonAllCaps(false);
				// The listener gets index i so that it can send and read this app's slot in the
				// update arrays.
				bp.setOnButtonClickListener(new UpdateButtonListener(this, i, u, bp));

				installedAppsCat.addPreference(bp);
			} catch(PackageManager.NameNotFoundException nnfex) {
			}
		}

		Preference p = new ProgressPreference(getActivity());
		p.setTitle(R.string.update_all);
		if(!updatesAvailable)
			p.setEnabled(false);
		p.setOnPreferenceClickListener(new UpdateAllPrefLisetener(this, ui));
		installedAppsCat.addPreference(p);
	}

	@Override
	public void onDestroy() {
		// Unregistering a receiver that isn't registered throws, so each call is wrapped and the
		// exception is ignored.
		try {
			getActivity().unregisterReceiver(onCheckUpdatesReceiver);
		} catch(Exception ex) {
		}
		for(BroadcastReceiver r : installReceivers) {
			try { getActivity().unregisterReceiver(r); } catch(Exception ex) {}
		}
		super.onDestroy();
	}

	/**
	 * Opens the update dialog for the device software update held in updateInfo.
	 */
	private static class StatusPrefListener implements Preference.OnPreferenceClickListener {
		private UpdateInfo updateInfo;

		public StatusPrefListener(UpdateInfo updateInfo) {
			this.updateInfo = updateInfo;
		}

		@Override
		public boolean onPreferenceClick(Preference preference) {
			// When no update is available the click does nothing.
			if(!updateInfo.isUpdateAvailable)
				return false;

			// The message falls back in this order: notes in the device language, then the "en"
			// notes, then the unknown-status string.
			String message = preference.getContext().getString(R.string.ct_user_presence_status_unknown);
			if(updateInfo.versionHistory.containsKey(Locale.getDefault().getLanguage()))
				message = updateInfo.versionHistory.get(Locale.getDefault().getLanguage());
			else if(updateInfo.versionHistory.containsKey("en"))
				message = updateInfo.versionHistory.get("en");
			// A revision of 12 becomes "r12". A revision of 0 or below shows the unknown-status
			// string.
			String revision = updateInfo.revision > 0 ? ("r" + updateInfo.revision) : preference.getContext().getString(R.string.ct_user_presence_status_unknown);
			message = preference.getContext().getString(R.string.update_info, revision, message);
			Intent intent = new Intent(preference.getContext(), DialogActivity.class);
			intent.setAction("com.cyroria.kioware.client.mobile.app.ota.DialogActivity.ACTION_SOFTWARE_UPDATE");
			intent.putExtra("com.cyroria.kioware.client.mobile.app.ota.DialogActivity.EXTRA_DIALOG_MESSAGE", message);
			intent.putExtra("com.cyroria.kioware.client.mobile.app.ota.UpdateService.EXTRA_UPDATE_INFO", updateInfo);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			preference.getContext().startActivity(intent);
			return false;
		}
	}

	/**
	 * Toggles one app between downloading and cancelling and rebuilds the list when that install
	 * finishes.
	 */
	private static class UpdateButtonListener implements View.OnClickListener {
		private AboutDeviceFragment fragment;
		/**
		 * Flips on each click, so the same button starts a download and then cancels it.
		 */
		private boolean installing = false;
		private int index;
		private UpdateInfo u;
		private ButtonPreference pref;

		public UpdateButtonListener(AboutDeviceFragment fragment, int index, UpdateInfo u, ButtonPreference bp) {
			this.fragment = fragment;
			this.index = index;
			this.u = u;
			this.pref = bp;
		}

		/**
		 * Unregisters itself first, so each install is handled once. It then rebuilds the list
		 * from the reported array. The reported array must hold an entry at index, because that
		 * entry is dereferenced.
		 */
		private BroadcastReceiver onInstallComplete = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				try {
					context.unregisterReceiver(this);
				} catch(Exception ex) {
				}

				UpdateInfo[] updateInfos = UpdateInfo.fromParcelableArray(intent.getParcelableArrayExtra("com.cyroria.kioware.client.mobile.app.ota.UpdateService.EXTRA_UPDATE_INFO"));
				// A successful install clears the update flag, and a failed one leaves the app
				// marked as updatable.
				updateInfos[index].isUpdateAvailable = !updateInfos[index].success;
				installing = false;
				fragment.updateAppsList(updateInfos);
			}
		};

		@Override
		public void onClick(View v) {
			// Only this app's slot is filled and the others stay null, so the request covers this
			// one app.
			UpdateInfo[] ui = new UpdateInfo[AppUpdateService.App.values().length];
			ui[index] = u;
			installing = !installing;

			if(installing) {
				v.getContext().registerReceiver(onInstallComplete, new IntentFilter("com.cyroria.kioware.client.mobile.app.ota.AppUpdateService.ACTION_INSTALL_UPDATES_COMPLETE"));
				fragment.installReceivers.add(onInstallComplete);
			} else {
				try {
					v.getContext().unregisterReceiver(onInstallComplete);
				} catch(Exception ex) {
				}
			}

			// While installing, the button shows Cancel and a progress indicator. After a cancel
			// it returns to Update.
			pref.setProgressVisible(installing);
			pref.setButtonText(installing ? android.R.string.cancel : R.string.update);

			Intent intent = new Intent(v.getContext(), AppUpdateService.class);
			intent.setAction(installing ? "com.cyroria.kioware.client.mobile.app.ota.UpdateService.ACTION_DOWNLOAD" : "com.cyroria.kioware.client.mobile.app.ota.UpdateService.ACTION_CANCEL");
			intent.putExtra("com.cyroria.kioware.client.mobile.app.ota.UpdateService.EXTRA_UPDATE_INFO", ui);
			b_2.a(v.getContext(), intent);
		}
	}

	/**
	 * Starts or cancels an install of every app in the array that updateAppsList built, and
	 * rebuilds the list when the install finishes.
	 */
	private static class UpdateAllPrefLisetener implements Preference.OnPreferenceClickListener {
		private AboutDeviceFragment fragment;
		private boolean installing = false;
		private UpdateInfo[] updateInfos;

		public UpdateAllPrefLisetener(AboutDeviceFragment fragment, UpdateInfo[] updateInfos) {
			this.fragment = fragment;
			this.updateInfos = updateInfos;
		}

		private BroadcastReceiver onInstallComplete = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				try { context.unregisterReceiver(this); } catch(Exception ex) {}

				UpdateInfo[] updateInfos = UpdateInfo.fromParcelableArray(intent.getParcelableArrayExtra("com.cyroria.kioware.client.mobile.app.ota.UpdateService.EXTRA_UPDATE_INFO"));
				// Clears the busy state before the list is rebuilt. The rebuild creates a fresh
				// entry with a new listener.
				installing = false;
				// Each entry's flag is cleared on success; null slots and failed entries keep the
				// values the service reported.
				for(UpdateInfo info : updateInfos)
					if(info != null && info.isUpdateAvailable && info.success)
						info.isUpdateAvailable = false;
				fragment.updateAppsList(updateInfos);
			}
		};

		@Override
		public boolean onPreferenceClick(Preference preference) {
			installing = !installing;
			if(installing)
				preference.getContext().registerReceiver(onInstallComplete, new IntentFilter("com.cyroria.kioware.client.mobile.app.ota.AppUpdateService.ACTION_INSTALL_UPDATES_COMPLETE"));
			else {
				try { preference.getContext().unregisterReceiver(onInstallComplete); } catch(Exception ex) {}
			}

			// Covers every entry except the last, which is this "update all" entry, so the per-app
			// buttons are locked while the install runs. The cast holds because updateAppsList
			// adds only ButtonPreference entries before this one.
			for(int i = 0; i < fragment.installedAppsCat.getPreferenceCount() - 1; ++i)
				((ButtonPreference) fragment.installedAppsCat.getPreference(i)).setButtonEnabled(!installing);
			((ProgressPreference) preference).setProgressVisible(installing);
			preference.setTitle(installing ? android.R.string.cancel : R.string.update_all);
			Intent intent = new Intent(preference.getContext(), AppUpdateService.class);
			intent.setAction(installing ? "com.cyroria.kioware.client.mobile.app.ota.UpdateService.ACTION_DOWNLOAD" : "com.cyroria.kioware.client.mobile.app.ota.UpdateService.ACTION_CANCEL");
			// The whole array goes to the service. Null slots, which mean no result for that app,
			// are sent as they are.
			intent.putExtra("com.cyroria.kioware.client.mobile.app.ota.UpdateService.EXTRA_UPDATE_INFO", updateInfos);
			b_2.a(preference.getContext(), intent);

			return false;
		}
	}
}
