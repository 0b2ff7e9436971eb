package com.cyroria.kioware.client.mobile.deviceSupport.devices.GPIO;

import android.content.Context;

import com.cyroria.kioware.client.mobile.app.Utils;

import java.io.InputStream;
import java.util.Arrays;

/**
 * Arduino Mega 2560 running the KioWare GPIO firmware, on USB serial at 115200 8N1.
 * Every command and reply is one frame: 0x1B, command id, payload length, payload, and an XOR
 * checksum of all earlier bytes. The reply echoes the command id; its payload is the answer.
 * Port states and IO directions are 64-bit masks (bit n = pin n), little-endian on the wire.
 */
public class ArduinoGPIOBoard extends GPIOBoard {
	private static final byte FRAME_START = 0x1B;
	/** Firmware image flashed by updateFirmware, shipped in the app's assets. */
	static final String FIRMWARE_ASSET = "arduino_gpio.hex";

	public enum Command {
		GET_INFO(0x01),
		READ_ALL(0x02),
		WRITE_ALL(0x03),
		SET_IO_STATES(0x04),
		SET_PIN(0x05),
		READ_VOLTAGE(0x06),
		SET_DUTY_CYCLE(0x07),
		GET_DUTY_CYCLE(0x08),
		I2C_TX(0x09),
		I2C_RX(0x0A);

		public final byte value;

		Command(int value) {
			this.value = (byte) value;
		}

		/** Null for an id the firmware does not know. */
		public static Command fromInt(int i) {
			for (Command command : Command.values()) {
				if (command.value == (byte) i) {
					return command;
				}
			}
			return null;
		}
	}

	public ArduinoGPIOBoard(Context context) {
		super(context);
	}

	@Override
	public int getVendorId() {
		return 0x2341;
	}

	@Override
	public int getProductId() {
		return 0x0042;
	}

	@Override
	protected void onOpen() {
		setLineCoding(115200, StopBits.One, Parity.None, DataBits.Eight);
		setDtrRts(true);
	}

	public byte[] buildCommand(Command command, byte[] args) {
		if (command == null) {
			return new byte[0];
		}
		if (args == null) {
			args = new byte[0];
		}
		byte[] frame = new byte[args.length + 4];
		frame[0] = FRAME_START;
		frame[1] = command.value;
		frame[2] = (byte) args.length;
		System.arraycopy(args, 0, frame, 3, args.length);
		for (int i = 0; i < frame.length - 1; i++) {
			frame[frame.length - 1] ^= frame[i];
		}
		return frame;
	}

	/** Sends a frame and returns the reply's payload; empty when closed or on no/invalid reply. */
	@Override
	public synchronized byte[] writeRead(byte[] frame) {
		if (!open || frame == null || frame.length < 4) {
			return new byte[0];
		}
		usbConnection.bulkTransfer(writeEndpoint, frame, frame.length, 700);

		byte[] reply = new byte[0];
		byte[] buf = new byte[300];
		long end = System.currentTimeMillis() + 1000;
		while (System.currentTimeMillis() < end) {
			int n = usbConnection.bulkTransfer(readEndpoint, buf, buf.length, 100);
			if (n > 0) {
				int old = reply.length;
				reply = Arrays.copyOf(reply, old + n);
				System.arraycopy(buf, 0, reply, old, n);
			}
			if (reply.length >= 4 && reply.length >= (reply[2] & 0xFF) + 4) {
				break;
			}
		}
		if (reply.length < 4 || reply[0] != FRAME_START || reply[1] != frame[1] || reply.length < (reply[2] & 0xFF) + 4) {
			Utils.LogErr("Invalid response from Arduino GPIO");
			return new byte[0];
		}
		int len = reply[2] & 0xFF;
		byte sum = 0;
		for (int i = 0; i < len + 3; i++) {
			sum ^= reply[i];
		}
		if (sum != reply[len + 3]) {
			Utils.LogErr("Arduino GPIO response checksum mismatch");
			return new byte[0];
		}
		return Arrays.copyOfRange(reply, 3, 3 + len);
	}

	/** A text command (hex bytes of a whole frame) and its reply payload as hex. */
	@Override
	public String writeRead(String data) {
		try {
			byte[] reply = writeRead(Utils.hexToBytes(data));
			return Utils.bytesToHex(reply);
		} catch (Exception ex) {
			Utils.LogErr(ex);
			return "";
		}
	}

	private byte[] send(Command command, byte... args) {
		return writeRead(buildCommand(command, args));
	}

	private static byte[] toBytes(long value) {
		byte[] b = new byte[8];
		for (int i = 0; i < 8; i++) {
			b[i] = (byte) (value >>> (8 * i));
		}
		return b;
	}

	private static long fromBytes(byte[] b) {
		long value = 0;
		for (int i = 0; i < b.length && i < 8; i++) {
			value |= (b[i] & 0xFFL) << (8 * i);
		}
		return value;
	}

	@Override
	protected long readAll() {
		byte[] reply = send(Command.READ_ALL);
		return reply.length == 8 ? fromBytes(reply) : portStates;
	}

	@Override
	public boolean setPortStates(long states) {
		synchronized (this) {
			if (open && send(Command.WRITE_ALL, toBytes(states)).length > 0) {
				portStates = states;
				return true;
			}
			return false;
		}
	}

	@Override
	public boolean setPortIOStates(long states) {
		synchronized (this) {
			if (open && send(Command.SET_IO_STATES, toBytes(states)).length > 0) {
				portIOStates = states;
				return true;
			}
			return false;
		}
	}

	@Override
	public boolean setPortState(int port, boolean state) {
		synchronized (this) {
			if (open && send(Command.SET_PIN, (byte) port, (byte) (state ? 1 : 0)).length > 0) {
				if (state) {
					portStates |= 1L << port;
				} else {
					portStates &= ~(1L << port);
				}
				return true;
			}
			return false;
		}
	}

	@Override
	public boolean setPortDutyCycle(int port, int dutyCycle) {
		synchronized (this) {
			return open && send(Command.SET_DUTY_CYCLE, (byte) port, (byte) dutyCycle).length > 0;
		}
	}

	@Override
	public int getPortDutyCycle(int port) {
		synchronized (this) {
			byte[] reply = open ? send(Command.GET_DUTY_CYCLE, (byte) port) : new byte[0];
			return reply.length == 1 ? reply[0] & 0xFF : -1;
		}
	}

	/** Raw 10-bit reading (0-1023 over 3.3 V), as GPIOBoard's thresholds expect. */
	@Override
	public long readVoltage(int port) {
		synchronized (this) {
			byte[] reply = open ? send(Command.READ_VOLTAGE, (byte) port) : new byte[0];
			return reply.length == 2 ? (reply[0] & 0xFF) | ((reply[1] & 0xFF) << 8) : -1;
		}
	}

	@Override
	public boolean i2cTx(byte addr, byte[] data) {
		byte[] args = new byte[data.length + 1];
		args[0] = addr;
		System.arraycopy(data, 0, args, 1, data.length);
		synchronized (this) {
			return open && send(Command.I2C_TX, args).length > 0;
		}
	}

	/** Reads count bytes from register reg of the I2C device at addr, as the other boards do. */
	@Override
	public byte[] i2cRx(byte addr, byte reg, int count) {
		synchronized (this) {
			return open && count > 0 ? send(Command.I2C_RX, addr, reg, (byte) count) : new byte[0];
		}
	}

	@Override
	public String getDeviceInfo() {
		synchronized (this) {
			return open ? new String(send(Command.GET_INFO)) : "";
		}
	}

	/** Flashes the firmware asset through the board's STK500v2 bootloader; the board restarts after. */
	public boolean updateFirmware() {
		synchronized (this) {
			if (!open) {
				return false;
			}
			try (InputStream hex = context.getAssets().open(FIRMWARE_ASSET)) {
				return new ArduinoProgrammer(usbConnection, readEndpoint, writeEndpoint).program(hex);
			} catch (Exception ex) {
				Utils.LogErr("Arduino firmware image not available", ex);
				return false;
			}
		}
	}
}
