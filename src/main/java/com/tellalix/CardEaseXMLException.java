package com.tellalix;

/**
 * 
 * Provide a superclass for all exceptions thrown as a result of a firm error in the XML
 * communication.
 */
public abstract class CardEaseXMLException extends Exception {

    private static final long serialVersionUID = 4913984036031868669L;

    /**
     * Public and mutable; stays null unless set by a constructor that takes it.
     */
    public RecoveryAction recoveryAction;

    public String operationReference;

    /**
     * Create an instance with no specified data.
     */
    protected CardEaseXMLException() {
        super();
    }

    /**
     * Create an instance with specified data.
     * 
     * @param message
     *            - Error message of type string
     */
    protected CardEaseXMLException(String message) {
        super(message);
    }

    /**
     * Create an instance with specified message and cause.
     * 
     * @param message
     *            - Error message of type string
     * @param cause
     *            - Cause of exception
     */
    protected CardEaseXMLException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Create an instance with specified message, operation reference and recovery action.
     * 
     * @param message
     *            - Error message of type string
     * @param operationReference
     * @param recoveryAction
     */
    protected CardEaseXMLException(String message, String operationReference, RecoveryAction recoveryAction) {
        // The two-argument and cause-only constructors leave recoveryAction and operationReference
        // null.
        super(message);
        this.recoveryAction = recoveryAction;
        this.operationReference = operationReference;
    }

    /**
     * Create an instance with specified data and cause of exception.
     * 
     * @param message
     *            - Error message of type string
     * @param operationReference
     * @param recoveryAction
     * @param cause
     *            - Cause of exception
     */
    protected CardEaseXMLException(String message, String operationReference, RecoveryAction recoveryAction, Throwable cause) {
        super(message, cause);
        this.recoveryAction = recoveryAction;
        this.operationReference = operationReference;

    }

    /**
     * Create an instance with specified cause.
     * 
     * @param cause
     *            - Cause of exception
     */
    protected CardEaseXMLException(Throwable cause) {
        super(cause);
    }

}
