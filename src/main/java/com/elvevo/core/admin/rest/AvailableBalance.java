package com.elvevo.core.admin.rest;

import com.elvevo.core.common.enums.CardAccount;
import com.elvevo.core.common.enums.Currency;
import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A balance on a card account.
 */
class AvailableBalance extends WNObject implements Serializable
{
    protected BigDecimal balanceAmount;
    protected CardAccount cardAccount;
    protected Currency currency;

    public AvailableBalance() {}

    @Override
    public String calcHash() {
        appendNumberToHash(balanceAmount, 2);
        appendObjectToHash(cardAccount);
        appendObjectToHash(currency);
        return super.calcHash();
    }

    public BigDecimal getBalanceAmount() {
        return balanceAmount;
    }

    public CardAccount getCardAccount() {
        return cardAccount;
    }

    public Currency getCurrency() {
        return currency;
    }
}
