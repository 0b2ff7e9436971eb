/*
 * Notifies the server with an HTTPS POST whose body is "OK", sending the terminal ID, transaction
 * reference and operation token headers, then reads the reply body. The call returns TRUE and
 * moves the inherited Kevlar state to ResponseNotificationComplete only when the reply is exactly
 * "OK". Any other body returns FALSE and leaves the state at ResponseNotificationSent. Send,
 * status and read failures are raised as CardEaseXMLCommunicationException.
 */
package com.tellalix;

import com.tellalix.internal.ByteList;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ProtocolException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * Sends the POST to the server after the response update is complete.
 *
 */
class PerformPost extends CardEaseCallable {

	private URL m_url;
    private String m_operationToken;
    private int m_timeout;

	PerformPost(final URL url,
			final int timeout,
			final XMLEncoding xmlEncoding,
			final RequestInfo requestInfo,
			final KevlarState previousState,
			final String operationToken) {
		super(xmlEncoding, requestInfo);
		m_url = url;
		m_timeout = timeout;
		// Starting from the caller's state means that a failure while opening the connection keeps
		// the state of the earlier step.
		m_kevlarState = previousState;
		m_operationToken = operationToken;
	}

	public Boolean call() throws CardEaseXMLCommunicationException {
		final HttpsURLConnection urlConn = getHttpsURLConnection(m_url, m_timeout, Boolean.TRUE);
        try {
			urlConn.setRequestMethod("POST");
		} catch (final ProtocolException e1) {
			throw new CardEaseXMLCommunicationException("Unable to specify communication protocol", e1);
		}
        // Request info is dereferenced here without a null check, so callers must pass one.
        if (m_requestInfo.terminalId!=null && m_requestInfo.terminalId.length()>0) {
        	urlConn.setRequestProperty("CardEaseV2-TerminalID", m_requestInfo.terminalId);
        }
        if (m_requestInfo.cardEaseReference!=null && m_requestInfo.cardEaseReference.length()>0) {
        	urlConn.setRequestProperty("CardEaseV2-TransactionGUID", m_requestInfo.cardEaseReference);
        }
        if (m_operationToken!=null && m_operationToken.length()>0) {
        	urlConn.setRequestProperty("CardEaseV2-OperationToken", m_operationToken);
        }

        // The state is set before writing, so a failed send or read still records that the
        // notification went out; RecoveryAction maps that state to Void for approved Auth,
        // Offline, Refund and VoiceReferralNotification requests.
        m_kevlarState = KevlarState.ResponseNotificationSent;

        try {
            final OutputStream os = urlConn.getOutputStream();
            final String response = "OK";
            os.write(response.getBytes("UTF-8"));
        } catch(final IOException e) {
            throw new CardEaseXMLCommunicationException("Unable to send HTTP request");
        }

        String bodyText = null;
        try {
        	// Try to read the response code.
        	final int responseCode = urlConn.getResponseCode();
            if (responseCode != 200) {
            	throw new CardEaseXMLCommunicationException("Unexpected HTTP response: " + responseCode);
            }
         	// Try and get the body text.
            final byte[] buff = new byte[1024];
            final ByteList bodyBuff = new ByteList();
            final InputStream input = urlConn.getInputStream();
            // The body is read in 1024-byte chunks until read returns 0 or -1, so a 1500-byte body
            // arrives as 1024 bytes and then 476.
            while (true) {
            	final int read = input.read(buff, 0, 1024);
            	if (read > 0) {
            		bodyBuff.add(buff, 0, read);
            	} else {
            		break;
            	}
            }
            input.close();
            bodyText = new String(bodyBuff.toArray());
       	} catch (final IOException e) {
            throw new CardEaseXMLCommunicationException("Unable to read HTTP response", e);
        }
        // The match is exact and case-sensitive, so "ok", or "OK" followed by a newline, returns
        // FALSE.
        if (bodyText.equals("OK")) {
        	m_kevlarState = KevlarState.ResponseNotificationComplete;
        	return Boolean.TRUE;
        }
        return Boolean.FALSE;
	}
}
