package com.elvevo.core.admin.rest;

import java.io.Serializable;

/**
 * One EMV tag and its value.
 */
class EmvTag extends WNObject implements Serializable
{
    protected Integer decimal;
    protected String description;
    protected String hex;
    protected String value;

    public EmvTag() {}

    public EmvTag(String hex, String value) {
        this.hex = hex;
        this.value = value;
    }

    @Override
    public String calcHash() {
        appendIntegerToHash(decimal);
        appendStringToHash(description);
        appendStringToHash(hex);
        appendStringToHash(value);
        return super.calcHash();
    }

    public Integer getDecimal() {
        return decimal;
    }

    public void setDecimal( final Integer value ) {
        this.decimal = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription( final String value ) {
        this.description = value;
    }

    public String getHex() {
        return hex;
    }

    public void setHex( final String value ) {
        this.hex = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue( final String value ) {
        this.value = value;
    }
}
