package com.elvevo.core.admin.rest;

import java.io.Serializable;

/**
 * A card stored on the server for later sales.
 */
class SecureCard extends ProtectedMethod implements Serializable
{
    protected String cardEntryMode;
    protected String cardReference;
    protected CustomFields customFields;
    protected Customer customer;
    protected Device device;
    protected String merchantReference;
    protected String permittedTerminals;
    protected String terminalId;
    protected TokenMethod tokenMethod;

    public SecureCard() {}

    @Override
    public String calcHash() {
        appendStringToHash(cardEntryMode);
        appendStringToHash(cardReference);
        appendObjectToHash(customFields);
        appendObjectToHash(customer);
        appendObjectToHash(device);
        appendStringToHash(merchantReference);
        appendStringToHash(permittedTerminals);
        appendStringToHash(terminalId);
        appendObjectToHash(tokenMethod);
        return super.calcHash();
    }

    public String getCardEntryMode() {
        return cardEntryMode;
    }

    public void setCardEntryMode( final String value ) {
        this.cardEntryMode = value;
    }

    public String getCardReference() {
        return cardReference;
    }

    public void setCardReference( final String value ) {
        this.cardReference = value;
    }

    public CustomFields getCustomFields() {
        return customFields;
    }

    public void setCustomFields( final CustomFields value ) {
        this.customFields = value;
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer( final Customer value ) {
        this.customer = value;
    }

    public void setDevice( final Device value ) {
        this.device = value;
    }

    public String getMerchantReference() {
        return merchantReference;
    }

    public void setMerchantReference( final String value ) {
        this.merchantReference = value;
    }

    public String getPermittedTerminals() {
        return permittedTerminals;
    }

    public void setPermittedTerminals( final String value ) {
        this.permittedTerminals = value;
    }

    public void setTerminalId( final String value ) {
        this.terminalId = value;
    }

    public TokenMethod getTokenMethod() {
        return tokenMethod;
    }

    public void setTokenMethod( final TokenMethod value ) {
        this.tokenMethod = value;
    }

    static class CustomFields extends WNObject implements Serializable {
        protected WNArray<CustomField> customField = new WNArray<>();

        @Override
        public String calcHash() {
            appendArrayToHash(customField);
            return super.calcHash();
        }

        public WNArray<CustomField> getCustomField() {
            return customField;
        }
    }
}
