/*
 * Runs one PIN pad session. A reader thread cuts checksummed frames from the transport into
 * payloads and hands them over one at a time. A writer thread drains a shared queue of device
 * commands, file chunks and ActionHolder actions, sending each command and waiting for its reply.
 * Replies and unsolicited messages go to handlers that call setState, one state machine that
 * checks and updates the pad's software, configuration, clock and keys after connecting, then
 * carries sales, refunds and card-detail reads to a result. Operator decisions park the writer on
 * the shared lock until a caller's finish method releases it.
 */
package com.tellalix.cardeasemobile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.util.Log;
import android.util.Pair;
import com.tellalix.ExtendedProperty;
import com.tellalix.ICCTag;
import com.tellalix.PointOfInteraction;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.os.SystemClock;
import android.text.format.DateUtils;
import com.tellalix.AuthorisationEntity;
import com.tellalix.CardEaseXMLRequestException;
import com.tellalix.RequestType;
import com.tellalix.VoiceReferralResult;
import com.tellalix.cardeasemobile.CardEaseMobileErrorCode.P2PEErrorCode;
import com.tellalix.cardeasemobile.CardEaseMobileErrorCode.PinpadCommandErrorCode;
import com.tellalix.cardeasemobile.CardEaseMobileErrorCode.PortCommsConnectionErrorCode;
import com.tellalix.cardeasemobile.CardEaseMobileErrorCode.TransactionErrorCode;
import com.tellalix.cardeasemobile.TerminalMessage.TerminalCommand;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * One controller per connection. The four constructors differ by channel, a named connection or a
 * USB device, and by purpose. The two taking connection and result listeners set up a transaction
 * session. The two taking an IPinPadCheckListener set versionCheckOnly, so they only read the
 * pad's versions and report the check.
 */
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
	/**
	 * Filled by String.format in StateAmountConfirmation: the first %s takes the currency symbol
	 * and the second the formatted amount. A symbol S and amount 12.50 give the confirm line, a
	 * line "S12.50", a blank line and the cancel hint.
	 */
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
	
	/**
	 * Number of chip attempts allowed, compared with retryCount, which handleCardRemoved raises.
	 * Once retryCount reaches it, handleIccRetry asks only for a swipe and handleMagstripeFallback
	 * accepts the swipe.
	 */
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
	/**
	 * The "with another card" variants are queued by processResponseMessage after a 0xc2 status
	 * from a start or continue command; the plain *_FMT variants are queued by showCardPrompt.
	 * Both kinds go through displayThreeLinesCommand, which writes the three parts with fixed
	 * marker bytes between them.
	 */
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
	 * One complete message from the pad. payload holds the data bytes of one or more frames joined
	 * in order, without frame headers or checksums; messageType comes from the control byte of the
	 * first of those frames.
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
	 * Single-slot hand-over between ReaderTask, which puts, and the writer thread, which takes.
	 * Because the slot holds one message, the reader blocks while an earlier message is still
	 * unconsumed, so messages reach the writer in arrival order without a buffer.
	 */
	private class MessageHandoff
	{
		private PendingResponse message = null;
		private boolean empty = true;

		/**
		 * Blocks the writer until a message arrives and returns it. Returns null if it wakes with
		 * the slot empty, which happens when the transport is no longer ready, or when queued work
		 * exists on a connected channel after queueMessage calls releaseWaiters. Interrupts are
		 * ignored and the loop re-checks its condition.
		 */
		synchronized PendingResponse takeMessage() 
		{
			// Keeps waiting only while there is nothing to hand over, the transport is open, and
			// either nothing is queued or the channel is not yet connected. Queued commands are
			// therefore held back until connected becomes true.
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
				empty = true;
				// Wakes a reader blocked in put() so it can store the next message in the now
				// empty slot.
				notifyAll();
				return message;
			}
			else
				return null;
		}

		/**
		 * Wakes every thread waiting on this handoff without supplying a message, so a waiting
		 * takeMessage re-evaluates its condition. Used after queueing work and when timers are
		 * cancelled on a reset or close.
		 */
		synchronized void releaseWaiters()
		{
			Log.d("MiuraPinPad", "Message:stopWait");
			notifyAll();
		}
		
		/**
		 * Runs on the reader thread: it blocks until the writer has taken the previous message,
		 * then stores the new one and wakes the writer.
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
	 * Holds the status byte from a P2PE status reply (see handleP2PEStatus). Code tests the bit
	 * with value 2, treated as the online PIN key being present, and, in checkRkiKeyStatus, the
	 * bit with value 4. The no-argument form leaves flags at 0, so both tests fail until a status
	 * arrives.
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
	
	/**
	 * Set when checkRkiKeyStatus finds the key status unknown and starts key loading. It makes
	 * StateP2PETmsRequest call requestVersionMap instead of requestAppVersions. On the next
	 * checkRkiKeyStatus pass it sends the flow to the failure branch if the key bit is still
	 * clear, so loading is tried once before failing.
	 */
	private boolean 			rkiKeyRequested = false;
	/**
	 * Files read from the pad in this order during StateP2PEGetFile, indexed by p2peFileIndex.
	 * Each file's bytes are gathered in pendingResponses under its name, and the TMS request runs
	 * only when all four are present.
	 */
	private String [] keyFileNames = {"suggested-iksn.txt", "prod-sign.crt", "terminal.crt", "temp-keyload.crt"};


	/**
	 * Replaced with the pad's status in handleP2PEStatus; until then flags is 0.
	 */
	private FlagHolder featureFlags = new FlagHolder();	

	/**
	 * Result of the TMS key request in StateP2PETmsRequest. Its byte values map file names to
	 * contents, which StateP2PEImport writes to the pad; its string value names feed
	 * buildKeyLoadMap.
	 */
	private ResultMaps 				connection;
	/**
	 * Filled by validateFileVersions (make, firmware name and version, serial number) and
	 * applyDeviceInfoTlv (model). Its firmware version drives every isFirmwareAtLeast check, and
	 * it is saved to properties when a check session closes.
	 */
	private final PointOfInteraction	deviceInfo = new PointOfInteraction();
	/** Set by the check constructors: the PIN pad's versions are read and stored, nothing is updated. */
	private boolean 				versionCheckOnly;
	/**
	 * Last P2PE or configuration error of the key-checking flow. Cleared in StateP2PEStart, set by
	 * handleP2PEImportStatus or checkRkiKeyStatus, and read by checkRkiKeyStatus and
	 * buildKeyLoadMap to decide success.
	 */
	private CardEaseMobileErrorCode 		errorCode;
	/**
	 * Set in StateComplete from checkList.reversed and the authorisation status, just before
	 * buildTransaction reads it.
	 */
	private TransactionResultEnum 	transactionResult;
	/**
	 * Software files whose pad version differs from the TMS version, set by validateFileVersions
	 * for the Software type. When not empty, handleDeviceInfo and StateConfigUpdateCheck start an
	 * update.
	 */
	private ArrayList<String> 		configUpdateFiles;
	/**
	 * Contents of the key files read from the pad, keyed by file name. storeFileData appends each
	 * ReadBinary chunk to the entry of the current file.
	 */
	private HashMap<String, ArrayList<Integer>> 		pendingResponses;
	/**
	 * Positions in commandList and keyFileNames. Each is advanced by its ActionTypeGetNext...
	 * action before the matching get-file state is entered again.
	 */
	private int 					configFileIndex, p2peFileIndex;
	/**
	 * Configuration files to update, set by validateFileVersions for the Configuration type and
	 * written in StateConfigUpdateRequired.
	 */
	private ArrayList<String> 		auditLines;
	/**
	 * EMV tags of the current card. They are replaced by card data replies, online PIN replies and
	 * the contactless hand-over. Several methods loop over this list without a null check, so they
	 * must only run after a chip or contactless read has filled it.
	 */
	private ArrayList<ICCTag> 				iccTags;
	
	
	/**
	 * Upper-case hex of tag dfae02 from a swipe's card details; passed to the request builders as
	 * the encrypted card data.
	 */
	private String 					dfae02Value;
	/**
	 * Upper-case hex of tag dfae03 from a swipe. When present, swipe requests carry it as the
	 * dukptksn extended property.
	 */
	private String 					dukptKsn;
	
	/**
	 * Configuration files the pad reported during config validation. The list is narrowed to the
	 * names the PCI P2PE list allows, and then each remaining file gets the md5 hash read for it.
	 */
	private ArrayList<ConfigFile> 	commandList;
	/**
	 * Contactless configuration files to update. Rebuilt by each validateFileVersions pass that
	 * reaches its update comparison.
	 */
	private ArrayList<String> 	contactlessConfigFiles;
	/**
	 * File name to version map from the pad's software listing. Filled in
	 * StateSoftwareValidationStart and read by checkOsVersions.
	 */
	private HashMap<String, String> configValues;
	
	/**
	 * The channel to the pad, created last in each constructor and closed by releasePortHandler.
	 * isReady reports whether it is open, and the reader and writer loops end once it is not.
	 */
	private ChannelBase 				transport;
	private String 					deviceId;
	/**
	 * Store into which handleActionRequest saves requests kept for later sending.
	 */
	private PropertyDatabase 	deviceManager;
	private String 					connectionName;
	
	/**
	 * Base amount text passed to startTransaction ("0" or "000" for card-detail reads).
	 * amountValue holds an added amount in minor units, such as a gratuity.
	 * CardNumberMasker.addToNumericString combines the two wherever the total is sent.
	 */
	private String 					amountString;
	private CardEaseMobileAmountTypeEnum amountType;
	private String 					currencyCode;
	private long 					amountValue;
	private Location 				location;
	
	/**
	 * Set when software or MPI files are written during an update. At StateConfigUpdateComplete a
	 * true value ends the flow with the terminal idle instead of going on to validation.
	 * ActionTypeNotifyRebootingDevice notifies only while it is true.
	 */
	private boolean 				cancelRequested;
	/**
	 * True while cancel or initialise waits for a USB disconnect reply; processResponseMessage
	 * clears it under lock2 to release that wait.
	 */
	private boolean 				pendingStop;
	
	/**
	 * Time startTransaction was called, null for card-detail reads. It is passed with
	 * deferredAuthorization to resolveTransactionDateTime.
	 */
	private Date 					startTime;
	
	/**
	 * Wrong operator PINs in the current callback stage. Each run* stage method resets it, and
	 * each finish method compares it with the retry limit.
	 */
	private volatile int 					operatorPinAttempts;
	
	/**
	 * Created by startMessaging for each connection. queueMessage and processMessage dereference
	 * it, so both need messaging to have started.
	 */
	private volatile MessageHandoff messageQueue;
	/**
	 * Shared work list for the writer thread. It holds TerminalMessage commands, ActionHolder
	 * actions, and byte[] chunks that must directly follow their StreamBinary header.
	 */
	private volatile Vector<Object>	outgoingQueue;
	/**
	 * Read by broadcast receivers on the main thread and by callers such as startTransaction, as
	 * well as by the writer thread.
	 */
	private volatile TransactionState	currentState;
	/**
	 * Counts card removals during card entry; compared with MAX_CARD_ATTEMPTS to stop asking for a
	 * chip insert.
	 */
	private int 					retryCount;
	
	/**
	 * True when the pad listed a Contactless attribute and manual entry is supported. It selects
	 * the three-line prompts and lets the enter key start a contactless read.
	 */
	private boolean 				contactlessEnabled;
	
	/**
	 * Tags of a swiped card, looked up by names such as dfae22 for the track text and dfae02 for
	 * the encrypted data.
	 */
	private Hashtable<String, ArrayList<Integer>> cardDetails;
	PinPadConnection 				cardEaseStore;
	
	/**
	 * Pad clock (first) and phone clock (second), captured in applyClockFromTlv and cleared once
	 * the clock step completes.
	 */
	private Pair<Date, Date> 		clockSyncDates;
	
	/**
	 * Commit state reported with the result. resetTransaction sets it to UnCommitted for each
	 * transaction, and the completion states change it.
	 */
	private TransactionStateEnum 	transactionState;
	
	/**
	 * Whether commands may be sent. The USB constructors set it at once; a named connection sets
	 * it only after its connect callback succeeds. Bluetooth resets and failures clear it.
	 */
	private volatile boolean 	connected;
	
	/**
	 * Fires when the alarm set by scheduleIdleMessage expires. It shows the merchant name and
	 * address only if that alarm is still marked scheduled and the controller is idle.
	 */
	private BroadcastReceiver idleMessageReceiver = new BroadcastReceiver() 
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			Log.d("MiuraPinPad", "setIdleMessage awake");
			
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
	
	
	/**
	 * Fires when the alarm set by scheduleIdleClose expires. While idle it queues a close action
	 * and unregisters itself; an IllegalArgumentException from unregistering a receiver that is no
	 * longer registered is ignored.
	 */
	private BroadcastReceiver closeConnectionReceiver = new BroadcastReceiver() 
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			Log.d("MiuraPinPad", "close connection awake");
			if (isIdleCloseScheduled() && currentState == TransactionState.StateIdle)
			{
				Log.d("MiuraPinPad", "ADDING CLOSE ACTION");
				queueMessage(new ActionHolder(ActionHolder.ActionType.ActionTypeCloseConnection));
				
				try
				{
					context.unregisterReceiver(closeConnectionReceiver);
				}
				catch (IllegalArgumentException e) {}
			}
			
		}
	};

	
	/**
	 * Monitor for the pendingStop hand-shake between waitForDisconnect and the UsbDisconnect reply
	 * handler.
	 */
	private final Object lock2 = new Object();
	
	/**
	 * A transport calls back on its connect thread, which may run before the constructor has stored the
	 * transport: the constructor makes it holding this object's lock, so taking the lock waits for the
	 * constructor to end and shows the callback every field it set.
	 */
	private void awaitConstruction() {
		synchronized (this) {
		}
	}
	
	/**
	 * Listener for transaction sessions: a finished connect attempt goes to
	 * handleConnectionResult, and onConnecting goes to handleBluetoothReset.
	 */
	private ConnectionCallback configListener = new ConnectionCallback()
			{
				@Override
				public void onComplete(boolean abSuccessful) {
					awaitConstruction();
					handleConnectionResult(abSuccessful);
				}

				@Override
				public void onConnecting() {
					handleBluetoothReset();
				}
			};
			
	/**
	 * Listener for check sessions: a finished connect attempt goes to onConnectionResult, and
	 * onConnecting goes to handleBluetoothFailure, which reports the check as failed.
	 */
	private ConnectionCallback checkConnectionListener = new ConnectionCallback()
	{
		@Override
		public void onComplete(boolean abSuccessful) {
			awaitConstruction();
			onConnectionResult(abSuccessful);
		}

		@Override
		public void onConnecting() 
		{
			handleBluetoothFailure();
		}
	};

	
	/**
	 * Transaction-session constructor for a named connection; it throws when no pad name is set.
	 * connected stays false until configListener reports success, so the writer holds back queued
	 * commands until then.
	 */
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
		
		// Publishes the connecting status through StateHolder before the transport exists.
		StateHolder.setState(TerminalState2.ConnectingToPinPad);
		connected = false;
		// Request processor for this session; startTransaction replaces it with one built from the
		// properties passed there.
		processor = new RequestProcessor(properties);
		deviceManager = PropertyDatabase.getInstance();
		outgoingQueue = new Vector<>();
		errorCodes = new HashSet<>();
		this.connectionName = connectionName;
		this.context = context;
		// Used later for the TMS key requests in StateP2PETmsRequest and the version report in
		// checkRkiKeyStatus.
		cardEaseStore = new PinPadConnection(connectionName, context);
		// Made last, holding this object's lock: see awaitConstruction().
		synchronized (this) {
			transport = new NamedPrinterConnection(pinPadName, configListener);
		}
	}
	
	/**
	 * Undoes the session's timers. It wakes any thread in takeMessage so it re-checks the
	 * transport, cancels pending idle-message and idle-close alarms, and unregisters their
	 * receivers. Called when the channel resets, fails or is closed.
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
	 * Starts a new session's threads. A fresh handoff and an emptied queue mean nothing from an
	 * earlier connection is sent. Both threads run until the transport closes, and the writer also
	 * stops when it finds no message and no queued work.
	 */
	private void startMessaging()
	{
		messageQueue = new MessageHandoff();
		outgoingQueue.removeAllElements();
		
		new Thread(new ReaderTask()).start();
		new Thread(new WriterTask()).start();
		
	}
	
	/**
	 * Cancels a pending idle-message alarm, if any, so merchant text cannot replace text that is
	 * about to be shown.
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
		
	/**
	 * Cancels a pending idle-close alarm. The null check on alarmManager matters because the
	 * manager is fetched on the first idle state.
	 */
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

	
	/**
	 * Decides how a swiped card goes on when magstripe accounts are supported. With only credit
	 * enabled it goes straight on. With only debit, it needs the online PIN key (flag bit 2) and
	 * sets checkList.declined, which StateCreditOrDebitSelectionCompleted treats as the cue for
	 * online PIN entry. With both enabled, the pad asks for a choice when the key is present. If
	 * neither is enabled, no state is set.
	 */
	private void handleCreditDebitSelection()
	{
	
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
				// Bit value 2 of the P2PE status byte; the both-enabled branch below tests it in
				// the same way.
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
	
	/**
	 * Sends the authorisation request and waits for the host reply on the writer thread. The reply
	 * becomes deferredAuthorization, which StateOnlineAuthComplete then reads.
	 */
	private void onlineAuthorisation()
	{
		Log.d("MiuraPinPad", "Action: OnlineAuthorisation");
		notifyProcessUpdate(ProcessUpdate.OnlineAuthorisation);
		deferredAuthorization = processor.sendTransaction(buildTransactionRequest());
	}
	
	/**
	 * Combines the card tags and extended properties with the amount, currency, encrypted card
	 * data and track text into one host request.
	 */
	private TransactionRequest buildTransactionRequest()
	{
		Pair<List<ICCTag>, List<ExtendedProperty>> requiredAndOptionalTags = buildExtendedProperties();
		List<ExtendedProperty> aOptionalProperties = requiredAndOptionalTags.second;
		
		// A swipe carries its KSN from cardDetails as extended properties. For chip and
		// contactless cards, buildExtendedProperties turns tag dfae03 into the same properties.
		if (interfaceType == InterfaceType.ContactMag)
			if (dukptKsn != null && dukptKsn.length() > 0)
			{
				aOptionalProperties.add(new ExtendedProperty("dukptproduct", "MI01"));
				aOptionalProperties.add(new ExtendedProperty("dukptksn", dukptKsn));
			}
		
		//Get current location
		location = CardEaseMobile.getInstance().getLastKnownLocation();
		aOptionalProperties.addAll(buildLocationProperties(location));
		
		// sumOfAmounts is the base amount with amountValue added. decimalValue is amountValue
		// alone, converted by toDecimalString.
		String sumOfAmounts = CardNumberMasker.addToNumericString(amountString, amountValue);
		
		String decimalValue = CardNumberMasker.toDecimalString(amountValue);

		
		// Location updates stop once a position has been taken for this request.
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
	 * Copies a swipe's encrypted data (dfae02), KSN (dfae03) and track text (dfae22) from
	 * cardDetails into fields. Returns true only when all three end up set. It returns false when
	 * cardDetails is null or empty or dfae02 is absent; the KSN and track are only looked at after
	 * dfae02 is found.
	 */
	private boolean extractCardData()
	{
		boolean result = false;
		
		if (cardDetails != null && cardDetails.size() > 0)
		{			
			ArrayList<Integer> value = cardDetails.get("dfae02");
			if (value != null)
			{
				// Stored as upper-case hex of all the tag's bytes.
				dfae02Value = TlvUtil.toHex(value, value.size()).toUpperCase(Locale.US);
				value = cardDetails.get("dfae03");
				if (value != null)
				{
					dukptKsn = TlvUtil.toHex(value, value.size()).toUpperCase(Locale.US);
				}
				
				value = cardDetails.get("dfae22");
				if (value != null  && value.size() > 0)
				{
					// The track bytes become text one byte per character, not hex.
					fallbackCardNumber = bytesToString(value).toUpperCase(Locale.US);
				}
				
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
			processResponseData(pendingResponse.payload, true);
			
			// Only unsolicited messages reach a handler here. Command replies are read by
			// waitForResponse, so a reply taken at this point goes no further than
			// processResponseData.
			switch (pendingResponse.messageType)
			{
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


	/**
	 * Runs after the deferred authorisation callback. A card flagged as removed goes on to send a
	 * deferred authorisation notification; otherwise the transaction completes.
	 */
	private void completeOrDefer()
	{
		
		if (checkList.cardRemoved)
		{
			setState(TransactionState.StateDeferredAuthorizationNotification);
			return;
		}
		
		
		setState(TransactionState.StateComplete);
	}

	/**
	 * Prompts for a card if any input is possible; otherwise it terminates with
	 * NoInterfacesEnabled. For a card-detail read, the amount is forced to "000" so the start
	 * commands carry a zero amount.
	 */
	private void startCardEntry()
	{
		if (properties.isMagstripeInputSupported() || properties.isContactlessInputSupported() || contactlessEnabled)
		{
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

	/**
	 * Resets the three flags that limit beeps and error display to once per attempt, then queues
	 * the contactless start command.
	 */
	private void startContactlessTransaction()
	{
		checkList.connected = false;
		checkList.errorShown = false;
		checkList.initialised = false;
		outgoingQueue.add(buildCommand(TerminalMessage.TerminalCommand.StartContactlessTransaction));
	}
	
	/**
	 * Queues a DisplayText command with empty text to blank the pad screen.
	 */
	private void clearDisplay()
	{
		outgoingQueue.add(buildCommand(TerminalMessage.TerminalCommand.DisplayText, ""));
	}

	
	/**
	 * With contactlessEnabled, a three-line prompt is used, falling back to the plain "Press"
	 * prompt when neither input is supported. Without it, a single DisplayText is queued, and
	 * nothing is queued when neither input is supported.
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

	/**
	 * Runs after a card-detail read. A contact card gets the remove prompt and a contactless one
	 * gets the merchant text; other interface types show nothing.
	 */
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
	/**
	 * Used for the contactless refund case in StateOnlineAuthComplete, where no
	 * ContinueTransaction is sent. It reads the CVM value from tag df28 and picks the next state.
	 * A decline, or a server error without offline support, completes. An approved reply after
	 * stop() set pinRequested is voided. Otherwise a signature is asked for unless the CVM value
	 * is 0, 2 or 3.
	 */
	private void checkSignatureRequirement()
	{
		Integer cvm = null;
		for (ICCTag tag : iccTags)
		{
			if (tag.getID().equalsIgnoreCase("0xdf28"))
			{
				// Parsed as a decimal integer, so a value such as "03" becomes 3.
				cvm = Integer.parseInt(tag.getValue());
				break;
			}
		}
		
		// With no host reply at all, the status is treated as a server error.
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
			// A missing CVM tag, or the refund signature-or-PIN setting, forces signature checking
			// before the CVM value is looked at.
			if (cvm == null || properties.isRefundSignatureOrPinRequired())
			{
				setState(TransactionState.StateSignatureVerification);
			}
			else if (cvm == 0 || cvm == 2 || cvm == 3)
			{
				// For CVM 0, 2 or 3 no signature is taken. A server error with offline support
				// leads to an offline notification; otherwise the result is confirmed online.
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
	 * Chooses the next step after a swipe's host reply. Server errors go to
	 * handleServerErrorResponse. A COMPLETED (part approval) reply is voided when partial
	 * approvals are off, confirmed by the operator unless auto-confirmed, and otherwise signed or
	 * confirmed. After that, declines complete; refunds complete on PENDING or are signed or
	 * committed; sales on PENDING go to voice referral; other sales are signed or confirmed.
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
			// Partial approvals disabled: the part-approved amount is voided.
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
				// Auto-confirmed partial approval. Signature checking applies to sales and, with
				// refund checks on, to refunds, unless checkList.declined was set on the debit
				// route.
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
					return;
				}
			}
		}
		
		if (deferredAuthorization.getResultStatus() == TransactionStatus.DECLINED)
		{
			setState(TransactionState.StateComplete);
		}
		else if (transactionType == TransactionTypeEnum.REFUND)
		{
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
					// A refund accepted without signing is marked committed here, and no
					// confirmation request is sent.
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
	 * Handles a swipe whose host reply is a server error. Without offline authorisations, or with
	 * an invalid or absent track expiry, the transaction is voided locally. Otherwise, an amount
	 * below the floor limit is stored for later. An amount not below it may go to deferred
	 * authorisation (sales with magstripe accounts) or forced acceptance, each preceded by a
	 * signature check where configured. If neither applies, it is voided.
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
				// receiptPrinted marks the below-floor-limit route. After an approved signature,
				// StateSignatureVerificationComplete sends such a transaction as an offline
				// notification instead of confirming it online.
				String sumOfAmounts = CardNumberMasker.addToNumericString(amountString, amountValue);
				if (properties.isOfflineProcessingSupported() && RequestUtils.isLessThan(sumOfAmounts, properties.getMagstripeFloorLimit()))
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
						// pinEntered marks the deferred authorisation route;
						// StateSignatureVerificationComplete reads it to go there after signing.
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

	/**
	 * Applies to contact EMV sales only. If the host's tag 8A holds the value tested below,
	 * checkList.voiceReferral is set. An approved signature then leads to ID verification rather
	 * than online confirmation.
	 */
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
					if (aTag.getValue().equals("3038"))
						checkList.voiceReferral = true;
					break;
				}
			}
		}
	}
		
	/**
	 * A chip card was inserted. With magstripe input supported, the EMV flow starts, either as a
	 * card-detail read or as a transaction. With only contactless input and manual entry, the card
	 * must be removed. Otherwise no fallback is possible and the transaction terminates.
	 */
	private void handleContactEmvCard()	
	{
		// this is a contact EMV card
		checkList.cardRead = true;
		// contact reader is available, use it
		if (properties.isMagstripeInputSupported())
		{
			interfaceType = InterfaceType.ContactEMV;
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
	
	/**
	 * Counts the removal towards MAX_CARD_ATTEMPTS and asks for the card to be removed.
	 */
	private void handleCardRemoved()
	{
		checkList.cardRead = true;
		++retryCount;
		outgoingQueue.add(buildCommand(TerminalMessage.TerminalCommand.DisplayText, MSG_REMOVE_CARD_CANCEL));
	
	}
	
	/**
	 * Re-prompts after a failed chip read. Once retryCount reaches MAX_CARD_ATTEMPTS, only a swipe
	 * is asked for, or the transaction ends if contactless input is off. Before that, the prompt
	 * matches the enabled inputs, with a plain insert prompt when a contactless read asked for the
	 * chip.
	 */
	private void handleIccRetry()
	{
		checkList.cardRead = false;	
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
		
		message.writeInt(0xd2);

		message.writeInt(0x04);
		message.writeInt(0x00);

		message.writeInt(0x01);
		message.writeInt(0x12);
		
		message.writeInt(0xe0);
		message.writeInt(0x10);
		
		message.writeInt(0xdf);
		message.writeInt(0xa2);
		message.writeInt(0x06);

		message.writeInt(0x06);
		message.writeInt(0x00);
		message.writeInt(0x00);
		
		message.writeInt(0x00);
		message.writeInt(0x2d);
		message.writeInt(0x00);
		message.writeInt(0x00);
		
		message.writeInt(0xdf);
		message.writeInt(0xa2);
		message.writeInt(0x07);
		
		message.writeInt(0x02);
		message.writeInt(0x06);
		// The final byte is the currency exponent, for example 2 for a currency with two decimal
		// places. readAmountFromTlv later scales the entered amount by the same exponent.
		message.writeByte((byte) properties.getCurrency().getExponent());
		
		return message;
	}
	
	/**
	 * Fixed variant used for the credit or debit choice. Its reply is read as text by
	 * readDfa208Text: "1" and "2" are accepted, and anything else re-sends this command.
	 */
	private TerminalMessage buildReadDataCommandAlt()
	{
		TerminalMessage message = new TerminalMessage(TerminalMessage.TerminalCommand.GetNumericData);	
		
		message.writeInt(0xd2);

		message.writeInt(0x04);
		message.writeInt(0x01);

		message.writeInt(0x01);
		message.writeInt(0x12);
		
		message.writeInt(0xe0);
		message.writeInt(0x10);
		
		message.writeInt(0xdf);
		message.writeInt(0xa2);
		message.writeInt(0x06);

		message.writeInt(0x06);
		message.writeInt(0x00);
		message.writeInt(0x39);
		
		message.writeInt(0x00);
		message.writeInt(0x3a);
		message.writeInt(0x00);
		message.writeInt(0x3b);
		
		message.writeInt(0xdf);
		message.writeInt(0xa2);
		message.writeInt(0x07);
		
		message.writeInt(0x02);
		message.writeInt(0x01);
		message.writeInt(0x00);
		
		return message;
	}
    private static final int BYTE_F8 = 248;
    private static final int BYTE_FC = 252;
    private static final int ONE_MEGABYTE = 1048576;
    private static final int VALUE_21 = 21;
    private static final int VALUE_3 = 3;

    PinPadConnection pinPadConnection;

    /**
     * Builds the record saved and reported for the current transaction from the authorisation, the
     * checklist and the card tags. Chip and contactless reads take the AID, PAN, application label
     * and PIN-verified state from the tags, and store most other tags as they are. A swipe records
     * only its fallback and online-PIN state. Tags renamed earlier by buildExtendedProperties,
     * such as EncryptedCardDetails, are skipped.
     */
    private Transaction buildTransaction(){
    	
    	String preferredName = null;
        String codeTableIndex = null;
        String applicationLabel = null;
        // The terminal id, merchant code and operator id arguments come from getTerminalId,
        // getMerchantCode and getOperatorId, which read cardResponse. The reference argument is
        // null before any host reply.
        Transaction transaction = new Transaction(amountString,
				amountValue, properties.getCurrency(), getTerminalId(), 
				getMerchantCode(), getOperatorId(), deferredAuthorization != null ? deferredAuthorization.getCardEaseReference() : null, 
				CardNumberMasker.resolveTransactionDateTime(deferredAuthorization, startTime), location, transactionResult, transactionState, null, transactionType, getTransactionReference());

		if (deferredAuthorization != null)
		{
			transaction.setAuthorisationReference(deferredAuthorization.getAuthCode());
			transaction.setPending(deferredAuthorization.getResultStatus() == TransactionStatus.PENDING);
		}

        transaction.setSignatureRequired(checkList.signatureRequired);
        // busy holds the approval decision from completeTransaction.
        if(super.busy){
        	transaction.markBusy();
        }

        // Contact chip branch. Tags are matched by id ignoring case, and branches that end in
        // continue keep the tag out of the stored list.
        if (interfaceType == InterfaceType.ContactEMV) // contact ICC
        {
        	transaction.setPaymentMethodType(CardEntryMode.ICC);
        	
             for (ICCTag tag : iccTags) {
            	 
                 if (tag.getID().equalsIgnoreCase("0x50")) {
                     applicationLabel = tag.getValue();
                 } else if (tag.getID().equalsIgnoreCase("0x9f12")) {
                     preferredName = tag.getValue();
                 } else if (tag.getID().equalsIgnoreCase("0x9f11")) {
                     codeTableIndex = tag.getValue();
                 } else if (tag.getID().equalsIgnoreCase("0x9f06")) {
                     // The AID also selects the terminal id configured for that merchant entry.
                     String aid = tag.getValue();
                     
                     transaction.setAid(aid.toUpperCase(Locale.US));
                     
                     String temp = properties.getTerminalIdForMerchant(aid);
                     transaction.setTerminalId(temp);
                 }else if (tag.getID().equalsIgnoreCase("0xdfae5a")) { // CardNumber
                	 // The PAN tag's hex value is decoded to digits, and only the last four digits
                	 // are stored, as a new 0x5a tag: a PAN ending 3456 is kept as "3456". A PAN
                	 // shorter than four characters would make substring throw.
                	 String pan = CardEaseMobileUtils.hexToString(tag.getValue());
                	 transaction.setCardNumber(pan);                  	                	               	
                	 int l = pan.length(); // Add a Tag 5A tag holding the last four digits.
                	 ICCTag tag5a = new ICCTag("0x5a", tag.getType(), pan.substring(l - 4, l));
                	 transaction.addIccTag(tag5a);
                	 continue;
                 }
                 else if(tag.getID().equalsIgnoreCase("0x5f34")) { 
                	transaction.setPanSequenceNumber(tag.getValue());
                	}
                 else if (tag.getID().equalsIgnoreCase("0x9f34")) { // CVM results
                	   // CVM results must be three bytes: the code is the low six bits of the
                	   // first byte and the result is the third byte. For bytes 41 00 02, the code
                	   // is 0x41 & 0x3F = 1 and the result is 2, so the PIN counts as verified.
                	   // Code 3 or 5 counts unless the result is 1, and code 2 counts only after
                	   // an approved or part-approved host reply.
                	   byte[] data = TlvUtil.hexToBytes(tag.getValue());                	   
                	   if (data.length == 3) {
                		   byte code = (byte) (data[0] & 0x3F); // Code
                	       byte result = data[2]; // Result
                			                   
                		   if (((code == 1) || (code == 4)) && (result == 2)
                				   || (((code == 3) || (code == 5)) && (result != 1))) {
                			   transaction.setPinVerified(true);                		   
                		   }                     		  
                		   if( (code == 2) && deferredAuthorization != null && ( (deferredAuthorization.getResultStatus() == TransactionStatus.APPROVED)  || (deferredAuthorization.getResultStatus() == TransactionStatus.COMPLETED)) ) {
                			   transaction.setPinVerified(true);                			
                		   }                            		               		   
                	   }                	   
                 }                 
                 else if(tag.getID().equalsIgnoreCase("0xdf28")) {                                          
                	 // A one-byte df28 value of 1 or 4 marks the PIN as verified; 2 does so only
                	 // after an approved or part-approved host reply.
                	 byte[] data = TlvUtil.hexToBytes(tag.getValue());         
                	 if (data.length == 1) {
                		 byte flag = data[0]; 
                		 if (flag == 1 || flag == 4) {
                			 transaction.setPinVerified(true);                			
                		 }else if (flag == 2) {  
                			 if( deferredAuthorization != null &&
                					 ( (deferredAuthorization.getResultStatus() == TransactionStatus.APPROVED)  || (deferredAuthorization.getResultStatus() == TransactionStatus.COMPLETED)) ){
                				 transaction.setPinVerified(true);
                			 } 
                		 }                		
                	 }              
                	 
                 }                                          
                 else if (tag.getID().equalsIgnoreCase("EncryptedCardDetails") || tag.getID().equalsIgnoreCase("0xDFAE04")
                		   || tag.getID().equalsIgnoreCase("0x5f20") || tag.getID().equalsIgnoreCase("0xdfae57")){
                	 // these tags are not stored with the transaction
                	 continue;                		
                 } 
                 else if(tag.getID().equalsIgnoreCase("0xff0d")){
                	  // The ff0d, ff0e and ff0f values are kept in their own fields instead of the
                	  // tag list.
                	  transaction.setTagFF0D(tag.getValue());
                	  continue;
                 }else if(tag.getID().equalsIgnoreCase("0xff0e")){
                	 transaction.setTagFF0E(tag.getValue());  
                	 continue;
                 }else if(tag.getID().equalsIgnoreCase("0xff0f")){
                	 transaction.setTagFF0F(tag.getValue());
                	 continue;
                 }
                 transaction.addIccTag(tag);
             }

             // the preferred name is only used with code table index 01
             if ((codeTableIndex != null) && codeTableIndex.equalsIgnoreCase("01") && (preferredName != null) && (preferredName.length() > 0)) {
                 // The label is stored as text decoded from its hex bytes with the platform
                 // default charset.
                 byte[] bytes = TlvUtil.hexToBytes(preferredName);
                 transaction.setApplicationLabel(new String(bytes));
             } else if ((applicationLabel != null) && (applicationLabel.length() > 0)) {
                 byte[] bytes = TlvUtil.hexToBytes(applicationLabel);
                 transaction.setApplicationLabel(new String(bytes));
             }

             transaction.setDecidedByCard(checkList.chipInfo);        	
        } 
        else{        	
        	// Contactless branch. It handles tags as the contact branch does, except for the AID
        	// prefix rule, the CVM checks, and tag dfae57, which selects the terminal id by
        	// provider.
        	if (interfaceType.isContactless()) {

        		transaction.setPaymentMethodType(CardEntryMode.CONTACTLESS);
        		
				for (ICCTag tag : iccTags) {
					 if (tag.getID().equalsIgnoreCase("0x50")) {
	                     applicationLabel = tag.getValue();
	                 } else if (tag.getID().equalsIgnoreCase("0x9f12")) {
	                     preferredName = tag.getValue();
	                 } else if (tag.getID().equalsIgnoreCase("0x9f11")) {
	                     codeTableIndex = tag.getValue();
	                 } else if (tag.getID().equalsIgnoreCase("0x9f06")) {
	                    String temp = tag.getValue().toUpperCase(Locale.getDefault());
	                    
	                     // For AIDs with this prefix, only the first 14 hex characters are stored
	                     // and the entry mode becomes the contactless variant; a shorter AID would
	                     // make substring throw.
	                     if (temp.startsWith("A000000003")) { // Visa
		                        transaction.setAid(temp.substring(0, 14));
		                        transaction.setPaymentMethodType(CardEntryMode.CONTACTLESS_VISA);		                                 
		                     }else{
		                    	 transaction.setAid(temp.toUpperCase(Locale.US));
		                     }	                    
                     
	                     temp = properties.getTerminalIdForMerchant(temp);
	                     transaction.setTerminalId(temp);
	                 }	                
	                else if (tag.getID().equalsIgnoreCase("0xdfae5a")) { // CardNumber
	                	 String pan = CardEaseMobileUtils.hexToString(tag.getValue());
	                	 transaction.setCardNumber(pan);
	                	 int l = pan.length();
	                	 ICCTag tag5a = new ICCTag("0x5a", tag.getType(), pan.substring(l - 4, l));
	                	 transaction.addIccTag(tag5a);
	                	 continue;
	                } else if(tag.getID().equalsIgnoreCase("0x5f34")) { 
	               		transaction.setPanSequenceNumber(tag.getValue());
	                }
	                else if (tag.getID().equalsIgnoreCase("0x9f34")) { // CVM results
	                   byte[] data = TlvUtil.hexToBytes(tag.getValue());
	                    
	                   if(data.length == 3) {    
		                   byte cvmCode = (byte) (data[0] & 0x3F);
		                    // A contactless CVM result sets PIN verified only for code 2 after an
		                    // approved or part-approved reply.
		                    if( (cvmCode == 2) && deferredAuthorization != null && ( (deferredAuthorization.getResultStatus() == TransactionStatus.APPROVED)  || (deferredAuthorization.getResultStatus() == TransactionStatus.COMPLETED)) ) {
		                	   transaction.setPinVerified(true);                			
		                   }
	                   }
	                }else if(tag.getID().equalsIgnoreCase("0xdf28")) {                                          
                   	  byte[] data = TlvUtil.hexToBytes(tag.getValue());        
                   	  if (data.length == 1) {                	
                   		  byte flag = data[0];                   	 
                     	  // A df28 value of 3 sets a separate contactless CVM marker instead of
                     	  // PIN verified.
                     	  if (flag == 3) {                		 
                     		 transaction.markContactlessCvmFlag();                		
                     	  }                		
                   	   }                 	               	 
                    }                                           
	                else if (tag.getID().equalsIgnoreCase("EncryptedCardDetails") || tag.getID().equalsIgnoreCase("0xDFAE04")
	                		   || tag.getID().equalsIgnoreCase("0x5f20")){
	                	 continue;
	                }else if(tag.getID().equalsIgnoreCase("0xdfae57")) {
	                    String value = tag.getValue();
	                    String temp = properties.getTerminalIdForProvider(value);	                    
	                    transaction.setTerminalId(temp);	                	
	                    continue;
	                }else if(tag.getID().equalsIgnoreCase("0xff0d")){
                	  transaction.setTagFF0D(tag.getValue());
                	  continue;
	                }else if(tag.getID().equalsIgnoreCase("0xff0e")){
	                	 transaction.setTagFF0E(tag.getValue());  
	                	 continue;
	                }else if(tag.getID().equalsIgnoreCase("0xff0f")){
	                	 transaction.setTagFF0F(tag.getValue());
	                	 continue;
	                }
	                transaction.addIccTag(tag);
            }

            // the preferred name is only used with code table index 01
            if ((codeTableIndex != null) && codeTableIndex.equalsIgnoreCase("01") && (preferredName != null) && (preferredName.length() > 0)) {
                byte[] bytes = TlvUtil.hexToBytes(preferredName);
                transaction.setApplicationLabel(new String(bytes));
            } else if ((applicationLabel != null) && (applicationLabel.length() > 0)) {
                byte[] bytes = TlvUtil.hexToBytes(applicationLabel);
                transaction.setApplicationLabel(new String(bytes));
            }

            transaction.setVisaProprietaryTag(CardNumberMasker.extractVisaProprietaryTag(iccTags));
            transaction.setDecidedByCard(checkList.chipInfo);
        	} else{ //magstripe
        		// Swipe branch: no tags are stored. PIN verified depends on online PIN entry and
        		// an approved or part-approved reply.
        		transaction.setPaymentMethodType(CardEntryMode.MAG);
        		
        		if(cardDetails!= null && cardDetails.size() > 0){
        			ArrayList<Integer> rawCardHolderName = cardDetails.get("dfae22");
        			if (rawCardHolderName != null && rawCardHolderName.size() > 0) {
        				bytesToString(rawCardHolderName);
        			}
        		}
        		
        		if( (checkList.onlinePinEntered) && (deferredAuthorization != null) && ((deferredAuthorization.getResultStatus() == TransactionStatus.APPROVED) || (deferredAuthorization.getResultStatus() == TransactionStatus.COMPLETED)) ) {
                     transaction.setPinVerified(true);
                 }
        		
        		transaction.setFallback(checkList.fallback);        		
                
        	}
        }   
        
        // Called after the tag loops, so this is the last terminal id passed to the record, after
        // any per-AID or per-provider value set above.
        transaction.setTerminalId(properties.getTerminalId());
        
        return transaction;
    }


    /**
     * GetConfiguration with no data; its reply lists configuration files and is read by
     * handleConfigResponse.
     */
    private TerminalMessage buildGetConfigurationCommand() {
        TerminalMessage terminalMessage = new TerminalMessage(TerminalCommand.GetConfiguration);
        terminalMessage.writeInt(0xD0);
        terminalMessage.writeInt(0x01);

        terminalMessage.writeInt(0);
        terminalMessage.writeInt(0);
        return terminalMessage;
    }

	// Intentionally does nothing.
	static void processResponseData(ArrayList<Integer> result, boolean signed) {
    }
    
    /**
     * Signature stage, run on the writer thread. The transaction is saved first so it survives
     * while the stage waits. Under lock, the caller callback is raised and the thread waits until
     * a finish or complete method clears aborted. When checkList.cancelled is already set, the
     * prompt and wait are skipped.
     */
    private void runSignatureVerification() {

        Transaction trans = buildTransaction();
        properties.saveTransaction(trans);

        synchronized(lock) {
            if (!checkList.cancelled) {

                notifyProcessUpdate(ProcessUpdate.SignatureVerificationStarted);

                // The caller's finish and complete methods return at once unless aborted is set,
                // so it must be set before the callback is raised.
                aborted = true;
                operatorPinAttempts = 0;
                notifyReceipt(true, properties.isOperatorPinRequiredForVerification(), new SignedReceiptData(trans));

                waitForCallback();

                notifyProcessUpdate(ProcessUpdate.SignatureVerificationCompleted);
            }
        }

        setState(TransactionState.StateSignatureVerificationComplete);
    }


    /**
     * Voice referral stage: the same wait pattern as runSignatureVerification, raising the prompt
     * with the referral telephone number. deferredAuthorization must be set.
     */
    private void runVoiceReferral() {

        synchronized(lock) {
            if (!checkList.cancelled) {

                notifyProcessUpdate(ProcessUpdate.VoiceReferralStarted);

                aborted = true;
                operatorPinAttempts = 0;
                notifyPromptStatus(true, deferredAuthorization.getVoiceReferralTelephoneNumber(), properties.isOperatorPinRequiredForVerification());

                waitForCallback();

                notifyProcessUpdate(ProcessUpdate.VoiceReferralCompleted);
            }
        }

        setState(TransactionState.StateVoiceReferralComplete);
    }


    /**
     * Partial approval stage: the same wait pattern, passing the approved amount to
     * notifyDisplayMessage.
     */
    private void runPartialApprovalConfirmation() {

        synchronized(lock) {
            if (!checkList.cancelled) {

                notifyProcessUpdate(ProcessUpdate.PartialApprovalConfirmationStarted);

                aborted = true;
                operatorPinAttempts = 0;
                notifyDisplayMessage(deferredAuthorization.getApprovedAmount());

                waitForCallback();

                notifyProcessUpdate(ProcessUpdate.PartialApprovalConfirmationCompleted);
            }
        }

        setState(TransactionState.StatePartialApprovalConfirmationComplete);
    }


    /**
     * Forced acceptance stage: the same wait pattern, raised through notifyTransactionCompleted.
     */
    private void runForcedAcceptance() {

        synchronized(lock) {
            if (!checkList.cancelled) {

                notifyProcessUpdate(ProcessUpdate.ForcedAcceptanceStarted);

                aborted = true;
                operatorPinAttempts = 0;
                notifyTransactionCompleted();

                waitForCallback();

                notifyProcessUpdate(ProcessUpdate.ForcedAcceptanceCompleted);
            }
        }

        setState(TransactionState.StateForcedAcceptanceComplete);
    }

    /**
     * Deferred authorisation stage: the same wait pattern, raised through
     * notifyDeferredAuthorization.
     */
    private void runDeferredAuthorization() {

        synchronized(lock) {
            if (!checkList.cancelled) {

                notifyProcessUpdate(ProcessUpdate.ProcessUpdateDeferredAuthorizationStarted);

                aborted = true;
                operatorPinAttempts = 0;
                notifyDeferredAuthorization();

                waitForCallback();

                notifyProcessUpdate(ProcessUpdate.ProcessUpdateDeferredAuthorizationCompleted);
            }
        }

        setState(TransactionState.StateDeferredAuthorizationComplete);
    }

    /**
     * ID verification stage: the same wait pattern, raised through notifyTransactionStarted.
     */
    private void runIdVerification() {

        synchronized(lock) {
            if (!checkList.cancelled) {

                notifyProcessUpdate(ProcessUpdate.IdVerificationStarted);

                aborted = true;
                operatorPinAttempts = 0;
                notifyTransactionStarted();

                waitForCallback();

                notifyProcessUpdate(ProcessUpdate.IdVerificationCompleted);
            }
        }

        setState(TransactionState.StateIdVerificationComplete);
    }


    /**
     * Must be called while holding lock. wait releases the lock so the caller's thread can enter
     * its finish method. The loop re-checks aborted, so spurious wakeups and interrupts do not end
     * the wait early.
     */
    private void waitForCallback() {

        while (aborted) {
            try {
                lock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Puts back the tags that handleTransactionOutcome parked in tags before asking for another
     * interface, then completes the transaction with them.
     */
    private void finishTransactionState() {

        checkList.active = false;

        iccTags = tags;

        setState(TransactionState.StateComplete);
    }


    /**
     * KeyboardStatus command, queued at the start of each transaction and card-detail read, just
     * before CardStatus.
     */
    private TerminalMessage getKeyboardStatusCommand() {

        TerminalMessage terminalMessage = new TerminalMessage(TerminalCommand.KeyboardStatus);
        terminalMessage.writeInt(0xD0);
        terminalMessage.writeInt(0x61);

        terminalMessage.writeInt(1);

        terminalMessage.writeInt(0);

        return terminalMessage;
    }


    /**
     * CardStatus command. While its reply is awaited, waitForResponse also treats an unsolicited
     * e1 message whose first tag is 48 as ending the wait.
     */
    private TerminalMessage getCardStatusCommand() {

        TerminalMessage terminalMessage = new TerminalMessage(TerminalCommand.CardStatus);
        terminalMessage.writeInt(0xD0);
        terminalMessage.writeInt(0x60);

        terminalMessage.writeInt(0x09);
        terminalMessage.writeInt(0);
        return terminalMessage;
    }


    /**
     * Builds the contact start command: a header, then one E0 template with amount, date, time,
     * type, DFA203, currency code, exponent, DFA204 and DFA20D. The nine elements take 9 + 5 + 6 +
     * 3 + 5 + 5 + 4 + 5 + 5 = 47 bytes, the 0x2F written below. 0x31 = 49 adds the E0 tag and its
     * length byte.
     */
    private TerminalMessage startTransactionCommand() {

        TerminalMessage terminalMessage = new TerminalMessage(TerminalCommand.StartTransaction);
        terminalMessage.writeInt(0xDE);
        terminalMessage.writeInt(0xD1);

        terminalMessage.writeInt(0);
        terminalMessage.writeInt(0);

        terminalMessage.writeInt(0x31);
        terminalMessage.writeInt(0xE0);
        terminalMessage.writeInt(0x2F);

        terminalMessage.writeInt(0x9F);
        terminalMessage.writeInt(0x02);

        // amount
        terminalMessage.writeInt(6);

        // The total is zero-padded to 12 digits for the 6 bytes declared, two digits per byte: a
        // total of 1250 becomes 000000001250.
        String num = String.format("%012d", Long.parseLong(CardNumberMasker.addToNumericString(amountString, amountValue)));
        terminalMessage.writeBytes(TlvUtil.hexToBytes(num));

        terminalMessage.writeInt(0x9A);
        terminalMessage.writeInt(3);

        // Date and time come from the phone clock at build time, six digits each for the
        // three-byte fields.
        terminalMessage.writeBytes(TlvUtil.hexToBytes(new SimpleDateFormat("yyMMdd", Locale.US).format(new Date())));

        terminalMessage.writeInt(0x9F);
        terminalMessage.writeInt(0x21);
        terminalMessage.writeInt(3);

        terminalMessage.writeBytes(TlvUtil.hexToBytes(new SimpleDateFormat("HHmmss", Locale.US).format(new Date())));

        // purchase / refund
        terminalMessage.writeInt(0x9C);
        terminalMessage.writeInt(1);

        // The type byte is 0x20 for refunds and 0x00 for every other type.
        if (transactionType == TransactionTypeEnum.REFUND) {
            terminalMessage.writeInt(0x20);
        } else {
            terminalMessage.writeInt(0);
        }

        // DFA203
        terminalMessage.writeInt(0xDF);
        terminalMessage.writeInt(0xA2);
        terminalMessage.writeInt(3);

        terminalMessage.writeInt(1);

        terminalMessage.writeInt(1);

        // currency code (ISO 4217)
        terminalMessage.writeInt(0x5F);
        terminalMessage.writeInt(0x2A);
        terminalMessage.writeInt(2);

        // A leading zero turns the three-digit numeric currency code into four digits for the
        // two-byte field.
        terminalMessage.writeBytes(TlvUtil.hexToBytes("0" + properties.getCurrency().getNumericCode()));

        // currency exponent
        terminalMessage.writeInt(0x5F);
        terminalMessage.writeInt(0x36);
        terminalMessage.writeInt(1);

        terminalMessage.writeByte((byte) properties.getCurrency().getExponent());

        // DFA204
        terminalMessage.writeInt(0xDF);
        terminalMessage.writeInt(0xA2);
        terminalMessage.writeInt(4);

        terminalMessage.writeInt(1);
        terminalMessage.writeInt(1);

        // DFA20D - AID selection mode
        terminalMessage.writeInt(0xDF);
        terminalMessage.writeInt(0xA2);
        terminalMessage.writeInt(13);
        terminalMessage.writeInt(1);
        terminalMessage.writeInt(getAidSelectionCode());
        return terminalMessage;
    }


    /**
     * Maps the common debit mode to the DFA20D value: CommonAid gives 1, GlobalAid gives 2, and
     * anything else gives 0.
     */
    private int getAidSelectionCode() {
        switch(properties.getUsCommonDebitMode()) {
            case CommonAid:
                return 1;
            case GlobalAid:
                return 2;
        }
        return 0;
    }


    /**
     * Contactless start command with the same amount, date, time, type, currency and exponent
     * elements, but without DFA203, DFA204 and DFA20D. Those six elements take 9 + 5 + 6 + 3 + 5 +
     * 4 = 32 bytes, the 0x20 written below; 0x22 adds the E0 tag and its length byte.
     */
    private TerminalMessage startContactlessTransactionCommand() {

        TerminalMessage terminalMessage = new TerminalMessage(TerminalCommand.StartContactlessTransaction);
        terminalMessage.writeInt(0xDE);
        terminalMessage.writeInt(0xC1);

        terminalMessage.writeInt(7);
        terminalMessage.writeInt(0);

        terminalMessage.writeInt(0x22);
        terminalMessage.writeInt(0xE0);
        terminalMessage.writeInt(0x20);

        terminalMessage.writeInt(0x9F);
        terminalMessage.writeInt(0x02);

        // amount
        terminalMessage.writeInt(6);

        String num = String.format("%012d", Long.parseLong(CardNumberMasker.addToNumericString(amountString, amountValue)));
        terminalMessage.writeBytes(TlvUtil.hexToBytes(num));

        terminalMessage.writeInt(0x9A);
        terminalMessage.writeInt(3);

        terminalMessage.writeBytes(TlvUtil.hexToBytes(new SimpleDateFormat("yyMMdd", Locale.US).format(new Date())));

        terminalMessage.writeInt(0x9F);
        terminalMessage.writeInt(0x21);
        terminalMessage.writeInt(3);

        terminalMessage.writeBytes(TlvUtil.hexToBytes(new SimpleDateFormat("HHmmss", Locale.US).format(new Date())));

        // purchase / refund
        terminalMessage.writeInt(0x9C);
        terminalMessage.writeInt(1);

        if (transactionType == TransactionTypeEnum.REFUND) {
            terminalMessage.writeInt(0x20);
        } else {
            terminalMessage.writeInt(0);
        }

        // currency code (ISO 4217)
        terminalMessage.writeInt(0x5F);
        terminalMessage.writeInt(0x2A);
        terminalMessage.writeInt(2);

        terminalMessage.writeBytes(TlvUtil.hexToBytes("0" + properties.getCurrency().getNumericCode()));

        // currency exponent
        terminalMessage.writeInt(0x5F);
        terminalMessage.writeInt(0x36);
        terminalMessage.writeInt(1);

        terminalMessage.writeByte((byte) properties.getCurrency().getExponent());

        return terminalMessage;
    }


    /**
     * Builds the command that lets the card finish after the host reply. A data block is added
     * only in StateOnlineAuthComplete, with a reply that is not a server error, from an
     * authorising entity other than Acquirer or CardAcceptor. The block holds the 0x91 tags, the
     * issuer script data and one 8A tag. Otherwise the command carries no data.
     */
    private TerminalMessage continueTransactionCommand() {

        ByteBuilder byteBuilder = null;
        ICCTag tag8A = null;

        switch(currentState) {
            case StateOnlineAuthComplete:
                // build up IAD data, scripts and 8A tag to send back to the terminal

                if (deferredAuthorization.getResultStatus() != TransactionStatus.SERVER_ERROR) {

                    AuthorisationEntity authorisationEntity = deferredAuthorization.getAuthorisationEntity();
                    if ((authorisationEntity != AuthorisationEntity.Acquirer) &&
                            (authorisationEntity != AuthorisationEntity.CardAcceptor)) {

                        byteBuilder = new ByteBuilder();

                        // First, IAD and scripts, and pick out 8A at the same time
                        List<ICCTag> list = deferredAuthorization.getIccTags();
                        if ((list != null) && (list.size() > 0)) {

                            byte[] rawTag;

                            for(ICCTag responseTag : list) {

                                // IAD
                                if ("0x91".compareToIgnoreCase(responseTag.getID()) == 0) {
                                    rawTag = TlvUtil.encodeTag(responseTag);
                                    byteBuilder.append(rawTag, 0, rawTag.length);
                                }
                                // IssuerScriptData, leading '0' and 'F' characters are skipped
                                else if ("IssuerScriptData".compareToIgnoreCase(responseTag.getID()) == 0) {
                                    String value = responseTag.getValue();
                                    // Counts leading filler characters: for "FF00AB..." the first
                                    // four are skipped and "AB..." is decoded.
                                    int cnt = 0;
                                    for(int i = 0; i < value.length(); i++) {
                                        char c = value.charAt(i);
                                        if ((c == '0') || (c == 'F') || (c == 'f')) {
                                            cnt++;
                                        } else {
                                            break;
                                        }
                                    }
                                    // A value made only of filler characters adds nothing.
                                    if (cnt < value.length()) {
                                        rawTag = TlvUtil.hexToBytes(value.substring(cnt));
                                        byteBuilder.append(rawTag, 0, rawTag.length);
                                    }
                                }
                                // 8A
                                else if ("0x8a".compareToIgnoreCase(responseTag.getID()) == 0) {
                                    tag8A = responseTag;
                                }

                            }
                        }

                        // Second, add 8A (make one out of the current authorisation reply if unavailable)
                        if (tag8A == null) {

                            // In this branch the card therefore always receives one 8A tag, chosen
                            // from the result status when the host sent none.
                            String value;
                            if (deferredAuthorization.getResultStatus() == TransactionStatus.APPROVED
                                    || deferredAuthorization.getResultStatus() == TransactionStatus.COMPLETED) {
                                value = "3030";
                            } else if (deferredAuthorization.getResultStatus() == TransactionStatus.PENDING) {
                                value = "3032";
                            } else {
                                value = "3531";
                            }
                            tag8A = new ICCTag("0x8a", value);
                        }
                        byte[] rawTag = TlvUtil.encodeTag(tag8A);
                        byteBuilder.append(rawTag, 0, rawTag.length);
                    }
                }
                break;
        }

        TerminalMessage terminalMessage = new TerminalMessage(TerminalCommand.ContinueTransaction);
        terminalMessage.writeInt(0xDE);
        terminalMessage.writeInt(0xD2);

        terminalMessage.writeInt(0);
        terminalMessage.writeInt(0);

        if ((byteBuilder != null) && (byteBuilder.size() > 0)) {
            // The length byte covers the E0 tag, the encoded length and the data: a 20-byte block
            // with a one-byte encoded length gives 1 + 1 + 20 = 22.
            byte[] rawBytes = TlvUtil.encodeLength(byteBuilder.size());
            terminalMessage.writeInt(rawBytes.length + 1 + byteBuilder.size());
            terminalMessage.writeInt(0xE0);
            terminalMessage.writeBytes(rawBytes);
            terminalMessage.writeBytes(byteBuilder.toByteArray());
        }

        return terminalMessage;
    }

    /**
     * Terminal data for the current tags as bytes, or null when extractTerminalData finds none.
     */
    private byte[] getTerminalData() {

        String terminalData = CardNumberMasker.extractTerminalData(iccTags, properties);
        if (terminalData != null) {
            return TlvUtil.hexToBytes(terminalData);
        }
        return null;
    }


    /**
     * Terminal risk management continuation. When terminal data exists, or a refund may use the
     * no-CVM setting, it sends an E0 template with one 9F33 element: 9F 33 03 plus three bytes is
     * 6, and the E0 tag and that length byte bring the total to 8. Otherwise the template is
     * empty, E0 00, a total of 2. Terminal data must be three bytes to match.
     */
    private TerminalMessage continueTransactionTrmCommand() {

        TerminalMessage terminalMessage = new TerminalMessage(TerminalCommand.ContinueTransactionTRM);

        boolean useNoCvm = (transactionType == TransactionTypeEnum.REFUND) && properties.isNoCvmRefundsSupported();

        byte[] terminalData = getTerminalData();
        boolean hasTerminalData = (terminalData != null || useNoCvm);

        terminalMessage.writeInt(0xDE);
        terminalMessage.writeInt(0xD2);

        terminalMessage.writeInt(0);
        terminalMessage.writeInt(0);

        terminalMessage.writeInt(hasTerminalData ? 8 : 2); // length
        terminalMessage.writeInt(0xE0);

        if (hasTerminalData) {

            terminalMessage.writeInt(6); // length

            terminalMessage.writeInt(0x9F);
            terminalMessage.writeInt(0x33);
            terminalMessage.writeInt(3); // length

            // A refund that may use the no-CVM setting gets these fixed three bytes instead of the
            // terminal data.
            if (useNoCvm) {
                terminalMessage.writeInt(0xE0);
                terminalMessage.writeInt(8);
                terminalMessage.writeInt(200);
            } else {
                terminalMessage.writeBytes(terminalData);
            }

        } else {
            terminalMessage.writeInt(0); // length
        }

        return terminalMessage;
    }


    /**
     * Sets the pad clock from the phone. 9A 03 with three date bytes (5) plus 9F 21 03 with three
     * time bytes (6) make the 11 bytes in the template, and 13 adds the E0 tag and its length.
     */
    private TerminalMessage setSystemClockCommand() {

        TerminalMessage terminalMessage = new TerminalMessage(TerminalCommand.SetSystemClock);
        terminalMessage.writeInt(0xD0);
        terminalMessage.writeInt(0x10);

        terminalMessage.writeInt(0);
        terminalMessage.writeInt(0);

        terminalMessage.writeInt(13);
        terminalMessage.writeInt(0xE0);

        terminalMessage.writeInt(11);

        terminalMessage.writeInt(0x9A);
        terminalMessage.writeInt(3);

        terminalMessage.writeBytes(TlvUtil.hexToBytes(new SimpleDateFormat("yyMMdd", Locale.US).format(new Date())));

        terminalMessage.writeInt(0x9F);
        terminalMessage.writeInt(0x21);
        terminalMessage.writeInt(3);

        terminalMessage.writeBytes(TlvUtil.hexToBytes(new SimpleDateFormat("HHmmss", Locale.US).format(new Date())));
        return terminalMessage;
    }


    /**
     * Reads the pad clock; applyClockFromTlv parses the reply.
     */
    private TerminalMessage getSystemClockCommand() {

        TerminalMessage terminalMessage = new TerminalMessage(TerminalCommand.GetSystemClock);
        terminalMessage.writeInt(0xD0);
        terminalMessage.writeInt(0x10);

        terminalMessage.writeInt(0);
        terminalMessage.writeInt(0);
        return terminalMessage;
    }


    /**
     * P2PE status request. The three P2PE commands differ only in the second instruction byte;
     * their replies go to handleP2PEStatus, handleP2PEInitialiseStatus and handleP2PEImportStatus.
     */
    private TerminalMessage p2peStatusCommand() {

        TerminalMessage terminalMessage = new TerminalMessage(TerminalCommand.P2PEStatus);

        terminalMessage.writeInt(0xEE);
        terminalMessage.writeInt(0xE0);

        terminalMessage.writeInt(0);
        terminalMessage.writeInt(0);
        return terminalMessage;
    }


    private TerminalMessage p2peInitialiseCommand() {

        TerminalMessage terminalMessage = new TerminalMessage(TerminalCommand.P2PEInitialise);

        terminalMessage.writeInt(0xEE);
        terminalMessage.writeInt(0xE1);

        terminalMessage.writeInt(0);
        terminalMessage.writeInt(0);
        return terminalMessage;
    }


    private TerminalMessage p2peImportCommand() {

        TerminalMessage terminalMessage = new TerminalMessage(TerminalCommand.P2PEImport);

        terminalMessage.writeInt(0xEE);
        terminalMessage.writeInt(0xE2);

        terminalMessage.writeInt(0);
        terminalMessage.writeInt(0);
        return terminalMessage;
    }


    /**
     * Device information request, sent only with firmware 1-31 or later; applyDeviceInfoTlv reads
     * the reply.
     */
    private TerminalMessage getDeviceInfoCommand() {

        TerminalMessage terminalMessage = new TerminalMessage(TerminalCommand.GetDeviceInfo);
        terminalMessage.writeInt(0xD0);
        terminalMessage.writeInt(0x02);

        terminalMessage.writeInt(0);
        terminalMessage.writeInt(0);
        return terminalMessage;
    }


    /**
     * Online PIN request for a swipe; cardDetails must hold dfae22. With n track bytes, the
     * template is 25 + n bytes: amount 9, the 50 element 3, DFAE22 4 + n, currency 5 and exponent
     * 4. The outer length of 27 + n adds the E0 tag and its length byte.
     */
    private TerminalMessage onlinePinCommand() {

        TerminalMessage terminalMessage = new TerminalMessage(TerminalCommand.OnlinePin);

        terminalMessage.writeInt(0xDE);
        terminalMessage.writeInt(0xD6);

        terminalMessage.writeInt(0x01);
        terminalMessage.writeInt(0);

        terminalMessage.writeInt(27 + cardDetails.get("dfae22").size()); // length

        terminalMessage.writeInt(0xE0);
        terminalMessage.writeInt(25 + cardDetails.get("dfae22").size());

        terminalMessage.writeInt(0x9F);
        terminalMessage.writeInt(0x02);
        terminalMessage.writeInt(6);

        String num = String.format("%012d", Long.parseLong(CardNumberMasker.addToNumericString(amountString, amountValue)));
        terminalMessage.writeBytes(TlvUtil.hexToBytes(num));

        terminalMessage.writeInt(0x50);
        terminalMessage.writeInt(1);
        terminalMessage.writeInt(0x20);

        // DFAE22
        terminalMessage.writeInt(0xDF);
        terminalMessage.writeInt(0xAE);
        terminalMessage.writeInt(34);
        terminalMessage.writeInt(cardDetails.get("dfae22").size()); // length
        terminalMessage.writeIntegers(cardDetails.get("dfae22"));

        // currency code (ISO 4217)
        terminalMessage.writeInt(0x5F);
        terminalMessage.writeInt(0x2A);
        terminalMessage.writeInt(2);

        terminalMessage.writeBytes(TlvUtil.hexToBytes("0" + properties.getCurrency().getNumericCode()));

        // currency exponent
        terminalMessage.writeInt(0x5F);
        terminalMessage.writeInt(0x36);
        terminalMessage.writeInt(1);

        terminalMessage.writeByte((byte) properties.getCurrency().getExponent());
        return terminalMessage;
    }


    /**
     * Asks the pad to drop the USB link; processResponseMessage handles the reply under
     * UsbDisconnect.
     */
    private TerminalMessage usbDisconnectCommand() {

        TerminalMessage terminalMessage = new TerminalMessage(TerminalCommand.UsbDisconnect);
        terminalMessage.writeInt(0xD0);
        terminalMessage.writeInt(0xC0);

        terminalMessage.writeInt(0);
        terminalMessage.writeInt(0);
        return terminalMessage;
    }


    /**
     * Abort command. processResponseMessage decides from the checklist and state whether its reply
     * leads to a void, a restored result, idle or termination.
     */
    private TerminalMessage abortCommand() {

        TerminalMessage terminalMessage = new TerminalMessage(TerminalCommand.Abort);
        terminalMessage.writeInt(0xD0);
        terminalMessage.writeInt(0xFF);

        terminalMessage.writeInt(0);
        terminalMessage.writeInt(0);
        return terminalMessage;
    }
    /**
     * Auth code made by buildOfflineRequest for a locally stored request; cleared by
     * resetTransaction.
     */
    private String cachedDeviceId;


    /**
     * Returns the auth code of the last host reply when there is one; otherwise the code generated
     * for an offline request, or null.
     */
    private String getTerminalId() {

        if (cardResponse != null && cardResponse.getAuthCode() != null) {
            return cardResponse.getAuthCode();
        }

        return cachedDeviceId;
    }

    /**
     * The amount first asked for, kept beside the approved amount when the host approved only part
     * of it (a COMPLETED result).
     */
    private String getTransactionReference() {
        return deferredAuthorization != null && deferredAuthorization.getResultStatus() == TransactionStatus.COMPLETED
                ? amountString : null;
    }

    /** The PIN pad now holds the files of the last TMS update. */
    private void finishConfigUpdate() {
        try {
            properties.setPinPadUpdateRequired(false);
        } catch (StorageException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the reference from the last host reply, or null before any reply.
     */
    private String getMerchantCode() {
        return cardResponse != null
                ? cardResponse.getCardEaseReference()
                : null;
    }

    /**
     * Returns the approved amount from the last host reply, or null before any reply.
     */
    private String getOperatorId() {
        return cardResponse == null ? null : cardResponse.getApprovedAmount();
    }

    /**
     * Checks a swipe's expiry taken from the dfae22 track text; cardDetails must not be null. An
     * absent expiry adds ExpiryDateMissing and a rejected one adds the code from its
     * TransactionException; either case returns false.
     */
    private boolean validateExpiryTag() {
        ArrayList<Integer> dfae22 = cardDetails.get("dfae22");

        String expiry = CardEaseMobileUtils.extractExpiry(dfae22 != null && dfae22.size() > 0 ? bytesToString(dfae22) : null);
        if (expiry == null) {
            errorCodes.add(CardEaseMobileErrorCode.TransactionErrorCode.ExpiryDateMissing);
            return false;
        } else {
            try {
                CardEaseMobileUtils.validateExpiry(expiry, null);
                return true;
            } catch (TransactionException e) {
                errorCodes.add(e.getTransactionErrorCode());
                return false;
            }
        }
    }

    /**
     * Checks the chip's expiry (5F24) with its effective date (5F25); the loop stops once both are
     * found. An absent expiry fails, and an absent effective date is passed on as null.
     */
    private boolean validateExpiryDates() {
        String expiry = null;
        String effective = null;
        for (ICCTag t : iccTags) {
            if (t.getID().equalsIgnoreCase("0x5f24")) {
                expiry = t.getValue();
            } else if (t.getID().equalsIgnoreCase("0x5f25")) {
                effective = t.getValue();
            }

            if ((effective != null) && (expiry != null)) {
                break;
            }
        }

        if (expiry == null) {
            errorCodes.add(CardEaseMobileErrorCode.TransactionErrorCode.ExpiryDateMissing);
            return false;
        } else {
            try {
                CardEaseMobileUtils.validateExpiry(expiry, effective);
                return true;
            } catch (TransactionException e) {
                errorCodes.add(e.getTransactionErrorCode());
                return false;
            }
        }
    }

    /**
     * Contactless date check. It passes when none of 5F24, 5F25 and dfae57 is present. Otherwise
     * the expiry is checked with the effective date, and an expiry extracted from dfae57 is
     * checked on its own. The first failure adds its error code and returns false.
     */
    private boolean validateTagDates() {
        String expiry = null;
        String effective = null;
        String dfae57 = null;

        for (ICCTag t : iccTags) {
            if (t.getID().equalsIgnoreCase("0x5f24")) {
                expiry = t.getValue();
            } else if (t.getID().equalsIgnoreCase("0x5f25")) {
                effective = t.getValue();
            } else if (t.getID().equalsIgnoreCase("0xdfae57")) {
                dfae57 = t.getValue();
            }

            if ((effective != null) && (expiry != null) && (dfae57 != null)) {
                break;
            }
        }

        if ((effective == null) && (expiry == null) && (dfae57 == null)) {
            return true;
        }

        if (expiry != null) {
            try {
                CardEaseMobileUtils.validateExpiry(expiry, effective);
            } catch (TransactionException e) {
                errorCodes.add(e.getTransactionErrorCode());
                return false;
            }
        }

        if (dfae57 != null) {
            String extractedExpiry = CardEaseMobileUtils.extractExpiry(dfae57);
            if (extractedExpiry == null) {
                errorCodes.add(CardEaseMobileErrorCode.TransactionErrorCode.ExpiryDateMissing);
                return false;
            }

            try {
                CardEaseMobileUtils.validateExpiry(extractedExpiry, null);
            } catch (TransactionException e) {
                errorCodes.add(e.getTransactionErrorCode());
                return false;
            }
        }

        return true;
    }

    /**
     * Clears per-transaction state when a start or card-details action runs on the writer thread.
     * amountString is left alone because startTransaction or configure set it before queueing the
     * action; amountValue returns to 0. The saved last-transaction details are cleared, and a
     * storage failure there is ignored.
     */
    private void resetTransaction() {
        checkList = new TransactionCheckList();
        cardDetails = null;
        dfae02Value = null;
        cardNumber = null;
        fallbackCardNumber = null;
        dukptKsn = null;

        iccTags = null;
        cardResponse = null;
        deferredAuthorization = null;
        interfaceType = InterfaceType.Unknown;
        busy = false;
        transactionState = TransactionStateEnum.UnCommitted;
        amountValue = 0L;
        retryCount = 0;
        errorCodes.clear();
        signature = null;
        location = null;
        transactionResult = null;
        cachedDeviceId = null;
        processType = ProcessType.Unknown;

        tags = null;

        try {
            properties.setLastTransactionDetails(null);
        } catch (StorageException ignored) {
        }
    }

    /**
     * Runs after a successful P2PE status check. An available key status first reports the
     * key-load result to the TMS. Then key bit 4 set with no error counts as ready: the status
     * becomes "N", the state goes idle and initialisation succeeds. An unavailable status, an
     * error or a second pass fails, with SREDKeyRequired when no other error is set. An unknown
     * status starts one key-loading round through StateP2PEInitialise.
     */
    private void checkRkiKeyStatus() {
        if (properties.getRkiKeyAvailableStatus() == CardEaseMobileProperties.RKIKeyAvailableStatus.available) {
            HashMap<String, Boolean> statusMap = buildKeyLoadMap();
            if (statusMap != null) {
                try {
                    cardEaseStore.sendVersionReport(properties, statusMap, connection);
                } catch (ConnectionException2 ignored) {
                }
            }
        }

        if (((featureFlags.flags & 0x00000004) == 0x00000004) && errorCode == null) {
            if (properties.getRkiKeyAvailableStatus() == CardEaseMobileProperties.RKIKeyAvailableStatus.available) {
                try {
                    properties.setRkiKeyAvailable("N");
                    properties.saveChanges(false);
                } catch (StorageException ignored) {
                } catch (TmsConfigurationException e) {
                    // A TmsConfigurationException from storing "N" becomes a RuntimeException on
                    // the writer thread; a storage failure is ignored.
                    throw new RuntimeException("RKI invalid value set in properties.");
                }
            }
            setState(TransactionState.StateIdle);
            notifyInitialisationCompleted(true, null);
        } else if ((properties.getRkiKeyAvailableStatus() == CardEaseMobileProperties.RKIKeyAvailableStatus.unavailable
                || errorCode != null) || rkiKeyRequested) {
            rkiKeyRequested = false;
            if (errorCode == null) {
                errorCode = CardEaseMobileErrorCode.ConfigurationErrorCode.SREDKeyRequired;
                if (properties.isPciP2PESupported()) {
                    P2peEventsManager.getInstance().reportEncryptionFailure("SREDKeyRequired");
                }
            }
            setState(TransactionState.StateCloseConnection);
            StateHolder.setState(TerminalState2.Idle);
            notifyInitialisationCompleted(false, errorCode);
        } else if (properties.getRkiKeyAvailableStatus() == CardEaseMobileProperties.RKIKeyAvailableStatus.unknown) {
            rkiKeyRequested = true;
            setState(TransactionState.StateP2PEInitialise);
        }
    }

    /**
     * Maps the DUKPT session and master key file names from the TMS result to whether loading
     * succeeded, that is, whether errorCode is null. Returns null when the result is absent or has
     * fewer byte entries than name entries. For names dukpt-sred-1.tr31 and dukpt-pin-1.tr31 with
     * no error, both names map to true.
     */
    private HashMap<String, Boolean> buildKeyLoadMap() {
        if (connection == null || connection.getByteValues() == null || connection.getStringValues() == null
                || connection.getStringValues().size() <= 0
                || connection.getByteValues().size() < connection.getStringValues().size()) {
            return null;
        }

        HashMap<String, Boolean> keyLoadMap = new HashMap<String, Boolean>();
        // This local set of names from the TMS result hides the keyFileNames field.
        Set<String> keyFileNames = connection.getStringValues().keySet();
        String session = null;
        String master = null;
        
        // This ensures that we have one entry for DUKPT Session and one entry for DUKPT Master
        for (String keyFileName : keyFileNames) {
            if (keyFileName.endsWith(".tr31")) {
                if (keyFileName.startsWith("dukpt-sred")) {
                    session = keyFileName;
                } else if (keyFileName.startsWith("dukpt-pin")) {
                    master = keyFileName;
                } else if ((session != null) && (master != null)) {
                    break;
                }
            }
        }
        
        if (session != null) {
            keyLoadMap.put(session, errorCode == null);
        }
        
        if (master != null) {
            keyLoadMap.put(master, errorCode == null);
        }

        return keyLoadMap;
    }

    /**
     * Reads the configuration listing. During config validation it goes on to filter the files;
     * otherwise the next step is the clock check.
     */
    private void handleConfigResponse(ArrayList<Integer> response) {
        validateFileVersions(response, CardEaseMobileProperties.FileType.Configuration);

        if (currentState == TransactionState.StateConfigValidationStart) {
            setState(TransactionState.StateConfigValidationProcessFiles);
        } else {
            setState(TransactionState.StateSystemClockCheck);
        }
    }

    /**
     * Handles a SelectFile reply in the two states that read files from the pad; other states
     * ignore it. For a key file, tag 80 holds the file length in big-endian bytes: 01 2C gives
     * 300, queued as reads of 252 and 48 bytes and then the action that moves to the next file.
     * For config validation, tag dfa304 holds the file's md5 hash, stored on the current
     * commandList entry.
     */
    private void handleP2peFileResponse(ArrayList<Integer> response) {
        ArrayList<Integer> value;

        if (currentState != TransactionState.StateP2PEGetFile
                && currentState != TransactionState.StateConfigValidationValidationGetFile) {
            return;
        }

        TlvUtil.LengthField lengthField = TlvUtil.readLength(response, 1);
        int lengthOfLengthField = lengthField.getLength();
        int lengthOfTlvString = lengthField.getValue();

        Hashtable<String, ArrayList<Integer>> tagIndex = TlvUtil.buildTagIndex(response, lengthOfLengthField + 1, lengthOfTlvString);

        if (currentState == TransactionState.StateP2PEGetFile) {
            value = tagIndex.get("80");
            if (value != null) {
                int totalChunks = 0;
                for (int i = 0; i < value.size(); i++) {
                    totalChunks = (totalChunks << 8) + value.get(i);
                }

                queueChunks(totalChunks);
                outgoingQueue.add(new ActionHolder(ActionHolder.ActionType.ActionTypeGetNextP2PEFile));
            }
        } else if (currentState == TransactionState.StateConfigValidationValidationGetFile) {
            value = tagIndex.get("dfa304");

            if (value != null) {
                String hashCode = TlvUtil.toHex(value, value.size());

                ConfigFile configFile = commandList.get(configFileIndex);
                configFile.setHash(hashCode, "md5");
            }

            outgoingQueue.add(new ActionHolder(ActionHolder.ActionType.ActionTypeGetNextConfigValidationFile));
        }
    }

    /**
     * Each ReadBinary reply ends in two status bytes, which are dropped; the rest is appended to
     * the current key file's entry, which the first chunk creates. A 254-item reply adds 252
     * bytes.
     */
    private void storeFileData(ArrayList<Integer> rawData) {
        List<Integer> slice = rawData.subList(0, rawData.size() - 2);
        ArrayList<Integer> fileData = pendingResponses.get(keyFileNames[p2peFileIndex]);
        if (fileData != null) {
            fileData.addAll(slice);
        } else {
            ArrayList<Integer> sliceCopy = new ArrayList<Integer>(slice);
            pendingResponses.put(keyFileNames[p2peFileIndex], sliceCopy);
        }
    }

    /**
     * Handles a transaction reply whose first byte is 0xe2 to 0xe5. Tags are parsed first, and a
     * reply without terminal data aborts. 0xe2 moves to terminal risk management or completes a
     * card-detail read. 0xe3 goes to handleTransactionResult. 0xe4 goes online, after amount
     * confirmation if needed. 0xe5 goes to handleTransactionOutcome.
     */
    private void handleCardDetailsResponse(ArrayList<Integer> response) {
        int tag = response.get(0);

        Hashtable<String, ArrayList<Integer>> unknownTags = null;
        if ((tag == 0xe2) || (tag == 0xe3) || (tag == 0xe4) || (tag == 0xe5)) {
            if (tag == 0xe3) {
                unknownTags = new Hashtable<String, ArrayList<Integer>>();
                // Only e3 responses collect tags that the parser does not recognise, which are
                // then handed to handleTransactionResult.
                iccTags = extractIccTags(response, unknownTags);
            } else {
                iccTags = parseIccTags(response);
            }

            if (CardNumberMasker.extractTerminalData(iccTags, properties) == null) {
                errorCodes.add(CardEaseMobileErrorCode.TransactionErrorCode.TerminalConfigurationError);
                checkList.reversed = false;
                outgoingQueue.add(abortCommand());
                return;
            }
        }

        if (tag == 0xe3 || tag == 0xe5) {
            checkList.started = false;
        }

        switch (tag) {
            case 0xe2:
                if (currentState == TransactionState.StateGetCardDetailsStart
                        || currentState == TransactionState.StateGetCardDetailsContactlessStart) {
                    setState(TransactionState.StateGetCardDetailsComplete);
                } else {
                    checkList.signatureDone = true;
                    setState(TransactionState.StateTerminalRiskManagement);
                }
                break;

            case 0xe3:
                if (interfaceType == InterfaceType.Unknown) {
                    interfaceType = determineInterfaceType(iccTags);
                }

                // checkList.updated is set once a host reply has been handled, so the process type
                // is taken from this reply only before online authorisation.
                if (!checkList.updated) {
                    processType = ProcessType.OfflineApproval;
                }

                if (currentState == TransactionState.StateGetCardDetailsStart
                    || currentState == TransactionState.StateGetCardDetailsContactlessStart) {
                    setState(TransactionState.StateGetCardDetailsComplete);
                    return;
                }

                handleTransactionResult(unknownTags);

                break;

            case 0xe4:
                if (interfaceType == InterfaceType.Unknown) {
                    interfaceType = determineInterfaceType(iccTags);
                }

                processType = ProcessType.Online;

                if (currentState == TransactionState.StateGetCardDetailsStart
                        || currentState == TransactionState.StateGetCardDetailsContactlessStart) {
                    setState(TransactionState.StateGetCardDetailsComplete);
                } else if (isAmountConfirmationRequired()) {
                    setState(TransactionState.StateAmountConfirmation);
                } else {
                    setState(TransactionState.StateOnlineAuthorisation);
                }
                break;

            case 0xe5:
                if (interfaceType == InterfaceType.Unknown) {
                    interfaceType = determineInterfaceType(iccTags);
                }

                if (!checkList.updated) {
                    processType = ProcessType.OfflineDecline;
                }

                CardSchemeID cardScheme = CardNumberMasker.detectCardScheme(iccTags, "0xdfae57");
                // A contactless offline decline of a refund from either checked scheme ID, with no
                // merchant stop, goes online instead, after amount confirmation if needed.
                if (interfaceType == InterfaceType.ContactlessEMV
                        && processType == ProcessType.OfflineDecline
                        && (cardScheme == CardSchemeID.MasterCard
                            || cardScheme == CardSchemeID.Maestro)
                        && this.transactionType == TransactionTypeEnum.REFUND
                        && !this.checkList.pinRequested) {
                    if (isAmountConfirmationRequired()) {
                        setState(TransactionState.StateAmountConfirmation);
                    } else {
                        setState(TransactionState.StateOnlineAuthorisation);
                    }
                    break;
                }

                handleTransactionOutcome(response);
                break;
        }
    }

    /**
     * Handles a 0xe5 reply. Contactless cards of the two checked schemes have their tags parked in
     * tags, and the pad is asked for another interface. Otherwise the CVM status decides whether a
     * signature is needed. With no usable host reply and offline authorisations on, valid dates
     * lead to deferred authorisation or forced acceptance. The remaining cases follow the host
     * status.
     */
    private void handleTransactionOutcome(ArrayList<Integer> response) {
        Hashtable<String, ArrayList<Integer>> unknownTags = new Hashtable<String, ArrayList<Integer>>();
        this.iccTags = extractIccTags(response, unknownTags);

        // Without a host authorisation the status is taken as a server error, which opens the
        // offline authorisation path below.
        TransactionStatus cardEaseStatus = deferredAuthorization != null
                ? deferredAuthorization.getResultStatus()
                : TransactionStatus.SERVER_ERROR;
        if (interfaceType.isContactless()
                && CardNumberMasker.isMasterCardOrMaestro(iccTags)) {
            this.checkList.started = true;
            tags = this.iccTags;
            iccTags = null;
            setState(TransactionState.StateICCOrSwipeRequestedByContactless);
            return;
        }

        this.handleContactlessStatus(unknownTags);

        if (cardEaseStatus == TransactionStatus.SERVER_ERROR) {
            checkList.completed = true;
        }

        // The offline route needs a server-error status (including no host reply), offline
        // authorisations, and valid dates for the interface type.
        if (cardEaseStatus == TransactionStatus.SERVER_ERROR
                && properties.isOfflineAuthsSupported()
                && ((interfaceType == InterfaceType.ContactEMV && this.validateExpiryDates())
                || (interfaceType.isContactless() && this.validateTagDates()))
            ) {

            // Deferred authorisation applies to sales once a host reply was handled; forced
            // acceptance is used when that did not set pinEntered.
            if (properties.isDeferredAuthsSupported()
                    && (transactionType == TransactionTypeEnum.SALE)) {
                if (checkList.updated) {
                    checkList.pinEntered = true;
                }
            }

            if (properties.isForcedAcceptanceSupported()) {
                if (!checkList.pinEntered) {
                    checkList.forcedAcceptance = true;
                }
            }

            if (checkList.pinEntered || checkList.forcedAcceptance) {
                if (isAmountConfirmationRequired()) {
                    setState(TransactionState.StateAmountConfirmation);
                } else {
                    if (checkList.signatureRequired && !checkList.signatureVerified) {
                        setState(TransactionState.StateSignatureVerification);
                    } else if (checkList.pinEntered) {
                        setState(TransactionState.StateDeferredAuthorization);
                    } else if (checkList.forcedAcceptance) {
                        setState(TransactionState.StateForcedAcceptance);
                    }
                }
                return;
            }
        }

        if (cardEaseStatus == TransactionStatus.DECLINED) {
            checkList.reversed = false;
            setState(TransactionState.StateComplete);
        } else if (cardEaseStatus == TransactionStatus.PENDING) {
            if (transactionType == TransactionTypeEnum.SALE) {
                setState(TransactionState.StateVoiceReferral);
            } else {
                checkList.reversed = false;
                setState(TransactionState.StateComplete);
            }
        } else if (transactionType == TransactionTypeEnum.REFUND) {
            // Refunds without offline support complete unapproved after a server error. Otherwise
            // they go to amount confirmation, signature, an offline notification after a server
            // error (checkList.completed), or online confirmation.
            if ((cardEaseStatus == TransactionStatus.SERVER_ERROR)
                    && !properties.isOfflineAuthsSupported()) {
                checkList.reversed = false;
                setState(TransactionState.StateComplete);
            } else if (isAmountConfirmationRequired()) {
                setState(TransactionState.StateAmountConfirmation);
            } else {
                if (checkList.signatureRequired && !checkList.signatureVerified) {
                    setState(TransactionState.StateSignatureVerification);
                } else if (checkList.completed) {
                    setState(TransactionState.StateOfflineNotification);
                } else {
                    checkList.reversed = true;
                    setState(TransactionState.StateOnlineConfirmation);
                }
            }
        } else if (cardEaseStatus == TransactionStatus.APPROVED) {
            // An approved host reply with a card decline is voided.
            setState(TransactionState.StateOnlineVoid);
        } else {
            setState(TransactionState.StateComplete);
        }
    }

    /**
     * Keypad events from the pad. Enter starts the contactless read when contactlessEnabled,
     * confirms the amount, or opens gratuity entry, depending on the state. Cancel during amount
     * confirmation ends the transaction, completing it unapproved for contactless. It restores
     * parked tags after a hand-over request, terminates during card entry, and skips gratuity
     * entry.
     */
    private void handleKeyInput(ArrayList<Integer> response) {
        int keystroke = response.get(0);
        if (keystroke == 13) {
            // 13 is the enter key, 27 the cancel key
            if ((currentState == TransactionState.StateStart
                    || currentState == TransactionState.StateContactlessStart) && contactlessEnabled) {
                setState(TransactionState.StateContactlessStart);
            } else if (currentState == TransactionState.StateAmountConfirmation) {
                setState(TransactionState.StateAmountConfirmed);
            } else if (currentState == TransactionState.StateStartGratuity) {
                setState(TransactionState.StateRequestGratuity);
            } else if ((currentState == TransactionState.StateGetCardDetails
                        || currentState == TransactionState.StateGetCardDetailsContactlessStart) && contactlessEnabled) {
                setState(TransactionState.StateGetCardDetailsContactlessStart);
            }
        } else if (keystroke == 27) { 
            if (currentState == TransactionState.StateAmountConfirmation) {
                errorCodes.add(CardEaseMobileErrorCode.TransactionErrorCode.PinPadUserCancelled);
                if (interfaceType.isContactless()) {
                    checkList.reversed = false;
                    setState(TransactionState.StateComplete);
                } else {
                    setState(TransactionState.StateTerminate);
                }
            } else if ((currentState == TransactionState.StateICCOrSwipeRequestedByContactless
                        || currentState == TransactionState.StateICCRequestedByContactless) && tags != null) {
                finishTransactionState();
            } else if (currentState == TransactionState.StateStart
                    || currentState == TransactionState.StateContactlessStart
                    || (currentState == TransactionState.StateEmvMsrFallback)
                    || (currentState == TransactionState.StateICCRequestedByContactless)
                    || currentState == TransactionState.StateICCOrSwipeRequestedByContactless
                    || currentState == TransactionState.StateGetCardDetails
                    || currentState == TransactionState.StateGetCardDetailsContactlessStart) {
                errorCodes.add(CardEaseMobileErrorCode.TransactionErrorCode.PinPadUserCancelled);
                setState(TransactionState.StateTerminate);
            } else if (currentState == TransactionState.StateStartGratuity
                    || currentState == TransactionState.StateRequestGratuity) {
                setState(TransactionState.StateGratuityComplete);
            }
        }
    }

    /**
     * Replaces iccTags with the tags from an online PIN reply, read after the length field that
     * follows the first byte.
     */
    private void parseTagList(ArrayList<Integer> response) {
        TlvUtil.LengthField lengthField = TlvUtil.readLength(response, 1);
        int lengthOfLengthField = lengthField.getLength();
        int lengthOfTlvString = lengthField.getValue();

        iccTags = TlvUtil.toTags(response, lengthOfLengthField + 1, lengthOfTlvString);
    }

    /**
     * Returns tag 9f1e as text, or null if it is absent.
     */
    private String extractDeviceId(ArrayList<Integer> response) {
        TlvUtil.LengthField lengthField = TlvUtil.readLength(response, 1);
        int lengthOfLengthField = lengthField.getLength();
        int lengthOfTlvString = lengthField.getValue();

        ArrayList<TlvUtil.TlvEntry> entries = TlvUtil.parseTags(response, lengthOfLengthField + 1, lengthOfTlvString);
        Log.d("GetDeviceID", entries.toString());

        for (TlvUtil.TlvEntry entry : entries) {
            if (entry.getTag().equalsIgnoreCase("9f1e")) {
                String deviceId = new String(bytesToString(entry.getValue()));
                return deviceId;
            }
        }

        return null;
    }

    private ArrayList<ICCTag> parseIccTags(ArrayList<Integer> rawTlvs) {
        TlvUtil.LengthField lengthField = TlvUtil.readLength(rawTlvs, 1);
        return TlvUtil.toTags(rawTlvs, lengthField.getLength() + 1, lengthField.getValue());
    }

    /**
     * Casts each value to a byte and decodes the bytes with the platform default charset.
     */
    private String bytesToString(ArrayList<Integer> bytes) {
        byte[] result = new byte[bytes.size()];
        int index = 0;
        for (int b : bytes) {
            result[index] = (byte) b;
            index++;
        }

        return new String(result);
    }

    /**
     * Finds tag df30 and reads bit 0 of its second byte: set means contactless EMV, clear means
     * contactless magstripe. So 00 01 gives ContactlessEMV and 00 00 gives ContactlessMag. Without
     * the tag the result is Unknown; a value shorter than two bytes would throw.
     */
    private InterfaceType determineInterfaceType(ArrayList<ICCTag> tags) {
        for (ICCTag t : tags) {
            if (t.getID().equalsIgnoreCase("0xdf30")) {
                byte[] contactless = TlvUtil.hexToBytes(t.getValue());
                boolean contactlessEmv = ((contactless[1] & 0x01) == 0x01);
                return contactlessEmv
                        ? InterfaceType.ContactlessEMV
                        : InterfaceType.ContactlessMag;
            }
        }

        return InterfaceType.Unknown;
    }

    /**
     * Check session's onConnecting handler. Bluetooth marks the channel not connected, timers are
     * cancelled, and the check is reported as failed.
     */
    private void handleBluetoothFailure() {
        if (ConnectionTypeHolder.connectionType == ConnectionTypeHolder.ConnectionType.Bluetooth) {
            connected = false;
        }

        cancelTimers();
        StateHolder.setState(TerminalState2.Idle);
        notifyCheckCompleted(false, CardEaseMobileErrorCode.PortCommsConnectionErrorCode.ConnectionFailed);
    }

    /**
     * Transaction session's onConnecting handler: the same reset as handleBluetoothFailure, but
     * reported as a disconnect.
     */
    private void handleBluetoothReset() {
        if (ConnectionTypeHolder.connectionType == ConnectionTypeHolder.ConnectionType.Bluetooth) {
            connected = false;
        }

        cancelTimers();
        notifyDisconnected();
    }

    /**
     * Blocks the calling thread until the UsbDisconnect reply clears pendingStop under lock2;
     * there is no timeout. It must not run on the writer thread, which is the thread that reads
     * that reply.
     */
    private void waitForDisconnect() {
        synchronized (lock2) {
            pendingStop = true;
            while (pendingStop) {
                try {
                    lock2.wait();
                } catch (InterruptedException ignored) {
                }
            }
        }
    }

    /**
     * Closes the transport, which ends the reader and writer loops once isReady turns false, and
     * then cancels timers.
     */
    private void releasePortHandler() {
        transport.close();

        cancelTimers();
    }

    static void processRawBytes(byte[] data, boolean connected) {
    }

    /**
     * On a successful connect, it marks the channel connected, starts the threads, reports the
     * connection and queues the configuration check. On failure it reports ConnectionFailed with
     * the terminal idle.
     */
    private void handleConnectionResult(boolean connected) {
        if (connected) {
            this.connected = true;
            startMessaging();
            notifyConnected(true, null);
            StateHolder.setState(TerminalState2.UpdatingPinPad);
            queueMessage(new ActionHolder(ActionHolder.ActionType.ActionTypeCheckConfiguration));
        } else {
            StateHolder.setState(TerminalState2.Idle);
            notifyConnected(false, CardEaseMobileErrorCode.PortCommsConnectionErrorCode.ConnectionFailed);
        }
    }

    /**
     * Handles the reply to the reset sent during version checks. A pad name is built from the
     * fixed prefix and the last three characters of the id, so an id ending 12345 gives the prefix
     * followed by " 345"; a null or shorter id would throw. The software listing is compared next,
     * and the flow moves to validation, a software update or the device information step.
     */
    private void handleDeviceInfo(ArrayList<Integer> response) {
        String deviceId = extractDeviceId(response);

        final String usbPinPadNamePrefix = "Miura";
        String usbPinPadName = usbPinPadNamePrefix + " " + deviceId.substring(deviceId.length() - 3, deviceId.length());
        properties.setUsbPinPadName(usbPinPadName);
        try {
            properties.saveChanges(false);
        } catch (StorageException e) {
            e.printStackTrace();
        }

        validateFileVersions(response, CardEaseMobileProperties.FileType.Software);

        if (currentState == TransactionState.StateSoftwareValidationStart) {
            setState(TransactionState.StateSoftwareValidationComplete);
        } else if (configUpdateFiles != null && configUpdateFiles.size() > 0) {
            setState(TransactionState.StateConfigUpdateRequired);
        } else {
            setState(TransactionState.StateDeviceInfoCheck);
        }
    }


    /**
     * Caller's answer for a waiting stage; it does nothing unless a stage is waiting. With the
     * operator PIN required and no merchant stop, a wrong PIN counts an attempt. Below the retry
     * limit, it pauses 3 seconds and throws, leaving the stage waiting for another call. At the
     * limit, it records OperatorPinIncorrect and treats the answer as no. With 3 retries, the
     * first two wrong PINs throw and the third is recorded.
     */
    @Override
    void finishSignature(boolean verified, String operatorPin) throws TransactionException {
        if (!aborted) {
            return;
        }

        boolean cardRemoved = true;
        if (verified && properties.isOperatorPinRequiredForVerification() && !checkList.pinRequested) {
            CardEaseMobileUtils.validateOperatorPin(operatorPin, "continueDeferredAuthorization");

            if (!operatorPin.equals(properties.getOperatorPin())) {
                operatorPinAttempts++;
                if (operatorPinAttempts < properties.getOperatorPinRetries()) {
                    try {
                        TimeUnit.SECONDS.sleep(3);
                    } catch (InterruptedException e) {
                    }
                    throw new TransactionException(CardEaseMobileErrorCode.TransactionErrorCode.OperatorPinIncorrect);
                }
                
                errorCodes.add(CardEaseMobileErrorCode.TransactionErrorCode.OperatorPinIncorrect);
                verified = false;
            }
        }

        // Equal to verified && !checkList.pinRequested, since cardRemoved is true.
        checkList.cardRemoved = !(!verified || checkList.pinRequested) && cardRemoved;
        aborted = false;

        synchronized (lock) {
            lock.notify();
        }
    }

    /**
     * Same PIN handling as finishSignature. The answer is stored in checkList.partialApproval,
     * which StatePartialApprovalConfirmationComplete reads.
     */
    @Override
    void finishVoiceReferral(boolean accepted, String operatorPin) throws TransactionException {

        if (!aborted) {
            return;
        }

        boolean cardRemoved = true;
        if (accepted && properties.isOperatorPinRequiredForVerification() && !checkList.pinRequested) {
            CardEaseMobileUtils.validateOperatorPin(operatorPin, "confirmPartialApproval");

            if (!operatorPin.equals(properties.getOperatorPin())) {
                operatorPinAttempts++;
                if (operatorPinAttempts < properties.getOperatorPinRetries()) {
                    try {
                        TimeUnit.SECONDS.sleep(3);
                    } catch (InterruptedException e) {
                    }
                    throw new TransactionException(CardEaseMobileErrorCode.TransactionErrorCode.OperatorPinIncorrect);
                }

                errorCodes.add(CardEaseMobileErrorCode.TransactionErrorCode.OperatorPinIncorrect);
                accepted = false;
            }
        }

        checkList.partialApproval = !(!accepted || checkList.pinRequested) && cardRemoved;
        aborted = false;

        synchronized (lock) {
            lock.notify();
        }
    }
	/**
	 * Splits iccTags into tags for the host and extended properties, changing the tags themselves:
	 * dfae02 is renamed EncryptedCardDetails, which buildTransaction later skips. KSN and online
	 * PIN tags become properties, and dfae5a is dropped. dfae57 and dfae6b set fallbackCardNumber,
	 * and dfae6b also stays a tag. Chip and contactless reads then get default tags and dynamic
	 * terminal capabilities.
	 */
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
					fallbackCardNumber = iccTag.getValue().toUpperCase(Locale.US);
					continue;
				}
				else if (iccTag.getID().equalsIgnoreCase("0xdfae6b")) {
					fallbackCardNumber = iccTag.getValue().toUpperCase(Locale.US);
				}
				// Keyed by lower-case id so addDefaultTags can look up 0x95 and 0x9f03.
				tags.put(iccTag.getID().toLowerCase(), iccTag);
				processedTags.add(normaliseTag(iccTag));
			}
			if (interfaceType != InterfaceType.ContactMag) {
				//default tags are not added for a mag swipe
				processedTags = addDefaultTags(tags, processedTags);
				applyDynamicTerminalCapabilities(processedTags, properties);
			}
		}
		return new Pair<List<ICCTag>, List<ExtendedProperty>>(processedTags, extendedProperties);
	}
	/**
	 * Checks each pad configuration file against the PCI P2PE list for this make and model. A file
	 * is accepted when a listed entry has the same name and hash, and a file with no listed
	 * entries is also accepted. The first mismatch is reported as a security failure and returns
	 * false.
	 */
	boolean checkApplicationVersions() {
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
	/**
	 * Checks the pad's OS and MPI versions against the permitted lists. The OS value comes from
	 * M000-OS, or from M000-TESTOS when the first is absent. An empty OS list accepts any value.
	 * An MPI mismatch is checked and reported first, then an OS mismatch; either returns false.
	 */
	boolean checkOsVersions() {
		ArrayList<String> permittedOsValues;
		boolean needToReinstallOs = false;
		String expectedValue;
		String actualFilename = "M000-OS";
		String actualValue = configValues.get(actualFilename);
		if (actualValue == null) {
			//not a production os, perhaps it's a test one?
			actualFilename = "M000-TESTOS";
			actualValue = configValues.get(actualFilename);
			needToReinstallOs = true;
		}
		boolean osValueOk = false;
		permittedOsValues = properties.getPciP2PEConfig().getOptions(properties.getPoiInformation().getMake(), properties.getPoiInformation().getModel());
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
				actualFilename = "M000-TESTOS";
			}
			P2peEventsManager.getInstance().reportFirmwareChange(actualFilename, actualValue, expectedValue);
			return false;
		}
		return true;
	}
	/**
	 * Reads the pad clock reply. The hex digits of 9A (yymmdd) and 9F21 (hhmmss) are joined as
	 * 20yy-mm-dd hh:mm:ss and parsed. A parse failure leaves the pad time null, which makes
	 * StateSystemClockUpdate skip the update. Both tags must be present.
	 */
	private void applyClockFromTlv(ArrayList<Integer> rxMessage) {
		TlvUtil.LengthField field = TlvUtil.readLength(rxMessage, 1);
		Hashtable<String, ArrayList<Integer>> elements = TlvUtil.buildTagIndex(rxMessage, field.getLength() + 1, field.getValue());
		ArrayList<Integer> dateTag = elements.get("9a");
		ArrayList<Integer> timeTag = elements.get("9f21");
		String pedDate = TlvUtil.toHex(dateTag, dateTag.size());
		String pedTime = TlvUtil.toHex(timeTag, timeTag.size());
		StringBuffer jointDateTime = new StringBuffer(21);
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
		clockSyncDates = new Pair(pedDateTime, new Date());
		setState(TransactionState.StateSystemClockUpdate);
	}
	/**
	 * Queues the idle action; allowed only while idle.
	 */
	@Override
	void reset() throws PinpadCommandException {
		if (currentState != TransactionState.StateIdle) {
			throw new PinpadCommandException(CardEaseMobileErrorCode.PinpadCommandErrorCode.InvalidState);
		}
		queueMessage(new ActionHolder(ActionHolder.ActionType.ActionTypeSetIdle));
	}
	/**
	 * Merchant stop. It is allowed when the transaction is ready and not yet cancelled or stopped,
	 * or while a caller stage is waiting. It sets checkList.pinRequested, which the finish methods
	 * and later states read as the stop flag. It then releases a waiting stage by clearing aborted
	 * and notifying, and queues the terminate action.
	 */
	@Override
	void stop() throws PinpadCommandException {
		synchronized(lock) {
			if (currentState == TransactionState.StateIdle) {
				throw new PinpadCommandException(CardEaseMobileErrorCode.PinpadCommandErrorCode.InvalidState);
			}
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
	/**
	 * True while the transport is open; the reader, writer and takeMessage loops all depend on it.
	 */
	@Override
	boolean isReady() {
		return transport.isOpen();
	}
	/**
	 * Starts a sale or refund when idle; otherwise reports UnableToStartPinpadTransaction. The
	 * amount and type are stored before the start action is queued, and resetTransaction on the
	 * writer thread clears the rest later.
	 */
	@Override
	void startTransaction(String amount, CardEaseMobileAmountTypeEnum amountType, String currencyCode, TransactionTypeEnum transactionType, CardEaseMobileProperties properties) {
		if (currentState != TransactionState.StateIdle) {
			notifyTransactionError(CardEaseMobileErrorCode.TransactionErrorCode.UnableToStartPinpadTransaction);
			return;
		}
		try {
			this.properties = properties;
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
		// A non-idle state is reported and nothing is queued; a storage failure is reported, but
		// execution still goes on and queues the card details action.
		if (currentState != TransactionState.StateIdle) {
			Set<CardEaseMobileErrorCode> errorCodes = new HashSet<CardEaseMobileErrorCode>();
			errorCodes.add(CardEaseMobileErrorCode.PinpadCommandErrorCode.UnableToStartGetCardDetails);
			notifyTransactionResult(null, null, null, false, errorCodes);
			return;
		}
		try {
			this.properties = properties;
			properties.saveLastTransactionIccTags(null);
		} catch (StorageException se) {
			Set<CardEaseMobileErrorCode> errorCodes = new HashSet<CardEaseMobileErrorCode>();
			errorCodes.add(CardEaseMobileErrorCode.PinpadCommandErrorCode.UnableToStartGetCardDetails);
			notifyTransactionResult(null, null, null, false, errorCodes);
		}
		// Card-detail reads run with a zero amount and no currency.
		amountString = "0";
		currencyCode = "";
		startTime = null;
		StateHolder.setState(TerminalState2.GettingCardDetails);
		queueMessage(new ActionHolder(ActionHolder.ActionType.ActionTypeGetCardDetails));
	}
	/**
	 * Closes the connection. On USB with the transport open, the pad is first told to disconnect
	 * and the caller waits for that reply.
	 */
	@Override
	void cancel() {
		if (ConnectionTypeHolder.connectionType == ConnectionTypeHolder.ConnectionType.Usb && currentState != TransactionState.StateUsbDiconnectComplete) {
			if (isReady() && outgoingQueue != null) {
				queueMessage(usbDisconnectCommand());
				waitForDisconnect();
			}
		}
		releasePortHandler();
	}
	/**
	 * Closes the connection and reports the disconnect. On the writer thread it is called from
	 * non-USB StateCloseConnection and from StateUsbDiconnectComplete. In the latter, the state
	 * test skips the USB disconnect, so the writer does not wait for a reply only it could read.
	 */
	@Override
	void initialise() {
		Log.d("MiuraPinPad", "close");
		if (ConnectionTypeHolder.connectionType == ConnectionTypeHolder.ConnectionType.Usb && currentState != TransactionState.StateUsbDiconnectComplete) {
			if (isReady()) {
				queueMessage(usbDisconnectCommand());
				waitForDisconnect();
			}
		}
		releasePortHandler();
		notifyDisconnected();
	}
	/**
	 * Same PIN handling as finishSignature. The answer is stored in checkList.gratuityDone, which
	 * StateIdVerificationComplete reads.
	 */
	@Override
	void finishAmountConfirmation(boolean manualAcceptanceOfPartialApproval, String operatorPin) throws TransactionException {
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
						TimeUnit.SECONDS.sleep(3);
					} catch (InterruptedException iex) { }
					throw new TransactionException(CardEaseMobileErrorCode.TransactionErrorCode.OperatorPinIncorrect);
				} else {
					errorCodes.add(CardEaseMobileErrorCode.TransactionErrorCode.OperatorPinIncorrect);
					manualAcceptanceOfPartialApproval = false;
				}
			}
		}
		checkList.gratuityDone = manualAcceptanceOfPartialApproval && !checkList.pinRequested;
		aborted = false;
		synchronized(lock) {
			lock.notify();
		}
	}
	/**
	 * Same PIN handling as finishSignature. The answer is stored in checkList.idVerified, which
	 * StateForcedAcceptanceComplete and the offline notification read.
	 */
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
		checkList.idVerified = forcedAcceptance && !checkList.pinRequested;
		aborted = false;
		synchronized(lock) {
			lock.notify();
		}
	}
	/**
	 * Check session connect result. transactionActive marks a check session, so
	 * StateDeviceInfoCheckCompleted closes after the device information and StateCloseConnection
	 * reports the check.
	 */
	private void onConnectionResult(boolean connected) {
		if (connected) {
			this.connected = true;
			transactionActive = true;
			startMessaging();
			queueMessage(new ActionHolder(ActionHolder.ActionType.ActionTypeCheckConfiguration));
		} else {
			StateHolder.setState(TerminalState2.Idle);
			notifyCheckCompleted(false, CardEaseMobileErrorCode.PortCommsConnectionErrorCode.ConnectionFailed);
		}
	}
	/**
	 * Check-session constructor for a named connection; no connection or result listeners are
	 * passed to the base class.
	 */
	CardTransactionController(CardEaseMobileProperties properties, IPinPadCheckListener listener) throws BluetoothConnectionException {
		super(properties, null, null, null);
		checkListener = listener;
		versionCheckOnly = true;
		String name = properties.getPinPadName();
		if (!PrinterIdentifier.isSupportedName(name)) {
			throw new BluetoothConnectionException(CardEaseMobileErrorCode.PortCommsConnectionErrorCode.NoDeviceSelected);
		}
		StateHolder.setState(TerminalState2.CheckingPinPadConfiguration);
		connected = false;
		processor = new RequestProcessor(properties);
		deviceManager = PropertyDatabase.getInstance();
		outgoingQueue = new Vector<Object>();
		errorCodes = new HashSet<CardEaseMobileErrorCode>();
		// Made last, holding this object's lock: see awaitConstruction().
		synchronized (this) {
			transport = new NamedPrinterConnection(name, checkConnectionListener);
		}
	}
	/**
	 * Sets a wake-up alarm, delay milliseconds from now, for the idle-close broadcast and
	 * registers its receiver.
	 */
	private void scheduleIdleClose(int delay) {
		idleCloseIntent = PendingIntent.getBroadcast(context, 0, new Intent("com.tellalix.cardeasemobile.gui.idleClose"), 0);
		alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delay, idleCloseIntent);
		context.registerReceiver(closeConnectionReceiver, new IntentFilter("com.tellalix.cardeasemobile.gui.idleClose"));
	}
	/**
	 * Decides whether a request is stored for later; cardResponse must be set. It needs a server
	 * error, offline processing, and valid dates for chip or contactless cards. Offline and
	 * deferred notifications also need offline authorisations and storeFile accepting the total
	 * amount.
	 */
	private boolean canProcessOffline(ActionHolder.ActionType command) {
		if (cardResponse.getResultStatus() != TransactionStatus.SERVER_ERROR) {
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
	/**
	 * Maps the action and transaction type to a stored request type. For sales, offline, voice
	 * referral and deferred notifications give Sale. For refunds, offline and voice referral give
	 * Refund. Online confirmation gives the Conf type, and anything else gives the Void type.
	 */
	private CEMInternalOfflineRequestType offlineRequestTypeFor(ActionHolder.ActionType command) {
		if (transactionType == TransactionTypeEnum.SALE) {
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
	/**
	 * Overload of buildCommand that maps an action to the source recorded with a stored request.
	 */
	private PersistedOfflineRequest.RequestSource buildCommand(ActionHolder.ActionType command) {
		if (command == ActionHolder.ActionType.ActionTypeOfflineNotification) {
			return PersistedOfflineRequest.RequestSource.OFFLINE;
		}
		else if (command == ActionHolder.ActionType.ActionTypeDeferredAuthorizationNotification) {
			return PersistedOfflineRequest.RequestSource.DEFERRED_AUTH;
		}
		else if (command == ActionHolder.ActionType.ActionTypeVoiceReferralNotification) {
			return PersistedOfflineRequest.RequestSource.VOICE_REFERRAL;
		}
		return PersistedOfflineRequest.RequestSource.EMPTY;
	}
	/**
	 * Handles the import reply. 0x9f before the last byte marks an error, and the last byte
	 * selects a specific code; unlisted values keep the generic P2PEImport code. The flow goes on
	 * to the status check either way, and checkRkiKeyStatus then fails if errorCode is set.
	 */
	void handleP2PEImportStatus(ArrayList<Integer> rxMessage) {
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
		setState(TransactionState.StateP2PEStatusCheck);
	}
	/**
	 * Reports card details to the caller; no request is sent. purpose is the state before
	 * StateGetCardDetailsComplete. For chip reads, the masked PAN, track and expiry come from the
	 * tags. For a contactless read or a swipe, the PAN and expiry come from the track text,
	 * replacing values taken from tags. The track is masked before reporting.
	 */
	private void sendCardDetailsToServer(TransactionState purpose) {
		String expiryDate = "";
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
			cardNumber = CardNumberMasker.maskPanFromTrack(fallbackCardNumber, 6);
			expiryDate = CardEaseMobileUtils.extractExpiry(fallbackCardNumber);
		}
		notifyTransactionResult(cardNumber, CardNumberMasker.maskTrack2(fallbackCardNumber), expiryDate, true, null);
	}
	/**
	 * Stores swipe tags and moves to StateCardSwiped when contactless input is supported;
	 * otherwise it returns false so the caller can terminate.
	 */
	private boolean storeCardTagsIfSwiped(Hashtable<String, ArrayList<Integer>> collectedTags) {
		if (properties.isContactlessInputSupported()) {
			cardDetails = collectedTags;
			setState(TransactionState.StateCardSwiped);
			return true;
		}
		return false;
	}
	/**
	 * Converts the entered ASCII amount to minor units: "2.50" with exponent 2 gives 2.5 × 100 =
	 * 250, stored in amountValue. Tag dfa208 must be present.
	 */
	private void readAmountFromTlv(ArrayList<Integer> rxMessage) {
		TlvUtil.LengthField field = TlvUtil.readLength(rxMessage, 1);
		Hashtable<String, ArrayList<Integer>> elements = TlvUtil.buildTagIndex(rxMessage, field.getLength() + 1, field.getValue());
		ArrayList<Integer> amountTag = elements.get("dfa208");
		byte[] ascii = new byte[amountTag.size()];
		for (int i = 0; i < amountTag.size(); i++) {
			ascii[i] = (byte) amountTag.get(i).intValue();
		}
		String valueFromReader = new String(ascii);
		double amountDecimal = Double.parseDouble(valueFromReader);
		double factor = Math.pow(10.0, properties.getCurrency().getExponent());
		amountValue = Math.round(amountDecimal * factor);
	}
	/**
	 * Reads name and value pairs (df0d, df7f) from each ed entry. The Hardware value is cut at the
	 * first '-' to give the model, so "ABC-123" gives "ABC". A Contactless entry enables
	 * contactless prompts only when manual entry is supported. An entry without a name tag would
	 * throw.
	 */
	private void applyDeviceInfoTlv(ArrayList<Integer> rxMessage) {
		TlvUtil.LengthField field = TlvUtil.readLength(rxMessage, 1);
		ArrayList<TlvUtil.TlvEntry> tags = TlvUtil.parseTags(rxMessage, field.getLength() + 1, field.getValue());
		HashMap<String, String> deviceAttributes = new HashMap<String, String>();
		for (TlvUtil.TlvEntry entry : tags) {
			if (entry.getTag().equalsIgnoreCase("ed")) {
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
			String[] modelAttributes = deviceAttributes.get("Hardware").split("-");
			deviceInfo.setModel(modelAttributes[0]);
		}
		if (deviceAttributes.keySet().contains("Contactless") && properties.isManualEntrySupported()) {
			contactlessEnabled = true;
		}
	}
	/**
	 * Returns tag dfa208 as text.
	 */
	private String readDfa208Text(ArrayList<Integer> rxMessage) {
		TlvUtil.LengthField field = TlvUtil.readLength(rxMessage, 1);
		Hashtable<String, ArrayList<Integer>> elements = TlvUtil.buildTagIndex(rxMessage, field.getLength() + 1, field.getValue());
		ArrayList<Integer> amountTag = elements.get("dfa208");
		byte[] ascii = new byte[amountTag.size()];
		for (int i = 0; i < amountTag.size(); i++) {
			ascii[i] = (byte) amountTag.get(i).intValue();
		}
		return new String(ascii);
	}
	/**
	 * Handles the initialise reply. 0x9f before the last byte means failure, which is reported and
	 * closes the connection; otherwise the key files are read next.
	 */
	void handleP2PEInitialiseStatus(ArrayList<Integer> rxMessage) {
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
	};
    /**
     * Checks to see if this terminal's firmware is equal to or later than a
     * specific version number.
     *
     * @param version Version to check, in the form major-minor.
     * @return True if the terminal's firmware is equal to or later than that
     * requested.
     */
    private boolean isFirmwareAtLeast(String version) {
        // Firmware "1-42a" against "1-31" gives true: the majors are both 1, and the minor 42
        // (letters stripped) is at least 31. Against "2-0" it gives false. Only the firmware's
        // minor part has non-digits removed, and a value without exactly one '-' returns false.
        String[] firmwareParts = deviceInfo.getFirmwareVersion().split("-");
        String[] versionParts = version.split("-");

        if (firmwareParts.length == 2 && versionParts.length == 2) {
            try {
                int firmwareMajor = Integer.parseInt(firmwareParts[0]);
                String minorTemp = firmwareParts[1].replaceAll("[^0-9]", "");
                int firmwareMinor = Integer.parseInt(minorTemp);
                int versionMajor = Integer.parseInt(versionParts[0]);
                int versionMinor = Integer.parseInt(versionParts[1]);

                if (firmwareMajor > versionMajor
                        || (firmwareMajor == versionMajor && firmwareMinor >= versionMinor)) {
                    return true;
                }
            } catch (NumberFormatException ex) {
            }
        }
        return false;
    }
    /**
     * Handles a command response from Pin Pad to the request to read the card number and expiry.
     *
     * @param commandData Full content of the response to the request to read card details command.
     */
    private void handleCardDetails(Hashtable<String,ArrayList<Integer>> commandData) {
        // A swipe read during fallback. With track text, the card is taken as magstripe, iccTags
        // is cleared and the swipe data is checked; missing data terminates with
        // CardDetailsUnavailable. Without track text nothing happens.
        ArrayList<Integer> serviceCode = commandData.get("dfae22");

        if (serviceCode != null && serviceCode.size() > 0) {
            //The service code is present so treat as a magnetic stripe card.
            checkList.magstripeUsed = true;
            cardDetails = commandData;
            iccTags = null;
            interfaceType = PinPad.InterfaceType.ContactMag;

            if (extractCardData()) {
                setState(TransactionState.StateCardSwiped);
            } else {
                errorCodes.add(TransactionErrorCode.CardDetailsUnavailable);
                setState(TransactionState.StateTerminate);
            }
        }
    }

    /**
     * Constructs a new instance for running transactions with a USB Pin Pad.
     *
     * @param device Communications for Pin Pad.
     * @param properties Configuration values.
     * @throws UsbConnectionException If the device is null or not supported.
     */
    CardTransactionController( UsbDevice device, CardEaseMobileProperties properties, IPinPadConnectionListener connectionListener,
                               ICardEaseMobileListener callback, String deviceId, Context context)
                               throws UsbConnectionException {
        super(properties, connectionListener, callback, context);
        if (device == null || !PrinterIdentifier.isPrinterUsbDevice( device )) {
            throw new UsbConnectionException(PortCommsConnectionErrorCode.NoDeviceSelected);
        }

        StateHolder.setState(TerminalState2.ConnectingToPinPad);
        // USB needs no connect hand-shake, so the channel counts as connected at once.
        connected            = true;

        processor            = new RequestProcessor(properties);
        deviceManager        = PropertyDatabase.getInstance();
        outgoingQueue        = new Vector<>();
        errorCodes           = new HashSet<>( );
        this.deviceId = deviceId;
        this.context = context;
        cardEaseStore     = new PinPadConnection(deviceId , context);
        // Made last, holding this object's lock: see awaitConstruction().
        synchronized (this) {
            transport = new UsbConnection( device, context, configListener);
        }

    }

    /**
     * Handles a card read reported while waiting for the chip, falling back to
     * the magnetic stripe data where that is allowed.
     *
     * @param commandData Parsed data from Pin Pad.
     */
    private void handleMagstripeFallback(Hashtable<String,ArrayList<Integer>> commandData){
        // A swipe while a chip is expected. An acceptable service code takes the swipe. Otherwise,
        // with magstripe input, a chip insert is asked for until retryCount reaches
        // MAX_CARD_ATTEMPTS, and then the swipe is taken. With contactless input and magstripe
        // accounts only, the swipe is taken directly. Each attempt to take it terminates when
        // storeCardTagsIfSwiped refuses.
        ArrayList<Integer> serviceCode = commandData.get("dfae22");

        if (serviceCode != null && serviceCode.size() > 0) {
            String readableServiceCode = bytesToString(serviceCode);

            if (CardEaseMobileUtils.isAcceptableServiceCode(readableServiceCode)) {
                if (!storeCardTagsIfSwiped(commandData)) {
                    errorCodes.add(TransactionErrorCode.MagstripeInterfaceNotEnabledEMVFallbackNotPossible);
                    setState(TransactionState.StateTerminate);
                }
            } else {
                if (properties.isMagstripeInputSupported()) {
                    if (retryCount < MAX_CARD_ATTEMPTS) {
                        //Ask for the card to be inserted again until the retry limit is reached.
                        outgoingQueue.add( buildCommand(TerminalCommand.DisplayText, MSG_INSERT_CARD) );
                    } else {
                        checkList.magstripeUsed = true;
                        if (!storeCardTagsIfSwiped(commandData)) {
                            errorCodes.add(TransactionErrorCode.MagstripeInterfaceNotEnabledEMVFallbackNotPossible);
                            setState(TransactionState.StateTerminate);
                        }
                    }
                } else if (properties.isContactlessInputSupported() && properties.isMagstripeAccountSupported()) {
                    if (!storeCardTagsIfSwiped(commandData)) {
                        errorCodes.add(TransactionErrorCode.EMVInterfaceNotEnabled);
                        setState(TransactionState.StateTerminate);
                    }
                }
            }
        }
    }

    /**
     * Handles a P2PE feature status response.
     * With the highest bit set the value represents an error.
     *
     * @param commandData Parsed data from Pin Pad.
     */
    void handleP2PEStatus(ArrayList<Integer> commandData) {
        // Reads dfae01. Values with bit 0x80 set are errors, with 129 to 133 mapped to specific
        // codes; other values become featureFlags. Without the tag the state does not change.
        TlvUtil.LengthField length = TlvUtil.readLength(commandData, 1);
        ArrayList<Integer> p2peStatus = (ArrayList) TlvUtil.buildTagIndex( commandData, length.getLength() + 1, length.getValue()).get("dfae01");

        if (p2peStatus != null) {
            Integer status = p2peStatus.get(0);

            if ((status & 0x80) == 128) {
                //Have an error.
                P2PEErrorCode errorCode = P2PEErrorCode.P2PEStatus;
                switch( status )
                {
                    case 129:
                        errorCode = P2PEErrorCode.P2PEStatusRootCertificate;
                        break;
                    case 130:
                        errorCode = P2PEErrorCode.P2PEStatusProductCertificate;
                        break;
                    case 131:
                        errorCode = P2PEErrorCode.P2PEStatusTerminalCertificate;
                        break;
                    case 132:
                        errorCode = P2PEErrorCode.P2PEStatusKeySigningKey;
                        break;
                    case 133:
                        errorCode = P2PEErrorCode.P2PEStatusInternalError;
                        break;
                }

                if (properties.isPciP2PESupported()) {
                    P2peEventsManager.getInstance().reportEncryptionFailure(errorCode.getName());
                }
                setState(TransactionState.StateCloseConnection);
                //Notify the library user of the problem.
                notifyInitialisationCompleted( false, errorCode);
            } else {
                //No error.
                featureFlags = new FlagHolder(status);
                setState(TransactionState.StateP2PECheckComplete);
            }
        }
    }

    /**
     * Handles an unsolicited card status message, such as a swipe or
     * insertion of a card.
     *
     * @param commandData Parsed data from Pin Pad; tag 48 holds the status and sub-status.
     */
    private void handleCommandStatus(Hashtable<String,ArrayList<Integer>> commandData) {
        // Dispatches card status by the current state's ordinal. 55 is StateEmvMsrFallback; 31,
        // 56, 57, 58, 75 and 77 are StateStart, StateContactlessStart,
        // StateICCRequestedByContactless, StateICCOrSwipeRequestedByContactless,
        // StateGetCardDetails and StateGetCardDetailsContactlessStart. Reordering TransactionState
        // changes this mapping. Tag 48 must hold at least the status and sub-status bytes.
        ArrayList<Integer> statusData = commandData.get("48");
        int status = statusData.get(0);
        int subStatus = statusData.get(1);

        //we don't care about unsolicited responses from some states.
        //The cases are ordinals of TransactionState.
        switch (currentState.ordinal()) {
            // In fallback, status 0 with sub-status 0 turns off chip retries, and sub-status 5 is
            // a swipe.
            case 55:
                if (status == 0) {
                    if (subStatus == 0) {
                        checkList.iccRetryAllowed = false;
                    } else if (subStatus == 5) {
                        handleCardDetails(commandData);
                    }
                }
                break;
            case 31:
            case 56:
            case 57:
            case 58:
            case 75:
            case 77:
                // During card entry: 0/0 retries the chip while allowed, 0/5 handles a swipe,
                // status 1 goes to handleCardRemoved and status 3 to handleContactEmvCard.
                if (status == 0) {
                    if (subStatus == 0) {
                        if (checkList.iccRetryAllowed) {
                            handleIccRetry();
                        }
                    } else if (subStatus == 5) {
                        handleMagstripeFallback(commandData);
                    }
                } else if (status == 1) {
                    handleCardRemoved();
                } else if (status == 3) {
                    handleContactEmvCard();
                }
                break;
        }
    }

    /**
     * Completes signature verification, approving or declining the transaction.
     *
     * @param approve Whether to approve or deny the transaction.
     * @param operatorPin Operator PIN, checked when required by the properties.
     */
    @Override
    void completeTransaction(final boolean approve, final String operatorPin)
    throws TransactionException {
        // Signature stage answer. When signature capture is supported, verifySignature must have
        // stored a signature first. Operator PIN handling matches finishSignature. The result goes
        // to busy (approved and not cancelled), and verificationComplete is set before the waiting
        // stage is released.
        if (!aborted) {
            return;
        }
        if (properties.isSignatureCaptureSupported() && signature == null) {
            throw new IllegalStateException("CardEaseMobile::signatureVerification Signature was not passed to the API");
        }

        boolean localApprove = approve;

        if (localApprove && properties.isOperatorPinRequiredForVerification() && !checkList.cancelled) {
            CardEaseMobileUtils.validateOperatorPin( operatorPin, "signatureVerification" );

            if (!operatorPin.equals(properties.getOperatorPin())) {
                operatorPinAttempts++;

                if (operatorPinAttempts < properties.getOperatorPinRetries()) {
                    try {
                        TimeUnit.SECONDS.sleep(3);
                    } catch (InterruptedException ex) {
                    }

                    throw new TransactionException(TransactionErrorCode.OperatorPinIncorrect);
                } else {
                    errorCodes.add(TransactionErrorCode.OperatorPinIncorrect);
                    localApprove = false;
                }
            }
        }
        busy    = (localApprove && !checkList.cancelled);
        aborted = false;
        checkList.verificationComplete = true;
        synchronized( lock ) {
            lock.notify();
        }
    }

    /**
     * Called to stream an application to the Pin Pad.
     *
     * @param applicationName Name of the file to select.
     * @param application Contents of the file to be streamed.
     */
    private void streamBinary(String applicationName, byte[] application){
        // Writes a file with firmware 1-12 or later. A SelectFile is queued, then for each chunk
        // of up to 1 MiB a StreamBinary header followed by the raw bytes, which the writer sends
        // straight after the header. A 2.5 MiB file gives chunks of 1048576, 1048576 and 524288
        // bytes at offsets 0, 1048576 and 2097152.
        Log.d("MiuraPinPad", "StreamBinary");

        final int StreamLimit   = ONE_MEGABYTE;//1mb (i.e. 1024 * 1024)

        outgoingQueue.add( buildCommand(TerminalCommand.SelectFile, applicationName));
        int applicationSize = application.length;

        for (int count = 0; count < applicationSize; count += StreamLimit) {
            int chunkSize = StreamLimit;

            if (count + StreamLimit > applicationSize) {
                chunkSize = applicationSize - count;
            }

            byte[] message = new byte[chunkSize];

            for (int byteIndex = 0; byteIndex < chunkSize; byteIndex++) {
                message[byteIndex] = application[byteIndex+count];
            }

            outgoingQueue.add( buildStreamBinary(count, chunkSize));
            outgoingQueue.add( message );
        }
    }

    /**
     * Checks the specified file with the storage layer; a storage error is
     * recorded and counts as false.
     *
     * @param fileName Identification of the file to put into storage.
     * @return True if the file is able to be stored, false otherwise.
     */
    private boolean storeFile(String fileName) {
        boolean result = false;

        try {
            // The total amount arrives as fileName and is checked by isWithinOfflineLimits; a
            // StorageException records its code and gives false.
            result = RequestUtils.isWithinOfflineLimits(fileName);
        } catch (StorageException ex) {
            errorCodes.add(ex.getStorageErrorCode());
        }

        return result;
    }

    /**
     * Constructs a new instance for use with checking the Pin Pad configuration.
     *
     * @param device Communications for Pin Pad.
     * @param properties Configuration values.
     * @throws UsbConnectionException If the device is null or not supported.
     */
    CardTransactionController( UsbDevice device, CardEaseMobileProperties properties, Context context,
                               IPinPadCheckListener callback)
    throws UsbConnectionException {
        // Check-session constructor for a USB device; connected is set at once, as in the other
        // USB constructor.
        super(properties, null, null, context);
        //null for connectionListener and ICardEaseMobileListener callback.
        checkListener = callback;
        versionCheckOnly = true;

        if (device == null || !PrinterIdentifier.isPrinterUsbDevice(device)) {
            throw new UsbConnectionException(PortCommsConnectionErrorCode.NoDeviceSelected);
        }

        StateHolder.setState(TerminalState2.CheckingPinPadConfiguration);
        connected            = true;

        processor            = new RequestProcessor(properties);
        deviceManager        = PropertyDatabase.getInstance();
        outgoingQueue        = new Vector<>();
        errorCodes           = new HashSet<>();
        // Made last, holding this object's lock: see awaitConstruction().
        synchronized (this) {
            transport = new UsbConnection(device, context, checkConnectionListener);
        }
    }

    /**
     * Handles the response to requesting the enhanced readiness status
     * (tag df28) and decides whether a signature is required.
     *
     * @param commandData Entire content of the response from Pin Pad.
     */
    private void handleContactlessStatus(Hashtable<String,ArrayList<Integer>> commandData){
        // Sets checkList.signatureRequired from the CVM status in df28. For contactless, a status
        // other than 2 or 3 needs a signature when the no-CVM signature setting is on; for
        // contact, a status other than 1, 2 or 4 does. Refunds can also require one by setting. An
        // absent df28 always requires a signature.
        ArrayList<Integer> contactlessStatus = commandData.get("df28");

        if (contactlessStatus != null) {
            Integer status = contactlessStatus.get(0);

            if (interfaceType.isContactless()) {
                if (status == null
                        || (status != 2 && status != 3
                            && properties.isSignatureCheckRequiredWhenNoCvm())) {
                    checkList.signatureRequired = true;
                }
            } else {
                if (status == null
                        || (status != 1 && status != 2 && status != 4
                            && properties.isSignatureCheckRequiredWhenNoCvm())) {
                    checkList.signatureRequired = true;
                }
            }
            if (transactionType == TransactionTypeEnum.REFUND) {
                  if (interfaceType.isContactless()) {
                      //Contactless.
                      if (properties.isRefundSignatureOrPinRequired()) {
                        checkList.signatureRequired = true;
                    }
                } else {
                    //EMV contact.
                      if (properties.isRefundSignatureRequired()) {
                        checkList.signatureRequired = true;
                    }
                }
            }
        } else {
            checkList.signatureRequired = true;
        }
    }

    /**
     * Called to check whether the text can be sent to the PIN
     * Pad and to queue it for display.
     */
    @Override
    void sendCommand(String commandText, int timeout) throws PinpadCommandException {
        // Shows caller text while idle: at most 84 characters and 4 lines, so a five-line text is
        // rejected. With a timeout in ms, the merchant text returns after it. Unless the
        // connection timeout is -1, the connection also closes after the timeout plus that value
        // in seconds: 5000 ms and 60 s give 65000 ms.
        if(currentState != TransactionState.StateIdle){
            throw new PinpadCommandException( PinpadCommandErrorCode.InvalidState );
        }

        if(commandText == null){
            throw new PinpadCommandException( PinpadCommandErrorCode.NullDisplayText );
        }

        final int MaximumDisplayLines = 4;
        final int MaximumDisplayChars = 84;
        final String[] commandLines = commandText.split("\\r?\\n");

        if(commandText.length() > MaximumDisplayChars
                || commandLines.length > MaximumDisplayLines ){
            throw new PinpadCommandException( PinpadCommandErrorCode.DisplayTextTooLong );
        }

        cancelIdleMessage();
        cancelCloseAction();

        queueMessage( displayTextCommand( commandText, true, false) );

        if(timeout > 0){
            scheduleIdleMessage( timeout );

            if(properties.getPinPadConnectionTimeout() != -1){
                scheduleIdleClose( timeout + properties.getPinPadConnectionTimeout() * 1000 );
            }
        }
    }

    /**
     * Queues read commands covering the file in chunks of up to 252 bytes.
     */
    private void queueChunks(final int fileLength) {
        // For 600 bytes, reads of 252 at offset 0, 252 at 252 and 96 at 504.
        for (int count = 0; count < fileLength; count += 252) {
            int chunkSize = 252;
            if (count + 252 > fileLength) {
                chunkSize = fileLength - count;
            }
            outgoingQueue.add(readBinaryCommand(count, chunkSize));
        }
    }

    /**
     * Wraps text into at most three lines of 21 characters, breaking on
     * spaces and centring each line.
     *
     * @param message Text to format to the terminal display.
     * @return Centred text to 21 characters.
     */
    private String centerDisplayLines(final String message) {
        // "Hello World" fits one line of 11 characters and gets (21 - 11) / 2 = 5 leading spaces.
        // Words are joined while the line stays within 21 characters, longer words are split, and
        // text beyond the third line is dropped. Lines are padded on the left only.
        StringBuilder result    = new StringBuilder();
        StringBuilder thisLine  = new StringBuilder();
        int lineCount = 0;

        moreText: for (String part : message.split(" ")) {
            StringBuilder partBuilder = new StringBuilder(part);
            while (partBuilder.length() > 0 && lineCount < 3) {
                if (thisLine.length() > 0) {
                    if ((thisLine.length() + 1 + partBuilder.length()) <= 21) {
                        thisLine.append(" ").append(partBuilder);
                        break;
                    } else {
                        if (thisLine.length() < 21) {
                            int row;
                            int startPos = (21 - thisLine.length()) / 2;

                            for (row = 0; row < startPos; row++) {
                                thisLine.insert(0, " ");
                            }
                        }

                        result.append(thisLine).append("\n");
                        lineCount++;

                        thisLine = new StringBuilder();
                    }
                }

                if (partBuilder.length() > 21) {
                    thisLine.append(partBuilder.substring(0, 21));
                    partBuilder.delete(0, 21);
                } else {
                    thisLine.append(partBuilder);
                    break;
                }
            }

            if (lineCount == 3) {
                break moreText;
            }
        }
        if (lineCount < 3 && thisLine.length() > 0) {
            if (thisLine.length() < 21) {
                int row, startPos = (21 - thisLine.length()) / 2;

                for (row = 0; row < startPos; row++) {
                    thisLine.insert(0, " ");
                }
            }

            result.append(thisLine).append("\n");
        }

        return result.toString();
    }

    /**
     * Prepares for a delayed display of a message to Pin Pad.
     *
     * @param delay Milliseconds delay before message is shown.
     *
     */
    private void scheduleIdleMessage(final int delay){
        // Sets a non-waking alarm, delay milliseconds from now, for the idle-message broadcast and
        // registers its receiver.
        idleMessageIntent   = PendingIntent.getBroadcast(context,
                0, new Intent("com.tellalix.cardeasemobile.gui.idleMessage"), 0);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + delay, idleMessageIntent);
        context.registerReceiver(idleMessageReceiver, new IntentFilter("com.tellalix.cardeasemobile.gui.idleMessage"));
    }

    private TerminalMessage buildCommand(TerminalCommand command) {
        return buildCommandWithFlags( command, null, false);
    }

    /**
     * Queues a message for sending and releases any waiting reader.
     *
     * @param msg Message to be sent.
     */
    private void queueMessage(Object msg) {
        // Adds to the queue and wakes the writer, which otherwise waits in takeMessage;
        // startMessaging must have run.
        outgoingQueue.add(msg);
        messageQueue.releaseWaiters();
    }

    /**
     * Called when a command has been received to update the file stored on the
     * PIN Pad.
     *
     * @param fileName Name identifying the file to update
     * @param newFile Contents of the new file.
     */
    private void updateBinary(String fileName, byte[] newFile){
        // Writes a file with firmware before 1-12: a SelectFile, then UpdateBinary commands of up
        // to 248 bytes (256 minus an 8-byte header). A 600-byte file gives chunks of 248, 248 and
        // 104.
        Log.d("MiuraPinPad", "UpdateBinary");

        final int MaxMessageSize = 256;
        final int updateHeaderSize = 8;

        outgoingQueue.add( buildCommand(TerminalCommand.SelectFile, fileName));

        int newFileSize = newFile.length;

        for (int count = 0; count < newFileSize; count += MaxMessageSize - updateHeaderSize) {
            int chunkSize = MaxMessageSize - updateHeaderSize;

            if (count + (MaxMessageSize - updateHeaderSize) > newFileSize) {
                chunkSize = newFileSize - count;
            }

            outgoingQueue.add( updateBinaryCommand(newFile, count, chunkSize));
        }
    }

    /**
     * Encodes and writes one command to the transport. A ChannelClosedException reaches the
     * writer, which then stops.
     */
    void sendCommand(TerminalMessage command) throws ChannelClosedException {
        Log.d("MiuraPinPad", "sendCommand");

        byte[] commandBytes = command.buildMessage();
        StringBuffer barray = new StringBuffer();

        for (byte b:commandBytes){
            barray.append(String.format("%02x", b));
        }

        processRawBytes( commandBytes, false );
        transport.writeAll( command.buildMessage() );
    }

    /**
     * Builds the command to select a file on the PIN Pad.
     *
     * @param application Name of the file to select.
     * @return PIN Pad message.
     */
    private TerminalMessage buildSelectFile(String application) {
        // SelectFile with a mode byte set by state: 1 while writing updates or importing keys,
        // 0x80 when reading config files for PCI P2PE validation, and 0 otherwise. The name length
        // and the name follow.
        TerminalMessage select = new TerminalMessage(TerminalCommand.SelectFile);
        select.writeInt(0);
        select.writeInt(0xA4);

        if (currentState == TransactionState.StateConfigUpdateRequired || currentState == TransactionState.StateP2PEImport) {
            select.writeInt(1);
        } else if (!properties.isPciP2PESupported()
                || currentState != TransactionState.StateConfigValidationValidationGetFile) {
            select.writeInt(0);
        } else {
            select.writeInt(0x80);
        }

        select.writeInt(0);
        select.writeInt(application.length());
        select.writeString(application);
        return select;
    }

    /**
     * Waits for the response to a command sent to the PIN Pad, handling
     * unsolicited messages received meanwhile.
     *
     * @param commandType Command that was sent to Pin Pad.
     * @return True if the wait ended with a response.
     */
    private boolean waitForResponse(TerminalCommand commandType) {
        // Blocks the writer until the reply to commandType arrives. Unsolicited messages that
        // arrive meanwhile are handled, except during Abort, where they are dropped. While
        // CardStatus is awaited, an e1 message with tag 48 also ends the wait. A null take ends
        // the wait only when cancelled. Returns true when the wait ended with a reply or that
        // status message.
        Log.d("MiuraPinPad", "waitForResponse");
        boolean repeatTakeMessage = true;
        boolean success;

        while (repeatTakeMessage && isReady()) {
            PendingResponse pending = messageQueue.takeMessage();

            if (pending != null) {
                Log.d("MiuraPinPad", "received response");
                processResponseData(pending.payload, true);

                StringBuffer barray = new StringBuffer();

                for (Integer b:pending.payload){
                    barray.append(String.format("%02x", b));
                }

                switch (pending.messageType) {
                    case MessageTypeUnsolicited:
                        Log.d("MiuraPinPad", "MessageTypeUnsolicited:" + commandType.toString());

                        if (commandType == TerminalCommand.CardStatus) {
                            if (pending.payload.get(0) == 0xe1) {
                                TlvUtil.LengthField length = TlvUtil.readLength(pending.payload, 1);

                                if (pending.payload.get(1 + length.getLength()) == 0x48) {
                                    repeatTakeMessage = false;
                                }
                            }
                        } else if (commandType == TerminalCommand.Abort) {
                            Log.d("MiuraPinPad", "Unexpected unsolicited message received during abort.");
                            continue;
                        }
                        processUnsolicitedMessage(pending.payload);

                        break;
                    case MessageTypeResponse:
                        Log.d("MiuraPinPad", "MessageTypeResponse");
                        processResponseMessage(commandType, pending.payload);
                        repeatTakeMessage = false;
                        break;
                }
            } else if (checkList.cancelled) {
                repeatTakeMessage = false;
            }
        }

        success = !repeatTakeMessage;

        return success;
    }

    /**
     * Called to signal to Pin Pad that it is about to stream a chunk of an app.
     *
     * @param startPos Offset of the chunk.
     * @param sizeTotal Size of the chunk.
     */
    private TerminalMessage buildStreamBinary(int startPos, int sizeTotal){
        // Offsets and sizes are three big-endian bytes: offset 1048576 (0x100000) is written as 10
        // 00 00.
        TerminalMessage command = new TerminalMessage(TerminalCommand.StreamBinary);

        command.writeInt(0);
        command.writeInt(0xd7);
        command.writeInt(0);
        command.writeInt(0);
        command.writeInt(0x15);
        command.writeInt(0xe0);
        command.writeInt(0x13);
        command.writeInt(0xdf);
        command.writeInt(0xa3);
        command.writeInt(0x01);
        command.writeInt(0x03);
        command.writeInt((startPos & 0xff0000) >> 16);
        command.writeInt((startPos & 0xff00) >> 8);
        command.writeInt(startPos & 0xff);
        command.writeInt(0xdf);
        command.writeInt(0xa3);
        command.writeInt(0x02);
        command.writeInt(0x3);
        command.writeInt((sizeTotal & 0xff0000) >> 16);
        command.writeInt((sizeTotal & 0xff00) >> 8);
        command.writeInt(sizeTotal & 0xff);
        command.writeInt(0xdf);
        command.writeInt(0xa3);
        command.writeInt(0x03);
        command.writeInt(0x1);
        command.writeInt(0x64);
        return command;
    }

    /**
     * Determines the required action.
     *
     * @param action Action to perform.
     */
    private void handleAction(ActionHolder action) {
        // Runs an action from the queue on the writer thread. Network requests and caller stages
        // block this thread, so no further command is sent until they return.
        switch (action.getActionType()) {
            case ActionTypeOnlineAuthorisation:
                onlineAuthorisation();
                setState( TransactionState.StateOnlineAuthComplete );
                break;

            case ActionTypeNotifyRebootingDevice:
                // Only an update that wrote software or MPI files reports the reboot.
                if (cancelRequested) {
                    notifyRebooting(true);
                }

                break;
            case ActionTypeOnlineConfirmation: {
                Log.d("MiuraPinPad", "Action: OnlineConfirmation");

                handleActionRequest(ActionHolder.ActionType.ActionTypeOnlineConfirmation);
                setState( TransactionState.StateOnlineConfComplete );
            }
            break;

            case ActionTypeOnlineVoid: {
                Log.d("MiuraPinPad", "Action: OnlineVoid");

                handleActionRequest(ActionHolder.ActionType.ActionTypeOnlineVoid);
                setState( TransactionState.StateOnlineVoidComplete );
            }
            break;

            case ActionTypeOfflineNotification: {
                Log.d("MiuraPinPad", "Action: OfflineNotification");

                handleActionRequest(ActionHolder.ActionType.ActionTypeOfflineNotification);
                setState( TransactionState.StateOfflineNotificationComplete );
            }
            break;

            case ActionTypeDeferredAuthorizationNotification: {
                Log.d("MiuraPinPad", "Action: DeferredAuthorizationNotification");

                handleActionRequest(ActionHolder.ActionType.ActionTypeDeferredAuthorizationNotification);
                setState( TransactionState.StateDeferredAuthorizationNotificationComplete );
            }
            break;

            case ActionTypeCheckConfiguration: {
                Log.d("MiuraPinPad", "Action: CheckConfiguration");
                setState(TransactionState.StateGetSoftwareVersion);
            }
            break;

            case ActionTypeSetIdle: {
                Log.d("MiuraPinPad", "Action: SetIdle");
                setState( TransactionState.StateIdle );
            }
            break;

            case ActionTypeStartTransaction: {
                Log.d("MiuraPinPad", "Action: StartTransaction");

                resetTransaction();
                setState( TransactionState.StateStart );
            }
            break;

            case ActionTypeGetCardDetails: {
                Log.d("MiuraPinPad", "Action: Get Card Details");

                resetTransaction();
                setState( TransactionState.StateGetCardDetails );
            }
            break;

            case ActionTypeCloseConnection:
                setState( TransactionState.StateCloseConnection );
                break;

            // The index moves before the state is entered again, so the state sees the next file.
            case ActionTypeGetNextP2PEFile:
                p2peFileIndex++;
                setState( TransactionState.StateP2PEGetFile );
                break;

            case ActionTypeGetNextConfigValidationFile:
                configFileIndex++;
                setState( TransactionState.StateConfigValidationValidationGetFile );
                break;

            case ActionTypeVoiceReferralNotification:
                Log.d("MiuraPinPad", "Action: " + "ActionTypeVoiceReferralNotification" );
                handleActionRequest(ActionHolder.ActionType.ActionTypeVoiceReferralNotification);
                setState(TransactionState.StateVoiceReferralNotificationComplete);
                break;

            // While a transaction is running, the merchant termination is recorded. If aborting is
            // allowed, the queue is emptied so the abort command is sent next.
            case ActionTypeMerchantTerminate:
                Log.d("MiuraPinPad", "Action: ActionTypeCancelTransaction" );

                if (checkList.transactionInProgress) {
                    errorCodes.add( TransactionErrorCode.MerchantTerminatedTransaction );

                    checkList.merchantTerminated = true;

                    if (checkList.abortAllowed) {
                        outgoingQueue.clear();
                        outgoingQueue.add( abortCommand() );
                    }
                }

                break;
            case ActionTypeSignatureVerificationCallback:
                Log.d("MiuraPinPad", "Action: " + "ActionTypeSignatureVerificationCallback" );
                runSignatureVerification();
                break;
            case ActionTypeVoiceReferralCallback:
                Log.d("MiuraPinPad", "Action: " + "ActionTypeVoiceReferralCallback" );
                runVoiceReferral();
                break;
            case ActionTypePartialApprovalCallback:
                Log.d("MiuraPinPad", "Action: " + "ActionTypePartialApprovalCallback" );
                runPartialApprovalConfirmation();
                break;
            case ActionTypeForcedAcceptanceCallback:
                Log.d("MiuraPinPad", "Action: " + "ActionTypeForcedAcceptanceCallback" );
                runForcedAcceptance();
                break;
            case ActionTypeDeferredAuthCallback:
                Log.d("MiuraPinPad", "Action: " + "ActionTypeDefferedAuthCallback" );
                runDeferredAuthorization();
                break;
            case ActionTypeIdVerificationCallback:
                Log.d("MiuraPinPad", "Action: " + "ActionTypeIdVerificationCallback" );
                runIdVerification();
                break;
        }
    }
    private static final String[] PROMPT_OTHER_FMT           = {"Press ",                       " for ",  " with\nanother card\n\nPress X to cancel"};
    private volatile boolean commsLayerReady;

    /**
     * Builds and sends a confirmation, void, notification or voice referral result. A merchant
     * stop skips offline notifications. The signature image and, for swipes, the KSN are added as
     * properties. Request-building errors set a made-up reply (server error or decline) and stop.
     * Offline and deferred notifications with offline processing send nothing and get a made-up
     * server error; other requests go to the host. Requests that canProcessOffline accepts are
     * saved.
     */
    private void handleActionRequest(ActionHolder.ActionType action) {
        checkList.ready = false;
        if (checkList.pinRequested && action == ActionHolder.ActionType.ActionTypeOfflineNotification) {
            checkList.reversed = false;
            return;
        }
        // This local named properties hides the field, which is reached as this.properties below.
        Pair<List<ICCTag>, List<ExtendedProperty>> properties = buildExtendedProperties();
        List<ICCTag> tags = properties.first;
        List<ExtendedProperty> extendedProperties = properties.second;

        if (signature != null) {
            extendedProperties.add(new ExtendedProperty("signature-image", signature.toPngString()));
            extendedProperties.add(new ExtendedProperty("signature-image-media-type", "image/png"));
        }

        if (action != ActionHolder.ActionType.ActionTypeVoiceReferralNotification &&
                interfaceType == InterfaceType.ContactMag &&
                dukptKsn != null && dukptKsn.length() > 0) {
            extendedProperties.add(new ExtendedProperty("dukptproduct", "MI01"));
            extendedProperties.add(new ExtendedProperty("dukptksn", dukptKsn));
        }

        String rawResponse = null;
        try {
            VoiceReferralResult result;

            switch (action) {
                case ActionTypeOnlineConfirmation:
                    boolean tipping = (TippingConfig.INSTANCE.isEndOfDayTipping() && transactionType == TransactionTypeEnum.SALE);
                    rawResponse = processor.buildConfirmXml(deferredAuthorization, tags, extendedProperties, dfae02Value, tipping, transactionType);
                    break;
                case ActionTypeOnlineVoid:
                    rawResponse = processor.buildVoidXml(deferredAuthorization.getCardEaseReference(), tags, extendedProperties, dfae02Value);
                    break;
                case ActionTypeOfflineNotification:
                    if (checkList.idVerified) {
                        extendedProperties.add(new ExtendedProperty("force-accept", "true"));
                    }
                    rawResponse = buildOfflineRequest(tags, extendedProperties, dfae02Value, fallbackCardNumber);
                    break;
                case ActionTypeDeferredAuthorizationNotification:
                    rawResponse = buildOfflineRequest(tags, extendedProperties, dfae02Value, fallbackCardNumber);
                    break;
                case ActionTypeVoiceReferralNotification:
                    result = checkList.reversed ? VoiceReferralResult.Approved : VoiceReferralResult.Declined;
                    rawResponse = processor.buildVoiceReferralXml(deferredAuthorization, result, extendedProperties);
                    break;
            }
        } catch (CardEaseXMLRequestException e) {
            cardResponse = new TransactionResponse();
            cardResponse.setResultStatus(TransactionStatus.SERVER_ERROR);
            cardResponse.addTransactionError(CardEaseMobileErrorCode.TransactionErrorCode.ServerRequestError);
            return;
        } catch (TransactionException e) {
            cardResponse = new TransactionResponse();
            cardResponse.setResultStatus(TransactionStatus.DECLINED);
            cardResponse.addTransactionError(e.getTransactionErrorCode());
            return;
        }
        boolean offlineChannel = (action == ActionHolder.ActionType.ActionTypeOfflineNotification ||
                action == ActionHolder.ActionType.ActionTypeDeferredAuthorizationNotification);
        if (offlineChannel && this.properties.isOfflineProcessingSupported()) {
            cardResponse = new TransactionResponse();
            cardResponse.setResultStatus(TransactionStatus.SERVER_ERROR);
        } else {
            cardResponse = processor.sendRequest(rawResponse);
            if (action == ActionHolder.ActionType.ActionTypeVoiceReferralNotification) {
                deferredAuthorization.setCardEaseReference(cardResponse.getCardEaseReference());
                deferredAuthorization.setLocalDateTime(cardResponse.getLocalDateTime());
            }
        }
        // checkList.cancelled is read by the completion states as "stored for later", which
        // commits the transaction despite the server error.
        if (canProcessOffline(action)) {
            String ref = (deferredAuthorization != null) ? deferredAuthorization.getCardEaseReference() : null;
            PersistedOfflineRequest pending = new PersistedOfflineRequest(
                    RequestUtils.formatIso(new Date()),
                    amountString,
                    CardNumberMasker.toDecimalString(amountValue),
                    currencyCode,
                    this.properties.getServerUrl(),
                    this.properties.getServerTimeout(),
                    offlineRequestTypeFor(action),
                    OfflineRequest.RequestState.Pending,
                    rawResponse,
                    buildCommand(action),
                    PersistedOfflineRequest.QueueType.PUBLIC,
                    ref
            );
            try {
                deviceManager.save(pending);
                checkList.cancelled = true;
            } catch (StorageException e2) {
                errorCodes.add(e2.getStorageErrorCode());
                checkList.cancelled = false;
            }
        }
    }

    private String buildOfflineRequest(List<ICCTag> tags, List<ExtendedProperty> extendedProperties, String email, String maskedPan) throws CardEaseXMLRequestException, TransactionException {
        String clientRef = CardNumberMasker.addToNumericString(amountString, amountValue);
        String timestamp = RequestUtils.formatIso(new Date());
        cachedDeviceId = RequestUtils.generateAuthCode(timestamp, clientRef, getMaskedPan());

        return (transactionType == TransactionTypeEnum.SALE) ?
                processor.buildRequestXml(RequestType.Offline, clientRef, amountType, CardNumberMasker.toDecimalString(amountValue), currencyCode, email, maskedPan, cachedDeviceId, checkList.appSelected, tags, extendedProperties, interfaceType) :
                processor.buildRequestXml(RequestType.Refund, clientRef, amountType, CardNumberMasker.toDecimalString(amountValue), currencyCode, email, maskedPan, cachedDeviceId, checkList.appSelected, tags, extendedProperties, interfaceType);
    }

    private ArrayList<ICCTag> addDefaultTags(Hashtable<String, ICCTag> tagMap, ArrayList<ICCTag> list) {
        final String tvrTag = "0x95";
        final String amountOtherTag = "0x9f03";

        if (!tagMap.containsKey(tvrTag)) {
            list.add(new ICCTag(tvrTag, "0000000000"));
        }

        if (!tagMap.containsKey(amountOtherTag)) {
            list.add(new ICCTag("0x9F03", "000000000000"));
        }

        return list;
    }

    private void processResponseMessage(TerminalMessage.TerminalCommand command, ArrayList<Integer> response) {
        Log.d("MiuraPinPad", "Process Response Message");
        int responseLength = response.size();

        switch (command) {
            case ResetDevice:
                Log.d("MiuraPinPad", "ResetDevice");
                if (currentState == TransactionState.StateGetSoftwareVersion ||
                    currentState == TransactionState.StateSoftwareValidationStart) {
                    handleDeviceInfo(response);
                } else if(currentState == TransactionState.StateSystemClockUpdate) {
                    setState(TransactionState.StateSystemClockUpdateComplete);
                }
                break;
            case GetConfiguration:
                Log.d("MiuraPinPad", "GetConfiguration");
                handleConfigResponse(response);
                break;
            case Abort:
                Log.d("MiuraPinPad", "Abort");
                if(checkList.pinDone &&
                        checkList.updated &&
                        deferredAuthorization != null &&
                        (deferredAuthorization.getResultStatus() == TransactionStatus.APPROVED || deferredAuthorization
                        .getResultStatus() == TransactionStatus.COMPLETED)) {
                    setState(TransactionState.StateOnlineVoid);
                }
                else if ((currentState == TransactionState.StateICCOrSwipeRequestedByContactless || currentState == TransactionState.StateICCRequestedByContactless) &&
                        tags != null) {
                    finishTransactionState();
                } else {
                    if (currentState == TransactionState.StateGetCardDetailsComplete) {
                        showRemoveCardPrompt();
                        setState(TransactionState.StateIdle);
                    } else {
                        setState(TransactionState.StateTerminate);
                    }
                }
                break;
            case StartTransaction:
            case StartContactlessTransaction:
            case ContinueTransactionTRM:
            case ContinueTransaction:
                Log.d("MiuraPinPad", "StartTransaction/StartContactlessTransaction/ContinueTransactionTRM/ContinueTransaction");
                // 0x9f before the last byte: the last byte is a status code to act on
                if (response.get(responseLength - 2) == 0x9f) {
                    switch (response.get(responseLength - 1)) {
                        case 0xc1:
                            setState(TransactionState.StateICCOrSwipeRequestedByContactless);
                            break;

                        case 0xc3:
                            setState(TransactionState.StateICCRequestedByContactless);
                            break;

                        case 0x28:
                        case 0x30:
                            if (properties.isContactlessInputSupported()) {
                                setState(TransactionState.StateEmvMsrFallback);
                            } else {
                                errorCodes.add(CardEaseMobileErrorCode.TransactionErrorCode.MagstripeInterfaceNotEnabledEMVFallbackNotPossible);
                                setState(TransactionState.StateTerminate);
                            }
                            break;

                        case 0x21:
                            errorCodes.add(CardEaseMobileErrorCode.TransactionErrorCode.InvalidDataInCommandError);
                            setState(TransactionState.StateTerminate);
                            break;

                        case 0x22:
                            errorCodes.add(CardEaseMobileErrorCode.TransactionErrorCode.TerminalNotReadyError);
                            setState(TransactionState.StateTerminate);
                            break;

                        case 0x27:
                            errorCodes.add(CardEaseMobileErrorCode.TransactionErrorCode.MissingDataInCommandError);
                            setState(TransactionState.StateTerminate);
                            break;
                        case 0x25:
                            errorCodes.add(CardEaseMobileErrorCode.TransactionErrorCode.InvalidCardResponseError);
                            setState(TransactionState.StateTerminate);
                            break;

                        case 0x2a:
                            errorCodes.add(CardEaseMobileErrorCode.TransactionErrorCode.MissingFileError);
                            setState(TransactionState.StateTerminate);
                            break;

                        case 0x26:
                            errorCodes.add(CardEaseMobileErrorCode.TransactionErrorCode.TransactionAlreadyInProgressError);
                            if (command == TerminalMessage.TerminalCommand.ContinueTransaction) {
                                checkList.reversed = false;
                                handleAction(new ActionHolder(ActionHolder.ActionType.ActionTypeOnlineVoid));
                            } else {
                                setState(TransactionState.StateTerminate);
                            }
                            break;

                        case 0x23:
                            errorCodes.add(CardEaseMobileErrorCode.TransactionErrorCode.NoSmartcardInSlotError);
                            if (command == TerminalMessage.TerminalCommand.ContinueTransaction) {
                                checkList.reversed = false;
                                handleAction(new ActionHolder(ActionHolder.ActionType.ActionTypeOnlineVoid));
                            } else {
                                setState(TransactionState.StateTerminate);
                            }
                            break;

                        case 0x40:
                            errorCodes.add(CardEaseMobileErrorCode.TransactionErrorCode.InvalidIssuerPublicKeyError);
                            setState(TransactionState.StateTerminate);
                            break;

                        case 0x41:
                            errorCodes.add(CardEaseMobileErrorCode.TransactionErrorCode.PinPadUserCancelled);
                            setState(TransactionState.StateTerminate);
                            break;

                        case 0x42:
                            errorCodes.add(CardEaseMobileErrorCode.TransactionErrorCode.TimeOutErrorContactless);
                            setState(TransactionState.StateTerminate);
                            break;

                        case 0x43:
                        case 0x44:
                            break;
                        case 0xc2:
                            if (!checkList.connected) {
                                checkList.connected = true;
                                BeepPlayer.play(BeepPlayer.BeepType.ContactlessError);
                            }
                            if (properties.isMagstripeInputSupported() && properties.isContactlessInputSupported()) {
                                outgoingQueue.add(displayThreeLinesCommand(INSERT_OR_SWIPE_PROMPTS));
                            } else if (properties.isMagstripeInputSupported()) {
                                outgoingQueue.add(displayThreeLinesCommand(INSERT_CARD_PROMPTS));
                            } else if (properties.isContactlessInputSupported()) {
                                outgoingQueue.add(displayThreeLinesCommand(PROMPT_SWIPE_OTHER_FMT));
                            } else {
                                outgoingQueue.add(displayThreeLinesCommand(PROMPT_OTHER_FMT));
                            }
                            break;
                        case 0xcf:
                            errorCodes.add(CardEaseMobileErrorCode.TransactionErrorCode.ContactlessHardwareError);
                            setState(TransactionState.StateTerminate);
                            break;
                        default:
                            errorCodes.add(CardEaseMobileErrorCode.TransactionErrorCode.PinPadTransactionTerminated);
                            setState(TransactionState.StateTerminate);
                            break;
                    }
                } else {
                    handleCardDetailsResponse(response);
                }
                break;
            case P2PEStatus:
                Log.d("MiuraPinPad", "P2PEStatus");
                handleP2PEStatus(response);
                break;
            case P2PEInitialise:
                Log.d("MiuraPinPad", "P2PEInitialise");
                handleP2PEInitialiseStatus(response);
                break;
            case P2PEImport:
                Log.d("MiuraPinPad", "P2PEImport");
                handleP2PEImportStatus(response);
                break;
            case SelectFile:
                Log.d("MiuraPinPad", "SelectFile");
                handleP2peFileResponse(response);
                break;
            case ReadBinary:
                Log.d("MiuraPinPad", "ReadBinary");
                storeFileData(response);
                break;
            case GetSystemClock:
                Log.d("MiuraPinPad", "GetSystemClock");
                applyClockFromTlv(response);
                break;
            case GetNumericData:
                Log.d("MiuraPinPad", "GetNumericData");
                if (response.get(responseLength - 2) == 0x9f) {
                    if (currentState == TransactionState.StateRequestGratuity) {
                        amountValue = 0;
                        setState(TransactionState.StateGratuityComplete);
                    } else if (currentState == TransactionState.StateRequestCreditOrDebitSelection) {
                        errorCodes.add(CardEaseMobileErrorCode.TransactionErrorCode.PinPadUserCancelled);
                        setState(TransactionState.StateTerminate);
                    }
                } else {
                    if (currentState == TransactionState.StateRequestGratuity) {
                        readAmountFromTlv(response);
                        setState(TransactionState.StateGratuityComplete);
                    } else if (currentState == TransactionState.StateRequestCreditOrDebitSelection) {
                        String selection = readDfa208Text(response);
                        if (selection.equals("1")) {
                            setState(TransactionState.StateCreditOrDebitSelectionCompleted);
                        } else if (selection.equals("2")) {
                            checkList.declined = true;
                            setState(TransactionState.StateCreditOrDebitSelectionCompleted);
                        } else {
                            outgoingQueue.add(buildReadDataCommandAlt());
                        }
                    }
                }
                break;
            case GetDeviceInfo:
                Log.d("MiuraPinPad", "GetDeviceInfo");
                if (response.get(responseLength - 2) == 0x9f) {
                    contactlessEnabled = false;
                } else {
                    applyDeviceInfoTlv(response);
                }
                setState(TransactionState.StateDeviceInfoCheckCompleted);
                break;
            case OnlinePin:
                Log.d("MiuraPinPad", "OnlinePin");
                if (response.get(responseLength - 2) == 0x9f) {
                    errorCodes.add(CardEaseMobileErrorCode.TransactionErrorCode.PinPadTransactionTerminated);
                    setState(TransactionState.StateTerminate);
                } else if (responseLength == 3) {
                    switch (response.get(0)) {
                        case 0x08:
                            errorCodes.add(CardEaseMobileErrorCode.TransactionErrorCode.PinPadUserCancelled);
                            setState(TransactionState.StateTerminate);
                            break;
                        case 0x09:
                            errorCodes.add(CardEaseMobileErrorCode.TransactionErrorCode.OnlinePINInternalError1);
                            setState(TransactionState.StateTerminate);
                            break;
                        case 0x0a:
                            errorCodes.add(CardEaseMobileErrorCode.TransactionErrorCode.OnlinePINInternalError2);
                            setState(TransactionState.StateTerminate);
                            break;
                        case 0x0b:
                            errorCodes.add(CardEaseMobileErrorCode.TransactionErrorCode.OnlinePINInternalError3);
                            setState(TransactionState.StateTerminate);
                            break;
                        default:
                            errorCodes.add(CardEaseMobileErrorCode.TransactionErrorCode.PinPadTransactionTerminated);
                            setState(TransactionState.StateTerminate);
                            break;
                    }
                } else {
                    parseTagList(response);
                    setState(TransactionState.StateOnlineAuthorisation);
                }
                break;

            case UsbDisconnect:
                Log.d("MiuraPinPad", "Usb Disconnect");
                if(ConnectionTypeHolder.connectionType == ConnectionTypeHolder.ConnectionType.Usb) {
                    if (pendingStop) {
                        synchronized (lock2) {
                            pendingStop = false;
                            lock2.notifyAll();
                        }
                    }  else if ( currentState == TransactionState.StateUpdatingConfigFiles) {
                        setState(TransactionState.StateConfigUpdateComplete);
                    } else if (currentState == TransactionState.StateUsbDiconnect) {
                        setState(TransactionState.StateUsbDiconnectComplete);
                    }
                }
                break;
            default:
                Log.d("MiuraPinPad", "Default");
                break;
        }
    }

    void processUnsolicitedMessage(ArrayList<Integer> response) {
        Log.d("MiuraPinPad", "processUnsolicitedMessage");
        int lengthSize;
        int responseLength;

        int messageType = response.get(0);

        switch (messageType) {
            case 0xe1:
                TlvUtil.LengthField fields = TlvUtil.readLength(response, 1);
                lengthSize = fields.getLength();
                responseLength = fields.getValue();

                Hashtable<String, ArrayList<Integer>> responseTags = TlvUtil.buildTagIndex(response, lengthSize + 1, responseLength);

                if (responseTags.size() != 0) {
                    if (responseTags.get("48") != null) {
                        handleCommandStatus(responseTags);
                    } else {
                        ArrayList<Integer> dfaTag = responseTags.get("dfa205");
                        if (dfaTag != null) {
                            handleKeyInput(dfaTag);
                        }
                    }
                }
                break;
            case 0xe6:
                TlvUtil.LengthField lengthField = TlvUtil.readLength(response, 1);
                lengthSize = lengthField.getLength();
                responseLength = lengthField.getValue();

                responseTags = TlvUtil.buildTagIndex(response, lengthSize + 1, responseLength);

                if (responseTags.size() == 0) {
                    return;
                }

                ArrayList<Integer> statusTag = responseTags.get("c3");
                if (statusTag != null) {
                    switch (statusTag.get(0)) {
                        case 0xc0:
                            if (!checkList.initialised) {
                                checkList.initialised = true;
                                checkList.errorShown = false;
                                BeepPlayer.play(BeepPlayer.BeepType.ContactlessError);
                            }
                            break;
                        case 0x01:
                            commsLayerReady = true;
                            Log.d("MiuraPinPad", "deviceCommsReady = true");
                            break;
                        case 0x02:
                            ArrayList<Integer> keyEntry = responseTags.get("dfa101");
                            if (keyEntry != null && keyEntry.get(0) == 0xFF) {
                                notifyProcessUpdate(ProcessUpdate.PinEntryStarted);
                            }

                            keyEntry = responseTags.get("dfa102");
                            if (keyEntry != null) {
                                switch (keyEntry.get(0)) {
                                    case 1:
                                        notifyProcessUpdate(ProcessUpdate.LastPinEntry);
                                        break;
                                    case 3:
                                        notifyProcessUpdate(ProcessUpdate.PinEntryIncorrect);
                                        break;
                                    case 5:
                                        notifyProcessUpdate(ProcessUpdate.PinEntryCompleted);
                                        break;
                                }
                            }
                            break;
                        case 0x03:
                            notifyProcessUpdate(ProcessUpdate.ApplicationSelectionStarted);
                            break;
                        case 0xce:
                            if (!checkList.connected) {
                                checkList.connected = true;
                                BeepPlayer.play(BeepPlayer.BeepType.ContactlessError);
                            }
                            break;
                        case 0xcb:
                            if (!checkList.errorShown) {
                                checkList.errorShown = true;
                                BeepPlayer.play(BeepPlayer.BeepType.ContactlessSuccess);
                            }
                            break;
                        default:
                    }
                }
            default:
        }
    }

    //region Nested Types
    enum MessageType {
        MessageTypeEmpty,
        MessageTypeResponse,
        MessageTypeUnsolicited
    }

    //endregion

    //region State Machine Methods

    private void setState(TransactionState state) {

        TransactionState previousState = currentState;
        currentState = state;
        String acquirerResponseCode = null;
        switch (currentState) {
            case StateGetSoftwareVersion:
                Log.d("MiuraPinPad", "Set state: Get Software Version");
                outgoingQueue.add(buildCommand(TerminalMessage.TerminalCommand.DisplayText, CHECKING_CONFIGURATION_MESSAGE));
                outgoingQueue.add(buildCommand(TerminalMessage.TerminalCommand.ResetDevice));
                break;

            case StateIncompatibleOS:
                setState(TransactionState.StateCloseConnection);
                notifyInitialisationCompleted(false, CardEaseMobileErrorCode.PinpadConfigurationErrorCode.IncompatibleOSWithAppMode);
                break;

            case StateIncompatibleConfiguration:
                setState(TransactionState.StateCloseConnection);
                notifyInitialisationCompleted(false, CardEaseMobileErrorCode.PinpadConfigurationErrorCode.IncompatibleDeviceConfiguration);
                break;

            case StateGetConfiguration:
                Log.d("MiuraPinPad", "Set state: Get Configuration");
                outgoingQueue.add(buildCommand(TerminalMessage.TerminalCommand.GetConfiguration));
                break;

            case StateSystemClockCheck:
                Log.d("MiuraPinPad", "Set state: Get System Clock");
                outgoingQueue.addElement(buildCommand(TerminalMessage.TerminalCommand.GetSystemClock));
                break;

            case StateSystemClockUpdate:
                if (clockSyncDates != null && clockSyncDates.first != null && clockSyncDates.second != null && Math.abs(clockSyncDates.first.getTime() - clockSyncDates.second.getTime()) > 60 * 1000) {
                    Log.d("MiuraPinPad", "Set state: Set System Clock");
                    outgoingQueue.addElement(buildCommand(TerminalMessage.TerminalCommand.SetSystemClock));

                    if (!DateUtils.isToday(clockSyncDates.first.getTime())) {
                        Log.d("MiuraPinPad", "System Clock Date Change - Reset");
                        outgoingQueue.addElement(buildCommand(TerminalMessage.TerminalCommand.ResetDevice));
                        break;
                    }
                }
                setState(TransactionState.StateSystemClockUpdateComplete);
                break;

            case StateSystemClockUpdateComplete:
                clockSyncDates = null;
                Log.d("MiuraPinPad", "Set state: Set System Clock Complete");
                setState(TransactionState.StateConfigUpdateCheck);
                break;

            case StateConfigUpdateCheck:
                Log.d("MiuraPinPad", "Set state: Config Update Check");
                if ((configUpdateFiles != null && configUpdateFiles.size() > 0) ||
                        (auditLines != null && auditLines.size() > 0) ||
                        (contactlessConfigFiles != null && contactlessConfigFiles.size() > 0)) {
                    setState(TransactionState.StateConfigUpdateRequired);
                } else if (properties.isPciP2PESupported()) {
                    setState(TransactionState.StateConfigValidationStart);
                } else {
                    setState(TransactionState.StateP2PEStart);
                }
                break;

            case StateConfigUpdateRequired:
                Log.d("MiuraPinPad", "Set state: Config Update Required");
                outgoingQueue.add(buildCommand(TerminalMessage.TerminalCommand.DisplayText, UPDATING_MESSAGE));

                String filePath;
                byte[] fileData;
                if (configUpdateFiles != null && configUpdateFiles.size() > 0) {
                    cancelRequested = true;
                    for (String file : configUpdateFiles) {
                        fileData = properties.readFileBytes(file, CardEaseMobileProperties.StorageArea.Software, null);
                        filePath = properties.readStoredString(file, CardEaseMobileProperties.StorageArea.Software);
                        if (filePath == null) {
                            filePath = file;
                        }
                        writeFile(filePath, fileData);
                        properties.setKernelVersionOnPinpad(properties.getLastTmsKernelVersion());
                        try {
                            properties.saveChanges(false);
                        } catch (StorageException ignored) {
                        }
                    }
                } else if ((auditLines != null && auditLines.size() > 0) ||
                        (contactlessConfigFiles != null && contactlessConfigFiles.size() > 0)) {
                    outgoingQueue.add(buildCommand(TerminalMessage.TerminalCommand.SetSystemClock));
                    cancelRequested = false;
                    if (auditLines != null && auditLines.size() > 0) {
                        for (String file : auditLines) {
                            fileData = properties.readFileBytes(file, CardEaseMobileProperties.StorageArea.Configuration, null);
                            filePath = properties.readStoredString(file, CardEaseMobileProperties.StorageArea.Configuration);
                            if (filePath == null) {
                                filePath = file;
                            }
                            writeFile(filePath, fileData);

                            if (filePath.length() >= 3 && filePath.substring(0, 3).compareToIgnoreCase("mpi") == 0) {
                                cancelRequested = true;
                            }
                        }
                    }

                    if (contactlessConfigFiles != null && contactlessConfigFiles.size() > 0) {
                        for (String file : contactlessConfigFiles) {
                            fileData = properties.readFileBytes(file, CardEaseMobileProperties.StorageArea.ConfigurationContactless, null);
                            filePath = properties.readStoredString(file, CardEaseMobileProperties.StorageArea.ConfigurationContactless);
                            if (filePath == null) {
                                filePath = file;
                            }
                            writeFile(filePath, fileData);
                        }
                    }
                }

                setState(TransactionState.StateUpdatingConfigFiles);
                break;

            case StateUpdatingConfigFiles:
                finishConfigUpdate();
                outgoingQueue.add(buildCommand(TerminalMessage.TerminalCommand.DisplayText, MSG_UPDATE_COMPLETE));
                outgoingQueue.add(new ActionHolder(ActionHolder.ActionType.ActionTypeNotifyRebootingDevice));
                outgoingQueue.add(buildCommand(TerminalMessage.TerminalCommand.ResetDevice));

                if (ConnectionTypeHolder.connectionType == ConnectionTypeHolder.ConnectionType.Usb) {
                    outgoingQueue.add(usbDisconnectCommand());
                } else {
                    setState(TransactionState.StateConfigUpdateComplete);
                }
                break;
            case StateConfigUpdateComplete:
                Log.d("MiuraPinPad", "Set state: Config Update Complete");
                if (!cancelRequested) {
                    if (properties.isPciP2PESupported()) {
                        setState(TransactionState.StateConfigValidationStart);
                    } else {
                        setState(TransactionState.StateP2PEStart);
                    }
                } else{
                    StateHolder.setState(TerminalState2.Idle);
                }
                break;

            case StateConfigValidationStart:
                Log.d("MiuraPinPad", "Set state: Config Validation Start");
                if (properties.isPciP2PESupported()) {
                    commandList = new ArrayList<>();
                    if (isFirmwareAtLeast("1-42")) {
                        configFileIndex = 0;
                        outgoingQueue.add(buildCommand(TerminalMessage.TerminalCommand.GetConfiguration));
                    } else {
                        setState(TransactionState.StateSoftwareValidationStart);
                    }
                }
                break;

            case StateConfigValidationProcessFiles:
                Log.d("MiuraPinPad", "Set state: Config Validation Process Files");
                ArrayList<String> allowedList = properties.getPciP2PEConfig().filterEntries(deviceInfo.getMake(), deviceInfo.getModel(), "md5", commandList);
                ArrayList<ConfigFile> newFiles = new ArrayList<>();

                if (allowedList != null) {
                    for (ConfigFile entry : commandList) {
                        if (!allowedList.contains(entry.getName())) {
                            newFiles.add(entry);
                        }
                    }

                    commandList.removeAll(newFiles);
                } else {
                    commandList.clear();
                }

                setState(TransactionState.StateConfigValidationValidationGetFile);
                break;

            case StateConfigValidationValidationGetFile:
                Log.d("MiuraPinPad", "Set state: Config Validation Get File");
                if (configFileIndex < commandList.size()) {
                    outgoingQueue.add(buildCommand(TerminalMessage.TerminalCommand.SelectFile, commandList.get(configFileIndex).getName()));
                } else {
                    setState(TransactionState.StateConfigValidationComplete);
                }
                break;

            case StateConfigValidationComplete:
                Log.d("MiuraPinPad", "Set state: Config Validation Complete");
                if (checkApplicationVersions()) {
                    setState(TransactionState.StateSoftwareValidationStart);
                } else {
                    setState(TransactionState.StateIncompatibleConfiguration);
                }
                break;

            case StateSoftwareValidationStart:
                Log.d("MiuraPinPad", "Set state: Software Validation Start");
                configValues = new HashMap<>();
                outgoingQueue.add(buildCommand(TerminalMessage.TerminalCommand.ResetDevice));
                break;

            case StateSoftwareValidationComplete:
                Log.d("MiuraPinPad", "Set state: Software Validation Complete");
                if (checkOsVersions()) {
                    setState(TransactionState.StateP2PEStart);
                } else {
                    setState(TransactionState.StateIncompatibleConfiguration);
                }
                break;
            case StateP2PEStart:
                errorCode = null;
                if (properties.getRkiKeyAvailableStatus() == CardEaseMobileProperties.RKIKeyAvailableStatus.available) {
                    setState(TransactionState.StateP2PEInitialise);
                } else {
                    setState(TransactionState.StateP2PEStatusCheck);
                }
                break;
            case StateP2PEStatusCheck:
                Log.d("MiuraPinPad", "Set state: P2PE Status Check");
                outgoingQueue.add(buildCommand(TerminalMessage.TerminalCommand.DisplayText, "Checking Security\nConfiguration\n"));
                outgoingQueue.add(buildCommand(TerminalMessage.TerminalCommand.P2PEStatus));
                break;
            case StateP2PEInitialise:
                Log.d("MiuraPinPad", "Set state: P2PE Initialise");
                outgoingQueue.add(buildCommand(TerminalMessage.TerminalCommand.DisplayText, "Initialising Security\nConfiguration\n"));
                outgoingQueue.add(buildCommand(TerminalMessage.TerminalCommand.P2PEInitialise));
                break;
            case StateP2PEGetRKIFiles:
                Log.d("MiuraPinPad", "Set state: P2PE Get RKI Files");
                outgoingQueue.add(buildCommand(TerminalMessage.TerminalCommand.DisplayText, MSG_UPDATING_SECURITY));

                p2peFileIndex = 0;
                pendingResponses = new HashMap<>();
                setState(TransactionState.StateP2PEGetFile);
                break;

            case StateP2PEGetFile:
                Log.d("MiuraPinPad", "Set state: P2PE Get File");
                if (p2peFileIndex < keyFileNames.length) {
                    outgoingQueue.add(buildCommand(TerminalMessage.TerminalCommand.SelectFile, keyFileNames[p2peFileIndex]));
                } else if (pendingResponses.size() == keyFileNames.length) {
                    setState(TransactionState.StateP2PETmsRequest);
                } else {
                    setState(TransactionState.StateCloseConnection);
                    notifyInitialisationCompleted(false, CardEaseMobileErrorCode.P2PEErrorCode.P2PEFailedToReadRKIFiles);
                }
                break;

            case StateP2PETmsRequest:
                Log.d("MiuraPinPad", "Set state: P2PE TMS Request");
                try {
                    if (!rkiKeyRequested) {
                        connection = cardEaseStore.requestAppVersions(properties, pendingResponses);
                    } else {
                        connection = cardEaseStore.requestVersionMap(properties, pendingResponses);
                    }

                } catch (ConnectionException2 e) {
                    setState(TransactionState.StateCloseConnection);
                    notifyInitialisationCompleted(false, e.getErrorCode());
                    break;
                }

                if (connection.getByteValues().size() > 0) {
                    setState(TransactionState.StateP2PEImport);
                } else {
                    setState(TransactionState.StateCloseConnection);
                    notifyInitialisationCompleted(false, CardEaseMobileErrorCode.P2PEErrorCode.P2PEFailedToGetHSMFiles);
                }

                break;
            case StateP2PEImport:
                Log.d("MiuraPinPad", "Set state: P2PE Import");

                for (String key : connection.getByteValues().keySet()) {
                    writeFile(key, connection.getByteValues().get(key));
                }

                outgoingQueue.add(buildCommand(TerminalMessage.TerminalCommand.P2PEImport));
                break;

            case StateCloseConnection:
                Log.d("MiuraPinPad", "Set state: Close Connection");
                if (ConnectionTypeHolder.connectionType == ConnectionTypeHolder.ConnectionType.Usb) {
                    setState(TransactionState.StateUsbDiconnect);
                } else {
                    initialise();
                    StateHolder.setState(TerminalState2.Idle);
                    if (transactionActive) {
                        try {
                            properties.setPoiInformation(deviceInfo);
                            properties.saveChanges(false);
                        } catch (StorageException ignored) {
                        }
                        notifyCheckCompleted(true, null);
                    }
                }
                break;
            case StateP2PECheckComplete:
                Log.d("MiuraPinPad", "Set state: P2PE Status Check Complete");
                checkRkiKeyStatus();
                break;

            case StateDeviceInfoCheck:
                Log.d("MiuraPinPad", "Set state: Device Info Check");

                outgoingQueue.add(buildCommand(TerminalMessage.TerminalCommand.DisplayText, "Checking Device\nInformation\n"));
                if (isFirmwareAtLeast("1-31")) {
                    outgoingQueue.add(buildCommand(TerminalMessage.TerminalCommand.GetDeviceInfo));
                } else {
                    contactlessEnabled = false;
                    setState(TransactionState.StateDeviceInfoCheckCompleted);
                }
                break;
            case StateDeviceInfoCheckCompleted:
                Log.d("MiuraPinPad", "Set state: Device Info Check Completed");

                if (transactionActive) {
                    setState(TransactionState.StateCloseConnection);
                } else {
                    setState(TransactionState.StateGetConfiguration);
                }
                break;
            case StateStart:
                Log.d("MiuraPinPad", "Set state: Start");
                notifyProcessUpdate(ProcessUpdate.StartingTransaction);

                outgoingQueue.add(buildCommand(TerminalMessage.TerminalCommand.ResetDevice));
                outgoingQueue.add(buildCommand(TerminalMessage.TerminalCommand.KeyboardStatus));
                outgoingQueue.add(buildCommand(TerminalMessage.TerminalCommand.CardStatus));
                if (isSaleConfirmationNeeded()) {
                    setState(TransactionState.StateAmountConfirmation);
                } else {
                    startCardEntry();
                }
                break;

            case StateGetCardDetails:
                Log.d("MiuraPinPad", "Set state: Get Card Details");
                notifyProcessUpdate(ProcessUpdate.ProcessGetCardDetailsStarted);
                outgoingQueue.add(buildCommand(TerminalMessage.TerminalCommand.ResetDevice));
                outgoingQueue.add(buildCommand(TerminalMessage.TerminalCommand.KeyboardStatus));
                outgoingQueue.add(buildCommand(TerminalMessage.TerminalCommand.CardStatus));
                startCardEntry();
                break;

            case StateGetCardDetailsStart:
                Log.d("MiuraPinPad", "Set state: Get Card Details Start");
                clearDisplay();
                outgoingQueue.add(buildCommand(TerminalMessage.TerminalCommand.StartTransaction));
                break;

            case StateGetCardDetailsContactlessStart:
                Log.d("MiuraPinPad", "Set state: Get Card Contactless Start");
                startContactlessTransaction();
                break;

            case StateGetCardDetailsComplete:
                Log.d("MiuraPinPad", "Set state: Get Card Details Complete");
                notifyProcessUpdate(ProcessUpdate.ProcessGetCardDetailsCompleted);
                sendCardDetailsToServer(previousState);
                clearDisplay();

                outgoingQueue.add(abortCommand());
                break;

            case StateIdle:
                Log.d("MiuraPinPad", "Set state: Idle");

                if (alarmManager == null) {
                    alarmManager = (AlarmManager) context.getSystemService("alarm");
                }

                if ((previousState != TransactionState.StateComplete) && (previousState != TransactionState.StateTerminate)
                        && (previousState != TransactionState.StateGetCardDetailsComplete || interfaceType != InterfaceType.ContactEMV)) {

                    String formattedText = centerDisplayLines(properties.getMerchantNameAddress());
                    outgoingQueue.add(buildCommandWithFlags(TerminalMessage.TerminalCommand.DisplayText, formattedText, true));
                } else {
                    cancelIdleMessage();
                    scheduleIdleMessage(30000);
                }

                if (ConnectionTypeHolder.connectionType != ConnectionTypeHolder.ConnectionType.Usb && properties.isPinPadConnectionTimeoutEnabled()) {
                    cancelCloseAction();

                    scheduleIdleClose(properties.getPinPadConnectionTimeout() * 1000);
                    StateHolder.setState(TerminalState2.Idle);

                } else {
                    StateHolder.setState(TerminalState2.Idle);
                }
                break;

            case StateCardInserted:
                Log.d("MiuraPinPad", "Set state: Card Inserted");
                notifyProcessUpdate(ProcessUpdate.SmartcardInserted);
                if (isAmountConfirmationRequired()) {
                    setState(TransactionState.StateAmountConfirmation);
                } else {
                    setState(TransactionState.StateEmvStart);
                }
                break;

            case StateCardSwiped:
                Log.d("MiuraPinPad", "Set state: Card Swiped");
                notifyProcessUpdate(ProcessUpdate.CardSwiped);
                interfaceType = InterfaceType.ContactMag;
                if (extractCardData()) {
                    if ((previousState == TransactionState.StateGetCardDetails) ||
                            (previousState == TransactionState.StateGetCardDetailsContactlessStart))
                    {
                        setState(TransactionState.StateGetCardDetailsComplete);
                    } else if (isAmountConfirmationRequired()) {
                       setState(TransactionState.StateAmountConfirmation);
                    } else if (properties.isMagstripeAccountSupported()) {
                        setState(TransactionState.StateCreditOrDebitSelection);
                    } else {
                        setState(TransactionState.StateOnlineAuthorisation);
                    }
                } else {
                    errorCodes.add(CardEaseMobileErrorCode.TransactionErrorCode.CardDetailsUnavailable);
                    setState(TransactionState.StateTerminate);
                }
                break;

            case StateCreditOrDebitSelection:
                Log.d("MiuraPinPad", "Set state: Credit or Debit Selection");
                handleCreditDebitSelection();
                break;

            case StateRequestCreditOrDebitSelection:
                Log.d("MiuraPinPad", "Set state: Credit or Debit Request");
                outgoingQueue.add(buildReadDataCommandAlt());
                break;

            case StateCreditOrDebitSelectionCompleted:
                Log.d("MiuraPinPad", "Set state: Credit or Debit Selection Completed");
                checkList.cardEntered = true;
                if (checkList.declined) {
                    setState(TransactionState.StateMagstripeOnlinePin);
                } else {
                    setState(TransactionState.StateOnlineAuthorisation);
                }

                break;

            case StateAmountConfirmation:
                Log.d("MiuraPinPad", "Set state: AmountConfirmation");
                String amountOnly = String.format(MSG_CONFIRM_AMOUNT,
                        properties.getCurrency().getSymbol(),
                        CardNumberMasker.formatAmount(amountString,
                                properties.getCurrency().getExponent(),
                                amountValue));
                outgoingQueue.add(buildCommand(
                        TerminalMessage.TerminalCommand.DisplayText,
                        amountOnly));

                notifyProcessUpdate(ProcessUpdate.AmountConfirmationStarted);

                break;

            case StateAmountConfirmed:
                Log.d("MiuraPinPad", "Set state: AmountConfirmed");
                checkList.amountConfirmed = true;
                notifyProcessUpdate(ProcessUpdate.AmountConfirmationCompleted);
                if (isSaleConfirmationNeeded()) {
                    setState(TransactionState.StateStartGratuity);
                } else {
                    outgoingQueue.add(buildCommand(TerminalMessage.TerminalCommand.DisplayText, "Processing\ntransaction.\n\nPlease wait..."));
                    if (interfaceType == InterfaceType.ContactEMV) {
                        setState(TransactionState.StateEmvStart);
                    } else if (interfaceType == InterfaceType.ContactMag) {
                        if (properties.isMagstripeAccountSupported()) {
                            setState(TransactionState.StateCreditOrDebitSelection);
                        } else {
                            setState(TransactionState.StateOnlineAuthorisation);
                        }
                    } else if (interfaceType == InterfaceType.Unknown) {
                        setState(TransactionState.StateContactlessStart);
                    } else if (interfaceType.isContactless()) {
                        if (checkList.cardDetailsRequested && !checkList.authorised) {
                            setState(TransactionState.StateSignatureVerification);
                        } else if (checkList.completed) {
                            if (checkList.pinEntered) {
                                setState(TransactionState.StateDeferredAuthorization);
                            } else {
                                setState(TransactionState.StateOfflineNotification);
                            }
                        }else if( checkList.forcedAcceptance){
                            setState(TransactionState.StateForcedAcceptance);
                        }

                        else {
                            setState(TransactionState.StateOnlineAuthorisation);
                        }
                    }
                }
                break;

            case StateMagstripeOnlinePin:
                Log.d("MiuraPinPad", "Magstrip Online Pin");
                outgoingQueue.add(onlinePinCommand());
                break;

            case StateTerminalRiskManagement:
                Log.d("MiuraPinPad", "Set state: Terminal Risk Management");
                outgoingQueue.add(buildCommand(TerminalMessage.TerminalCommand.DisplayText, "Processing\ntransaction.\n\nPlease wait..."));
                outgoingQueue.add(buildCommand(TerminalMessage.TerminalCommand.ContinueTransactionTRM));
                break;

            case StateOnlineAuthorisation:
                Log.d("MiuraPinPad", "Set state: OnlineAuthorisation");
                outgoingQueue.add(buildCommand(TerminalMessage.TerminalCommand.DisplayText, "Processing\ntransaction.\n\nPlease wait..."));
                outgoingQueue.add(new ActionHolder(ActionHolder.ActionType.ActionTypeOnlineAuthorisation));
                break;

            case StateOnlineAuthComplete:
                Log.d("MiuraPinPad", "Set state: OnlineAuthComplete");
                checkList.updated = true;

                checkAuthResponseCode();
                errorCodes.addAll(deferredAuthorization.getTransactionErrors());


                if (interfaceType == InterfaceType.ContactEMV || interfaceType.isContactless()) {
                    CardSchemeID scheme = CardNumberMasker.detectCardScheme(iccTags, "0xdfae57");

                    if ((interfaceType == InterfaceType.ContactlessEMV) && (processType == PinPad.ProcessType.OfflineDecline) &&
                            ((scheme == CardSchemeID.MasterCard) || (scheme == CardSchemeID.Maestro)) && (transactionType == TransactionTypeEnum.REFUND)) {
                        checkSignatureRequirement();
                    } else {
                        outgoingQueue.add(buildCommand(TerminalMessage.TerminalCommand.ContinueTransaction));
                    }
                } else {
                    decideAfterAuthorisation();
                }
                break;

            case StateOnlineConfirmation:
                Log.d("MiuraPinPad", "Set state: OnlineConfirmation");
                checkList.ready = false;
                outgoingQueue.add(new ActionHolder(ActionHolder.ActionType.ActionTypeOnlineConfirmation));
                break;

            case StateOnlineConfComplete:
                Log.d("MiuraPinPad", "Set state: OnlineConfComplete");
                if (cardResponse.getResultStatus() == TransactionStatus.APPROVED) {
                    transactionState = TransactionStateEnum.Committed;
                } else if (cardResponse.getResultStatus() == TransactionStatus.SERVER_ERROR && checkList.cancelled) {
                    transactionState = TransactionStateEnum.Committed;
                    errorCodes.clear();
                }

                setState(TransactionState.StateComplete);
                break;

            case StateOnlineVoid:
                Log.d("MiuraPinPad", "Set state: OnlineVoid");
                outgoingQueue.add(new ActionHolder(ActionHolder.ActionType.ActionTypeOnlineVoid));
                break;

            case StateOnlineVoidComplete:
                Log.d("MiuraPinPad", "Set state: OnlineVoidComplete");
                if (cardResponse.getResultStatus() == TransactionStatus.APPROVED) {
                    transactionState = TransactionStateEnum.Void;
                } else if (cardResponse.getResultStatus() == TransactionStatus.SERVER_ERROR && checkList.cancelled) {
                    transactionState = TransactionStateEnum.Void;
                    errorCodes.clear();
                } else {
                    transactionState = TransactionStateEnum.UnCommittedVoid;
                }
                setState(TransactionState.StateComplete);
                break;

            case StateOfflineNotification:
                Log.d("MiuraPinPad", "Set state: OfflineNotification");
                outgoingQueue.add(new ActionHolder(ActionHolder.ActionType.ActionTypeOfflineNotification));
                break;

            case StateOfflineNotificationComplete:
                Log.d("MiuraPinPad", "Set state: OfflineNotificationComplete");
                errorCodes.addAll(cardResponse.getTransactionErrors());

                if (cardResponse.getResultStatus() == TransactionStatus.SERVER_ERROR) {
                    if (checkList.cancelled) {
                        checkList.reversed = true;
                        transactionState = TransactionStateEnum.Committed;
                        errorCodes.clear();
                    } else {
                        checkList.reversed = false;
                    }
                    setState(TransactionState.StateComplete);
                    break;
                }

                if (cardResponse.getResultStatus() == TransactionStatus.APPROVED) {
                    checkList.reversed = true;
                    transactionState = TransactionStateEnum.Committed;
                }

                setState(TransactionState.StateComplete);

                break;

            case StateComplete:

                Log.d("MiuraPinPad", "Set state: Complete");

                outgoingQueue.clear();
                String balance = null;

                if (interfaceType.isContactless()) {
                    String value = CardNumberMasker.extractVisaProprietaryTag(iccTags);
                    if (value != null) {
                        balance = CardNumberMasker.formatAmount(value, properties.getCurrency().getExponent(), 0);
                    }
                }

                if (checkList.reversed) {
                    String message;
                    // display lines used so far, for padding before the remove-card prompt
                    int lines = 2;

                    if (deferredAuthorization != null && deferredAuthorization.getResultStatus() == TransactionStatus.COMPLETED) {
                        String currencySymbol = properties.getCurrency().getSymbol();
                        currencySymbol += CardNumberMasker.formatAmount(deferredAuthorization.getApprovedAmount(), properties.getCurrency().getExponent(), 0);

                        message = "Partial Approval\n" + currencySymbol;
                    } else {
                        message = "Transaction Approved";
                        lines = 1;
                    }

                    if (balance != null) {
                        message += "\nBalance: " + properties.getCurrency().getCharCode()
                                + balance;
                        lines++;
                    }

                    if (checkList.cardRead) {
                        for (; lines < 3; lines++) {
                            message += "\n";
                        }

                        message += "\nPlease Remove Card";
                    }
                    outgoingQueue.add(buildCommand(TerminalMessage.TerminalCommand.DisplayText, message));
                } else {
                    if (checkList.pinDone) {
                        outgoingQueue.add(buildCommand(TerminalMessage.TerminalCommand.DisplayText, "Transaction\nTerminated"));
                    } else {
                        if (balance != null) {
                            outgoingQueue.add(buildCommand(TerminalMessage.TerminalCommand.DisplayText, "Transaction Declined" + "\nBalance: " + balance));
                        } else {
                            outgoingQueue.add(buildCommand(TerminalMessage.TerminalCommand.DisplayText, "Transaction Declined"));
                        }
                    }
                }


                if (transactionState.equals(TransactionStateEnum.UnCommitted)) {
                    Log.d("MiuraPinPad", "State: Uncommitted");
                } else if (transactionState.equals(TransactionStateEnum.Committed)) {
                    Log.d("MiuraPinPad", "State: Committed");
                } else if (transactionState.equals(TransactionStateEnum.UnCommittedVoid)) {
                    Log.d("MiuraPinPad", "State: Uncommitted Void");
                } else if (transactionState.equals(TransactionStateEnum.Void)) {
                    Log.d("MiuraPinPad", "State: Void");
                }

                if (checkList.reversed) {
                    if (deferredAuthorization != null && deferredAuthorization.getResultStatus() == TransactionStatus.COMPLETED) {
                        transactionResult = TransactionResultEnum.PartialApproval;
                    } else {
                        transactionResult = TransactionResultEnum.Approved;
                    }
                } else {
                    transactionResult = TransactionResultEnum.Declined;
                }

                Transaction transaction = buildTransaction();

                try {
                    properties.setLastTransactionDetails(transaction);
                } catch (StorageException ignored) {
                }

                try {
                    if (interfaceType == InterfaceType.ContactEMV || interfaceType.isContactless()) {
                        properties.saveLastTransactionIccTags(transaction.getIccTags());
                    }
                } catch (StorageException ignored) {
                }

                setState(TransactionState.StateIdle);
                ReceiptData receiptData = ReceiptData.createReceipt(transaction);
                StandaloneTransactionResult result = new StandaloneTransactionResult(transactionResult,
                        transactionState,
                        getTerminalId(),
                        transactionType,
                        getMerchantCode(),
                        getMaskedPan(),
                        CardNumberMasker.addToNumericString(amountString, amountValue),
                        getOperatorId(),
                        CardNumberMasker.resolveTransactionDateTime(deferredAuthorization, startTime),
                        CardNumberMasker.resolveTransactionDate(deferredAuthorization),
                        receiptData,
                        getCardHash(),
                        getPan(),
                        properties.getCurrency());
                result.setCardSchemeId(getCardScheme());

                if (deferredAuthorization != null) {
                    acquirerResponseCode = deferredAuthorization.getAcquirerResponseCode();
                }

                result.setAcquirerResponseCode(acquirerResponseCode);

                notifyStandaloneResult(result, errorCodes);
                break;

            case StateTerminate:
                Log.d("MiuraPinPad", "Set state: Terminate");
                outgoingQueue.clear();
                outgoingQueue.add(buildCommand(TerminalMessage.TerminalCommand.DisplayText, "Transaction\nTerminated"));
                setState(TransactionState.StateIdle);

                if (previousState == TransactionState.StateGetCardDetails ||
                        previousState == TransactionState.StateGetCardDetailsStart ||
                        previousState == TransactionState.StateGetCardDetailsContactlessStart ||
                        previousState == TransactionState.StateGetCardDetailsComplete) {
                    notifyTransactionResult(null, null, null, false, errorCodes);
                } else if ((iccTags != null) && (iccTags.size() > 0) || (cardDetails != null) && (cardDetails.size() > 0)) {
                    setState(TransactionState.StateComplete);
                } else {
                    notifyErrors(errorCodes);
                }
                break;

            //region Emv
            case StateEmvStart:
                Log.d("MiuraPinPad", "Set state: Start");
                outgoingQueue.add(buildCommand(TerminalMessage.TerminalCommand.StartTransaction));
                break;

            case StateContactlessStart:
                Log.d("MiuraPinPad", "Set state: StartContactlessTransaction");
                startContactlessTransaction();
                break;

            case StateICCRequestedByContactless:
                Log.d("MiuraPinPad", "Set state: StateICCRequestedByContactless");
                if (properties.isMagstripeInputSupported()) {
                    outgoingQueue.add(buildCommand(TerminalMessage.TerminalCommand.DisplayText, "Please Insert Card\n\nPress X to cancel"));
                } else {
                    errorCodes.add(CardEaseMobileErrorCode.TransactionErrorCode.EMVInterfaceNotEnabledContactlessFallForwardNotPossible);
                    setState(TransactionState.StateTerminate);
                }
                break;

            case StateICCOrSwipeRequestedByContactless:
                Log.d("MiuraPinPad", "Set state: StateICCOrSwipeRequestedByContactless");
                notifyProcessUpdate(ProcessUpdate.CardEntryPrompted);
                if (properties.isMagstripeInputSupported() && properties.isContactlessInputSupported()) {
                    outgoingQueue.add(buildCommand(TerminalMessage.TerminalCommand.DisplayText, MSG_INSERT_OR_SWIPE));
                } else if(properties.isMagstripeInputSupported()){
                    outgoingQueue.add(buildCommand(TerminalMessage.TerminalCommand.DisplayText, "Please Insert Card\n\nPress X to cancel"));
                }else if(properties.isContactlessInputSupported()){
                    outgoingQueue.add(buildCommand(TerminalMessage.TerminalCommand.DisplayText, MSG_SWIPE_CARD));
                }else {
                    errorCodes.add(CardEaseMobileErrorCode.TransactionErrorCode.EMVAndMagstripeInterfacesNotEnabledContactlessFallForwardNotPossible);
                    setState(TransactionState.StateTerminate);
                }
                break;

            case StateEmvMsrFallback:
                Log.d("MiuraPinPad", "Set state: EmvMsrFallback");
                outgoingQueue.add(buildCommand(TerminalMessage.TerminalCommand.DisplayText, MSG_REMOVE_AND_SWIPE));
                checkList.appSelected = true;
                break;

            case StateSignatureVerification:
                Log.d("MiuraPinPad", "Set state: StateSignatureVerification");
                outgoingQueue.add(new ActionHolder(ActionHolder.ActionType.ActionTypeSignatureVerificationCallback));
                break;

            case StateSignatureVerificationComplete:
                Log.d("MiuraPinPad", "Set state: StateSignatureVerificationComplete");
                checkList.authorised = true;
                properties.setCurrentTransactionDetails(null);

                if (checkList.pinEntered && !checkList.pinRequested) {
                    setState(TransactionState.StateDeferredAuthorization);
                } else if (checkList.forcedAcceptance && !checkList.pinRequested) {
                    setState(TransactionState.StateForcedAcceptance);
                } else {
                    TransactionStatus resultStatus = TransactionStatus.SERVER_ERROR;

                    if (deferredAuthorization != null) {
                        resultStatus = deferredAuthorization.getResultStatus();
                    }

                    if (busy) {
                        if ((interfaceType == InterfaceType.ContactEMV ||
                                interfaceType.isContactless()) &&
                                resultStatus == TransactionStatus.SERVER_ERROR) {
                            setState(TransactionState.StateOfflineNotification);
                        } else {
                            if (checkList.receiptPrinted) {
                                setState(TransactionState.StateOfflineNotification);
                            } else {
                                if (resultStatus == TransactionStatus.PENDING) {
                                    checkList.reversed = true;
                                    setState(TransactionState.StateVoiceReferralNotification);
                                } else {
                                    if (checkList.voiceReferral) {
                                        setState(TransactionState.StateIdVerification);
                                    } else {
                                        checkList.reversed = true;
                                        setState(TransactionState.StateOnlineConfirmation);
                                    }
                                }
                            }
                        }
                    } else {
                        if ((interfaceType == InterfaceType.ContactEMV ||
                                interfaceType.isContactless()) &&
                                resultStatus == TransactionStatus.SERVER_ERROR) {
                            setState(TransactionState.StateComplete);
                        } else {
                            if (checkList.receiptPrinted) {
                                setState(TransactionState.StateComplete);
                            } else {
                                if (resultStatus == TransactionStatus.PENDING) {
                                    setState(TransactionState.StateVoiceReferralNotification);
                                } else {
                                    setState(TransactionState.StateOnlineVoid);
                                }
                            }
                        }
                    }
                }
                break;
            case StateForcedAcceptance:
                Log.d("MiuraPinPad", "Set state: ForcedAcceptance");
                outgoingQueue.add(new ActionHolder(ActionHolder.ActionType.ActionTypeForcedAcceptanceCallback));
                break;

            case StateForcedAcceptanceComplete:
                Log.d("MiuraPinPad", "Set state: ForcedAcceptanceComplete");
                if (checkList.idVerified) {
                    checkList.reversed = true;
                    setState(TransactionState.StateOfflineNotification);
                } else {
                    setState(TransactionState.StateComplete);

                }
                break;

            case StateVoiceReferral:
                Log.d("MiuraPinPad", "Set state: StateVoiceReferral");
                outgoingQueue.add(new ActionHolder(ActionHolder.ActionType.ActionTypeVoiceReferralCallback));
                break;

            case StateVoiceReferralComplete:
                Log.d("MiuraPinPad", "Set state: StateVoiceReferralComplete");
                if (checkList.online) {
                    if (((interfaceType == InterfaceType.ContactEMV || interfaceType.isContactless()) &&
                            checkList.cardDetailsRequested && !checkList.authorised) ||
                            (interfaceType == InterfaceType.ContactMag && properties.isSignatureCheckRequired())) {
                        setState(TransactionState.StateSignatureVerification);
                        break;
                    }

                    checkList.reversed = true;
                }

                setState(TransactionState.StateVoiceReferralNotification);
                break;

            case StateVoiceReferralNotification:
                Log.d("MiuraPinPad", "Set state: StateVoiceReferralNotification");
                outgoingQueue.add(new ActionHolder(ActionHolder.ActionType.ActionTypeVoiceReferralNotification));
                break;

            case StateVoiceReferralNotificationComplete:
                Log.d("MiuraPinPad", "Set state: StateVoiceReferralNotificationComplete");
                if (cardResponse.getResultStatus() == TransactionStatus.APPROVED) {
                    transactionState = TransactionStateEnum.Committed;
                } else if (cardResponse.getResultStatus() == TransactionStatus.SERVER_ERROR) {
                    if (checkList.cancelled) {
                        transactionState = TransactionStateEnum.Committed;
                        errorCodes.clear();
                    }
                }

                setState(TransactionState.StateComplete);
                break;

            case StateIdVerification:
                Log.d("MiuraPinPad", "Set state: StateIdVerification");
                outgoingQueue.add(new ActionHolder(ActionHolder.ActionType.ActionTypeIdVerificationCallback));
                break;

            case StateIdVerificationComplete:
                Log.d("MiuraPinPad", "Set state: StateIdVerificationComplete");
                if (checkList.gratuityDone) {
                    checkList.reversed = true;
                    setState(TransactionState.StateOnlineConfirmation);
                } else {
                    setState(TransactionState.StateOnlineVoid);
                }
                break;

            case StateDeferredAuthorization:
                Log.d("MiuraPinPad", "Set state: StateDeferredAuthorization");
                outgoingQueue.add(new ActionHolder(ActionHolder.ActionType.ActionTypeDeferredAuthCallback));
                break;

            case StateDeferredAuthorizationComplete:
                Log.d("MiuraPinPad", "Set state: StateDeferredAuthorizationCompletion");
                completeOrDefer();
                break;

            case StateDeferredAuthorizationNotification:
                Log.d("MiuraPinPad", "Set state: StateDeferredAuthorizationNotification");
                outgoingQueue.add(new ActionHolder(ActionHolder.ActionType.ActionTypeDeferredAuthorizationNotification));
                break;

            case StateDeferredAuthorizationNotificationComplete:
                Log.d("MiuraPinPad", "Set state: StateDeferredAuthorizationNotificationComplete");
                errorCodes.addAll(deferredAuthorization.getTransactionErrors());
                if ((cardResponse.getResultStatus() == TransactionStatus.SERVER_ERROR && checkList.cancelled)
                        || cardResponse.getResultStatus() == TransactionStatus.APPROVED) {
                    checkList.reversed = true;
                    transactionState = TransactionStateEnum.Committed;
                    errorCodes.clear();
                } else {
                    checkList.reversed = false;
                }

                setState(TransactionState.StateComplete);
                break;

            case StatePartialApprovalConfirmation:
                Log.d("MiuraPinPad", "Set state: StatePartialApprovalConfirmation");
                outgoingQueue.add(new ActionHolder(ActionHolder.ActionType.ActionTypePartialApprovalCallback));
                break;

            case StatePartialApprovalConfirmationComplete:
                Log.d("MiuraPinPad", "Set state: StatePartialApprovalConfirmationComplete");
                if (checkList.partialApproval) {
                    if (((interfaceType == InterfaceType.ContactEMV || interfaceType.isContactless()) &&
                            checkList.cardDetailsRequested && !checkList.authorised) ||
                            (interfaceType == InterfaceType.ContactMag && properties.isSignatureCheckRequired())) {
                        setState(TransactionState.StateSignatureVerification);
                    } else {
                        checkList.reversed = true;
                        setState(TransactionState.StateOnlineConfirmation);
                    }
                } else {
                    setState(TransactionState.StateOnlineVoid);
                }
                break;
            //endregion

            case StateStartGratuity:
                notifyProcessUpdate(ProcessUpdate.GratuityStarted);
                outgoingQueue.add(buildCommand(TerminalMessage.TerminalCommand.DisplayText, "Add Gratuity?\n\n\nX for no."));
                checkList.saleAmountConfirmed = true;
                break;

            case StateRequestGratuity:
                outgoingQueue.add(buildReadDataCommand());
                break;

            case StateGratuityComplete:
                notifyProcessUpdate(ProcessUpdate.GratuityCompleted);
                if (properties.getMaximumAmountValue() == -1 || (Long.parseLong(amountString) + amountValue) <= properties.getMaximumAmountValue()) {
                    setState(TransactionState.StateStart);
                } else {
                    errorCodes.add(CardEaseMobileErrorCode.TransactionErrorCode.AmountTooLarge);
                    setState(TransactionState.StateTerminate);
                }

                break;

            case StateUsbDiconnect:
                Log.d("MiuraPinPad", "StateUsbDisconnect");
                outgoingQueue.add(usbDisconnectCommand());
                break;

            case StateUsbDiconnectComplete:
                Log.d("MiuraPinPad", "StateUsbDiconnectComplete");
                initialise();
                StateHolder.setState(TerminalState2.Idle);
                if (transactionActive) {
                    notifyCheckCompleted(true, null);
                }
                break;

            default:
                break;
        }
    }

    // Fields
    private ArrayList<String> softwareUpdateFiles;
    private ArrayList<ConfigFile> configFiles;

    /** The message sent to the pin pad. */
    private static final String CHECKING_DEVICE_INFORMATION_MESSAGE = "Checking Device\nInformation\n";

    /** The message sent to the pin pad. */
    private static final String MSG_UPDATING = "Updating...\n";

    /** The message sent to the pin pad. */
    private static final String MSG_TRANSACTION_TERMINATED = "Transaction\nTerminated";

    /** The message sent to the pin pad. */
    private static final String MSG_TRANSACTION_DECLINED = "Transaction Declined";

    /** The message sent to the pin pad. */
    private static final String MSG_TRANSACTION_APPROVED = "Transaction Approved";

    /** The message sent to the pin pad. */
    private static final String MSG_BALANCE = "Balance: ";

    /** The message sent to the pin pad. */
    private static final String MSG_ADD_GRATUITY = "Add Gratuity?\n\n\nX for no.";

    /**
     * Compares the file versions reported by the pin pad with those expected
     * by the terminal management system and records the files to update.
     */
    private void validateFileVersions(ArrayList<Integer> response, CardEaseMobileProperties.FileType fileType) {
        String fileTag = fileType == CardEaseMobileProperties.FileType.Configuration ? "ed"
                : fileType == CardEaseMobileProperties.FileType.Software ? "ef" : null;
        TlvUtil.LengthField lengthField = TlvUtil.readLength(response, 1);
        ArrayList<TlvUtil.TlvEntry> entries = TlvUtil.parseTags(response, lengthField.getLength() + 1, lengthField.getValue());
        Hashtable<String, String> pedFiles = new Hashtable<>();
        String serialNumber = null;
        for (TlvUtil.TlvEntry entry : entries) {
            if (entry.getTag().equalsIgnoreCase(fileTag)) {
                Hashtable<String, ArrayList<Integer>> fileTags = TlvUtil.buildTagIndex(entry.getValue(), 0, entry.getValue().size());
                ArrayList<Integer> nameBytes = fileTags.get("df0d");
                int nameLength = nameBytes.size();
                byte[] nameData = new byte[nameLength];
                for (int i = 0; i < nameLength; i++) {
                    nameData[i] = nameBytes.get(i).byteValue();
                }
                String fileName = new String(nameData);
                if (fileName.length() > 0) {
                    ArrayList<Integer> versionBytes = fileTags.get("df7f");
                    int versionLength = versionBytes.size();
                    byte[] versionData = new byte[versionLength];
                    for (int i = 0; i < versionLength; i++) {
                        versionData[i] = versionBytes.get(i).byteValue();
                    }
                    String version = new String(versionData);
                    pedFiles.put(fileName, version);
                    if (currentState == TransactionState.StateSoftwareValidationStart && fileType == CardEaseMobileProperties.FileType.Software) {
                        configValues.put(fileName, version);
                        continue;
                    }
                    if (currentState == TransactionState.StateConfigValidationStart && fileType == CardEaseMobileProperties.FileType.Configuration) {
                        ConfigFile configFile = new ConfigFile(fileName, version);
                        commandList.add(configFile);
                    }
                }
                continue;
            }
            if (entry.getTag().equalsIgnoreCase("9F1E")) {
                serialNumber = new String(entry.toBytes());
            }
        }
        if (currentState != TransactionState.StateSoftwareValidationStart && currentState != TransactionState.StateConfigValidationStart) {
            deviceInfo.setMake("Miura");
            deviceInfo.setFirmwareName("MPI");
            CardEaseMobileProperties.FileType softwareType = CardEaseMobileProperties.FileType.Software;
            if (fileType == softwareType) {
                deviceInfo.setFirmwareVersion(pedFiles.get("M000-MPI"));
                deviceInfo.setSerialNumber(serialNumber);
            }
            if (versionCheckOnly) {
                properties.setPinpadSoftwareVersion(pedFiles.get("M000-MPI"));
                return;
            }
            if (fileType == softwareType) {
                String osVersion = pedFiles.get("M000-OS");
                if (properties.isLiveMode()) {
                    if (osVersion == null) {
                        setState(TransactionState.StateIncompatibleOS);
                        return;
                    }
                } else if (osVersion != null) {
                    setState(TransactionState.StateIncompatibleOS);
                    return;
                }
            }
            ArrayList<String> filesToUpdate = new ArrayList<>();
            HashMap<String, String> tmsFiles = properties.getFileVersions(fileType);
            boolean versionSpecified = false;
            // Each TMS entry is "version,minimumFirmware"
            for (String fileName : tmsFiles.keySet()) {
                String pedVersion = pedFiles.get(fileName);
                String tmsEntry = tmsFiles.get(fileName);
                String expectedVersion;
                String minimumFirmware;
                if (tmsEntry != null) {
                    String[] parts = tmsEntry.split(",");
                    if (parts.length >= 1) {
                        expectedVersion = parts[0];
                    } else {
                        expectedVersion = null;
                    }
                    if (parts.length >= 2) {
                        minimumFirmware = parts[1];
                    } else {
                        minimumFirmware = null;
                    }
                } else {
                    minimumFirmware = null;
                    expectedVersion = null;
                }
                if ((minimumFirmware != null ? isFirmwareAtLeast(minimumFirmware) : true) && (pedVersion == null || !pedVersion.equalsIgnoreCase(expectedVersion))) {
                    if (expectedVersion != null && expectedVersion.length() > 0) {
                        versionSpecified = true;
                    }
                    filesToUpdate.add(fileName);
                }
            }
            HashMap<String, String> contactlessFiles = new HashMap<>();
            contactlessConfigFiles = new ArrayList<>();
            if (fileType == CardEaseMobileProperties.FileType.Configuration && properties.isContactlessEnabled()) {
                contactlessFiles = properties.getFileVersions(CardEaseMobileProperties.FileType.ConfigurationContactless);
                for (String fileName : contactlessFiles.keySet()) {
                    String pedVersion = pedFiles.get(fileName);
                    String tmsEntry = contactlessFiles.get(fileName);
                    String expectedVersion;
                    String minimumFirmware;
                    if (tmsEntry != null) {
                        String[] parts = tmsEntry.split(",");
                        if (parts.length >= 1) {
                            expectedVersion = parts[0];
                        } else {
                            expectedVersion = null;
                        }
                        if (parts.length >= 2) {
                            minimumFirmware = parts[1];
                        } else {
                            minimumFirmware = null;
                        }
                    } else {
                        minimumFirmware = null;
                        expectedVersion = null;
                    }
                    if ((minimumFirmware != null ? isFirmwareAtLeast(minimumFirmware) : true) && (pedVersion == null || !pedVersion.equalsIgnoreCase(expectedVersion))) {
                        if (expectedVersion != null && expectedVersion.length() > 0) {
                            versionSpecified = true;
                        }
                        contactlessConfigFiles.add(fileName);
                    }
                }
            }
            if (!versionSpecified) {
                filesToUpdate.clear();
                contactlessConfigFiles.clear();
            }
            if (filesToUpdate.size() > 0) {
                if (fileType == CardEaseMobileProperties.FileType.Configuration) {
                    auditLines = filesToUpdate;
                } else if (fileType == CardEaseMobileProperties.FileType.Software) {
                    configUpdateFiles = filesToUpdate;
                }
            }
            Log.d("MiuraPinPad", String.format("TMS Files: %s - %s", fileType.toString(), tmsFiles.toString()));
            Log.d("MiuraPinPad", String.format("PED Files: %s - %s", fileType.toString(), pedFiles.toString()));
            Log.d("MiuraPinPad", String.format("Files To Update: %s", filesToUpdate.toString()));
            if (fileType == CardEaseMobileProperties.FileType.Configuration) {
                Log.d("MiuraPinPad",
                        String.format("TMS Contactless Files: %s - %s",
                        CardEaseMobileProperties.FileType.ConfigurationContactless.toString(), contactlessFiles.toString()));
                Log.d("MiuraPinPad", String.format("Contactless Files To Update: %s", contactlessConfigFiles.toString()));
            }
        }
    }

    /**
     * Chooses the next state once the transaction result tags have been received.
     */
    private void handleTransactionResult(Hashtable<String, ArrayList<Integer>> tags) {
        TransactionRecord authorisation = deferredAuthorization;
        if (authorisation != null && authorisation.getResultStatus() != TransactionStatus.OFFLINE || properties.isOfflineProcessingEnabled()) {
            TransactionRecord declinedCheck = deferredAuthorization;
            if (declinedCheck != null && declinedCheck.getResultStatus() == TransactionStatus.DECLINED) {
                checkList.reversed = false;
                setState(TransactionState.StateComplete);
                return;
            }
            if (interfaceType == InterfaceType.ContactMag) {
                storeCardTagsIfSwiped(tags);
            }
            TransactionRecord completedCheck = deferredAuthorization;
            if (completedCheck != null && completedCheck.getResultStatus() == TransactionStatus.COMPLETED) {
                if (properties.isPartialApprovalEnabled()) {
                    if (properties.isPartialApprovalAutoAccepted()) {
                        PinPad.TransactionCheckList checks = checkList;
                        if (checks.signatureRequired) {
                            setState(TransactionState.StateSignatureVerification);
                        } else {
                            checks.reversed = true;
                            setState(TransactionState.StateOnlineConfirmation);
                        }
                    } else {
                        setState(TransactionState.StatePartialApprovalConfirmation);
                    }
                } else {
                    setState(TransactionState.StateOnlineVoid);
                }
                return;
            }
            TransactionRecord offlineCheck = deferredAuthorization;
            if (offlineCheck == null || offlineCheck.getResultStatus() == TransactionStatus.OFFLINE) {
                checkList.offline = true;
            }
            if (isAmountConfirmationRequired()) {
                setState(TransactionState.StateAmountConfirmation);
            } else {
                PinPad.TransactionCheckList checks = checkList;
                if (checks.signatureRequired && !checks.signatureVerified) {
                    setState(TransactionState.StateSignatureVerification);
                } else if (checks.idVerificationRequired && transactionType == TransactionTypeEnum.SALE) {
                    setState(TransactionState.StateIdVerification);
                } else if (checks.offline) {
                    setState(TransactionState.StateOfflineNotification);
                } else {
                    checks.reversed = true;
                    setState(TransactionState.StateOnlineConfirmation);
                }
            }
            return;
        }
        PinPad.TransactionCheckList checks = checkList;
        checks.reversed = false;
        checks.offline = true;
        setState(TransactionState.StateComplete);
    }

    private class ReaderTask implements Runnable {
        @Override
		public void run() {
            ArrayList<Integer> message = new ArrayList<Integer>();
            ArrayList<Integer> data = null;
            MessageType messageType = MessageType.MessageTypeEmpty;
            int lengthOfPacket = 0;
            while (isReady()) {
                try {
                    ArrayList<Integer> bytesFromPinPad = transport.readAll();
                    if ((bytesFromPinPad != null) && (message.addAll(bytesFromPinPad))) {
                        while (message.size() > 0) {
                            if (message.get(0) == 1) {
                                lengthOfPacket = parseFrame(message);
                                if (lengthOfPacket == -1) {
                                    break;
                                }
                                int control = message.get(1);
                                boolean residual = control % 2 != 0;
                                if (data == null) {
                                    data = new ArrayList<Integer>(message.subList(3, 3 + lengthOfPacket));
                                    messageType = (control & 0x40) == 0x40 ? MessageType.MessageTypeUnsolicited : MessageType.MessageTypeResponse;
                                } else {
                                    data.addAll(message.subList(3, 3 + lengthOfPacket));
                                }
                                message.subList(0, 4 + lengthOfPacket).clear();
                                if (!residual) {
                                    messageQueue.put(new PendingResponse(data, messageType));
                                    data = null;
                                }
                            } else {
                                while ((message.size() > 0) && (message.get(0) != 1)) {
                                    message.remove(0);
                                }
                            }
                        }
                    }
                } catch (ChannelClosedException e) {
                    // The connection was lost
                }
            }
            Log.d("MiuraPinPad", "EXITING READER");
        }

        /**
         * Parses the frame.
         * 
         * @param message
         *            The message to parse
         * @return the data payload length, or -1 if the message does not contain
         *         a valid response packet
         */
        int parseFrame(ArrayList<Integer> message) {
            int messageLength = message.size();
            if (messageLength < 4) {
                // message not yet fully received
                return -1;
            }
            if (message.get(0) != 1) {
                // does not start with '0x01', is not a valid message
                return -1;
            }
            int control = message.get(1);
            if ((control != 0) && (control != 0x40) && (control != 0x01) && (control != 0x41)) {
                // not a valid message
                return -1;
            }

            int lengthOfData = message.get(2);
            if ((lengthOfData < 1) || (lengthOfData >= 255)) {
                // not a valid length of data
                return -1;
            }
            if (messageLength < lengthOfData + 4) {
                // message is not yet fully received
                return -1;
            }
            int expectedChecksum = message.get(lengthOfData + 3);
            int actualChecksum = computeXor(message, lengthOfData + 3);
            if (actualChecksum != expectedChecksum) {
                // invalid
                return -1;
            }
            return lengthOfData;
        }

        int computeXor(ArrayList<Integer> message, int messageLength) {
            int result = 0;
            for (int i = 0; i < messageLength; ++i) {
                result ^= message.get(i);
            }
            return result;
        }
    }

    private class WriterTask implements Runnable {
        @Override
		public void run() {
            boolean exitWhileLoop = false;
            while (!exitWhileLoop) {
                boolean messagePending = processMessage();
                if (!(messagePending || outgoingQueue.size() > 0)) {
                    break;
                }
                while (messagePending || (!connected) && (isReady())) {
                    messagePending = processMessage();
                }
                if (outgoingQueue.size() > 0) {
                    Object nextMessage = outgoingQueue.remove(0);
                    if (nextMessage instanceof TerminalMessage) {
                        try {
                            sendCommand((TerminalMessage) nextMessage);
                            if (((TerminalMessage) nextMessage).getCommand().equals(TerminalMessage.TerminalCommand.StreamBinary) && outgoingQueue.get(0) instanceof byte[]) {
                                byte[] data = (byte[]) outgoingQueue.remove(0);
                                transport.writeAll(data);
                            }
                        } catch (ChannelClosedException e) {
                            // The connection was lost
                            exitWhileLoop = true;
                            continue;
                        }
                        if (!waitForResponse(((TerminalMessage) nextMessage).getCommand())) {
                            exitWhileLoop = true;
                        }
                        continue;
                    } else if (nextMessage instanceof ActionHolder) {
                        handleAction((ActionHolder) nextMessage);
                    }
                }
            }
            if (!(currentState == TransactionState.StateIdle || currentState == TransactionState.StateConfigUpdateComplete || currentState == TransactionState.StateCloseConnection
                    || currentState == TransactionState.StateDeviceInfoCheckCompleted || currentState == TransactionState.StateUsbDiconnectComplete)) {
                StateHolder.setState(TerminalState2.Idle);
                if (currentState == TransactionState.StateUpdatingConfigFiles) {
                    notifyInitialisationCompleted(false, CardEaseMobileErrorCode.PinpadConfigurationErrorCode.ConnectionClosed);
                } else if (!(currentState == TransactionState.StateSystemClockCheck || currentState == TransactionState.StateSystemClockUpdate
                        || currentState == TransactionState.StateSystemClockUpdateComplete || currentState == TransactionState.StateGetSoftwareVersion
                        || currentState == TransactionState.StateIncompatibleOS || currentState == TransactionState.StateGetConfiguration
                        || currentState == TransactionState.StateConfigUpdateCheck || currentState == TransactionState.StateConfigUpdateRequired
                        || currentState == TransactionState.StateP2PEStatusCheck || currentState == TransactionState.StateP2PEInitialise
                        || currentState == TransactionState.StateP2PEGetRKIFiles || currentState == TransactionState.StateP2PEGetFile || currentState == TransactionState.StateP2PETmsRequest
                        || currentState == TransactionState.StateP2PEImport || currentState == TransactionState.StateDeviceInfoCheck || currentState == TransactionState.StateP2PECheckComplete)) {
                    if (deferredAuthorization != null && (deferredAuthorization.getResultStatus() == TransactionStatus.APPROVED || deferredAuthorization.getResultStatus() == TransactionStatus.COMPLETED)) {
                        errorCodes.add(CardEaseMobileErrorCode.TransactionErrorCode.PinpadConnectionClosed);
                        checkList.reversed = false;
                        handleAction(new ActionHolder(ActionHolder.ActionType.ActionTypeOnlineVoid));
                    } else {
                        notifyTransactionError(CardEaseMobileErrorCode.TransactionErrorCode.PinpadConnectionClosed);
                    }
                } else {
                    notifyInitialisationCompleted(false, CardEaseMobileErrorCode.PinpadConfigurationErrorCode.CheckNotComplete);
                }
            }
            Log.d("MiuraPinPad", "EXITING WRITER");
        }
    }

    private TerminalMessage buildCommand(TerminalMessage.TerminalCommand command, String passedValue) {
        return buildCommandWithFlags(command, passedValue, false);
    }

    private TerminalMessage buildCommandWithFlags(TerminalMessage.TerminalCommand command, String passedValue, boolean operatorPrompt) {
        TerminalMessage message = null;
        switch (command) {
        case GetConfiguration:
            message = buildGetConfigurationCommand();
            break;
        case GetDeviceInfo:
            message = getDeviceInfoCommand();
            break;
        case GetSystemClock:
            message = getSystemClockCommand();
            break;
        case CardStatus:
            message = getCardStatusCommand();
            break;
        case KeyboardStatus:
            message = getKeyboardStatusCommand();
            break;
        case ResetDevice:
            if (currentState == TransactionState.StateUpdatingConfigFiles || currentState == TransactionState.StateSystemClockUpdate) {
                message = resetDeviceCommand(Boolean.FALSE);
            } else {
                message = resetDeviceCommand(Boolean.TRUE);
            }
            break;
        case P2PEInitialise:
            message = p2peInitialiseCommand();
            break;
        case P2PEStatus:
            message = p2peStatusCommand();
            break;
        case P2PEImport:
            message = p2peImportCommand();
            break;
        case SetSystemClock:
            message = setSystemClockCommand();
            break;
        case SelectFile:
            message = buildSelectFile(passedValue);
            break;
        case StartTransaction:
            message = startTransactionCommand();
            break;
        case StartContactlessTransaction:
            message = startContactlessTransactionCommand();
            break;
        case ContinueTransactionTRM:
            message = continueTransactionTrmCommand();
            break;
        case ContinueTransaction:
            message = continueTransactionCommand();
            break;
        case DisplayText:
            message = displayTextCommand(passedValue, true, operatorPrompt);
            break;
        default:
            message = null;
            break;
        }
        return message;
    }

    private void writeFile(String fileName, byte[] data) {
        if (isFirmwareAtLeast("1-12") == true) {
            streamBinary(fileName, data);
        } else {
            updateBinary(fileName, data);
        }
    }

    private ArrayList<ICCTag> extractIccTags(ArrayList<Integer> response, Hashtable<String, ArrayList<Integer>> tags) {
        TlvUtil.LengthField lengthField = TlvUtil.readLength(response, 1);
        return TlvUtil.toTagsAndIndex(response, lengthField.getLength() + 1, lengthField.getValue(), tags);
    }

    private TerminalMessage resetDeviceCommand(Boolean reboot) {
        TerminalMessage command = new TerminalMessage(TerminalMessage.TerminalCommand.ResetDevice);
        // reset options
        command.writeInt(0xd0);
        command.writeInt(0);

        if (reboot) {
            command.writeInt(0);
        } else {
            command.writeInt(1);
        }

        command.writeInt(0);

        return command;
    }

    private TerminalMessage displayTextCommand(String passedMessage, boolean prompt, boolean operatorPrompt) {
        TerminalMessage command = new TerminalMessage(TerminalMessage.TerminalCommand.DisplayText);
        command.writeInt(0xd2);
        command.writeInt(1);
        if (operatorPrompt) {
            command.writeInt(1);
        } else {
            command.writeInt(0);
        }

        if (prompt) {
            command.writeInt(1);
        } else {
            command.writeInt(0);
        }

        command.writeInt(passedMessage.length());
        command.writeEncodedString(passedMessage);

        return command;
    }

    private TerminalMessage displayThreeLinesCommand(String[] threeLines) {
        TerminalMessage command = new TerminalMessage(TerminalMessage.TerminalCommand.DisplayText);
        // threeLine only
        command.writeInt(0xd2);
        command.writeInt(1);
        command.writeInt(0);
        command.writeInt(0x81);
        command.writeInt(threeLines[0].length() + 3 + threeLines[1].length() + 4 + threeLines[2].length());
        command.writeEncodedString(threeLines[0]);
        // UTF-8 encoded marker bytes placed before the second and third lines
        command.writeInt(0xe2);
        command.writeInt(0x9c);
        command.writeInt(0x93);
        command.writeEncodedString(threeLines[1]);
        command.writeInt(0xc2);
        command.writeInt(0x81);
        command.writeInt(0xc2);
        command.writeInt(0x82);
        command.writeEncodedString(threeLines[2]);

        return command;
    }

    /**
     * Return an updateBinary TerminalMessage to be sent to the pin pad.
     * 
     * @param dataToSend
     *            - The raw data to send
     * @param offset
     *            - The offset within the data
     * @param lengthOfData
     *            - The length of the data
     * @return The new TerminalMessage object.
     */
    private TerminalMessage updateBinaryCommand(byte[] dataToSend, int offset, int lengthOfData) {
        TerminalMessage command = new TerminalMessage(TerminalMessage.TerminalCommand.UpdateBinary);
        command.writeInt(0);
        // update binary
        command.writeInt(0xd6);
        // high bit set, followed by the upper bytes of the offset
        command.writeInt(0x80 | ((offset & 0x7F0000) >> 16));
        command.writeInt(((offset & 0xFF00) >> 8));
        // length of data plus length of offset
        command.writeInt(lengthOfData + 1);
        // lowest byte of the offset
        command.writeInt(offset & 0xFF);
        // raw data
        for (int x = offset; x < lengthOfData + offset; ++x) {
            command.writeByte(dataToSend[x]);
        }

        return command;
    }

    /**
     * Return an readBinary TerminalMessage to be sent to the pin pad.
     * 
     * @param offset
     *            - The offset within the data
     * @param lengthToRead
     *            - The length of data to be read
     * @return The new TerminalMessage object.
     */
    private TerminalMessage readBinaryCommand(int offset, int lengthToRead) {
        TerminalMessage command = new TerminalMessage(TerminalMessage.TerminalCommand.ReadBinary);

        command.writeInt(0);

        // Read binary
        command.writeInt(0xb0);

        // high bit set, followed by the upper bytes of the offset
        command.writeInt(0x80 | ((offset & 0x7F0000) >> 16));
        command.writeInt(((offset & 0xFF00) >> 8));

        // Length of offset in bytes
        command.writeInt(1);
        command.writeInt(offset & 0xFF);

        // Length of response back to caller
        command.writeInt(lengthToRead);

        return command;
    }

    @Override
    boolean verifySignature(Signature signature) {
        synchronized (lock) {
            if (!aborted) {
                return false;
            }
            if (this.signature == null) {
                this.signature = signature;
                return true;
            }
        }
        return false;
    }

    @Override
    void completeAuthorisation(boolean approved, String authCode, String operatorPin) throws TransactionException {
        if (!aborted) {
            return;
        }
        if (approved && properties.isVoiceReferralPinRequired() && !checkList.aborted) {
            CardEaseMobileUtils.validateOperatorPin(operatorPin, "voiceReferral");
            if (!operatorPin.equals(properties.getVoiceReferralPin())) {
                operatorPinAttempts++;
                if (operatorPinAttempts < properties.getMaxVoiceReferralPinAttempts()) {
                    try {
                        TimeUnit.SECONDS.sleep(3L);
                    } catch (InterruptedException e) {
                    }
                    throw new TransactionException(CardEaseMobileErrorCode.TransactionErrorCode.OperatorPinIncorrect);
                }
                errorCodes.add(CardEaseMobileErrorCode.TransactionErrorCode.OperatorPinIncorrect);
                approved = false;
            }
        }
        if (approved && !checkList.aborted) {
            CardEaseMobileUtils.validateVoiceAuthCode(authCode);
            deferredAuthorization.setAuthCode(authCode);
        }
        PinPad.TransactionCheckList checks = checkList;
        checks.voiceReferralAccepted = approved && !checks.aborted;
        aborted = false;
        synchronized (lock) {
            lock.notify();
        }
    }

    private boolean applyDynamicTerminalCapabilities(ArrayList<ICCTag> tags, CardEaseMobileProperties properties) {
        boolean result = false;
        String dynamicTerminalCapabilities = CardNumberMasker.extractTerminalData(tags, properties);
        String originalTerminalCapabilities = null;
        if (dynamicTerminalCapabilities != null) {
            boolean flagSet = false;
            boolean alreadyExists = false;
            for (int x = 0; x < tags.size(); ++x) {
                if (tags.get(x).getID().equalsIgnoreCase("0x9f33")) {
                    originalTerminalCapabilities = tags.get(x).getValue();
                    tags.get(x).setValue(dynamicTerminalCapabilities);
                    flagSet = true;
                } else if (tags.get(x).getID().equalsIgnoreCase("DynamicTerminalCapabilities")) {
                    alreadyExists = true;
                }
            }
            if (alreadyExists == false && flagSet == true) {
                tags.add(new ICCTag("DynamicTerminalCapabilities", originalTerminalCapabilities));
            }
            if (flagSet == false) {
                tags.add(new ICCTag("0x9f33", dynamicTerminalCapabilities));
            }
            result = true;
        }

        return result;
    }

    enum TransactionState {
        StateIdle,
        StateGetSoftwareVersion,
        StateIncompatibleOS,
        StateGetConfiguration,
        StateConfigUpdateCheck,
        StateConfigUpdateRequired,
        StateUpdatingConfigFiles,
        StateConfigUpdateComplete,
        StateSystemClockCheck,
        StateSystemClockUpdate,
        StateSystemClockUpdateComplete,
        StateUsbDiconnect,
        StateUsbDiconnectComplete,
        StateP2PEStart,
        StateP2PEStatusCheck,
        StateP2PEInitialise,
        StateP2PEGetRKIFiles,
        StateP2PEGetFile,
        StateP2PETmsRequest,
        StateP2PEImport,
        StateP2PECheckComplete,
        StateCloseConnection,
        StateDeviceInfoCheck,
        StateDeviceInfoCheckCompleted,
        StateConfigValidationStart,
        StateConfigValidationProcessFiles,
        StateConfigValidationValidationGetFile,
        StateConfigValidationComplete,
        StateSoftwareValidationStart,
        StateSoftwareValidationComplete,
        StateIncompatibleConfiguration,
        StateStart,

        StateCardInserted,
        StateStartGratuity,
        StateRequestGratuity,
        StateGratuityComplete,

        StateCreditOrDebitSelection,
        StateRequestCreditOrDebitSelection,
        StateCreditOrDebitSelectionCompleted,

        StateCardSwiped,
        StateAmountConfirmation,
        StateAmountConfirmed,
        StateMagstripeOnlinePin,
        StateTerminalRiskManagement,

        StateOnlineAuthorisation,
        StateOnlineAuthComplete,
        StateOnlineConfirmation,
        StateOnlineConfComplete,
        StateOnlineVoid,
        StateOnlineVoidComplete,

        StateOfflineNotification,
        StateOfflineNotificationComplete,

        StateComplete,
        StateTerminate,

        StateEmvStart,
        StateEmvMsrFallback,
        StateContactlessStart,
        StateICCRequestedByContactless,
        StateICCOrSwipeRequestedByContactless,

        StateSignatureVerification,
        StateSignatureVerificationComplete,
        StateVoiceReferral,
        StateVoiceReferralComplete,
        StateVoiceReferralNotification,
        StateVoiceReferralNotificationComplete,
        StateIdVerification,
        StateIdVerificationComplete,
        StateForcedAcceptance,
        StateForcedAcceptanceComplete,
        StateDeferredAuthorization,
        StateDeferredAuthorizationComplete,
        StateDeferredAuthorizationNotification,
        StateDeferredAuthorizationNotificationComplete,
        StatePartialApprovalConfirmation,
        StatePartialApprovalConfirmationComplete,

        StateGetCardDetails,
        StateGetCardDetailsStart,
        StateGetCardDetailsContactlessStart,
        StateGetCardDetailsComplete,
    }

    private class ComponentCodes {
        static final String osCode = "M000-OS";
        static final String testOsCode = "M000-TESTOS";
        static final String mpiCode = "M000-MPI";
    }

}
