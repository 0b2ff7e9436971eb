package com.tellalix.cardeasemobile;

import com.tellalix.ICCTag;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * CardNumberMasker holds utility methods used by the receipt classes for masking card data,
 * formatting amounts and dates and identifying card schemes
 * */

class CardNumberMasker {

    /*
	* Prepare supplied pan to print on receipt.  Masking is from maskFrom onward excluding last 4 digits.
	*/
	static String maskPanDigits(String pan, int maskFrom)
	{		
	    int length;
	    boolean trim = true;
		
		if ((pan == null) || (pan.length() == 0))
			return null;
		
		length = pan.length();
		
		// Trim trailing 'F' padding characters from the PAN, keeping at least 4 characters
		final Pattern p = Pattern.compile("[fF]");
		
		// Stops once 4 characters remain, so a PAN made only of 'F' padding still keeps 4
		// characters, e.g. "FFFFFF" becomes "FFFF".
		while ((length > 4) && trim) {
			
			// Only the single last character is tested each pass, so trimming stops at the first
			// non-'F' from the right.
			trim = p.matcher(pan.subSequence(length - 1, length)).matches();
			
			// readjust length
			if (trim) length--;
		}
		
		// clean string is copy of pan excluding trailing 'F' characters
		StringBuffer cleanString = new StringBuffer(pan.substring(0, length));
		
		// The last 4 characters are never masked; a maskFrom at or beyond length - 4 leaves the
		// whole PAN visible, e.g. a 16-digit PAN with maskFrom 6 gives "123456******3456".
		length = cleanString.length() - 4;
		
		// Mask from maskFrom up to the trailing 4 digits
		for (int i = maskFrom; i < length; i++)
		{
			cleanString.setCharAt(i, '*');
		}
		
		return cleanString.toString();
	}
	
	/*
	*	maskPan helper method to extract pan from track2 data
	*/
	static String maskPanFromTrack(String trackData, int maskFrom) {
		
		// guard against null 
		if(trackData == null) return null;
		
		// Extract PAN digits
		String pan = extractPan(trackData);
		
		// Mask and return; a null pan gives null
		String maskedPan = maskPanDigits(pan, maskFrom);
		
		return maskedPan;
	}
 	
	static String formatTagDate(String cemDateTime)
	{
		if (cemDateTime == null || cemDateTime.length() <= 0)
			return null;
		
		char[] originalValue = cemDateTime.toCharArray();
		if (originalValue.length == 14)
		{
			char[] returnVal = new char[19];
			
			// Date portion
			returnVal[0] = originalValue[6];
			returnVal[1] = originalValue[7];
			returnVal[2] = '/';
			returnVal[3] = originalValue[4];
			returnVal[4] = originalValue[5];
			returnVal[5] = '/';
			returnVal[6] = originalValue[0];
			returnVal[7] = originalValue[1];
			returnVal[8] = originalValue[2];
			returnVal[9] = originalValue[3];
			
			returnVal[10] = ' ';
			
			// Time portion
			returnVal[11] = originalValue[8];
			returnVal[12] = originalValue[9];
			returnVal[13] = ':';
			returnVal[14] = originalValue[10];
			returnVal[15] = originalValue[11];
			returnVal[16] = ':';
			returnVal[17] = originalValue[12];
			returnVal[18] = originalValue[13];
			
			return new String(returnVal);
		}
		else
			return cemDateTime;
	}

	/*
	* Isolates pan digits from standard track 2 data
	*/
	static String extractPan(String trackData)
	{
		// guard against null.
		if(trackData == null || trackData.isEmpty()){
			return null;
		}
		
		String pan = null;
		int panStart;
		int panEnd;
		
		// An '=' takes priority; with it the PAN runs from just after the first ';' (or from index
		// 0 when there is no ';') up to the '='.
		if (trackData.contains("=")) // equal sign is separator
		{
			panStart = trackData.indexOf(";") + 1;
			panEnd = trackData.indexOf("=");
		}
		else
		{
			// Look for 'D' separator
			if (trackData.toUpperCase(Locale.getDefault()).contains("D"))
			{
				// Without '=', the first 'D' or 'd' ends the PAN, so a PAN containing that letter
				// would be cut short there.
				panEnd = trackData.toUpperCase(Locale.getDefault()).indexOf("D");
			}
			else
			{
				panEnd = -1;
			}
			
			//PAN starts at beginning
			panStart = 0;				
		}

		// If end marker was found, extract PAN
		if ((panEnd != -1) && (panStart < panEnd))
		{
			pan = trackData.substring(panStart, panEnd);
		}
		
		return pan;
	}
	
	/*
	 * return true if a tag 0x9F39 starts with byte 0x81 or 0x91
	 */
	static boolean isOnlinePinCapable(ArrayList<ICCTag> tags)
	{
		for (ICCTag tag : tags)
		{
			// tag 0x9F39 present with a value?
			if (tag.getID().equalsIgnoreCase("0x9f39") && tag.getValue() != null && tag.getValue().length() > 0)
			{
				// first byte tag values 0x81 or 0x91
				byte[] value = TlvUtil.hexToBytes(tag.getValue());
				// Only the first byte of the 9F39 value is read, and tags that are absent or have
				// no value are skipped.
				int firstByte = value[0] & 0xFF;

				if (firstByte == 0x81 || firstByte == 0x91)
					return true;
			}
		}
		
		// return false by default
		return false;
	}
		
	// Masks the supplied track2 so that only the first 6 and last 4 PAN digits are printed
	static String maskTrack2(String track2data)
	{
		// 'd' is also accepted as the separator after the PAN
		if (track2data != null)
		{
			String track2dataLc = track2data.toLowerCase(Locale.ENGLISH);  
			int separatorIndex = track2dataLc.indexOf('=');

			if (separatorIndex == -1)
				separatorIndex = track2dataLc.indexOf('d');		    

			// Look where the first digit starts
			int startPan = indexOfAnyChar(track2dataLc, "0123456789");
			StringBuilder maskedTrack2data = new StringBuilder();

			/*
			 * The first 6 and last 4 PAN digits and the 4 characters after the separator are printed,
			 * the rest is masked.
			 */

			// Masking pan
			if (separatorIndex > 11) {

				// The PAN is kept only when the separator sits past index 11, so at least 6
				// leading and 4 trailing digits plus masked digits can exist between them.
				maskedTrack2data.append(maskPanDigits(track2dataLc.substring(startPan, separatorIndex), 6));

				// A valid track 2 is at least 4 more digits after 'd' or '='
				// sign
				if (track2dataLc.length() - separatorIndex > 4) {
					
					// Whatever separator was found, the output always uses '='; the 4 characters
					// after it are printed in clear.
					maskedTrack2data.append("=" + track2dataLc.substring(separatorIndex + 1, separatorIndex + 5));

					// Check whether the rest of data exists
					// Then replace it with '*'
					if (track2dataLc.length() - separatorIndex > 7) {

						// Every character after those 4 becomes '*', keeping the masked track the
						// same length as the input, e.g. 10 trailing characters give "=" plus 4
						// clear plus 5 '*'.
						for (int i = 0; i < track2dataLc.length() - separatorIndex - 5; i++) {
							maskedTrack2data.append("*");
						}
					}

				} else {
					// Entire rest of data should be masked
					for (int i = 0; i < track2dataLc.length() - separatorIndex; i++) {
						maskedTrack2data.append("*");
					}
				}
			} else {
				// When the separator is missing, separatorIndex is -1, so this loop emits one more
				// '*' than the input length.
				for (int i = 0; i < track2dataLc.length() - separatorIndex; i++) {
					maskedTrack2data.append("*");
				}
			}

			return maskedTrack2data.toString();
		}
		return null;
	}

	static String extractVisaProprietaryTag(ArrayList<ICCTag> tags)
	{
		if (tags == null)
			return null;
			
		// tag 0x9F5D is only read for Visa cards
		if (detectCardScheme(tags, null) == CardSchemeID.Visa)
		{
			for (ICCTag tag : tags)
			{
				if (tag.getID().equalsIgnoreCase("0x9f5d"))
					return tag.getValue();					
			}
		}
		
		return null;
	}
	
	/*
	 * Returns the index of the first character of inputString that occurs in searchChars, or -1
	 */
	static int indexOfAnyChar(String inputString, String searchChars)
	{
		if (inputString == null || searchChars == null || inputString.isEmpty() || searchChars.isEmpty())
			return -1;
		
		int lengthInputString = inputString.length();
		int lengthSearchString = searchChars.length();
		
		for (int i = 0; i < lengthInputString; i++)
		{
			char c = inputString.charAt(i);
			
			// inner search loop
			for (int ix = 0; ix < lengthSearchString; ix++)
			{
				if (searchChars.charAt(ix) == c)
				{
					return i;
				}
			}				
		}
		
		return -1;
	}

	/**
	 * Converts an amount specified in lower currency units e.g. pence, cents to its string form
	 * 
	 * @param amountUnits
	 *            number of lower units
	 * @return the amount as a string e.g. 5600
	 */
	static String toDecimalString(long amountUnits) {
		return Long.toString(amountUnits);
	}

	/**
	 * Method formatAmount(). Formats the amount passed in, the base of which is assumed to be 10. Creates
	 * a formatted string representation of the passed in value.
	 * 
	 * @param amount
	 *            String - The amount to be formatted.
	 * @param minDecimals int Indicates the number of decimal places in
	 * 		  the final string.
	 * @param tip long A value added to the amount before formatting.
	 * @return A String -  The formatted amount.
     */
	static String formatAmount(String amount, int minDecimals, long tip) {

		// Throws NumberFormatException when amount is not a whole number; the tip is added in
		// minor units before scaling.
		long value = Long.parseLong(amount);
		value = value + tip;

		return formatScaledAmount(minDecimals, value);
	}

	/**
	 * Method addToNumericString().  Adds the addedVal passed in to the
	 * value string which must contain a valid whole number.
	 * 
	 * @param value String An amount in lower currency units e.g. "250".
	 * @param addedVal long A value to be added to the amount.
	 * @return String - A string representation of the new value.
    */
	static String addToNumericString(String value, long addedVal)
	{
		long rateval = Long.parseLong(value);
		rateval = rateval + addedVal;
		return Long.toString(rateval);
	}

 	static String formatScaledAmount(int scale, long amount) {
		// Divides in floating point, e.g. amount 5600 with scale 2 gives "56.00"; the decimal mark
		// follows the default locale of String.format.
		return String.format("%." + scale + "f", amount / Math.pow(10, scale));
	}

	static String formatDate(Date date)
	{
		return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US).format(date);
	}

	static String resolveTransactionDateTime(TransactionRecord tr, Date transDate)
	{
		String strTransDate = null;

		// The local date/time tag is preferred; transDate is used only when that tag is missing or
		// empty.
		if (tr != null)
			strTransDate = formatTagDate(tr.getLocalDateTime());

		if (strTransDate == null)
			strTransDate = formatDate(transDate);

		return strTransDate;
	}

	static String resolveTransactionDate(TransactionRecord tr)
	{
		if (tr != null)
			return formatTagDate(tr.getUtc());

		return null;
	}

	/*
	* Check if card is MasterCard/Maestro
	*/
	static boolean isMasterCardOrMaestro(ArrayList<ICCTag> tags)
	{
		// When the card is online-PIN capable only MasterCard counts; otherwise Maestro is
		// accepted too.
		if (isOnlinePinCapable(tags))
			return detectCardScheme(tags, null) == CardSchemeID.MasterCard;
		else
		{
			CardSchemeID schemeID = detectCardScheme(tags, null);
			return schemeID == CardSchemeID.MasterCard || schemeID == CardSchemeID.Maestro;
		}
	}

	/*
	* Utility function for identifying card scheme
	*/
	static CardSchemeID detectCardScheme(ArrayList<ICCTag> tags, String defValue)
	{
		if (tags == null)
			return null;

		CardSchemeID schemeId = null;

		for (ICCTag tag : tags)
		{
			// check AID
			if (tag.getID().equalsIgnoreCase("0x9f06") || tag.getID().equalsIgnoreCase("0x4f") || tag.getID().equalsIgnoreCase("0x84"))
			{
				// The first AID tag found decides the scheme, even when a PAN tag appears later in
				// the list.
				schemeId = CardSchemeID.fromAid(tag.getValue().toUpperCase(Locale.getDefault()));
			}
			// check PAN value
			else if (defValue != null && tag.getID().equalsIgnoreCase(defValue))
			{

				// Masking from 6 keeps the first six digits intact, which are all the scheme
				// lookup needs.
				String pan = CardNumberMasker.maskPanDigits(CardNumberMasker.extractPan(tag.getValue()), 6);

				if (pan != null && pan.length() > 5)
					schemeId = CardSchemeID.fromCardNumber(pan.substring(0, 6));
			}

			if (schemeId != null)
				break;
		}

		return schemeId;
	}

	/*
	* Utility method to extract terminal data with EMV tag id 0x9F33
	*/
	static String extractTerminalData(ArrayList<ICCTag> tags, CardEaseMobileProperties properties)
	{
		if (properties == null || properties.getTerminalConfig() == null)
			return null;

		// Throws if tags is null; only the first AID tag found is looked up in the terminal
		// configuration.
		for (ICCTag tag : tags)
		{
			if (tag.getID().equalsIgnoreCase("0x9f06") || tag.getID().equalsIgnoreCase("0x84") || tag.getID().equalsIgnoreCase("0x4f"))
				return properties.getTerminalConfig().lookupTag(tag.getValue(), "0x9f33", false);
		}

		return null;
	}

}
