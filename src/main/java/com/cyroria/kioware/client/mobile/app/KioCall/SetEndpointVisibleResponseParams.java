/*
 * Response parameters that report, in field S, whether setting visibility succeeded.
 */
package com.cyroria.kioware.client.mobile.app.KioCall;

import com.google.gson.annotations.SerializedName;

class SetEndpointVisibleResponseParams
        extends MessageParameters
{

    @SerializedName("S")
    public boolean Success;
}
