/*
 * Presents a JR3399GPIO board through the GPIO interface, forwarding calls to the single board
 * made in the constructor. All state, including the open flag, listeners, polling and retries, is
 * held by that board. buildCommand and flashFirmware are the only calls answered here, with an
 * empty array and false.
 */
package com.cyroria.kioware.client.mobile.deviceSupport.devices.GPIO;

import com.cyroria.kioware.client.mobile.app.BrowserMain;
import com.cyroria.kioware.client.mobile.deviceSupport.USBOpenListener;

public class JR3399GPIOController extends GPIO {

    private JR3399GPIO mJR3399GPIO;

    public JR3399GPIOController(BrowserMain module) {
        // Builds the board from the module's base context. The board stays closed until open is
        // called.
        mJR3399GPIO = new JR3399GPIO(module.getBaseContext());
    }

    @Override
    public byte[] buildCommand(int commandType, byte[] data) {
        // This board takes no built commands, so the result is always empty.
        return new byte[0];
    }


    @Override
    public boolean flashFirmware() {
        // Firmware flashing is not supported and always reports false.
        return false;
    }

    @Override
    public void open(USBOpenListener listener) {
        mJR3399GPIO.open(listener);
    }

    @Override
    public boolean close() {
        return mJR3399GPIO.close();
    }


    @Override
    public boolean isOpen() {
        return mJR3399GPIO.isOpen();
    }

    @Override
    public byte[] writeReadBytes(byte[] buffer) {
        // Uses the inherited byte-array writeRead, which JR3399GPIO does not override.
        return mJR3399GPIO.writeRead(buffer);
    }

    @Override
    public String writeRead(String data)
    {
        return mJR3399GPIO.writeRead(data);
    }

    @Override
    public long readVoltage(int channel) {
        // Any channel reaches the board's native read; only a closed board gives -1.
        return mJR3399GPIO.readVoltage(channel);
    }

    @Override
    public long getPortStates() {
        return mJR3399GPIO.getPortStates();
    }

    @Override
    public boolean setPortStates(long portStates) {
        return mJR3399GPIO.setPortStates(portStates);
    }

    @Override
    public boolean getPortState(int pin) {
        return mJR3399GPIO.getPortState(pin);
    }

    @Override
    public boolean setPortIOStates(long ioStates) {
        return mJR3399GPIO.setPortIOStates(ioStates);
    }

    @Override
    public boolean setPortState(int pin, boolean on) {
        // The board accepts pins 0 to 7 and returns false outside that range.
        return mJR3399GPIO.setPortState(pin, on);
    }

    @Override
    public byte[] i2cRx(byte success, byte i2cAddress, int iLength) {
        // Passed by position: success arrives as the board's write byte and i2cAddress as its read
        // byte.
        return mJR3399GPIO.i2cRx(success, i2cAddress, iLength);
    }

    @Override
    public boolean i2cTx(byte addr, byte[] data) {
        return mJR3399GPIO.i2cTx(addr, data);
    }

    @Override
    public int getPortDutyCycle(int port) {
        return mJR3399GPIO.getPortDutyCycle(port);
    }

    @Override
    public boolean setPortDutyCycle(int pin, int dutyCycle) {
        return mJR3399GPIO.setPortDutyCycle(pin, dutyCycle);
    }

    @Override
    public void addChangeListener(GPIOChangeListener listener) {
        mJR3399GPIO.addChangeListener(listener);
    }

    @Override
    public void removeChangeListener(GPIOChangeListener listener) {
        mJR3399GPIO.removeChangeListener(listener);
    }

    @Override
    public String getDeviceInfo()
    {
        return mJR3399GPIO.getDeviceInfo();
    }
}
