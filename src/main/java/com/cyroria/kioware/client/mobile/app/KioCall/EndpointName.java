/*
 * Endpoint name with an integer type code, serialized under keys T and N.
 */
package com.cyroria.kioware.client.mobile.app.KioCall;

import com.google.gson.annotations.SerializedName;

class EndpointName extends JsonableObj
{
    @SerializedName("T")
    public int Type;

    @SerializedName("N")
    public String Name;
}
