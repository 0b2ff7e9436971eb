package com.elvevo.core.admin.rest;

import java.io.Serializable;

/**
 * A refund of an earlier transaction.
 */
class RefundReferenced extends WNObject implements Serializable
{
    protected String uniqueRef;
    protected String orderId;
    protected String reason;

    public RefundReferenced() {}

    @Override
    public String calcHash() {
        appendStringToHash(uniqueRef);
        appendStringToHash(orderId);
        appendStringToHash(reason);
        return super.calcHash();
    }

    public void setUniqueRef( final String value ) {
        this.uniqueRef = value;
    }

    public void setOrderId( final String value ) {
        this.orderId = value;
    }

    public void setReason( final String value ) {
        this.reason = value;
    }
}
