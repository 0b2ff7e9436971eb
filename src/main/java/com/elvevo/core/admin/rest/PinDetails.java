package com.elvevo.core.admin.rest;

import java.io.Serializable;

/**
 * The PIN entered for a transaction.
 */
class PinDetails extends WNObject implements Serializable
{
    protected DukptPinDetails dukptPinDetails;

    public PinDetails() {}

    @Override
    public String calcHash() {
        appendObjectToHash(dukptPinDetails);
        return super.calcHash();
    }

    public void setDukptPinDetails( final DukptPinDetails value ) {
        this.dukptPinDetails = value;
    }
}
