/*
 * Gson model pairing a location type code with a numeric id. The no-argument form gives kiosk type
 * with id -1, which Gson keeps for keys absent from the JSON.
 */
package com.cyroria.kioware.client.mobile.app.support.servercomm;

import com.google.gson.annotations.SerializedName;

public class LocationId {
    @SerializedName("LocationType")
    public long locationType;
    @SerializedName("Id")
    public long id;

    public LocationId() {
        locationType = KWSLocationType.kiosk;
        id = -1;
    }

    public LocationId(long locType, long locId) {
        locationType = KWSLocationType.none;
        locationType = locType;
        id = locId;
    }
}
