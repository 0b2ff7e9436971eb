/*
 * Runs queued downloads one at a time on a background timer and announces each result as an in-app
 * broadcast. Callers add jobs through queueDownload, which writes either to a given path or to a
 * fresh file in the storage cache dir. Each job is a DownloadDetails that is fetched from a URL,
 * or from Google Drive after a silent sign-in. A timer tick runs doWork, which drains the queue,
 * streams each source through downloadToFile and broadcasts INTENT_DOWNLOAD_COMPLETE with the
 * final status. The shared sync counter gates all of this: -1 is disabled, 0 is idle and 1 means a
 * worker is draining; setEnabled flips it and, on disable, broadcasts CANCELLED for every job
 * still queued.
 */
package com.cyroria.kioware.client.mobile.app;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import android.content.Intent;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;

import com.cyroria.kioware.client.mobile.app.support.TLSSocketFactory;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.api.services.drive.Drive;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class DownloadManager {

    public static final String EXTRA_DOWNLOAD_MANAGER_ID = "com.cyroria.kioware.client.mobile.app.DownloadManager.EXTRA_DOWNLOAD_MANAGER_ID";

    public static final String EXTRA_DOWNLOAD_ID = "com.cyroria.kioware.client.mobile.app.DownloadManager.EXTRA_DOWNLOAD_ID";

    public static final String EXTRA_DOWNLOAD_STATUS = "com.cyroria.kioware.client.mobile.app.DownloadManager.EXTRA_DOWNLOAD_STATUS";

    public static final String EXTRA_DOWNLOAD_PATH = "com.cyroria.kioware.client.mobile.app.DownloadManager.EXTRA_DOWNLOAD_PATH";

    public static final String INTENT_DOWNLOAD_COMPLETE = "com.cyroria.kioware.client.mobile.app.DownloadManager.INTENT_DOWNLOAD_COMPLETE";

    public enum DownloadStatus {
        UNKNOWN,
        QUEUED,
        PROCESSING,
        SUCCESS,
        CANCELLED,
        ERROR_INVALID_URL,
        ERROR_IO_ERROR,
        ERROR_UNKNOWN,
    }

    public enum DownloadSourceType {
        FILE,
        DRIVE,
    }

    /**
     * Sent as EXTRA_DOWNLOAD_MANAGER_ID so receivers can tell which manager instance a result came
     * from; it is random for each instance.
     */
    private final UUID id;
    /**
     * Three-state gate read by the worker and by the queueing methods: -1 means disabled
     * (queueDownload returns null and the worker stops), 0 means enabled and idle, and 1 means a
     * worker is inside the drain loop. It starts at -1 so that the constructor's setEnabled(true)
     * can move it to 0.
     */
    private AtomicInteger sync = new AtomicInteger(-1);
    /**
     * Lock-free FIFO of pending jobs. Items leave it only through the worker's poll,
     * cancelDownload or the drain in setEnabled(false), so a job the worker has already taken can
     * no longer be cancelled here.
     */
    private ConcurrentLinkedQueue<DownloadDetails> queue = new ConcurrentLinkedQueue<>();
    /**
     * Replaced on every enable and cancelled on disable; it is only touched inside the
     * synchronized setEnabled.
     */
    private Timer timer = null;

    /**
     * Body run on every timer tick. Only one caller can win the 0 to 1 compare-and-set, so an
     * overlapping tick returns at once, and a tick while disabled (-1) does nothing.
     */
    private TimerTask doWork = new TimerTask() {
        @Override
        public void run() {
            // Try to claim...
            if (sync.compareAndSet(0, 1) == false)
                return; // Already running.

            DownloadDetails details;
            // The -1 checks before and after each job mean that a disable during a download stops
            // the loop and skips the broadcast for that job.
            while (sync.get() != -1 && (details = queue.poll()) != null) {
                if (sync.get() == -1)
                    break; // Aborted/Cancelled
                details.status = DownloadStatus.PROCESSING;
                // Every other source type, which can only be DRIVE, takes the Drive path with src
                // as the file id.
                if (details.srcType == DownloadSourceType.FILE) {
                    URLDownloadToFile(details);
                }
                else {
                    driveDownloadToFile(details);
                }
                if (sync.get() == -1)
                    break; // Aborted/Cancelled
                BroadcastResult(details);
            }

            // Free sync object
            sync.compareAndSet(1, 0);
        }
    };

    /**
     * One queued job. Its status is written by the worker thread and then read when the result is
     * broadcast; the id is also the key for equals, hashCode and cancelDownload.
     */
    private static class DownloadDetails implements IDownloadBufferNotify {
        public final UUID id;
        public final String src;
        public final File dest;
        public final DownloadSourceType srcType;
        public final boolean overwriteexisting;
        public DownloadStatus status;
        public final IDownloadBufferNotify bufferNotify;

        /**
         * Equal by id, and also equal to a bare UUID that matches that id.
         */
        @Override
        public boolean equals(Object other) {
            if (other instanceof UUID) {
                return id.equals(other);
            }
            if (other instanceof DownloadDetails) {
                return id.equals(((DownloadDetails)other).id);
            }
            return false;
        }

        @Override
        public int hashCode() { return id.hashCode(); }

        @Override
        public boolean onProcessBuffer(UUID id, byte[] buffer, int bytesRead) {
            // Progress callback
            // We can cancel the download by returning false.
            if (bufferNotify == null) return true;
            return bufferNotify.onProcessBuffer(id,buffer,bytesRead);
        }

        /**
         * dest is turned into a File at once. status starts as UNKNOWN and becomes PROCESSING only
         * when the worker picks the job up.
         */
        private DownloadDetails(UUID _id, String _src, String _dest, DownloadSourceType _srcType, boolean _overwriteexisting, IDownloadBufferNotify _bufferNotify) {
            id = _id;
            src = _src;
            dest = new File(_dest);
            srcType = _srcType;
            overwriteexisting = _overwriteexisting;
            status = DownloadStatus.UNKNOWN;
            bufferNotify = _bufferNotify;
        }

    }

    /**
     * Passing true starts the timer right away. Passing false leaves the manager disabled, so
     * queueDownload returns null until setEnabled(true) is called.
     */
    public DownloadManager(boolean enabled) {
        id = UUID.randomUUID();
        setEnabled(enabled);
    }

    /**
     * Nothing is sent while the app context is not yet available. setPackage limits delivery to
     * receivers in this app, and the ids, the status enum and the destination File travel as
     * Serializable extras.
     */
    private void BroadcastResult(DownloadDetails details) {
        if (KioWareApplication.getAppContext() == null) return;
        Intent intent = new Intent();
        intent.setAction(INTENT_DOWNLOAD_COMPLETE);
        intent.putExtra(EXTRA_DOWNLOAD_MANAGER_ID, id);
        intent.putExtra(EXTRA_DOWNLOAD_ID, details.id);
        intent.putExtra(EXTRA_DOWNLOAD_STATUS, details.status);
        intent.putExtra(EXTRA_DOWNLOAD_PATH, details.dest);
        intent.setPackage(KioWareApplication.getAppContext().getPackageName());
        KioWareApplication.getAppContext().sendBroadcast(intent);
    }

    /**
     * Returns true only when the job was still waiting in the queue and was removed; no broadcast
     * is sent for it. A job the worker has already taken, or an unknown id, gives false.
     */
    public boolean cancelDownload(UUID downloadID) {
        // The queue compares with the given object's equals, so look up the entry by its id.
        for (DownloadDetails details : queue) {
            if (details.id.equals(downloadID)) {
                return queue.remove(details);
            }
        }
        return false;
    }

    /**
     * Convenience overload for a URL download into a new cache file; the job id is also that
     * file's name.
     */
    public UUID queueDownload(String src, boolean overwriteexisting, IDownloadBufferNotify bufferNotify) {
        return queueDownload(src, DownloadSourceType.FILE, overwriteexisting, bufferNotify);
    }

    /**
     * Synchronized so that concurrent toggles cannot create or cancel timers out of order.
     * Enabling does nothing unless the manager is disabled (-1). Disabling always sets -1, stops
     * the timer and reports each job still queued as CANCELLED.
     */
    public synchronized void setEnabled(boolean enabled) {
        if (enabled) {
            // If -1, we are disabled.
            if (sync.compareAndSet(-1,0) == false) return;
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            // A new Timer thread for each enable; its task first fires after 100 ms and then every
            // 100 ms, and each tick calls doWork.run.
            timer = new Timer();
            // A fresh TimerTask that delegates to doWork is scheduled on each new Timer.
            // java.util.Timer rejects a TimerTask that has already been scheduled, even once its
            // timer was cancelled.
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() { doWork.run(); }
            }, 100, 100);
        }
        if (enabled == false) {
            // Set before the timer is stopped so that a worker in the middle of its loop sees -1
            // and exits after its current job.
            sync.set(-1);
            if (timer != null) {
                timer.cancel();
                timer = null;
            }

            DownloadDetails details;
            // Jobs that never started are reported one by one, so a listener waiting on a given id
            // still gets a result.
            while ((details = queue.poll()) != null) {
                details.status = DownloadStatus.CANCELLED;
                BroadcastResult(details);
            }
        }
    }

    /**
     * Sets details.status to ERROR_INVALID_URL when src cannot be parsed. It sets ERROR_IO_ERROR
     * when the file exists without overwrite permission, when a connect or read takes over 20 s,
     * or on any other stream failure. Otherwise downloadToFile sets the status.
     */
    private void URLDownloadToFile(DownloadDetails details) {
        try {
            if (details.dest.exists() && !details.overwriteexisting) {
                throw new IOException("Destination file already exists.");
            }
            // Create URL object
            URL url = new URL(details.src);
            // Fetch InputStream from URL by
            // openConnection method
            URLConnection cuc = url.openConnection();
            cuc.setConnectTimeout(20000);
            cuc.setReadTimeout(20000);
            // Asks the server to close the connection after this one response.
            cuc.setRequestProperty("connection", "close");
            cuc.setRequestProperty("User-Agent", Utils.buildKioWareUserAgent());
            TLSSocketFactory.setUpConnection(cuc, false);
            BufferedInputStream inputStream =
                    new BufferedInputStream(cuc.getInputStream());
            downloadToFile(details, inputStream);
        }
        catch (MalformedURLException e) {
            Utils.LogDefault(e);
            details.status = DownloadStatus.ERROR_INVALID_URL;
        }
        catch (IOException e) {
            Utils.LogDefault(e);
            details.status = DownloadStatus.ERROR_IO_ERROR;
        }
    }

    /**
     * Copies the stream into dest in 1024-byte chunks and offers each chunk to the job's callback
     * before writing it. A false from the callback closes and deletes the partial file and ends
     * with CANCELLED, and an IOException gives ERROR_IO_ERROR. SUCCESS is set only after the final
     * flush. Both streams are closed here in every case.
     */
    private void downloadToFile(DownloadDetails details, BufferedInputStream inputStream) {
        // Download from InputStream and write into the destination file.
        OutputStream outputStream = null;
        try {
                outputStream = new BufferedOutputStream(
                        new FileOutputStream(details.dest));
                // Buffers
                byte[] buffer = new byte[1024];
                int bytesRead = 0;

                // read bytes from input stream
                while ( (bytesRead = inputStream.read(buffer)) != -1) {
                    if (!details.onProcessBuffer(details.id, buffer, bytesRead)) {
                        // If callback returned false, then cancel download.
                        try {
                            outputStream.close();
                            details.dest.delete();
                        } catch (Throwable t2) { }
                        details.status = DownloadStatus.CANCELLED;
                        return;
                    }
                    // Write to file
                    outputStream.write(buffer, 0, bytesRead);
                }
                outputStream.flush();

                // Success!
                details.status = DownloadStatus.SUCCESS;

            }
            catch (IOException e) {
                Utils.LogDefault(e);
                details.status = DownloadStatus.ERROR_IO_ERROR;
            }

        finally {
                try { if (outputStream != null) outputStream.close(); } catch (Exception ex) { }
                try { inputStream.close(); } catch (Exception ex) { }
        }
    }

    /**
     * Signs in silently with the Drive scopes and builds a Drive client from the signed-in
     * account. It then treats dd.src as a Drive file id and streams its content through
     * downloadToFile. The worker thread polls every 10 ms until one of the sign-in listeners
     * fires, and an interrupt ends the wait early.
     */
    private void driveDownloadToFile(DownloadDetails dd) {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestScopes(
                        new Scope("https://www.googleapis.com/auth/drive"),
                        new Scope("https://www.googleapis.com/auth/drive.file"),
                        new Scope("https://www.googleapis.com/auth/drive.metadata"))
                .build();
        // There has to be a more elegant way to do this...this is just so ugly.
        final AtomicBoolean signInComplete = new AtomicBoolean(false);
        // Written by the listeners and read by this thread; if it is still null after the wait,
        // the method returns without downloading.
        final AtomicReference<Drive> googleDriveService = new AtomicReference<>(null);
        GoogleSignIn.getClient(KioWareApplication.getAppContext(),gso).silentSignIn()
                .addOnSuccessListener(new OnSuccessListener<GoogleSignInAccount>() {

                    @Override
                    public void onSuccess(GoogleSignInAccount googleSignInAccount) {
                        ArrayList<String> scopes = new ArrayList<>();
                        scopes.add("https://www.googleapis.com/auth/drive");
                        scopes.add("https://www.googleapis.com/auth/drive.file");
                        scopes.add("https://www.googleapis.com/auth/drive.metadata");
                        // use the google sign in user for google drive account credentials and permission.
                        GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(KioWareApplication.getAppContext(), scopes);
                        // Binds the OAuth2 credential to the account returned by the silent
                        // sign-in.
                        credential.setSelectedAccount(googleSignInAccount.getAccount());
                        Drive driveService = new Drive.Builder(new NetHttpTransport(), GsonFactory.getDefaultInstance(), credential)
                                .setApplicationName("KioWare Google API")
                                .build();
                        googleDriveService.set(driveService);
                        signInComplete.set(true);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Utils.LogDefault(e);
                        dd.status = DownloadStatus.ERROR_IO_ERROR;
                        googleDriveService.set(null);
                        signInComplete.set(true);
                    }
                })
            ;
        // Wait for sign-in...
        while (signInComplete.get() == false) {
            try { Thread.sleep(10); }
            catch (InterruptedException ex) { break;}
        }
        // If failed, just bail...
        if (googleDriveService.get() == null) return;
        try {
            // executeMediaAsInputStream fetches the file's content rather than its metadata.
            InputStream stream = googleDriveService.get().files().get(dd.src).executeMediaAsInputStream();
            BufferedInputStream inputStream = new BufferedInputStream(stream);
            downloadToFile(dd,inputStream);
        } catch (IOException e) {
            Utils.LogDefault(e);
            dd.status = DownloadStatus.ERROR_IO_ERROR;
        }
    }

    /**
     * Queues a URL download to an explicit path; the job id is a new random UUID that does not
     * depend on the file name. It returns null when the manager is disabled, and dest is not
     * checked until the download runs.
     */
    public UUID queueDownload(String src, String dest, boolean overwriteexisting, IDownloadBufferNotify bufferNotify) {
        if (sync.get() == -1) return null;
        DownloadDetails details = new DownloadDetails(UUID.randomUUID(), src, dest, DownloadSourceType.FILE, overwriteexisting, bufferNotify);
        queue.add(details);
        return details.id;
    }

    /**
     * Returns null if there is no storage dir, if the cache dir cannot be created or if the
     * manager is disabled. The same random UUID serves as the job id and as the cache file name,
     * so a receiver can find the file from the id alone.
     */
    public UUID queueDownload(String src,DownloadSourceType srcType, boolean overwriteexisting, IDownloadBufferNotify bufferNotify) {
        File storageDir = Utils.getStorageDir();
        if (storageDir == null)
            return null; // We have no storage dir.
        // Create cache directory if necessary
        File cachedir = new File(storageDir, "cache");
        if (!cachedir.exists()) {
            // Try to create dir
            if (!cachedir.mkdirs()) {
                // Can't create a cache dir.
                return null;
            }
        }
        // Dest=cachedir + Globally Unique ID
        UUID destuuid = UUID.randomUUID();
        File dest = new File(cachedir, destuuid.toString());
        // Checked after the cache dir setup, so a disabled manager may still create the dir before
        // it returns null.
        if (sync.get() == -1) return null;
        DownloadDetails details = new DownloadDetails(destuuid, src, dest.getAbsolutePath(), srcType, overwriteexisting, bufferNotify);
        queue.add(details);
        return details.id;
    }

    /**
     * Called on the worker thread for each chunk read, and returning false cancels that download.
     * The same buffer array is reused for the next chunk, so copy any bytes that must be kept.
     */
    public interface IDownloadBufferNotify {
        boolean onProcessBuffer(UUID downloadID, byte[] buffer, int length);
    }

    /**
     * Shared instance, created enabled when the class is first loaded, so its timer starts at that
     * point.
     */
    public static final DownloadManager DEFAULT = new DownloadManager(true);
}
