/*
 * Carries one monitored device's name, type, status and a values object as a Parcelable.
 * valuesClass is written alongside values so the reader can pick the class loader that rebuilds
 * them. CREATOR and the Parcel constructor both go through readFromParcel, which must read fields
 * in the same order writeToParcel writes them.
 */
package com.cyroria.kioware.client.mobile.deviceSupport;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable data holder class containing MonitoredDevice information
 * necessary to monitor the device.
 */
public class MonitoredDeviceData implements Parcelable
{
	public String name;				// Device Name
	public String type;				// Device Type
	public String status;			// Device Status
	/**
	 * Must name the class of values; readFromParcel loads this class to get the loader for
	 * unparcelling values.
	 */
	public String valuesClass;		// Name of the class that the IMonitoredDeviceValues instance is
	public IMonitoredDeviceValues values;	// Device values
	
	/**
	 * Creates an empty instance of MonitoredDeviceData
	 */
	public MonitoredDeviceData()
	{		
	}
	
	/**
	 * Creates a new instance of MonitoredDeviceData from
	 * the specified parcel.
	 * 
	 * @param parcel	The parcel containing the device data.
	 */
	public MonitoredDeviceData(Parcel parcel)
	{
		readFromParcel(parcel);
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.Parcelable#describeContents()
	 */
	@Override
	public int describeContents()
	{
		return 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags)
	{
		// The write order is name, type, status, valuesClass, values; readFromParcel depends on
		// exactly this order.
		parcel.writeString(name);
		parcel.writeString(type);
		parcel.writeString(status);
		parcel.writeString(valuesClass);
		parcel.writeParcelable(values, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
	}
	
	/*
	 * Creator used to rebuild instances from a Parcel.
	 */
	public static final Parcelable.Creator<MonitoredDeviceData> CREATOR = new Parcelable.Creator<MonitoredDeviceData>()
	{
		@Override
		public MonitoredDeviceData createFromParcel(Parcel pc)
		{
			return new MonitoredDeviceData(pc);
		}

		@Override
		public MonitoredDeviceData[] newArray(int size)
		{
			return new MonitoredDeviceData[size];
		}
	};
		
	public void readFromParcel(Parcel parcel)
	{
		name = parcel.readString();
		type = parcel.readString();
		status = parcel.readString();
		
		valuesClass = parcel.readString();
		try {
			// A null valuesClass falls back to this class's own loader.
			values = parcel.readParcelable(valuesClass == null ? MonitoredDeviceData.class.getClassLoader() : Class.forName(valuesClass).getClassLoader());
		} catch (ClassNotFoundException e) {
			// An unknown class name leaves values null instead of failing the whole read.
			values = null;
		}
	}
}
