package com.cyroria.kioware.client.mobile.app.support;

import java.net.URLConnection;

/**
 * The app's connections use the TLS set-up of com.cyroria.kiotouch.TLSSocketFactory.
 */
public final class TLSSocketFactory {
    private TLSSocketFactory() {
    }

    public static void setUpConnection(URLConnection connection, boolean allowAllCertificates) {
        com.cyroria.kiotouch.TLSSocketFactory.setUpConnection(connection, allowAllCertificates);
    }
}
