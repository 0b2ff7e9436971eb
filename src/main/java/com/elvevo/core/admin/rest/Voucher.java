package com.elvevo.core.admin.rest;

import com.elvevo.core.common.enums.CardAccount;
import java.io.Serializable;

/**
 * A voucher card.
 */
class Voucher extends WNObject implements Serializable
{
    protected CardAccount cardAccount;
    protected String cardNumber;
    protected String cardType;
    protected String voucherApprovalCode;
    protected String voucherNumber;

    public Voucher() {}

    @Override
    public String calcHash() {
        appendObjectToHash(cardAccount);
        appendStringToHash(cardNumber);
        appendStringToHash(cardType);
        appendStringToHash(voucherApprovalCode);
        appendStringToHash(voucherNumber);
        return super.calcHash();
    }

    public void setCardAccount( final CardAccount value ) {
        this.cardAccount = value;
    }

    public void setCardNumber( final String value ) {
        this.cardNumber = value;
    }

    public void setCardType( final String value ) {
        this.cardType = value;
    }

    public void setVoucherApprovalCode( final String value ) {
        this.voucherApprovalCode = value;
    }

    public void setVoucherNumber( final String value ) {
        this.voucherNumber = value;
    }
}
