package com.tellalix;

/**
 * The type of phone number.
 *
 */
public enum PhoneNumberType {

	/**
	 * Home phone number
	 */
	Home("Home"),
	/**
	 * Mobile phone number
	 */
	Mobile("Mobile"),
	/**
	 * Other phone number
	 */
	Other("Other"),
	/**
	 * Work phone number
	 */
	Work("Work"),
	/**
	 * Unknown phone number
	 */
	Unknown("Unknown"),
	;

    private final String m_code;

	private PhoneNumberType(final String code) {
		m_code = code;
	}

	/**
	 * Case-insensitive. Null throws NullPointerException, and an unknown code throws
	 * IllegalArgumentException rather than returning Unknown.
	 */
	protected static PhoneNumberType parse(final String code) {
		for (final PhoneNumberType e : values()) {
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
