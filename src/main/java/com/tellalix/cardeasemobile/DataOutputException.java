/*
 * Checked exception that carries a DataOutputErrorCode, set once in the package-private
 * constructor and read back through getDataOutputErrorCode; it has no message or cause.
 */
package com.tellalix.cardeasemobile;

public class DataOutputException extends Exception {

    private static final long serialVersionUID = 8863422477232468946L;

    private final CardEaseMobileErrorCode.DataOutputErrorCode dataOutputErrorCode;

    DataOutputException(CardEaseMobileErrorCode.DataOutputErrorCode dataOutputErrorCode) {
        super();
        this.dataOutputErrorCode = dataOutputErrorCode;
    }

    public  CardEaseMobileErrorCode.DataOutputErrorCode getDataOutputErrorCode() {
        return dataOutputErrorCode;
    }
}
