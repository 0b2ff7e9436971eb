/*
 * Sends XML requests to the terminal management server over HTTPS and turns each reply into
 * results, update state or stored settings. Each package-level method builds a request object,
 * picks a response handler and passes both to performRequest. performRequest opens a POST
 * connection, writes the request, requires HTTP 200 and lets the handler parse the body.
 * downloadUpdateInfo then re-reads the handler's saved response file with a pull parser:
 * parseTmsResponse walks the Property and LastUpdateUtc elements, and applyTmsProperty writes each
 * property into the properties object or the update state. Failures at each stage of the exchange
 * become a ConnectionException2 or TmsConfigurationException carrying a stage-specific error code.
 */
package com.tellalix.cardeasemobile;

import android.content.Context;
import android.util.Log;

import com.tellalix.TLSSocketFactory;
import com.tellalix.internal.XMLWriter;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.TimeZone;

import javax.net.ssl.HttpsURLConnection;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * A PinPadConnection instance can be used to perform requests to the TMS server. 
 *
 */
class PinPadConnection 
{
	/**
	 * Passed unchanged into every request object this class builds.
	 */
	private String clientId;
	/**
	 * Android context handed to each request object and to the compressed response handler, which
	 * needs it to hold the downloaded response.
	 */
	private Context context;
	
	// Creates a PinPadConnection with the specified parameters
	PinPadConnection(String clientId, Context context)
	{
		this.clientId = clientId;
		this.context = context;
	}

	/**
	 * Perform the specified TMS request via HTTPS and parse the response into the specified ResponseHandler.
	 * @param properties Properties class from which to derive request options. 
	 * @param request The request to send to the TMS server.
	 * @param responseHandler The TMSResponseReader which will be used to parse the response, and return results appropriately.
	 * @return The specified ResponseHandler, now containing the results of the request.
	 * @throws ConnectionException2 If the request could not be sent or its response could not be read.
	 */	
	private <T extends TmsResponseReader> T performRequest(CardEaseMobileProperties properties, XmlSerializable request, T responseHandler) throws ConnectionException2
	{
		// Live mode selects the production TMS host; otherwise the test host is used. A TmsUrl
		// setting takes the place of either.
		URL url;
		
		try
		{
			if(properties.isLiveMode())
			{
				url = new URL(properties.getTmsUrl("https://tms.payments.example"));
			}
			else
			{
				url = new URL(properties.getTmsUrl("https://testtms.payments.example"));
			}
		}
		catch(MalformedURLException e)
		{
			// Each try block below maps its own failure to a distinct connection error code, so
			// callers can tell which stage failed; the caught exception itself is not kept.
			throw new
				ConnectionException2(CardEaseMobileErrorCode.ConnectionErrorCode.SpecifiedUrlMalformed);
		}
		
		HttpsURLConnection conn;

		try
		{
			conn = (HttpsURLConnection)url.openConnection();
		}
		catch(IOException e)
		{
			throw new
				ConnectionException2(CardEaseMobileErrorCode.ConnectionErrorCode.UnableToOpenURL);
		}
		
		try
		{
			// Replaces the connection's default socket factory; any exception while constructing
			// the factory is reported as UnableToCreateTLSSockets.
			conn.setSSLSocketFactory(new TLSSocketFactory());
		}
		catch(Exception e)
		{
			throw new
				ConnectionException2(CardEaseMobileErrorCode.ConnectionErrorCode.UnableToCreateTLSSockets);
		}
		
		try
		{
			// Timeouts are in milliseconds: 10 seconds to connect and 45 seconds between reads.
			// setDoOutput(true) must come before getOutputStream, or the request body cannot be
			// written.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(45000);
			conn.setDoOutput(true);
			// Only setRequestMethod declares ProtocolException; the other setters in this block do
			// not throw it.
			conn.setRequestMethod("POST");
			conn.setRequestProperty("CONTENT-TYPE", "text/xml");
		}    
		catch(ProtocolException e)
		{
			throw new
				ConnectionException2(CardEaseMobileErrorCode.ConnectionErrorCode.UnableToSpecifyCommunicationProtocol);
		}
		
		try
		{
			// Getting the output stream connects implicitly, so connection failures here also
			// surface as UnableToSendRequest.
			OutputStream os = conn.getOutputStream();
			
			// Serialize request.
			XMLWriter requestWriter = new XMLWriter(new OutputStreamWriter(os));
			
			request.writeXml(requestWriter);
			
			// Closing the writer ends the request body, and it must happen before getResponseCode
			// below, which waits for the server's reply.
			requestWriter.close();
		}
		catch(IOException e)
		{
			throw new 
				ConnectionException2(CardEaseMobileErrorCode.ConnectionErrorCode.UnableToSendRequest);
		}

		try
		{
			// Only exactly 200 is accepted; any other status, including other 2xx codes, becomes
			// UnsuccessfulHttpRequest.
			int response = conn.getResponseCode();
			
			if(response != 200)
			{
				throw new 
					ConnectionException2(CardEaseMobileErrorCode.ConnectionErrorCode.UnsuccessfulHttpRequest);
			}
		}
		catch(IOException e)
		{
			throw new
				ConnectionException2(CardEaseMobileErrorCode.ConnectionErrorCode.UnableToGetHttpResponseCode);
		}
		
		try
		{
			// An IOException from getInputStream, from the handler's parse or from close is
			// reported as UnableToReadResponse.
			InputStream is = conn.getInputStream();
			
			responseHandler.parse(is);
			
			is.close();
			
			conn.disconnect();
		}
		catch(IOException e)
		{
			throw new 
				ConnectionException2(CardEaseMobileErrorCode.ConnectionErrorCode.UnableToReadResponse);
		}
		
		// The handler passed in is returned after parsing; callers reassign it only to keep its
		// concrete type.
		return responseHandler;
	}

	/**
	 * Sends an IsekRequest built from the version map and returns the ResultMaps collected by a
	 * SimpleFileResponseHandler.
	 */
	ResultMaps requestVersionMap(CardEaseMobileProperties properties, HashMap<String, ArrayList<Integer>> versionMap) throws ConnectionException2
	{
		ResultMaps resultMaps;

		IsekRequest request = new IsekRequest(properties, clientId, context, versionMap);
		
		SimpleFileResponseHandler responseHandler = new SimpleFileResponseHandler();

		responseHandler = performRequest(properties, request, responseHandler);

		resultMaps = responseHandler.getResult();
		
		return resultMaps;
	}
	
	/**
	 * Asks the server for its time and, as a side effect, copies the application state, terminal
	 * state and config-required time from the reply into updateState. Only the server UTC time is
	 * returned.
	 */
	Date syncTime(CardEaseMobileProperties properties, TmsUpdateState updateState) throws TmsConfigurationException, ConnectionException2
	{
		TimeRequest request = new TimeRequest(properties, clientId, context);
		
		TimeResponse result = new TimeResponse();
		
		result = performRequest(properties, request, result);
        
    	// Update the TMS state from the response. 
		updateState.setApplicationUpdateRequired(result.getApplicationState());
    	// These updates run only after performRequest has succeeded, so a failed exchange leaves
    	// updateState untouched.
    	updateState.parseTerminalState(result.getTerminalState());
    	updateState.setConfigUpdateRequired(result.getConfigRequiredUtc());
    	
		return result.getUtc();
	}

	/**
	 * Downloads the configuration reply, possibly compressed depending on downloadCompressedFile,
	 * into a file held by the handler. It then parses that file, applying every property to
	 * properties and updateState, and returns the reply's Utc timestamp.
	 */
	Date downloadUpdateInfo(CardEaseMobileProperties properties, TmsUpdateState updateState, boolean downloadCompressedFile) throws StorageException, TmsConfigurationException, ConnectionException2
	{
		ConfigRequest request = new ConfigRequest(properties, clientId, context, updateState, downloadCompressedFile);
		
		CompressedResponseHandler responseHandler = new CompressedResponseHandler(context);
		
		responseHandler = performRequest(properties, request, responseHandler);
		
		XmlPullParserFactory factory;
	
		try
		{
			factory = XmlPullParserFactory.newInstance();
			
			// With namespace awareness on, getName returns local names, so element matching in
			// parseTmsResponse ignores any prefix.
			factory.setNamespaceAware(true);
			
			XmlPullParser parser = factory.newPullParser();
			
			// The handler's responseFile field is read here, so it must already be set by the
			// parse that ran inside performRequest.
			parser.setInput(new BufferedReader(new InputStreamReader(new FileInputStream(responseHandler.responseFile))));
			
			// Returns null if the reply carried no parsable Utc property.
			return parseTmsResponse(properties, updateState, parser);
		}
		catch (XmlPullParserException e)
		{
			// Covers XML errors from factory setup, setInput and parseTmsResponse;
			// parseTmsResponse maps errors from reading property text to ErrorParsingPropertiesXML
			// itself.
			throw new
				ConnectionException2(CardEaseMobileErrorCode.ConnectionErrorCode.ErrorParsingResponseXml);
		}
		catch (IOException e)
		{
			throw new
				ConnectionException2(CardEaseMobileErrorCode.ConnectionErrorCode.UnableToReadResponseXml);
		}
		finally
		{
			// Runs on success and on every exception above, so the saved response file is deleted
			// after parsing ends either way.
			responseHandler.deleteResponse();
		}
	}
	
	/**
	 * Same pattern as requestVersionMap, but with an IpsekRequest parsed by an
	 * XmlFileResponseHandler.
	 */
	ResultMaps requestAppVersions(CardEaseMobileProperties properties, HashMap<String, ArrayList<Integer>> versionMap) throws ConnectionException2
	{
		ResultMaps resultMaps;
		
		IpsekRequest request = new IpsekRequest(properties, clientId, context, versionMap);
		
		XmlFileResponseHandler responseHandler = new XmlFileResponseHandler();
		
		responseHandler = performRequest(properties, request, responseHandler);

		resultMaps = responseHandler.getResult();
		
		return resultMaps;
	}
	
	/**
	 * Reports results back to the server; the response body is discarded, so success is signalled
	 * only by the absence of an exception.
	 */
	void sendVersionReport(CardEaseMobileProperties properties, HashMap<String, Boolean> resultMap, ResultMaps apps) throws ConnectionException2
	{
		IpsekResultRequest request = new IpsekResultRequest(properties, clientId, context, apps, resultMap);
		
		performRequest(properties, request, new EmptyResponseHandler());
	}
	
	/**
	 * Walks the whole pull-parser event stream and returns the timestamp from a Property named
	 * Utc. Every other Property goes to applyTmsProperty, and LastUpdateUtc goes to updateState.
	 * After the loop it enforces that at least one Property was seen and that required
	 * configurations are present. Settings applied before a later failure are not undone.
	 */
	private static Date parseTmsResponse(CardEaseMobileProperties properties, TmsUpdateState updateState, XmlPullParser parser) throws StorageException, TmsConfigurationException, ConnectionException2, IOException, XmlPullParserException
	{		
		int eventType = parser.getEventType();
		
		// One table is reused for every start tag and cleared each time, so attributes never carry
		// over from one element to the next.
		Hashtable<String, String> attributes = new Hashtable<String, String>();
		
		int propertiesCount = 0;
		
		String value;
		
		Date timeStampUtc = null;
		
		// Parse the response.
		while(eventType != XmlPullParser.END_DOCUMENT)
		{
			if(eventType == XmlPullParser.START_DOCUMENT) 
			{
				Log.d("CardEaseMobile", "TMS Response Parse - Start document");
			} 
			else if(eventType == XmlPullParser.END_DOCUMENT) 
			{
				Log.d("CardEaseMobile", "TMS Response Parse - End document");
			} 
			else if(eventType == XmlPullParser.START_TAG) 
			{
				String elementName = parser.getName();
				
				attributes.clear();
				
				// Copies every attribute; if a name repeats, the later value wins.
				for(int i = 0; i < parser.getAttributeCount(); i++)
				{
					String attributeName = parser.getAttributeName(i); 
					String attributeValue = parser.getAttributeValue(i);
					
					attributes.put(attributeName, attributeValue);
				}

				// Logs the name attribute when present, so Property elements are identified by
				// their property name rather than by the generic element name.
				Log.d("CardEaseMobile", 
						String.format("TMS Response Parse - [Start tag %s]", attributes.containsKey("name") ? attributes.get("name") : elementName));
				
				// Element names are matched ignoring case, but the name attribute is compared
				// case-sensitively, both here for Utc and in applyTmsProperty.
				if(elementName.equalsIgnoreCase("Property"))
				{
					try 
					{
						// nextText returns the element's text, or an empty string for an empty
						// element, and leaves the parser on its END_TAG. A Property containing
						// child elements makes it throw.
						value = parser.nextText();
					}
					catch (XmlPullParserException e) 
					{
						throw new
							ConnectionException2(CardEaseMobileErrorCode.ConnectionErrorCode.ErrorParsingPropertiesXML);
					}
					
					// The Utc property counts too, so a reply holding only Utc passes the empty
					// check below.
					propertiesCount++;
					
					if(attributes.containsKey("name") && attributes.get("name").equals("Utc"))
					{
						// The server's UTC timestamp is returned rather than stored as a property.
						try
						{
							// Expects 14 digits read as UTC: a four-digit year, then two digits
							// each for month, day, hour, minute and second.
							DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);

							dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
							
							// If several Utc properties appear, the last one that parses sets the
							// returned value.
							timeStampUtc = dateFormat.parse(value.toString());
						}
						catch(ParseException e)
						{
							// An unparsable timestamp leaves the previous value in place.
						}
					}
					else
					{
						applyTmsProperty(properties, updateState, value, attributes);
					}
				}
				else if(elementName.equalsIgnoreCase("LastUpdateUtc"))
				{
					try 
					{
						value = parser.nextText();
					}
					catch (XmlPullParserException e) 
					{
						throw new
							ConnectionException2(CardEaseMobileErrorCode.ConnectionErrorCode.ErrorParsingPropertiesXML);
					}
					
					// The raw text is passed on; interpreting it is left to updateState.
					updateState.setLastConfigUpdateUtc(value);
				}
				
				// Property and LastUpdateUtc leave the parser on their END_TAG after nextText().
				// Any other start tag is advanced here, and that event is handled at the top of the
				// loop instead of calling the loop's own next() below.
				if(parser.getEventType() != XmlPullParser.END_TAG)
				{
					eventType = parser.next();
					continue;
				}
			}
			
			// Move to the next element in the xml. 
			eventType = parser.next();
		}
        
        // No properties were retrieved from the response - we should consider this to be an error.
        if(propertiesCount == 0)
        {
        	throw new
        		ConnectionException2(CardEaseMobileErrorCode.ConnectionErrorCode.EmptyElementSet);
        }
        
        // A Miura pin pad requires a terminal configuration.
        if(PrinterIdentifier.isMiuraOrWorldPayName(properties.getPinPadName()))
        {
       		// The pin pad name comes from the stored properties; the PinPadName property in this
       		// reply is only checked for emptiness and is not stored here.
       		if(properties.getTerminalConfig() == null)
       		{
		       	throw new
		       		TmsConfigurationException(CardEaseMobileErrorCode.TmsConfigurationErrorCode.TerminalConfigurationFormat);
       		}
        }
        
        // If PciP2PE is supported then its configuration is required.
        if(properties.isPciP2PESupported())
        {
        	if( properties.getPciP2PEConfig() == null)
        	{
        		throw new TmsConfigurationException(CardEaseMobileErrorCode.TmsConfigurationErrorCode.pciP2PEConfigFormat);
        	}
        }
        
        // Null when no Utc property was present or none of them parsed.
        return timeStampUtc;
	}
	
	/**
	 * Stores a file under its name minus the given prefix, with version details taken from a
	 * string of the form label|version. For example, a name Pfx_emv.cfg with prefix Pfx_ and
	 * version 1.2|34 gives the stored name emv.cfg, label 1.2 and version 34. Callers only pass a
	 * prefix the name already starts with, because substring assumes that.
	 */
	private static void setVersionedProperty(String storageName, String filePrefix, String fileVersionAndHash, 
								CardEaseMobileProperties.StorageArea destination, String fileData, CardEaseMobileProperties properties)
		throws StorageException, TmsConfigurationException
	{
		String fileVersion = null;
		String versionLabel = null;
		String[] version;
		// A null prefix keeps the whole name; PinPadDisplayPrompts relies on this.
		String filenameNoExt = (filePrefix == null ? storageName : storageName.substring(filePrefix.length()));
		
		if(fileVersionAndHash != null )
		{ 
			// Splits on a literal pipe. A string with no pipe gives only a label, with version
			// left null; parts after the second pipe are ignored.
			version = fileVersionAndHash.split("\\|");
			
			if(version.length > 0) versionLabel = version[0];
			if(version.length > 1) fileVersion = version[1];
		}
						
		// A null fileVersionAndHash leaves both label and version null.
		properties.storeFile(filenameNoExt, destination, fileData, versionLabel, fileVersion, properties.getPinPadType());
	}
	
private static void setVersionedProperty(String filenameNoExt, CardEaseMobileProperties.StorageArea destination, String fileData, CardEaseMobileProperties properties)
			throws StorageException, TmsConfigurationException
	{
		String fileVersion = null;
		String versionLabel = null;
		String[] version;

		if(filenameNoExt != null ) 
		{ 
			version = filenameNoExt.split("\\|");
			
			if(version.length > 0) versionLabel = version[0];
			if(version.length > 1) fileVersion = version[1];
		}

		properties.storeFile(fileVersion, destination, fileData, versionLabel, fileVersion, properties.getPinPadType());
	}

	/**
	 * Routes one Property to the matching setter by its name and type attributes. A missing name
	 * becomes an empty string, which matches no branch, so such properties and any unknown names
	 * are silently ignored. Values are passed as raw strings, and parsing them is up to each
	 * setter.
	 */
	private static void applyTmsProperty(CardEaseMobileProperties properties, TmsUpdateState updateState, String value, Hashtable<String, String> attributes) throws StorageException, TmsConfigurationException, ConnectionException2
	{
		String propertyName = attributes.containsKey("name") ? attributes.get("name") : "";
		String propertyType = attributes.containsKey("type") ? attributes.get("type") : "";
	
		// Type is compared ignoring case. A file-typed property whose name matches none of the
		// file branches is dropped and never reaches the plain-setting branches below.
		if(propertyType.equalsIgnoreCase("file"))
		{
			// May be null when the element has no version attribute; the versioned store helpers
			// accept that.
			String version = attributes.get("version");
			
			if(propertyName.startsWith("MiuraConfig_")) 
			{
				setVersionedProperty(propertyName, "MiuraConfig_", version, CardEaseMobileProperties.StorageArea.Configuration, value, properties);
			} 
			else if(propertyName.startsWith("MiuraCtlsConfig_"))
			{
				setVersionedProperty(propertyName, "MiuraCtlsConfig_", version, CardEaseMobileProperties.StorageArea.ConfigurationContactless, value, properties);
			}
			else if(propertyName.startsWith("MiuraSoftware_")) 
			{
				// Only the part of the version before the first pipe is kept as the kernel
				// version; for example, 5-12|ab gives 5-12.
				String filenameNoExt = propertyName.substring("MiuraSoftware_".length());
				String kernelVersion = null;
				String[] versionParts = null;
				
				if(version != null)
				{
					versionParts = version.split("\\|");
					
					if(versionParts.length > 0) kernelVersion = versionParts[0];
				}
				
				setVersionedProperty(propertyName, "MiuraSoftware_", version, CardEaseMobileProperties.StorageArea.Software, value, properties);
				
				// Only this one software file updates the last kernel version; a missing version
				// attribute records an empty string.
				if(filenameNoExt.equals("M000-MPI"))
				{
					properties.setLastTmsKernelVersion(kernelVersion != null ? kernelVersion : "");
				}
			} 
			else if(propertyName.equals("PinPadSoftware"))
			{
				String packId = attributes.get("version");
				
				// The whole value is installed as the kernel, and the version attribute is used
				// unsplit as the pack id.
				properties.installKernel(value, packId != null ? packId : "");
			} 
			else if(propertyName.equals("CaKeys")) 
			{
				// The key and application files are stored as received, with no version handling.
				properties.setCaKeysFile(value);
			} 
			else if(propertyName.equals("IccApps")) 
			{
				properties.setIccAppsFile(value);
			} 
			else if(propertyName.startsWith("DatecsConfig_")) 
			{
				setVersionedProperty(version, CardEaseMobileProperties.StorageArea.Configuration, value, properties);
			} 
			else if(propertyName.startsWith("DatecsCtlsConfig_"))
			{
				setVersionedProperty(version, CardEaseMobileProperties.StorageArea.ConfigurationContactless, value, properties);
			}
			else if(propertyName.startsWith("DatecsSoftware_")) 
			{
				String kernelVersion = null;
				String[] versionParts = null;
				
				if(version != null)
				{
					versionParts = version.split("\\|");
					
					if(versionParts.length > 0) kernelVersion = versionParts[0];
				}				
				
				setVersionedProperty(version, CardEaseMobileProperties.StorageArea.Software, value, properties);
				
				// As with the other software prefix, only this exact property name updates the
				// last kernel version.
				if(propertyName.equals("DatecsSoftware_PaymentApplication"))
				{
					properties.setLastTmsKernelVersion(kernelVersion != null ? kernelVersion : "");
				}
			}
			else if(propertyName.equals("PinPadDisplayPrompts")) 
			{
				// A null prefix stores the prompts file under its full property name.
				setVersionedProperty(propertyName, null, version, CardEaseMobileProperties.StorageArea.Configuration, value, properties);
			}			
			else if(propertyName.equals("TerminalConfiguration"))
			{
				try
				{
					// The value is base64 text decoded to UTF-8. A decode failure is reported with
					// the same error code that parseTmsResponse uses when the terminal
					// configuration is absent.
					byte [] decodedConfig = Codecs.Base64Codec.decode(value);
					
					properties.setTerminalConfiguration(new String(decodedConfig, "UTF-8"));
				}
				catch(IOException e)
				{
					throw new
						TmsConfigurationException(CardEaseMobileErrorCode.TmsConfigurationErrorCode.TerminalConfigurationFormat);
				}
			}
			else if(propertyName.equals("PciP2PEConfig"))
			{
				try
				{
					// Same base64 and UTF-8 handling as the terminal configuration, reported with
					// the P2PE configuration error code on failure.
					byte[] decodedConfig = Codecs.Base64Codec.decode(value);
					properties.setPciP2PEConfiguration(new String(decodedConfig, "UTF-8"));
				}
				catch(IOException e)
				{
					throw new
						TmsConfigurationException(CardEaseMobileErrorCode.TmsConfigurationErrorCode.pciP2PEConfigFormat);
				}
			}
		} // end of file-type properties
		else if(propertyName.equals("_OutputDebugging")) 
		{
			properties.setOutputDebugging(value);
		} 
		else if(propertyName.equals("_SimulateCommsFailure")) 
		{
			properties.setSimulateCommsFailure(value);
		}
		else if(propertyName.equals("ApplicationLatestVersion"))
		{
			properties.setApplicationLatestVersion(value);
		}
		else if(propertyName.equals("ApplicationGuiLatestVersion"))
		{
			properties.setApplicationGuiLatestVersion(value);
		}
		else if(propertyName.equals("ApplicationUpdateUrl"))
		{
			properties.setApplicationUpdateUrl(value);
		}
		else if(propertyName.equals("ConstraintChecks"))
		{
			properties.setConstraintChecks(value);
		}
		else if(propertyName.equals("DDOL"))
		{
			properties.setDdolSets(value);
		}
		else if(propertyName.equals("FloorLimit"))
		{
			properties.setFloorLimitSets(value);
		}
		else if(propertyName.equals("ForceOnline"))
		{
			properties.setForceOnlineSets(value);
		}
		else if(propertyName.equals("IccTacSets"))
		{
			properties.setAidTacSets(value);
		}
		else if(propertyName.equals("InternationalDiallingCode"))
		{
			properties.setPhoneNumberDialingCodes(value);
		}
		else if(propertyName.equals("MaximumDaysBetweenTmsUpdates"))
		{
			// These two scheduling settings go to updateState rather than to properties; the same
			// holds for MinimumMinutesBetweenStatusChecks below.
			updateState.setMaximumDaysBetweenConfigUpdates(value);
		}
		else if(propertyName.equals("MaxTargetPercentageUsedInRandomSelection"))
		{
			properties.setMaxRandomTargetPercentageSets(value);
		}
		else if(propertyName.equals("MerchantAccount"))
		{
			properties.setAcquirerMerchantTerminalIds(value);
		}
		else if(propertyName.equals("MerchantCategoryCode"))
		{
			properties.setMerchantCategoryCode(value);
		}
		else if(propertyName.equals("MerchantNameAndLocation"))
		{
			properties.setMerchantNameAddress(value);
		}
		else if(propertyName.equals("PosEntryModeCode"))
		{
			properties.setPosModeEntryCode(value);
		}
		else if(propertyName.equals("ProcessType"))
		{
			properties.setProcessType(value);
		}
		else if(propertyName.equals("ReceiptCopyToEmailAddresses"))
		{
			properties.setReceiptLines(value);
		}
		else if(propertyName.equals("ReceiptCopyToSelf"))
		{
			properties.setReceiptCopyToSelf(value);
		}
		else if(propertyName.equals("ReceiptFooter"))
		{
			properties.setReceiptFooter(value);
		}
		else if(propertyName.equals("ReceiptHeader"))
		{
			properties.setReceiptHeader(value);
		}
		else if(propertyName.equals("ReceiptSourceEmail"))
		{
			properties.setReceiptSourceEmail(value);
		}
		else if(propertyName.equals("ReceiptSourceSms"))
		{
			properties.setReceiptSourceSms(value);
		}
		else if(propertyName.equals("ServerTimeout"))
		{
			properties.setServerTimeout(value);
		}
		else if(propertyName.equals("ServerUrl")) 
		{
			properties.setServerUrl(value);
		}
		else if(propertyName.equals("SignatureCheckRequired"))
		{
			properties.setSignatureCheckRequired(value);
		}
		else if(propertyName.equals("SignatureCaptureSupported"))
		{
			properties.setSignatureCaptureSupported(value);
		}
		else if(propertyName.equals("SignatureCheckRequiredWhenNoCvm"))
		{
			properties.setSignatureCheckRequiredNoCvm(value);
		}
		else if(propertyName.equals("TargetPercentageUsedInRandomSelection"))
		{
			properties.setRandomTargetPercentageSets(value);
		}
		else if(propertyName.equals("TDOL"))
		{
			properties.setTdolSets(value);
		}
		else if(propertyName.equals("TerminalAdditionalCapabilities"))
		{
			properties.setTerminalAdditionalCapabilities(value);
		}
		else if(propertyName.equals("TerminalCapabilities"))
		{
			properties.setTerminalCapabilities(value);
		}
		else if(propertyName.equals("TerminalCountryCode"))
		{
			properties.setCountryCode(value);
		}
		else if(propertyName.equals("TerminalRiskManagementData"))
		{
			properties.setTerminalRiskManagementData(value);
		}
		else if(propertyName.equals("TerminalSerialNumber"))
		{
			properties.setTerminalSerialNumber(value);
		}
		else if(propertyName.equals("TerminalType"))
		{
			properties.setTerminalType(value);
		}
		else if(propertyName.equals("ThresholdValueUsedInRandomSelection"))
		{
			properties.setRandomThresholdValueSets(value);
		}
		else if(propertyName.equals("TimeOut1"))
		{
			properties.setTimeOut1(value);
		}
		else if(propertyName.equals("TimeOut2"))
		{
			properties.setTimeOut2(value);
		}
		else if(propertyName.equals("TimeOut3"))
		{
			properties.setTimeOut3(value);
		}
		else if(propertyName.equals("TerminalLanguage"))
		{
			properties.setTerminalLanguage(value);
		}
		else if(propertyName.equals("TransactionCategoryCode"))
		{
			properties.setTransactionCategoryCode(value);
		}
		else if(propertyName.equals("WebMisEmailAddress"))
		{
			properties.setWebMisEmail(value);
		}
		else if(propertyName.equals("FullIccRefundsSupported"))
		{
			properties.setFullIccRefundsSupported(value);
		}
		else if(propertyName.equals("WebMisUrl"))
		{
			properties.setWebMisUrl(value);
		}
		else if(propertyName.equals("PinPadName"))
		{
			// The pin pad name and version are not stored, only checked. An empty value aborts the
			// whole parse, and downloadUpdateInfo with it, after earlier properties have already
			// been applied.
			if(value.length() < 1) 
			{
				throw new 
					ConnectionException2(CardEaseMobileErrorCode.ConnectionErrorCode.PinpadNotConfigured);
			}
		}
		else if(propertyName.equals("PinPadVersion"))
		{
			if(value.length() < 1)
			{
				throw new 
					ConnectionException2(CardEaseMobileErrorCode.ConnectionErrorCode.PinpadNotConfigured);
			}
		}

		else if(propertyName.equals("OperatorPin"))
		{
			properties.setOperatorPin(value);
		}
		
		else if(propertyName.equals("LinkedRefundsSupported"))
		{
			properties.setLinkedRefundsSupported(value);
		}
		
		else if(propertyName.equals("StandaloneRefundsSupported"))
		{
			properties.setStandaloneRefundsSupported(value);
		}
		else if(propertyName.equals("MinimumMinutesBetweenStatusChecks"))
		{
			updateState.setMinimumMinutesBetweenStatusChecks(value);
		}
		
		else if(propertyName.equals("ValidHomeNetworkIdentities"))
		{
			properties.setValidHomeNetworkIdentities(value);
		}

		else if(propertyName.equals("NoCvmRefundsSupported"))
		{
			properties.setNoCvmRefundsSupported(value);
		}

		else if(propertyName.equals("RefundSignatureCheckRequired"))
		{
			properties.setRefundSignatureCheckRequired(value);
		}
		
		else if(propertyName.equals("OperatorPinRequiredVerification"))
		{
			properties.setOperatorPinRequiredForVerification(value);
		}
		
		else if(propertyName.equals("OperatorPinRequiredRefunds"))
		{
			properties.setOperatorPinRequiredForRefunds(value);
		}
		
		else if(propertyName.equals("CashSupported"))
		{
			properties.setCashSupported(value);
		}
		
		else if(propertyName.equals("ChequeSupported"))
		{
			properties.setChequeSupported(value);
		}	
		else if(propertyName.equals("SoapUsername"))
		{
			properties.setSoapUsername(value);
		}
		else if(propertyName.equals("SoapPassword"))
		{
			properties.setSoapPassword(value);
		}	
		else if(propertyName.equals("OfflineSupport"))
		{
			properties.setOfflineProcessingSupported(value);
		}
		
		else if(propertyName.equals("FloorLimits"))
		{
			properties.setFloorLimits(value);
		}
				
		else if(propertyName.equals("OfflineTransactionVolumeLimits"))
		{
			properties.setOfflineTransactionVolumeLimits(value);
		}
				
		else if(propertyName.equals("OfflineRequestRetryMaximumTimeInterval"))
		{
			properties.setOfflineRequestRetryMaximumTimeInterval(value);
		}
				
		else if(propertyName.equals("OfflineRequestRetryMinimumTimeInterval"))
		{
			properties.setOfflineRequestRetryMinimumTimeInterval(value);
		}
		
		else if(propertyName.equals("OfflineAuthsSupported"))
		{
			properties.setOfflineAuthsSupported(value);
		}
		
		else if(propertyName.equals("ForcedAcceptanceSupported"))
		{
			properties.setForcedAcceptanceSupported(value);
		}
				
		else if(propertyName.equals("MaximumAmount"))
		{
			properties.setMaximumAmount(value);
		}
				
		else if(propertyName.equals("MinimumAmount"))
		{
			properties.setMinimumAmount(value);
		}
				
		else if(propertyName.equals("CardDataInputCapability"))
		{
			properties.setCardDataInputCapability(value);
		}
				
		else if(propertyName.equals("MagstripeAccountTypesSupported"))
		{
			properties.setMagstripeAccountTypesSupported(value);
		}
		
		else if(propertyName.equals("PartialApprovalsSupported"))
		{
			properties.setPartialApprovalsSupported(value);
		}
		
		else if(propertyName.equals("PartialApprovalsCompletionSupport"))
		{
			properties.setPartialApprovalsCompletionSupport(value);
		}

		else if(propertyName.equals("PinPadConnectionTimeout"))
		{
			properties.setPinPadConnectionTimeout(value);
		}		

		else if(propertyName.equals("MerchantAccountSet"))
		{
			properties.setMerchantAccounts(value);
		}
		
		else if(propertyName.equals("TestReceiptSelectorOverride"))
		{
			properties.setTestReceiptSelectorOverride(value);
		}

		else if(propertyName.equals("TippingSupported"))
		{
			properties.setTippingSupported(value);
		}	
		else if(propertyName.equals("RkiKeyIsAvailable"))
		{
			properties.setRkiKeyAvailable(value);
		}	
		else if(propertyName.equals("TippingSupported"))
		{
			properties.setTippingSupported(value);
		}	
		else if(propertyName.equals("UsCommonDebitSelectionMode"))
		{
			properties.setUsCommonDebitMode(value);
		}
		else if(propertyName.equals("SaleAmountConfirmationRequired"))
		{
			properties.setSaleAmountConfirmationRequired(value);
		}
		else if(propertyName.equals("RefundAmountConfirmationRequired"))
		{
			properties.setRefundAmountConfirmationRequired(value);
		}
		else if(propertyName.equals("DeferredAuthsSupported"))
		{
			properties.setDeferredAuthsSupported(value);
		}
		else if(propertyName.equals("DeferredAuthRequestPeriod"))
		{
			properties.setDeferredAuthRequestPeriod(value);
		}
		else if(propertyName.equals("DeferredAuthDeclineRetryPeriod"))
		{
			properties.setDeferredAuthDeclineRetryPeriod(value);
		}
		else if(propertyName.equals("MobilePos"))
		{
			properties.setMobilePos(value);
		}
		else if(propertyName.equals("RequestQueueMaximumTimeInterval"))
		{
			properties.setRequestQueueMaximumTimeInterval(value);
		}
		else if(propertyName.equals("RequestQueueMinimumTimeInterval"))
		{
			properties.setRequestQueueMinimumTimeInterval(value);
		}
		else if(propertyName.equals("RequestQueueRandomTimeInterval"))
		{
			properties.setRequestQueueRandomTimeInterval(value);
		}
		else if(propertyName.equals("OperationHeadTimeout"))
		{
			properties.setOperationHeadTimeout(value);
		}
		else if(propertyName.equals("OperationPostTimeout"))
		{
			properties.setOperationPostTimeout(value);
		}
		else if(propertyName.equals("OperationPollTimeout"))
		{
			properties.setTransferModePullIntervalTimeout(value);
		}
		else if(propertyName.equals("PciP2PESupported"))
		{
			// The requirement this flag creates for PciP2PEConfig is checked only after the whole
			// reply is read, so the two properties may arrive in either order.
			properties.setPciP2PESupported(value);
		}
	}
}
