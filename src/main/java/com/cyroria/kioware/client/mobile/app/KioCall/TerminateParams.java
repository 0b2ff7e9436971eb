/*
 * Termination parameters: a reason code, plus a message and error details.
 */
package com.cyroria.kioware.client.mobile.app.KioCall;

import com.google.gson.annotations.SerializedName;

class TerminateParams
        extends MessageParameters
{
    @SerializedName("R")
    public int Reason;

    @SerializedName("M")
    public String Message;

    @SerializedName("E")
    public String ErrorDetails;
}
