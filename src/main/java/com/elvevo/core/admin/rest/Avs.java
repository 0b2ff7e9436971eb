package com.elvevo.core.admin.rest;

import java.io.Serializable;

/**
 * Address verification data.
 */
class Avs extends WNObject implements Serializable
{
    protected String address1;
    protected String postCode;

    public Avs() {}

    @Override
    public String calcHash() {
        appendStringToHash(address1);
        appendStringToHash(postCode);
        return super.calcHash();
    }

    public void setAddress1( final String value ) {
        this.address1 = value;
    }

    public void setPostCode( final String value ) {
        this.postCode = value;
    }
}
