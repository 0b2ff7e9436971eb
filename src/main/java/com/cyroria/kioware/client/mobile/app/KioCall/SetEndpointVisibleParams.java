/*
 * Request parameters that set whether this endpoint is visible, serialised as field V and false
 * unless set.
 */
package com.cyroria.kioware.client.mobile.app.KioCall;

import com.google.gson.annotations.SerializedName;

class SetEndpointVisibleParams
        extends MessageParameters
{
    @SerializedName("V")
    public boolean Visible = false;

    public SetEndpointVisibleParams()
    {

    }

    public SetEndpointVisibleParams(final boolean visible)
    {
        Visible = visible;
    }
}
