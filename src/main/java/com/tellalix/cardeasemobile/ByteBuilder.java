package com.tellalix.cardeasemobile;

import java.io.ByteArrayOutputStream;

/**
 * A growable byte buffer for building PIN pad frames and reading replies.
 */
class ByteBuilder {

    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

    /** Appends the low byte of value. */
    ByteBuilder append(int value) {
        bytes.write(value & 0xFF);
        return this;
    }

    ByteBuilder append(byte value) {
        bytes.write(value);
        return this;
    }

    ByteBuilder append(byte[] data, int offset, int length) {
        bytes.write(data, offset, length);
        return this;
    }

    ByteBuilder appendByte(byte value) {
        return append(value);
    }

    ByteBuilder appendBytes(byte[] data, int offset, int length) {
        return append(data, offset, length);
    }

    int size() {
        return bytes.size();
    }

    int length() {
        return bytes.size();
    }

    byte[] toByteArray() {
        return bytes.toByteArray();
    }
}
