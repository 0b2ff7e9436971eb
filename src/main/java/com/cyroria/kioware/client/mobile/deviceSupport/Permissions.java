package com.cyroria.kioware.client.mobile.deviceSupport;

/**
 * This class is for holding permissions.
 */
public class Permissions
{
	/**
	 * Permission required to access the monitored devices.
	 */
	public static final String DEVICE_ACCESS = "com.cyroria.kioware.client.mobile.devices.DEVICE_ACCESS";
}
