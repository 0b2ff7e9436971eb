/*
 * Codes for the direction field: a request, or the response to one.
 */
package com.cyroria.kioware.client.mobile.app.KioCall;

final class MessageDirection {

    public static final int Request = 1;
    public static final int Response = 2;
}
