/*
 * Gson data holder for one client event record: log number, event id, type, urgency flag, log
 * name, time stamp, client version, source and message. eventId and windowsSession are boxed
 * Integers, so they can be null. The constructor leaves eventId, clientVersion, source and message
 * null but sets windowsSession to 0.
 */
package com.cyroria.kioware.client.mobile.app.support.servercomm;

import com.google.gson.annotations.SerializedName;

public class ClientEventLog
{
    public ClientEventLog()
    {
        this.logNum = 0;
        this.eventId = null;
        this.urgency = false;
        this.eventType = 0;
        this.logName = "";
        this.timeStamp = "";
        this.clientVersion = null;
        this.source = null;
        this.message = null;
        this.windowsSession = 0;
    }

    @SerializedName("LogNum")
    public int logNum;

    @SerializedName("EventId")
    public Integer eventId;

    /**
     * The Java name urgency maps to the JSON key IsUrgent.
     */
    @SerializedName("IsUrgent")
    public boolean urgency;

    @SerializedName("EventType")
    public int eventType;

    @SerializedName("LogName")
    public String logName;

    @SerializedName("TimeStamp")
    public String timeStamp;

    @SerializedName("ClientVersion")
    public String clientVersion;

    @SerializedName("Source")
    public String source;

    @SerializedName("Message")
    public String message;

    /**
     * Final with a null initializer, so Java code can never assign it another value.
     */
    @SerializedName("RemoteHostName")
    public final String remoteHostName = null;

    @SerializedName("WindowsSession")
    public Integer windowsSession;

}
