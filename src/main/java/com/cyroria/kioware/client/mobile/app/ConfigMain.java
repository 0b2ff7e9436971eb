/*
 * Settings screen built on PreferenceActivity. It assembles the header list, trimmed by the stored
 * license model, and its options menu drives reset, XML import and export, cloud connection
 * clearing, log viewing, system reports, an about box and debug screenshots. Export runs
 * ExportXMLSettings on a worker thread and reports through a ValueCallback, which either shows a
 * result dialog or hands the file to GoogleDriveExportActivity; imports call LoadSettings and wait
 * for the load-complete broadcast. Cloud round trips are matched to their request by a random UUID
 * kept under a lock, and each one-shot receiver unregisters itself once it has handled its
 * broadcast. A settings-changed broadcast only sets the static requireRecreate flag, and the
 * restart happens in the next onResume.
 */
package com.cyroria.kioware.client.mobile.app;

import a.a.a.b.b;
import a.a.a.b.d;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.ValueCallback;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyroria.kioware.client.mobile.app.Utils.Analytics;
import com.cyroria.kioware.client.mobile.app.Utils.ResourceFile;
import com.cyroria.kioware.client.mobile.app.config.ui.SendSystemReport;
import com.cyroria.kioware.client.mobile.app.dialog.ButtonDialog;
import com.cyroria.kioware.client.mobile.app.dialog.FilePickerDialog;
import com.cyroria.kioware.client.mobile.app.settings.KWCSettings;
import com.cyroria.kioware.client.mobile.app.settings.SettingEntry;
import com.cyroria.kioware.client.mobile.app.settings.cloudproviders.GoogleDriveExportActivity;
import com.cyroria.kioware.client.mobile.app.settings.cloudproviders.GoogleDriveSelectActivity;
import com.cyroria.kioware.client.mobile.app.support.util.screenshot.IScreenshot;
import com.cyroria.kioware.client.mobile.app.support.util.screenshot.ScreenshotUtils;
import com.google.android.gms.common.a_2;
import com.google.android.gms.common.api.p;
import com.google.android.gms.common.api.q;
import com.google.android.gms.common.api.r;
import com.google.android.gms.common.api.s;
import com.google.android.gms.drive.DriveId;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URL;
import java.util.List;
import java.util.UUID;

public class ConfigMain extends PreferenceActivity
{
	public final static int ELICENSETIMEOUT = 20000;
	/**
	 * Returns the licensing URL, preferring what is read from the ELicURL file in the storage
	 * folder. It falls back to the built-in address when the file is missing or empty, when the
	 * read value is null or empty, or when the value does not parse as a URL. Any exception on the
	 * way also yields the built-in address, so the result is never null.
	 */
	public static String ELICENSEURL()
	{
		String returnVal = null;
		try
		{
			File f = new File(Utils.getStorageDir(), "ELicURL");
			if (!f.exists())
				returnVal = "https://licensing.kioware.com/KioWare_Licensing/license.aspx";
			else
			{
				// A zero-length file is treated the same as a missing one.
				if (f.length() <= 0)
					returnVal = "https://licensing.kioware.com/KioWare_Licensing/license.aspx";
				else
				{
					// Whatever d.a returns for the file's URI is used only if it is non-empty and
					// new URL accepts it below.
					returnVal = d.a(f.toURI());
					if (returnVal == null || returnVal.length() == 0)
						returnVal = "https://licensing.kioware.com/KioWare_Licensing/license.aspx";
					else
					{
						// Throws if the stored value is not a valid URL.
						new URL(returnVal);
					}
				}
			}

		}
		catch (Exception e)
		{
			// A MalformedURLException from the URL check lands here, as does any failure while
			// reading the file.
			returnVal = "https://licensing.kioware.com/KioWare_Licensing/license.aspx";
		}
		return returnVal;
	}

	/**
	 * The handler is installed in the constructor, before onCreate, so a crash during startup is
	 * already passed to Analytics.sendException.
	 */
	public ConfigMain()
	{
		// Set up crash handler.
		Utils.SetDefaultUncaughtExceptionHandler(getClass(), new ValueCallback<Throwable>()
		{
			@Override
			public void onReceiveValue(Throwable value)
			{
				Analytics.sendException(ConfigMain.this, value);
			}
		});
	}

	/**
	 * Guards exportUUID, which the export callback writes on the worker thread and
	 * cloudExportComplete reads.
	 */
	final Object exportUUIDLock = new Object();
	/**
	 * Correlation id of the one cloud export in flight, or null when none is pending; a completion
	 * broadcast is accepted only if its UUID equals this value.
	 */
	UUID exportUUID = null;

	/**
	 * One-shot receiver registered right before GoogleDriveExportActivity is started. It stays
	 * registered through non-matching broadcasts and unregisters itself after the first one that
	 * carries the pending UUID.
	 */
	BroadcastReceiver cloudExportComplete = new BroadcastReceiver()
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			synchronized (exportUUIDLock)
			{
				if (!intent.getAction().equals("com.cyroria.kioware.client.mobile.app.GoogleDriveExportActivity.RECEIVER_ACTION_EXPORT_COMPLETE"))
					return;

				UUID receivedUUID = (UUID) intent.getExtras().get("com.cyroria.kioware.client.mobile.app.GoogleDriveExportActivity.EXTRA_UUID");

				// A missing or foreign UUID leaves the receiver registered, so the real completion
				// can still arrive.
				if (receivedUUID == null || !receivedUUID.equals(exportUUID))
					return;
				// Clearing the id before unregistering means a second delivery of the same
				// broadcast can no longer match.
				exportUUID = null;
				unregisterReceiver(cloudExportComplete);
				// A cancelled export ends silently; only a finished one gets a success or failure
				// dialog.
				if (!intent.getExtras().getBoolean("com.cyroria.kioware.client.mobile.app.GoogleDriveExportActivity.EXTRA_CANCELED"))
				{
					boolean success = intent.getExtras().getBoolean("com.cyroria.kioware.client.mobile.app.GoogleDriveExportActivity.EXTRA_SUCCESFUL");
					AlertDialog.Builder b = new AlertDialog.Builder(ConfigMain.this);
					if (success)
					{
						b.setMessage(R.string.xml_export_successful);
						b.setTitle(R.string.xml_export_successful_title);
						b.setIcon(android.R.drawable.ic_dialog_info);
					}
					else
					{
						b.setMessage(R.string.xml_export_failed);
						b.setTitle(R.string.xml_export_failed_title);
						b.setIcon(android.R.drawable.ic_dialog_alert);
					}
					b.setPositiveButton(android.R.string.ok, null);
					b.show();
				}
			}
		}
	};

	/**
	 * Guards selectUUID, which showXmlImportDialog sets and cloudSelectComplete checks and clears.
	 */
	final Object selectUUIDLock = new Object();
	UUID selectUUID = null;

	/**
	 * One-shot receiver for the Drive file picker. On a matching UUID it unregisters itself, then
	 * shows a failure dialog if the selection failed, or otherwise starts loading the selected
	 * DriveId as a settings import.
	 */
	BroadcastReceiver cloudSelectComplete = new BroadcastReceiver()
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (!intent.getAction().equals("com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.RECEIVER_ACTION_SELECT_COMPLETE"))
				return;

			synchronized (selectUUIDLock)
			{
				// This extra key must stay identical to the one showXmlImportDialog puts on the
				// intent, even though it differs from the other keys read in this receiver.
				UUID receivedUUID = (UUID) intent.getExtras().get("com.cyroria.kioware.client.mobile.app.GoogleDriveDownloadActivity.EXTRA_UUID");

				if (receivedUUID == null || !receivedUUID.equals(selectUUID))
					return;
				// Only the id check is held under the lock; the dialog and the import start run
				// after the lock is released.
				selectUUID = null;
			}
			unregisterReceiver(cloudSelectComplete);
			// When the picker was cancelled, nothing is shown and no import starts.
			if (!intent.getExtras().getBoolean("com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.EXTRA_CANCELED"))
			{
				boolean success = intent.getExtras().getBoolean("com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.EXTRA_SUCCESFUL");
				if (!success)
				{
					AlertDialog.Builder b = new AlertDialog.Builder(ConfigMain.this);
					b.setMessage(R.string.xml_load_failed);
					b.setTitle(R.string.xml_load_failed_title);
					b.setIcon(android.R.drawable.ic_dialog_alert);
					b.setPositiveButton(android.R.string.ok, null);
					b.show();
				}
				else
				{
					DriveId dId = (DriveId) intent.getExtras().get("com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.EXTRA_DRIVE_ID");
					showBusyIndicator(getString(R.string.settings_loading));
					// The receiver is registered before LoadSettings is called, so the
					// load-complete broadcast cannot arrive unobserved. Every import path keeps
					// this order: register, then ImportSettingsFromSharedPrefs(true), then
					// LoadSettings.
					registerReceiver(xmlImportComplete, new IntentFilter("com.cyroria.kioware.client.mobile.app.KWCSettings.INTENT_SETTINGS_LOAD_COMPLETE"));
					KWCSettings.getCurrentSettings().getSettingsDB().ImportSettingsFromSharedPrefs(true);
					KWCSettings.getCurrentSettings().LoadSettings(ConfigMain.this, dId);
				}
			}
		}
	};

	/**
	 * One-shot receiver shared by the Drive, file and URL import paths. Each path registers it
	 * just before LoadSettings; it unregisters itself on the first load-complete broadcast, hides
	 * the spinner and shows the result.
	 */
	BroadcastReceiver xmlImportComplete = new BroadcastReceiver()
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (!intent.getAction().equals("com.cyroria.kioware.client.mobile.app.KWCSettings.INTENT_SETTINGS_LOAD_COMPLETE"))
				return;

			unregisterReceiver(xmlImportComplete);

			hideBusyIndicator();

			int icon;
			String title;
			String message;
			// A broadcast without the success extra counts as a failure because of the false
			// default.
			if (intent.getBooleanExtra("com.cyroria.kioware.client.mobile.app.KWCSettings.EXTRA_SETTINGS_LOAD_SUCCESS", false))
			{
				icon = android.R.drawable.ic_dialog_info;
				// Only on success is ExportSettingsToSharedPrefs called, before the dialog and
				// therefore before the recreate its button triggers.
				KWCSettings.getCurrentSettings().getSettingsDB().ExportSettingsToSharedPrefs();
				title = getString(R.string.xml_import_successful);
				message = getString(R.string.xml_import_successful_title);
			}
			else
			{
				title = getString(R.string.xml_load_failed);
				message = getString(R.string.xml_load_failed_title);
				icon = android.R.drawable.ic_dialog_alert;
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(title);
			builder.setTitle(message);
			builder.setIcon(icon);
			builder.setNegativeButton(android.R.string.ok, new OnClickListener()
			{

				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					// Recreating rebuilds the header list and the fragments from scratch after the
					// import.
					recreate();
				}
			});
			builder.show();
		}
	};

	/**
	 * Starts a new thread on each call. The thread first calls ImportSettingsFromSharedPrefs and
	 * LoadSettings(this, false), then exports to file, or to getSettingsFile(true) when file is
	 * null. It passes the boolean result of ExportXMLSettings to callback on that worker thread,
	 * so callers must move any UI work to the UI thread themselves.
	 */
	final void AsyncDoXmlExport(final boolean exportResources, final ValueCallback<Boolean> callback, final File file)
	{
		Thread thread = new Thread(new Runnable()
		{

			@Override
			public void run()
			{
				KWCSettings.getCurrentSettings().getSettingsDB().ImportSettingsFromSharedPrefs();
				KWCSettings.getCurrentSettings().LoadSettings(ConfigMain.this, false);
				File dstFile;
				if (file == null)
					dstFile = KWCSettings.getCurrentSettings().getSettingsFile(true);
				else
					dstFile = file;

				boolean success = KWCSettings.getCurrentSettings().ExportXMLSettings(dstFile, exportResources);

				callback.onReceiveValue(success);
			}
		});
		thread.start();
	}

	/**
	 * Asks whether embedded resources should go into the export and passes the answer to callback.
	 * When resourcesFilesExist finds nothing, the dialog is skipped and false is passed at once.
	 * If the dialog is dismissed without a button press, callback is not called and the export
	 * flow stops there.
	 */
	private void doXmlExportPromptResources(final ValueCallback<Boolean> callback)
	{
		if (!resourcesFilesExist())
		{
			callback.onReceiveValue(false);
			return;
		}

		final DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int i)
			{
				if (i == DialogInterface.BUTTON_POSITIVE)
					callback.onReceiveValue(true);
				else if (i == DialogInterface.BUTTON_NEGATIVE)
					callback.onReceiveValue(false);
			}
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.embedded_resources);
		builder.setMessage(R.string.embedded_resources_msg);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setNegativeButton(R.string.no, onClick);
		builder.setPositiveButton(android.R.string.yes, onClick);
		builder.show();
	}

	/**
	 * Builds a PNG path in Pictures/KW under the external storage root and creates the folder when
	 * it is missing; for example, name "headers" gives Pictures/KW/headers.png.
	 */
	private File getScreenshotPath(String name)
	{
		File root = Environment.getExternalStorageDirectory();
		root = new File(root, "Pictures/KW");
		if (!root.exists())
		{
			root.mkdirs();
		}
		return new File(root, name + ".png");
	}

	/**
	 * Resets every setting and copies the reset values out with ExportSettingsToSharedPrefs, then
	 * shows a notice whose OK button broadcasts the change and recreates the activity. The copy
	 * happens first, so the recreated screens see the reset values.
	 */
	final void resetSettings()
	{
		KWCSettings.getCurrentSettings().ResetAllSettings();

		KWCSettings.getCurrentSettings().getSettingsDB().ExportSettingsToSharedPrefs();

		AlertDialog.Builder builder = new AlertDialog.Builder(ConfigMain.this);
		builder.setMessage(R.string.reset_settings_dialog);
		builder.setTitle(R.string.web_reset_settings);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setNegativeButton(android.R.string.ok, new OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				Utils.broadcastSettingsChanged();
				ConfigMain.this.recreate();
			}
		});
		builder.show();
	}

	/**
	 * Reports whether any resource that could be embedded in an export is present. It checks four
	 * places in order and stops at the first regular file: the Utils resource list, the Embedded
	 * folder, .dex files under Addins, and the NavBlocked folder. Each later check runs only while
	 * nothing has been found.
	 */
	final boolean resourcesFilesExist()
	{
		boolean fileExists = false;
		List<ResourceFile> files = Utils.getResourceList();
		for (int i = 0; i < files.size(); i++)
		{
			File f = files.get(i).getResourceFile();
			if (f.exists() && f.isFile())
			{
				fileExists = true;
				break;
			}
		}

		if (!fileExists)
		{
			List<File> files2 = Utils.RecursiveListFiles(new File(Utils.getStorageDir(), "/Embedded/"));
			for (int i = 0; i < files2.size(); i++)
			{
				File f = files2.get(i);
				if (f.exists() && f.isFile())
				{
					fileExists = true;
					break;
				}
			}
		}

		if (!fileExists)
		{
			List<File> files2 = Utils.RecursiveListFiles(new File(Utils.getStorageDir(), "/Addins/"), new FileFilter()
			{
				@Override
				public boolean accept(File file)
				{
					// Only .dex files count for Addins; other files in that folder do not make
					// this method return true.
					return file.getPath().endsWith(".dex");
				}
			});
			for (int i = 0; i < files2.size(); i++)
			{
				File f = files2.get(i);
				if (f.exists() && f.isFile())
				{
					fileExists = true;
					break;
				}
			}
		}

		if (!fileExists)
		{
			List<File> files2 = Utils.RecursiveListFiles(new File(Utils.getStorageDir(), "/NavBlocked/"));
			for (int i = 0; i < files2.size(); i++)
			{
				File f = files2.get(i);
				if (f.exists() && f.isFile())
				{
					fileExists = true;
					break;
				}
			}
		}
		return fileExists;
	}

	/**
	 * Advances the rate-us counter and says whether to show its header. Stored 0 becomes 1 and is
	 * saved, then 1 becomes 2 and 2 becomes 3, each returning false. Stored 3 becomes 4, which is
	 * above 3, so it returns true without saving, and every later call also returns true. Stored
	 * -1, set by onNeverShowAgainClick, becomes 0, which is below 1, so nothing is saved and the
	 * header never shows.
	 */
	private boolean shouldShowReviewHeader()
	{
		boolean result = false;

		int rateUs = KioWareClientMobileApp.getRateUsFlag();
		rateUs++;
		if (rateUs >= 1)
		{
			if (rateUs > 3)
				result = true;
			else
				KioWareClientMobileApp.setRateUsFlag(rateUs);
		}

		return result;
	}

	/**
	 * Static, so it outlives this instance; settingsChanged sets it and the next onResume consumes
	 * it, restarting the activity once.
	 */
	static boolean requireRecreate = false;

	private BroadcastReceiver settingsChanged = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (intent.getAction().equals("com.cyroria.kioware.client.mobile.app.KWCSettings.INTENT_SETTINGS_CHANGED"))
			{
				// The flag is only written from a task posted to the UI thread, the same thread on
				// which onResume reads it.
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						requireRecreate = true;
					}
				});
			}
		}

	};

	/**
	 * Shows the about dialog first and fills its views afterwards; this works because aboutLayout
	 * is the same view object the dialog displays. The support-package version and its label are
	 * made visible only when that package is installed.
	 */
	private void showAboutDialog()
	{
		final AlertDialog.Builder aboutDialog = new AlertDialog.Builder(this);
		aboutDialog.setTitle(getString(R.string.about_title));
		LayoutInflater inflater = getLayoutInflater();
		View aboutLayout = inflater.inflate(R.layout.activity_system_info, null);

		aboutDialog.setView(aboutLayout);
		aboutDialog.create();
		aboutDialog.setPositiveButton(android.R.string.ok, null);
		aboutDialog.show();

		String ver;

		ver = Utils.getVersionName();

		((TextView) aboutLayout.findViewById(R.id.instanceid)).setText(Internal.getBase32IId());
		((TextView) aboutLayout.findViewById(R.id.serial)).setText(android.os.Build.SERIAL);
		((TextView) aboutLayout.findViewById(R.id.app_version)).setText(ver);

		String pkg_version;
		try
		{
			PackageInfo pInfo = getPackageManager().getPackageInfo("com.cyroria.kioware.client.mobile.devices.support", 0);

			pkg_version = pInfo.versionName;
			// Example: versionName "2.1" with versionCode 15 is shown as "2.1 r15".
			pkg_version += " r" + pInfo.versionCode;
			((TextView) aboutLayout.findViewById(R.id.pkg_version)).setText(pkg_version);
			((TextView) aboutLayout.findViewById(R.id.pkg_version_label)).setVisibility(View.VISIBLE);
			((TextView) aboutLayout.findViewById(R.id.pkg_version)).setVisibility(View.VISIBLE);
		}
		catch (NameNotFoundException nnnfe)
		{
			// A missing package is expected, so it is only logged at debug level, and the version
			// views keep their layout visibility.
			Utils.LogDebug("KioWare Device Support package not found.");
		}
		catch (Exception e)
		{
			Utils.LogWarn("Error while getting version information for KioWare Device Support.", e);
		}
	}

	/**
	 * Two-step reset. After the first confirmation, if resourcesFilesExist finds files, a second
	 * dialog asks whether to delete them too. Yes deletes six storage folders and then resets; No
	 * resets without deleting; with no files found, the reset runs directly.
	 */
	private void showResetDialog()
	{
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.web_reset_settings_dialog);
		builder.setTitle(R.string.reset_settings_title);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setNegativeButton(android.R.string.cancel, null);
		builder.setPositiveButton(android.R.string.ok, new OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				if (which == DialogInterface.BUTTON_POSITIVE)
				{
					if (resourcesFilesExist())
					{
						AlertDialog.Builder b = new AlertDialog.Builder(ConfigMain.this);
						b.setTitle(R.string.remove_embedded);
						b.setMessage(R.string.remove_embedded_msg);
						b.setIcon(android.R.drawable.ic_dialog_info);

						DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								if (which == DialogInterface.BUTTON_POSITIVE)
								{
									Utils.DeleteRecursive(new File(Utils.getStorageDir(), "/AllowedUrlSchemes"));
									Utils.DeleteRecursive(new File(Utils.getStorageDir(), "/Camera/"));
									Utils.DeleteRecursive(new File(Utils.getStorageDir(), "/Toolbar/"));
									Utils.DeleteRecursive(new File(Utils.getStorageDir(), "/Embedded/"));
									Utils.DeleteRecursive(new File(Utils.getStorageDir(), "/Addins/"));
									Utils.DeleteRecursive(new File(Utils.getStorageDir(), "/NavBlocked/"));
								}
								resetSettings();
							}
						};
						b.setNegativeButton(R.string.no, onClick);
						b.setPositiveButton(android.R.string.yes, onClick);
						b.show();
					}
					else
					{
						resetSettings();
					}
				}
			}
		});
		builder.show();
	}

	/**
	 * Last fragment attached to this activity; the fragment screenshot menu item uses it when it
	 * implements IScreenshot.
	 */
	private Fragment mCurrentFragment;

	@Override
	public void onAttachFragment(Fragment fragment)
	{
		super.onAttachFragment(fragment);
		mCurrentFragment = fragment;
	}

	/**
	 * Export flow: first the resources prompt, then a chooser with a cloud option, offered only
	 * when Play Services are available, and a file-system option; both options run
	 * AsyncDoXmlExport with the chosen resources flag.
	 */
	private void showXMLExportDialog()
	{
		doXmlExportPromptResources(new ValueCallback<Boolean>()
		{
			@Override
			public void onReceiveValue(final Boolean includeResources)
			{
				ButtonDialog dialog = new ButtonDialog(ConfigMain.this);
				dialog.setTitle(R.string.exportsettings);

				if (Utils.checkPlayServices())
				{
					dialog.addProvider("    " + getString(R.string.ConfigMain_cloud_exp), R.drawable.ic_cloud, new Runnable()
					{
						@Override
						public void run()
						{
							// This UUID only names the export folder; the id that matches the
							// Drive completion broadcast is a separate one created after the
							// export succeeds.
							UUID uuid = UUID.randomUUID();

							File root = Utils.getStorageDir();
							File destDir = null;

							if (root != null)
							{
								destDir = new File(root, "cache");
								// With no storage root, or a cache folder that neither exists nor
								// can be created, destDir stays null and the failure dialog below
								// is shown. Otherwise the export target is cache/export_<uuid>
								// under the storage root.
								if ((!destDir.exists()) && (!destDir.mkdirs()))
								{
									destDir = null;
								}
								else
									destDir = new File(destDir, "export_" + uuid.toString());
							}

							if (destDir == null)
							{
								AlertDialog.Builder b = new AlertDialog.Builder(ConfigMain.this);
								b.setMessage(R.string.xml_export_failed);
								b.setTitle(R.string.xml_export_failed_title);
								b.setIcon(android.R.drawable.ic_dialog_alert);
								b.setPositiveButton(android.R.string.ok, null);
								b.show();
								return;
							}

							showBusyIndicator(getString(R.string.ConfigMain_create_settings_package));

							final File file = destDir;
							AsyncDoXmlExport(includeResources != null && includeResources.booleanValue(), new ValueCallback<Boolean>()
							{

								@Override
								public void onReceiveValue(Boolean value)
								{
									// This callback runs on the worker thread started by
									// AsyncDoXmlExport.
									if (value != null && value.booleanValue())
									{
										synchronized (exportUUIDLock)
										{
											// The new id is stored before the receiver is
											// registered and the activity started, all under the
											// lock, so cloudExportComplete can match the reply.
											exportUUID = UUID.randomUUID();
											registerReceiver(cloudExportComplete, new IntentFilter(
													"com.cyroria.kioware.client.mobile.app.GoogleDriveExportActivity.RECEIVER_ACTION_EXPORT_COMPLETE"));
											Intent intent = new Intent(ConfigMain.this, GoogleDriveExportActivity.class);
											// The exported file goes to GoogleDriveExportActivity
											// in the source extra, and the same id goes in the
											// UUID extra.
											intent.putExtra("com.cyroria.kioware.client.mobile.app.GoogleDriveExportActivity.EXTRA_SRC", file);
											intent.putExtra("com.cyroria.kioware.client.mobile.app.GoogleDriveExportActivity.EXTRA_UUID", exportUUID);
											startActivity(intent);
										}
										hideBusyIndicator();
									}
									else
									{
										runOnUiThread(new Runnable()
										{
											@Override
											public void run()
											{
												AlertDialog.Builder b = new AlertDialog.Builder(ConfigMain.this);
												b.setMessage(R.string.xml_export_failed);
												b.setTitle(R.string.xml_export_failed_title);
												b.setIcon(android.R.drawable.ic_dialog_alert);
												b.setPositiveButton(android.R.string.ok, null);
												b.show();
											}
										});
										hideBusyIndicator();
									}
								}
							}, file);
						}
					});
				}

				dialog.addProvider("    " + getString(R.string.ConfigMain_fs_export), R.drawable.ic_folder, new Runnable()
				{
					@Override
					public void run()
					{
						FilePickerDialog dialog = new FilePickerDialog(ConfigMain.this);
						// Lets the user enter a new file name; the import picker turns this off.
						dialog.setCreateNewFile(true);
						dialog.setOnValueReceived(new ValueCallback<File>()
						{
							@Override
							public void onReceiveValue(final File file)
							{
								// A null file means the picker closed without a choice, so nothing
								// is exported.
								if (file != null)
								{
									showBusyIndicator(getString(R.string.ConfigMain_Save_Settings));
									AsyncDoXmlExport(includeResources != null && includeResources.booleanValue(), new ValueCallback<Boolean>()
									{

										@Override
										public void onReceiveValue(final Boolean value)
										{
											// Stop loading spinner.
											hideBusyIndicator();

											ConfigMain.this.runOnUiThread(new Runnable()
											{
												@Override
												public void run()
												{
													AlertDialog.Builder b = new AlertDialog.Builder(ConfigMain.this);
													if (value != null && value.booleanValue())
													{
														b.setMessage(R.string.xml_export_successful);
														b.setTitle(R.string.xml_export_successful_title);
														b.setIcon(android.R.drawable.ic_dialog_info);
													}
													else
													{
														b.setMessage(R.string.xml_export_failed);
														b.setTitle(R.string.xml_export_failed_title);
														b.setIcon(android.R.drawable.ic_dialog_alert);
													}
													b.setPositiveButton(android.R.string.ok, null);
													b.show();
												}
											});
										}
									}, file);
								}
							}
						});

						dialog.show();
					}
				});
				dialog.show();
			}
		});
	}

	/**
	 * Import chooser with up to three sources: Google Drive (only when Play Services are
	 * available), a local file and a URL. Each path ends in LoadSettings, with xmlImportComplete
	 * waiting for the result.
	 */
	private void showXmlImportDialog()
	{
		ButtonDialog dialog = new ButtonDialog(this);
		dialog.setTitle(R.string.importsettings);

		if (Utils.checkPlayServices())
		{
			dialog.addProvider("    " + getString(R.string.ConfigMain_cloud_exp), R.drawable.ic_cloud, new Runnable()
			{
				@Override
				public void run()
				{
					synchronized (selectUUIDLock)
					{
						// The id is set, the receiver registered and the picker started under one
						// lock, so cloudSelectComplete cannot run its check before the id exists.
						selectUUID = UUID.randomUUID();
						registerReceiver(cloudSelectComplete,
								new IntentFilter("com.cyroria.kioware.client.mobile.app.GoogleDriveSelectActivity.RECEIVER_ACTION_SELECT_COMPLETE"));
						Intent intent = new Intent(ConfigMain.this, GoogleDriveSelectActivity.class);
						intent.putExtra("com.cyroria.kioware.client.mobile.app.GoogleDriveDownloadActivity.EXTRA_UUID", selectUUID);
						startActivity(intent);
					}
					hideBusyIndicator();
				}
			});
		}

		dialog.addProvider("    " + getString(R.string.ConfigMain_fs_export), R.drawable.ic_folder, new Runnable()
		{
			@Override
			public void run()
			{
				FilePickerDialog dialog = new FilePickerDialog(ConfigMain.this);
				dialog.setCreateNewFile(false);
				dialog.setOnValueReceived(new ValueCallback<File>()
				{
					@Override
					public void onReceiveValue(final File file)
					{
						if (file != null)
						{
							showBusyIndicator(getString(R.string.settings_loading));
							registerReceiver(xmlImportComplete,
									new IntentFilter("com.cyroria.kioware.client.mobile.app.KWCSettings.INTENT_SETTINGS_LOAD_COMPLETE"));
							KWCSettings.getCurrentSettings().getSettingsDB().ImportSettingsFromSharedPrefs(true);
							KWCSettings.getCurrentSettings().LoadSettings(ConfigMain.this, "file://" + file.getPath());
						}
					}
				});

				dialog.show();
			}
		});
		dialog.addProvider("    " + getString(R.string.ConfigMain_web_imp), R.drawable.ic_network, new Runnable()
		{
			@Override
			public void run()
			{
				final EditText inputText = new EditText(ConfigMain.this);
				inputText.setHint("(http://www.example.com/myconfig.xml)");
				inputText.setInputType(InputType.TYPE_TEXT_VARIATION_URI | InputType.TYPE_CLASS_TEXT);
				inputText.setSingleLine();
				inputText.setSelectAllOnFocus(true);

				// Prefill order: the configured xmlconfigurl setting, then the last URL typed here
				// (cache_xmlconfigurl), then a file URI for kwsettings.xml in the storage folder.
				// With no storage folder, that last fallback is null.
				String cachedUrl = PreferenceManager.getDefaultSharedPreferences(ConfigMain.this).getString(SettingEntry.xmlconfigurl.getName(), null);

				if (cachedUrl == null || cachedUrl.isEmpty())
				{
					File f = Utils.getStorageDir();
					if (f != null)
						f = new File(Utils.getStorageDir(), "kwsettings.xml");
					String docUrl = null;
					if (f != null)
						docUrl = f.toURI().toString();
					cachedUrl = PreferenceManager.getDefaultSharedPreferences(ConfigMain.this).getString("cache_xmlconfigurl", docUrl);
				}
				inputText.setText(cachedUrl);

				AlertDialog.Builder builder = new AlertDialog.Builder(ConfigMain.this);
				builder.setMessage(R.string.xml_load_msg);
				builder.setTitle(R.string.xml_load_title);
				builder.setIcon(android.R.drawable.ic_dialog_info);
				builder.setNegativeButton(android.R.string.cancel, null);
				builder.setPositiveButton(android.R.string.ok, new OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						if (which == DialogInterface.BUTTON_POSITIVE)
						{
							showBusyIndicator(getString(R.string.settings_loading));
							Editor e = PreferenceManager.getDefaultSharedPreferences(ConfigMain.this).edit();
							// The typed text is saved before loading, so the next import dialog
							// offers it again; commit writes synchronously.
							e.putString("cache_xmlconfigurl", inputText.getText().toString());
							e.commit();
							registerReceiver(xmlImportComplete,
									new IntentFilter("com.cyroria.kioware.client.mobile.app.KWCSettings.INTENT_SETTINGS_LOAD_COMPLETE"));
							KWCSettings.getCurrentSettings().getSettingsDB().ImportSettingsFromSharedPrefs(true);
							KWCSettings.getCurrentSettings().LoadSettings(ConfigMain.this, inputText.getText().toString());
						}
					}
				});
				builder.setView(inputText);
				builder.show();
			}
		});
		dialog.show();
	}

	/**
	 * Deletes depth first, removing children before the folder itself, because File.delete does
	 * not remove a non-empty directory.
	 */
	void DeleteRecursive(File f)
    {
        if (f.isDirectory())
            for (File child : f.listFiles())
                DeleteRecursive(child);

        f.delete();
    }

	/**
	 * Builds the header list: the rate-us header first when shouldShowReviewHeader allows it, then
	 * the main and add-in headers, and the advanced headers only in debug mode. It then removes
	 * headers by their displayed title, according to the license model stored in shared
	 * preferences.
	 */
	@Override
	public void onBuildHeaders(List<Header> target)
	{
		if (shouldShowReviewHeader())
			loadHeadersFromResource(R.xml.header_rate_us, target);
		loadHeadersFromResource(R.xml.header, target);
		loadHeadersFromResource(R.xml.header_addins, target);

		if (Utils.isDebugMode())
			loadHeadersFromResource(R.xml.header_advanced, target);

		// Kept so onCreate can look up the General header to open first.
		this.target = target;

		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);

		// The stored model is a numeric string; a non-numeric value makes Integer.parseInt throw
		// NumberFormatException.
		KWCSettings.LicenseModels licModel = KWCSettings.LicenseModels.fromValue(Integer.parseInt(sp.getString(SettingEntry.licensemodel.getName(),
				(String) SettingEntry.licensemodel.getDefault())));

		// Full keeps every header; Basic loses only the security header; any other model also
		// loses the errors and inactivity headers.
		if (licModel != KWCSettings.LicenseModels.Full)
		{
			for (Header header : target)
			{
				if (header.getTitle(getResources()).equals(getResources().getString(R.string.security_category_title)))
				{
					target.remove(header);
					// Leaving the for-each loop right after remove avoids continuing an iterator
					// over a list that was changed under it.
					break;
				}
			}

			if (licModel != KWCSettings.LicenseModels.Basic)
			{
				for (int i = 0; i < target.size(); i++)
				{
					Header header = target.get(i);
					if (header.getTitle(getResources()).equals(getResources().getString(R.string.errors_category_title))
							|| header.getTitle(getResources()).equals(getResources().getString(R.string.inactivity_title)))
					{
						target.remove(header);
						// Stepping back one index re-examines the header that moved into index i
						// after the removal.
						i--;
					}
				}
				this.target = target;
			}
		}
	}

	List<Header> target;

	/**
	 * Accepts only fragment class names that start with this class's package name plus a dot.
	 * Fragments in its subpackages, such as config.ui.fragment, pass; null and outside names are
	 * rejected.
	 */
	@Override
	protected boolean isValidFragment(String fragmentName)
	{
		String appPackage = ConfigMain.class.getName();
		appPackage = appPackage.substring(0, appPackage.lastIndexOf('.') + 1);
		return fragmentName != null && fragmentName.startsWith(appPackage);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The theme is set before super.onCreate so the views created there use it.
		setTheme(R.style.KioWareTheme);
		super.onCreate(savedInstanceState);

		// Fix ActionBar
		ImageView view = new ImageView(this);
		// The action bar shows only this custom logo view; home, title and the default logo are
		// turned off below.
		ActionBar.LayoutParams lp = new ActionBar.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

		lp.leftMargin = 0;
		view.setLayoutParams(lp);
		view.setPadding(0, 5, 0, 5);

		view.setImageResource(R.drawable.ic_display_logo);
		view.setScaleType(ScaleType.FIT_START);

		getActionBar().setDisplayHomeAsUpEnabled(false);
		getActionBar().setDisplayUseLogoEnabled(false);
		getActionBar().setDisplayShowHomeEnabled(false);
		getActionBar().setDisplayShowTitleEnabled(false);

		getActionBar().setCustomView(view);
		getActionBar().setDisplayShowCustomEnabled(true);

		// Sends an explicit broadcast to BootReceiver with SET_BOOTED set to true.
		sendBroadcast(new Intent(this, BootReceiver.class).putExtra("SET_BOOTED", true));

		// Registered for the whole life of the activity; onDestroy unregisters it.
		registerReceiver(settingsChanged, new IntentFilter("com.cyroria.kioware.client.mobile.app.KWCSettings.INTENT_SETTINGS_CHANGED"));

		// When Utils.provision returns true, the activity finishes and the process exits, so
		// nothing in the else branch runs.
		if (Utils.provision(this))
		{
			finish();
			System.exit(0);
		}
		else
		{
			// The busy dialog is created here, and showBusyIndicator and hideBusyIndicator depend
			// on it; the user cannot cancel it.
			mBusyIndicator = new ProgressDialog(this);
			mBusyIndicator.setCancelable(false);
			mBusyIndicator.setProgressStyle(ProgressDialog.STYLE_SPINNER);

			EULA eula = new EULA(this);
			eula.show();

			// target is filled by onBuildHeaders, which PreferenceActivity calls during
			// super.onCreate; the GeneralFragment header, if present, is opened first.
			if (target != null)
			{
				for (Header item : target)
				{
					if (item.fragment != null && item.fragment.equals("com.cyroria.kioware.client.mobile.app.config.ui.fragment.GeneralFragment"))
					{
						switchToHeader(item);
						break;
					}
				}
			}
		}
	}

	/**
	 * These ids are the keys onOptionsItemSelected dispatches on: 0 reset, 1 import, 2 export,
	 * 1000 clear cloud connection (only with Play Services), 1001 logcat, 1002 system report, 2000
	 * about, and 3000 and 3001 screenshots (debug mode only).
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		menu.add(0, 0, 0, R.string.reset_settings).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		menu.add(0, 1, 1, R.string.importsettings).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		menu.add(0, 2, 2, R.string.exportsettings).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		if (Utils.checkPlayServices())
			menu.add(0, 1000, 1000, R.string.cloud_clear_conn).setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT | MenuItem.SHOW_AS_ACTION_NEVER);
		menu.add(0, 1001, 1001, R.string.take_logcat).setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT | MenuItem.SHOW_AS_ACTION_NEVER);
		menu.add(0, 1002, 1002, R.string.send_system_report).setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT | MenuItem.SHOW_AS_ACTION_NEVER);
		menu.add(0, 2000, 2000, R.string.kioware_about).setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT | MenuItem.SHOW_AS_ACTION_NEVER);
		if (Utils.isDebugMode())
		{
			menu.add(0, 3000, 3000, "Take Fragment Screenshot").setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT | MenuItem.SHOW_AS_ACTION_NEVER);
			menu.add(0, 3001, 3001, "Take Header Screenshot").setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT | MenuItem.SHOW_AS_ACTION_NEVER);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Pairs with the registration in onCreate.
		unregisterReceiver(settingsChanged);
	}

	@Override
	public void onHeaderClick(Header header, int position)
	{
		super.onHeaderClick(header, position);
	}

	/**
	 * When the box is checked, stores -1 as the rate-us flag so shouldShowReviewHeader stays
	 * false. It then starts ConfigMain again without a transition, so the headers are rebuilt
	 * without the rate-us header.
	 */
	public void onNeverShowAgainClick(View v)
	{
		if (((CheckBox) v).isChecked())
		{
			KioWareClientMobileApp.setRateUsFlag(-1);
			Intent intent = new Intent(this, ConfigMain.class);
			startActivity(intent);
			overridePendingTransition(0, 0);
		}
	}

	/**
	 * Items 0, 1, 2 and 1000 return true; the others perform their action and then fall through to
	 * super.onOptionsItemSelected.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == 0)
		{
			showResetDialog();
			return true;
		}
		else if (item.getItemId() == 2)
		{
			showXMLExportDialog();
			return true;
		}
		else if (item.getItemId() == 1)
		{
			showXmlImportDialog();
			return true;
		}
		else if (item.getItemId() == 2000)
		{
			showAboutDialog();
		}
		else if (item.getItemId() == 1000)
		{
			showBusyIndicator(getString(R.string.cloud_clearing));
			// No reference is kept: the constructor starts the work, and the callback hides the
			// spinner when it finishes.
			new GoogleCloudClearConnection(new ValueCallback<Boolean>()
			{
				@Override
				public void onReceiveValue(Boolean value)
				{
					hideBusyIndicator();
				}
			});
			return true;
		}
		else if (item.getItemId() == 1001)
		{
			startActivity(new Intent(this, LogCatActivity.class));
		}
		else if (item.getItemId() == 1002)
		{
			promptForSystemReport();
		}
		else if (item.getItemId() == 3000)
		{
			try
			{
				if (mCurrentFragment != null && mCurrentFragment instanceof IScreenshot)
				{
					IScreenshot frag = (IScreenshot) mCurrentFragment;
					final String name = frag.getScreenshotName();
					if (name != null)
					{
						// A stored width of 0 is the default here, while the header screenshot
						// below defaults to 620.
						final int width = PreferenceManager.getDefaultSharedPreferences(this).getInt("kw_ct_debug_default_screenshot_width", 0);
						if (frag.takeScreenshot(getScreenshotPath(name), width))
							Toast.makeText(getApplicationContext(), "Screenshot taken", Toast.LENGTH_SHORT).show();
					}
				}
			}
			catch (Exception e)
			{
				Utils.LogErr(e);
			}
		}
		else if (item.getItemId() == 3001)
		{
			try
			{
				final int width = PreferenceManager.getDefaultSharedPreferences(this).getInt("kw_ct_debug_default_screenshot_width", 620);
				final ListView listView = getListView();
				// Despite its name, this is the adapter's item count; in debug mode the last item
				// is left out of the captured range.
				final int maxHeight = listView.getAdapter().getCount();
				final int maxIndex;
				if (Utils.isDebugMode())
					maxIndex = maxHeight - 1;
				else
					maxIndex = maxHeight;

				// Captures items 0 through maxIndex on a light grey (238,238,238) background into
				// Pictures/KW/headers.png.
				if (ScreenshotUtils.screenshot(listView, getScreenshotPath("headers"), width, Color.rgb(238, 238, 238), 0, maxIndex))
					Toast.makeText(getApplicationContext(), "Screenshot taken", Toast.LENGTH_SHORT).show();
			}
			catch (Exception e)
			{
				Utils.LogErr(e);
			}
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause()
	{
		// Runs every time the screen is left, so preference edits pass through
		// ImportSettingsFromSharedPrefs(true) before the cached root shell is closed.
		KWCSettings.getCurrentSettings().getSettingsDB().ImportSettingsFromSharedPrefs(true);
		Utils.RootShell.closeCachedShell();
		super.onPause();
	}

	public void onRateUsClick(View v)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=com.cyroria.kioware.client.mobile.app"));
		startActivity(intent);
	}

	@Override
	protected void onResume()
	{
		// When a settings change was flagged, settings are exported to shared preferences and the
		// activity restarts with its own intent and no animations. invalidateHeaders then rebuilds
		// the headers through onBuildHeaders, which also advances the rate-us counter on every
		// resume.
		if (requireRecreate)
		{
			requireRecreate = false;
			KWCSettings.getCurrentSettings().getSettingsDB().ExportSettingsToSharedPrefs(true);
			Intent intent = getIntent();
			overridePendingTransition(0, 0);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			finish();

			overridePendingTransition(0, 0);
			startActivity(intent);
		}
		invalidateHeaders();
		super.onResume();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		Analytics.activityStart(this);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		Analytics.activityStop(this);
	}

	public void promptForSystemReport()
	{
		// Opens the report form with empty fields.
		promptForSystemReport(null, null, null);
	}

	/**
	 * Builds a three-field form for email, case number and company, prefills any non-null
	 * argument, and on Send passes the field texts to doSystemReport. The failure path of
	 * doSystemReport calls this again with the previous values.
	 */
	public void promptForSystemReport(String email, String casenumber, String company)
	{
		LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		final LinearLayout holder = new LinearLayout(this);
		holder.setLayoutParams(lllp);
		holder.setOrientation(LinearLayout.VERTICAL);
		holder.setPadding(5, 0, 5, 20);

		TextView emailAddressTextView = new TextView(this);
		emailAddressTextView.setLayoutParams(lllp);
		emailAddressTextView.setText(R.string.email_address);
		holder.addView(emailAddressTextView);

		final EditText emailBox = new EditText(this);
		emailBox.setLayoutParams(lllp);
		emailBox.setHint(R.string.email_address);
		emailBox.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		holder.addView(emailBox);

		TextView casenumberTextView = new TextView(this);
		casenumberTextView.setLayoutParams(lllp);
		casenumberTextView.setPadding(0, 10, 0, 0);
		casenumberTextView.setText(R.string.kw_case_number);
		holder.addView(casenumberTextView);

		final EditText caseNumberBox = new EditText(this);
		caseNumberBox.setLayoutParams(lllp);
		caseNumberBox.setHint(R.string.kw_case_number);
		holder.addView(caseNumberBox);

		TextView companyTextView = new TextView(this);
		companyTextView.setLayoutParams(lllp);
		companyTextView.setPadding(0, 10, 0, 0);
		companyTextView.setText(R.string.company);
		holder.addView(companyTextView);

		final EditText companyBox = new EditText(this);
		companyBox.setLayoutParams(lllp);
		companyBox.setHint(R.string.company);
		holder.addView(companyBox);

		if (email != null)
			emailBox.setText(email);

		if (casenumber != null)
			caseNumberBox.setText(casenumber);

		if (company != null)
			companyBox.setText(company);

		new AlertDialog.Builder(this).setTitle(R.string.kw_bug).setMessage(R.string.email_address_system_report_dialog).setView(holder)
				.setPositiveButton(R.string.send_report, new OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						doSystemReport(emailBox.getText().toString(), caseNumberBox.getText().toString(), companyBox.getText().toString());
					}
				}).setNegativeButton(android.R.string.cancel, null).show();
	}

	// UI busy indicator.
	private ProgressDialog mBusyIndicator;

	public void hideBusyIndicator()
	{
		mBusyIndicator.dismiss();
	}

	/**
	 * Repeated calls only change the message of the one dialog instead of stacking new ones.
	 */
	public void showBusyIndicator(String message)
	{
		mBusyIndicator.setMessage(message);
		if (!mBusyIndicator.isShowing())
		{
			mBusyIndicator.show();
		}
	}

	/**
	 * The constructor builds mGoogleApiClient with this object as both listeners and starts it.
	 * onConnected reports true, while the failure and suspension callbacks report false, all
	 * through finish.
	 */
	class GoogleCloudClearConnection implements r, s
	{
		private ValueCallback<Boolean> mOnFinished;

		private p mGoogleApiClient;

		public GoogleCloudClearConnection(ValueCallback<Boolean> onFinished)
		{
			mOnFinished = onFinished;
			mGoogleApiClient = new q(ConfigMain.this).a(com.google.android.gms.drive.b.f).a(com.google.android.gms.plus.d.c)
					.a(com.google.android.gms.drive.b.b).a((r) this).a((s) this).b();
			mGoogleApiClient.b();
		}

		/**
		 * Delivers the result at most once: it clears mOnFinished and mGoogleApiClient, so a later
		 * call finds both null and does nothing.
		 */
		private void finish(boolean success)
		{
			if (mOnFinished != null)
				mOnFinished.onReceiveValue(success);
			mOnFinished = null;
			if (mGoogleApiClient != null && mGoogleApiClient.d())
			{
				mGoogleApiClient.c();
			}
			mGoogleApiClient = null;
		}

		@Override
		public void onConnected(Bundle bundle)
		{
			com.google.android.gms.plus.d.h.a(mGoogleApiClient);
			mGoogleApiClient.c();
			finish(true);
		}

		@Override
		public void onConnectionFailed(a_2 result)
		{
			finish(false);
		}

		@Override
		public void onConnectionSuspended(int cause)
		{
			finish(false);
		}
	}

	/**
	 * Collects a report folder and hands it to SendSystemReport. The folder holds the exported
	 * settings, a logcat dump, version information and the three form values. Any failing step
	 * sets arg to false; on failure an error dialog is shown instead of sending, and b.a is called
	 * on the folder.
	 */
	public void doSystemReport(final String email, final String caseNumber, final String companyName)
	{
		showBusyIndicator(getString(R.string.gathering_logs));
		Utils.LogDebug("Attempting to send system report.");

		// Report files go into system_report under the storage folder.
		final File file = new File(Utils.getStorageDir().getPath() + "/system_report/");

		boolean arg = false;

		try
		{
			// File.delete removes the folder only if it is empty, so files from an earlier report
			// can remain and are overwritten by name.
			file.delete();
			file.mkdirs();
			KWCSettings.getCurrentSettings().getSettingsDB().ImportSettingsFromSharedPrefs();
			// Settings are reloaded the same way as in AsyncDoXmlExport, then written to
			// kwsettings.xml without resources.
			KWCSettings.getCurrentSettings().LoadSettings(this, false);

			final File settingsOut = new File(file, "kwsettings.xml");

			if (!settingsOut.exists())
			{
				settingsOut.createNewFile();
			}

			// arg starts as the export result; each later failing step sets it to false, and
			// nothing sets it back to true.
			arg = KWCSettings.getCurrentSettings().ExportXMLSettings(settingsOut, false);

			Writer writer = null;

			// Make logcat copy
			try
			{
				File log = new File(file, "logcat.log");
				String filePath = log.getAbsolutePath();
				// -d makes logcat dump the current buffer to the file and exit, and waitFor blocks
				// this thread until it has.
				Runtime.getRuntime().exec("logcat -v time -f " + filePath + " -d").waitFor();
			}
			catch (Exception e)
			{
				arg = false;
			}

			// Make Kioware version info copy
			File f = new File(file.getPath(), "kioware_versioninfo.log");
			String version = null;
			try
			{
				PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
				version = pInfo.versionName;
			}
			catch (Exception e)
			{
				// The version falls back to "0.0" when package info cannot be read.
				version = "0.0";
			}

			try
			{
				// Entries are separated by <br/> markers.
				writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(f), "utf-8"));

				writer.write("Android CODENAME: " + Build.VERSION.CODENAME + "<br/>");
				writer.write("Android SDK: " + Build.VERSION.SDK + "<br/>");
				writer.write("Android SDK_INT: " + Build.VERSION.SDK_INT + "<br/>");
				writer.write("Android RELEASE: " + Build.VERSION.RELEASE + "<br/>");
				writer.write("Android INCREMENTAL: " + Build.VERSION.INCREMENTAL + "<br/>");
				writer.write("KioWare VERSION: " + version + "<br/>");
				writer.write("KioWare REVISION_STRING: 816<br/>");
				writer.write("KioWare REVISION_NUMBER: 816<br/>");
				writer.write("KioWare REVISION_NUMBER_STRING: 816<br/>");
				writer.write("KioWare BUILD_MACHINE: build.example<br/>");
				writer.write("KioWare BUILD_TIME: 3/6/2015 3:52:32 PM");
			}
			catch (IOException ex)
			{
				arg = false;
			}
			finally
			{
				// Errors while flushing or closing are ignored and do not change arg.
				try
				{
					writer.flush();
					writer.close();
				}
				catch (Exception ex)
				{
				}
			}

			// Each form value goes into its own UTF-8 text file in the report folder.
			f = new File(file, "password.txt");

			try
			{
				writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(f), "utf-8"));

				writer.write(caseNumber);
			}
			catch (IOException ex)
			{
				arg = false;
			}
			finally
			{
				try
				{
					writer.flush();
					writer.close();
				}
				catch (Exception ex)
				{
				}
			}

			f = new File(file, "company.txt");
			try
			{
				writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(f), "utf-8"));

				writer.write(companyName);
			}
			catch (IOException ex)
			{
				arg = false;
			}
			finally
			{
				try
				{
					writer.flush();
					writer.close();
				}
				catch (Exception ex)
				{
				}
			}

			f = new File(file, "email.txt");
			try
			{
				writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(f), "utf-8"));

				writer.write(email);
			}
			catch (IOException ex)
			{
				arg = false;
			}
			finally
			{
				try
				{
					writer.flush();
					writer.close();
				}
				catch (Exception ex)
				{
				}
			}
		}
		catch (Exception e)
		{
			// Anything else thrown in this block fails the report and is logged.
			arg = false;
			Utils.LogErr(e);
		}

		// On failure, the ERROR 101 dialog appears, b.a is called on the report folder with any
		// exception logged, and the spinner is hidden.
		if (!arg)
		{
			Utils.dialog(this, getString(R.string.error_dialog_title), "(ERROR 101)" + getString(R.string.unable_send_email));
			try
			{
				b.a(file);
			}
			catch (Exception e)
			{
				Utils.LogErr(e);
			}
			hideBusyIndicator();
		}
		else
		{
			// On success, SendSystemReport takes the folder; its callback hides the spinner and
			// moves the result dialog to the UI thread.
			SendSystemReport sysReport = new SendSystemReport(this);
			sysReport.setFileRoot(file);
			sysReport.setOnFinished(new ValueCallback<Boolean>()
			{

				@Override
				public void onReceiveValue(final Boolean value)
				{
					hideBusyIndicator();
					ConfigMain.this.runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							if (value != null && value.booleanValue())
								Utils.dialog(ConfigMain.this, getString(R.string.success_dialog_title),
										getString(R.string.successfully_sent_system_report));
							else
							{
								// The form is reopened with the same values so the user can retry.
								promptForSystemReport(email, caseNumber, companyName);
								Utils.dialog(ConfigMain.this, getString(R.string.error_dialog_title), "(ERROR 102)"
										+ getString(R.string.unable_send_email));
							}

							// b.a is called on the folder after both outcomes.
							try
							{
								b.a(file);
							}
							catch (Exception e)
							{
								Utils.LogErr(e);
							}
						}
					});
				}
			});
			sysReport.execute(null, null, null);
		}
	}
}
