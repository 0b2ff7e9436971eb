/*
 * Exposes a TinkerBoardGPIO through the GPIO interface by forwarding calls to one board instance
 * made in the constructor. Any open state, listeners and port handling belong to that instance,
 * and this class keeps only the reference. buildCommand and flashFirmware are the only calls
 * answered here, always with an empty array and false.
 */
package com.cyroria.kioware.client.mobile.deviceSupport.devices.GPIO;

import com.cyroria.kioware.client.mobile.app.BrowserMain;
import com.cyroria.kioware.client.mobile.deviceSupport.USBOpenListener;

public class TinkerBoardController extends GPIO {

    private TinkerBoardGPIO mTinkerBoardGPIO;

    public TinkerBoardController(BrowserMain module) {
        // Builds the board from the module's base context. Opening waits for an explicit open
        // call.
        mTinkerBoardGPIO = new TinkerBoardGPIO(module.getBaseContext());
    }

    @Override
    public byte[] buildCommand(int commandType, byte[] data) {
        // No command bytes are built for this board, so the result is always an empty array.
        return new byte[0];
    }

    @Override
    public boolean flashFirmware() {
        // Firmware flashing is not supported and always reports false.
        return false;
    }

    @Override
    public void open(USBOpenListener listener) {
        // The listener goes straight to the board, which decides when and how it is told the
        // result.
        mTinkerBoardGPIO.open(listener);
    }

    @Override
    public boolean close() {
        return mTinkerBoardGPIO.close();
    }

    @Override
    public boolean isOpen() {
        return mTinkerBoardGPIO.isOpen();
    }

    @Override
    public byte[] writeReadBytes(byte[] buffer) {
        // Forwards to the board's byte-array writeRead.
        return mTinkerBoardGPIO.writeRead(buffer);
    }

    @Override
    public String writeRead(String data) {
        return mTinkerBoardGPIO.writeRead(data);
    }

    @Override
    public long readVoltage(int port) {
        return mTinkerBoardGPIO.readVoltage(port);
    }

    @Override
    public long getPortStates() {
        return mTinkerBoardGPIO.getPortStates();
    }

    @Override
    public boolean setPortStates(long states) {
        return mTinkerBoardGPIO.setPortStates(states);
    }

    @Override
    public boolean getPortState(int port) {
        return mTinkerBoardGPIO.getPortState(port);
    }

    @Override
    public boolean setPortState(int port, boolean on) {
        return mTinkerBoardGPIO.setPortState(port, on);
    }

    @Override
    public boolean setPortIOStates(long states) {
        return mTinkerBoardGPIO.setPortIOStates(states);
    }

    @Override
    public byte[] i2cRx(byte success, byte i2cAddress, int iLength) {
        // Arguments are passed on by position without changes.
        return mTinkerBoardGPIO.i2cRx(success, i2cAddress, iLength);
    }

    @Override
    public boolean i2cTx(byte addr, byte[] data) {
        return mTinkerBoardGPIO.i2cTx(addr, data);
    }

    @Override
    public int getPortDutyCycle(int port) {
        return mTinkerBoardGPIO.getPortDutyCycle(port);
    }

    @Override
    public boolean setPortDutyCycle(int port, int dutyCycle) {
        return mTinkerBoardGPIO.setPortDutyCycle(port, dutyCycle);
    }

    @Override
    public void addChangeListener(GPIOChangeListener listener) {
        // Listeners are registered on the board, not on this controller, so removal must go
        // through the same controller.
        mTinkerBoardGPIO.addChangeListener(listener);
    }

    @Override
    public void removeChangeListener(GPIOChangeListener listener) {
        mTinkerBoardGPIO.removeChangeListener(listener);
    }

    @Override
    public String getDeviceInfo()
    {
        return mTinkerBoardGPIO.getDeviceInfo();
    }
}
