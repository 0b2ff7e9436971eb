package com.cyroria.kioware.client.mobile.app.support;

import javax.net.ssl.SSLContext;

/**
 * The app's name for the TLS set-up of the KioTouch library: setUpConnection(URLConnection, boolean)
 * trusts every certificate only when asked to.
 */
public class TLSSocketFactory extends com.cyroria.kiotouch.TLSSocketFactory {

    public TLSSocketFactory(SSLContext sslContext) {
        super(sslContext);
    }
}
