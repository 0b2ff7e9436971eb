package com.cyroria.kioware.client.mobile.app.support.servercomm;

/**
 * An exception that represents a failure to communicate with a KioWare Server.
 */
class KWSMWCommException extends Exception {

    /**
     * Initializes a new instance of the <code>KWSMWCommException</code> class with no message.
     */
    public KWSMWCommException() {
        this(null, null);
    }

    /**
     * Initializes a new instance of the <code>KWSMWCommException</code> class with the specified
     * message.
     * @param message a message describing the exception.
     */
    public KWSMWCommException(String message) {
        this(message, null);
    }

    /**
     * Initializes a new instance of the <code>KWSMWCommException</code> class with the specified
     * message and details.
     * @param message a message describing the exception.
     * @param fromKioWare whether the source of the exception is KioWare or something else.
     */
    public KWSMWCommException(String message, Boolean fromKioWare) {
        // A null or empty message is replaced with "Unknown error.", so getMessage never returns
        // null or empty.
        super(((message == null) || (message.length() < 1)) ? "Unknown error." : message);
        // Stays null when the origin is not given, so callers must treat null as distinct from
        // false.
        this.fromKioWare = fromKioWare;
    }

    public Boolean getFromKioWare() {
        return this.fromKioWare;
    }

    private static final long serialVersionUID = -5771804148501008142L;
    private Boolean fromKioWare;

}
