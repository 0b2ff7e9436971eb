package com.elvevo.core.admin.rest;

import com.elvevo.core.common.enums.TerminalCategory;
import com.elvevo.core.common.enums.TerminalType;
import java.io.Serializable;

/**
 * The terminal a request comes from.
 */
class Account extends WNObject implements Serializable
{
    protected String terminalId;
    protected TerminalType terminalType;
    protected TerminalCategory terminalCategory;
    protected String deviceId;
    protected String operator;

    public Account() {}

    @Override
    public String calcHash() {
        appendStringToHash(terminalId);
        appendObjectToHash(terminalType);
        appendObjectToHash(terminalCategory);
        appendStringToHash(deviceId);
        appendStringToHash(operator);
        return super.calcHash();
    }

    public void setTerminalId( final String value ) {
        this.terminalId = value;
    }

    public void setTerminalType( final TerminalType value ) {
        this.terminalType = value;
    }

    public void setTerminalCategory( final TerminalCategory value ) {
        this.terminalCategory = value;
    }

    public void setDeviceId( final String value ) {
        this.deviceId = value;
    }

    public void setOperator( final String value ) {
        this.operator = value;
    }
}
