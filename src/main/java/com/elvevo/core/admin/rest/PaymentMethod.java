package com.elvevo.core.admin.rest;

import java.io.Serializable;

/**
 * The card data of a sale, one of its forms set.
 */
class PaymentMethod extends WNObject implements Serializable
{
    protected AndroidWallet androidPay;
    protected Emv emv;
    protected EmvTlv emvTlv;
    protected KeyedAsTrackData keyedAsTrack2;
    protected KeyedCard keyedCard;
    protected KeyedEncrypted keyedEncrypted;
    protected TrackData track2;
    protected TrackDataContactless track2Contactless;
    protected Voucher voucher;

    public PaymentMethod() {}

    @Override
    public String calcHash() {
        appendObjectToHash(androidPay);
        appendObjectToHash(emv);
        appendObjectToHash(emvTlv);
        appendObjectToHash(keyedAsTrack2);
        appendObjectToHash(keyedCard);
        appendObjectToHash(keyedEncrypted);
        appendObjectToHash(track2);
        appendObjectToHash(track2Contactless);
        appendObjectToHash(voucher);
        return super.calcHash();
    }

    public void setAndroidPay( final AndroidWallet value ) {
        this.androidPay = value;
    }

    public void setEmv( final Emv value ) {
        this.emv = value;
    }

    public void setEmvTlv( final EmvTlv value ) {
        this.emvTlv = value;
    }

    public void setKeyedAsTrack2( final KeyedAsTrackData value ) {
        this.keyedAsTrack2 = value;
    }

    public void setKeyedCard( final KeyedCard value ) {
        this.keyedCard = value;
    }

    public void setKeyedEncrypted( final KeyedEncrypted value ) {
        this.keyedEncrypted = value;
    }

    public void setTrack2( final TrackData value ) {
        this.track2 = value;
    }

    public void setTrack2Contactless( final TrackDataContactless value ) {
        this.track2Contactless = value;
    }

    public Voucher getVoucher() {
        return voucher;
    }

    public void setVoucher( final Voucher value ) {
        this.voucher = value;
    }
}
