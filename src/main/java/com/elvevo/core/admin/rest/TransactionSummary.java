package com.elvevo.core.admin.rest;

import java.io.Serializable;

/**
 * One transaction of a transaction list.
 */
class TransactionSummary extends Response implements Serializable
{
    protected Amount amount;
    protected String approvalCode;
    protected KeyedCard keyedCard;
    protected String orderId;
    protected String transactionDate;
    protected String transactionState;
    protected String transactionStatus;
    protected String transactionType;
    protected String uniqueRef;

    public TransactionSummary() {}

    @Override
    public String calcHash() {
        appendObjectToHash(amount);
        appendStringToHash(approvalCode);
        appendObjectToHash(keyedCard);
        appendStringToHash(orderId);
        appendStringToHash(transactionDate);
        appendStringToHash(transactionState);
        appendStringToHash(transactionStatus);
        appendStringToHash(transactionType);
        appendStringToHash(uniqueRef);
        return super.calcHash();
    }

    public Amount getAmount() {
        return amount;
    }

    public String getApprovalCode() {
        return approvalCode;
    }

    public KeyedCard getKeyedCard() {
        return keyedCard;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public String getTransactionState() {
        return transactionState;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public String getUniqueRef() {
        return uniqueRef;
    }
}
