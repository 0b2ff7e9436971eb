package com.tellalix;

/**
 * Type of request.
 *
 */
public enum RequestType {

	/**
	 * An Auth operation.
	 */
	Auth("Auth"),
	/**
	 * A Conf operation.
	 */
	Conf("Conf"),
	/**
	 * An ICCManagement operation.
	 */
	ICCManagement("ICCManagement"),
	/**
	 * An Offline operation.
	 */
	Offline("Offline"),
	/**
	 * A PartialConfirm operation.
	 */
	PartialConfirm("PartialConfirm"),
	/**
	 * A PreAuth operation.
	 */
	PreAuth("PreAuth"),
	/**
	 * A Query operation.
	 */
	Query("Query"),
	/**
	 * An Recurring operation.
	 */
	Recurring("Recurring"),
	/**
	 * An Refund operation.
	 */
	Refund("Refund"),
	/**
	 * An Test operation.
	 */
	Test("Test"),
	/**
	 * An Update operation.
	 */
	Update("Update"),
	/**
	 * An VoiceReferralNotification operation.
	 */
	VoiceReferralNotification("VoiceReferralNotification"),
	/**
	 * An Void operation.
	 */
	Void("Void"),
	/**
	 * An Event notification.
	 */
	Event("Event"),
	;

    private final String m_code;

	private RequestType(final String code) {
		m_code = code;
	}

	/**
	 * Case-insensitive. A null code throws NullPointerException, and an unknown code throws
	 * IllegalArgumentException.
	 */
	protected static RequestType parse(final String code) {
		for (final RequestType e : values()) {
			if (code.equalsIgnoreCase(e.m_code)) {
				return e;
			}
		}
		throw new IllegalArgumentException("Unknown code: " + code);
	}

	/**
	 * Returns the wire code, which equals the constant name for every value.
	 */
	public String toString() {
		return m_code;
	}
}
