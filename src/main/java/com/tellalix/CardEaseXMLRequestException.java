package com.tellalix;

public class CardEaseXMLRequestException extends CardEaseXMLException {

    private static final long serialVersionUID = 1L;

    public CardEaseXMLRequestException() {
        super();
    }

    public CardEaseXMLRequestException(String message) {
        super(message);
    }

    public CardEaseXMLRequestException(String message, Throwable cause) {
        super(message, cause);
    }

    public CardEaseXMLRequestException(String message, String operationReference, RecoveryAction recoveryAction) {
        super(message, operationReference, recoveryAction);
    }

    public CardEaseXMLRequestException(String message, String operationReference, RecoveryAction recoveryAction, Throwable cause) {
        super(message, operationReference, recoveryAction, cause);
    }

    public CardEaseXMLRequestException(Throwable cause) {
        super(cause);
    }
}
