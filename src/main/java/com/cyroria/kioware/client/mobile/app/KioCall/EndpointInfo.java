/*
 * Endpoint record serialized under one-letter keys: numeric id, API key, user name, display name
 * and a 64-bit flags value.
 */
package com.cyroria.kioware.client.mobile.app.KioCall;

import com.google.gson.annotations.SerializedName;

class EndpointInfo extends JsonableObj
{
    @SerializedName("I")
    public int Id;

    @SerializedName("K")
    public String APIKey;

    @SerializedName("U")
    public String UserName;

    @SerializedName("D")
    public String DisplayName;

    @SerializedName("F")
    public long Flags;
}
