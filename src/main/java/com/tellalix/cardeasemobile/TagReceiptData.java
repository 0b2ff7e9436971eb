/*
 * Base for receipts that list selected EMV tags. Subclasses supply the tag IDs through getTagIds,
 * and when the card itself declined the payment, those tags and any TAC values are appended as
 * fields at the end of the order. Printing writes ordinary fields as label: value lines, but
 * gathers tag and TAC lines into a footer placed after the signature line, legend and retention
 * reminder. signatureEnabled, set at construction, controls the signature line except on reprints.
 */
package com.tellalix.cardeasemobile;

import android.os.Parcel;

import com.tellalix.ICCTag;

import java.util.ArrayList;
import java.util.Locale;

abstract class TagReceiptData extends BaseReceiptData {
    private static final long serialVersionUID = -2389421951570702622L;
    /**
     * Determines if the receipt includes the signature line.
     */
    protected boolean signatureEnabled;
    /**
     * Upper-case IDs with a "0X" prefix, reloaded from getTagIds in populateReceiptData and in the
     * Parcel constructor.
     */
    protected ArrayList<String> tagIds;

    protected abstract ArrayList<String>getTagIds();
	
	TagReceiptData(Transaction transaction) {
		this(transaction, true);
	}
	
	private String getRetentionReminder(final IReceiptTextManager receiptManager){		
		// A stored reminder that is one of the plain values is returned as is. Otherwise the text
		// manager is asked, and a null answer or a null manager falls back to the stored text.
		if(this.plainValueKeys.contains(values.get("Please retain for your records")))
		
		return values.get("Please retain for your records");
		
		String toReturn = null;
		if(receiptManager != null)
			toReturn = receiptManager.getRetentionReminderString();
		
		if(toReturn == null)
			toReturn = values.get("Please retain for your records");
		
		return toReturn;
	}
	
	void addTagFields()
	{
			for (ICCTag tag : transaction.getIccTags()) {
				// Only tags whose upper-cased ID is listed are used, and each is also recorded in
				// emvTags.
				if (this.tagIds.contains(tag.getID().toUpperCase(Locale.US))) {
					// Add the tag to the dictionary
					emvTags.put(tag.getID().toUpperCase(Locale.US), tag);
					
					// Field keys drop a lower-case "0x" prefix and are upper-cased, so tag
					// "0x9f03" gets key "9F03", from which getPreformattedReceiptText rebuilds
					// "0X9F03" to spot tag lines. The 9F03 value is parsed as a long, so
					// "000000000150" gives 150, then formatted with the currency exponent; a value
					// that is not decimal digits throws NumberFormatException.
					if (tag.getID().equalsIgnoreCase("0x9f03")) {
					// 9F03 - Other Amount
						ReceiptField otherAmount = new ReceiptField(
								tag.getID().replace("0x", "").toUpperCase(Locale.US),
								CardNumberMasker.formatScaledAmount(currency.getExponent(),
										Long.parseLong(tag.getValue())),
										ReceiptFieldInclusion.Mandatory);
						// An index past the end of recommendedOrder appends, so each tag line goes to
						// the end in the order the transaction lists its tags.
						insertField(tag.getID().replace("0x", "").toUpperCase(Locale.US), otherAmount,
								fields.size() + 1);
					} else if (tag.getID().equalsIgnoreCase("0x9f02")) {
					// 9F02 - Amount Authorised Numeric
						ReceiptField tagReceiptField = new ReceiptField(tag.getID()
								.replace("0x", "").toUpperCase(Locale.US), transaction
								.getAmountText(), ReceiptFieldInclusion.Mandatory);
						// 9F02 shows the transaction's amount text rather than the tag's own
						// value.
						insertField(tag.getID().replace("0x", "").toUpperCase(Locale.US), tagReceiptField,
								fields.size() + 1);
					} else if (tag.getID().equalsIgnoreCase("0x9f12")) {
					// 9F12 - Application Preferred Name
						ReceiptField tagReceiptField = new ReceiptField(tag.getID()
								.replace("0x", "").toUpperCase(Locale.US), transaction
								.getApplicationPreferredName(), ReceiptFieldInclusion.Mandatory);
						// 9F12 shows the transaction's application preferred name.
						insertField(tag.getID().replace("0x", "").toUpperCase(Locale.US), tagReceiptField,
								fields.size() + 1);
					} else if (tag.getID().equalsIgnoreCase("0x5A")) {
						// 5A and every other listed tag show the raw value upper-cased.
						ReceiptField tagReceiptField = new ReceiptField(tag.getID()
								.replace("0x", "").toUpperCase(Locale.US), tag.getValue()
								.toUpperCase(Locale.US), ReceiptFieldInclusion.Mandatory);
						insertField(tag.getID().replace("0x", "").toUpperCase(Locale.US), tagReceiptField,
								fields.size() + 1);
					} else {
					// All other tags
						ReceiptField tagReceiptField = new ReceiptField(tag.getID()
								.replace("0x", "").toUpperCase(Locale.US), tag.getValue()
								.toUpperCase(Locale.US), ReceiptFieldInclusion.Mandatory);
						insertField(tag.getID().replace("0x", "").toUpperCase(Locale.US), tagReceiptField,
								fields.size() + 1);
					}
				}
			}
			
			// Each TAC line is appended only when its value is non-empty, after all tag lines, in
			// Default, Denial, Online order.
			if (transaction.getTacDefault() != null
					&& transaction.getTacDefault().length() > 0) {
				insertField("cem.receipt.tac.default",
						new ReceiptField("TAC Default", transaction.getTacDefault()
								.toUpperCase(Locale.US),
								ReceiptFieldInclusion.Mandatory), fields.size() + 1);
			}

			if (transaction.getTacDenial() != null
					&& transaction.getTacDenial().length() > 0) {
				insertField("cem.receipt.tac.denial",
						new ReceiptField("TAC Denial", transaction.getTacDenial()
								.toUpperCase(Locale.US),
								ReceiptFieldInclusion.Mandatory), fields.size() + 1);
			}

			if (transaction.getTacOnline() != null
					&& transaction.getTacOnline().length() > 0) {
				insertField("cem.receipt.tac.online",
						new ReceiptField("TAC Online", transaction.getTacOnline()
								.toUpperCase(Locale.US),
								ReceiptFieldInclusion.Mandatory), fields.size() + 1);
			}
	}
	
	@Override
	public String getPreformattedReceiptText(
			final IReceiptTextManager receiptManager, final boolean isRePrintMode) {
		String toReturn = "";
		
		String footer = "";
		
		// Tag and TAC lines are collected into a separate footer string rather than printed where
		// they sit in recommendedOrder.
		for(String key : recommendedOrder){
			// The offline spending amount is left out of reprints.
			if (key.equals("cem.receipt.transcationavailableofflinespendingamount")
					&& isRePrintMode) {
				continue;
			}
			
			ReceiptField value = fields.get(key);
			String formattedValue = getValueForField(value, key, receiptManager);
			String formattedLabel = getLabelForField(value, key, receiptManager);
			
			// A key counts as a tag line when "0X" plus the key is in tagIds. Tag and TAC lines
			// print as label, space, value, with no colon.
			if (tagIds.contains("0X"+key) || key.equals("cem.receipt.tac.default") || key.equals("cem.receipt.tac.denial") || key.equals("cem.receipt.tac.online"))
			// TAGS
			{
				footer += formattedLabel + " " + formattedValue + "\n";
			}
			else {
			// NON-TAGS
				if(formattedLabel != null)
					toReturn += formattedLabel + ": " + formattedValue + "\n";
				else
					toReturn += formattedValue + "\n";
			}
		}
		
		
		
		// The signature line appears when the payment was not declined, this is a reprint or
		// signatureEnabled is true, and either a signature is required or, for chip, swipe or
		// either contactless mode, neither PIN nor signature applies. A PIN-verified chip payment
		// needing no signature gets no line.
		if ((!transaction.isPinVerified()
				&& !transaction.isSignatureRequired()
				&& (transaction.getPaymentMethodType() == CardEntryMode.ICC
						|| transaction.getPaymentMethodType() == CardEntryMode.MAG
						|| transaction.getPaymentMethodType() == CardEntryMode.CONTACTLESS || transaction.getPaymentMethodType() == CardEntryMode.CONTACTLESS_VISA) || transaction
				.isSignatureRequired())
				&& transaction.getResult() != TransactionResultEnum.Declined
				&& (isRePrintMode || signatureEnabled)) // Show signature line if re-print or signature enabled
		{
			toReturn += this.getPreformattedSignatureLine(receiptManager, isRePrintMode) + "\n";
		}

		// The legend, the retention reminder and then the footer always end the text, in this
		// order.
		toReturn += getReceiptLegend(receiptManager, isRePrintMode) + "\n";
		toReturn += getRetentionReminder(receiptManager) + "\n\n";
		toReturn += footer;
		
		return toReturn;
	}	
	
	@Override
	protected void populateReceiptData(Transaction transaction) {
		super.populateReceiptData(transaction);
		
		// tagIds must be set before addTagFields, which reads it.
		tagIds = getTagIds();
		
		// If the card itself declined the transaction, add the tag fields
		if (transaction.isDecidedByCard() 
				&& transaction.getResult() == TransactionResultEnum.Declined) {
			addTagFields();
		}
		
		// The reminder is printed by getRetentionReminder instead of as a field.
		removeField("cem.receipt.retention");

	}
	
	protected TagReceiptData(Parcel in) {
		super(in);
		
		// signatureEnabled is not written to the parcel, so a rebuilt receipt always has the
		// signature line enabled.
		signatureEnabled = true;
		tagIds = getTagIds();
		
		// If the card itself declined the transaction, add the tag fields
		if (transaction.isDecidedByCard() 
				&& transaction.getResult() == TransactionResultEnum.Declined) {
			addTagFields();
		}
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Same layout as BaseReceiptData.writeToParcel; tagIds and signatureEnabled are not
		// written and are rebuilt on reading.
		dest.writeList(recommendedOrder);
		dest.writeParcelable(transaction, flags);
		dest.writeInt(fields.size());
		for (String key : fields.keySet()) {
			dest.writeString(key);
			dest.writeParcelable(fields.get(key), flags);
		}
	}
	
	/**
	 * Creates a new instance the TagReceiptData class.
	 * 
	 * @param transaction The transaction data to be displayed.
	 * @param signatureEnabled Determines whether the receipt includes the signature line.
	 */
	TagReceiptData(Transaction transaction, boolean signatureEnabled) {
		super(transaction);
		// The flag is set only after super(transaction) has returned.
		this.signatureEnabled = signatureEnabled;
	}
}
