/*
 * Stores geofence entries (latitude, longitude, radius and responsiveness) in an array that is
 * never null.
 */
package com.cyroria.kioware.client.mobile.app.settings;

public class Geofences {
    public static class GeofenceEntry {
        public double latitude;
        public double longitude;
        public float radius;
        public int responsiveness;

        public GeofenceEntry(double lat, double lng, float radius, int responsiveness) {
            this.latitude = lat;
            this.longitude = lng;
            this.radius = radius;
            this.responsiveness = responsiveness;
        }

        /**
         * Returns a new entry with the same four values; it does not call Object.clone.
         */
        @Override
        public GeofenceEntry clone() {
            return new GeofenceEntry(latitude, longitude, radius, responsiveness);
        }
    }

    public GeofenceEntry[] mEntries = null;

    public Geofences ()
    {
        this(null);
    }

    /**
     * A null array becomes an empty one, so getList never returns null unless mEntries is assigned
     * directly.
     */
    public Geofences (GeofenceEntry entries[])
    {
        mEntries = entries;
        if (mEntries == null) {
            mEntries = new GeofenceEntry[] {};
        }
    }

    public GeofenceEntry[] getList ()
    {
        return mEntries;
    }
}
