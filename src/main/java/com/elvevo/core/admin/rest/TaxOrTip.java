package com.elvevo.core.admin.rest;

import java.io.Serializable;

/**
 * A tax or tip setting to create or update.
 */
class TaxOrTip extends WNObject implements Serializable
{
    protected TerminalTax tax;
    protected TerminalTip tip;

    public TaxOrTip() {}

    @Override
    public String calcHash() {
        appendObjectToHash(tax);
        appendObjectToHash(tip);
        return super.calcHash();
    }

    public void setTax( final TerminalTax value ) {
        this.tax = value;
    }

    public void setTip( final TerminalTip value ) {
        this.tip = value;
    }
}
