/*
 * Tracks one managed-config session: its id, its ClientManagedConfigSessionStatus, a download URL
 * and a downloaded byte count.
 */
package com.cyroria.kioware.client.mobile.app.support.servercomm;

import com.google.gson.annotations.SerializedName;

public class ClientManagedConfigSession
{
    public ClientManagedConfigSession()
    {
        sessionId = "";
        // Starts at Unknown, the status whose order is 0.
        status = ClientManagedConfigSessionStatus.Unknown;
        downloadUrl = "";
        downloadedBytes = 0;
    }

    @SerializedName("SessionId")
    public String sessionId;

    @SerializedName("Status")
    public ClientManagedConfigSessionStatus status;

    @SerializedName("DownloadUrl")
    public String downloadUrl;

    @SerializedName("DownloadedBytes")
    public long downloadedBytes;
}
