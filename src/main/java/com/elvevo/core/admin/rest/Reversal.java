package com.elvevo.core.admin.rest;

import java.io.Serializable;

/**
 * Reverses a transaction.
 */
class Reversal extends ProtectedMethod implements Serializable
{
    protected Account account;
    protected String deviceType;
    protected String orderId;
    protected String reason;
    protected boolean receiptDetailsRequired;
    protected String tlvString;
    protected String uniqueRef;

    public Reversal() {}

    @Override
    public String calcHash() {
        appendObjectToHash(account);
        appendStringToHash(deviceType);
        appendStringToHash(orderId);
        appendStringToHash(reason);
        appendBooleanToHash(receiptDetailsRequired);
        appendStringToHash(tlvString);
        appendStringToHash(uniqueRef);
        return super.calcHash();
    }

    public void setAccount( final Account value ) {
        this.account = value;
    }

    public void setDeviceType( final String value ) {
        this.deviceType = value;
    }

    public void setOrderId( final String value ) {
        this.orderId = value;
    }

    public void setReason( final String value ) {
        this.reason = value;
    }

    public void setReceiptDetailsRequired( final boolean value ) {
        this.receiptDetailsRequired = value;
    }

    public void setTlvString( final String value ) {
        this.tlvString = value;
    }

    public void setUniqueRef( final String value ) {
        this.uniqueRef = value;
    }
}
