/*
 * Declares the operations a USB general-purpose I/O device must offer: opening through a
 * USBOpenListener and closing, reading and setting port states singly or as a long, I/O states,
 * duty cycles and voltages, raw byte and string exchanges, I2C transmit and receive, change
 * listeners, device information and firmware flashing. Every member is abstract, so each concrete
 * device supplies all of its behaviour.
 */
package com.cyroria.kioware.client.mobile.deviceSupport.devices.GPIO;

import com.cyroria.kioware.client.mobile.deviceSupport.USBOpenListener;

/**
 * General-purpose I/O interface for USB devices
 *
 *
 */
public abstract class GPIO {
    public abstract void open(USBOpenListener openListener);
    public abstract boolean isOpen();
    public abstract boolean close();

    public abstract long getPortStates();
    public abstract boolean getPortState(int port);
    public abstract boolean setPortStates(long states);
    public abstract boolean setPortState(int port, boolean state);
    public abstract boolean setPortIOStates(long states);
    public abstract boolean setPortDutyCycle(int port, int dutyCycle);
    public abstract int getPortDutyCycle(int port);

    public abstract long readVoltage(int port);

    public abstract byte[] writeReadBytes(byte[] data);
    public abstract String writeRead(String data);

    public abstract byte[] buildCommand(int portNumber, byte[] data);
    public abstract boolean i2cTx(byte addr, byte[] data);
    public abstract byte[] i2cRx(byte addr, byte len, int timeoutMs);

    public abstract void addChangeListener(GPIOChangeListener listener);
    public abstract void removeChangeListener(GPIOChangeListener listener);

    public abstract String getDeviceInfo();
    public abstract boolean flashFirmware();
}
