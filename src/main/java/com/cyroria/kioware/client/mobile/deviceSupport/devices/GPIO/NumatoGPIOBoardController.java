/*
 * Exposes a NumatoGPIOBoard through the GPIO interface by forwarding calls to one board created in
 * the constructor. The board keeps the open flag, the cached port masks and the listeners, so this
 * class holds only the reference. buildCommand and flashFirmware are the only calls not forwarded:
 * they answer with an empty array and false.
 */
package com.cyroria.kioware.client.mobile.deviceSupport.devices.GPIO;

import com.cyroria.kioware.client.mobile.app.BrowserMain;
import com.cyroria.kioware.client.mobile.deviceSupport.USBOpenListener;

public class NumatoGPIOBoardController extends GPIO {

    private NumatoGPIOBoard mNumatoGPIOBoard;

    public NumatoGPIOBoardController(BrowserMain module) {

        // The board is built from the module's base context, which loads any port masks cached in
        // shared preferences.
        mNumatoGPIOBoard = new NumatoGPIOBoard(module.getBaseContext());
    }

    @Override
    public void open(USBOpenListener listener) {
        mNumatoGPIOBoard.open(listener);
    }

    @Override
    public boolean close() {
        return mNumatoGPIOBoard.close();
    }

    @Override
    public boolean flashFirmware() {
        // Firmware flashing is not provided for this board.
        return false;
    }


    @Override
    public byte[] buildCommand(int commandType, byte[] data) {
        // This board is driven by text commands through writeRead, so no command bytes are built
        // here.
        return new byte[0];
    }

    @Override
    public boolean isOpen() {
        return mNumatoGPIOBoard.isOpen();
    }

    @Override
    public long readVoltage(int port) {
        // The board sends "adc read" with the port as a digit or letter and returns -1 when the
        // reply is not a number.
        return mNumatoGPIOBoard.readVoltage(port);
    }

    @Override
    public byte[] writeReadBytes(byte[] buffer) {
        // Uses the inherited byte-array writeRead. The board overrides only the String form.
        return mNumatoGPIOBoard.writeRead(buffer);
    }

    @Override
    public String writeRead(String data) {
        // The command needs its own trailing "\r". The result is the second line of the reply, or
        // "" while closed.
        return mNumatoGPIOBoard.writeRead(data);
    }

    @Override
    public long getPortStates() {
        return mNumatoGPIOBoard.getPortStates();
    }

    @Override
    public boolean setPortStates(long portStates) {
        return mNumatoGPIOBoard.setPortStates(portStates);
    }

    @Override
    public boolean setPortIOStates(long ioStates) {
        return mNumatoGPIOBoard.setPortIOStates(ioStates);
    }

    @Override
    public boolean getPortState(int pin) {
        return mNumatoGPIOBoard.getPortState(pin);
    }

    @Override
    public boolean setPortState(int pin, boolean on) {
        return mNumatoGPIOBoard.setPortState(pin, on);
    }

    @Override
    public byte[] i2cRx(byte success, byte i2cAddress, int iLength) {
        // Arguments are passed on by position without changes.
        return mNumatoGPIOBoard.i2cRx(success, i2cAddress, iLength);
    }

    @Override
    public boolean i2cTx(byte addr, byte[] data) {
        return mNumatoGPIOBoard.i2cTx(addr, data);
    }

    @Override
    public int getPortDutyCycle(int port) {
        return mNumatoGPIOBoard.getPortDutyCycle(port);
    }

    @Override
    public boolean setPortDutyCycle(int pin, int dutyCycle) {
        return mNumatoGPIOBoard.setPortDutyCycle(pin, dutyCycle);
    }

    @Override
    public void addChangeListener(GPIOChangeListener listener) {
        mNumatoGPIOBoard.addChangeListener(listener);
    }

    @Override
    public void removeChangeListener(GPIOChangeListener listener) {
        mNumatoGPIOBoard.removeChangeListener(listener);
    }

    @Override
    public String getDeviceInfo()
    {
        return mNumatoGPIOBoard.getDeviceInfo();
    }
}
