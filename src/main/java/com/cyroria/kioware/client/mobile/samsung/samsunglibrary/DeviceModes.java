/*
 * Defines three device modes and makes them Parcelable by writing each constant's ordinal as an
 * int, which CREATOR reads back through fromOrdinal.
 */
package com.cyroria.kioware.client.mobile.samsung.samsunglibrary;

import android.os.Parcel;
import android.os.Parcelable;

public enum DeviceModes implements Parcelable {
    Unknown,
    Standard,
    Samsung;

    /**
     * Searches values() in order; an ordinal outside 0..2, such as -1 or 5, maps to Unknown
     * instead of throwing.
     */
    public static DeviceModes fromOrdinal(int i)
    {
        for (DeviceModes dm : DeviceModes.values())
        {
            if (dm.ordinal() == i) return dm;
        }
        return Unknown;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Reordering the constants changes their ordinals and so changes what already-written ints
        // decode to.
        dest.writeInt(this.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<DeviceModes> CREATOR = new Parcelable.Creator<DeviceModes>() {
        @Override
        public DeviceModes createFromParcel(Parcel in) {
            return DeviceModes.fromOrdinal(in.readInt());
        }

        @Override
        public DeviceModes[] newArray(int size) {
            return new DeviceModes[size];
        }
    };
}
