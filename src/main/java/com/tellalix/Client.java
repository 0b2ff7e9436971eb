package com.tellalix;

import android.util.Log;

import com.tellalix.internal.XMLWriter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * <p>
 * The Client class represents a CardEaseXML client, allowing applications to
 * submit requests (represented by the Request class) to one or more
 * CardEaseXML servers, returning a single response (represented by the
 * Response class).
 * </p>
 * <p>
 * An application will add one or more server URLs to the Client and
 * optionally configure any non-default Client options before calling the
 * processRequest method to communicate with a CardEaseXML server.
 * </p>
 * <p>
 * Where multiple server URLs have been added, the Client will attempt to
 * contact each URL in turn, until either a response is received or an error
 * other than a communication failure occurs.
 * </p>
 */
public class Client {
	/** The name of the CardEaseXML SDK. */
	private static String SDK_NAME = "CardEaseXMLClient-Android";

	/** The Version of the CardEaseXML SDK. */
	private static String SDK_VERSION = "1.5.0.0";

	/** Client Configuration Options. */
	public class ConfigOptions {
		public static final String OperationHeadTimeout = "OperationHeadTimeout";
		public static final String OperationPath = "OperationPath";
		public static final String OperationPostTimeout = "OperationPostTimeout";
		public static final String ReliabilityMode = "ReliabilityMode";
		public static final String TransferMode = "TransferMode";
		public static final String TransferModePullIntervalTimeout = "TransferModePullIntervalTimeout";
	}

	/**
	 * Gets the name of the CardEaseXML SDK.
	 * 
	 * @return the SDK name
	 */
	public static String getCardEaseXMLSDKName() {
		return SDK_NAME;
	}

	/**
	 * Gets the version of the CardEaseXML SDK.
	 * 
	 * @return the SDK version
	 */
	public static String getCardEaseXMLSDKVersion() {
		return SDK_VERSION;
	}

	/** The Client configuration options supplied. */
	static HashMap<String, Object> m_configOptions = new HashMap<String, Object>();

	/** The list of available server URLs to submit the requests to. */
	private List<ServerURL> m_serverURLs = new ArrayList<ServerURL>();

	/** The request to send to the server. */
	private Request m_request = new Request();

	/** The Response from the server (null until processRequest is called). */
	private Response m_response = null;

	/**
	 * The encoding to use when submitting XML to submit to the server and when
	 * receiving responses.
	 */
	private XMLEncoding m_xmlEncoding = XMLEncoding.UTF_8;

	/**
	 * Parse the configuration option.
	 * 
	 * @param configOption
	 *            The name of the configuration option to parse
	 * @param defaultValue
	 *            The value to return if the supplied option isn't set
	 * @return The parsed value
	 */
	static Object getConfigOption(String configOption, Object defaultValue) {
		Object result;

		if (configOption == null) {
			result = defaultValue;
		} else {
			// Keys are stored lower-cased by setConfigOption, so lookups ignore case:
			// "TransferMode" and "transfermode" read the same entry.
			String key = configOption.toLowerCase();

			result = defaultValue;

			// An absent key returns the default. A key set to null has been removed, so it also
			// falls back to the default.
			if (m_configOptions.containsKey(key)) {
				result = m_configOptions.get(key);
			}
		}

		return result;
	}

	/** The Kevlar state of the last message processed. */
	private KevlarState m_kevlarState = KevlarState.None;

	/** Create a new instance. */
	public Client() {
	}

	/**
	 * Compute the operation URL from a supplied URL
	 * 
	 * @param url
	 *            the URL to use as tha base
	 * @return the URL constructed from the supplied base-URL and current
	 *         OperationPath
	 */
	static URL getOperationUrl(URL url) {
		URL result;

		try {
			result = new URL(url.getProtocol(), url.getHost(), url.getPort(),
					(String) getConfigOption(
							ConfigOptions.OperationPath,
							"/operation.cex"));
		} catch (MalformedURLException ex) {
			result = null;
		}

		return result;
	}

	/**
	 * <p>
	 * Return true if the message type is valid for Kevlar protocol, false
	 * otherwise.
	 * </p>
	 * 
	 * @param messageType
	 *            the message type
	 * @return TRUE, if the message type supports Kevlar or is null
	 */
	static Boolean isKevlarMessageType(RequestType messageType) {
		Boolean result;

		// A null message type counts as Kevlar-capable. So XML requests whose MessageType could
		// not be read still take the reliable path when it is enabled.
		if (messageType == null) {
			result = true;
		} else {
			switch (messageType) {
				case Auth:
				case Offline:
				case PartialConfirm:
				case PreAuth:
				case Refund:
				case Conf:
				case Update:
				case Void:
				case Recurring:
				case VoiceReferralNotification:
					result = true;
					
					break;
				default:
					result = false;
					
					break;
			}
		}

		return result;
	}

	/**
	 * Sets the Client configuration options supplied.
	 * 
	 * @param configOption
	 *            The name of the configuration option to set
	 * @param value
	 *            The value to set the option to (null removes the option)
	 */
	public static void setConfigOption(String configOption, Object value) {
		String key;

		if (configOption == null) {
			key = null;
		} else {
			key = configOption.toLowerCase();
		}

		// A null value removes the option. A null name maps to a null key, which HashMap accepts.
		if (value == null) {
			m_configOptions.remove(key);
		} else {
			m_configOptions.put(key, value);
		}
	}

	/**
	 * Add a server URL.
	 * 
	 * @param serverURL
	 *            The URL of the server to add
	 */
	public void addServerURL(ServerURL serverURL) {
		if (m_serverURLs == null) {
			m_serverURLs = new ArrayList<ServerURL>();
		}

		m_serverURLs.add(serverURL);
	}

	/**
	 * Gets the request to send to the server.
	 * 
	 * @return the request
	 */
	public Request getRequest() {
		return m_request;
	}

	/**
	 * <p>
	 * Gets the request in XML format, as would be sent to the server if the
	 * processRequest method was called. This method will validate the request.
	 * Where the request is invalid, a CardEaseXMLRequestException will be
	 * thrown.
	 * </p>
	 * <p>
	 * Examining the request prior to sending to the server may be useful during
	 * application development or when diagnosing application issues.
	 * </p>
	 * 
	 * @return the request (as a string)
	 * @throws CardEaseXMLRequestException
	 *             if the request cannot be validated
	 */
	public String getRequestAsString() throws CardEaseXMLRequestException {
		/* Validate request...will throw an exception if the request is invalid. */
		String result;

		if (m_request == null) {
			throw new CardEaseXMLRequestException("No request to process");
		}

		m_request.validate();

		StringWriter stringWriter = new StringWriter();

		XMLWriter xmlWriter = new XMLWriter(stringWriter, m_xmlEncoding);

		/* Generate the request as XML. */
		m_request.generateRequestXml(xmlWriter);

		result = stringWriter.toString();

		return result;
	}

	/**
	 * Helper function to retrieve terminal identifier, CardEase reference and
	 * request type (where possible).
	 * 
	 * @param requestXml
	 *            The request in XML format
	 * @return The request information
	 * @throws CardEaseXMLCommunicationException
	 *             Failed to send the request to the server
	 */
	RequestInfo getRequestInfo(String requestXml)
			throws CardEaseXMLCommunicationException {
		RequestInfo result = new RequestInfo();

		/*
		 * When the request object is in use, take the values from it;
		 * otherwise read them from the supplied request XML.
		 */

		if (usingClientRequest) {
			result.terminalId = m_request.getTerminalID();
			result.cardEaseReference = m_request.getCardEaseReference();
			result.requestType = m_request.getRequestType();
		} else if (requestXml != null) {
			String encoding;

			// Maps the configured encoding to a charset name so the XML bytes match what the
			// parser will decode. Any other encoding falls back to UTF-8.
			if (m_xmlEncoding == XMLEncoding.UTF_8) {
				encoding = "UTF-8";
			} else if (m_xmlEncoding == XMLEncoding.UTF_16) {
				encoding = "UTF-16";
			} else {
				if (m_xmlEncoding == XMLEncoding.US_ASCII) {
					encoding = "US-ASCII";
				} else {
					encoding = "UTF-8";
				}
			}

			ByteArrayInputStream bais;

			try {
				bais = new ByteArrayInputStream(requestXml.getBytes(encoding));
			} catch (IOException ioEx) {
				throw new CardEaseXMLCommunicationException(
						"Unable to send request", ioEx);
			}

			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory
					.newInstance();

			/* Disable external entities where the parser supports it. */
			try {
				// setFeature throws ParserConfigurationException when unsupported. That is only
				// logged, and parsing still goes ahead.
				documentBuilderFactory.setFeature(
						"http://xml.org/sax/features/external-general-entities", false);
				documentBuilderFactory.setFeature(
						"http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException ex) {
				Log.d("CardEaseXMLClient", "XML parser does not support entity features");
			}

			try {
				DocumentBuilder builder = documentBuilderFactory
						.newDocumentBuilder();

				Document document = builder.parse(bais);

				NodeList nodes = document
						.getElementsByTagName("CardEaseReference");

				// Only the first matching element is read, and its value is taken from that
				// element's first child node.
				if (nodes != null && nodes.getLength() > 0) {
					Node node = nodes.item(0);

					nodes = node.getChildNodes();

					if (nodes != null && nodes.getLength() > 0) {
						result.cardEaseReference = nodes.item(0).getNodeValue();
					}
				}

				nodes = document
						.getElementsByTagName("TerminalID");

				if (nodes != null && nodes.getLength() > 0) {
					Node node = nodes.item(0);

					nodes = node.getChildNodes();

					if (nodes != null && nodes.getLength() > 0) {
						result.terminalId = nodes.item(0).getNodeValue();
					}
				}

				nodes = document
						.getElementsByTagName("MessageType");

				if (nodes != null && nodes.getLength() > 0) {
					Node node = nodes.item(0);

					nodes = node.getChildNodes();

					if (nodes != null & nodes.getLength() > 0) {
						// valueOf throws for a name that is not a RequestType constant. Like any
						// parse failure, this is caught below and leaves the field null.
						result.requestType = RequestType.valueOf(nodes.item(0)
								.getNodeValue());
					}
				}
			} catch (Exception ex) {
				// Failures are logged and not rethrown, so the caller gets a RequestInfo with
				// whichever fields were filled.
				Log.d("CardEaseXMLClient",
						"Failed to retrieve CardEaseV2 request header information");
			}
		}

		return result;
	}

	/**
	 * Gets the response from the server.
	 * 
	 * @return the response
	 */
	public Response getResponse() {
		return m_response;
	}

	/**
	 * Gets the list of available server URLs to submit the requests to.
	 * 
	 * @return List&lt;ServerURL&gt;
	 */
	public List<ServerURL> getServerURLs() {
		return m_serverURLs;
	}

	/**
	 * Gets the encoding to use when submitting XML to submit to the server.
	 * 
	 * @return the XML encoding to use to communicate with the server
	 */
	public XMLEncoding getXMLEncoding() {
		return m_xmlEncoding;
	}

	/**
	 * Process a request by contacting the URLs in the list of server URLs, in
	 * order, until one server responds or an error other than a communication
	 * failure occurs.
	 * 
	 * @param theRequest
	 *            The request to process
	 * @return The response
	 * @throws CardEaseXMLCommunicationException
	 *             Failed to send the request to the server
	 * @throws CardEaseXMLRequestException
	 *             The request cannot be validated
	 * @throws CardEaseXMLResponseException
	 *             The response is invalid
	 */
	public Response processRequest(Request theRequest) throws CardEaseXMLCommunicationException, CardEaseXMLRequestException, CardEaseXMLResponseException {
		m_request = theRequest;
		return processRequest();
	}

	/**
	 * Sets the request to send to the server.
	 * 
	 * @param request
	 *            the request to set
	 */
	public void setRequest(Request request) {
		m_request = request;
	}

	/**
	 * Sets the list of available server URLs to submit the requests to.
	 * 
	 * @param serverURLs
	 *            List&lt;ServerURL&gt;
	 */
	public void setServerURLs(List<ServerURL> serverURLs) {
		this.m_serverURLs = serverURLs;
	}

	/**
	 * Sets the encoding to use when submitting XML to submit to the server.
	 * 
	 * @param xmlEncoding
	 *            the XML encoding to use to communicate with the server
	 */
	public void setXMLEncoding(XMLEncoding xmlEncoding) {
		m_xmlEncoding = xmlEncoding;
	}

	/**
	 * Sends the supplied request-XML to a server, and returns the response.
	 * 
	 * @param serverURL
	 *            the server to use
	 * @param requestXml
	 *            the request-XML generated from a valid request
	 * @return the response from the server
	 * @throws CardEaseXMLCommunicationException
	 * @throws CardEaseXMLResponseException
	 * @throws CardEaseXMLRequestException
	 */
	private Response getResponse(ServerURL serverURL, String requestXml)
			throws CardEaseXMLCommunicationException, CardEaseXMLRequestException,
			CardEaseXMLResponseException {
		/*
		 * When a request is sent via the Client, we know the full details of
		 * the request (given the request object). However, when using a client
		 * that accepts request as XML, we must consult the request itself in
		 * order to determine the request details.
		 */
		RequestInfo info = getRequestInfo(requestXml);

		String operationToken = null; // Kevlar operation token
		String operationGuid = null; // Kevlar operation UUID

		OperationResponse ops = null;

		// ReliabilityMode 0x01 enables the Kevlar exchange: a HEAD before the request and a POST
		// after it. The stored option must be an Integer for this cast to succeed.
		if (((int) getConfigOption(ConfigOptions.ReliabilityMode, 0x00) == 0x01)
				&& isKevlarMessageType(info.requestType)) {
			/* Perform a Kevlar HEAD to get the operation token. */
			PerformHead performHead = new PerformHead(
					getOperationUrl(serverURL.getURL()),
					(Integer) getConfigOption(ConfigOptions.OperationHeadTimeout, 10 * 1000),
					info, m_xmlEncoding);

			// The HEAD uses OperationHeadTimeout, 10 000 ms by default, as the wait limit. Its
			// response supplies the operation token and GUID.
			ops = getResponse(performHead, (Integer) getConfigOption(
					ConfigOptions.OperationHeadTimeout, 10 * 1000),
					info.requestType, null, OperationResponse.class);

			operationToken = ops.operationToken;
		}

		/*
		 * Process a standard request, attaching the operation token if one was
		 * received.
		 */
		PerformRequest pr = new PerformRequest(serverURL, requestXml,
				m_xmlEncoding,
				(Integer) getConfigOption(ConfigOptions.ReliabilityMode, 0x00),
				(Integer) getConfigOption(ConfigOptions.TransferMode, 0x00),
				m_kevlarState, info, operationToken,
				getOperationUrl(serverURL.getURL()), (Integer) getConfigOption(
						ConfigOptions.TransferModePullIntervalTimeout, 5 * 1000));

		// The server's own timeout bounds the main request. The HEAD's GUID is passed so any
		// failure exception carries it.
		m_response = getResponse(pr, serverURL.getTimeout(),
				info.requestType, (ops != null ? ops.operationGuid
						: operationGuid), Response.class);

		/*
		 * If working in "reliable mode" and the message type is supported by
		 * Kevlar, notify the server of the response.
		 */
		if (((int) getConfigOption(ConfigOptions.ReliabilityMode, 0x00) == 0x01)
				&& isKevlarMessageType(info.requestType)) {
			/*
			 * Get the OperationGuid that will have been returned by the result
			 * of the Head operation (which would have taken place prior to
			 * sending the request). If it is missing we can't perform the POST
			 * so throw an error.
			 */
			operationGuid = (ops != null ? ops.operationGuid : null);

			// The POST needs both a non-empty token and a non-empty GUID from the HEAD.
			if (ops == null || operationToken == null
					|| operationToken.length() == 0
					|| operationGuid == null || operationGuid.length() == 0) {
				throw new CardEaseXMLCommunicationException(
						"Unable to notify server of response",
						ops.operationGuid,
						RecoveryAction.getRecoveryAction(
								info.requestType, m_response,
								m_kevlarState));
			}

			/* Perform a POST to notify the server of the response. */
			PerformPost post = new PerformPost(
					getOperationUrl(serverURL.getURL()),
					(Integer) getConfigOption(ConfigOptions.OperationPostTimeout,
							10 * 1000), m_xmlEncoding, info, m_kevlarState,
					operationToken);

			// The POST reports the response back to the server and waits up to
			// OperationPostTimeout, 10 000 ms by default.
			Boolean postResult = getResponse(post,
					(Integer) getConfigOption(ConfigOptions.OperationPostTimeout,
							10 * 1000), info.requestType,
					ops.operationGuid, Boolean.class);

			if (postResult != true) {
				throw new CardEaseXMLCommunicationException("Server rejected notification",
						ops.operationGuid,
						RecoveryAction.getRecoveryAction(info.requestType,
								m_response,
								m_kevlarState));
			}
		}

		return m_response;
	}

	/**
	 * <p>
	 * Process a request by contacting the URLs in the list of server URLs, in
	 * order, until one server responds or an error other than a communication
	 * failure occurs.
	 * </p>
	 * <p>
	 * The call to this method will block the caller until the response is
	 * available or a communication error occurs.
	 * </p>
	 * 
	 * @return The response
	 */
	public Response processRequest() throws CardEaseXMLCommunicationException, CardEaseXMLRequestException, CardEaseXMLResponseException {
		// Every Throwable is rethrown through sneakyThrow, so checked exceptions reach the caller.
		try {
			Response result;

			/*
			 * Reset the response to null, to ensure that if an exception is thrown,
			 * then a null response will be returned by any subsequent call to
			 * getResponse.
			 */

			m_response = null;

			/* Reset the state of Kevlar when processing a new message. */
			m_kevlarState = KevlarState.None;

			/* Validate request...will throw an exception if the request is invalid. */
			if (m_request == null) {
				throw new CardEaseXMLRequestException("No request to process");
			}

			// Validation runs before the server list is checked, so an invalid request is reported
			// even with no servers.
			m_request.validate();

			if (m_serverURLs == null || m_serverURLs.size() == 0) {
				throw new CardEaseXMLCommunicationException(
						"No servers to contact");
			}

			/*
			 * This is a direct processRequest(), i.e. a consumer of the API has
			 * asked for us to send this request object to a server. Mark it as
			 * such, so that the request object is used as the source of request
			 * information.
			 */

			usingClientRequest = true;

			CardEaseXMLCommunicationException lastError = null;

			// Servers are tried in list order and null entries are skipped. A communication
			// failure moves on to the next server. Any other exception leaves the loop and
			// propagates.
			for (ServerURL serverURL : m_serverURLs) {
				if (serverURL == null) {
					continue;
				}

				try {
					// The request XML is regenerated for each server attempt.
					return getResponse(serverURL, getRequestAsString());
				} catch (CardEaseXMLCommunicationException ex) {
					/* Save the last error...throw this one if all servers fail. */
					lastError = ex;
				}
			}

			// lastError stays null only when every entry was null. In that case null is returned.
			if (lastError != null) {
				throw lastError;
			}

			/* Will be null at this point...just return the response. */
			result = m_response;

			return result;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Method getResponse.
	 * 
	 * @param callable
	 *            T
	 * @param timeout
	 *            Integer
	 * @param messageType
	 *            RequestType
	 * @param operationGuid
	 *            String
	 * @param clazz
	 *            Class<V>
	 * @return V
	 * @throws CardEaseXMLCommunicationException
	 * @throws CardEaseXMLRequestException
	 * @throws CardEaseXMLResponseException
	 */
	private <V, T extends CardEaseCallable<V>> V getResponse(T callable, int timeout,
			RequestType messageType, String operationGuid, Class<V> clazz)
			throws
			CardEaseXMLCommunicationException, CardEaseXMLRequestException,
			CardEaseXMLResponseException {
		Object result = null;

		// Each call gets its own single-thread executor, so the timeout applies to this callable
		// alone.
		ExecutorService responseExecutor = Executors.newSingleThreadExecutor();

		Future<V> future = responseExecutor.submit(callable);

		try {
			// The timeout is in milliseconds.
			result = future.get(timeout, TimeUnit.MILLISECONDS);
		} catch (TimeoutException timeoutEx) {
			// cancel(true) interrupts the worker thread so it does not keep running after the
			// caller gives up.
			future.cancel(true);

			throw new CardEaseXMLCommunicationException(
					"Unable to send request", operationGuid,
					RecoveryAction.getRecoveryAction(messageType,
							m_response, callable.getKevlarState()));
		} catch (InterruptedException interruptedEx) {
			future.cancel(true);

			throw new CardEaseXMLCommunicationException(
					"Unable to send request", operationGuid,
					RecoveryAction.getRecoveryAction(messageType,
							m_response, callable.getKevlarState()));
		} catch (ExecutionException executionEx) {
			future.cancel(true);

			// Only communication exceptions keep their message and gain the GUID and recovery
			// action. Request and response exceptions are rethrown as new, message-less instances.
			// Anything else becomes a generic communication failure.
			Throwable cause = executionEx.getCause();

			if (cause != null) {
				if (cause instanceof CardEaseXMLCommunicationException) {
					throw new CardEaseXMLCommunicationException(
							cause.getMessage(), operationGuid,
							RecoveryAction.getRecoveryAction(messageType,
									m_response, callable.getKevlarState()));
				}
				if (cause instanceof CardEaseXMLRequestException) {
					throw new CardEaseXMLRequestException();
				}
				if (cause instanceof CardEaseXMLResponseException) {
					throw new CardEaseXMLResponseException();
				}
			}

			throw new CardEaseXMLCommunicationException(
					"Unable to send request", operationGuid,
					RecoveryAction.getRecoveryAction(messageType,
							m_response, callable.getKevlarState()));
		} finally {
			responseExecutor.shutdownNow();
		}

		// The Kevlar state is recorded only after a call completes without an exception.
		m_kevlarState = callable.getKevlarState();

		return clazz.cast(result);
	}

	/**
	 * <p>
	 * Process a request by contacting the URLs in the list of server URLs, in
	 * order, until one server responds or an error other than a communication
	 * failure occurs.
	 * </p>
	 * <p>
	 * The call to this method will block the caller until the response is
	 * available or a communication error occurs.
	 * </p>
	 * 
	 * @param theRequestXML
	 *            The request XML
	 * @return The response
	 */
	public Response processRequest(String theRequestXML) throws CardEaseXMLCommunicationException, CardEaseXMLRequestException, CardEaseXMLResponseException {
		try {
			Response result;

			/*
			 * Reset the response to null, to ensure that if an exception is thrown,
			 * then a null response will be returned by any subsequent call to
			 * getResponse.
			 */

			m_response = null;
			/* Reset the state of Kevlar when processing a new message. */
			m_kevlarState = KevlarState.None;

			/* Validate request...will throw an exception if the request is invalid. */
			if (theRequestXML == null) {
				throw new CardEaseXMLRequestException("No request to process");
			}

			if (m_serverURLs == null || m_serverURLs.size() == 0) {
				throw new CardEaseXMLCommunicationException(
						"No servers to contact");
			}

			/*
			 * This is a processRequest(requestAsXml), i.e. a consumer of the API
			 * has supplied the request as XML. Mark it as such, so that request
			 * information is read from the supplied XML rather than from the
			 * request object.
			 */

			usingClientRequest = false;

			CardEaseXMLCommunicationException lastError = null;

			for (ServerURL serverURL : m_serverURLs) {
				if (serverURL == null) {
					continue;
				}

				try {
					return getResponse(serverURL, theRequestXML);
				} catch (CardEaseXMLCommunicationException ex) {
					/* Save the last error...throw this one if all servers fail. */
					lastError = ex;
				}
			}

			if (lastError != null) {
				throw lastError;
			}

			/* Will be null at this point...just return the response. */
			result = m_response;

			return result;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Flag indicating whether the request object is in use, rather than
	 * request XML supplied via processRequest(String).
	 */
	private Boolean usingClientRequest;

	/**
	 * Method addServerURL.
	 * 
	 * @param strURL
	 *            String
	 * @param timeout
	 *            int
	 * @throws CardEaseXMLCommunicationException
	 */
	public void addServerURL(String strURL, int timeout)
			throws CardEaseXMLCommunicationException {
		if (m_serverURLs == null) {
			m_serverURLs = new ArrayList<ServerURL>();
		}

		m_serverURLs.add(new ServerURL(strURL, timeout));
	}

	/**
	 * Method getConfigOption.
	 * 
	 * @param option
	 * @return Object
	 */
	public Object getConfigOption(String option) {
		return getConfigOption(option, null);
	}

	/**
	 * Method addServerURL.
	 * 
	 * @param theURL
	 *            URL
	 * @param timeout
	 *            int
	 * @throws CardEaseXMLCommunicationException
	 */
	public void addServerURL(URL theURL, int timeout)
			throws CardEaseXMLCommunicationException {
		if (m_serverURLs == null) {
			m_serverURLs = new ArrayList<ServerURL>();
		}

		m_serverURLs.add(new ServerURL(theURL, timeout));
	}

	/**
	 * Rethrows the supplied exception without requiring it to be declared.
	 * 
	 * @param thrown
	 *            the exception to rethrow
	 * @return never returns
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the original Throwable is rethrown unchanged. The
		// declared return type lets callers write "throw sneakyThrow(...)".
		throw (T) thrown;
	}
}
