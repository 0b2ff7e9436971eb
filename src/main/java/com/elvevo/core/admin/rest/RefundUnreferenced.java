package com.elvevo.core.admin.rest;

import java.io.Serializable;

/**
 * A refund to a card with no earlier transaction.
 */
class RefundUnreferenced extends WNObject implements Serializable
{
    protected CardDetails cardDetails;
    protected EmvTlv emvTlv;
    protected KeyedAsTrackData keyedAsTrack2;
    protected KeyedEncrypted keyedEncrypted;
    protected String orderId;
    protected String reason;
    protected TrackData track2;
    protected Voucher voucher;

    public RefundUnreferenced() {}

    @Override
    public String calcHash() {
        appendObjectToHash(cardDetails);
        appendObjectToHash(emvTlv);
        appendObjectToHash(keyedAsTrack2);
        appendObjectToHash(keyedEncrypted);
        appendStringToHash(orderId);
        appendStringToHash(reason);
        appendObjectToHash(track2);
        appendObjectToHash(voucher);
        return super.calcHash();
    }

    public CardDetails getCardDetails() {
        return cardDetails;
    }

    public void setCardDetails( final CardDetails value ) {
        this.cardDetails = value;
    }

    public void setEmvTlv( final EmvTlv value ) {
        this.emvTlv = value;
    }

    public void setKeyedAsTrack2( final KeyedAsTrackData value ) {
        this.keyedAsTrack2 = value;
    }

    public void setKeyedEncrypted( final KeyedEncrypted value ) {
        this.keyedEncrypted = value;
    }

    public void setOrderId( final String value ) {
        this.orderId = value;
    }

    public void setReason( final String value ) {
        this.reason = value;
    }

    public void setTrack2( final TrackData value ) {
        this.track2 = value;
    }

    public void setVoucher( final Voucher value ) {
        this.voucher = value;
    }
}
