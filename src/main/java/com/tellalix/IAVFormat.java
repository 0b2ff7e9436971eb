package com.tellalix;

/**
 * The format to use for Issuer Authentication data.
 *
 */
public enum IAVFormat {

	/**
	 * ASCII Hex encoding.
	 */
	AsciiHex("AsciiHex"),
	/**
	 * Base64 encoding.
	 */
	Base64("Base64"),;

    private final String m_code;

	private IAVFormat(final String code) {
		m_code = code;
	}

	/**
	 * Case-insensitive. Null throws NullPointerException, and an unknown code throws
	 * IllegalArgumentException.
	 */
	protected static IAVFormat parse(final String code) {
		for (final IAVFormat e : values()) {
			if (code.equalsIgnoreCase(e.m_code)) {
				return e;
			}
		}
		throw new IllegalArgumentException("Unknown code: " + code);
	}

	public String toString() {
		return m_code;
	}
}
