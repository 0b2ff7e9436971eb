/*
 * Produces the full-format receipt. After the base receipt is filled, populateReceiptData adds
 * fallback, AC and sequence lines from ICC tags and fills missing EMV lines with "N/A" for
 * non-swipe or fallback payments. It also replaces the mode, ARC and retention lines with an
 * agreement line, then arranges all fields into a fixed layout. Short labels and entry-mode
 * letters come from the overridden label and value maps. When printing, the legend is taken out of
 * the base text and appended at the very end, after an optional signature block and the trailer
 * lines.
 */
package com.tellalix.cardeasemobile;

import android.os.Parcel;
import android.os.Parcelable;

import com.tellalix.ICCTag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

class FullReceiptData extends BaseReceiptData {

    private static final long serialVersionUID = 7776833791111386492L;
    static String guidPrimary = "10AD69CA-488B-4084-A228-85AC7C7DCCF6";
    
	static String guidPrimaryCopy = "10AD69CA-488B-4084-A228-85AC7C7DCCF6";
	
	static String guidSecondary = "8A6D8C36-8712-4052-8A44-67CA35A2A286";
	
	static String guidSecondaryCopy = "8A6D8C36-8712-4052-8A44-67CA35A2A286";
	
	private final String trailerLineKey = "TRAILER_LINE";
	/**
	 * Printed in place of the stored AGREEMENT value for the agreement field, splitting the
	 * sentence over three lines.
	 */
	private final String agreementText = "\nI AGREE TO PAY ABOVE TOTAL AMOUNT\nACCORDING TO CARD ISSUER AGREEMENT\n(MERCHANT AGREEMENT IF CREDIT VOUCHER)\n";
	
	/**
	 * Known keys are placed in this fixed order and any others follow in their previous relative
	 * order; keys absent from recommendedOrder are skipped, not created.
	 */
	private void addDefaultFieldOrder()
	{
		ArrayList<String> neworder = new ArrayList<String>();
		
		ArrayList<String>desiredOrder = new ArrayList<String>();
		desiredOrder.add("cem.receipt.header");
		desiredOrder.add("cem.receipt.nameandaddress");
		desiredOrder.add("cem.receipt.transactiontype");
		desiredOrder.add("cem.receipt.merchantnumber");
		desiredOrder.add("cem.receipt.terminalid");
		desiredOrder.add("cem.receipt.datetime");
		desiredOrder.add("cem.receipt.cereference");
		desiredOrder.add("cem.receipt.ac.batchnum");
		desiredOrder.add("cem.receipt.transactionsource");
		desiredOrder.add("cem.receipt.tsc");
		desiredOrder.add("cem.receipt.authcode");
		desiredOrder.add("cem.receipt.app.preferred.name");
		desiredOrder.add("cem.receipt.maskedcardnumber");
		desiredOrder.add("cem.receipt.pansequencenumber");
		desiredOrder.add("cem.receipt.applicationid");
		desiredOrder.add("cem.receipt.tvr");
		desiredOrder.add("cem.receipt.iad");
		desiredOrder.add("cem.receipt.tsn");
		desiredOrder.add("cem.receipt.ac");
		desiredOrder.add("cem.receipt.transcationavailableofflinespendingamount");
		desiredOrder.add("cem.receipt.gratuity");
		desiredOrder.add("cem.receipt.transcationtotal");
		desiredOrder.add("cem.receipt.partialamountauthorised");
		desiredOrder.add("cem.receipt.result");
		desiredOrder.add("cem.receipt.agreement");
		desiredOrder.add("cem.receipt.cvm");
		desiredOrder.add("cem.receipt.footer");
		
		// Add fields to new order in desired order
		for (int i = 0; i < desiredOrder.size(); i++){
			// Each known key present in recommendedOrder is taken once, in desiredOrder's
			// sequence, so an order of [footer, header, X] becomes [header, footer, X].
			if (recommendedOrder.contains(desiredOrder.get(i)))
				neworder.add(desiredOrder.get(i));
		}
		
		// Add the rest of the fields to the new order.
		for (String key : recommendedOrder){
			if (! neworder.contains(key))
				neworder.add(key);
		}
		
		// The list is replaced rather than edited, so anything holding the old list keeps the old
		// order.
		recommendedOrder = neworder;
	}
	
	@Override
	protected ArrayList<String> buildPlainValues() {
		// Adds the entry-mode letters, verification texts and result texts to the base plain
		// values. Because createValues maps "Please sign below" to "CARDHOLDER NAME", that text is
		// plain, and the signature label comes from values rather than the text manager.
		ArrayList<String> plainValues = super.buildPlainValues();
		
		plainValues.add(values.get("ICC"));	
		plainValues.add(values.get("FSWIPE"));
		plainValues.add(values.get("SWIPE"));
		plainValues.add(values.get("CONTACTLESS"));
		plainValues.add(values.get("VISA CONTACTLESS"));
		plainValues.add(values.get("PIN VERIFIED"));
		plainValues.add(values.get("PIN & SIGNATURE VERIFIED"));
		plainValues.add(values.get("Please sign below"));
		plainValues.add(values.get("SIGNATURE VERIFIED")); 	
		plainValues.add(values.get("NO CARDHOLDER VERIFICATION"));
		plainValues.add(values.get("DECLINED"));
		plainValues.add(values.get("APPROVED"));
		// Result keys that createValues did not set for this transaction add whatever values holds
		// for them, or null if nothing.
		plainValues.add(values.get("***PARTIAL APPROVAL***"));
		
		return plainValues;
	}
	
	@Override
	protected HashMap<String, String> createMandatoryLabels() {
		HashMap<String, String> retVal = super.createMandatoryLabels();		
			
		// Shorter labels replace the base labels for these five keys.
		retVal.put("cem.receipt.authcode", "Appr Code");
		retVal.put("cem.receipt.transactionsource", "Entry Method");
		retVal.put("cem.receipt.tsc", "Seq #");
		retVal.put("cem.receipt.terminalid", "Term ID");
		retVal.put("cem.receipt.merchantnumber", "Merch ID");
		
		return retVal;
	}
	
	@Override
	protected HashMap<String, String> createValues() {
		HashMap<String, String> retVal = super.createValues();	
			
		// Single letters stand for the entry mode. Both contactless kinds share N, and both PIN
		// results print the same verified text.
		retVal.put("FSWIPE", "F");
		retVal.put("ICC", "C");
		retVal.put("SWIPE", "S");
		retVal.put("CONTACTLESS", "N");
		retVal.put("VISA CONTACTLESS", "N");
		retVal.put("Please sign below", "CARDHOLDER NAME");
		retVal.put("AGREEMENT",
						"I AGREE TO PAY ABOVE TOTAL AMOUNT ACCORDING TO CARD ISSUER AGREEMENT (MERCHANT AGREEMENT IF CREDIT VOUCHER)");
		retVal.put("PIN VERIFIED", "CARDHOLDER VERIFIED BY PIN");
		retVal.put("PIN & SIGNATURE VERIFIED", "CARDHOLDER VERIFIED BY PIN");

		// Only the key matching the result is set. Its text names the card or the issuer as the
		// decider, and a partial approval always names the issuer.
		if (transaction.getResult() == TransactionResultEnum.Declined) {
			if (transaction.isDecidedByCard())
				retVal.put("DECLINED", "DENIED BY CARD");
			else
				retVal.put("DECLINED", "DENIED BY ISSUER");
		} else if (transaction.getResult() == TransactionResultEnum.Approved) {
			if (transaction.isDecidedByCard())
				retVal.put("APPROVED", "APPROVED BY CARD");
			else
				retVal.put("APPROVED", "APPROVED BY ISSUER");	
		} else if (transaction.getResult() == TransactionResultEnum.PartialApproval) {
			retVal.put("***PARTIAL APPROVAL***", "*** PARTIALLY APPROVED BY ISSUER ***");
		}
		
		// Default trailer, used when the text manager supplies none.
		retVal.put(trailerLineKey, "\nThank You!\n");
		
		return retVal;
	}
	 
	@Override
	public String getPreformattedReceiptText(IReceiptTextManager receiptManager, boolean isRePrintMode) {
		String toReturn = super.getPreformattedReceiptText(receiptManager, isRePrintMode);
		// Every copy of the legend is removed from the base text so that it is appended once, at
		// the end.
		toReturn = toReturn.replace(getReceiptLegend(receiptManager, isRePrintMode), "");
		
		// The signature block is added when a signature is required and the payment was not
		// declined.
		if ((transaction.isSignatureRequired())
				&& transaction.getResult() != TransactionResultEnum.Declined) {
			String sigLine = getPreformattedSignatureLine(receiptManager,
					isRePrintMode);
			toReturn += sigLine + "\n";
		}
		
		// A non-empty trailer from the text manager wins; otherwise the default "Thank You!" line
		// plus two line breaks is used.
		if (receiptManager != null && receiptManager.getTrailerLines() != null && receiptManager.getTrailerLines().length() > 0)
			toReturn += receiptManager.getTrailerLines();
		else
			toReturn += values.get(trailerLineKey) + "\n\n";

		toReturn += "\n\n" +  getReceiptLegend(receiptManager, isRePrintMode);
		return toReturn;
	}
	
	@Override
	protected String getPreformattedSignatureLine(IReceiptTextManager receiptManager,
			boolean isRePrintMode) {
		String signatureLabel = null;
		
		if (this.plainValueKeys.contains(values.get("Please sign below")))
		{
		// Receipt text
			signatureLabel = values.get("Please sign below");
		} else {
		// Call back text manager
			if(receiptManager != null)
				signatureLabel = receiptManager.getPleaseSignBelowText();
		}
		// Unlike the base version, a blank or whitespace-only label from the manager also falls
		// back to the stored text.
		if (signatureLabel == null || signatureLabel.trim().length() < 1) {
			signatureLabel = values.get("Please sign below");
		}

		signatureLabel = signatureLabel.toUpperCase(Locale.getDefault());
		// The layout is an X mark, a dotted line, and the upper-cased label indented below it.
		return "\n X\n.............................\n  " + signatureLabel + "\n";
	}
	
	@Override
	protected String getValueForField(ReceiptField value, String key,
			IReceiptTextManager receiptManager) {
		
		String toReturn = "";
		
		// The agreement field always prints the fixed multi-line text, whatever value it holds.
		if (key.equals("cem.receipt.agreement"))
		{
			toReturn = agreementText;
		} else {				
			toReturn = super.getValueForField(value, key, receiptManager);
		}
		
		return toReturn;
	}
	
	@Override
	protected void populateReceiptData(Transaction transaction) {
		super.populateReceiptData(transaction);
		
		// A magnetic-stripe fallback overwrites the entry method line with the FSWIPE letter and
		// no label.
		if (transaction.getPaymentMethodType() == CardEntryMode.MAG && transaction.isFallback()) {
			// Fallback
			fields.put("cem.receipt.transactionsource",
					new ReceiptField(null, values.get(fswipeKey), ReceiptFieldInclusion.Mandatory));
		}

		if (transaction.getIccTags() != null
				&& transaction.getIccTags().size() > 0) {
			for (ICCTag tag : transaction.getIccTags()) {
				// Matching ignores case. 9F26 yields an AC line after the TSI line, and 9F41
				// yields a sequence line after the entry method, labelled with the short Seq #
				// label.
				if (tag.getID().equalsIgnoreCase("0X9F26")) {
				// AC
					insertFieldAfter("cem.receipt.ac",
								new ReceiptField("AC", tag.getValue(), ReceiptFieldInclusion.Mandatory),
								"cem.receipt.tsn");
				} else if (tag.getID().equalsIgnoreCase("0X9F41")) {
				// TSC
					insertFieldAfter("cem.receipt.tsc",
							new ReceiptField(mandatoryLabels.get("cem.receipt.tsc"), tag.getValue(), ReceiptFieldInclusion.Mandatory),
							"cem.receipt.transactionsource");
				}
			}
		}
		

		// Applies to every entry mode except plain swipe; a swipe fallback is included.
		if (transaction.getPaymentMethodType() != CardEntryMode.MAG
				|| transaction.isFallback()) {
			// Each placeholder anchors on the line before it in the chain AID, TVR, IAD, TSI, AC,
			// so this order keeps the run together when several are missing. Lines already added
			// by the base class or the tags above are left as they are.
			if (!fields.containsKey("cem.receipt.applicationid")) {
				insertFieldAfter("cem.receipt.applicationid",
						new ReceiptField("AID", "N/A", ReceiptFieldInclusion.Mandatory),
						"cem.receipt.maskedcardnumber");
			}
			if (!fields.containsKey("cem.receipt.tvr")) {
				insertFieldAfter("cem.receipt.tvr", new ReceiptField("TVR", "N/A", ReceiptFieldInclusion.Mandatory),
						"cem.receipt.applicationid");
			}
			if (!fields.containsKey("cem.receipt.iad")) {
				insertFieldAfter("cem.receipt.iad", new ReceiptField("IAD", "N/A",
						ReceiptFieldInclusion.Mandatory), "cem.receipt.tvr");
			}
			if (!fields.containsKey("cem.receipt.tsn")) {
				insertFieldAfter("cem.receipt.tsn", new ReceiptField("TSI", "N/A",
						ReceiptFieldInclusion.Mandatory), "cem.receipt.iad");
			}
			if (!fields.containsKey("cem.receipt.ac")) {
				String acValue;
				// A chip payment without an AC tag shows an empty AC value rather than N/A.
				if (transaction.getPaymentMethodType() == CardEntryMode.ICC) {
					acValue = "";
				} else {
					acValue = "N/A";
				}
				insertFieldAfter("cem.receipt.ac", new ReceiptField("AC", acValue,
						ReceiptFieldInclusion.Mandatory), "cem.receipt.tsn");
			}
		}

		
		// The ARC line and the base class's Mode line are dropped, together with the retention
		// line.
		removeField("cem.receipt.arc");
		removeField("cem.receipt.authmode");
		removeField("cem.receipt.retention");
		
		// Every receipt gets this line after the result line; it holds the stored AGREEMENT text,
		// which getValueForField replaces when printing.
		insertFieldAfter("cem.receipt.agreement", new ReceiptField(null, values.get(agreementKey),
				ReceiptFieldInclusion.Mandatory), "cem.receipt.result");


		// The CVM line is dropped for no-CVM transactions and for signature-only ones, meaning no
		// PIN, no device verification and a required signature.
		if (IsNoCvmTransaction())
		{
			removeField("cem.receipt.cvm");
		} else if (!transaction.isPinVerified() && !transaction.isDeviceVerified() && transaction.isSignatureRequired()) {
			removeField("cem.receipt.cvm");
		}		
		
		// This runs after all inserts and removals, so the positions chosen above only decide the
		// relative order of keys outside desiredOrder. Labels are updated once the order is final.
		addDefaultFieldOrder();
		updateReceiptFieldLabels();

	}
	
    FullReceiptData(Transaction transaction)
    {
    	super(transaction);
    }
	
	
    /**
     * This constructor is private and is reached only through CREATOR6.
     */
    private FullReceiptData(Parcel in) {
        super(in);
    }

	static final Parcelable.Creator<FullReceiptData> CREATOR6
			= new Parcelable.Creator<FullReceiptData>() {

				public FullReceiptData fromParcel(Parcel in) {
					return new FullReceiptData(in);
				}

				@Override
				public FullReceiptData createFromParcel(Parcel in) {
					return fromParcel(in);
				}

				@Override
				public FullReceiptData[] newArray(int size) {
					return newTypedArray(size);
				}

				public FullReceiptData[] newTypedArray(int size) {
					return new FullReceiptData[size];
				}
			};

	/**
	 * Android reads the public CREATOR field, which shares the CREATOR6 instance.
	 */
	public static final Parcelable.Creator<FullReceiptData> CREATOR = CREATOR6;
	
}
