/*
 * Incoming call details under short JSON keys: channel id, remote user and display names, an
 * integer call type, and a list of group names under key GN.
 */
package com.cyroria.kioware.client.mobile.app.KioCall;

import com.google.gson.annotations.SerializedName;

import java.util.List;

class IncomingCallParams extends MessageParameters
{
    @SerializedName("C")
    public long ChannelId;

    @SerializedName("U")
    public String RemoteUserName;

    @SerializedName("D")
    public String RemoteDisplayName;

    @SerializedName("T")
    public int CallType;

    @SerializedName("GN")
    public List<String> GroupNames;
}
