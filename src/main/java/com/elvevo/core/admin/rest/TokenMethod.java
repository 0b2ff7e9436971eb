/*
 * Groups five alternative card-data forms: a keyed secure card, EMV, EMV TLV, track data and an
 * Android wallet. calcHash appends all five in a fixed order and then defers to WNObject; each
 * form is a plain field with its own getter and setter.
 */
package com.elvevo.core.admin.rest;

import java.io.Serializable;

public class TokenMethod extends WNObject implements Serializable
{
    protected Emv emvSecureCard;
    protected KeyedSecureCard keyedSecureCard;
    protected EmvTlv emvTlvSecureCard;
    protected AndroidWallet androidPay;
    protected TrackData trackSecureCard;

    @Override
    public String calcHash() {
        // The hash order (keyed, EMV, EMV TLV, track, Android wallet) differs from the field
        // declaration order, so keep it when adding fields.
        appendObjectToHash(keyedSecureCard);
        appendObjectToHash(emvSecureCard);
        appendObjectToHash(emvTlvSecureCard);
        appendObjectToHash(trackSecureCard);
        appendObjectToHash(androidPay);

        return super.calcHash();
    }

    public AndroidWallet getAndroidPay() {
        return androidPay;
    }

    public void setAndroidPay( final AndroidWallet value ) {
        this.androidPay = value;
    }

    /**
     * The EMV and track accessors (getEmv, setEmv, getTrack2, setTrack2) use names that differ
     * from their backing fields.
     */
    public Emv getEmv() {
        return emvSecureCard;
    }

    public void setEmv( final Emv value ) {
        this.emvSecureCard = value;
    }

    public EmvTlv getEmvTlv() {
        return emvTlvSecureCard;
    }

    public void setEmvTlv( final EmvTlv value ) {
        this.emvTlvSecureCard = value;
    }

    public KeyedSecureCard getKeyedSecureCard() {
        return keyedSecureCard;
    }

    public void setKeyedSecureCard( final KeyedSecureCard value ) {
        this.keyedSecureCard = value;
    }

    public TrackData getTrack2() {
        return trackSecureCard;
    }

    public void setTrack2( final TrackData value ) {
        this.trackSecureCard = value;
    }
}
