package standin.payments;

import java.io.InputStream;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/** The payment stand-in's certificate (test resource payments/standin.p12). */
public final class StandInCertificate {
    private StandInCertificate() {
    }

    /**
     * Lets the device trust the stand-in's certificate, as it would the real servers', and gives the TLS context
     * the stand-in serves with.
     */
    public static SSLContext trustAndServe() throws Exception {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keyStore());
        SSLContext clientContext = SSLContext.getInstance("TLS");
        clientContext.init(null, tmf.getTrustManagers(), null);
        SSLContext.setDefault(clientContext);
        HttpsURLConnection.setDefaultSSLSocketFactory(clientContext.getSocketFactory());
        return serveUntrusted();
    }

    /** The TLS context the stand-in serves with, for a device that does not trust its certificate. */
    public static SSLContext serveUntrusted() throws Exception {
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore(), "standin".toCharArray());
        SSLContext serverContext = SSLContext.getInstance("TLS");
        serverContext.init(kmf.getKeyManagers(), null, null);
        return serverContext;
    }

    private static KeyStore keyStore() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = StandInCertificate.class.getResourceAsStream("/payments/standin.p12")) {
            keyStore.load(in, "standin".toCharArray());
        }
        return keyStore;
    }
}
