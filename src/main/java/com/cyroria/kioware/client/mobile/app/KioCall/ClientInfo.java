/*
 * Client description sent as JSON under keys T, R and A; type and revision default to 0 and API
 * level to 1.
 */
package com.cyroria.kioware.client.mobile.app.KioCall;

import com.google.gson.annotations.SerializedName;

class ClientInfo extends JsonableObj
{
    @SerializedName("T")
    public Integer Type = 0;

    @SerializedName("R")
    public Integer Revision = 0;

    @SerializedName("A")
    public Integer APILevel = 1;
}
