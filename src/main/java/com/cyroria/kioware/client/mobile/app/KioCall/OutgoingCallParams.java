/*
 * Parameters for an outgoing call request: the target endpoint names, whether the call is a
 * conference, and a ring timeout of 35 seconds unless changed.
 */
package com.cyroria.kioware.client.mobile.app.KioCall;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

class OutgoingCallParams
        extends MessageParameters
{
    @SerializedName("E")
    public List<EndpointName> EndpointNames = new ArrayList<EndpointName>();

    @SerializedName("C")
    public boolean IsConferenceCall = false;

    @SerializedName("T")
    public int RingTimeoutSeconds = 35;

    public OutgoingCallParams()
    {
    }
}
