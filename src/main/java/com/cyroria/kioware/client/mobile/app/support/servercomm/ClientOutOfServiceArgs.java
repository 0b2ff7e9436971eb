/*
 * Gson argument holder with one flag, serialized as Enabled, that starts false.
 */
package com.cyroria.kioware.client.mobile.app.support.servercomm;

import com.google.gson.annotations.SerializedName;

public class ClientOutOfServiceArgs
{
    public ClientOutOfServiceArgs()
    {
        this.enabled = false;
    }

    @SerializedName("Enabled")
    public boolean enabled;

}
