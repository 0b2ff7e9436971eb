/*
 * Carries card track data: the encrypted payload with its ksn, the card account and type, fallback
 * details, optional PIN details and the first PAN digit. calcHash appends these fields in
 * declaration order, but skips three optional values when they carry nothing: a blank cardholder
 * name, a null contactless flag, and a null or zero first digit. TrackDataContactless extends this
 * class and appends its own tags before these fields.
 */
package com.elvevo.core.admin.rest;

import com.elvevo.core.common.enums.CardAccount;
import com.elvevo.core.common.enums.FallbackReason;

import java.io.Serializable;

class TrackData extends WNObject implements Serializable
{
    /**
     * cardAccount and fallbackReason are private, so subclasses such as TrackDataContactless reach
     * them only through the accessors.
     */
    private CardAccount cardAccount;
    protected String cardHolderName;
    protected String cardType;
    protected Boolean contactless;
    protected String encryptedData;
    protected Boolean fallback;
    private FallbackReason fallbackReason;
    protected Integer firstDigitOfPan;
    protected String ksn;

    protected PinDetails pinDetails;

    @Override
    public String calcHash() {
        appendObjectToHash(cardAccount);
        if (cardHolderName != null && cardHolderName.trim().length() > 0) {
            // blank cardholder names are left out of the hash
            appendStringToHash(cardHolderName);
        }
        appendStringToHash(cardType);
        // A null contactless flag is skipped, while fallback below is passed to
        // appendBooleanToHash whether or not it is null.
        if (contactless != null) {
            appendBooleanToHash(contactless);
        }
        appendStringToHash(encryptedData);
        appendBooleanToHash(fallback);
        appendObjectToHash(fallbackReason);
        // Zero counts as absent: a firstDigitOfPan of 0 is not hashed, while a value of 4 is
        // appended.
        if (firstDigitOfPan != null && firstDigitOfPan != 0) {
            appendIntegerToHash(firstDigitOfPan);
        }
        appendStringToHash(ksn);
        appendObjectToHash(pinDetails);

        return super.calcHash();
    }

    public CardAccount getCardAccount() {
        return cardAccount;
    }

    public String getCardHolderName() {
        return cardHolderName;
    }

    public String getCardType() {
        return cardType;
    }

    public Boolean getContactless() {
        return contactless;
    }

    public String getEncryptedData() {
        return encryptedData;
    }

    public FallbackReason getFallbackReason() {
        return fallbackReason;
    }

    /**
     * The Integer field is unboxed here, so it must be set through setFirstDigitOfPan first; if
     * the field is still null, this getter throws NullPointerException.
     */
    public int getFirstDigitOfPan() {
        return firstDigitOfPan;
    }

    public String getKsn() {
        return ksn;
    }

    public PinDetails getPinDetails() {
        return pinDetails;
    }

    public Boolean isFallback() {
        return fallback;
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

    public void setContactless( final Boolean value ) {
        this.contactless = value;
    }

    public void setEncryptedData( final String value ) {
        this.encryptedData = value;
    }

    public void setFallback( final Boolean value ) {
        this.fallback = value;
    }

    public void setFallbackReason( final FallbackReason value ) {
        this.fallbackReason = value;
    }

    public void setFirstDigitOfPan( final int value ) {
        this.firstDigitOfPan = value;
    }

    public void setKsn( final String ksn ) {
        this.ksn = ksn;
    }

    public void setPinDetails( final PinDetails value ) {
        this.pinDetails = value;
    }
}
