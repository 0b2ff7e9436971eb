package com.elvevo.core.admin.rest;

/**
 * A request that fails the checks made before it is sent.
 */
class ValidationException extends Exception {

    private static final long serialVersionUID = 1L;

    ValidationException(String message) {
        super(message);
    }
}
