package com.elvevo.core.admin.rest;

import java.io.Serializable;

/**
 * A named value stored with a secure card.
 */
class CustomField extends WNObject implements Serializable
{
    protected String name;
    protected String value;

    public CustomField() {}

    @Override
    public String calcHash() {
        appendStringToHash(name);
        appendStringToHash(value);
        return super.calcHash();
    }

    public String getName() {
        return name;
    }

    public void setName( final String value ) {
        this.name = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue( final String value ) {
        this.value = value;
    }
}
