package com.tellalix;

/**
 * Defines the types of value an ICC tag can hold.
 *
 */
public enum ICCTagValueType {

	/**
	 * String represents the ASCII Hex encoding of the binary ICC data held in
	 * the tag. One byte of binary data is represented as two hex digits, so the
	 * string <code>"470016"</code> represents the binary data
	 * <code>[ 0x47, 0x00, 0x16 ]</code>.
     *
	 */
	AsciiHex("AsciiHex"),

	/**
	 * String represents the raw string value of the ICC tag.
	 */
	String("String"),
	;

    private final String m_code;

	private ICCTagValueType(final String code) {
		m_code = code;
	}

	/**
	 * Case-insensitive lookup. A null code throws NullPointerException, and an unknown code throws
	 * IllegalArgumentException.
	 */
	protected static ICCTagValueType parse(final String code) {
		for (final ICCTagValueType e : values()) {
			if (code.equalsIgnoreCase(e.m_code)) {
				return e;
			}
		}
		throw new IllegalArgumentException("Unknown code: " + code);
	}

	/**
	 * Returns the code, which here equals the constant name.
	 */
	public String toString() {
		return m_code;
	}

}
