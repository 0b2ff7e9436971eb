package com.tellalix.cardeasemobile;

/**
 * Thrown when the SDK is used before it has been initialised.
 */
public class CardEaseMobileInitialisationException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public CardEaseMobileInitialisationException(String message) {
        super(message);
    }
}
