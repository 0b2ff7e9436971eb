package com.tellalix.cardeasemobile;

/**
 * An exception thrown by property setters in {@link CardEaseMobileProperties} in response to invalid data provided
 * to a property. Can be caught by CardEase users to programmatically handle property validation errors.
 */
public class PropertyFormatException extends Exception {

    /**
     * The error code associated with the reason for this exception.
     */
    private final CardEaseMobileErrorCode.PropertyFormatErrorCode errorCode;

    /*
     * A unique identifier for the Java class type of this object. Used in cases where the Java
     * virtual machine is serializing/deserializing a class type, to ensure that the same class
     * is restored to that which was serialized.
     */
    private static final long serialVersionUID = 3716494355872274886L;

    /**
     * Instantiate a new PropertyFormatException with the specified error code.
     * 
     * @param errorCode the CardEase Mobile error code associated the property validation error.
     */
    PropertyFormatException(CardEaseMobileErrorCode.PropertyFormatErrorCode errorCode) {
        // The code is stored as given; a null code is not rejected, so getPropertyFormatErrorCode
        // may return null.
        this.errorCode = errorCode;
    }
    
    /**
     * Obtains the CardEase error code for the property validation error that caused this exception.
     * 
     * @return the associated PropertyFormatErrorCode enum value.
     */
    public CardEaseMobileErrorCode.PropertyFormatErrorCode getPropertyFormatErrorCode () {
        // Callers branch on this value rather than on the message, which this constructor never
        // sets.
        return errorCode;
    }

}
