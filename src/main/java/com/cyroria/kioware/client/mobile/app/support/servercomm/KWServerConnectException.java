package com.cyroria.kioware.client.mobile.app.support.servercomm;

/**
 * An exception that represents a failure to communicate with a KioWare Server.
 */
class KWServerConnectException extends RuntimeException {

    /**
     * Initializes a new instance of the <code>KWServerConnectException</code> class with no
     * message.
     */
    @SuppressWarnings("WeakerAccess")
    public KWServerConnectException() {
        this(null);
    }

    /**
     * Initializes a new instance of the <code>KWServerConnectException</code> class with the
     * specified message.
     * @param message a message describing the exception.
     */
    @SuppressWarnings("WeakerAccess")
    public KWServerConnectException(String message) {
        // Null or empty messages become "Unknown error." so the message is never blank.
        super(((message == null) || (message.length() < 1)) ? "Unknown error." : message);
    }

    public KWServerConnectException(String message, Throwable cause) {
        // Applies the same blank-message default while keeping the cause for the stack trace.
        super(((message == null) || (message.length() < 1)) ? "Unknown error." : message, cause);
    }

    private static final long serialVersionUID = 6536351464539403434L;
}
