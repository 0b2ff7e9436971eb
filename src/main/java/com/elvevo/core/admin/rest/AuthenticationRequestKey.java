package com.elvevo.core.admin.rest;

import java.io.Serializable;

/**
 * The login key the server hands back.
 */
class AuthenticationRequestKey extends Response implements Serializable
{
    protected String key;

    public AuthenticationRequestKey() {}

    @Override
    public String calcHash() {
        appendStringToHash(key);
        return super.calcHash();
    }

    public String getKey() {
        return key;
    }
}
