/*
 * Builds snapshots of a shared device list while holding a lock the caller supplies, so every
 * reader of the list must synchronise on that same object.
 */
package com.cyroria.kioware.client.mobile.deviceSupport;

import java.util.ArrayList;

/**
 * Provides synchronized access to the data of a shared
 * list of MonitoredDevices.
 */
public class MonitoredDeviceList
{
	private Object mMonitoredDeviceLock;
	private ArrayList<MonitoredDevice> mMonitoredDevices;
		
	public MonitoredDeviceList (Object deviceLock, ArrayList<MonitoredDevice> devices)
	{
		mMonitoredDeviceLock = deviceLock;
		mMonitoredDevices = devices;
	}
	
	public MonitoredDeviceData[] getDevices()
	{
		MonitoredDeviceData[] output;
		
		synchronized (mMonitoredDeviceLock)					
		{
			// The array is sized inside the lock, so its length matches the list while it is
			// copied; an empty list gives a zero-length array.
			output = new MonitoredDeviceData[mMonitoredDevices.size()];
		
			for (int i = 0; i < mMonitoredDevices.size(); i++)
			{
				MonitoredDevice device = mMonitoredDevices.get(i);
				output[i] = device.getMonitoredDeviceData();
			}
		}
		
		return output;
	}
}
