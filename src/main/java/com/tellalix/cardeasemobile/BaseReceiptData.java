/*
 * Builds the base card receipt on top of ReceiptData. The display order of fields is kept in
 * recommendedOrder and the fields themselves in fields, and the insert and remove helpers keep the
 * two in step. For chip and contactless payments, populateReceiptData adds a card-or-issuer mode
 * line and TVR, IAD, TSI and ARC lines taken from the transaction's ICC tags. Amount fields print
 * with a currency prefix, and the object is written to and rebuilt from an Android Parcel.
 */
package com.tellalix.cardeasemobile;

import android.os.Parcel;
import android.os.Parcelable;

import com.tellalix.ICCTag;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

class BaseReceiptData extends ReceiptData implements Parcelable, Serializable {		

    private static final long serialVersionUID = 4235558971745947137L;

	/**
	 * Keys into the values map of display texts; createValues maps CARD and ISSUER to themselves.
	 */
	protected final String fswipeKey = "FSWIPE";
	final String issuerKey = "ISSUER";
	final String cardKey = "CARD";
	protected final String agreementKey = "AGREEMENT";
	
	/**
	 * Upper-case tag IDs with a "0X" prefix; populateReceiptData sets it before filterTags reads
	 * it.
	 */
	ArrayList<String> tagFilter;
	
	/**
	 * Display texts that getValueForField prints unchanged, built from values in both
	 * constructors.
	 */
	ArrayList<String> plainValueKeys;
	
	/**
	 * Each key is looked up in values, so the list holds display texts, not keys; a key missing
	 * from values adds null.
	 */
	protected ArrayList<String> buildPlainValues() {
		ArrayList<String> plainValues = new ArrayList<String>();	
		plainValues.add(values.get(cardKey));	
		plainValues.add(values.get(issuerKey));
		
		return plainValues;
	}

	protected ArrayList<String> getTagIdFilter() {
		ArrayList<String> tagFilter = new ArrayList<String>();
		tagFilter.add("0X4F"); // AID
		tagFilter.add("0X95"); // TVR
		tagFilter.add("0X9F10"); // IAD
		tagFilter.add("0X9B"); // TSI
		tagFilter.add("0X8A"); // ARC
		return tagFilter;
	}
	
	@Override
	protected HashMap<String, String> createValues() {
		HashMap<String, String> retVal = super.createValues();
		retVal.put(cardKey, cardKey);
		retVal.put(issuerKey, issuerKey);
		return retVal;
	}

	protected void filterTags() {
		for (ICCTag tag : transaction.getIccTags()) {
			// IDs are upper-cased with Locale.US before the lookup, so a tag "0x9f10" matches
			// "0X9F10" and is stored under that upper-case key, which populateReceiptData then
			// reads.
			if (this.tagFilter.contains(tag.getID().toUpperCase(Locale.US))) {
				emvTags.put(tag.getID().toUpperCase(Locale.US), tag);
			}
		}
	}
	
	@Override
	protected String getPreformattedSignatureLine(IReceiptTextManager receiptManager, boolean isRePrintMode) {
		String signatureLabel = null;
		
		// The stored text is used only when it is one of the plain values; otherwise the text
		// manager supplies it. The stored text is the fallback when the manager is null or returns
		// null, and it must exist then, as toUpperCase is called on the result.
		if (this.plainValueKeys.contains(values.get("Please sign below")))
		{
		// Receipt text
			signatureLabel = values.get("Please sign below");
		} else {
		// Call back text manager
			if(receiptManager != null)
				signatureLabel = receiptManager.getPleaseSignBelowText();
		}
		if (signatureLabel == null) {
			signatureLabel = values.get("Please sign below");
		}

		signatureLabel = signatureLabel.toUpperCase(Locale.getDefault());
		signatureLabel += "\n";
		// The result is the upper-cased label, a line break, four empty lines and a dotted line to
		// sign on.
		return signatureLabel + "\n\n\n\n.............................\n";
	}
	
	@Override
	protected String getValueForField(ReceiptField value, String key,
                                      IReceiptTextManager receiptManager) {
		String result = value.getValue();
		
		// Plain values keep their raw text.
		if (this.plainValueKeys.contains(result))
		{
			result = value.getValue();
		} else if (key.equals("cem.receipt.transcationtotal")
				|| key.equals("cem.receipt.transcationavailableofflinespendingamount")
				|| key.equals("cem.receipt.partialamountauthorised")
				|| key.equals("cem.receipt.gratuity")) {
			// Amount fields get the currency char code and symbol in front, so if getCharCode gave
			// "GBP" and getSymbol "£", the value "10.00" prints as "GBP£10.00".
			result = currency.getCharCode() + currency.getSymbol() + value.getValue();
		} else {
			result = super.getValueForField(value, key, receiptManager);
		}
			
		return result;
	}
	
	@Override
	protected void populateReceiptData(Transaction transaction) {
		super.populateReceiptData(transaction);
	
		// emvTags is replaced on each call, so tags from an earlier call do not carry over.
		emvTags = new HashMap<String, ICCTag>();
		tagFilter = getTagIdFilter();
		
		if (transaction.getPaymentMethodType() == CardEntryMode.ICC || transaction.getPaymentMethodType() == CardEntryMode.CONTACTLESS || transaction.getPaymentMethodType() == CardEntryMode.CONTACTLESS_VISA) {
			// The Mode line shows the CARD or ISSUER text depending on who decided, and is placed
			// after the CVM line.
			insertFieldAfter("cem.receipt.authmode",
					new ReceiptField("Mode",
                            transaction.isDecidedByCard() ? values.get(cardKey) : values
									.get(issuerKey),
                            ReceiptFieldInclusion.Mandatory), "cem.receipt.cvm");
			filterTags();

			HashMap<String, ReceiptField> allLines = new HashMap<String, ReceiptField>();
			ArrayList<String> lineOrder = new ArrayList<String>();
			
			// Each of the four lines is added only when filterTags kept its tag, and lineOrder
			// records them in TVR, IAD, TSI, ARC order so they print in that sequence.
			ICCTag tag = emvTags.get("0X95"); // TVR
			if (tag != null) {
				allLines.put("cem.receipt.tvr", new ReceiptField("TVR", tag.getValue()
						.toUpperCase(Locale.US), ReceiptFieldInclusion.Mandatory));
				lineOrder.add("cem.receipt.tvr");
			}
			tag = emvTags.get("0X9F10"); // IAD
			if (tag != null) {
				allLines.put("cem.receipt.iad", 
						new ReceiptField("IAD", tag.getValue()
								.toUpperCase(Locale.US), ReceiptFieldInclusion.Mandatory));
				lineOrder.add("cem.receipt.iad");
			}
			tag = emvTags.get("0X9B"); // TSI
			if (tag != null) {
				allLines.put("cem.receipt.tsn", new ReceiptField("TSI", tag.getValue()
						.toUpperCase(Locale.US), ReceiptFieldInclusion.Mandatory));
				lineOrder.add("cem.receipt.tsn");
			}
			tag = emvTags.get("0X8A"); // ARC
			if (tag != null) {
				// The ARC hex string is turned into bytes and read as characters with the platform
				// default charset.
				String rc = new String(TlvUtil.hexToBytes(tag.getValue()));
				allLines.put("cem.receipt.arc", new ReceiptField("ARC",
						rc, ReceiptFieldInclusion.Mandatory));
				lineOrder.add("cem.receipt.arc");
			}

			// All lines present go in one run directly after the application ID line.
			insertFieldsAfter(allLines, lineOrder, "cem.receipt.applicationid");
		}
	}

    BaseReceiptData(Transaction transaction)
    {
    	super(transaction);
    	// buildPlainValues reads values, so it runs only after super(transaction) has returned.
    	plainValueKeys = buildPlainValues();
    }
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The layout is the order list, the transaction, the field count, then one key and field
		// per entry; the Parcel constructor passes the parcel to super(in), whose reading must
		// match this layout.
		dest.writeList(recommendedOrder);
		dest.writeParcelable(transaction, flags);
		dest.writeInt(fields.size());		
		for (String key : fields.keySet())
		{
			dest.writeString(key);
			dest.writeParcelable(fields.get(key), flags);
		}
	}

	protected BaseReceiptData(Parcel in)
	{
		super(in);
		plainValueKeys = buildPlainValues();
	}

	/**
	 * Android finds the unparceling factory through this public static CREATOR field.
	 */
	public static final Parcelable.Creator<BaseReceiptData> CREATOR
			= new Parcelable.Creator<BaseReceiptData>() {

				public BaseReceiptData fromParcel(Parcel in) {
					return new BaseReceiptData(in);
				}

				@Override
				public BaseReceiptData createFromParcel(Parcel in) {
					return fromParcel(in);
				}

				@Override
				public BaseReceiptData[] newArray(int size) {
					return newTypedArray(size);
				}

		public BaseReceiptData[] newTypedArray(int size) {
			return new BaseReceiptData[size];
		}
	};
	
	protected void insertField(String key, ReceiptField value, int index) {
		// An index at or past the end appends; otherwise the key goes in at index and later keys
		// shift right. recommendedOrder is not searched first, so inserting a key already listed
		// lists it twice, while fields keeps only the new value.
		if (index >= recommendedOrder.size()) {
			recommendedOrder.add(key);
		} else {
			recommendedOrder.add(index, key);
		}
		fields.put(key, value);
	}
	
	protected void insertFieldAfter(String key, ReceiptField value, String afterKey)
	{
		// A missing anchor becomes the list size, so index + 1 is past the end and insertField
		// appends; an anchor found at 3 puts the new key at 4.
		int index = indexOfReceiptFieldWithKey(afterKey);
		if (index == -1)
			// after field not found in order
		{
			index = recommendedOrder.size();
		}
		insertField(key, value, index + 1);
	}
	
	
	protected void insertFieldsAfter(HashMap<String, ReceiptField>ReceiptFields, ArrayList<String> keys, String afterKey)
	{
		// find index of after key
		int i = 0;
		// The anchor is matched ignoring case; if nothing matches, i ends at the list size.
		while(i < recommendedOrder.size()){
			if(recommendedOrder.get(i).equalsIgnoreCase(afterKey))
				break;
			i++;
		}
		
		for (String k : keys) {
			ReceiptField field = ReceiptFields.get(k);
			// Incrementing before each insert places the keys one after another behind the anchor,
			// so an anchor at 5 gives 6, 7, 8 in the order of keys. With no anchor the first index
			// is size + 1, so every key appends.
			i++;
			insertField(k, field, i);
		}
	}

	protected void removeField(String key) 
	{
		// Removes the first matching entry from the order and the map entry; an absent key leaves
		// both unchanged.
		recommendedOrder.remove(key);
		fields.remove(key);
	}	
}
