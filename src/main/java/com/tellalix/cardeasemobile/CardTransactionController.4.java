package com.tellalix.cardeasemobile;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.util.Log;
import android.util.Pair;
import com.tellalix.ExtendedProperty;
import com.tellalix.ICCTag;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

class CardTransactionController extends PinPad {
	private static final String CHECKING_CONFIGURATION_MESSAGE = "Checking\nConfiguration\n";
	private static final String UPDATING_MESSAGE = "Updating...\n";
	private String currencyCode;
	private String amountString;
	private long amountValue;
	private CardEaseMobileAmountTypeEnum amountType;
	private volatile boolean connected;
	private ArrayList<ICCTag> iccTags;
	private ArrayList<ConfigFile> commandList;
	private PropertyDatabase deviceManager;
	private String dukptKsn;
	private ChannelBase transport;
	private HashMap<String, String> configValues;
	private CardEaseMobileErrorCode errorCode;
	private Pair<Date, Date> clockSyncDates;
	private int retryCount;
	private Hashtable<String, ArrayList<Integer>> cardDetails;
	private Date startTime;
	private boolean contactlessEnabled;
	private volatile Vector<Object> outgoingQueue;
	PinPadConnection cardEaseStore;
	private volatile TransactionState currentState;
	private volatile int operatorPinAttempts;
	private FlagHolder featureFlags = new FlagHolder();
	private ConnectionCallback checkConnectionListener = new ConnectionCallback() {
		@Override
		public void onComplete(boolean connected) {
			CardTransactionController.this.onConnectionResult(connected);
		}
		@Override
		public void onConnecting() { CardTransactionController.this.handleBluetoothFailure(); }
	};
	Pair< List<ICCTag>, List<ExtendedProperty>> buildExtendedProperties() {
		ArrayList<ICCTag> processedTags = new ArrayList<ICCTag>();
		Hashtable<String, ICCTag> tags = new Hashtable<String, ICCTag>();
		List<ExtendedProperty> extendedProperties = new ArrayList<ExtendedProperty>();
		if (iccTags != null && iccTags.size() > 0) {
			for (ICCTag iccTag : iccTags) {
				//if this is an encrypted dukpt data tag, set the id to the required value, overriding whatever value it came with
				if (iccTag.getID().equalsIgnoreCase("0xdfae02")) {
					iccTag.setID("EncryptedCardDetails");
				}
				//a dukpt ksn tag is sent as extended properties and not as a tag
				else if (iccTag.getID().equalsIgnoreCase("0xdfae03")) {
					extendedProperties.add(new ExtendedProperty("dukptproduct", "MI01"));
					extendedProperties.add(new ExtendedProperty("dukptksn", iccTag.getValue().toUpperCase(Locale.US)));
					continue;
				}
				else if (iccTag.getID().equalsIgnoreCase("0xdfae5a")) {
					continue;
				}
				//online pin block, only used when a DUKPT key is present
				else if(iccTag.getID().equalsIgnoreCase("0xDFAE04") && (this.featureFlags.flags & 2) == 2){
					// An online PIN block is taken only when bit value 2 of the feature flags is
					// set; without that bit the tag falls through to the index and the processed
					// list like any other tag.
					checkList.deferredRequested = true;
					extendedProperties.add(new ExtendedProperty("onlinepin-type", "DUKPT"));
					extendedProperties.add(new ExtendedProperty("onlinepin-product", "MI01"));
					extendedProperties.add(new ExtendedProperty("onlinepin-block", iccTag.getValue().toUpperCase(Locale.US)));
					continue;
				}
				else if(iccTag.getID().equalsIgnoreCase("0xDFAE05")){
					extendedProperties.add(new ExtendedProperty("onlinepin-dukptksn", iccTag.getValue().toUpperCase(Locale.US)));
					continue;
				}
				else if (iccTag.getID().equalsIgnoreCase("0xdfae57")) {
					// This tag sets the fallback card number and then is dropped, while the
					// 0xdfae6b tag below sets the same field and is still kept as a tag. When both
					// are present, whichever comes later in the list wins.
					fallbackCardNumber = iccTag.getValue().toUpperCase(Locale.US);
					continue;
				}
				else if (iccTag.getID().equalsIgnoreCase("0xdfae6b")) {
					fallbackCardNumber = iccTag.getValue().toUpperCase(Locale.US);
				}
				// The index key is lower-cased so later lookups by id do not depend on the case
				// the reader used, and a duplicate id replaces the earlier entry in the index
				// while the processed list keeps both.
				tags.put(iccTag.getID().toLowerCase(), iccTag);
				processedTags.add(normaliseTag(iccTag));
			}
			// When there are no tags at all, this block is skipped, so no default tags are added
			// and both returned lists are empty.
			if (interfaceType != InterfaceType.ContactMag) {
				//default tags are not added for a mag swipe
				processedTags = addDefaultTags(tags, processedTags);
				applyDynamicTerminalCapabilities(processedTags, properties);
			}
		}
		return new Pair<List<ICCTag>, List<ExtendedProperty>>(processedTags, extendedProperties);
	}
	boolean checkApplicationVersions() {
		// Every listed file that has reference entries for this make and model must match one
		// entry on both name and hash. The first file that fails stops the check after one
		// security failure is reported. Files with no reference entries are passed without a
		// check.
		for (ConfigFile configFile : commandList) {
			ArrayList<ConfigFile> comparisonFiles = properties.getPciP2PEConfig().getEntries(properties.getPoiInformation().getMake(), properties.getPoiInformation().getModel(), "md5", configFile.getName());
			if (comparisonFiles != null && comparisonFiles.size() > 0) {
				boolean fileIsProbablyUntouched = false;
				for (ConfigFile file : comparisonFiles) {
					//both the name and the hash need to match
					if (file.getName().equalsIgnoreCase(configFile.getName()) && file.getHash().equalsIgnoreCase(configFile.getHash())) {
						fileIsProbablyUntouched = true;
						break;
					}
				}
				if (fileIsProbablyUntouched) {
					continue;
				}
				String expectedValue = properties.getPciP2PEConfig().getValue(properties.getPoiInformation().getMake(), properties.getPoiInformation().getModel(), configFile.getName());
				P2peEventsManager.getInstance().reportSecurityFailure(configFile.getName(), configFile.getVersion(), expectedValue);
				return false;
			}
		}
		return true;
	}
	boolean checkOsVersions() {
		ArrayList<String> permittedOsValues;
		boolean needToReinstallOs = false;
		String expectedValue;
		String actualFilename = "M000-OS";
		String actualValue = configValues.get(actualFilename);
		// When the production OS entry is absent, the test OS entry is read instead. If that is
		// also absent, actualValue stays null and cannot match any permitted value.
		if (actualValue == null) {
			//not a production os, perhaps it's a test one?
			actualFilename = "M000-TESTOS";
			actualValue = configValues.get(actualFilename);
			needToReinstallOs = true;
		}
		boolean osValueOk = false;
		permittedOsValues = properties.getPciP2PEConfig().getOptions(properties.getPoiInformation().getMake(), properties.getPoiInformation().getModel());
		// With no permitted OS values configured, any OS value is accepted, including a missing
		// one.
		if (permittedOsValues == null || permittedOsValues.size() <= 0) {
			osValueOk = true;
		} else {
			for (String permittedOsValue : permittedOsValues) {
				if (permittedOsValue.equalsIgnoreCase(actualValue)) {
					osValueOk = true;
					break;
				}
			}
		}
		String actualMpiFilename = "M000-MPI";
		String actualMpiValue = configValues.get(actualMpiFilename);
		ArrayList<String> permittedMpiValues = properties.getPciP2PEConfig().getAlternatives(properties.getPoiInformation().getMake(), properties.getPoiInformation().getModel());
		// The MPI value is checked before the OS value, so when both are wrong only the MPI
		// firmware change is reported.
		if (permittedMpiValues != null && permittedMpiValues.size() > 0) {
			boolean mpiValueOk = false;
			for (String permittedMpiValue : permittedMpiValues) {
				if (permittedMpiValue.equalsIgnoreCase(actualMpiValue)) {
					mpiValueOk = true;
					break;
				}
			}
			if (!mpiValueOk) {
				expectedValue = properties.getPciP2PEConfig().getOptionName(properties.getPoiInformation().getMake(), properties.getPoiInformation().getModel());
				//report error - none of the permitted values matched
				P2peEventsManager.getInstance().reportFirmwareChange(actualMpiFilename, actualMpiValue, expectedValue);
				return false;
			}
		}
		if (!osValueOk) {
			expectedValue = properties.getPciP2PEConfig().getOptionValue(properties.getPoiInformation().getMake(), properties.getPoiInformation().getModel());
			//report error
			if (needToReinstallOs) {
				// This only re-sets the name already chosen above, so the reported file name is
				// the test OS entry whenever the production one was absent.
				actualFilename = "M000-TESTOS";
			}
			P2peEventsManager.getInstance().reportFirmwareChange(actualFilename, actualValue, expectedValue);
			return false;
		}
		return true;
	}
	private void applyClockFromTlv(ArrayList<Integer> rxMessage) {
		// The outer length field is read from offset 1, and the tag index starts one byte after
		// its end. The date tag 9a and time tag 9f21 must both be present or the size calls below
		// fail.
		TlvUtil.LengthField field = TlvUtil.readLength(rxMessage, 1);
		Hashtable<String, ArrayList<Integer>> elements = TlvUtil.buildTagIndex(rxMessage, field.getOffset() + 1, field.getLength());
		ArrayList<Integer> dateTag = elements.get("9a");
		ArrayList<Integer> timeTag = elements.get("9f21");
		String pedDate = TlvUtil.toHex(dateTag, dateTag.size());
		String pedTime = TlvUtil.toHex(timeTag, timeTag.size());
		StringBuffer jointDateTime = new StringBuffer(21);
		// The reader gives a two-digit year in the date tag, so the century "20" is prefixed. For
		// example, date hex 240315 and time hex 134502 become "2024-03-15 13:45:02".
		jointDateTime.append("20");
		jointDateTime.append(pedDate.substring(0, 2));
		jointDateTime.append("-");
		jointDateTime.append(pedDate.substring(2, 4));
		jointDateTime.append("-");
		jointDateTime.append(pedDate.substring(4, 6));
		jointDateTime.append(" ");
		jointDateTime.append(pedTime.substring(0, 2));
		jointDateTime.append(":");
		jointDateTime.append(pedTime.substring(2, 4));
		jointDateTime.append(":");
		jointDateTime.append(pedTime.substring(4, 6));
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		Date pedDateTime = null;
		try {
			pedDateTime = format.parse(jointDateTime.toString());
			Log.d("MiuraPinPad", "PED TIME: " + jointDateTime.toString() + "" + " Parsed: " + format.format(pedDateTime));
			Date androidRightNow = new Date();
			Log.d("MiuraPinPad", "MOBILE TIME: " + format.format(androidRightNow));
		} catch (ParseException pe) {
			pe.printStackTrace();
		}
		// On a parse failure the reader time is null, but the pair is still stored and the clock
		// update state is still entered.
		clockSyncDates = new Pair(pedDateTime, new Date());
		setState(TransactionState.StateSystemClockUpdate);
	}
	@Override
	void reset() throws PinpadCommandException {
		// Reset is only accepted while idle; the actual reset is done later by the queued action.
		if (currentState != TransactionState.StateIdle) {
			throw new PinpadCommandException(CardEaseMobileErrorCode.PinpadCommandErrorCode.InvalidState);
		}
		queueMessage(new ActionHolder(ActionHolder.ActionType.ActionTypeSetIdle));
	}
	@Override
	void stop() throws PinpadCommandException {
		synchronized(lock) {
			if (currentState == TransactionState.StateIdle) {
				throw new PinpadCommandException(CardEaseMobileErrorCode.PinpadCommandErrorCode.InvalidState);
			}
			// Stopping is allowed either while a ready, uncancelled transaction has not yet
			// requested a PIN, or while waiting on one of the listed operator decisions. Setting
			// pinRequested and notifying the lock wakes the waiting flow before the terminate
			// action is queued.
			if ((checkList.ready && !checkList.cancelled && !checkList.pinRequested) ||
					(currentState == TransactionState.StateSignatureVerification ||
							currentState == TransactionState.StateVoiceReferral ||
							currentState == TransactionState.StateForcedAcceptance ||
							currentState == TransactionState.StateDeferredAuthorization ||
							currentState == TransactionState.StateIdVerification ||
							currentState == TransactionState.StatePartialApprovalConfirmation)) {
				checkList.pinRequested = true;
				aborted = false;
				lock.notify();
				queueMessage(new ActionHolder(ActionHolder.ActionType.ActionTypeMerchantTerminate));
			}
			else {
				throw new PinpadCommandException(CardEaseMobileErrorCode.PinpadCommandErrorCode.InvalidState);
			}
		}
	}
	@Override
	boolean isReady() {
		return transport.isOpen();
	}
	@Override
	void startTransaction(String amount, CardEaseMobileAmountTypeEnum amountType, String currencyCode, TransactionTypeEnum transactionType, CardEaseMobileProperties properties) {
		// A transaction can only start from idle; otherwise an error is reported and nothing is
		// queued.
		if (currentState != TransactionState.StateIdle) {
			notifyTransactionError(CardEaseMobileErrorCode.TransactionErrorCode.UnableToStartPinpadTransaction);
			return;
		}
		try {
			this.properties = properties;
			// Clearing the stored tags of the last transaction is best effort; a storage failure
			// does not stop the start.
			properties.saveLastTransactionIccTags(null);
		} catch (StorageException se) {
		}
		processor = new RequestProcessor(this.properties);
		amountString = amount;
		this.amountType = amountType;
		this.currencyCode = currencyCode;
		this.transactionType = transactionType;
		startTime = new Date();
		StateHolder.setState(TerminalState2.ProcessingTransaction);
		queueMessage(new ActionHolder(ActionHolder.ActionType.ActionTypeStartTransaction));
	}
	@Override
	void configure(CardEaseMobileProperties properties) {
		// A non-idle state or a storage failure is reported, but execution still goes on and
		// queues the card details action.
		if (currentState != TransactionState.StateIdle) {
			Set<CardEaseMobileErrorCode> errorCodes = new HashSet<CardEaseMobileErrorCode>();
			errorCodes.add(CardEaseMobileErrorCode.PinpadCommandErrorCode.UnableToStartGetCardDetails);
			notifyTransactionResult(null, null, null, false, errorCodes);
		}
		try {
			this.properties = properties;
			properties.saveLastTransactionIccTags(null);
		} catch (StorageException se) {
			Set<CardEaseMobileErrorCode> errorCodes = new HashSet<CardEaseMobileErrorCode>();
			errorCodes.add(CardEaseMobileErrorCode.PinpadCommandErrorCode.UnableToStartGetCardDetails);
			notifyTransactionResult(null, null, null, false, errorCodes);
		}
		// Getting card details has no sale amount, so the amount is zero, the currency is empty,
		// and no start time is kept.
		amountString = "0";
		currencyCode = "";
		startTime = null;
		StateHolder.setState(TerminalState2.GettingCardDetails);
		queueMessage(new ActionHolder(ActionHolder.ActionType.ActionTypeGetCardDetails));
	}
	@Override
	void cancel() {
		// Over USB, a disconnect message is sent and answered before the port is released, unless
		// the USB disconnect has already finished. For cancel, the queue must also exist.
		if (ConnectionTypeHolder.connectionType == ConnectionTypeHolder.ConnectionType.Usb && currentState != TransactionState.StateUsbDiconnectComplete) {
			if (isReady() && outgoingQueue != null) {
				queueMessage(createDisconnectMessage());
				waitForCallback();
			}
		}
		releasePortHandler();
	}
	@Override
	void initialise() {
		Log.d("MiuraPinPad", "close");
		if (ConnectionTypeHolder.connectionType == ConnectionTypeHolder.ConnectionType.Usb && currentState != TransactionState.StateUsbDiconnectComplete) {
			if (isReady()) {
				queueMessage(createDisconnectMessage());
				waitForCallback();
			}
		}
		releasePortHandler();
		notifyDisconnected();
	}
	@Override
	void finishAmountConfirmation(boolean manualAcceptanceOfPartialApproval, String operatorPin) throws TransactionException {
		// aborted marks a flow waiting for this answer; when it is not set, the call does nothing.
		if (!aborted) {
			return;
		}
		if (manualAcceptanceOfPartialApproval && properties.isOperatorPinRequiredForVerification() && !checkList.pinRequested) {
			CardEaseMobileUtils.validateOperatorPin(operatorPin, "idVerified");
			//a wrong operator pin throws until the retries are used up, then it is recorded as an error
			if (!operatorPin.equals(properties.getOperatorPin())) {
				operatorPinAttempts++;
				if (operatorPinAttempts < properties.getOperatorPinRetries()) {
					//the operator pin has not matched, pause before reporting it
					try {
						// The wait slows repeated guesses of the operator PIN before the error is
						// thrown.
						TimeUnit.SECONDS.sleep(3);
					} catch (InterruptedException iex) { }
					throw new TransactionException(CardEaseMobileErrorCode.TransactionErrorCode.OperatorPinIncorrect);
				} else {
					errorCodes.add(CardEaseMobileErrorCode.TransactionErrorCode.OperatorPinIncorrect);
					manualAcceptanceOfPartialApproval = false;
				}
			}
		}
		// Acceptance only counts when the transaction has not been stopped; the lock is notified
		// after the flags are set so the waiting flow reads the final values.
		checkList.gratuityDone = manualAcceptanceOfPartialApproval && !checkList.pinRequested;
		aborted = false;
		synchronized(lock) {
			lock.notify();
		}
	}
	@Override
	void finishPinEntry(boolean forcedAcceptance, String operatorPin) throws TransactionException {
		if (!aborted) {
			return;
		}
		if (forcedAcceptance && properties.isOperatorPinRequiredForVerification() && !checkList.pinRequested) {
			CardEaseMobileUtils.validateOperatorPin(operatorPin, "forceAcceptance");
			//a wrong operator pin throws until the retries are used up, then it is recorded as an error
			if (!operatorPin.equals(properties.getOperatorPin())) {
				operatorPinAttempts++;
				if (operatorPinAttempts < properties.getOperatorPinRetries()) {
					//the operator pin has not matched, pause before reporting it
					try {
						TimeUnit.SECONDS.sleep(3);
					} catch (InterruptedException iex) { }
					throw new TransactionException(CardEaseMobileErrorCode.TransactionErrorCode.OperatorPinIncorrect);
				} else {
					errorCodes.add(CardEaseMobileErrorCode.TransactionErrorCode.OperatorPinIncorrect);
					forcedAcceptance = false;
				}
			}
		}
		// Same rule as above: forced acceptance is recorded only when no stop was requested.
		checkList.idVerified = forcedAcceptance && !checkList.pinRequested;
		aborted = false;
		synchronized(lock) {
			lock.notify();
		}
	}
	private void onConnectionResult(boolean connected) {
		if (connected) {
			// On connection, messaging starts before the configuration check is queued so the
			// queued action has a running sender.
			transactionActive = true;
			startMessaging();
			queueMessage(new ActionHolder(ActionHolder.ActionType.ActionTypeCheckConfiguration));
		} else {
			StateHolder.setState(TerminalState2.Idle);
			notifyCheckCompleted(false, CardEaseMobileErrorCode.PortCommsConnectionErrorCode.ConnectionFailed);
		}
	}
	CardTransactionController(CardEaseMobileProperties properties, IPinPadCheckListener listener) throws BluetoothConnectionException {
		super(properties, null, null, null);
		checkListener = listener;
		String name = properties.getPinPadName();
		if (!PrinterIdentifier.isSupportedPinPadName(name)) {
			throw new BluetoothConnectionException(CardEaseMobileErrorCode.PortCommsConnectionErrorCode.NoDeviceSelected);
		}
		StateHolder.setState(TerminalState2.CheckingPinPadConfiguration);
		connected = false;
		transport = new NamedPrinterConnection(name, checkConnectionListener);
		processor = new RequestProcessor(properties);
		deviceManager = PropertyDatabase.getInstance();
		outgoingQueue = new Vector<Object>();
		errorCodes = new HashSet<CardEaseMobileErrorCode>();
	}
	private void scheduleIdleClose(int delay) {
		// The alarm wakes the device after the delay from elapsed real time, and the receiver is
		// registered for the same action so the broadcast can close the idle connection.
		idleCloseIntent = PendingIntent.getBroadcast(context, 0, new Intent("com.tellalix.cardeasemobile.gui.idleClose"), 0);
		alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delay, idleCloseIntent);
		context.registerReceiver(closeConnectionReceiver, new IntentFilter("com.tellalix.cardeasemobile.gui.idleClose"));
	}
	private boolean canProcessOffline(ActionHolder.ActionType command) {
		// Offline handling applies only after a server error, when offline is enabled and the card
		// dates pass the check for its interface.
		if (cardResponse.getStatus() != TransactionStatus.SERVER_ERROR) {
			return false;
		}
		if (!properties.isOfflineProcessingSupported()) {
			return false;
		}
		if (interfaceType == InterfaceType.ContactEMV && !validateExpiryDates()) {
			return false;
		}
		if (interfaceType.isContactless() && !validateTagDates()) {
			return false;
		}
		// Notifications that authorise offline also need offline auths enabled and a successful
		// store of the request with the amount.
		if (command == ActionHolder.ActionType.ActionTypeOfflineNotification || command == ActionHolder.ActionType.ActionTypeDeferredAuthorizationNotification) {
			if (!properties.isOfflineAuthsSupported()) {
				return false;
			}
			else if (storeFile(CardNumberMasker.addToNumericString(amountString, amountValue))) {
				return true;
			}
			else {
				return false;
			}
		}
		return true;
	}
	private CEMInternalOfflineRequestType offlineRequestTypeFor(ActionHolder.ActionType command) {
		if (transactionType == TransactionTypeEnum.SALE) {
			// Deferred authorisation counts as a sale only; for other types it falls through to a
			// void. Any command not listed maps to a void.
			if (command == ActionHolder.ActionType.ActionTypeOfflineNotification || command == ActionHolder.ActionType.ActionTypeVoiceReferralNotification || command == ActionHolder.ActionType.ActionTypeDeferredAuthorizationNotification) {
				return CEMInternalOfflineRequestType.Sale;
			}
			else if (command == ActionHolder.ActionType.ActionTypeOnlineConfirmation) {
				return CEMInternalOfflineRequestType.SaleConf;
			}
			return CEMInternalOfflineRequestType.SaleVoid;
		}
		else {
			if (command == ActionHolder.ActionType.ActionTypeOfflineNotification || command == ActionHolder.ActionType.ActionTypeVoiceReferralNotification) {
				return CEMInternalOfflineRequestType.Refund;
			}
			else if (command == ActionHolder.ActionType.ActionTypeOnlineConfirmation) {
				return CEMInternalOfflineRequestType.RefundConf;
			}
			return CEMInternalOfflineRequestType.RefundVoid;
		}
	}
	private StoredRequest.RequestSource buildCommand(ActionHolder.ActionType command) {
		if (command == ActionHolder.ActionType.ActionTypeOfflineNotification) {
			return StoredRequest.RequestSource.OFFLINE;
		}
		else if (command == ActionHolder.ActionType.ActionTypeDeferredAuthorizationNotification) {
			return StoredRequest.RequestSource.DEFERRED_AUTH;
		}
		else if (command == ActionHolder.ActionType.ActionTypeVoiceReferralNotification) {
			return StoredRequest.RequestSource.VOICE_REFERRAL;
		}
		return StoredRequest.RequestSource.EMPTY;
	}
	void handleP2PEImportStatus(ArrayList<Integer> rxMessage) {
		// An error status is shown by 159 in the second-last byte, and the last byte picks the
		// detail. Unknown detail bytes keep the generic import error. The message must have at
		// least two bytes.
		if (rxMessage.get(rxMessage.size() - 2) == 159) {
			CardEaseMobileErrorCode.P2PEErrorCode genericErrorCode = CardEaseMobileErrorCode.P2PEErrorCode.P2PEImport;
			switch (rxMessage.get(rxMessage.size() - 1)) {
				case 224:
					genericErrorCode = CardEaseMobileErrorCode.P2PEErrorCode.P2PEImportHSMFileMissing;
					break;
				case 225:
					genericErrorCode = CardEaseMobileErrorCode.P2PEErrorCode.P2PEImportFailedToValidateHSMcrt;
					break;
				case 226:
					genericErrorCode = CardEaseMobileErrorCode.P2PEErrorCode.P2PEImportFailedToLoadRSAKey;
					break;
				case 227:
					genericErrorCode = CardEaseMobileErrorCode.P2PEErrorCode.P2PEImportFailedToValidateTransportKey;
					break;
				case 228:
					genericErrorCode = CardEaseMobileErrorCode.P2PEErrorCode.P2PEImportFailedToInstallDUKPTKey;
					break;
				case 229:
					genericErrorCode = CardEaseMobileErrorCode.P2PEErrorCode.P2PEImportFailedToInstallDUKPTInitialKSN;
					break;
				case 230:
					genericErrorCode = CardEaseMobileErrorCode.P2PEErrorCode.P2PEImportInternalError;
					break;
			}
			errorCode = genericErrorCode;
			if (properties.isPciP2PESupported()) {
				P2peEventsManager.getInstance().reportEncryptionFailure(genericErrorCode.getName());
			}
		}
		// The status check state is entered whether or not an error was found.
		setState(TransactionState.StateP2PEStatusCheck);
	}
	private void sendCardDetailsToServer(TransactionState purpose) {
		String expiryDate = "";
		// A swipe takes its details from the stored fallback number and not from the ICC tags.
		if (purpose != TransactionState.StateCardSwiped) {
			for (ICCTag tag : iccTags) {
				if (tag.getID().equalsIgnoreCase("0xdfae5a")) {
					cardNumber = CardNumberMasker.maskPanDigits(tag.getValue(), 6);
				}
				if (tag.getID().equalsIgnoreCase("0xdfae57")) {
					fallbackCardNumber = tag.getValue();
				}
				if (tag.getID().equalsIgnoreCase("0xdfae6b")) {
					fallbackCardNumber = tag.getValue();
				}
				if (tag.getID().equalsIgnoreCase("0x5f24")) {
					expiryDate = tag.getValue();
				}
			}
		}
		if (purpose == TransactionState.StateGetCardDetailsContactlessStart || purpose == TransactionState.StateCardSwiped) {
			// For contactless start and swipe, the number and expiry come from the track data and
			// override any values taken from the tags.
			cardNumber = CardNumberMasker.maskPanFromTrack(fallbackCardNumber, 6);
			expiryDate = CardEaseMobileUtils.extractExpiry(fallbackCardNumber);
		}
		notifyTransactionResult(cardNumber, CardNumberMasker.maskTrack2(fallbackCardNumber), expiryDate, true, null);
	}
	private boolean storeCardTagsIfSwiped(Hashtable<String, ArrayList<Integer>> collectedTags) {
		if (properties.isContactlessInputSupported()) {
			cardDetails = collectedTags;
			setState(TransactionState.StateCardSwiped);
			return true;
		}
		return false;
	}
	private void readAmountFromTlv(ArrayList<Integer> rxMessage) {
		TlvUtil.LengthField field = TlvUtil.readLength(rxMessage, 1);
		Hashtable<String, ArrayList<Integer>> elements = TlvUtil.buildTagIndex(rxMessage, field.getOffset() + 1, field.getLength());
		ArrayList<Integer> amountTag = elements.get("dfa208");
		byte[] ascii = new byte[amountTag.size()];
		for (int i = 0; i < amountTag.size(); i++) {
			ascii[i] = (byte) amountTag.get(i).intValue();
		}
		// The tag holds the amount as ASCII decimal text. The amount is scaled by the currency
		// exponent and rounded. For example, "12.34" with exponent 2 gives 1234.
		String valueFromReader = new String(ascii);
		double amountDecimal = Double.parseDouble(valueFromReader);
		double factor = Math.pow(10.0, properties.getCurrency().getExponent());
		amountValue = Math.round(amountDecimal * factor);
	}
	private void applyDeviceInfoTlv(ArrayList<Integer> rxMessage) {
		TlvUtil.LengthField field = TlvUtil.readLength(rxMessage, 1);
		ArrayList<TlvUtil.TlvEntry> tags = TlvUtil.parseTags(rxMessage, field.getOffset() + 1, field.getLength());
		HashMap<String, String> deviceAttributes = new HashMap<String, String>();
		for (TlvUtil.TlvEntry entry : tags) {
			if (entry.getTag().equalsIgnoreCase("ed")) {
				// Each ed entry is one attribute: df0d is the name and is required, and df7f is
				// the value. A missing value is stored as an empty string.
				Hashtable<String, ArrayList<Integer>> elements = TlvUtil.buildTagIndex(entry.getValue(), 0, entry.getValue().size());
				ArrayList<Integer> keyTagIndex = elements.get("df0d");
				ArrayList<Integer> valueTagIndex = elements.get("df7f");
				byte[] deviceKey = new byte[keyTagIndex.size()];
				for (int i = 0; i < keyTagIndex.size(); i++) {
					deviceKey[i] = keyTagIndex.get(i).byteValue();
				}
				String deviceValue = "";
				if (valueTagIndex != null) {
					byte[] deviceNextValue = new byte[valueTagIndex.size()];
					for (int i = 0; i < valueTagIndex.size(); i++) {
						deviceNextValue[i] = valueTagIndex.get(i).byteValue();
					}
					deviceValue = new String(deviceNextValue);
				}
				deviceAttributes.put(new String(deviceKey), deviceValue);
			}
		}
		if (deviceAttributes.keySet().contains("Hardware")) {
			// Only the part before the first hyphen of the hardware value is kept as the model.
			String[] modelAttributes = deviceAttributes.get("Hardware").split("-");
			pointOfInteraction.setModel(modelAttributes[0]);
		}
		// Contactless is enabled only when the reader reports it and manual entry is supported; it
		// is never cleared here.
		if (deviceAttributes.keySet().contains("Contactless") && properties.isManualEntrySupported()) {
			contactlessEnabled = true;
		}
	}
	private String readDfa208Text(ArrayList<Integer> rxMessage) {
		TlvUtil.LengthField field = TlvUtil.readLength(rxMessage, 1);
		Hashtable<String, ArrayList<Integer>> elements = TlvUtil.buildTagIndex(rxMessage, field.getOffset() + 1, field.getLength());
		ArrayList<Integer> amountTag = elements.get("dfa208");
		byte[] ascii = new byte[amountTag.size()];
		for (int i = 0; i < amountTag.size(); i++) {
			ascii[i] = (byte) amountTag.get(i).intValue();
		}
		return new String(ascii);
	}
	void handleP2PEInitialiseStatus(ArrayList<Integer> rxMessage) {
		// Status bytes are read the same way as for import. On error the connection is closed and
		// initialisation fails; otherwise the RKI file step follows.
		if (rxMessage.get(rxMessage.size() - 2) == 159) {
			CardEaseMobileErrorCode.P2PEErrorCode genericErrorCode = CardEaseMobileErrorCode.P2PEErrorCode.P2PEInitialise;
			switch (rxMessage.get(rxMessage.size() - 1)) {
				case 224:
					genericErrorCode = CardEaseMobileErrorCode.P2PEErrorCode.P2PEInitialiseSystemFileOrCertificateMissing;
					break;
				case 225:
					genericErrorCode = CardEaseMobileErrorCode.P2PEErrorCode.P2PEInitialiseFailedToGenerateRSAKey;
					break;
				case 226:
					genericErrorCode = CardEaseMobileErrorCode.P2PEErrorCode.P2PEInitialiseFailedToLoadRSAKey;
					break;
				case 227:
					genericErrorCode = CardEaseMobileErrorCode.P2PEErrorCode.P2PEInitialiseFailedToCreateRSACertificate;
					break;
				case 228:
					genericErrorCode = CardEaseMobileErrorCode.P2PEErrorCode.P2PEInitialiseFailedToPrepareOutputFiles;
					break;
				case 229:
					genericErrorCode = CardEaseMobileErrorCode.P2PEErrorCode.P2PEInitialiseInternalError;
					break;
			}
			if (properties.isPciP2PESupported()) {
				P2peEventsManager.getInstance().reportEncryptionFailure(genericErrorCode.getName());
			}
			setState(TransactionState.StateCloseConnection);
			notifyInitialisationCompleted(false, genericErrorCode);
		}
		else {
			setState(TransactionState.StateP2PEGetRKIFiles);
		}
	}
}
