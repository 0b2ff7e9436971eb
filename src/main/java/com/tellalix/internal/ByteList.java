package com.tellalix.internal;

import java.util.Arrays;

/**
 * A growable list of bytes, filled chunk by chunk from a stream.
 */
public class ByteList
{
	private byte[] data = new byte[1024];
	private int size;

	public void add(byte[] buffer, int offset, int length)
	{
		if (size + length > data.length)
			data = Arrays.copyOf(data, Math.max(data.length * 2, size + length));
		System.arraycopy(buffer, offset, data, size, length);
		size += length;
	}

	public byte[] toArray()
	{
		return Arrays.copyOf(data, size);
	}
}
