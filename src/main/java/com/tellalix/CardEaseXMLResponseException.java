package com.tellalix;

public class CardEaseXMLResponseException extends CardEaseXMLException {

    private static final long serialVersionUID = 1L;

    public CardEaseXMLResponseException() {
        super();
    }

    public CardEaseXMLResponseException(String message) {
        super(message);
    }

    public CardEaseXMLResponseException(String message, Throwable cause) {
        super(message, cause);
    }

    public CardEaseXMLResponseException(String message, String operationReference, RecoveryAction recoveryAction) {
        super(message, operationReference, recoveryAction);
    }

    public CardEaseXMLResponseException(String message, String operationReference, RecoveryAction recoveryAction, Throwable cause) {
        super(message, operationReference, recoveryAction, cause);
    }

    public CardEaseXMLResponseException(Throwable cause) {
        super(cause);
    }
}
