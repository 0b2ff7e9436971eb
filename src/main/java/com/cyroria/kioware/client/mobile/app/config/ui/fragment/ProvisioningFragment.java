/*
 * Presents a preference screen for composing a device provisioning file and exports the current
 * settings as an XML document. init inflates the screen and caches the licensing preferences, then
 * shows either the license-server fields or the transaction/authorization fields to match the
 * stored "uselicenseserver" toggle. The reset button writes a fixed set of defaults into shared
 * preferences and rebuilds the screen. The save button offers a local file and, when Play services
 * are available, Google Drive; both serialize the preferences through buildXMLString on a
 * background thread. The Drive path writes a cache file, registers a broadcast receiver and
 * launches the Drive select activity, handling only the completion broadcast that carries the UUID
 * it sent.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import a.c.d.a.i;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.webkit.ValueCallback;

import com.cyroria.kioware.client.mobile.app.ConfigMain;
import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.dialog.ButtonDialog;
import com.cyroria.kioware.client.mobile.app.dialog.FilePickerDialog;
import com.cyroria.kioware.client.mobile.app.dialog.LocalFilePickerDialog;
import com.cyroria.kioware.client.mobile.app.settings.KWCSettings;
import com.cyroria.kioware.client.mobile.app.settings.SharedPreferencesProvider;
import com.cyroria.kioware.client.mobile.app.settings.cloudproviders.GoogleDriveSelectActivity;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.UUID;

public class ProvisioningFragment extends KWPreferenceFragment {

	private PreferenceCategory settingsFileCat;
	private Preference settingsUrlPref;
	/**
	 * These licensing preferences are held as fields because removePreference detaches them from
	 * licensingCat, and onLicenseServerChange needs the references to add them back when the
	 * toggle flips.
	 */
	private Preference transNumPref;
	private Preference authCodePref;
	private Preference limitLicensePref;
	private Preference licenseLimitDatePref;
	private Preference serverUrlPref;
	private Preference companyNamePref;
	private Preference passcodePref;

	private PreferenceCategory licensingCat;

	// Identifies the pending Drive export so only its completion broadcast is handled
	private UUID exportUUID = null;
	/**
	 * Guards exportUUID, which is written on the export worker thread and read by
	 * cloudExportComplete on the main thread.
	 */
	private final Object exportUUIDLock = new Object();

	/**
	 * Builds the screen from the XML resource, so it must run on an empty screen: onCreate calls
	 * it once, and updateScreen clears the screen first.
	 */
	private void init() {
		addPreferencesFromResource(R.xml.provisioning_screen);

		settingsFileCat = (PreferenceCategory) findPreference("settingsfilecat");
		settingsUrlPref = settingsFileCat.findPreference("provisionsettingsurl");

		licensingCat = (PreferenceCategory) findPreference("licensecat");
		transNumPref = licensingCat.findPreference("licensetransactionnumber");
		authCodePref = licensingCat.findPreference("licenseauthcode");
		limitLicensePref = licensingCat.findPreference("limitedlicense");
		licenseLimitDatePref = licensingCat.findPreference("licenselimiteddate");
		serverUrlPref = licensingCat.findPreference("licenseurl");
		companyNamePref = licensingCat.findPreference("licenseservercompany");
		passcodePref = licensingCat.findPreference("licensepasscode");

		Preference fp = findPreference("uselicenseserver");
		fp.setOnPreferenceChangeListener(onLicenseServerChange);

		Preference btn = findPreference("resetprovisionform");
		// Upper-cases the resource title so this entry reads as a button.
		btn.setTitle(btn.getTitle().toString().toUpperCase());
		btn.setOnPreferenceClickListener(onResetProvisioningForm);

		btn = findPreference("saveprovisioningfile");
		btn.setTitle(btn.getTitle().toString().toUpperCase());
		btn.setOnPreferenceClickListener(onSaveProvisioningFile);

		SharedPreferencesProvider.MultiprocessSharedPreferences sp = SharedPreferencesProvider.getDefaultSharedPreferences(KioWareApplication.getAppContext());

		// Calls the listener directly with the stored value so the category matches saved state
		// when the screen is built; with no stored value it gets false, which shows the
		// transaction/authorization fields.
		onLicenseServerChange.onPreferenceChange(fp, sp.getBoolean("uselicenseserver", false));

		((Preference)findPreference("resetprovisionform")).setIcon(i.a(getResources(), R.drawable.ic_resetprovisioningform, null));
		((Preference)findPreference("saveprovisioningfile")).setIcon(i.a(getResources(), R.drawable.ic_saveprovisioningfile, null));
	}

	@Override 
	public String getScreenshotName() {
	    return "provisioning_screen";
	}
	
	/**
	 * For true, the three license-server fields are shown and the four key-based fields are
	 * removed; for false, the reverse. Returning true lets the new value be saved.
	 */
	private final Preference.OnPreferenceChangeListener onLicenseServerChange = new Preference.OnPreferenceChangeListener() {
		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			if ((Boolean) newValue) {
				licensingCat.addPreference(serverUrlPref);
				licensingCat.addPreference(companyNamePref);
				licensingCat.addPreference(passcodePref);
				licensingCat.removePreference(transNumPref);
				licensingCat.removePreference(authCodePref);
				licensingCat.removePreference(limitLicensePref);
				licensingCat.removePreference(licenseLimitDatePref);
			} else {
				licensingCat.addPreference(transNumPref);
				licensingCat.addPreference(authCodePref);
				licensingCat.addPreference(limitLicensePref);
				licensingCat.addPreference(licenseLimitDatePref);
				licensingCat.removePreference(serverUrlPref);
				licensingCat.removePreference(companyNamePref);
				licensingCat.removePreference(passcodePref);
			}

			return true;
		}
	};

	private final Preference.OnPreferenceClickListener onResetProvisioningForm = new Preference.OnPreferenceClickListener() {
		@Override
		public boolean onPreferenceClick(Preference preference) {
			// updateScreen follows the reset because the shown preferences were bound to their
			// values before the reset changed them.
			resetProvisioningSettings();

			updateScreen();

			return true;
		}
	};
	
	/**
	 * Static, so it needs no fragment instance. Every change is staged on one editor and applied
	 * only by the commit at the end.
	 */
	public static void resetProvisioningSettings() {
		SharedPreferencesProvider.Editor prefsEditor = SharedPreferencesProvider.edit(KioWareApplication.getAppContext());

		prefsEditor.remove("provisionsettingsurl");
		prefsEditor.remove("provisiondrivedata");

		prefsEditor.putBoolean("eulaagree", true);

		prefsEditor.putBoolean("uselicenseserver", false);
		prefsEditor.remove("licensetransactionnumber");
		prefsEditor.remove("licenseauthcode");
		prefsEditor.putBoolean("limitedlicense", false);
		// The limited-license date resets to the current moment; buildXMLString writes this date
		// only when "limitedlicense" is true.
		prefsEditor.putLong("licenselimiteddate", new Date().getTime());

		prefsEditor.remove("licenseurl");
		prefsEditor.remove("licenseservercompany");
		prefsEditor.remove("licensepasscode");

		// "0" is the value buildXMLString maps to the "Lite" model.
		prefsEditor.putString("kwlicensemodel", "0");

		prefsEditor.putBoolean("deviceadminenabled", false);
		prefsEditor.remove("deviceadminpassword");

		prefsEditor.putBoolean("enableaccessibility", true);
		prefsEditor.putBoolean("enableusagedata", true);

		prefsEditor.putBoolean("defaultlauncher", true);

		prefsEditor.putBoolean("roottest", false);
		
		// A non-zero timeout makes buildXMLString emit screenTimeoutSeconds; 0 would leave the
		// element out.
		prefsEditor.putInt("screentimeout", 600);
		// 255 is below 256, the value buildXMLString treats as automatic brightness, so a reset
		// writes an explicit brightness of 255.
		prefsEditor.putInt("screenbrightness", 255);
		prefsEditor.putInt("alarmvolume", 20);
		prefsEditor.putInt("musicvolume", 40);
		prefsEditor.putInt("ringvolume", 0);
		prefsEditor.putInt("systemvolume", 80);
		prefsEditor.putInt("voicevolume", 100);

		prefsEditor.putBoolean("configserver", false);
		prefsEditor.putString("sitenameprov", "");
		prefsEditor.putString("kiosknameprov", "");
		prefsEditor.putString("unitnameprov", "");

		prefsEditor.putBoolean("clearwifilist", false);
		prefsEditor.putInt("waitnetworkseconds", 30);
		prefsEditor.remove("wifissid");
		prefsEditor.remove("wifipass");
		
		prefsEditor.putBoolean("wifistate", true);
		
		prefsEditor.putBoolean("bluetoothstate", true);

		prefsEditor.putBoolean("showresultsdialog", false);
		// With showresultsdialog false, buildXMLString writes -1 whatever this value holds.
		prefsEditor.putInt("resultsdialogtimeout", -1);

		prefsEditor.commit();
	}

	private final Preference.OnPreferenceClickListener onSaveProvisioningFile = new Preference.OnPreferenceClickListener() {
		@Override
		public boolean onPreferenceClick(Preference preference) {
			saveProvisioiningFile();

			return true;
		}
	};

	/**
	 * Reads the preferences at call time and returns the whole document as one string. String
	 * values go through Utils.escapeXml; booleans and ints are appended as Java prints them, e.g.
	 * <accessibilityService value="true" />.
	 */
	private String buildXMLString() {
		SharedPreferencesProvider.MultiprocessSharedPreferences sp = SharedPreferencesProvider.getDefaultSharedPreferences(KioWareApplication.getAppContext());

		StringBuilder sb = new StringBuilder();

		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
		sb.append("<init>\n");

		// The adminMode element appears only when device admin is enabled; otherwise it is left
		// out entirely.
		if (sp.getBoolean("deviceadminenabled", false)) {
			sb.append("<adminMode value=\"true\" password=\"");
			sb.append(Utils.escapeXml(sp.getString("deviceadminpassword", "")));
			sb.append("\" />\n");
		}

		sb.append("<accessibilityService value=\"");
		sb.append(sp.getBoolean("enableaccessibility", true));
		sb.append("\" />\n");

		sb.append("<usageDataAccess value=\"");
		sb.append(sp.getBoolean("enableusagedata", true));
		sb.append("\" />\n");

		String configUrl = "";
		
		String provUrlString = sp.getString("provisionsettingsurl", "");
		
		// The "[GOOGLE_DRIVE]" marker means the location is stored as GoogleDriveData JSON; its
		// driveId is written with a "DriveId:" prefix, so an id of abc becomes
		// value="DriveId:abc".
		if (provUrlString.equals("[GOOGLE_DRIVE]")) {
			String driveDataJson = sp.getString("provisiondrivedata", "");			
			KWCSettings.GoogleDriveData driveData = Utils.getNewGson().fromJson(driveDataJson, KWCSettings.GoogleDriveData.class);
			
			configUrl = "DriveId:" + Utils.escapeXml(driveData.driveId);
		} else {
			configUrl = Utils.escapeXml(provUrlString);
		}
		
		sb.append("<xmlconfigurl value=\"");
		sb.append(configUrl);
		sb.append("\" />\n");

		// The EULA element is written only when agreement is stored; a missing key counts as
		// agreed.
		if (sp.getBoolean("eulaagree", true)) {
			sb.append("<EULA value=\"Agree");
			sb.append("\" />\n");
		}

		// Both branches leave the last attribute's quote open on purpose: the shared model
		// attribute below closes it and ends the element, e.g. <license transaction="T"
		// authorization="A" model="Lite" />.
		if (!sp.getBoolean("uselicenseserver", false)) {
			sb.append("<license transaction=\"");
			sb.append(Utils.escapeXml(sp.getString("licensetransactionnumber", "")));
			sb.append("\" authorization=\"");
			sb.append(Utils.escapeXml(sp.getString("licenseauthcode", "")));

			if (sp.getBoolean("limitedlicense", false)) {
				// The US locale keeps the yyyy-MM-dd digits ASCII whatever the device locale; a
				// missing stored date falls back to the current time.
				Locale l = Locale.US;

				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", l);
				
				GregorianCalendar dateTime = new GregorianCalendar();
				dateTime.setTime(new Date(sp.getLong("licenselimiteddate", dateTime.getTime().getTime())));
				
				String dateString = sdf.format(dateTime.getTime());

				sb.append("\" limited=\"");
				sb.append(dateString);
			}
		} else {
			sb.append("<licenseServer URL=\"");
			sb.append(Utils.escapeXml(sp.getString("licenseurl", "")));
			sb.append("\" company=\"");
			sb.append(Utils.escapeXml(sp.getString("licenseservercompany", "")));
			sb.append("\" passcode=\"");
			sb.append(Utils.escapeXml(sp.getString("licensepasscode", "")));
		}

		// Maps the stored model: "0" gives Lite, "1" gives Basic, and any other number, e.g. "2",
		// stays Full.
		String model = "Full";
		switch (Integer.parseInt(sp.getString("kwlicensemodel", ""))) {
		case 0:
			model = "Lite";
			break;
		case 1:
			model = "Basic";
			break;
		}

		sb.append("\" model=\"");
		sb.append(model);
		sb.append("\" />\n");

		// A timeout of 0 leaves the screenTimeoutSeconds element out.
		if (sp.getInt("screentimeout", 600) != 0) {
			sb.append("<screenTimeoutSeconds value=\"");
			sb.append(sp.getInt("screentimeout", 600));
			sb.append("\" />\n");
		}

		// 256 is the sentinel for automatic brightness and is written as auto="true" in place of a
		// numeric value.
		if (sp.getInt("screenbrightness", 255) != 256) {
			sb.append("<screenBrightness value=\"");
			sb.append(sp.getInt("screenbrightness", 255));
			sb.append("\" />\n");
		} else {
			sb.append("<screenBrightness auto=\"true\" />\n");
		}

		sb.append("<volumeLevels alarm=\"");
		sb.append(sp.getInt("alarmvolume", 20));
		sb.append("\" music=\"");
		sb.append(sp.getInt("musicvolume", 40));
		sb.append("\" ring=\"");
		sb.append(sp.getInt("ringvolume", 0));
		sb.append("\" system=\"");
		sb.append(sp.getInt("systemvolume", 80));
		sb.append("\" voice_call=\"");
		sb.append(sp.getInt("voicevolume", 100));
		sb.append("\" />\n");

		if (sp.getBoolean("configserver", false)) {
			sb.append("<serverConfig sitename=\"");
			sb.append(Utils.escapeXml(sp.getString("sitenameprov", "")));
			sb.append("\" kioskname=\"");
			sb.append(Utils.escapeXml(sp.getString("kiosknameprov", "")));
			sb.append("\" unitname=\"");
			sb.append(Utils.escapeXml(sp.getString("unitnameprov", "")));
			sb.append("\" />\n");
		}

		sb.append("<defaultLauncher value=\"");
		sb.append(sp.getBoolean("defaultlauncher", true));
		sb.append("\" />\n");

		sb.append("<rootTest value=\"");
		sb.append(sp.getBoolean("roottest", false));
		sb.append("\" />\n");

		sb.append("<clearKnownWifiList value=\"");
		sb.append(sp.getBoolean("clearwifilist", false));
		sb.append("\" />\n");

		sb.append("<waitForNetworkSeconds value=\"");
		sb.append(sp.getInt("waitnetworkseconds", 30));
		sb.append("\" />\n");

		sb.append("<wifi-ap ssid=\"");
		sb.append(Utils.escapeXml(sp.getString("wifissid", "")));

		sb.append("\" psk=\"");
		sb.append(Utils.escapeXml(sp.getString("wifipass", "")));

		sb.append("\" />\n");
		
		sb.append("<setWifiState value=\"");
		sb.append(sp.getBoolean("wifistate", true));
		sb.append("\" />\n");
		
		sb.append("<setBluetoothState value=\"");
		sb.append(sp.getBoolean("bluetoothstate", true));
		sb.append("\" />\n");

		sb.append("<resultsDialogTimeout value=\"");
		// The timeout is written only when the results dialog is enabled, defaulting to 0 if
		// unset; otherwise -1.
		sb.append(sp.getBoolean("showresultsdialog", false) ? sp.getInt("resultsdialogtimeout", 0) : -1);
		sb.append("\" />\n");

		sb.append("</init>");

		return sb.toString();
	}

	/**
	 * Writes the XML on a new thread and calls callback once, on that worker thread, with true on
	 * success or false after logging any exception; callers must post UI work themselves.
	 */
	private void asyncExport(final File file, final ValueCallback<Boolean> callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					FileOutputStream fos = new FileOutputStream(file);
					// getBytes uses the platform default charset, which is UTF-8 on Android and
					// matches the encoding named in the XML header.
					fos.write(buildXMLString().getBytes());
					fos.close();

					callback.onReceiveValue(true);
				} catch (FileNotFoundException fnfe) {
					Utils.LogDefault(fnfe);
					callback.onReceiveValue(false);
				} catch (IOException ioe) {
					Utils.LogDefault(ioe);
					callback.onReceiveValue(false);
				} catch (Exception e) {
					Utils.LogDefault(e);
					callback.onReceiveValue(false);
				}
			}
		}).start();
	}

	/**
	 * Registered only while a Drive export is pending. It ignores other actions and other exports'
	 * UUIDs, and it unregisters itself once the matching broadcast arrives.
	 */
	private BroadcastReceiver cloudExportComplete = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (!action.equals("com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.RECEIVER_ACTION_SELECT_COMPLETE")) {
				return;
			}

			// The receiver runs on the main thread, and this lock makes it wait until the worker
			// has finished setting exportUUID and starting the activity.
			synchronized (exportUUIDLock) {
				UUID u = (UUID)intent.getExtras().get("com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.EXTRA_UUID");

				// Ignores broadcasts with no UUID or a different one, so a stale completion from
				// another export cannot close this one.
				if (u == null || !u.equals(exportUUID)) {
					return;
				}

				// Clearing the id before unregistering means a duplicate broadcast for the same
				// export fails the check above.
				exportUUID = null;

				context.unregisterReceiver(cloudExportComplete);

				boolean canceled = intent.getExtras().getBoolean("com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.EXTRA_CANCELED");

				// A cancelled Drive selection ends silently, with neither dialog.
				if (canceled)
					return;

				boolean success = intent.getExtras().getBoolean("com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.EXTRA_SUCCESFUL");

				if (success) {
					showSuccessDialog();
				} else {
					showFailDialog();
				}
			}
		}
	};

	/**
	 * Builds a chooser with one entry per destination; the Drive entry is added only when
	 * Utils.checkPlayServices passes.
	 */
	private void saveProvisioiningFile() {
		final ButtonDialog ad = new ButtonDialog(getActivity());
		ad.setTitle(R.string.save_provisioning_file_title);

		final ConfigMain cm = (ConfigMain) getActivity();

		if (Utils.checkPlayServices()) {
			ad.addProvider("    " + cm.getString(R.string.google_drive_tm), R.drawable.drive, new Runnable() {
				@Override
				public void run() {
					// Names the cache file uniquely. It is separate from exportUUID, which is
					// created later to match the completion broadcast.
					UUID newDestUUID = UUID.randomUUID();

					File cacheDirectory, importSrc = null;

					File destFile = null;

					File dataDir = Utils.getStorageDir();

					// importSrc stays null if there is no storage dir or the cache dir cannot be
					// created, and then the fail dialog is shown before any export starts.
					if (dataDir != null) {
						cacheDirectory = new File(dataDir, "cache");

						if (!cacheDirectory.exists()) {
							if (!cacheDirectory.mkdirs())
								cacheDirectory = null;
						}

						if (cacheDirectory != null) {
							destFile = new File(cacheDirectory, "provision_" + newDestUUID.toString());

							importSrc = destFile;
						}
					}

					if (importSrc == null) {
						showFailDialog();
						return;
					}

					// The busy indicator is hidden on both outcomes of the export callback below.
					cm.showBusyIndicator(cm.getString(R.string.ct_busy_preparing));

					final File srcFile = importSrc;

					asyncExport(importSrc, new ValueCallback<Boolean>() {
						@Override
						public void onReceiveValue(Boolean value) {
							// This callback runs on the export worker thread, so the indicator and
							// the dialogs are handled through runOnUiThread.
							if (value == null || !value) {
								cm.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										cm.hideBusyIndicator();
										showFailDialog();
									}
								});

								return;
							}
							
							// The id is set and the receiver registered before the activity
							// starts, so the completion broadcast cannot arrive before the
							// receiver can match it.
							synchronized (exportUUIDLock) {
								exportUUID = UUID.randomUUID();
								
								cm.registerReceiver(cloudExportComplete, new IntentFilter("com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.RECEIVER_ACTION_SELECT_COMPLETE"));
								
								Intent i = new Intent(cm, GoogleDriveSelectActivity.class);
								i.putExtra("com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.EXTRA_SRC", srcFile);
								i.putExtra("com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.EXTRA_UUID", exportUUID);
								i.putExtra("com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.EXTRA_DEFAULT_FILENAME", "kioware_provision.xml");
								i.putExtra("com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.EXTRA_ACTION_TYPE", 1);
								cm.startActivity(i);
							}

							cm.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									cm.hideBusyIndicator();
								}
							});
						}
					});
				}
			});
		}

		String provSave = cm.getString(R.string.ct_import_dialog_local_file);

		ad.addProvider("    " + provSave, R.drawable.xmlconfigurl, new Runnable() {
			@Override
			public void run() {
				LocalFilePickerDialog d = new LocalFilePickerDialog(cm, "kioware_provision.xml", true, new FilePickerDialog.ResultCallback() {
					@Override
					public void onFileChosen(String parentPath, String filename, String type, boolean isDirectory) {
						// Shown before the background write starts, and hidden on the UI thread
						// whatever the write's outcome.
						cm.showBusyIndicator(cm.getString(R.string.ct_busy_preparing));

						asyncExport(new File(parentPath, filename), new ValueCallback<Boolean>() {
							@Override
							public void onReceiveValue(final Boolean value) {
								cm.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										cm.hideBusyIndicator();

										// A null or false result from asyncExport both count as
										// failure.
										if (value == null || !value) {
											showFailDialog();
										} else {
											showSuccessDialog();
										}
									}
								});
							}
						});
					}
				});
				d.show();
			}
		});

		ad.show();
	}

	/**
	 * Uses the hosting activity as the dialog context; the OK button has no listener and only
	 * dismisses.
	 */
	private void showFailDialog() {
		Context c = getActivity();

		AlertDialog.Builder b = new AlertDialog.Builder(c);

		b.setMessage(R.string.provision_save_fail);
		b.setTitle(R.string.provision_save_fail_title);

		b.setIcon(android.R.drawable.ic_dialog_alert);

		b.setPositiveButton(android.R.string.ok, null);

		b.show();
	}

	private void showSuccessDialog() {
		Context c = getActivity();

		AlertDialog.Builder b = new AlertDialog.Builder(c);

		b.setMessage(R.string.provision_save_success);
		b.setTitle(R.string.provision_save_success_title);

		b.setIcon(android.R.drawable.ic_dialog_info);

		b.setPositiveButton(android.R.string.ok, null);

		b.show();
	}

	@Override
	public void onCreate(final Bundle icicle) {
		super.onCreate(icicle);

		init();
	}

	/**
	 * Clears the screen first because init adds the whole resource again and would otherwise
	 * duplicate every entry.
	 */
	public void updateScreen() {
		getPreferenceScreen().removeAll();
		init();
	}
}
