package com.tellalix.cardeasemobile;

/**
 * An exception thrown on storage errors.
 *
 */
public class StorageException extends Exception {

    /**
     * The error code associated with the reason for this exception.
     */
    private final CardEaseMobileErrorCode.StorageErrorCode errorCode;

    /*
     * A unique identifier for the Java class type of this object. Used in cases where the Java
     * virtual machine is serializing/deserializing a class type, to ensure that the same class
     * is restored to that which was serialized.
     */
    private static final long serialVersionUID = -5623711534098947563L;

    /**
     * Instantiate a new StorageException with the specified error code.
     * 
     * @param errorCode the CardEase Mobile error code associated with the storage exception.
     */
    StorageException(CardEaseMobileErrorCode.StorageErrorCode errorCode) {
        // Stored as given; a null code is not rejected.
        this.errorCode = errorCode;
    }
    
    /**
     * Obtains the CardEase Mobile error code for the storage error that caused this exception.
     * 
     * @return the associated StorageErrorCode enum value.
     */
    public CardEaseMobileErrorCode.StorageErrorCode getStorageErrorCode () {
        return errorCode;
    }

}
