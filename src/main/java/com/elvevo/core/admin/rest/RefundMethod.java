package com.elvevo.core.admin.rest;

import java.io.Serializable;

/**
 * A refund of an earlier transaction or of a card.
 */
class RefundMethod extends WNObject implements Serializable
{
    protected RefundReferenced referenced;
    protected RefundUnreferenced unreferenced;

    public RefundMethod() {}

    @Override
    public String calcHash() {
        appendObjectToHash(referenced);
        appendObjectToHash(unreferenced);
        return super.calcHash();
    }

    public RefundReferenced getReferenced() {
        return referenced;
    }

    public void setReferenced( final RefundReferenced value ) {
        this.referenced = value;
    }

    public RefundUnreferenced getUnreferenced() {
        return unreferenced;
    }

    public void setUnreferenced( final RefundUnreferenced value ) {
        this.unreferenced = value;
    }
}
