package com.elvevo.core;

import com.elvevo.core.common.enums.CardAccount;
import com.elvevo.core.common.enums.Currency;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Class that represents the available balance that has been read from the card.
 */
public class CoreAvailableBalance implements Serializable {

    /**
     * The remaining balance on the system.
     */
    protected BigDecimal balanceAmount;

    /**
     * Account that the card balance was drawn from, if applicable.
     */
    protected CardAccount cardAccount;

    /**
     * The currency of the balance.
     */
    protected Currency currency;

    /**
     * Gets the remaining balance on the system.
     *
     * @return The remaining balance on the system.
     */
    public BigDecimal getBalanceAmount() {
        // May be null until setBalanceAmount is called. BigDecimal keeps the scale the value
        // arrived with.
        return balanceAmount;
    }

    /**
     * Gets the account that the card balance was drawn from, if applicable.
     *
     * @return The account that the card balance was drawn from, if applicable.
     */
    public CardAccount getCardAccount() {
        return cardAccount;
    }

    /**
     * Gets the currency of the balance.
     *
     * @return The currency of the balance.
     */
    public Currency getCurrency() {
        return currency;
    }

    /**
     * Sets the remaining balance on the system.
     *
     * @param balanceAmount The remaining balance on the system.
     */
    public void setBalanceAmount(BigDecimal balanceAmount) {
        // Stored without rounding, so 10.5 and 10.50 remain distinct scales and equals() treats
        // them as different.
        this.balanceAmount = balanceAmount;
    }

    /**
     * Sets the account that the card balance was drawn from, if applicable.
     *
     * @param cardAccount The account that the card balance was drawn from, if applicable.
     */
    public void setCardAccount(CardAccount cardAccount) {
        // null is valid when the balance is not tied to a particular account.
        this.cardAccount = cardAccount;
    }

    /**
     * Sets the currency of the balance.
     *
     * @param currency The currency of the balance.
     */
    public void setCurrency(Currency currency) {
        this.currency = currency;
    }
}
