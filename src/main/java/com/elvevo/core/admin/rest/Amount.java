package com.elvevo.core.admin.rest;

import com.elvevo.core.common.enums.Currency;
import java.io.Serializable;
import java.math.BigDecimal;

/**
 * An amount of money in a currency.
 */
class Amount extends WNObject implements Serializable
{
    protected BigDecimal amount;
    protected BigDecimal cashBackAmount;
    protected Currency currency;

    public Amount() {}

    @Override
    public String calcHash() {
        appendNumberToHash(amount, 2);
        appendNumberToHash(cashBackAmount, 2);
        appendObjectToHash(currency);
        return super.calcHash();
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount( final BigDecimal value ) {
        this.amount = value;
    }

    public void setCashBackAmount( final BigDecimal value ) {
        this.cashBackAmount = value;
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency( final Currency value ) {
        this.currency = value;
    }
}
