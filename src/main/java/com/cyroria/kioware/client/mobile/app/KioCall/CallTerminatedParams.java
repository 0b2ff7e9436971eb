/*
 * Parameters naming a call id and an int of termination reasons, serialized by Gson under the
 * short keys C and R.
 */
package com.cyroria.kioware.client.mobile.app.KioCall;

import com.google.gson.annotations.SerializedName;

class CallTerminatedParams extends MessageParameters
{
    @SerializedName("C")
    public long CallId;

    @SerializedName("R")
    public int Reasons;

    public CallTerminatedParams(long callId, int reasons)
    {
        CallId = callId;
        Reasons = reasons;
    }

    /**
     * Zero call id and zero reasons, so a fresh instance carries no reason bits.
     */
    public CallTerminatedParams()
    {
        CallId = 0;
        Reasons = 0;
    }
}
