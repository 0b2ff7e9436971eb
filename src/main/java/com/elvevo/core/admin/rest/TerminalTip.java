package com.elvevo.core.admin.rest;

import com.elvevo.core.common.enums.TipType;
import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A tip the terminal offers.
 */
class TerminalTip extends WNObject implements Serializable
{
    protected Amount amount;
    protected BigDecimal percentage;
    protected TipType tipType;
    protected String uid;

    public TerminalTip() {}

    @Override
    public String calcHash() {
        appendObjectToHash(amount);
        appendNumberToHash(percentage, 2);
        appendObjectToHash(tipType);
        appendStringToHash(uid);
        return super.calcHash();
    }

    public Amount getAmount() {
        return amount;
    }

    public BigDecimal getPercentage() {
        return percentage;
    }

    public void setPercentage( final BigDecimal value ) {
        this.percentage = value;
    }

    public TipType getTipType() {
        return tipType;
    }

    public void setTipType( final TipType value ) {
        this.tipType = value;
    }

    public String getUid() {
        return uid;
    }

    public void setUid( final String value ) {
        this.uid = value;
    }
}
