/*
 * Gson-mapped body of a command poll whose constructor fills every field, so each new instance
 * already carries the device time, a zero interval and communication revision 2.
 */
package com.cyroria.kioware.client.mobile.app.support.servercomm;

import com.cyroria.kioware.client.mobile.app.support.UtilsBase;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class ClientServerCommandRequest {
    /**
     * The device's current time represented as an ISO formatted date string.
     */
    @SerializedName("KioskLocalTime")
    public String kioskLocalTime;

    /**
     * The current device polling interval for reference by the server.
     */
    @SerializedName("Interval")
    public int intervalSeconds;

    /**
     * The client/server communication revision.
     */
    @SerializedName("CommunicationRevision")
    public int communicationRevision;

    public ClientServerCommandRequest() {
        // Taken at construction, so the timestamp is when the object was built, not when it is
        // sent.
        kioskLocalTime = UtilsBase.toISO8601DateFormat(new Date().getTime());
        intervalSeconds = 0;
        communicationRevision = 2;
    }
}
