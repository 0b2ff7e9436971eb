/*
 * Gson model of one journal entry. Created and Modified default to the time the object is built,
 * formatted by UtilsBase.toISO8601DateFormat. The location defaults to a kiosk LocationId with id
 * -1, and isOwner defaults to true. Gson keeps these defaults for keys missing from the JSON.
 */
package com.cyroria.kioware.client.mobile.app.support.servercomm;

import com.cyroria.kioware.client.mobile.app.support.UtilsBase;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class KWSJournalEntry {

    @SerializedName("Id")
    long id;
    @SerializedName("LocationId")
    public LocationId locationId = new LocationId();
    @SerializedName("LocationName")
    String locationName = "";
    @SerializedName("Created")
    String created = UtilsBase.toISO8601DateFormat(new Date().getTime());
    @SerializedName("Modified")
    String modified = UtilsBase.toISO8601DateFormat(new Date().getTime());
    @SerializedName("Summary")
    public String summary = "";
    @SerializedName("Detail")
    public String detail = "";
    @SerializedName("EntryLevel")
    public long entryLevels;
    @SerializedName("PublicAccess")
    public int publicAccess;
    @SerializedName("IsOwner")
    boolean isOwner = true;

}
