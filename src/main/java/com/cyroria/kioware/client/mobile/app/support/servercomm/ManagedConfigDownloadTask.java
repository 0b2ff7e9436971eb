/*
 * Downloads a managed config settings file from the server as a background server task, with the
 * static downloadSessionId allowing only one session at a time. doInBackground holds the lock on
 * that id while it clears the cache/managed_config folder, opens a session with the server and
 * turns a relative download link into a full URL. It then reports DownloadFile status, and
 * queueDownload streams the file through downloadToFile into a file named after the session id.
 * Failure paths reset the id. onCancelled reports Aborted and clears the id. onPostExecute passes
 * the result, session and file to the KioWare control.
 */
package com.cyroria.kioware.client.mobile.app.support.servercomm;

import android.content.Context;

import com.cyroria.kioware.client.mobile.app.support.TLSSocketFactory;
import com.cyroria.kioware.client.mobile.app.support.Utils;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

/**
 * This class will get back from the server the updated settings file to download.
 */
public class ManagedConfigDownloadTask extends ServerTask {

    private static int ManagedConfigDownloadCommRetries = 0;
    /**
     * Sets the communication retry value for managed config downloads.
     */
    public static void setManagedConfigDownloadCommRetries(int Seconds)
    {
        ManagedConfigDownloadCommRetries = Seconds;
    }

    /**
     * Gets the communication retry value for managed config downloads.
     */
    public static int getManagedConfigDownloadCommRetries()
    {
        return ManagedConfigDownloadCommRetries;
    }

    /**
     * Holds the id of the active download session
     */
    public static final AtomicReference<String> downloadSessionId = new AtomicReference<>();

    /**
     * Set by doInBackground to cache/managed_config before queueDownload runs; queueDownload
     * returns null while it is unset or not an existing directory.
     */
    private File destDirectory;
    /**
     * Comes from beginManagedSettingsDownloadSessionMiddleware; sendUpdateToKWS overwrites its
     * status before each send, and onPostExecute hands it on and then clears it.
     */
    ClientManagedConfigSession session;
    /**
     * Null or missing on disk means the download failed; passed as-is to the KioWare control in
     * onPostExecute.
     */
    private File newSettingsFile;

    public ManagedConfigDownloadTask(Context ctx, ServerCommunication sc, ServerConnectionSettings scs, ServerCommunicationSettings scs2) {
        super(ctx, sc, scs, scs2);
    }


    /**
     * @param destFile  File to write the incoming data to.
     * @param resultBis BufferedInputStream to read from.
     */
    private boolean downloadToFile(File destFile, BufferedInputStream resultBis) {
        BufferedOutputStream bos1 = null;
        boolean result = false;
        // With no active session it returns false before the destination file is created.
        if (downloadSessionId.get() == null) {
            return false;
        }
        try {
            // create a file into which the incoming data will be written
            bos1 = new BufferedOutputStream(new FileOutputStream(destFile));
            byte[] readBuf = new byte[1024];
            int readLen;
            // Copies in 1024-byte chunks until read returns -1 at end of stream; an IOException
            // partway through makes the result false.
            while ((readLen = resultBis.read(readBuf)) != -1) {
                bos1.write(readBuf, 0, readLen);
            }
            bos1.flush();
            result = true;
        } catch (IOException e) {
            result = false;
        } finally {
            // Both streams are closed on every path, and close errors are swallowed so they cannot
            // change the result.
            if (bos1 != null) {
                try {
                    bos1.close();
                } catch (Exception e1) {
                }
            }
            try {
                resultBis.close();
            } catch (Exception e1) {
            }
        }
        return result;
    }

    /**
     * Identifies this task to the server task framework as the settings-file download function.
     */
    Integer getFunctionNumber() {
        return TASK.DOWNLOAD_SETTINGS_FILE.getId();
    }

    /**
     * Performs the download synchronously on the calling thread, returning the written file on
     * success and null on any failure.
     */
    private File queueDownload(String downloadURL) {
        if (downloadSessionId.get() == null) {
            return null;
        }
        if (destDirectory == null || !destDirectory.exists() || !destDirectory.isDirectory()) {
            return null;
        }
        File destFile = new File(destDirectory, downloadSessionId.get());
        File result = null;
        try {
            URL url = new URL(downloadURL);
            URLConnection urlC = url.openConnection();
            // 20,000 ms applies separately to the connect and to each blocking read.
            int timeoutMillis = 20000;
            urlC.setConnectTimeout(timeoutMillis);
            urlC.setReadTimeout(timeoutMillis);
            urlC.setRequestProperty("connection", "close");
            // need to put a custom user agent identifier on it.
            String userAgent = serverCommunicationSettings.getKioWareControl().getUserAgent();
            urlC.setRequestProperty("User-Agent", userAgent);
            // Applies the task's TLS setup and SSL-error policy before getInputStream opens the
            // connection.
            TLSSocketFactory.setUpConnection(urlC, ignoreSSLError());
            BufferedInputStream resultBis = new BufferedInputStream(urlC.getInputStream());
            if (downloadToFile(destFile, resultBis)) {
                result = destFile;
            } else {
                result = null;
            }
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * http post the command status of the current managed config settings session to the KWS.
     * @param status The current status of the session.
     */
    private void sendUpdateToKWS(ClientManagedConfigSessionStatus status) {
        // Only reports while a session id is set; send failures are only logged, so the caller's
        // flow carries on.
        if (downloadSessionId.get() == null) {
            return;
        }
        try
        {
            session.status = status;
            serverCommunication.getServerConnection().updateManagedSettingsSessionMiddleWare(session);
        }
        catch (Exception e) {
            Utils.LogErr("Unable to send managed config download session status: " + e);
        }
    }


    /**
     * The whole session runs while holding the lock on downloadSessionId, so a second task waits
     * for the lock and is then refused if the id is still set.
     */
    protected KWSMWCommResult doInBackground(Void... voids) {
        synchronized (downloadSessionId) {
            if (downloadSessionId.get() != null) {
                // only can run one instance of the file download for managed config files on the server
                return new KWSMWCommResult(false, "Managed Config Download Session Is Already Running");
            }
            // cleanup last session files
            File cacheFolder = new File(Utils.getStorageDir(KioWareApplication.getAppContext()), "cache");
            cacheFolder.mkdirs();
            File destDirectory = new File(cacheFolder, "managed_config");
            // Deletes each file left by a previous session; requireNonNull throws if listFiles
            // returns null, and that exception is outside the try below.
            if (destDirectory.exists()) {
                File[] files = destDirectory.listFiles();
                for (File file : Objects.requireNonNull(files)) {
                    if (!file.delete()) {
                        Utils.LogErr("Failed to delete " + file.getName() + " prior to managed config download");
                    }
                }
            }
            // mkdir is enough because cacheFolder was created above.
            destDirectory.mkdir();
            this.destDirectory = destDirectory;

            Utils.LogDebug("Download Managed Config Settings Started");
            try {
                session = serverCommunication.getServerConnection().beginManagedSettingsDownloadSessionMiddleware();
                // Setting the id marks the session active; every failure return below resets it to
                // null so a new download can start.
                downloadSessionId.set(session.sessionId);
                if (session.downloadUrl.isEmpty()) {
                    downloadSessionId.set(null);
                    return new KWSMWCommResult(Boolean.FALSE, "Download Managed Config Settings Task: Unable to get linked manged config settings file.");
                }
                // A server URL ending in "/app" and the link "cfg.xml" give ".../app/cfg.xml"; a
                // trailing slash on the server URL is not doubled.
                if (!Utils.getAbsoluteURI(session.downloadUrl))
                {
                    // relative download link: prefix it with the server URL
                    String serverRoot = serverConnectionSettings.getServerURL();
                    if (serverRoot.endsWith("/")) {
                        session.downloadUrl = serverRoot + session.downloadUrl;
                    } else {
                        session.downloadUrl = serverRoot + "/" + session.downloadUrl;
                    }
                }
                // The status is reported before the download starts.
                sendUpdateToKWS(ClientManagedConfigSessionStatus.DownloadFile);
                newSettingsFile = queueDownload(session.downloadUrl);
                // The file must exist on disk, not just be returned.
                if (newSettingsFile == null || !newSettingsFile.exists()) {
                    downloadSessionId.set(null);
                    return new KWSMWCommResult(Boolean.FALSE, "Download Managed Config Settings Task: Failed.");
                }
            } catch (Exception e) {
                sendUpdateToKWS(ClientManagedConfigSessionStatus.Failed);
                downloadSessionId.set(null);
                return new KWSMWCommResult(Boolean.FALSE, "Download Managed Config Settings Task: Failed.");
            }

        // On success downloadSessionId stays set.
        Utils.LogDebug("Download Managed Config Settings Finished");
        return new KWSMWCommResult(true, "");
        }
    }


    /**
     * Reports Aborted while the id is still set, then clears it, under the same lock as
     * doInBackground.
     */
    @Override
    protected void onCancelled(KWSMWCommResult kwsmwCommResult) {
        super.onCancelled(kwsmwCommResult);
        synchronized (downloadSessionId) {
            sendUpdateToKWS(ClientManagedConfigSessionStatus.Aborted);
            downloadSessionId.set(null);

        }
    }

    @Override
    protected void onPostExecute(KWSMWCommResult commResult) {
        // Receives the success flag, the message, the session and the file, which is null after a
        // failed download.
        serverCommunicationSettings.getKioWareControl().checkManagedConfigSettingsAndRestartKioWare(commResult.getSuccess(), commResult.getResultData(), session, newSettingsFile);
        session = null;
        super.onPostExecute(commResult);
    }
}
