/*
 * Checked exception that carries a ConnectionErrorCode, so request writers and response readers
 * can report which connection or XML step failed.
 */
package com.tellalix.cardeasemobile;

import com.tellalix.cardeasemobile.CardEaseMobileErrorCode.ConnectionErrorCode;

class ConnectionException2 extends Exception {

    private static final long serialVersionUID = -1975756323481174984L;
    private final ConnectionErrorCode errorCode;

    ConnectionException2(ConnectionErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    ConnectionErrorCode getErrorCode() {
        return errorCode;
    }
}
