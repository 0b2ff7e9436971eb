package com.elvevo.core.admin.rest;

import com.elvevo.core.common.enums.CardAccount;
import java.io.Serializable;

/**
 * A typed-in card.
 */
class KeyedCard extends WNObject implements Serializable
{
    protected CardAccount cardAccount;
    protected String cardHolderName;
    protected String cardNumber;
    protected String cardType;
    protected String cvv;
    protected String expiryDate;
    protected PinDetails pinDetails;

    public KeyedCard() {}

    @Override
    public String calcHash() {
        appendObjectToHash(cardAccount);
        appendStringToHash(cardHolderName);
        appendStringToHash(cardNumber);
        appendStringToHash(cardType);
        appendStringToHash(cvv);
        appendStringToHash(expiryDate);
        appendObjectToHash(pinDetails);
        return super.calcHash();
    }

    public void setCardAccount( final CardAccount value ) {
        this.cardAccount = value;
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

    public void setPinDetails( final PinDetails value ) {
        this.pinDetails = value;
    }
}
