package com.elvevo.core.admin.rest;

import java.io.Serializable;

/**
 * A typed-in card stored as a secure card.
 */
class KeyedSecureCard extends WNObject implements Serializable
{
    protected String cardHolderName;
    protected String cardNumber;
    protected String cardType;
    protected String cvv;
    protected String expiryDate;

    public KeyedSecureCard() {}

    @Override
    public String calcHash() {
        appendStringToHash(cardHolderName);
        appendStringToHash(cardNumber);
        appendStringToHash(cardType);
        appendStringToHash(cvv);
        appendStringToHash(expiryDate);
        return super.calcHash();
    }

    public String getCardHolderName() {
        return cardHolderName;
    }

    public void setCardHolderName( final String value ) {
        this.cardHolderName = value;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber( final String value ) {
        this.cardNumber = value;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType( final String value ) {
        this.cardType = value;
    }

    public void setCvv( final String value ) {
        this.cvv = value;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate( final String value ) {
        this.expiryDate = value;
    }
}
