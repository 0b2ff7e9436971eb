package com.cyroria.kioware.client.mobile.app.support.util;

/**
 * A byte array that grows as bytes are appended.
 */
public final class ByteArrayBuffer {

    private byte[] buffer;
    private int len;

    public ByteArrayBuffer(int capacity) {
        buffer = new byte[capacity];
    }

    public void append(byte[] b, int off, int count) {
        if (count <= 0)
            return;
        if (len + count > buffer.length) {
            byte[] grown = new byte[Math.max(buffer.length << 1, len + count)];
            System.arraycopy(buffer, 0, grown, 0, len);
            buffer = grown;
        }
        System.arraycopy(b, off, buffer, len, count);
        len += count;
    }

    public void clear() { len = 0; }

    public byte[] toByteArray() {
        byte[] b = new byte[len];
        System.arraycopy(buffer, 0, b, 0, len);
        return b;
    }

    public int capacity() { return buffer.length; }

    public int length() { return len; }

    public byte[] buffer() { return buffer; }

    public void setLength(int length) {
        if (length < 0 || length > buffer.length)
            throw new IndexOutOfBoundsException("len: " + length);
        len = length;
    }

    public boolean isFull() { return len == buffer.length; }
}
