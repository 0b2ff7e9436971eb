package com.elvevo.core.admin.rest;

import java.io.Serializable;

/**
 * A key the server hands out.
 */
class StandardKey extends Response implements Serializable
{
    protected String key;

    public StandardKey() {}

    @Override
    public String calcHash() {
        appendStringToHash(key);
        return super.calcHash();
    }

    public String getKey() {
        return key;
    }
}
