package com.elvevo.core.admin.rest;

import java.io.Serializable;

/**
 * A typed-in card sent as encrypted track data.
 */
class KeyedAsTrackData extends WNObject implements Serializable
{
    protected String cardHolderName;
    protected String cardType;
    protected String encryptedData;
    protected String firstDigitOfPan;
    protected String ksn;

    public KeyedAsTrackData() {}

    @Override
    public String calcHash() {
        appendStringToHash(cardHolderName);
        appendStringToHash(cardType);
        appendStringToHash(encryptedData);
        appendStringToHash(firstDigitOfPan);
        appendStringToHash(ksn);
        return super.calcHash();
    }

    public void setCardHolderName( final String value ) {
        this.cardHolderName = value;
    }

    public void setCardType( final String value ) {
        this.cardType = value;
    }

    public void setEncryptedData( final String value ) {
        this.encryptedData = value;
    }

    public void setFirstDigitOfPan( final String value ) {
        this.firstDigitOfPan = value;
    }

    public void setKsn( final String value ) {
        this.ksn = value;
    }
}
