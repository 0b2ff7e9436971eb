package com.elvevo.core.admin.rest;

import java.io.Serializable;

/**
 * The card holder signature of a transaction.
 */
class CustomerSignature extends WNObject implements Serializable
{
    protected String signature;

    public CustomerSignature() {}

    @Override
    public String calcHash() {
        appendStringToHash(signature);
        return super.calcHash();
    }

    public void setSignature( final String value ) {
        this.signature = value;
    }
}
