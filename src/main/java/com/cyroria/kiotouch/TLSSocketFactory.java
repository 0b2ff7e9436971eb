/*
 * Configures HTTPS sockets in two separate ways. TLSSocketFactory wraps the socket factory of a
 * given SSLContext, and every createSocket overload passes the new socket through enableTLS12, so
 * the listed protocol versions are set before the caller gets the socket. setUpConnection works on
 * one URLConnection instead: it builds an SSLContext, trying "TLS" first and then "SSL", installs
 * that context's own factory on the connection, and can also install a host name verifier.
 * Connections that are not HTTPS are left untouched.
 */
package com.cyroria.kiotouch;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URLConnection;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class TLSSocketFactory extends SSLSocketFactory {

    /**
     * Delegate that creates every socket; each override below forwards to it.
     */
    private SSLSocketFactory sslSocketFactory;

    public TLSSocketFactory(SSLContext sslContext) {
        // The context must already be initialised, because getSocketFactory throws
        // IllegalStateException on a context that has not been through init.
        sslSocketFactory = sslContext.getSocketFactory();
    }

    /**
     * Enables TLS v1, v1.1 and v1.2 on the given socket if it is an SSL socket.
     */
    private Socket enableTLS12(Socket socket) {
        // Plain sockets pass through unchanged, and a null socket comes back as null.
        // setEnabledProtocols replaces the socket's whole enabled list, so any version not named
        // here is turned off on that socket.
        if (socket != null && (socket instanceof SSLSocket)) {
            ((SSLSocket)socket).setEnabledProtocols(new String[] {"TLSv1", "TLSv1.1", "TLSv1.2"});
        }
        return socket;
    }

    /**
     * Call this before the connection connects, because the factory and verifier are used when the
     * TLS handshake runs.
     */
    public static void setUpConnection(URLConnection connection, boolean allowAllCertificates) {
        // Plain HTTP connections use no socket factory, so nothing is changed for them.
        if (!(connection instanceof HttpsURLConnection)) {
            return;
        }

        TrustManager[] trustManagers = new TrustManager[] { new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] x509Certificates, String s) { }

            @Override
            public void checkServerTrusted(X509Certificate[] x509Certificates, String s) { }

            @Override
            public X509Certificate[] getAcceptedIssuers() { return null; }
        } };

        HttpsURLConnection sConnection = (HttpsURLConnection) connection;

        SSLContext sslContext = null;
        SSLSocketFactory sslSocketFactory = null;

        // First attempt uses a "TLS" context. Passing null key managers, trust managers and
        // randomness to init makes the context use the platform defaults.
        try {
            sslContext = SSLContext.getInstance("TLS");
            if (allowAllCertificates) {
                sslContext.init(null, trustManagers, new java.security.SecureRandom());
            } else {
                sslContext.init(null,null,null);
            }
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
            // Any failure here, whether the algorithm is unknown or init fails, clears the context
            // so that the "SSL" attempt below runs.
            sslContext = null;
        }

        // Second attempt repeats the same setup under the "SSL" protocol name. If this also fails,
        // sslSocketFactory stays null.
        if (sslContext == null) {
            try {
                sslContext = SSLContext.getInstance("SSL");
                // Trust every certificate only when allowAllCertificates is set
                if (allowAllCertificates) {
                    sslContext.init(null, trustManagers, new java.security.SecureRandom());
                } else {
                    sslContext.init(null,null,null);
                }
                // Get the new SSLSocketFactory
                sslSocketFactory = sslContext.getSocketFactory();
            } catch (Exception e) {
                sslContext = null;
            }
        }

        // A failure to install the factory or the verifier is only logged, and the caller is not
        // told. For example, if both context attempts failed, setSSLSocketFactory rejects the null
        // factory and the catch below just writes a log entry.
        try {
            sConnection.setSSLSocketFactory(sslSocketFactory);

            // The verifier compares the handshake's host name with the host of the connection URL,
            // ignoring case, so "Example.com" matches "example.com".
            if (allowAllCertificates) {
                sConnection.setHostnameVerifier(
                        (s, sslSession) -> sConnection.getURL().getHost().equalsIgnoreCase(s) );
            }

        } catch (Exception e) {
            Utils.logErr(e);
        }
    }

    /**
     * Each createSocket overload delegates to the wrapped factory and then runs the result through
     * enableTLS12. This no-argument form returns a socket that the caller connects itself.
     */
    @Override
    public Socket createSocket() throws IOException {
        return enableTLS12(sslSocketFactory.createSocket());
    }

    /**
     * Cipher suite queries are forwarded unchanged; this class alters only the protocol list.
     */
    @Override
    public String[] getDefaultCipherSuites() {
        return sslSocketFactory.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return sslSocketFactory.getSupportedCipherSuites();
    }

    /**
     * Layers TLS over the existing socket s; autoClose decides whether closing the TLS socket also
     * closes s.
     */
    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return enableTLS12(sslSocketFactory.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTLS12(sslSocketFactory.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTLS12(sslSocketFactory.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTLS12(sslSocketFactory.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTLS12(sslSocketFactory.createSocket(address, port, localAddress, localPort));
    }
}
