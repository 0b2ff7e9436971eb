package com.elvevo.core.admin.rest;

import com.elvevo.core.common.enums.CardAccount;
import java.io.Serializable;

/**
 * A typed-in card with an encrypted PAN.
 */
class KeyedEncrypted extends WNObject implements Serializable
{
    protected CardAccount cardAccount;
    protected String cardHolderName;
    protected String cardType;
    protected String expiryDate;
    protected String ksn;
    protected String panEncrypted;
    protected String panMasked;
    protected PinDetails pinDetails;

    public KeyedEncrypted() {}

    @Override
    public String calcHash() {
        appendObjectToHash(cardAccount);
        appendStringToHash(cardHolderName);
        appendStringToHash(cardType);
        appendStringToHash(expiryDate);
        appendStringToHash(ksn);
        appendStringToHash(panEncrypted);
        appendStringToHash(panMasked);
        appendObjectToHash(pinDetails);
        return super.calcHash();
    }

    public void setCardAccount( final CardAccount value ) {
        this.cardAccount = value;
    }

    public void setCardHolderName( final String value ) {
        this.cardHolderName = value;
    }

    public void setCardType( final String value ) {
        this.cardType = value;
    }

    public void setExpiryDate( final String value ) {
        this.expiryDate = value;
    }

    public void setKsn( final String value ) {
        this.ksn = value;
    }

    public void setPanEncrypted( final String value ) {
        this.panEncrypted = value;
    }

    public void setPanMasked( final String value ) {
        this.panMasked = value;
    }

    public void setPinDetails( final PinDetails value ) {
        this.pinDetails = value;
    }
}
