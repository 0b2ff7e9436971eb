/*
 * Exposes ArduinoGPIOBoard through the GPIO abstraction. Every method forwards to a single board
 * instance built from the activity's base context, so open state, port state and change listeners
 * all live in that board. Two methods are renamed on the way: flashFirmware calls updateFirmware,
 * and writeReadBytes calls the byte-array overload of writeRead.
 */
package com.cyroria.kioware.client.mobile.deviceSupport.devices.GPIO;

import android.app.Activity;

import com.cyroria.kioware.client.mobile.deviceSupport.USBOpenListener;

public class ArduinoGPIOBoardController extends GPIO {
	/**
	 * The only state. It is assigned only in the constructor.
	 */
	private ArduinoGPIOBoard mArduinoGPIOBoard;

	public ArduinoGPIOBoardController(Activity activity) {
		// The board keeps the base context rather than the Activity itself.
		mArduinoGPIOBoard = new ArduinoGPIOBoard(activity.getBaseContext());
	}

	@Override
	public void addChangeListener(GPIOChangeListener listener) {
		mArduinoGPIOBoard.addChangeListener(listener);
	}

	@Override
	public byte[] buildCommand(int command, byte[] args) {
		// The integer command is converted with Command.fromInt before the board builds the bytes.
		return mArduinoGPIOBoard.buildCommand(ArduinoGPIOBoard.Command.fromInt(command), args);
	}

	@Override
	public boolean close() {
		return mArduinoGPIOBoard.close();
	}

	@Override
	public boolean flashFirmware() {
		return mArduinoGPIOBoard.updateFirmware();
	}

	@Override
	public String getDeviceInfo() {
		return mArduinoGPIOBoard.getDeviceInfo();
	}

	@Override
	public int getPortDutyCycle(int port) {
		return mArduinoGPIOBoard.getPortDutyCycle(port);
	}

	@Override
	public boolean getPortState(int port) {
		return mArduinoGPIOBoard.getPortState(port);
	}

	@Override
	public long getPortStates() {
		return mArduinoGPIOBoard.getPortStates();
	}

	@Override
	public byte[] i2cRx(byte addr, byte anInt, int aLong) {
		// The arguments are passed through unchanged and in the same order.
		return mArduinoGPIOBoard.i2cRx(addr, anInt, aLong);
	}

	@Override
	public boolean i2cTx(byte addr, byte[] data) {
		return mArduinoGPIOBoard.i2cTx(addr, data);
	}

	@Override
	public boolean isOpen() {
		return mArduinoGPIOBoard.isOpen();
	}

	@Override
	public void open(USBOpenListener arduinoUSBOpenListener) {
		// The listener is handed straight to the board.
		mArduinoGPIOBoard.open(arduinoUSBOpenListener);
	}

	@Override
	public long readVoltage(int port) {
		return mArduinoGPIOBoard.readVoltage(port);
	}

	@Override
	public void removeChangeListener(GPIOChangeListener listener) {
		mArduinoGPIOBoard.removeChangeListener(listener);
	}

	@Override
	public boolean setPortDutyCycle(int port, int value) {
		return mArduinoGPIOBoard.setPortDutyCycle(port, value);
	}

	@Override
	public boolean setPortIOStates(long ioStates) {
		return mArduinoGPIOBoard.setPortIOStates(ioStates);
	}

	@Override
	public boolean setPortState(int port, boolean value) {
		return mArduinoGPIOBoard.setPortState(port, value);
	}

	@Override
	public boolean setPortStates(long portStates) {
		return mArduinoGPIOBoard.setPortStates(portStates);
	}

	@Override
	public String writeRead(String data) {
		return mArduinoGPIOBoard.writeRead(data);
	}

	@Override
	public byte[] writeReadBytes(byte[] data) {
		// This is the same writeRead as the String version, using its byte-array overload.
		return mArduinoGPIOBoard.writeRead(data);
	}
}
