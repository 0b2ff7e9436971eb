/*
 * Adapts a JR3288GPIO board to the GPIO interface by forwarding calls to the one board made in the
 * constructor. Open state, polling, listeners and retries all live in that board, and this class
 * keeps only the reference. buildCommand and flashFirmware are the only calls not forwarded: they
 * return an empty array and false.
 */
package com.cyroria.kioware.client.mobile.deviceSupport.devices.GPIO;

import com.cyroria.kioware.client.mobile.app.BrowserMain;
import com.cyroria.kioware.client.mobile.deviceSupport.USBOpenListener;

public class JR3288GPIOController extends GPIO {

    private JR3288GPIO mJR3288GPIO;

    /**
     * Creates the board from the module's base context. Nothing is opened until open is called.
     */
    public JR3288GPIOController(BrowserMain module) {
        mJR3288GPIO = new JR3288GPIO(module.getBaseContext());
    }

    @Override
    public byte[] buildCommand(int Type, byte[] data) {
        // No command bytes are built for this board, so callers always get an empty array.
        return new byte[0];
    }

    @Override
    public boolean close() {
        return mJR3288GPIO.close();
    }

    @Override
    public boolean flashFirmware() {
        // Firmware flashing is not offered for this board.
        return false;
    }

    @Override
    public boolean isOpen() {
        return mJR3288GPIO.isOpen();
    }

    @Override
    public long readVoltage(int channel) {
        // Through JR3288GPIO, only channels 0 and 2 return a reading; any other channel comes back
        // as -1.
        return mJR3288GPIO.readVoltage(channel);
    }

    @Override
    public boolean setPortDutyCycle(int pin, int dutyCycle) {
        return mJR3288GPIO.setPortDutyCycle(pin, dutyCycle);
    }

    @Override
    public boolean setPortIOStates(long ioStates) {
        return mJR3288GPIO.setPortIOStates(ioStates);
    }

    @Override
    public boolean setPortState(int pin, boolean on) {
        // The board accepts only pins 3 to 6 and returns false for the rest.
        return mJR3288GPIO.setPortState(pin, on);
    }

    @Override
    public boolean setPortStates(long portStates) {
        return mJR3288GPIO.setPortStates(portStates);
    }

    @Override
    public byte[] writeReadBytes(byte[] buffer) {
        // Goes to the inherited byte-array writeRead, which JR3288GPIO does not override.
        return mJR3288GPIO.writeRead(buffer);
    }

    @Override
    public String writeRead(String data) {
        return mJR3288GPIO.writeRead(data);
    }

    @Override
    public int getPortDutyCycle(int port) {
        return mJR3288GPIO.getPortDutyCycle(port);
    }

    @Override
    public boolean getPortState(int pin) {
        return mJR3288GPIO.getPortState(pin);
    }

    @Override
    public long getPortStates() {
        return mJR3288GPIO.getPortStates();
    }

    @Override
    public byte[] i2cRx(byte success, byte i2cAddress, int iLength) {
        // Arguments pass by position: success becomes the board's address and i2cAddress becomes
        // its register.
        return mJR3288GPIO.i2cRx(success, i2cAddress, iLength);
    }

    @Override
    public boolean i2cTx(byte addr, byte[] data) {
        return mJR3288GPIO.i2cTx(addr, data);
    }

    @Override
    public void addChangeListener(GPIOChangeListener listener) {
        mJR3288GPIO.addChangeListener(listener);
    }

    @Override
    public void removeChangeListener(GPIOChangeListener listener) {
        mJR3288GPIO.removeChangeListener(listener);
    }

    @Override
    public void open(USBOpenListener listener)
    {
        mJR3288GPIO.open(listener);
    }

    @Override
    public String getDeviceInfo()
    {
        return mJR3288GPIO.getDeviceInfo();
    }
}
