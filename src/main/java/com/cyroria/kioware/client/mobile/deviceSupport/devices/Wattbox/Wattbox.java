/*
 * Wraps a single WattboxDevice created along with this object and forwards each call to it
 * unchanged, so constructing a Wattbox already starts background polling, and close must be called
 * to stop that thread.
 */
package com.cyroria.kioware.client.mobile.deviceSupport.devices.Wattbox;

public class Wattbox
{
    private WattboxDevice mWattboxDevice = new WattboxDevice();

    public void setIp(String ip) { mWattboxDevice.setIp(ip); }

    public void setAuthorization(String user, String pass) { mWattboxDevice.setAuthorization(user, pass); }

    public void sendControlCommand(int outletNumber, int command) { mWattboxDevice.sendControlCommand(outletNumber, command); }

    public WattboxStatus getStatus() { return mWattboxDevice.getWattboxStatus(); }

    public void addChangeListener(WattboxChangeListener listener) { mWattboxDevice.addChangeListener(listener); }

    public void removeChangeListener(WattboxChangeListener listener) { mWattboxDevice.removeChangeListener(listener); }

    public void close() { mWattboxDevice.close(); }

    /**
     * Returns the same device instance, so state changed through it and through this wrapper is
     * shared.
     */
    public WattboxDevice getWattboxDevice() { return mWattboxDevice; }
}
