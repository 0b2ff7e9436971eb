package com.elvevo.core.admin.rest;

import java.io.Serializable;

/**
 * Asks the server to close the open batch.
 */
class CloseBatchRequest extends ProtectedMethod implements Serializable
{
    protected Account account;

    public CloseBatchRequest() {}

    @Override
    public String calcHash() {
        appendObjectToHash(account);
        return super.calcHash();
    }

    public void setAccount( final Account value ) {
        this.account = value;
    }
}
