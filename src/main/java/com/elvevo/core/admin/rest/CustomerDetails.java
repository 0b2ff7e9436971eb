package com.elvevo.core.admin.rest;

import java.io.Serializable;

/**
 * Where a receipt is sent.
 */
class CustomerDetails extends WNObject implements Serializable
{
    protected String eMail;
    protected String mobileNumber;

    public CustomerDetails() {}

    @Override
    public String calcHash() {
        appendStringToHash(eMail);
        appendStringToHash(mobileNumber);
        return super.calcHash();
    }

    public void setEMail( final String value ) {
        this.eMail = value;
    }

    public void setMobileNumber( final String value ) {
        this.mobileNumber = value;
    }
}
