package com.elvevo.core.admin.rest;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A tax the terminal applies.
 */
class TerminalTax extends WNObject implements Serializable
{
    protected String name;
    protected BigDecimal percentage;
    protected String uid;

    public TerminalTax() {}

    @Override
    public String calcHash() {
        appendStringToHash(name);
        appendNumberToHash(percentage, 2);
        appendStringToHash(uid);
        return super.calcHash();
    }

    public String getName() {
        return name;
    }

    public void setName( final String value ) {
        this.name = value;
    }

    public BigDecimal getPercentage() {
        return percentage;
    }

    public void setPercentage( final BigDecimal value ) {
        this.percentage = value;
    }

    public String getUid() {
        return uid;
    }

    public void setUid( final String value ) {
        this.uid = value;
    }
}
