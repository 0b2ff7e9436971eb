/*
 * Describes a current threshold and debounce time that NotboxDevice checks on each poll, calling
 * onChange when the current crosses it.
 */
package com.cyroria.kioware.client.mobile.deviceSupport.devices.Notbox;

public abstract class NotboxChangeListener
{
    public abstract void onChange(double currentValue);
    public abstract int getThresType();
    public abstract double getMinValue();
    public abstract double getMaxValue();
    public abstract long getDbcMs();
}
