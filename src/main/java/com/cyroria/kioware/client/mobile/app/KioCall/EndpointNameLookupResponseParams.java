/*
 * Response parameters mapping endpoint ids to their name, type and display name under key N.
 */
package com.cyroria.kioware.client.mobile.app.KioCall;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

class EndpointNameLookupResponseParams extends MessageParameters
{
    @SerializedName("N")
    public Map<Integer, EndpointDisplayName> EndpointNames;
}
