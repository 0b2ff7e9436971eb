/*
 * Callback contract that reports cast devices found or removed, by id, and error text.
 */
package com.cyroria.kioware.client.mobile.deviceSupport.devices.Chromecast;

public abstract class ChromecastConfigListener
{
    public abstract void deviceFound(String aDeviceId, String aDeviceName);

    public abstract void deviceRemoved(String aDeviceId);

    public abstract void onError(String aErrorText);
}
