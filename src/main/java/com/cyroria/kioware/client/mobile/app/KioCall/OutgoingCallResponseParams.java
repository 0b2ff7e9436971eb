/*
 * Reply fields for an outgoing call: its call id, plus the encryption key and mode to use.
 */
package com.cyroria.kioware.client.mobile.app.KioCall;

import com.google.gson.annotations.SerializedName;

class OutgoingCallResponseParams
        extends MessageParameters
{
    @SerializedName("C")
    public long CallId;

    @SerializedName("EK")
    public String EncryptionKey;

    @SerializedName("EM")
    public int EncryptionMode;

    OutgoingCallResponseParams()
    {
    }
}
