/*
 * Gson data holder for one application log entry: a message with its group name, session id, sort
 * number and time stamp. Its appLogEntryId is the key that ClientAppLogData records carry to refer
 * back to it.
 */
package com.cyroria.kioware.client.mobile.app.support.servercomm;

import com.google.gson.annotations.SerializedName;

public class ClientAppLogEntry
{
    public ClientAppLogEntry()
    {
        this.appLogEntryId = "";
        this.sort = 0;
        this.groupName = "";
        this.sessionId = "";
        this.windowsSession = 0;
        // The time stamp is kept as text, not as a Date, so any formatting happens before it is
        // assigned.
        this.timeStamp = "";
        this.message = "";
    }

    @SerializedName("AppLogEntryId")
    public String appLogEntryId;

    @SerializedName("Sort")
    public long sort;

    @SerializedName("GroupName")
    public String groupName;

    /**
     * Final with a null initializer, so Java code can never assign it another value.
     */
    @SerializedName("RemoteHostName")
    public final String remoteHostName = null;

    @SerializedName("WindowsSession")
    public int windowsSession;

    @SerializedName("SessionId")
    public String sessionId;

    @SerializedName("TimeStamp")
    public String timeStamp;

    @SerializedName("Message")
    public String message;

}
