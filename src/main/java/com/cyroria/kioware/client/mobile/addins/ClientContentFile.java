/*
 * Gson-mapped description of one file in a content session. The SerializedName annotations bind
 * each field to a capitalized JSON key, and the int fields hold the codes declared as constants
 * here. Fields start at zero, the empty string or the NORMAL/NONE code, so a key missing from the
 * JSON leaves that default.
 */
package com.cyroria.kioware.client.mobile.addins;

import com.google.gson.annotations.SerializedName;

public class ClientContentFile {

    /**
     * Codes stored in options.
     */
    public static final int OPTION_NORMAL  = 0;
    public static final int OPTION_UNZIP = 1;

    /**
     * Codes stored in status.
     */
    public static final int STATUS_NORMAL  = 0;
    public static final int STATUS_ADDED   = 1;
    public static final int STATUS_MODIFIED= 2;
    public static final int STATUS_DELETED = 3;

    /**
     * Codes stored in checksumMode; checksum holds the value in the matching form.
     */
    public static final int CHECKSUM_HTTP_HEADER = -1;
    public static final int CHECKSUM_NONE   = 0;
    public static final int CHECKSUM_CRC32  = 10;
    public static final int CHECKSUM_CRC64  = 20;
    public static final int CHECKSUM_MD5    = 30;
    public static final int CHECKSUM_SHA1   = 40;
    public static final int CHECKSUM_SHA256 = 50;
    public static final int CHECKSUM_SHA384 = 60;
    public static final int CHECKSUM_SHA512 = 70;

    /**
     * The annotations fix the JSON keys. Renaming a Java field keeps the JSON format, but changing
     * a key string changes it.
     */
    @SerializedName("FileId")
    public long   fileId       = 0;

    @SerializedName("Name")
    public String name         = "";

    @SerializedName("RevisionId")
    public long   revisionId   = 0;

    @SerializedName("HistoryId")
    public long   historyId    = 0;

    @SerializedName("Path")
    public String path         = "";

    @SerializedName("DownloadUrl")
    public String downloadUrl  = "";

    @SerializedName("Status")
    public int    status       = STATUS_NORMAL;

    @SerializedName("Options")
    public int    options      = OPTION_NORMAL;

    @SerializedName("Size")
    public long   size         = 0;

    @SerializedName("ChecksumMode")
    public int    checksumMode = CHECKSUM_NONE;

    @SerializedName("Checksum")
    public String checksum     = "";
}
