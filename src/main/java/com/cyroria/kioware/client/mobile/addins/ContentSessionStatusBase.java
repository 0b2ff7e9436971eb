/*
 * Gson-mapped progress record for a whole content session: its state code, byte totals, retry
 * count, and one ContentSessionFileStatusBase per file. The STATE_ numbers 0 to 11 are the same
 * range that ContentUpdateStates.getStateFromCore accepts. That method turns 6 into ExecuteFiles,
 * whose getValue is 8, so the two numberings must not be mixed.
 */
package com.cyroria.kioware.client.mobile.addins;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ContentSessionStatusBase {

    public static final int STATE_UNKNOWN = 0;
    public static final int STATE_PRE_PROCESS = 1;
    public static final int STATE_DOWNLOAD_FILES = 2;
    public static final int STATE_COPY_PENDING = 3;
    public static final int STATE_DELETING = 4;
    public static final int STATE_COPYING = 5;
    public static final int STATE_EXECUTING = 6;
    public static final int STATE_CLEANUP = 7;
    public static final int STATE_FINISHED = 8;
    public static final int STATE_FAILED = 9;
    public static final int STATE_CANCELLED = 10;
    public static final int STATE_ABORTED = 11;

    /**
     * The session ID is text here, whereas UpdateFileList.SessionId is a UUID.
     */
    @SerializedName("SessionId")
    public String sessionId = "";

    @SerializedName("State")
    public int state = STATE_UNKNOWN;

    @SerializedName("TotalSizeBytes")
    public long totalSizeBytes = 0;

    @SerializedName("TotalDownloadedBytes")
    public long totalDownloadedBytes = 0;

    @SerializedName("TotalResumedFromBytes")
    public long totalResumedFromBytes = 0;

    @SerializedName("TotalWastedBytes")
    public long totalWastedBytes = 0;

    @SerializedName("Retries")
    public int retries = 0;

    @SerializedName("Files")
    public ArrayList<ContentSessionFileStatusBase> files = new ArrayList<>();
}
