/*
 * Heartbeat snapshot from the client: interval, time stamp, version and revision, time zone bias
 * and name, last IP address, uptime, and a list of ClientHeartbeatGroup blocks. No field has a
 * SerializedName annotation, so Gson uses the Java field names as JSON keys.
 */
package com.cyroria.kioware.client.mobile.app.support.servercomm;

import java.util.ArrayList;

public class ClientHeartbeat
{
    public ClientHeartbeat()
    {
        this.heartbeatInterval = 0;
        this.timeStamp = "";
        this.clientVersion = 0;
        this.windowsSession = 0;
        this.timeZoneBias = 0;
        this.timeZoneName = "";
        this.lastIpAddress = "";
        this.clientRev = 0;
        this.uptime = 0;
        this.dataGroups = new ArrayList<>();
    }

    public int heartbeatInterval;
    public String timeStamp;
    public int clientVersion;
    public final String remoteHostName = null;
    public int windowsSession;
    public int timeZoneBias;
    public String timeZoneName;
    public String lastIpAddress;
    public int clientRev;
    public int uptime;

    /**
     * Starts empty; callers append groups to it.
     */
    public ArrayList<ClientHeartbeatGroup> dataGroups;
}
