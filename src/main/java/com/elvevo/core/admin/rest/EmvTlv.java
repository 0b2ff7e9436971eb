package com.elvevo.core.admin.rest;

import java.io.Serializable;

/**
 * EMV data as one encrypted TLV string.
 */
class EmvTlv extends WNObject implements Serializable
{
    protected String cardType;
    protected boolean contactless;
    protected int firstDigitOfPan;
    protected String ksn;
    protected String tlv;

    public EmvTlv() {}

    @Override
    public String calcHash() {
        appendStringToHash(cardType);
        appendBooleanToHash(contactless);
        appendIntegerToHash(firstDigitOfPan);
        appendStringToHash(ksn);
        appendStringToHash(tlv);
        return super.calcHash();
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType( final String value ) {
        this.cardType = value;
    }

    public void setContactless( final boolean value ) {
        this.contactless = value;
    }

    public void setFirstDigitOfPan( final int value ) {
        this.firstDigitOfPan = value;
    }

    public String getKsn() {
        return ksn;
    }

    public void setKsn( final String value ) {
        this.ksn = value;
    }

    public String getTlv() {
        return tlv;
    }

    public void setTlv( final String value ) {
        this.tlv = value;
    }
}
