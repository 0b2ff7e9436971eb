package com.tellalix.cardeasemobile;

import android.os.Parcel;
import android.os.Parcelable;

import com.tellalix.ICCTag;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * ChipReceiptStatus represents data and methods required for receipt printing
 * and display of EMV/Chip card transactions. The base class carries EMV values
 * regarded as optional, extending classes may chose to include these in the
 * receipt by making them mandatory in overriding populateReceiptData method
 */
class ChipReceiptConfig extends TagReceiptData {

	private static final long serialVersionUID = -5820105341040741635L;

	private final String issuerCallKey = "CALL_ISSUER";

	/**
	 * Separate 'present' fields from all values in fields all fields that are
	 * present on the transaction are added to list which is added to after
	 * issuer referral, if present.
	 * 
	 * All present fields are moved after cardholder name/address
	 */
	private void collectPresentReceiptFields() {
		HashMap<String, ReceiptField> pendingFields = new HashMap<String, ReceiptField>();
		ArrayList<String> pendingKeys = new ArrayList<String>();

		// Each present field is collected in this order, which becomes its order after the name
		// and address block.
		ReceiptField dateTimeField = fields.get("cem.receipt.datetime");
		if (dateTimeField != null) {
			pendingFields.put("cem.receipt.datetime", dateTimeField);
			pendingKeys.add("cem.receipt.datetime");
		}

		ReceiptField typeField = fields.get("cem.receipt.transactiontype");
		if (typeField != null) {
			pendingFields.put("cem.receipt.transactiontype", typeField);
			pendingKeys.add("cem.receipt.transactiontype");
		}

		ReceiptField maskedPanField = fields
				.get("cem.receipt.maskedcardnumber");
		if (maskedPanField != null) {
			pendingFields
					.put("cem.receipt.maskedcardnumber", maskedPanField);
			pendingKeys.add("cem.receipt.maskedcardnumber");
		}

		ReceiptField appNameField = fields
				.get("cem.receipt.app.preferred.name");
		if (appNameField != null) {
			pendingFields.put("cem.receipt.app.preferred.name",
					appNameField);
			pendingKeys.add("cem.receipt.app.preferred.name");
		}

		ReceiptField aidField = fields.get("cem.receipt.applicationid");
		if (aidField != null) {
			pendingFields.put("cem.receipt.applicationid", aidField);
			pendingKeys.add("cem.receipt.applicationid");
		}

		ReceiptField acField = fields.get("cem.receipt.ac");
		if (acField != null) {
			pendingFields.put("cem.receipt.ac", acField);
			pendingKeys.add("cem.receipt.ac");
		}

		ReceiptField transactionSourceField = fields
				.get("cem.receipt.transactionsource");
		if (transactionSourceField != null) {
			pendingFields.put("cem.receipt.transactionsource",
					transactionSourceField);
			pendingKeys.add("cem.receipt.transactionsource");
		}

		// For cancelled transactions the referral written by populateReceiptData is replaced with
		// one carrying the display text, placed before the auth code.
		if (transaction.isCancelled())
		{
			// remove the existing referral field and replace with our own
			// referral field
			removeField("cem.receipt.voice.referral");

			// always show call issuer
			pendingFields.put("cem.receipt.voice.referral", new ReceiptField(
					null, values.get(issuerCallKey),
					ReceiptFieldInclusion.Mandatory));
			pendingKeys.add("cem.receipt.voice.referral");

		}

		// the authcode goes after the issuer referral
		ReceiptField authCodeField = fields.get("cem.receipt.authcode");
		if (authCodeField != null) {
			pendingFields.put("cem.receipt.authcode", authCodeField);
			pendingKeys.add("cem.receipt.authcode");
		}

		// remove the fields from their original positions
		removeField("cem.receipt.datetime");
		removeField("cem.receipt.transactiontype");
		removeField("cem.receipt.maskedcardnumber");
		removeField("cem.receipt.app.preferred.name");
		removeField("cem.receipt.applicationid");
		removeField("cem.receipt.ac");
		removeField("cem.receipt.transactionsource");
		removeField("cem.receipt.authcode");

		insertFieldsAfter(pendingFields, pendingKeys,
				"cem.receipt.nameandaddress");
	}

	private String getAgreementText() {
		// This exact string is later removed by text replacement, so the agreement field's output
		// and this method must stay identical.
		return String.format("\t%s\n\n\n.............................\n",
				values.get("AGREEMENT"));
	}

	@Override
	protected ArrayList<String> buildPlainValues() {
		ArrayList<String> values = super.buildPlainValues();

		values.add(this.values.get("ICC"));
		values.add(this.values.get("SWIPE"));
		values.add(this.values.get("FSWIPE"));
		values.add(this.values.get("CONTACTLESS"));
		values.add(this.values.get("VISA CONTACTLESS"));
		values.add(this.values.get("PIN VERIFIED"));
		values.add(this.values.get("PIN & SIGNATURE VERIFIED"));
		values.add(this.values.get("NO CARDHOLDER VERIFICATION"));
		values.add(this.values.get("SALE"));
		values.add(this.values.get("AGREEMENT"));
		values.add(this.values.get(issuerCallKey));

		return values;
	}

	/**
	 * dictionary of human readable strings to display
	 * 
	 * @return map of value keys to display strings
	 */
	@Override
	protected HashMap<String, String> createValues() {
		HashMap<String, String> values = super.createValues();

		// values
		values.put("ICC", "INSERT");
		values.put("SWIPE", "SWIPE");
		values.put("FSWIPE", "FALLBACK SWIPE");
		values.put("CONTACTLESS", "TAP");
		values.put("VISA CONTACTLESS", "TAP");
		values.put("PIN VERIFIED", "PIN VERIFIED");
		values.put("PIN & SIGNATURE VERIFIED", "PIN VERIFIED");
		values.put("NO CARDHOLDER VERIFICATION", "NO CVM REQUIRED");
		values.put("SALE", "SALE");
		values.put("AGREEMENT",
				"I AGREE TO PAY ABOVE TOTAL AMOUNT ACCORDING TO CARD ISSUER AGREEMENT.");
		values.put(issuerCallKey, "CALL ISSUER");

		return values;
	}

	/**
	 * Fields required in basic buildout on a chip receipt
	 * 
	 * @return list of EMV tag ids
	 */
	@Override
	protected ArrayList<String> getTagIds() {
		ArrayList<String> tagIds = new ArrayList<String>();

		tagIds.add("0X95"); // tag for TVR
		tagIds.add("0X9F34"); // CVM tag
		tagIds.add("0X9F0E"); // IAC denial
		tagIds.add("0X9F10"); // issuer app data

		return tagIds;
	}

	/**
	 * Tag filter: application cryptogram and cryptogram information data
	 */
	@Override
	protected ArrayList<String> getTagIdFilter() {
		ArrayList<String> tagIds = new ArrayList<String>();

		tagIds.add("0X9F26");
		tagIds.add("0X9F27");

		return tagIds;
	}

	/**
	 * Get specific field labels based on known keys.
	 */
	@Override
	protected String getLabelForField(ReceiptField field, String key,
			IReceiptTextManager receiptMgr) {
		String tag = null;

		if (key.equals("cem.receipt.maskedcardnumber"))
			tag = "ACCT";
		else if (key.equals("cem.receipt.authcode"))
			tag = "APPROVAL";
		else if (key.equals("cem.receipt.transactionsource"))
			tag = "ENTRY";
		else if (key.equals("cem.receipt.app.preferred.name"))
			tag = "APP NAME";
		else if (key.equals("cem.receipt.applicationid"))
			tag = "AID";
		else if (key.equals("cem.receipt.transcationtotal"))
			tag = "TOTAL";

		return tag != null ? tag : super.getLabelForField(field, key,
				receiptMgr);
	}

	/**
	 * Get CEM preformatted receipt text. Removes the agreement text on a
	 * completed or no cvm transaction that was not declined, unless
	 * truncateForSignature is set.
	 * 
	 * @return preformatted receipt text
	 */
	@Override
	public String getPreformattedReceiptText(IReceiptTextManager mgr,
			boolean truncateForSignature) {
		String val = super.getPreformattedReceiptText(mgr,
				truncateForSignature);

		// Remove agreement text if transaction completed or no cvm, except for declined transactions
		if ((IsNoCvmTransaction() || transaction.isCompleted())
				&& transaction.getResult() != TransactionResultEnum.Declined
				&& !truncateForSignature)
			val = val.replace(getAgreementText(), "");

		return val;
	}

	@Override
	protected String getPreformattedSignatureLine(IReceiptTextManager mgr,
			boolean longSignatureLine) {
		// Chip receipts carry no signature line.
		return "";
	}

	/**
	 * Get custom value as defined for receipt
	 */
	@Override
	protected String getValueForField(ReceiptField field, String key,
			IReceiptTextManager receiptMgr) {
		if (key.equals("cem.receipt.agreement"))
			return getAgreementText();

		return super.getValueForField(field, key, receiptMgr);
	}

	@Override
	protected void populateReceiptData(Transaction contextTransaction) {

		super.populateReceiptData(contextTransaction);

		// remove fields not shown on chip receipts
		removeField("cem.receipt.authmode");
		removeField("cem.receipt.retention");

		// If transaction is complete, remove CVM field if it is not printed
		if (contextTransaction.isCompleted()
				&& !contextTransaction.isReceiptPrinted())
			removeField("cem.receipt.cvm");

		// fallback swipes have "Fallback Swipe" as name value
		if (contextTransaction.getPaymentMethodType() == CardEntryMode.MAG
				&& contextTransaction.isFallback()) {
			fields.put("cem.receipt.transactionsource", new ReceiptField(null,
					values.get("FSWIPE"), ReceiptFieldInclusion.Mandatory));
		}

		// add issuer referral field after the AID if transaction was cancelled
		if (contextTransaction.isCancelled()) {
			// This field holds the key rather than the display text; collectPresentReceiptFields
			// replaces it later.
			ReceiptField voiceField = new ReceiptField(null,
					issuerCallKey, ReceiptFieldInclusion.Mandatory);
			insertFieldAfter("cem.receipt.voice.referral", voiceField,
					"cem.receipt.applicationid");
		}

		// Include Application Cryptogram (AC or Tag 9F26) value and AC type
		// after AID
		removeField("cem.receipt.ac");
		ICCTag tag9f27 = emvTags.get("0X9F27");

		if (tag9f27 != null && tag9f27.getValue() != null
				&& tag9f27.getValue().length() > 0) {
			String acType = "";
			String acValue = "";

			// set AC value
			ICCTag tag9f26 = emvTags.get("0X9F26");
			if (tag9f26 != null && tag9f26.getValue() != null) {
				acValue = tag9f26.getValue();
			}

			// set Cryptogram type
			if (tag9f27.getValue().equalsIgnoreCase("00"))
				acType = "AAC";

			else if (tag9f27.getValue().equalsIgnoreCase("40"))
				acType = "TC";

			else if (tag9f27.getValue().equalsIgnoreCase("80"))
				acType = "ARQC";

			// add the AC @ AC type
			insertFieldAfter(
					"cem.receipt.ac",
					new ReceiptField(acType, acValue,
							ReceiptFieldInclusion.Mandatory),
					"cem.receipt.applicationid");
		}

		// add agreement text
		if ((IsNoCvmTransaction() || contextTransaction.isCompleted())
				&& contextTransaction.getResult() != TransactionResultEnum.Declined) {
			insertFieldAfter("cem.receipt.agreement", new ReceiptField(null,
					values.get("AGREEMENT"), ReceiptFieldInclusion.Mandatory),
					"cem.receipt.datetime");
		}

		// if PIN verification occured and transaction was declined,
		// remove the following tags from receipt
		if (contextTransaction.isPinVerified()
				&& contextTransaction.getResult() == TransactionResultEnum.Declined) {
			removeField("cem.receipt.tac.default");
			removeField("cem.receipt.tac.denial");
			removeField("cem.receipt.tac.online");
		}

		// Runs last because it reorders the fields added above; calling it earlier would leave
		// later insertions in their default positions.
		collectPresentReceiptFields();

	}

	/**
	 * template guids
	 */
	static String guidPrimaryCopy = "02CBE75F-59D1-DB11-9EDF-0014222200E5";

	static String guidPrimary = "02CBE75F-59D1-DB11-9EDF-0014222200E5";

	static String guidSecondaryCopy = "51525CD1-7E16-E511-A400-00221969ED48";

	static String guidSecondary = "51525CD1-7E16-E511-A400-00221969ED48";

	/**
	 * Creates transaction receipt status for a chip card transaction
	 * 
	 * @param transaction
	 *            core transaction
	 */
	ChipReceiptConfig(Transaction transaction) {
		// The false flag is passed to the base constructor; swipe receipts use the one-argument
		// constructor instead.
		super(transaction, false);
	}

	/**
	 * required to support CREATOR parcelable interface
	 * 
	 * @param source
	 *            flatted transaction object
	 */
	private ChipReceiptConfig(Parcel source) {
		super(source);
	}

	/**
	 * Static field required by Parcelable interface
	 */
	static final Parcelable.Creator<ChipReceiptConfig> CREATOR5 = new Parcelable.Creator<ChipReceiptConfig>() {
		public ChipReceiptConfig newInstance(Parcel source) {
			return new ChipReceiptConfig(source);
		}

		public ChipReceiptConfig createFromParcel(Parcel source) {
			return newInstance(source);
		}

		public ChipReceiptConfig[] newArray(int size) {
			return new ChipReceiptConfig[size];
		}
	};

	public static final Parcelable.Creator<ChipReceiptConfig> CREATOR = CREATOR5;
}
