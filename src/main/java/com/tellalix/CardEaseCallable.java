/*
 * Base for Callable tasks that hold an XML encoding, request info and a state value, and open
 * HTTPS connections. getHttpsURLConnection sets timeouts, a content type that matches the
 * encoding, streaming options when writing, and a TLS socket factory shared by all instances.
 */
package com.tellalix;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.Callable;

import javax.net.ssl.HttpsURLConnection;

abstract class CardEaseCallable<V> implements Callable<V> {
    
	/**
	 * Created on first use and reused by every later connection.
	 */
	private static TLSSocketFactory m_socketFactory;
	
    protected KevlarState m_kevlarState = KevlarState.None;
    protected XMLEncoding m_xmlEncoding;
    protected RequestInfo m_requestInfo;

    CardEaseCallable(final XMLEncoding xmlEncoding, RequestInfo requestInfo) {
        m_xmlEncoding = xmlEncoding;
        m_requestInfo = requestInfo;
    }

    HttpsURLConnection getHttpsURLConnection(final ServerURL serverURL) throws CardEaseXMLCommunicationException {
        return getHttpsURLConnection(serverURL.getURL(), serverURL.getTimeout(), true);
    }
    
    KevlarState getKevlarState() {
        return m_kevlarState;
    }

    HttpsURLConnection getHttpsURLConnection(final URL url, final int timeout, final Boolean doOutput) throws CardEaseXMLCommunicationException {
        HttpsURLConnection conn;
        try {
        	URLConnection urlConn = url.openConnection();
            // A plain http URL yields a connection that is not an HttpsURLConnection and is
            // rejected here.
            if (!(urlConn instanceof HttpsURLConnection))
                throw new CardEaseXMLCommunicationException("Specified URL is not a HTTP/HTTPS URL");

            conn = (HttpsURLConnection)urlConn;
            // The connect timeout is fixed at 10000 ms, while the caller supplies the read
            // timeout, also in milliseconds.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(timeout);
            if (doOutput) {
                conn.setDoOutput(doOutput);
            }

            // Any other encoding, including null, leaves the content type unset.
            if (m_xmlEncoding == XMLEncoding.UTF_8) {
                conn.setRequestProperty("CONTENT-TYPE", "text/xml; charset=utf-8");
            } else if (m_xmlEncoding == XMLEncoding.UTF_16) {
                conn.setRequestProperty("CONTENT-TYPE", "text/xml; charset=utf-16");
            } else if (m_xmlEncoding == XMLEncoding.US_ASCII) {
                conn.setRequestProperty("CONTENT-TYPE", "text/xml; charset=us-ascii");
            }

            if (doOutput) {
                // A chunk length of 0 selects the default chunk size, so the body streams without
                // a known length.
                conn.setChunkedStreamingMode(0);
                conn.setRequestProperty("connection", "close");
            }
        } catch (MalformedURLException nex) {
            throw new CardEaseXMLCommunicationException("Specified URL is malformed", nex);
        } catch (IOException ioEx) {
            throw new CardEaseXMLCommunicationException("Specified URL cannot be opened", ioEx);
        }
        
        try {
        	if (m_socketFactory==null){
	        	m_socketFactory = new TLSSocketFactory();
        	}
            conn.setSSLSocketFactory(m_socketFactory);
        } catch (Exception ex) {
            // The factory stays null on failure, so the next call tries to build it again.
            throw new CardEaseXMLCommunicationException("Error setting SSL Sockets", ex);
        }

        return conn;
    }
}
