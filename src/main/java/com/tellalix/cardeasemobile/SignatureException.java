package com.tellalix.cardeasemobile;

/**
 * An exception thrown by the {@link Signature} public constructor.
 *
 */
public final class SignatureException extends Exception {

    /**
     * The error code associated with the reason for this exception.
     */
    private final CardEaseMobileErrorCode.SignatureErrorCode errorCode;

    /**
     * A unique identifier for the Java class type of this object. Used in cases where the Java
     * virtual machine is serializing/deserializing a class type, to ensure that the same class
     * is restored to that which was serialized.
     */
    private static final long serialVersionUID = -5780470086853569690L;

    /**
     * Instantiate a new SignatureException with the specified error code.
     * @param errorCode the CardEase Mobile error code associated with the exception.
     */
    SignatureException(CardEaseMobileErrorCode.SignatureErrorCode errorCode) {
        // Stored as given; a null code is not rejected.
        this.errorCode = errorCode;
    }
    
    /**
     * Obtains the CardEase Mobile error code for the signature issue that caused this exception.
     * 
     * @return the associated SignatureErrorCode enum value.
     */
    public CardEaseMobileErrorCode.SignatureErrorCode getSignatureErrorCode() {
        return errorCode;
    }

}
