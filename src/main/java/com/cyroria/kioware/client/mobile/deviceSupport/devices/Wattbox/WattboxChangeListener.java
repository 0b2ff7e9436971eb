/*
 * Supplies the settings WattboxDevice reads on every poll, and receives the reading when the
 * listener's condition is crossed.
 */
package com.cyroria.kioware.client.mobile.deviceSupport.devices.Wattbox;

/**
 * A listener to be triggered when a status meets specified criteria.
 */
public abstract class WattboxChangeListener
{
    /**
     * Ordinal of WattboxDevice.TrigType; values that match no constant are read as voltage.
     */
    abstract public int getTrigType();

    abstract public int getThresType();

    abstract public double getMaxValue();

    abstract public double getMinValue();

    /**
     * Debounce time in milliseconds; zero or less fires at once.
     */
    abstract public long getDbcMs();

    /**
     * Called when the listener is triggered.
     *
     * @param voltage The monitored value that triggered the listener.
     */
    abstract public void onChange(double voltage);
}
