/*
 * Gson-mapped entry for one folder in a content session, using the same key style as
 * ClientContentFile. No modified code exists for folders, so status jumps from 1 to 3 and keeps
 * the file numbering.
 */
package com.cyroria.kioware.client.mobile.addins;

import com.google.gson.annotations.SerializedName;

public class ClientContentFolder {

    public static final int OPTION_NORMAL  = 0;

    public static final int STATUS_NORMAL  = 0;
    public static final int STATUS_ADDED   = 1;
    public static final int STATUS_DELETED = 3;


    @SerializedName("FolderId")
    public long   folderId     = 0;

    @SerializedName("Name")
    public String name         = "";

    @SerializedName("Path")
    public String path         = "";

    @SerializedName("Status")
    public int    status       = STATUS_NORMAL;

    @SerializedName("Options")
    public int    options      = OPTION_NORMAL;
}
