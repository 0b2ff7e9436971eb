/*
 * Checked exception that carries a PortCommsConnectionErrorCode naming the connection failure,
 * with no message or cause.
 */
package com.tellalix.cardeasemobile;

public class ConnectionException extends Exception {

    /**
     * Protected so subclasses can read the code directly; it is fixed at construction.
     */
    protected final CardEaseMobileErrorCode.PortCommsConnectionErrorCode connectionErrorCode;
    private static final long serialVersionUID = -5609937592873141700L;

    ConnectionException(CardEaseMobileErrorCode.PortCommsConnectionErrorCode connectionErrorCode) {
        super();
        this.connectionErrorCode = connectionErrorCode;
    }

    public CardEaseMobileErrorCode.PortCommsConnectionErrorCode getPortCommsConnectionErrorCode() {
        return connectionErrorCode;
    }
}
