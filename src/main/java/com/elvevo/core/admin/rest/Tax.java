package com.elvevo.core.admin.rest;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A tax of a transaction.
 */
class Tax extends Amount implements Serializable
{
    protected String name;
    protected BigDecimal percentage;

    public Tax() {}

    @Override
    public String calcHash() {
        appendStringToHash(name);
        appendNumberToHash(percentage, 2);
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
}
