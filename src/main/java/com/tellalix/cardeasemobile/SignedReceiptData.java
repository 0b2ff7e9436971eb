/*
 * Builds the fields of a signed receipt from a Transaction and the stored
 * CardEaseMobileProperties, then renders them as plain text with a signature block.
 * populateReceiptData fills the inherited fields map and recommendedOrder list in printing order.
 * It adds conditional entries only when their source value is present, and it takes text such as
 * the transaction source and type from the inherited values map. createValues adds the signature
 * prompt to that map. getPreformattedReceiptText walks recommendedOrder, writing one line per
 * entry, and inserts the signature block right after the total line.
 */
package com.tellalix.cardeasemobile;

import java.util.HashMap;

class SignedReceiptData extends ReceiptData {

    /**
     * Starts from the superclass map so all of its entries stay, then adds the signature prompt
     * under a key equal to its own text.
     */
    @Override
    protected HashMap<String, String> createValues() {
        HashMap<String, String> signedValues = super.createValues();
        signedValues.put("Please sign below", "Please sign below");
        return signedValues;

    }

    public SignedReceiptData(Transaction transaction) {
        super(transaction);
    }

    /**
     * Output follows recommendedOrder exactly, one newline-terminated line per entry, so a field
     * labelled Card prints as "Card: " followed by its value.
     */
    @Override
    public String getPreformattedReceiptText(IReceiptTextManager textManager, boolean useRecommendedOrder) {
        String receiptText = "";
        // Every key that populateReceiptData adds to recommendedOrder is also put into fields, so
        // this lookup finds a field for each of those keys.
        for (String fieldName : recommendedOrder) {
            ReceiptField field = fields.get(fieldName);
            String value = getValueForField(field, fieldName, textManager);
            String label = getLabelForField(field, fieldName, textManager);
            // When getLabelForField returns null, the line carries only the value, with no colon.
            if (label != null) {
                receiptText += label + ": " + value + "\n";
            } else {
                receiptText += value + "\n";
            }
            // This key must match the one populateReceiptData uses for the total, spelling
            // included. On a partial approval that key is never added, so no signature block is
            // printed.
            if (fieldName.equals("cem.receipt.transcationtotal")) {
                receiptText += getPreformattedSignatureLine(textManager, true);
            }
        }
        return receiptText;
    }

    /**
     * Each conditional block adds to fields and to recommendedOrder together, so the two stay in
     * step and the order of the blocks is the printed order.
     */
    @Override
    protected void populateReceiptData(Transaction transaction) {
        CardEaseMobileProperties properties = CardEaseMobileProperties.fetch();

        // Header and footer are optional merchant settings; when one is unset, no entry is added
        // rather than an empty line.
        if (properties.getReceiptHeader() != null) {
            ReceiptField receiptHeader = new ReceiptField(null, properties
                    .getReceiptHeader(), ReceiptFieldInclusion.Optional);
            fields.put("cem.receipt.header", receiptHeader);
            recommendedOrder.add("cem.receipt.header");
        }

        // The merchant name and address entry is always added, without a null check on the
        // property value.
        ReceiptField nameAndAddress = new ReceiptField(null, properties
                .getMerchantNameAddress(), ReceiptFieldInclusion.Mandatory);
        fields.put("cem.receipt.nameandaddress", nameAndAddress);
        recommendedOrder.add("cem.receipt.nameandaddress");

        ReceiptField applicationIdField = null;
        if (transaction.getResponseCode() != null) {
            applicationIdField = new ReceiptField("AID", transaction
                    .getResponseCode(), ReceiptFieldInclusion.Mandatory);
            fields.put("cem.receipt.applicationid", applicationIdField);
            recommendedOrder.add("cem.receipt.applicationid");
        }

        ReceiptField preferredApplicationNameField = null;
        if (transaction.getResponseMessage() != null) {
            preferredApplicationNameField = new ReceiptField(null, transaction
                    .getResponseMessage(), ReceiptFieldInclusion.Mandatory);
            fields.put("cem.receipt.app.preferred.name",
                    preferredApplicationNameField);
            recommendedOrder.add("cem.receipt.app.preferred.name");
        }

        ReceiptField maskedCardNumberField = null;
        if (transaction.getMaskedPan() != null) {
            maskedCardNumberField = new ReceiptField("Card", transaction
                    .getMaskedPan(), ReceiptFieldInclusion.Mandatory);
            fields.put("cem.receipt.maskedcardnumber", maskedCardNumberField);
            recommendedOrder.add("cem.receipt.maskedcardnumber");
        }

        ReceiptField panSequenceNumberField = null;
        if (transaction.getPanSequenceNumber() != null) {
            panSequenceNumberField = new ReceiptField("PAN Seq No",
                    transaction.getPanSequenceNumber(), ReceiptFieldInclusion.Mandatory);
            fields.put("cem.receipt.pansequencenumber", panSequenceNumberField);
            recommendedOrder.add("cem.receipt.pansequencenumber");
        }

        // Maps the entry mode to a string from the values map. An entry mode not listed here, or a
        // key the map lacks, leaves cardSource null, and then no transaction-source line is added.
        String cardSource = null;
        if (transaction.getPaymentMethodType() == CardEntryMode.ICC) {
            cardSource = values.get("ICC");
        } else if (transaction.getPaymentMethodType() == CardEntryMode.MAG) {
            cardSource = values.get("SWIPE");

        } else if (transaction.getPaymentMethodType() == CardEntryMode.CONTACTLESS) {
            cardSource = values.get("CONTACTLESS");

        } else if (transaction.getPaymentMethodType() == CardEntryMode.CONTACTLESS_VISA) {
            cardSource = values.get("VISA CONTACTLESS");

        } else if (transaction.getPaymentMethodType() == CardEntryMode.CASH) {
            cardSource = values.get("CASH");

        } else if (transaction.getPaymentMethodType() == CardEntryMode.CHEQUE) {
            cardSource = values.get("CHEQUE");

        }
        if (cardSource != null) {
            ReceiptField cardSourceField = new ReceiptField(null, cardSource,
                    ReceiptFieldInclusion.Mandatory);
            fields.put("cem.receipt.transactionsource", cardSourceField);
            recommendedOrder.add("cem.receipt.transactionsource");
        }

        // Only SALE and REFUND get a type line; any other transaction type adds nothing.
        ReceiptField transactionTypeField = null;
        if (transaction.getTransactionType() == TransactionTypeEnum.SALE) {
            transactionTypeField = new ReceiptField(null,
                    values.get("SALE"), ReceiptFieldInclusion.Mandatory);
        } else if (transaction.getTransactionType() == TransactionTypeEnum.REFUND) {
            transactionTypeField = new ReceiptField(null,
                    values.get("REFUND"), ReceiptFieldInclusion.Mandatory);
        }
        if (transactionTypeField != null) {
            fields.put("cem.receipt.transactiontype", transactionTypeField);
            recommendedOrder.add("cem.receipt.transactiontype");
        }

        ReceiptField gratuityField = null;
        // Added only for a strictly positive amount value; zero or a negative value leaves the
        // gratuity line out.
        if (transaction.getAmountValue() > 0) {
            gratuityField = new ReceiptField("Gratuity", transaction
                    .getFormattedAmountWithExponent(),
                    ReceiptFieldInclusion.Mandatory);
            fields.put("cem.receipt.gratuity", gratuityField);
            recommendedOrder.add("cem.receipt.gratuity");
        }

        // The currency field is put into fields but not into recommendedOrder, so
        // getPreformattedReceiptText does not print it; it can only be fetched from fields by key.
        ReceiptField transactionCurrencyField = new ReceiptField(null,
                transaction.getCurrency().getCharCode(),
                ReceiptFieldInclusion.Mandatory);
        fields.put("cem.receipt.transactioncurrency", transactionCurrencyField);

        ReceiptField amountOrPartialAmountField = null;
        // Exactly one of the partial-amount and total keys is added, and which one it is decides
        // whether the signature block appears.
        if (transaction.getResult() == TransactionResultEnum.PartialApproval) {
            amountOrPartialAmountField = new ReceiptField(
                    "Partial Amount Authorised", transaction
                    .getFormattedOriginalAmount(),
                    ReceiptFieldInclusion.Mandatory);
            fields.put("cem.receipt.partialamountauthorised",
                    amountOrPartialAmountField);
            recommendedOrder.add("cem.receipt.partialamountauthorised");
        } else {
            amountOrPartialAmountField = new ReceiptField("Total",
                    transaction.getFormattedCashback(),
                    ReceiptFieldInclusion.Mandatory);
            fields.put("cem.receipt.transcationtotal",
                    amountOrPartialAmountField);
            recommendedOrder.add("cem.receipt.transcationtotal");
        }

        // The balance line appears only when the transaction carries a secondary amount.
        ReceiptField secondaryAmountField = null;
        if (transaction.getSecondaryAmount() != null) {
            secondaryAmountField = new ReceiptField("Balance", transaction
                    .getFormattedSecondaryAmount(), ReceiptFieldInclusion.Mandatory);
            fields.put("cem.receipt.transcationavailableofflinespendingamount",
                    secondaryAmountField);
            recommendedOrder
                    .add("cem.receipt.transcationavailableofflinespendingamount");
        }

        ReceiptField merchantNumberField = null;
        if ((transaction.getReferenceNumber() != null)
                && (!transaction.getReferenceNumber().isEmpty())) {
            StringBuffer merchantNumberBuffer = new StringBuffer(transaction
                    .getReferenceNumber());
            // Keeps the last five characters behind five asterisks, so "1234567890" becomes
            // "*****67890". In "123456" the single leading character is replaced by all five
            // asterisks, giving "*****23456". Five or fewer characters print unchanged.
            if (merchantNumberBuffer.length() > 5) {
                merchantNumberBuffer.replace(0, transaction
                        .getReferenceNumber().length() - 5, "*****");
            }
            String merchantNumber = merchantNumberBuffer.toString();
            merchantNumberField = new ReceiptField("Merchant", merchantNumber,
                    ReceiptFieldInclusion.Mandatory);
            fields.put("cem.receipt.merchantnumber", merchantNumberField);
            recommendedOrder.add("cem.receipt.merchantnumber");
        }

        ReceiptField terminalIDField = null;
        if (transaction.getAuthorisationReference() != null) {
            StringBuffer terminalIDBuffer = new StringBuffer(transaction
                    .getAuthorisationReference());
            // "12345678" becomes "****5678"; a value shorter than four characters is shown as is.
            if (terminalIDBuffer.length() >= 4) {
                // At exactly four characters the replaced range is empty, so "****" is inserted in
                // front and "1234" prints as "****1234".
                terminalIDBuffer.replace(0, transaction
                        .getAuthorisationReference().length() - 4, "****");
            }
            String terminalID = terminalIDBuffer.toString();
            terminalIDField = new ReceiptField("TID", terminalID,
                    ReceiptFieldInclusion.Mandatory);
            fields.put("cem.receipt.terminalid", terminalIDField);
            recommendedOrder.add("cem.receipt.terminalid");
        }

        // The transaction reference is used as the date-and-time line, unlabelled and not
        // reformatted here.
        ReceiptField dateAndTimeField = new ReceiptField(null, transaction
                .getTransactionReference(), ReceiptFieldInclusion.Mandatory);
        fields.put("cem.receipt.datetime", dateAndTimeField);
        recommendedOrder.add("cem.receipt.datetime");

        // The retention text comes from the values map and is always added, marked Optional.
        ReceiptField retentionField = new ReceiptField(null, values
                .get("Please retain for your records"),
                ReceiptFieldInclusion.Optional);
        fields.put("cem.receipt.retention", retentionField);
        recommendedOrder.add("cem.receipt.retention");

        if (properties.getReceiptFooter() != null) {
            ReceiptField receiptFooter = new ReceiptField(null, properties
                    .getReceiptFooter(), ReceiptFieldInclusion.Optional);
            fields.put("cem.receipt.footer", receiptFooter);
            recommendedOrder.add("cem.receipt.footer");
        }
    }

}
