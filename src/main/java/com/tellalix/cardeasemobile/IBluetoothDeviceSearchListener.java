package com.tellalix.cardeasemobile;

/**
 * Told the devices a Bluetooth search finds.
 */
public interface IBluetoothDeviceSearchListener
{
	void deviceFound(String deviceName);
	void discoveryFinished();
}
