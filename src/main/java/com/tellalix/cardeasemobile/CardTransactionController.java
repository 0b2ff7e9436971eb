package com.tellalix.cardeasemobile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.util.Log;
import android.util.Pair;
import com.tellalix.ExtendedProperty;
import com.tellalix.ICCTag;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

class CardTransactionController extends PinPad {

	
	private static final String MSG_UPDATE_COMPLETE = "Update Complete\n";
	private static final String MSG_CHECKING_SECURITY = "Checking Security\nConfiguration\n";
	private static final String MSG_INITIALISING_SECURITY = "Initialising Security\nConfiguration\n";
	private static final String MSG_UPDATING_SECURITY = "Updating Security\nConfiguration...\n";
	private static final String CHECKING_DEVICE_MESSAGE = "Checking Device\nInformation\n";
	
	private static final String MSG_PRESS_X_TO_CANCEL = "Press X to cancel";
	private static final String MSG_INSERT_OR_SWIPE = "Please Insert or\nSwipe Card\n\n" +
			MSG_PRESS_X_TO_CANCEL;
	private static final String MSG_INSERT_CARD = "Please Insert Card\n\n" +
			MSG_PRESS_X_TO_CANCEL;
	private static final String MSG_SWIPE_CARD = "Please Swipe Card\n\n\n" +
			MSG_PRESS_X_TO_CANCEL;
	private static final String MSG_REMOVE_CARD = "Please Remove Card";
	private static final String MSG_REMOVE_CARD_CANCEL = "Please Remove Card\n\n\n" +
			MSG_PRESS_X_TO_CANCEL;
	private static final String MSG_REMOVE_AND_SWIPE = "Please Remove and\nSwipe Card\n\n" +
			MSG_PRESS_X_TO_CANCEL;
	private static final String MSG_CONFIRM_AMOUNT = "Please confirm amount\n%s%s\n\n" +
			MSG_PRESS_X_TO_CANCEL;
	
	
	private static final String MSG_PROCESSING = "Processing\ntransaction.\n\nPlease wait...";
	private static final String MSG_TERMINATED = "Transaction\nTerminated";
	private static final String DECLINED_MESSAGE = "Transaction Declined";
	private static final String APPROVED_MESSAGE = "Transaction Approved";
	private static final String MSG_PARTIAL_APPROVAL = "Partial Approval";
	private static final String BALANCE_PREFIX = "Balance: ";
	private static final String GRATUITY_PROMPT = "Add Gratuity?\n\n\nX for no.";

	private static final int TAG_RANGE_START 			=	248;		// 0xf8
	private static final int MAX_RESPONSE_LENGTH 		=	252; 		// 0xfc

	
	private static final int MAX_AMOUNT_LIMIT = 1048576;
	private static final int RETRY_LIMIT = 21;
	
	private static final int MAX_CARD_ATTEMPTS = 3;
	private static final String MD5_ALGORITHM = "md5";
	
	private static final String CHECKING_CONFIGURATION_MESSAGE = "Checking\nConfiguration\n";
	
	private static final boolean LOGGING_ENABLED = false;
	private static final String UPDATING_MESSAGE = "Updating...\n";
	
	
	// three-part prompts: text, key, function
	private static final String [] PROMPT_INSERT_OR_SWIPE_FMT =	{	
		"Insert or Swipe Card\nPress ",
		" for ",
		"\n\n" + MSG_PRESS_X_TO_CANCEL
	};
	private static final String [] INSERT_OR_SWIPE_PROMPTS = 
	{
		"Insert or Swipe Card\nPress ",
		" for ",
		" with\nanother card\n" +
			MSG_PRESS_X_TO_CANCEL
	};
	
	private static final String [] PROMPT_INSERT_FMT =	
	{
		"Please Insert Card\nPress ",
		" for ",
		"\n\n" + MSG_PRESS_X_TO_CANCEL
	};
	private static final String [] INSERT_CARD_PROMPTS = 
	{
		"Please Insert Card\nPress ",
		" for ",
		" with\nanother card\n" +
			MSG_PRESS_X_TO_CANCEL
	};
	
	private static final String [] PROMPT_SWIPE_FMT =	
	{
		"Please Swipe Card\nPress ",
		" for ",
		"\n\n" + MSG_PRESS_X_TO_CANCEL
	};
	private static final String [] PROMPT_SWIPE_OTHER_FMT = 
	{
		"Please Swipe Card\nPress ",
		" for ",
		" with\nanother card\n" +
			MSG_PRESS_X_TO_CANCEL
	};
	
	private static final String [] PROMPT_PRESS_FMT =	
	{
		"Press ",
		" for ",
		"\n\n\n" + MSG_PRESS_X_TO_CANCEL
	};
	private static final String [] PROMPT_PRESS_OTHER_FMT = 
	{
		"Press ",
		" for ",
		" with\nanother card\n\n" +
			MSG_PRESS_X_TO_CANCEL
	};
	

	/**
	 * Holds one received payload with its message type while it waits in the single-slot handoff.
	 */
	private class PendingResponse
	{
		private ArrayList<Integer> payload;
		private MessageType messageType;
		
		PendingResponse(ArrayList<Integer> aPayload, MessageType aMessageType)
		{
			payload = aPayload;
			messageType = aMessageType;
		}
	}
	
	/**
	 * One-slot blocking handoff between the reader thread and the state machine; "empty" says
	 * whether "message" holds an untaken value.
	 */
	private class MessageHandoff
	{
		private PendingResponse message = null;
		private boolean empty = true;

		synchronized PendingResponse takeMessage() 
		{
			// Blocks until a message is held, the controller stops being ready, or there is
			// outgoing work on a live connection, so the reader and writer can share this one
			// monitor.
			while (empty && isReady()&& (outgoingQueue.size() == 0 || !connected)) 
			{
				try 
				{
					wait();
				} 
				catch (InterruptedException e) 
				{
				}
			}

			if (!empty) 
			{
				// Marking the slot empty and notifying before returning lets a producer blocked in
				// put() deposit the next message.
				empty = true;
				notifyAll();
				return message;
			}
			else
				return null;
		}

		/**
		 * Wakes every thread waiting on this handoff so a blocked takeMessage() can re-check its
		 * loop condition, for example after the controller stops being ready.
		 */
		synchronized void releaseWaiters()
		{
			Log.d("MiuraPinPad", "Message:stopWait");
			notifyAll();
		}
		
		/**
		 * Single-slot handoff: a second put() blocks until the previous message has been taken, so
		 * messages are never overwritten.
		 */
		synchronized void put(PendingResponse aMessage) 
		{
			while (!empty) 
			{
				try 
				{
					wait();
				} 
				catch (InterruptedException e) 
				{
				}
			}
			
			empty = false;
			
			message = aMessage;
			
			Log.d("MiuraPinPad", "Message:setMessage");
			notifyAll();
		}

	}

	/**
	 * Bit set of feature flags; handleCreditDebitSelection tests bit value 2 to decide whether the
	 * key it needs is present.
	 */
	private class FlagHolder {
		
		private final static int FLAG_NONE = 0;
		private final static int FLAG_FIRST = 1;
		private final static int FLAG_SECOND = 2;
		private final static int FLAG_DEFERRED = 4;
		
		int flags;
		
		FlagHolder(int theFlags)
		{
			flags = theFlags;
		}
		
		FlagHolder()
		{
		}
		
	}	
	
	private boolean 			rkiKeyRequested = false;
	private String [] keyFileNames = {"suggested-iksn.txt", "prod-sign.crt", "terminal.crt", "temp-keyload.crt"};


	private FlagHolder featureFlags = new FlagHolder();	

	private ResultMaps 				connection;
	private CardEaseMobileErrorCode 		errorCode;
	private TransactionResultEnum 	transactionResult;
	private ArrayList<String> 		configUpdateFiles;
	private HashMap<String, ArrayList<Integer>> 		pendingResponses;
	private int 					configFileIndex, p2peFileIndex;
	private ArrayList<String> 		auditLines;
	private ArrayList<ICCTag> 				iccTags;
	
	
	private String 					dfae02Value;
	private String 					dukptKsn;
	
	private ArrayList<ConfigFile> 	commandList;
	private ArrayList<String> 	contactlessConfigFiles;
	private HashMap<String, String> configValues;
	
	private ChannelBase 				transport;
	private String 					deviceId;
	private PropertyDatabase 	deviceManager;
	private String 					connectionName;
	
	private String 					amountString;
	private CardEaseMobileAmountTypeEnum amountType;
	private String 					currencyCode;
	private long 					amountValue;
	private Location 				location;
	
	private boolean 				cancelRequested;
	private boolean 				pendingStop;
	
	private Date 					startTime;
	
	private volatile int 					operatorPinAttempts;
	
	private volatile MessageHandoff messageQueue;
	private volatile Vector<Object>	outgoingQueue;
	private volatile TransactionState	currentState;
	private int 					retryCount;
	
	private boolean 				contactlessEnabled;
	
	private Hashtable<String, ArrayList<Integer>> cardDetails;
	PinPadConnection 				cardEaseStore;
	
	private Pair<Date, Date> 		clockSyncDates;
	
	private TransactionStateEnum 	transactionState;
	
	private volatile boolean 	connected;
	
	private BroadcastReceiver idleMessageReceiver = new BroadcastReceiver() 
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			Log.d("MiuraPinPad", "setIdleMessage awake");
			
			// Only draws the idle text when the controller is still idle, so an alarm that fires
			// late cannot overwrite a transaction prompt.
			if (isIdleMessageScheduled() && currentState == TransactionState.StateIdle)
			{
				Log.d("MiuraPinPad", "SENDING IDLE MESSAGE");
				queueMessage(
						buildCommandWithFlags(
								TerminalMessage.TerminalCommand.DisplayText, 
								centerDisplayLines(properties.getMerchantNameAddress()), 
								true));
			}
		}
	};
	
	
	private BroadcastReceiver closeConnectionReceiver = new BroadcastReceiver() 
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			Log.d("MiuraPinPad", "close connection awake");
			// The close action is only queued while idle; the receiver then unregisters itself so
			// it runs at most once per schedule.
			if (isIdleCloseScheduled() && currentState == TransactionState.StateIdle)
			{
				Log.d("MiuraPinPad", "ADDING CLOSE ACTION");
				queueMessage(new ActionHolder(ActionHolder.ActionType.ActionTypeCloseConnection));
				
				try
				{
					// unregisterReceiver throws IllegalArgumentException if the receiver is not
					// registered; that case is ignored here and in the cancel methods.
					context.unregisterReceiver(closeConnectionReceiver);
				}
				catch (IllegalArgumentException e) {}
			}
			
		}
	};

	
	private final Object lock2 = new Object();
	
	private ConnectionCallback configListener = new ConnectionCallback()
			{
				@Override
				public void onComplete(boolean abSuccessful) {
					handleConnectionResult(abSuccessful);
				}

				@Override
				public void onConnecting() {
					handleBluetoothReset();
				}
			};
			
	private ConnectionCallback checkConnectionListener = new ConnectionCallback()
	{
		@Override
		public void onComplete(boolean abSuccessful) {
			onConnectionResult(abSuccessful);
		}

		@Override
		public void onConnecting() 
		{
			handleBluetoothFailure();
		}
	};

	
	CardTransactionController(CardEaseMobileProperties properties, IPinPadConnectionListener listener,
			ICardEaseMobileListener listener1, String connectionName, Context context)
			throws BluetoothConnectionException
	{
		super(properties, listener, listener1, context);
		String pinPadName = properties.getPinPadName();
		
		// a pin pad has to be selected before connecting
		if (!TextUtil.isNotEmpty(pinPadName))
		{
			throw new BluetoothConnectionException(CardEaseMobileErrorCode.PortCommsConnectionErrorCode.NoDeviceSelected);
		}
		
		ConnectionStatusReporter.report(ConnectionStatus.ConnectingToPinPad);
		connected = false;
		transport = new BluetoothChannel(pinPadName, configListener);
		processor = new CardEaseTransactionProcessor(properties);
		deviceManager = PropertyDatabase.getInstance();
		outgoingQueue = new Vector<>();
		errorCodes = new HashSet<>();
		this.connectionName = connectionName;
		this.context = context;
		cardEaseStore = new PinPadConnection(connectionName, context);
	}
	
	/**
	 * Releases any thread waiting on the handoff first, then cancels both idle alarms and
	 * unregisters their receivers.
	 */
	private void cancelTimers()
	{
		if (messageQueue != null)
			messageQueue.releaseWaiters();
		
		if (alarmManager != null && isIdleMessageScheduled())
		{
			alarmManager.cancel(idleMessageIntent);
			
			try
			{
				context.unregisterReceiver(idleMessageReceiver);
			}
			catch (IllegalArgumentException e) {}
		}
		
		if (alarmManager != null && isIdleCloseScheduled())
		{
			alarmManager.cancel(idleCloseIntent);
			
			try
			{
				context.unregisterReceiver(closeConnectionReceiver);
			}
			catch (IllegalArgumentException e) {}
		}

	}
	
	/**
	 * A new handoff and an emptied outgoing queue are created before the reader and writer threads
	 * start, so neither thread sees messages left from an earlier session.
	 */
	private void startMessaging()
	{
		messageQueue = new MessageHandoff();
		outgoingQueue.removeAllElements();
		
		new Thread(new ReaderTask()).start();
		new Thread(new WriterTask()).start();
		
	}
	
	/**
	 * Unlike cancelCloseAction, this does not check alarmManager for null, so it relies on an idle
	 * message having been scheduled only when alarmManager exists.
	 */
	private void cancelIdleMessage()
	{
		if (isIdleMessageScheduled())
		{
			alarmManager.cancel(idleMessageIntent);
			
			try
			{
				context.unregisterReceiver(idleMessageReceiver);
			}
			catch (IllegalArgumentException e) {}
		}
		
	}
		
	private void cancelCloseAction()
	{
		if (alarmManager != null && isIdleCloseScheduled())
		{
			alarmManager.cancel(idleCloseIntent);
			
			try
			{
				context.unregisterReceiver(closeConnectionReceiver);
			}
			catch (IllegalArgumentException e) {}
		}
	}

	
	private void handleCreditDebitSelection()
	{
	
		// True when at most one of credit and debit is enabled; if neither is, no branch below
		// sets a state.
		if (!properties.isMagstripeCreditSupported()
				|| !properties.isMagstripeDebitSupported())
		{
			// only one of credit or debit is enabled
			if (properties.isMagstripeCreditSupported())
			{
				// credit is enabled: doesn't need pin key
				setState(TransactionState.StateCreditOrDebitSelectionCompleted);
			}
			else if (properties.isMagstripeDebitSupported())
			{
				// Bit value 2 is tested as a mask, so other bits in flags do not affect this
				// check.
				if ((featureFlags.flags & 2) == 2)
				{
					// key is present
					checkList.declined = true;
					setState(TransactionState.StateCreditOrDebitSelectionCompleted);
				}
				else
				{
					// debit with key missing, refuse
					errorCodes.add(CardEaseMobileErrorCode.TransactionErrorCode.OnlinePINKeyMissingForMagstripeDebit);
					setState(TransactionState.StateTerminate);
				}
			} 
		}
		else
		{
			// credit & debit enabled
			// allow card selection if the key exists
			if ((featureFlags.flags & 2) == 2)
			{
				// key is present
				setState(TransactionState.StateRequestCreditOrDebitSelection);
			}
			else
			{
				setState(TransactionState.StateCreditOrDebitSelectionCompleted);
			}
		}
	
	}
	
	private void onlineAuthorisation()
	{
		Log.d("MiuraPinPad", "Action: OnlineAuthorisation");
		notifyProcessUpdate(ProcessUpdate.OnlineAuthorisation);
		// The request is built and sent synchronously; the result is kept for the decision methods
		// that run after authorisation.
		deferredAuthorization = processor.sendTransaction(buildTransactionRequest());
	}
	
	private TransactionRequest buildTransactionRequest()
	{
		Pair<List<ICCTag>, List<ExtendedProperty>> requiredAndOptionalTags = buildExtendedProperties();
		List<ExtendedProperty> aOptionalProperties = requiredAndOptionalTags.second;
		
		// The DUKPT properties are only attached for ContactMag and only when a KSN was read.
		if (interfaceType == InterfaceType.ContactMag)
			if (dukptKsn != null && dukptKsn.length() > 0)
			{
				aOptionalProperties.add(new ExtendedProperty("dukptproduct", "MI01"));
				aOptionalProperties.add(new ExtendedProperty("dukptksn", dukptKsn));
			}
		
		//Get current location
		location = CardEaseMobile.getInstance().getLastKnownLocation();
		aOptionalProperties.addAll(buildLocationProperties(location));
		
		// Adds amountValue to the numeric amountString to give the total amount sent in the
		// request.
		String sumOfAmounts = CardDataUtils.addToNumericString(amountString, amountValue);
		
		String decimalValue = CardDataUtils.toDecimalString(amountValue);

		
		// Location updates are stopped once the last known location has been copied into the
		// request.
		CardEaseMobile.getInstance().stopUpdatingLocation();
		return new TransactionRequest(
				transactionType, 
				sumOfAmounts, 
				amountType, 
				decimalValue, 
				currencyCode, 
				dfae02Value, 
				fallbackCardNumber, 
				null, 
				interfaceType, 
				requiredAndOptionalTags.first, 
				aOptionalProperties, 
				checkList.appSelected);
		
	}
	
	/**
	 * Returns true only when dfae02, dfae03 and a non-empty dfae22 were all present; dfae03 and
	 * dfae22 are only read when dfae02 exists.
	 */
	private boolean extractCardData()
	{
		boolean result = false;
		
		if (cardDetails != null && cardDetails.size() > 0)
		{			
			ArrayList<Integer> value = cardDetails.get("dfae02");
			if (value != null)
			{
				// The byte values are hex-encoded in upper case with Locale.US, so the result does
				// not depend on the device locale.
				dfae02Value = RequestUtils.toHex(value, value.size()).toUpperCase(Locale.US);
				value = cardDetails.get("dfae03");
				if (value != null)
				{
					dukptKsn = RequestUtils.toHex(value, value.size()).toUpperCase(Locale.US);
				}
				
				value = cardDetails.get("dfae22");
				if (value != null  && value.size() > 0)
				{
					fallbackCardNumber = bytesToString(value).toUpperCase(Locale.US);
				}
				
				// Fields left over from an earlier read can also satisfy this check, because
				// nothing here resets them.
				if (dfae02Value != null && dukptKsn != null && fallbackCardNumber != null)
				{
					result = true;
				}
			}
		}
		return result;
	}
	
	/**
	 * Waits for the next message from the device
	 * 
	 * @return True if we have received a new message from the device
	 * 
	 */
	private boolean processMessage()
	{
		Log.d("MiuraPinPad", "waitForMessage");
		PendingResponse pendingResponse = messageQueue.takeMessage();

		if (pendingResponse != null)
		{
			logMessage(pendingResponse.payload, true);
			
			switch (pendingResponse.messageType)
			{
			// Only unsolicited messages are acted on here; other types are logged and then
			// dropped.
			case MessageTypeUnsolicited:
				processUnsolicitedMessage(pendingResponse.payload);				
				break;
			default:
				break;
			}
			
			return true;
		}
		else
			return false;
	}


	private void completeOrDefer()
	{
		
		// If the card has already been removed, the transaction finishes through the
		// deferred-authorisation notification instead of completing directly.
		if (checkList.cardRemoved)
		{
			setState(TransactionState.StateDeferredAuthorizationNotification);
			return;
		}
		
		
		setState(TransactionState.StateComplete);
	}

	private void startCardEntry()
	{
		if (properties.isMagstripeInputSupported() || properties.isContactlessInputSupported() || contactlessEnabled)
		{
			// When only card details are being collected, the amount is set to zero so no real
			// amount is involved.
			if (currentState == TransactionState.StateGetCardDetails)
				// card entry for details: set amount to zero
				amountString = "000";
			
			showCardPrompt();
						
			notifyProcessUpdate(ProcessUpdate.CardEntryPrompted);
		}
		else
		{
			errorCodes.add(CardEaseMobileErrorCode.TransactionErrorCode.NoInterfacesEnabled);
			setState(TransactionState.StateTerminate);
		}
	}

	private void startContactlessTransaction()
	{
		// Resets the checklist flags before a new contactless start, so results from an earlier
		// attempt are not reused.
		checkList.connected = false;
		checkList.errorShown = false;
		checkList.initialised = false;
		outgoingQueue.add(buildCommand(TerminalMessage.TerminalCommand.StartContactlessTransaction));
	}
	
	private void clearDisplay()
	{
		outgoingQueue.add(buildCommand(TerminalMessage.TerminalCommand.DisplayText, ""));
	}

	
	/**
	 * With contactlessEnabled, three-part key prompts are used; otherwise plain text is shown, and
	 * nothing is shown if neither input is supported.
	 */
	private void showCardPrompt()
	{
		if (contactlessEnabled)
		{	
			if (properties.isMagstripeInputSupported() && properties.isContactlessInputSupported())
			{
				outgoingQueue.add(displayThreeLinesCommand(PROMPT_INSERT_OR_SWIPE_FMT));
			}
			else if (properties.isMagstripeInputSupported())
			{
				outgoingQueue.add(displayThreeLinesCommand(PROMPT_INSERT_FMT));
			}
			else if (properties.isContactlessInputSupported())
			{
				outgoingQueue.add(displayThreeLinesCommand(PROMPT_SWIPE_FMT));
			}	
			else										
				outgoingQueue.add(displayThreeLinesCommand(PROMPT_PRESS_FMT));
			
		}
		else
		{												
			if (properties.isMagstripeInputSupported() && properties.isContactlessInputSupported())
			{
				outgoingQueue.add(buildCommand(TerminalMessage.TerminalCommand.DisplayText, MSG_INSERT_OR_SWIPE));			
			}
			else if (properties.isMagstripeInputSupported())
			{
				outgoingQueue.add(buildCommand(TerminalMessage.TerminalCommand.DisplayText, MSG_INSERT_CARD));
			}
			else if (properties.isContactlessInputSupported())
			{
				outgoingQueue.add(buildCommand(TerminalMessage.TerminalCommand.DisplayText, MSG_SWIPE_CARD));
			}				
				
		}				
	}

	private void showRemoveCardPrompt()
	{
		
		if (interfaceType == InterfaceType.ContactEMV)
		{
			outgoingQueue.add(buildCommand(TerminalMessage.TerminalCommand.DisplayText, MSG_REMOVE_CARD));
		}
		else if (interfaceType == InterfaceType.ContactlessEMV)
		{
			outgoingQueue.add(buildCommandWithFlags(TerminalMessage.TerminalCommand.DisplayText, centerDisplayLines(properties.getMerchantNameAddress()), true));
		}
	}
	private void checkSignatureRequirement()
	{
		Integer cvm = null;
		// Looks for tag 0xdf28 and parses its value as a decimal integer; parseInt throws if the
		// value is not numeric.
		for (ICCTag tag : iccTags)
		{
			if (tag.getID().equalsIgnoreCase("0xdf28"))
			{
				cvm = Integer.parseInt(tag.getValue());
				break;
			}
		}
		
		// A missing authorisation result is treated the same as a server error.
		TransactionStatus authStatus = TransactionStatus.SERVER_ERROR;
		
		if (deferredAuthorization != null)
			authStatus = deferredAuthorization.getResultStatus();
		
		if (authStatus == TransactionStatus.DECLINED)
		{
			checkList.reversed = false;
			setState(TransactionState.StateComplete);
		}
		else if (authStatus == TransactionStatus.SERVER_ERROR && !properties.isOfflineAuthsSupported())
		{
			checkList.reversed = false;
			setState(TransactionState.StateComplete);
		}
		else if (checkList.pinRequested && checkList.updated && deferredAuthorization != null
				&& (deferredAuthorization.getResultStatus() == TransactionStatus.APPROVED || deferredAuthorization.getResultStatus() == TransactionStatus.COMPLETED))
		{
			// local voiding
			setState(TransactionState.StateOnlineVoid);
		}
		else
		{
			// A missing CVM, or a refund that requires a signature or PIN, always goes to
			// signature verification.
			if (cvm == null || properties.isRefundSignatureOrPinRequired())
			{
				setState(TransactionState.StateSignatureVerification);
			}
			else if (cvm == 0 || cvm == 2 || cvm == 3)
			{
				if (authStatus == TransactionStatus.SERVER_ERROR && properties.isOfflineAuthsSupported())
				{
					setState(TransactionState.StateOfflineNotification);
				}
				else
				{	
					checkList.reversed = true;
					setState(TransactionState.StateOnlineConfirmation);
				}
			}
			else
			{
				setState(TransactionState.StateSignatureVerification);
			}
			
		}

	}
	
	/**
	 * deferredAuthorization must be non-null here, because getResultStatus is called without a
	 * check.
	 */
	private void decideAfterAuthorisation()
	{
		if (deferredAuthorization.getResultStatus() == TransactionStatus.SERVER_ERROR)
		{
			handleServerErrorResponse();
			return;
		}
		else if (deferredAuthorization.getResultStatus() == TransactionStatus.COMPLETED)
		{
			if (!properties.isPartialApprovalsSupported())
			{
				setState(TransactionState.StateOnlineVoid);
				return;
			}
			else if (!properties.isPartialApprovalsAutoconfirm())
			{
				//PARTAPP+CARDDETAILS - 3rd party sig check hook
				if (!checkList.declined && 
						((transactionType == TransactionTypeEnum.SALE && properties.isSignatureCheckRequired())
							|| (transactionType == TransactionTypeEnum.REFUND && properties.isRefundCheckEnabled())))
				{
					checkList.cardDetailsRequested = true;					
				}
				setState(TransactionState.StatePartialApprovalConfirmation);
				return;
			}
			else
			{
				if (!checkList.declined && 
						((transactionType == TransactionTypeEnum.SALE && properties.isSignatureCheckRequired())
								|| (transactionType == TransactionTypeEnum.REFUND && properties.isRefundCheckEnabled())))
				{
					setState(TransactionState.StateSignatureVerification);
					return;
				}
				else
				{
					checkList.reversed = true;
					setState(TransactionState.StateOnlineConfirmation);
				}
			}
		}
		
		if (deferredAuthorization.getResultStatus() == TransactionStatus.DECLINED)
		{
			setState(TransactionState.StateComplete);
		}
		else if (transactionType == TransactionTypeEnum.REFUND)
		{
			// PENDING on a refund completes without a reversal instead of going to voice referral.
			if (deferredAuthorization.getResultStatus() == TransactionStatus.PENDING)
			{
				// no void OK
				checkList.reversed = false;
				setState(TransactionState.StateComplete);
			}
			else
			{
				// may need to sign even if online
				if (!checkList.declined && properties.isRefundCheckEnabled())
				{
					setState(TransactionState.StateSignatureVerification);
				}
				else
				{
					checkList.reversed = true;
					this.transactionState = TransactionStateEnum.Committed;
					setState(TransactionState.StateComplete);
				}
			}
		}
		else if (deferredAuthorization.getResultStatus() == TransactionStatus.PENDING)
		{
			setState(TransactionState.StateVoiceReferral);
		}
		else
		{
			if (!checkList.declined && properties.isSignatureCheckRequired())
			{
				setState(TransactionState.StateSignatureVerification);
			}
			else
			{
				checkList.reversed = true;
				setState(TransactionState.StateOnlineConfirmation);
			}
		}
		
	}
	
	/**
	 * Without offline support, or with an expiry tag that does not validate, a server error voids
	 * the transaction.
	 */
	private void handleServerErrorResponse()
	{
		if (!properties.isOfflineAuthsSupported())
		{
			this.checkList.reversed = false;
			this.transactionState = TransactionStateEnum.Void;
			setState(TransactionState.StateComplete);					
		}
		else
		{
			//Offline auths are allowed
			if (!validateExpiryTag())
			{
				this.checkList.reversed = false;
				this.transactionState = TransactionStateEnum.Void;
				setState(TransactionState.StateComplete);	
			}
			else
			{
				String sumOfAmounts = CardDataUtils.addToNumericString(amountString, amountValue);
				// Offline approval is only possible below the magstripe floor limit; at or above
				// it, account-on-file or forced acceptance is tried next.
				if (properties.isOfflineProcessingSupported() && AmountUtils.isLessThan(sumOfAmounts, properties.getMagstripeFloorLimit()))
				{
					//below floor limit
					checkList.receiptPrinted = true;
					
					//PARTAPP+CARDDETAILS - 3rd party sig check hook
					if (!checkList.declined &&
							((transactionType == TransactionTypeEnum.SALE && properties.isSignatureCheckRequired())
								|| (transactionType == TransactionTypeEnum.REFUND && properties.isRefundCheckEnabled())))
					{
						setState(TransactionState.StateSignatureVerification);
					}
					else
					{
						this.checkList.reversed = true;
						setState(TransactionState.StateOfflineNotification);
					}
				}
				else
				{
					if (properties.isMagstripeAccountSupported() && transactionType == TransactionTypeEnum.SALE) 
					{
						checkList.pinEntered = true;
						
						//PARTAPP+CARDDETAILS - 3rd party sig check hook
						if (!checkList.declined && properties.isSignatureCheckRequired())
						{
							setState(TransactionState.StateSignatureVerification);
						}
						else
						{
							setState(TransactionState.StateDeferredAuthorization);
						}
	
					}
					else if (properties.isForcedAcceptanceSupported())
					{
						//PARTAPP+CARDDETAILS - 3rd party sig check hook
						checkList.forcedAcceptance = true;
						if (!checkList.declined && 
								((transactionType == TransactionTypeEnum.SALE && properties.isSignatureCheckRequired())
									|| (transactionType == TransactionTypeEnum.REFUND && properties.isRefundCheckEnabled())))
						{
							setState(TransactionState.StateSignatureVerification);
						}
						else
						{
							setState(TransactionState.StateForcedAcceptance);
						}
					}
					else
					{
						this.checkList.reversed = false;
						this.transactionState = TransactionStateEnum.Void;
						setState(TransactionState.StateComplete);	
					}
				}
			}
		}
	}

	private void checkAuthResponseCode()
	{
		// check for voice referral
		// try the auth code (EMV only)
		if (interfaceType == InterfaceType.ContactEMV && transactionType == TransactionTypeEnum.SALE)
		{
			List<ICCTag> emvTags = deferredAuthorization.getIccTags();
			if (emvTags == null)
				return;
			for (ICCTag aTag : emvTags)
			{
				if (aTag.getID().equalsIgnoreCase("0x8a"))
				{
					// The response code is compared as a hex string of its bytes, not as text.
					if (aTag.getValue().equals("3038"))
						checkList.voiceReferral = true;
					break;
				}
			}
		}
	}
		
	private void handleContactEmvCard()	
	{
		// this is a contact EMV card
		checkList.cardRead = true;
		// contact reader is available, use it
		if (properties.isMagstripeInputSupported())
		{
			interfaceType = InterfaceType.ContactEMV;
			// An insert during a card-details read goes to the details path; otherwise it is a
			// normal inserted card.
			if (currentState == TransactionState.StateGetCardDetails ||
					currentState == TransactionState.StateGetCardDetailsContactlessStart)
			{
				setState(TransactionState.StateGetCardDetailsStart);
			}
			else
			{
				setState(TransactionState.StateCardInserted);
			}
		}
		else if (properties.isContactlessInputSupported() && properties.isManualEntrySupported())
		{
				outgoingQueue.add(buildCommand(TerminalMessage.TerminalCommand.DisplayText, MSG_REMOVE_CARD_CANCEL));
		}
		// EMV fallback not possible
		else
		{		
			errorCodes.add(CardEaseMobileErrorCode.TransactionErrorCode.MagstripeInterfaceNotEnabledEMVFallbackNotPossible);
			setState(TransactionState.StateTerminate);
		}
	
	}
	
	private void handleCardRemoved()
	{
		checkList.cardRead = true;
		// Each removal counts as a card attempt toward MAX_CARD_ATTEMPTS.
		++retryCount;
		outgoingQueue.add(buildCommand(TerminalMessage.TerminalCommand.DisplayText, MSG_REMOVE_CARD_CANCEL));
	
	}
	
	private void handleIccRetry()
	{
		checkList.cardRead = false;	
		// After MAX_CARD_ATTEMPTS (3) removals, only a swipe is offered, or the transaction ends
		// if that input is disabled.
		if (retryCount >= MAX_CARD_ATTEMPTS)
		{
			// cannot retry, switch to swipe only
			if (properties.isContactlessInputSupported())
			{
				outgoingQueue.add(buildCommand(TerminalMessage.TerminalCommand.DisplayText, MSG_SWIPE_CARD));							
			}
			else
			{
				errorCodes.add(CardEaseMobileErrorCode.TransactionErrorCode.MagstripeInterfaceNotEnabledEMVFallbackNotPossible);
				setState(TransactionState.StateTerminate);
			}
		}
		else
		{
			if (currentState == TransactionState.StateICCRequestedByContactless)
			{
				outgoingQueue.add(buildCommand(TerminalMessage.TerminalCommand.DisplayText, MSG_INSERT_CARD));
			}
			else
			{
				if (properties.isMagstripeInputSupported() && properties.isContactlessInputSupported())
				{
					outgoingQueue.add(buildCommand(TerminalMessage.TerminalCommand.DisplayText, MSG_INSERT_OR_SWIPE));
				}
				else if (properties.isMagstripeInputSupported())
				{
					outgoingQueue.add(buildCommand(TerminalMessage.TerminalCommand.DisplayText, MSG_INSERT_CARD));
				}
				else if (properties.isContactlessInputSupported())
				{
					outgoingQueue.add(buildCommand(TerminalMessage.TerminalCommand.DisplayText, MSG_SWIPE_CARD));
				}				
			}
		}
	
	}

	/**
	 * Build a GetNumericData command whose decimal places follow the currency exponent
	 * 
	 * @return the command
	 */
	private TerminalMessage buildReadDataCommand()
	{
		TerminalMessage message = new TerminalMessage(TerminalMessage.TerminalCommand.GetNumericData);	
		
		message.add(0xd2);

		message.add(0x04);
		message.add(0x00);

		message.add(0x01);
		message.add(0x12);
		
		message.add(0xe0);
		message.add(0x10);
		
		message.add(0xdf);
		message.add(0xa2);
		message.add(0x06);

		message.add(0x06);
		message.add(0x00);
		message.add(0x00);
		
		message.add(0x00);
		message.add(0x2d);
		message.add(0x00);
		message.add(0x00);
		
		message.add(0xdf);
		message.add(0xa2);
		message.add(0x07);
		
		message.add(0x02);
		message.add(0x06);
		// The exponent is narrowed to a byte; an exponent of 2 gives two decimal places.
		message.add((byte) properties.getCurrency().getExponent());
		
		return message;
	}
	
	/**
	 * Same layout as buildReadDataCommand, but with different fixed bytes and a final byte of 0
	 * instead of the currency exponent.
	 */
	private TerminalMessage buildReadDataCommandAlt()
	{
		TerminalMessage message = new TerminalMessage(TerminalMessage.TerminalCommand.GetNumericData);	
		
		message.add(0xd2);

		message.add(0x04);
		message.add(0x01);

		message.add(0x01);
		message.add(0x12);
		
		message.add(0xe0);
		message.add(0x10);
		
		message.add(0xdf);
		message.add(0xa2);
		message.add(0x06);

		message.add(0x06);
		message.add(0x00);
		message.add(0x39);
		
		message.add(0x00);
		message.add(0x3a);
		message.add(0x00);
		message.add(0x3b);
		
		message.add(0xdf);
		message.add(0xa2);
		message.add(0x07);
		
		message.add(0x02);
		message.add(0x01);
		message.add(0x00);
		
		return message;
	}

}
