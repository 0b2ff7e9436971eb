/*
 * Checks a server for newer builds of the apps listed in App, downloads their APKs into a
 * temporary folder, installs them with the pm shell command, and reports each stage through
 * foreground notifications and broadcasts. The stages run as separate task classes that are
 * chained through intents. CheckUpdatesTask either posts the update notification or schedules the
 * next alarm. That notification's update action sends ACTION_DOWNLOAD back to this service, and
 * DownloadTask sends ACTION_INSTALL when it finishes. Every stage passes an UpdateInfo array in
 * App.values() order, so index i always means the same app. Each task holds the service only
 * weakly and clears its own task field when it ends.
 */
package com.cyroria.kioware.client.mobile.app.ota;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.text.TextUtils;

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
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * KioWare specific app updater class
 */
public class AppUpdateService extends UpdateService
{
  /**
   * Broadcast once the check finishes, carrying the per-app UpdateInfo array under the
   * EXTRA_UPDATE_INFO key.
   */
  public static final String ACTION_CHECK_UPDATES_COMPLETE = "com.cyroria.kioware.client.mobile.app.ota.AppUpdateService.ACTION_CHECK_UPDATES_COMPLETE";

  /**
   * Broadcast after the install task finishes, carrying the array with each entry's final success
   * flag.
   */
  public static final String ACTION_INSTALL_UPDATES_COMPLETE = "com.cyroria.kioware.client.mobile.app.ota.AppUpdateService.ACTION_INSTALL_UPDATES_COMPLETE";

  /**
   * Returned by getAlarmRequestCode for the alarm that schedules the next check.
   */
  private static final int ALARM_REQUEST_CODE = 6147;

  /**
   * Shared by every cancel action, so all of them resolve to the same ACTION_CANCEL pending
   * intent.
   */
  private static final int CANCEL_REQUEST_CODE = 2137;

  private static final String CHANNEL_ID = "com.cyroria.kioware.client.mobile.app.ota.AppUpdateService.CHANNEL_ID";

  private static final int CHECK_NOTIFICATION_ID = 7902;

  /**
   * Subfolder of the storage directory that holds downloaded APKs, named appName + ".apk". It is
   * deleted after an install or a cancellation.
   */
  private static final String DOWNLOAD_FOLDER = "DownloadTmp";

  /**
   * Each stage posts its notification through startForeground under its own ID.
   */
  private static final int DOWNLOAD_NOTIFICATION_ID = 8205;

  private static final int DOWNLOAD_REQUEST_CODE = 5183;

  private static final int INSTALLING_NOTIFICATION_ID = 3813;

  private static final int UPDATE_NOTIFICATION_ID = 3679;


  /**
   * The declaration order is the index used by every UpdateInfo and label array in this class.
   * Reordering or inserting constants changes which slot belongs to which app.
   */
  public enum App
  {
    KIOWARE("KioWareKiosk", "com.cyroria.kioware.client.mobile.app"),
    DEVICE_SUPPORT("KioWareDeviceSupport", "com.cyroria.kioware.client.mobile.devices.support");

    /**
     * Sent to the server as the app parameter, and used as the APK file name and as the fallback
     * display label.
     */
    public String appName;

    public String packageName;

    App(String appName, String packageName)
    {
      this.appName = appName;
      this.packageName = packageName;
    }
  }


  /**
   * Asks the server about every App in order and returns one UpdateInfo per app, with success
   * telling whether the server was reached and its reply parsed.
   */
  private static class CheckUpdatesTask extends KioAsyncTask<Void, Void, UpdateInfo[]>
  {
    private WeakReference<AppUpdateService> updateService;

    public CheckUpdatesTask(AppUpdateService updateService)
    {
      this.updateService = new WeakReference<>(updateService);
    }

    @Override
    protected UpdateInfo[] doInBackground(Void... args)
    {
      UpdateInfo[] results = new UpdateInfo[App.values().length];
      // A cancellation stops the loop early, so any slots after that point stay null.
      for (int i = 0; i < App.values().length && !isCancelled(); i++) {
        App app = App.values()[i];

        // Find installed version of this app
        long version = -1;
        try {
          PackageInfo packageInfo = updateService.get().getPackageManager().getPackageInfo(app.packageName, 0);
          // getLongVersionCode exists only from API 28; older devices expose just the int
          // versionCode.
          if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            version = packageInfo.getLongVersionCode();
          } else {
            version = packageInfo.versionCode;
          }
        } catch (PackageManager.NameNotFoundException e) {
          Utils.LogErr("App package not found", e);
        }

        BufferedReader in = null;
        try {
          // For the DEVICE_SUPPORT app at version 42 this builds
          // "<base>/appupdate/check?app=KioWareDeviceSupport&revision=42".
          URL url = new URL(buildUpdateUrl(updateService.get(), "check", app.appName, version));
          URLConnection urlConnection = url.openConnection();
          urlConnection.setRequestProperty("User-Agent", Utils.buildKioWareUserAgent());
          TLSSocketFactory.setUpConnection(urlConnection, OtaFlags.getIgnoreSSLErrors());

          in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
          // If Gson returns null for an empty body, the next line throws and the catch stores a
          // failure entry. Every slot the loop reaches therefore ends up non-null.
          results[i] = new Gson().fromJson(in, UpdateInfo.class);
          results[i].success = true;
        } catch (Exception ex) {
          Utils.LogErr("Failed to connect to app update server", ex);
          // A blank entry marked unsuccessful stands in for the app that could not be checked.
          results[i] = new UpdateInfo();
          results[i].success = false;
        } finally {
          if (in != null) {
            try {
              in.close();
            } catch (Exception e2) {
            }
          }
        }
      }

      return results;
    }

    @Override
    protected void onCancelled(UpdateInfo[] results)
    {
      // On cancellation nothing is broadcast; the task only frees its slot and reschedules.
      updateService.get().checkUpdatesTask = null;
      updateService.get().scheduleNextAlarm();
    }

    @Override
    protected void onPostExecute(UpdateInfo[] results)
    {
      updateService.get().checkUpdatesTask = null;

      // Broadcast results
      Intent intent = new Intent(ACTION_CHECK_UPDATES_COMPLETE);
      // Uses the same extra key that download() and doInstall() read back.
      intent.putExtra("com.cyroria.kioware.client.mobile.app.ota.UpdateService.EXTRA_UPDATE_INFO", results);
      updateService.get().sendBroadcast(intent);

      // If any app has an update, the update notification is posted and no alarm is scheduled
      // here. The user's choice in that notification leads on instead.
      boolean showNotification = false;
      for (UpdateInfo updateInfo : results) {
        if (updateInfo.isUpdateAvailable) {
          showNotification = true;
        }
      }
      if (showNotification) {
        showUpdateAvailable(updateService.get(), results);
      } else {
        updateService.get().scheduleNextAlarm();
      }
    }
  }

  /**
   * Downloads every APK marked isUpdateAvailable into the temp folder. It publishes progress as
   * (app ordinal, app count, percent) and records success per entry.
   */
  private static class DownloadTask extends KioAsyncTask<UpdateInfo, Integer, UpdateInfo[]>
  {
    /**
     * Last published app ordinal and percent, kept so that the notification is rebuilt only when
     * one of them changes.
     */
    private int lastAppNum = -1;

    private int lastProgress = -1;

    private WeakReference<AppUpdateService> updateService;

    public DownloadTask(AppUpdateService updateService)
    {
      this.updateService = new WeakReference<>(updateService);
    }

    @Override
    protected UpdateInfo[] doInBackground(UpdateInfo... updates)
    {
      // Only entries that actually have an update count toward the "n of N" total shown to the
      // user.
      int updateCount = 0;
      for (UpdateInfo update : updates) {
        if ((update != null) && update.isUpdateAvailable) {
          updateCount++;
        }
      }
      // Shows the first app at 0% before any connection is opened.
      publishProgress(1, updateCount, 0);

      // One-based position among the apps being downloaded. It rises in the finally block, so a
      // failed download still moves on to the next number. For example, with updates for both apps
      // the titles use 1 of 2, then 2 of 2.
      int progress = 1;

      for (int i = 0; i < updates.length && !isCancelled(); i++) {

        UpdateInfo update = updates[i];
        if (update == null) {
          continue;
        }
        // Entries without an update are marked successful so that the error report never lists
        // them as failures.
        if (!update.isUpdateAvailable) {
          update.success = true;
          continue;
        }

        BufferedInputStream input = null;
        BufferedOutputStream output = null;
        try {
          // Position i is taken as App ordinal i, so the incoming array must keep App order.
          App app = App.values()[i];

          // Open the server connection
          URL url = new URL(update.downloadUrl);
          URLConnection urlConnection = url.openConnection();
          urlConnection.setRequestProperty("User-Agent", Utils.buildKioWareUserAgent());
          TLSSocketFactory.setUpConnection(urlConnection, OtaFlags.getIgnoreSSLErrors());

          // Open the output file
          File tmpDir = new File(Utils.getStorageDir(), DOWNLOAD_FOLDER);
          if (!tmpDir.exists()) {
            // The folder is created on first use. FileOutputStream then overwrites any earlier APK
            // of the same name.
            tmpDir.mkdirs();
          }
          File updateFile = new File(tmpDir, app.appName + ".apk");
          output = new BufferedOutputStream(new FileOutputStream(updateFile));

          // Read the contents of the update
          input = new BufferedInputStream(urlConnection.getInputStream());
          byte[] data = new byte[1024];
          int count;
          int total = 0;
          // Cancellation is checked between 1 KB reads, so it takes effect mid-file. Any partial
          // file is removed by onCancelled through cleanupTmpDir.
          while (!isCancelled() && ((count = input.read(data)) > 0)) {
            output.write(data, 0, count);
            total += count;

            // Percent of the reported content length. For example, 512000 of 1024000 bytes gives
            // floor(50.0) = 50.
            publishProgress(progress, updateCount, (int)Math.floor(total * 100.0 / urlConnection.getContentLength()));
          }
          update.success = true;
        } catch (Exception ex) {
          Utils.LogErr("Failed to connect to app update server", ex);
          update.success = false;
        } finally {
          if (output != null) {
            try {
              output.close();
            } catch (Exception e2) {
            }
          }
          if (input != null) {
            try {
              input.close();
            } catch (Exception e2) {
            }
          }
          progress++;
        }
      }

      return updates;
    }

    @Override
    protected void onCancelled(UpdateInfo[] install)
    {
      // Cancelling removes downloaded files and returns the service to its scheduled checks.
      updateService.get().downloadTask = null;
      invokeCleanupTmpDir(updateService.get());
      updateService.get().scheduleNextAlarm();
    }

    @Override
    protected void onPostExecute(UpdateInfo[] results)
    {
      updateService.get().downloadTask = null;

      // Start the install task
      Intent installIntent = new Intent(updateService.get(), AppUpdateService.class);
      installIntent.setAction("com.cyroria.kioware.client.mobile.app.ota.UpdateService.ACTION_INSTALL");
      installIntent.putExtra("com.cyroria.kioware.client.mobile.app.ota.UpdateService.EXTRA_UPDATE_INFO", results);
      updateService.get().startService(installIntent);
    }

    @Override
    protected void onProgressUpdate(Integer... values)
    {
      if (isCancelled()) {
        return;
      }
      // Many 1 KB chunks land on the same percent, so repeats are skipped rather than reposting
      // the notification.
      if ((lastAppNum != values[0]) || (lastProgress != values[2])) {
        showDownloadProgress(updateService.get(), values[0], values[1], values[2]);
      }
      lastAppNum = values[0];
      lastProgress = values[2];
    }
  }

  /**
   * Installs each successfully downloaded APK in App order with pm, relaunching KioWare if it was
   * running, then reports failures and reschedules.
   */
  private static class InstallTask extends KioAsyncTask<UpdateInfo, Integer, UpdateInfo[]>
  {
    private WeakReference<AppUpdateService> updateService;

    public InstallTask(AppUpdateService updateService)
    {
      this.updateService = new WeakReference<>(updateService);
    }

    /**
     * Launches BrowserMain by explicit class name. FLAG_ACTIVITY_NEW_TASK is needed because the
     * start comes from a service context.
     */
    private void restartKioWare()
    {
      Intent intent = new Intent();
      intent.setClassName("com.cyroria.kioware.client.mobile.app", "com.cyroria.kioware.client.mobile.app.BrowserMain");
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      updateService.get().startActivity(intent);
    }

    @Override
    protected UpdateInfo[] doInBackground(UpdateInfo... updates)
    {
      int updateCount = 0;
      for (UpdateInfo update : updates) {
        if ((update != null) && update.isUpdateAvailable) {
          updateCount++;
        }
      }
      showInstallProgress(updateService.get(), 1, updateCount);

      int progress = 1;

      for (int i = 0; i < updates.length && !isCancelled(); i++) {
        UpdateInfo update = updates[i];
        // Skips null slots, apps with no update, and apps whose download failed.
        if ((update == null) || !update.isUpdateAvailable || !update.success) {
          continue;
        }

        // If this is KioWare and it is running, start it again after the install
        boolean restartKioWare = false;
        // Only KioWare is checked for a running process, by comparing against that exact process
        // name.
        if (App.values()[i] == App.KIOWARE) {
          // Find out if KioWare is currently running
          ActivityManager activityManager = (ActivityManager)updateService.get().getSystemService(Context.ACTIVITY_SERVICE);
          for (ActivityManager.RunningAppProcessInfo process : activityManager.getRunningAppProcesses()) {
            if (process.processName.equals("com.cyroria.kioware.client.mobile.app:com.cyroria.kioware.client.mobile.app.BrowserMain")) {
              restartKioWare = true;
              break;
            }
          }
        }

        BufferedReader error = null;
        try {
          File tmpDir = new File(Utils.getStorageDir(), DOWNLOAD_FOLDER);
          File updateFile = new File(tmpDir, App.values()[i].appName + ".apk");

          // Install with the "pm" command
          Process process = Runtime.getRuntime().exec("pm install -r -d -i com.cyroria.kioware.client.mobile.app --user 0 " +
            updateFile.getCanonicalPath());
          // Blocks until pm exits, so that both the error output and the exit value are final.
          process.waitFor();

          // Read error output in case of install failure
          error = new BufferedReader(new InputStreamReader(process.getErrorStream()));
          StringBuilder errorReply = new StringBuilder();
          // Reads only what is already buffered, gathering all stderr lines into one string.
          while (error.ready()) {
            errorReply.append(error.readLine());
          }

          // A non-zero exit marks the app as failed even when pm printed nothing to stderr.
          if (process.exitValue() != 0) {
            update.success = false;
          }
          if (errorReply.length() > 0) {
            Utils.LogErr(errorReply.toString());
          }

          publishProgress(progress, updateCount);
        } catch (IOException ex) {
          Utils.LogErr("Failed to install app " + App.values()[i].appName, ex);
          update.success = false;
        } catch (InterruptedException ex) {
          // Stop installing the remaining updates when interrupted
          return updates;
        } finally {
          // Runs for every attempted entry, including after an IOException and on the early return
          // after an interruption. A running KioWare is therefore relaunched even if its install
          // failed.
          if (restartKioWare) {
            restartKioWare();
          }
          if (error != null) {
            try {
              error.close();
            } catch (Exception e) {
            }
          }
          progress++;
        }
      }

      return updates;
    }

    @Override
    protected void onCancelled(UpdateInfo[] results)
    {
      // Cancellation also clears the temp folder and reschedules, but sends no broadcast or error
      // dialog.
      updateService.get().installTask = null;
      invokeCleanupTmpDir(updateService.get());
      updateService.get().scheduleNextAlarm();
    }

    @Override
    protected void onPostExecute(UpdateInfo[] results)
    {
      updateService.get().installTask = null;
      // Downloaded APKs are deleted whether or not the installs succeeded.
      invokeCleanupTmpDir(updateService.get());

      // Broadcast results
      Intent intent = new Intent(ACTION_INSTALL_UPDATES_COMPLETE);
      intent.putExtra("com.cyroria.kioware.client.mobile.app.ota.UpdateService.EXTRA_UPDATE_INFO", results);
      updateService.get().sendBroadcast(intent);

      // Generate app install error message
      String[] labels = fetchAppLabels(updateService.get());
      List<String> appsWithErrorsInstalling = new ArrayList<>();
      for (int i = 0; i < results.length; i++) {
        UpdateInfo update = results[i];
        // Download failures also land here, because a failed download leaves success false and the
        // install loop skips that entry.
        if ((update != null) && update.isUpdateAvailable && !update.success) {
          appsWithErrorsInstalling.add(labels[i]);
        }
      }
      if (appsWithErrorsInstalling.size() > 0) {
        // If there was an install error, show an error dialog
        Intent errorIntent = new Intent(updateService.get(), DialogActivity.class);
        errorIntent.setAction("com.cyroria.kioware.client.mobile.app.ota.DialogActivity.ACTION_ERROR");
        errorIntent.putExtra("com.cyroria.kioware.client.mobile.app.ota.DialogActivity.EXTRA_DIALOG_TITLE",
          updateService.get().getString(R.string.app_update_failed));
        errorIntent.putExtra("com.cyroria.kioware.client.mobile.app.ota.DialogActivity.EXTRA_DIALOG_MESSAGE",
          updateService.get().getString(R.string.app_update_failed_message, TextUtils.join("\n", appsWithErrorsInstalling)));
        errorIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        updateService.get().startActivity(errorIntent);
      }

      // After installing, checks resume on the normal alarm schedule.
      updateService.get().scheduleNextAlarm();
    }

    @Override
    protected void onProgressUpdate(Integer... values)
    {
      if (isCancelled()) {
        return;
      }
      showInstallProgress(updateService.get(), values[0], values[1]);
    }
  }

  /**
   * Static forwarders let the static nested tasks call the service's private helpers on the
   * instance they hold.
   */
  static void invokeCleanupTmpDir(AppUpdateService updateService)
  {
    updateService.cleanupTmpDir();
  }
  static String[] fetchAppLabels(AppUpdateService updateService)
  {
    return updateService.getAppLabels();
  }
  static String buildUpdateUrl(AppUpdateService updateService, String appUpdateMode, String appName, long version)
  {
    return updateService.getUpdateURL(appUpdateMode, appName, version);
  }

  private void cleanupTmpDir()
  {
    // Removes the whole download folder, including partial files; nothing happens when it was
    // never created.
    File tmpDir = new File(Utils.getStorageDir(), DOWNLOAD_FOLDER);
    if (tmpDir.exists()) {
      Utils.DeleteRecursive(tmpDir);
    }
  }

  static void showDownloadProgress(AppUpdateService updateService, int num, int count, int progress)
  {
    updateService.showDownloadNotification(num, count, progress);
  }

  static void showInstallProgress(AppUpdateService updateService, int num, int count)
  {
    updateService.showInstallingNotification(num, count);
  }

  static void showUpdateAvailable(AppUpdateService updateService, UpdateInfo[] results)
  {
    updateService.showUpdateNotification(results);
  }

  /**
   * Builds one user-visible label per App from the PackageManager, falling back to appName when
   * the package is not installed.
   */
  private String[] getAppLabels()
  {
    String[] labels = new String[App.values().length];
    for (int i = 0; i < App.values().length; i++) {
      try {
        ApplicationInfo appInfo = getPackageManager().getApplicationInfo(App.values()[i].packageName, 0);
        labels[i] = getPackageManager().getApplicationLabel(appInfo).toString();
      } catch (PackageManager.NameNotFoundException e) {
        Utils.LogErr("App package not found", e);
        labels[i] = App.values()[i].appName;
      }
    }
    return labels;
  }

  private String getUpdateURL(String appUpdateMode, String appName, long version)
  {
    // For mode "check", app "KioWareKiosk" and version -1, this yields
    // "<base>/appupdate/check?app=KioWareKiosk&revision=-1".
    return String.format(Locale.getDefault(), "%1$s/appupdate/%2$s?app=%3$s&revision=%4$d",
      getBaseServerUrl(), appUpdateMode, appName, version);
  }

  /**
   * Returning null means clients cannot bind; the service is only started with intents.
   */
  @Override
  public IBinder onBind(Intent intent)
  {
    return null;
  }

  @Override
  protected int getAlarmRequestCode()
  {
    return ALARM_REQUEST_CODE;
  }

  /**
   * Shows an indeterminate, ongoing progress notification and puts the service in the foreground
   * while the check runs.
   */
  private void showCheckingUpdatesNotification()
  {
    createNotificationChannel(CHANNEL_ID, R.string.app_updates, R.string.app_updates_description);

    Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
      .setSmallIcon(R.drawable.app_update_notification)
      .setContentTitle(getString(R.string.checking_app_updates))
      .setPriority(NotificationCompat.PRIORITY_HIGH)
      .setProgress(0, 0, true)
      .setOngoing(true)
      .build();

    startForeground(CHECK_NOTIFICATION_ID, notification);
  }

  /**
   * Shows a 0–100 progress bar for the current app and a Cancel action that sends ACTION_CANCEL to
   * this service.
   */
  private void showDownloadNotification(int num, int count, int progress)
  {
    createNotificationChannel(CHANNEL_ID, R.string.app_updates, R.string.app_updates_description);

    Intent cancelIntent = new Intent(this, AppUpdateService.class);
    cancelIntent.setAction("com.cyroria.kioware.client.mobile.app.ota.UpdateService.ACTION_CANCEL");
    cancelIntent.setPackage(KioWareApplication.getAppContext().getPackageName());
    PendingIntent cancelPendingIntent;
    // From API 26 the pending intent must start the service as a foreground service; older
    // versions use a plain service start.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
      cancelPendingIntent = PendingIntent.getForegroundService(this, CANCEL_REQUEST_CODE, cancelIntent, UtilsBase.PendingIntent_MutableFlag);
    } else {
      cancelPendingIntent = PendingIntent.getService(this, CANCEL_REQUEST_CODE, cancelIntent, UtilsBase.PendingIntent_MutableFlag);
    }

    Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
      .setSmallIcon(R.drawable.app_update_notification)
      .setContentTitle(getString(R.string.downloading_app, num, count))
      .setContentText(progress + "%")
      .setPriority(NotificationCompat.PRIORITY_HIGH)
      .setOngoing(true)
      .addAction(0, getString(android.R.string.cancel), cancelPendingIntent)
      .setProgress(100, progress, false)
      .build();

    startForeground(DOWNLOAD_NOTIFICATION_ID, notification);
  }

  /**
   * Installs have no byte progress, so the bar is indeterminate and only the "n of N" title
   * changes.
   */
  private void showInstallingNotification(int num, int count)
  {
    createNotificationChannel(CHANNEL_ID, R.string.app_updates, R.string.app_updates_description);

    Intent cancelIntent = new Intent(this, AppUpdateService.class);
    cancelIntent.setAction("com.cyroria.kioware.client.mobile.app.ota.UpdateService.ACTION_CANCEL");
    cancelIntent.setPackage(KioWareApplication.getAppContext().getPackageName());
    PendingIntent cancelPendingIntent;
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
      cancelPendingIntent = PendingIntent.getForegroundService(this, CANCEL_REQUEST_CODE, cancelIntent, UtilsBase.PendingIntent_MutableFlag);
    } else {
      cancelPendingIntent = PendingIntent.getService(this, CANCEL_REQUEST_CODE, cancelIntent, UtilsBase.PendingIntent_MutableFlag);
    }

    Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
      .setSmallIcon(R.drawable.app_update_notification)
      .setContentTitle(getString(R.string.installing_app, num, count))
      .setPriority(NotificationCompat.PRIORITY_HIGH)
      .setOngoing(true)
      .addAction(0, getString(android.R.string.cancel), cancelPendingIntent)
      .setProgress(0, 0, true)
      .build();

    startForeground(INSTALLING_NOTIFICATION_ID, notification);
  }

  /**
   * Posts the notification that lists apps with updates and offers update-all and remind-later
   * actions. All three intents carry the same results array.
   */
  private void showUpdateNotification(UpdateInfo[] results)
  {
    createNotificationChannel(CHANNEL_ID, R.string.app_updates, R.string.app_updates_description);

    String[] labels = getAppLabels();
    List<String> appsWithUpdates = new ArrayList<>();
    for (int i = 0; i < results.length; i++) {
      // Relies on every slot being non-null, which CheckUpdatesTask guarantees whenever it reaches
      // onPostExecute.
      if (results[i].isUpdateAvailable) {
        appsWithUpdates.add(labels[i]);
      }
    }

    Intent dialogIntent = new Intent(this, DialogActivity.class);
    dialogIntent.setAction("com.cyroria.kioware.client.mobile.app.ota.DialogActivity.ACTION_APP_UPDATE");
    dialogIntent.setPackage(KioWareApplication.getAppContext().getPackageName());
    dialogIntent.putExtra("com.cyroria.kioware.client.mobile.app.ota.DialogActivity.EXTRA_DIALOG_MESSAGE",
      getString(R.string.available_app_updates, TextUtils.join("\n", appsWithUpdates)));
    dialogIntent.putExtra("com.cyroria.kioware.client.mobile.app.ota.UpdateService.EXTRA_UPDATE_INFO", results);
    // CLEAR_TASK makes the dialog open as a fresh task each time it is tapped.
    dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    // FLAG_UPDATE_CURRENT replaces the extras of an existing matching pending intent, so the
    // dialog always gets the latest results.
    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, dialogIntent,
      PendingIntent.FLAG_UPDATE_CURRENT | UtilsBase.PendingIntent_MutableFlag);

    Intent installIntent = new Intent(this, AppUpdateService.class);
    // Tapping the update-all action sends the stored results back to this service as a download
    // request.
    installIntent.setAction("com.cyroria.kioware.client.mobile.app.ota.UpdateService.ACTION_DOWNLOAD");
    installIntent.setPackage(KioWareApplication.getAppContext().getPackageName());
    installIntent.putExtra("com.cyroria.kioware.client.mobile.app.ota.UpdateService.EXTRA_UPDATE_INFO", results);
    PendingIntent installPendingIntent;
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
      installPendingIntent = PendingIntent.getForegroundService(this, DOWNLOAD_REQUEST_CODE, installIntent,
        PendingIntent.FLAG_UPDATE_CURRENT | UtilsBase.PendingIntent_MutableFlag);
    } else {
      installPendingIntent = PendingIntent.getService(this, DOWNLOAD_REQUEST_CODE, installIntent,
        PendingIntent.FLAG_UPDATE_CURRENT | UtilsBase.PendingIntent_MutableFlag);
    }

    Intent cancelIntent = new Intent(this, AppUpdateService.class);
    cancelIntent.setAction("com.cyroria.kioware.client.mobile.app.ota.UpdateService.ACTION_CANCEL");
    cancelIntent.setPackage(KioWareApplication.getAppContext().getPackageName());
    PendingIntent cancelPendingIntent;
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
      cancelPendingIntent = PendingIntent.getForegroundService(this, CANCEL_REQUEST_CODE, cancelIntent,
        PendingIntent.FLAG_UPDATE_CURRENT | UtilsBase.PendingIntent_MutableFlag);
    } else {
      cancelPendingIntent = PendingIntent.getService(this, CANCEL_REQUEST_CODE, cancelIntent,
        PendingIntent.FLAG_UPDATE_CURRENT | UtilsBase.PendingIntent_MutableFlag);
    }

    Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
      .setSmallIcon(R.drawable.app_update_notification)
      .setContentTitle(getString(R.string.app_updates_available))
      .setContentText(TextUtils.join(", ", appsWithUpdates))
      .setContentIntent(pendingIntent)
      .setPriority(NotificationCompat.PRIORITY_HIGH)
      .setOngoing(true)
      .addAction(0, getString(R.string.update_all), installPendingIntent)
      .addAction(0, getString(R.string.remind_me_later), cancelPendingIntent)
      .setAutoCancel(true)
      .build();

    // Keeping the update notification as the foreground notification leaves it posted while the
    // service waits for the user.
    startForeground(UPDATE_NOTIFICATION_ID, notification);
  }

  @Override
  protected void cancel()
  {
    // Only a running download is cancelled here; the alarm is then rescheduled in every case.
    if (downloadTask != null) {
      downloadTask.cancel(true);
    }
    scheduleNextAlarm();
  }

  @Override
  protected void checkUpdates()
  {
    // The notification goes up before the task starts, so the service is in the foreground for the
    // whole check.
    showCheckingUpdatesNotification();

    // Stored in the shared field so that the task's completion handlers can clear it.
    checkUpdatesTask = new CheckUpdatesTask(this);
    ((CheckUpdatesTask)checkUpdatesTask).execute();
  }

  @Override
  protected void doInstall(Intent intent)
  {
    // The update array arrives as parcelables and is converted back to UpdateInfo before the task
    // starts.
    UpdateInfo[] updates = UpdateInfo.fromParcelableArray(intent.getParcelableArrayExtra("com.cyroria.kioware.client.mobile.app.ota.UpdateService.EXTRA_UPDATE_INFO"));
    installTask = new InstallTask(this);
    ((InstallTask)installTask).execute(updates);
  }

  @Override
  protected void download(Intent intent)
  {
    // Receives the array sent by the update-all action and downloads the entries flagged
    // isUpdateAvailable.
    UpdateInfo[] updates = UpdateInfo.fromParcelableArray(intent.getParcelableArrayExtra("com.cyroria.kioware.client.mobile.app.ota.UpdateService.EXTRA_UPDATE_INFO"));
    downloadTask = new DownloadTask(this);
    ((DownloadTask)downloadTask).execute(updates);
  }
}
