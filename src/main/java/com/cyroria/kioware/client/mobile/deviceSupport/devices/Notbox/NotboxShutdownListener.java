/*
 * Callback that NotboxDevice invokes when a command reply reports failure, after requesting a soft
 * shutdown.
 */
package com.cyroria.kioware.client.mobile.deviceSupport.devices.Notbox;

public abstract class NotboxShutdownListener
{
    public abstract void doShutdown();
}
