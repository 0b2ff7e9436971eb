/*
 * Holds every field of one CardEaseXML payment request, checks the field combinations in
 * validate(), and writes the request as XML through an XMLWriter in generateRequestXml. Callers
 * fill the object through setters and add* methods, then call validate(), which throws
 * CardEaseXMLRequestException at the first rule that fails. generateRequestXml does not call
 * validate itself, and it writes whatever fields are non-null, non-empty or not Empty. The
 * document has up to three sections under the root Request element in fixed order:
 * TransactionDetails, TerminalDetails and, for card-bearing request types, CardDetails. Recurring
 * fields are checked by the validateRecurring* helpers, chosen by the request subtype, and written
 * by generateRecurringXml.
 */
package com.tellalix;

import com.tellalix.internal.XMLWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Request {

	/**
	 * Length limits used by validate and its helpers. A date-format maximum bounds the length of
	 * the format pattern, and the matching date value must then have exactly the pattern's length.
	 * Example: format "yyMM" has length 4, so a 4-character expiry passes and a 5-character one
	 * fails, whatever its characters.
	 */
	private static final int EXPIRY_DATE_FORMAT_MAX_LENGTH = 10;
	private static final int START_DATE_FORMAT_MAX_LENGTH = 10;
	private static final int SOFTWARE_NAME_MAX_LENGTH = 50;
	private static final int SOFTWARE_VERSION_MAX_LENGTH = 20;
	/**
	 * TerminalID must be exactly 8 characters, all ASCII digits. A 7-digit ID fails the length
	 * check, and an 8-character ID containing a letter fails the digit check.
	 */
	private static final int TERMINAL_ID_LENGTH = 8;
	/**
	 * Card reference and CardEase reference must each be exactly 36 characters when set. Only the
	 * length is tested, not the content.
	 */
	private static final int CARD_REFERENCE_LENGTH = 36;
	private static final int CARD_EASE_REFERENCE_LENGTH = 36;
	/**
	 * CardHash must be exactly 28 characters when set, and it is only accepted together with a
	 * card reference.
	 */
	private static final int CARD_HASH_LENGTH = 28;
	/**
	 * Currency codes, both the request's and each product's, must have 3 characters that are
	 * either all digits or all letters.
	 */
	private static final int CURRENCY_CODE_LENGTH = 3;
	/**
	 * PAN length bounds apply only on the manual card path when neither card reference nor hash is
	 * given. The length is tested before the Luhn check, so an 11-digit or a 20-digit number is
	 * refused without computing a checksum.
	 */
	private static final int PAN_MIN_LENGTH = 12;
	private static final int PAN_MAX_LENGTH = 19;
	/**
	 * ECI is checked only when 3-D Secure enrolment or status is set. It must be 1 or 2 digits, so
	 * "5" and "05" pass and "005" fails.
	 */
	private static final int ECI_MIN_LENGTH = 1;
	private static final int ECI_MAX_LENGTH = 2;
	/**
	 * An issue number, when given on the manual PAN path, must be 1 or 2 digits.
	 */
	private static final int ISSUE_NUMBER_MIN_LENGTH = 1;
	private static final int ISSUE_NUMBER_MAX_LENGTH = 2;
	/**
	 * The offline date-time format may be up to 19 characters. The default "ddMMyy HHmmss" has 13,
	 * so an offline date-time used with it must be exactly 13 characters long.
	 */
	private static final int OFFLINE_DATE_TIME_FORMAT_MAX_LENGTH = 19;
	/**
	 * CSC must be 3 or 4 digits whenever it is set, for every request type, because that check
	 * runs last in validate and outside any request-type condition.
	 */
	private static final int CSC_MIN_LENGTH = 3;
	private static final int CSC_MAX_LENGTH = 4;
	/**
	 * All recurring date-format patterns share a 10-character limit. "dd/MM/yyyy" is exactly 10
	 * and passes, while an 11-character pattern is refused before its characters are examined.
	 */
	private static final int RECURRING_ACTION_DATE_FORMAT_MAX_LENGTH = 10;
	private static final int RECURRING_INITIAL_DATE_FORMAT_MAX_LENGTH = 10;
	private static final int RECURRING_REGULAR_END_DATE_FORMAT_MAX_LENGTH = 10;
	private static final int RECURRING_FINAL_DATE_FORMAT_MAX_LENGTH = 10;
	private static final int RECURRING_REGULAR_START_DATE_FORMAT_MAX_LENGTH = 10;
	private static final char TRACK2_START_SENTINEL = ';';
	private static final char TRACK2_END_SENTINEL = '?';
	private static final int TRACK1_MAX_LENGTH = 79;
	private static final int TRACK2_MAX_LENGTH = 40;
	private static final int TRACK3_MAX_LENGTH = 107;

	// ICC properties
	private boolean m_contactless;
	/**
	 * When true, fallback="true" is added to the CAT element. It has no effect when ICC tags or
	 * manual details are the card source.
	 */
	private boolean m_iccFallback;
	/**
	 * Written as the ICC element's type attribute. For Auth, Offline and PreAuth, validate
	 * requires it to be non-null and non-empty whenever ICC tags are present.
	 */
	private String m_iccType;
	/**
	 * When this list is non-empty it wins over track and manual data in CardDetails. A setter can
	 * replace it with null, which is why addICCTag and every reader test for null first.
	 */
	private List<ICCTag> m_iccTags;

	/**
	 * Adds autoconfirm="true" to MessageType only when true. False writes nothing at all.
	 */
	private boolean m_autoConfirm;
	/**
	 * Read only for Conf requests. When it is false and the type is Conf,
	 * allowMultipleConfirm="false" is written; the default true writes nothing.
	 */
	private boolean m_allowMultipleConfirms;
	private RequestType m_requestType;
	/**
	 * Used by several request types. Query, ICCManagement and Recurring require it and accept only
	 * fixed values, while Auth and Refund compare it with "Cash" and "Cheque" to relax the
	 * card-detail and reference rules. It is written as the MessageType subtype attribute whenever
	 * it is non-null.
	 */
	private String m_subType;
	private String m_userReference;
	private List<Product> m_products;
	private String m_batchReference;
	private String m_cardEaseReference;
	private String m_cardEaseXMLVersion;
	/**
	 * Kept as text exactly as given. validate accepts only digits with at most one decimal point,
	 * and the amount unit decides whether a unit attribute is written.
	 */
	private String m_amount;
	/**
	 * Only Major changes the output, by adding unit="major". Minor and any other value leave the
	 * attribute out.
	 */
	private AmountUnit m_amountUnit;
	/**
	 * Unknown acts as "not set". Any other value is written as the Amount type attribute.
	 */
	private AmountType m_amountType;
	private String m_amountOther;
	private String m_amountOtherTransactionFee;
	private String m_amountTip;
	private String m_currencyCode;
	/**
	 * Created empty by the constructor. The DCC element is written only when its amount is
	 * non-null, so an untouched DCC adds nothing to the XML.
	 */
	private DCC m_dcc;
	private VoiceReferralResult m_voiceReferralResult;
	private String m_authCode;
	private VoidReason m_voidReason;
	private String m_terminalID;
	private String m_transactionKey;
	private String m_machineReference;
	private String m_softwareName;
	private String m_softwareVersion;
	/**
	 * Null by default, so no POI element is written until one is set.
	 */
	private PointOfInteraction m_pointOfInteraction;
	private String m_track1;
	private String m_track2;
	private String m_track3;
	/**
	 * Written as the Manual element's type attribute. It defaults to "cnp", and null removes the
	 * attribute.
	 */
	private String m_manualType;
	private String m_cardReference;
	private String m_cardHash;
	private String m_pan;
	private String m_expiryDate;
	private String m_expiryDateFormat;
	private String m_startDate;
	private String m_startDateFormat;
	private String m_issueNumber;
	private Address m_cardHolderAddress;
	private List<EmailAddress> m_cardHolderEmailAddresses;
	private Name m_cardHolderName;
	private List<PhoneNumber> m_cardHolderPhoneNumbers;
	private ThreeDSecureCardHolderEnrolled m_3DSecureCardHolderEnrolled;
	private String m_3DSecureECI;
	private IAVFormat m_3DSecureIAVFormat;
	private String m_3DSecureIAV;
	private String m_3DSecureIAVAlgorithm;
	private ThreeDSecureTransactionStatus m_3DSecureTransactionStatus;
	private XIDFormat m_3DSecureXIDFormat;
	private String m_3DSecureXID;
	private Address m_invoiceAddress;
	private List<EmailAddress> m_invoiceEmailAddresses;
	private Name m_invoiceName;
	private List<PhoneNumber> m_invoicePhoneNumbers;
	/**
	 * These three feed the AdditionalVerification element. That element is written only inside
	 * CardDetails, so these values are left out when no card source triggers that block.
	 */
	private String m_address;
	private String m_csc;
	private String m_zipCode;
	private Address m_deliveryAddress;
	private List<EmailAddress> m_deliveryEmailAddresses;
	private Name m_deliveryName;
	private List<PhoneNumber> m_deliveryPhoneNumbers;
	/**
	 * Each entry is written with its own name as the id attribute. An entry named
	 * "digital-wallet", in any letter case, also counts as a card source during validation.
	 */
	private List<ExtendedProperty> m_extendedProperties;
	private String m_originatingIPAddress;
	private String m_offlineDateTime;
	private String m_offlineDateTimeFormat;
	/**
	 * Recurring dates come in value/format pairs. Each pair must be both set or both null, the
	 * format may use only the date-time pattern characters, and the value must have the format's
	 * length.
	 */
	private String m_recurringRegularStartDate;
	private String m_recurringRegularStartDateFormat;
	private String m_recurringInitialAmount;
	private AmountUnit m_recurringInitialAmountUnit;
	private String m_recurringFinalAmount;
	private AmountUnit m_recurringFinalAmountUnit;
	private String m_recurringRegularAmount;
	private AmountUnit m_recurringRegularAmountUnit;
	private String m_recurringActionDate;
	private String m_recurringActionDateFormat;
	private String m_recurringInitialDate;
	private String m_recurringInitialDateFormat;
	private String m_recurringRegularEndDate;
	private String m_recurringRegularEndDateFormat;
	private String m_recurringFinalDate;
	private String m_recurringFinalDateFormat;
	private Frequency m_recurringRegularFrequency;
	private FrequencyRounding m_recurringRegularFrequencyRounding;
	/**
	 * Zero means "not set": every recurring presence check treats 0 as absent, and
	 * validateRecurringRegular refuses negative values.
	 */
	private int m_recurringRegularMaximumPayments;

	/**
	 * Sets the defaults. Lists and Address/Name holders start empty rather than null, so add*
	 * methods and XML generation work on a fresh request. The request type starts as Auth, the
	 * amount unit as Minor, the ICC type as "EMV" and the manual type as "cnp". Recurring formats
	 * start null, so any recurring date needs its format set explicitly.
	 */
	public Request() {

		// ICC properties
		m_contactless = false;
		m_iccFallback = false;
		m_iccType = "EMV";
		m_iccTags = new ArrayList<ICCTag>();

		m_autoConfirm = false;
		m_allowMultipleConfirms = true;
		m_requestType = RequestType.Auth;
		m_subType = null;
		m_userReference = null;
		m_products = new ArrayList<Product>();
		m_batchReference = null;
		m_cardEaseReference = null;
		// Written as the version attribute on the root Request element. Setting it to null leaves
		// the attribute out.
		m_cardEaseXMLVersion = "1.5.0";
		m_amount = null;
		m_amountUnit = AmountUnit.Minor;
		m_amountType = AmountType.Unknown;
		m_amountOther = null;
		m_amountOtherTransactionFee = null;
		m_amountTip = null;
		m_currencyCode = null;
		m_dcc = new DCC();
		// Enum fields use an Empty value rather than null to mean "not set". Generation and
		// validation compare against Empty.
		m_voiceReferralResult = VoiceReferralResult.Empty;
		m_authCode = null;
		m_voidReason = VoidReason.Empty;
		m_terminalID = null;
		m_transactionKey = null;
		m_machineReference = null;
		m_softwareName = null;
		m_softwareVersion = null;
		m_pointOfInteraction = null;
		m_track1 = null;
		m_track2 = null;
		m_track3 = null;
		m_manualType = "cnp";
		m_cardReference = null;
		m_cardHash = null;
		m_pan = null;
		m_expiryDate = null;
		// Because these formats default to non-null values, an expiry or start date set on its own
		// passes the pairing check, provided it is four characters long.
		m_expiryDateFormat = "yyMM";
		m_startDate = null;
		m_startDateFormat = "yyMM";
		m_issueNumber = null;
		m_cardHolderAddress = new Address();
		m_cardHolderEmailAddresses = new ArrayList<EmailAddress>();
		m_cardHolderName = new Name();
		m_cardHolderPhoneNumbers = new ArrayList<PhoneNumber>();
		m_3DSecureCardHolderEnrolled = ThreeDSecureCardHolderEnrolled.Empty;
		m_3DSecureECI = null;
		m_3DSecureIAVFormat = IAVFormat.Base64;
		m_3DSecureIAV = null;
		m_3DSecureIAVAlgorithm = null;
		m_3DSecureTransactionStatus = ThreeDSecureTransactionStatus.Empty;
		m_3DSecureXIDFormat = XIDFormat.Ascii;
		m_3DSecureXID = null;
		m_invoiceAddress = new Address();
		m_invoiceEmailAddresses = new ArrayList<EmailAddress>();
		m_invoiceName = new Name();
		m_invoicePhoneNumbers = new ArrayList<PhoneNumber>();
		m_address = null;
		m_csc = null;
		m_zipCode = null;
		m_deliveryAddress = new Address();
		m_deliveryEmailAddresses = new ArrayList<EmailAddress>();
		m_deliveryName = new Name();
		m_deliveryPhoneNumbers = new ArrayList<PhoneNumber>();
		m_extendedProperties = new ArrayList<ExtendedProperty>();
		m_originatingIPAddress = null;
		m_offlineDateTime = null;
		// Non-null by default, so an offline date-time only needs to match this 13-character
		// pattern in length.
		m_offlineDateTimeFormat = "ddMMyy HHmmss";
		m_recurringRegularStartDate = null;
		m_recurringRegularStartDateFormat = null;
		m_recurringFinalAmount = null;
		m_recurringFinalAmountUnit = AmountUnit.Minor;
		m_recurringInitialAmount = null;
		m_recurringInitialAmountUnit = AmountUnit.Minor;
		m_recurringRegularAmount = null;
		m_recurringRegularAmountUnit = AmountUnit.Minor;
		m_recurringActionDate = null;
		m_recurringActionDateFormat = null;
		m_recurringInitialDate = null;
		m_recurringInitialDateFormat = null;
		m_recurringRegularEndDate = null;
		m_recurringRegularEndDateFormat = null;
		m_recurringFinalDate = null;
		m_recurringFinalDateFormat = null;
		m_recurringRegularFrequency = Frequency.Empty;
		// Rounding only appears as an attribute of the Frequency element, so it has no effect
		// until a frequency other than Empty is set.
		m_recurringRegularFrequencyRounding = FrequencyRounding.Down;
		m_recurringRegularMaximumPayments = 0;
	}

	/**
	 * Writes the Recurring element inside TransactionDetails only when at least one recurring
	 * field is set. The guard lists the same fields that validateRecurring uses to refuse
	 * recurring data on other request types. Children appear in the order ActionDate, Initial,
	 * Regular, Final, and each group is written only when one of its own fields is set.
	 */
	private void generateRecurringXml(XMLWriter xmlWriter) throws IOException {
		if (m_recurringActionDate != null || m_recurringActionDateFormat != null || m_recurringFinalAmount != null || m_recurringFinalDate != null
		    || m_recurringFinalDateFormat != null || m_recurringInitialAmount != null || m_recurringInitialDate != null
		    || m_recurringInitialDateFormat != null || m_recurringRegularAmount != null || m_recurringRegularEndDate != null
		    || m_recurringRegularEndDateFormat != null || m_recurringRegularFrequency != Frequency.Empty || m_recurringRegularMaximumPayments != 0
		    || m_recurringRegularStartDate != null || m_recurringRegularStartDateFormat != null) {
			xmlWriter.writeStartElement("Recurring");
			// ActionDate is written when either the date or its format is set, unlike the other
			// dates here, which need both. validate refuses a lone half before any XML is built.
			if (m_recurringActionDate != null || m_recurringActionDateFormat != null) {
				xmlWriter.writeStartElement("ActionDate");
				xmlWriter.writeAttributeString("format", m_recurringActionDateFormat);
				xmlWriter.writeString(m_recurringActionDate);
				xmlWriter.writeEndElement();
			}
			// Initial opens when any initial field is set, but its Date child needs both date and
			// format. A date without a format therefore gives an Initial element with only Amount,
			// or with nothing inside.
			if (m_recurringInitialAmount != null || m_recurringInitialDate != null || m_recurringInitialDateFormat != null) {
				xmlWriter.writeStartElement("Initial");
				if (m_recurringInitialAmount != null) {
					xmlWriter.writeStartElement("Amount");
					// The unit attribute is always written here, from the enum's toString. The
					// main Amount element, by contrast, omits the attribute unless the unit is
					// Major.
					xmlWriter.writeAttributeString("unit", m_recurringInitialAmountUnit.toString());
					xmlWriter.writeString(m_recurringInitialAmount);
					xmlWriter.writeEndElement();
				}
				if (m_recurringInitialDate != null && m_recurringInitialDateFormat != null) {
					xmlWriter.writeStartElement("Date");
					xmlWriter.writeAttributeString("format", m_recurringInitialDateFormat);
					xmlWriter.writeString(m_recurringInitialDate);
					xmlWriter.writeEndElement();
				}
				xmlWriter.writeEndElement();
			}
			if (m_recurringRegularAmount != null || m_recurringRegularEndDate != null || m_recurringRegularEndDateFormat != null
			    || m_recurringRegularFrequency != Frequency.Empty || m_recurringRegularMaximumPayments != 0 || m_recurringRegularStartDate != null
			    || m_recurringRegularStartDateFormat != null) {
				// Regular writes its children in the order Amount, EndDate, Frequency,
				// MaximumPayments, StartDate, each only when set.
				xmlWriter.writeStartElement("Regular");
				if (m_recurringRegularAmount != null) {
					xmlWriter.writeStartElement("Amount");
					xmlWriter.writeAttributeString("unit", m_recurringRegularAmountUnit.toString());
					xmlWriter.writeString(m_recurringRegularAmount);
					xmlWriter.writeEndElement();
				}
				if (m_recurringRegularEndDate != null && m_recurringRegularEndDateFormat != null) {
					xmlWriter.writeStartElement("EndDate");
					xmlWriter.writeAttributeString("format", m_recurringRegularEndDateFormat);
					xmlWriter.writeString(m_recurringRegularEndDate);
					xmlWriter.writeEndElement();
				}
				if (m_recurringRegularFrequency != Frequency.Empty) {
					xmlWriter.writeStartElement("Frequency");
					// Rounding is carried on Frequency as an attribute, so it is written only with
					// a frequency other than Empty.
					xmlWriter.writeAttributeString("rounding", m_recurringRegularFrequencyRounding.toString());
					xmlWriter.writeString(m_recurringRegularFrequency.toString());
					xmlWriter.writeEndElement();
				}
				// Zero is the "not set" marker, so a maximum of 0 payments cannot be sent.
				// Example: a value of 12 writes MaximumPayments with text "12".
				if (m_recurringRegularMaximumPayments != 0) {
					xmlWriter.writeElementString("MaximumPayments", Integer.toString(m_recurringRegularMaximumPayments));
				}
				if (m_recurringRegularStartDate != null && m_recurringRegularStartDateFormat != null) {
					xmlWriter.writeStartElement("StartDate");
					xmlWriter.writeAttributeString("format", m_recurringRegularStartDateFormat);
					xmlWriter.writeString(m_recurringRegularStartDate);
					xmlWriter.writeEndElement();
				}
				xmlWriter.writeEndElement();
			}
			// Final mirrors Initial: an Amount that always carries its unit, then Date only when
			// both the date and its format are set.
			if (m_recurringFinalAmount != null || m_recurringFinalDate != null || m_recurringFinalDateFormat != null) {
				xmlWriter.writeStartElement("Final");
				if (m_recurringFinalAmount != null) {
					xmlWriter.writeStartElement("Amount");
					xmlWriter.writeAttributeString("unit", m_recurringFinalAmountUnit.toString());
					xmlWriter.writeString(m_recurringFinalAmount);
					xmlWriter.writeEndElement();
				}
				if (m_recurringFinalDate != null && m_recurringFinalDateFormat != null) {
					xmlWriter.writeStartElement("Date");
					xmlWriter.writeAttributeString("format", m_recurringFinalDateFormat);
					xmlWriter.writeString(m_recurringFinalDate);
					xmlWriter.writeEndElement();
				}
				xmlWriter.writeEndElement();
			}
			xmlWriter.writeEndElement();
		}
	}

	/**
	 * Matches the whole string against one or more ASCII letters, so "GBP" and "gb" pass while ""
	 * and "G1P" fail. A null argument makes matches throw NullPointerException, so callers pass
	 * only values already known to be non-null.
	 */
	private boolean isLetterString(final String s) {
		return s.matches("^[a-zA-Z]+$");
	}

	/**
	 * Matches one or more ASCII digits, anchored at both ends. The empty string fails here as well
	 * as in the separate length checks.
	 */
	private boolean isNumericString(final String s) {
		return s.matches("^[0-9]+$");
	}

	/**
	 * Accepts four shapes: digits, digits.digits, .digits and digits. For example "1250", "12.50",
	 * ".5" and "12." pass, while "", ".", "-1", "1,000" and "1.2.3" fail. No range or number of
	 * decimal places is checked, so "0" passes.
	 */
	private boolean isValidAmount(final String s) {
		return (s.matches("^\\d+$") || s.matches("^\\d+\\.\\d+$") || s.matches("^\\.\\d+$") || s.matches("^\\d+\\.$"));
	}

	/**
	 * Builds the address pattern from parts. The local part is words, each a plain run or a quoted
	 * string, joined by a separator; the domain is subdomains, each a plain run or a bracketed
	 * literal, joined the same way. The whole string must match. validate calls this for each
	 * email in the cardholder, delivery and invoice lists.
	 */
	private boolean isValidEmailAddress(final String s) {
		final String domainLiteral = "\\x5b(" + "[^\\x0d\\x5b-\\x5d\\x80-\\xff]" + "|" + "\\x5c[\\x00-\\x7f]" + ")*\\x5d";
		final String quotedString = "\\x22(" + "[^\\x0d\\x22\\x5c\\x80-\\xff]" + "|" + "\\x5c[\\x00-\\x7f]" + ")*\\x22";
		final String subDomain = "([^\\x00-\\x20\\x22\\x28\\x29\\x2c\\x2e\\x3a-\\x3c\\x3e\\x40\\x5b-\\x5d\\x7f-\\xff]+|" + domainLiteral + ")";
		final String word = "([^\\x00-\\x20\\x22\\x28\\x29\\x2c\\x2e\\x3a-\\x3c\\x3e\\x40\\x5b-\\x5d\\x7f-\\xff]+|" + quotedString + ")";
		final String domain = subDomain + "(\\x2e" + subDomain + ")*";
		final String localPart = word + "(\\x2e" + word + ")*";
		final String regex = localPart + "\\x40" + domain; // (\hex40=@)
		return (s.matches("^" + regex + "$"));
	}

	/**
	 * Computes the Luhn checksum from the rightmost digit leftward. dir alternates 0 and 1, so the
	 * multiplier alternates 1 and 2, starting with 1 on the last digit; a product above 9 has 9
	 * subtracted, so 7×2=14 becomes 5. Example "18": 8×1=8 and 1×2=2 give a sum of 10, which is
	 * valid, while "19" sums to 11 and fails.
	 */
	private boolean isValidLuhn(final String s) {
		boolean isValid = false;
		try {
			int dir = 0;
			int sum = 0;
			for (int i = s.length() - 1; i >= 0; i--) {
				// Each character is parsed on its own, so any non-digit such as a space or a dash
				// throws NumberFormatException, which the catch turns into false.
				int k = Integer.parseInt(s.substring(i, i + 1)) * (dir + 1);
				if (k > 9) {
					k -= 9;
				}
				sum += k;
				dir ^= 1;
			}

			// An empty string leaves sum at 0 and returns true. validate has already enforced the
			// 12 to 19 character PAN length before it calls this.
			if ((sum % 10) == 0) {
				isValid = true;
			}
		}
		catch (Exception e) {
			// if something happens above, we know it won't be a solidly formated card certainly so we declare it as not being caught by the luhn algorithm
			isValid = false;
		}
		return isValid;
	}

	/**
	 * ICCManagement requests need the subtype to be exactly "PublicKeyUpdate", compared
	 * case-sensitively. All other request types return at once.
	 */
	private void validateICCManagement() throws CardEaseXMLRequestException {
		if (m_requestType != RequestType.ICCManagement) {
			return;
		}
		if (m_subType == null) {
			throw new CardEaseXMLRequestException("SubType must be specified for " + m_requestType + " requests");
		}
		if (!m_subType.equals("PublicKeyUpdate")) {
			throw new CardEaseXMLRequestException("Invalid SubType for " + m_requestType + " request");
		}
	}

	/**
	 * Query requests need one of five subtypes, compared case-sensitively, so "cardscheme" fails.
	 * FraudState and SettlementState also need a CardEaseReference, and androidpay-public-key
	 * needs both a terminal ID and a transaction key. Other request types return at once.
	 */
	private void validateQuery() throws CardEaseXMLRequestException {
		if (m_requestType != RequestType.Query) {
			return;
		}
		if (m_subType == null) {
			throw new CardEaseXMLRequestException("SubType must be specified for " + m_requestType + " requests");
		}
		if (!m_subType.equals("CardScheme") && !m_subType.equals("FraudState") && !m_subType.equals("SettlementState")
		    && !m_subType.equals("SupportedCardScheme") && !m_subType.equals("androidpay-public-key")) {
			throw new CardEaseXMLRequestException("Invalid SubType for " + m_requestType + " request");
		}
		if ((m_subType.equals("FraudState") || m_subType.equals("SettlementState")) && m_cardEaseReference == null) {
			throw new CardEaseXMLRequestException("CardEaseReference must be specified for " + m_subType + " requests");
		}
		if (m_subType.equals("androidpay-public-key") && (m_terminalID == null || m_transactionKey == null)) {
			throw new CardEaseXMLRequestException("Terminal ID or transaction key must be specified for " + m_subType + " requests");
		}
	}

	/**
	 * Plays two roles. For other request types it refuses every recurring field, treating 0 and
	 * Frequency.Empty as unset. For Recurring requests it requires subtype AdHoc, Cancel, Setup or
	 * Process, runs four detailed checks for Setup, and sends every other allowed subtype to
	 * validateRecurringAdHocOrCancel.
	 */
	private void validateRecurring() throws CardEaseXMLRequestException {

		if (m_requestType != RequestType.Recurring) {
			if (m_recurringActionDate != null || m_recurringActionDateFormat != null || m_recurringFinalAmount != null || m_recurringFinalDate != null
			    || m_recurringFinalDateFormat != null || m_recurringInitialAmount != null || m_recurringInitialDate != null || m_recurringInitialDateFormat != null
			    || m_recurringRegularAmount != null || m_recurringRegularEndDate != null || m_recurringRegularEndDateFormat != null
			    || m_recurringRegularFrequency != Frequency.Empty || m_recurringRegularMaximumPayments != 0 || m_recurringRegularStartDate != null
			    || m_recurringRegularStartDateFormat != null) {
				throw new CardEaseXMLRequestException("Recurring properties cannot be specified for " + m_requestType + " requests");
			}
			return;
		}
		if (m_subType == null) {
			throw new CardEaseXMLRequestException("SubType must be specified for " + m_requestType + " requests");
		}
		if (!m_subType.equals("AdHoc") && !m_subType.equals("Cancel") && !m_subType.equals("Setup") && !m_subType.equals("Process")) {
			throw new CardEaseXMLRequestException("Invalid SubType for Recurring request");
		}
		// The order of these calls decides which message a caller sees. Errors in the final group
		// are reported before errors in the initial, regular or setup groups.
		if (m_subType.equals("Setup")) {
			validateRecurringFinal();
			validateRecurringInitial();
			validateRecurringRegular();
			validateRecurringSetup();
		}
		else {
			validateRecurringAdHocOrCancel();
		}
	}

	/**
	 * Shared by the AdHoc, Cancel and Process subtypes. A CardEaseReference is required, the
	 * Initial, Regular and Final groups are forbidden, only Cancel forbids Amount, and an optional
	 * action date pair is checked like the other dates. Example: Process with amount "500" and a
	 * reference passes, while Cancel with the same amount throws.
	 */
	private void validateRecurringAdHocOrCancel() throws CardEaseXMLRequestException {

		// Amount
		if (m_subType.equals("Cancel") && m_amount != null) {
			throw new CardEaseXMLRequestException("Amount cannot be specified for " + m_subType + " requests");
		}

		// CardEaseReference
		if (m_cardEaseReference == null) {
			throw new CardEaseXMLRequestException("CardEaseReference must be specified for " + m_subType + " requests");
		}

		// RecurringFinal
		if (m_recurringFinalAmount != null || m_recurringFinalDate != null || m_recurringFinalDateFormat != null) {
			throw new CardEaseXMLRequestException("RecurringFinal properties cannot be specified for " + m_subType + " requests");
		}

		// RecurringInitial
		if (m_recurringInitialAmount != null || m_recurringInitialDate != null || m_recurringInitialDateFormat != null) {
			throw new CardEaseXMLRequestException("RecurringInitial properties cannot be specified for " + m_subType + " requests");
		}

		// RecurringRegular
		if (m_recurringRegularAmount != null || m_recurringRegularEndDate != null || m_recurringRegularEndDateFormat != null
		    || m_recurringRegularFrequency != Frequency.Empty || m_recurringRegularMaximumPayments != 0 || m_recurringRegularStartDate != null
		    || m_recurringRegularStartDateFormat != null) {
			throw new CardEaseXMLRequestException("RecurringRegular properties cannot be specified for " + m_subType + " requests");
		}

		// RecurringActionDate
		if (m_recurringActionDate != null || m_recurringActionDateFormat != null) {
			// Either half on its own throws. After this point both are non-null, so the length
			// calls below cannot meet a null.
			if (m_recurringActionDate == null || m_recurringActionDateFormat == null) {
				throw new CardEaseXMLRequestException("RecurringActionDate and RecurringActionDateFormat must be specified");
			}
			if (m_recurringActionDateFormat.length() == 0 || m_recurringActionDateFormat.length() > RECURRING_ACTION_DATE_FORMAT_MAX_LENGTH) {
				throw new CardEaseXMLRequestException("RecurringActionDateFormat has an invalid format");
			}
			// Copies the format into a char array so each character can be tested against the
			// allowed set. Only the set of characters is checked, so "dd-MM-yy" passes and a
			// pattern containing 'T' fails.
			final char[] format = new char[m_recurringActionDateFormat.length()];
			m_recurringActionDateFormat.getChars(0, m_recurringActionDateFormat.length(), format, 0);
			for (char c : format) {
				if (!isValidDateTimeFormatCharacter(c)) {
					throw new CardEaseXMLRequestException("RecurringActionDateFormat has an invalid format");
				}
			}
			// Only lengths are compared, never contents. With format "yyyy-MM-dd", any
			// 10-character value passes, whether or not it is made of digits.
			if (m_recurringActionDate.length() != m_recurringActionDateFormat.length()) {
				throw new CardEaseXMLRequestException("RecurringActionDate does not conform to RecurringActionDateFormat");
			}
		}
	}

	/**
	 * Checks the final group on Setup. It needs at least one Regular field, and a final amount
	 * needs something that ends the schedule: a final date, a regular end date or a maximum
	 * payment count. The final date pair then follows the usual format rules. Example: a final
	 * amount "100" with only a regular amount set throws the "must be specified with" error.
	 */
	private void validateRecurringFinal() throws CardEaseXMLRequestException {
		if (!m_subType.equals("Setup")) {
			throw new CardEaseXMLRequestException("RecurringFinal properties cannot be specified for " + m_subType + " requests");
		}
		if (m_recurringFinalAmount != null || m_recurringFinalDate != null || m_recurringFinalDateFormat != null) {
			if (m_recurringRegularAmount == null && m_recurringRegularEndDate == null && m_recurringRegularEndDateFormat == null
			    && m_recurringRegularFrequency == Frequency.Empty && m_recurringRegularMaximumPayments == 0 && m_recurringRegularStartDate == null
			    && m_recurringRegularStartDateFormat == null) {
				throw new CardEaseXMLRequestException("RecurringRegular properties must be specified with RecurringFinal properties");
			}
			// An amount with no end point is refused. At least one of final date, regular end date
			// or a non-zero maximum payments must be present.
			if (m_recurringFinalAmount != null) {
				if (m_recurringFinalDate == null && m_recurringRegularEndDate == null && m_recurringRegularMaximumPayments == 0) {
					throw new CardEaseXMLRequestException(
					    "RecurringFinalAmount must be specified with RecurringFinalDate, RecurringRegularEndDate or RecurringRegularMaximumPayments");
				}
				if (!isValidAmount(m_recurringFinalAmount)) {
					throw new CardEaseXMLRequestException("RecurringFinalAmount has an invalid format");
				}
			}
			// Same pairing, character-set and length checks as for the other recurring dates,
			// applied to the final date and its format.
			if (m_recurringFinalDate != null || m_recurringFinalDateFormat != null) {
				if (m_recurringFinalDate == null || m_recurringFinalDateFormat == null) {
					throw new CardEaseXMLRequestException("RecurringFinalDate and RecurringFinalDateFormat must be specified");
				}
				if (m_recurringFinalDateFormat.length() == 0 || m_recurringFinalDateFormat.length() > RECURRING_FINAL_DATE_FORMAT_MAX_LENGTH) {
					throw new CardEaseXMLRequestException("RecurringFinalDateFormat has an invalid format");
				}
				final char[] format = new char[m_recurringFinalDateFormat.length()];
				m_recurringFinalDateFormat.getChars(0, m_recurringFinalDateFormat.length(), format, 0);
				for (char c : format) {
					if (!isValidDateTimeFormatCharacter(c)) {
						throw new CardEaseXMLRequestException("RecurringFinalDateFormat has an invalid format");
					}
				}
				if (m_recurringFinalDate.length() != m_recurringFinalDateFormat.length()) {
					throw new CardEaseXMLRequestException("RecurringFinalDate does not conform to RecurringFinalDateFormat");
				}
			}
		}
	}

	/**
	 * Checks the initial group on Setup. It needs at least one Regular field, a date or date
	 * format without an initial amount throws, the amount must pass isValidAmount, and the date
	 * pair follows the shared format rules.
	 */
	private void validateRecurringInitial() throws CardEaseXMLRequestException {
		if (!m_subType.equals("Setup")) {
			throw new CardEaseXMLRequestException("RecurringInitial properties cannot be specified for " + m_subType + " requests");
		}
		if (m_recurringInitialAmount != null || m_recurringInitialDate != null || m_recurringInitialDateFormat != null) {
			if (m_recurringRegularAmount == null && m_recurringRegularEndDate == null && m_recurringRegularEndDateFormat == null
			    && m_recurringRegularFrequency == Frequency.Empty && m_recurringRegularMaximumPayments == 0 && m_recurringRegularStartDate == null
			    && m_recurringRegularStartDateFormat == null) {
				throw new CardEaseXMLRequestException("RecurringRegular properties must be specified with RecurringInitial properties");
			}
			// Tested before the amount's format, so a date without an amount reports the missing
			// amount rather than any format problem.
			if ((m_recurringInitialDate != null || m_recurringInitialDateFormat != null) && m_recurringInitialAmount == null) {
				throw new CardEaseXMLRequestException("RecurringInitialAmount must be specified with RecurringInitialDate");
			}
			if (m_recurringInitialAmount != null) {
				if (!isValidAmount(m_recurringInitialAmount)) {
					throw new CardEaseXMLRequestException("RecurringInitialAmount has an invalid format");
				}
			}
			if (m_recurringInitialDate != null || m_recurringInitialDateFormat != null) {
				if (m_recurringInitialDate == null || m_recurringInitialDateFormat == null) {
					throw new CardEaseXMLRequestException("RecurringInitialDate and RecurringInitialDateFormat must be specified");
				}
				if (m_recurringInitialDateFormat.length() == 0 || m_recurringInitialDateFormat.length() > RECURRING_INITIAL_DATE_FORMAT_MAX_LENGTH) {
					throw new CardEaseXMLRequestException("RecurringInitialDateFormat has an invalid format");
				}
				final char[] format = new char[m_recurringInitialDateFormat.length()];
				m_recurringInitialDateFormat.getChars(0, m_recurringInitialDateFormat.length(), format, 0);
				for (char c : format) {
					if (!isValidDateTimeFormatCharacter(c)) {
						throw new CardEaseXMLRequestException("RecurringInitialDateFormat has an invalid format");
					}
				}
				if (m_recurringInitialDate.length() != m_recurringInitialDateFormat.length()) {
					throw new CardEaseXMLRequestException("RecurringInitialDate does not conform to RecurringInitialDateFormat");
				}
			}
		}
	}

	/**
	 * Checks the regular group on Setup. AdHoc frequency forbids every Final field, the regular
	 * amount must be well formed, maximum payments cannot be negative, and the end and start date
	 * pairs each follow the shared format rules. Whether a regular amount or frequency is present
	 * at all is left to validateRecurringSetup.
	 */
	private void validateRecurringRegular() throws CardEaseXMLRequestException {
		if (!m_subType.equals("Setup")) {
			throw new CardEaseXMLRequestException("RecurringInitial properties cannot be specified for " + m_subType + " requests");
		}
		if (m_recurringRegularFrequency == Frequency.AdHoc && (m_recurringFinalAmount != null || m_recurringFinalDate != null || m_recurringFinalDateFormat != null)) {
			throw new CardEaseXMLRequestException("RecurringFinal cannot be specified with RecurringRegularFrequency AdHoc");
		}
		if (m_recurringRegularAmount != null) {
			if (!isValidAmount(m_recurringRegularAmount)) {
				throw new CardEaseXMLRequestException("RecurringRegularAmount has an invalid format");
			}
		}
		if (m_recurringRegularEndDate != null || m_recurringRegularEndDateFormat != null) {
			if (m_recurringRegularEndDate == null || m_recurringRegularEndDateFormat == null) {
				throw new CardEaseXMLRequestException("RecurringRegularEndDate and RecurringRegularEndDateFormat must be specified");
			}
			if (m_recurringRegularEndDateFormat.length() == 0 || m_recurringRegularEndDateFormat.length() > RECURRING_REGULAR_END_DATE_FORMAT_MAX_LENGTH) {
				throw new CardEaseXMLRequestException("RecurringRegularEndDateFormat has an invalid format");
			}
			final char[] format = new char[m_recurringRegularEndDateFormat.length()];
			m_recurringRegularEndDateFormat.getChars(0, m_recurringRegularEndDateFormat.length(), format, 0);
			for (char c : format) {
				if (!isValidDateTimeFormatCharacter(c)) {
					throw new CardEaseXMLRequestException("RecurringRegularEndDateFormat has an invalid format");
				}
			}
			if (m_recurringRegularEndDate.length() != m_recurringRegularEndDateFormat.length()) {
				throw new CardEaseXMLRequestException("RecurringRegularEndDate does not conform to RecurringRegularEndDateFormat");
			}
		}
		// Zero passes as "not set", and any positive count is accepted without an upper bound.
		if (m_recurringRegularMaximumPayments < 0) {
			throw new CardEaseXMLRequestException("RecurringRegularMaximumPayments must be >= 0");
		}
		if (m_recurringRegularStartDate != null || m_recurringRegularStartDateFormat != null) {
			if (m_recurringRegularStartDate == null || m_recurringRegularStartDateFormat == null) {
				throw new CardEaseXMLRequestException("RecurringRegularStartDate and RecurringRegularStartDateFormat must be specified");
			}
			if (m_recurringRegularStartDateFormat.length() == 0 || m_recurringRegularStartDateFormat.length() > RECURRING_REGULAR_START_DATE_FORMAT_MAX_LENGTH) {
				throw new CardEaseXMLRequestException("RecurringRegularStartDateFormat has an invalid format");
			}
			final char[] format = new char[m_recurringRegularStartDateFormat.length()];
			m_recurringRegularStartDateFormat.getChars(0, m_recurringRegularStartDateFormat.length(), format, 0);
			for (char c : format) {
				if (!isValidDateTimeFormatCharacter(c)) {
					throw new CardEaseXMLRequestException("RecurringRegularStartDateFormat has an invalid format");
				}
			}
			if (m_recurringRegularStartDate.length() != m_recurringRegularStartDateFormat.length()) {
				throw new CardEaseXMLRequestException("RecurringRegularStartDate does not conform to RecurringRegularStartDateFormat");
			}
		}
	}

	/**
	 * Rules for Setup only: no Amount and no CardEaseReference, a UserReference is required, and
	 * an action date is forbidden. A regular amount is needed unless the frequency is AdHoc, and
	 * the frequency must not be Empty. When both are missing, the amount check fires first and its
	 * message includes the frequency value.
	 */
	private void validateRecurringSetup() throws CardEaseXMLRequestException {
		if (m_amount != null) {
			throw new CardEaseXMLRequestException("Amount cannot be specified for " + m_subType + " requests");
		}
		if (m_cardEaseReference != null) {
			throw new CardEaseXMLRequestException("CardEaseReference cannot be specified for " + m_subType + " requests");
		}
		if (m_userReference == null) {
			throw new CardEaseXMLRequestException("UserReference must be specified for " + m_subType + " requests");
		}
		if (m_recurringActionDate != null || m_recurringActionDateFormat != null) {
			throw new CardEaseXMLRequestException("RecurringActionDate and RecurringActionDateFormat cannot be specified for " + m_subType + " requests");
		}
		if (m_recurringRegularAmount == null && m_recurringRegularFrequency != Frequency.AdHoc) {
			throw new CardEaseXMLRequestException("RecurringRegularAmount must be specified for " + m_recurringRegularFrequency + " requests");
		}
		if (m_recurringRegularFrequency == Frequency.Empty) {
			throw new CardEaseXMLRequestException("RecurringRegularFrequency must be specified for " + m_subType + " requests");
		}
	}

	/**
	 * Appends to the cardholder email list, creating a new list if a setter had set it to null.
	 * Duplicates are kept, and each is written with its own position id. The addresses are checked
	 * only in validate.
	 */
	public void addCardHolderEmailAddress(final EmailAddress emailAddress) {
		if (m_cardHolderEmailAddresses == null) {
			m_cardHolderEmailAddresses = new ArrayList<EmailAddress>();
		}
		m_cardHolderEmailAddresses.add(emailAddress);
	}

	/**
	 * Uses the same create-if-null-then-append pattern. Phone numbers are not checked by validate;
	 * they are only written with 1-based ids in the order added.
	 */
	public void addCardHolderPhoneNumber(final PhoneNumber phoneNumber) {
		if (m_cardHolderPhoneNumbers == null) {
			m_cardHolderPhoneNumbers = new ArrayList<PhoneNumber>();
		}
		m_cardHolderPhoneNumbers.add(phoneNumber);
	}

	/**
	 * Delivery emails are checked against the email pattern in validate and written under the
	 * Delivery element's Contact.
	 */
	public void addDeliveryEmailAddress(final EmailAddress emailAddress) {
		if (m_deliveryEmailAddresses == null) {
			m_deliveryEmailAddresses = new ArrayList<EmailAddress>();
		}
		m_deliveryEmailAddresses.add(emailAddress);
	}

	public void addDeliveryPhoneNumber(final PhoneNumber phoneNumber) {
		if (m_deliveryPhoneNumbers == null) {
			m_deliveryPhoneNumbers = new ArrayList<PhoneNumber>();
		}
		m_deliveryPhoneNumbers.add(phoneNumber);
	}

	/**
	 * Extended properties are written in list order. A property named "digital-wallet", in any
	 * case, also counts as a card source when validating Auth, Offline and PreAuth.
	 */
	public void addExtendedProperty(final ExtendedProperty extendedProperty) {
		if (m_extendedProperties == null) {
			m_extendedProperties = new ArrayList<ExtendedProperty>();
		}
		m_extendedProperties.add(extendedProperty);
	}

	/**
	 * Null tags can be added. Generation skips them, while validate throws on them for Auth,
	 * Offline and PreAuth requests.
	 */
	public void addICCTag(final ICCTag iccTag) {
		if (m_iccTags == null) {
			m_iccTags = new ArrayList<ICCTag>();
		}
		m_iccTags.add(iccTag);
	}

	/**
	 * Invoice emails follow the same rules as delivery emails but are written under the Invoice
	 * element.
	 */
	public void addInvoiceEmailAddress(final EmailAddress emailAddress) {
		if (m_invoiceEmailAddresses == null) {
			m_invoiceEmailAddresses = new ArrayList<EmailAddress>();
		}
		m_invoiceEmailAddresses.add(emailAddress);
	}

	public void addInvoicePhoneNumber(final PhoneNumber phoneNumber) {
		if (m_invoicePhoneNumbers == null) {
			m_invoicePhoneNumbers = new ArrayList<PhoneNumber>();
		}
		m_invoicePhoneNumbers.add(phoneNumber);
	}

	/**
	 * Products are written with 1-based ids in the order added. validate checks each product's
	 * amount and currency code and nothing else. A null product would throw NullPointerException
	 * in both validate and generation.
	 */
	public void addProduct(final Product product) {
		if (m_products == null) {
			m_products = new ArrayList<Product>();
		}
		m_products.add(product);
	}

	/**
	 * Writes the whole request document in one pass and closes the writer at the end, so each
	 * writer instance serves one request. Each optional element is written only when its field is
	 * non-null, non-empty or not Empty, while MessageType, TerminalDetails and Component are
	 * always written. Any IOException from the writer is rethrown as CardEaseXMLRequestException,
	 * with the original as its cause.
	 */
	protected void generateRequestXml(XMLWriter xmlWriter) throws CardEaseXMLRequestException {
		try {
			xmlWriter.writeStartDocument(true);
			xmlWriter.writeStartElement("Request");
			xmlWriter.writeAttributeString("type", "CardEaseXML");
			if (m_cardEaseXMLVersion != null) {
				xmlWriter.writeAttributeString("version", m_cardEaseXMLVersion);
			}

			// Transaction Details

			xmlWriter.writeStartElement("TransactionDetails");
			xmlWriter.writeStartElement("MessageType");

			if (m_autoConfirm) {
				xmlWriter.writeAttributeString("autoconfirm", "true");
			}

			// allowMultipleConfirm is written only for Conf with the flag false. For other request
			// types the flag is ignored.
			if (m_requestType == RequestType.Conf && !m_allowMultipleConfirms) {
				xmlWriter.writeAttributeString("allowMultipleConfirm", "false");
			}

			// The subtype is written for any request type that has one, including Cash or Cheque
			// on Auth and Refund.
			if (m_subType != null) {
				xmlWriter.writeAttributeString("subtype", m_subType);
			}

			xmlWriter.writeString(m_requestType.toString());
			xmlWriter.writeEndElement();

			// The format attribute is left out if the format was set to null, although validate
			// refuses an offline date-time without a format.
			if (m_offlineDateTime != null) {
				xmlWriter.writeStartElement("OfflineDateTime");
				if (m_offlineDateTimeFormat != null) {
					xmlWriter.writeAttributeString("format", m_offlineDateTimeFormat);
				}
				xmlWriter.writeString(m_offlineDateTime);
				xmlWriter.writeEndElement();
			}

			// Recurring
			generateRecurringXml(xmlWriter);

			if (m_originatingIPAddress != null) {
				xmlWriter.writeElementString("OriginatingIP", m_originatingIPAddress);
			}

			// The user reference is written as the Reference element. Recurring Setup requests
			// require it.
			if (m_userReference != null) {
				xmlWriter.writeElementString("Reference", m_userReference);
			}

            // Delivery
			if ((m_deliveryAddress != null && !m_deliveryAddress.isEmpty())
			    || (m_deliveryEmailAddresses != null && m_deliveryEmailAddresses.size() != 0)
			    || (m_deliveryName != null && !m_deliveryName.isEmpty())
			    || (m_deliveryPhoneNumbers != null && m_deliveryPhoneNumbers.size() != 0)) {
				// Delivery opens when any of its address, emails, name or phones has content.
				// Inside it, Address and Contact are each written only when their own parts have
				// content, so an empty Contact never appears.
				xmlWriter.writeStartElement("Delivery");
				if (m_deliveryAddress != null && !m_deliveryAddress.isEmpty()) {
					xmlWriter.writeStartElement("Address");
					xmlWriter.writeAttributeString("format", "standard");
					// Recipient and Line entries carry 1-based ids in list order, so two lines get
					// ids 1 and 2. Each entry's toString supplies the text.
					if (m_deliveryAddress.getRecipient() != null) {
						for (int i = 0; i < m_deliveryAddress.getRecipient().size(); i++) {
							xmlWriter.writeStartElement("Recipient");
							xmlWriter.writeAttributeString("id", Integer.toString(i + 1));
							xmlWriter.writeString(m_deliveryAddress.getRecipient().get(i).toString());
							xmlWriter.writeEndElement();
						}
					}
					if (m_deliveryAddress.getLines() != null) {
						for (int i = 0; i < m_deliveryAddress.getLines().size(); i++) {
							xmlWriter.writeStartElement("Line");
							xmlWriter.writeAttributeString("id", Integer.toString(i + 1));
							xmlWriter.writeString(m_deliveryAddress.getLines().get(i).toString());
							xmlWriter.writeEndElement();
						}
					}
					if (m_deliveryAddress.getCity() != null) {
						xmlWriter.writeElementString("City", m_deliveryAddress.getCity());
					}
					if (m_deliveryAddress.getState() != null) {
						xmlWriter.writeElementString("State", m_deliveryAddress.getState());
					}
					if (m_deliveryAddress.getZipCode() != null) {
						xmlWriter.writeElementString("ZipCode", m_deliveryAddress.getZipCode());
					}
					if (m_deliveryAddress.getCountry() != null) {
						xmlWriter.writeElementString("Country", m_deliveryAddress.getCountry());
					}

					xmlWriter.writeEndElement(); // Address
				}
				// Contact holds the email list, the name and the phone list, in that order,
				// skipping any that are empty.
				if ((m_deliveryEmailAddresses != null && m_deliveryEmailAddresses.size() != 0) || (m_deliveryName != null && !m_deliveryName.isEmpty())
				    || (m_deliveryPhoneNumbers != null && m_deliveryPhoneNumbers.size() != 0)) {
					xmlWriter.writeStartElement("Contact");
					if (m_deliveryEmailAddresses != null && m_deliveryEmailAddresses.size() != 0) {
						xmlWriter.writeStartElement("EmailAddressList");
						for (int i = 0; i < m_deliveryEmailAddresses.size(); i++) {
							final EmailAddress emailAddress = m_deliveryEmailAddresses.get(i);
							xmlWriter.writeStartElement("EmailAddress");
							xmlWriter.writeAttributeString("id", Integer.toString(i + 1));
							xmlWriter.writeAttributeString("type", emailAddress.getType().toString());
							xmlWriter.writeString(emailAddress.getAddress());
							xmlWriter.writeEndElement();
						}
						xmlWriter.writeEndElement(); // EmailAddressList
					}
					if (m_deliveryName != null && !m_deliveryName.isEmpty()) {
						xmlWriter.writeStartElement("Name");
						// Name parts are written in the order title, first name, initials, last
						// name, skipping nulls.
						if (m_deliveryName.getTitle() != null) {
							xmlWriter.writeElementString("Title", m_deliveryName.getTitle());
						}
						if (m_deliveryName.getFirstName() != null) {
							xmlWriter.writeElementString("FirstName", m_deliveryName.getFirstName());
						}
						if (m_deliveryName.getInitials() != null) {
							xmlWriter.writeElementString("Initials", m_deliveryName.getInitials());
						}
						if (m_deliveryName.getLastName() != null) {
							xmlWriter.writeElementString("LastName", m_deliveryName.getLastName());
						}
						xmlWriter.writeEndElement(); // Name
					}
					if (m_deliveryPhoneNumbers != null && m_deliveryPhoneNumbers.size() != 0) {
						xmlWriter.writeStartElement("PhoneNumberList");
						for (int i = 0; i < m_deliveryPhoneNumbers.size(); i++) {
							final PhoneNumber phoneNumber = m_deliveryPhoneNumbers.get(i);
							xmlWriter.writeStartElement("PhoneNumber");
							xmlWriter.writeAttributeString("id", Integer.toString(i + 1));
							xmlWriter.writeAttributeString("type", phoneNumber.getType().toString());
							xmlWriter.writeString(phoneNumber.getNumber());
							xmlWriter.writeEndElement();
						}
						xmlWriter.writeEndElement(); // PhoneNumberList
					}
					xmlWriter.writeEndElement(); // Contact
				}
				xmlWriter.writeEndElement(); // Delivery
			}

			// Extended Properties
			if (m_extendedProperties != null && m_extendedProperties.size() != 0) {
				// Unlike addresses and contacts, extended properties use their own name as the id
				// rather than a position number.
				xmlWriter.writeStartElement("ExtendedPropertyList");
				for (final ExtendedProperty extendedProperty : m_extendedProperties) {
					xmlWriter.writeStartElement("ExtendedProperty");
					xmlWriter.writeAttributeString("id", extendedProperty.getName());
					xmlWriter.writeString(extendedProperty.getValue());
					xmlWriter.writeEndElement();
				}
				xmlWriter.writeEndElement(); // ExtendedPropertyList
			}

            // Invoice
			if ((m_invoiceAddress != null && !m_invoiceAddress.isEmpty())
			    || (m_invoiceEmailAddresses != null && m_invoiceEmailAddresses.size() != 0) || (m_invoiceName != null && !m_invoiceName.isEmpty())
			    || (m_invoicePhoneNumbers != null && m_invoicePhoneNumbers.size() != 0)) {
				// Invoice repeats the Delivery layout: an Address with format "standard", then a
				// Contact with emails, name and phones.
				xmlWriter.writeStartElement("Invoice");
				if (m_invoiceAddress != null && !m_invoiceAddress.isEmpty()) {
					xmlWriter.writeStartElement("Address");
					xmlWriter.writeAttributeString("format", "standard");
					if (m_invoiceAddress.getRecipient() != null) {
						for (int i = 0; i < m_invoiceAddress.getRecipient().size(); i++) {
							xmlWriter.writeStartElement("Recipient");
							xmlWriter.writeAttributeString("id", Integer.toString(i + 1));
							xmlWriter.writeString(m_invoiceAddress.getRecipient().get(i).toString());
							xmlWriter.writeEndElement();
						}
					}
					if (m_invoiceAddress.getLines() != null) {
						for (int i = 0; i < m_invoiceAddress.getLines().size(); i++) {
							xmlWriter.writeStartElement("Line");
							xmlWriter.writeAttributeString("id", Integer.toString(i + 1));
							xmlWriter.writeString(m_invoiceAddress.getLines().get(i).toString());
							xmlWriter.writeEndElement();
						}
					}
					if (m_invoiceAddress.getCity() != null) {
						xmlWriter.writeElementString("City", m_invoiceAddress.getCity());
					}
					if (m_invoiceAddress.getState() != null) {
						xmlWriter.writeElementString("State", m_invoiceAddress.getState());
					}
					if (m_invoiceAddress.getZipCode() != null) {
						xmlWriter.writeElementString("ZipCode", m_invoiceAddress.getZipCode());
					}
					if (m_invoiceAddress.getCountry() != null) {
						xmlWriter.writeElementString("Country", m_invoiceAddress.getCountry());
					}
					xmlWriter.writeEndElement(); // Address
				}
				if ((m_invoiceEmailAddresses != null && m_invoiceEmailAddresses.size() != 0) || (m_invoiceName != null && !m_invoiceName.isEmpty())
				    || (m_invoicePhoneNumbers != null && m_invoicePhoneNumbers.size() != 0)) {
					xmlWriter.writeStartElement("Contact");
					if (m_invoiceEmailAddresses != null && m_invoiceEmailAddresses.size() != 0) {
						xmlWriter.writeStartElement("EmailAddressList");
						for (int i = 0; i < m_invoiceEmailAddresses.size(); i++) {
							final EmailAddress emailAddress = m_invoiceEmailAddresses.get(i);
							xmlWriter.writeStartElement("EmailAddress");
							xmlWriter.writeAttributeString("id", Integer.toString(i + 1));
							xmlWriter.writeAttributeString("type", emailAddress.getType().toString());
							xmlWriter.writeString(emailAddress.getAddress());
							xmlWriter.writeEndElement();
						}
						xmlWriter.writeEndElement(); // EmailAddressList
					}
					if (m_invoiceName != null && !m_invoiceName.isEmpty()) {
						xmlWriter.writeStartElement("Name");
						if (m_invoiceName.getTitle() != null) {
							xmlWriter.writeElementString("Title", m_invoiceName.getTitle());
						}
						if (m_invoiceName.getFirstName() != null) {
							xmlWriter.writeElementString("FirstName", m_invoiceName.getFirstName());
						}
						if (m_invoiceName.getInitials() != null) {
							xmlWriter.writeElementString("Initials", m_invoiceName.getInitials());
						}
						if (m_invoiceName.getLastName() != null) {
							xmlWriter.writeElementString("LastName", m_invoiceName.getLastName());
						}
						xmlWriter.writeEndElement(); // Name
					}
					if (m_invoicePhoneNumbers != null && m_invoicePhoneNumbers.size() != 0) {
						xmlWriter.writeStartElement("PhoneNumberList");
						for (int i = 0; i < m_invoicePhoneNumbers.size(); i++) {
							final PhoneNumber phoneNumber = m_invoicePhoneNumbers.get(i);
							xmlWriter.writeStartElement("PhoneNumber");
							xmlWriter.writeAttributeString("id", Integer.toString(i + 1));
							xmlWriter.writeAttributeString("type", phoneNumber.getType().toString());
							xmlWriter.writeString(phoneNumber.getNumber());
							xmlWriter.writeEndElement();
						}
						xmlWriter.writeEndElement(); // PhoneNumberList
					}
					xmlWriter.writeEndElement(); // Contact
				}
				xmlWriter.writeEndElement(); // Invoice
			}

            // ProductList
			if (m_products != null && m_products.size() != 0) {
				// Each Product gets a 1-based id. Its children are written in the fixed order
				// Amount, Category, Code, Description, CurrencyCode, Name, Quantity, Risk, Type,
				// each only when non-null.
				xmlWriter.writeStartElement("ProductList");
				for (int i = 0; i < m_products.size(); i++) {
					xmlWriter.writeStartElement("Product");
					xmlWriter.writeAttributeString("id", Integer.toString(i + 1));
					final Product product = m_products.get(i);
					if (product.getAmount() != null) {
						xmlWriter.writeStartElement("Amount");
						// Only Major is marked. Any other unit, including the default Minor,
						// writes no unit attribute.
						if (product.getAmountUnit() == AmountUnit.Major) {
							xmlWriter.writeAttributeString("unit", "major");
						}
						xmlWriter.writeString(product.getAmount());
						xmlWriter.writeEndElement();
					}
					if (product.getCategory() != null) {
						xmlWriter.writeElementString("Category", product.getCategory());
					}
					if (product.getCode() != null) {
						xmlWriter.writeElementString("Code", product.getCode());
					}
					if (product.getDescription() != null) {
						xmlWriter.writeElementString("Description", product.getDescription());
					}
					if (product.getCurrencyCode() != null) {
						xmlWriter.writeElementString("CurrencyCode", product.getCurrencyCode());
					}
					if (product.getName() != null) {
						xmlWriter.writeElementString("Name", product.getName());
					}
					if (product.getQuantity() != null) {
						xmlWriter.writeElementString("Quantity", product.getQuantity());
					}
					if (product.getRisk() != null) {
						xmlWriter.writeElementString("Risk", product.getRisk().toString());
					}
					if (product.getType() != null) {
						xmlWriter.writeElementString("Type", product.getType());
					}
					xmlWriter.writeEndElement(); // Product
				}
				xmlWriter.writeEndElement(); // ProductList
			}

			// BatchReference and CardEaseReference are written after the product list and before
			// the amount.
			if (m_batchReference != null) {
				xmlWriter.writeElementString("BatchReference", m_batchReference);
			}

			if (m_cardEaseReference != null) {
				xmlWriter.writeElementString("CardEaseReference", m_cardEaseReference);
			}

			// Amount carries up to five attributes: unit only for Major, type unless it is
			// Unknown, and the other, otherTransactionFee and tip values when set. The amount text
			// is written exactly as the setter received it.
			if (m_amount != null) {
				xmlWriter.writeStartElement("Amount");
				if (m_amountUnit == AmountUnit.Major) {
					xmlWriter.writeAttributeString("unit", "major");
				}
				if (m_amountType != AmountType.Unknown) {
					xmlWriter.writeAttributeString("type", m_amountType.toString());
				}
				if (m_amountOther != null) {
					xmlWriter.writeAttributeString("other", m_amountOther.toString());
				}
				if (m_amountOtherTransactionFee != null) {
					xmlWriter.writeAttributeString("otherTransactionFee", m_amountOtherTransactionFee.toString());
				}
				if (m_amountTip != null) {
					xmlWriter.writeAttributeString("tip", m_amountTip.toString());
				}
				xmlWriter.writeString(m_amount.toString());
				xmlWriter.writeEndElement();
			}

			if (m_currencyCode != null) {
				xmlWriter.writeElementString("CurrencyCode", m_currencyCode);
			}

			// DCC is written when its amount is set. CurrencyCode, ExchangeRate and MarginRate are
			// then always written, and CommissionAmount only when present. validate does not check
			// any DCC field.
			if (m_dcc != null && m_dcc.getAmount() != null) {
				xmlWriter.writeStartElement("DCC");
				xmlWriter.writeElementString("CurrencyCode", m_dcc.getCurrencyCode());
				xmlWriter.writeStartElement("Amount");
				if (m_dcc.getAmountUnit() == AmountUnit.Major) {
					xmlWriter.writeAttributeString("unit", "major");
				}
				if (m_dcc.getAmountOther() != null) {
					xmlWriter.writeAttributeString("other", m_dcc.getAmountOther());
				}
				if (m_dcc.getAmountOtherTransactionFee() != null) {
					xmlWriter.writeAttributeString("otherTransactionFee", m_dcc.getAmountOtherTransactionFee());
				}
				if (m_dcc.getAmountTip() != null) {
					xmlWriter.writeAttributeString("tip", m_dcc.getAmountTip());
				}
				xmlWriter.writeString(m_dcc.getAmount());
				xmlWriter.writeEndElement();
				xmlWriter.writeElementString("ExchangeRate", m_dcc.getExchangeRate());
				xmlWriter.writeElementString("MarginRate", m_dcc.getMarginRate());
				if (m_dcc.getCommissionAmount() != null) {
					xmlWriter.writeStartElement("CommissionAmount");
					// The commission amount gets the unit attribute only for Major, like the other
					// amounts.
					if (m_dcc.getCommisssionAmountUnit() == AmountUnit.Major) {
						xmlWriter.writeAttributeString("unit", "major");
					}
					xmlWriter.writeString(m_dcc.getCommissionAmount());
					xmlWriter.writeEndElement();
				}
				xmlWriter.writeEndElement();
			}

			// Request Type
			if (m_requestType == RequestType.VoiceReferralNotification) {
				// VoiceReferralResult is written only for VoiceReferralNotification requests.
				// validate refuses Empty for that type.
				xmlWriter.writeElementString("VoiceReferralResult", m_voiceReferralResult.toString());
			}

			// AuthCode is written only for VoiceReferralNotification and Offline requests. On any
			// other type, a set auth code is left out.
			if (m_requestType == RequestType.VoiceReferralNotification || m_requestType == RequestType.Offline) {
				if (m_authCode != null) {
					xmlWriter.writeElementString("AuthCode", m_authCode);
				}
			}

			// VoidReason is written for any request type whenever it is not Empty, not only for
			// Void.
			if (m_voidReason != VoidReason.Empty) {
				xmlWriter.writeElementString("VoidReason", m_voidReason.toString());
			}

			// Closes TransactionDetails. Everything written above sits inside it.
			xmlWriter.writeEndElement();

			// Terminal details
			xmlWriter.writeStartElement("TerminalDetails");

			// TerminalID and TransactionKey are written only when set, but validate requires both
			// for every request.
			if (m_terminalID != null) {
				xmlWriter.writeElementString("TerminalID", m_terminalID);
			}

			if (m_transactionKey != null) {
				xmlWriter.writeElementString("TransactionKey", m_transactionKey);
			}

			if (m_machineReference != null) {
				xmlWriter.writeElementString("MachineReference", m_machineReference);
			}

			// Software appears only when a name is set. The version becomes its attribute and is
			// dropped when the name is null.
			if (m_softwareName != null) {
				xmlWriter.writeStartElement("Software");
				if (m_softwareVersion != null) {
					xmlWriter.writeAttributeString("version", m_softwareVersion);
				}
				xmlWriter.writeString(m_softwareName);
				xmlWriter.writeEndElement();
			}

			// POI is written as an element with attributes only, one for each of make, model,
			// serial number, firmware name and firmware version that is set.
			if (m_pointOfInteraction != null) {
				xmlWriter.writeStartElement("POI");
				if (m_pointOfInteraction.getMake() != null) {
					xmlWriter.writeAttributeString("make", m_pointOfInteraction.getMake());
				}
				if (m_pointOfInteraction.getModel() != null) {
					xmlWriter.writeAttributeString("model", m_pointOfInteraction.getModel());
				}
				if (m_pointOfInteraction.getSerialNumber() != null) {
					xmlWriter.writeAttributeString("serialNumber", m_pointOfInteraction.getSerialNumber());
				}
				if (m_pointOfInteraction.getFirmwareName() != null) {
					xmlWriter.writeAttributeString("firmwareName", m_pointOfInteraction.getFirmwareName());
				}
				if (m_pointOfInteraction.getFirmwareVersion() != null) {
					xmlWriter.writeAttributeString("firmwareVersion", m_pointOfInteraction.getFirmwareVersion());
				}
				xmlWriter.writeEndElement();
			}

			// Component is always written, with its name and version taken from Client's static
			// accessors rather than from this request.
			xmlWriter.writeStartElement("Component");
			xmlWriter.writeAttributeString("version", Client.getCardEaseXMLSDKVersion());
			xmlWriter.writeString(Client.getCardEaseXMLSDKName());
			xmlWriter.writeEndElement();

			xmlWriter.writeEndElement();

			// Card Details
			if (m_requestType == RequestType.Auth || m_requestType == RequestType.Conf || m_requestType == RequestType.Offline || m_requestType == RequestType.PreAuth
			    || m_requestType == RequestType.Recurring || m_requestType == RequestType.Refund || m_requestType == RequestType.Void) {

				// CardDetails is limited to Auth, Conf, Offline, PreAuth, Recurring, Refund and
				// Void. It opens only when ICC tags, track 2, a PAN or a card reference is
				// present; otherwise the verification, cardholder contact and 3-D Secure data are
				// not written either.
				if ((m_iccTags != null && m_iccTags.size() != 0) || m_track2 != null || m_pan != null || m_cardReference != null) {
					xmlWriter.writeStartElement("CardDetails");
					// Only one card source is written, chosen in the order ICC, then track data
					// (CAT), then Manual; if ICC tags and a PAN are both set, only ICC appears.
					// validate refuses such overlap for Auth (other than Cash and Cheque), Offline
					// and PreAuth, but not for Conf, Refund, Recurring or Void.
					if (m_iccTags != null && m_iccTags.size() != 0) {
						xmlWriter.writeStartElement("ICC");
						if (m_contactless) {
							xmlWriter.writeAttributeString("contactless", "true");
						}
						xmlWriter.writeAttributeString("type", m_iccType);
						for (ICCTag iccTag : m_iccTags) {
							// Null entries in the tag list are skipped here rather than written.
							if (iccTag != null) {
								xmlWriter.writeStartElement("ICCTag");
								xmlWriter.writeAttributeString("tagid", iccTag.getID());
								// Only String-typed tags get type="string". Other tag types carry
								// no type attribute.
								if (iccTag.getType() == ICCTagValueType.String) {
									xmlWriter.writeAttributeString("type", "string");
								}
								xmlWriter.writeString(iccTag.getValue());
								xmlWriter.writeEndElement();
							}
						}
						xmlWriter.writeEndElement();
					}
					else if (m_track2 != null) {
						xmlWriter.writeStartElement("CAT");
						if (m_contactless) {
							xmlWriter.writeAttributeString("contactless", "true");
						}
						if (m_iccFallback) {
							xmlWriter.writeAttributeString("fallback", "true");
						}
						// Tracks 1 and 3 are written only inside CAT, which requires track 2.
						// Without track 2 they are never sent.
						if (m_track1 != null) {
							xmlWriter.writeElementString("Track1", m_track1);
						}
						if (m_track2 != null) {
							xmlWriter.writeElementString("Track2", m_track2);
						}
						if (m_track3 != null) {
							xmlWriter.writeElementString("Track3", m_track3);
						}
						xmlWriter.writeEndElement();
					}
					else if (m_pan != null || m_cardReference != null) {
						xmlWriter.writeStartElement("Manual");
						if (m_manualType != null) {
							xmlWriter.writeAttributeString("type", m_manualType);
						}
						// Inside Manual, both the reference/hash pair and a PAN are written if
						// both were set.
						if (m_cardReference != null) {
							xmlWriter.writeElementString("CardReference", m_cardReference);
						}
						if (m_cardHash != null) {
							xmlWriter.writeElementString("CardHash", m_cardHash);
						}
						if (m_pan != null) {
							xmlWriter.writeElementString("PAN", m_pan);
						}
						if (m_expiryDate != null) {
							xmlWriter.writeStartElement("ExpiryDate");
							if (m_expiryDateFormat != null) {
								xmlWriter.writeAttributeString("format", m_expiryDateFormat);
							}
							xmlWriter.writeString(m_expiryDate);
							xmlWriter.writeEndElement();
						}
						if (m_startDate != null) {
							xmlWriter.writeStartElement("StartDate");
							if (m_startDateFormat != null) {
								xmlWriter.writeAttributeString("format", m_startDateFormat);
							}
							xmlWriter.writeString(m_startDate);
							xmlWriter.writeEndElement();
						}
						if (m_issueNumber != null) {
							xmlWriter.writeElementString("IssueNumber", m_issueNumber);
						}
						xmlWriter.writeEndElement();
					}

					// AdditionalVerification holds the address, CSC and zip, in that order. The
					// plain address string here is separate from the structured cardholder Address
					// written next.
					if (m_address != null || m_csc != null || m_zipCode != null) {
						xmlWriter.writeStartElement("AdditionalVerification");
						if (m_address != null) {
							xmlWriter.writeElementString("Address", m_address);
						}
						if (m_csc != null) {
							xmlWriter.writeElementString("CSC", m_csc);
						}
						if (m_zipCode != null) {
							xmlWriter.writeElementString("Zip", m_zipCode);
						}
						xmlWriter.writeEndElement();
					}

					// The cardholder Address and Contact use the same layout as the Delivery and
					// Invoice blocks, but sit inside CardDetails.
					if (m_cardHolderAddress != null && !m_cardHolderAddress.isEmpty()) {
						xmlWriter.writeStartElement("Address");
						xmlWriter.writeAttributeString("format", "standard");
						if (m_cardHolderAddress.getRecipient() != null) {
							for (int i = 0; i < m_cardHolderAddress.getRecipient().size(); i++) {
								xmlWriter.writeStartElement("Recipient");
								xmlWriter.writeAttributeString("id", Integer.toString(i + 1));
								xmlWriter.writeString(m_cardHolderAddress.getRecipient().get(i).toString());
								xmlWriter.writeEndElement();
							}
						}
						if (m_cardHolderAddress.getLines() != null) {
							for (int i = 0; i < m_cardHolderAddress.getLines().size(); i++) {
								xmlWriter.writeStartElement("Line");
								xmlWriter.writeAttributeString("id", Integer.toString(i + 1));
								xmlWriter.writeString(m_cardHolderAddress.getLines().get(i).toString());
								xmlWriter.writeEndElement();
							}
						}
						if (m_cardHolderAddress.getCity() != null) {
							xmlWriter.writeElementString("City", m_cardHolderAddress.getCity());
						}
						if (m_cardHolderAddress.getState() != null) {
							xmlWriter.writeElementString("State", m_cardHolderAddress.getState());
						}
						if (m_cardHolderAddress.getZipCode() != null) {
							xmlWriter.writeElementString("ZipCode", m_cardHolderAddress.getZipCode());
						}
						if (m_cardHolderAddress.getCountry() != null) {
							xmlWriter.writeElementString("Country", m_cardHolderAddress.getCountry());
						}
						xmlWriter.writeEndElement(); // Address
					}

					if ((m_cardHolderEmailAddresses != null && m_cardHolderEmailAddresses.size() != 0) || (m_cardHolderName != null && !m_cardHolderName.isEmpty())
					    || (m_cardHolderPhoneNumbers != null && m_cardHolderPhoneNumbers.size() != 0)) {
						xmlWriter.writeStartElement("Contact");
						if (m_cardHolderEmailAddresses != null && m_cardHolderEmailAddresses.size() != 0) {
							xmlWriter.writeStartElement("EmailAddressList");
							for (int i = 0; i < m_cardHolderEmailAddresses.size(); i++) {
								final EmailAddress emailAddress = m_cardHolderEmailAddresses.get(i);
								xmlWriter.writeStartElement("EmailAddress");
								xmlWriter.writeAttributeString("id", Integer.toString(i + 1));
								xmlWriter.writeAttributeString("type", emailAddress.getType().toString());
								xmlWriter.writeString(emailAddress.getAddress());
								xmlWriter.writeEndElement();
							}
							xmlWriter.writeEndElement(); // EmailAddressList
						}
						if (m_cardHolderName != null && !m_cardHolderName.isEmpty()) {
							xmlWriter.writeStartElement("Name");
							if (m_cardHolderName.getTitle() != null) {
								xmlWriter.writeElementString("Title", m_cardHolderName.getTitle());
							}
							if (m_cardHolderName.getFirstName() != null) {
								xmlWriter.writeElementString("FirstName", m_cardHolderName.getFirstName());
							}
							if (m_cardHolderName.getInitials() != null) {
								xmlWriter.writeElementString("Initials", m_cardHolderName.getInitials());
							}
							if (m_cardHolderName.getLastName() != null) {
								xmlWriter.writeElementString("LastName", m_cardHolderName.getLastName());
							}
							xmlWriter.writeEndElement(); // Name
						}
						if (m_cardHolderPhoneNumbers != null && m_cardHolderPhoneNumbers.size() != 0) {
							xmlWriter.writeStartElement("PhoneNumberList");
							for (int i = 0; i < m_cardHolderPhoneNumbers.size(); i++) {
								final PhoneNumber phoneNumber = m_cardHolderPhoneNumbers.get(i);
								xmlWriter.writeStartElement("PhoneNumber");
								xmlWriter.writeAttributeString("id", Integer.toString(i + 1));
								xmlWriter.writeAttributeString("type", phoneNumber.getType().toString());
								xmlWriter.writeString(phoneNumber.getNumber());
								xmlWriter.writeEndElement();
							}
							xmlWriter.writeEndElement(); // PhoneNumberList
						}
						xmlWriter.writeEndElement(); // Contact
					}

					// ThreeDSecure opens when enrolment or status is set. An ECI, IAV or XID set
					// without either of them is not written, and validate refuses them.
					if (m_3DSecureCardHolderEnrolled != ThreeDSecureCardHolderEnrolled.Empty || m_3DSecureTransactionStatus != ThreeDSecureTransactionStatus.Empty) {
						xmlWriter.writeStartElement("ThreeDSecure");
						if (m_3DSecureCardHolderEnrolled != ThreeDSecureCardHolderEnrolled.Empty) {
							xmlWriter.writeElementString("CardHolderEnrolled", m_3DSecureCardHolderEnrolled.toString());
						}
						if (m_3DSecureECI != null) {
							xmlWriter.writeElementString("ECI", m_3DSecureECI);
						}
						if (m_3DSecureIAV != null) {
							xmlWriter.writeStartElement("IAV");
							if (m_3DSecureIAVAlgorithm != null) {
								xmlWriter.writeAttributeString("algorithm", m_3DSecureIAVAlgorithm);
							}
							// IAV always carries its format attribute, Base64 by default, and
							// carries an algorithm attribute only when one is set.
							xmlWriter.writeAttributeString("format", m_3DSecureIAVFormat.toString());
							xmlWriter.writeString(m_3DSecureIAV);
							xmlWriter.writeEndElement();
						}
						if (m_3DSecureTransactionStatus != ThreeDSecureTransactionStatus.Empty) {
							xmlWriter.writeElementString("TransactionStatus", m_3DSecureTransactionStatus.toString());
						}
						if (m_3DSecureXID != null) {
							xmlWriter.writeStartElement("XID");
							// The XID always carries its format attribute, Ascii by default.
							xmlWriter.writeAttributeString("format", m_3DSecureXIDFormat.toString());
							xmlWriter.writeString(m_3DSecureXID);
							xmlWriter.writeEndElement();
						}
						xmlWriter.writeEndElement(); // ThreeDSecure
					}
					xmlWriter.writeEndElement(); // CardDetails
				}
			}

			// Closes the root Request element, then ends the document and closes the writer.
			// Building the XML again needs a new writer.
			xmlWriter.writeEndElement(); // Request

			xmlWriter.writeEndDocument();
			xmlWriter.close();
		}
		catch (IOException e) {
			// Keeps the IOException as the cause, so the writer's failure stays visible to
			// callers.
			throw new CardEaseXMLRequestException("Unable to generate XML for request", e);
		}
	}

	public String getAddress() {
		return m_address;
	}

	public String getAmount() {
		return m_amount;
	}

	public String getAmountOther() {
		return m_amountOther;
	}

	public String getAmountOtherTransactionFee() {
		return m_amountOtherTransactionFee;
	}

	public String getAmountTip() {
		return m_amountTip;
	}

	public AmountType getAmountType() {
		return m_amountType;
	}

	public AmountUnit getAmountUnit() {
		return m_amountUnit;
	}

	public String getAuthCode() {
		return m_authCode;
	}

	public boolean getAutoConfirm() {
		return m_autoConfirm;
	}

	public String getBatchReference() {
		return m_batchReference;
	}

	public String getCSC() {
		return m_csc;
	}

	public String getCardEaseReference() {
		return m_cardEaseReference;
	}

	public String getCardEaseXMLVersion() {
		return m_cardEaseXMLVersion;
	}

	public String getCardHash() {
		return m_cardHash;
	}

	/**
	 * Returns the held object itself, so changes made through it appear in the next generated XML.
	 */
	public Address getCardHolderAddress() {
		return m_cardHolderAddress;
	}

	/**
	 * Returns the live list, not a copy. Entries added to it are validated and written just like
	 * those added through addCardHolderEmailAddress.
	 */
	public List<EmailAddress> getCardHolderEmailAddresses() {
		return m_cardHolderEmailAddresses;
	}

	public Name getCardHolderName() {
		return m_cardHolderName;
	}

	public List<PhoneNumber> getCardHolderPhoneNumbers() {
		return m_cardHolderPhoneNumbers;
	}

	public String getCardReference() {
		return m_cardReference;
	}

	public boolean getContactless() {
		return m_contactless;
	}

	public String getCurrencyCode() {
		return m_currencyCode;
	}

	/**
	 * Returns the DCC created by the constructor unless it was replaced. It can be null after
	 * setDCC(null), which generation tolerates.
	 */
	public DCC getDCC() {
		return m_dcc;
	}

	public Address getDeliveryAddress() {
		return m_deliveryAddress;
	}

	public List<EmailAddress> getDeliveryEmailAddresses() {
		return m_deliveryEmailAddresses;
	}

	public Name getDeliveryName() {
		return m_deliveryName;
	}

	public List<PhoneNumber> getDeliveryPhoneNumbers() {
		return m_deliveryPhoneNumbers;
	}

	public String getExpiryDate() {
		return m_expiryDate;
	}

	public String getExpiryDateFormat() {
		return m_expiryDateFormat;
	}

	public List<ExtendedProperty> getExtendedProperties() {
		return m_extendedProperties;
	}

	public boolean getICCFallback() {
		return m_iccFallback;
	}

	/**
	 * Deprecated alias that reads the same subtype field as getSubType, so it returns whatever
	 * subtype was set, for any request type.
	 */
	@Deprecated
	public String getICCManagementFunction() {
		return m_subType;
	}

	public List<ICCTag> getICCTags() {
		return m_iccTags;
	}

	public String getICCType() {
		return m_iccType;
	}

	public Address getInvoiceAddress() {
		return m_invoiceAddress;
	}

	public List<EmailAddress> getInvoiceEmailAddresses() {
		return m_invoiceEmailAddresses;
	}

	public Name getInvoiceName() {
		return m_invoiceName;
	}

	public List<PhoneNumber> getInvoicePhoneNumbers() {
		return m_invoicePhoneNumbers;
	}

	public String getIssueNumber() {
		return m_issueNumber;
	}

	public String getMachineReference() {
		return m_machineReference;
	}

	public String getManualType() {
		return m_manualType;
	}

	public String getOfflineDateTime() {
		return m_offlineDateTime;
	}

	public String getOfflineDateTimeFormat() {
		return m_offlineDateTimeFormat;
	}

	public String getOriginatingIPAddress() {
		return m_originatingIPAddress;
	}

	public String getPAN() {
		return m_pan;
	}

	public PointOfInteraction getPointOfInteraction() {
		return m_pointOfInteraction;
	}

	public List<Product> getProducts() {
		return m_products;
	}

	public String getRecurringActionDate() {
		return m_recurringActionDate;
	}

	public String getRecurringActionDateFormat() {
		return m_recurringActionDateFormat;
	}

	public String getRecurringFinalAmount() {
		return m_recurringFinalAmount;
	}

	public AmountUnit getRecurringFinalAmountUnit() {
		return m_recurringFinalAmountUnit;
	}

	public String getRecurringFinalDate() {
		return m_recurringFinalDate;
	}

	public String getRecurringFinalDateFormat() {
		return m_recurringFinalDateFormat;
	}

	public String getRecurringInitialAmount() {
		return m_recurringInitialAmount;
	}

	public AmountUnit getRecurringInitialAmountUnit() {
		return m_recurringInitialAmountUnit;
	}

	public String getRecurringInitialDate() {
		return m_recurringInitialDate;
	}

	public String getRecurringInitialDateFormat() {
		return m_recurringInitialDateFormat;
	}

	public String getRecurringRegularAmount() {
		return m_recurringRegularAmount;
	}

	public AmountUnit getRecurringRegularAmountUnit() {
		return m_recurringRegularAmountUnit;
	}

	public String getRecurringRegularEndDate() {
		return m_recurringRegularEndDate;
	}

	public String getRecurringRegularEndDateFormat() {
		return m_recurringRegularEndDateFormat;
	}

	public Frequency getRecurringRegularFrequency() {
		return m_recurringRegularFrequency;
	}

	public FrequencyRounding getRecurringRegularFrequencyRounding() {
		return m_recurringRegularFrequencyRounding;
	}

	/**
	 * Returns 0 when no maximum was set, the same value the presence checks treat as absent.
	 */
	public int getRecurringRegularMaximumPayments() {
		return m_recurringRegularMaximumPayments;
	}

	public String getRecurringRegularStartDate() {
		return m_recurringRegularStartDate;
	}

	public String getRecurringRegularStartDateFormat() {
		return m_recurringRegularStartDateFormat;
	}

	public RequestType getRequestType() {
		return m_requestType;
	}

	public String getSoftwareName() {
		return m_softwareName;
	}

	public String getSoftwareVersion() {
		return m_softwareVersion;
	}

	public String getStartDate() {
		return m_startDate;
	}

	public String getStartDateFormat() {
		return m_startDateFormat;
	}

	public String getSubType() {
		return m_subType;
	}

	public String getTerminalID() {
		return m_terminalID;
	}

	public ThreeDSecureCardHolderEnrolled getThreeDSecureCardHolderEnrolled() {
		return m_3DSecureCardHolderEnrolled;
	}

	public String getThreeDSecureECI() {
		return m_3DSecureECI;
	}

	public String getThreeDSecureIAV() {
		return m_3DSecureIAV;
	}

	public String getThreeDSecureIAVAlgorithm() {
		return m_3DSecureIAVAlgorithm;
	}

	public IAVFormat getThreeDSecureIAVFormat() {
		return m_3DSecureIAVFormat;
	}

	public ThreeDSecureTransactionStatus getThreeDSecureTransactionStatus() {
		return m_3DSecureTransactionStatus;
	}

	public String getThreeDSecureXID() {
		return m_3DSecureXID;
	}

	public XIDFormat getThreeDSecureXIDFormat() {
		return m_3DSecureXIDFormat;
	}

	public String getTrack1() {
		return m_track1;
	}

	public String getTrack2() {
		return m_track2;
	}

	public String getTrack3() {
		return m_track3;
	}

	public String getTransactionKey() {
		return m_transactionKey;
	}

	public String getUserReference() {
		return m_userReference;
	}

	public VoiceReferralResult getVoiceReferralResult() {
		return m_voiceReferralResult;
	}

	public VoidReason getVoidReason() {
		return m_voidReason;
	}

	public String getZipCode() {
		return m_zipCode;
	}

	public void setAddress(final String address) {
		m_address = address;
	}

	public void setAmount(final String amount) {
		m_amount = amount;
	}

	public void setAmountOther(final String amountOther) {
		m_amountOther = amountOther;
	}

	public void setAmountTip(final String amountTip) {
		m_amountTip = amountTip;
	}

	public void setAmountType(final AmountType amountType) {
		m_amountType = amountType;
	}

	/**
	 * Only Major changes the output. The unit has no effect on isValidAmount, so "12.50" is
	 * accepted as minor units too.
	 */
	public void setAmountUnit(final AmountUnit amountUnit) {
		this.m_amountUnit = amountUnit;
	}

	public void setAuthCode(final String authCode) {
		m_authCode = authCode;
	}

	public void setAutoConfirm(final boolean autoConfirm) {
		this.m_autoConfirm = autoConfirm;
	}

	public void setBatchReference(final String batchReference) {
		this.m_batchReference = batchReference;
	}

	public void setCSC(final String csc) {
		this.m_csc = csc;
	}

	public void setCardEaseReference(final String cardEaseReference) {
		m_cardEaseReference = cardEaseReference;
	}

	public void setCardHash(final String cardHash) {
		m_cardHash = cardHash;
	}

	/**
	 * Null is allowed. Generation tests for null before calling isEmpty or any getter.
	 */
	public void setCardHolderAddress(final Address address) {
		m_cardHolderAddress = address;
	}

	/**
	 * Stores the caller's list itself, so later changes to it are seen. Null makes the next
	 * addCardHolderEmailAddress create a new list.
	 */
	public void setCardHolderEmailAddresses(final List<EmailAddress> emailAddresses) {
		m_cardHolderEmailAddresses = emailAddresses;
	}

	public void setCardHolderName(final Name name) {
		m_cardHolderName = name;
	}

	public void setCardHolderPhoneNumbers(final List<PhoneNumber> phoneNumbers) {
		m_cardHolderPhoneNumbers = phoneNumbers;
	}

	public void setCardReference(final String cardReference) {
		m_cardReference = cardReference;
	}

	/**
	 * @param allowMultipleConfirms
	 *            False adds allowMultipleConfirm="false" to Conf requests.
	 */
	public void setConfirmAllowMultiple(final boolean allowMultipleConfirms) {
		m_allowMultipleConfirms = allowMultipleConfirms;

	}

	public void setContactless(final boolean contactless) {
		m_contactless = contactless;
	}

	public void setCurrencyCode(final String currencyCode) {
		m_currencyCode = currencyCode;
	}

	/**
	 * Null removes the DCC element; a DCC whose amount is null has the same effect.
	 */
	public void setDCC(final DCC dcc) {
		m_dcc = dcc;
	}

	public void setDeliveryAddress(final Address deliveryAddress) {
		m_deliveryAddress = deliveryAddress;
	}

	public void setDeliveryEmailAddresses(final List<EmailAddress> deliveryEmailAddresses) {
		m_deliveryEmailAddresses = deliveryEmailAddresses;
	}

	public void setDeliveryName(final Name deliveryName) {
		m_deliveryName = deliveryName;
	}

	public void setDeliveryPhoneNumbers(final List<PhoneNumber> deliveryPhoneNumbers) {
		m_deliveryPhoneNumbers = deliveryPhoneNumbers;
	}

	public void setExpiryDate(final String expiryDate) {
		m_expiryDate = expiryDate;
	}

	/**
	 * @param expiryDateFormat
	 *            Format of the expiry date, defaults to yyMM
	 */
	public void setExpiryDateFormat(final String expiryDateFormat) {
		m_expiryDateFormat = expiryDateFormat;
	}

	public void setExtendedProperties(final List<ExtendedProperty> extendedProperties) {
		m_extendedProperties = extendedProperties;
	}

	public void setICCFallback(final boolean iccFallback) {
		m_iccFallback = iccFallback;
	}

	/**
	 * Deprecated alias that writes the shared subtype field, so it also changes the subtype of
	 * Query and Recurring requests.
	 */
	@Deprecated
	public void setICCManagementFunction(final String management) {
		this.m_subType = management;
	}

	/**
	 * Replaces the tag list with the caller's list, or with null. A non-empty list makes ICC the
	 * card source ahead of tracks and PAN.
	 */
	public void setICCTags(final List<ICCTag> iccTags) {
		m_iccTags = iccTags;
	}

	public void setICCType(final String iccType) {
		m_iccType = iccType;
	}

	public void setInvoiceAddress(final Address invoiceAddress) {
		m_invoiceAddress = invoiceAddress;
	}

	public void setInvoiceEmailAddresses(final List<EmailAddress> invoiceEmailAddresses) {
		m_invoiceEmailAddresses = invoiceEmailAddresses;
	}

	public void setInvoiceName(final Name invoiceName) {
		m_invoiceName = invoiceName;
	}

	public void setInvoicePhoneNumbers(final List<PhoneNumber> invoicePhoneNumbers) {
		m_invoicePhoneNumbers = invoicePhoneNumbers;
	}

	public void setIssueNumber(final String issueNumber) {
		m_issueNumber = issueNumber;
	}

	public void setMachineReference(final String machineReference) {
		m_machineReference = machineReference;
	}

	/**
	 * Null leaves the type attribute off the Manual element.
	 */
	public void setManualType(final String manualType) {
		m_manualType = manualType;
	}

	public void setOfflineDateTime(final String offlineDateTime) {
		m_offlineDateTime = offlineDateTime;
	}

	/**
	 * @param offlineDateTimeFormat
	 *            Format of the offline date/time, defaults to ddMMyy HHmmss
	 */
	public void setOfflineDateTimeFormat(final String offlineDateTimeFormat) {
		m_offlineDateTimeFormat = offlineDateTimeFormat;
	}

	public void setOriginatingIPAddress(final String originatingIPAddress) {
		m_originatingIPAddress = originatingIPAddress;
	}

	public void setPAN(final String pan) {
		m_pan = pan;
	}

	public void setPointOfInteraction(final PointOfInteraction pointOfInteraction) {
		m_pointOfInteraction = pointOfInteraction;
	}

	/**
	 * Stores the caller's list. Null skips both product validation and the ProductList element.
	 */
	public void setProducts(final List<Product> products) {
		m_products = products;
	}

	public void setRecurringActionDate(final String recurringActionDate) {
		m_recurringActionDate = recurringActionDate;
	}

	public void setRecurringActionDateFormat(final String recurringActionDateFormat) {
		m_recurringActionDateFormat = recurringActionDateFormat;
	}

	public void setRecurringFinalAmount(final String recurringFinalAmount) {
		m_recurringFinalAmount = recurringFinalAmount;
	}

	public void setRecurringFinalAmountUnit(final AmountUnit recurringFinalAmountUnit) {
		m_recurringFinalAmountUnit = recurringFinalAmountUnit;
	}

	public void setRecurringFinalDate(final String recurringFinalDate) {
		m_recurringFinalDate = recurringFinalDate;
	}

	public void setRecurringFinalDateFormat(final String recurringFinalDateFormat) {
		m_recurringFinalDateFormat = recurringFinalDateFormat;
	}

	public void setRecurringInitialAmount(final String recurringInitialAmount) {
		m_recurringInitialAmount = recurringInitialAmount;
	}

	public void setRecurringInitialAmountUnit(final AmountUnit recurringInitialAmountUnit) {
		m_recurringInitialAmountUnit = recurringInitialAmountUnit;
	}

	public void setRecurringInitialDate(final String recurringInitialDate) {
		m_recurringInitialDate = recurringInitialDate;
	}

	public void setRecurringInitialDateFormat(final String recurringInitialDateFormat) {
		m_recurringInitialDateFormat = recurringInitialDateFormat;
	}

	public void setRecurringRegularAmount(final String recurringRegularAmount) {
		m_recurringRegularAmount = recurringRegularAmount;
	}

	public void setRecurringRegularAmountUnit(final AmountUnit recurringRegularAmountUnit) {
		m_recurringRegularAmountUnit = recurringRegularAmountUnit;
	}

	public void setRecurringRegularEndDate(final String recurringRegularEndDate) {
		m_recurringRegularEndDate = recurringRegularEndDate;
	}

	public void setRecurringRegularEndDateFormat(final String recurringRegularEndDateFormat) {
		m_recurringRegularEndDateFormat = recurringRegularEndDateFormat;
	}

	/**
	 * Any value other than Empty counts as recurring data, so setting it on a request of another
	 * type makes validate throw.
	 */
	public void setRecurringRegularFrequency(final Frequency recurringRegularFrequency) {
		m_recurringRegularFrequency = recurringRegularFrequency;
	}

	public void setRecurringRegularFrequencyRounding(final FrequencyRounding recurringRegularFrequencyRounding) {
		m_recurringRegularFrequencyRounding = recurringRegularFrequencyRounding;
	}

	/**
	 * Zero clears the value. Negative values are refused for Setup, and any non-zero value on a
	 * request of another type makes validate throw.
	 */
	public void setRecurringRegularMaximumPayments(int recurringRegularMaximumPayments) {
		m_recurringRegularMaximumPayments = recurringRegularMaximumPayments;
	}

	public void setRecurringRegularStartDate(final String recurringRegularStartDate) {
		m_recurringRegularStartDate = recurringRegularStartDate;
	}

	public void setRecurringRegularStartDateFormat(final String recurringRegularStartDateFormat) {
		m_recurringRegularStartDateFormat = recurringRegularStartDateFormat;
	}

	/**
	 * Changes which validation branches and XML sections apply. It does not reset fields set for a
	 * previous type, so leftover recurring fields cause validate to throw.
	 */
	public void setRequestType(final RequestType requestType) {
		m_requestType = requestType;
	}

	public void setSoftwareName(final String softwareName) {
		m_softwareName = softwareName;
	}

	public void setSoftwareVersion(final String softwareVersion) {
		m_softwareVersion = softwareVersion;
	}

	public void setStartDate(String startDate) {
		m_startDate = startDate;
	}

	public void setStartDateFormat(String startDateFormat) {
		m_startDateFormat = startDateFormat;
	}

	/**
	 * Also read by getICCManagementFunction. "Cash" and "Cheque" relax the card rules for Auth and
	 * Refund.
	 */
	public void setSubType(String subType) {
		m_subType = subType;
	}

	public void setTerminalID(final String terminalID) {
		m_terminalID = terminalID;
	}

	public void setThreeDSecureCardHolderEnrolled(ThreeDSecureCardHolderEnrolled threeDSecureCardHolderEnrolled) {
		m_3DSecureCardHolderEnrolled = threeDSecureCardHolderEnrolled;
	}

	public void setThreeDSecureECI(final String threeDSecureECI) {
		m_3DSecureECI = threeDSecureECI;
	}

	public void setThreeDSecureIAV(final String threeDSecureIAV) {
		m_3DSecureIAV = threeDSecureIAV;
	}

	public void setThreeDSecureIAVAlgorithm(final String threeDSecureIAVAlgorithm) {
		m_3DSecureIAVAlgorithm = threeDSecureIAVAlgorithm;
	}

	public void setThreeDSecureIAVFormat(final IAVFormat threeDSecureIAVFormat) {
		m_3DSecureIAVFormat = threeDSecureIAVFormat;
	}

	public void setThreeDSecureTransactionStatus(ThreeDSecureTransactionStatus threeDSecureTransactionStatus) {
		m_3DSecureTransactionStatus = threeDSecureTransactionStatus;
	}

	public void setThreeDSecureXID(final String threeDSecureXID) {
		m_3DSecureXID = threeDSecureXID;
	}

	public void setThreeDSecureXIDFormat(final XIDFormat threeDSecureXIDFormat) {
		m_3DSecureXIDFormat = threeDSecureXIDFormat;
	}

	public void setTrack1(final String track1) {
		m_track1 = track1;
	}

	/**
	 * Track 2 decides whether CAT is written. validate checks only whether it is present, not its
	 * content.
	 */
	public void setTrack2(final String track2) {
		m_track2 = track2;
	}

	public void setTrack3(final String track3) {
		m_track3 = track3;
	}

	/**
	 * @param transactionKey
	 *            Required transaction key.
	 */
	public void setTransactionKey(final String transactionKey) {
		m_transactionKey = transactionKey;
	}

	public void setUserReference(final String userReference) {
		m_userReference = userReference;
	}

	/**
	 * @param voiceReferralResult
	 *            Required for VoiceReferralNotification requests
	 */
	public void setVoiceReferralResult(final VoiceReferralResult voiceReferralResult) {
		m_voiceReferralResult = voiceReferralResult;
	}

	/**
	 * Reason for void, required for Void requests.
	 */
	public void setVoidReason(VoidReason voidReason) {
		m_voidReason = voidReason;
	}

	public void setZipCode(final String zipCode) {
		m_zipCode = zipCode;
	}

	/**
	 * Stored as text and written as the otherTransactionFee attribute of Amount, without any
	 * format check.
	 */
	public void setamountOtherTransactionFee(String amountOtherTransactionFee) {
		m_amountOtherTransactionFee = amountOtherTransactionFee;
	}

	@Override
	public String toString() {
		// Builds a multi-line dump with one "Label: value" line per field, using the platform line
		// separator. Null fields print as "null" and lists use their own toString. Amount type,
		// the other amounts, DCC and point of interaction are not included.
		final String newline = System.getProperty("line.separator");
		return "REQUEST:" + newline + "Address" + ": " + m_address + newline + "Amount" + ": " + m_amount + newline + "AmountUnit" + ": " + m_amountUnit + newline
		    + "AuthCode" + ": " + m_authCode + newline + "AutoConfirm" + ": " + m_autoConfirm + newline + "BatchReference" + ": " + m_batchReference + newline
		    + "CardEaseReference" + ": " + m_cardEaseReference + newline + "CardHash" + ": " + m_cardHash + newline + "CardHolderAddress" + ": " + m_cardHolderAddress
		    + newline + "CardHolderEmailAddress" + ": " + m_cardHolderEmailAddresses + newline + "CardHolderName" + ": " + m_cardHolderName + newline
		    + "CardHolderPhoneNumbers" + ": " + m_cardHolderPhoneNumbers + newline + "CardReference" + ": " + m_cardReference + newline + "Contacless" + ": "
		    + m_contactless + newline + "CSC" + ": " + m_csc + newline + "CurrencyCode" + ": " + m_currencyCode + newline + "DeliveryAddress" + ": " + m_deliveryAddress
		    + newline + "DeliveryEmailAddress" + ": " + m_deliveryEmailAddresses + newline + "DeliveryName" + ": " + m_deliveryName + newline + "DeliveryPhoneNumbers"
		    + ": " + m_deliveryPhoneNumbers + newline + "ExpiryDate" + ": " + m_expiryDate + newline + "ExpiryDateFormat" + ": " + m_expiryDateFormat + newline
		    + "ExtendedProperties" + ": " + m_extendedProperties + newline + "ICCFallback" + ": " + m_iccFallback + newline + "ICCTags" + ": " + m_iccTags + newline
		    + "ICCType" + ": " + m_iccType + newline + "InvoiceAddress" + ": " + m_invoiceAddress + newline + "InvoiceEmailAddress" + ": " + m_invoiceEmailAddresses
		    + newline + "InvoiceName" + ": " + m_invoiceName + newline + "InvoicePhoneNumbers" + ": " + m_invoicePhoneNumbers + newline + "IssueNumber" + ": "
		    + m_issueNumber + newline + "MachineReference" + ": " + m_machineReference + newline + "ManualType" + ": " + m_manualType + newline + "OfflineDateTime"
		    + ": " + m_offlineDateTime + newline + "OfflineDateTimeFormat" + ": " + m_offlineDateTimeFormat + newline + "OriginatingIPAddress" + ": "
		    + m_originatingIPAddress + newline + "PAN" + ": " + m_pan + newline + "Products" + ": " + m_products + newline + "RecurringActionDate" + ": "
		    + m_recurringActionDate + newline + "RecurringActionDateFormat" + ": " + m_recurringActionDateFormat + newline + "RecurringFinalAmount" + ": "
		    + m_recurringFinalAmount + newline + "RecurringFinalAmountUnit" + ": " + m_recurringFinalAmountUnit + newline + "RecurringFinalDate" + ": "
		    + m_recurringFinalDate + newline + "RecurringFinalDateFormat" + ": " + m_recurringFinalDateFormat + newline + "RecurringInitialAmount" + ": "
		    + m_recurringInitialAmount + newline + "RecurringInitialAmountUnit" + ": " + m_recurringInitialAmountUnit + newline + "RecurringInitialDate" + ": "
		    + m_recurringInitialDate + newline + "RecurringInitialDateFormat" + ": " + m_recurringInitialDateFormat + newline + "RecurringRegularAmount" + ": "
		    + m_recurringRegularAmount + newline + "RecurringRegularAmountUnit" + ": " + m_recurringRegularAmountUnit + newline + "RecurringRegularEndDate" + ": "
		    + m_recurringRegularEndDate + newline + "RecurringRegularEndDateFormat" + ": " + m_recurringRegularEndDateFormat + newline + "RecurringRegularFrequency"
		    + ": " + m_recurringRegularFrequency + newline + "RecurringRegularFrequencyRounding" + ": " + m_recurringRegularFrequencyRounding + newline
		    + "RecurringRegularMaximumPayments" + ": " + m_recurringRegularMaximumPayments + newline + "RecurringRegularStartDate" + ": "
		    + m_recurringRegularStartDate + newline + "RecurringRegularStartDateFormat" + ": " + m_recurringRegularStartDateFormat + newline + "RequestType" + ": "
		    + m_requestType + newline + "SoftwareName" + ": " + m_softwareName + newline + "SoftwareVersion" + ": " + m_softwareVersion + newline + "StartDate" + ": "
		    + m_startDate + newline + "StartDateFormat" + ": " + m_startDateFormat + newline + "SubType" + ": " + m_subType + newline + "TerminalID" + ": " + m_terminalID
		    + newline + "ThreeDSecureCardHolderEnrolled" + ": " + m_3DSecureCardHolderEnrolled + newline + "ThreeDSecureECI" + ": " + m_3DSecureECI + newline
		    + "ThreeDSecureIAV" + ": " + m_3DSecureIAV + newline + "ThreeDSecureIAVAlgorithm" + ": " + m_3DSecureIAVAlgorithm + newline + "ThreeDSecureIAVFormat"
		    + ": " + m_3DSecureIAVFormat + newline + "ThreeDSecureTransactionStatus" + ": " + m_3DSecureTransactionStatus + newline + "ThreeDSecureXID" + ": "
		    + m_3DSecureXID + newline + "ThreeDSecureXIDFormat" + ": " + m_3DSecureXIDFormat + newline + "Track1" + ": " + m_track1 + newline + "Track2" + ": "
		    + m_track2 + newline + "Track3" + ": " + m_track3 + newline + "TransactionKey" + ": " + m_transactionKey + newline + "UserReference" + ": " + m_userReference
		    + newline + "VoiceReferralResult" + ": " + m_voiceReferralResult + newline + "VoidReason" + ": " + m_voidReason + newline + "ZipCode" + ": " + m_zipCode
		    + newline;
	}

	/**
	 * Runs every rule in a fixed order and throws CardEaseXMLRequestException at the first
	 * failure, so a request with several problems reports only the first. The order is: subtype
	 * rules, 3-D Secure, IP, software, terminal, key, references and hashes, currency, date pairs,
	 * emails, products, then request-type rules for referral, void, amount, reference and card
	 * details, and finally CSC.
	 */
	public void validate() throws CardEaseXMLRequestException {

		// Message type
		validateQuery();
		validateICCManagement();
		validateRecurring();

		// 3-D Secure
		{
			// Without either enrolment or status, none of ECI, IAV, IAV algorithm or XID may be
			// set. A null enum is treated like Empty here.
			if (m_3DSecureCardHolderEnrolled == null || m_3DSecureCardHolderEnrolled == ThreeDSecureCardHolderEnrolled.Empty) {
				if (m_3DSecureTransactionStatus == null || m_3DSecureTransactionStatus == ThreeDSecureTransactionStatus.Empty) {
					if (m_3DSecureECI != null || m_3DSecureIAV != null || m_3DSecureIAVAlgorithm != null || m_3DSecureXID != null) {
						throw new CardEaseXMLRequestException("3DSecure data missing 3DSecureCardHolderEnrolled and 3DSecureTransactionStatus");
					}
				}
			}
			// Once either value is set, both must be set. ECI and IAV details are then checked.
			if ((m_3DSecureCardHolderEnrolled != null && m_3DSecureCardHolderEnrolled != ThreeDSecureCardHolderEnrolled.Empty)
			    || (m_3DSecureTransactionStatus != null && m_3DSecureTransactionStatus != ThreeDSecureTransactionStatus.Empty)) {
				if (m_3DSecureCardHolderEnrolled == null || m_3DSecureCardHolderEnrolled == ThreeDSecureCardHolderEnrolled.Empty || m_3DSecureTransactionStatus == null
				    || m_3DSecureTransactionStatus == ThreeDSecureTransactionStatus.Empty) {
					throw new CardEaseXMLRequestException("3DSecureCardHolderEnrolled must be set with 3DSecureTransactionStatus");
				}
				// Enrolment Yes with status Failed is refused outright.
				if (m_3DSecureCardHolderEnrolled == ThreeDSecureCardHolderEnrolled.Yes && m_3DSecureTransactionStatus == ThreeDSecureTransactionStatus.Failed) {
					throw new CardEaseXMLRequestException("Unable to authorise failed 3-D Secure authentication");
				}
				if (m_3DSecureECI != null) {
					if (m_3DSecureECI.length() < ECI_MIN_LENGTH || m_3DSecureECI.length() > ECI_MAX_LENGTH) {
						throw new CardEaseXMLRequestException("ECI has an invalid length");
					}
					if (!isNumericString(m_3DSecureECI)) {
						throw new CardEaseXMLRequestException("ECI has an invalid format");
					}
				}
				// IAV and its algorithm must come together, and the algorithm must be all digits.
				// The IAV text itself is not checked.
				if (m_3DSecureIAV != null || m_3DSecureIAVAlgorithm != null) {
					if (m_3DSecureIAV == null || m_3DSecureIAVAlgorithm == null) {
						throw new CardEaseXMLRequestException("3DSecureIAV must be set with 3DSecureIAVAlgorithm");
					}
					if (!isNumericString(m_3DSecureIAVAlgorithm)) {
						throw new CardEaseXMLRequestException("IAVAlgorithm has an invalid format");
					}
				}
			}
		}

		// A non-null address must match the four-group pattern, each group a number from 0 to 255
		// written with at most three digits. A null address skips the check.
		if (m_originatingIPAddress != null && !m_originatingIPAddress.matches("^(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?).){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)$")) {
			throw new CardEaseXMLRequestException("OriginatingIPAddress has an invalid format");
		}

		// Software name and version are required for every request type. The name may be 1 to 50
		// characters and the version 1 to 20.
		if (m_softwareName == null) {
			throw new CardEaseXMLRequestException("SoftwareName must be specified for " + m_requestType + " requests");
		}
		if (m_softwareName.length() == 0 || m_softwareName.length() > SOFTWARE_NAME_MAX_LENGTH) {
			throw new CardEaseXMLRequestException("SoftwareName has an invalid format");
		}

		if (m_softwareVersion == null) {
			throw new CardEaseXMLRequestException("SoftwareVersion must be specified for " + m_requestType + " requests");
		}
		if (m_softwareVersion.length() == 0 || m_softwareVersion.length() > SOFTWARE_VERSION_MAX_LENGTH) {
			throw new CardEaseXMLRequestException("SoftwareVersion has an invalid format");
		}

		// Required for every request type, not only for the androidpay-public-key query that also
		// asks for it.
		if (m_terminalID == null) {
			throw new CardEaseXMLRequestException("TerminalID must be specified for " + m_requestType + " requests");
		}
		if (m_terminalID.length() != TERMINAL_ID_LENGTH) {
			throw new CardEaseXMLRequestException("TerminalID has an invalid format");
		}
		if (!isNumericString(m_terminalID)) {
			throw new CardEaseXMLRequestException("TerminalID has an invalid format");
		}

		if (m_transactionKey == null) {
			throw new CardEaseXMLRequestException("TransactionKey must be specified for " + m_requestType + " requests");
		}
		// Only emptiness is tested. Any non-empty key passes.
		if (m_transactionKey.length() == 0) {
			throw new CardEaseXMLRequestException("TransactionKey has an invalid format");
		}

		// Length-only checks. A 35-character reference fails, while any 36-character reference
		// passes.
		if (m_cardEaseReference != null && m_cardEaseReference.length() != CARD_EASE_REFERENCE_LENGTH) {
			throw new CardEaseXMLRequestException("CardEaseReference has an invalid format");
		}

		if (m_cardHash != null && m_cardHash.length() != CARD_HASH_LENGTH) {
			throw new CardEaseXMLRequestException("CardHash has an invalid format");
		}

		if (m_cardReference != null && m_cardReference.length() != CARD_REFERENCE_LENGTH) {
			throw new CardEaseXMLRequestException("CardReference has an invalid format");
		}

		// The card reference and card hash are accepted only as a pair; either one alone throws.
		if (m_cardHash != null || m_cardReference != null) {
			if (m_cardHash == null || m_cardReference == null) {
				throw new CardEaseXMLRequestException("CardHash and CardReference must be specified");
			}
		}

		// Three characters, all digits or all letters. "826" and "GBP" pass, while "GB1" and "GB"
		// fail.
		if (m_currencyCode != null) {
			if (m_currencyCode.length() != CURRENCY_CODE_LENGTH) {
				throw new CardEaseXMLRequestException("CurrencyCode has an invalid format");
			}
			if (!isNumericString(m_currencyCode) && !isLetterString(m_currencyCode)) {
				throw new CardEaseXMLRequestException("CurrencyCode has an invalid format");
			}
		}

		// Applies to every request type whenever an expiry date is set, not only on the manual
		// card path.
		if (m_expiryDate != null) {
			if (m_expiryDateFormat == null) {
				throw new CardEaseXMLRequestException("ExpiryDate and ExpiryDateFormat must be specified");
			}
			if (m_expiryDateFormat.length() == 0 || m_expiryDateFormat.length() > EXPIRY_DATE_FORMAT_MAX_LENGTH) {
				throw new CardEaseXMLRequestException("ExpiryDateFormat has an invalid format");
			}
			final char[] format = new char[m_expiryDateFormat.length()];
			m_expiryDateFormat.getChars(0, m_expiryDateFormat.length(), format, 0);
			for (char c : format) {
				if (!isValidDateTimeFormatCharacter(c)) {
					throw new CardEaseXMLRequestException("ExpiryDateFormat has an invalid format");
				}
			}
			if (m_expiryDate.length() != m_expiryDateFormat.length()) {
				throw new CardEaseXMLRequestException("ExpiryDate does not conform to ExpiryDateFormat");
			}
		}

		// Uses the same pairing, character-set and length rules as the other dates. With the
		// default format, the value must be 13 characters long.
		if (m_offlineDateTime != null) {
			if (m_offlineDateTimeFormat == null) {
				throw new CardEaseXMLRequestException("OfflineDateTime and OfflineDateTimeFormat must be specified");
			}
			if (m_offlineDateTimeFormat.length() == 0 || m_offlineDateTimeFormat.length() > OFFLINE_DATE_TIME_FORMAT_MAX_LENGTH) {
				throw new CardEaseXMLRequestException("OfflineDateTimeFormat has an invalid format");
			}
			final char[] format = new char[m_offlineDateTimeFormat.length()];
			m_offlineDateTimeFormat.getChars(0, m_offlineDateTimeFormat.length(), format, 0);
			for (char c : format) {
				if (!isValidDateTimeFormatCharacter(c)) {
					throw new CardEaseXMLRequestException("OfflineDateTimeFormat has an invalid format");
				}
			}
			if (m_offlineDateTime.length() != m_offlineDateTimeFormat.length()) {
				throw new CardEaseXMLRequestException("OfflineDateTime does not conform to OfflineDateTimeFormat");
			}
		}

		// The start date follows the expiry-date rules, with its own 10-character limit on the
		// format.
		if (m_startDate != null) {
			if (m_startDateFormat == null) {
				throw new CardEaseXMLRequestException("StartDate and StartDateFormat must be specified");
			}
			if (m_startDateFormat.length() == 0 || m_startDateFormat.length() > START_DATE_FORMAT_MAX_LENGTH) {
				throw new CardEaseXMLRequestException("StartDateFormat has an invalid format");
			}
			final char[] format = new char[m_startDateFormat.length()];
			m_startDateFormat.getChars(0, m_startDateFormat.length(), format, 0);
			for (char c : format) {
				if (!isValidDateTimeFormatCharacter(c)) {
					throw new CardEaseXMLRequestException("StartDateFormat has an invalid format");
				}
			}
			if (m_startDate.length() != m_startDateFormat.length()) {
				throw new CardEaseXMLRequestException("StartDate does not conform to StartDateFormat");
			}
		}

		// A null entry in any of these email lists makes the call to getAddress throw
		// NullPointerException rather than a CardEaseXMLRequestException.
		if (m_cardHolderEmailAddresses != null) {
			for (EmailAddress emailAddress : m_cardHolderEmailAddresses) {
				if (!isValidEmailAddress(emailAddress.getAddress())) {
					throw new CardEaseXMLRequestException("CardHolderEmailAddress has invalid format");
				}
			}
		}

		if (m_deliveryEmailAddresses != null) {
			for (final EmailAddress emailAddress : m_deliveryEmailAddresses) {
				if (!isValidEmailAddress(emailAddress.getAddress())) {
					throw new CardEaseXMLRequestException("DeliveryEmailAddress has invalid format");
				}
			}
		}

		if (m_invoiceEmailAddresses != null) {
			for (final EmailAddress emailAddress : m_invoiceEmailAddresses) {
				if (!isValidEmailAddress(emailAddress.getAddress())) {
					throw new CardEaseXMLRequestException("InvoiceEmailAddress has invalid format");
				}
			}
		}

		// Each product's amount must pass isValidAmount, and its currency code follows the
		// request-level rule. Other product fields are not checked.
		if (m_products != null) {
			for (final Product product : m_products) {
				if (product.getAmount() != null && !isValidAmount(product.getAmount())) {
					throw new CardEaseXMLRequestException("ProductAmount has invalid format");
				}
				if (product.getCurrencyCode() != null) {
					if (product.getCurrencyCode().length() != CURRENCY_CODE_LENGTH) {
						throw new CardEaseXMLRequestException("ProductCurrencyCode has an invalid format");
					}
					if (!isNumericString(product.getCurrencyCode()) && !isLetterString(product.getCurrencyCode())) {
						throw new CardEaseXMLRequestException("ProductCurrencyCode has an invalid format");
					}
				}
			}
		}

		// A referral notification needs a result other than Empty, and an Approved result also
		// needs an auth code.
		if (m_requestType == RequestType.VoiceReferralNotification) {
			if (m_voiceReferralResult == VoiceReferralResult.Empty) {
				throw new CardEaseXMLRequestException("VoiceReferralResult must be specified for " + m_requestType + " requests");
			}
			if (m_voiceReferralResult == VoiceReferralResult.Approved) {
				if (m_authCode == null) {
					throw new CardEaseXMLRequestException("AuthCode must be specified for " + m_requestType + " requests");
				}
			}
		}

		// Void Reason
		if (m_requestType == RequestType.Void) {
			// A Void request needs a reason other than Empty. A null reason is refused as well.
			if (m_voidReason == null || m_voidReason == VoidReason.Empty) {
				throw new CardEaseXMLRequestException("VoidReason must be specified for " + m_requestType + " requests");
			}
		}

		if (m_requestType == RequestType.ICCManagement || m_requestType == RequestType.Recurring) {
			if (m_subType == null) {
				throw new CardEaseXMLRequestException("SubType must be specified for " + m_requestType + " requests");
			}
		}

		// Auth and Offline must carry an amount. For every request type, a present amount must
		// pass isValidAmount.
		if (m_requestType == RequestType.Auth || m_requestType == RequestType.Offline) {
			if (m_amount == null) {
				throw new CardEaseXMLRequestException("Amount must be specified for " + m_requestType + " requests");
			}
		}
		if (m_amount != null) {
			if (!isValidAmount(m_amount)) {
				throw new CardEaseXMLRequestException("Amount has an invalid format");
			}
		}

		// Conf, Refund, VoiceReferralNotification and Void need a CardEaseReference, with one
		// exception for Refund below.
		if (m_requestType == RequestType.Conf || m_requestType == RequestType.Refund || m_requestType == RequestType.VoiceReferralNotification
		    || m_requestType == RequestType.Void) {
			if (m_cardEaseReference == null) {
				// Because && binds tighter than ||, this reads "not Refund, or Refund with no card
				// data and a subtype other than Cash or Cheque". So Conf, referral and Void always
				// need the reference, while a Refund may omit it when it carries ICC tags, track
				// 2, a PAN or a card reference.
				if (m_requestType != RequestType.Refund || (m_iccTags == null || m_iccTags.size() == 0) && m_track2 == null && m_pan == null && m_cardReference == null
				    && !"Cash".equals(m_subType) && !"Cheque".equals(m_subType)) {
					throw new CardEaseXMLRequestException("CardEaseReference must be specified for " + m_requestType + " requests");
				}
			}
		}

		// Because && binds tighter than ||, this covers Auth unless its subtype is Cash or Cheque,
		// plus every Offline and PreAuth request.
		if (m_requestType == RequestType.Auth && !"Cash".equals(m_subType) && !"Cheque".equals(m_subType) || m_requestType == RequestType.Offline
		    || m_requestType == RequestType.PreAuth) {
			// Counts the card sources present; exactly one is required. Example: ICC tags plus
			// track 2 give 2, which is ambiguous, and nothing gives 0, which is missing.
			int cardDetailsBlocks = 0;
			if (m_iccTags != null && m_iccTags.size() > 0) {
				cardDetailsBlocks++;
			}
			if (m_track2 != null) {
				cardDetailsBlocks++;
			}
			// Manual details count when a PAN is set, or when both the card reference and the hash
			// are set.
			final boolean manualDetails = m_pan != null || (m_cardReference != null && m_cardHash != null);
			if (manualDetails) {
				cardDetailsBlocks++;
			}

			// digital-wallet-detection
			if (m_extendedProperties != null && m_extendedProperties.size() != 0) {
				// A "digital-wallet" extended property counts as a card source. Only the first
				// match counts, so two such properties still add 1.
				for (final ExtendedProperty ex : m_extendedProperties) {
					if (ex.getName().equalsIgnoreCase("digital-wallet")) {
						cardDetailsBlocks++;
						break;
					}
				}
			}

			if (cardDetailsBlocks == 0) {
				throw new CardEaseXMLRequestException("CardDetails must be specified for " + m_requestType + " requests (icc, track2 or pan)");
			}
			else if (cardDetailsBlocks > 1) {
				throw new CardEaseXMLRequestException("Ambiguous CardDetails.  Multiple settings supplied");
			}
			else {
				if (manualDetails) {
					// The PAN checks below run only when neither a card reference nor a hash is
					// given. With a reference/hash pair, the PAN, expiry and issue number are not
					// checked here.
					if ((m_cardReference != null && m_cardHash == null) || (m_cardReference == null && m_cardHash != null)) {
						throw new CardEaseXMLRequestException("Both CardReference and CardHash must be specified if used");
					}
					else if (m_cardReference == null && m_cardHash == null) {
						if (m_pan == null) {
							throw new CardEaseXMLRequestException("PAN must be specified for manual card details");
						}
						// Length is checked before the Luhn checksum. A 12-digit number that fails
						// Luhn reports the same message as one that is too short.
						if (m_pan.length() < PAN_MIN_LENGTH || m_pan.length() > PAN_MAX_LENGTH) {
							throw new CardEaseXMLRequestException("PAN has an invalid format");
						}
						if (!isValidLuhn(m_pan)) {
							throw new CardEaseXMLRequestException("PAN has an invalid format");
						}
						// ExpiryDate is required on the manual PAN path. Its format defaults to
						// "yyMM", so only an explicit null fails the second check.
						if (m_expiryDate == null) {
							throw new CardEaseXMLRequestException("ExpiryDate must be specified for manual card details");
						}
						if (m_expiryDateFormat == null) {
							throw new CardEaseXMLRequestException("ExpiryDateFormat must be specified for manual card details");
						}
						// An optional issue number must be 1 or 2 digits; "01" passes and "001"
						// fails.
						if (m_issueNumber != null) {
							if (m_issueNumber.length() < ISSUE_NUMBER_MIN_LENGTH || m_issueNumber.length() > ISSUE_NUMBER_MAX_LENGTH) {
								throw new CardEaseXMLRequestException("IssueNumber has an invalid format");
							}
							if (!isNumericString(m_issueNumber)) {
								throw new CardEaseXMLRequestException("IssueNumber has an invalid format");
							}
						}
					}
				}
			}

			// For ICC data, the type must be non-empty and each tag needs a non-null, non-empty ID
			// and a non-null value. Unlike generation, which skips null tags, this refuses them.
			if ((m_iccTags != null && m_iccTags.size() > 0)) {
				if (m_iccType == null) {
					throw new CardEaseXMLRequestException("ICCType must be specified for ICCTag details");
				}
				if (m_iccType.length() == 0) {
					throw new CardEaseXMLRequestException("ICCType has an invalid format");
				}
				for (final ICCTag iccTag : m_iccTags) {
					if (iccTag == null) {
						throw new CardEaseXMLRequestException("ICCTag must be specified for ICCTag details");
					}
					if (iccTag.getID() == null) {
						throw new CardEaseXMLRequestException("ICCTag ID must be specified for ICCTag details");
					}
					if (iccTag.getID().length() == 0) {
						throw new CardEaseXMLRequestException("ICCTag ID has an invalid format");
					}
					if (iccTag.getValue() == null) {
						throw new CardEaseXMLRequestException("ICCTag Value must be specified for ICCTag details");
					}
				}
			}
		}

		// Runs for every request type, so a 5-digit or non-numeric CSC is refused even when
		// CardDetails will not be written.
		if (m_csc != null) {
			if (m_csc.length() < CSC_MIN_LENGTH || m_csc.length() > CSC_MAX_LENGTH) {
				throw new CardEaseXMLRequestException("CSC has an invalid format");
			}
			if (!isNumericString(m_csc)) {
				throw new CardEaseXMLRequestException("CSC has an invalid format");
			}
		}
	}

	/**
	 * Allowed pattern characters are y, M, d, H, m, s and the separators slash, dash, colon, dot
	 * and space. "ddMMyy HHmmss" passes, while "yyyyMMddTHH" would fail on 'T'.
	 */
	private boolean isValidDateTimeFormatCharacter(final char c) {
		return (c == 'y' || c == 'M' || c == 'd' || c == 'H' || c == 'm' || c == 's' || c == '/' || c == '-' || c == ':' || c == '.' || c == ' ');
	}
}
