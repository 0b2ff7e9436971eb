/*
 * Collects a command's payload bytes and frames them into a packet for the pin pad. The write
 * methods append to one buffer in call order. Strings become bytes either through windows-1252 or
 * by taking the low byte of each char. buildMessage wraps the buffer with a start byte, an id, a
 * length and an XOR checksum, and leaves the buffer unchanged.
 */
package com.tellalix.cardeasemobile;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

class TerminalMessage {
	
	static final byte SOH = 0x01;
	
	enum TerminalCommand {
					 		Empty,
							GetConfiguration,
							ResetDevice,
							KeyboardStatus,
							CardStatus,
							DisplayText,
							StartTransaction,
							StartContactlessTransaction,
							ContinueTransactionTRM,
							ContinueTransaction,
							SelectFile,
							UpdateBinary,
							StreamBinary,
							ReadBinary,
							GetSystemClock,
							GetNumericData,
							SetSystemClock,
							OnlinePin,
							P2PEStatus,
							P2PEInitialise,
							P2PEImport,
							GetDeviceInfo,
							UsbDisconnect,
							Abort
						}
	
	private ByteBuilder buffer = new ByteBuilder();
	
	private TerminalCommand command;
	
	TerminalCommand getCommand() {
		return command;
	}
	
	TerminalMessage(TerminalCommand command) {
		this.command = command;
	}
	
	void writeByte(byte b) {
		buffer.appendByte(b);
	}
	
	void writeEncodedString(String s)
	{
		if (s != null)
		{
			ByteArrayOutputStream bos = new ByteArrayOutputStream(s.length());
	        try
	        {
	        	// If encoding fails the exception is only printed and nothing is appended, so the
	        	// payload lacks this string.
	        	OutputStreamWriter out = new OutputStreamWriter(bos, "windows-1252");
	        	out.write(s, 0, s.length());
	        	out.close();
	        	writeBytes(bos.toByteArray());
	        	
	        } catch (UnsupportedEncodingException err)
	        {
	        	err.printStackTrace();
	        } catch (IOException eio)
	        {
	        	eio.printStackTrace();
	        }
	        
		}
	}
	
	/**
	 * Only the low eight bits survive the cast: 0x141 is written as 0x41.
	 */
	void writeInt(int val) {
		writeByte((byte)val);
	}
	
	/**
	 * Writes the low byte of each UTF-16 char, so characters above 0xFF lose their high byte,
	 * unlike writeEncodedString.
	 */
	void writeString(String val)
	{
		if (val != null) {
			char[] charValue = val.toCharArray();
			for (int i = 0; i < charValue.length; i++) 
				this.writeInt((int)charValue[i]);
		}
	}
	
	void writeIntegers(ArrayList<Integer> vals) {
		byte[] data = new byte[vals.size()];
		for (int i = 0; i < vals.size(); i++)
			data[i] = vals.get(i).byteValue();
		
		writeBytes(data);
	}
	
	// builds a byte representation of the packet
	// [0] = SOH, [1] = ID, [2] = Length, [...] = data, [last] = checksum
	byte[] buildMessage() {
		ByteBuilder pktBuffer = new ByteBuilder();
		
		pktBuffer.appendByte(SOH);
		// ID is currently just 0
		pktBuffer.appendByte((byte)0);
		// The payload length is cast to a byte, so a 300-byte payload is recorded as 44.
		pktBuffer.appendByte((byte)buffer.length());
		pktBuffer.appendBytes(buffer.toByteArray(), 0, buffer.length());
		// The checksum covers SOH, id and length as well as the payload: for payload 0x02 the
		// frame is 01 00 01 02, followed by 01^00^01^02 = 02.
		pktBuffer.appendByte(computeChecksum(pktBuffer.toByteArray()));
		
		return pktBuffer.toByteArray();
	}
	
	void writeBytes(byte[] data) {
		buffer.appendBytes(data, 0, data.length);
	}
		
	// computes a checksum for a collection of bytes by byte-wise xor of the data
	private byte computeChecksum(byte[] data) {
		byte checksum = 0;
		for (int i = 0; i < data.length; i++) 
			checksum ^= data[i];
		
		return checksum;
	}
}
