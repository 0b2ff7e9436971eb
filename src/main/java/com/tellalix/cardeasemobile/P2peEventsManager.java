/*
 * Reports P2PE security events to the server as Event requests. A single shared instance, created
 * or refreshed by initialise and fetched by getInstance, holds the CardEaseMobileProperties that
 * supply credentials, the server URL and the device make and model. Each report method collects
 * event-keyed ExtendedProperty pairs with a timestamp, and buildRequest wraps them with software
 * and terminal details. sendEvent serializes the request, posts it on a background thread, and
 * stores it in PropertyDatabase when the server cannot be reached.
 */
package com.tellalix.cardeasemobile;

import com.tellalix.ExtendedProperty;
import com.tellalix.Request;
import com.tellalix.RequestType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Singleton responsible for reporting any P2PE security related events to the server.
 *
 */
class P2peEventsManager {
	/**
	 * A fourteen-digit local timestamp, from year down to seconds, sent as event-dt.
	 */
	static final String TIMESTAMP_FORMAT = "yyyyMMddHHmmss";
	private static P2peEventsManager instance;
	private CardEaseMobileProperties properties;
	
	private P2peEventsManager(){}
	
	/**
	 * initialise must have been called first; otherwise this throws IllegalStateException rather
	 * than returning null.
	 */
	public static P2peEventsManager getInstance(){
		if(!isInitialised()){
			throw new IllegalStateException("P2PE Events Manager has not been initialised");
		}
		return instance;
	}
	
	public static boolean isInitialised(){
		synchronized (P2peEventsManager.class) {
			return instance != null;
		}
	}
	
	/**
	 * A new formatter is made on each call, so no SimpleDateFormat instance is shared between
	 * threads.
	 */
	static String currentTimestamp(){
		return new SimpleDateFormat(TIMESTAMP_FORMAT).format(new Date());
	}
	
	private String getDeviceDescription(){
		// Joins the POI make and model with a hyphen. A null part appears as the text "null"
		// through String.format.
		return String.format("%s-%s", properties.getPoiInformation().getMake(), properties.getPoiInformation().getModel());
	}
	
	private P2peEventsManager(CardEaseMobileProperties properties){
		this.properties = properties;
	}
	
	public static void initialise(CardEaseMobileProperties properties){
		synchronized (P2peEventsManager.class) {
			// A repeat call keeps the same instance and swaps its properties, so references
			// already held see the new settings.
			if(instance == null) {
				instance = new P2peEventsManager(properties);
			} else {
				instance.properties = properties;
			}
		}
	}
	
	void reportFirmwareChange(String deviceName, String currentFirmwareVersion, String expectedFirmwareVersion){
		ArrayList<ExtendedProperty> params = new ArrayList<>();
		params.add(new ExtendedProperty(EventKeys.EVENT_ID, EventTypes.FIRMWARE_CHANGE_EVENT));
		params.add(new ExtendedProperty(EventKeys.EVENT_DT, currentTimestamp()));
		params.add(new ExtendedProperty(EventKeys.EVENT_FIRMWARE_TYPE, deviceName));
		params.add(new ExtendedProperty(EventKeys.EVENT_VERSION, currentFirmwareVersion));
		params.add(new ExtendedProperty(EventKeys.EVENT_VERSION_EXPECTED, expectedFirmwareVersion));
		params.add(new ExtendedProperty(EventKeys.EVENT_DEVICE, getDeviceDescription()));
				
		sendEvent(buildRequest(params));
	}
	
	/**
	 * Live mode selects the live terminal ID and transaction key, otherwise the test pair. The
	 * event properties are attached unchanged.
	 */
	private Request buildRequest(ArrayList<ExtendedProperty> eventProperties){
		Request request = new Request();
		request.setSoftwareName(CardEaseMobileProperties.getSoftwareName());
		request.setSoftwareVersion(CardEaseMobileProperties.getSoftwareVersion());
		if(properties.isLiveMode()){
			request.setTerminalID(properties.getLiveCardEaseTerminalId());
			request.setTransactionKey(properties.getLiveTransactionKey());
		} else {
			request.setTerminalID(properties.getTestCardEaseTerminalId());
			request.setTransactionKey(properties.getTestTransactionKey());
		}
		request.setExtendedProperties(eventProperties);
		request.setRequestType(RequestType.Event);
		
		return request;
	}
	
	private void sendEvent(final Request request){
		// Serialization runs on the caller's thread and only the network send runs on the new
		// thread, so the report methods return before the server answers.
		final RequestProcessor processor = new RequestProcessor(this.properties);
		String content = processor.serialize(request); 
		
		// The request is stamped with the current ISO-formatted time and marked Pending, and this
		// same object is what gets stored if sending fails.
		final UrlRequestData urlRequest =  new UrlRequestData(
				content,
				 RequestUtils.formatIso(new Date()), 
				 this.properties.getServerUrl(), 
				 this.properties.getServerTimeout(), 
			     OfflineRequest.RequestState.Pending);
		
		new Thread(){
			public void run() {
				TransactionRecord record = processor.sendToUrl(urlRequest);
				
				// Only ServerCommunicationError leads to storing; other errors drop the event. The
				// store call repeats for each such code in the list.
				if(record.getTransactionErrors().size() > 0){
					for(CardEaseMobileErrorCode.TransactionErrorCode code : record.getTransactionErrors()){
						if(code == CardEaseMobileErrorCode.TransactionErrorCode.ServerCommunicationError){
							//Keep the request so it can be sent later
							PropertyDatabase store = PropertyDatabase.getInstance();
							// A StorageException from storing is swallowed, so the event is then
							// neither sent nor kept.
							try {
								store.storeRequest(urlRequest);
							} catch (StorageException e) {}
						}
					}
				}
			};
		}.start();
	}
	
	void reportEncryptionFailure(String error){
		ArrayList<ExtendedProperty> params = new ArrayList<>();
		params.add(new ExtendedProperty(EventKeys.EVENT_ID, EventTypes.ENCRYPTION_FAILURE_EVENT));
		params.add(new ExtendedProperty(EventKeys.EVENT_DT, currentTimestamp()));
		params.add(new ExtendedProperty(EventKeys.EVENT_ERROR, error));
		params.add(new ExtendedProperty(EventKeys.EVENT_DEVICE, getDeviceDescription()));
		
		sendEvent(buildRequest(params));
	}
	
	/**
	 * The error text is sent under event-device and no make-model description is added, unlike the
	 * other reports.
	 */
	void reportUnknownDevice(String error){
		ArrayList<ExtendedProperty> params = new ArrayList<>();
		params.add(new ExtendedProperty(EventKeys.EVENT_ID, EventTypes.UNKNOWN_DEVICE_EVENT));
		params.add(new ExtendedProperty(EventKeys.EVENT_DT, currentTimestamp()));
		params.add(new ExtendedProperty(EventKeys.EVENT_DEVICE, error));
		
		sendEvent(buildRequest(params));
	}
	
	void reportSecurityFailure(String configuration, String currentVersion, String expectedVersion){
		ArrayList<ExtendedProperty> params = new ArrayList<>();
		params.add(new ExtendedProperty(EventKeys.EVENT_ID, EventTypes.SECURITY_FAILURE_EVENT));
		params.add(new ExtendedProperty(EventKeys.EVENT_DT, currentTimestamp()));
		params.add(new ExtendedProperty(EventKeys.EVENT_CONFIGURATION_TYPE, configuration));
		params.add(new ExtendedProperty(EventKeys.EVENT_VERSION, currentVersion));
		params.add(new ExtendedProperty(EventKeys.EVENT_VERSION_EXPECTED, expectedVersion));
		params.add(new ExtendedProperty(EventKeys.EVENT_DEVICE, getDeviceDescription()));
		
		sendEvent(buildRequest(params));
	}
	
	/**
	 * Values sent under event-id to name the kind of event.
	 */
	private class EventTypes {
		static final String UNKNOWN_DEVICE_EVENT = "device_unknown";
		static final String SECURITY_FAILURE_EVENT = "device_security_failure";
		static final String FIRMWARE_CHANGE_EVENT = "device_firmware_change";
		static final String ENCRYPTION_FAILURE_EVENT = "device_encryption_failure";
	}
	
	/**
	 * Names of the ExtendedProperty entries in event requests.
	 */
	private class EventKeys{
		static final String EVENT_ID = "event-id";
		static final String EVENT_DT = "event-dt";
		static final String EVENT_DEVICE = "event-device";
		static final String EVENT_CONTEXT = "event-context";
		static final String EVENT_VERSION = "event-version";
		static final String EVENT_VERSION_EXPECTED = "event-version-expected";
		static final String EVENT_ERROR = "event-error";
		static final String EVENT_CONFIGURATION_TYPE = "event-configuration-type";
		static final String EVENT_FIRMWARE_TYPE = "event-firmware-type";
	}
}
