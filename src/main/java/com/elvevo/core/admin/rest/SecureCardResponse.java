package com.elvevo.core.admin.rest;

import java.io.Serializable;

/**
 * The server reply to a secure card request.
 */
class SecureCardResponse extends Response implements Serializable
{
    protected String cardReference;
    protected SecureCard secureCard;

    public SecureCardResponse() {}

    @Override
    public String calcHash() {
        appendStringToHash(cardReference);
        appendObjectToHash(secureCard);
        return super.calcHash();
    }

    public String getCardReference() {
        return cardReference;
    }

    public SecureCard getSecureCard() {
        return secureCard;
    }
}
