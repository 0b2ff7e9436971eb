/*
 * Holds one parsed Wattbox reading as public fields, exposes it as label and value rows for
 * display, and serializes it through Parcel so it can be handed between Android components.
 * writeToParcel and readFromParcel must keep the same field order and types, because the Parcel
 * carries no field names.
 */
package com.cyroria.kioware.client.mobile.deviceSupport.devices.Wattbox;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyroria.kioware.client.mobile.deviceSupport.IMonitoredDeviceValues;

import java.util.Arrays;

/**
 * A data model wrapper used to transmit the status of a Wattbox.
 */
public class WattboxStatus implements IMonitoredDeviceValues
{
    /**
     * Defaults are empty strings, empty arrays and zeros, so a freshly built status shows [] and 0
     * instead of null.
     */
    public String hostname = "";
    public String hardwareVersion = "";
    public String serial = "";
    public String[] siteIps = new String[0];
    public long[] connectStatuses = new long[0];
    public int[] siteLosses = new int[0];
    public int autoRebootStatus = 0;
    public String[] outletNames = new String[0];
    public int[] outletStatuses = new int[0];
    public int[] outletMethods = new int[0];
    public int[] ledStatuses = new int[0];
    public int safeVoltageStatus = 0;
    public double voltage = 0.0;
    public double current = 0.0;
    public double power = 0.0;

    public WattboxStatus()
    {

    }

    @Override
    public String[][] getValues()
    {
        // A fixed 15 rows, each holding a label and its text; adding a field means growing this
        // size and appending a row.
        String[][] values = new String[15][2];
        values[0][0] = "Hostname";
        values[0][1] = hostname;
        values[1][0] = "Hardware Version";
        values[1][1] = hardwareVersion;
        values[2][0] = "Serial Number";
        values[2][1] = serial;
        values[3][0] = "Site Ips";
        // Arrays are rendered with Arrays.toString, so siteIps holding a and b becomes [a, b].
        values[3][1] = Arrays.toString(siteIps);
        values[4][0] = "Connect Statuses";
        values[4][1] = Arrays.toString(connectStatuses);
        values[5][0] = "Site Losses";
        values[5][1] = Arrays.toString(siteLosses);
        values[6][0] = "Auto Reboot Status";
        values[6][1] = Integer.toString(autoRebootStatus);
        values[7][0] = "Outlet Names";
        values[7][1] = Arrays.toString(outletNames);
        values[8][0] = "Outlet Statuses";
        values[8][1] = Arrays.toString(outletStatuses);
        // outletMethods is shown under the label Outlet Modes.
        values[9][0] = "Outlet Modes";
        values[9][1] = Arrays.toString(outletMethods);
        values[10][0] = "LED Statuses";
        values[10][1] = Arrays.toString(ledStatuses);
        values[11][0] = "Safe Voltage Status";
        values[11][1] = Integer.toString(safeVoltageStatus);
        values[12][0] = "Voltage";
        // Units are appended as text, so a voltage of 120.5 reads 120.5V.
        values[12][1] = voltage + "V";
        values[13][0] = "Current";
        values[13][1] = current + "A";
        values[14][0] = "Power";
        values[14][1] = power + "W";
        return values;
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; any mismatch shifts every later
     * value into the wrong field.
     */
    public void readFromParcel(Parcel source)
    {
        hostname = source.readString();
        hardwareVersion = source.readString();
        serial = source.readString();
        siteIps = source.createStringArray();
        connectStatuses = source.createLongArray();
        siteLosses = source.createIntArray();
        autoRebootStatus = source.readInt();
        outletNames = source.createStringArray();
        outletStatuses = source.createIntArray();
        outletMethods = source.createIntArray();
        ledStatuses = source.createIntArray();
        safeVoltageStatus = source.readInt();
        voltage = source.readDouble();
        current = source.readDouble();
        power = source.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Strings first, then arrays and numbers in declaration order, mirrored one to one by
        // readFromParcel.
        dest.writeString(hostname);
        dest.writeString(hardwareVersion);
        dest.writeString(serial);
        dest.writeStringArray(siteIps);
        dest.writeLongArray(connectStatuses);
        dest.writeIntArray(siteLosses);
        dest.writeInt(autoRebootStatus);
        dest.writeStringArray(outletNames);
        dest.writeIntArray(outletStatuses);
        dest.writeIntArray(outletMethods);
        dest.writeIntArray(ledStatuses);
        dest.writeInt(safeVoltageStatus);
        dest.writeDouble(voltage);
        dest.writeDouble(current);
        dest.writeDouble(power);
    }

    /**
     * Parcelable requires this creator, which rebuilds instances through the Parcel constructor.
     */
    public static final Parcelable.Creator<WattboxStatus> CREATOR = new Parcelable.Creator<WattboxStatus>()
    {
        public WattboxStatus createFromParcel(Parcel source)
        {
            return new WattboxStatus(source);
        }

        public WattboxStatus[] newArray(int size)
        {
            return new WattboxStatus[size];
        }
    };

    /**
     * Restores every field from the parcel, so nothing depends on the field defaults.
     */
    public WattboxStatus(Parcel parcel)
    {
        readFromParcel(parcel);
    }

    /**
     * Returning 0 declares that the flattened contents carry no file descriptors.
     */
    public int describeContents()
    {
        return 0;
    }
}
