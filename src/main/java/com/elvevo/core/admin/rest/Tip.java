/*
 * Holds a tip with an optional percentage and a TipType, hashed on top of the fields it inherits
 * from Amount.
 */
package com.elvevo.core.admin.rest;

import com.elvevo.core.common.enums.TipType;

import java.io.Serializable;
import java.math.BigDecimal;

class Tip extends Amount implements Serializable
{
    protected BigDecimal percentage;
    protected TipType tipType;
    protected String type;

    public Tip() {}

    @Override
    public String calcHash() {
        // The percentage is appended with argument 4, where TransactionResponse uses 2 for its
        // authorized amount, and it is skipped entirely when null; type is never appended.
        if (percentage != null) {
            appendNumberToHash(percentage, 4);
        }
        appendObjectToHash(tipType);
        return super.calcHash();
    }

    public BigDecimal getPercentage() {
        return percentage;
    }

    public TipType getTipType() {
        return tipType;
    }

    public String getType() {
        return type;
    }

    public void setPercentage( final BigDecimal value ) {
        this.percentage = value;
    }

    public void setTipType( final TipType value ) {
        this.tipType = value;
    }

    public void setType( final String value ) {
        this.type = value;
    }

}
