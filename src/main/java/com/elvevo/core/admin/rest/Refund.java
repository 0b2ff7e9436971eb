package com.elvevo.core.admin.rest;

import java.io.Serializable;

/**
 * A refund request.
 */
class Refund extends Transaction implements Serializable
{
    protected Device device;
    protected RefundMethod refundMethod;

    public Refund() {}

    @Override
    public String calcHash() {
        appendObjectToHash(device);
        appendObjectToHash(refundMethod);
        return super.calcHash();
    }

    public void setDevice( final Device value ) {
        this.device = value;
    }

    public RefundMethod getRefundMethod() {
        return refundMethod;
    }

    public void setRefundMethod( final RefundMethod value ) {
        this.refundMethod = value;
    }
}
