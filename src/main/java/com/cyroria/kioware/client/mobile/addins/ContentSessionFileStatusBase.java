/*
 * Gson-mapped progress record for one file of a content session, keyed by contentSessionFileId.
 * The state field takes the STATE_ codes below, which are the same numbers that
 * UpdateFileStatus.getStatusFromCore accepts. The byte counters and the retry count start at zero.
 */
package com.cyroria.kioware.client.mobile.addins;

import com.google.gson.annotations.SerializedName;

public class ContentSessionFileStatusBase {

    /**
     * No code 3 is defined here; getStatusFromCore maps 3 to Unknown.
     */
    public static final int STATE_UNKNOWN = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_DOWNLOAD_COMPLETE = 2;
    public static final int STATE_FINISHED = 4;
    public static final int STATE_DOWNLOAD_FAILED = 5;
    public static final int STATE_SIZE_CHECK_FAILED = 6;
    public static final int STATE_HASH_CHECK_FAILED = 7;
    public static final int STATE_OPERATION_FAILED = 8;

    @SerializedName("ContentSessionFileId")
    public long contentSessionFileId = 0;

    @SerializedName("State")
    public int state = STATE_UNKNOWN;

    @SerializedName("FileSizeBytes")
    public long fileSizeBytes = 0;

    @SerializedName("DownloadedBytes")
    public long downloadedBytes = 0;

    @SerializedName("ResumedFromBytes")
    public long resumedFromBytes = 0;

    @SerializedName("WastedBytes")
    public long wastedBytes = 0;

    @SerializedName("Retries")
    public int retries = 0;
}
