package com.tellalix.cardeasemobile;

/**
 * An exception thrown when a transaction fails.
 *
 */
public class TransactionException extends Exception {

    /**
     * The error code associated with the reason for this exception.
     */
    private final CardEaseMobileErrorCode.TransactionErrorCode errorCode;

    /**
     * A unique identifier for the Java class type of this object. Used in cases where the Java
     * virtual machine is serializing/deserializing a class type, to ensure that the same class
     * is restored to that which was serialized.
     */
    private static final long serialVersionUID = -6029113795640755434L;

    /**
     * Instantiate a new TransactionException with the specified error code.
     * 
     * @param errorCode the CardEase Mobile error code which caused the transaction to fail.
     */
    TransactionException(CardEaseMobileErrorCode.TransactionErrorCode errorCode) {
        // Stored as given; a null code is not rejected.
        this.errorCode = errorCode;
    }
    
    /**
     * Obtains the CardEase Mobile error code for the transaction error that caused this exception.
     * 
     * @return the associated TransactionErrorCode enum value.
     */
    public CardEaseMobileErrorCode.TransactionErrorCode getTransactionErrorCode () {
        return errorCode;
    }

}
