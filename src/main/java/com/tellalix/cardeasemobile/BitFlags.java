package com.tellalix.cardeasemobile;

/**
 * A setting made of one bit per card interface (0x01 contact EMV, 0x02 contact mag, 0x04 contactless EMV, 0x08 contactless mag).
 */
class BitFlags {

	final int value;

	BitFlags(int value) {
		this.value = value;
	}
}
