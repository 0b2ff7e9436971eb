/*
 * Holds transaction statistics from the history service: result, state and transaction type, with
 * currency, a transaction count (volume) and an amount. Values are set once through the
 * package-private constructor and read through getters.
 */
package com.tellalix.cardeasemobile;

/**
 * Transaction statistics retrieved from the transaction history service.
 */
public class SOAPTransactionStatistics {

    private ResultID resultID;
    private StateID stateID;
    private TransactionTypeID transactionTypeID;
    private String currencyAlpha;
    private int currencyCode;
    private int volume;
    private double amount;

    SOAPTransactionStatistics(ResultID resultID, StateID stateID,
                                     TransactionTypeID transactionTypeID,
                                     String currencyCodeAlpha, int currencyCode, int volume,
                                     double amount) {
        this.resultID = resultID;
        this.stateID = stateID;
        this.transactionTypeID = transactionTypeID;
        // The currencyCodeAlpha parameter is stored as currencyAlpha, which getCurrencyAlpha
        // returns.
        this.currencyAlpha = currencyCodeAlpha;
        this.currencyCode = currencyCode;
        this.volume = volume;
        this.amount = amount;
    }

    /**
     * Leaves every reference null and volume, currencyCode and amount at zero.
     */
    SOAPTransactionStatistics() {

    }

    public double getAmount() {
        return amount;
    }

    public String getCurrencyAlpha() {
        return currencyAlpha;
    }

    public int getCurrencyCode() {
        return currencyCode;
    }

    public ResultID getResultID() {
        return resultID;
    }

    public StateID getStateID() {
        return stateID;
    }

    public TransactionTypeID getTransactionTypeID() {
        return transactionTypeID;
    }

    public int getVolume() {
        return volume;
    }
}
