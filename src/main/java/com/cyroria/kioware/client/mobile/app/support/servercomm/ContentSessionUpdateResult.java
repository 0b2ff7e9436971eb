/*
 * Holds a single Gson-mapped flag read from the server's "Cancelled" JSON field.
 */
package com.cyroria.kioware.client.mobile.app.support.servercomm;

import com.google.gson.annotations.SerializedName;

public class ContentSessionUpdateResult
{
    /**
     * Stays false when the JSON omits this field.
     */
    @SerializedName("Cancelled")
    public boolean cancelled = false;
}
