package com.tellalix;

public class CardEaseXMLCommunicationException extends CardEaseXMLException {

    private static final long serialVersionUID = 1L;

    public CardEaseXMLCommunicationException() {
        super();
    }

    public CardEaseXMLCommunicationException(String message) {
        super(message);
    }

    public CardEaseXMLCommunicationException(String message, Throwable cause) {
        super(message, cause);
    }

    public CardEaseXMLCommunicationException(String message, String operationReference, RecoveryAction recoveryAction) {
        super(message, operationReference, recoveryAction);
    }

    public CardEaseXMLCommunicationException(String message, String operationReference, RecoveryAction recoveryAction, Throwable cause) {
        super(message, operationReference, recoveryAction, cause);
    }

    public CardEaseXMLCommunicationException(Throwable cause) {
        super(cause);
    }
}
