/*
 * Builds the fields and plain text of a payment receipt from a Transaction. The constructor parses
 * optional XML extra data, then builds the table of default texts and the set of untranslated
 * texts. populateReceiptData then appends each field to the fields map and its key to
 * recommendedOrder, so the order of appends is the printed order. getPreformattedReceiptText walks
 * recommendedOrder and resolves each line's label and value, optionally through an
 * IReceiptTextManager, then appends a copy legend. createReceipt picks a subclass from an acquirer
 * and provider identifier pair; parcel support writes only the order, transaction and fields, and
 * rebuilds the rest on read.
 */
package com.tellalix.cardeasemobile;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.tellalix.ICCTag;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Receipt content built from a transaction, keyed by cem.receipt.* field names.
 */
public class ReceiptData implements Parcelable {
    /**
     * Default texts that getValueForField prints unchanged when no text manager is given.
     * buildPlainValues builds it from values, so it follows any override of createValues; the VISA
     * CONTACTLESS text is not included.
     */
    private ArrayList<String> plainValues;

    /**
     * Generic values for use across different receipt bodies.
     */
    final String saleLabel = "SALE";
    /**
     * Each constant serves both as a key into values and as its default text, so by default
     * values.get(x) returns x. getValueForField compares a field's text with these entries to
     * decide which translation to use.
     */
    final String refundLabel = "REFUND";
    final String cashLabel = "CASH";
    final String chequeLabel = "CHEQUE";

    final String swipeLabel = "SWIPE";
    final String contactlessLabel = "CONTACTLESS";
    final String visaContactlessLabel = "VISA CONTACTLESS";
    final String iccLabel = "ICC";

    final String noCvmLabel = "NO CARDHOLDER VERIFICATION";
    final String pinAndSignatureLabel = "PIN & SIGNATURE VERIFIED";
    final String pinVerifiedLabel = "PIN VERIFIED";
    final String signatureVerifiedLabel = "SIGNATURE VERIFIED";
    final String consumerDeviceLabel = "CONSUMER DEVICE VERIFICATION";

    final String approvedLabel = "APPROVED";
    final String partialApprovalLabel = "***PARTIAL APPROVAL***";
    final String declinedLabel = "DECLINED";

    final String retentionLabel = "Please retain for your records";
    final String pleaseSignLabel = "Please sign below";
    final String customerCopyLabel = "Customer Copy";
    final String merchantCopyLabel = "Merchant Copy";

    /**
     * The same -1 that indexOfReceiptFieldWithKey returns for a key that is not in
     * recommendedOrder.
     */
    final int unsetIndex = -1;
    /**
     * Loaded in the constructor and read by populateReceiptData for the header, name and address,
     * and footer; it stays null on an object read from a parcel.
     */
    CardEaseMobileProperties properties;
    Transaction transaction;

    /**
     * Keys in print order. getPreformattedReceiptText prints only keys listed here, even when
     * fields holds more.
     */
    ArrayList<String> recommendedOrder;
    /**
     * Maps each label constant to its receipt text; both constructors rebuild it through
     * createValues.
     */
    HashMap<String, String> values;
    /**
     * Keyed by cem.receipt.* names. Every key added to recommendedOrder also gets an entry here,
     * because the text builder reads fields without a null check.
     */
    HashMap<String, ReceiptField> fields;
    Currency currency;
    /**
     * Starts empty in the transaction constructor and is null after reading from a parcel;
     * getReceiptEmvTags handles both cases.
     */
    HashMap<String, ICCTag> emvTags;
    /**
     * Overrides of field labels by key, consulted before any text manager lookup.
     */
    HashMap<String, String> mandatoryLabels;
    /**
     * Maps item id to element text from the transaction's additional info XML. It stays null when
     * there is no such info, and after a parse error it holds only the items read before the
     * failure.
     */
    HashMap<String, String> additionalData;
    MerchantAccount terminalInfo;

    /**
     * Always rebuilds a base ReceiptData through the parcel constructor, whatever subclass was
     * written. createFromParcel and newArray only delegate to the typed helpers because the
     * Creator is declared raw.
     */
    public static final Parcelable.Creator<ReceiptData> CREATOR =
            new Parcelable.Creator() {
                public ReceiptData readReceipt(Parcel in) {
                    return new ReceiptData(in);
                }
                public ReceiptData[] readReceiptArray(int size) {
                    return new ReceiptData[size];
                }

                @Override
                public Object createFromParcel(Parcel in) {
                    return readReceipt(in);
                }

                @Override
                public Object[] newArray(int size) {
                    return readReceiptArray(size);
                }
            };

    /**
     * Constructor for base receipt payment types.
     * Fields are included based on which types are present/applicable.
     * @param transaction The transaction used for receipt data extraction.
     */
    ReceiptData(Transaction transaction) {
        currency = transaction.getCurrency();
        // Must be loaded before populateReceiptData, which reads the header, the footer, and the
        // merchant name and address from it.
        properties = CardEaseMobileProperties.fetch();
        fields = new HashMap<>();
        emvTags = new HashMap<>();
        this.transaction = transaction;

        // XML errors are logged and swallowed, so a malformed additional-info string never stops
        // the receipt being built.
        try {
            parseAdditionalReceiptData();
        } catch (XmlPullParserException e) {
            Log.d("ReceiptData", "Failed to parse additional receipt data");
        } catch (IOException e) {
            Log.d("ReceiptData", "Failed to parse additional receipt data");
        }

        // These overridable calls must run in this order: createValues fills values before
        // buildPlainValues reads it, and populateReceiptData needs values, the mandatory labels
        // and an empty recommendedOrder. Overrides run before the subclass's own field
        // initializers.
        this.mandatoryLabels = createMandatoryLabels();
        this.values = createValues();
        this.plainValues = buildPlainValues();
        this.recommendedOrder = new ArrayList<>();

        populateReceiptData(transaction);
    }

    /**
     * Chooses the receipt class from an acquirer and provider identifier pair. The test selector
     * properties replace the transaction lookup only when both are set; if either is null, the
     * lookup's acquirer id and provider identifier are used instead.
     */
    static ReceiptData createReceipt(final Transaction transaction) {
        String acquirerGUID;
        String providerGUID;
        final CardEaseMobileProperties properties = CardEaseMobileProperties.fetch();
        if (properties.getTestReceiptSelectorAcquirer() == null || properties.getTestReceiptSelectorProvider() == null) {
            final MerchantAccount lookup = transaction.getTransactionLookup();
            acquirerGUID = lookup.getAcquirer().getId();
            providerGUID = lookup.getProvider().getIdentifier();
        } else {
            acquirerGUID = properties.getTestReceiptSelectorAcquirer();
            providerGUID = properties.getTestReceiptSelectorProvider();
        }
        // Matching ignores case, and each class accepts either its primary pair or its copy pair.
        // Classes are tried in this order and the first match wins; with no match, the base
        // ReceiptData is returned.
        if ((acquirerGUID.equalsIgnoreCase(SignatureReceiptFormatter.guidPrimaryCopy) && providerGUID.equalsIgnoreCase(SignatureReceiptFormatter.guidSecondaryCopy)) || (acquirerGUID.equalsIgnoreCase(SignatureReceiptFormatter.guidPrimary) && providerGUID.equalsIgnoreCase(SignatureReceiptFormatter.guidSecondary))) {
            return new SignatureReceiptFormatter(transaction);
        } else if ((acquirerGUID.equalsIgnoreCase(PinReceiptText.guidPrimaryCopy) && providerGUID.equalsIgnoreCase(PinReceiptText.guidSecondaryCopy)) || (acquirerGUID.equalsIgnoreCase(PinReceiptText.guidPrimary) && providerGUID.equalsIgnoreCase(PinReceiptText.guidSecondary))) {
            return new PinReceiptText(transaction);
        } else if ((acquirerGUID.equalsIgnoreCase(SwipeReceiptConfig.guidPrimaryCopy) && providerGUID.equalsIgnoreCase(SwipeReceiptConfig.guidSecondaryCopy)) || (acquirerGUID.equalsIgnoreCase(SwipeReceiptConfig.guidPrimary) && providerGUID.equalsIgnoreCase(SwipeReceiptConfig.guidSecondary))) {
            return new SwipeReceiptConfig(transaction);
        } else if ((acquirerGUID.equalsIgnoreCase(ChipReceiptFormatter.guidPrimaryCopy) && providerGUID.equalsIgnoreCase(ChipReceiptFormatter.guidSecondaryCopy)) || (acquirerGUID.equalsIgnoreCase(ChipReceiptFormatter.guidPrimary) && providerGUID.equalsIgnoreCase(ChipReceiptFormatter.guidSecondary))) {
            return new ChipReceiptFormatter(transaction);
        } else if ((acquirerGUID.equalsIgnoreCase(SignatureReceiptText.guidPrimaryCopy) && providerGUID.equalsIgnoreCase(SignatureReceiptText.guidSecondaryCopy)) || (acquirerGUID.equalsIgnoreCase(SignatureReceiptText.guidPrimary) && providerGUID.equalsIgnoreCase(SignatureReceiptText.guidSecondary))) {
            return new SignatureReceiptText(transaction);
        } else if ((acquirerGUID.equalsIgnoreCase(ChipReceiptConfig.guidPrimaryCopy) && providerGUID.equalsIgnoreCase(ChipReceiptConfig.guidSecondaryCopy)) || (acquirerGUID.equalsIgnoreCase(ChipReceiptConfig.guidPrimary) && providerGUID.equalsIgnoreCase(ChipReceiptConfig.guidSecondary))) {
            return new ChipReceiptConfig(transaction);
        } else if ((acquirerGUID.equalsIgnoreCase(FullReceiptData.guidPrimaryCopy) && providerGUID.equalsIgnoreCase(FullReceiptData.guidSecondaryCopy)) || (acquirerGUID.equalsIgnoreCase(FullReceiptData.guidPrimary) && providerGUID.equalsIgnoreCase(FullReceiptData.guidSecondary))) {
            return new FullReceiptData(transaction);
        } else {
            return new ReceiptData(transaction);
        }
    }

    /**
     * Whether a card transaction was completed without any cardholder verification.
     * @return true when no verification method applied to a card transaction.
     */
    protected boolean IsNoCvmTransaction() {
        // True only for a card entry mode (ICC, MAG, CONTACTLESS or CONTACTLESS_VISA) when none of
        // the receipt-printed, completed or cancelled flags is set. populateReceiptData applies
        // the same test, plus a retry check, to choose the no-verification line.
        if (!transaction.isReceiptPrinted() && !transaction.isCompleted() && !transaction.isCancelledFlag() && (transaction.getPaymentMethodType() == CardEntryMode.ICC || transaction.getPaymentMethodType() == CardEntryMode.MAG || transaction.getPaymentMethodType() == CardEntryMode.CONTACTLESS || transaction.getPaymentMethodType() == CardEntryMode.CONTACTLESS_VISA)) {
            return true;
        }
        return false;
    }

    /**
     * Creates the labels that replace field labels by key; empty by default.
     * @return HashMap containing the label keys to receipt formatted fields.
     */
    protected HashMap<String, String> createMandatoryLabels() {
        // Empty here, so getLabelForField and updateReceiptFieldLabels change nothing unless a
        // subclass returns entries. A key mapped to null makes getLabelForField return null, which
        // prints the value with no label.
        HashMap<String, String> labelMap = new HashMap<>();
        return labelMap;
    }
    /**
     * Creates a set of strings that can be formatted for use on the receipt.
     * @return HashMap containing the value keys to receipt formatted fields.
     */
    protected HashMap<String, String> createValues() {
        // The returned map decides both what gets printed and what getValueForField can translate.
        // An override that changes a text also changes which field values match the translation
        // branches and which are in plainValues.
        final HashMap<String, String> strings = new HashMap<>();

        strings.put(saleLabel, "SALE");
        strings.put(refundLabel, "REFUND");
        strings.put(cashLabel, "CASH");
        strings.put(chequeLabel, "CHEQUE");
        strings.put(swipeLabel, "SWIPE");
        strings.put(contactlessLabel, "CONTACTLESS");
        strings.put(visaContactlessLabel, "VISA CONTACTLESS");
        strings.put(iccLabel, "ICC");

        strings.put(noCvmLabel, "NO CARDHOLDER VERIFICATION");
        strings.put(pinAndSignatureLabel, "PIN & SIGNATURE VERIFIED");
        strings.put(pinVerifiedLabel, "PIN VERIFIED");
        strings.put(signatureVerifiedLabel, "SIGNATURE VERIFIED");
        strings.put(consumerDeviceLabel, "CONSUMER DEVICE VERIFICATION");

        strings.put(approvedLabel, "APPROVED");
        strings.put(partialApprovalLabel, "***PARTIAL APPROVAL***");
        strings.put(declinedLabel, "DECLINED");

        strings.put(retentionLabel, "Please retain for your records");
        strings.put(pleaseSignLabel, "Please sign below");
        strings.put(merchantCopyLabel, "Merchant Copy");
        strings.put(customerCopyLabel, "Customer Copy");

        return strings;
    }

    /**
     * Base getter to retrieve the list of fields.
     * @return HashMap containing the ReceiptField's for this receipt, indexed by cem.receipt.* key values.
     */
    public Map<String, ReceiptField> getAllFields() {
        // Returns the live map, not a copy. It includes cem.receipt.transactioncurrency, which is
        // never added to recommendedOrder and so never appears in the preformatted text.
        return fields;
    }

    protected String getLabelForField(final ReceiptField field, final String key, final IReceiptTextManager textManager) {
        // A mandatory label wins over everything, including a text manager, and is returned even
        // when its mapped value is null.
        if (mandatoryLabels.containsKey(key)) {
            return mandatoryLabels.get(key);
        } else if (textManager == null) {
            return field.getLabel();
        } else {
            // Only these keys have translated labels, and each must match its populateReceiptData
            // key exactly, including the transcation spelling. If the text manager returns null,
            // the line prints its value without a label.
            if (key.equals("cem.receipt.maskedcardnumber")) {
                return textManager.getCardText();
            } else if (key.equals("cem.receipt.pansequencenumber")) {
                return textManager.getPanSequenceNoText();
            } else if (key.equals("cem.receipt.gratuity")) {
                return textManager.getGratuityText();
            } else if (key.equals("cem.receipt.transcationtotal")) {
                return textManager.getTotalText();
            } else if (key.equals("cem.receipt.transcationavailableofflinespendingamount")) {
                return textManager.getAvailableOfflineSpendingAmountText();
            } else if (key.equals("cem.receipt.partialamountauthorised")) {
                return textManager.getPartialAmountAuthorisedText();
            } else if (key.equals("cem.receipt.authcode")) {
                return textManager.getAuthCodeText();
            } else if (key.equals("cem.receipt.cereference")) {
                return textManager.getReferenceText();
            } else if (key.equals("cem.receipt.merchantnumber")) {
                return textManager.getMerchantText();
            } else if (key.equals("cem.receipt.tac.default")) {
                return textManager.getTacDefaultText();
            } else if (key.equals("cem.receipt.tac.denial")) {
                return textManager.getTacDenialText();
            } else if (key.equals("cem.receipt.tac.online")) {
                return textManager.getTacOnlineText();
            } else {
                return field.getLabel();
            }
        }
    }

    /**
     * Retrieve only mandatory fields
     * @return Map containing the field key/values pairs
     */
    public Map<String, ReceiptField> getMandatoryFields() {
        // The result is a HashMap, so field order is lost; use recommendedOrder to print in order.
        // Optional fields such as the header, retention and footer are excluded.
        HashMap<String, ReceiptField> mandatoryFields = new HashMap<>();
        Enumeration<String> e = Collections.enumeration(fields.keySet());
        while (e.hasMoreElements()) {
            String key =  e.nextElement();
            ReceiptField field = fields.get(key);
            if (field.getInclusion() == ReceiptFieldInclusion.Mandatory) {
                mandatoryFields.put(key, field);
            }
        }
        return mandatoryFields;
    }

    /**
     * Retrieve only optional fields
     * @return Map containing the field key/values pairs
     */
    public Map<String, ReceiptField> getOptionalFields() {
        // Same filter as getMandatoryFields, keeping only fields marked Optional.
        HashMap<String, ReceiptField> optionalFields = new HashMap<>();
        Enumeration<String> e = Collections.enumeration(fields.keySet());
        while (e.hasMoreElements()) {
            String key =  e.nextElement();
            ReceiptField field = fields.get(key);
            if (field.getInclusion() == ReceiptFieldInclusion.Optional) {
                optionalFields.put(key, field);
            }
        }
        return optionalFields;
    }

    /**
     * Finally, the point of all this! Providing a receipt string ready for formatting
     * @return Preformatted string of the receipt
     */
    public String getPreformattedReceiptText(final boolean mustNotPrintRetention) {
        // Without a text manager, labels and values come straight from the fields, and legends
        // come from values.
        return getPreformattedReceiptText(null, mustNotPrintRetention);
    }
    /**
     * Finally, the point of all this! Providing a receipt string ready for formatting
     * @param textManager The text translator for the receipt fields.
     * @param mustNotPrintRetention When true, the merchant copy legend is used and the available offline spending amount is left out.
     * @return Preformatted string of the receipt
     */
    public String getPreformattedReceiptText(final IReceiptTextManager textManager, final boolean mustNotPrintRetention) {
        String buffer = "";
        // Each key in the order must have a field, because getValueForField calls field.getValue()
        // directly.
        for (String key : recommendedOrder) {
            // The balance line is dropped when mustNotPrintRetention is true, even though its
            // field stays in fields.
            if (key.equals("cem.receipt.transcationavailableofflinespendingamount") && mustNotPrintRetention) {
                continue;
            }
            ReceiptField field = fields.get(key);
            String value = getValueForField(field, key, textManager);
            String label = getLabelForField(field, key, textManager);
            // For example, label "Card" and value "****1234" give "Card: ****1234\n"; a null
            // label, as on the SALE line, gives just "SALE\n".
            if (label != null) {
                buffer = buffer + label + ": " + value + "\n";
            } else {
                buffer = buffer + value + "\n";
            }
        }
        // The same flag selects the merchant-copy legend, and two extra line breaks end the
        // receipt.
        buffer += getReceiptLegend(textManager, mustNotPrintRetention) + "\n\n";
        return buffer;
    }

    /**
     * Generates the signature line to be placed on the merchant copy of the receipt.
     * This method does not apply to the main receipt body itself, only the signature line which
     * should appear on a merchant copy.
     * @param textManager The translation processor used to map and translate receipt text fields.
     * @param isMerchantCopy Identifies if the text to be returned is the merchant copy or not.
     * @return The formatted multi-line string to display on the receipt in preformated text.
     */
    protected String getPreformattedSignatureLine(final IReceiptTextManager textManager, final boolean isMerchantCopy) {
        String bodyReturnVariable = "";
        // The text manager's wording is preferred; a missing manager or a null result falls back
        // to the default in values.
        String signatureLabel = (textManager != null ? textManager.getPleaseSignBelowText() : null);
        if (signatureLabel == null) {
            signatureLabel = values.get(pleaseSignLabel);
        }
        // Upper-cased with the device locale, so the result can vary with locale casing rules.
        bodyReturnVariable = signatureLabel.toUpperCase(Locale.getDefault());
        bodyReturnVariable += "\n";
        // Together with the preceding break, this leaves four empty lines of signing space above
        // the dotted line.
        bodyReturnVariable += "\n\n\n\n";
        bodyReturnVariable += ".............................";
        bodyReturnVariable += "\n";
        return bodyReturnVariable;
    }
    /**
     * Retrieve only EMV tags specific to the requirements of the receipt
     * @return Map containing receipt EMV tag key/values pairs
     */
    @Deprecated
    public HashMap<String, String> getReceiptEmvTags() {
        // Copies each tag's ID and value into a new map. A null emvTags, as after reading from a
        // parcel, gives an empty map.
        HashMap<String, String> emvTags = new HashMap();
        if (this.emvTags != null) {
            for (ICCTag iccTag : this.emvTags.values()) {
                emvTags.put(iccTag.getID(), iccTag.getValue());
            }
        }
        return emvTags;
    }

    protected String getReceiptLegend(final IReceiptTextManager textManager, final boolean isMerchantCopy) {
        // The default legend comes from values and is replaced only by a non-null, non-empty text
        // manager string for the same copy type.
        String legend = values.get(isMerchantCopy ? merchantCopyLabel : customerCopyLabel);
        if (textManager != null) {
            if (isMerchantCopy && textManager.getMerchantCopyText() != null && !textManager.getMerchantCopyText().isEmpty()) {
                legend = textManager.getMerchantCopyText();
            } else if (!isMerchantCopy && textManager.getCustomerCopyText() != null && !textManager.getCustomerCopyText().isEmpty()) {
                legend = textManager.getCustomerCopyText();
            }
        }
        return legend;
    }

    /**
     * Getter for recommended field order, as this varies based on implementation.
     * @return ArrayList of strings for the order to process/display the fields. Taken keys correspond to the ReceiptField objects created in the list of fields.
     */
    public ArrayList<String> getRecommendedOrder() {
        // Returns the live list, so changes to it alter what getPreformattedReceiptText prints.
        return recommendedOrder;
    }

    protected String getValueForField(final ReceiptField field, final String keyName, final IReceiptTextManager textManager) {
        String value = null;

        // A null value, or a default text when there is no text manager, is used as is. Every text
        // tested below is also in plainValues, so with a null manager none of the branches below
        // can match, and the manager is never dereferenced.
        if (field.getValue() == null || (textManager == null && plainValues.contains(field.getValue()))) {
            value = field.getValue();
        } else {
            // The first branch whose default text equals the field value picks the translation.
            // SWIPE, ICC, VISA CONTACTLESS and all data values match nothing here, so value stays
            // null.
            String field_value = field.getValue();
            if (field_value.equals(values.get(cashLabel))) {
                value = textManager.getCashText();
            } else if (field_value.equals(values.get(chequeLabel))) {
                value = textManager.getChequeText();
            } else if (field_value.equals(values.get(contactlessLabel))) {
                value = textManager.getContactlessText();
            } else if (field_value.equals(values.get(saleLabel))) {
                value = textManager.getSaleText();
            } else if (field_value.equals(values.get(refundLabel))) {
                value = textManager.getRefundText();
            } else if (field_value.equals(values.get(pinAndSignatureLabel))) {
                value = textManager.getPINAndSignatureVerifiedText();
            } else if (field_value.equals(values.get(pinVerifiedLabel))) {
                value = textManager.getPINVerifiedText();
            } else if (field_value.equals(values.get(signatureVerifiedLabel))) {
                value = textManager.getSignatureVerifiedText();
            } else if (field_value.equals(values.get(consumerDeviceLabel))) {
                value = textManager.getConsumerDeviceVerificationText();
            } else if (field_value.equals(values.get(noCvmLabel))) {
                value = textManager.getNoCardholderVerificationText();
            } else if (field_value.equals(values.get(approvedLabel))) {
                value = textManager.getApprovedText();
            } else if (field_value.equals(values.get(partialApprovalLabel))) {
                value = textManager.getPartialApprovalText();
            } else if (field_value.equals(values.get(declinedLabel))) {
                value = textManager.getDeclinedText();
            } else if (field_value.equals(values.get(retentionLabel))) {
                value = textManager.getRetentionReminderString();
            }
        }

        // Falls back to the raw field text when no branch matched or the text manager returned
        // null.
        if (value == null) {
            value = field.getValue();
        }

        // Amount fields are prefixed with the currency character
        if (keyName.equals("cem.receipt.transcationtotal") || keyName.equals("cem.receipt.transcationavailableofflinespendingamount") || keyName.equals("cem.receipt.partialamountauthorised") || keyName.equals("cem.receipt.gratuity")) {
            // For example, char code "£" and value "10.00" give "£10.00"; the stored field itself
            // is left unprefixed.
            return currency.getCharCode() + value;
        } else {
            return value;
        }
    }

    protected int indexOfReceiptFieldWithKey(final String key) {
        // Linear scan that ignores case, returning the first matching position.
        for (int i = 0; i < recommendedOrder.size(); ++i) {
            if (recommendedOrder.get(i).equalsIgnoreCase(key)) {
                return i;
            }
        }
        return -1;
    }

    protected void parseAdditionalReceiptData() throws IOException, XmlPullParserException {

        // Leaves additionalData null, so callers must tolerate a missing map.
        if (transaction.getAdditionalInfo() == null) {
            return;
        }

        String string = transaction.getAdditionalInfo();

        XmlPullParserFactory pullParserFactory;
        XmlPullParser parser;

        // A new parser per call; with namespace awareness on, getName and the attribute names are
        // local names without a prefix.
        pullParserFactory = XmlPullParserFactory.newInstance();
        pullParserFactory.setNamespaceAware(true);
        parser = pullParserFactory.newPullParser();

        parser.setInput(new StringReader(string));
        additionalData = new HashMap<String, String>();
        int eventType = parser.getEventType();

        // Walks every event but only acts on start tags; all other events just advance the parser.
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String name = null;

            switch (eventType) {
                case XmlPullParser.START_TAG:

                    name = parser.getName();
                    if (name.equals("item")) {
                        HashMap<String, String> test = readAttributes(parser);
                        // Stores the id attribute against the element's text. A missing id gives a
                        // null key, and a repeated id keeps the last text. An item holding child
                        // elements makes nextText throw, which the constructor logs and swallows.
                        additionalData.put(test.get("id"), parser.nextText());
                    }
                    break;
            }
            eventType = parser.next();
        }
        Log.d("Debug", "LOG");
    }

    protected void populateMid(final Transaction transaction) {
        // Null or empty reference numbers add no merchant line.
        if (transaction.getReferenceNumber() != null && !transaction.getReferenceNumber().isEmpty()) {
            StringBuffer buffer = new StringBuffer(transaction.getReferenceNumber());
            // Every character before the last five becomes exactly five asterisks. For example,
            // "1234567890" gives "*****67890", while "ABCDEFG" gives "*****CDEFG"; a value of five
            // characters or fewer is printed whole.
            if (buffer.length() > 5) {
                buffer.replace(0, transaction.getReferenceNumber().length() - 5, "*****");
            }
            String truncatedReference = buffer.toString();
            ReceiptField merchantField = new ReceiptField("Merchant", truncatedReference, ReceiptFieldInclusion.Mandatory);
            fields.put("cem.receipt.merchantnumber", merchantField);
            recommendedOrder.add("cem.receipt.merchantnumber");
        }
    }
    /**
     * The append order below is the print order. Each optional line is added only when its source
     * value exists, and overriding populateMid moves the merchant line only within its slot
     * between Ref and TID.
     */
    protected void populateReceiptData(final Transaction transaction) {
        ReceiptField field;
        if (properties.getReceiptHeader() != null) {
            // Turns the two-character sequence backslash-n in the configured text into real line
            // breaks.
            field = new ReceiptField(null, properties.getReceiptHeader().replace("\\n", "\n"), ReceiptFieldInclusion.Optional);
            fields.put("cem.receipt.header", field);
            recommendedOrder.add("cem.receipt.header");
        }
        // Always added, even when the configured name and address is null.
        field = new ReceiptField(null, properties.getMerchantNameAddress(), ReceiptFieldInclusion.Mandatory);
        fields.put("cem.receipt.nameandaddress", field);
        recommendedOrder.add("cem.receipt.nameandaddress");
        if (transaction.getResponseCode() != null) {
            field = new ReceiptField("AID", transaction.getResponseCode(), ReceiptFieldInclusion.Mandatory);
            fields.put("cem.receipt.applicationid", field);
            recommendedOrder.add("cem.receipt.applicationid");
        }
        if (transaction.getResponseMessage() != null) {
            field = new ReceiptField(null, transaction.getResponseMessage(), ReceiptFieldInclusion.Mandatory);
            fields.put("cem.receipt.app.preferred.name", field);
            recommendedOrder.add("cem.receipt.app.preferred.name");
        }
        if (transaction.getMaskedPan() != null) {
            field = new ReceiptField("Card", transaction.getMaskedPan(), ReceiptFieldInclusion.Mandatory);
            fields.put("cem.receipt.maskedcardnumber", field);
            recommendedOrder.add("cem.receipt.maskedcardnumber");
        }
        if (transaction.getPanSequenceNumber() != null) {
            field = new ReceiptField("PAN Seq No", transaction.getPanSequenceNumber(), ReceiptFieldInclusion.Mandatory);
            fields.put("cem.receipt.pansequencenumber", field);
            recommendedOrder.add("cem.receipt.pansequencenumber");
        }
        // Payment methods outside these six add no source line.
        String transactionSource = null;
        if (transaction.getPaymentMethodType() == CardEntryMode.ICC) {
            transactionSource = this.values.get(iccLabel);
        } else if (transaction.getPaymentMethodType() == CardEntryMode.MAG) {
            transactionSource = this.values.get(swipeLabel);
        } else if (transaction.getPaymentMethodType() == CardEntryMode.CONTACTLESS) {
            transactionSource = this.values.get(contactlessLabel);
        } else if (transaction.getPaymentMethodType() == CardEntryMode.CONTACTLESS_VISA) {
            transactionSource = this.values.get(visaContactlessLabel);
        } else if (transaction.getPaymentMethodType() == CardEntryMode.CASH) {
            transactionSource = this.values.get(cashLabel);
        } else if (transaction.getPaymentMethodType() == CardEntryMode.CHEQUE) {
            transactionSource = this.values.get(chequeLabel);
        }
        if (transactionSource != null) {
            field = new ReceiptField(null, transactionSource, ReceiptFieldInclusion.Mandatory);
            fields.put("cem.receipt.transactionsource", field);
            recommendedOrder.add("cem.receipt.transactionsource");
        }
        // Only SALE and REFUND produce a transaction type line.
        if (transaction.getTransactionType() == TransactionTypeEnum.SALE) {
            field = new ReceiptField(null, this.values.get(saleLabel), ReceiptFieldInclusion.Mandatory);
        } else if (transaction.getTransactionType() == TransactionTypeEnum.REFUND) {
            field = new ReceiptField(null, this.values.get(refundLabel), ReceiptFieldInclusion.Mandatory);
        } else {
            field = null;
        }
        if (field != null) {
            fields.put("cem.receipt.transactiontype", field);
            recommendedOrder.add("cem.receipt.transactiontype");
        }
        // Added only for an amount above zero; zero or negative adds no gratuity line.
        if (transaction.getAmountValue() > 0L) {
            field = new ReceiptField("Gratuity", transaction.getFormattedAmountWithExponent(), ReceiptFieldInclusion.Mandatory);
            fields.put("cem.receipt.gratuity", field);
            recommendedOrder.add("cem.receipt.gratuity");
        }
        // Stored but not added to recommendedOrder, so it is available through getAllFields but
        // never printed by the text builder.
        field = new ReceiptField(null, currency.getCharCode(), ReceiptFieldInclusion.Mandatory);
        fields.put("cem.receipt.transactioncurrency", field);
        // A partial approval prints the partially authorised amount instead of the total line,
        // never both.
        if(transaction.getResult() == TransactionResultEnum.PartialApproval) {
            field = new ReceiptField("Partial Amount Authorised", transaction.getFormattedOriginalAmount(), ReceiptFieldInclusion.Mandatory);
            fields.put("cem.receipt.partialamountauthorised", field);
            recommendedOrder.add("cem.receipt.partialamountauthorised");
        } else {
            field = new ReceiptField("Total", transaction.getFormattedCashback(), ReceiptFieldInclusion.Mandatory);
            fields.put("cem.receipt.transcationtotal", field);
            recommendedOrder.add("cem.receipt.transcationtotal");
        }
        // This line is left out of the printed text when the caller passes mustNotPrintRetention.
        if (transaction.getSecondaryAmount() != null) {
            field = new ReceiptField("Balance", transaction.getFormattedSecondaryAmount(), ReceiptFieldInclusion.Mandatory);
            this.fields.put("cem.receipt.transcationavailableofflinespendingamount", field);
            recommendedOrder.add("cem.receipt.transcationavailableofflinespendingamount");
        }
        // This first branch covers a retryable transaction on a class other than BaseReceiptData,
        // any set flag, and any non-card method. Otherwise, a card method with no flags set gets
        // the no-verification line, matching IsNoCvmTransaction apart from the retry clause.
        if ((transaction.isRetryable() && !(this instanceof BaseReceiptData)) || transaction.isReceiptPrinted() || transaction.isCompleted() || transaction.isCancelledFlag() || (transaction.getPaymentMethodType() != CardEntryMode.ICC && transaction.getPaymentMethodType() != CardEntryMode.MAG && transaction.getPaymentMethodType() != CardEntryMode.CONTACTLESS && transaction.getPaymentMethodType() != CardEntryMode.CONTACTLESS_VISA)) {
            // Flags are checked in this order. For example, an ICC sale with receipt-printed set
            // and completed clear gives PIN VERIFIED; a cash payment with no flags set gives no
            // CVM line.
            if (transaction.isReceiptPrinted() && transaction.isCompleted()) {
                field = new ReceiptField(null, this.values.get(pinAndSignatureLabel), ReceiptFieldInclusion.Mandatory);
            } else if (transaction.isReceiptPrinted()) {
                field = new ReceiptField(null, this.values.get(pinVerifiedLabel), ReceiptFieldInclusion.Mandatory);
            } else if (transaction.isCompleted()) {
                field = new ReceiptField(null, this.values.get(signatureVerifiedLabel), ReceiptFieldInclusion.Mandatory);
            } else if (transaction.isCancelledFlag()) {
                field = new ReceiptField(null, this.values.get(consumerDeviceLabel), ReceiptFieldInclusion.Mandatory);
            } else {
                field = null;
            }
        } else {
            field = new ReceiptField(null, this.values.get(noCvmLabel), ReceiptFieldInclusion.Mandatory);
        }
        if (field != null) {
            fields.put("cem.receipt.cvm", field);
            recommendedOrder.add("cem.receipt.cvm");
        }
        // Any other result, or null, adds no result line.
        if (transaction.getResult() == TransactionResultEnum.Approved) {
            field = new ReceiptField(null, this.values.get(approvedLabel), ReceiptFieldInclusion.Mandatory);
        } else if(transaction.getResult() == TransactionResultEnum.PartialApproval) {
            field = new ReceiptField(null, this.values.get(partialApprovalLabel), ReceiptFieldInclusion.Mandatory);
        } else if (transaction.getResult() == TransactionResultEnum.Declined) {
            field = new ReceiptField(null, this.values.get(declinedLabel), ReceiptFieldInclusion.Mandatory);
        } else {
            field = null;
        }
        if (field != null) {
            fields.put("cem.receipt.result", field);
            recommendedOrder.add("cem.receipt.result");
        }
        // Labelled Auth Code but filled from getFormattedAmountMinor; a null value omits the line.
        if (transaction.getFormattedAmountMinor() != null) {
            field = new ReceiptField("Auth Code", transaction.getFormattedAmountMinor(), ReceiptFieldInclusion.Mandatory);
            fields.put("cem.receipt.authcode", field);
            recommendedOrder.add("cem.receipt.authcode");
        }
        if (transaction.getTransactionDescription() != null) {
            String truncatedTransactionDescription = transaction.getTransactionDescription();
            // Keeps at most the first twelve characters; for example, "ABCDEFGHIJKLMNOP" gives
            // "ABCDEFGHIJKL".
            if (truncatedTransactionDescription.length() >= 12) {
                truncatedTransactionDescription = truncatedTransactionDescription.substring(0, 12);
            }
            field = new ReceiptField("Ref", truncatedTransactionDescription, ReceiptFieldInclusion.Mandatory);
            fields.put("cem.receipt.cereference", field);
            recommendedOrder.add("cem.receipt.cereference");
        }
        // Called here so the merchant line falls between the Ref and TID lines.
        populateMid(transaction);
        if (transaction.getAuthorisationReference() != null) {
            StringBuffer buffer = new StringBuffer(transaction.getAuthorisationReference());
            // Every character before the last four becomes four asterisks. For example, "12345678"
            // gives "****5678"; at exactly four characters nothing is removed, so "1234" gives
            // "****1234"; shorter values are printed whole.
            if (buffer.length() >= 4) {
                buffer.replace(0, transaction.getAuthorisationReference().length() - 4, "****");
            }
            String truncatedReference = buffer.toString();
            field = new ReceiptField("TID", truncatedReference, ReceiptFieldInclusion.Mandatory);
            fields.put("cem.receipt.terminalid", field);
            recommendedOrder.add("cem.receipt.terminalid");
        }
        // Always added, even when the reference is null, which then prints as the text null.
        field = new ReceiptField(null, transaction.getTransactionReference(), ReceiptFieldInclusion.Mandatory);
        fields.put("cem.receipt.datetime", field);
        recommendedOrder.add("cem.receipt.datetime");
        // Always added; its value is one of the default texts, so it is translated through
        // getRetentionReminderString.
        field = new ReceiptField(null, values.get(retentionLabel), ReceiptFieldInclusion.Optional);
        fields.put("cem.receipt.retention", field);
        recommendedOrder.add("cem.receipt.retention");
        if (properties.getReceiptFooter() != null) {
            field = new ReceiptField(null, this.properties.getReceiptFooter().replace("\\n", "\n"), ReceiptFieldInclusion.Optional);
            fields.put("cem.receipt.footer", field);
            recommendedOrder.add("cem.receipt.footer");
        }
    }

    /**
     * Only keys already in both recommendedOrder and fields are touched, so this must run after
     * populateReceiptData. Fields are immutable here, so a changed label replaces the field with a
     * new one keeping the same value and inclusion.
     */
    protected void updateReceiptFieldLabels() {
        for (String key : recommendedOrder) {
            if (mandatoryLabels.containsKey(key) && fields.containsKey(key)) {
                String mandatoryLabel = mandatoryLabels.get(key);
                ReceiptField existingField = fields.get(key);
                // Skips the rebuild when the mandatory label already equals the current label.
                if ((mandatoryLabel != null || existingField.getLabel() == null) && mandatoryLabel.equals(existingField.getLabel())) {
                    continue;
                }
                ReceiptField newField = new ReceiptField(mandatoryLabel, existingField.getValue(), existingField.getInclusion());
                fields.put(key, newField);
            }
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order of order list, transaction, field count, then key and field pairs must
        // match the reads in the parcel constructor exactly. Values, labels, properties, tags and
        // additional data are not written.
        dest.writeList(recommendedOrder);
        dest.writeParcelable(transaction, flags);

        dest.writeInt(fields.size());
        // Pairs are written in HashMap iteration order; the read side rebuilds a map, so pair
        // order does not matter.
        for (String recFieldK : fields.keySet()) {
            dest.writeString(recFieldK);
            dest.writeParcelable(fields.get(recFieldK), flags);
        }
    }

    private ArrayList<String> buildPlainValues() {
        // Takes every text from values rather than the constants, so it stays consistent with an
        // overridden createValues.
        ArrayList<String> plain = new ArrayList<>();
        plain.add(values.get(cashLabel));
        plain.add(values.get(chequeLabel));
        plain.add(values.get(swipeLabel));
        plain.add(values.get(iccLabel));
        plain.add(values.get(contactlessLabel));
        plain.add(values.get(saleLabel));
        plain.add(values.get(refundLabel));
        plain.add(values.get(noCvmLabel));
        plain.add(values.get(pinAndSignatureLabel));
        plain.add(values.get(pinVerifiedLabel));
        plain.add(values.get(signatureVerifiedLabel));
        plain.add(values.get(consumerDeviceLabel));
        plain.add(values.get(approvedLabel));
        plain.add(values.get(partialApprovalLabel));
        plain.add(values.get(declinedLabel));
        plain.add(values.get(retentionLabel));
        return plain;
    }
    /*  Deserialization */
    protected ReceiptData(Parcel in) {
        recommendedOrder = new ArrayList<String>();
        // A null class loader is enough because the list holds only strings.
        in.readList(recommendedOrder, null);

        // The transaction must be read before the field count, and before currency is taken from
        // it below.
        transaction = in.readParcelable(Transaction.class.getClassLoader());

        fields = new HashMap<String, ReceiptField>();

        int count = in.readInt();
        // Reads exactly the count written by writeToParcel, one key then one field per entry.
        for (int i=0; i<count; i++) {
            String key = in.readString();
            ReceiptField val = in.readParcelable(ReceiptField.class.getClassLoader());
            fields.put(key, val);
        }

        // values, plainValues and labels are rebuilt, and currency is taken from the transaction,
        // instead of being read from the parcel. properties and tags stay unset after reading.
        values = createValues();
        plainValues = buildPlainValues();
        mandatoryLabels = createMandatoryLabels();
        currency = transaction.getCurrency();
    }

    HashMap<String, String> readAttributes(XmlPullParser parser) {
        // Copies every attribute of the current start tag by name; a repeated name keeps the last
        // value, and a tag with no attributes gives an empty map.
        HashMap<String, String> results = new HashMap<>();
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            results.put(parser.getAttributeName(i), parser.getAttributeValue(i));
        }
        return results;
    }
}
