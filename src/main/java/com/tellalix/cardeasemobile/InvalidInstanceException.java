/*
 * Unchecked exception with no message or cause, constructible only within this package.
 */
package com.tellalix.cardeasemobile;

public class InvalidInstanceException extends RuntimeException {
    private static final long serialVersionUID = 231714536221421086L;

    InvalidInstanceException() {
        super();
    }
}
