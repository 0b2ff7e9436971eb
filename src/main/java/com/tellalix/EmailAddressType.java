package com.tellalix;

/**
 * <p>
 * The EmailAddressType enumeration describes predefined email type values.
 * </p>
 */
public enum EmailAddressType {
	/** This value indicates an email address is a personal home address. */
	Home("Home"),

	/**
	 * This value indicates that an email address type is something other than
	 * home or work.
	 */
	Other("Other"),

	/** This value indicates that an email address is a work address. */
	Work("Work"),

	/**
	 * This value indicates that the email address type cannot be determined.
	 */
	Unknown("Unknown");

	/** Method parse. */
	protected static EmailAddressType parse(String code) {
		EmailAddressType result = null;

		EmailAddressType values[] = EmailAddressType.values();

		for (EmailAddressType value : values) {
			// Matching is case-insensitive against each constant's code, for example "home" gives
			// Home. A null code throws NullPointerException.
			if (code.equalsIgnoreCase(value.toString())) {
				result = value;
				break;
			}
		}

		if (result == null) {
			// Any unmatched text is rejected rather than mapped to Unknown.
			throw new IllegalArgumentException("Unknown code: " + code);
		}

		return result;
	}

	/** The m_code. */
	private final String m_code;

	/**
	 * Create a new instance.
	 * 
	 * @param code
	 *            String
	 */
	private EmailAddressType(String code) {
		m_code = code;
	}

	@Override
	public String toString() {
		// This returns the code string, which is what parse compares against.
		return m_code;
	}
}
