/*
 * Answer to an incoming call: channel id, accept flag, an integer encryption mode and a key
 * string, under keys C, A, EM and EK.
 */
package com.cyroria.kioware.client.mobile.app.KioCall;

import com.google.gson.annotations.SerializedName;

class IncomingCallResponseParams extends MessageParameters
{
    @SerializedName("C")
    public long ChannelId;

    @SerializedName("A")
    public boolean Accept;

    @SerializedName("EM")
    public int EncryptionMode;

    @SerializedName("EK")
    public String EncryptionKey;
}
