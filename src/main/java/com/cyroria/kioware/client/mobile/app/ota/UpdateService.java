/*
 * Base class for background update services that are driven by intent actions. onStartCommand
 * sends check, download, install and cancel to the subclass's abstract methods; any other action
 * runs a check. Subclasses keep their running work in the three task fields so that onDestroy and
 * cancel can stop it. scheduleNextAlarm sets an hourly alarm that sends ACTION_CHECK to the
 * concrete subclass and then stops the service. getBaseServerUrl lets a text file in storage
 * override the default server.
 */
package com.cyroria.kioware.client.mobile.app.ota;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.support.KioAsyncTask;
import com.cyroria.kioware.client.mobile.app.support.UtilsBase;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Date;

import compat.NotificationChannelFactory;

public abstract class UpdateService extends Service
{
    public static final String ACTION_CHECK = "com.cyroria.kioware.client.mobile.app.ota.UpdateService.ACTION_CHECK";
    public static final String ACTION_DOWNLOAD = "com.cyroria.kioware.client.mobile.app.ota.UpdateService.ACTION_DOWNLOAD";
    public static final String ACTION_INSTALL = "com.cyroria.kioware.client.mobile.app.ota.UpdateService.ACTION_INSTALL";
    public static final String ACTION_CANCEL = "com.cyroria.kioware.client.mobile.app.ota.UpdateService.ACTION_CANCEL";
    public static final String EXTRA_UPDATE_INFO = "com.cyroria.kioware.client.mobile.app.ota.UpdateService.EXTRA_UPDATE_INFO";

    /**
     * Set by subclasses while work runs; a null field means there is no task of that kind to
     * cancel.
     */
    protected KioAsyncTask checkUpdatesTask = null;
    protected KioAsyncTask downloadTask = null;
    protected KioAsyncTask installTask = null;

    private final static String DEFAULT_SERVER_URL = "https://updates.example";
    /**
     * 60 * 60 = 3600 seconds, so checks repeat hourly.
     */
    private final static int CHECK_INTERVAL_SECONDS = 60 * 60;

    /**
     * Returns the trimmed first line of updateUrl.txt when that file exists, otherwise the
     * default. If the file is empty, readLine gives null, trim throws, and the exception is caught
     * before url changes, so the default is kept.
     */
    public static String getBaseServerUrl ()
    {
        String url = DEFAULT_SERVER_URL;

        File file = new File(Utils.getStorageDir(), "updateUrl.txt");
        if (file.exists()) {
            BufferedReader br = null;
            try {
                br = new BufferedReader(new FileReader(file));
                String line = br.readLine();
                url = line.trim();
            } catch (Exception e) {
                Utils.LogErr(e);
            } finally {
                if( br != null ) try { br.close(); } catch( Exception e ) {}
            }
        }

        Utils.LogErr(url);
        return url;
    }

    @Override
    public IBinder onBind (Intent intent)
    {
        // Returning null means clients cannot bind; the service is used only through start
        // intents.
        return null;
    }

    @Override
    public void onCreate ()
    {
        super.onCreate();

        // Installs the handler on every service instance, keyed by the concrete subclass.
        Utils.SetDefaultUncaughtExceptionHandler(this.getClass());
    }

    @Override
    public void onDestroy ()
    {
        // Cancels all three tasks with interruption before leaving the foreground and removing its
        // notification.
        if (checkUpdatesTask != null)
            checkUpdatesTask.cancel(true);
        if (downloadTask != null)
            downloadTask.cancel(true);
        if (installTask != null)
            installTask.cancel(true);

        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public int onStartCommand (Intent intent, int flags, int startId)
    {
        // A null intent dispatches no work and only returns the default start mode.
        if (intent == null)
            return super.onStartCommand(intent, flags, startId);

        String action = intent.getAction();

        switch (action) {
            case ACTION_CHECK: {
                checkUpdates();
                break;
            }
            case ACTION_DOWNLOAD: {
                download(intent);
                break;
            }
            case ACTION_INSTALL: {
                doInstall(intent);
                break;
            }
            case ACTION_CANCEL: {
                cancel();
                break;
            }
            // Any unrecognised action is treated the same as ACTION_CHECK.
            default: {
                checkUpdates();
                break;
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    protected abstract void checkUpdates ();
    protected abstract void download (Intent intent);
    protected abstract void doInstall (Intent intent);

    /**
     * Stops download and install but not a running check, then reschedules, which also stops the
     * service.
     */
    protected void cancel ()
    {
        if (downloadTask != null)
            downloadTask.cancel(true);
        if (installTask != null)
            installTask.cancel(true);

        scheduleNextAlarm();
    }
    protected void scheduleNextAlarm ()
    {
        // Targets this.getClass(), so each concrete subclass schedules its own checks.
        Intent intent = new Intent(this, this.getClass());
        intent.setAction(ACTION_CHECK);


        PendingIntent pendingIntent;
        // On API 26 and later a background service start needs the foreground-service form of the
        // PendingIntent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            pendingIntent = PendingIntent.getForegroundService(this, getAlarmRequestCode(), intent, UtilsBase.PendingIntent_ImmutableFlag);
        else
            pendingIntent = PendingIntent.getService(this, getAlarmRequestCode(), intent, UtilsBase.PendingIntent_ImmutableFlag);

        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Cancels an existing alarm that has the same intent and request code, so only one alarm
        // stays pending.
        alarmManager.cancel(pendingIntent);

        // Example: at time T ms the alarm fires at T + 3600 * 1000 = T + 3,600,000 ms; the long
        // literal keeps the product in long arithmetic.
        long next = new Date().getTime() + CHECK_INTERVAL_SECONDS*1000L;
        alarmManager.set(AlarmManager.RTC_WAKEUP, next, pendingIntent);

        // Stops the service once the alarm is set; the alarm starts it again later.
        stopSelf();
    }

    /**
     * name and description are string resource ids resolved with getString; the channel uses high
     * importance.
     */
    protected void createNotificationChannel (String channelID, int name, int description)
    {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannelHelper.ensureChannelSupport();
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = NotificationChannelFactory.create(channelID, getString(name), importance);
            channel.setDescription(getString(description));
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Used for both the cancel and the set calls, so both refer to the same PendingIntent.
     */
    protected abstract int getAlarmRequestCode ();
}
