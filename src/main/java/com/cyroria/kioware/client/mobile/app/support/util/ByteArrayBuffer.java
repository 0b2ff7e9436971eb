package com.cyroria.kioware.client.mobile.app.support.util;

/**
 * A growing byte buffer: downloads append to it and read it back as one array.
 */
public final class ByteArrayBuffer {
    private byte[] buffer;
    private int len;

    public ByteArrayBuffer(int capacity) {
        if (capacity < 0)
            throw new IllegalArgumentException("Buffer capacity may not be negative");
        buffer = new byte[capacity];
    }

    public void append(byte[] b, int off, int length) {
        if (b == null || length <= 0)
            return;
        if (off < 0 || off + length > b.length)
            throw new IndexOutOfBoundsException("off: " + off + " len: " + length + " b.length: " + b.length);
        int newlen = len + length;
        if (newlen > buffer.length) {
            byte[] newbuffer = new byte[Math.max(buffer.length << 1, newlen)];
            System.arraycopy(buffer, 0, newbuffer, 0, len);
            buffer = newbuffer;
        }
        System.arraycopy(b, off, buffer, len, length);
        len = newlen;
    }

    public byte[] toByteArray() {
        byte[] b = new byte[len];
        System.arraycopy(buffer, 0, b, 0, len);
        return b;
    }

    public byte[] buffer() {
        return buffer;
    }

    public int length() {
        return len;
    }

    public int capacity() {
        return buffer.length;
    }

    public boolean isFull() {
        return len == buffer.length;
    }

    public void setLength(int length) {
        if (length < 0 || length > buffer.length)
            throw new IndexOutOfBoundsException("len: " + length + " < 0 or > buffer len: " + buffer.length);
        len = length;
    }

    public void clear() {
        len = 0;
    }
}
