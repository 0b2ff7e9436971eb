/*
 * Plain record of one page view in a stats session, with empty or zero defaults; timeOnPage starts
 * at 00:00:00 and remoteHostName is final, so always null.
 */
package com.cyroria.kioware.client.mobile.app.support.servercomm;

public class ClientStatsPage {
    public long rowId = 0;
    public String sessionId = "";
    public String timestamp = "";
    public String title = "";
    public String url = "";
    public String timeOnPage = "00:00:00";
    public int screenLevel = 0;
    public int printCount = 0;
    public final String remoteHostName = null;
    public int windowsSession = 0;
    public int screenNumber = 0;
}
