/*
 * Parameters carrying the registered endpoint's record under key E.
 */
package com.cyroria.kioware.client.mobile.app.KioCall;

import com.google.gson.annotations.SerializedName;

class EndpointRegisteredParams extends MessageParameters
{
    @SerializedName("E")
    public EndpointInfo EndpointInfo;
}
