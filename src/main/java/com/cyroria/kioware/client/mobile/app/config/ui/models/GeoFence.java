/*
 * Stores an observable geofence made of latitude, longtitude, radius and responsiveness, and
 * carries it across Android parcels. writeToParcel and the Parcel constructor handle the fields in
 * one fixed order, and CREATOR relies on that constructor to rebuild instances. equals compares
 * the four values.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.Utils;

public class GeoFence extends KWObservable implements Parcelable {
    /**
     * New fences start with responsiveness 20, radius 500 and coordinates 0, 0.
     */
    private int responsiveness = 20;
    private float radius = 500;
    private double latitude = 0;
    private double longtitude = 0;

    public GeoFence() {
        super();
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof GeoFence)) {
            return false;
        }

        GeoFence tmobj = (GeoFence)obj;

        // The other object is read through its getters, and the first of the four fields that
        // differs returns false.
        if (tmobj.getLatitude() != this.latitude) {
            return false;
        }

        if (tmobj.getLongtitude() != this.longtitude) {
            return false;
        }

        if (tmobj.getRadius() != this.radius) {
            return false;
        }

        if (tmobj.getResponsiveness() != this.responsiveness ) {
            return false;
        }

        return true;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongtitude() {
        return longtitude;
    }

    public float getRadius() {
        return radius;
    }

    public int getResponsiveness() {
        return responsiveness;
    }

    public void setLatitude(double latitude) {
        if (latitude == this.latitude) return;
        this.latitude = latitude;
        notifyPropertyChanged(BR.latitude);
    }

    public void setLongtitude(double longtitude) {
        if (longtitude == this.longtitude) return;
        this.longtitude = longtitude;
        notifyPropertyChanged(BR.longtitude);
    }

    public void setRadius(float radius) {
        if (radius == this.radius) return;
        this.radius = radius;
        notifyPropertyChanged(BR.radius);
    }

    /**
     * Unlike the other setters, this one neither checks for an unchanged value nor sends a change
     * notification.
     */
    public void setResponsiveness(int responsiveness) {
        this.responsiveness = responsiveness;
    }

    /**
     * Lets Android rebuild a GeoFence, or allocate an array of them, from a parcel by delegating
     * to the Parcel constructor.
     */
    public static final Parcelable.Creator<GeoFence> CREATOR = new Parcelable.Creator<GeoFence>() {
        @Override
        public GeoFence createFromParcel(Parcel source) {
            return new GeoFence(source);
        }

        @Override
        public GeoFence[] newArray(int size) {
            return new GeoFence[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero signals that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Utils.LogInfo("writeToParcel..." + flags);
        // The write order is latitude, longtitude, radius, responsiveness, and the Parcel
        // constructor reads in the same order, so changing one without the other mixes up values.
        dest.writeDouble(latitude);
        dest.writeDouble(longtitude);
        dest.writeFloat(radius);
        dest.writeInt(responsiveness);
    }

    public GeoFence(Parcel source){
        // Reading back through the setters compares each value with its default, so a radius of
        // 500 sends no notification while any other radius does.
        setLatitude(source.readDouble());
        setLongtitude(source.readDouble());
        setRadius(source.readFloat());
        setResponsiveness(source.readInt());
    }
}
