package com.elvevo.core.admin.rest;

import java.io.Serializable;

/**
 * Asks for a login URL for the terminal.
 */
class AuthenticationRequest extends ProtectedMethod implements Serializable
{
    protected Account account;
    protected String apiKey;

    public AuthenticationRequest() {}

    @Override
    public String calcHash() {
        appendObjectToHash(account);
        appendStringToHash(apiKey);
        return super.calcHash();
    }

    public void setAccount( final Account value ) {
        this.account = value;
    }

    public void setApiKey( final String value ) {
        this.apiKey = value;
    }
}
