/*
 * Request parameters holding a set of endpoint ids under key I, so repeated ids are sent once.
 */
package com.cyroria.kioware.client.mobile.app.KioCall;

import com.google.gson.annotations.SerializedName;

import java.util.HashSet;

class EndpointNameLookupRequestParams extends MessageParameters
{
    @SerializedName("I")
    public HashSet<Integer> EndpointIds;
}
