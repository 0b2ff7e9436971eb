package com.cyroria.kioware.client.mobile.deviceSupport;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable marker for monitored device values; getValues() returns rows of string values.
 */
public interface IMonitoredDeviceValues extends Parcelable {
    public static final Creator<IMonitoredDeviceValues> CREATOR = new Creator<IMonitoredDeviceValues>() {
        public IMonitoredDeviceValues createFromParcel(Parcel source) {
            // This creator always yields null objects and arrays of the size asked for.
            return null;
        }

        public IMonitoredDeviceValues[] newArray(int size) {
            return new IMonitoredDeviceValues[size];
        }
    };

    public String[][] getValues();
}
