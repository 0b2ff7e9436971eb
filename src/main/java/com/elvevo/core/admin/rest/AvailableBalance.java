package com.elvevo.core.admin.rest;

import com.elvevo.core.common.enums.CardAccount;
import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A balance on a card account.
 */
class AvailableBalance extends WNObject implements Serializable
{
    protected BigDecimal balanceAmount;
    protected CardAccount cardAccount;
    protected String currency;

    public AvailableBalance() {}

    @Override
    public String calcHash() {
        appendNumberToHash(balanceAmount, 2);
        appendObjectToHash(cardAccount);
        appendStringToHash(currency);
        return super.calcHash();
    }

    public BigDecimal getBalanceAmount() {
        return balanceAmount;
    }

    public CardAccount getCardAccount() {
        return cardAccount;
    }

    public String getCurrency() {
        return currency;
    }
}
