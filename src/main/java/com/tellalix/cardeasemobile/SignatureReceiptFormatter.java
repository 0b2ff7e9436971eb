/*
 * Builds the signature-profile receipt layout on top of TagReceiptData. It relabels entry modes
 * and CVM results, prints a dotted signature line, adds a merchant number field and adds an
 * agreement line for approved no-CVM or completed transactions. For contactless reads without tag
 * 0X9B, it inserts a "TSI N/A" line anchored to the first EMV field present. All changes act on
 * the inherited `values`, `fields` and `emvTags` maps after the superclass has filled them.
 */
package com.tellalix.cardeasemobile;

import android.os.Parcel;
import android.os.Parcelable;

import com.tellalix.ICCTag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

class SignatureReceiptFormatter extends TagReceiptData
{
	private static final long serialVersionUID = -3882330160986365417L;
	
    // Receipt profile GUIDs
    static String guidPrimary = "6687C6A7-28C7-DB11-8109-0014222200E5";
    /**
     * Holds the same GUID as guidPrimary.
     */
    static String guidPrimaryCopy = "6687C6A7-28C7-DB11-8109-0014222200E5";
    static String guidSecondary = "1AF484AB-C489-4989-B3E2-593813EAC63E";
    /**
     * Holds the same GUID as guidSecondary.
     */
    static String guidSecondaryCopy = "1AF484AB-C489-4989-B3E2-593813EAC63E";
	
	@Override
	protected ArrayList<String> buildPlainValues() {
		ArrayList<String> plainValues = super.buildPlainValues();
		plainValues.add((values.get("PIN VERIFIED")));
		plainValues.add((values.get("PIN & SIGNATURE VERIFIED")));
		plainValues.add((values.get("ICC")));
		plainValues.add((values.get("SWIPE")));
		plainValues.add((values.get("FSWIPE")));
		plainValues.add((values.get("NO CARDHOLDER VERIFICATION")));
		plainValues.add((values.get("SALE")));
		plainValues.add((values.get("Please sign below")));
		plainValues.add((values.get("AGREEMENT")));
		return plainValues;
	}

    @Override
    protected ArrayList<String> getTagIds() {
    	// Twenty-one EMV tag IDs in the uppercase "0X" form used by this profile.
    	ArrayList<String> ids = new ArrayList<String>();
    	ids.add("0X50");   ids.add("0X5F2A"); ids.add("0X5F34"); ids.add("0X82"); 	 
    	ids.add("0X95");   ids.add("0X9A");   ids.add("0X9C"); 	 ids.add("0X9F21"); 
    	ids.add("0X9F02"); ids.add("0X9F03"); ids.add("0X9F07");	 ids.add("0X9F0D"); 
    	ids.add("0X9F0E"); ids.add("0X9F0F"); ids.add("0X9F12");  ids.add("0X9F1A");
    	ids.add("0X9F26"); ids.add("0X9F27"); ids.add("0X9F34");  ids.add("0X9F36"); 
    	ids.add("0X9F37");
    	return ids;
    }

	@Override
	protected HashMap<String, String> createValues() {
		
		HashMap<String, String> values = super.createValues();
		values.put("PIN VERIFIED", "VERIFIED BY PIN");
		values.put("PIN & SIGNATURE VERIFIED", "VERIFIED BY PIN AND SIGNATURE");
		values.put("ICC", "CHIP READ");
		values.put("SWIPE", "SWIPED");
		values.put("FSWIPE", "FSWIPE");
		values.put("NO CARDHOLDER VERIFICATION", "NO CVM");
		values.put("SALE", "PURCHASE");
		values.put("AGREEMENT", "I AGREE TO PAY ABOVE TOTAL AMOUNT ACCORDING TO CARD ISSUER AGREEMENT (MERCHANT AGREEMENT IF CREDIT VOUCHER)");

		// The same key is looked up by getPreformattedSignatureLine, both as a plain value and as
		// the fallback caption.
		values.put("Please sign below", "CARDHOLDER SIGNATURE");
		
		return values;
	}
	
    @Override
    protected String getPreformattedSignatureLine(IReceiptTextManager receiptTextManager, boolean isCustomerCopy) {
    	String yc = null;
    	// The caption comes from `values` when its text is among the plain value keys. Otherwise
    	// it comes from the receipt text manager, and if that is absent or returns null it falls
    	// back to `values`. The result is uppercased in the default locale under five blank lines
    	// and a dotted line.
    	if (plainValueKeys.contains(values.get("Please sign below"))) {
    		yc = values.get("Please sign below");
    	} else {
        	if(receiptTextManager != null) {
        		yc = receiptTextManager.getPleaseSignBelowText();
        	}
    	}
		if(yc == null) {
			yc = values.get("Please sign below");
		}
		return String.format("\n\n\n\n\n.............................\n%s", yc.toUpperCase(Locale.getDefault()));
    }
    
	@Override
	protected void populateMid(Transaction transaction) {
     	// With no reference number, no merchant field is created or ordered.
     	if(transaction.getReferenceNumber() == null || transaction.getReferenceNumber().isEmpty()) {
    		return;
    	}
    	StringBuffer merid = new StringBuffer(transaction.getReferenceNumber());
    	
        ReceiptField mid = new ReceiptField("Merchant", merid.toString(), ReceiptFieldInclusion.Mandatory);
        String mwId = "cem.receipt.merchantnumber";
    	fields.put(mwId, mid);
    	// The merchant field is appended to the end of the recommended order.
    	recommendedOrder.add(mwId);

	}
	
	@Override
	protected void populateReceiptData(Transaction transaction) {
		
        String agreement = "cem.receipt.agreement";
        String tsn = "cem.receipt.tsn";
        super.populateReceiptData(transaction);

        // Replaces the transaction source with the fallback-swipe text when a swiped transaction
        // was a fallback from the chip.
        if(transaction.getPaymentMethodType() == CardEntryMode.MAG && transaction.isFallback()){
        	ReceiptField transactionSource = new ReceiptField(null, values.get("FSWIPE"), ReceiptFieldInclusion.Mandatory);
           	
        	fields.put("cem.receipt.transactionsource", transactionSource);
        }
        
        // The agreement is printed after the date-time for a non-declined result that either had
        // no CVM or is completed.
        if((IsNoCvmTransaction() || 
        		(transaction.isCompleted())) && (transaction.getResult() != TransactionResultEnum.Declined)){
        	ReceiptField agreementEntry = new ReceiptField(null, values.get("AGREEMENT"), ReceiptFieldInclusion.Mandatory);
        	insertFieldAfter(agreement, agreementEntry, "cem.receipt.datetime");
        }
        
        // For a contactless read lacking tag 0X9B, a "TSI N/A" line is added. Its anchor is the
        // IAD field if 0X9F10 exists, else the TVR field if 0X95 exists, else the auth-mode field.
        if ((transaction.getPaymentMethodType() == CardEntryMode.CONTACTLESS || 
        		transaction.getPaymentMethodType() == CardEntryMode.CONTACTLESS_VISA) && 
        		emvTags.get("0X9B") == null) {
        	
        	String tn;
            ICCTag tag = emvTags.get("0X95");
            if (emvTags.get("0X9F10") != null) {
            	tn = "cem.receipt.iad";
            }
            else if (tag != null) {
            	tn = "cem.receipt.tvr";
            }
            else {
            	tn = "cem.receipt.authmode";
            }
            ReceiptField tsi = new ReceiptField("TSI", "N/A", ReceiptFieldInclusion.Mandatory); //set line to TSI and add field
            insertFieldAfter(tsn, tsi, tn);
            
        }
        
        
    }
	
	SignatureReceiptFormatter(Transaction transaction) {
		super(transaction);
	}

	static final Parcelable.Creator<SignatureReceiptFormatter> CREATOR2 = new Parcelable.Creator<SignatureReceiptFormatter>()
	{
		public SignatureReceiptFormatter createFromParcel(Parcel p) { return new SignatureReceiptFormatter(p); }

		public SignatureReceiptFormatter[] newArray(int size) { return new SignatureReceiptFormatter[size]; }
	};

	public static final Parcelable.Creator<SignatureReceiptFormatter> CREATOR = CREATOR2;

	private SignatureReceiptFormatter(Parcel p) 
	{
		super(p);
	}
}
