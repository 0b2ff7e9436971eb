package com.elvevo.core.admin.rest;

import java.io.Serializable;

/**
 * How the card of a balance inquiry was read.
 */
class CardReadMethod extends WNObject implements Serializable
{
    protected KeyedCard keyedCard;
    protected KeyedEncrypted keyedEncrypted;
    protected TrackData track2;

    public CardReadMethod() {}

    @Override
    public String calcHash() {
        appendObjectToHash(keyedCard);
        appendObjectToHash(keyedEncrypted);
        appendObjectToHash(track2);
        return super.calcHash();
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
}
