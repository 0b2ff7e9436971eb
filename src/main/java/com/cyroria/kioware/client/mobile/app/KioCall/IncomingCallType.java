/*
 * Integer codes naming the kinds of incoming call: normal, conference or queue.
 */
package com.cyroria.kioware.client.mobile.app.KioCall;

final class IncomingCallType {

    public static final int Normal = 0;
    public static final int Conference = 1;
    public static final int Queue = 2;
}
