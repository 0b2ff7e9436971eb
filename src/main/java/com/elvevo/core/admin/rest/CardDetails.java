package com.elvevo.core.admin.rest;

import com.elvevo.core.common.enums.CardAccount;
import java.io.Serializable;

/**
 * Card data typed in for an unreferenced refund.
 */
class CardDetails extends WNObject implements Serializable
{
    protected CardAccount cardAccount;
    protected String cardHolderName;
    protected String cardNumber;
    protected String cardType;
    protected String expiryDate;
    protected PinDetails pinDetails;

    public CardDetails() {}

    @Override
    public String calcHash() {
        appendObjectToHash(cardAccount);
        appendStringToHash(cardHolderName);
        appendStringToHash(cardNumber);
        appendStringToHash(cardType);
        appendStringToHash(expiryDate);
        appendObjectToHash(pinDetails);
        return super.calcHash();
    }

    public void setCardAccount( final CardAccount value ) {
        this.cardAccount = value;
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

    public void setCardType( final String value ) {
        this.cardType = value;
    }

    public void setExpiryDate( final String value ) {
        this.expiryDate = value;
    }

    public void setPinDetails( final PinDetails value ) {
        this.pinDetails = value;
    }
}
