package com.elvevo.core.admin.rest;

import java.io.Serializable;

/**
 * The id of a tax or tip setting to delete.
 */
class TaxOrTipUid extends WNObject implements Serializable
{
    protected String tax;
    protected String tip;

    public TaxOrTipUid() {}

    @Override
    public String calcHash() {
        appendStringToHash(tax);
        appendStringToHash(tip);
        return super.calcHash();
    }

    public void setTax( final String value ) {
        this.tax = value;
    }

    public void setTip( final String value ) {
        this.tip = value;
    }
}
