/*
 * Runs over-the-air system update checks, downloads and installs as a foreground service built on
 * UpdateService. checkUpdates shows a progress notification, then either treats an update.zip
 * already on an SD or USB volume as an available update, or runs CheckUpdatesTask to query the
 * server; the result is broadcast and becomes either an update notification or a rescheduled
 * alarm. The notification's "update now" action reaches download, which installs an on-disk
 * package or runs DownloadTask to fetch one onto the roomiest SD/USB volume or the app data path.
 * doInstall verifies the package and hands it to RecoverySystem. Storage volumes are inspected by
 * reflection on StorageManager, VolumeInfo and DiskInfo, and onStartCommand compares the stored
 * revision with the build revision to spot a finished update.
 */
package com.cyroria.kioware.client.mobile.app.ota;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.RecoverySystem;
import android.os.storage.StorageManager;

import androidx.core.app.NotificationCompat;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.support.KioAsyncTask;
import com.cyroria.kioware.client.mobile.app.support.TLSSocketFactory;
import com.cyroria.kioware.client.mobile.app.support.UtilsBase;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Locale;

public class OtaUpdateService extends UpdateService {
	/**
	 * Broadcast after every check, successful or not, carrying the UpdateInfo under the
	 * EXTRA_UPDATE_INFO key.
	 */
	public static final String ACTION_CHECK_UPDATES_COMPLETE = "com.cyroria.kioware.client.mobile.app.ota.OtaUpdateService.ACTION_CHECK_UPDATES_COMPLETE";
	/**
	 * Extra naming the path recovery should install from; DownloadTask puts it on the restart
	 * dialog intent and doInstall reads it when no SD/USB package is found.
	 */
	public static final String EXTRA_INSTALL_LOCATION = "com.cyroria.kioware.client.mobile.app.ota.OtaUpdateService.EXTRA_INSTALL_LOCATION";

	private final static String CHANNEL_ID = "com.cyroria.kioware.client.mobile.app.ota.OtaUpdateService.CHANNEL_ID";
	private final static int CHECK_NOTIFICATION_ID = 1500;
	private final static int UPDATE_NOTIFICATION_ID = 3366;
	private final static int DOWNLOAD_NOTIFICATION_ID = 9024;
	/**
	 * The download and cancel PendingIntents target the same service, so distinct request codes
	 * keep FLAG_UPDATE_CURRENT from overwriting one with the other.
	 */
	private final static int DOWNLOAD_REQUEST_CODE = 7806;
	private final static int CANCEL_REQUEST_CODE = 7481;
	private final static int ALARM_REQUEST_CODE = 9401;

	/**
	 * Fixed install paths; getPackageLocation returns SD or USB only when a volume of that kind
	 * has update.zip at its root, and NETWORK otherwise, and doInstall uses the SD/USB path
	 * directly.
	 */
	private enum PackageLocation {
		NETWORK("/data/data/com.cyroria.kioware.client.mobile.app/update.zip"),
		SD("/mnt/external_sd/update.zip"),
		USB("/mnt/usb_storage/update.zip");

		public String path;

		PackageLocation(String path) {
			this.path = path;
		}
	}

	/**
	 * Deletes every copy of update.zip this class can write or detect; if /storage cannot be
	 * listed the exception is caught and logged, and any deletions already made stand.
	 */
	private void cleanupUpdateFile() {
		try {
			File file = new File(PackageLocation.NETWORK.path);
			if (file.exists()) {
				file.delete();
			}

			// Each /storage entry is checked both for the app-specific copy written by
			// getDownloadLocation and for a root-level copy like the ones getPackageLocation
			// detects.
			File sd = new File("/storage");
			for (File f : sd.listFiles()) {
				file = new File(f, "Android/data/com.cyroria.kioware.client.mobile.app/update.zip");
				if (file.exists()) {
					file.delete();
				}

				file = new File(f, "update.zip");
				if (file.exists()) {
					file.delete();
				}
			}
		}
		catch (Exception ex) {
			Utils.LogErr("Failed to cleanup update.zip", ex);
		}
	}

	/**
	 * On first run the stored revision is -1 and is set to the build revision; a later mismatch,
	 * e.g. stored 41 with build 42, runs onPostUpdate before the base class handles the intent.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Check to see if we have been updated
		if (OtaFlags.getCurrentRevision() == -1) {
			OtaFlags.setCurrentRevision(Utils.getBuildRevision());
		}

		if (OtaFlags.getCurrentRevision() != Utils.getBuildRevision()) {
			onPostUpdate();
		}

		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Package-level entry used by CheckUpdatesTask to build the request URL.
	 */
	static String buildUpdateUrl(String action, int revision, boolean incrementalFlag) {
		return OtaUpdateService.getUpdateURL(action, revision, incrementalFlag);
	}

	private static String getUpdateURL(String action, int revision, boolean incrementalFlag) {
		// For action "check", revision 42 and incremental true this yields
		// base/ota/check?hardware=variant&revision=42&incremental=true.
		return String.format(Locale.getDefault(), "%1$s/ota/%2$s?hardware=%3$s&revision=%4$d&incremental=%5$b",
				UpdateService.getBaseServerUrl(), action, Utils.getBuildVariant(), revision, incrementalFlag);
	}

	@Override
	protected int getAlarmRequestCode() {
		return ALARM_REQUEST_CODE;
	}

	/**
	 * Removes leftover packages, sets the incremental flag back to true and stores the new
	 * revision so the mismatch is handled only once.
	 */
	private void onPostUpdate() {
        cleanupUpdateFile();

		OtaFlags.setIncrementalFlag(true);
		OtaFlags.setCurrentRevision(Utils.getBuildRevision());
	}

	/**
	 * Indeterminate, ongoing notification that also puts the service in the foreground while the
	 * check runs.
	 */
	private void showCheckingUpdatesNotification() {
		createNotificationChannel(CHANNEL_ID, R.string.software_updates, R.string.software_updates_description);

		Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
			.setSmallIcon(R.drawable.ota_notification)
			.setContentTitle(getString(R.string.checking_software_updates))
			.setPriority(NotificationCompat.PRIORITY_HIGH)
			.setProgress(0, 0, true)
			.setOngoing(true)
			.build();

		startForeground(CHECK_NOTIFICATION_ID, notification);
	}

	static void notifyUpdateAvailable(OtaUpdateService service, UpdateInfo updateInfo) {
		service.showUpdateNotification(updateInfo);
	}

	private void showUpdateNotification(UpdateInfo updateInfo) {
		createNotificationChannel(CHANNEL_ID, R.string.software_updates, R.string.software_updates_description);

		// Changelog falls back from the device language to English, then to the unknown-status
		// string.
		String changeLog = getString(R.string.ct_user_presence_status_unknown);
		if (updateInfo.versionHistory.containsKey(Locale.getDefault().getLanguage())) {
			changeLog = updateInfo.versionHistory.get(Locale.getDefault().getLanguage());
		}
		else if (updateInfo.versionHistory.containsKey("en")) {
			changeLog = updateInfo.versionHistory.get("en");
		}

		// A revision of 0 or less shows the unknown text; revision 57 shows "r57".
		String updateVersion = updateInfo.revision > 0 ? "r" + updateInfo.revision : getString(R.string.ct_user_presence_status_unknown);
		String updateMessage = getString(R.string.update_info, updateVersion, changeLog);

		// Tapping the notification body opens DialogActivity with the message and UpdateInfo;
		// CLEAR_TASK replaces any task it already has.
		Intent dialogIntent = new Intent(this, DialogActivity.class);
		dialogIntent.setAction("com.cyroria.kioware.client.mobile.app.ota.DialogActivity.ACTION_SOFTWARE_UPDATE");
		dialogIntent.setPackage(KioWareApplication.getAppContext().getPackageName());
		dialogIntent.putExtra("com.cyroria.kioware.client.mobile.app.ota.DialogActivity.EXTRA_DIALOG_MESSAGE", updateMessage);
		dialogIntent.putExtra("com.cyroria.kioware.client.mobile.app.ota.UpdateService.EXTRA_UPDATE_INFO", updateInfo);
		dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		PendingIntent dialogPendingIntent = PendingIntent.getActivity(this, 0, dialogIntent, PendingIntent.FLAG_UPDATE_CURRENT | UtilsBase.PendingIntent_MutableFlag);

		// Intent for the "update now" action
		final Intent downloadIntent = new Intent(this, OtaUpdateService.class);
		downloadIntent.setAction("com.cyroria.kioware.client.mobile.app.ota.UpdateService.ACTION_DOWNLOAD");
		downloadIntent.setPackage(KioWareApplication.getAppContext().getPackageName());
		downloadIntent.putExtra("com.cyroria.kioware.client.mobile.app.ota.UpdateService.EXTRA_UPDATE_INFO", updateInfo);
		PendingIntent downloadPendingIntent;
		// From Android O a service started from a PendingIntent while the app may be in the
		// background has to be a foreground service, so getForegroundService is used there.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			downloadPendingIntent = PendingIntent.getForegroundService(this, DOWNLOAD_REQUEST_CODE, downloadIntent, PendingIntent.FLAG_UPDATE_CURRENT | UtilsBase.PendingIntent_MutableFlag);
		}
		else {
			downloadPendingIntent = PendingIntent.getService(this, DOWNLOAD_REQUEST_CODE, downloadIntent, PendingIntent.FLAG_UPDATE_CURRENT | UtilsBase.PendingIntent_MutableFlag);
		}

		// Intent for the "remind me later" action
		final Intent cancelIntent = new Intent(this, OtaUpdateService.class);
		cancelIntent.setAction("com.cyroria.kioware.client.mobile.app.ota.UpdateService.ACTION_CANCEL");
		cancelIntent.setPackage(KioWareApplication.getAppContext().getPackageName());
		PendingIntent cancelPendingIntent;
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			cancelPendingIntent = PendingIntent.getForegroundService(this, CANCEL_REQUEST_CODE, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT | UtilsBase.PendingIntent_MutableFlag);
		}
		else {
			cancelPendingIntent = PendingIntent.getService(this, CANCEL_REQUEST_CODE, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT | UtilsBase.PendingIntent_MutableFlag);
		}

		// Ongoing, high-priority notification that stays in the foreground until the user picks
		// "update now" or "remind me later".
		Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
			.setSmallIcon(R.drawable.ota_notification)
			.setContentTitle(getString(R.string.software_update_available))
			.setContentText(getString(R.string.software_update_available_summary))
			.setContentIntent(dialogPendingIntent)
			.setPriority(NotificationCompat.PRIORITY_HIGH)
			.setOngoing(true)
			.addAction(0, getString(R.string.update_now), downloadPendingIntent)
			.addAction(0, getString(R.string.remind_me_later), cancelPendingIntent)
			.setAutoCancel(true)
			.build();

		startForeground(UPDATE_NOTIFICATION_ID, notification);
	}

	static void notifyDownloadProgress(OtaUpdateService service, int progress) {
		service.showDownloadNotification(progress);
	}

	/**
	 * Shows a determinate bar for progress 0 to 100; without FLAG_UPDATE_CURRENT a matching cancel
	 * PendingIntent that already exists is reused unchanged.
	 */
	private void showDownloadNotification(int progress) {
		createNotificationChannel(CHANNEL_ID, R.string.software_updates, R.string.software_updates_description);

		final Intent cancelIntent = new Intent(this, OtaUpdateService.class);
		cancelIntent.setAction("com.cyroria.kioware.client.mobile.app.ota.UpdateService.ACTION_CANCEL");
		cancelIntent.setPackage(KioWareApplication.getAppContext().getPackageName());
		PendingIntent cancelPendingIntent;
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			cancelPendingIntent = PendingIntent.getForegroundService(this, CANCEL_REQUEST_CODE, cancelIntent, UtilsBase.PendingIntent_MutableFlag);
		}
		else {
			cancelPendingIntent = PendingIntent.getService(this, CANCEL_REQUEST_CODE, cancelIntent, UtilsBase.PendingIntent_MutableFlag);
		}

		Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
			.setSmallIcon(R.drawable.ota_notification)
			.setContentTitle(getString(R.string.downloading_software_update))
			.setContentText(progress + "%")
			.setPriority(NotificationCompat.PRIORITY_HIGH)
			.setOngoing(true)
			.addAction(0, getString(android.R.string.cancel), cancelPendingIntent)
			.setProgress(100, progress, false)
			.build();

		// Uses its own ID, so the download notification replaces the update notification as the
		// foreground one.
		startForeground(DOWNLOAD_NOTIFICATION_ID, notification);
	}

	/**
	 * Holds the service weakly so a running request does not keep it alive; clears the service's
	 * checkUpdatesTask field when it finishes or is cancelled.
	 */
	private static class CheckUpdatesTask extends KioAsyncTask<Void, Void, UpdateInfo> {
		private WeakReference<OtaUpdateService> updateService;

		public CheckUpdatesTask(OtaUpdateService updateService) {
			this.updateService = new WeakReference<OtaUpdateService>(updateService);
		}

		@Override
		protected UpdateInfo doInBackground(Void... voids) {
			BufferedReader rdr = null;
			try {
				// Reports the running build revision and the stored incremental flag to the
				// server.
				URL url = new URL(OtaUpdateService.buildUpdateUrl("check", Utils.getBuildRevision(), OtaFlags.getIncrementalFlag()));
				Utils.LogErr(url.getPath());

				URLConnection conn = url.openConnection();
				conn.setRequestProperty("User-Agent", Utils.buildKioWareUserAgent());
				TLSSocketFactory.setUpConnection(conn, OtaFlags.getIgnoreSSLErrors());

				rdr = new BufferedReader(new InputStreamReader(conn.getInputStream()));

				Gson gson = new Gson();
				// success is set only after Gson parsed the body; any exception, from connecting
				// to parsing, yields a fresh UpdateInfo with success false.
				UpdateInfo updateInfo = gson.fromJson(rdr, UpdateInfo.class);
				updateInfo.success = true;

				return updateInfo;
			}
			catch (Exception ex) {
				Utils.LogErr("Failed to connect to OTA server", ex);
				UpdateInfo updateInfo = new UpdateInfo();
				updateInfo.success = false;

				return updateInfo;
			}
			finally {
				// Close errors are ignored so they cannot replace the result already returned.
				try {
					if (rdr != null) {
						rdr.close();
					}
				}
				catch (Exception ex) {
				}
			}
		}

		@Override
		protected void onCancelled(UpdateInfo updateInfo) {
			// A cancelled check clears the task field and reschedules without broadcasting.
			updateService.get().checkUpdatesTask = null;
			updateService.get().scheduleNextAlarm();
		}

		@Override
		protected void onPostExecute(UpdateInfo updateInfo) {
			updateService.get().checkUpdatesTask = null;

			Intent intent = new Intent(OtaUpdateService.ACTION_CHECK_UPDATES_COMPLETE);
			intent.putExtra("com.cyroria.kioware.client.mobile.app.ota.UpdateService.EXTRA_UPDATE_INFO", updateInfo);
			updateService.get().sendBroadcast(intent);

			// When an update is available the notification waits for the user; otherwise the next
			// periodic check is scheduled.
			if (updateInfo.isUpdateAvailable) {
				OtaUpdateService.notifyUpdateAvailable(updateService.get(), updateInfo);
			}
			else {
				updateService.get().scheduleNextAlarm();
			}
		}
	}

	@Override
	protected void checkUpdates() {
		showCheckingUpdatesNotification();

		// Stored before either branch so checkUpdatesTask is set even for the on-disk shortcut.
		this.checkUpdatesTask = new CheckUpdatesTask(this);

		// Skip the check if an update has already been downloaded
		if (getPackageLocation() != PackageLocation.NETWORK) {
			// onPostExecute is called directly on the calling thread, so the broadcast and update
			// notification happen at once with no network request.
			UpdateInfo info = new UpdateInfo();
			info.isUpdateAvailable = true;
			((CheckUpdatesTask)this.checkUpdatesTask).onPostExecute(info);
		}
		else {
			((CheckUpdatesTask)this.checkUpdatesTask).execute();
		}
	}

	/**
	 * Downloads the package named by UpdateInfo.downloadUrl, publishing whole percentages;
	 * installLocation is filled in the background and read in onPostExecute.
	 */
	private static class DownloadTask extends KioAsyncTask<UpdateInfo, Integer, Boolean> {
		private WeakReference<OtaUpdateService> updateService;
		private int lastProgress = -1;
		private String installLocation = "";

		public DownloadTask(OtaUpdateService updateService) {
			this.updateService = new WeakReference<OtaUpdateService>(updateService);
		}
        
		@Override
		protected Boolean doInBackground(UpdateInfo... updateInfos) {
            UpdateInfo info = updateInfos[0];
			BufferedInputStream in = null;
			BufferedOutputStream out = null;
			try {
				URLConnection conn = new URL(info.downloadUrl).openConnection();

				TLSSocketFactory.setUpConnection(conn, OtaFlags.getIgnoreSSLErrors());
				conn.setRequestProperty("User-Agent", Utils.buildKioWareUserAgent());

				String[] locations = getDownloadLocation();
				// locations[0] is the canonical path the bytes are written to, and locations[1] is
				// the /mnt path later given to doInstall.
				installLocation = locations[1];

				File file = new File(locations[0]);
				out = new BufferedOutputStream(new FileOutputStream(file));
				in = new BufferedInputStream(conn.getInputStream());

				int read;
				int total = 0;
				byte[] buf = new byte[1024];
				// Stops on cancellation or when read returns 0 or -1 at end of stream.
				while (!isCancelled() && (read = in.read(buf)) > 0) {
					out.write(buf, 0, read);
					total += read;

					// Example: 512000 bytes read of a 1024000-byte content length gives
					// floor(50.0) = 50.
					int progress = (int) Math.floor(100d * total / conn.getContentLength());
					this.publishProgress(progress);
				}

				return true;
			}
			catch (Exception ex) {
				Utils.LogErr("Failed to connect to OTA server", ex);
				return false;
			}
			finally {
				try {
					if (out != null) {
						out.close();
					}
				}
				catch (Exception ex) {
				}

				try {
					if (in != null) {
						in.close();
					}
				}
				catch (Exception ex) {
				}
			}
		}

        @Override
        protected void onCancelled(Boolean updateInfos) {
        	// A cancelled download clears the task field, deletes partial files and reschedules
        	// the periodic check.
        	updateService.get().downloadTask = null;
    		cleanUpFor(updateService.get());
    		updateService.get().scheduleNextAlarm();
        }

		@Override
		protected void onPostExecute(Boolean updateInfos) {
            updateService.get().downloadTask = null;

			// On success the restart dialog gets the install location and the service stops; on
			// failure an error dialog is shown, partial files are removed and the check is
			// rescheduled.
			if (updateInfos) {
				Intent intent = new Intent(updateService.get(), DialogActivity.class);
				intent.setAction("com.cyroria.kioware.client.mobile.app.ota.DialogActivity.ACTION_RESTART");
				intent.putExtra(EXTRA_INSTALL_LOCATION, installLocation);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				updateService.get().startActivity(intent);

				updateService.get().stopSelf();
			}
			else {
				Utils.LogErr("Software update failed.");

				Intent intent = new Intent(updateService.get(), DialogActivity.class);
				intent.setAction("com.cyroria.kioware.client.mobile.app.ota.DialogActivity.ACTION_ERROR");
				intent.putExtra("com.cyroria.kioware.client.mobile.app.ota.DialogActivity.EXTRA_DIALOG_TITLE", updateService.get().getString(R.string.download_failed));
				intent.putExtra("com.cyroria.kioware.client.mobile.app.ota.DialogActivity.EXTRA_DIALOG_MESSAGE", updateService.get().getString(R.string.download_failed_message));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				updateService.get().startActivity(intent);

				cleanUpFor(updateService.get());
				updateService.get().scheduleNextAlarm();
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
            if (this.isCancelled()) {
                return;
			}
            
            // Many 1024-byte chunks fall within the same percent, so the notification is rebuilt
            // only when the percentage changes.
            if (lastProgress != values[0]) {
				OtaUpdateService.notifyDownloadProgress(updateService.get(), values[0]);
			}
            lastProgress = values[0];
		}
	}

	/**
	 * Static entry used by DownloadTask's callbacks to delete update files.
	 */
	static void cleanUpFor(OtaUpdateService updateService) {
		updateService.cleanupUpdateFile();
	}

	@Override
	protected void download(Intent intent) {
		UpdateInfo info = intent.getParcelableExtra("com.cyroria.kioware.client.mobile.app.ota.UpdateService.EXTRA_UPDATE_INFO");

		// If we downloaded an update already, install that
		if (getPackageLocation() != PackageLocation.NETWORK) {
			// Called with a null intent; doInstall then takes the path from the SD/USB location
			// found again.
			doInstall(null);
		}
		else {
			// Shows 0% in the foreground before the task starts so the service is foreground at
			// once.
			showDownloadNotification(0);

			this.downloadTask = new DownloadTask(this);
			((DownloadTask)this.downloadTask).execute(info);
		}
	}

	/**
	 * Returns on the first volume that has update.zip at its root and a disk that is SD (checked
	 * first) or USB; volumes without a disk or path are skipped, and any reflection error falls
	 * back to NETWORK.
	 */
	private static PackageLocation getPackageLocation() {
		try {
			List volumes = getStorageVolumes();
			for (Object volume : volumes) {
				Object disk = getVolumeDisk(volume);
				File path = getVolumePath(volume);
				if (disk == null || path == null) {
					continue;
				}

				File f = new File(path, "update.zip");
				if (f.exists()) {
					if (isDiskSd(disk)) {
						return PackageLocation.SD;
					}
					else if (isDiskUsb(disk)) {
						return PackageLocation.USB;
					}
				}
			}
		}
		catch (Exception ex) {
			Utils.LogErr("Error accessing disk info", ex);
		}

		return PackageLocation.NETWORK;
	}

	/**
	 * Returns a pair: the canonical file path to write and the /mnt-style path to install from;
	 * both are the app-data path when no SD/USB volume is usable.
	 */
	public static String[] getDownloadLocation() {
		try {
			List volumes = getStorageVolumes();
			long maxFreeSpace = -1;

			File file = null;
			Object disk = null;
			boolean isSd = false;

			for (Object volume : volumes) {
				Object volumeDisk = getVolumeDisk(volume);
				File volumePath = getVolumePath(volume);

				if (volumeDisk == null || volumePath == null) {
					continue;
				}

				long freeSpace = volumePath.getFreeSpace();

				boolean isDiskSd = isDiskSd(volumeDisk);
				boolean isDiskUsb = isDiskUsb(volumeDisk);
				// Pick the SD or USB volume with the most free space
				if ((file == null || freeSpace > maxFreeSpace) && (isDiskSd || isDiskUsb)) {
					// The first eligible volume is always taken and later ones only with strictly
					// more free space, so with SD at 2 GB and USB at 5 GB the USB volume wins, and
					// ties keep the earlier one.
					disk = volumeDisk;
					file = volumePath;

					maxFreeSpace = freeSpace;

					isSd = isDiskSd;
				}
			}

			if (disk != null && file != null) {
				File dir = new File(file, "Android/data/com.cyroria.kioware.client.mobile.app");
				// The mkdirs result is not checked; if the directory is missing, opening the
				// output stream throws and DownloadTask reports failure.
				dir.mkdirs();

				// The install path uses the fixed /mnt mount name for the chosen disk type, not
				// the volume path the download writes to.
				String filePath = "/mnt/" + (isSd ? "external_sd" : "usb_storage") + "/Android/data/com.cyroria.kioware.client.mobile.app/update.zip";
				String diskPath = new File(dir, "update.zip").getCanonicalPath();
				return new String[]{ diskPath, filePath };
			}

			return new String[]{ PackageLocation.NETWORK.path, PackageLocation.NETWORK.path };
		}
		catch (Exception ex) {
			Utils.LogErr("Error accessing disk info", ex);
			return new String[]{ PackageLocation.NETWORK.path, PackageLocation.NETWORK.path };
		}
	}

	@Override
	protected void doInstall(Intent intent) {
		try {
			PackageLocation location = getPackageLocation();
			File verifyFile = new File(location == PackageLocation.NETWORK ? intent.getStringExtra(EXTRA_INSTALL_LOCATION) : location.path);
			RecoverySystem.verifyPackage(verifyFile, null, null);
			RecoverySystem.installPackage(this, verifyFile);
		}
		catch (Exception ex) {
			// On any failure, including verification, an error dialog is shown and the next check
			// is scheduled.
			Utils.LogErr("Failed to install update", ex);

			Intent aIntent = new Intent(this, DialogActivity.class);
			aIntent.setAction("com.cyroria.kioware.client.mobile.app.ota.DialogActivity.ACTION_ERROR");
			aIntent.putExtra("com.cyroria.kioware.client.mobile.app.ota.DialogActivity.EXTRA_DIALOG_TITLE", getString(R.string.install_failed));
			aIntent.putExtra("com.cyroria.kioware.client.mobile.app.ota.DialogActivity.EXTRA_DIALOG_MESSAGE", getString(R.string.install_failed_message));
			aIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(aIntent);

			scheduleNextAlarm();
		}
	}

	/**
	 * StorageManager.getVolumes is invoked by reflection; each element is a VolumeInfo handled
	 * only as Object.
	 */
	private static List<Object> getStorageVolumes() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		Class storageManagerClazz = Class.forName("android.os.storage.StorageManager");
		Method getVolumesMethod = storageManagerClazz.getMethod("getVolumes");

		// Uses the application context, so it works from the static helpers without a service
		// instance.
		StorageManager storageManager = (StorageManager)KioWareApplication.getAppContext().getSystemService(Context.STORAGE_SERVICE);

		return (List<Object>)getVolumesMethod.invoke(storageManager);
	}

	/**
	 * Reflective lookups are repeated on every call, and their exceptions propagate to the
	 * callers' catch blocks.
	 */
	private static Object getVolumeDisk(Object volume) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		Class volumeInfoClazz = Class.forName("android.os.storage.VolumeInfo");
		Method getDiskMethod = volumeInfoClazz.getMethod("getDisk");
		return getDiskMethod.invoke(volume);
	}

	private static File getVolumePath(Object volume) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		Class volumeInfoClazz = Class.forName("android.os.storage.VolumeInfo");
		Method getPathMethod = volumeInfoClazz.getMethod("getPath");
		return (File)getPathMethod.invoke(volume);
	}

	/**
	 * The boxed Boolean result is unboxed through the cast; isDiskUsb below works the same way
	 * with isUsb.
	 */
	private static boolean isDiskSd(Object disk) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		Class diskInfoClazz = Class.forName("android.os.storage.DiskInfo");
		Method isSdMethod = diskInfoClazz.getMethod("isSd");
		return (boolean)isSdMethod.invoke(disk);
	}

	private static boolean isDiskUsb(Object disk) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		Class diskInfoClazz = Class.forName("android.os.storage.DiskInfo");
		Method isUsbMethod = diskInfoClazz.getMethod("isUsb");
		return (boolean)isUsbMethod.invoke(disk);
	}

	/**
	 * Binding is not supported; the service is driven only through start intents.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
