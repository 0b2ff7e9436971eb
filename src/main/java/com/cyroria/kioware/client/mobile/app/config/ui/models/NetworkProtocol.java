/*
 * Integer codes for the transport protocol: UDP 0, TCP 1.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

public class NetworkProtocol {
    public static final int UDP = 0;
    public static final int TCP = 1;
}
