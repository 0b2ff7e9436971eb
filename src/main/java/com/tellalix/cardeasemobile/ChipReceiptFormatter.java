/*
 * Builds the chip-profile receipt layout on top of TagReceiptData. createValues fills the
 * inherited label map `values` according to payment type and result, and buildPlainValues lists
 * which of those labels count as plain text. populateReceiptData lets the superclass fill
 * `fields`, then removes, re-creates and re-anchors entries, reading EMV data from `emvTags` and
 * extra values from `additionalData`. getPreformattedReceiptText starts from the superclass text,
 * drops the signature line for no-CVM transactions and appends the refund and trailer text ahead
 * of the legend. Label lookups such as values.get("ICC") return what createValues put under that
 * key.
 */
package com.tellalix.cardeasemobile;

import android.os.Parcel;
import android.os.Parcelable;

import com.tellalix.ICCTag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

class ChipReceiptFormatter extends TagReceiptData
{
	private static final long serialVersionUID = -4545836299018218885L;
	
	// Receipt profile GUIDs
    static String guidPrimary = "6D87C6A7-28C7-DB11-8109-0014222200E5";
    /**
     * Holds the same GUID as guidPrimary.
     */
    static String guidPrimaryCopy = "6D87C6A7-28C7-DB11-8109-0014222200E5";
    static String guidSecondary = "F7E8FB11-FDCD-4681-A6FF-91117562692E";
    /**
     * Holds the same GUID as guidSecondary.
     */
    static String guidSecondaryCopy = "F7E8FB11-FDCD-4681-A6FF-91117562692E"; 
	
	/**
	 * Scans the transaction's ICC tags for ID 0x9f39 (case-insensitive) and reports true when its
	 * value, parsed as a decimal long, is anything other than 7. With no such tag it returns
	 * false, so a contactless read is labelled "CONTACTLESS CHIP READ" rather than the swipe
	 * label. A value that is not decimal digits makes Long.parseLong throw NumberFormatException
	 * out of this method.
	 */
	private boolean isPosModeNonStandard() {
		for (ICCTag tag : transaction.getIccTags()) {
			if (tag.getID().equalsIgnoreCase("0x9f39")) {
				if (Long.parseLong(tag.getValue()) != 7) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Receipt text used both as a key and as its own value in `values`, as are blankLine,
	 * noRefundsText and thankYouText below, so a lookup by the text returns the same text.
	 */
	private final String contactlessSwipeLabel = "CONTACTLESS\nSWIPE";
	private final String blankLine = "\n\n";
	private final String noRefundsText = "\nNo Refunds\nStore Credit Only\n";	
		
	private final String thankYouText = "\nThank You\nPlease Come Again\n";
	
	@Override
	protected ArrayList<String> buildPlainValues() {
		// Adds this profile's labels to the superclass list. Each entry is the looked-up label
		// text, such as "CONTACT\nCHIP READ" for "ICC", not the key itself.
		ArrayList<String> plainValues = super.buildPlainValues();
		plainValues.add(values.get("ICC"));
		plainValues.add(values.get("FSWIPE"));
		plainValues.add(values.get("SALE"));
		plainValues.add(values.get("NO CARDHOLDER VERIFICATION"));
		plainValues.add(values.get("PIN VERIFIED"));
		plainValues.add(values.get("PIN & SIGNATURE VERIFIED"));
		plainValues.add(values.get("SWIPE"));
		plainValues.add(values.get("CONTACTLESS"));
		plainValues.add(values.get("VISA CONTACTLESS"));
		plainValues.add(values.get(contactlessSwipeLabel));
		plainValues.add(values.get(blankLine));
		plainValues.add(values.get("Please sign below"));
		plainValues.add(values.get("AGREEMENT"));
		// The DECLINED label is set only for declined results, so for other results this adds
		// whatever `values` holds under that key at call time.
		plainValues.add(values.get("DECLINED"));
		plainValues.add(values.get("REFUND"));
		return plainValues;
	}


	
	@Override
	protected ArrayList<String> getTagIdFilter() {
		// adds the ATC and AC tags to the filtered tag ids
		ArrayList<String> rtn = super.getTagIdFilter();
		rtn.add("0X9F36");
		rtn.add("0X9F26");
    	return rtn;
    }   
	
	@Override
	protected ArrayList<String> getTagIds() {
    	// Nineteen EMV tag IDs in the uppercase "0X" form. 0X9F36 and 0X9F26 appear both here and
    	// in the filter list above.
    	ArrayList<String> ids = new ArrayList<String>();
	    	ids.add("0X5F2A"); 	ids.add("0X82"); 	ids.add("0X84"); 	ids.add("0X9A");	ids.add("0X9C"); 	    
	    	ids.add("0X9F1A");  ids.add("0X9F1E"); ids.add("0X9F02"); ids.add("0X9F03"); ids.add("0X9F09");
	    	ids.add("0X9F10");  ids.add("0X9F26"); ids.add("0X9F27"); ids.add("0X9F33"); ids.add("0X9F34");
	    	ids.add("0X9F35"); 	ids.add("0X9F36"); ids.add("0X9F37");ids.add("0X95");
        return ids;
    }
   
	@Override
	protected HashMap<String, String> createValues() {
	
		HashMap<String, String> values = super.createValues();

		// Cash and cheque each get their own SALE/REFUND wording, and every other entry mode gets
		// the CARD wording.
		if(transaction.getPaymentMethodType() == CardEntryMode.CASH || 
				transaction.getPaymentMethodType() == CardEntryMode.CHEQUE){
			if(transaction.getPaymentMethodType() == CardEntryMode.CASH){
				values.put("SALE","CASH SALE");
				values.put("REFUND","CASH REFUND");
			}else if(transaction.getPaymentMethodType() == CardEntryMode.CHEQUE){
				values.put("SALE","CHEQUE SALE");
				values.put("REFUND","CHEQUE REFUND");				
			}
		}else{
			values.put("SALE","CARD SALE");
			values.put("REFUND","CARD REFUND");
		}

		values.put("ICC", "CONTACT\nCHIP READ");
		values.put("SWIPE", "CONTACT\nSWIPE");
		values.put("FSWIPE","CONTACT\nFALLBACK SWIPE");
		values.put("CONTACTLESS", "CONTACTLESS\nCHIP READ");
		values.put("VISA CONTACTLESS", "CONTACTLESS\nCHIP READ");
		values.put(contactlessSwipeLabel,contactlessSwipeLabel);

		// On a declined result the PIN VERIFIED label drops the "PIN VERIFIED" line and keeps only
		// "NO SIGNATURE REQUIRED".
		if (transaction.getResult() != TransactionResultEnum.Declined) {
			values.put("NO CARDHOLDER VERIFICATION", "NO SIGNATURE REQUIRED");
			values.put("PIN VERIFIED", "PIN VERIFIED\nNO SIGNATURE REQUIRED");
		} else {
			values.put("NO CARDHOLDER VERIFICATION", "NO SIGNATURE REQUIRED");
			values.put("PIN VERIFIED", "NO SIGNATURE REQUIRED");
		}

		values.put("PIN & SIGNATURE VERIFIED", "SIGNATURE");
		values.put("AGREEMENT", "I AGREE TO PAY ABOVE TOTAL AMOUNT ACCORDING TO CARD ISSUER AGREEMENT (MERCHANT AGREEMENT IF CREDIT VOUCHER)");
		values.put(blankLine,blankLine);
		
		// Where the decline came from is inferred from PIN verification alone: PIN verified gives
		// "DECLINED BY CARD", and anything else gives "DECLINED BY ISSUER".
		if(transaction.getResult() == TransactionResultEnum.Declined) {
			if(transaction.isPinVerified()) {
				values.put("DECLINED","DECLINED BY CARD");
			} else {
				values.put("DECLINED","DECLINED BY ISSUER");
			}
		}
		
		values.put(noRefundsText, noRefundsText);
		values.put(thankYouText, thankYouText);
		
		return values;
	}
	
	@Override
	public String getPreformattedReceiptText(IReceiptTextManager receiptTextManager, boolean isCustomerCopy) {

		// The legend is cut out of the superclass text and re-appended at the end, so the refund
		// and trailer lines land above it instead of after it.
		String receipt = super.getPreformattedReceiptText(receiptTextManager, isCustomerCopy);
		String legend = getReceiptLegend(receiptTextManager, isCustomerCopy);
		receipt = receipt.replace(legend, "");

		// the signature line is removed when no cardholder verification took place
		if (IsNoCvmTransaction()) {
			// The line is removed together with its trailing newline, so the exact text from
			// getPreformattedSignatureLine must match what the superclass embedded.
			String signatureLine = getPreformattedSignatureLine(receiptTextManager, isCustomerCopy);
			String bars = String.format("%s\n", signatureLine);
			receipt = receipt.replace(bars, "");
		}
		
		// A non-empty refund policy from the text manager replaces the built-in "No Refunds /
		// Store Credit Only" text. The built-in text gets two trailing newlines, while the custom
		// policy gets one.
		if(receiptTextManager != null && receiptTextManager.getRefundPolicy() != null && receiptTextManager.getRefundPolicy().length() > 0) {
			receipt += String.format("%s\n", receiptTextManager.getRefundPolicy());
		} else{
			receipt += String.format("%s\n\n", values.get(noRefundsText));
		}
		
		// Trailer lines follow the same rule as the refund policy: custom trailer text wins, and
		// otherwise the built-in thank-you text is used.
		if(receiptTextManager != null && receiptTextManager.getTrailerLines() != null && receiptTextManager.getTrailerLines().length() > 0) {
			receipt += String.format("%s\n", receiptTextManager.getTrailerLines());
		}	else {
			receipt += String.format("%s\n\n", values.get(thankYouText));
		}
		
		receipt += legend;

		return receipt;
	}
	
	@Override
	protected void populateReceiptData(Transaction transaction) {
		super.populateReceiptData(transaction);
		// Removes these two superclass fields so they never appear on this receipt layout.
		removeField("cem.receipt.authmode");
		removeField("cem.receipt.merchantnumber");

		// Chooses the transaction source label by entry mode. When no branch matches, or the
		// lookup returns null, the source field left by the superclass is kept unchanged.
		String transactionSource = null;
        if (transaction.getPaymentMethodType() == CardEntryMode.ICC) {
        	transactionSource = values.get("ICC");
        }
        else if (transaction.getPaymentMethodType() == CardEntryMode.MAG){
        	transactionSource = values.get("SWIPE");
        }else if(transaction.getPaymentMethodType() == CardEntryMode.CONTACTLESS){
        	if(isPosModeNonStandard()) {
        		transactionSource = values.get(contactlessSwipeLabel);
        	} else {
        		transactionSource = values.get("CONTACTLESS");
        	}
        }else if(transaction.getPaymentMethodType() == CardEntryMode.CONTACTLESS_VISA){
        	transactionSource = values.get("VISA CONTACTLESS");
        }else if(transaction.getPaymentMethodType() == CardEntryMode.CASH) {
        	transactionSource = values.get("CASH");
        }else if(transaction.getPaymentMethodType() == CardEntryMode.CHEQUE) {
        	transactionSource = values.get("CHEQUE");
        }
        	
        if (transactionSource != null) {
        	ReceiptField transaction1 = new ReceiptField(null, transactionSource, ReceiptFieldInclusion.Mandatory);
        	fields.put("cem.receipt.transactionsource", transaction1);
        }
        
        // For chip and contactless entry modes only, ATC (0X9F36) and AC (0X9F26) are shown
        // uppercased, each anchored after the ARC field. The AC field is inserted second.
        if (transaction.getPaymentMethodType() == CardEntryMode.ICC ||
        		transaction.getPaymentMethodType() == CardEntryMode.CONTACTLESS ||
        		transaction.getPaymentMethodType() == CardEntryMode.CONTACTLESS_VISA) {
        	String ac = "AC";
        	String atc = "ATC";
            ICCTag tag = emvTags.get("0X9F36");
            if (tag != null) {
            	ReceiptField atcField = new ReceiptField(atc, tag.getValue().toUpperCase(Locale.US), ReceiptFieldInclusion.Mandatory);
            	insertFieldAfter("cem.receipt.atc", atcField, "cem.receipt.arc");
            }

            tag = emvTags.get("0X9F26");
            if (tag != null) {
            	ReceiptField acField = new ReceiptField(ac, tag.getValue().toUpperCase(Locale.US), ReceiptFieldInclusion.Mandatory);
            	insertFieldAfter("cem.receipt.ac", acField, "cem.receipt.arc");
            }
        }

    	// Each optional additional-data entry becomes a labelled field anchored after the auth
    	// code, in the order item number, batch number, transaction reference, validation code.
    	if(additionalData != null)
    	{
    		if(additionalData.containsKey("ItemNumber")) {
    			ReceiptField itemNum = new ReceiptField("Item No",additionalData.get("ItemNumber"),ReceiptFieldInclusion.Mandatory);
    			insertFieldAfter("cem.receipt.ac.itemnum",itemNum,"cem.receipt.authcode");
    		}
    		
    		if(additionalData.containsKey("BatchNumber")) {
    			ReceiptField batchNumber = new ReceiptField("Batch No", additionalData.get("BatchNumber"), ReceiptFieldInclusion.Mandatory);
    			insertFieldAfter("cem.receipt.ac.batchnum",batchNumber,"cem.receipt.authcode");
    		}
    		
    		if(additionalData.containsKey("TransReference")) {
    			ReceiptField transactionRef = new ReceiptField("TRN REF", additionalData.get("TransReference"),ReceiptFieldInclusion.Mandatory);
    			insertFieldAfter("cem.receipt.ac.transaction.ref", transactionRef, "cem.receipt.authcode");
    		}
    		
    		if(additionalData.containsKey("ValidationCode")) {
    			ReceiptField validationCode = new ReceiptField("VAL CODE", additionalData.get("ValidationCode"),ReceiptFieldInclusion.Mandatory);
    			insertFieldAfter("cem.receipt.validation.code", validationCode, "cem.receipt.authcode");
    		}
    	}
        
    	// Finds the card scheme from the masked full PAN and prints its name, unlabelled, after
    	// the name-and-address block. When no scheme is found, no line is added.
    	CardScheme scheme = transaction.getTransactionLookup().findCardScheme(CardSchemeID.fromCardNumber(transaction.getMaskedPanFull()));
    	if(scheme != null) {
    		ReceiptField schemeText = new ReceiptField(null,scheme.getName(),ReceiptFieldInclusion.Mandatory);
    		insertFieldAfter("cem.receipt.card.scheme",schemeText,"cem.receipt.nameandaddress");
    	}
    	
        // DESCRIPTION is printed with a blank two-newline value, and it serves as the anchor for
        // the total, gratuity and agreement fields below.
        ReceiptField description = new ReceiptField("DESCRIPTION", values.get(blankLine), ReceiptFieldInclusion.Mandatory);
        String descriptionID = "cem.receipt.description"; 
        insertFieldAfter(descriptionID, description, "cem.receipt.cereference");
        
        // This repeats the fallback-swipe override after the source is chosen above, so it wins
        // for fallback swipes.
        if (transaction.getPaymentMethodType() == CardEntryMode.MAG && transaction.isFallback()){
        	ReceiptField transaction2 = new ReceiptField(null, values.get("FSWIPE"), ReceiptFieldInclusion.Mandatory);
           	
        	fields.put("cem.receipt.transactionsource", transaction2);
        }
        
        // Terminal ID, date-time, total, CVM and gratuity are removed here, after keeping the last
        // three. They are then re-added further down at new positions.
        removeField("cem.receipt.terminalid");
        removeField("cem.receipt.datetime");
        ReceiptField transactionTotal = fields.get("cem.receipt.transcationtotal");
        removeField("cem.receipt.transcationtotal");
        
        ReceiptField cvmResult = fields.get("cem.receipt.cvm");
        removeField("cem.receipt.cvm");
        ReceiptField gratuity = fields.get("cem.receipt.gratuity");
        removeField("cem.receipt.gratuity");
        
        String terminalID = "cem.receipt.terminalid";
        
        if(transaction.getAuthorisationReference() != null)
    	{
    		StringBuffer terminalid = new StringBuffer(transaction.getAuthorisationReference());
    		// Keeps only the last three characters of the authorisation reference behind five
    		// asterisks, for example "ABC12345" (length 8) becomes "*****345". This expects at
    		// least three characters.
    		terminalid.replace(0, transaction.getAuthorisationReference().length() - 3, "*****");
    		ReceiptField tid = new ReceiptField("TID", terminalid.toString(), ReceiptFieldInclusion.Mandatory);
    		insertFieldAfter(terminalID, tid, "cem.receipt.nameandaddress");    		
    	}

    	// The date-time field ID now holds the transaction reference, without a label, and is
    	// placed at index 0 so it heads the field list.
    	ReceiptField dt = new ReceiptField(null,transaction.getTransactionReference(),ReceiptFieldInclusion.Mandatory);
    	insertField("cem.receipt.datetime", dt, 0);
    	
        if(transactionTotal != null) {
        	// Total and gratuity are both anchored to the description field, and gratuity is
        	// inserted after the total.
        	insertFieldAfter("cem.receipt.transcationtotal", transactionTotal,descriptionID);
        }
        
        if(gratuity != null) {
        	insertFieldAfter("cem.receipt.gratuity", gratuity,descriptionID);
        }
        
        if(cvmResult != null) {
        	// The agreement follows the total by default, or the description when the transaction
        	// is completed. The CVM result is then anchored after the agreement.
        	String location = "cem.receipt.transcationtotal";
        	if(transaction.isCompleted())
        	{
        		location = descriptionID;
        	}
        	ReceiptField agreement = new ReceiptField(null, values.get("AGREEMENT"), ReceiptFieldInclusion.Mandatory);
        	insertFieldAfter("cem.receipt.agreement", agreement,location);
        	insertFieldAfter("cem.receipt.cvm", cvmResult,"cem.receipt.agreement");
        }
        
        // For a PIN-verified decline, every ICC tag whose uppercased ID is in tagIds has its field
        // removed. The field key is the ID with a lowercase "0x" stripped, for example "0x9f26"
        // gives "9F26". The three TAC fields are removed as well before addTagFields is called.
        if(transaction.isPinVerified() && transaction.getResult() == TransactionResultEnum.Declined){
    		Iterator<ICCTag> tit = transaction.getIccTags().iterator();
        	while(tit.hasNext())
        	{
        		ICCTag tt = tit.next();
        		if(tagIds.contains(tt.getID().toUpperCase(Locale.US)))
        		{
        			removeField(tt.getID().replace("0x", "").toUpperCase(Locale.US));
        		}
        	}
    		removeField("cem.receipt.tac.default");
    		removeField("cem.receipt.tac.denial");
    		removeField("cem.receipt.tac.online");	
        	addTagFields();
        }

	}

	/**
	 * Signature output is turned off for this profile, in addition to removing the signature line
	 * for no-CVM receipts.
	 */
	ChipReceiptFormatter(Transaction transaction) {
		super(transaction);
		signatureEnabled = false;
	}

	/**
	 * Android unparcelling looks up the public static CREATOR, which refers to this same creator
	 * object.
	 */
	static final Parcelable.Creator<ChipReceiptFormatter> CREATOR3 = new Parcelable.Creator<ChipReceiptFormatter>()
	{
		public ChipReceiptFormatter createFromParcel(Parcel p) { return new ChipReceiptFormatter(p); }

		public ChipReceiptFormatter[] newArray(int size) { return new ChipReceiptFormatter[size]; }
	};

	public static final Parcelable.Creator<ChipReceiptFormatter> CREATOR = CREATOR3;

	/**
	 * Restores state through the superclass Parcel constructor; this class writes no extra fields
	 * of its own.
	 */
	private ChipReceiptFormatter(Parcel p) 
	{
		super(p);
	}

}
