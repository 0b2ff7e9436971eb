/*
 * Top-level Gson shape of a content session: its ID, its file and folder entries, and a
 * Long-to-Long map read from "PackagesAndRevisions". The collections start empty, so a key absent
 * from the JSON yields an empty list or map rather than null.
 */
package com.cyroria.kioware.client.mobile.addins;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

public class ClientContentSession {

    @SerializedName("SessionId")
    public String sessionId = "";

    @SerializedName("Files")
    public ArrayList<ClientContentFile> files = new ArrayList<>();

    @SerializedName("Folders")
    public ArrayList<ClientContentFolder> folders = new ArrayList<>();

    @SerializedName("PackagesAndRevisions")
    public HashMap<Long,Long> packagesAndRevisions = new HashMap<>();

}
