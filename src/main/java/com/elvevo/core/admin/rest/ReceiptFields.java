package com.elvevo.core.admin.rest;

import com.google.gson.JsonObject;

import java.io.Serializable;

/**
 * What the receipt of a transaction shows.
 */
class ReceiptFields extends WNObject implements Serializable
{
    protected String cardHolderName;
    protected String cardType;
    protected String expiryDate;
    protected String maskedPan;
    protected int transactionType;
    protected JsonObject emvTags;

    public ReceiptFields() {}

    @Override
    public String calcHash() {
        appendStringToHash(cardHolderName);
        appendStringToHash(cardType);
        appendStringToHash(expiryDate);
        appendStringToHash(maskedPan);
        appendIntegerToHash(transactionType);
        appendObjectToHash(emvTags);
        return super.calcHash();
    }

    public String getCardHolderName() {
        return cardHolderName;
    }

    public String getCardType() {
        return cardType;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getMaskedPan() {
        return maskedPan;
    }

    public int getTransactionType() {
        return transactionType;
    }

    public JsonObject getEmvTags() {
        return emvTags;
    }
}
