/*
 * Extends the basic transaction record with result, state, settlement, card, type and refund
 * details from the history service. The full constructor passes the shared fields up to
 * SOAPTransaction and keeps the rest here. Values are set once at construction and read only
 * through getters.
 */
package com.tellalix.cardeasemobile;

/**
 * Extended details of a transaction retrieved from the transaction history service.
 */
public class SOAPExtendedTransaction extends SOAPTransaction {

    private ResultID resultID;
    private StateID stateID;
    private SettlementStateID settlementStateID;
    private String userReference;
    private CardSchemeID cardSchemeID;
    private CardTypeID cardTypeID;
    private TransactionTypeID transactionTypeID;
    private double amountRefunded;
    private String expiryDate;
    private boolean refundable;
    private boolean voidable;

    SOAPExtendedTransaction(String transactionGUID, String dateAndTimeUTC,
                            String currencyCodeAlpha, int currencyCode, double amount,
                            String cardDigits, ResultID resultID, StateID stateID,
                            SettlementStateID settlementID, String userReference,
                            CardSchemeID cardSchemeID, CardTypeID cardTypeID,
                            TransactionTypeID transactionTypeID, int amountRefunded,
                            String expiryDate, boolean refundable, boolean voidable,
                            String dateAndTimeLocal) {
        // dateAndTimeLocal comes last in this constructor's parameters but goes up with the other
        // shared fields, matching the superclass parameter order.
        super(transactionGUID, dateAndTimeUTC, currencyCodeAlpha, currencyCode, amount, cardDigits, dateAndTimeLocal);

        this.resultID = resultID;
        this.stateID = stateID;
        // The settlementID parameter is stored as settlementStateID, which getSettlementID
        // returns.
        this.settlementStateID = settlementID;
        this.userReference = userReference;
        this.cardSchemeID = cardSchemeID;
        this.cardTypeID = cardTypeID;
        this.transactionTypeID = transactionTypeID;
        // The int argument is widened to double, so a refund passed as 250 is stored and returned
        // as 250.0.
        this.amountRefunded = amountRefunded;
        this.expiryDate = expiryDate;
        this.refundable = refundable;
        this.voidable = voidable;
    }

    /**
     * The no-argument constructor leaves references null, amountRefunded at 0.0, and refundable
     * and voidable false.
     */
    SOAPExtendedTransaction() {}
    
    public double getAmountRefunded() {
        return amountRefunded;
    }

    public CardSchemeID getCardSchemeID() {
        return cardSchemeID;
    }

    public CardTypeID getCardTypeID() {
        return cardTypeID;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public ResultID getResultID() {
        return resultID;
    }

    public SettlementStateID getSettlementID() {
        return settlementStateID;
    }

    public StateID getStateID() {
        return stateID;
    }

    public TransactionTypeID getTransactionTypeID() {
        return transactionTypeID;
    }

    public String getUserReference() {
        return userReference;
    }

    public boolean isRefundable() {
        return refundable;
    }

    public boolean isVoidable() {
        return voidable;
    }
}
