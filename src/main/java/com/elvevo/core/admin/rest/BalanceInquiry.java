package com.elvevo.core.admin.rest;

import com.elvevo.core.common.enums.Currency;
import java.io.Serializable;

/**
 * Asks the balance of a card.
 */
class BalanceInquiry extends ProtectedMethod implements Serializable
{
    protected Account account;
    protected CardReadMethod cardReadMethod;
    protected Device device;
    protected boolean receiptDetailsRequired;
    protected Currency currency;

    public BalanceInquiry() {}

    @Override
    public String calcHash() {
        appendObjectToHash(account);
        appendObjectToHash(cardReadMethod);
        appendObjectToHash(device);
        appendBooleanToHash(receiptDetailsRequired);
        appendObjectToHash(currency);
        return super.calcHash();
    }

    public void setAccount( final Account value ) {
        this.account = value;
    }

    public void setCardReadMethod( final CardReadMethod value ) {
        this.cardReadMethod = value;
    }

    public void setDevice( final Device value ) {
        this.device = value;
    }

    public void setReceiptDetailsRequired( final boolean value ) {
        this.receiptDetailsRequired = value;
    }

    public void setCurrency( final Currency value ) {
        this.currency = value;
    }
}
