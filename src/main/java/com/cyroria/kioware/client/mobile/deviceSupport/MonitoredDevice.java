package com.cyroria.kioware.client.mobile.deviceSupport;

/**
 * An interface which must be implemented by devices
 * for monitoring.
 */
public interface MonitoredDevice
{
	/**
	 * Called to retrieve the most up-to-date status of the device
	 * @return MonitoredDeviceData
	 */
	MonitoredDeviceData getMonitoredDeviceData();
}
