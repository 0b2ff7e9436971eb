package com.elvevo.core.admin.rest;

import java.io.Serializable;

/**
 * Card data from a phone wallet.
 */
class AndroidWallet extends WNObject implements Serializable
{
    protected String cardType;
    protected String cardholderName;
    protected String payload;

    public AndroidWallet() {}

    @Override
    public String calcHash() {
        appendStringToHash(cardType);
        appendStringToHash(cardholderName);
        appendStringToHash(payload);
        return super.calcHash();
    }

    public void setCardType( final String value ) {
        this.cardType = value;
    }

    public void setCardholderName( final String value ) {
        this.cardholderName = value;
    }

    public void setPayload( final String value ) {
        this.payload = value;
    }
}
