/*
 * Sends an HTTPS HEAD request tagged with the terminal ID and transaction reference headers, and
 * returns the operation GUID and token that the server sends back in its response headers. The
 * inherited Kevlar state moves to TokenRequestSent before the response is awaited, and to
 * TokenRequestComplete only once both headers are present, so a failure leaves it at
 * TokenRequestSent. Protocol, connection and status failures are raised as
 * CardEaseXMLCommunicationException.
 */
package com.tellalix;

import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.net.URL;
import java.net.UnknownHostException;

import javax.net.ssl.HttpsURLConnection;

/**
 * Retrieves an operation token from the server for this request.
 *
 */
class PerformHead extends CardEaseCallable {

	private URL m_url;
	private int m_timeout;

	public PerformHead(final URL url, final int timeout, final RequestInfo requestInfo, final XMLEncoding xmlEncoding) {
		super(xmlEncoding, requestInfo);
		m_url = url;
		m_timeout = timeout;
	}

	public OperationResponse call() throws CardEaseXMLCommunicationException {
		// Output is off because a HEAD request carries no body; the timeout is passed straight
		// through to the connection.
		final HttpsURLConnection urlConn = getHttpsURLConnection(m_url, m_timeout, false);
        try {
			urlConn.setRequestMethod("HEAD");
		} catch (final ProtocolException e1) {
			throw new CardEaseXMLCommunicationException("Unknown protocol", e1);
		}
        // Request info may be null here, and each header is sent only when its value is non-null
        // and non-empty.
        if (m_requestInfo != null) {
        	if (m_requestInfo.terminalId!=null && m_requestInfo.terminalId.length()>0) {
        		urlConn.setRequestProperty("CardEaseV2-TerminalID", m_requestInfo.terminalId);
        	}
        	if (m_requestInfo.cardEaseReference!=null && m_requestInfo.cardEaseReference.length()>0) {
        		urlConn.setRequestProperty("CardEaseV2-TransactionGUID", m_requestInfo.cardEaseReference);
        	}
        }

    	m_kevlarState = KevlarState.TokenRequestSent;
        try {
        	// Try to read the response code.
        	int responseCode = urlConn.getResponseCode();
        	// For robustness, close the input stream, although this should be empty
        	InputStream rs = urlConn.getInputStream();
        	rs.close();
        	urlConn.disconnect();
            if (responseCode != 200) {
            	throw new CardEaseXMLCommunicationException("Unexpected HTTP response: " + responseCode);
            }
       	} catch(UnknownHostException e) {
       		throw new CardEaseXMLCommunicationException("Unable to connect to host", e);
       	} catch (IOException e) {
            throw new CardEaseXMLCommunicationException("Unable to retrieve HTTP response code", e);
        }

        // Return a response object with the token and GUID taken from the response headers.
        String token = urlConn.getHeaderField("CardEaseV2-OperationToken");
        String guid = urlConn.getHeaderField("CardEaseV2-OperationGUID");
        // A missing or empty value in either header fails the call even after a 200 status.
        if (token==null || token.length()==0 || guid == null || guid.length()==0) {
            throw new CardEaseXMLCommunicationException("Unable to retrieve server token");
        }

        m_kevlarState = KevlarState.TokenRequestComplete;
        return new OperationResponse(guid, token);
	}
}
