package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWButtonPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference;
import com.cyroria.kioware.client.mobile.app.databinding.AboutDeviceFragmentBinding;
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
	/**
	 * Set in onCreateView; the receivers and listeners below reach the views through it.
	 */
	private AboutDeviceFragmentBinding binding;
	
	private LinearLayout installedAppsCat;
	/**
	 * May be null when the layout has no second column, in which case updateAppsList puts every
	 * row in the left column.
	 */
	private LinearLayout installedAppsCatRight;
	public String copyRightInfo = "";
	/**
	 * Number of completion broadcasts since the last checkUpdates call, which resets it to 0; the
	 * progress bar hides once it reaches 2.
	 */
	private int checkCount = 0;
	/**
	 * Install-complete receivers registered by per-app buttons, kept so onDestroy can unregister
	 * any that never received their broadcast.
	 */
	private final Set<BroadcastReceiver> installReceivers = new HashSet<>();
	
	private BroadcastReceiver onCheckUpdatesReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A broadcast without an action returns here and is not counted toward checkCount.
			if(intent.getAction() == null) {
				return;
			}
			
			if(intent.getAction().equals("com.cyroria.kioware.client.mobile.app.ota.OtaUpdateService.ACTION_CHECK_UPDATES_COMPLETE")) {
				UpdateInfo updateInfo = intent.getParcelableExtra("com.cyroria.kioware.client.mobile.app.ota.UpdateService.EXTRA_UPDATE_INFO");
				// The OTA reply carries a single UpdateInfo, and its isUpdateAvailable flag picks
				// both the title and the summary string.
				binding.status.title.set(getString(updateInfo.isUpdateAvailable ? AppResources.string.software_update_available : AppResources.string.software_up_to_date));
				binding.status.summary.set(getString(updateInfo.isUpdateAvailable ? AppResources.string.software_update_available_summary : AppResources.string.software_up_to_date_summary));
				// Replaced on every reply, so a tap on the status row uses the latest result.
				binding.status.setOnClickListener(new StatusPrefListener(updateInfo, context));
			} else if(intent.getAction().equals("com.cyroria.kioware.client.mobile.app.ota.AppUpdateService.ACTION_CHECK_UPDATES_COMPLETE")) {
				// The app service replies with an array with one slot per AppUpdateService.App,
				// and all app rows are rebuilt from it.
				updateAppsList(UpdateInfo.fromParcelableArray(intent.getParcelableArrayExtra("com.cyroria.kioware.client.mobile.app.ota.UpdateService.EXTRA_UPDATE_INFO")));
			}
			
			// Both the OTA check and the app check have reported back.
			checkCount += 1;
			// Example: the OTA reply brings checkCount to 1, the app reply to 2, and only then is
			// the bar hidden and enabled again.
			if(checkCount >= 2) {
				binding.checkForUpdatesProgressBar.setVisibility(View.GONE);
				binding.checkForUpdatesProgressBar.setEnabled(true);
			}
		}
	};
	
	/**
	 * Reads the NOTICE asset line by line and joins the lines with newlines; after an IOException
	 * it logs and returns null. It expects the asset to hold at least one line, because the
	 * trailing-newline removal needs a non-empty builder.
	 */
	private String getNOTICE() {
		try {
			StringBuilder stringBuilder = new StringBuilder();
			
			InputStream stream = getActivity().getAssets().open("NOTICE");
			BufferedReader buffer = new BufferedReader(new InputStreamReader(stream));
			
			String line;
			while((line = buffer.readLine()) != null) {
				stringBuilder.append(line).append("\n");
			}
			// Drops the newline added after the last line, so lines A and B give "A\nB".
			stringBuilder.deleteCharAt(stringBuilder.length() - 1);
			
			return stringBuilder.toString();
		} catch(IOException e) {
			Utils.LogDefault(e);
		}
		
		return null;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = DataBindingUtil.inflate(inflater, AppResources.layout.about_device_fragment, container, false);
		binding.setFragment(this);
		
		installedAppsCat = binding.installedAppList;
		installedAppsCatRight = binding.installedAppListRight;
		// Before any check result arrives, an array of nulls (one per App) lists every installed
		// app as up to date, with its button disabled.
		updateAppsList(new UpdateInfo[AppUpdateService.App.values().length]);
		
		this.copyRightInfo = this.getString(AppResources.string.ct_about_copyright_software_hcc) + "\n\n" + this.getString(AppResources.string.ct_about_copyright_config_hcc);
		
		binding.viewCopyright.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 40 dp converted to pixels for the dialog's left, top and right padding.
				int padding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
				
				FrameLayout frame = new FrameLayout(getActivity());
				frame.setPadding(padding, padding, padding, 0);
				
				ScrollView scrollView = new ScrollView(getActivity());
				
				TextView text = new TextView(getActivity());
				text.setTypeface(Typeface.MONOSPACE);
				// A null result from getNOTICE leaves the text empty.
				text.setText(getNOTICE());
				
				scrollView.addView(text);
				frame.addView(scrollView);
				
				new AlertDialog.Builder(getActivity())
						.setView(frame)
						.setPositiveButton(android.R.string.ok, null)
						.show();
			}
		});
		
		binding.checkForUpdates.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkUpdates();
			}
		});
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.cyroria.kioware.client.mobile.app.ota.OtaUpdateService.ACTION_CHECK_UPDATES_COMPLETE");
		intentFilter.addAction("com.cyroria.kioware.client.mobile.app.ota.AppUpdateService.ACTION_CHECK_UPDATES_COMPLETE");
		// Registered before checkUpdates runs, so the receiver is already listening when either
		// service reports.
		com.cyroria.kioware.client.mobile.app.support.Utils.registerReceiver(getActivity(), onCheckUpdatesReceiver, intentFilter, false);
		
		checkUpdates();
		
		return binding.getRoot();
	}
	
	/**
	 * Shows the progress bar, disables it and resets checkCount, then starts both services in the
	 * foreground with the same check action. The receiver hides the bar again once both have
	 * replied.
	 */
	public void checkUpdates() {
		binding.checkForUpdatesProgressBar.setVisibility(View.VISIBLE);
		binding.checkForUpdatesProgressBar.setEnabled(false);
		checkCount = 0;
		Intent checkIntent = new Intent(getActivity(), OtaUpdateService.class);
		Intent checkIntent2 = new Intent(getActivity(), AppUpdateService.class);
		checkIntent.setAction("com.cyroria.kioware.client.mobile.app.ota.UpdateService.ACTION_CHECK");
		checkIntent2.setAction("com.cyroria.kioware.client.mobile.app.ota.UpdateService.ACTION_CHECK");
		ContextCompat.startForegroundService(getActivity(), checkIntent);
		ContextCompat.startForegroundService(getActivity(), checkIntent2);
	}
	
	/**
	 * Rebuilds every app row from updateInfo, where slot i belongs to
	 * AppUpdateService.App.values()[i] and a null slot means no update. updateInfo must not be
	 * longer than App.values(). An app that is not installed throws NameNotFoundException and is
	 * skipped, so it gets no row and does not advance the column. Update-all is enabled if any
	 * slot has an update, installed or not.
	 */
	private void updateAppsList(UpdateInfo[] updateInfo) {
		boolean availableUpdates = false;
		installedAppsCat.removeAllViews();
		
		if(installedAppsCatRight != null) {
			installedAppsCatRight.removeAllViews();
		}
		
		for(int appIndex = 0, columns = 0; appIndex < updateInfo.length; appIndex += 1) {
			AppUpdateService.App app = AppUpdateService.App.values()[appIndex];
			boolean hasUpdate = updateInfo[appIndex] != null && updateInfo[appIndex].isUpdateAvailable;
			
			if(hasUpdate) {
				availableUpdates = true;
			}
			
			try {
				KWButtonPreference pref = new KWButtonPreference(getActivity());
				PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(app.packageName, 0);
				pref.title.set(getActivity().getPackageManager().getApplicationLabel(packageInfo.applicationInfo).toString());
				
				// getLongVersionCode() is only available from Android 9.
				@SuppressWarnings("deprecation")
				long versionCode = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? packageInfo.getLongVersionCode() : packageInfo.versionCode);
				
				// Example summary: the installed versionName and version code, then the available
				// revision and the notes for the device language when there is an update.
				String summary = getString(AppResources.string.current_revision, packageInfo.versionName, versionCode);
				if(hasUpdate) {
					summary += " " + getString(AppResources.string.available_revision, updateInfo[appIndex].revision);
					String userLang = Locale.getDefault().getLanguage();
					// Release notes are added only for the exact device language; unlike
					// StatusPrefListener, there is no fallback to English.
					if(updateInfo[appIndex].versionHistory.containsKey(userLang)) {
						summary += "\n" + updateInfo[appIndex].versionHistory.get(userLang);
					}
				}
				pref.summary.set(summary);
				
				Drawable icon = getActivity().getPackageManager().getApplicationIcon(app.packageName);
				pref.icon.set(icon);
				
				pref.setButtonText(getString(hasUpdate ? AppResources.string.update : AppResources.string.up_to_date));
				pref.setButtonEnabled(hasUpdate);
				pref.setButtonAllCaps(false);
				
				// The listener keeps this row's index and UpdateInfo, along with the row itself
				// for its progress and label changes.
				pref.setOnButtonClickListener(new UpdateButtonListener(this, appIndex, updateInfo[appIndex], pref));
				
				// Alternate between the left and the right column when there is one.
				if(columns == 0 || installedAppsCatRight == null) {
					installedAppsCat.addView(pref);
				} else if(columns == 1) {
					installedAppsCatRight.addView(pref);
				}
				// With two columns, rows 0, 2 and 4 go left and rows 1 and 3 go right.
				columns += 1;
				if(columns >= 2) {
					columns = 0;
				}
			} catch(PackageManager.NameNotFoundException ignored) {
			}
		}
		
		KWPreference pref = binding.updateAll;
		pref.title.set(getString(AppResources.string.update_all));
		// Enabled only while at least one app has an update.
		pref.setEnabled(availableUpdates);
		// A new listener is made on each rebuild, so its installing toggle starts again at false.
		pref.setOnClickListener(new UpdateAllPrefLisetener(this, updateInfo));
	}
	
	/**
	 * Toggles one app between downloading and cancelled. The first tap registers
	 * onInstallComplete, shows progress, sets the button to Cancel and sends ACTION_DOWNLOAD. The
	 * next tap unregisters the receiver, sets the label back to Update and sends ACTION_CANCEL.
	 * Each request carries an array the size of App.values() in which only this app's slot is
	 * filled.
	 */
	private static class UpdateButtonListener implements View.OnClickListener {
		
		private AboutDeviceFragment fragment;
		private int index;
		private UpdateInfo updateInfo;
		private KWButtonPreference pref;
		
		private boolean installing = false;
		
		public UpdateButtonListener(AboutDeviceFragment fragment, int index, UpdateInfo updateInfo, KWButtonPreference pref) {
			this.fragment = fragment;
			this.index = index;
			this.updateInfo = updateInfo;
			this.pref = pref;
		}
		
		@Override
		public void onClick(View v) {
			UpdateInfo[] downloadInfo = new UpdateInfo[AppUpdateService.App.values().length];
			downloadInfo[index] = updateInfo;
			
			installing = !installing;
			
			if(installing) {
				IntentFilter filter = new IntentFilter("com.cyroria.kioware.client.mobile.app.ota.AppUpdateService.ACTION_INSTALL_UPDATES_COMPLETE");
				com.cyroria.kioware.client.mobile.app.support.Utils.registerReceiver(v.getContext(), onInstallComplete, filter, false);
				// Recorded so onDestroy can unregister it if the install-complete broadcast never
				// arrives.
				fragment.installReceivers.add(onInstallComplete);
			} else {
				try {
					// Unregistering a receiver that is not registered throws, for example after
					// onInstallComplete has already removed itself, so the exception is ignored.
					v.getContext().unregisterReceiver(onInstallComplete);
				} catch(Exception ignored) {
				}
			}
			
			pref.setProgressVisible(installing);
			pref.setButtonText(fragment.getString(installing ? android.R.string.cancel : AppResources.string.update));
			
			Intent downloadIntent = new Intent(v.getContext(), AppUpdateService.class);
			downloadIntent.setAction(installing ? "com.cyroria.kioware.client.mobile.app.ota.UpdateService.ACTION_DOWNLOAD" : "com.cyroria.kioware.client.mobile.app.ota.UpdateService.ACTION_CANCEL");
			downloadIntent.putExtra("com.cyroria.kioware.client.mobile.app.ota.UpdateService.EXTRA_UPDATE_INFO", downloadInfo);
			ContextCompat.startForegroundService(v.getContext(), downloadIntent);
		}
		
		/**
		 * Unregisters itself first, so it handles a single broadcast. The app keeps its update
		 * flag only if the install did not succeed, and then all rows are rebuilt from the reply
		 * array.
		 */
		private BroadcastReceiver onInstallComplete = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				try {
					context.unregisterReceiver(this);
				} catch(Exception ignored) {
				}
				
				UpdateInfo[] appsUpdateinfo = UpdateInfo.fromParcelableArray(intent.getParcelableArrayExtra("com.cyroria.kioware.client.mobile.app.ota.UpdateService.EXTRA_UPDATE_INFO"));
				// The reply must hold a non-null UpdateInfo at this app's index.
				appsUpdateinfo[index].isUpdateAvailable = !appsUpdateinfo[index].success;
				installing = false;
				
				fragment.updateAppsList(appsUpdateinfo);
			}
		};
	}
	
	/**
	 * Same toggle as the per-app listener, but for the whole array captured when the app rows were
	 * last built. Its install receiver is not added to installReceivers.
	 */
	private static class UpdateAllPrefLisetener implements View.OnClickListener {
		private AboutDeviceFragment fragment;
		private UpdateInfo[] updateInfos;
		private boolean installing = false;
		
		public UpdateAllPrefLisetener(AboutDeviceFragment fragment, UpdateInfo[] updateInfos) {
			this.fragment = fragment;
			this.updateInfos = updateInfos;
		}
		
		@Override
		public void onClick(View v) {
			installing = !installing;
			
			if(installing) {
				IntentFilter filter = new IntentFilter("com.cyroria.kioware.client.mobile.app.ota.AppUpdateService.ACTION_INSTALL_UPDATES_COMPLETE");
				com.cyroria.kioware.client.mobile.app.support.Utils.registerReceiver(fragment.binding.updateAll.getContext(), onInstallComplete, filter, false);
			} else {
				try {
					fragment.binding.updateAll.getContext().unregisterReceiver(onInstallComplete);
				} catch(Exception ignored) {
				}
			}
			
			// Every app in the left column. Apps in the right column are not touched.
			for(int appIndex = 0; appIndex < fragment.installedAppsCat.getChildCount(); appIndex += 1) {
				KWButtonPreference preference = (KWButtonPreference)fragment.installedAppsCat.getChildAt(appIndex);
				// Left-column buttons are disabled while the install runs and enabled again on
				// cancel, whether or not they have an update.
				preference.setButtonEnabled(!installing);
			}
			
			fragment.binding.updateAllProgressBar.setVisibility(installing ? View.VISIBLE : View.GONE);
			fragment.binding.updateAll.title.set(fragment.getString(installing ? android.R.string.cancel : AppResources.string.update_all));
			
			Intent downloadIntent = new Intent(fragment.getContext(), AppUpdateService.class);
			downloadIntent.setAction(installing ? "com.cyroria.kioware.client.mobile.app.ota.UpdateService.ACTION_DOWNLOAD" : "com.cyroria.kioware.client.mobile.app.ota.UpdateService.ACTION_CANCEL");
			// Sends the full array, including slots that are null or have no update.
			downloadIntent.putExtra("com.cyroria.kioware.client.mobile.app.ota.UpdateService.EXTRA_UPDATE_INFO", updateInfos);
			ContextCompat.startForegroundService(fragment.getContext(), downloadIntent);
		}
		
		private BroadcastReceiver onInstallComplete = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				try {
					context.unregisterReceiver(this);
				} catch(Exception ignored) {
				}
				
				UpdateInfo[] appsUpdateinfo = UpdateInfo.fromParcelableArray(intent.getParcelableArrayExtra("com.cyroria.kioware.client.mobile.app.ota.UpdateService.EXTRA_UPDATE_INFO"));
				// The title returns to update_all when updateAppsList runs just below.
				installing = false;
				fragment.binding.updateAllProgressBar.setVisibility(View.GONE);
				
				// Every slot is cleared after a successful install. Failed slots keep whatever the
				// service reported.
				for(int i = 0; i < appsUpdateinfo.length; i += 1) {
					if(appsUpdateinfo[i] != null && appsUpdateinfo[i].isUpdateAvailable && appsUpdateinfo[i].success) {
						appsUpdateinfo[i].isUpdateAvailable = false;
					}
				}
				
				fragment.updateAppsList(appsUpdateinfo);
			}
		};
	}
	
	/**
	 * Acts only when the OTA result has an update. It builds a message from the revision and the
	 * release notes, then opens DialogActivity with that message and the UpdateInfo.
	 */
	private static class StatusPrefListener implements View.OnClickListener {
		private UpdateInfo updateInfo;
		private Context context;
		
		public StatusPrefListener(UpdateInfo updateInfo, Context context) {
			this.updateInfo = updateInfo;
			this.context = context;
		}
		
		@Override
		public void onClick(View v) {
			if(!updateInfo.isUpdateAvailable) {
				return;
			}
			
			String language = Locale.getDefault().getLanguage();
			String versionWhatsDown = context.getString(AppResources.string.ct_user_presence_status_unknown);
			
			// Picks notes in the device language, then English, then the fallback string.
			if(updateInfo.versionHistory.containsKey(language)) {
				versionWhatsDown = updateInfo.versionHistory.get(language);
			} else if(updateInfo.versionHistory.containsKey("en")) {
				versionWhatsDown = updateInfo.versionHistory.get("en");
			}
			
			// A revision of 0 or less is shown with the fallback string; revision 12 becomes
			// "r12".
			String versionNo = updateInfo.revision > 0 ? "r" + updateInfo.revision : context.getString(AppResources.string.ct_user_presence_status_unknown);
			String message = context.getString(AppResources.string.update_info, versionNo, versionWhatsDown);
			
			Intent yesNoIntent = new Intent(context, DialogActivity.class);
			yesNoIntent.setAction("com.cyroria.kioware.client.mobile.app.ota.DialogActivity.ACTION_SOFTWARE_UPDATE");
			yesNoIntent.putExtra("com.cyroria.kioware.client.mobile.app.ota.DialogActivity.EXTRA_DIALOG_MESSAGE", message);
			yesNoIntent.putExtra("com.cyroria.kioware.client.mobile.app.ota.UpdateService.EXTRA_UPDATE_INFO", updateInfo);
			// NEW_TASK lets startActivity run from a context that is not an Activity, and
			// CLEAR_TASK clears any task already holding that activity.
			yesNoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			context.startActivity(yesNoIntent);
		}
	}
	
	@Override
	public void onDestroy() {
		try {
			// Throws if the receiver is not registered, so the exception is ignored.
			getActivity().unregisterReceiver(onCheckUpdatesReceiver);
		} catch(Exception ignored) {
		}
		// Receivers that already unregistered themselves throw here, and the exception is ignored.
		for(BroadcastReceiver receiver : installReceivers) {
			try {
				getActivity().unregisterReceiver(receiver);
			} catch(Exception ignored) {
			}
		}
		installReceivers.clear();
		
		super.onDestroy();
	}
	
	@Override
	public String getScreenshotName() {
		return "about_device";
	}
	
	@Override
	public int getTitleRes() {
		return AppResources.string.about_device;
	}
	
	@Override
	public int getIconRes() {
		return AppResources.drawable.ic_about_icon;
	}
	
	@Override
	public int getSummaryRes() {
		return AppResources.string.about_device_summary;
	}
}
