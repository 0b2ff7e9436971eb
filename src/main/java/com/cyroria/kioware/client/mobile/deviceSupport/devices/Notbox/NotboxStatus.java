/*
 * Holds the latest values read from the device as public fields that NotboxDevice's responses
 * write. It presents them as label/value rows for display and moves them through an Android
 * Parcel. writeToParcel and readFromParcel handle the same nine fields in the same order, which
 * matters because a Parcel is read back by position.
 */
package com.cyroria.kioware.client.mobile.deviceSupport.devices.Notbox;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyroria.kioware.client.mobile.deviceSupport.IMonitoredDeviceValues;

public class NotboxStatus implements IMonitoredDeviceValues
{
	public String id = "";
    public String name = "";
    public String hardware = "";
	public boolean connected = false;
	public int current = 0;
	public int rel1Del = 0;
	public int rel2Del = 0;
	public int pingTO = 0;
	public int failMax = 0;

	public NotboxStatus()
	{
		// Empty constructor
	}

	//region Parcelable implementation

	@Override
	public int describeContents()
	{
		// 0 means no file descriptors are written.
		return 0;
	}

	@Override
	public String[][] getValues()
	{
        // Builds eight [label, value] rows; connected is not listed, and numeric values get unit
        // suffixes, so a current of 20 becomes "20 mA".
        String[][] values = new String[8][2];

        values[0][0] = "ID";
        values[0][1] = id;
        values[1][0] = "Name";
        values[1][1] = name;
        values[2][0] = "Hardware";
        values[2][1] = hardware;
        values[3][0] = "Current";
        values[3][1] = current + " mA";
        values[4][0] = "Relay 1 Delay";
        values[4][1] = rel1Del + " seconds";
        values[5][0] = "Relay 2 Delay";
        values[5][1] = rel2Del + " seconds";
        values[6][0] = "Ping Timeout";
        values[6][1] = pingTO + " seconds";
        values[7][0] = "Maximum Failed Pings";
        values[7][1] = failMax + " pings";

		return values;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(hardware);
		// connected travels as 1 or 0, and readFromParcel treats only 1 as true.
		dest.writeInt(connected ? 1 : 0);
		dest.writeInt(current);
		dest.writeInt(rel1Del);
		dest.writeInt(rel2Del);
		dest.writeInt(pingTO);
		dest.writeInt(failMax);
	}

	private void readFromParcel(Parcel in)
	{
        id = in.readString();
        name = in.readString();
        hardware = in.readString();
        connected = in.readInt() == 1;
		current = in.readInt();
		rel1Del = in.readInt();
		rel2Del = in.readInt();
		pingTO = in.readInt();
		failMax = in.readInt();
	}

	/**
	 * Required by Parcelable to rebuild instances; createFromParcel goes through the Parcel
	 * constructor.
	 */
	public static final Parcelable.Creator<NotboxStatus> CREATOR = new Parcelable.Creator<NotboxStatus>()
	{
		public NotboxStatus createFromParcel(Parcel in)
		{
			return new NotboxStatus(in);
		}

		public NotboxStatus[] newArray(int size)
		{
			return new NotboxStatus[size];
		}
	};

	public NotboxStatus(Parcel in)
	{
		readFromParcel(in);
	}

	//endregion Parcelable implementation
}
