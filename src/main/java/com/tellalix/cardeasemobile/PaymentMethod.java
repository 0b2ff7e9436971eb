package com.tellalix.cardeasemobile;

/**
 * Payment method information of a transaction.
 */

public enum PaymentMethod {

    /**
     * The transaction was processed as a card transaction.
     */
    Card,

    /**
     * The transaction was processed as a cash-only transaction.
     */
    Cash,

    /**
     * The transaction was processed as a cheque.
     */
    Cheque;

}
