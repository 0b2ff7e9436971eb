/*
 * Holds one permission name string as a shared constant.
 */
package com.cyroria.kioware.client.mobile.devices;

public class Permissions
{
    public static final String DEVICE_ACCESS = "com.cyroria.kioware.client.mobile.devices.DEVICE_ACCESS";
}
