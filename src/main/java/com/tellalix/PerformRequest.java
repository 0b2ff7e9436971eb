package com.tellalix;

import android.util.Log;

import com.tellalix.internal.ByteList;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ProtocolException;
import java.net.URL;
import java.net.UnknownHostException;

import javax.net.ssl.HttpsURLConnection;

/**
 * Posts XML request to CardEase.
 *
 */
class PerformRequest extends CardEaseCallable {

	private String xmlRequest;
	private ServerURL url;
    private Integer reliabilityMode = 0;
    private String operationToken;
    private int pullIntervalTimeout;
    private URL pullUrl;
    private Integer transferMode;

	PerformRequest(final ServerURL url,
			       final String xmlRequest,
			       final XMLEncoding xmlEncoding,
			       final Integer reliabilityMode,
			       final Integer transferMode,
			       final KevlarState state,
			       final RequestInfo requestInfo,
			       final String operationToken,
			       final URL pullUrl,
			       final int pullIntervalTimeout) {
		super(xmlEncoding, requestInfo);
		this.url = url;
		this.xmlRequest = xmlRequest;
		this.reliabilityMode = reliabilityMode;
		m_kevlarState = state;
		this.operationToken = operationToken;
		this.transferMode = transferMode;
		this.pullIntervalTimeout = pullIntervalTimeout;
		this.pullUrl = pullUrl;
	}

	/**
	 * Reads the whole stream in 1024-byte chunks and closes it. Bytes are decoded with the
	 * platform default charset, not the request encoding.
	 */
	private String getResponse(final InputStream input) throws IOException {
        // Try and get the body text.
        final byte[] buff = new byte[1024];
        final ByteList bodyBuff = new ByteList();
        while (true) {
        	final int read = input.read(buff, 0, 1024);
        	if (read > 0) {
        		bodyBuff.add(buff, 0, read);
        	} else {
        		break;
        	}
        }
        input.close();
        return new String(bodyBuff.toArray());
	}

	/**
	 * Adds the terminal, transaction and token headers only when they are non-empty. When
	 * reliability mode and transfer mode are both 1, it also sets polled-transfer headers and uses
	 * pullIntervalTimeout as the read timeout.
	 */
	private HttpsURLConnection getUrlConnection(final URL url2, final int timeout, final Boolean output) throws CardEaseXMLCommunicationException {
		final HttpsURLConnection urlConn = getHttpsURLConnection(url2, timeout, output);
        // Terminal id.
        if (m_requestInfo != null) {
        	if (m_requestInfo.terminalId!=null && m_requestInfo.terminalId.length()>0) {
        		urlConn.setRequestProperty("CardEaseV2-TerminalID", m_requestInfo.terminalId);
        	}
        	if (m_requestInfo.cardEaseReference!=null && m_requestInfo.cardEaseReference.length()>0) {
        		urlConn.setRequestProperty("CardEaseV2-TransactionGUID", m_requestInfo.cardEaseReference);
        	}
        }

        if (operationToken!=null && operationToken.length()>0) {
        	urlConn.setRequestProperty("CardEaseV2-OperationToken", operationToken);
        }
        // Kevlar reliability mode (1) with polled transfer mode (1).
        if (reliabilityMode == 1
        		&& transferMode == 1) {
        	urlConn.setRequestProperty("CardEaseV2-TransferMode", "polled");
        	urlConn.setRequestProperty("CardEaseV2-TransferModePullIntervalTimeout", Integer.toString(pullIntervalTimeout));
        	urlConn.setReadTimeout(pullIntervalTimeout);
        }
		return urlConn;
	}

	/**
	 * Posts the request XML and parses the reply into a Response. With reliability and transfer
	 * mode both 1 on a Kevlar message type, it polls pullUrl with GET until a reply with content
	 * arrives or the server timeout elapses.
	 */
	public Response call() throws CardEaseXMLCommunicationException, CardEaseXMLRequestException, CardEaseXMLResponseException {

        // Check that the request XML is present.
        if (xmlRequest == null) {
            throw new CardEaseXMLRequestException();
        }

        // Open http connection.
        HttpsURLConnection urlConn = getUrlConnection(url.getURL(), url.getTimeout(), Boolean.TRUE);
    	try {
    		urlConn.setRequestMethod("POST");
    	} catch (final ProtocolException e1) {
    		throw new CardEaseXMLCommunicationException("Unable to specify communication protocol", e1);
    	}
    	// Any XMLEncoding other than UTF_16 or US_ASCII is sent as UTF-8.
    	String encoding = "UTF-8";
        if (m_xmlEncoding != XMLEncoding.UTF_8) {
            if (m_xmlEncoding == XMLEncoding.UTF_16) {
                encoding = "UTF-16";
            } else if (m_xmlEncoding == XMLEncoding.US_ASCII) {
                encoding = "US-ASCII";
            }
        }

        // Here m_requestInfo is dereferenced, so it must be non-null.
        if (reliabilityMode == 1 && Client.isKevlarMessageType(m_requestInfo.requestType)) {
        	m_kevlarState = KevlarState.TransactionRequestSent;
        }

        String xmlResponse = null;
        if (reliabilityMode == 1
        		&& transferMode == 1
        		&& Client.isKevlarMessageType(m_requestInfo.requestType)) {
        	// POLLED MODE TRANSFER
          try {
    		int httpCode = -1;
    		InputStream input = null;
        	try {
        		// Increase the read timeout for the GET poll operation.
    			urlConn.setReadTimeout(pullIntervalTimeout);
    			OutputStream os;
    			os = urlConn.getOutputStream();
    	        if (xmlRequest!=null) {
    	           os.write(xmlRequest.getBytes(encoding));
    	        } else {
    	        	throw new CardEaseXMLRequestException();
    	        }
	            input = urlConn.getInputStream();
	            /* POST may take a few seconds depending on the configured retry intervals and retries.
	             * A failed POST is only logged, the response is polled for below.
	             */
	            httpCode = urlConn.getResponseCode();
	            if (httpCode != 200) {
	            	throw new CardEaseXMLCommunicationException("Unexpected HTTP response: " + httpCode);
	            }
	        } catch (final Exception e) {
        		if (input != null) {
        			Log.d("CardEaseXML", "Exception on post: " + httpCode + ", " + input.available());
        		} else {
        			Log.d("CardEaseXML", "Exception on post: " + httpCode);
        		}
	        }
   			// we always attempt a polled GET if the reliability mode is KEVLAR and transfer mode is POLLED
        	long timeoutTime = System.currentTimeMillis() + url.getTimeout();
        	// The loop is skipped entirely if the POST already returned a body with a positive
        	// length.
        	int contentLength = urlConn.getContentLength();
        	long lastRequest = 0;
        	Exception lastException = null;
        	while (System.currentTimeMillis() < timeoutTime && contentLength < 1) {
        		// while there is still time left and we haven't managed to read a positive
        		// TCP Content-Length, we need to wait and then re-execute the GET request
        		// to continue polling.

        		// if the last request happened less than PULL_INTERVAL_TIMEOUT ago, pause for the remainder of that time
        		if (System.currentTimeMillis() < lastRequest + pullIntervalTimeout) {
            	   try {
        			 Thread.sleep((lastRequest + pullIntervalTimeout) - System.currentTimeMillis());
        		   } catch (final InterruptedException e) {
        		   }
        		}
        		// We are only interested in the input stream, so if we continue to poll,
        		// ensure we close and disconnect before obtaining a new connection.
        		try {
        		  lastException = null;
        		  urlConn = getUrlConnection(pullUrl, pullIntervalTimeout, Boolean.FALSE);
        		  urlConn.setRequestMethod("GET");
        		  httpCode = urlConn.getResponseCode();
        		  input = urlConn.getInputStream();
        		  if (input != null) {
        		    contentLength = urlConn.getContentLength();
        		  }
        		}
        		catch(final Exception e) {
        			lastException = e;
        			// remember the error and retry after a short pause
        			try {
						Thread.sleep(10);
					} catch (final InterruptedException e1) {
						Log.d("CardEaseXML", "Interrupted when waiting to resending GET");
					}
        			// The finally block still runs before continue, which updates lastRequest. A
        			// failed GET therefore also waits a full interval before the next try.
        			continue;
        		}
        		finally {
        		  lastRequest = System.currentTimeMillis();
        		  // Only connections without content are closed, so that input stays open for
        		  // reading below.
        		  if (contentLength < 1) {
        		    if (input != null) {
   		  		      input.close();
        		    }
          	    	urlConn.disconnect();
        		  }
        		 }
        		// Only an empty 200 response keeps the polling going.
        		if (httpCode != 200 || input == null) {
        			break;
        		}
        	}
        	if (contentLength >= 1) {
        		// the content length is now positive, so read in this length
        	    xmlResponse = getResponse(input);
    			urlConn.disconnect();
        	} else {
       			// No content within the timeout period, pass on the last exception, if any
       			throw new CardEaseXMLCommunicationException("Unable to read HTTP response", lastException);
        	}
          } catch (final IOException e) {
            throw new CardEaseXMLCommunicationException("Unable to retrieve HTTP response code", e);
          }
        } else {
        	// NORMAL MODE TRANSFER
	        try {
	            final OutputStream os = urlConn.getOutputStream();
	            if (xmlRequest!=null) {
	               os.write(xmlRequest.getBytes(encoding));
	            } else {
	            	throw new CardEaseXMLRequestException();
	            }
	        } catch (final UnknownHostException e) {
		        // Only reliability mode 1 attaches the cause. Otherwise the UnknownHostException
		        // is dropped.
		        if (reliabilityMode == 1) {
		            throw new CardEaseXMLCommunicationException("Unable to send request", e);
		        } else {
		            throw new CardEaseXMLCommunicationException("Unable to connect to host");
		        }
	        } catch (final IOException e) {
	            throw new CardEaseXMLCommunicationException("Unable to send request", e);
	        }

	        try {
	            final int responseCode = urlConn.getResponseCode();
	            if (responseCode == 200) {
	            } else {
	                throw new CardEaseXMLCommunicationException("Unexpected HTTP response: " + responseCode);
	            }
	        } catch (final IOException e) {
	            throw new CardEaseXMLCommunicationException("Unable to retrieve HTTP response code", e);
	        }

	        try {
	            xmlResponse = getResponse(urlConn.getInputStream());
	        } catch (final IOException e) {
	            throw new CardEaseXMLCommunicationException("Unable to read HTTP response", e);
	        }
            urlConn.disconnect();
        }
        // An empty reply is treated as a communication failure, not parsed.
        if (xmlResponse==null || xmlResponse.length() == 0) {
            throw new CardEaseXMLCommunicationException("Unable to retrieve server response");
        }

        final Response response = new Response();
        response.parseResponseXML(xmlResponse.toString());

        // This state is set only after parsing succeeds, so a parse exception leaves the state at
        // TransactionRequestSent.
        if (reliabilityMode == 1 && Client.isKevlarMessageType(m_requestInfo.requestType)) {
        	m_kevlarState = KevlarState.TranasctionResponseReceived;
        }

        return response;
	}
}
