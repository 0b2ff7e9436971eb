package com.elvevo.core.admin.rest;

import java.io.Serializable;

/**
 * A named value the server adds to a transaction reply.
 */
class AdditionalField extends WNObject implements Serializable
{
    protected String name;
    protected String value;

    public AdditionalField() {}

    @Override
    public String calcHash() {
        appendStringToHash(name);
        appendStringToHash(value);
        return super.calcHash();
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
