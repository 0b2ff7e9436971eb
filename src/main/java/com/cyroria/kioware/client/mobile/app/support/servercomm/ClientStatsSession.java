/*
 * Plain record of one stats session with empty defaults; remoteHostName is final, so always null.
 */
package com.cyroria.kioware.client.mobile.app.support.servercomm;

public class ClientStatsSession {
    public long rowId = 0;
    public String sessionId = "";
    public String startTime = "";
    public String endTime = "";
    public final String remoteHostName = null;
    public int windowsSession = 0;
}
