/*
 * Drives a card pin-pad as a chain of stages. A reader thread cuts incoming bytes into frames and
 * hands them one at a time through a single-slot MessageBox to a writer thread. The writer sends
 * the items on the shared outgoingMessages queue in order and blocks for each command's reply.
 * setState turns replies and unsolicited card or key events into AuthorisationStage changes and
 * queues the next commands or actions. Initialisation (clock, file versions, file loads, language,
 * keys) and each transaction (card entry, chip or contactless processing, host calls, merchant
 * callbacks) run this way on the writer thread. Merchant callbacks park the writer on lock until a
 * completion method or stop releases it.
 */
package com.tellalix.cardeasemobile;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.SystemClock;
import android.util.Log;
import android.util.Pair;

import com.tellalix.ExtendedProperty;
import com.tellalix.ICCTag;
import com.tellalix.VoiceReferralResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Class to handle the BluePad-50 pin pad
 */
class Bluepad50PinPad extends PinPad {

    private final String TAG = "Bluepad50PinPad";
    /**
     * Broadcast actions for the two idle alarms. scheduleIdleMessage builds each PendingIntent and
     * registers each receiver with the same action string, so both ends must change together. The
     * request codes are equal, so the differing actions are what keep the two PendingIntents
     * apart.
     */
    public static final String IDLE_MESSAGE_INTENT = "com.tellalix.cardeasemobile.gui.idleMessage";
    public static final String IDLE_CLOSE_INTENT = "com.tellalix.cardeasemobile.gui.idleClose";
    /**
     * Link to the pin-pad. isReady reports its connected state, and both worker threads loop only
     * while it holds, so closing it is what stops them.
     */
    private NamedPrinterConnection connection;

    // Status variables
    private volatile AuthorisationStage pinPadState;
    /**
     * configurationCheckOnly is set only by the check-only constructor; it makes ConfigUpdateCheck
     * close right after recording device details. waitingForCallback is true while the writer
     * thread waits for a merchant callback, and the completion methods and stop clear it.
     * signatureVerified holds the last answer given to completeTransaction and is reset per
     * transaction.
     */
    private volatile boolean configurationCheckOnly, waitingForCallback, signatureVerified;
    /**
     * Commit state reported with the result. It is UnCommitted after resetTransaction, Committed
     * after an approved confirmation, notification or referral, and Void or UnCommittedVoid after
     * a void.
     */
    private TransactionStateEnum transactionState;
    /**
     * amount is expected to be a digit string, since GratuityComplete may parse it with
     * Long.parseLong. encryptedTrackData holds the upper-case hex of tag c3 from a swipe.
     */
    private String encryptedTrackData, amount;
    private CardEaseMobileAmountTypeEnum amountType;
    /**
     * Gratuity entered on the pin-pad, or 0. It is added to amount for the displayed, confirmed
     * and sent totals, and resetTransaction clears it.
     */
    private long otherAmount;
    private String currencyCode;
    /**
     * Upper-case hex of tag c4 from a swipe. When it is present and non-empty it is sent as the
     * dukptksn extended property.
     */
    private String dukptKsn;
    /**
     * Tags from the last chip or contactless outcome. A swipe clears it, and Terminate treats a
     * non-empty list as proof that card data was read.
     */
    private ArrayList<ICCTag> iccTags;
    /**
     * Tag table from the last GetInformation reply, keyed by lower-case tag names such as c2, c8,
     * c9 and ce.
     */
    private Hashtable<String, ArrayList<Integer>> deviceInfo;
    /**
     * Approved, PartialApproval or Declined as worked out in the Complete stage; null until then.
     */
    private TransactionResultEnum transactionResult;
    /**
     * Transaction type whose per-type contactless configuration last loaded without error. A
     * matching type lets ActionTypeContactlessConfiguration skip the reload, and any load error
     * clears it so the next transaction loads again.
     */
    private TransactionTypeEnum configuredTransactionType;
    /**
     * The 0xC4 tag found by splitTags after it has been renamed. A void adds it back when the
     * forwarded tags lack a tag with its ID.
     */
    ICCTag encryptedCardTag;
    /**
     * Extended properties built for the authorisation request. A void reuses them together with
     * encryptedCardTag.
     */
    List<ExtendedProperty> extendedProperties;
    /**
     * Per-type configuration blocks, loaded lazily from the "d3,e7" file and reloaded when that
     * file is updated.
     */
    Hashtable<TransactionTypeEnum, byte[]> transactionTypeConfigs;
    /**
     * Set by resetTransaction and used as the fallback transaction time in the result.
     */
    private Date startTime;
    /**
     * Chip insertions that ended with a remove-card prompt. From 3 on, swiping is accepted as
     * fallback instead of asking for the chip again.
     */
    private int cardInsertAttempts;
    /**
     * FIFO of pin-pad commands (CommandBuilder) and local steps (ActionHolder), consumed only by
     * the writer thread. setState, actions and API calls add to it. Close, Complete, Terminate and
     * a merchant abort clear it so that stale steps do not run.
     */
    private volatile ArrayList<PinPadCommand> outgoingMessages;
    /**
     * Localised display texts. It must be set before the first queued step runs, because every
     * display command reads it.
     */
    private DisplayMessages pinPadStrings;
    /**
     * Host replies to the confirmation and void requests, read by the matching Complete stages.
     */
    private TransactionRecord onlineConfirmationResult, onlineVoidResult;
    /**
     * Host reply to the referral notification, read by VoiceReferralNotificationComplete.
     */
    private TransactionResponse voiceReferralResult;
    /**
     * Location taken when the authorisation request is sent, recorded in the result and cleared
     * per transaction.
     */
    private Location location;
    /**
     * Pin-pad clock and local clock captured together from the GetDateAndTime reply.
     * SystemClockUpdate compares them and SystemClockUpdateComplete clears them.
     */
    private Pair<Date, Date> systemClockTimes;
    /**
     * Number of file loads whose EndFileLoad reply is still due. The reply that brings a count to
     * zero moves on to verification (config) or restart (software).
     */
    private int pendingConfigFileCount, pendingSoftwareFileCount;
    /**
     * Changed configuration files by storage area, as found against deviceInfo. sendConfigFiles
     * empties it once their loads are queued.
     */
    private HashMap<CardEaseMobileProperties.StorageArea, ArrayList<String>> configUpdateFiles;
    /**
     * Changed software files found against deviceInfo; only the first is loaded in one pass.
     */
    private ArrayList<String> pendingSoftwareFiles;
    /**
     * True only when the pin-pad reports the contactless flag and contactless input is enabled. It
     * gates the contactless start on the confirm key, the prompt, and the per-type configuration
     * load.
     */
    private boolean contactlessEnabled;
    /**
     * Set when the outcome's CVM flags have bit 0x10 set; reported in the transaction record.
     */
    private boolean offlineApproved;
    /**
     * Wrong operator PINs given to the current callback. Every callback start resets it to 0.
     */
    private volatile int operatorPinAttempts;
    /**
     * Handoff between the reader and writer threads. It is replaced on every connect, so no frame
     * from an earlier link is seen.
     */
    private volatile MessageBox messageBox;

    /**
     * Opens the connection for normal use. On a successful open the callback starts both threads,
     * reports the connection, loads the display prompts and queues the configuration check, whose
     * first stage is SystemClockCheck. A failed open reports ConnectionFailed and leaves the
     * terminal idle. onConnecting is handled as loss of the link: it stops the idle alarms and
     * reports disconnection.
     */
    Bluepad50PinPad(final CardEaseMobileProperties cep, IPinPadConnectionListener pinPadListener,
            ICardEaseMobileListener cardEaseListener, Context ctx) throws BluetoothConnectionException {
        super(cep, pinPadListener, cardEaseListener, ctx);
        String portName = cep.getPinPadName();
        // Only names accepted by PrinterIdentifier.isDbp0Name are opened. Anything else fails with
        // NoDeviceSelected before the terminal state changes.
        if(!PrinterIdentifier.isDbp0Name(portName))
            throw new BluetoothConnectionException(CardEaseMobileErrorCode.PortCommsConnectionErrorCode.NoDeviceSelected);

        StateHolder.setState(TerminalState2.ConnectingToPinPad);
        connection = new NamedPrinterConnection(portName, new ConnectionCallback() {
            @Override
            public void onComplete(boolean opened) {
                Log.d(TAG, "port connected");
                if( opened ) {
                    startPinPadThreads();
                    notifyConnected(true, null);
                    // The prompts are loaded before the check is queued, because the first check
                    // stage displays text from pinPadStrings.
                    Hashtable t = MessageTableParser.parseTables(cep.readFileBytes("PinPadDisplayPrompts",
                            CardEaseMobileProperties.StorageArea.Configuration, null));
                    pinPadStrings = new DisplayMessages(t, cep.getTerminalLanguage());
                    StateHolder.setState(TerminalState2.UpdatingPinPad);
                    // start up pin-pad
                    sendMessage(new ActionHolder(ActionHolder.ActionType.ActionTypeCheckConfiguration));
                } else {
                    StateHolder.setState(TerminalState2.Idle);
                    notifyConnected(false, CardEaseMobileErrorCode.PortCommsConnectionErrorCode.ConnectionFailed);
                }
            }

            @Override
            public void onConnecting() {
                Log.d(TAG, "port disconnected");
                // Waking the message box lets a writer blocked in take notice the closed link and
                // exit.
                cancelIdleTimers();
                notifyDisconnected();
            }
        });
        this.processor = new RequestProcessor(cep);
        this.outgoingMessages = new ArrayList<>();
        this.errorCodes = new HashSet<>();
        this.context = ctx;
    }

    /**
     * Opens the connection only to read the pin-pad's configuration. An empty prompt table is
     * used, and configurationCheckOnly makes ConfigUpdateCheck store the kernel version and close.
     * A failed open or a dropped link reports a failed check to checkListener.
     */
    Bluepad50PinPad(final CardEaseMobileProperties cep, IPinPadCheckListener listener)
            throws BluetoothConnectionException {
        super(cep, null, null, null);
        this.checkListener = listener;
        String portName = cep.getPinPadName();
        if(!PrinterIdentifier.isDbp0Name(portName))
            throw new BluetoothConnectionException(CardEaseMobileErrorCode.PortCommsConnectionErrorCode.NoDeviceSelected);

        StateHolder.setState(TerminalState2.CheckingPinPadConfiguration);
        connection = new NamedPrinterConnection(portName, new ConnectionCallback() {
            @Override
            public void onComplete(boolean opened) {
                if( opened ) {
                    startPinPadThreads();
                    // Set before the check is queued, so ConfigUpdateCheck already sees check-only
                    // mode when it runs.
                    configurationCheckOnly = true;
                    pinPadStrings = new DisplayMessages(new Hashtable<>(), cep.getTerminalLanguage());
                    sendMessage(new ActionHolder(ActionHolder.ActionType.ActionTypeCheckConfiguration));
                } else {
                    StateHolder.setState(TerminalState2.Idle);
                    notifyCheckCompleted(false, CardEaseMobileErrorCode.PortCommsConnectionErrorCode.ConnectionFailed);
                }
            }

            @Override
            public void onConnecting() {
                cancelIdleTimers();
                StateHolder.setState(TerminalState2.Idle);
                notifyCheckCompleted(false, CardEaseMobileErrorCode.PortCommsConnectionErrorCode.ConnectionFailed);
            }
        });
        this.processor = new RequestProcessor(cep);
        this.outgoingMessages = new ArrayList<>();
        this.errorCodes = new HashSet<>();
    }

    /**
     * Empty is only the reader's starting value. Bit 0x80 of a frame's second byte classes it as
     * Response or Unsolicited.
     */
    private enum MessageType {
        Empty, Response, Unsolicited
    }

    /**
     * One frame's payload, without the start byte, the type byte and the two trailing bytes,
     * tagged with its type.
     */
    private class PinPadMessage {
        private ArrayList<Integer> data;
        private MessageType type;

        PinPadMessage(ArrayList<Integer> data, MessageType type) {
            this.data = data;
            this.type = type;
        }
    }

    /**
     * Single-slot handoff from the reader thread to the writer thread; ready true means the slot
     * is empty. put blocks the reader until the writer has taken the previous frame. Frames are
     * therefore consumed in arrival order, and the reader never hands over more than one frame
     * ahead.
     */
    private class MessageBox {

        private PinPadMessage message;
        private boolean ready;

        MessageBox() {
            this.ready = true;
        }

        /**
         * Blocks while the slot is empty, the link is up and nothing is queued to send. It returns
         * null if it wakes with the slot still empty, which tells the caller to serve the outgoing
         * queue or, with the link down, to stop. Otherwise it empties the slot, wakes the reader
         * blocked in put and returns the frame.
         */
        synchronized PinPadMessage take() {
            // The condition is re-checked after every wake. interrupt() and an ignored
            // InterruptedException only end the wait once the queue has gained an item or the link
            // has gone.
            while (ready && isReady() && outgoingMessages.size() == 0) {
                try {
                    wait();
                } catch (InterruptedException ignored) {
                }
            }

            if (ready) {
                return null;
            } else {
                ready = true; // signal ready
                notifyAll(); // notify producers
                return message;
            }
        }

        /**
         * Wakes a blocked take so it re-checks the queue and the link state. sendMessage and
         * cancelIdleTimers rely on this.
         */
        synchronized void interrupt() {
            Log.d(TAG, "Message:interruptWait");
            notifyAll();
        }

        /**
         * Called by the reader thread. It waits until take has cleared the slot, then stores the
         * frame and wakes the writer.
         */
        synchronized void put(PinPadMessage message) {
            // Wait for consumers to signal ready
            while (!ready) {
                try {
                    wait();
                } catch (InterruptedException ignored) {
                }
            }

            ready = false;
            this.message = message;
            Log.d(TAG, "Message:setMessage");
            notifyAll();
        }

    }

    /**
     * Reads raw chunks while the link is up and splits them into frames. A frame starts with byte
     * 1. PinPadMessages.validateFrame returns the frame's full length, or -1 while bytes are
     * missing; in that case the partial frame stays buffered for the next read.
     */
    private class MessageReader implements Runnable {

        @Override
        public void run() {
            MessageType responseType = MessageType.Empty;
            // Bytes carried over between reads until a complete frame is present.
            ArrayList<Integer> frame = new ArrayList<Integer>();
            while (isReady()) {
                //first read message from pin-pad
                ArrayList<Integer> data = null;
                try {
                    // A closed channel leaves data null. The loop then ends once isReady reports
                    // the link down.
                    data = connection.readAll();
                } catch(ChannelClosedException ex) {
                }

                if (data != null) {
                    // addAll returns false for an empty read, so nothing is parsed until new bytes
                    // arrive.
                    if (frame.addAll(data)) {
                        while (frame.size() > 0) {
                            // get start of frame
                            if (frame.get(0) == 1) {
                                // get message length
                                int len = PinPadMessages.validateFrame(frame);
                                if (len != -1) {  // -1 means not complete
                                    // Second byte: bit 0x80 marks an unsolicited event; otherwise
                                    // the frame is a reply to the last command.
                                    int subStart = frame.get(1).intValue();

                                    // validate whether this is a solicited or unsolicited message
                                    if ((subStart & 0x80) == 0x80) {
                                        responseType = MessageType.Unsolicited;
                                    } else {
                                        responseType = MessageType.Response;
                                    }

                                    // The payload is the bytes between the two header bytes and
                                    // the two trailing bytes. For len 10 that is indices 2 to 7,
                                    // six bytes.
                                    ArrayList<Integer> sublist = new ArrayList<Integer>(frame.subList(2, len - 2));
                                    // The whole frame is removed before the handoff, so the next
                                    // pass of the loop looks at the following frame.
                                    frame.subList(0, len).clear();
                                    // Blocks here until the writer has taken the previous frame.
                                    messageBox.put(new PinPadMessage(sublist, responseType));
                                } else {
                                    // wait for the rest of the frame
                                    break;
                                }
                            }

                            // Drops bytes up to the next start byte. This resynchronises after
                            // noise or after data that did not begin with 1.
                            while(frame.size() > 0 && frame.get(0) != 1) {
                                frame.remove(0);
                            }

                        }
                    }
                }
            }

            Log.d(TAG, "EXITING READER");
        }
    }

    /**
     * Single consumer of outgoingMessages. Each pass first handles every waiting unsolicited
     * event, then runs one queued item. A command is written, and the thread blocks in
     * waitForResponse until its reply is processed; an action runs locally. The loop ends when the
     * link is down with an empty queue, or when a write or wait fails. The stage at that moment
     * decides which failure is reported.
     */
    private class MessageWriter implements Runnable {
        public void run() {
            boolean unsolicitedProcessed;
            boolean exit = false;
            while( !exit ) {
                unsolicitedProcessed = processNextUnsolicited();
                // take returns null either because something is queued or because the link is
                // down. Only the second, with an empty queue, ends the loop.
                if (!unsolicitedProcessed && outgoingMessages.size() <= 0) {
                    break;
                }

                // Any frame taken here counts. Stray replies with no command pending are therefore
                // taken and dropped by processNextUnsolicited.
                while (unsolicitedProcessed) {
                    unsolicitedProcessed = processNextUnsolicited();
                }

                if( outgoingMessages.size() > 0 ) {
                    // Items are removed from the front, so the steps one setState cascade queues
                    // run in the order they were added.
                    Object outgoingMessage = outgoingMessages.remove(0);
                    if (outgoingMessage instanceof PinPadCommand.CommandBuilder) {
                        try {
                            PinPadCommand.CommandBuilder pinPadCmd = (PinPadCommand.CommandBuilder) outgoingMessage;
                            sendCommand(pinPadCmd);
                        } catch(ChannelClosedException ex) {
                            exit = true;
                            continue;
                        }
                        // The reply is read against the command just sent, which is why only one
                        // command is outstanding at a time.
                        if( !waitForResponse(((PinPadCommand.CommandBuilder) outgoingMessage).getCommandType()) )
                            exit = true;
                    } else if (outgoingMessage instanceof ActionHolder) {
                        performAction((ActionHolder) outgoingMessage);
                    }
                }
            }

            // reset to idle
            StateHolder.setState(TerminalState2.Idle);
            // Chooses what to report from the stage in force when the writer stopped. Close, Idle
            // and Restart are expected endings. Initialisation stages report ConnectionClosed, and
            // any other stage counts as a transaction in progress.
            switch(pinPadState) {
                case Close:
                case Idle:
                case Restart:
                    break;

                case SystemClockCheck:
                case SystemClockUpdate:
                case SystemClockUpdateComplete:
                case GetFileVersions:
                case VerifyFileVersions:
                case ConfigUpdateCheck:
                case ConfigUpdateVerification:
                case ConfigurationFileUpdate:
                case ConfigurationFileUpdateComplete:
                case SoftwareFileUpdate:
                case LanguageSelection:
                case KeyStatusCheck:
                case KeyStatusCheckComplete:
                    notifyInitialisationCompleted(false,
                            CardEaseMobileErrorCode.PinpadConfigurationErrorCode.ConnectionClosed);
                    break;
                default:
                    // If the host had already approved or partly approved, the transaction is
                    // voided inline, since no writer is left to run a queued action. The void's
                    // setState chain still reaches Complete and reports the result. Otherwise only
                    // PinpadConnectionClosed is reported.
                    TransactionRecord tr = deferredAuthorization;
                    if (tr != null &&
                            (tr.getResultStatus() == TransactionStatus.APPROVED ||
                             deferredAuthorization.getResultStatus() == TransactionStatus.COMPLETED)
                       ) {
                        errorCodes.add(CardEaseMobileErrorCode.TransactionErrorCode.PinpadConnectionClosed);
                        checkList.approved = false;
                        performAction(new ActionHolder(ActionHolder.ActionType.ActionTypeOnlineVoid));
                    } else {
                        notifyTransactionError(CardEaseMobileErrorCode.TransactionErrorCode.PinpadConnectionClosed);
                    }
                    break;
            }
            Log.d(TAG, "EXITING WRITER");
        }
    }

    private void startPinPadThreads() {
        // A fresh MessageBox and an empty queue are set up before the threads start, so neither
        // thread sees leftovers from a previous link.
        messageBox = new MessageBox();
        outgoingMessages.clear();
        new Thread(new MessageReader()).start();
        new Thread(new MessageWriter()).start();
    }

    /**
     * process the next unsolicited message from the pin-pad
     */
    private boolean processNextUnsolicited() {
        // Returns true whenever a frame was taken, whatever its type. Only unsolicited frames are
        // acted on; a reply with no command pending is only logged. False means take came back
        // with an empty slot.
        Log.d(TAG, "waitForUnsolicitedMessage");
        PinPadMessage pinPadMessage = messageBox.take();
        if (pinPadMessage != null) {  // null if connection is being closed
            PinPadMessages.logList(pinPadMessage.data, true);
            switch (pinPadMessage.type) {
                case Unsolicited:
                    processUnsolicitedMessage(pinPadMessage.data);
                    break;

                default:
                    break;
            }

            return true;
        }

        return false;
    }

    /**
     * Wait for the response to a command, handling any unsolicited messages received meanwhile
     */
    private boolean waitForResponse(PinPadCommand.CommandBuilder.CommandType commandType) {
        // Loops until a reply is taken or the link drops, and returns false only in the second
        // case, which makes the writer stop. Unsolicited events that arrive meanwhile are handled
        // in place, so stage changes follow arrival order.
        Log.d(TAG, "waitForResponse");
        boolean received = false;
        while (!received && isReady()) {
            PinPadMessage pinPadMessage = messageBox.take();
            if (pinPadMessage != null) {
                PinPadMessages.logList(pinPadMessage.data, true);
                switch (pinPadMessage.type) {
                    case Response:
                        processResponse(commandType, pinPadMessage.data);
                        received = true;
                        break;

                    case Unsolicited:
                        // While an abort is outstanding, card or key events are logged but not
                        // acted on. They therefore cannot move the stage away from the abort's
                        // outcome.
                        if (commandType == PinPadCommand.CommandBuilder.CommandType.Abort) {
                            Log.d(TAG, "Abort interrupted by unsolicited response");
                        } else {
                            processUnsolicitedMessage(pinPadMessage.data);
                        }
                        break;

                    default:
                        break;
                }
            } else if (checkList.terminateRequested) {
                // stop waiting once the transaction has been terminated
                received = true;
            }
        }
        // Also true when a stop ended the wait before any reply arrived, so the writer carries on
        // with the queue.
        return received;
    }

    /**
     * Handle the response to a command sent to the pin-pad
     */
    private void processResponse(PinPadCommand.CommandBuilder.CommandType commandType, ArrayList<Integer> data) {
        // Interprets a command's reply. The same command can arrive in different stages, so
        // several cases check pinPadState. Errors during initialisation report failure and lead to
        // Close; errors during a transaction go into errorCodes and usually lead to Terminate.
        Log.d(TAG, "Process Response Message");
        CardEaseMobileErrorCode code = null;
        // A first payload byte of 159 marks an error reply. Its second byte is mapped to an error
        // code.
        if (data.get(0).intValue() == 159) {
            code = PinPadMessages.toErrorCode(data.get(1));
        }

        switch (commandType) {
            case DisplayText:
                Log.d(TAG, "DisplayText");
                if (code != null) {
                    Log.d(TAG, "Unexpected error in display text");
                }
                return;

            case GetInformation:
                Log.d(TAG, "GetInformation");
                if (code != null) {
                    notifyInitialisationCompleted(false, code);
                    setState(AuthorisationStage.Close);
                    return;
                }
                // The stored table drives both the first comparison and the re-check after config
                // loads.
                deviceInfo = PinPadResponseParser.parseInformation(data);
                Log.d(TAG, "Bluepad50 Information: " + PinPadMessages.dumpTable(deviceInfo));
                // GetInformation is sent twice during initialisation. GetFileVersions sends it
                // before any load, and VerifyFileVersions sends it after config loads to confirm
                // they took.
                if (pinPadState == AuthorisationStage.GetFileVersions) {
                    setState(AuthorisationStage.ConfigUpdateCheck);
                } else if (pinPadState == AuthorisationStage.VerifyFileVersions) {
                    setState(AuthorisationStage.ConfigUpdateVerification);
                }
                return;

            case CardStatus:
                Log.d(TAG, "CardStatus");
                if (code != null) {
                    notifyInitialisationCompleted(false, code);
                    setState(AuthorisationStage.Close);
                    return;
                }
                handleCardStatus(data);
                return;

            case KeyboardStatus:
                if (code != null) {
                    notifyInitialisationCompleted(false, code);
                    setState(AuthorisationStage.Close);
                    return;
                }
                Log.d(TAG, "KeyboardStatus");
                return;

            case GetDateAndTime:
                Log.d(TAG, "GetDateAndTime");
                // Clock problems are not fatal: an error or an unparsable date skips straight to
                // the file version check.
                if (code != null) {
                    Log.d(TAG, "System clock not updated");
                    setState(AuthorisationStage.SystemClockUpdateComplete);
                    return;
                }
                Date pinPadDate = PinPadResponseParser.parseDateTime(data);
                if (pinPadDate == null) {
                    Log.d(TAG, "System clock not updated");
                    setState(AuthorisationStage.SystemClockUpdateComplete);
                    return;
                }
                // The pin-pad time is paired with the local time at the moment the reply is
                // handled; SystemClockUpdate compares the two.
                systemClockTimes = new Pair<>(pinPadDate, new Date());
                setState(AuthorisationStage.SystemClockUpdate);
                return;

            case SetDateAndTime:
                Log.d(TAG, "SetDateAndTime");
                // Setting the clock is best effort; initialisation continues whether or not it
                // succeeded.
                if (code != null) {
                    Log.d(TAG, "System clock not updated");
                }
                setState(AuthorisationStage.SystemClockUpdateComplete);
                return;

            // Starting chip or contactless processing and continuing it share the same error and
            // outcome handlers.
            case StartEMVTransaction:
            case StartContactlessTransaction:
                Log.d(TAG, "StartEMVTransaction/StartContactlessTransaction");
                if (code != null) {
                    handleTransactionError(commandType, code);
                    return;
                }
                handleTransactionOutcome(data);
                return;

            case ContinueEMVTransaction:
                Log.d(TAG, "ContinueEMVTransaction");
                if (code != null) {
                    handleTransactionError(commandType, code);
                    return;
                }
                handleTransactionOutcome(data);
                return;

            case RetrieveNumber:
                Log.d(TAG, "RetrieveNumber");
                // Number replies only count while the gratuity is being requested.
                if (pinPadState == AuthorisationStage.RequestGratuity) {
                    if (code != null) {
                        // A time-out or cancel on the gratuity prompt means no gratuity, and the
                        // flow continues. Any other error ends the transaction. In both cases
                        // otherAmount is reset to 0.
                        if (code.getCode() != CardEaseMobileErrorCode.Bluepad50ErrorCode.TimeOut.getCode()
                                && code.getCode() != CardEaseMobileErrorCode.Bluepad50ErrorCode.ActionCancelled.getCode()) {
                            otherAmount = 0L;
                            errorCodes.add(code);
                            setState(AuthorisationStage.Terminate);
                            return;
                        }
                        otherAmount = 0L;
                        setState(AuthorisationStage.GratuityComplete);
                        return;
                    }
                    // The parsed number becomes otherAmount and is added to the base amount from
                    // here on.
                    otherAmount = PinPadResponseParser.parseNumber(data);
                    setState(AuthorisationStage.GratuityComplete);
                }
                return;

            case SetLanguage:
                Log.d(TAG, "SetLanguage");
                if (code != null) {
                    notifyInitialisationCompleted(false, code);
                    setState(AuthorisationStage.Close);
                    return;
                }
                // With the language set, the last initialisation step is the key status check.
                setState(AuthorisationStage.KeyStatusCheck);
                return;

            case StartFileLoad:
                Log.d(TAG, "StartFileLoad");
                // During a per-type configuration load, an error ends the transaction and forgets
                // configuredTransactionType, so the next transaction loads again. Outside it, an
                // error fails initialisation.
                if (pinPadState == AuthorisationStage.TransactionConfiguration && code != null) {
                    configuredTransactionType = null;
                    errorCodes.add(code);
                    setState(AuthorisationStage.Terminate);
                    return;
                }
                if (code != null) {
                    notifyInitialisationCompleted(false, code);
                    setState(AuthorisationStage.Close);
                }
                return;

            case WriteFile:
                Log.d(TAG, "WriteFile");
                if (pinPadState == AuthorisationStage.TransactionConfiguration && code != null) {
                    errorCodes.add(code);
                    setState(AuthorisationStage.Terminate);
                    configuredTransactionType = null;
                    return;
                }
                if (code != null) {
                    notifyInitialisationCompleted(false, code);
                    setState(AuthorisationStage.Close);
                }
                return;

            case EndFileLoad:
                Log.d(TAG, "EndFileLoad");
                // The EndFileLoad reply of a per-type configuration starts the transaction. It
                // records the type so that the same type is not reloaded next time.
                if (pinPadState == AuthorisationStage.TransactionConfiguration) {
                    if (code != null) {
                        errorCodes.add(code);
                        configuredTransactionType = null;
                        setState(AuthorisationStage.Terminate);
                    } else {
                        configuredTransactionType = transactionType;
                        outgoingMessages.add(new ActionHolder(
                                ActionHolder.ActionType.ActionTypeStartTransaction));
                    }
                } else if (code != null) {
                    notifyInitialisationCompleted(false, code);
                    setState(AuthorisationStage.Close);
                    return;
                }
                if (pinPadState == AuthorisationStage.TransactionConfiguration) {
                    return;
                }
                // Config files are counted down before software files. With three config files
                // queued, the third EndFileLoad brings the count to 0 and VerifyFileVersions asks
                // for device information again. A software load's single EndFileLoad leads to
                // Restart.
                if (pendingConfigFileCount > 0) {
                    pendingConfigFileCount--;
                    if (pendingConfigFileCount == 0) {
                        setState(AuthorisationStage.VerifyFileVersions);
                    }
                    return;
                }
                if (pendingSoftwareFileCount > 0) {
                    pendingSoftwareFileCount--;
                    if (pendingSoftwareFileCount == 0) {
                        setState(AuthorisationStage.Restart);
                    }
                }
                return;

            case RestartDevice:
                Log.d(TAG, "RestartDevice");
                // The link is closed after a restart request whether or not it succeeded.
                if (code != null) {
                    notifyInitialisationCompleted(false, code);
                }
                setState(AuthorisationStage.Close);
                return;

            case KeyStatus:
                Log.d(TAG, "KeyStatus");
                if (code != null) {
                    notifyInitialisationCompleted(false, code);
                    setState(AuthorisationStage.Close);
                    return;
                }
                // The key status must have bit 4 set; otherwise initialisation fails with
                // KeysNotLoaded.
                if ((PinPadResponseParser.parseKeyStatus(data).intValue() & 4) == 4) {
                    setState(AuthorisationStage.KeyStatusCheckComplete);
                    return;
                }
                notifyInitialisationCompleted(false, CardEaseMobileErrorCode.PinpadConfigurationErrorCode.KeysNotLoaded);
                setState(AuthorisationStage.Close);
                return;

            case Abort:
                Log.d(TAG, "Abort");
                // A merchant stop after the host approved or partly approved must void that
                // approval instead of only terminating.
                if (checkList.merchantTerminated && checkList.onlineAuthorised
                        && (deferredAuthorization.getResultStatus() == TransactionStatus.APPROVED
                        || deferredAuthorization.getResultStatus() == TransactionStatus.COMPLETED)) {
                    setState(AuthorisationStage.OnlineVoid);
                    return;
                }
                // A stop during contact fall-forward with parked contactless tags ends as a
                // decline that carries those tags.
                if (pinPadState == AuthorisationStage.ContactlessFallforward && checkList.merchantTerminated
                        && tags != null) {
                    restoreContactlessTags();
                    break;
                }
                // Any other abort goes through Terminate, which decides whether a result or only
                // the errors are reported.
                setState(AuthorisationStage.Terminate);
                break;

            default:
                break;
        }
        Log.d(TAG, "default");
    }

    /**
     * Handle an error returned by a transaction command
     */
    private void handleTransactionError(PinPadCommand.CommandBuilder.CommandType commandType,
                                        CardEaseMobileErrorCode code) {
        // A chip read failure or no usable application leads to swipe fallback when magstripe
        // input is enabled. Otherwise the transaction terminates with a code naming the missing
        // interface.
        if (code.getCode() == CardEaseMobileErrorCode.Bluepad50ErrorCode.ChipReadFailed.getCode()
                || code.getCode() == CardEaseMobileErrorCode.TransactionErrorCode.InvalidApplicationError.getCode()) {
            if (properties.isMagstripeInputSupported()) {
                setState(AuthorisationStage.EMVFallback);
            } else {
                errorCodes.add(CardEaseMobileErrorCode.TransactionErrorCode.MagstripeInterfaceNotEnabledEMVFallbackNotPossible);
                setState(AuthorisationStage.Terminate);
            }
            return;
        }

        // A contactless request for contact or swipe leads to fall-forward when chip or magstripe
        // input is enabled.
        if (code.getCode() == CardEaseMobileErrorCode.Bluepad50ErrorCode.UseContactOrSwipe.getCode()) {
            if (!properties.isEmvInputSupported() && !properties.isMagstripeInputSupported()) {
                errorCodes.add(CardEaseMobileErrorCode.TransactionErrorCode.EMVInterfaceNotEnabledContactlessFallForwardNotPossible);
            } else {
                setState(AuthorisationStage.ContactlessFallforward);
            }
            return;
        }

        // When asked to present the card again, the writer waits 3 s and then re-queues the
        // contactless start with the same amounts. The wait blocks the whole writer, so no other
        // queued step runs meanwhile.
        if (code.getCode() == CardEaseMobileErrorCode.Bluepad50ErrorCode.PresentCardAgain.getCode()) {
            try {
                Thread.sleep(3000L);
            } catch (InterruptedException ignored) {
            }
            notifyProcessUpdate(ProcessUpdate.CardEntryPrompted);
            outgoingMessages.add(PinPadCommands.buildStartContactlessTransaction(
                    amount, otherAmount, properties.getCurrency().getNumericCode(), properties.getCountryCode(),
                    transactionType, properties.isNoCvmRefundsSupported()));
            return;
        }

        // Try-again resets the interface so the next read sets it afresh. It then re-prompts for
        // card entry, this time passing true as the last argument.
        if (code.getCode() == CardEaseMobileErrorCode.Bluepad50ErrorCode.TryAgain.getCode()) {
            try {
                Thread.sleep(3000L);
            } catch (InterruptedException ignored) {
            }
            interfaceType = InterfaceType.Unknown;
            notifyProcessUpdate(ProcessUpdate.CardEntryPrompted);
            outgoingMessages.add(PinPadMessages.buildPromptMessage(pinPadStrings, properties, contactlessEnabled, true));
            return;
        }

        // Aborted and Interrupted replies are neither recorded nor acted on here.
        if (code.getCode() != CardEaseMobileErrorCode.Bluepad50ErrorCode.Aborted.getCode()
                && code.getCode() != CardEaseMobileErrorCode.Bluepad50ErrorCode.Interrupted.getCode()) {
            errorCodes.add(code);
            // No card in the slot during the continue step comes after the host has been
            // contacted. The host transaction is therefore voided inline with approved cleared. At
            // the start step the transaction just terminates.
            if (code.getCode() == CardEaseMobileErrorCode.TransactionErrorCode.NoSmartcardInSlotError.getCode()) {
                if (commandType == PinPadCommand.CommandBuilder.CommandType.ContinueEMVTransaction) {
                    checkList.approved = false;
                    performAction(new ActionHolder(ActionHolder.ActionType.ActionTypeOnlineVoid));
                } else {
                    setState(AuthorisationStage.Terminate);
                }
                return;
            }
            setState(AuthorisationStage.Terminate);
        }
    }

    /**
     * Handle the outcome of an EMV or contactless transaction reported by the pin-pad
     */
    private void handleTransactionOutcome(ArrayList<Integer> data) {
        // The outcome code sits at payload index 4. Only 226, 227 and 228 are acted on; other
        // values change nothing.
        int outcome = data.get(4).intValue();
        // Final outcomes make the transaction non-abortable, so a merchant stop no longer sends
        // Abort.
        if (outcome == 227 || outcome == 228) {
            checkList.canAbort = false;
        }

        switch (outcome) {
            case 226: {
                // online authorisation requested
                if (interfaceType == InterfaceType.Unknown) {
                    // An interface still Unknown here is taken as contactless, since CardInserted
                    // sets ContactEMV for chip reads.
                    interfaceType = InterfaceType.ContactlessEMV;
                }
                processType = ProcessType.Online;
                // These tags go into the host request. Amount confirmation, when required, comes
                // before the host call.
                iccTags = PinPadResponseParser.parseOnlineTags(data);
                if (isAmountConfirmationRequired()) {
                    setState(AuthorisationStage.AmountConfirmation);
                } else {
                    setState(AuthorisationStage.OnlineAuthorisation);
                }
                break;
            }

            case 227: {
                // transaction approved by the card
                if (interfaceType == InterfaceType.Unknown) {
                    interfaceType = InterfaceType.ContactlessEMV;
                }
                // An approval after a host call keeps the Online process type; only a card-only
                // approval is marked OfflineApproval.
                if (!checkList.onlineAuthorised) {
                    processType = ProcessType.OfflineApproval;
                }
                Hashtable<String, ArrayList<Integer>> tlvs = new Hashtable<>();
                iccTags = PinPadResponseParser.parseOutcomeTags(data, tlvs);
                // With no host reply yet, status defaults to SERVER_ERROR. That also flags an
                // offline notification, so the host is told afterwards.
                TransactionStatus status = TransactionStatus.SERVER_ERROR;
                if (deferredAuthorization != null) {
                    status = deferredAuthorization.getResultStatus();
                }
                if (status == TransactionStatus.SERVER_ERROR) {
                    checkList.offlineNotificationRequired = true;
                }
                // Tag c1 carries the CVM flags. They set the signature requirement, and bit 0x10
                // marks an offline approval.
                Integer cvmFlags = tlvs.get("c1").get(0);
                setSignatureFlags(cvmFlags);
                if ((cvmFlags.intValue() & 0x10) == 0x10) {
                    offlineApproved = true;
                }

                // Checks run in order. SERVER_ERROR without offline support and a host decline end
                // as declines, and a partial approval goes to confirmation or void by settings.
                // After that, amount confirmation, signature, ID check and offline notification
                // each come before the final online confirmation. Example: no host reply, offline
                // supported, no signature and no confirmation required lead to
                // OfflineNotification.
                if (status == TransactionStatus.SERVER_ERROR && !properties.isOfflineTransactionsSupported()) {
                    checkList.approved = false;
                    setState(AuthorisationStage.Complete);
                } else if (status == TransactionStatus.DECLINED) {
                    checkList.approved = false;
                    setState(AuthorisationStage.Complete);
                } else if (status == TransactionStatus.COMPLETED) {
                    // A partial approval (COMPLETED) is voided when partial approvals are
                    // unsupported. Autoconfirm skips the merchant question but still asks for a
                    // pending signature.
                    if (properties.isPartialApprovalsSupported()) {
                        if (properties.isPartialApprovalsAutoconfirm()) {
                            if (checkList.signatureRequired && !checkList.signatureChecked) {
                                setState(AuthorisationStage.SignatureVerification);
                            } else {
                                checkList.approved = true;
                                setState(AuthorisationStage.OnlineConfirmation);
                            }
                        } else {
                            setState(AuthorisationStage.PartialApprovalConfirmation);
                        }
                    } else {
                        setState(AuthorisationStage.OnlineVoid);
                    }
                } else if (isAmountConfirmationRequired()) {
                    // Amount confirmation comes back through AmountConfirmed, which routes
                    // contactless reads on to signature, offline notification or the host.
                    setState(AuthorisationStage.AmountConfirmation);
                } else if (checkList.signatureRequired && !checkList.signatureChecked) {
                    setState(AuthorisationStage.SignatureVerification);
                } else if (checkList.idVerificationRequired) {
                    setState(AuthorisationStage.IdVerification);
                } else if (checkList.offlineNotificationRequired) {
                    setState(AuthorisationStage.OfflineNotification);
                } else {
                    checkList.approved = true;
                    setState(AuthorisationStage.OnlineConfirmation);
                }
                break;
            }

            case 228: {
                // transaction declined by the card
                if (interfaceType == InterfaceType.Unknown) {
                    interfaceType = InterfaceType.ContactlessEMV;
                }
                // As with 227, only a decline without a host call is marked OfflineDecline; the
                // host status then decides the route.
                if (!checkList.onlineAuthorised) {
                    processType = ProcessType.OfflineDecline;
                }
                TransactionStatus status = TransactionStatus.SERVER_ERROR;
                if (deferredAuthorization != null) {
                    status = deferredAuthorization.getResultStatus();
                }
                if (status == TransactionStatus.SERVER_ERROR) {
                    checkList.offlineNotificationRequired = true;
                }
                Hashtable<String, ArrayList<Integer>> tlvs = new Hashtable<>();
                iccTags = PinPadResponseParser.parseOutcomeTags(data, tlvs);
                setSignatureFlags(tlvs.get("c1").get(0));

                // A contactless refund declined offline for either of the two schemes tested still
                // goes to the host, after amount confirmation when needed.
                if (transactionType == TransactionTypeEnum.REFUND && interfaceType.isContactless()
                        && processType == ProcessType.OfflineDecline
                        && (CardNumberMasker.detectCardScheme(iccTags, null) == CardSchemeID.MasterCard
                        || CardNumberMasker.detectCardScheme(iccTags, null) == CardSchemeID.Maestro)) {
                    if (isAmountConfirmationRequired()) {
                        setState(AuthorisationStage.AmountConfirmation);
                    } else {
                        setState(AuthorisationStage.OnlineAuthorisation);
                    }
                } else if (interfaceType.isContactless() && CardNumberMasker.isMasterCardOrMaestro(iccTags)
                        && status == TransactionStatus.DECLINED) {
                    // For those schemes, a contactless host decline falls forward to contact. The
                    // tags are parked in tags and iccTags is cleared so the next read starts
                    // fresh. Abort is allowed again, so a cancel can still end with the parked
                    // tags.
                    checkList.canAbort = true;
                    tags = iccTags;
                    iccTags = null;
                    setState(AuthorisationStage.ContactlessFallforward);
                } else if (status == TransactionStatus.DECLINED) {
                    checkList.approved = false;
                    setState(AuthorisationStage.Complete);
                } else if (status == TransactionStatus.PENDING) {
                    // A pending host reply on a sale starts a voice referral; other types end
                    // declined.
                    if (transactionType == TransactionTypeEnum.SALE) {
                        setState(AuthorisationStage.VoiceReferral);
                    } else {
                        checkList.approved = false;
                        setState(AuthorisationStage.Complete);
                    }
                } else if (transactionType == TransactionTypeEnum.REFUND) {
                    // Other refunds follow the approval path despite the card's decline, except
                    // SERVER_ERROR without offline support.
                    if (status == TransactionStatus.SERVER_ERROR && !properties.isOfflineTransactionsSupported()) {
                        checkList.approved = false;
                        setState(AuthorisationStage.Complete);
                    } else if (isAmountConfirmationRequired()) {
                        setState(AuthorisationStage.AmountConfirmation);
                    } else if (checkList.signatureRequired && !checkList.signatureChecked) {
                        setState(AuthorisationStage.SignatureVerification);
                    } else if (checkList.offlineNotificationRequired) {
                        setState(AuthorisationStage.OfflineNotification);
                    } else {
                        checkList.approved = true;
                        setState(AuthorisationStage.OnlineConfirmation);
                    }
                } else if (status == TransactionStatus.APPROVED) {
                    // The host approved but the card declined, so the host approval is voided.
                    setState(AuthorisationStage.OnlineVoid);
                } else {
                    setState(AuthorisationStage.Complete);
                }
                break;
            }

            default:
                break;
        }
    }

    /**
     * Work out from the CVM flags whether a signature is required
     */
    private void setSignatureFlags(Integer cvmFlags) {
        // && binds before ||, so bit 4 always requires a signature and bit 8 only when CVM
        // signature is enabled. Example: flags 0x08 with it disabled leave the flag as it was.
        // Refunds may add the requirement according to their interface; nothing here clears it.
        if ((cvmFlags.intValue() & 4) == 4 || (cvmFlags.intValue() & 8) == 8 && properties.isCvmSignatureEnabled()) {
            checkList.signatureRequired = true;
        }
        if (transactionType == TransactionTypeEnum.REFUND) {
            if (interfaceType.isContactless()) {
                if (properties.isContactlessRefundSignatureRequired()) {
                    checkList.signatureRequired = true;
                }
            } else if (properties.isContactRefundSignatureRequired()) {
                checkList.signatureRequired = true;
            }
        }
    }

    private void handleCardStatus(ArrayList<Integer> data) {
        // An empty TLV table means there is nothing to act on.
        Hashtable<String, ArrayList<Integer>> tlvs = PinPadResponseParser.parseTlvs(data);
        if (tlvs.size() == 0) {
            return;
        }
        // A c1 value of 1 counts an insert attempt and asks for the card to be removed. A value of
        // 3 starts chip processing. Other values change nothing.
        ArrayList<Integer> status = tlvs.get("c1");
        if (status != null) {
            int value = status.get(0).intValue();
            if (value == 1) {
                checkList.cardInserted = true;
                cardInsertAttempts++;
                outgoingMessages.add(PinPadCommands.buildDisplayText(
                        pinPadStrings.getMessageLines("PLEASE_REMOVE_CARD"),
                        pinPadStrings.getLanguageCode("PLEASE_REMOVE_CARD")));
            } else if (value == 3) {
                checkList.cardInserted = true;
                interfaceType = InterfaceType.ContactEMV;
                setState(AuthorisationStage.CardInserted);
            }
        }
    }

    void processUnsolicitedMessage(ArrayList<Integer> data) {
        Log.d(TAG, "processUnsolicitedMessage");
        // Only sub-type 0xe1 at payload index 4 is handled. Tags c1, c7 and c8 are checked in that
        // order, and only the first one present is acted on.
        int msgSub = data.get(4);
        if (msgSub == 0xe1) {

            Hashtable<String, ArrayList<Integer>> tlvs = PinPadResponseParser.parseTlvs(data);
            if (tlvs.size() == 0)
                return;

            ArrayList<Integer> enq = tlvs.get("c1");
            if (enq != null) {
                handleUnsolicited(enq, tlvs);
            } else {
                ArrayList<Integer> pressed = tlvs.get("c7");
                if (pressed != null) {
                    handleKeyPress(pressed);
                } else {
                    ArrayList<Integer> status = tlvs.get("c8");
                    if (status != null) {
                        // c8 values without a mapped ProcessUpdate are ignored.
                        ProcessUpdate pu = PinPadMessages.toProcessUpdate(status);
                        if (pu != null) {
                            notifyProcessUpdate(pu);
                        }
                    }
                }
            }

        }
    }

    private void handleKeyPress(ArrayList<Integer> pressed) {
        Integer key = pressed.get(0);
        // Key 1 and key 2 act according to the stage; a key pressed in any other stage changes
        // nothing.
        if (key.intValue() == 1) {  //confirm
            // Confirm accepts the amount, or moves from the gratuity question to number entry. In
            // a card-waiting stage it starts contactless when contactless is enabled.
            if (pinPadState == AuthorisationStage.AmountConfirmation) {
                setState(AuthorisationStage.AmountConfirmed);
            } else if(pinPadState == AuthorisationStage.StartGratuity) {
                    setState(AuthorisationStage.RequestGratuity);
            } else if ((pinPadState == AuthorisationStage.Start ||
                    pinPadState == AuthorisationStage.ContactlessStart) && contactlessEnabled) {
                setState(AuthorisationStage.ContactlessStart);
            }
        } else if (key.intValue() == 2) {  //cancel
            if (pinPadState == AuthorisationStage.AmountConfirmation) {
                // Cancelling amount confirmation after a contactless read ends as a declined
                // result. For other interfaces it terminates with PinPadUserCancelled.
                if (interfaceType.isContactless()) {
                    checkList.approved = false;
                    setState(AuthorisationStage.Complete);
                } else {
                    errorCodes.add(CardEaseMobileErrorCode.TransactionErrorCode.PinPadUserCancelled);
                    setState(AuthorisationStage.Terminate);
                }
            } else if (pinPadState == AuthorisationStage.ContactlessFallforward
                    && tags != null) {
                // In fall-forward with parked contactless tags, cancel ends as a decline carrying
                // those tags instead of an error.
                restoreContactlessTags();
            } else if (pinPadState == AuthorisationStage.Start ||
                    pinPadState == AuthorisationStage.EMVFallback ||
                    pinPadState == AuthorisationStage.ContactlessStart ||
                    pinPadState == AuthorisationStage.ContactlessFallforward) {
                errorCodes.add(CardEaseMobileErrorCode.TransactionErrorCode.PinPadUserCancelled);
                setState(AuthorisationStage.Terminate);
            } else if (pinPadState == AuthorisationStage.StartGratuity ||
                    pinPadState == AuthorisationStage.RequestGratuity) {
                // Cancel during the gratuity steps skips them and keeps whatever otherAmount
                // holds.
                setState(AuthorisationStage.GratuityComplete);
            }
        }
    }

    /**
     * Puts the parked contactless tags back so that the declined result reports the contactless
     * read.
     */
    private void restoreContactlessTags() {
        iccTags = tags;
        checkList.approved = false;
        setState(AuthorisationStage.Complete);
    }

    /**
     * Reads the first byte of tag c1 as bit flags, and only in the card-waiting and fallback
     * stages.
     */
    private void handleUnsolicited(ArrayList<Integer> enq,
                                   Hashtable<String, ArrayList<Integer>> tlvs) {
        Integer i = enq.get(0);
        switch (pinPadState) {
            case ContactlessFallforward:
            case ContactlessStart:
            case Start:
                // Both 0x20 and 0x08 set means swipe data, and this test comes first, so 0x2C is a
                // swipe even though 0x04 is also set. Next, 0x04 re-prompts if a card had been
                // inserted. Then 0x01 with 0x02 means a chip card to process, and 0x01 alone gives
                // a remove-card prompt. Example: 0x03 calls handleCardPresent, 0x01 calls
                // promptRemoveCard.
                if ((i & 0x28) == 0x28) {
                    handleCardReadStart(tlvs);
                } else if ((i & 0x4) == 0x4) {
                    if (checkList.cardInserted) {
                        promptInsertOrSwipe();
                    }
                } else if ((i & 0x1) == 0x1) {
                    if ((i & 0x2) == 0x2) {
                        handleCardPresent();
                    } else {
                        promptRemoveCard();
                    }
                }
                break;
            case EMVFallback:
                // In fallback, swipe data goes straight to authorisation, and 0x04 only clears
                // cardInserted.
                if ((i & 0x28) == 0x28) {
                    handleContactMagResponse(tlvs);
                } else if ((i & 0x04) == 0x04) {
                    checkList.cardInserted = false;
                }
                break;
            default:
                // ignore messages we don't understand
                break;
        }
    }

    /**
     * Fallback swipe: it needs tags c3 and c5, with c4 optional, and accepts any c5 text. Unlike a
     * normal swipe it goes directly to OnlineAuthorisation, without the CardSwiped stage or amount
     * confirmation.
     */
    private void handleContactMagResponse(Hashtable<String, ArrayList<Integer>> tlvs) {
        ArrayList<Integer> insTag = tlvs.get("c3");
        ArrayList<Integer> svcTag = tlvs.get("c5");
        ArrayList<Integer> kpiTag = tlvs.get("c4");

        String rawPan = null;
        String svc = null;
        String kpi = null;
        if (insTag != null) {
            rawPan = TlvUtil.toHex(insTag, insTag.size()).toUpperCase(Locale.US);
        }

        if (svcTag != null) {
            svc = PinPadMessages.bytesToString(svcTag).toUpperCase(Locale.US);
        }

        if (kpiTag != null) {
            kpi = TlvUtil.toHex(kpiTag, kpiTag.size()).toUpperCase(Locale.US);
        }

        // ICC tags are cleared so that the request carries only the swipe data.
        if (rawPan != null && svc != null) {
            iccTags = null;
            interfaceType = InterfaceType.ContactMag;
            encryptedTrackData = rawPan;
            fallbackCardNumber = svc;
            dukptKsn = kpi;
            setState(AuthorisationStage.OnlineAuthorisation);
        }
    }

    /**
     * Normal swipe: tags c3 and c5 are required and c4 is optional. The c5 text is checked as a
     * service code and decides between accepting the swipe and asking for the chip.
     */
    private void handleCardReadStart(Hashtable<String, ArrayList<Integer>> tlvs) {
        ArrayList<Integer> insTag = tlvs.get("c3");
        ArrayList<Integer> svcTag = tlvs.get("c5");
        ArrayList<Integer> kpiTag = tlvs.get("c4");

        String rawPan = null;
        String svc = null;
        String kpi = null;
        if (insTag != null) {
            rawPan = TlvUtil.toHex(insTag, insTag.size()).toUpperCase(Locale.US);
        }

        if (svcTag != null) {
            svc = PinPadMessages.bytesToString(svcTag).toUpperCase(Locale.US);
        }

        if (kpiTag != null) {
            kpi = TlvUtil.toHex(kpiTag, kpiTag.size()).toUpperCase(Locale.US);
        }

        if (rawPan != null && svc != null) {
            // With an acceptable service code the swipe is used if magstripe input is enabled;
            // otherwise the transaction terminates.
            if (CardEaseMobileUtils.isAcceptableServiceCode(svc)) {
                if( !processSwipe(rawPan, svc, kpi) ) {
                    errorCodes.add(CardEaseMobileErrorCode.TransactionErrorCode.MagstripeInterfaceNotEnabled);
                    setState(AuthorisationStage.Terminate);
                }
            } else {
                // For other service codes with chip input enabled, it asks for insertion until 3
                // insertions have failed, then accepts the swipe as fallback. Without chip input
                // it swipes only if magstripe credit is enabled; otherwise nothing happens.
                if (properties.isEmvInputSupported()) {
                    if (cardInsertAttempts < 3) {
                        outgoingMessages.add(PinPadCommands.buildDisplayText(
                                pinPadStrings.getMessageLines("PLEASE_INSERT_CARD"),
                                pinPadStrings.getLanguageCode("PLEASE_INSERT_CARD")));
                    } else {
                        checkList.fallback = true;
                        if( !processSwipe(rawPan, svc, kpi) ) {
                            errorCodes.add(CardEaseMobileErrorCode.TransactionErrorCode.MagstripeInterfaceNotEnabledEMVFallbackNotPossible);
                            setState(AuthorisationStage.Terminate);
                        }
                    }
                } else if(properties.isMagstripeInputSupported() && properties.isMagstripeCreditSupported()) {
                    if( !processSwipe(rawPan, svc, kpi) ) {
                        errorCodes.add(CardEaseMobileErrorCode.TransactionErrorCode.EMVInterfaceNotEnabled);
                        setState(AuthorisationStage.Terminate);
                    }
                }
            }
        }
    }

    /**
     * Stores the swipe data when magstripe input is enabled and returns false otherwise, leaving
     * the caller to pick the error code.
     */
    private boolean processSwipe(String rawPan, String svc, String kpi) {
        if (properties.isMagstripeInputSupported()) {
            encryptedTrackData = rawPan;
            fallbackCardNumber = svc;
            dukptKsn = kpi;
            setState(AuthorisationStage.CardSwiped);
            return true;
        }

        return false;
    }

    /**
     * change the state of the pin pad 
     */
    private void setState(AuthorisationStage pps) {
        // Stages run as a cascade. pinPadState is set before the switch, so nested setState calls
        // see the new stage, and once a chain returns the last stage set is current. Most stages
        // only queue commands or actions, and the writer thread carries on from their replies.
        AuthorisationStage oldState = pinPadState;
        pinPadState = pps;
        switch (pps) {
            case AmountConfirmation:
                Log.d(TAG, "Set state: Amount Confirmation");
                // Shows the currency char code followed by the base amount plus gratuity. The
                // answer comes back as a key press.
                StringBuilder amntstr = new StringBuilder();
                amntstr.append(properties.getCurrency().getCharCode()).append(
                        CardNumberMasker.formatAmount(amount, properties.getCurrency().getExponent(), otherAmount));
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("amount", amntstr.toString());
                outgoingMessages.add(PinPadCommands.buildDisplayText(
                        pinPadStrings.getMessageLinesWithParams("PLEASE_CONFIRM_AMOUNT2", map),
                        pinPadStrings.getLanguageCode("PLEASE_CONFIRM_AMOUNT2")));
                notifyProcessUpdate(ProcessUpdate.AmountConfirmationStarted);
                break;

            case AmountConfirmed:
                Log.d(TAG, "Set state: Amount Confirmed");
                checkList.amountConfirmed = true;
                notifyProcessUpdate(ProcessUpdate.AmountConfirmationCompleted);
                // After confirmation, gratuity comes first when isSaleConfirmationNeeded says so,
                // then chip start for an inserted card. A contactless read already has its
                // outcome, so it moves on to signature, offline notification or the host. A swipe
                // goes to the host.
                if (isSaleConfirmationNeeded()) {
                    setState(AuthorisationStage.StartGratuity);
                } else if (interfaceType == InterfaceType.ContactEMV) {
                    setState(AuthorisationStage.StartEMV);
                } else if (interfaceType.isContactless()) {
                    if (checkList.signatureRequired && !checkList.signatureChecked) {
                        setState(AuthorisationStage.SignatureVerification);
                    } else if (checkList.offlineNotificationRequired){
                        setState(AuthorisationStage.OfflineNotification);
                    } else {
                        setState(AuthorisationStage.OnlineAuthorisation);
                    }
                } else {
                    setState(AuthorisationStage.OnlineAuthorisation);
                }
                break;

            case CardSwiped:
                Log.d(TAG, "Set state: Card Swiped");
                notifyProcessUpdate(ProcessUpdate.CardSwiped);
                // ContactMag is set here so that later routing treats the card as swiped.
                interfaceType = InterfaceType.ContactMag;
                if( isAmountConfirmationRequired() ) {
                    setState(AuthorisationStage.AmountConfirmation);
                } else {
                    setState(AuthorisationStage.OnlineAuthorisation);
                }
                break;

            case Close:
                Log.d(TAG, "Set state: Close Connection");
                // Clears pending steps and closes the link through initialise, which ends both
                // threads. In check-only mode it then reports a finished check.
                outgoingMessages.clear();
                this.initialise();
                StateHolder.setState(TerminalState2.Idle);
                if (configurationCheckOnly) {
                    notifyCheckCompleted(true, null);
                }
                break;

            case Complete:
                Log.d(TAG, "Set state: Complete");
                // Dropped steps cannot run after the result, and the result display is queued
                // fresh.
                outgoingMessages.clear();
                String changeAmount = null;
                // A contactless result may carry a change amount taken from a tag in iccTags,
                // formatted with the currency exponent.
                if(interfaceType.isContactless()) {
                    String chngAmntLong = CardNumberMasker.extractVisaProprietaryTag(iccTags);
                    changeAmount = chngAmntLong != null ?
                        CardNumberMasker.formatAmount(chngAmntLong, properties.getCurrency().getExponent(), 0L) : null;
                }

                // A merchant stop shows the terminated text instead of the result.
                if (!checkList.merchantTerminated) {
                    outgoingMessages.add(PinPadMessages.buildResultMessage(checkList.approved,
                            checkList.cardInserted, pinPadStrings, deferredAuthorization, changeAmount,
                            properties.getCurrency()));
                } else {
                    outgoingMessages.add(PinPadCommands.buildDisplayText(
                            pinPadStrings.getMessageLines("TRANSACTION_TERMINATED"),
                            pinPadStrings.getLanguageCode("TRANSACTION_TERMINATED")));
                }

                if (checkList.approved) {
                    // An approval whose host status is COMPLETED is reported as a partial
                    // approval.
                    if (deferredAuthorization != null && deferredAuthorization.getResultStatus() == TransactionStatus.COMPLETED)
                        transactionResult = TransactionResultEnum.PartialApproval;
                    else
                        transactionResult = TransactionResultEnum.Approved;
                } else {
                    transactionResult = TransactionResultEnum.Declined;
                }

                Transaction lastTransaction = PinPadMessages.buildTransaction(deferredAuthorization, amount, otherAmount,
                        properties.getCurrency(), startTime, location, transactionResult, transactionState,
                        transactionType, signatureVerified, interfaceType == InterfaceType.ContactEMV, properties,
                        iccTags, getMaskedPan(), fallbackCardNumber, true, interfaceType.isContactless(), offlineApproved,
                        checkList.signatureChecked);

                ReceiptData receiptData = ReceiptData.createReceipt(properties.getLastTransactionDetails());

                // The reported amount is the base amount plus gratuity.
                StandaloneTransactionResult tr = new StandaloneTransactionResult(transactionResult,
                        transactionState,
                        PinPadMessages.getSequenceNo(deferredAuthorization),
                        transactionType,
                        PinPadMessages.getTxnTypeName(deferredAuthorization),
                        getMaskedPan(),
                        CardNumberMasker.addToNumericString(amount, otherAmount),
                        PinPadMessages.getAmount(deferredAuthorization),
                        CardNumberMasker.resolveTransactionDateTime(deferredAuthorization, startTime),
                        CardNumberMasker.resolveTransactionDate(deferredAuthorization), receiptData,
                        this.getCardHash(), getPan(), properties.getCurrency());

                tr.setCardSchemeId(getCardScheme());
                tr.setAcquirerResponseCode(deferredAuthorization != null ? deferredAuthorization.getAcquirerResponseCode() : null);

                // Idle is set before the listener is told, so a transaction started from that
                // callback passes startTransaction's Idle check.
                setState(AuthorisationStage.Idle);
                this.notifyStandaloneResult(tr, errorCodes);
                break;

            case ContactlessFallforward:
                Log.d(TAG, "ICC or Swipe Requested By Contactless");
                // The interface is reset so the next card read sets it. The prompt leaves out
                // contactless.
                interfaceType = InterfaceType.Unknown;
                PinPadCommand.CommandBuilder sic = PinPadMessages.buildPromptMessage(pinPadStrings, properties, false, false);
                if(sic != null) {
                    outgoingMessages.add(sic);
                } else {
                    errorCodes.add(CardEaseMobileErrorCode.TransactionErrorCode.EMVAndMagstripeInterfacesNotEnabledContactlessFallForwardNotPossible);
                    setState(AuthorisationStage.Terminate);
                }
                break;

            case EMVFallback:
                Log.d(TAG, "Set state: EMV Fallback");
                outgoingMessages.add(PinPadCommands.buildDisplayText(
                        pinPadStrings.getMessageLines("PLEASE_REMOVE_AND_SWIPE_CARD"),
                        pinPadStrings.getLanguageCode("PLEASE_REMOVE_AND_SWIPE_CARD")));
                // Marks fallback for the host request.
                checkList.fallback = true;
                break;

            case CardInserted:
                Log.d(TAG, "Set state: Card Inserted");
                notifyProcessUpdate(ProcessUpdate.SmartcardInserted);
                // A chip card goes to amount confirmation when required, then to chip start;
                // AmountConfirmed routes ContactEMV to StartEMV.
                if( isAmountConfirmationRequired() ) {
                    setState(AuthorisationStage.AmountConfirmation);
                } else {
                    setState(AuthorisationStage.StartEMV);
                }
                break;

            case KeyStatusCheck:
                Log.d(TAG, "Set state: Key Status Check");
                outgoingMessages.add(PinPadCommands.buildDisplayText(
                        pinPadStrings.getMessageLines("CHECKING_SECURITY_CONFIGURATION"),
                        pinPadStrings.getLanguageCode("CHECKING_SECURITY_CONFIGURATION")));
                // The key status reply decides between success and KeysNotLoaded.
                outgoingMessages.add(PinPadCommands.buildKeyStatus());
                break;

            case KeyStatusCheckComplete:
                Log.d(TAG, "Set state: Key Status Check Complete");
                // Idle is set first so that the terminal is ready before initialisation success is
                // reported.
                setState(AuthorisationStage.Idle);
                StateHolder.setState(TerminalState2.Idle);
                notifyInitialisationCompleted(true, null);
                break;

            case Idle:
                Log.d(TAG, "Set state: Idle");
                // The previous stage decides whether the merchant text appears now or after the
                // result has been shown.
                scheduleIdleMessage(oldState);
                StateHolder.setState(TerminalState2.Idle);
                break;

            case Restart:
                Log.d(TAG, "Set state: Restart");
                // The RestartDevice reply closes the link.
                this.notifyRebooting(true);
                outgoingMessages.add(PinPadCommands.buildRestartDevice());
                break;

            case LanguageSelection:
                Log.d(TAG, "Set state: Language Selection");
                outgoingMessages.add(PinPadCommands.buildSetLanguage(properties.getTerminalLanguage()));
                break;

            case PartialApprovalConfirmation:
                Log.d(TAG, "Set state: Partial Approval Confirmation");
                outgoingMessages.add(new ActionHolder(
                        ActionHolder.ActionType.ActionTypePartialApprovalCallback));
                break;

            case PartialApprovalConfirmationComplete:
                Log.d(TAG,"Set state: Partial Approval Confirmation Complete");
                if (checkList.partialApproval) {
                    // && binds before ||. Chip or contactless cards need a pending signature, and
                    // a swipe needs the signature-check setting; either leads to
                    // SignatureVerification. Otherwise the partial amount is confirmed with the
                    // host, and a refused partial approval is voided.
                    if ((interfaceType == InterfaceType.ContactEMV || interfaceType.isContactless())
                            && (checkList.signatureRequired && !checkList.signatureChecked) ||
                            (interfaceType == InterfaceType.ContactMag && properties.isSignatureCheckRequired())) {
                        setState(AuthorisationStage.SignatureVerification);
                    } else {
                        checkList.approved = true;
                        setState(AuthorisationStage.OnlineConfirmation);
                    }
                } else {
                    setState(AuthorisationStage.OnlineVoid);
                }
                break;

            case OfflineNotification:
                Log.d(TAG, "Set state: Offline Notification");
                outgoingMessages.add(new ActionHolder(
                        ActionHolder.ActionType.ActionTypeOfflineNotification));
                break;

            case OfflineNotificationComplete:
                Log.d(TAG, "Set state: Offline Notification Complete");
                errorCodes.addAll(deferredAuthorization.getTransactionErrors());
                // SERVER_ERROR ends declined, and APPROVED ends approved and committed. Any other
                // status leaves approved as it was.
                if (deferredAuthorization.getResultStatus() == TransactionStatus.SERVER_ERROR) {
                    checkList.approved = false;
                } else if (deferredAuthorization.getResultStatus() == TransactionStatus.APPROVED) {
                    checkList.approved = true;
                    transactionState = TransactionStateEnum.Committed;
                }
                setState(AuthorisationStage.Complete);
                break;

            case OnlineConfirmation:
                Log.d(TAG, "Set state: Online Confirmation");
                // From confirmation on, stop is refused except in the callback stages.
                checkList.cancellable = false;
                outgoingMessages.add(new ActionHolder(
                        ActionHolder.ActionType.ActionTypeOnlineConfirmation));
                break;

            case OnlineConfirmationComplete:
                Log.d(TAG, "Set state: Online Confirmation Complete");
                // Committed only when the host approves the confirmation; otherwise the state
                // stays as it was.
                TransactionStatus rs = onlineConfirmationResult.getResultStatus();
                if (rs == TransactionStatus.APPROVED) {
                    transactionState = TransactionStateEnum.Committed;
                }
                setState(AuthorisationStage.Complete);
                break;

            case OnlineVoid:
                Log.d(TAG, "Set state: Online Void");
                outgoingMessages.add(new ActionHolder(
                        ActionHolder.ActionType.ActionTypeOnlineVoid));
                break;

            case OnlineVoidComplete:
                Log.d(TAG, "Set state: Online Void Complete");
                // A void the host did not approve is reported as UnCommittedVoid.
                rs = onlineVoidResult.getResultStatus();
                if (rs == TransactionStatus.APPROVED) {
                    transactionState = TransactionStateEnum.Void;
                } else {
                    transactionState = TransactionStateEnum.UnCommittedVoid;
                }
                setState(AuthorisationStage.Complete);
                break;

            case Start:
                 Log.d(TAG, "Set state: Start");
                 notifyProcessUpdate(ProcessUpdate.StartingTransaction);
                 // Card and keyboard status are queried first. Their replies can move the stage
                 // on; a card status value of 3 starts chip processing.
                 outgoingMessages.add(PinPadCommands.buildCardStatus());
                 outgoingMessages.add(PinPadCommands.buildKeyboardStatus());
                 // Amount confirmation comes before the card prompt when it is needed.
                 if( isSaleConfirmationNeeded() ) {
                     setState(AuthorisationStage.AmountConfirmation);
                 } else {
                     promptCardEntry();
                 }
                 break;

            case ContactlessStart:
                Log.d(TAG, "Set state: Contactless Start");
                outgoingMessages.add(PinPadCommands.buildStartContactlessTransaction(
                        amount, otherAmount, properties.getCurrency().getNumericCode(), properties.getCountryCode(),
                        transactionType, properties.isNoCvmRefundsSupported()));
                break;

            case StartEMV:
                Log.d(TAG, "Set state: Start EMV");
                outgoingMessages.add(PinPadCommands.buildStartEmvTransaction(amount, otherAmount,
                        transactionType, properties.getCurrency().getNumericCode(),
                        properties.getCountryCode(), properties.isNoCvmRefundsSupported()));
                break;

            case OnlineAuthorisation:
                Log.d(TAG, "Set state: Online Authorisation");
                // The display command is queued ahead of the action, so the host call starts only
                // after the display reply.
                outgoingMessages.add(PinPadCommands.buildDisplayText(
                        pinPadStrings.getMessageLines("PROCESSING_TRANSACTION"),
                        pinPadStrings.getLanguageCode("PROCESSING_TRANSACTION")));
                outgoingMessages.add(new ActionHolder(
                        ActionHolder.ActionType.ActionTypeOnlineAuthorisation));
                break;

            case OnlineAuthorisationComplete:
                Log.d(TAG, "Set state: Online Authorisation Complete");
                // Marks the host as contacted; later outcomes use this to keep the Online process
                // type.
                checkList.onlineAuthorised = true;
                checkAuthorisationCode();
                handleAfterAuthorisation();
                break;

            case SystemClockCheck:
                Log.d(TAG, "Set state: System Clock Check");
                outgoingMessages.add(PinPadCommands.buildDisplayText(
                        pinPadStrings.getMessageLines("CHECKING_CONFIGURATION"),
                        pinPadStrings.getLanguageCode("CHECKING_CONFIGURATION")));
                outgoingMessages.add(PinPadCommands.buildGetDateAndTime());
                break;

            case SystemClockUpdate:
                Log.d(TAG, "Set state: System Clock Update");
                boolean needs_set = false;
                if (systemClockTimes != null) {
                    Date pinPadTime = systemClockTimes.first;
                    Date localTime = systemClockTimes.second;
                    if (pinPadTime != null && localTime != null) {
                        // The clock is set only when the two times differ by more than 60000 ms.
                        // Example: a pin-pad 90 s behind gives 90000 and is set to local time,
                        // while one 30 s off gives 30000 and is left alone.
                        needs_set = (Math.abs(pinPadTime.getTime() - localTime.getTime()) > 60000);
                    }
                }
                if (needs_set) {
                    Log.d(TAG, "Set System Clock");
                    outgoingMessages.add(PinPadCommands.buildSetDateAndTime(new Date()));
                } else {
                    setState(AuthorisationStage.SystemClockUpdateComplete);
                }
                break;

            case SystemClockUpdateComplete:
                Log.d(TAG, "Set state:  System Clock Update Complete");
                // Cleared so that a later check cannot reuse an old pair.
                systemClockTimes = null;
                setState(AuthorisationStage.GetFileVersions);
                break;

            case GetFileVersions:
                Log.d(TAG, "Set state: Get File Versions");
                outgoingMessages.add(PinPadCommands.buildGetInformation());
                break;

            case VerifyFileVersions:
                Log.d(TAG, "Set state: Verify File Versions");
                outgoingMessages.add(PinPadCommands.buildGetInformation());
                break;

            case ConfigUpdateCheck:
                Log.d(TAG, "Set state: Configuration Check");
                // Records the point-of-interaction details from deviceInfo. Contactless capability
                // decides the model, the serial comes from c9, the firmware name from c8 and the
                // version from c2. Storage errors are ignored.
                TippingConfig tc = TippingConfig.INSTANCE;
                tc.setContactlessCapable(PinPadMessages.isDataFlagSet(deviceInfo));
                String kernelVersion = null;
                if(deviceInfo.containsKey("c2")) {
                    kernelVersion = PinPadMessages.toDottedString(deviceInfo.get("c2"));
                }

                pointOfInteraction.setMake("Datecs");
                if(tc.isContactlessCapable()) {
                    pointOfInteraction.setModel("BluePad-50 Ctls");
                } else {
                    pointOfInteraction.setModel("BluePad-50");
                }
                pointOfInteraction.setSerialNumber(PinPadMessages.hexListToDecimal(deviceInfo.get("c9")));
                pointOfInteraction.setFirmwareName(PinPadMessages.bytesToString(deviceInfo.get("c8")));
                pointOfInteraction.setFirmwareVersion(kernelVersion);
                try {
                    properties.setPoiInformation(pointOfInteraction);
                    properties.saveChanges(false);
                } catch(StorageException ex) {
                }

                // Check-only mode stops here after saving the kernel version.
                if(configurationCheckOnly) {
                    if (kernelVersion != null) {
                        properties.setKernelVersionOnPinpad(kernelVersion);
                        try {
                            properties.saveChanges(false);
                        } catch (StorageException e) {
                        }
                    }
                    setState(AuthorisationStage.Close);
                } else {
                    // Contactless is used only when both the pin-pad and the properties allow it.
                    contactlessEnabled = PinPadMessages.isDataFlagSet(deviceInfo) && properties.isContactlessInputSupported();

                    if(deviceInfo.containsKey("ce")) {
                        // A first ce byte of 1 is taken as the pin-pad's live flag, and it must
                        // match the app's live mode. A pin-pad without ce reports
                        // FailedLoadingIncompatiblePinPadSoftware.
                        boolean bluePadIsLive = deviceInfo.get("ce").get(0) == 1;
                        if (bluePadIsLive == properties.isLiveMode()) {
                            // check bluepad firmware application versions against those in the properties
                            // list and download any which are different to the versions in the properties list,
                            // then do the same for the configuration files
                            pendingSoftwareFiles = PinPadMessages.findChangedSoftware(deviceInfo, properties);
                            // Software updates take priority; config files are compared only when
                            // no software change is pending.
                            if (pendingSoftwareFiles != null && pendingSoftwareFiles.size() > 0) {
                                setState(AuthorisationStage.SoftwareFileUpdate);
                            } else {
                                configUpdateFiles = PinPadMessages.findChangedParams(deviceInfo, properties);
                                if (configUpdateFiles != null && !configUpdateFiles.isEmpty())
                                    setState(AuthorisationStage.ConfigurationFileUpdate);
                                else
                                    setState(AuthorisationStage.ConfigurationFileUpdateComplete);
                            }
                        } else {
                            notifyInitialisationCompleted(false,
                                    CardEaseMobileErrorCode.PinpadConfigurationErrorCode.IncompatibleOSWithAppMode);
                            setState(AuthorisationStage.Close);
                        }
                    } else {
                        notifyInitialisationCompleted(false,
                                CardEaseMobileErrorCode.PinpadConfigurationErrorCode.FailedLoadingIncompatiblePinPadSoftware);
                        setState(AuthorisationStage.Close);
                    }

                }

                break;

            case ConfigUpdateVerification:
                Log.d(TAG, "Set state: ConfigUpdateVerification");
                configUpdateFiles = PinPadMessages.findChangedParams(deviceInfo, properties);
                // After a config load, any file that still differs means the load did not take,
                // and initialisation fails with CheckNotComplete.
                if (configUpdateFiles != null && configUpdateFiles.size() > 0) {
                    Log.d(TAG, "Config update failure");
                    setState(AuthorisationStage.Close);
                    notifyInitialisationCompleted(false, CardEaseMobileErrorCode.PinpadConfigurationErrorCode.CheckNotComplete);
                } else {
                    setState(AuthorisationStage.ConfigurationFileUpdateComplete);
                }
                break;

            case ConfigurationFileUpdate:
                Log.d(TAG, "Set state: Configuration File Update");
                notifyUpdatingConfiguration();
                outgoingMessages.add(PinPadCommands.buildDisplayText(
                        pinPadStrings.getMessageLines("UPDATING"), pinPadStrings.getLanguageCode("UPDATING")));
                // All loads are queued between the two display texts. Each EndFileLoad reply
                // counts down pendingConfigFileCount.
                sendConfigFiles();
                outgoingMessages.add(PinPadCommands.buildDisplayText(
                        pinPadStrings.getMessageLines("UPDATE_COMPLETE"), pinPadStrings.getLanguageCode("UPDATE_COMPLETE")));
                break;

            case ConfigurationFileUpdateComplete:
                Log.d(TAG, "Set state: Configuration File Update Complete");
                setState(AuthorisationStage.LanguageSelection);
                break;

            case SoftwareFileUpdate:
                Log.d(TAG, "Set state: Software File Update");
                notifyUpdatingConfiguration();
                outgoingMessages.add(PinPadCommands.buildDisplayText(
                        pinPadStrings.getMessageLines("UPDATING"), pinPadStrings.getLanguageCode("UPDATING")));
                // The software load is queued right after the updating text.
                sendSoftwareFiles();
                // the pin-pad is restarted once the file load has completed so that the changes are applied
                break;

            case VoiceReferral:
                Log.d(TAG, "Set state: Voice Referral");
                outgoingMessages.add(new ActionHolder(
                        ActionHolder.ActionType.ActionTypeVoiceReferralCallback));
                break;

            case VoiceReferralComplete:
                Log.d(TAG, "Set state: Voice Referral Complete");
                // An approved referral asks for a signature first when one is needed: chip or
                // contactless with a pending signature, or a swipe with signature check on.
                // Otherwise it is approved. A declined referral still goes on to notify the host.
                if (checkList.voiceReferralApproved) {
                    if (((interfaceType == InterfaceType.ContactEMV) || interfaceType.isContactless())
                            && checkList.signatureRequired && !checkList.signatureChecked) {
                        setState(AuthorisationStage.SignatureVerification);
                        break;
                    } else if (interfaceType == InterfaceType.ContactMag && properties.isSignatureCheckRequired()) {
                        setState(AuthorisationStage.SignatureVerification);
                        break;
                    } else {
                        checkList.approved = true;
                    }
                }
                setState(AuthorisationStage.VoiceReferralNotification);
                break;

            case VoiceReferralNotification:
                Log.d(TAG, "Set state: Voice Referral Notification");
                outgoingMessages.add(new ActionHolder(
                        ActionHolder.ActionType.ActionTypeVoiceReferralNotification));
                break;

            case VoiceReferralNotificationComplete:
                Log.d(TAG, "Set state: Voice Referral Notification Complete");
                // Committed only when the host accepts the referral result.
                rs = voiceReferralResult.getResultStatus();
                if (rs == TransactionStatus.APPROVED) {
                    transactionState = TransactionStateEnum.Committed;
                }
                setState(AuthorisationStage.Complete);
                break;

            case SignatureVerification:
                Log.d(TAG, "Set state: Signature Verification");
                outgoingMessages.add(new ActionHolder(
                        ActionHolder.ActionType.ActionTypeSignatureVerificationCallback));
                break;

            case SignatureVerificationComplete:
                Log.d(TAG, "Set state: Signature Verification Complete");
                // The transaction snapshot stored for the receipt screen is no longer needed.
                properties.setCurrentTransactionDetails(null);
                checkList.signatureChecked = true;
                routeAfterSignatureVerification();
                break;

            case IdVerification:
                Log.d(TAG, "Set state: Id Verification");
                outgoingMessages.add(new ActionHolder(ActionHolder.ActionType.ActionTypeIdVerificationCallback));
                break;

            case IdVerificationComplete:
                Log.d(TAG, "Set state: Id Verification Complete");
                // A passed ID check is confirmed with the host; a failed one is voided.
                if (checkList.idVerified) {
                    checkList.approved = true;
                    setState(AuthorisationStage.OnlineConfirmation);
                } else {
                    setState(AuthorisationStage.OnlineVoid);
                }
                break;

            case TransactionConfiguration:
                Log.d(TAG, "Transaction configuration");
                // The reset comes first, so load errors land in the new transaction's errorCodes.
                resetTransaction();
                if (!sendTransactionTypeConfig(transactionType)) {
                    errorCodes.add(CardEaseMobileErrorCode.TransactionErrorCode.UnableToStartPinpadTransaction);
                    setState(AuthorisationStage.Terminate);
                }
                break;

            case Terminate:
                Log.d(TAG, "Set state: Terminate");
                // Pending steps are dropped so that nothing else runs before the terminated text.
                outgoingMessages.clear();
                outgoingMessages.add(PinPadCommands.buildDisplayText(
                        pinPadStrings.getMessageLines("TRANSACTION_TERMINATED"),
                        pinPadStrings.getLanguageCode("TRANSACTION_TERMINATED")));
                // && binds before ||. Read ICC tags, or complete swipe data (track, c5 text and
                // KSN), mean the card was read, so a declined result is reported. Otherwise only
                // the errors are reported.
                if ((iccTags != null && iccTags.size() > 0) ||
                    encryptedTrackData != null && fallbackCardNumber != null && dukptKsn != null) {
                    checkList.approved = false;
                    setState(AuthorisationStage.Complete);
                } else {
                    setState(AuthorisationStage.Idle);
                    notifyErrors(errorCodes);
                }
                break;

            case StartGratuity:
                Log.d(TAG, "Set state:  Start Gratuity");
                notifyProcessUpdate(ProcessUpdate.GratuityStarted);
                // Gratuity entry waits for the confirm key, which moves on to RequestGratuity.
                checkList.gratuityStarted = true;
                outgoingMessages.add(PinPadCommands.buildDisplayText(
                        pinPadStrings.getMessageLines("ENTER_GRATUITY"),
                        pinPadStrings.getLanguageCode("ENTER_GRATUITY")));
                break;

            case RequestGratuity:
                Log.d(TAG, "Set state: Request Gratuity");
                outgoingMessages.add(PinPadCommands.buildRetrieveNumber(
                        properties.getCurrency().getExponent(), properties.getCurrency().getCharCode()));
                break;

            case GratuityComplete:
                Log.d(TAG, "Set state: Gratuity Complete");
                notifyProcessUpdate(ProcessUpdate.GratuityCompleted);
                // -1 means no maximum. Example: amount 1000, gratuity 250 and a maximum of 1200
                // give 1250, which terminates with AmountTooLarge.
                if(properties.getMaximumAmountValue() != -1) {
                    long checkAmount = Long.parseLong(amount) + otherAmount;
                    if( checkAmount > properties.getMaximumAmountValue() ) {
                        errorCodes.add(CardEaseMobileErrorCode.TransactionErrorCode.AmountTooLarge);
                        setState(AuthorisationStage.Terminate);
                        break;
                    }
                }
                setState(AuthorisationStage.Start);
                break;

            default:
                Log.d(TAG, "Set state: default");
                break;
        }
    }

    private void handleAfterAuthorisation() {
        // Routes the host reply. Chip and contactless go back to the card with ContinueEMV, whose
        // outcome is routed again by handleTransactionOutcome; swipes are decided here.
        errorCodes.addAll(deferredAuthorization.getTransactionErrors());
        if (interfaceType == InterfaceType.ContactEMV || interfaceType.isContactless()) {
            // only for master-card contactless refunds
            if (interfaceType.isContactless() &&
                processType == ProcessType.OfflineDecline && transactionType == TransactionTypeEnum.REFUND &&
                (CardNumberMasker.detectCardScheme(iccTags, null) == CardSchemeID.Maestro ||
                 CardNumberMasker.detectCardScheme(iccTags, null) == CardSchemeID.MasterCard)
               ) {
                // A contactless refund declined offline for the schemes tested has no card step to
                // continue, so the host reply decides directly.
                handleContactlessVoid();
            } else {
                // The current stage is passed along with the host reply when building the continue
                // command.
                outgoingMessages.add(PinPadCommands.buildContinueEmvTransaction(pinPadState, deferredAuthorization));
            }
        } else {
            handleVoidOrSaleResult();
        }
    }

    private void handleContactlessVoid() {
        // A missing reply or SERVER_ERROR ends declined. APPROVED is voided if stop was requested;
        // otherwise it asks for a pending signature or confirms. Anything else ends declined.
        if(deferredAuthorization == null ||
            deferredAuthorization.getResultStatus() == TransactionStatus.SERVER_ERROR) {
            checkList.approved = false;
            setState(AuthorisationStage.Complete);
        } else if (deferredAuthorization.getResultStatus() == TransactionStatus.APPROVED) {
            if (checkList.terminateRequested) {
                setState(AuthorisationStage.OnlineVoid);
            } else if(checkList.signatureRequired && !checkList.signatureChecked) {
                setState(AuthorisationStage.SignatureVerification);
            } else {
                checkList.approved = true;
                setState(AuthorisationStage.OnlineConfirmation);
            }
        } else { // any other status
            checkList.approved = false;
            setState(AuthorisationStage.Complete);
        }
    }

    private void handleVoidOrSaleResult() {
        // Decides a swiped card's result from the host status, so deferredAuthorization must
        // already be set.
        if (deferredAuthorization.getResultStatus() == TransactionStatus.SERVER_ERROR) {
            checkList.approved = false;
            // SERVER_ERROR is reported as declined with state Void.
            transactionState = TransactionStateEnum.Void; // SERVER_ERROR means void
            setState(AuthorisationStage.Complete);
        } else if (deferredAuthorization.getResultStatus() == TransactionStatus.COMPLETED) {  //partial approval
            // Partial approval is voided when unsupported. Without autoconfirm, a signature is
            // marked as needed for after the merchant's answer. With autoconfirm, it goes to
            // signature or confirmation directly.
            if (!properties.isPartialApprovalsSupported()) {
                setState(AuthorisationStage.OnlineVoid);
            } else {
                if(!properties.isPartialApprovalsAutoconfirm()) {
                    if((transactionType == TransactionTypeEnum.SALE && properties.isSignatureCheckRequired()) ||
                            (transactionType == TransactionTypeEnum.REFUND && properties.isRefundCheckEnabled())) {
                        checkList.signatureRequired = true;
                    }
                    setState(AuthorisationStage.PartialApprovalConfirmation);
                } else {
                    if ((transactionType == TransactionTypeEnum.SALE && properties.isSignatureCheckRequired()) ||
                            (transactionType == TransactionTypeEnum.REFUND && properties.isRefundCheckEnabled() )){
                        setState(AuthorisationStage.SignatureVerification);
                    } else {
                        checkList.approved = true;
                        setState(AuthorisationStage.OnlineConfirmation);
                    }
                }
            }
        } else if (deferredAuthorization.getResultStatus() == TransactionStatus.DECLINED) {
            setState(AuthorisationStage.Complete);
        } else {
            // For refunds, pending is declined, and the refund check asks for a signature.
            // Otherwise the refund is approved and committed with no separate confirmation.
            if(transactionType == TransactionTypeEnum.REFUND) {
                if(deferredAuthorization.getResultStatus() == TransactionStatus.PENDING) {
                    checkList.approved = false;
                    setState(AuthorisationStage.Complete);
                } else if (properties.isRefundCheckEnabled()) {
                    setState(AuthorisationStage.SignatureVerification);
                } else {
                    checkList.approved = true;
                    transactionState = TransactionStateEnum.Committed;
                    setState(AuthorisationStage.Complete);
                }
            } else {
                // For sales, pending starts a voice referral. Otherwise a signature is asked for
                // if required, or the sale is confirmed.
                if (deferredAuthorization.getResultStatus() == TransactionStatus.PENDING) {
                    setState(AuthorisationStage.VoiceReferral);
                } else {
                    if (properties.isSignatureCheckRequired()) {
                        setState(AuthorisationStage.SignatureVerification);
                    } else {
                        checkList.approved = true;
                        setState(AuthorisationStage.OnlineConfirmation);
                    }
                }
            }
        }
    }

    private void routeAfterSignatureVerification() {
        // Accepted signature: SERVER_ERROR sends an offline notification, PENDING approves and
        // sends the referral notification, a needed ID check comes next, and otherwise the host is
        // asked to confirm. Rejected signature: SERVER_ERROR completes, PENDING still sends the
        // referral notification, and anything else voids.
        TransactionStatus status = TransactionStatus.SERVER_ERROR;
        if (deferredAuthorization != null) {
            status = deferredAuthorization.getResultStatus();
        }

        if (signatureVerified) {
            if (status == TransactionStatus.SERVER_ERROR) {
                setState(AuthorisationStage.OfflineNotification);
            } else if (status == TransactionStatus.PENDING) {
                checkList.approved = true;
                setState(AuthorisationStage.VoiceReferralNotification);
            } else if (checkList.idVerificationRequired) {
                setState(AuthorisationStage.IdVerification);
            } else {
                checkList.approved = true;
                setState(AuthorisationStage.OnlineConfirmation);
            }
        } else if (status == TransactionStatus.SERVER_ERROR) {
            setState(AuthorisationStage.Complete);
        } else if (status == TransactionStatus.PENDING) {
            setState(AuthorisationStage.VoiceReferralNotification);
        } else {
            setState(AuthorisationStage.OnlineVoid);
        }
    }

    private void handleCardPresent() {
        checkList.cardInserted = true;
        // A detected chip card is processed when chip input is enabled. Otherwise a remove-card
        // prompt is shown if swipe can be used, and the transaction terminates if it cannot.
        if (properties.isEmvInputSupported()) {
            interfaceType = InterfaceType.ContactEMV;
            setState(AuthorisationStage.CardInserted);
        } else if (properties.isMagstripeInputSupported() && properties.isMagstripeCreditSupported()) {
            String msgId = "PLEASE_REMOVE_CARD";
            outgoingMessages.add(PinPadCommands.buildDisplayText(pinPadStrings.getMessageLines(msgId),
                    pinPadStrings.getLanguageCode(msgId)));
        } else {
            errorCodes.add(CardEaseMobileErrorCode.TransactionErrorCode.MagstripeInterfaceNotEnabledEMVFallbackNotPossible);
            setState(AuthorisationStage.Terminate);
        }
    }

    private void promptCardEntry() {
        // contactlessEnabled decides whether the prompt offers contactless.
        outgoingMessages.add(PinPadMessages.buildPromptMessage(pinPadStrings, properties, contactlessEnabled, false));
        notifyProcessUpdate(ProcessUpdate.CardEntryPrompted);
    }

    private void promptRemoveCard() {
        checkList.cardInserted = true;
        // Counts one more failed insertion toward the 3 that allow swipe fallback.
        cardInsertAttempts++;
        String msgId = "PLEASE_REMOVE_CARD";
        outgoingMessages.add(PinPadCommands.buildDisplayText(pinPadStrings.getMessageLines(msgId),
                pinPadStrings.getLanguageCode(msgId)));
    }

    private void promptInsertOrSwipe() {
        String msgId;
        checkList.cardInserted = false;
        // Before 3 attempts the prompt follows the enabled interfaces. From 3 on, only swipe is
        // offered, or the transaction terminates if swipe is off. With neither interface enabled
        // nothing is shown.
        if (cardInsertAttempts >= 3) {
            if (properties.isMagstripeInputSupported()) {
                msgId = "PLEASE_SWIPE_CARD";
                outgoingMessages.add(PinPadCommands.buildDisplayText(pinPadStrings.getMessageLines(msgId),
                        pinPadStrings.getLanguageCode(msgId)));
            } else {
                errorCodes.add(CardEaseMobileErrorCode.TransactionErrorCode.MagstripeInterfaceNotEnabledEMVFallbackNotPossible);
                setState(AuthorisationStage.Terminate);
            }
        } else {
            if (properties.isEmvInputSupported() && properties.isMagstripeInputSupported()) {
                msgId = "PLEASE_INSERT_OR_SWIPE_CARD";
                outgoingMessages.add(PinPadCommands.buildDisplayText(pinPadStrings.getMessageLines(msgId),
                        pinPadStrings.getLanguageCode(msgId)));
            } else if (properties.isEmvInputSupported()) {
                msgId = "PLEASE_INSERT_CARD";
                outgoingMessages.add(PinPadCommands.buildDisplayText(pinPadStrings.getMessageLines(msgId),
                        pinPadStrings.getLanguageCode(msgId)));
            } else if (properties.isMagstripeInputSupported()) {
                msgId = "PLEASE_SWIPE_CARD";
                outgoingMessages.add(PinPadCommands.buildDisplayText(pinPadStrings.getMessageLines(msgId),
                        pinPadStrings.getLanguageCode(msgId)));
            }
        }
    }

    private void scheduleIdleMessage(AuthorisationStage previousState) {
        if(alarmManager == null)
            alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

        // After Complete or Terminate the result stays on screen, and the merchant text comes from
        // an alarm set 30 000 ms ahead. Any earlier pending alarm and its receiver are removed
        // first, so only one is registered.
        if ((previousState == AuthorisationStage.Complete) ||
                (previousState == AuthorisationStage.Terminate)) {
            if ( isIdleMessageScheduled() ) {
                alarmManager.cancel(idleMessageIntent);
                try {
                    context.unregisterReceiver(idleMessageReceiver);
                } catch(IllegalArgumentException ex) {
                    // idleMessageIntent is already unregistered.
                }
            }
            // Flags 0 and request code 0 are used, so the action string alone keeps this
            // PendingIntent apart from the close one.
            idleMessageIntent = PendingIntent.getBroadcast(context, 0, new Intent(IDLE_MESSAGE_INTENT), 0);
            // ELAPSED_REALTIME counts from boot and does not wake the device.
            alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 30 * 1000, idleMessageIntent);
            context.registerReceiver(idleMessageReceiver, new IntentFilter(IDLE_MESSAGE_INTENT));
        } else {
            // From any other stage the merchant text is queued at once. The first line of
            // Code_table supplies the language argument.
            sendMessage(PinPadCommands.buildDisplayText(
                    PinPadMessages.wrapLines(properties.getMerchantNameAddress()),
                    pinPadStrings.getMessageLines("Code_table")[0]));
        }

        /* Restart the idle-close schedule */
        if ( isIdleCloseScheduled() ) {
            // The close alarm is restarted on every entry to Idle and set 300 000 ms (5 minutes)
            // ahead.
            alarmManager.cancel(idleCloseIntent);
            try {
                context.unregisterReceiver(closeConnectionReceiver);
            } catch(IllegalArgumentException ex) {
                //idleCloseIntent is already unregistered.
            }
        }
        idleCloseIntent = PendingIntent.getBroadcast(context, 0, new Intent(IDLE_CLOSE_INTENT), 0);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 5 * 60 * 1000, idleCloseIntent);
        context.registerReceiver(closeConnectionReceiver, new IntentFilter(IDLE_CLOSE_INTENT));
    }

    private BroadcastReceiver idleMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "setIdleMessage awake");
            // Shows the merchant text only if the terminal is still Idle, so a transaction started
            // meanwhile keeps its own display.
            if(isIdleMessageScheduled() && pinPadState == AuthorisationStage.Idle){
                Log.d(TAG, "SENDING IDLE MESSAGE");
                String[] lines = PinPadMessages.wrapLines(properties.getMerchantNameAddress());
                sendMessage(PinPadCommands.buildDisplayText(lines, pinPadStrings.getMessageLines("Code_table")[0]));
            }
        }
    };

    private BroadcastReceiver closeConnectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "close connection awake");
            // Closes the link only if the terminal is still Idle, then unregisters itself. The
            // close runs as a queued action on the writer thread.
            if(isIdleCloseScheduled() && pinPadState == AuthorisationStage.Idle){
                Log.d(TAG, "ADDING CLOSE ACTION");
                sendMessage(new ActionHolder(ActionHolder.ActionType.ActionTypeCloseConnection));
                try {
                    context.unregisterReceiver(closeConnectionReceiver);
                } catch(IllegalArgumentException ex) {
                    // idleCloseReceiver is already unregistered
                }
            }
        }
    };


    /**
     * Send a command to the pin-pad 
     * @param builder - command builder
     * @throws ChannelClosedException
     */
    void sendCommand(PinPadCommand.CommandBuilder builder)
            throws ChannelClosedException {
        // Writes the command bytes. A closed channel propagates as ChannelClosedException, so the
        // writer thread stops.
        Log.d(TAG, "sendCommand");
        PinPadMessages.logList(builder.getData(),false);
        connection.write(builder.getData());
    }

    /**
     * Runs a local step on the writer thread, or inline during writer shutdown. Host calls block
     * this thread, so no pin-pad command is sent until they return.
     */
    private void performAction(ActionHolder action) {

        switch (action.getActionType()) {
            case ActionTypeCloseConnection:
                Log.d(TAG, "Action: CloseConnection");
                initialise();
                break;

            case ActionTypeCheckConfiguration:
                Log.d(TAG, "Action: CheckConfiguration");
                setState(AuthorisationStage.SystemClockCheck);
                break;

            case ActionTypeMerchantTerminate:
                Log.d(TAG, "Action: MerchantTerminate");
                // A merchant stop acts only while the transaction is cancellable. The Abort
                // command replaces the queue only while the pin-pad can still abort. Otherwise the
                // merchantTerminated flag shows at the result, as the terminated text.
                if (checkList.cancellable) {
                    errorCodes.add(CardEaseMobileErrorCode.TransactionErrorCode.MerchantTerminatedTransaction);
                    checkList.merchantTerminated = true;
                    if (checkList.canAbort) {
                        outgoingMessages.clear();
                        outgoingMessages.add(PinPadCommands.buildAbort());
                    }
                }
                break;

            case ActionTypeOfflineNotification:
                Log.d(TAG, "Action: OfflineNotification");
                // Each host step is followed by its Complete stage, which reads the stored reply.
                sendResult(ActionHolder.ActionType.ActionTypeOfflineNotification);
                setState(AuthorisationStage.OfflineNotificationComplete);
                break;

            case ActionTypeOnlineAuthorisation:
                Log.d(TAG, "Action: OnlineAuthorisation");
                notifyProcessUpdate(ProcessUpdate.OnlineAuthorisation);
                sendAuthorisationRequest();
                setState(AuthorisationStage.OnlineAuthorisationComplete);
                break;

            case ActionTypeOnlineConfirmation:
                Log.d(TAG, "Action: OnlineConfirmation");
                sendResult(ActionHolder.ActionType.ActionTypeOnlineConfirmation);
                setState(AuthorisationStage.OnlineConfirmationComplete);
                break;

            case ActionTypeOnlineVoid:
                Log.d(TAG, "Action: OnlineVoid");
                sendResult(ActionHolder.ActionType.ActionTypeOnlineVoid);
                setState(AuthorisationStage.OnlineVoidComplete);
                break;

            case ActionTypePartialApprovalCallback:
                Log.d(TAG, "Action: PartialApprovalCallback");
                startPartialApproval();
                break;

            case ActionTypeSignatureVerificationCallback:
                Log.d(TAG, "Action: SignatureVerificationCallback");
                startSignatureVerification();
                break;

            case ActionTypeVoiceReferralCallback:
                Log.d(TAG, "Action: VoiceReferralCallback");
                startVoiceReferral();
                break;

            case ActionTypeIdVerificationCallback:
                Log.d(TAG, "Action: IdVerificationCallback");
                startIdVerification();
                break;

            case ActionTypeVoiceReferralNotification:
                Log.d(TAG, "Action: VoiceReferralNotification");
                sendResult(ActionHolder.ActionType.ActionTypeVoiceReferralNotification);
                setState(AuthorisationStage.VoiceReferralNotificationComplete);
                break;

            case ActionTypeStartTransaction:
                Log.d(TAG, "Action: StartTransaction");
                resetTransaction();
                setState(AuthorisationStage.Start);
                break;

            case ActionTypeContactlessConfiguration:
                // The per-type config is loaded only when contactless is enabled and the type
                // differs from the one last loaded; otherwise the transaction starts at once.
                if(transactionType == configuredTransactionType || !contactlessEnabled) {
                    performAction(new ActionHolder(ActionHolder.ActionType.ActionTypeStartTransaction));
                } else {
                    setState(AuthorisationStage.TransactionConfiguration);
                }
                break;

            default:
                Log.d(TAG, "Action: default");
                break;
        }
    }

    private void startIdVerification() {
        // Holds lock while waiting; lock.wait releases it, which lets the completion methods and
        // stop enter their synchronized blocks and notify. If a stop came first, the callback is
        // skipped and the Complete stage routes on the flags as they are.
        synchronized(lock) {
            if(!checkList.terminateRequested) {
                notifyProcessUpdate(ProcessUpdate.IdVerificationStarted);
                waitingForCallback = true;
                operatorPinAttempts = 0;
                notifyTransactionStarted();
                waitForCallback();
                notifyProcessUpdate(ProcessUpdate.IdVerificationCompleted);
            }
        }
        setState(AuthorisationStage.IdVerificationComplete);
    }

    private void startVoiceReferral() {
        synchronized(lock) {
            if(!checkList.terminateRequested) {
                notifyProcessUpdate(ProcessUpdate.VoiceReferralStarted);
                waitingForCallback = true;
                operatorPinAttempts = 0;
                // The merchant is given the referral phone number from the host reply and whether
                // an operator PIN is needed.
                notifyPromptStatus(true, deferredAuthorization.getVoiceReferralTelephoneNumber(),
                                   properties.isOperatorPinRequiredForVerification());
                waitForCallback();
                notifyProcessUpdate(ProcessUpdate.VoiceReferralCompleted);
            }
        }
        setState(AuthorisationStage.VoiceReferralComplete);
    }

    private void startSignatureVerification() {
        TransactionResponse result = deferredAuthorization;
        // Snapshot of the transaction for the receipt screen. It stays in properties until
        // SignatureVerificationComplete clears it.
        Transaction current = PinPadMessages.buildTransaction(result, amount, otherAmount, properties.getCurrency(), startTime,
                location, transactionResult, transactionState, transactionType, signatureVerified,
                interfaceType == InterfaceType.ContactEMV, properties, iccTags, cardNumber, fallbackCardNumber, false,
                interfaceType.isContactless(), offlineApproved, checkList.signatureChecked);
        properties.setCurrentTransactionDetails(current);

        synchronized(lock) {
            if(!checkList.terminateRequested) {
                notifyProcessUpdate(ProcessUpdate.SignatureVerificationStarted);
                waitingForCallback = true;
                operatorPinAttempts = 0;
                SignedReceiptData signature = new SignedReceiptData(current);
                notifyReceipt(true, properties.isOperatorPinRequiredForVerification(), signature);
                waitForCallback();
                notifyProcessUpdate(ProcessUpdate.SignatureVerificationCompleted);
            }
        }
        setState(AuthorisationStage.SignatureVerificationComplete);
    }

    private void startPartialApproval() {
        synchronized (lock) {
            if(!checkList.terminateRequested) {
                notifyProcessUpdate(ProcessUpdate.PartialApprovalConfirmationStarted);
                waitingForCallback = true;
                operatorPinAttempts = 0;
                // The merchant is shown the amount the host approved.
                notifyDisplayMessage(deferredAuthorization.getApprovedAmount());
                waitForCallback();
                notifyProcessUpdate(ProcessUpdate.PartialApprovalConfirmationCompleted);
            }
        }
        setState(AuthorisationStage.PartialApprovalConfirmationComplete);
    }

    private void waitForCallback() {
        // Loops because wait can return without a notify; only a cleared waitingForCallback ends
        // it.
        while(waitingForCallback) {
            try {
                lock.wait();
            } catch(InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }
    /**
     * Send the result of an action to the host
     */
    private void sendResult(ActionHolder.ActionType actionType) {
        // the transaction can no longer be cancelled
        checkList.cancellable = false;

        // nothing to send once the transaction has been terminated
        if (checkList.terminateRequested && actionType == ActionHolder.ActionType.ActionTypeOfflineNotification) {
            // If the transaction was stopped before an offline notification, it ends declined
            // without any host call.
            checkList.approved = false;
            return;
        }

        // The split's extended properties get a signature image when one was captured, and the KSN
        // except for referral notifications. Each case stores the host reply for its Complete
        // stage.
        Pair<List<ICCTag>, List<ExtendedProperty>> pair = splitTags(iccTags);
        List<ExtendedProperty> xprops = pair.second;

        if(signature != null) {
            xprops.add(new ExtendedProperty("signature-image", signature.toPngString()));
            xprops.add(new ExtendedProperty("signature-image-media-type", "image/png"));
        }

        //do not add DUKPT tags to these message types
        if(actionType != ActionHolder.ActionType.ActionTypeVoiceReferralNotification &&
           dukptKsn != null && dukptKsn.length() > 0 ) {
            xprops.add(new ExtendedProperty("dukptproduct", "DT01"));
            xprops.add(new ExtendedProperty("dukptksn", dukptKsn));
        }

        switch (actionType) {
            case ActionTypeOfflineNotification:
                // An offline sale uses the dedicated offline call. Other types send a full request
                // with the split tags and no separate other-amount string.
                boolean sale = this.transactionType == TransactionTypeEnum.SALE;

                String pamount = CardNumberMasker.addToNumericString(amount, otherAmount);
                String cbAmount = CardNumberMasker.toDecimalString(otherAmount);
                if (sale) {
                    deferredAuthorization = processor.offlineTransaction(pamount, amountType, cbAmount,
                            currencyCode, interfaceType, iccTags, xprops, checkList.fallback);
                } else {
                    TransactionRequest request = new TransactionRequest(transactionType, pamount, amountType,
                            null, currencyCode, encryptedTrackData, fallbackCardNumber, null, interfaceType,
                            pair.first, xprops, checkList.fallback);
                    deferredAuthorization = processor.sendTransaction(request);
                }

                break;

            case ActionTypeOnlineConfirmation:
                // The end-of-day tipping flag is passed as true only for sales with that setting
                // on.
                if (TippingConfig.INSTANCE.isEndOfDayTipping() && this.transactionType == TransactionTypeEnum.SALE) {
                    onlineConfirmationResult = processor.confirmTransaction(deferredAuthorization, pair.first,
                            xprops, encryptedTrackData, true, this.transactionType);
                } else {
                    onlineConfirmationResult = processor.confirmTransaction(deferredAuthorization, pair.first,
                            xprops, encryptedTrackData, false, this.transactionType);
                }
                break;

            case ActionTypeOnlineVoid:
                // When the forwarded tags hold no tag with the stored card tag's ID, the stored
                // tag is appended. The authorisation's extended properties then replace the ones
                // built here.
                if (encryptedCardTag != null && !containsSignatureTag(pair.first)) {
                    pair.first.add(encryptedCardTag);
                    xprops = extendedProperties;
                }

                onlineVoidResult = processor.voidTransaction(deferredAuthorization.getCardEaseReference(), pair.first,
                                                             xprops, encryptedTrackData);
                break;

            case ActionTypeVoiceReferralNotification:
                VoiceReferralResult result = checkList.approved ? VoiceReferralResult.Approved : VoiceReferralResult.Declined;

                // The referral reply's reference and auth code are copied into
                // deferredAuthorization so that later steps use them.
                voiceReferralResult = processor.voiceReferral(deferredAuthorization, result, xprops);
                deferredAuthorization.setCardEaseReference(voiceReferralResult.getCardEaseReference());
                deferredAuthorization.setAuthCode(voiceReferralResult.getAuthCode());
                break;

            default:
                break;
        }
    }

    /**
     * Case-insensitive ID match against encryptedCardTag; false when either the list or the stored
     * tag is absent.
     */
    private boolean containsSignatureTag(List<ICCTag> tags) {
        if(tags != null && encryptedCardTag != null) {
            for (ICCTag t : tags) {
                if (t.getID().equalsIgnoreCase(encryptedCardTag.getID()))
                    return true;
            }
        }
        return false;
    }

    /**
     * Queue a message for the pin-pad writer thread
     */
    private void sendMessage(PinPadCommand message) {
        // Queues the item and wakes take, so a waiting writer picks it up in queue order.
        outgoingMessages.add(message);
        messageBox.interrupt();
    }

    private void cancelIdleTimers() {
        // Wakes the writer so that it sees a closed link and exits.
        if(messageBox != null)
            messageBox.interrupt();

        // Clear idle-message alarm receiver and clear receiver if exists
        if(alarmManager != null && isIdleMessageScheduled()) {
            alarmManager.cancel(idleMessageIntent);
            try {
                context.unregisterReceiver(idleMessageReceiver);
            } catch(IllegalArgumentException ex) {
                // idleMessageReceiver is already unregistered
            }
        }

        // Cancel idle-close alarm receiver and clear receiver if exists
        if(alarmManager != null && isIdleCloseScheduled()) {
            alarmManager.cancel(idleCloseIntent);
            try {
                context.unregisterReceiver(closeConnectionReceiver);
            } catch(IllegalArgumentException ex) {
                // idleCloseReceiver is already unregistered
            }
        }
    }

    @Override
    boolean isReady() {
        // The link state drives the loops of both threads and of waitForResponse.
        return connection.isConnected();
    }

    @Override
    /**
     * Disconnect from pin-pad
     */
    void cancel() {
        // Closes without reporting disconnection; initialise also reports it.
        connection.close();
        cancelIdleTimers();
    }

    @Override
    void initialise() {
        // Close and the idle-close action both end here: the link is closed, the idle alarms stop
        // and the listener is told.
        Log.d(TAG,"close");
        connection.close();
        cancelIdleTimers();
        notifyDisconnected();
    }

    @Override
    /**
     * Start a transaction
     */
    void startTransaction(final String amount,
                          final CardEaseMobileAmountTypeEnum amountType,
                          final String currencyCode, TransactionTypeEnum transType,
                          final CardEaseMobileProperties cep) {
        // Only one transaction runs at a time: any stage other than Idle rejects the start.
        if( pinPadState != AuthorisationStage.Idle ) {
            this.notifyTransactionError(CardEaseMobileErrorCode.TransactionErrorCode.UnableToStartPinpadTransaction);
            return;
        }

        // The properties and request processor are replaced for each transaction.
        properties = cep;
        processor = new RequestProcessor(cep);
        this.amount = amount;
        this.amountType = amountType;
        this.currencyCode = currencyCode;
        this.transactionType = transType;
        StateHolder.setState(TerminalState2.ProcessingTransaction);
        // The first queued step decides whether a per-type config load comes before Start.
        sendMessage(new ActionHolder(ActionHolder.ActionType.ActionTypeContactlessConfiguration));
    }

    @Override
    /**
     * Store the captured signature while a signature verification is pending
     */
    boolean verifySignature(com.tellalix.cardeasemobile.Signature sig) {
        synchronized(lock) {
            // Only the first signature given while a callback is pending is kept. Later ones
            // return false until resetTransaction clears it.
            if(!waitingForCallback)
                return false;

            if( signature == null ) {
                signature = sig;
                return true;
            }
        }

        return false;
    }

    @Override
    void completeTransaction(boolean accepted, String operatorPin) throws TransactionException {
        // Ignored unless the writer is waiting for a callback.
        if (!waitingForCallback) {
            return;
        }
        if (properties.isSignatureImageRequired() && signature == null) {
            throw new IllegalStateException("CardEaseMobile::signatureVerification Signature was not passed to the API");
        }
        // A wrong operator PIN below the maximum waits 3 s and throws, so the caller can retry
        // while the writer keeps waiting. At the maximum the error is recorded and the answer
        // becomes a rejection. Example: with a maximum of 3, the first two wrong PINs throw and
        // the third rejects.
        if (accepted && properties.isOperatorPinRequiredForVerification() && !checkList.terminateRequested) {
            CardEaseMobileUtils.validateOperatorPin(operatorPin, "signatureVerification");
            if (!operatorPin.equals(properties.getOperatorPin())) {
                operatorPinAttempts++;
                if (operatorPinAttempts < properties.getMaxOperatorPinAttempts()) {
                    try {
                        TimeUnit.SECONDS.sleep(3L);
                    } catch (InterruptedException ignored) {
                    }
                    throw new TransactionException(CardEaseMobileErrorCode.TransactionErrorCode.OperatorPinIncorrect);
                }
                errorCodes.add(CardEaseMobileErrorCode.TransactionErrorCode.OperatorPinIncorrect);
                accepted = false;
            }
        }
        // The result is stored before the flag is cleared and notify is sent, so the woken writer
        // reads the final value.
        signatureVerified = accepted && !checkList.terminateRequested;
        waitingForCallback = false;
        synchronized (lock) {
            lock.notify();
        }
    }

    @Override
    void completeAuthorisation(boolean approved, String authCode, String operatorPin) throws TransactionException {
        if (!waitingForCallback) {
            return;
        }
        // Same operator PIN rules as completeTransaction, checked only for an approval.
        if (approved && properties.isOperatorPinRequiredForVerification() && !checkList.terminateRequested) {
            CardEaseMobileUtils.validateOperatorPin(operatorPin, "voiceReferral");
            if (!operatorPin.equals(properties.getOperatorPin())) {
                operatorPinAttempts++;
                if (operatorPinAttempts < properties.getMaxOperatorPinAttempts()) {
                    try {
                        TimeUnit.SECONDS.sleep(3L);
                    } catch (InterruptedException ignored) {
                    }
                    throw new TransactionException(CardEaseMobileErrorCode.TransactionErrorCode.OperatorPinIncorrect);
                }
                errorCodes.add(CardEaseMobileErrorCode.TransactionErrorCode.OperatorPinIncorrect);
                approved = false;
            }
        }
        // An approved referral must carry a valid auth code, which is stored in the host reply.
        if (approved && !checkList.terminateRequested) {
            CardEaseMobileUtils.validateVoiceAuthCode(authCode);
            deferredAuthorization.setAuthCode(authCode);
        }
        checkList.voiceReferralApproved = approved && !checkList.terminateRequested;
        waitingForCallback = false;
        synchronized (lock) {
            lock.notify();
        }
    }

    @Override
    void finishAmountConfirmation(boolean verified, String operatorPin) throws TransactionException {
        if (!waitingForCallback) {
            return;
        }
        // Same operator PIN rules, checked only for a positive answer.
        if (verified && properties.isOperatorPinRequiredForVerification() && !checkList.terminateRequested) {
            CardEaseMobileUtils.validateOperatorPin(operatorPin, "idVerified");
            if (!operatorPin.equals(properties.getOperatorPin())) {
                operatorPinAttempts++;
                if (operatorPinAttempts < properties.getMaxOperatorPinAttempts()) {
                    try {
                        TimeUnit.SECONDS.sleep(3L);
                    } catch (InterruptedException ignored) {
                    }
                    throw new TransactionException(CardEaseMobileErrorCode.TransactionErrorCode.OperatorPinIncorrect);
                }
                errorCodes.add(CardEaseMobileErrorCode.TransactionErrorCode.OperatorPinIncorrect);
                verified = false;
            }
        }
        // Sets idVerified, the flag IdVerificationComplete reads.
        checkList.idVerified = verified && !checkList.terminateRequested;
        waitingForCallback = false;
        synchronized (lock) {
            lock.notify();
        }
    }

    @Override
    void finishVoiceReferral(boolean accepted, String operatorPin) throws TransactionException {
        if (!waitingForCallback) {
            return;
        }
        if (accepted && properties.isOperatorPinRequiredForVerification() && !checkList.terminateRequested) {
            CardEaseMobileUtils.validateOperatorPin(operatorPin, "confirmPartialApproval");
            if (!operatorPin.equals(properties.getOperatorPin())) {
                operatorPinAttempts++;
                if (operatorPinAttempts < properties.getMaxOperatorPinAttempts()) {
                    try {
                        TimeUnit.SECONDS.sleep(3L);
                    } catch (InterruptedException ignored) {
                    }
                    throw new TransactionException(CardEaseMobileErrorCode.TransactionErrorCode.OperatorPinIncorrect);
                }
                errorCodes.add(CardEaseMobileErrorCode.TransactionErrorCode.OperatorPinIncorrect);
                accepted = false;
            }
        }
        // Sets partialApproval, the flag PartialApprovalConfirmationComplete reads.
        checkList.partialApproval = accepted && !checkList.terminateRequested;
        waitingForCallback = false;
        synchronized (lock) {
            lock.notify();
        }
    }

    /**
     * No effect for this pin-pad; nothing in this class waits on it.
     */
    @Override
    void finishSignature(boolean confirmed, String operatorPin) {
    }

    @Override
    void finishPinEntry(boolean confirmed, String operatorPin) {
    }

    @Override
    void stop() throws PinpadCommandException {
        // && binds before ||. Stop is rejected when Idle, or when the transaction is no longer
        // cancellable or is already stopping, unless a merchant callback is pending; a pending
        // callback can always be stopped.
        if (pinPadState == AuthorisationStage.Idle
                || (!checkList.cancellable || checkList.terminateRequested)
                && pinPadState != AuthorisationStage.SignatureVerification
                && pinPadState != AuthorisationStage.VoiceReferral
                && pinPadState != AuthorisationStage.IdVerification
                && pinPadState != AuthorisationStage.PartialApprovalConfirmation) {
            throw new PinpadCommandException(CardEaseMobileErrorCode.PinpadCommandErrorCode.InvalidState);
        }

        // The flag is set before the waiting writer is released, so the completion stages and
        // sendResult see the stop.
        checkList.terminateRequested = true;

        // release any thread waiting for a merchant callback
        waitingForCallback = false;
        synchronized (lock) {
            lock.notify();
        }

        // The terminate runs as an action after any items already queued.
        sendMessage(new ActionHolder(ActionHolder.ActionType.ActionTypeMerchantTerminate));
    }

    @Override
    void reset() throws PinpadCommandException {
        throw new PinpadCommandException(CardEaseMobileErrorCode.PinpadCommandErrorCode.UnsupportedCommand);
    }

    @Override
    /**
     * Send a command to pin-pad is not supported
     */
    void sendCommand(String encodedCommand, int messageId)
            throws PinpadCommandException {
        throw new PinpadCommandException(CardEaseMobileErrorCode.PinpadCommandErrorCode.UnsupportedCommand);
    }

    @Override
    void configure(CardEaseMobileProperties cep) throws PinpadCommandException {
        throw new PinpadCommandException(CardEaseMobileErrorCode.PinpadCommandErrorCode.UnsupportedCommand);
    }

    private void resetTransaction() {
        // Each transaction gets a fresh checklist, with card data, results and errors cleared.
        // Storage failures while clearing saved details are ignored.
        checkList = new TransactionCheckList();
        transactionState = TransactionStateEnum.UnCommitted;
        otherAmount = 0L;
        encryptedTrackData = null;
        fallbackCardNumber = null;
        dukptKsn = null;
        iccTags = null;
        deferredAuthorization = null;
        onlineConfirmationResult = onlineVoidResult = null;
        signatureVerified = false;
        cardInsertAttempts = 0;
        signature = null;
        location = null;
        transactionResult = null;
        startTime = new Date();

        errorCodes.clear();

        offlineApproved = false;

        //Reset Extended properties
        extendedProperties = null;

        encryptedCardTag = null;
        cardNumber = null;
        interfaceType = InterfaceType.Unknown;
        processType = ProcessType.Unknown;
        tags = null;

        try {
            properties.setLastTransactionDetails(null);
        } catch(StorageException ex) {
        }

        try {
            properties.saveLastTransactionIccTags(null);
        } catch(StorageException ex) {
        }
    }

    private void sendAuthorisationRequest() {
        // Builds and sends the authorisation request; the writer blocks until the host replies.
        Pair<List<ICCTag>, List<ExtendedProperty>> pair = this.splitTags(iccTags);
        this.extendedProperties = pair.second;

        // dukpt fallback handling
        if (interfaceType == InterfaceType.ContactMag) {
            // Swipes add the KSN taken from tag c4 of the swipe.
            extendedProperties.add(new ExtendedProperty("dukptproduct", "DT01"));
            extendedProperties.add(new ExtendedProperty("dukptksn", this.dukptKsn));
        }

        // Location is taken at send time and recorded in the result. Location updates stop once
        // the host returns APPROVED or PENDING.
        location = CardEaseMobile.getInstance().getLastKnownLocation();
        extendedProperties.addAll(buildLocationProperties(location));

        // The total is the base amount plus otherAmount as a numeric string; otherAmount is also
        // passed on its own as a decimal string.
        String pamount = CardNumberMasker.addToNumericString(amount, otherAmount);
        String cbAmount = CardNumberMasker.toDecimalString(otherAmount);
        TransactionRequest request = new TransactionRequest(transactionType, pamount, amountType,
                cbAmount, currencyCode, encryptedTrackData, fallbackCardNumber, null, interfaceType,
                pair.first, extendedProperties, checkList.fallback);

        deferredAuthorization = processor.sendTransaction(request);

        if(deferredAuthorization.getResultStatus() == TransactionStatus.APPROVED ||
            deferredAuthorization.getResultStatus() == TransactionStatus.PENDING) {
            CardEaseMobile.getInstance().stopUpdatingLocation();
        }
    }

    /**
     * Separates tags the host receives as ICC data from proprietary ones that become extended
     * properties or fields. 0xC4 is renamed, forwarded and kept as encryptedCardTag, and 0xC5
     * gives a KSN. 0xC6 gives cardNumber as text, and 0xC2 and 0xC3 give online PIN data. All
     * others are forwarded after normalising.
     */
    private Pair<List<ICCTag>, List<ExtendedProperty>> splitTags(ArrayList<ICCTag> tags) {
        List<ICCTag> forwardedTags = new ArrayList<ICCTag>();
        List<ExtendedProperty> extraProperties = new ArrayList<ExtendedProperty>();
        if(tags != null && tags.size() > 0) {
            for (ICCTag tag : tags) {
                if (tag.getID().equalsIgnoreCase("0xC4")) {
                    //This is a transaction card signature
                    tag.setID("EncryptedCardDetails");
                    // setID changes the tag inside iccTags itself. A later split of the same list
                    // therefore no longer matches 0xC4 and forwards the tag through the last
                    // branch, while encryptedCardTag keeps this match.
                    encryptedCardTag = tag;
                    forwardedTags.add(normaliseTag(tag));
                } else if (tag.getID().equalsIgnoreCase("0xC5")) {
                    extraProperties.add(new ExtendedProperty("dukptproduct", "DT01"));
                    extraProperties.add(new ExtendedProperty("dukptksn", tag.getValue().toUpperCase(Locale.US)));
                } else if(tag.getID().equalsIgnoreCase("0xC6")) {
                    // cardNumber is only stored, not forwarded.
                    cardNumber = new String(TlvUtil.hexToBytes(tag.getValue()));
                } else if(tag.getID().equalsIgnoreCase("0xC2")) {
                    extraProperties.add(new ExtendedProperty("onlinepin-type", "DUKPT"));
                    extraProperties.add(new ExtendedProperty("onlinepin-product", "DT01"));
                    extraProperties.add(new ExtendedProperty("onlinepin-block", tag.getValue().toUpperCase(Locale.US)));
                } else if(tag.getID().equalsIgnoreCase("0xC3")) {
                    extraProperties.add(new ExtendedProperty("onlinepin-dukptksn", tag.getValue().toUpperCase(Locale.US)));
                } else {
                    forwardedTags.add(normaliseTag(tag));
                }
            }
        }
        return new Pair<List<ICCTag>, List<ExtendedProperty>>(forwardedTags, extraProperties);
    }

    private void checkAuthorisationCode() {
        // Applies to chip sales only. A host tag 0x8a with value "3038" requires ID verification,
        // and only the first 0x8a tag is examined.
        if (interfaceType != InterfaceType.ContactEMV || transactionType != TransactionTypeEnum.SALE) {
            return;
        } else {
            List<ICCTag> tags = deferredAuthorization.getIccTags();
            if (tags == null) {
                return;
            }

            for (ICCTag t : tags) {
                if (t.getID().equalsIgnoreCase("0x8a")) {
                    if (t.getValue().equals("3038")) {
                        this.checkList.idVerificationRequired = true;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Queues WriteFile commands in 2000-byte chunks with their offsets. Example: 4500 bytes gives
     * ceil(4500/2000) = 3 chunks at offsets 0, 2000 and 4000, of 2000, 2000 and 500 bytes.
     * packSize shrinks for the last chunk so arraycopy never reads past the end. Fewer than 2000
     * bytes go as one write at offset 0.
     */
    private void sendLongData(byte[] data) {
        if (data.length < 2000) {
            outgoingMessages.add(PinPadCommands.buildWriteFile(data, 0));
        } else {
            int j = 0;

            int packed = (int) Math.ceil((double) data.length / 2000);
            int packSize = 2000;

            for (int i = 0; i != packed; ++i) {
                byte[] bytesToSend = new byte[packSize];
                System.arraycopy(data, (i * 2000), bytesToSend, 0, packSize);// src,srcPos,dest,pos,len

                outgoingMessages.add(PinPadCommands.buildWriteFile(bytesToSend, j));

                j += packSize;
                packSize = (j + 2000 > data.length) ? data.length - j : 2000;
            }
        }
    }

    private Hashtable<TransactionTypeEnum, byte[]> loadTransactionTypeConfig() {
        // The file bytes are read as text and parsed for E7 sections, giving one block per
        // transaction type.
        byte[] data = properties.readFileBytes("d3,e7", CardEaseMobileProperties.StorageArea.ConfigurationContactless, null);
        return KeyParamsBuilder.parseTransactionConfigs(new String(data), "E7");
    }

    /**
     * Queues a full load of the type's block under file number 0xE7 and returns false without
     * queuing when there is none. Its EndFileLoad reply in TransactionConfiguration starts the
     * transaction.
     */
    private boolean sendTransactionTypeConfig(TransactionTypeEnum tte) {
        // Loaded once and reused until a config update reloads it.
        if (transactionTypeConfigs == null) {
            transactionTypeConfigs = loadTransactionTypeConfig();
        }

        byte[] config = transactionTypeConfigs.get(tte);
        if (config != null) {
            outgoingMessages.add(PinPadCommands.buildStartFileLoad((byte)0xe7));
            sendLongData(config);
            outgoingMessages.add(PinPadCommands.buildEndFileLoad());
            return true;
        } else {
            return false;
        }
    }

    private void sendConfigFiles() {
        // All files are counted before any is queued, so the EndFileLoad countdown knows the total
        // before the first reply arrives.
        pendingConfigFileCount = 0;
        for(CardEaseMobileProperties.StorageArea sa : configUpdateFiles.keySet())
            pendingConfigFileCount += configUpdateFiles.get(sa).size();

        for(CardEaseMobileProperties.StorageArea sa : configUpdateFiles.keySet()) {
            for(String s : configUpdateFiles.get(sa)) {
                // The file number is taken from the second byte of the file name.
                byte fno = PinPadMessages.parseSecondByte(s);
                outgoingMessages.add(PinPadCommands.buildStartFileLoad(fno));

                byte[] data;
                // There are three sources. "c7,e4" is sent raw from the Configuration area, and
                // "d3,e7" sends the sale block from a fresh parse, which also refreshes the cache.
                // Other files are decoded from their stored text.
                if (s.equals("c7,e4")) {
                    data = properties.readFileBytes(s, CardEaseMobileProperties.StorageArea.Configuration, null);
                } else if(s.equals("d3,e7")) {
                    transactionTypeConfigs = loadTransactionTypeConfig();
                    data = transactionTypeConfigs.get(TransactionTypeEnum.SALE);
                } else {
                    data = properties.readFileBytes(s, sa, null);
                    String encoded = new String(data);
                    // %02X formats the signed byte as two unsigned hex digits, so 0xE4 gives "E4"
                    // rather than a negative number.
                    data = KeyParamsBuilder.decodeFile(encoded, String.format("%02X", fno));
                }

                sendLongData(data);
                outgoingMessages.add(PinPadCommands.buildEndFileLoad());
            }
        }

        // Emptied once queued, so a later check starts from a new comparison.
        configUpdateFiles.clear();
    }

    private void sendSoftwareFiles() {
        pendingSoftwareFileCount = 1; // only one software file per file load
        // Only the first changed file is loaded. The list is then cleared, leaving any other
        // changes for a later version check.
        String softwareFile = pendingSoftwareFiles.get(0);

        byte fno = PinPadMessages.parseSecondByte(softwareFile);
        outgoingMessages.add(PinPadCommands.buildStartFileLoad(fno));
        byte[] data = properties.readFileBytes(softwareFile, CardEaseMobileProperties.StorageArea.Software, null);
        sendLongData(data);
        outgoingMessages.add(PinPadCommands.buildEndFileLoad());
        pendingSoftwareFiles.clear();
    }

    boolean promptForCard(boolean composite) {
        // Queues a card prompt that matches the enabled chip and swipe inputs, using the _CNTL
        // variants when composite is true. Returns false without queuing when neither input is
        // enabled.
        String msgId = null;
        if( composite ) {
            if(properties.isEmvInputSupported() && properties.isMagstripeInputSupported()) {
                msgId = "PLEASE_INSERT_OR_SWIPE_CARD_CNTL";
            } else if(properties.isEmvInputSupported()) {
                msgId = "PLEASE_INSERT_CARD_CNTL";
            } else if(properties.isMagstripeInputSupported()) {
                msgId = "PLEASE_SWIPE_CARD_CNTL";
            }
        } else {
            if(properties.isEmvInputSupported() && properties.isMagstripeInputSupported()) {
                msgId = "PLEASE_INSERT_OR_SWIPE_CARD";
            } else if(properties.isEmvInputSupported()) {
                msgId = "PLEASE_INSERT_CARD";
            } else if(properties.isMagstripeInputSupported()) {
                msgId = "PLEASE_SWIPE_CARD";
            }
        }

        if(msgId != null) {
            outgoingMessages.add(PinPadCommands.buildDisplayText(pinPadStrings.getMessageLines(msgId),
                            pinPadStrings.getLanguageCode(msgId)));
            return true;
        }

        return false;
    }
}
