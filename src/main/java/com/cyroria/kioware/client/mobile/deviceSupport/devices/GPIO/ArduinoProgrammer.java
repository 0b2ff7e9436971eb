/*
 * Flashes firmware onto an Arduino-style board over a USB bulk connection. program() parses a hex
 * image from a stream into a byte array, then signs on, enables programming mode, writes the image
 * page by page with address loads between pages, and disables programming mode. Every command goes
 * through writeRead, which frames the payload with a start byte, sequence number, length, token
 * and XOR checksum, then collects and checks the response. The sequence counter is instance state
 * shared by all calls.
 */
package com.cyroria.kioware.client.mobile.deviceSupport.devices.GPIO;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;

import com.cyroria.kioware.client.mobile.app.Utils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Date;

/**
 * Programs an Arduino-based device over USB
 */
public class ArduinoProgrammer {
	private static final byte MESSAGE_START = 0x1B;
	private static final byte TOKEN = 0x0E;
	/**
	 * Receive buffer capacity for one response frame; a read that would push the collected bytes
	 * past it abandons the response and resends the command.
	 */
	private static final int MAX_MESSAGE_SIZE = 281;
	/**
	 * Image bytes sent per flash-write command; a full page plus the 10-byte lead and 6 framing
	 * bytes makes a 272-byte frame.
	 */
	private static final int PAGE_SIZE = 256;
	/**
	 * Capacity of the image buffer in hexFileToBytes; a data record addressed beyond it throws,
	 * which makes parsing return null.
	 */
	private static final int FLASH_SIZE = 248000;

	private UsbDeviceConnection usbConnection;
	private UsbEndpoint readEndpoint;
	private UsbEndpoint writeEndpoint;
	/**
	 * Pre-incremented for each frame sent; only its low 8 bits go into byte 1 of the frame, and
	 * the response must carry the same byte.
	 */
	private int cmdSeq = 0;

	/**
	 * Command codes, each sent as the first payload byte and echoed as the first byte of the
	 * response payload.
	 */
	private enum Command {
		SIGN_ON(0x01),
		ENABLE_PROG(0x10),
		PROG_FLASH(0x13),
		LOAD_ADDRESS(0x06),
		DISABLE_PROG(0x11)
		;

		public byte value = 0;

		Command(int value){
			this.value = (byte)value;
		}
	}

	/**
	 * Status codes read from index 1 of a response payload; fromByte maps any unlisted byte to
	 * UNKNOWN, as it does 0xFF itself.
	 */
	private enum Status {
		OK(0x00, "Ok"),
		CMD_TIMEOUT(0x80, "Command Timeout"),
		RDY_BSY_TIMEOUT(0x81, "RDY/nBSY Pin Read Timeout"),
		SET_PARAM_MISSING(0x82, "Set Parameters Command Not Executed"),
		CMD_FAILED(0xC0, "Command Failed"),
		BAD_CHECKSUM(0xC1, "Invalid Checksum"),
		CMD_UNKNOWN(0xC9, "Unknown Command"),
		ILLEGAL_PARAMETER(0xCA, "Illegal Parameter"),
		UNKNOWN(0xFF, "Unknown");

		public byte value = 0;
		public String msg = "";

		Status(int value, String msg) {
			this.value = (byte)value;
			this.msg = msg;
		}

		public static Status fromByte(byte value) {
			for(Status status : Status.values()) {
				if(status.value == value) {
					return status;
				}
			}
			return UNKNOWN;
		}
	}

	/**
	 * Record types keyed by a hex line's type byte; unlisted bytes map to UNKNOWN, which the
	 * parser rejects.
	 */
	private enum HexRecordType {
		DATA(0x00),
		EOF(0x01),
		EXT_SEG(0x02),
		START_SEG(0x03),
		EXT_LIN(0x04),
		START_LIN(0x05),
		UNKNOWN(0xFF)
		;

		private byte value;

		HexRecordType(int value) {
			this.value = (byte)value;
		}

		public static HexRecordType fromByte(byte value) {
			for(HexRecordType record : HexRecordType.values()) {
				if(record.value == value) {
					return record;
				}
			}
			return UNKNOWN;
		}
	}

	public ArduinoProgrammer(UsbDeviceConnection usbConnection, UsbEndpoint readEndpoint, UsbEndpoint writeEndpoint) {
		this.usbConnection = usbConnection;
		this.readEndpoint = readEndpoint;
		this.writeEndpoint = writeEndpoint;
	}

	/**
	 * writeRead returns payload only, so index 0 must echo SIGN_ON and index 1 must be OK; an
	 * empty array from a timeout fails the length check.
	 */
	private boolean signOn() {
		byte[] readData = writeRead(new byte[] {
				Command.SIGN_ON.value
		});

		if(readData.length < 2) {
			Utils.LogErr("Arduino program sign-on invalid response length");
			return false;
		}

		if(readData[0] != Command.SIGN_ON.value) {
			Utils.LogErr("Arduino program sign-on invalid response command");
			return false;
		}

		Status status = Status.fromByte(readData[1]);
		if(status != Status.OK) {
			Utils.LogErr("Arduino program sign-on error code " + readData[1] + ": " + status.msg);
			return false;
		}

		return true;
	}

	/**
	 * Programming mode is requested only after a successful sign-on; here only the status at index
	 * 1 decides the result.
	 */
	private boolean enableProgramMode() {
		if(!signOn()) {
			return false;
		}

		//program mode parameters, zero padded to 16 bytes
		byte[] readData = writeRead(new byte[] {
				Command.ENABLE_PROG.value,
				(byte)0xC8,
				0x64,
				(byte)0x19,
				0x20,
				0x00,
				0x53,
				0x03,
				(byte)0xAC,
				0x53,
				0x00,
				0x00,
				0x00,
				0x00,
				0x00,
				0x00
		});

		if(readData.length < 2) {
			Utils.LogErr("Arduino enable program mode invalid response length");
			return false;
		}

		Status status = Status.fromByte(readData[1]);
		if(status != Status.OK) {
			Utils.LogErr("Arduino enable program mode error code " + readData[1] + ": " + status.msg);
			return false;
		}

		return true;
	}

	private boolean disableProgramMode() {
		byte[] readData = writeRead(new byte[] {
				Command.DISABLE_PROG.value,
				0x01,((byte)0x01)
		});

		if(readData.length < 2) {
			Utils.LogErr("Arduino load address invalid response length");
			return false;
		}

		Status status = Status.fromByte(readData[1]);
		if(status != Status.OK) {
			Utils.LogErr("Arduino load address error code " + readData[1] + ": " + status.msg);
			return false;
		}

		return true;
	}

	/**
	 * Sends the address as four bytes, most significant first; 0x80000100 goes out as 80 00 01 00.
	 */
	private boolean loadAddress(int address) {
		byte[] readData = writeRead(new byte[] {
				Command.LOAD_ADDRESS.value,
				(byte)((address >> 24) & 0xFF),
				(byte)((address >> 16) & 0xFF),
				(byte)((address >> 8) & 0xFF),
				(byte)((address) & 0xFF)

		});

		if(readData.length < 2) {
			Utils.LogErr("Arduino load address invalid response length");
			return false;
		}

		Status status = Status.fromByte(readData[1]);
		if(status != Status.OK) {
			Utils.LogErr("Arduino load address error code " + readData[1] + ": " + status.msg);
			return false;
		}

		return true;
	}

	/**
	 * Writes the image in PAGE_SIZE chunks, skips chunks that are entirely 0xFF, the filler left
	 * by hexFileToBytes, and returns false at the first failed address load or write.
	 */
	private boolean writeProgramData(byte[] data) {
		byte[] lead = new byte[] {
				Command.PROG_FLASH.value,
				0x00, 		//# Bytes to write high byte
				0x00, 		//# Bytes to write low byte
				(byte)0xC1,
				0x0A,
				0x40,
				0x4C,
				0x20,
				0x00,
				0x00
		};

		int extAddress = 0;
		for(int offset = 0; offset < data.length; offset += PAGE_SIZE) {
			// The last page may be short: a 600-byte image gives pages at offsets 0, 256 and 512
			// of 256, 256 and 88 bytes.
			int pgSize = data.length - offset < PAGE_SIZE ? data.length - offset : PAGE_SIZE;

			if(isBufferEmpty(data, offset, pgSize)) {
				continue;
			}

			//reload the address unless this page directly follows the last written one
			if(extAddress + PAGE_SIZE != offset) {
				// The address sent is the byte offset halved with the top bit set; offset 512
				// gives 0x80000100.
				if(!loadAddress((int) (0x80000000l | (offset >> 1)))) {
					return false;
				}
			}

			byte[] writeData = new byte[lead.length + pgSize];
			System.arraycopy(lead, 0, writeData, 0, lead.length);
			// Replaces the zero count in the lead with the page length, high byte first: 256
			// becomes 01 00, 88 becomes 00 58.
			writeData[1] = (byte)(pgSize >>> 8);
			writeData[2] = (byte)(pgSize & 0xFF);
			System.arraycopy(data, offset, writeData, lead.length, pgSize);
			byte[] readData = writeRead(writeData);

			if(readData.length < 2) {
				Utils.LogErr("Arduino write program data invalid response length");
				return false;
			}

			Status status = Status.fromByte(readData[1]);
			if (status != Status.OK) {
				Utils.LogErr("Arduino write program data error code " + readData[1] + ": " + status.msg);
				return false;
			}
			// Recording this page's offset lets the next page skip the address load when it starts
			// exactly PAGE_SIZE later.
			extAddress = offset;
		}

		return true;
	}

	/**
	 * Checks the range [offset, offset + len); true means every byte is 0xFF.
	 */
	private boolean isBufferEmpty(byte[] buf, int offset, int len) {
		for(int i = offset; i < offset + len; ++i) {
			if(buf[i] != (byte)0xFF){
				return false;
			}
		}
		return true;
	}

	/**
	 * Frames the payload as start byte, sequence, length high, length low, token, payload, then
	 * the XOR of all prior bytes; with cmdSeq becoming 1, payload 01 is sent as 1B 01 00 01 0E 01
	 * 14. Returns the response payload, or an empty array if no complete frame arrives in time.
	 */
	private byte[] writeRead(byte[] writeData) {
		int writeLen = writeData.length + 6;
		byte[] writeBuffer = new byte[writeLen];

		writeBuffer[0] = MESSAGE_START;
		writeBuffer[1] = (byte)++cmdSeq;
		writeBuffer[2] = (byte)(writeData.length >>> 8);
		writeBuffer[3] = (byte)(writeData.length & 0xFF);
		writeBuffer[4] = TOKEN;

		System.arraycopy(writeData, 0, writeBuffer, 5, writeData.length);
		writeBuffer[writeLen - 1] = 0x00;

		for(int i = 0; i < writeBuffer.length - 1; ++i) {
			writeBuffer[writeBuffer.length - 1] ^= writeBuffer[i];
		}

		usbConnection.bulkTransfer(writeEndpoint, writeBuffer, writeLen, 700);

		int dataBufferOffset = 0;
		byte[] dataBuffer = new byte[MAX_MESSAGE_SIZE];
		byte[] readBuffer = new byte[MAX_MESSAGE_SIZE];
		byte checksum = 0;
		// Stays -1 until the length byte at offset 3; it then counts the token, payload and
		// checksum bytes still due, and 0 marks a complete frame.
		int bytesExpected = -1;
		Date start = new Date();
		// Reads repeat, each waiting up to 100 ms, until one second after the write.
		start = new Date(start.getTime() + 1000);

		do {
			//# bytes read, or -1 for timeout
			int readLen = usbConnection.bulkTransfer(readEndpoint, readBuffer, MAX_MESSAGE_SIZE, 100);
			// bulkTransfer returns -1 on failure or timeout, which passes this check and adds no
			// bytes below.
			if(dataBufferOffset + readLen > MAX_MESSAGE_SIZE) {
				Utils.LogErr("Arduino program buffer overflow");
				return writeRead(writeData);
			}

			for (int i = 0; readLen > 0 && i < readLen; ++i) {
				// Bytes ahead of the start byte are discarded, so stray data before a frame is
				// tolerated.
				if(dataBufferOffset == 0 && readBuffer[i] != MESSAGE_START) {
					continue;
				}
				if(dataBufferOffset == 1 && readBuffer[i] != (byte)cmdSeq) {
					Utils.LogErr("Arduino program command response out of sequence");
					return writeRead(writeData);
				}
				if(dataBufferOffset == 2) { //MSB of length
					bytesExpected |= readBuffer[i] << 8;
				}
				else if(dataBufferOffset == 3) { //LSB of length
					// For a 2-byte payload this sets 4; the token, two payload bytes and checksum
					// then count it down to 0.
					bytesExpected = (0xFF & readBuffer[i]) + 2; //include token and checksum bytes
				}
				else if(bytesExpected > 0){
					--bytesExpected;
				}

				dataBuffer[dataBufferOffset] = readBuffer[i];
				checksum ^= readBuffer[i];
				++dataBufferOffset;

				if(bytesExpected == 0) {
					break;
				}
			}
			if(bytesExpected == 0) {
				break;
			}

		} while(new Date().getTime() < start.getTime());

		// The XOR of a whole frame including its checksum is 0; a nonzero result, which a partial
		// frame can also give, resends the command under a new sequence number.
		if(checksum != 0) {
			Utils.LogErr("Arduino program command response invalid checksum");
			return writeRead(writeData);
		}

		//no complete response arrived before the timeout
		if(dataBufferOffset < 6) {
			return new byte[0];
		}

		// Drops the 5 header bytes and the trailing checksum, so an 8-byte frame yields its 2
		// payload bytes.
		byte[] returnData = new byte[dataBufferOffset - 6];
		System.arraycopy(dataBuffer, 5, returnData, 0, returnData.length);
		return returnData;
	}

	/**
	 * Builds a flash image from hex records: the buffer starts as all 0xFF, data records are
	 * copied at their addresses, and the result is trimmed to the end of the highest one. Any
	 * format error is logged and yields null.
	 */
	private byte[] hexFileToBytes(InputStream inputStream) {
		BufferedReader reader = null;
		byte[] data = null;

		try {
			reader = new BufferedReader(new InputStreamReader(inputStream));
			String hexLine;
			byte[] buffer = new byte[FLASH_SIZE];
			Arrays.fill(buffer, (byte)0xFF);
			int dataSize = 0;
			int lineNum = 0;
			int segment = 0;
			boolean end = false;

			while((hexLine = reader.readLine()) != null) {
				++lineNum;
				if(end) {
					throw new Exception("EOF is not the last record in the hex file (Line " + lineNum + ")");
				}

				if(!hexLine.startsWith(":")) {
					throw new Exception("Invalid hex file: Must start with \":\" (Line " + lineNum + ")");
				}
				hexLine = hexLine.substring(1);

				int checksum = 0;
				int dataLen = 0;
				byte recordType = 0;
				int offset = 0;
				byte[] lineData = null;

				// Each pair of hex digits is one byte: position 0 is the data length, 1 and 2 the
				// big-endian address, 3 the record type, then data, with the final byte a checksum
				// that is only summed.
				for(int i = 0; i < hexLine.length(); i+=2) {
					byte n = (byte)Integer.parseInt(hexLine.substring(i, i+2), 16);

					if(i / 2 == 0) {
						dataLen = 0xFF & n;
						lineData = new byte[dataLen];
					}
					else if(i / 2 == 1) {
						offset = offset | ((0xFF & (int)n) << 8);
					}
					else if(i / 2 == 2) {
						offset = offset | (0xFF & (int)n);
					}
					else if(i / 2 == 3) {
						recordType = n;
					}
					else if(i != hexLine.length() - 2){ //do not process checksum byte here
						lineData[i / 2 - 4] = n;
					}

					checksum = checksum + (0xFF & n);
				}

				// All bytes including the checksum must sum to 0 modulo 256; :020000040001F9 sums
				// to 0x100.
				if((checksum & 0xFF) != 0) {
					throw new Exception("Invalid hex file checksum (Line " + lineNum + ")");
				}

				// Besides its data a line holds 5 bytes: length, two address bytes, type and
				// checksum.
				if(dataLen != (hexLine.length() / 2 - 5)) {
					throw new Exception("Invalid hex line length (Line " + lineNum + ")");
				}

				switch (HexRecordType.fromByte(recordType)) {
					case DATA:
						// Address is combined by OR with the current segment; dataSize tracks the
						// end of the highest written address, so the returned image covers all
						// records.
						System.arraycopy(lineData, 0, buffer, offset | segment, lineData.length);
						dataSize = Math.max(dataSize, (offset | segment) + lineData.length);
						break;
					case EOF:
						end = true;
						break;
					case EXT_LIN:
						if(dataLen != 2) {
							throw new Exception("Hex file EXT_LIN record wrong data length (Line " + lineNum + ")");
						}
						// Data 00 01 gives segment 0x10000, the upper 16 address bits.
						segment = (((0xFF & lineData[0]) << 8) | (0xFF & lineData[1])) << 16;
						break;
					case EXT_SEG:
						if(dataLen != 2) {
							throw new Exception("Hex file EXT_SEG record wrong data length (Line " + lineNum + ")");
						}
						// Data 10 00 gives segment 0x10000, the value shifted left by 4.
						segment = (((0xFF & lineData[0]) << 8) | (0xFF & lineData[1])) << 4;
						break;
					case START_LIN:
					case START_SEG:
						throw new Exception("Unimplemented hex record type: " + recordType + " (Line " + lineNum + ")");
					case UNKNOWN:
						throw new Exception("Unknown hex record type: " + recordType + " (Line " + lineNum + ")");
				}
			}

			data = new byte[dataSize];
			System.arraycopy(buffer, 0, data, 0, dataSize);
		} catch (Exception ex) {
			Utils.LogErr("Error reading Arduino hex file", ex);
			data = null;
		} finally {
			if(reader != null) {
				try{reader.close();}catch(Exception ex2){}
			}
		}

		return data;
	}

	/**
	 * Each stage runs only if the one before succeeded: a parse failure sends nothing, and a
	 * failed write returns before disableProgramMode is reached.
	 */
	public boolean program(InputStream inputStream) {
		byte[] data = hexFileToBytes(inputStream);
		return data != null
				&& enableProgramMode()
				&& writeProgramData(data)
				&& disableProgramMode();
	}
}
