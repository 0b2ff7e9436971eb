/*
 * Service that saves the current wallpaper to a cached PNG or restores it from that file, chosen
 * by an int extra in the start intent. onStartCommand posts a worker to the main-thread handler,
 * whose run submits it to a shared thread pool, so the file work happens in doInBackground off the
 * calling thread. Save and restore share one fixed cache file, which restore deletes afterwards; a
 * restore with no prior save therefore does nothing.
 */
package com.cyroria.kioware.client.mobile.app;

import android.app.Service;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import com.cyroria.kioware.client.mobile.app.support.KioAsyncTask;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class WallpaperService extends Service
{
    /**
     * Intent extra key holding the task code; absent or unrecognized values run only a test log.
     */
    public static final String EXTRA_WALLPAPER_TASK = "com.cyroria.kioware.client.mobile.app.EXTRA_WALLPAPER_TASK";

    /**
     * Created when the service is constructed, so posted workers start on that thread's looper.
     */
    private final Handler handler = new Handler();
    private final IBinder mBinder = new WallpaperServiceBinder();

    public class WallpaperServiceBinder extends Binder
    {
        WallpaperService getService()
        {
            return WallpaperService.this;
        }
    }

    /**
     * Installs the app's default uncaught-exception handler, passing this service's class.
     */
    public WallpaperService()
    {
        Utils.SetDefaultUncaughtExceptionHandler(this.getClass());
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return mBinder;
    }

    /**
     * Synchronizing on the class lets only one start request be dispatched at a time, though the
     * workers themselves still run concurrently on the pool.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        synchronized (WallpaperService.class)
        {
            // A null intent or missing extras becomes an empty bundle, so the task code reads as 0
            // and the test path runs.
            Bundle extras = (intent == null) ? null : intent.getExtras();

            if (extras == null)
                extras = new Bundle();

            int action = extras.getInt(EXTRA_WALLPAPER_TASK, 0);

            //
            // the task codes in the extra differ from the worker's action codes: task 1 saves, task 2 restores
            //
            switch (action)
            {
                case 1:
                {
                    handler.post(new WallpaperWorker(WallpaperService.this, WallpaperWorker.WallpaperAction.SAVE));
                    break;
                }

                case 2:
                {
                    handler.post(new WallpaperWorker(WallpaperService.this, WallpaperWorker.WallpaperAction.RESTORE));
                    break;
                }

                default:
                {
                    Utils.LogDebug("Testing WallpaperWorker Async Lib..");
                    handler.post(new WallpaperWorker(WallpaperService.this, WallpaperWorker.WallpaperAction.TEST_SVC));
                    break;
                }
            }
        }

        // Not restarted with a null intent if the system kills the service.
        return Service.START_NOT_STICKY;
    }

    /**
     * Implements Runnable so the handler can post it; run then starts the async task on the shared
     * executor.
     */
    private static class WallpaperWorker extends KioAsyncTask<Void, Void, Void> implements Runnable
    {

        public static class WallpaperAction
        {
            public static final int
                    TEST_SVC = 0,
                    RESTORE = 1,
                    SAVE = 2;
        }

        /**
         * Shared by every worker; 10 core and 10 maximum threads, an unbounded queue, and a
         * 90-second idle timeout that also applies to core threads, so the pool shrinks to zero
         * when idle.
         */
        public static final ThreadPoolExecutor mThreadExecutor;
        private Context context;
        private File png;
        /**
         * Holds a WallpaperAction code, not only a restore flag.
         */
        private int restore;

        static
        {
            mThreadExecutor = new ThreadPoolExecutor(10, 10, 90, TimeUnit.SECONDS, new LinkedBlockingQueue());
            mThreadExecutor.allowCoreThreadTimeOut(true);
        }

        public WallpaperWorker(Context context, int param)
        {
            this.context = context;
            this.restore = param;
            // Fixed name in the app cache directory, so a save overwrites any earlier one and
            // restore always reads the latest.
            this.png = new File(KioWareApplication.getAppContext().getCacheDir(), "kioware_tmp_wallpaper.png");
        }

        /**
         * Only a regular, non-empty file is applied; the finally block deletes the file whether or
         * not it was applied, so each saved image is restored at most once.
         */
        private void restoreWallpaper()
        {
            try
            {
                if (png.exists() == true && png.isFile() == true && png.length() > 0)
                {
                    FileInputStream istr = new FileInputStream(png);
                    WallpaperManager.getInstance(context).setStream(istr);
                    istr.close();
                }
            }
            catch (Throwable ex)
            {
                Utils.LogWarn("Failed to restore cached wallpaper", ex);
            }
            finally
            {
                png.delete();
            }
        }

        /**
         * A null bitmap from the peeked drawable skips writing, leaving any previous file in
         * place; on any exception the file is deleted so a partial PNG is never restored.
         */
        private void saveWallpaper()
        {
            try
            {
                WallpaperManager wpMgr = WallpaperManager.getInstance(context);
                Bitmap bmp = Utils.drawableToBitmap(wpMgr.peekDrawable());

                if (bmp != null)
                {
                    // false opens the file for overwrite rather than append.
                    FileOutputStream ostr = new FileOutputStream(png, false);

                    // PNG is lossless, so the quality value 100 has no effect on the output.
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, ostr);
                    ostr.close();
                }
            }
            catch (Throwable ex)
            {
                png.delete();
                Utils.LogWarn("Failed to cache current wallpaper", ex);
            }
        }

        @Override
        public void run()
        {
            // Runs the task on the shared pool rather than the async task's default executor.
            executeOnExecutor(mThreadExecutor);
        }

        @Override
        protected Void doInBackground(Void ...params)
        {
            // Dispatches on the action code stored at construction; TEST_SVC and any other value
            // only log.
            switch (restore)
            {
                case WallpaperAction.RESTORE:
                {
                    restoreWallpaper();
                    break;
                }

                case WallpaperAction.SAVE:
                {
                    saveWallpaper();
                    break;
                }

                default:
                {
                    Utils.LogDebug("WallpaperWorker..doInBackground");
                    break;
                }
            }

            return null;
        }
    }
}
