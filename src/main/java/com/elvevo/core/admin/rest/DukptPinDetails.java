package com.elvevo.core.admin.rest;

import java.io.Serializable;

/**
 * A DUKPT-encrypted PIN block.
 */
class DukptPinDetails extends WNObject implements Serializable
{
    protected String pin;
    protected String pinKsn;

    public DukptPinDetails() {}

    @Override
    public String calcHash() {
        appendStringToHash(pin);
        appendStringToHash(pinKsn);
        return super.calcHash();
    }

    public void setPin( final String value ) {
        this.pin = value;
    }

    public void setPinKsn( final String value ) {
        this.pinKsn = value;
    }
}
