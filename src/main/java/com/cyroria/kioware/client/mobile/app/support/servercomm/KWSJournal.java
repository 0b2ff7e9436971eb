/*
 * Gson model of a journal: its location, admin and public-write flags (both false by default) and
 * its entry list, which starts empty.
 */
package com.cyroria.kioware.client.mobile.app.support.servercomm;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class KWSJournal {
    @SerializedName("LocationId")
    LocationId locationId;
    @SerializedName("IsJournalAdmin")
    boolean isJournalAdmin = false;
    @SerializedName("PublicWritePermitted")
    boolean publicWritePermitted = false;
    @SerializedName("Entries")
    public ArrayList<KWSJournalEntry> entries = new ArrayList<>();

}
