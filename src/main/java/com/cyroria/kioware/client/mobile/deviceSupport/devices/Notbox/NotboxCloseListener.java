/*
 * Callback that NotboxDevice.close runs on the background thread after sending the final watchdog
 * command.
 */
package com.cyroria.kioware.client.mobile.deviceSupport.devices.Notbox;

public abstract class NotboxCloseListener
{
    public abstract void onClose();
}
