package com.elvevo.core.admin.rest;

import java.io.Serializable;

/**
 * EMV data as a list of tags.
 */
class Emv extends WNObject implements Serializable
{
    protected String cardType;
    protected WNArray<EmvTag> emvTags;
    protected String ksn;

    public Emv() {}

    @Override
    public String calcHash() {
        appendStringToHash(cardType);
        appendArrayToHash(emvTags);
        appendStringToHash(ksn);
        return super.calcHash();
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType( final String value ) {
        this.cardType = value;
    }

    public WNArray<EmvTag> getEmvTags() {
        return emvTags;
    }

    public void setEmvTags( final WNArray<EmvTag> value ) {
        this.emvTags = value;
    }

    public String getKsn() {
        return ksn;
    }

    public void setKsn( final String value ) {
        this.ksn = value;
    }
}
