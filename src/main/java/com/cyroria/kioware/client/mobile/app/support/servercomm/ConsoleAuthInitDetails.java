package com.cyroria.kioware.client.mobile.app.support.servercomm;

import com.google.gson.annotations.SerializedName;

/**
 * Details for initializing console auth
 */
public class ConsoleAuthInitDetails {
    /**
     * Unique identifier to be sent back to the server, so it can associate user
     * auth with this device.
     */
    @SerializedName("LoginToken")
    public String loginToken = "";
    /**
     * Url that the user will use to auth with the server
     */
    @SerializedName("LoginUrl")
    public String loginUrl = "";
    /**
     * Url that we can query to retrieve information about login status
     */
    @SerializedName("StatusUrl")
    public String statusUrl = "";
}
