/*
 * Gson model identifying a kiosk: its site location, a numeric id defaulting to 0, and a location
 * type defaulting to kiosk (4).
 */
package com.cyroria.kioware.client.mobile.app.support.servercomm;

import com.google.gson.annotations.SerializedName;

public class KioskId {
    @SerializedName("SiteId")
    public LocationId siteId;
    @SerializedName("Id")
    public long id = 0;
    @SerializedName("LocationType")
    public long locationType = KWSLocationType.kiosk;
}
