package com.elvevo.core.admin.rest;

import java.io.Serializable;

/**
 * The card reader a request comes from.
 */
class Device extends WNObject implements Serializable
{
    protected String serialNumber;
    protected String type;

    public Device() {}

    @Override
    public String calcHash() {
        appendStringToHash(serialNumber);
        appendStringToHash(type);
        return super.calcHash();
    }

    public void setSerialNumber( final String value ) {
        this.serialNumber = value;
    }

    public void setType( final String value ) {
        this.type = value;
    }
}
