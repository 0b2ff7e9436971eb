/*
 * Holds one download's request details plus the choices made about it, for use by the download
 * event callbacks.
 */
package com.cyroria.kioware.client.mobile.addins;

import java.io.File;
import java.util.UUID;

/**
 * The constructor's inputs are final except Url, which stays writable; the decision fields start
 * with the download denied, no progress bar, no destination or id, and clearing on session end.
 */
public class KWDownloadEventArgs {
    public String Url;

    public final String UserAgent;
    public final String ContentDisposition;
    public final String MimeType;
    public final long ContentLength;
    public final UUID UniqueId;
    public boolean AllowDownload;
    public boolean ShowProgressBar;
    public String DownloadCompleteAction;
    public boolean ClearOnSessionEnd;
    public File DownloadDestination;
    public Long DownloadId;
    public boolean DownloadSucceeded;

    public KWDownloadEventArgs(final String url,
                               final String userAgent,
                               final String contentDisposition,
                               final String mimeType,
                               final long contentLength) {
        Url = url;
        UserAgent = userAgent;
        ContentDisposition = contentDisposition;
        MimeType = mimeType;
        ContentLength = contentLength;
        // A random UUID for each instance, so two args built from the same URL are still told
        // apart.
        UniqueId = UUID.randomUUID();
        AllowDownload = false;
        ShowProgressBar = false;
        DownloadCompleteAction = "nothing";
        ClearOnSessionEnd = true;
        DownloadDestination = null;
        DownloadId = null;
        DownloadSucceeded = false;
    }
}
