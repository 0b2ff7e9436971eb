package com.tellalix.cardeasemobile;

import android.hardware.usb.UsbDevice;

import com.tellalix.cardeasemobile.CardEaseMobileErrorCode.TransactionErrorCode;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CardEaseMobileUtils {
	private CardEaseMobileUtils() {
	}

	
	/******************************/
	/* Private internal functions */
	/******************************/
	private static int toUnsigned(byte value) {
		// Masks to 0-255 so a negative byte is not sign-extended. For example, (byte)0xC8 gives
		// 200, not -56.
		return (0xff & value);
	}
	
	static String hexToString(String hex) {
		return bytesToString(CardEaseMobileUtils.hexToBytes(hex));
	}
	

	/**
	 * Verifies that the string provided represents an amount.
	 * @param amount	The amount to verify.
	 * @throws TransactionException	if the provided amount is invalid.
	 */
	static void requireValidAmount(String amount) throws TransactionException
	{
		validateAmount(amount, true);
	}
	
	/**
	 * Null and empty both return true. Only characters from space to '~' are accepted.
	 */
	static boolean isPrintableAscii(String str) {
		if (str != null) {
			int length = str.length();	
			for (int ii = 0; ii < length; ++ii) {
				char c = str.charAt(ii);
				if (c < 0x20 || c > 0x7E)
					return false;
			}
		}
		return true;
	}

	/**
	 * Null and empty both return true, so callers must check for those themselves.
	 */
	static boolean isLowerAlpha(String str) {
		if (str != null) {
			int length = str.length();	
			for (int ii = 0; ii < length; ++ii) {
				char c = str.charAt(ii);
				if (c < 'a' || c > 'z')
					return false;
			}
		}
		return true;
	}
	
	/**
	 * Null and empty both return true. Only ASCII 0-9 are accepted, and a sign is rejected.
	 */
	static boolean isDigits(String str) {
		if (str != null) {
			int length = str.length();	
			for (int ii = 0; ii < length; ++ii) {
				char c = str.charAt(ii);
				if (c < '0' || c > '9')
					return false;
			}
		}
		return true;
	}
	
	/**
	 * Accepts any number of '.' characters, so "1.2.3" passes. Null and empty return true.
	 */
	static boolean isDecimalDigits(String str) {
		if (str != null) {
			int length = str.length();	
			for (int ii = 0; ii < length; ++ii) {
				char c = str.charAt(ii);
				if ((c < '0' || c > '9') && c != '.')
					return false;
			}
		}
		return true;
	}

	/**
	 * Luhn check. Working from the rightmost digit, every second digit is doubled and 9 is
	 * subtracted when the result exceeds 9. For "79927398713" the sum is 70, so it is valid. A
	 * non-digit or null input is caught and returns false. An empty string gives a sum of 0 and
	 * returns true.
	 */
	static boolean isValidLuhn(String cardPan)
	{
		boolean valid = false;
		try
		{
			int sum = 0;
			int mult = 0;
			for (int i=cardPan.length()-1; i>=0; i--)
			{
				int digit = Integer.parseInt(cardPan.substring(i, i+1));
				digit = digit * (mult+1);
				if (digit > 9) digit -= 9;
				sum += digit;
				mult ^= 1;
			}
			valid = ((sum % 10)==0);
		}
		catch (Exception e){}
		return valid;
	}

	/**
	 * An odd length fails, but only uppercase A-F is accepted. Null and empty return true.
	 */
	static boolean isHexString(String str) {
		if (str != null) {
			if (str.length() % 2 != 0)
				return false;
			int length = str.length();	
			for (int ii = 0; ii < length; ++ii) {
				char c = str.charAt(ii);
				if ((c < '0' || c > '9') &&
					(c < 'A' || c > 'F'))
					return false;
			}
		}
		return true;
	}
	
	/**
	 * Checks that the provided device is a Miura device over USB.
	 * @param device	The device to verify.
	 * @return true if the device is a Miura device and false otherwise.
	 */
	public static boolean isUsbMiuraDevice(UsbDevice device) {
		return PrinterIdentifier.isPrinterUsbDevice(device);
	}

	/**
	 * Verifies that the string provided represents an amount.
	 * @param amount	The amount to verify.
	 * @return true if the provided amount is valid and false otherwise.
	 */
	public static boolean isValidAmount(String amount)
	{
		// Any failure from validation, including a failure to fetch properties, maps to false.
		// Note that this applies the minimum amount check.
		try
		{
			requireValidAmount(amount);
			return true;
		}
		catch (IllegalArgumentException e)
		{
			return false;
		}
		catch (TransactionException e)
		{
			return false;
		}
	}
	
	/**
	 * Verifies whether a string is a valid email address.
	 * @param emailAddress	The string containing the email address.
	 * @return true if the email address is valid and false otherwise.
	 */
	public static boolean isValidEmailAddress(String emailAddress)
	{
		/*
		 * Following set Breaks down the email address into its component parts.
		 * 
		 * It checks for the:
		 * - Null and zero length email address inputs
		 * - Local part being between 1 and 64 characters inclusive
		 * - The '@' character existing only once
		 * - The domain part being between 1 and 255 characters inclusive
		 * 
		 * The details break-down this email submitted by the user into
		 * two parts, the localPart before the '@' sign and the domainPart
		 * after the '@' sign.
		 */
		String regex;
		Pattern p;
		Matcher m;
		// The checks after this point assume a non-null value.
		if (emailAddress == null)
		{
			return false;
		}
		if (emailAddress.length() == 0)
		{
			return false;
		}
		regex = "[\\x00-\\x1F\\x7F-\\xFF]";
		// String.matches must match the whole string, so this rejects only a single control or
		// high character on its own, not a longer string that contains one.
		if (emailAddress.matches(regex))
		{
			return false;
		}
		// This guarantees exactly one '@', so split yields two parts and emailParts[1] exists.
		regex = "^[^@]{1,64}@[^@]{1,255}$";
		if (!emailAddress.matches(regex))
		{
			return false;
		}
		
		String[] emailParts = emailAddress.split("@");
		/*
		 * Check each dot-separated part of the local part.
		 */
		String localPart = emailParts[0];
		// Each dot-separated part of the local part must be plain atom characters or a quoted run.
		// Empty parts between consecutive dots are rejected by regex1. Trailing empty strings are
		// dropped by split, however.
		String[] dotParts = localPart.split("\\.");
		String regex1 = "^(([A-Za-z0-9!#$%&'*+\\/=?^_`{|}~-]+)|"+
		"(\"[^\"]+\"))$";
		
		for(String s : dotParts)
		{
			if(!s.matches(regex1))
			{
				return false;
			}
		}
		
		/*
		 * Checks for either ip4 or domain conformity
		 */
		String domainPart = emailParts[1];
		// A dotted IPv4 address, with each octet from 0 to 255.
		String regex2 = "^(25[0-5]|2[0-4]\\d|[01]?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|[01]?\\d?\\d)){3}$";
		// The same IPv4 address enclosed in square brackets.
		String regex3 = "^\\[(25[0-5]|2[0-4]\\d|[01]?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|[01]?\\d?\\d)){3}\\]$";
		/*
		 * Adding in a RegEx check to deal with ipv4 addresses instead of a domain part
		 */
		p = Pattern.compile(regex2);
		m = p.matcher(domainPart);
		boolean b = m.matches();
		p = Pattern.compile(regex3);
		m = p.matcher(domainPart);
		boolean c = m.matches();
		
		if(!b && !c)
		{
			/* 
			 * Okay, it's likely that emailAddress actually uses a domain name
			 * part, so split this apart and check its integrity.
			 */
			String[] nextParts = domainPart.split("\\.");
			// A bare single-label domain such as "localhost" is rejected.
			if(nextParts.length < 2)
			{
				return false;
			}
			/*
			 * Checks each domain label.
			 */
			String regex5 = "^(([A-Za-z0-9][A-Za-z0-9-]{0,61}[A-Za-z0-9])"+
			"|([A-Za-z0-9]))$";
			
			for(String s : nextParts)
			{
				if(!s.matches(regex5))
				{
					return false;
				}
			}
		}
		
		return true;
		
	}
	
	/**
	 * Verifies whether a password meets some basic requirements.
	 * The password must be between 8 and 255 characters long and contain at least three of
	 * the following: an upper case letter, a lower case letter, a special character and a digit.
	 * @param password	The string containing the password.
	 * @return true if the password is considered to be acceptable and false otherwise.
	 */
	public static boolean isValidPassword(String password)
	{
		int num = 0;
		Pattern pattern;
		Matcher matcher;
		// A null password throws NullPointerException rather than returning false.
		if(password.length() < 8)
		{
			return false;
		}
		if(password.length() > 255)
		{
			return false;
		}
		
		pattern = Pattern.compile("[A-Z]");
		matcher = pattern.matcher(password);
		if(matcher.find())
		{
			num++;
		}
		pattern = Pattern.compile("[a-z]");
		matcher = pattern.matcher(password);
		if(matcher.find())
		{
			num++;
		}
		// The special set excludes '@', '[' and ']', so those characters add nothing to the count.
		pattern = Pattern.compile("[-!$£%^&*()_+|\\ ~=`{}:\";\'<>?,./\\¬#]");
		matcher = pattern.matcher(password);
		if(matcher.find())
		{
			num++;
		}
		pattern = Pattern.compile("[0-9]");
		matcher = pattern.matcher(password);
		if(matcher.find())
		{
			num++;
		}
		
		// At least three of the four character classes must appear. For example, "abcdefg1!" has
		// lower, digit and special, so it passes.
		if(num < 3)
		{
			return false;
		}
		
		return true;
	}
	
	/**
	 * Verifies whether a string contains a valid phone number.
	 * The number consists of digits with an optional leading '+'.
	 * @param phoneNumber	The string to be verified
	 * @return true if the phone number is valid and false otherwise.
	 */
	public static boolean isValidPhoneNumber(String phoneNumber)
	{
		Pattern pattern;
		Matcher matcher;
		
		if(phoneNumber == null)
		{
			return false;
		}
		
		if(phoneNumber.length() == 0)
		{
			return false;
		}
		
		// Only ASCII digits after an optional single '+'. No spaces or dashes are allowed and
		// there is no length limit.
		pattern = Pattern.compile("^\\+?\\d+$");
		matcher = pattern.matcher(phoneNumber);
		
		if(!matcher.matches())
		{
			return false;
		}
		
		return true;
	}
	
	/**
	 * Verifies whether a reference should be valid to be sent to the terminal.
	 * @param reference	The reference
	 * @return true if the reference is valid and false otherwise.
	 */
	public static boolean isValidReference(String reference)
	{
		// A null reference counts as valid, which means no reference is given. The method name
		// used in any message is empty.
		if (reference == null)
			return true;
		try
		{
			validateReference(reference, "");
			return true;
		}
		catch (IllegalArgumentException e)
		{
			return false;
		}
	}

	/**
	 * Verifies whether a terminal id is valid.
	 * @param tid	The terminal ID to be verified
	 * @return true if the terminal ID is valid and false otherwise.
	 */
	public static boolean isValidTerminalID(String tid)
	{
		// A null tid throws NullPointerException. Exactly 8 ASCII digits are required.
		if (tid.length() != 8)
		{
			return false;
		}
		if (isDigits(tid) == false)
		{
			return false;
		}
		return true;
	}
	
	/**
	 * Verifies whether the transactionKey can be a valid transaction key.
	 * @param transactionKey	The transaction key to be validated.
	 * @return true if the transaction key is valid and false otherwise.
	 */
	public static boolean isValidTransactionKey(String transactionKey) {
		// Length must be 1 to 20. A null key throws NullPointerException.
		if (transactionKey.length() < 1 || transactionKey.length() > 20)
			return false;
		if (isDigits(transactionKey)) {
			// An all-digit key is accepted if it is 16 digits long or if it passes Luhn. Any other
			// key must be printable ASCII.
			if(!(transactionKey.length() == 16) && !isValidLuhn(transactionKey))
				return false;
		} else if (!isPrintableAscii(transactionKey)) {
			return false;
		}
		return true;
	}

	/**
	 * Removes trailing 'f'/'F' padding but always keeps at least 4 characters. For example,
	 * "1234FFF" gives "1234" and "12FF" stays "12FF".
	 */
	static String trimTrailingF(String str) {
		int length = str.length();
		int ii = length;
		Pattern p = Pattern.compile("[fF]");
		// The ii > 4 check stops the loop, so input of 4 or fewer characters is returned
		// unchanged.
		while (ii > 4 && p.matcher(str.subSequence(ii - 1, ii)).matches())
			--ii;
		return str.substring(0, ii);
	}
	
	static void validateVoiceAuthCode(String voiceAuthCode) {
		if (voiceAuthCode == null)
			throw new IllegalArgumentException("CardEaseMobile::voiceReferral approved voice referral authCode cannot be null.");
		if (voiceAuthCode.length() == 0)
			throw new IllegalArgumentException("CardEaseMobile::voiceReferral approved voice referral authCode cannot be empty.");
		if (voiceAuthCode.length() > 6)
			throw new IllegalArgumentException("CardEaseMobile::voiceReferral approved voice referral authCode cannot be longer than 6 characters.");
		// Character.isLetterOrDigit accepts non-ASCII letters and digits as well.
		if (isAlphanumeric(voiceAuthCode) == false)
			throw new IllegalArgumentException("CardEaseMobile::voiceReferral approved voice referral authCode contains illegal characters");	
	}
	
	static Date parseExpiryDate(String dateText) {
		// The default pattern is yyMMdd, and 4-character input switches to yyMM. A parse failure
		// returns null.
		SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd", Locale.getDefault());
		Calendar minDate = Calendar.getInstance(Locale.getDefault());
		// Day 0 rolls over to the last day of the previous month, so the two-digit year window
		// starts near the start of 2000. For example, "25" parses as 2025.
		minDate.set(2000, minDate.get(Calendar.MONTH), 0, 0, 0, 0);

		if (dateText.length() == 4)
			sdf.applyPattern("yyMM");

		sdf.set2DigitYearStart(minDate.getTime());
		try
		{
			return sdf.parse(dateText);
		}
		catch (ParseException e)
		{
			return null;
		}
	}
	
	static String extractExpiry(String rawTrack) {
		String expiry = null;
		// Track 2 uses '=' as the field separator. The four characters after it are the YYMM
		// expiry.
		int index = rawTrack.indexOf("=");
		// Fall back to the 'D' field separator
		if (index == -1) {
			index = rawTrack.toUpperCase().indexOf("D");
		}
		if (index != -1) {
			// Throws StringIndexOutOfBoundsException if fewer than 4 characters follow the
			// separator.
			expiry = rawTrack.substring(index + 1, index + 5);
		}
		return expiry;
	}
	
	static Date parseTrackExpiry(String rawTrack) {
		String expiry = extractExpiry(rawTrack);
		
		if (expiry == null)
			return null;
		return parseExpiryDate(expiry);
	}

	static boolean isAcceptableServiceCode(String track2) {
		// Reject any Track2 data whose service code starts with 2 or 6.
		if (track2.length() > 0 ) // Not blank 
		{
			int index = track2.indexOf('=');
			// The service code follows the separator and the 4-character expiry, so its first
			// digit is at index + 5.
			if (index != -1 && index + 5 < track2.length())
			{	
				char firstServiceCodeDigit = track2.charAt(index + 5);
				if (firstServiceCodeDigit == '2' || firstServiceCodeDigit == '6')
				{
					return false;
				}
			}
		}
		return true;
	}
	
	static String unescapeXml(String str) {
		StringBuilder text = new StringBuilder(str.length());
		int length = str.length();
		int ii = 0;
		while (ii < length) {
			char ch = str.charAt(ii);
			if (ch != '&') {
				text.append(ch);
				++ii;
				continue;
			}
				
			// Only the five predefined XML entities are decoded. Numeric references such as
			// "&#38;" pass through unchanged.
			if (str.startsWith("&amp;", ii)) {
				text.append('&');
				ii += 5;
			} else if (str.startsWith("&apos;", ii)) {
				text.append('\'');
				ii += 6;
			} else if (str.startsWith("&quot;", ii)) {
				text.append('"');
				ii += 6;
			} else if (str.startsWith("&lt;", ii)) {
				text.append('<');
				ii += 4;
			} else if (str.startsWith("&gt;", ii)) {
				text.append('>');
				ii += 4;
			} else {
				// Not a known entity, keep the ampersand as it is
				text.append(ch);
				++ii;
			}
		}
		return text.toString();
	}
	
	/**
	 * Returns seconds. A trailing s, m, h or d sets the unit, and with no suffix the whole string
	 * is parsed as seconds. For example, "2h" gives 7200. Any failure, including null, is wrapped
	 * in CardEaseException.
	 */
	static int parseDuration(String timeString) throws CardEaseException
	{
		int duration = 0;
		try
		{
			// Needs at least a number plus a unit, so a bare "5" is rejected even though
			// suffix-less input is otherwise allowed.
			if (timeString.length() < 2)
			{
				throw new CardEaseException();
			}
		
			String units = timeString.toLowerCase(Locale.US).substring(timeString.length() - 1, timeString.length());
			if (units.equals("s") || units.equals("m") || units.equals("h") || units.equals("d"))
			{
				duration = Integer.parseInt(timeString.substring(0, timeString.length() - 1));
			}
			else
			{
				duration = Integer.parseInt(timeString.substring(0, timeString.length()));
			}
		
			if (units.equals("d"))
			{
				// A large day count can overflow int with no error. For example, "24856d" goes
				// negative.
				duration *= (60 * 60 * 24);
			}
			else if (units.equals("h"))
			{
				duration *= (60 * 60);
			}
			else if (units.equals("m"))
			{
				duration *= 60;
			}
		}
		catch (Exception ex)
		{
			throw new CardEaseException(ex);
		}
		return duration;
	}
	
	/*
	 * This is the private back-end functionality required to check the input
	 */
	static boolean isAlphanumeric(String str) {
		for( int x = 0; x < str.length(); ++x){
	        if( !Character.isLetterOrDigit(str.charAt(x)))
	                return false;
	    }
	    return true; 
	}
	
	/**
	 * Values above 0x10 are treated as ASCII hex characters and turned into nibbles. For example,
	 * 'C' and '8' give 0xC8.
	 */
	private static int combineHexDigits(int msb, int lsb) {
		// Convert ASCII hex characters to their nibble values
		if (msb > 0x10 || lsb > 0x10) {
			if (msb >= '0' && msb <= '9')
				msb -= '0';
			else if (msb >= 'A' && msb <= 'F')
				msb -= 'A' - 10;
			else if (msb >= 'a' && msb <= 'f')
				msb -= 'a' - 10;
			if (lsb >= '0' && lsb <= '9')
				lsb -= '0';
			else if (lsb >= 'A' && lsb <= 'F')
				lsb -= 'A' - 10;
			else if (lsb >= 'a' && lsb <= 'f')
				lsb -= 'a' - 10;
		}
		if (msb <= 0x10 && lsb <= 0x10)
			return (msb << 4) | lsb;
		// A non-hex character leaves its value above 0x10, and the result becomes 0x1.
		return 0x1;
	}
	
	static void checkPinMatches(String pin, String confirmPin) throws TransactionException {
		// The 3 second delay before the mismatch error slows repeated guesses. An interrupt is
		// swallowed and the error is still thrown.
		if (pin.equals(confirmPin) == false) {
			try {
				TimeUnit.SECONDS.sleep(3);
			}
			catch (InterruptedException ie) {
			}
			throw new TransactionException(TransactionErrorCode.OperatorPinIncorrect);
		}
	}
	static byte[] hexToBytes(String hexValues) {
		// An odd length reads past the end of chars and throws ArrayIndexOutOfBoundsException.
		byte[] bytes = new byte[hexValues.length() / 2];
		char[] chars = hexValues.toCharArray();
		int ii = 0;
		int jj = 0;
		
		while (ii < chars.length) {
			bytes[jj] = (byte)CardEaseMobileUtils.hexCharsToByte(chars[ii], chars[ii + 1]);
			ii += 2;
			++jj;
		}
		
		return bytes;
	}
	
	static void validateOperatorPin(String pin, String method) {
		if (pin == null)
			throw new IllegalArgumentException("CardEaseMobile::" + method + " operator PIN cannot be null.");
		if (pin.length() == 0)
			throw new IllegalArgumentException("CardEaseMobile::" + method + " operator PIN cannot be empty.");
		// The PIN must be exactly 4 ASCII digits. The null and empty checks come first so their
		// messages are more specific.
		if (pin.length() != 4)
			throw new IllegalArgumentException("CardEaseMobile::" + method + " operator PIN must be 4 characters long.");
		if (isDigits(pin) == false)
			throw new IllegalArgumentException("CardEaseMobile::" + method + " operator PIN contains illegal characters");	
	}
	
	static void validateExpiry(String expiry, String startDate) throws TransactionException {
		// Throws if the expiry does not parse, because a null parsed date cannot be passed to
		// setTime.
		Date parsedExpiry = CardEaseMobileUtils.parseExpiryDate(expiry);
		
		Date now = Calendar.getInstance(Locale.getDefault()).getTime();
		Calendar expiryCal = Calendar.getInstance();
		expiryCal.setTime(parsedExpiry);
		
		// A yyMM expiry runs to the last day of that month, a yyMMdd expiry to the end of that day.
		if (expiry.length() == 4)
		{
			// For example, an expiry of 2512 parses to 1 December 2025 and becomes 31 December
			// 2025 at 23:59:59, so the whole last day counts.
			expiryCal.add(Calendar.MONTH, 1);
			expiryCal.add(Calendar.SECOND, -1);
		} else {
			expiryCal.add(Calendar.DATE, 1);
			expiryCal.add(Calendar.SECOND, -1);
		}

		Date lastDate = expiryCal.getTime();
		if ((now.compareTo(lastDate) > 0) ||
				(expiryCal.get(Calendar.YEAR)-Calendar.getInstance().get(Calendar.YEAR) > 50))
		{
			throw new TransactionException(TransactionErrorCode.ExpiredCard);
		}
		if (startDate != null)
		{
			Date firstDate = CardEaseMobileUtils.parseExpiryDate(startDate);
			if (firstDate == null)
			{
				throw new TransactionException(TransactionErrorCode.StartDateInvalid);
			}

			// A card is rejected as not yet valid until its start date has been reached.
			if (now.compareTo(firstDate) < 0)
			{
				throw new TransactionException(TransactionErrorCode.PreValidCard);
			}
		}
	}
	
	/* Private internal functions */
	private static int hexCharsToByte(char msb, char lsb) {
		return CardEaseMobileUtils.combineHexDigits(toUnsigned((byte)msb), toUnsigned((byte)lsb));
	}
	
	private static String bytesToString(byte[] bytes) {
		StringBuffer sb = new StringBuffer();
		for (int ii = 0; ii < bytes.length; ++ii)
			sb.append((char)bytes[ii]);
		return sb.toString();
	}
	/**
	 * Pads only. A string already at or over desiredLength is returned unchanged.
	 */
	static String padLeft(String str, char padChar, int desiredLength) {
		StringBuffer sb = new StringBuffer(str);
		while (sb.length() < desiredLength)
			sb.insert(0, padChar);
		return sb.toString();
	}
	

	static void validateAmount(String amount, boolean requireMinAmount) throws TransactionException {
		// Fetches the properties before the null check, so fetching happens even for a missing
		// amount.
		CardEaseMobileProperties properties = CardEaseMobileProperties.fetch();

		if (amount == null)
			throw new TransactionException(TransactionErrorCode.AmountMissing);
		else if (amount.length() == 0)
			throw new TransactionException(TransactionErrorCode.AmountMissing);
			
		try
		{
			// The amount is in minor units and must be an integer, so "1.00" is AmountInvalid.
			// Anything at or below 0, or below the configured minimum, is too small only when
			// requireMinAmount is set.
			long amountLong = Long.parseLong(amount);
			if (requireMinAmount && (amountLong <= 0 || amountLong < properties.getMinimumAmountValue()))
				throw new TransactionException(TransactionErrorCode.AmountTooSmall);
			else if (amountLong > 9999999)
				throw new TransactionException(TransactionErrorCode.AmountInvalid);
			else if (properties.getMaximumAmountValue() != -1 &&
				amountLong > properties.getMaximumAmountValue())
				throw new TransactionException(TransactionErrorCode.AmountTooLarge);
		}
		catch (NumberFormatException nfe)
		{
			throw new TransactionException(TransactionErrorCode.AmountInvalid);
		}
	}
	
	static void validateReference(String reference, String method) {
		// A null reference throws NullPointerException. The method string is used only in the
		// message.
		if (reference.length() > 50)
			throw new IllegalArgumentException("CardEaseMobile::" + method + " reference must be a maximum of 50 characters.");

	}


	static int parseScaledAmount(String amount, int exponent) {
		// Scales the parsed value in decimal and then truncates. For example, "0.29" with exponent 2
		// gives 29. Overflow clamps to Integer.MAX_VALUE.
		return (int)(BigDecimal.valueOf(Double.parseDouble(amount)).movePointRight(exponent).doubleValue());
	}
	
	static Currency findCurrency(String isoCode, ArrayList<Currency> currencies) {
		Currency currency = null;

		if (isoCode != null && isoCode.length() > 0 && currencies != null && currencies.size() > 0)
		{
			for (Currency curr : currencies)
			{
				// Returns the first currency whose character code matches ignoring case, or null
				// if the input is missing or empty or nothing matches.
				if (curr.getCharCode().equalsIgnoreCase(isoCode))
				{
					currency = curr;
					break;
				}
			}
		}
		
		return currency;
	}
	

}
