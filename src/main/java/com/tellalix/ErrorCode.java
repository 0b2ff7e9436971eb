package com.tellalix;

/**
 * <p>
 * This enumeration represents the possible values for error codes.
 * </p>
 */
public enum ErrorCode {
	/**
	 * This value indicates that the server returned an empty response.
	 */
	Empty("-1"),

	/**
	 * This value indicates that the amount value is invalid.
	 */
	AmountInvalid("1241"),

	/**
	 * This value indicates that the Amount element is missing from the
	 * MONETARY complex type.
	 */
	AmountMissing("1240"),

	/**
	 * This value indicates that the amount being processed is greater than your
	 * maximum limit.
	 */
	AmountTooLarge("1243"),

	/**
	 * This value indicates that the amount being processed is less than your
	 * minimum limit.
	 */
	AmountTooSmall("1242"),

	/**
	 * This value indicates that the card has been banned and was reported
	 * stolen.
	 */
	CardBanned("1005"),

	/**
	 * This value indicates that the requested card details could not be found.
	 */
	CardDetailsNotFound("2111"),

	/**
	 * This value indicates that the requested card details are unavailable at
	 * this time.
	 */
	CardDetailsUnavailable("2110"),

	/**
	 * This value indicates that the CardEase reference is invalid.
	 */
	CardEaseReferenceInvalid("2101"),

	/**
	 * This value indicates that the CardEase reference element is missing.
	 */
	CardEaseReferenceMissing("2100"),

	/**
	 * This value indicates that the CardHash format is invalid.
	 */
	CardHashInvalid("1236"),

	/**
	 * This value indicates that the CardReference format is invalid.
	 */
	CardReferenceInvalid("1235"),

	/**
	 * This value indicates that the card scheme is not supported.
	 */
	CardSchemeNotSupported("1003"),

	/**
	 * This value indicates that this card payment method has been used the
	 * maximum number of times for the account specified.
	 */
	CardUsageExceeded("1004"),

	/**
	 * This value indicates that the supplied card number relates to a card that
	 * is not valid.
	 */
	ExpiredCard("1001"),

	/**
	 * This value indicates that the expiry date format is invalid.
	 */
	ExpiryDateInvalid("1211"),

	/**
	 * This value indicates that the ExpiryDate element is missing from the
	 * PaymentCard complex type.
	 */
	ExpiryDateMissing("1210"),

	/**
	 * This value indicates that the client request message contained invalid
	 * data.
	 */
	InvalidData("8004"),

	/**
	 * This value indicates that the MessageType element does not match the
	 * value expected by the XMLRequest/XMLResponse type.
	 */
	InvalidMessageType("8002"),

	/**
	 * This value indicates that the supplied XML was invalid.
	 */
	InvalidXMLRequest("8001"),

	/**
	 * This value indicates that the issue number is invalid.
	 */
	IssueNoInvalid("1231"),

	/**
	 * This value indicates that the issue number is missing.
	 */
	IssueNoMissing("1230"),

	/**
	 * This value indicates a required MessageType element is missing from the
	 * request XML.
	 */
	MessageTypeMissing("1250"),

	/**
	 * This value indicates an invalid MessageType element in the request XML.
	 */
	MessageTypeInvalid("1251"),

	/**
	 * This value indicates that you are not permitted to access the CardEase
	 * system.
	 */
	NotAllowed("1006"),

	/**
	 * This value indicates that the PAN failed the Luhn check.
	 */
	PANFailsLuhnCheck("1204"),

	/**
	 * This value indicates that the PAN was invalid.
	 */
	PANInvalid("1201"),

	/**
	 * This value indicates that the PAN element is missing from the PaymentCard
	 * complex type.
	 */
	PANMissing("1200"),

	/**
	 * This value indicates that the PAN contains too many digits.
	 */
	PANTooLong("1202"),

	/**
	 * This value indicates that the PAN contains too few digits.
	 */
	PANTooShort("1203"),

	/**
	 * This value indicates that the supplied card number relates to a card that
	 * is not yet valid.
	 */
	PreValidCard("1002"),

	/**
	 * This value indicates that the StartDate format is invalid.
	 */
	StartDateInvalid("1221"),

	/**
	 * This value indicates that the StartDate element is missing from the
	 * PaymentCard complex type.
	 */
	StartDateMissing("1220"),

	/**
	 * This value indicates that CardEase is not available due to technical
	 * reasons.
	 */
	TemporarilyUnavailable("7000"),

	/**
	 * This value indicates that the TerminalID has been disabled.
	 */
	TerminalIDDisabled("2004"),

	/**
	 * This value indicates that the TerminalID is invalid.
	 */
	TerminalIDInvalid("2003"),

	/**
	 * This value indicates that the TerminalID element is missing.
	 */
	TerminalIDMissing("2001"),

	/**
	 * This value indicates that the TerminalID is unknown.
	 */
	TerminalIDUnknown("2002"),

	/**
	 * This value indicates that this terminal has been used the maximum number
	 * of times.
	 */
	TerminalUsageExceeded("2005"),

	/**
	 * This value indicates that the transaction has already been refunded and
	 * cannot be refunded or voided.
	 */
	TransactionAlreadyRefunded("2203"),

	/**
	 * This value indicates that the transaction has already been settled and
	 * cannot be voided.
	 */
	TransactionAlreadySettled("2201"),

	/**
	 * This value indicates that the transaction has already been voided and
	 * cannot be voided again.
	 */
	TransactionAlreadyVoided("2202"),

	/**
	 * This value indicates that the transaction encryption key is incorrect.
	 */
	TransactionKeyIncorrect("2023"),

	/**
	 * This value indicates that the supplied transaction key is invalid.
	 */
	TransactionKeyInvalid("2022"),

	/**
	 * This value indicates that the transaction encryption key is missing.
	 */
	TransactionKeyMissing("2021"),

	/**
	 * This value indicates that the transaction to be amended / refunded /
	 * voided was not found in the database.
	 */
	TransactionNotFound("2200"),

	/**
	 * This value indicates that the original transaction was declined so this
	 * transaction cannot be processed.
	 */
	TransactionOriginallyDeclined("2204"),

	/**
	 * This value indicates that an error occurred whilst Decrypting the content
	 * of the EncryptedData element.
	 */
	XMLDecryptionError("8005"),

	/**
	 * This value indicates that a required element is missing from the request
	 * XML.
	 */
	XMLElementMissing("8003");

	/**
	 * Method parse.
	 * 
	 * @param code
	 *            String
	 * @return ErrorCode
	 */
	protected static ErrorCode parse(String code) {
		ErrorCode result = null;

		ErrorCode values[] = ErrorCode.values();

		for (ErrorCode value : values) {
			// The server's numeric code text is matched, for example "1241" gives AmountInvalid.
			// Empty uses "-1", a value no server code takes in this table.
			if (code.equalsIgnoreCase(value.toString())) {
				result = value;
				break;
			}
		}

		if (result == null) {
			// An unrecognised code throws rather than returning null, so callers must handle
			// IllegalArgumentException for codes missing from this enumeration.
			throw new IllegalArgumentException("Unknown code: " + code);
		}

		return result;
	}

	/**
	 * The m_code.
	 */
	private final String m_code;

	/**
	 * Create a new instance.
	 * 
	 * @param code
	 *            String
	 */
	private ErrorCode(String code) {
		m_code = code;
	}

	/**
	 * Return the value of m_code as an int.
	 * 
	 * @return Returns the code.
	 */
	public int getCode() {
		// Every code here is a decimal integer string, so parsing cannot fail. Empty yields -1.
		return Integer.parseInt(m_code);
	}

	/**
	 * Method toString.
	 * 
	 * @return String
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// This returns the raw code, not the constant name. Name-based lookups such as valueOf
		// will not accept this value.
		return m_code;
	}
}
