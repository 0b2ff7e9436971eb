/*
 * Runs sale and refund payments on a card terminal reached over a named connection: a worker
 * thread exchanges framed messages with the terminal, answers its requests, and calls the payment
 * processor to authorise, confirm, refer or void the card transaction. A receive thread checks
 * each incoming frame's XOR checksum, answers ACK or NAK, and passes good frames through a
 * one-message queue to the worker. The worker writes its replies as framed commands and waits up
 * to three times for an acknowledgement. Before transactions the same worker can read the
 * terminal's version and push a boot image and configuration files in 1024-byte blocks with CRC32
 * trailers. The outer methods start these flows, finishAmountConfirmation and verifySignature
 * release the worker from waits on the shared lock, and startTransaction resets the shared
 * transaction fields before each run.
 */
package com.tellalix.cardeasemobile;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.tellalix.AuthorisationEntity;
import com.tellalix.ExtendedProperty;
import com.tellalix.ICCTag;
import com.tellalix.ICCTagValueType;
import com.tellalix.VoiceReferralResult;
import com.tellalix.cardeasemobile.CardEaseMobileErrorCode.PinpadCommandErrorCode;
import com.tellalix.cardeasemobile.CardEaseMobileErrorCode.PinpadConfigurationErrorCode;
import com.tellalix.cardeasemobile.CardEaseMobileErrorCode.PortCommsConnectionErrorCode;
import com.tellalix.cardeasemobile.CardEaseMobileErrorCode.TransactionErrorCode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;

/**
 * Builds on PinPad, whose lock, aborted flag, errorCodes, deferredAuthorization, processor,
 * checkList and notify methods are used throughout. Reset, stop, sendCommand and configure throw
 * UnsupportedCommand. The completion callbacks are empty because the worker drives PIN, signature,
 * referral and confirmation steps itself, in answer to the terminal's own requests.
 */
class PosMatePinPad extends PinPad {
    /**
     * Upper bound for the merchant name and address field in the init command; a longer value is
     * cut, so a 40-character name keeps its first 32 characters and drops the last 8.
     */
    static final int MAX_NAME_LENGTH = 32;
    /**
     * Link to the terminal shared by both threads: the receive thread reads single bytes from it,
     * while the worker writes framed commands, file headers, file blocks and their CRC trailers.
     * Cancel and initialise close it.
     */
    private NamedPrinterConnection connection;
    private TransactionThread transactionThread;
    /**
     * True from construction until the terminal answers the init command with an OK reply. While
     * true, startUpdateFlow and startCheckFlow act, and run sends the init command before the
     * first transaction; once cleared, later transactions on this instance go straight to the
     * start command.
     */
    private boolean level2InitPending;
    /**
     * Set by startCheckFlow so that run reads the version, skips the update and transaction
     * branches, and then disconnects and reports the check as complete.
     */
    private boolean checkingConfiguration;
    /**
     * Stays 0 unless the init reply carries a model field of exactly "1". Model 1 changes how
     * encrypted card details are read (a key serial number follows a 0x1F byte inside the field,
     * and a length field follows) and adds the D800 tag to tag requests; model 0 sends a key name
     * property instead.
     */
    private int pinPadModel;
    /**
     * Written by the caller in finishAmountConfirmation and read by the worker once
     * waitForIdVerification returns; startTransaction resets it to false, so an interrupted wait
     * leaves the cardholder unverified.
     */
    private volatile boolean idVerified;
    boolean cancelled;
    /**
     * Count of wrong operator PINs in the current identity check; waitForIdVerification zeroes it
     * and finishAmountConfirmation compares it with the configured retry limit.
     */
    private int operatorPinAttempts;

    /**
     * Builds the instance used for normal operation. An unsupported device name is rejected before
     * any connection is made. The callback reports the connection to the listener and then lets
     * startUpdateFlow decide whether a version check and file update must run before transactions;
     * a failed connection returns the shared terminal state to Idle and reports ConnectionFailed.
     */
    PosMatePinPad(CardEaseMobileProperties properties, IPinPadConnectionListener connectionListener, ICardEaseMobileListener listener, Context context) throws BluetoothConnectionException {
        super(properties, connectionListener, listener, context);
        this.level2InitPending = true;
        this.pinPadModel = 0;
        String printerName = properties.getPinPadName();
        if (!PrinterIdentifier.isSupportedName(printerName)) {
            throw new BluetoothConnectionException(CardEaseMobileErrorCode.PortCommsConnectionErrorCode.NoDeviceSelected);
        }
        StateHolder.setState(TerminalState2.ConnectingToPinPad);
        // The terminal state moves to ConnectingToPinPad before the connection object is built;
        // the callbacks below move it again when the attempt ends or the link drops.
        this.connection = new NamedPrinterConnection(printerName, new ConnectionCallback() {
            @Override
            public void onComplete(boolean success) {
                // On success the listener hears about the connection first, then startUpdateFlow
                // compares stored and target versions and file flags to decide whether a worker
                // must start.
                if (success) {
                    Log.d("PosMatePinPad", "PosMate PinPad connected");
                    PosMatePinPad.this.notifyConnected(true, null);
                    PosMatePinPad.this.transactionThread.startUpdateFlow();
                } else {
                    StateHolder.setState(TerminalState2.Idle);
                    PosMatePinPad.this.notifyConnected(false, PortCommsConnectionErrorCode.ConnectionFailed);
                }

            }

            // Handled as a loss of link: abortTransaction records PinpadConnectionClosed, sets the
            // worker's state to 1 and interrupts it, so its blocking waits rethrow and the flow
            // ends; the listener is then told the terminal disconnected.
            @Override
            public void onConnecting() {
                Log.d("PosMatePinPad", "PosMate PinPad disconnected");
                PosMatePinPad.this.transactionThread.abortTransaction();
                PosMatePinPad.this.notifyDisconnected();
            }
        });
        // The callbacks reach this object through the outer instance when they run, so the worker
        // object exists before any flow is started from them.
        this.transactionThread = new TransactionThread();
        // A processor built from the construction-time properties; startTransaction replaces it
        // with one built from the properties given for that transaction.
        this.processor = new RequestProcessor(properties);
    }

    @Override
    boolean isReady() {
        return this.connection.isConnected();
    }

    @Override
    void reset() throws PinpadCommandException {
        throw new PinpadCommandException(PinpadCommandErrorCode.UnsupportedCommand);
    }

    @Override
    void stop() throws PinpadCommandException {
        throw new PinpadCommandException(PinpadCommandErrorCode.UnsupportedCommand);
    }

    @Override
    void cancel() {
        // abortTransaction first sets state to 1 and then interrupts, so the worker's queue and
        // acknowledgement waits rethrow instead of resuming; the link is closed only after that.
        this.transactionThread.abortTransaction();
        this.connection.disconnect();
    }

    @Override
    void startTransaction(String amount, CardEaseMobileAmountTypeEnum amountType, String otherAmount, TransactionTypeEnum transactionType, CardEaseMobileProperties properties) {
        // The stored properties and processor are replaced before the worker starts, so the init
        // command, limits and server calls of this transaction use the settings passed here. The
        // worker still refuses to start while a flow runs (state 0) or for a type other than sale
        // and refund, reporting UnableToStartPinpadTransaction.
        this.properties = properties;
        this.processor = new RequestProcessor(properties);
        this.transactionThread.startTransaction(amount, amountType, otherAmount, transactionType);
    }

    @Override
    void finishAmountConfirmation(boolean confirmation, String operatorPin) throws TransactionException {
        // Answers the worker's identity-verification wait. It acts only while the worker is
        // blocked there (aborted true); a call at any other time does nothing. With an operator
        // PIN required and a confirmation given, a wrong PIN under the retry limit pauses three
        // seconds and throws OperatorPinIncorrect, leaving the worker waiting for another try.
        // Example with a limit of 3: the first and second wrong PINs throw, the third records the
        // error and releases the worker unverified.
        synchronized(this.lock) {
            if (this.aborted) {
                if (confirmation && this.properties.isOperatorPinRequiredForVerification()) {
                    // The PIN's form is checked before the comparison; if this throws, the lock is
                    // released without a notify, so the worker keeps waiting.
                    CardEaseMobileUtils.validateOperatorPin(operatorPin, "idVerified");
                    if (!operatorPin.equals(this.properties.getOperatorPin())){
                        operatorPinAttempts += 1;
                        if (operatorPinAttempts < this.properties.getOperatorPinRetries() ){
                            try {
                                // The pause runs while the lock is held, so verifySignature and
                                // any other lock user waits as well; an interrupt shortens the
                                // pause and the exception is still thrown.
                                TimeUnit.SECONDS.sleep(3);
                            } catch (InterruptedException e) {
                            }
                            throw new TransactionException(TransactionErrorCode.OperatorPinIncorrect);

                        } else {
                            // At the limit the error stays in errorCodes for the result report and
                            // the confirmation is turned into a refusal, so the worker goes on as
                            // if the operator had declined.
                            this.errorCodes.add(TransactionErrorCode.OperatorPinIncorrect);
                            confirmation = false;
                        }
                    }
                }

                // idVerified is written before the flag is cleared and the worker woken, so the
                // worker reads the final answer after it leaves its wait loop.
                this.idVerified = confirmation;
                this.aborted = false;
                this.lock.notify();
            }
        }
    }

    @Override
    void sendCommand(String command, int parameter) throws PinpadCommandException {
        throw new PinpadCommandException(PinpadCommandErrorCode.UnsupportedCommand);
    }

    @Override
    void initialise() {
        // Tears down any running flow, closes the link and tells the listener the terminal is
        // disconnected; run also calls this after failed updates, after loads and after
        // configuration checks.
        this.transactionThread.abortTransaction();
        this.connection.disconnect();
        this.notifyDisconnected();
    }

    /**
     * Builds an instance used only to check the terminal's configuration: no connection or card
     * listener and no context are passed, the check listener receives the outcome, and a
     * successful connection starts the check flow instead of the update flow. A failed connection
     * returns the terminal state to Idle and reports ConnectionFailed to the check listener.
     */
    PosMatePinPad(CardEaseMobileProperties properties, IPinPadCheckListener checkListener) throws BluetoothConnectionException {
        super(properties, null, null, null);
        this.level2InitPending = true;
        this.pinPadModel = 0;
        this.checkListener = checkListener;
        String printerName = properties.getPinPadName();
        if (!PrinterIdentifier.isSupportedName(printerName)) {
            throw new BluetoothConnectionException(CardEaseMobileErrorCode.PortCommsConnectionErrorCode.NoDeviceSelected);
        } else {
            // The shared state shows the check in progress until the check flow or the failure
            // path sets it back to Idle.
            StateHolder.setState(TerminalState2.CheckingPinPadConfiguration);
            this.connection = new NamedPrinterConnection(printerName, new ConnectionCallback() {
                @Override
                public void onConnecting() {
                }

                @Override
                public void onComplete(boolean success) {
                    if (success) {
                        // startCheckFlow starts a worker only while no flow runs and init is still
                        // pending; otherwise it reports success at once.
                        PosMatePinPad.this.transactionThread.startCheckFlow();
                    } else {
                        StateHolder.setState(TerminalState2.Idle);
                        PosMatePinPad.this.notifyCheckCompleted(false, PortCommsConnectionErrorCode.ConnectionFailed);
                    }

                }
            });
            this.transactionThread = new TransactionThread();
            this.processor = new RequestProcessor(properties);
        }
    }

    /**
     * Left empty, as are the next four callbacks: authorisation, PIN, signature and referral steps
     * are driven here by requests from the terminal that TransactionThread answers.
     */
    @Override
    void completeAuthorisation(boolean send, String signatureImage, String voiceRef) {
    }

    @Override
    void completeTransaction(boolean capture, String props) {
    }

    @Override
    void finishPinEntry(boolean startSignVerification, String pinKsn) {
    }

    @Override
    void finishSignature(boolean startVoiceReferral, String pinBlock) {
    }

    @Override
    void finishVoiceReferral(boolean approved, String error) {
    }

    @Override
    void configure(CardEaseMobileProperties properties) throws PinpadCommandException {
        throw new PinpadCommandException(PinpadCommandErrorCode.UnsupportedCommand);
    }

    @Override
    boolean verifySignature(Signature signature) {
        // Hands a captured signature to the worker blocked in promptSignatureVerification. It
        // returns false when no such wait is in progress, so the caller learns the signature was
        // not taken; otherwise it stores it, clears the flag and wakes the worker. The stored
        // signature is then attached as a PNG extended property to later confirm, void, referral
        // and offline requests.
        synchronized(this.lock) {
            if (!this.aborted) {
                return false;
            } else {
                // The signature is stored before the flag is cleared so the worker finds it as
                // soon as it wakes.
                this.transactionThread.setSignature(signature);
                this.aborted = false;
                this.lock.notify();
                return true;
            }
        }
    }

    /**
     * Runs one flow per worker thread: a version check, a software or file update, or a
     * transaction. The state field steers the request loop, the receive thread and the blocking
     * helpers, whose interrupted waits end only once state is not 0. Replies to the terminal are
     * built as PinPadCommand objects, framed by writeCommand and confirmed by transmit; server
     * calls go through the outer processor and leave the authorisation record in
     * deferredAuthorization.
     */
    private class TransactionThread implements Runnable {
        private static final int CHECK_NONE = 0;
        private static final int CHECK_PENDING = 1;
        private static final int CHECK_DONE = 2;
        /**
         * Thread running run(); a new one is created for each flow and abortTransaction interrupts
         * it.
         */
        private Thread worker;
        /**
         * Starts reading as soon as it is constructed and is stopped at the end of run, so each
         * flow has its own reader.
         */
        private ReceiveThread receiver;
        /**
         * One-slot handoff from the receive thread to the worker; a second frame blocks the reader
         * until the worker has taken the first.
         */
        private MessageQueue messageQueue;
        // 0 while running, 1 when stopped, 2 when the transaction has finished
        private volatile int state = 1;
        /**
         * Set when the transaction starts and again when the chip card data is requested; passed
         * with the authorisation record to resolveTransactionDateTime for the result and record
         * times.
         */
        private Date startTime;
        private TransactionStateEnum transactionState;
        private String amount;
        private CardEntryMode cardEntryMode;
        /**
         * Outcome of the online authorisation: SERVER_ERROR until a server reply sets APPROVED,
         * DECLINED or PENDING. Signature, referral, chip result and clean-up steps branch on it to
         * choose a confirm, void, referral or offline call.
         */
        private TransactionStatus status;
        /**
         * Set during a software update; with hasTmsVersion and incompatibleSoftware it picks the
         * code sent with a successful initialisation report when nothing was loaded.
         */
        private boolean checkComplete;
        /**
         * Set once a confirm, void, referral or offline call has been made for the transaction;
         * with it run reports a result even when state reads 1 instead of 2.
         */
        private boolean finished;
        private boolean softwareUpdateNeeded;
        private boolean hasTmsVersion;
        private boolean configUpdateNeeded;
        private String serialNumber;
        private String kernelVersion;
        private CardEaseMobileAmountTypeEnum amountType;
        private String otherAmount;
        /**
         * Cash back as parsed from the terminal's request; added to amount for the request total
         * and sent separately as the other amount.
         */
        private long cashAmount;
        private String dukptKsn;
        private String reference;
        /**
         * Holds a character code rather than a number: '0' by default, '1' when a signature is
         * needed for a no-CVM card and the setting asks for it, or the byte copied from the first
         * chip result. A value of '1' sends the flow through signature verification before the
         * result is committed.
         */
        private int offlineFlag;
        private Vector<ICCTag> iccTagList;
        private boolean incompatibleSoftware;
        private String referralNumber;
        /**
         * Receives the ACK, NAK or end byte that the receive thread sees, for transmit and the
         * file-send helpers.
         */
        private ResponseSlot responseSlot;
        /**
         * The online-authorisation request from the terminal; run uses it to void an approved chip
         * sale with voidIccOnlineTransaction when no final chip data was stored.
         */
        private ArrayList<Integer> lastRequest;
        /**
         * The first chip result message (result '1'); its decision, reason and offline bytes are
         * read when tag values arrive in results '2' and '3'.
         */
        private ArrayList<Integer> lastChipResult;
        private Location location;
        private TransactionTypeEnum transactionType;
        /**
         * Final chip data held while the signature is checked; processSignatureResult and run use
         * it to confirm, void or authorise offline after the wait.
         */
        private ArrayList<Integer> pendingList;
        private String applicationId;
        /**
         * Set from the CVM Results bytes in processChipResult and copied onto chip transaction
         * records by buildTransactionRecord.
         */
        private boolean receiptPrinted;
        private String maskedPan;
        private String cardHash;
        private String schemeCode;
        private String chipPan;
        private String issueNumber;
        /**
         * Taken from the application label in the online request or from the card's name fields in
         * the chip result, and stored on the record with setSecondaryAmount.
         */
        private String secondaryValue;
        /**
         * Online PIN key serial number and, on the next field, the PIN block, read from the online
         * request; when both are non-empty the online PIN properties are added to authorisation
         * and void requests.
         */
        private String onlinePinKsn;
        private String onlinePinBlock;
        private TransactionResultEnum transactionResult;

        TransactionThread() {
        }

        /**
         * Accepts only a reply starting '1','2','1' with '0' in the fourth byte; the third byte is
         * the one the receive thread tracks as a sequence, so a different value there also fails.
         */
        private boolean isInitOkResponse(ArrayList<Integer> response) {
            return response.get(0) == '1' && response.get(1) == '2' && response.get(2) == '1' && response.get(3) == '0';
        }

        /**
         * Runs from the connection callback and does nothing while a flow is running or once init
         * has succeeded. An update is needed when a target OS version is set and differs from the
         * stored terminal version, or when the CA keys or ICC application files are flagged.
         * Without one, initialisation is reported complete at once and no threads start. Example:
         * stored "t12" and target "t13" set softwareUpdateNeeded, while an empty target leaves it
         * false.
         */
        void startUpdateFlow() {
            if (this.state != 0 && PosMatePinPad.this.level2InitPending) {
                if (PosMatePinPad.this.properties.getTargetOsVersion().length() > 0 && !PosMatePinPad.this.properties.getPinPadOsVersion().equals(PosMatePinPad.this.properties.getTargetOsVersion())) {
                    this.softwareUpdateNeeded = true;
                }

                if (PosMatePinPad.this.properties.isCaKeysUpdateRequired() || PosMatePinPad.this.properties.isIccAppsUpdateRequired()) {
                    this.configUpdateNeeded = true;
                }

                if (!this.softwareUpdateNeeded && !this.configUpdateNeeded) {
                    StateHolder.setState(TerminalState2.Idle);
                    PosMatePinPad.this.notifyInitialisationCompleted(true, null);
                } else {
                    PosMatePinPad.this.notifyUpdatingConfiguration();
                    // state becomes 0 before the receiver and worker exist, so their waits treat
                    // interrupts as retries from the start; the queue and slot are built before
                    // the receiver that fills them.
                    this.state = 0;
                    this.responseSlot = new ResponseSlot();
                    this.messageQueue = new MessageQueue();
                    this.receiver = new ReceiveThread();
                    this.worker = new Thread(this);
                    this.worker.start();
                    StateHolder.setState(TerminalState2.UpdatingPinPad);
                }
            }
        }

        void startCheckFlow() {
            // Starts a worker that reads the version only while no flow runs and init is still
            // pending.
            if (this.state != 0 && PosMatePinPad.this.level2InitPending) {
                PosMatePinPad.this.checkingConfiguration = true;
                this.state = 0;
                this.responseSlot = new ResponseSlot();
                this.messageQueue = new MessageQueue();
                this.receiver = new ReceiveThread();
                this.worker = new Thread(this);
                this.worker.start();
                return;
            }

            // Reached when a flow is already running or init has succeeded: initialise aborts any
            // worker and closes the link before the check is reported successful.
            StateHolder.setState(TerminalState2.Idle);
            PosMatePinPad.this.initialise();
            PosMatePinPad.this.notifyCheckCompleted(true, null);
        }

        synchronized void startTransaction(String amount, CardEaseMobileAmountTypeEnum amountType, String otherAmount, TransactionTypeEnum transactionType) {
            // Resets the per-transaction fields and shared records before starting a new worker,
            // so data from the previous transaction does not reach records, receipts or voids.
            if (this.state == 0) {
                PosMatePinPad.this.notifyTransactionError(TransactionErrorCode.UnableToStartPinpadTransaction);
                return;
            }

            // Only sales and refunds are accepted; other types report the error and leave state
            // untouched.
            if (transactionType != TransactionTypeEnum.SALE && transactionType != TransactionTypeEnum.REFUND) {
                PosMatePinPad.this.notifyTransactionError(TransactionErrorCode.UnableToStartPinpadTransaction);
                return;
            }

            try {
                // Stored last-transaction tags and details are cleared once the request passes the
                // checks; storage errors are ignored so the transaction still starts.
                PosMatePinPad.this.properties.saveLastTransactionIccTags(null);
            } catch (StorageException e) {
            }

            this.amount = amount;
            this.amountType = amountType;
            this.otherAmount = otherAmount;
            this.transactionType = transactionType;
            this.startTime = new Date();
            this.iccTagList = new Vector<>();
            this.transactionState = TransactionStateEnum.UnCommitted;
            // A fresh error set per transaction; recordError and the handlers add to it, and run
            // passes it to notifyErrors or with the result report.
            PosMatePinPad.this.errorCodes = new HashSet<>();
            this.transactionResult = null;
            this.cardEntryMode = null;
            this.cashAmount = 0L;
            PosMatePinPad.this.deferredAuthorization = null;
            // Clearing the verified flag and the signature makes the signature steps start over; a
            // signature left from an earlier sale would otherwise skip the wait in
            // promptSignatureVerification.
            PosMatePinPad.this.checkList.signatureVerified = false;
            this.secondaryValue = null;
            this.applicationId = null;
            PosMatePinPad.this.signature = null;
            this.chipPan = null;
            this.issueNumber = null;
            this.cardHash = null;
            this.schemeCode = null;
            this.location = null;
            this.maskedPan = null;
            this.receiptPrinted = false;
            PosMatePinPad.this.idVerified = false;
            PosMatePinPad.this.cancelled = false;
            // SERVER_ERROR means no server answer yet; run's clean-up treats it as nothing to
            // reverse.
            this.status = TransactionStatus.SERVER_ERROR;
            // state becomes 0 before the receiver starts, so its reads and the worker's queue
            // waits run from the start and a second startTransaction call now fails the state
            // check.
            this.state = 0;
            this.responseSlot = new ResponseSlot();
            this.messageQueue = new MessageQueue();
            this.receiver = new ReceiveThread();
            this.referralNumber = "";
            // The offline flag is reset to the number 0, not the character '0'; processChipResult
            // sets a character code before it is tested.
            this.offlineFlag = 0;
            this.pendingList = null;
            this.lastRequest = null;
            this.lastChipResult = null;
            this.onlinePinBlock = null;
            this.onlinePinKsn = null;
            this.reference = null;
            this.dukptKsn = null;
            try {
                PosMatePinPad.this.properties.setLastTransactionDetails(null);
            } catch (StorageException e) {
            }

            // finished starts false so run's clean-up reports errors unless a server call
            // completes.
            this.finished = false;
            this.worker = new Thread(this);
            this.worker.start();
            StateHolder.setState(TerminalState2.ProcessingTransaction);
        }

        synchronized void abortTransaction() {
            // Records PinpadConnectionClosed, which also sets state to 1, before interrupting, so
            // the worker's interrupted waits rethrow and run leaves its loop; with state still 0
            // the interrupt would be absorbed and the wait resumed. With no live worker only the
            // error is recorded.
            this.recordError(TransactionErrorCode.PinpadConnectionClosed);
            Thread worker = this.worker;
            if (worker != null && worker.isAlive()) {
                this.worker.interrupt();
            }
        }

        /**
         * Blocks the worker until finishAmountConfirmation clears the wait flag. An interrupt
         * (abort or disconnect) also ends the wait, leaving the identity unverified. The operator
         * PIN attempt count starts again for each verification.
         */
        void waitForIdVerification() {
            PosMatePinPad.this.notifyProcessUpdate(ProcessUpdate.IdVerificationStarted);
            PosMatePinPad.this.notifyTransactionStarted();
            PosMatePinPad.this.operatorPinAttempts = 0;
            synchronized(PosMatePinPad.this.lock) {
                // aborted doubles as the waiting flag here: true means the worker waits in this
                // loop and finishAmountConfirmation may answer it.
                PosMatePinPad.this.aborted = true;
                while (PosMatePinPad.this.aborted) {
                    try {
                        PosMatePinPad.this.lock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        PosMatePinPad.this.aborted = false;
                    }
                }
            }

            PosMatePinPad.this.notifyProcessUpdate(ProcessUpdate.IdVerificationCompleted);
        }

        @Override
        public void run() {
            // End index of the version character compared between kernel and target; 2 covers test
            // versions with a leading 't', and it drops to 1 for live versions below.
            int versionEnd = 2;
            Log.d("PosMatePinPad", "--------- Starting TX thread -------");
            boolean compatible = false;
            boolean communicated = false;
            // Only update and check flows query the version first; a plain transaction skips
            // straight to the transaction branch.
            if (this.softwareUpdateNeeded || this.configUpdateNeeded || PosMatePinPad.this.checkingConfiguration) {
                try {
                    // The checks run in order and stop at the first failure: an acknowledged
                    // suspend, a suspend reply of '1','3','1','0', then an acknowledged status
                    // command. The status reply uses takeWithTimeout, so a silent terminal gives
                    // up after up to three 5-second waits instead of blocking.
                    if (this.transmit(this.buildSuspendCommand()) && this.isSuspendOkResponse(this.messageQueue.take()) && this.transmit(this.buildStatusCommand())) {
                        if (this.parseVersionResponse(this.messageQueue.takeWithTimeout())) {
                            // test kernels ("t" prefix) only run in test mode, live kernels only in live mode
                            compatible = this.kernelVersion.startsWith("t") != PosMatePinPad.this.properties.isLiveMode();
                            // A good reply stores the kernel version and device details for later
                            // runs and clears the update-required flag, ignoring storage errors;
                            // communicated records that the terminal answered.
                            try {
                                PosMatePinPad.this.properties.setPinPadOsVersion(this.kernelVersion);
                                PosMatePinPad.this.pointOfInteraction.setMake("Thyron");
                                PosMatePinPad.this.pointOfInteraction.setModel("PosMate");
                                PosMatePinPad.this.pointOfInteraction.setFirmwareVersion(this.kernelVersion);
                                PosMatePinPad.this.pointOfInteraction.setSerialNumber(this.serialNumber);
                                PosMatePinPad.this.properties.setPoiInformation(PosMatePinPad.this.pointOfInteraction);
                                PosMatePinPad.this.properties.setPinPadUpdateRequired(false);
                            } catch (StorageException e) {
                            }

                            communicated = true;
                        } else {
                            // A missing or malformed status reply still counts as compatible so
                            // the update branches can try, but communicated stays false unless a
                            // later suspend succeeds.
                            compatible = true;
                        }
                    }
                } catch (ChannelClosedException | InterruptedException e) {
                }
            }

            boolean filesUpdated = false;
            boolean bootLoaded = false;
            // Configuration checks stop after the version read; the branches below run only for
            // update or transaction flows.
            if (!PosMatePinPad.this.checkingConfiguration) {
                if (this.softwareUpdateNeeded) {
                    if (compatible) {
                        // A software update needs a compatible terminal and a fresh suspend; the
                        // flags below are cleared when the suspend exchange completes, so the
                        // final report sees only values set in this attempt.
                        boolean suspended = false;
                        try {
                            suspended = this.transmit(this.buildSuspendCommand()) && this.isSuspendOkResponse(this.messageQueue.take());
                            this.checkComplete = false;
                            this.hasTmsVersion = false;
                            this.incompatibleSoftware = false;
                        } catch (ChannelClosedException | InterruptedException e) {
                        }

                        if (suspended) {
                            try {
                                boolean compatibleUpdate = false;
                                // Three cases by kernel version. Equal to the target: only the
                                // configuration files are sent. Both test or both live with a
                                // digit at the checked position: the boot image is loaded.
                                // Otherwise nothing is loaded and the software is marked
                                // incompatible. With no kernel version read, the boot image is
                                // sent since there is nothing to compare.
                                if (this.kernelVersion != null) {
                                    this.hasTmsVersion = true;
                                    if (this.kernelVersion.equals(PosMatePinPad.this.properties.getTargetOsVersion())) {
                                        this.checkComplete = true;
                                        filesUpdated = this.updateFiles();
                                        PosMatePinPad.this.properties.setPinPadUpdateRequired(false);
                                    } else if (!(this.kernelVersion.startsWith("t") ^ PosMatePinPad.this.properties.getTargetOsVersion().startsWith("t"))) {
                                        // Example: kernel "t12" and target "t13" give live 0,
                                        // minimum length 2 and the range 1 to 2, so "1" and "1"
                                        // are checked as digits; kernel "12" and target "13" give
                                        // live 1 and check index 0 only, and kernel "t12" with
                                        // target "13" never reaches this point.
                                        int live = this.kernelVersion.startsWith("t") && PosMatePinPad.this.properties.getTargetOsVersion().startsWith("t") ? 0 : 1;
                                        int minLength = live != 0 ? 1 : 2;
                                        int versionStart = live ^ 1;
                                        if (live != 0) {
                                            versionEnd = 1;
                                        }

                                        compatibleUpdate = this.kernelVersion.length() >= minLength
                                                && CardEaseMobileUtils.isDigits(this.kernelVersion.substring(versionStart, versionEnd))
                                                && PosMatePinPad.this.properties.getTargetOsVersion().length() >= minLength
                                                && CardEaseMobileUtils.isDigits(PosMatePinPad.this.properties.getTargetOsVersion().substring(versionStart, versionEnd));
                                    }
                                }

                                // A version that is present but neither equal to the target nor a
                                // compatible update marks the software incompatible; the final
                                // report then names that case.
                                if (this.hasTmsVersion && !this.checkComplete && !compatibleUpdate) {
                                    this.incompatibleSoftware = true;
                                }

                                if (!this.hasTmsVersion || compatibleUpdate) {
                                    bootLoaded = this.sendFile(PosMatePinPad.this.properties.getBootFile(), "f:\\boot");
                                }
                            } catch (StorageException e) {
                            }

                            // After the boot image is accepted the stored OS version becomes the
                            // target, and the configuration files follow in the same suspended
                            // session.
                            if (bootLoaded) {
                                try {
                                    PosMatePinPad.this.properties.setPinPadOsVersion(PosMatePinPad.this.properties.getTargetOsVersion());
                                    filesUpdated = this.updateFiles();
                                    PosMatePinPad.this.properties.setPinPadUpdateRequired(false);
                                } catch (StorageException e) {
                                }
                            }

                            // Set once the suspend succeeded, even when no file was accepted, so
                            // the final report speaks about the load rather than about
                            // communications.
                            communicated = true;
                        }
                    }
                } else if (this.configUpdateNeeded) {
                    // Files alone need a compatible terminal and a fresh suspend; if either is
                    // missing nothing is sent, and the final report depends on whether the version
                    // read succeeded.
                    boolean suspended = false;
                    try {
                        suspended = compatible && this.transmit(this.buildSuspendCommand()) && this.isSuspendOkResponse(this.messageQueue.take());
                    } catch (ChannelClosedException | InterruptedException e) {
                    }

                    if (suspended) {
                        try {
                            filesUpdated = this.updateFiles();
                            PosMatePinPad.this.properties.setPinPadUpdateRequired(false);
                        } catch (StorageException e) {
                        }

                        communicated = true;
                    }
                } else {
                    try {
                        // The init command is sent once per instance: the first OK reply clears
                        // level2InitPending, so later transactions skip it.
                        if (PosMatePinPad.this.level2InitPending) {
                            Log.d("PosMatePinPad", "Starting thread with Level2 Init msg");
                            try {
                                if (!this.transmit(this.buildInitCommand())) {
                                    this.recordError(TransactionErrorCode.UnableToInitialisePinpad);
                                } else {
                                    ArrayList<Integer> response = this.messageQueue.take();
                                    if (this.isInitOkResponse(response)) {
                                        PosMatePinPad.this.level2InitPending = false;
                                        // The model field follows the field at index 4: with that
                                        // field n bytes long, its separator sits at 4+n and the
                                        // model starts at 5+n, so a 6-byte field puts the model at
                                        // index 11. Any value but "1" keeps pinPadModel at 0.
                                        String model = this.readFieldAt(response, this.readFieldAt(response, 4).length() + 5);
                                        if (model.length() == 1 && model.equals("1")) {
                                            PosMatePinPad.this.pinPadModel = 1;
                                        }
                                    } else {
                                        this.recordError(TransactionErrorCode.UnableToInitialisePinpad);
                                    }
                                }
                            } catch (MissingDataException e) {
                                // A missing configuration value stops the flow before the start
                                // command: recordErrors sets state 1, so the start and the request
                                // loop are skipped.
                                this.recordErrors(new TransactionErrorCode[]{TransactionErrorCode.TerminalConfigurationError,
                                        TransactionErrorCode.UnableToInitialisePinpad});
                            }
                        }

                        // Skipped when init failed, because recordError has already moved state to
                        // 1.
                        if (this.state == 0) {
                            try {
                                if (!this.transmit(this.buildStartTransactionCommand())) {
                                    this.recordError(TransactionErrorCode.UnableToStartPinpadProcess);
                                } else {
                                    PosMatePinPad.this.notifyProcessUpdate(ProcessUpdate.StartingTransaction);
                                }
                            } catch (MissingDataException e) {
                                this.recordError(TransactionErrorCode.UnableToStartPinpadProcess);
                            }
                        }

                        // Every request taken gets one reply. Handlers end the loop by setting
                        // state 2 on completion or 1 through recordError, and a reply still
                        // unacknowledged after three tries also ends it with
                        // FailedToTransmitPinpadMessage.
                        while (this.state == 0) {
                            if (!this.transmit(this.handleRequest(this.messageQueue.take()))) {
                                this.recordError(TransactionErrorCode.FailedToTransmitPinpadMessage);
                            }
                        }
                    } catch (ChannelClosedException e) {
                        // Errors are recorded here unless state is already 1, where
                        // abortTransaction or a handler has already recorded one.
                        if (this.state != 1) {
                            this.recordError(TransactionErrorCode.PinpadConnectionClosed);
                        }
                    } catch (InterruptedException e) {
                        if (this.state != 1) {
                            this.recordError(TransactionErrorCode.PinpadConnectionClosed);
                        }
                    }

                    // Clean-up after the loop. A run ending with state 2 or with finished set
                    // reports a result. Otherwise, with a server record, approved or referred
                    // transactions are reversed with the server; with no record but pending chip
                    // data a declined void is reported; with neither only the errors are passed
                    // on.
                    StateHolder.setState(TerminalState2.Idle);
                    if (this.state != 2 && !this.finished) {
                        if (this.state == 1) {
                            TransactionRecord record = PosMatePinPad.this.deferredAuthorization;
                            if (record != null) {
                                this.transactionResult = TransactionResultEnum.Declined;
                                // Approved chip sales with stored final data go through
                                // authoriseIccDeclined, other approved chip sales through
                                // voidIccOnlineTransaction on the online request, and swipes
                                // through voidMagTransaction; referrals are declined with the
                                // server. A declined status becomes Void with no call, and a
                                // server error keeps UnCommitted.
                                if (this.status != TransactionStatus.APPROVED && this.status != TransactionStatus.PENDING) {
                                    if (this.status == TransactionStatus.DECLINED) {
                                        this.transactionState = TransactionStateEnum.Void;
                                    }
                                } else {
                                    TransactionStatus voidResult;
                                    if (this.status == TransactionStatus.APPROVED) {
                                        if (this.cardEntryMode == CardEntryMode.ICC) {
                                            voidResult = this.pendingList != null ? this.authoriseIccDeclined(this.pendingList) : this.voidIccOnlineTransaction(this.lastRequest);
                                        } else {
                                            voidResult = this.voidMagTransaction();
                                        }
                                    } else {
                                        voidResult = this.status == TransactionStatus.PENDING ? this.processVoiceReferral(VoiceReferralResult.Declined) : null;
                                    }

                                    // Only a server approval of the reversal makes the state Void;
                                    // any other answer leaves UnCommittedVoid on the record.
                                    if (voidResult == TransactionStatus.APPROVED) {
                                        this.transactionState = TransactionStateEnum.Void;
                                    } else {
                                        this.transactionState = TransactionStateEnum.UnCommittedVoid;
                                    }
                                }

                                this.reportTransactionResult();
                            } else if (record == null && this.pendingList != null) {
                                this.transactionResult = TransactionResultEnum.Declined;
                                this.transactionState = TransactionStateEnum.Void;
                                this.reportTransactionResult();
                            } else {
                                PosMatePinPad.this.notifyErrors(PosMatePinPad.this.errorCodes);
                            }
                        }
                    } else {
                        this.reportTransactionResult();
                    }
                }
            }

            // Update flags are cleared only in the update branch; a configuration check reports
            // completion with success after teardown, whatever the version read returned.
            if (!this.softwareUpdateNeeded && !this.configUpdateNeeded) {
                if (PosMatePinPad.this.checkingConfiguration) {
                    StateHolder.setState(TerminalState2.Idle);
                    PosMatePinPad.this.initialise();
                    PosMatePinPad.this.notifyCheckCompleted(true, null);
                }
            } else {
                this.softwareUpdateNeeded = false;
                this.configUpdateNeeded = false;
                StateHolder.setState(TerminalState2.Idle);
                // Failures tear the link down before they are reported: no answer from the
                // terminal gives CommunicationsFailed, and an OS of the wrong mode for the app
                // gives IncompatibleOSWithAppMode.
                if (!communicated) {
                    this.state = 1;
                    PosMatePinPad.this.initialise();
                    PosMatePinPad.this.notifyInitialisationCompleted(false, PinpadConfigurationErrorCode.CommunicationsFailed);
                } else if (!compatible) {
                    this.state = 1;
                    PosMatePinPad.this.initialise();
                    PosMatePinPad.this.notifyInitialisationCompleted(false, PinpadConfigurationErrorCode.IncompatibleOSWithAppMode);
                } else if (!bootLoaded && !filesUpdated) {
                    if (this.state == 0) {
                        this.state = 1;
                        if (this.hasTmsVersion && this.checkComplete) {
                            PosMatePinPad.this.notifyInitialisationCompleted(true, PinpadConfigurationErrorCode.CheckNotComplete);
                        } else if (this.hasTmsVersion && this.incompatibleSoftware) {
                            PosMatePinPad.this.notifyInitialisationCompleted(true, PinpadConfigurationErrorCode.FailedLoadingIncompatiblePinPadSoftware);
                        } else {
                            PosMatePinPad.this.notifyInitialisationCompleted(true, PinpadConfigurationErrorCode.CheckNotComplete);
                        }
                    } else if (this.state == 1) {
                        PosMatePinPad.this.notifyInitialisationCompleted(false, PinpadConfigurationErrorCode.ConnectionClosed);
                    }
                } else {
                    // After a load, finishRestart asks the terminal to restart and reports the
                    // answer, then initialise closes the link.
                    this.state = 1;
                    this.finishRestart();
                    PosMatePinPad.this.initialise();
                }
            }

            // Stopping the receiver ends its read loop for this flow; startTransaction and the
            // start methods create a new one for the next flow.
            this.receiver.stop();
            Log.d("PosMatePinPad", "--------- TX Thread exiting -------");
        }

        /**
         * Builds the final record, stores it and, for chip cards, its tags as the last
         * transaction, then sends the listener a result with receipt data and the error set.
         * Storage errors are ignored so the listener is told even when saving fails. The total
         * passed combines amount and cash back through addToNumericString, while the approved
         * amount comes from the server record and is null without one.
         */
        private void reportTransactionResult() {
            Transaction transaction = this.buildTransactionRecord();
            try {
                PosMatePinPad.this.properties.setLastTransactionDetails(transaction);
            } catch (StorageException e) {
            }

            try {
                if (this.cardEntryMode == CardEntryMode.ICC) {
                    PosMatePinPad.this.properties.saveLastTransactionIccTags(transaction.getIccTags());
                }
            } catch (StorageException e) {
            }

            ReceiptData data = ReceiptData.createReceipt(transaction);
            StandaloneTransactionResult result = new StandaloneTransactionResult(
                    this.transactionResult,
                    this.transactionState,
                    this.getCardAuthCode(),
                    this.transactionType,
                    this.getCardReference(),
                    this.getMaskedPanDigits(6),
                    CardNumberMasker.addToNumericString(this.amount, this.cashAmount),
                    this.getApprovedAmountValue(),
                    CardNumberMasker.resolveTransactionDateTime(PosMatePinPad.this.deferredAuthorization, this.startTime),
                    CardNumberMasker.resolveTransactionDate(PosMatePinPad.this.deferredAuthorization),
                    data,
                    PosMatePinPad.this.getCardHash(),
                    PosMatePinPad.this.getPan(),
                    PosMatePinPad.this.properties.getCurrency());
            PosMatePinPad.this.notifyStandaloneResult(result, PosMatePinPad.this.errorCodes);
        }
        private Transaction buildTransactionRecord() {
            // Assembles the record from the worker's fields and the server record: auth code, card
            // reference, PAN and scheme come from deferredAuthorization when present and are null
            // otherwise. Pending follows the server's PENDING status, completed follows the
            // signature check, and application id, issue number, printed flag and tags are added
            // only for chip entry.
            Transaction retval = new Transaction(this.amount, this.cashAmount, PosMatePinPad.this.properties.getCurrency(), this.getCardAuthCode(), this.getCardReference(), PosMatePinPad.this.deferredAuthorization != null ? PosMatePinPad.this.deferredAuthorization.getPan() : null, PosMatePinPad.this.deferredAuthorization != null ? PosMatePinPad.this.deferredAuthorization.getCardScheme() : null, CardNumberMasker.resolveTransactionDateTime(PosMatePinPad.this.deferredAuthorization, this.startTime), this.location, this.transactionResult, this.transactionState, this.cardEntryMode, this.transactionType, null);
            retval.setCardHash(this.cardHash);
            retval.setPan(this.getMaskedPanDigits(6));
            retval.setCheckItems(PosMatePinPad.this.checkList);
            TransactionRecord authRecord = PosMatePinPad.this.deferredAuthorization;
            if (authRecord != null) {
                retval.setPending(authRecord.getResultStatus() == TransactionStatus.PENDING);
            }

            if (this.secondaryValue != null) {
                retval.setSecondaryAmount(this.secondaryValue);
            }

            if (PosMatePinPad.this.checkList.signatureVerified) {
                retval.markCompleted();
            }

            if (this.cardEntryMode == CardEntryMode.ICC) {
                retval.setApplicationId(this.applicationId);
                retval.setIssueNumber(this.getIssueNumberValue());
                if (this.receiptPrinted) {
                    retval.markReceiptPrinted();
                }

                retval.addIccTags(this.iccTagList);
            }

            return retval;
        }
        private void promptSignatureVerification() {
            // Publishes the record in progress, tells the listener a signature check has started
            // and sends SignedReceiptData for it. When signature capture is on and no signature is
            // held, it blocks on the lock until verifySignature supplies one or the worker is
            // interrupted. The caller's reply to the terminal is transmitted only after this
            // returns.
            Transaction transaction = this.buildTransactionRecord();
            PosMatePinPad.this.properties.setCurrentTransactionDetails(transaction);
            PosMatePinPad.this.notifyProcessUpdate(ProcessUpdate.SignatureVerificationStarted);
            PosMatePinPad.this.notifyReceipt(false, false, new SignedReceiptData(transaction));
            if (PosMatePinPad.this.properties.isSignatureCaptureSupported() && PosMatePinPad.this.signature == null) {
                synchronized(PosMatePinPad.this.lock) {
                    PosMatePinPad.this.aborted = true;

                    while(PosMatePinPad.this.aborted) {
                        try {
                            PosMatePinPad.this.lock.wait();
                        } catch (InterruptedException e) {
                            PosMatePinPad.this.aborted = false;
                        }
                    }

                }
            }


        }

        private void finishRestart() {
            // Sends the restart command and reports the reply through notifyRebooting; if the
            // command is never acknowledged nothing is reported, and a missing reply after the
            // timed wait reports false.
            try {
                if (this.transmit(this.buildRestartCommand())) {
                    if (this.isRestartResponse(this.messageQueue.takeWithTimeout())) {
                        PosMatePinPad.this.notifyRebooting(true);
                    } else {
                        PosMatePinPad.this.notifyRebooting(false);
                    }
                }
            } catch (ChannelClosedException | InterruptedException e) {
            }

        }

        private boolean updateFiles() {
            // Sends the CA keys file and then the ICC applications file when each is flagged,
            // clearing a flag only after its file is accepted. The return value reflects the last
            // file attempted: with both flagged, accepted keys and a rejected applications file
            // return false although the keys flag is already cleared; with neither flagged it
            // returns false.
            boolean updated = false;
            if (PosMatePinPad.this.properties.isCaKeysUpdateRequired()) {
                updated = this.sendFile(PosMatePinPad.this.properties.getCaKeysFile(), "f:\\cakeys.cfg");
                if (updated) {
                    PosMatePinPad.this.properties.clearCaKeysUpdateRequired();
                }
            }

            if (PosMatePinPad.this.properties.isIccAppsUpdateRequired()) {
                updated = this.sendFile(PosMatePinPad.this.properties.getIccAppsFile(), "f:\\iccapp.cfg");
                if (updated) {
                    PosMatePinPad.this.properties.clearIccAppsUpdateRequired();
                }
            }

            return updated;
        }

        private PinPadCommand buildSuspendCommand() {
            // Three-byte command '1','3','1'; isSuspendOkResponse expects the same three bytes
            // back followed by '0'.
            Log.d("PosMatePinPad", "Suspending PIN Pad");
            PinPadCommand retval = new PinPadCommand();
            retval.addChar('1');
            retval.addChar('3');
            retval.addChar('1');
            return retval;
        }

        private PinPadCommand buildStatusCommand() {
            // parseVersionResponse expects a reply starting '1','5', any third byte, then '0',
            // with serial and version in field 4.
            PinPadCommand retval = new PinPadCommand();
            retval.addChar('1');
            retval.addChar('5');
            retval.addChar('1');
            return retval;
        }

        private PinPadCommand buildRestartCommand() {
            // isRestartResponse expects '1','4', any third byte and '0' in reply.
            Log.d("PosMatePinPad", "Requesting Restarting PIN Pad");
            PinPadCommand retval = new PinPadCommand();
            retval.addChar('1');
            retval.addChar('4');
            retval.addChar('1');
            return retval;
        }

        private PinPadCommand buildInitCommand() throws MissingDataException {
            // Builds the terminal configuration message. The first nine values are concatenated
            // with no separator, so their lengths decide where each one begins in the frame; any
            // of them being null throws MissingDataException, which run maps to
            // TerminalConfigurationError and UnableToInitialisePinpad.
            Log.d("PosMatePinPad", "Initialising PIN Pad");
            PinPadCommand retval = new PinPadCommand();
            retval.addChar('1');
            retval.addChar('2');
            retval.addChar('1');
            String terminalIdentifier = PosMatePinPad.this.properties.getTerminalIdentifier();
            if (terminalIdentifier == null) {
                throw new MissingDataException();
            } else {
                retval.addString(terminalIdentifier);
                String merchantIdentifier = PosMatePinPad.this.properties.getMerchantIdentifier();
                if (merchantIdentifier == null) {
                    throw new MissingDataException();
                } else {
                    retval.addString(merchantIdentifier);
                    String countryCode = PosMatePinPad.this.properties.getCountryCode();
                    if (countryCode == null) {
                        throw new MissingDataException();
                    } else {
                        retval.addString(countryCode);
                        String acquirerCode = PosMatePinPad.this.properties.getAcquirerCode();
                        if (acquirerCode == null) {
                            throw new MissingDataException();
                        } else {
                            retval.addString(acquirerCode);
                            String terminalType = PosMatePinPad.this.properties.getTerminalType();
                            if (terminalType == null) {
                                throw new MissingDataException();
                            } else {
                                retval.addString(terminalType);
                                String isoCode = PosMatePinPad.this.properties.getCurrency().getNumericCode();
                                if (isoCode == null) {
                                    throw new MissingDataException();
                                } else {
                                    retval.addString(isoCode);
                                    // The exponent is written as decimal text, so an exponent of 2
                                    // adds the single character "2".
                                    String isoExponent = Integer.toString(PosMatePinPad.this.properties.getCurrency().getExponent());
                                    if (isoExponent == null) {
                                        throw new MissingDataException();
                                    } else {
                                        retval.addString(isoExponent);
                                        String mec = PosMatePinPad.this.properties.getMerchantCategoryCode();
                                        if (mec == null) {
                                            throw new MissingDataException();
                                        } else {
                                            retval.addString(mec);
                                            String merchantName = PosMatePinPad.this.properties.getMerchantNameAddress();
                                            if (merchantName == null) {
                                                throw new MissingDataException();
                                            } else {
                                                // The PIN pad accepts at most 32 characters here.
                                                if (merchantName.length() > MAX_NAME_LENGTH) {
                                                    merchantName = merchantName.substring(0, MAX_NAME_LENGTH);
                                                }

                                                retval.addString(merchantName);
                                                // From here each value has its own separator; a null
                                                // value adds nothing, so an absent value leaves an
                                                // empty field rather than shifting later fields.
                                                retval.addSeparator();
                                                retval.addString(PosMatePinPad.this.properties.getTerminalCapabilities());
                                                retval.addSeparator();
                                                retval.addString(PosMatePinPad.this.properties.getTerminalAdditionalCapabilities());
                                                retval.addSeparator();
                                                retval.addString(PosMatePinPad.this.properties.getTerminalLanguageCode());
                                                retval.addSeparator();
                                                retval.addString(PosMatePinPad.this.properties.getTerminalSerialCode());
                                                retval.addSeparator();
                                                // The operator PIN goes to the terminal only when
                                                // operator PIN verification is on; otherwise its
                                                // field is left empty between separators.
                                                if (PosMatePinPad.this.properties.isOperatorPinRequiredForVerification()) {
                                                    retval.addString(PosMatePinPad.this.properties.getOperatorPin());
                                                }

                                                retval.addSeparator();
                                                retval.addString(PosMatePinPad.this.properties.getTerminalIdForAcquirer());
                                                return retval;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        private TransactionStatus processVoiceReferral(VoiceReferralResult result) {
            // Tells the server the referral outcome for the current authorisation, attaching any
            // held signature as PNG. The card reference and local time from the reply are copied
            // onto the stored record so later voids and reports use them. No reply gives
            // SERVER_ERROR with NoResponseFromServer, listed errors give DECLINED, and otherwise
            // the server's status is returned.
            List<ExtendedProperty> ep = new ArrayList<>();
            if (PosMatePinPad.this.signature != null) {
                ep.add(new ExtendedProperty("signature-image", PosMatePinPad.this.signature.toPngString()));
                ep.add(new ExtendedProperty("signature-image-media-type", "image/png"));
            }

            TransactionResponse record = PosMatePinPad.this.processor.voiceReferral(PosMatePinPad.this.deferredAuthorization, result, ep);
            if (record == null) {
                PosMatePinPad.this.errorCodes.add(TransactionErrorCode.NoResponseFromServer);
                return TransactionStatus.SERVER_ERROR;
            }

            PosMatePinPad.this.deferredAuthorization.setCardReference(record.getCardReference());
            PosMatePinPad.this.deferredAuthorization.setLocalDateTime(record.getLocalDateTime());
            if (record.getTransactionErrors().size() > 0) {
                PosMatePinPad.this.errorCodes.addAll(record.getTransactionErrors());
                return TransactionStatus.DECLINED;
            } else {
                return record.getResultStatus();
            }
        }

        private TransactionStatus processOnlineResult() {
            // Confirms the current authorisation with the server, passing the collected chip tags
            // and the reference, plus key properties chosen by pinPadModel: a key name for model
            // 0, or a product name and the swipe's key serial for model 1. Results map as in
            // processVoiceReferral.
            List<ExtendedProperty> ep = new ArrayList();
            if (PosMatePinPad.this.signature != null) {
                ep.add(new ExtendedProperty("signature-image", PosMatePinPad.this.signature.toPngString()));
                ep.add(new ExtendedProperty("signature-image-media-type", "image/png"));
            }

            if (PosMatePinPad.this.pinPadModel == 0) {
                ep.add(new ExtendedProperty("rsakeyname", "thyronpilot"));
            } else {
                ep.add(new ExtendedProperty("dukptproduct", "TR01"));
                ep.add(new ExtendedProperty("dukptksn", this.dukptKsn));
            }

            TransactionRecord deferredAuthorization;
            // The flag passed to confirmTransaction is true only for sales with end-of-day tipping
            // configured; refunds are confirmed with false.
            if (TippingConfig.INSTANCE.isEndOfDayTipping() && this.transactionType == TransactionTypeEnum.SALE) {
                deferredAuthorization = PosMatePinPad.this.processor.confirmTransaction(PosMatePinPad.this.deferredAuthorization, this.iccTagList, ep, this.reference, true, this.transactionType);
            } else {
                deferredAuthorization = PosMatePinPad.this.processor.confirmTransaction(PosMatePinPad.this.deferredAuthorization, this.iccTagList, ep, this.reference, false, this.transactionType);
            }

            if (deferredAuthorization == null) {
                PosMatePinPad.this.errorCodes.add(TransactionErrorCode.NoResponseFromServer);
                return TransactionStatus.SERVER_ERROR;
            } else if (deferredAuthorization.getTransactionErrors().size() > 0) {
                PosMatePinPad.this.errorCodes.addAll(deferredAuthorization.getTransactionErrors());
                return TransactionStatus.DECLINED;
            } else {
                return deferredAuthorization.getResultStatus();
            }
        }

        private TransactionStatus voidMagTransaction() {
            // Voids by card reference with the same signature and key properties as
            // processOnlineResult; the card reference is null when the server never answered.
            List<ExtendedProperty> ep = new ArrayList();
            if (PosMatePinPad.this.signature != null) {
                ep.add(new ExtendedProperty("signature-image", PosMatePinPad.this.signature.toPngString()));
                ep.add(new ExtendedProperty("signature-image-media-type", "image/png"));
            }

            if (PosMatePinPad.this.pinPadModel == 0) {
                ep.add(new ExtendedProperty("rsakeyname", "thyronpilot"));
            } else {
                ep.add(new ExtendedProperty("dukptproduct", "TR01"));
                ep.add(new ExtendedProperty("dukptksn", this.dukptKsn));
            }

            TransactionRecord deferredAuthorization = PosMatePinPad.this.processor.voidTransaction(this.getCardReference(), this.iccTagList, ep, this.reference);
            if (deferredAuthorization == null) {
                PosMatePinPad.this.errorCodes.add(TransactionErrorCode.NoResponseFromServer);
                return TransactionStatus.SERVER_ERROR;
            } else if (deferredAuthorization.getTransactionErrors().size() > 0) {
                PosMatePinPad.this.errorCodes.addAll(deferredAuthorization.getTransactionErrors());
                return TransactionStatus.DECLINED;
            } else {
                return deferredAuthorization.getResultStatus();
            }
        }

        /**
         * Reads the full tag-value reply and submits it to the server: sales through
         * offlineTransaction with the total of amount and cash back, refunds through
         * sendTransaction. Fields are found only by skipping earlier ones, so the order read here
         * must match the order of tags requested by the full list in processChipResult.
         */
        private TransactionStatus authoriseIccOffline(ArrayList<Integer> response) {
            List<ExtendedProperty> ep = new ArrayList();
            List<ICCTag> tags = new ArrayList();
            int fieldStart = 3;
            String encryptedCardDetails = this.readFieldAt(response, fieldStart);
            int additionalLength;
            if (PosMatePinPad.this.pinPadModel == 0) {
                tags.add(new ICCTag("EncryptedCardDetails", ICCTagValueType.AsciiHex, encryptedCardDetails));
                ep.add(new ExtendedProperty("rsakeyname", "thyronpilot"));
            } else {
                // Model 1 puts a key serial number after a 0x1F byte inside the encrypted field:
                // "AB12", 0x1F, "FF00" yields "AB12" and key serial "FF00". With no 0x1F, or
                // nothing after it, the key serial is empty. The next field carries the decrypted
                // length.
                additionalLength = encryptedCardDetails.indexOf('\u001f');
                String ksn = "";
                String pan;
                if (additionalLength != -1) {
                    pan = encryptedCardDetails.substring(0, additionalLength);
                    ++additionalLength;
                    if (additionalLength < encryptedCardDetails.length()) {
                        ksn = encryptedCardDetails.substring(additionalLength);
                    }
                } else {
                    pan = encryptedCardDetails;
                }

                tags.add(new ICCTag("EncryptedCardDetails", ICCTagValueType.AsciiHex, pan));
                ep.add(new ExtendedProperty("dukptproduct", "TR01"));
                ep.add(new ExtendedProperty("dukptksn", ksn));
                // The offset skips the whole field, key serial part included, plus its separator.
                fieldStart += encryptedCardDetails.length() + 1;
                encryptedCardDetails = this.readFieldAt(response, fieldStart);
                ep.add(new ExtendedProperty("decryptedcarddetailslength", encryptedCardDetails));
            }

            // Each later field starts one byte after the previous field ends: a field at index 20
            // of length 4 occupies 20 to 23, its separator is at 24, and the next field starts at
            // 25.
            fieldStart += encryptedCardDetails.length() + 1;
            String cardIssueDate = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x5F24", ICCTagValueType.AsciiHex, cardIssueDate));
            fieldStart += cardIssueDate.length() + 1;
            String fallback = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x5F34", ICCTagValueType.AsciiHex, fallback));
            // The 5F34 value also becomes the record's issue number; an empty value is stored as
            // null.
            this.setIssueNumber(fallback);
            fieldStart += fallback.length() + 1;
            String amountAuthorised = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x9F02", ICCTagValueType.AsciiHex, amountAuthorised));
            fieldStart += amountAuthorised.length() + 1;
            String amountOther = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x9F03", ICCTagValueType.AsciiHex, amountOther));
            fieldStart += amountOther.length() + 1;
            String applicationCryptogram = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x9F26", ICCTagValueType.AsciiHex, applicationCryptogram));
            fieldStart += applicationCryptogram.length() + 1;
            String applicationInterchangeProfile = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x82", ICCTagValueType.AsciiHex, applicationInterchangeProfile));
            fieldStart += applicationInterchangeProfile.length() + 1;
            String applicationTransactionCounter = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x9F36", ICCTagValueType.AsciiHex, applicationTransactionCounter));
            fieldStart += applicationTransactionCounter.length() + 1;
            String unpredictableNumber = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x9F37", ICCTagValueType.AsciiHex, unpredictableNumber));
            fieldStart += unpredictableNumber.length() + 1;
            String terminalVerificationResults = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x95", ICCTagValueType.AsciiHex, terminalVerificationResults));
            fieldStart += terminalVerificationResults.length() + 1;
            String transactionType = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x9C", ICCTagValueType.AsciiHex, transactionType));
            fieldStart += transactionType.length() + 1;
            String issuerApplicationData = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x9F10", ICCTagValueType.AsciiHex, issuerApplicationData));
            fieldStart += issuerApplicationData.length() + 1;
            String applicationId = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x9F06", ICCTagValueType.AsciiHex, applicationId));
            fieldStart += applicationId.length() + 1;
            String terminalApplicationVersion = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x9F09", ICCTagValueType.AsciiHex, terminalApplicationVersion));
            fieldStart += terminalApplicationVersion.length() + 1;
            String cryptogramInformationData = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x9F27", ICCTagValueType.AsciiHex, cryptogramInformationData));
            fieldStart += cryptogramInformationData.length() + 1;
            String cvmResult = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x9F34", ICCTagValueType.AsciiHex, cvmResult));
            fieldStart += cvmResult.length() + 1;
            String terminalType = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x9F35", ICCTagValueType.AsciiHex, terminalType));
            fieldStart += terminalType.length() + 1;
            String transactionStatusInformation = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x9B", ICCTagValueType.AsciiHex, transactionStatusInformation));
            fieldStart += transactionStatusInformation.length() + 1;
            String applicationIdentifier = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x4F", ICCTagValueType.AsciiHex, applicationIdentifier));
            fieldStart += applicationIdentifier.length() + 1;
            String applicationVersion = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x9F08", ICCTagValueType.AsciiHex, applicationVersion));
            fieldStart += applicationVersion.length() + 1;
            String issuerActionCodeDefault = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x9F07", ICCTagValueType.AsciiHex, issuerActionCodeDefault));
            fieldStart += issuerActionCodeDefault.length() + 1;
            String panSequenceNumber = this.readFieldAt(response, fieldStart);
            // The PAN sequence number is left-padded with zeros to four characters, so "1" becomes
            // "0001".
            tags.add(new ICCTag("0x5F28", ICCTagValueType.AsciiHex, CardEaseMobileUtils.padLeft(panSequenceNumber, '0', 4)));
            fieldStart += panSequenceNumber.length() + 1;
            String purchaseTxnCompletionTimeout = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x9F0D", ICCTagValueType.AsciiHex, purchaseTxnCompletionTimeout));
            fieldStart += purchaseTxnCompletionTimeout.length() + 1;
            String purchaseTxnOnlineFailPolicy = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x9F0E", ICCTagValueType.AsciiHex, purchaseTxnOnlineFailPolicy));
            fieldStart += purchaseTxnOnlineFailPolicy.length() + 1;
            String purchaseTxnOfflinePolicy = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x9F0F", ICCTagValueType.AsciiHex, purchaseTxnOfflinePolicy));
            fieldStart += purchaseTxnOfflinePolicy.length() + 1;
            String dynamicCvmCvr = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x9F33", ICCTagValueType.AsciiHex, dynamicCvmCvr));
            fieldStart += dynamicCvmCvr.length() + 1;
            String transactionDate = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x9A", ICCTagValueType.AsciiHex, transactionDate));
            fieldStart += transactionDate.length() + 1;
            String binDeterminedDfName = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x84", ICCTagValueType.AsciiHex, binDeterminedDfName));
            // A held signature is attached so the offline submission carries it like the online
            // confirmations.
            if (PosMatePinPad.this.signature != null) {
                ep.add(new ExtendedProperty("signature-image", PosMatePinPad.this.signature.toPngString()));
                ep.add(new ExtendedProperty("signature-image-media-type", "image/png"));
            }

            // Sales send the total of amount and cash back and the cash part separately; refunds
            // send the amount as entered with the cash part as cash back.
            if (this.transactionType == TransactionTypeEnum.SALE) {
                String otherAmount = CardNumberMasker.toDecimalString(this.cashAmount);
                String amount = CardNumberMasker.addToNumericString(this.amount, this.cashAmount);
                PosMatePinPad.this.deferredAuthorization = PosMatePinPad.this.processor.offlineTransaction(amount, this.amountType, otherAmount, this.otherAmount, InterfaceType.ContactEMV, tags, ep, false);

            } else {
                String cashbackAmount = CardNumberMasker.toDecimalString(this.cashAmount);
                TransactionRequest request = new TransactionRequest(this.transactionType, this.amount, this.amountType, cashbackAmount, this.otherAmount, this.reference, PosMatePinPad.this.fallbackCardNumber, null, InterfaceType.ContactEMV, tags, ep, false);
                PosMatePinPad.this.deferredAuthorization = PosMatePinPad.this.processor.sendTransaction(request);
            }

            // Listed server errors turn the result into DECLINED and are copied into the
            // transaction's error set; otherwise the server's own status is returned.
            if (PosMatePinPad.this.deferredAuthorization.getTransactionErrors().size() > 0) {
                PosMatePinPad.this.errorCodes.addAll(PosMatePinPad.this.deferredAuthorization.getTransactionErrors());
                return TransactionStatus.DECLINED;
            } else {
                return PosMatePinPad.this.deferredAuthorization.getResultStatus();
            }
        }

        /**
         * Confirms an approved chip transaction from the short reply to the tag list requested
         * when status is APPROVED: 9F26, 9F27, 9F10, 9F36, 95, 9B, then D700 and, for model 1,
         * D800. Fields are read in that order, so the two lists change together.
         */
        private TransactionStatus confirmIccTransaction(ArrayList<Integer> response) {
            List<ExtendedProperty> ep = new ArrayList<>();
            List<ICCTag> tags = new ArrayList<>();
            int fieldStart = 3;
            String applicationCryptogram = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x9F26", ICCTagValueType.AsciiHex, applicationCryptogram));
            fieldStart += applicationCryptogram.length() + 1;
            String cryptogramInformationData = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x9F27", ICCTagValueType.AsciiHex, cryptogramInformationData));
            fieldStart += cryptogramInformationData.length() + 1;
            String issuerApplicationData = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x9F10", ICCTagValueType.AsciiHex, issuerApplicationData));
            fieldStart += issuerApplicationData.length() + 1;
            String applicationTransactionCounter = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x9F36", ICCTagValueType.AsciiHex, applicationTransactionCounter));
            fieldStart += applicationTransactionCounter.length() + 1;
            String terminalVerificationResults = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x95", ICCTagValueType.AsciiHex, terminalVerificationResults));
            fieldStart += terminalVerificationResults.length() + 1;
            String transactionStatusInformation = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x9B", ICCTagValueType.AsciiHex, transactionStatusInformation));
            fieldStart += transactionStatusInformation.length() + 1;
            String encryptedCardDetails = this.readFieldAt(response, fieldStart);
            if (PosMatePinPad.this.pinPadModel == 0) {
                tags.add(new ICCTag("EncryptedCardDetails", ICCTagValueType.AsciiHex, encryptedCardDetails));
                ep.add(new ExtendedProperty("rsakeyname", "thyronpilot"));
            } else {
                int separator = encryptedCardDetails.indexOf('\u001f');
                String ksn = "";
                String encryptedPan;
                if (separator != -1) {
                    encryptedPan = encryptedCardDetails.substring(0, separator);
                    ++separator;
                    if (separator < encryptedCardDetails.length()) {
                        ksn = encryptedCardDetails.substring(separator);
                    }
                } else {
                    encryptedPan = encryptedCardDetails;
                }

                tags.add(new ICCTag("EncryptedCardDetails", ICCTagValueType.AsciiHex, encryptedPan));
                ep.add(new ExtendedProperty("dukptproduct", "TR01"));
                ep.add(new ExtendedProperty("dukptksn", ksn));
                // The decrypted length field follows the whole encrypted field and its separator.
                String decryptedLength = this.readFieldAt(response, fieldStart + encryptedCardDetails.length() + 1);
                ep.add(new ExtendedProperty("decryptedcarddetailslength", decryptedLength));
            }

            if (PosMatePinPad.this.signature != null) {
                ep.add(new ExtendedProperty("signature-image", PosMatePinPad.this.signature.toPngString()));
                ep.add(new ExtendedProperty("signature-image-media-type", "image/png"));
            }

            TransactionRecord record;
            if (TippingConfig.INSTANCE.isEndOfDayTipping() && this.transactionType == TransactionTypeEnum.SALE) {
                record = PosMatePinPad.this.processor.confirmTransaction(PosMatePinPad.this.deferredAuthorization, tags, ep, null, true, this.transactionType);
            } else {
                record = PosMatePinPad.this.processor.confirmTransaction(PosMatePinPad.this.deferredAuthorization, tags, ep, null, false, this.transactionType);
            }

            if (record.getTransactionErrors().size() > 0) {
                PosMatePinPad.this.errorCodes.addAll(record.getTransactionErrors());
                return TransactionStatus.DECLINED;
            } else {
                return record.getResultStatus();
            }
        }

        /**
         * Reads the same short layout as confirmIccTransaction but sends a void for the card
         * reference instead of a confirmation; it is used when the card or the signature check
         * turns down a transaction the server approved.
         */
        private TransactionStatus authoriseIccDeclined(ArrayList<Integer> response) {
            List<ExtendedProperty> ep = new ArrayList<>();
            List<ICCTag> tags = new ArrayList<>();
            int fieldStart = 3;
            String applicationCryptogram = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x9F26", ICCTagValueType.AsciiHex, applicationCryptogram));
            fieldStart += applicationCryptogram.length() + 1;
            String cryptogramInformationData = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x9F27", ICCTagValueType.AsciiHex, cryptogramInformationData));
            fieldStart += cryptogramInformationData.length() + 1;
            String issuerApplicationData = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x9F10", ICCTagValueType.AsciiHex, issuerApplicationData));
            fieldStart += issuerApplicationData.length() + 1;
            String applicationTransactionCounter = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x9F36", ICCTagValueType.AsciiHex, applicationTransactionCounter));
            fieldStart += applicationTransactionCounter.length() + 1;
            String terminalVerificationResults = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x95", ICCTagValueType.AsciiHex, terminalVerificationResults));
            fieldStart += terminalVerificationResults.length() + 1;
            String transactionStatusInformation = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x9B", ICCTagValueType.AsciiHex, transactionStatusInformation));
            fieldStart += transactionStatusInformation.length() + 1;
            String encryptedCardDetails = this.readFieldAt(response, fieldStart);
            if (PosMatePinPad.this.pinPadModel == 0) {
                tags.add(new ICCTag("EncryptedCardDetails", ICCTagValueType.AsciiHex, encryptedCardDetails));
                ep.add(new ExtendedProperty("rsakeyname", "thyronpilot"));
            } else {
                int separator = encryptedCardDetails.indexOf('\u001f');
                String ksn = "";
                String encryptedPan;
                if (separator != -1) {
                    encryptedPan = encryptedCardDetails.substring(0, separator);
                    ++separator;
                    if (separator < encryptedCardDetails.length()) {
                        ksn = encryptedCardDetails.substring(separator);
                    }
                } else {
                    encryptedPan = encryptedCardDetails;
                }

                tags.add(new ICCTag("EncryptedCardDetails", ICCTagValueType.AsciiHex, encryptedPan));
                ep.add(new ExtendedProperty("dukptproduct", "TR01"));
                ep.add(new ExtendedProperty("dukptksn", ksn));
                String decryptedLength = this.readFieldAt(response, fieldStart + encryptedCardDetails.length() + 1);
                ep.add(new ExtendedProperty("decryptedcarddetailslength", decryptedLength));
            }

            if (PosMatePinPad.this.signature != null) {
                ep.add(new ExtendedProperty("signature-image", PosMatePinPad.this.signature.toPngString()));
                ep.add(new ExtendedProperty("signature-image-media-type", "image/png"));
            }

            TransactionRecord record = PosMatePinPad.this.processor.voidTransaction(this.getCardReference(), tags, ep, null);
            if (record.getTransactionErrors().size() > 0) {
                PosMatePinPad.this.errorCodes.addAll(record.getTransactionErrors());
                return TransactionStatus.DECLINED;
            } else {
                return record.getResultStatus();
            }
        }

        /**
         * Voids an approved chip sale from the online-authorisation request kept in lastRequest,
         * whose layout follows the tag list sent in buildChipRequest. Only 9F26, 9F36, 95, 9F10,
         * 9F27 and 9B are kept; the remaining fields are read just to move the offset. The online
         * PIN properties are added when both PIN block and key serial are non-empty.
         */
        private TransactionStatus voidIccOnlineTransaction(ArrayList<Integer> response) {
            List<ExtendedProperty> ep = new ArrayList<>();
            List<ICCTag> tags = new ArrayList<>();
            int fieldStart = 3;
            String encryptedCardDetails = this.readFieldAt(response, fieldStart);
            if (PosMatePinPad.this.pinPadModel == 0) {
                tags.add(new ICCTag("EncryptedCardDetails", ICCTagValueType.AsciiHex, encryptedCardDetails));
                ep.add(new ExtendedProperty("rsakeyname", "thyronpilot"));
            } else {
                int separator = encryptedCardDetails.indexOf('\u001f');
                String ksn = "";
                String encryptedPan;
                if (separator != -1) {
                    encryptedPan = encryptedCardDetails.substring(0, separator);
                    ++separator;
                    if (separator < encryptedCardDetails.length()) {
                        ksn = encryptedCardDetails.substring(separator);
                    }
                } else {
                    encryptedPan = encryptedCardDetails;
                }

                tags.add(new ICCTag("EncryptedCardDetails", ICCTagValueType.AsciiHex, encryptedPan));
                ep.add(new ExtendedProperty("dukptproduct", "TR01"));
                ep.add(new ExtendedProperty("dukptksn", ksn));
                fieldStart += encryptedCardDetails.length() + 1;
                encryptedCardDetails = this.readFieldAt(response, fieldStart);
                ep.add(new ExtendedProperty("decryptedcarddetailslength", encryptedCardDetails));
            }

            // Online PIN properties go with the void only when the request carried both a PIN
            // block and its key serial.
            if (this.onlinePinBlock.length() > 0 && this.onlinePinKsn.length() > 0) {
                ep.add(new ExtendedProperty("onlinepin-type", "dukpt"));
                ep.add(new ExtendedProperty("onlinepin-product", "TR01"));
                ep.add(new ExtendedProperty("onlinepin-block", this.onlinePinBlock));
                ep.add(new ExtendedProperty("onlinepin-dukptksn", this.onlinePinKsn));
            }

            fieldStart += encryptedCardDetails.length() + 1;
            // skip 5F24, 5F34, 9F02 and 9F03
            fieldStart += this.readFieldAt(response, fieldStart).length() + 1;
            fieldStart += this.readFieldAt(response, fieldStart).length() + 1;
            fieldStart += this.readFieldAt(response, fieldStart).length() + 1;
            fieldStart += this.readFieldAt(response, fieldStart).length() + 1;
            String applicationCryptogram = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x9F26", ICCTagValueType.AsciiHex, applicationCryptogram));
            fieldStart += applicationCryptogram.length() + 1;
            // skip 82
            fieldStart += this.readFieldAt(response, fieldStart).length() + 1;
            String applicationTransactionCounter = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x9F36", ICCTagValueType.AsciiHex, applicationTransactionCounter));
            fieldStart += applicationTransactionCounter.length() + 1;
            // skip 9F37
            fieldStart += this.readFieldAt(response, fieldStart).length() + 1;
            String terminalVerificationResults = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x95", ICCTagValueType.AsciiHex, terminalVerificationResults));
            fieldStart += terminalVerificationResults.length() + 1;
            // skip 9C
            fieldStart += this.readFieldAt(response, fieldStart).length() + 1;
            String issuerApplicationData = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x9F10", ICCTagValueType.AsciiHex, issuerApplicationData));
            fieldStart += issuerApplicationData.length() + 1;
            // skip 9F06 and 9F09
            fieldStart += this.readFieldAt(response, fieldStart).length() + 1;
            fieldStart += this.readFieldAt(response, fieldStart).length() + 1;
            String cryptogramInformationData = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x9F27", ICCTagValueType.AsciiHex, cryptogramInformationData));
            fieldStart += cryptogramInformationData.length() + 1;
            // skip 9F34 and 9F35
            fieldStart += this.readFieldAt(response, fieldStart).length() + 1;
            fieldStart += this.readFieldAt(response, fieldStart).length() + 1;
            String transactionStatusInformation = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x9B", ICCTagValueType.AsciiHex, transactionStatusInformation));
            fieldStart += transactionStatusInformation.length() + 1;
            // skip the remaining fields
            fieldStart += this.readFieldAt(response, fieldStart).length() + 1;
            fieldStart += this.readFieldAt(response, fieldStart).length() + 1;
            fieldStart += this.readFieldAt(response, fieldStart).length() + 1;
            fieldStart += this.readFieldAt(response, fieldStart).length() + 1;
            fieldStart += this.readFieldAt(response, fieldStart).length() + 1;
            fieldStart += this.readFieldAt(response, fieldStart).length() + 1;
            fieldStart += this.readFieldAt(response, fieldStart).length() + 1;
            fieldStart += this.readFieldAt(response, fieldStart).length() + 1;
            fieldStart += this.readFieldAt(response, fieldStart).length() + 1;
            fieldStart += this.readFieldAt(response, fieldStart).length() + 1;
            fieldStart += this.readFieldAt(response, fieldStart).length() + 1;
            this.readFieldAt(response, fieldStart);
            // The void goes out with the card reference from the server record and no reference
            // string.
            TransactionRecord record = PosMatePinPad.this.processor.voidTransaction(this.getCardReference(), tags, ep, null);
            if (record.getTransactionErrors().size() > 0) {
                PosMatePinPad.this.errorCodes.addAll(record.getTransactionErrors());
                return TransactionStatus.DECLINED;
            } else {
                return record.getResultStatus();
            }
        }

        private String getCardReference() {
            // null until the server has answered, so voids and records made before then carry no
            // card reference.
            return PosMatePinPad.this.deferredAuthorization != null ? PosMatePinPad.this.deferredAuthorization.getCardReference() : null;
        }

        /**
         * Answers the swipe data request ('5','3'): marks the entry as magnetic, replies with the
         * amount and a device support flag ('0' for refunds), and derives the card hash from the
         * first track in field 3. The first track ends at the first 0x1F byte; when that byte is
         * at index 0 or missing, the whole field is used.
         */
        private PinPadCommand buildMagCardRequest(ArrayList<Integer> response) {
            Log.d("PosMatePinPad", "Retrieving Swipe Card Data");
            this.cardEntryMode = CardEntryMode.MAG;
            CardEaseMobileProperties properties = CardEaseMobileProperties.fetch();
            PinPadCommand retval = new PinPadCommand();
            retval.addChar('5');
            retval.addChar('3');
            retval.addByte(response.get(2));
            retval.addChar('0');
            retval.addString(this.amount);
            retval.addSeparator();
            if (this.transactionType == TransactionTypeEnum.REFUND) {
                retval.addChar('0');
            } else {
                retval.addString(properties.getDeviceSupportFlag());
            }

            String reply = this.readFieldAt(response, 3);
            int pos = reply.indexOf('\u001f');
            String firstTrack;
            if (pos > 0) {
                firstTrack = reply.substring(0, pos);
            } else {
                firstTrack = reply.substring(0);
            }

            this.cardHash = PosMatePinPad.this.properties.maskTrackHash(firstTrack);
            return retval;
        }

        /**
         * Splits field 4 at 0x1F bytes into track 2, a reference and, for model 1, a key serial,
         * then checks the service code characters and requests online authorisation. Example:
         * "T2", 0x1F, "REF", 0x1F, "KSN" yields "T2", "REF" and "KSN"; "T2", 0x1F, "REF" yields
         * "REF" and an empty key serial; "T2" alone yields an empty reference.
         */
        private TransactionStatus authoriseMagnetic(ArrayList<Integer> response) {
            List<ExtendedProperty> ep = new ArrayList();
            String secondTrackAndAdditionalData = this.readFieldAt(response, 4);
            int delimiterPos = secondTrackAndAdditionalData.indexOf(31);
            String secondTrack;
            if (delimiterPos != -1) {
                secondTrack = secondTrackAndAdditionalData.substring(0, delimiterPos);
            } else {
                secondTrack = secondTrackAndAdditionalData;
            }

            this.reference = "";
            // nextPos is above 0 only when a 0x1F was found, since -1 + 1 is 0.
            int nextPos = delimiterPos + 1;
            if (nextPos > 0 && nextPos < secondTrackAndAdditionalData.length()) {
                delimiterPos = secondTrackAndAdditionalData.indexOf(31, nextPos);
                if (delimiterPos > nextPos) {
                    this.reference = secondTrackAndAdditionalData.substring(nextPos, delimiterPos);
                } else {
                    this.reference = secondTrackAndAdditionalData.substring(nextPos);
                }
            } else {
                delimiterPos = -1;
            }

            if (PosMatePinPad.this.pinPadModel == 0) {
                ep.add(new ExtendedProperty("rsakeyname", "thyronpilot"));
            } else {
                ep.add(new ExtendedProperty("dukptproduct", "TR01"));
                this.dukptKsn = "";
                if (delimiterPos != -1 && delimiterPos + 1 < secondTrackAndAdditionalData.length()) {
                    this.dukptKsn = secondTrackAndAdditionalData.substring(delimiterPos + 1);
                }

                ep.add(new ExtendedProperty("dukptksn", this.dukptKsn));
            }

            // The last known location is kept for the record and sent as location properties with
            // the request.
            this.location = CardEaseMobile.getInstance().getLastKnownLocation();
            for (ExtendedProperty p : PosMatePinPad.this.buildLocationProperties(this.location)) {
                ep.add(p);
            }

            // If '=' or '?' is missing, or every character between them is '0', the service-code
            // checks below are skipped and fallback stays on.
            boolean allZerosBetweenEqualsAndQuestion = true;
            int cardNumberStartPosition = secondTrack.indexOf('=');
            int cardNumberEndPosition = secondTrack.indexOf('?');
            if (cardNumberStartPosition != -1 && cardNumberEndPosition != -1) {
                for(int i = cardNumberStartPosition + 1; i < cardNumberEndPosition; ++i) {
                    if (secondTrack.charAt(i) != '0') {
                        allZerosBetweenEqualsAndQuestion = false;
                        break;
                    }
                }
            }

            int serviceCodePos;
            // A '3' or '4' seven places after '=' declines at once with AtmCashOnlyCard, before
            // any server call. Example: "1234=25121010000?" has '=' at index 4, so index 11 ('1')
            // is checked and the card passes.
            if (!allZerosBetweenEqualsAndQuestion) {
                serviceCodePos = cardNumberStartPosition + 7;
                if (serviceCodePos < secondTrack.length()) {
                    char iit = secondTrack.charAt(serviceCodePos);
                    if (iit == '3' || iit == '4') {
                        PosMatePinPad.this.errorCodes.add(TransactionErrorCode.AtmCashOnlyCard);
                        return TransactionStatus.DECLINED;
                    }
                }
            }

            // Fallback stays on unless byte 3 of the request is '1' and the character five places
            // after '=' is neither '2' nor '6'; in the example above index 9 holds '1', so
            // fallback is turned off. A track too short for that index also keeps fallback on.
            boolean useFallback = true;
            int thirdDigitOfServiceCodePos;
            if (response.get(3) == '1' && !allZerosBetweenEqualsAndQuestion) {
                thirdDigitOfServiceCodePos = cardNumberStartPosition + 5;
                if (thirdDigitOfServiceCodePos < secondTrack.length()) {
                    char dc = secondTrack.charAt(thirdDigitOfServiceCodePos);
                    if (dc != '2' && dc != '6') {
                        useFallback = false;
                    }
                }
            }

            // Cash back is the field after field 4, at field 4's length plus 5; an empty field
            // leaves cashAmount at 0.
            String cashback = this.readFieldAt(response, secondTrackAndAdditionalData.length() + 5);
            if (cashback.length() > 0) {
                this.cashAmount = Long.parseLong(cashback);
            }

            String amount = CardNumberMasker.addToNumericString(this.amount, this.cashAmount);
            String otherAmount = CardNumberMasker.toDecimalString(this.cashAmount);
            PosMatePinPad.this.notifyProcessUpdate(ProcessUpdate.OnlineAuthorisation);
            TransactionRequest request = new TransactionRequest(this.transactionType, amount, this.amountType, otherAmount, this.otherAmount, this.reference, PosMatePinPad.this.fallbackCardNumber, null, PinPad.InterfaceType.ContactMag, this.iccTagList, ep, useFallback);
            PosMatePinPad.this.deferredAuthorization = PosMatePinPad.this.processor.sendTransaction(request);
            // A missing server reply records NoResponseFromServer; a declined reply adds the
            // server's errors; a referral on a sale stores the phone number later shown through
            // notifyPromptStatus.
            if (PosMatePinPad.this.deferredAuthorization == null) {
                PosMatePinPad.this.errorCodes.add(TransactionErrorCode.NoResponseFromServer);
                return TransactionStatus.SERVER_ERROR;
            } else {
                if (PosMatePinPad.this.deferredAuthorization.getResultStatus() == TransactionStatus.DECLINED) {
                    PosMatePinPad.this.errorCodes.addAll(PosMatePinPad.this.deferredAuthorization.getTransactionErrors());
                } else if (PosMatePinPad.this.deferredAuthorization.getResultStatus() == TransactionStatus.PENDING && this.transactionType == TransactionTypeEnum.SALE) {
                    this.referralNumber = PosMatePinPad.this.deferredAuthorization.getVoiceReferralTelephoneNumber();
                }

                return PosMatePinPad.this.deferredAuthorization.getResultStatus();
            }
        }

        /**
         * Answers the transaction log check with '0','0' after echoing the sequence byte; no log
         * is consulted.
         */
        private PinPadCommand buildTransactionLogCheck(ArrayList<Integer> response) {
            Log.d("PosMatePinPad", "Checking Transaction Log");
            PinPadCommand retval = new PinPadCommand();
            retval.addChar('4');
            retval.addChar('4');
            retval.addByte(response.get(2));
            retval.addChar('0');
            retval.addChar('0');
            return retval;
        }

        /**
         * Answers the swipe authorisation request ('5','2') after the online authorisation in
         * authoriseMagnetic has run. The maximum-amount check, skipped when the limit is -1, comes
         * after that call and replies '3' when amount plus cash back exceeds the limit: 1000 plus
         * 500 against 1200 gives AmountTooLarge. Otherwise the reply follows status and
         * transaction type.
         */
        private PinPadCommand processSwipeRequest(ArrayList<Integer> response) {
            Log.d("PosMatePinPad", "Processing Swipe Card Request");
            PinPadCommand retval = new PinPadCommand();
            retval.addChar('5');
            retval.addChar('2');
            retval.addByte(response.get(2));
            this.status = this.authoriseMagnetic(response);
            if (PosMatePinPad.this.properties.getMaximumAmountValue() != -1 && Long.parseLong(this.amount) + this.cashAmount > PosMatePinPad.this.properties.getMaximumAmountValue()) {
                PosMatePinPad.this.errorCodes.add(TransactionErrorCode.AmountTooLarge);
                retval.addChar('3');
            } else {
                // Refunds finish here with no confirmation or signature step: approved gives '00'
                // and Committed, declined gives '01'; a server error replies '3' and keeps the
                // loop running.
                if (this.transactionType == TransactionTypeEnum.REFUND) {
                    if (this.status == TransactionStatus.APPROVED) {
                        this.transactionResult = TransactionResultEnum.Approved;
                        this.transactionState = TransactionStateEnum.Committed;
                        retval.addChar('0');
                        retval.addChar('0');
                        this.state = 2;
                    } else if (this.status == TransactionStatus.DECLINED) {
                        this.transactionResult = TransactionResultEnum.Declined;
                        retval.addChar('0');
                        retval.addChar('1');
                        this.state = 2;
                    } else {
                        retval.addChar('3');
                    }
                } else if (this.status == TransactionStatus.APPROVED) {
                    // Approved sales either go to signature verification ('05', settled later in
                    // processSignatureResult) or are confirmed with the server at once and
                    // answered '00'; only a confirmed approval makes the state Committed.
                    if (PosMatePinPad.this.properties.isSignatureCheckRequired()) {
                        retval.addChar('0');
                        retval.addChar('5');
                        this.promptSignatureVerification();
                    } else {
                        this.transactionResult = TransactionResultEnum.Approved;
                        TransactionStatus wrapUp = this.processOnlineResult();
                        if (wrapUp == TransactionStatus.APPROVED) {
                            this.transactionState = TransactionStateEnum.Committed;
                        }

                        retval.addChar('0');
                        retval.addChar('0');
                        this.state = 2;
                        this.finished = true;
                    }
                } else if (this.status == TransactionStatus.PENDING) {
                    retval.addChar('0');
                    retval.addChar('4');
                    PosMatePinPad.this.notifyProcessUpdate(ProcessUpdate.VoiceReferralStarted);
                    PosMatePinPad.this.notifyPromptStatus(false, this.referralNumber, false);
                } else if (this.status == TransactionStatus.DECLINED) {
                    this.transactionResult = TransactionResultEnum.Declined;
                    this.state = 2;
                    retval.addChar('0');
                    retval.addChar('1');
                } else {
                    retval.addChar('3');
                }
            }

            return retval;
        }

        /**
         * Settles the transaction after the operator's signature decision in byte 3: '0' rejects,
         * '1' accepts. The stored in-progress record is cleared first. Any other byte value sends
         * back only the header.
         */
        private PinPadCommand processSignatureResult(ArrayList<Integer> response) {
            Log.d("PosMatePinPad", "Processing Signature Result");
            PosMatePinPad.this.properties.setCurrentTransactionDetails(null);
            PosMatePinPad.this.notifyProcessUpdate(ProcessUpdate.SignatureVerificationCompleted);
            PinPadCommand retval = new PinPadCommand();
            retval.addChar('5');
            retval.addChar('4');
            retval.addByte(response.get(2));
            // Rejection reverses an approval (swipes through voidMagTransaction, chip cards
            // through authoriseIccDeclined on the stored final data) or declines a referral with
            // the server; with no approval or referral it simply finishes with state 2.
            if (response.get(3) == '0') {
                this.transactionResult = TransactionResultEnum.Declined;
                if (this.status == TransactionStatus.APPROVED) {
                    TransactionStatus voidResult = TransactionStatus.SERVER_ERROR;
                    if (this.cardEntryMode == CardEntryMode.MAG) {
                        voidResult = this.voidMagTransaction();
                    } else if (this.cardEntryMode == CardEntryMode.ICC) {
                        voidResult = this.authoriseIccDeclined(this.pendingList);
                    }

                    if (voidResult == TransactionStatus.APPROVED) {
                        this.transactionState = TransactionStateEnum.Void;
                    } else {
                        this.transactionState = TransactionStateEnum.UnCommittedVoid;
                    }

                    retval.addChar('0');
                    this.state = 2;
                    this.finished = true;
                } else if (this.status == TransactionStatus.PENDING) {
                    this.processVoiceReferral(VoiceReferralResult.Declined);
                    retval.addChar('0');
                    this.state = 2;
                    this.finished = true;
                } else {
                    retval.addChar('0');
                    this.state = 2;
                }
            } else if (response.get(3) == '1') {
                // Acceptance marks the signature verified, which makes buildTransactionRecord mark
                // the record completed.
                PosMatePinPad.this.checkList.signatureVerified = true;
                // An approval is confirmed with the server by entry mode; only a confirmed
                // approval commits, but the reply is '0' and the flow finishes either way.
                if (this.status == TransactionStatus.APPROVED) {
                    this.transactionResult = TransactionResultEnum.Approved;
                    TransactionStatus confirmResult = TransactionStatus.SERVER_ERROR;
                    if (this.cardEntryMode == CardEntryMode.MAG) {
                        confirmResult = this.processOnlineResult();
                    } else if (this.cardEntryMode == CardEntryMode.ICC) {
                        confirmResult = this.confirmIccTransaction(this.pendingList);
                    }

                    if (confirmResult == TransactionStatus.APPROVED) {
                        this.transactionState = TransactionStateEnum.Committed;
                    }

                    retval.addChar('0');
                    this.state = 2;
                    this.finished = true;
                } else if (this.status == TransactionStatus.PENDING) {
                    // A referral is approved with the server; a declined or failed notification
                    // replies '3' and keeps the loop running.
                    TransactionStatus result = this.processVoiceReferral(VoiceReferralResult.Approved);
                    if (result == TransactionStatus.APPROVED) {
                        this.transactionResult = TransactionResultEnum.Approved;
                        this.transactionState = TransactionStateEnum.Committed;
                        retval.addChar('0');
                        this.state = 2;
                    } else if (result == TransactionStatus.DECLINED) {
                        PosMatePinPad.this.errorCodes.add(TransactionErrorCode.VoiceReferralNotificationError);
                        retval.addChar('3');
                    } else {
                        retval.addChar('3');
                    }
                } else if (this.cardEntryMode == CardEntryMode.ICC) {
                    TransactionStatus result = this.authoriseIccOffline(this.pendingList);
                    if (result == TransactionStatus.APPROVED) {
                        this.transactionResult = TransactionResultEnum.Approved;
                        this.transactionState = TransactionStateEnum.Committed;
                        retval.addChar('0');
                        this.state = 2;
                    } else if (result == TransactionStatus.DECLINED) {
                        PosMatePinPad.this.errorCodes.add(TransactionErrorCode.OfflineIccAuthorisationError);
                        retval.addChar('3');
                    } else {
                        retval.addChar('3');
                    }

                    this.finished = true;
                }
            }

            return retval;
        }

        /**
         * Handles the operator's referral answer: a last byte of '1' (49) means approved, and the
         * auth code from field 4 is copied onto the server record. Chip referrals are only
         * acknowledged here; swipe referrals go to signature verification when approved, or are
         * declined with the server and finished.
         */
        private PinPadCommand processReferralResult(ArrayList<Integer> response) {
            Log.d("PosMatePinPad", "Processing Referral Result");
            PosMatePinPad.this.notifyProcessUpdate(ProcessUpdate.VoiceReferralCompleted);
            PinPadCommand retval = new PinPadCommand();
            retval.addChar('4');
            retval.addChar('5');
            retval.addByte(response.get(2));
            int votingResult = response.get(response.size() - 1);

            if (votingResult == 49) {
                PosMatePinPad.this.deferredAuthorization.setAuthCode(this.readFieldAt(response, 4));
            }

            retval.addChar('0');
            if (this.cardEntryMode == CardEntryMode.MAG) {
                if (votingResult == 49) {
                    this.promptSignatureVerification();
                } else {
                    this.processVoiceReferral(VoiceReferralResult.Declined);
                    this.transactionResult = TransactionResultEnum.Declined;
                    this.state = 2;
                    this.finished = true;
                }
            }

            return retval;
        }

        /**
         * Field 4 holds an 8-character serial number followed by the kernel version: "12345678t12"
         * gives serial "12345678" and kernel "t12". A null or non-matching reply returns false and
         * leaves both fields as they were.
         */
        private boolean parseVersionResponse(ArrayList<Integer> response) {
            if (response != null && response.get(0) == '1' && response.get(1) == '5' && response.get(3) == '0') {
                String details = this.readFieldAt(response, 4);
                this.serialNumber = details.substring(0, 8);
                this.kernelVersion = details.substring(8);
                Log.d("PosMatePinPad", "[Serial: " + this.serialNumber + "], [Kernel Version: " + this.kernelVersion + "]");
                return true;
            } else {
                return false;
            }
        }

        /**
         * Dispatches on the first two bytes of the request, which every reply echoes.
         * Configuration and issuer-response problems raised as exceptions become error replies
         * ('3' after the three echoed bytes) with a matching error code; these do not end the loop
         * by themselves. Unknown pairs are answered the same way with UnknownRequestFromPinpad.
         */
        private PinPadCommand handleRequest(ArrayList<Integer> response) {
            int command = response.get(0);
            int sub = response.get(1);
            if (command == '4' && sub == '2') {
                try {
                    return this.buildChipCardData(response);
                } catch (MissingDataException e) {
                    return this.buildErrorCommand(response, TransactionErrorCode.TerminalConfigurationError);
                } catch (CardSchemeNotSupportedException e) {
                    return this.buildErrorCommand(response, TransactionErrorCode.CardSchemeNotSupported);
                } catch (ApplicationNotSupportedException e) {
                    return this.buildErrorCommand(response, TransactionErrorCode.ApplicationNotSupported);
                }
            } else if (command == '4' && sub == '6') {
                try {
                    return this.buildChipRequest(response);
                } catch (InvalidResponseException e) {
                    return this.buildErrorCommand(response, TransactionErrorCode.InvalidIssuerResponse);
                }
            } else if (command == '5' && sub == '3') {
                return this.buildMagCardRequest(response);
            } else if (command == '4' && sub == '9') {
                return this.handleCardEvent(response);
            } else if (command == '4' && sub == '8') {
                return this.handleChipError(response);
            } else if (command == '4' && sub == '7') {
                return this.processChipResult(response);
            } else if (command == '4' && sub == '3') {
                return this.buildExceptionFileCheck(response);
            } else if (command == '4' && sub == '4') {
                return this.buildTransactionLogCheck(response);
            } else if (command == '5' && sub == '4') {
                return this.processSignatureResult(response);
            } else if (command == '5' && sub == '2') {
                return this.processSwipeRequest(response);
            } else if (command == '4' && sub == '5') {
                return this.processReferralResult(response);
            } else {
                return command == '5' && sub == '0' ? this.buildCashbackAmount(response) : this.buildErrorCommand(response, TransactionErrorCode.UnknownRequestFromPinpad);
            }
        }

        /**
         * Starts a file transfer: a header of byte 2 and the total size as four big-endian bytes,
         * then the first block with its CRC32 trailer. Example: a 70000-byte file gives the header
         * 2, 0x00, 0x01, 0x11, 0x70.
         */
        private void writeFileChunked(long size, byte[] image, int read) throws ChannelClosedException {
            byte[] length = new byte[]{2, (byte)((int)(size >> 24 & 255L)), (byte)((int)(size >> 16 & 255L)), (byte)((int)(size >> 8 & 255L)), (byte)((int)(size & 255L))};
            PosMatePinPad.this.connection.write(length);
            this.writeChunk(image, 0, read);
        }

        /**
         * Handles the three chip result stages by byte 2. Result '1' asks for tag values, result
         * '2' reads them and chooses which data to request next from the card's decision, and
         * result '3' settles the transaction with the server, by signature, or offline. Any other
         * value replies '3' and stops the flow with UnexpectedRequestFromPinpad.
         */
        private PinPadCommand processChipResult(ArrayList<Integer> response) {
            Log.d("PosMatePinPad", "Processing Chip Card Result");
            PinPadCommand retval = new PinPadCommand();
            retval.addChar('4');
            retval.addChar('7');
            int result = response.get(2);
            retval.addByte(result);
            if (result == '1') {
                // The first result is kept because its decision bytes are read in the later
                // stages; the tags are requested in this order and the '2' branch reads the values
                // in the same order.
                this.lastChipResult = response;
                retval.addChar('2');
                retval.addString("9F26");
                retval.addString("9F27");
                retval.addString("9F10");
                retval.addString("9F37");
                retval.addString("9F36");
                retval.addString("9500");
                retval.addString("9A00");
                retval.addString("9C00");
                retval.addString("9F02");
                retval.addString("5F2A");
                retval.addString("8200");
                retval.addString("9F1A");
                retval.addString("9F34");
                retval.addString("9F03");
                retval.addString("9B00");
                retval.addString("9F0D");
                retval.addString("9F0E");
                retval.addString("9F0F");
                retval.addString("9F12");
                retval.addString("5000");
                retval.addString("9F11");
                retval.addString("8A00");
                retval.addString("5A00");
                retval.addString("5F24");
                retval.addString("5F25");
                retval.addString("5F34");
            } else if (result == '2') {
                // Each value starts one byte after the previous value ends, which ++readPos
                // supplies after readPos has moved over the value.
                int readPos = 3;
                String value = this.readFieldAt(response, readPos);
                readPos += value.length();
                this.iccTagList.add(new ICCTag("0x9F26", ICCTagValueType.AsciiHex, value));
                String cryptogramTag = this.readFieldAt(response, ++readPos);
                readPos += cryptogramTag.length();
                this.iccTagList.add(new ICCTag("0x9F27", ICCTagValueType.AsciiHex, cryptogramTag));
                String issuerApplicationTag = this.readFieldAt(response, ++readPos);
                readPos += issuerApplicationTag.length();
                this.iccTagList.add(new ICCTag("0x9F10", ICCTagValueType.AsciiHex, issuerApplicationTag));
                String unpredictableNumberTag = this.readFieldAt(response, ++readPos);
                readPos += unpredictableNumberTag.length();
                this.iccTagList.add(new ICCTag("0x9F37", ICCTagValueType.AsciiHex, unpredictableNumberTag));
                String transactionCounterTag = this.readFieldAt(response, ++readPos);
                readPos += transactionCounterTag.length();
                this.iccTagList.add(new ICCTag("0x9F36", ICCTagValueType.AsciiHex, transactionCounterTag));
                String verificationTag = this.readFieldAt(response, ++readPos);
                readPos += verificationTag.length();
                this.iccTagList.add(new ICCTag("0x95", ICCTagValueType.AsciiHex, verificationTag));
                String dateTag = this.readFieldAt(response, ++readPos);
                readPos += dateTag.length();
                this.iccTagList.add(new ICCTag("0x9A", ICCTagValueType.AsciiHex, dateTag));
                String typeTag = this.readFieldAt(response, ++readPos);
                readPos += typeTag.length();
                this.iccTagList.add(new ICCTag("0x9C", ICCTagValueType.AsciiHex, typeTag));
                String authorisedTag = this.readFieldAt(response, ++readPos);
                readPos += authorisedTag.length();
                this.iccTagList.add(new ICCTag("0x9F02", ICCTagValueType.AsciiHex, authorisedTag));
                String currencyTag = this.readFieldAt(response, ++readPos);
                readPos += currencyTag.length();
                this.iccTagList.add(new ICCTag("0x5F2A", ICCTagValueType.AsciiHex, currencyTag));
                String responseTag = this.readFieldAt(response, ++readPos);
                readPos += responseTag.length();
                this.iccTagList.add(new ICCTag("0x82", ICCTagValueType.AsciiHex, responseTag));
                String codeTag = this.readFieldAt(response, ++readPos);
                readPos += codeTag.length();
                this.iccTagList.add(new ICCTag("0x9F1A", ICCTagValueType.AsciiHex, codeTag));
                String cvmResultTag = this.readFieldAt(response, ++readPos);
                readPos += cvmResultTag.length();
                this.iccTagList.add(new ICCTag("0x9F34", ICCTagValueType.AsciiHex, cvmResultTag));
                // For a 3-byte CVM result the low six bits of the first byte give cvm. Example:
                // "410302" gives 0x41 & 63 = 1 with third byte 2, so receiptPrinted is set;
                // "1F0000" gives 31 and marks deviceSignatureRequired. Results of any other length
                // set neither.
                byte[] cvmResult = CardEaseMobileUtils.hexToBytes(cvmResultTag);
                boolean deviceSignatureRequired;
                if (cvmResult.length == 3) {
                    byte cvm = (byte) (cvmResult[0] & 63);
                    if ((cvm == 1 || cvm == 4) && cvmResult[2] == 2 || (cvm == 3 || cvm == 5) && cvmResult[2] != 1) {
                        this.receiptPrinted = true;
                    }

                    if (cvm == 2 && this.status == TransactionStatus.APPROVED) {
                        this.receiptPrinted = true;
                    }

                    if (cvm == 31) {
                        deviceSignatureRequired = true;
                    } else {
                        deviceSignatureRequired = false;
                    }
                } else {
                    deviceSignatureRequired = false;
                }

                String othersTag = this.readFieldAt(response, ++readPos);
                readPos += othersTag.length();
                this.iccTagList.add(new ICCTag("0x9F03", ICCTagValueType.AsciiHex, othersTag));
                String issuerTag = this.readFieldAt(response, ++readPos);
                readPos += issuerTag.length();
                this.iccTagList.add(new ICCTag("0x9B", ICCTagValueType.AsciiHex, issuerTag));
                String iacDefaultTag = this.readFieldAt(response, ++readPos);
                readPos += iacDefaultTag.length();
                this.iccTagList.add(new ICCTag("0x9F0D", ICCTagValueType.AsciiHex, iacDefaultTag));
                String iacDenialTag = this.readFieldAt(response, ++readPos);
                readPos += iacDenialTag.length();
                this.iccTagList.add(new ICCTag("0x9F0E", ICCTagValueType.AsciiHex, iacDenialTag));
                String iacOnlineTag = this.readFieldAt(response, ++readPos);
                readPos += iacOnlineTag.length();
                this.iccTagList.add(new ICCTag("0x9F0F", ICCTagValueType.AsciiHex, iacOnlineTag));
                // These three values answer 9F12, 5000 and 9F11 in request order: when the 9F11
                // value is "01" and 9F12 is non-empty, 9F12 becomes secondaryValue; otherwise a
                // non-empty 5000 value does.
                String maskedPanTag = this.readFieldAt(response, ++readPos);
                readPos += maskedPanTag.length();
                String ppanTag = this.readFieldAt(response, ++readPos);
                readPos += ppanTag.length();
                String rawTag = this.readFieldAt(response, ++readPos);
                readPos += rawTag.length();
                if (rawTag.equals("01") && maskedPanTag.length() > 0) {
                    this.secondaryValue = maskedPanTag;
                } else if (ppanTag.length() > 0) {
                    this.secondaryValue = ppanTag;
                }

                String acountTag = this.readFieldAt(response, ++readPos);
                readPos += acountTag.length();
                this.iccTagList.add(new ICCTag("0x8A", ICCTagValueType.AsciiHex, acountTag));
                String effectiveTag = this.readFieldAt(response, ++readPos);
                readPos += effectiveTag.length();
                // chipPan is the 5A value in full; only the last four characters of its masked
                // form are stored as tag 0x5A.
                this.chipPan = effectiveTag;
                String maskedDigits = this.getMaskedPanDigits(0);
                int endPanDigitsPos = maskedDigits.length();
                this.iccTagList.add(new ICCTag("0x5A", ICCTagValueType.AsciiHex, this.getMaskedPanDigits(0).substring(endPanDigitsPos - 4)));
                String svcTag = this.readFieldAt(response, ++readPos);
                readPos += svcTag.length();
                String authorpTag = this.readFieldAt(response, ++readPos);
                readPos += authorpTag.length();
                this.readFieldAt(response, ++readPos);
                // decisionPos is the length of the first result's field 3; the decision byte sits
                // 4 past it and the reason byte 5 past it. A 16-character field puts them at 20
                // and 21 and the offline flag candidate at 22.
                int decisionPos = this.readFieldAt(this.lastChipResult, 3).length();
                int decision = this.lastChipResult.get(decisionPos + 4);
                int decisionReason = this.lastChipResult.get(decisionPos + 5);
                this.offlineFlag = '0';
                // A card needing no CVM gets the signature path when the setting asks for it;
                // otherwise the flag comes from the first result when that byte exists, and stays
                // '0' when it does not.
                if (deviceSignatureRequired && PosMatePinPad.this.properties.isSignatureCheckRequiredWhenNoCvm()) {
                    this.offlineFlag = '1';
                } else {
                    decisionPos += 6;
                    if (decisionPos < this.lastChipResult.size()) {
                        this.offlineFlag = this.lastChipResult.get(decisionPos);
                    }
                }

                // Refunds with full ICC refunds disabled skip the decision and ask for the full
                // data set, which the '3' branch sends to authoriseRefund.
                if (this.transactionType == TransactionTypeEnum.REFUND && PosMatePinPad.this.properties.isFullIccRefundsDisabled()) {
                    retval.addChar('2');
                    retval.addString("D700");
                    if (PosMatePinPad.this.pinPadModel == 1) {
                        retval.addString("D800");
                    }

                    retval.addString("5F24");
                    retval.addString("5F34");
                    retval.addString("9F02");
                    retval.addString("9F03");
                    retval.addString("9F26");
                    retval.addString("8200");
                    retval.addString("9F36");
                    retval.addString("9F37");
                    retval.addString("9500");
                    retval.addString("9C00");
                    retval.addString("9F10");
                    retval.addString("9F06");
                    retval.addString("9F09");
                    retval.addString("9F27");
                    retval.addString("9F34");
                    retval.addString("9F35");
                    retval.addString("9B00");
                    retval.addString("4F00");
                    retval.addString("9F08");
                    retval.addString("9F07");
                    retval.addString("5F28");
                    retval.addString("9F0D");
                    retval.addString("9F0E");
                    retval.addString("9F0F");
                    retval.addString("9F33");
                    retval.addString("9A00");
                    retval.addString("8400");
                } else if (decision != '0' && decision != '1') {
                    if (decision == '2' && this.offlineFlag == '0') {
                        TransactionStatus referralResult = this.processVoiceReferral(VoiceReferralResult.Approved);
                        if (referralResult == TransactionStatus.APPROVED) {
                            this.transactionResult = TransactionResultEnum.Approved;
                            this.transactionState = TransactionStateEnum.Committed;
                            retval.addChar('0');
                            this.state = 2;
                            this.finished = true;
                        } else if (referralResult == TransactionStatus.DECLINED) {
                            retval.addChar('3');
                            this.recordError(TransactionErrorCode.VoiceReferralNotificationError);
                        } else {
                            retval.addChar('3');
                            this.state = 1;
                        }
                    } else if (decision == '2' && this.offlineFlag == '1') {
                        this.promptSignatureVerification();
                        retval.addChar('0');
                        retval.addChar('1');
                    } else if (decision == '3') {
                        this.processVoiceReferral(VoiceReferralResult.Declined);
                        this.transactionResult = TransactionResultEnum.Declined;
                        retval.addChar('0');
                        this.state = 2;
                        this.finished = true;
                    }
                } else {
                    // Decision '0' approves and '1' declines; an online approval then asks for the
                    // short data set, an approval with reason '4' asks for the full set for
                    // offline authorisation, and anything else ends the flow with '0'.
                    if (decision == '0') {
                        this.transactionResult = TransactionResultEnum.Approved;
                    } else if (decision == '1') {
                        this.transactionResult = TransactionResultEnum.Declined;
                    }

                    // Card declines after a server approval also take this short request; they
                    // reach the '3' branch with transactionResult Declined and are voided there.
                    if (this.status == TransactionStatus.APPROVED) {
                        retval.addChar('2');
                        retval.addString("9F26");
                        retval.addString("9F27");
                        retval.addString("9F10");
                        retval.addString("9F36");
                        retval.addString("9500");
                        retval.addString("9B00");
                        retval.addString("D700");
                        if (PosMatePinPad.this.pinPadModel == 1) {
                            retval.addString("D800");
                        }
                    } else if (decision == '0' && decisionReason == '4') {
                        retval.addChar('2');
                        retval.addString("D700");
                        if (PosMatePinPad.this.pinPadModel == 1) {
                            retval.addString("D800");
                        }

                        retval.addString("5F24");
                        retval.addString("5F34");
                        retval.addString("9F02");
                        retval.addString("9F03");
                        retval.addString("9F26");
                        retval.addString("8200");
                        retval.addString("9F36");
                        retval.addString("9F37");
                        retval.addString("9500");
                        retval.addString("9C00");
                        retval.addString("9F10");
                        retval.addString("9F06");
                        retval.addString("9F09");
                        retval.addString("9F27");
                        retval.addString("9F34");
                        retval.addString("9F35");
                        retval.addString("9B00");
                        retval.addString("4F00");
                        retval.addString("9F08");
                        retval.addString("9F07");
                        retval.addString("5F28");
                        retval.addString("9F0D");
                        retval.addString("9F0E");
                        retval.addString("9F0F");
                        retval.addString("9F33");
                        retval.addString("9A00");
                        retval.addString("8400");
                    } else {
                        retval.addChar('0');
                        this.state = 2;
                    }
                }
            } else if (result == '3') {
                if (this.transactionType == TransactionTypeEnum.REFUND && PosMatePinPad.this.properties.isFullIccRefundsDisabled()) {
                    // Same decision byte as in the '2' branch: field 3's length plus 4 in the
                    // first result.
                    int decisionPos = this.readFieldAt(this.lastChipResult, 3).length() + 4;
                    int decision = this.lastChipResult.get(decisionPos);
                    if (decision == '0') {
                        // An approved refund decision is sent to the server as a refund; a server
                        // error replies '3' and stops the flow with state 1.
                        TransactionStatus refundResult = this.authoriseRefund(response);
                        if (refundResult == TransactionStatus.APPROVED) {
                            this.transactionResult = TransactionResultEnum.Approved;
                            this.transactionState = TransactionStateEnum.Committed;
                            retval.addChar('0');
                            this.state = 2;
                        } else if (refundResult == TransactionStatus.DECLINED) {
                            this.transactionResult = TransactionResultEnum.Declined;
                            retval.addChar('3');
                            this.state = 2;
                        } else {
                            retval.addChar('3');
                            this.state = 1;
                        }
                    } else if (decision == '1') {
                        this.transactionResult = TransactionResultEnum.Declined;
                        retval.addChar('0');
                        this.state = 2;
                    } else {
                        retval.addChar('3');
                        this.recordError(TransactionErrorCode.InvalidPinpadRefundResult);
                    }
                } else if (this.status == TransactionStatus.APPROVED) {
                    // After a server approval: a card approval without signature is confirmed and
                    // finished, one needing signature stores the data and replies '01', and a card
                    // decline is voided.
                    if (this.transactionResult == TransactionResultEnum.Approved) {
                        if (this.offlineFlag == '0') {
                            TransactionStatus status = this.confirmIccTransaction(response);
                            if (status == TransactionStatus.APPROVED) {
                                this.transactionState = TransactionStateEnum.Committed;
                            }

                            retval.addChar('0');
                            this.state = 2;
                            this.finished = true;
                        } else {
                            this.promptSignatureVerification();
                            retval.addChar('0');
                            this.pendingList = response;
                            retval.addChar('1');
                        }
                    } else {
                        TransactionStatus voidResult = this.authoriseIccDeclined(response);
                        if (voidResult == TransactionStatus.APPROVED) {
                            this.transactionState = TransactionStateEnum.Void;
                        } else {
                            this.transactionState = TransactionStateEnum.UnCommittedVoid;
                        }

                        retval.addChar('0');
                        this.state = 2;
                        this.finished = true;
                    }
                } else if (this.offlineFlag == '0') {
                    TransactionStatus status = this.authoriseIccOffline(response);
                    if (status == TransactionStatus.APPROVED) {
                        this.transactionState = TransactionStateEnum.Committed;
                        retval.addChar('0');
                        this.state = 2;
                    } else if (status == TransactionStatus.DECLINED) {
                        retval.addChar('3');
                        this.recordError(TransactionErrorCode.OfflineIccAuthorisationError);
                    } else {
                        retval.addChar('3');
                        this.state = 1;
                    }

                    this.finished = true;
                } else {
                    // Offline cases needing a signature keep the data for processSignatureResult,
                    // which authorises offline once the signature is accepted.
                    this.promptSignatureVerification();
                    retval.addChar('0');
                    this.pendingList = response;
                    retval.addChar('1');
                }
            } else {
                retval.addChar('3');
                this.recordError(TransactionErrorCode.UnexpectedRequestFromPinpad);
            }

            return retval;
        }

        /**
         * Sends a refund to the server from the full data reply with the amount as entered and the
         * cash part as cash back. It reads the same layout as authoriseIccOffline but attaches no
         * signature and uses sendTransaction for every refund.
         */
        private TransactionStatus authoriseRefund(ArrayList<Integer> response) {
            List<ExtendedProperty> ep = new ArrayList();
            List<ICCTag> tags = new ArrayList();
            int fieldStart = 3;
            String encryptedCardDetails = this.readFieldAt(response, fieldStart);
            int separator;
            if (PosMatePinPad.this.pinPadModel == 0) {
                tags.add(new ICCTag("EncryptedCardDetails", ICCTagValueType.AsciiHex, encryptedCardDetails));
                ep.add(new ExtendedProperty("rsakeyname", "thyronpilot"));
            } else {
                separator = encryptedCardDetails.indexOf('\u001f');
                String ksn = "";
                String pan;
                if (separator != -1) {
                    pan = encryptedCardDetails.substring(0, separator);
                    ++separator;
                    if (separator < encryptedCardDetails.length()) {
                        ksn = encryptedCardDetails.substring(separator);
                    }
                } else {
                    pan = encryptedCardDetails;
                }

                tags.add(new ICCTag("EncryptedCardDetails", ICCTagValueType.AsciiHex, pan));
                ep.add(new ExtendedProperty("dukptproduct", "TR01"));
                ep.add(new ExtendedProperty("dukptksn", ksn));
                fieldStart += encryptedCardDetails.length() + 1;
                encryptedCardDetails = this.readFieldAt(response, fieldStart);
                ep.add(new ExtendedProperty("decryptedcarddetailslength", encryptedCardDetails));
            }

            fieldStart += encryptedCardDetails.length() + 1;
            String cardIssueDate = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x5F24", ICCTagValueType.AsciiHex, cardIssueDate));
            fieldStart += cardIssueDate.length() + 1;
            String fallback = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x5F34", ICCTagValueType.AsciiHex, fallback));
            this.setIssueNumber(fallback);
            fieldStart += fallback.length() + 1;
            String amountAuthorised = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x9F02", ICCTagValueType.AsciiHex, amountAuthorised));
            fieldStart += amountAuthorised.length() + 1;
            String amountOther = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x9F03", ICCTagValueType.AsciiHex, amountOther));
            fieldStart += amountOther.length() + 1;
            String applicationCryptogram = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x9F26", ICCTagValueType.AsciiHex, applicationCryptogram));
            fieldStart += applicationCryptogram.length() + 1;
            String applicationInterchangeProfile = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x82", ICCTagValueType.AsciiHex, applicationInterchangeProfile));
            fieldStart += applicationInterchangeProfile.length() + 1;
            String applicationTransactionCounter = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x9F36", ICCTagValueType.AsciiHex, applicationTransactionCounter));
            fieldStart += applicationTransactionCounter.length() + 1;
            String unpredictableNumber = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x9F37", ICCTagValueType.AsciiHex, unpredictableNumber));
            fieldStart += unpredictableNumber.length() + 1;
            String terminalVerificationResults = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x95", ICCTagValueType.AsciiHex, terminalVerificationResults));
            fieldStart += terminalVerificationResults.length() + 1;
            String transactionType = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x9C", ICCTagValueType.AsciiHex, transactionType));
            fieldStart += transactionType.length() + 1;
            String issuerApplicationData = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x9F10", ICCTagValueType.AsciiHex, issuerApplicationData));
            fieldStart += issuerApplicationData.length() + 1;
            String applicationId = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x9F06", ICCTagValueType.AsciiHex, applicationId));
            fieldStart += applicationId.length() + 1;
            String terminalApplicationVersion = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x9F09", ICCTagValueType.AsciiHex, terminalApplicationVersion));
            fieldStart += terminalApplicationVersion.length() + 1;
            String cryptogramInformationData = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x9F27", ICCTagValueType.AsciiHex, cryptogramInformationData));
            fieldStart += cryptogramInformationData.length() + 1;
            String cvmResult = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x9F34", ICCTagValueType.AsciiHex, cvmResult));
            fieldStart += cvmResult.length() + 1;
            String terminalType = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x9F35", ICCTagValueType.AsciiHex, terminalType));
            fieldStart += terminalType.length() + 1;
            String transactionStatusInformation = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x9B", ICCTagValueType.AsciiHex, transactionStatusInformation));
            fieldStart += transactionStatusInformation.length() + 1;
            String applicationIdentifier = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x4F", ICCTagValueType.AsciiHex, applicationIdentifier));
            fieldStart += applicationIdentifier.length() + 1;
            String applicationVersion = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x9F08", ICCTagValueType.AsciiHex, applicationVersion));
            fieldStart += applicationVersion.length() + 1;
            String issuerActionCodeDefault = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x9F07", ICCTagValueType.AsciiHex, issuerActionCodeDefault));
            fieldStart += issuerActionCodeDefault.length() + 1;
            String panSequenceNumber = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x5F28", ICCTagValueType.AsciiHex, CardEaseMobileUtils.padLeft(panSequenceNumber, '0', 4)));
            fieldStart += panSequenceNumber.length() + 1;
            String purchaseTxnCompletionTimeout = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x9F0D", ICCTagValueType.AsciiHex, purchaseTxnCompletionTimeout));
            fieldStart += purchaseTxnCompletionTimeout.length() + 1;
            String purchaseTxnOnlineFailPolicy = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x9F0E", ICCTagValueType.AsciiHex, purchaseTxnOnlineFailPolicy));
            fieldStart += purchaseTxnOnlineFailPolicy.length() + 1;
            String purchaseTxnOfflinePolicy = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x9F0F", ICCTagValueType.AsciiHex, purchaseTxnOfflinePolicy));
            fieldStart += purchaseTxnOfflinePolicy.length() + 1;
            String dynamicCvmCvr = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x9F33", ICCTagValueType.AsciiHex, dynamicCvmCvr));
            fieldStart += dynamicCvmCvr.length() + 1;
            String transactionDate = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x9A", ICCTagValueType.AsciiHex, transactionDate));
            fieldStart += transactionDate.length() + 1;
            String binDeterminedDfName = this.readFieldAt(response, fieldStart);
            tags.add(new ICCTag("0x84", ICCTagValueType.AsciiHex, binDeterminedDfName));
            PosMatePinPad.this.notifyProcessUpdate(ProcessUpdate.OnlineAuthorisation);
            TransactionRequest request = new TransactionRequest(this.transactionType, this.amount, this.amountType, CardNumberMasker.toDecimalString(this.cashAmount), this.otherAmount, this.reference, PosMatePinPad.this.fallbackCardNumber, null, PinPad.InterfaceType.ContactEMV, tags, ep, false);
            PosMatePinPad.this.deferredAuthorization = PosMatePinPad.this.processor.sendTransaction(request);
            if (PosMatePinPad.this.deferredAuthorization.getTransactionErrors().size() > 0) {
                PosMatePinPad.this.errorCodes.addAll(PosMatePinPad.this.deferredAuthorization.getTransactionErrors());
                return TransactionStatus.DECLINED;
            } else {
                return PosMatePinPad.this.deferredAuthorization.getResultStatus();
            }
        }

        /**
         * Answers the chip request ('4','6'). Type '1' reads cash back and the online PIN and asks
         * for the full tag list. Type '2' checks the amount limit, authorises online and replies
         * with the result, decision, response code, issuer authentication data and issuer script.
         * Invalid server values throw InvalidResponseException, which handleRequest turns into an
         * error reply.
         */
        private PinPadCommand buildChipRequest(ArrayList<Integer> request) throws InvalidResponseException {
            Log.d("PosMatePinPad", "Processing Chip Card Request");
            PinPadCommand retval = new PinPadCommand();
            retval.addChar('4');
            retval.addChar('6');
            int decision = 2;
            int requestType = request.get(2);
            retval.addByte(requestType);
            if (requestType == '1') {
                // Cash back sits at field 3's length plus 6, skipping the separator after field 3
                // and the two bytes that follow it: a 10-character field 3 puts cash back at 16.
                int fieldStart = this.readFieldAt(request, 3).length() + 6;
                String cashback = this.readFieldAt(request, fieldStart);
                if (cashback.length() > 0) {
                    this.cashAmount = Long.parseLong(cashback);
                }

                fieldStart += cashback.length() + 1;
                // The PIN block ends at a 0x1F byte rather than at the field separator; the key
                // serial follows it and runs to the next 0x1C.
                this.onlinePinBlock = this.readField(request, fieldStart, '\u001f');
                this.onlinePinKsn = this.readFieldAt(request, fieldStart + this.onlinePinBlock.length() + 1);
                // This tag list fixes the layout read by authoriseChipOnline and
                // voidIccOnlineTransaction, so the three must change together.
                retval.addChar('2');
                retval.addString("D700");
                if (PosMatePinPad.this.pinPadModel == 1) {
                    retval.addString("D800");
                }

                retval.addString("5F24");
                retval.addString("5F34");
                retval.addString("9F02");
                retval.addString("9F03");
                retval.addString("9F26");
                retval.addString("8200");
                retval.addString("9F36");
                retval.addString("9F37");
                retval.addString("9500");
                retval.addString("9C00");
                retval.addString("9F10");
                retval.addString("9F06");
                retval.addString("9F09");
                retval.addString("9F27");
                retval.addString("9F34");
                retval.addString("9F35");
                retval.addString("9B00");
                retval.addString("4F00");
                retval.addString("9F08");
                retval.addString("9F07");
                retval.addString("5F28");
                retval.addString("9F0D");
                retval.addString("9F0E");
                retval.addString("9F0F");
                retval.addString("9F33");
                retval.addString("9A00");
                retval.addString("8400");
                retval.addString("5F2A");
                retval.addString("9F42");
                retval.addString("5000");
            } else if (requestType == '2') {
                // Unlike the swipe path, the limit here is checked before any server call;
                // exceeding it replies '3' with AmountTooLarge.
                if (PosMatePinPad.this.properties.getMaximumAmountValue() != -1 && Long.parseLong(this.amount) + this.cashAmount > PosMatePinPad.this.properties.getMaximumAmountValue()) {
                    PosMatePinPad.this.errorCodes.add(TransactionErrorCode.AmountTooLarge);
                    retval.addChar('3');
                    return retval;
                }

                AuthorisationOutcome outcome = this.authoriseChipOnline(request);
                this.lastRequest = request;
                int authorisationResult = outcome.getAuthorisationResult();
                // A failed authorisation replies '3'; with online authorisation disabled the reply
                // is '0' and "0" with nothing after it.
                if (authorisationResult == AuthorisationOutcome.AUTH_FAILED) {
                    retval.addChar('3');
                } else {
                    retval.addChar('0');
                    retval.addString(String.valueOf(authorisationResult));
                    if (authorisationResult != AuthorisationOutcome.AUTH_NOT_SENT) {
                        int outcomeStatus = outcome.getStatus();
                        if (outcomeStatus == AuthorisationOutcome.STATUS_APPROVED) {
                            this.status = TransactionStatus.APPROVED;
                        } else if (outcomeStatus == AuthorisationOutcome.STATUS_DECLINED) {
                            this.status = TransactionStatus.DECLINED;
                        } else if (outcomeStatus == AuthorisationOutcome.STATUS_REFERRAL) {
                            this.status = TransactionStatus.PENDING;
                        }

                        String responseCode = outcome.getResponseCode();
                        // The response code must be one or two alphanumeric characters; anything
                        // else ends this reply with InvalidIssuerResponse.
                        if (responseCode.length() <= 0 || responseCode.length() > 2 || !CardEaseMobileUtils.isAlphanumeric(responseCode)) {
                            throw new InvalidResponseException();
                        }

                        if (responseCode.equals("08")) {
                            // "honour with identification" needs the operator to verify the cardholder
                            this.waitForIdVerification();
                            // decision keeps its initial 2, the same value as STATUS_DECLINED,
                            // when the identity is not verified, so the terminal gets a decline
                            // with code "05"; a verified identity sends "00" with the server's
                            // decision.
                            if (!PosMatePinPad.this.idVerified) {
                                responseCode = "05";
                            } else {
                                responseCode = "00";
                                decision = outcomeStatus;
                            }
                        } else {
                            decision = outcomeStatus;
                        }

                        retval.addString(String.valueOf(decision));
                        retval.addString(responseCode);
                        retval.addSeparator();
                        // A referral is announced to the operator before the issuer data is
                        // checked and sent.
                        if (this.status == TransactionStatus.PENDING) {
                            PosMatePinPad.this.notifyProcessUpdate(ProcessUpdate.VoiceReferralStarted);
                            PosMatePinPad.this.notifyPromptStatus(false, this.referralNumber, false);
                        }

                        String issuerAuthenticationData = outcome.getIssuerAuthenticationData();
                        // Issuer authentication data may be empty but at most 32 hex characters;
                        // the issuer script at most 256.
                        if (issuerAuthenticationData.length() > 32 || !CardEaseMobileUtils.isHexString(issuerAuthenticationData)) {
                            throw new InvalidResponseException();
                        }

                        retval.addString(issuerAuthenticationData);
                        retval.addSeparator();
                        String issuerScript = outcome.getIssuerScript();
                        if (issuerScript.length() > 256 || !CardEaseMobileUtils.isHexString(issuerScript)) {
                            throw new InvalidResponseException();
                        }

                        retval.addString(issuerScript);
                    }
                }
            } else {
                PosMatePinPad.this.errorCodes.add(TransactionErrorCode.UnexpectedRequestFromPinpad);
                retval.addChar('3');
            }

            return retval;
        }

        /**
         * Reads the full online request, whose fields follow the tag list sent in
         * buildChipRequest, and sends it to the server for authorisation unless online
         * authorisation is disabled. The reply is reduced to an AuthorisationOutcome holding who
         * authorised, the decision, and the response code, issuer authentication data and script
         * taken from the returned tags.
         */
        private AuthorisationOutcome authoriseChipOnline(ArrayList<Integer> request) {
            List<ExtendedProperty> ep = new ArrayList<>();
            List<ICCTag> tags = new ArrayList<>();
            int fieldStart = 3;
            String encryptedCardDetails = this.readFieldAt(request, fieldStart);
            if (PosMatePinPad.this.pinPadModel == 0) {
                tags.add(new ICCTag("EncryptedCardDetails", ICCTagValueType.AsciiHex, encryptedCardDetails));
                ep.add(new ExtendedProperty("rsakeyname", "thyronpilot"));
            } else {
                int separator = encryptedCardDetails.indexOf('\u001f');
                String ksn = "";
                String encryptedPan;
                if (separator != -1) {
                    encryptedPan = encryptedCardDetails.substring(0, separator);
                    int ksnStart = separator + 1;
                    if (ksnStart < encryptedCardDetails.length()) {
                        ksn = encryptedCardDetails.substring(ksnStart);
                    }
                } else {
                    encryptedPan = encryptedCardDetails;
                }

                tags.add(new ICCTag("EncryptedCardDetails", ICCTagValueType.AsciiHex, encryptedPan));
                ep.add(new ExtendedProperty("dukptproduct", "TR01"));
                ep.add(new ExtendedProperty("dukptksn", ksn));
                fieldStart += encryptedCardDetails.length() + 1;
                encryptedCardDetails = this.readFieldAt(request, fieldStart);
                ep.add(new ExtendedProperty("decryptedcarddetailslength", encryptedCardDetails));
            }

            // The last known location is kept for the record and added as location properties to
            // the request.
            this.location = CardEaseMobile.getInstance().getLastKnownLocation();
            if (this.onlinePinBlock.length() > 0 && this.onlinePinKsn.length() > 0) {
                ep.add(new ExtendedProperty("onlinepin-type", "dukpt"));
                ep.add(new ExtendedProperty("onlinepin-product", "TR01"));
                ep.add(new ExtendedProperty("onlinepin-block", this.onlinePinBlock));
                ep.add(new ExtendedProperty("onlinepin-dukptksn", this.onlinePinKsn));
            }

            for (ExtendedProperty property : PosMatePinPad.this.buildLocationProperties(this.location)) {
                ep.add(property);
            }

            fieldStart += encryptedCardDetails.length() + 1;
            String cardIssueDate = this.readFieldAt(request, fieldStart);
            tags.add(new ICCTag("0x5F24", ICCTagValueType.AsciiHex, cardIssueDate));
            fieldStart += cardIssueDate.length() + 1;
            String fallback = this.readFieldAt(request, fieldStart);
            tags.add(new ICCTag("0x5F34", ICCTagValueType.AsciiHex, fallback));
            this.setIssueNumber(fallback);
            fieldStart += fallback.length() + 1;
            String amountAuthorised = this.readFieldAt(request, fieldStart);
            tags.add(new ICCTag("0x9F02", ICCTagValueType.AsciiHex, amountAuthorised));
            fieldStart += amountAuthorised.length() + 1;
            String amountOther = this.readFieldAt(request, fieldStart);
            tags.add(new ICCTag("0x9F03", ICCTagValueType.AsciiHex, amountOther));
            fieldStart += amountOther.length() + 1;
            String applicationCryptogram = this.readFieldAt(request, fieldStart);
            tags.add(new ICCTag("0x9F26", ICCTagValueType.AsciiHex, applicationCryptogram));
            fieldStart += applicationCryptogram.length() + 1;
            String applicationInterchangeProfile = this.readFieldAt(request, fieldStart);
            tags.add(new ICCTag("0x82", ICCTagValueType.AsciiHex, applicationInterchangeProfile));
            fieldStart += applicationInterchangeProfile.length() + 1;
            String applicationTransactionCounter = this.readFieldAt(request, fieldStart);
            tags.add(new ICCTag("0x9F36", ICCTagValueType.AsciiHex, applicationTransactionCounter));
            fieldStart += applicationTransactionCounter.length() + 1;
            String unpredictableNumber = this.readFieldAt(request, fieldStart);
            tags.add(new ICCTag("0x9F37", ICCTagValueType.AsciiHex, unpredictableNumber));
            fieldStart += unpredictableNumber.length() + 1;
            String terminalVerificationResults = this.readFieldAt(request, fieldStart);
            tags.add(new ICCTag("0x95", ICCTagValueType.AsciiHex, terminalVerificationResults));
            fieldStart += terminalVerificationResults.length() + 1;
            String transactionType = this.readFieldAt(request, fieldStart);
            tags.add(new ICCTag("0x9C", ICCTagValueType.AsciiHex, transactionType));
            fieldStart += transactionType.length() + 1;
            String issuerApplicationData = this.readFieldAt(request, fieldStart);
            tags.add(new ICCTag("0x9F10", ICCTagValueType.AsciiHex, issuerApplicationData));
            fieldStart += issuerApplicationData.length() + 1;
            String applicationId = this.readFieldAt(request, fieldStart);
            tags.add(new ICCTag("0x9F06", ICCTagValueType.AsciiHex, applicationId));
            fieldStart += applicationId.length() + 1;
            String terminalApplicationVersion = this.readFieldAt(request, fieldStart);
            tags.add(new ICCTag("0x9F09", ICCTagValueType.AsciiHex, terminalApplicationVersion));
            fieldStart += terminalApplicationVersion.length() + 1;
            String cryptogramInformationData = this.readFieldAt(request, fieldStart);
            tags.add(new ICCTag("0x9F27", ICCTagValueType.AsciiHex, cryptogramInformationData));
            fieldStart += cryptogramInformationData.length() + 1;
            String cvmResult = this.readFieldAt(request, fieldStart);
            tags.add(new ICCTag("0x9F34", ICCTagValueType.AsciiHex, cvmResult));
            fieldStart += cvmResult.length() + 1;
            String terminalType = this.readFieldAt(request, fieldStart);
            tags.add(new ICCTag("0x9F35", ICCTagValueType.AsciiHex, terminalType));
            fieldStart += terminalType.length() + 1;
            String transactionStatusInformation = this.readFieldAt(request, fieldStart);
            tags.add(new ICCTag("0x9B", ICCTagValueType.AsciiHex, transactionStatusInformation));
            fieldStart += transactionStatusInformation.length() + 1;
            String applicationIdentifier = this.readFieldAt(request, fieldStart);
            tags.add(new ICCTag("0x4F", ICCTagValueType.AsciiHex, applicationIdentifier));
            fieldStart += applicationIdentifier.length() + 1;
            String applicationVersion = this.readFieldAt(request, fieldStart);
            tags.add(new ICCTag("0x9F08", ICCTagValueType.AsciiHex, applicationVersion));
            fieldStart += applicationVersion.length() + 1;
            String issuerActionCodeDefault = this.readFieldAt(request, fieldStart);
            tags.add(new ICCTag("0x9F07", ICCTagValueType.AsciiHex, issuerActionCodeDefault));
            fieldStart += issuerActionCodeDefault.length() + 1;
            String panSequenceNumber = this.readFieldAt(request, fieldStart);
            tags.add(new ICCTag("0x5F28", ICCTagValueType.AsciiHex, CardEaseMobileUtils.padLeft(panSequenceNumber, '0', 4)));
            fieldStart += panSequenceNumber.length() + 1;
            String purchaseTxnCompletionTimeout = this.readFieldAt(request, fieldStart);
            tags.add(new ICCTag("0x9F0D", ICCTagValueType.AsciiHex, purchaseTxnCompletionTimeout));
            fieldStart += purchaseTxnCompletionTimeout.length() + 1;
            String purchaseTxnOnlineFailPolicy = this.readFieldAt(request, fieldStart);
            tags.add(new ICCTag("0x9F0E", ICCTagValueType.AsciiHex, purchaseTxnOnlineFailPolicy));
            fieldStart += purchaseTxnOnlineFailPolicy.length() + 1;
            String purchaseTxnOfflinePolicy = this.readFieldAt(request, fieldStart);
            tags.add(new ICCTag("0x9F0F", ICCTagValueType.AsciiHex, purchaseTxnOfflinePolicy));
            fieldStart += purchaseTxnOfflinePolicy.length() + 1;
            String dynamicCvmCvr = this.readFieldAt(request, fieldStart);
            tags.add(new ICCTag("0x9F33", ICCTagValueType.AsciiHex, dynamicCvmCvr));
            fieldStart += dynamicCvmCvr.length() + 1;
            String transactionDate = this.readFieldAt(request, fieldStart);
            tags.add(new ICCTag("0x9A", ICCTagValueType.AsciiHex, transactionDate));
            fieldStart += transactionDate.length() + 1;
            String binDeterminedDfName = this.readFieldAt(request, fieldStart);
            tags.add(new ICCTag("0x84", ICCTagValueType.AsciiHex, binDeterminedDfName));
            fieldStart += binDeterminedDfName.length() + 1;
            String currencyCode = this.readFieldAt(request, fieldStart);
            tags.add(new ICCTag("0x5F2A", ICCTagValueType.AsciiHex, CardEaseMobileUtils.padLeft(currencyCode, '0', 4)));
            fieldStart += currencyCode.length() + 1;
            String applicationCurrencyCode = this.readFieldAt(request, fieldStart);
            tags.add(new ICCTag("0x9F42", ICCTagValueType.AsciiHex, CardEaseMobileUtils.padLeft(applicationCurrencyCode, '0', 4)));
            // The application label after the currency codes becomes secondaryValue when
            // non-empty.
            String applicationLabel = this.readFieldAt(request, fieldStart + applicationCurrencyCode.length() + 1);
            if (applicationLabel.length() > 0) {
                this.secondaryValue = applicationLabel;
            }

            AuthorisationOutcome outcome = new AuthorisationOutcome();
            outcome.setAuthorisationResult(AuthorisationOutcome.AUTH_NOT_SENT);
            // Disabled online authorisation returns the not-sent outcome before any server call,
            // so no record is stored.
            if (PosMatePinPad.this.properties.isOnlineAuthorisationDisabled()) {
                return outcome;
            }

            PosMatePinPad.this.notifyProcessUpdate(ProcessUpdate.OnlineAuthorisation);
            TransactionRequest transactionRequest = new TransactionRequest(this.transactionType, this.amount, this.amountType, CardNumberMasker.toDecimalString(this.cashAmount), this.otherAmount, this.reference, PosMatePinPad.this.fallbackCardNumber, null, PinPad.InterfaceType.ContactEMV, tags, ep, false);
            PosMatePinPad.this.deferredAuthorization = PosMatePinPad.this.processor.sendTransaction(transactionRequest);
            if (PosMatePinPad.this.deferredAuthorization.getTransactionErrors().size() > 0) {
                PosMatePinPad.this.errorCodes.addAll(PosMatePinPad.this.deferredAuthorization.getTransactionErrors());
                outcome.setAuthorisationResult(AuthorisationOutcome.AUTH_FAILED);
                return outcome;
            }

            AuthorisationEntity entity = PosMatePinPad.this.deferredAuthorization.getAuthorisationEntity();
            // Acquirer or card acceptor authorisations give digit 1, any other entity digit 2.
            if (entity != AuthorisationEntity.Acquirer && entity != AuthorisationEntity.CardAcceptor) {
                outcome.setAuthorisationResult(AuthorisationOutcome.AUTH_BY_OTHER);
            } else {
                outcome.setAuthorisationResult(AuthorisationOutcome.AUTH_BY_ACQUIRER);
            }

            List<ICCTag> responseTags = PosMatePinPad.this.deferredAuthorization.getIccTags();
            for (int i = 0; i < responseTags.size(); i++) {
                ICCTag tag = responseTags.get(i);
                // The 0x8A value arrives as hex and is turned into text, so "3030" becomes "00".
                if (tag.getID().equalsIgnoreCase("0x8A")) {
                    outcome.setResponseCode(CardEaseMobileUtils.hexToString(tag.getValue()));
                } else if (tag.getID().equalsIgnoreCase("0x91")) {
                    outcome.setIssuerAuthenticationData(tag.getValue());
                } else if (tag.getID().equalsIgnoreCase("IssuerScriptData")) {
                    outcome.setIssuerScript(tag.getValue());
                }
            }

            TransactionStatus result = PosMatePinPad.this.deferredAuthorization.getResultStatus();
            if (result == TransactionStatus.APPROVED) {
                outcome.setStatus(AuthorisationOutcome.STATUS_APPROVED);
            } else if (result == TransactionStatus.PENDING && this.transactionType == TransactionTypeEnum.SALE) {
                this.referralNumber = PosMatePinPad.this.deferredAuthorization.getVoiceReferralTelephoneNumber();
                outcome.setStatus(AuthorisationOutcome.STATUS_REFERRAL);
            } else {
                outcome.setStatus(AuthorisationOutcome.STATUS_DECLINED);
                // A decline without a two-character code from the server gets "05", so the reply
                // always carries a code that passes the length check.
                if (outcome.getResponseCode().length() != 2) {
                    outcome.setResponseCode("05");
                }
            }

            if (result == TransactionStatus.APPROVED || result == TransactionStatus.PENDING) {
                // Location updates stop once the server approves or refers.
                CardEaseMobile.getInstance().stopUpdatingLocation();
            }

            return outcome;
        }

        /**
         * Answers the chip card data request ('4','2') with the time, transaction type, amount and
         * the configuration for the application id in field 3. Missing scheme values throw
         * CardSchemeNotSupportedException, missing version or action codes throw
         * ApplicationNotSupportedException, and missing risk values throw MissingDataException;
         * handleRequest maps each to an error reply.
         */
        private PinPadCommand buildChipCardData(ArrayList<Integer> request) throws MissingDataException, ApplicationNotSupportedException, CardSchemeNotSupportedException {
            Log.d("PosMatePinPad", "Retrieving Chip Card Data");
            this.cardEntryMode = CardEntryMode.ICC;
            PinPadCommand retval = new PinPadCommand();
            retval.addChar('4');
            retval.addChar('2');
            retval.addByte(request.get(2));
            this.applicationId = this.readFieldAt(request, 3);
            retval.addChar('0');
            this.startTime = new Date();
            retval.addDate(this.startTime);
            // Refunds send "20" and other types "00" as the type characters.
            if (this.transactionType == TransactionTypeEnum.REFUND) {
                retval.addChar('2');
                retval.addChar('0');
            } else {
                retval.addChar('0');
                retval.addChar('0');
            }

            retval.addString(this.amount);
            // Two separators in a row leave one empty field after the amount.
            retval.addSeparator();
            retval.addSeparator();
            String schemeIdentifier = PosMatePinPad.this.properties.getSchemeIdentifier(this.applicationId);
            if (schemeIdentifier == null) {
                throw new CardSchemeNotSupportedException();
            }

            retval.addString(schemeIdentifier);
            retval.addSeparator();
            String schemeHash = PosMatePinPad.this.properties.getSchemeHash(this.applicationId);
            if (schemeHash == null) {
                throw new CardSchemeNotSupportedException();
            }

            // The scheme hash also becomes the card hash stored on the record.
            this.cardHash = schemeHash;
            retval.addString(schemeHash);
            String schemeCode = PosMatePinPad.this.properties.getSchemeCode(this.applicationId);
            if (schemeCode == null) {
                throw new CardSchemeNotSupportedException();
            }

            this.schemeCode = schemeCode;
            retval.addString(schemeCode);
            retval.addSeparator();
            String applicationVersion = PosMatePinPad.this.properties.getApplicationVersionNumber(this.applicationId);
            if (applicationVersion == null) {
                throw new ApplicationNotSupportedException();
            }

            retval.addString(applicationVersion);
            String tacDefault = PosMatePinPad.this.properties.getTacDefault(this.applicationId);
            if (tacDefault == null) {
                throw new ApplicationNotSupportedException();
            }

            retval.addString(tacDefault);
            String tacDenial = PosMatePinPad.this.properties.getTacDenial(this.applicationId);
            if (tacDenial == null) {
                throw new ApplicationNotSupportedException();
            }

            retval.addString(tacDenial);
            String tacOnline = PosMatePinPad.this.properties.getTacOnline(this.applicationId);
            if (tacOnline == null) {
                throw new ApplicationNotSupportedException();
            }

            retval.addString(tacOnline);
            // Floor limit and threshold may be null; addString then writes nothing and the field
            // stays empty.
            retval.addString(PosMatePinPad.this.properties.getFloorLimit(this.applicationId));
            retval.addSeparator();
            retval.addString(PosMatePinPad.this.properties.getThresholdValue(this.applicationId));
            retval.addSeparator();
            String targetPercentage = PosMatePinPad.this.properties.getTargetPercentage(this.applicationId);
            if (targetPercentage == null) {
                throw new MissingDataException();
            }

            retval.addString(targetPercentage);
            retval.addSeparator();
            String maxTargetPercentage = PosMatePinPad.this.properties.getMaxTargetPercentage(this.applicationId);
            if (maxTargetPercentage == null) {
                throw new MissingDataException();
            }

            retval.addString(maxTargetPercentage);
            retval.addSeparator();
            String defaultDdol = PosMatePinPad.this.properties.getDefaultDdol(this.applicationId);
            if (defaultDdol == null) {
                throw new MissingDataException();
            }

            retval.addString(defaultDdol);
            retval.addSeparator();
            String defaultTdol = PosMatePinPad.this.properties.getDefaultTdol(this.applicationId);
            if (defaultTdol == null) {
                throw new MissingDataException();
            }

            retval.addString(defaultTdol);
            retval.addSeparator();
            retval.addString(PosMatePinPad.this.properties.getApplicationSelectionIndicator(this.applicationId));
            retval.addSeparator();
            retval.addString(PosMatePinPad.this.properties.getRiskManagementData(this.applicationId));
            retval.addSeparator();
            retval.addString(PosMatePinPad.this.properties.getAdditionalTerminalData());
            retval.addSeparator();
            retval.addString(CardEaseMobileProperties.fetch().getAdditionalPinPadData());
            return retval;
        }

        /**
         * Maps the two ASCII digits in bytes 3 and 4 to an error code: '1','4' give "14" and
         * ChipCardRemoved, and an unlisted code gives PinPadTransactionTerminated. recordError
         * sets state 1, so the '0' acknowledgement is still sent and then the request loop ends.
         */
        private PinPadCommand handleChipError(ArrayList<Integer> request) {
            char[] codeChars = {(char) request.get(3).intValue(), (char) request.get(4).intValue()};
            String code = new String(codeChars);
            TransactionErrorCode error = TransactionErrorCode.PinPadTransactionTerminated;
            if (code.equals("01")) {
                Log.d("PosMatePinPad", "(Chip) Application Selection Failure");
                error = TransactionErrorCode.ChipApplicationSelectionFailure;
            } else if (code.equals("02")) {
                Log.d("PosMatePinPad", "(Chip) Initiate Application Processing Failure");
                error = TransactionErrorCode.ChipInitiateApplicationProcessingFailure;
            } else if (code.equals("03")) {
                Log.d("PosMatePinPad", "(Chip) Read Application Data Failure");
                error = TransactionErrorCode.ChipReadApplicationDataFailure;
            } else if (code.equals("04")) {
                Log.d("PosMatePinPad", "(Chip) Offline Data Authentication Failure");
                error = TransactionErrorCode.ChipOfflineDataAuthenticationFailure;
            } else if (code.equals("05")) {
                Log.d("PosMatePinPad", "(Chip) Process Restrictions Failure");
                error = TransactionErrorCode.ChipProcessRestrictionsFailure;
            } else if (code.equals("06")) {
                Log.d("PosMatePinPad", "(Chip) Terminal Risk Management Failure");
                error = TransactionErrorCode.ChipTerminalRiskManagementFailure;
            } else if (code.equals("07")) {
                Log.d("PosMatePinPad", "(Chip) Cardholder Verification Method Failure");
                error = TransactionErrorCode.ChipCardholderVerificationMethodFailure;
            } else if (code.equals("08")) {
                Log.d("PosMatePinPad", "(Chip) Terminal Action Analysis Failure");
                error = TransactionErrorCode.ChipTerminalActionAnalysisFailure;
            } else if (code.equals("09")) {
                Log.d("PosMatePinPad", "(Chip) Card Action Analysis Failure");
                error = TransactionErrorCode.ChipCardActionAnalysisFailure;
            } else if (code.equals("10")) {
                Log.d("PosMatePinPad", "(Chip) Completion Failure");
                error = TransactionErrorCode.ChipCompletionFailure;
            } else if (code.equals("11")) {
                Log.d("PosMatePinPad", "(EPOS) Transaction Terminated");
                error = TransactionErrorCode.EposTransactionTerminated;
            } else if (code.equals("12")) {
                Log.d("PosMatePinPad", "(Chip) No Answer To Reset");
                error = TransactionErrorCode.ChipNoAnswerToReset;
            } else if (code.equals("13")) {
                Log.d("PosMatePinPad", "(Swipe) Read Failure");
                error = TransactionErrorCode.SwipeReadFailure;
            } else if (code.equals("14")) {
                Log.d("PosMatePinPad", "(Chip) Card Removed");
                error = TransactionErrorCode.ChipCardRemoved;
            } else if (code.equals("15")) {
                Log.d("PosMatePinPad", "(PosMate) User Cancelled");
                error = TransactionErrorCode.PinPadUserCancelled;
            } else if (code.equals("16")) {
                Log.d("PosMatePinPad", "(Chip) No Supported Applications");
                error = TransactionErrorCode.ChipNoSupportedApplications;
            } else if (code.equals("17")) {
                Log.d("PosMatePinPad", "(Chip) Card Blocked");
                error = TransactionErrorCode.ChipCardBlocked;
            } else if (code.equals("18")) {
                Log.d("PosMatePinPad", "(Chip) Read Failure");
                error = TransactionErrorCode.ChipReadFailure;
            } else if (code.equals("19")) {
                Log.d("PosMatePinPad", "(PosMate) Cardholder Action Timed Out");
                error = TransactionErrorCode.CardHolderActionTimedOut;
            } else if (code.equals("20")) {
                Log.d("PosMatePinPad", "(PosMate) DUKPT Key Failure");
                error = TransactionErrorCode.PinpadDukptKeyFailure;
            }

            this.recordError(error);
            PinPadCommand retval = new PinPadCommand();
            retval.addChar('4');
            retval.addChar('8');
            retval.addByte(request.get(2));
            retval.addChar('0');
            return retval;
        }

        /**
         * Turns a group letter and event digit into a process update, so 'C','0' gives
         * PinEntryStarted; an unlisted pair is acknowledged with '0' and no update.
         */
        private PinPadCommand handleCardEvent(ArrayList<Integer> request) {
            PinPadCommand retval = new PinPadCommand();
            retval.addChar('4');
            retval.addChar('9');
            retval.addByte(request.get(2));
            char group = (char) request.get(3).intValue();
            char event = (char) request.get(4).intValue();
            if (group == 'A' && event == '0') {
                Log.d("PosMatePinPad", "Card Entry Prompted");
                PosMatePinPad.this.notifyProcessUpdate(ProcessUpdate.CardEntryPrompted);
            } else if (group == 'A' && event == '1') {
                Log.d("PosMatePinPad", "Smartcard Inserted");
                PosMatePinPad.this.notifyProcessUpdate(ProcessUpdate.SmartcardInserted);
            } else if (group == 'A' && event == '2') {
                Log.d("PosMatePinPad", "Smartcard Remove Prompted");
                PosMatePinPad.this.notifyProcessUpdate(ProcessUpdate.SmartcardRemovePrompted);
            } else if (group == 'A' && event == '3') {
                Log.d("PosMatePinPad", "Smartcard Removed");
                PosMatePinPad.this.notifyProcessUpdate(ProcessUpdate.SmartcardRemoved);
            } else if (group == 'A' && event == '4') {
                Log.d("PosMatePinPad", "Card Entry Bypassed");
                PosMatePinPad.this.notifyProcessUpdate(ProcessUpdate.CardEntryBypassed);
            } else if (group == 'A' && event == '5') {
                Log.d("PosMatePinPad", "Card Entry Timed Out");
                PosMatePinPad.this.notifyProcessUpdate(ProcessUpdate.CardEntryTimedOut);
            } else if (group == 'A' && event == '6') {
                Log.d("PosMatePinPad", "Card Entry Aborted");
                PosMatePinPad.this.notifyProcessUpdate(ProcessUpdate.CardEntryAborted);
            } else if (group == 'A' && event == '7') {
                Log.d("PosMatePinPad", "Card Swiped");
                PosMatePinPad.this.notifyProcessUpdate(ProcessUpdate.CardSwiped);
            } else if (group == 'A' && event == '8') {
                Log.d("PosMatePinPad", "Card Swipe Error");
                PosMatePinPad.this.notifyProcessUpdate(ProcessUpdate.CardSwipeError);
            } else if (group == 'B' && event == '0') {
                Log.d("PosMatePinPad", "Application Selection Started");
                PosMatePinPad.this.notifyProcessUpdate(ProcessUpdate.ApplicationSelectionStarted);
            } else if (group == 'B' && event == '1') {
                Log.d("PosMatePinPad", "Application Selection Completed");
                PosMatePinPad.this.notifyProcessUpdate(ProcessUpdate.ApplicationSelectionCompleted);
            } else if (group == 'C' && event == '0') {
                Log.d("PosMatePinPad", "PIN Entry Started");
                PosMatePinPad.this.notifyProcessUpdate(ProcessUpdate.PinEntryStarted);
            } else if (group == 'C' && event == '1') {
                Log.d("PosMatePinPad", "PIN Entry Completed");
                PosMatePinPad.this.notifyProcessUpdate(ProcessUpdate.PinEntryCompleted);
            } else if (group == 'C' && event == '2') {
                Log.d("PosMatePinPad", "PIN Entry Aborted");
                PosMatePinPad.this.notifyProcessUpdate(ProcessUpdate.PinEntryAborted);
            } else if (group == 'C' && event == '3') {
                Log.d("PosMatePinPad", "PIN Entry Bypassed");
                PosMatePinPad.this.notifyProcessUpdate(ProcessUpdate.PinEntryBypassed);
            } else if (group == 'C' && event == '4') {
                Log.d("PosMatePinPad", "PIN Entry Timed Out");
                PosMatePinPad.this.notifyProcessUpdate(ProcessUpdate.PinEntryTimedOut);
            } else if (group == 'C' && event == '5') {
                Log.d("PosMatePinPad", "Last PIN Entry");
                PosMatePinPad.this.notifyProcessUpdate(ProcessUpdate.LastPinEntry);
            } else if (group == 'D' && event == '0') {
                Log.d("PosMatePinPad", "Amount Confirmation Started");
                PosMatePinPad.this.notifyProcessUpdate(ProcessUpdate.AmountConfirmationStarted);
            } else if (group == 'D' && event == '1') {
                Log.d("PosMatePinPad", "Amount Confirmation Completed");
                PosMatePinPad.this.notifyProcessUpdate(ProcessUpdate.AmountConfirmationCompleted);
            } else if (group == 'D' && event == '2') {
                Log.d("PosMatePinPad", "Amount Confirmation Aborted");
                PosMatePinPad.this.notifyProcessUpdate(ProcessUpdate.AmountConfirmationAborted);
            } else if (group == 'D' && event == '3') {
                Log.d("PosMatePinPad", "Amount Confirmation Bypassed");
                PosMatePinPad.this.notifyProcessUpdate(ProcessUpdate.AmountConfirmationBypassed);
            } else if (group == 'D' && event == '4') {
                Log.d("PosMatePinPad", "Amount Confirmation Timed Out");
                PosMatePinPad.this.notifyProcessUpdate(ProcessUpdate.AmountConfirmationTimedOut);
            }

            retval.addChar('0');
            return retval;
        }

        private boolean isRestartResponse(ArrayList<Integer> response) {
            Log.d("PosMatePinPad", "Restarting PIN Pad");
            return response != null && response.get(0) == '1' && response.get(1) == '4' && response.get(3) == '0';
        }

        /**
         * Each block is followed by its CRC32 as four big-endian bytes; the callers wait for an
         * ACK after every block.
         */
        private void writeChunk(byte[] data, int offset, int length) throws ChannelClosedException {
            PosMatePinPad.this.connection.write(data, offset, length);
            CRC32 crc = new CRC32();
            crc.update(data, offset, length);
            long value = crc.getValue();
            int checksum = (int) value;
            byte[] trailer = {(byte) (checksum >> 24 & 0xff), (byte) (checksum >> 16 & 0xff), (byte) (checksum >> 8 & 0xff),
                    (byte) (int) (value & 0xffL)};
            PosMatePinPad.this.connection.write(trailer);
        }

        /**
         * Answers the cashback request with '0' and no amount field.
         */
        private PinPadCommand buildCashbackAmount(ArrayList<Integer> request) {
            Log.d("PosMatePinPad", "Retrieving Cashback Amount");
            PinPadCommand retval = new PinPadCommand();
            retval.addChar('5');
            retval.addChar('0');
            retval.addByte(request.get(2));
            retval.addChar('0');
            return retval;
        }

        // frame layout: STX, payload, ETX, XOR checksum over payload and ETX
        private void writeCommand(PinPadCommand command) throws ChannelClosedException {
            // Example: payload '1','3','1' (0x31, 0x33, 0x31) XORs to 0x33, and with ETX 0x30,
            // giving the frame 02 31 33 31 03 30.
            ArrayList<Byte> bytes = command.getBytes();
            byte[] frame = new byte[bytes.size() + 3];
            int i = 0;
            frame[0] = 2;
            int pos = 1;
            int checksum = 0;
            while (i < bytes.size()) {
                frame[pos] = bytes.get(i);
                checksum ^= bytes.get(i);
                i++;
                pos++;
            }

            frame[pos] = 3;
            frame[pos + 1] = (byte) (3 ^ checksum);
            PosMatePinPad.this.connection.write(frame);
        }

        /**
         * Answers the exception file check with '0','0'; no file is consulted.
         */
        private PinPadCommand buildExceptionFileCheck(ArrayList<Integer> request) {
            Log.d("PosMatePinPad", "Checking Exception File");
            PinPadCommand retval = new PinPadCommand();
            retval.addChar('4');
            retval.addChar('3');
            retval.addByte(request.get(2));
            retval.addChar('0');
            retval.addChar('0');
            return retval;
        }

        /**
         * True only for ACK (6); NAK, the end byte and the 0 left by a timeout all count as a
         * failure.
         */
        private boolean waitForAck() throws InterruptedException {
            return this.responseSlot.waitForResponse() == 6;
        }

        /**
         * Sends a whole file: the download command must be acknowledged and answered with '0' (48)
         * in byte 3, then blocks of 1024 bytes are written with an ACK after each. A 2500-byte
         * file goes as 1024, 1024 and 452 bytes. A missing ACK stops the blocks, but the final
         * reply is still read and only '2' (50) in byte 3 counts as success. Null or empty data
         * returns false at once.
         */
        private boolean sendFile(byte[] data, String fileName) {
            if (data != null && data.length != 0) {
                try {
                    long size = data.length;
                    if (!this.transmit(this.buildDownloadCommand(fileName, size))) {
                        return false;
                    }

                    if (this.messageQueue.take().get(3) != 48) {
                        return false;
                    }

                    if (this.sendFileStart(size, data, 1024 < data.length ? 1024 : data.length)) {
                        int next;
                        for (int offset = 1024; offset < data.length; offset = next) {
                            next = offset + 1024;
                            if (!this.sendFileChunk(data, offset, next < data.length ? 1024 : data.length - offset)) {
                                break;
                            }
                        }
                    }

                    if (this.messageQueue.take().get(3) == 50) {
                        return true;
                    }
                } catch (ChannelClosedException | InterruptedException e) {
                }
            }

            return false;
        }

        /**
         * Accepts only '1','3','1','0' as the suspend reply.
         */
        private boolean isSuspendOkResponse(ArrayList<Integer> response) {
            return response.get(0) == '1' && response.get(1) == '3' && response.get(2) == '1' && response.get(3) == '0';
        }

        /**
         * Names the target path and the size in decimal text, so 2500 bytes adds "2500", and ends
         * with '4'.
         */
        private PinPadCommand buildDownloadCommand(String fileName, long size) {
            Log.d("PosMatePinPad", "Initiate File Download");
            PinPadCommand retval = new PinPadCommand();
            retval.addChar('6');
            retval.addChar('2');
            retval.addChar('1');
            retval.addString(fileName);
            retval.addSeparator();
            retval.addString(Long.toString(size));
            retval.addSeparator();
            retval.addChar('4');
            return retval;
        }

        /**
         * Both getters return null before any server reply, which the result and record then
         * carry.
         */
        private String getApprovedAmountValue() {
            TransactionRecord record = PosMatePinPad.this.deferredAuthorization;
            if (record != null) {
                return record.getApprovedAmount();
            }

            return null;
        }

        private String getCardAuthCode() {
            TransactionResponse record = PosMatePinPad.this.deferredAuthorization;
            if (record != null) {
                return record.getAuthCode();
            }

            return null;
        }

        /**
         * Echoes the three header bytes and replies '3'; the error code is added but state is left
         * alone, so the request loop continues.
         */
        private PinPadCommand buildErrorCommand(ArrayList<Integer> request, TransactionErrorCode code) {
            PinPadCommand retval = new PinPadCommand();
            retval.addByte(request.get(0));
            retval.addByte(request.get(1));
            retval.addByte(request.get(2));
            retval.addChar('3');
            PosMatePinPad.this.errorCodes.add(code);
            return retval;
        }

        /**
         * Returns the characters from start up to, not including, the terminator or the end of the
         * message; a start outside the message gives an empty string. Example: the values
         * '4','7','1','A','B',0x1C read from 3 give "AB".
         */
        private String readField(ArrayList<Integer> message, int start, char terminator) {
            StringBuffer buffer = new StringBuffer();
            int size = message.size();
            if (start >= 0 && start < size) {
                for (int i = start; i < size; i++) {
                    int value = message.get(i);
                    if (value == terminator) {
                        break;
                    }

                    buffer.append((char) value);
                }
            }

            return buffer.toString();
        }

        /**
         * Builds the start command from the transaction mode and its two-character code; mode "1"
         * may omit the code, in which case nothing is written for it. Any other mode without a
         * two-character code throws MissingDataException, which run turns into
         * UnableToStartPinpadProcess.
         */
        private PinPadCommand buildStartTransactionCommand() throws MissingDataException {
            Log.d("PosMatePinPad", "Starting Transaction with PIN Pad");
            PinPadCommand retval = new PinPadCommand();
            retval.addChar('4');
            retval.addChar('1');
            retval.addChar('1');
            String transactionMode = PosMatePinPad.this.properties.getTransactionMode();
            if (transactionMode == null) {
                throw new MissingDataException();
            }

            retval.addString(transactionMode);
            String transactionModeCode = PosMatePinPad.this.properties.getTransactionModeCode();
            if (!transactionMode.equals("1") && (transactionModeCode == null || transactionModeCode.length() != 2)) {
                throw new MissingDataException();
            }

            retval.addString(transactionModeCode);
            return retval;
        }

        private String readFieldAt(ArrayList<Integer> message, int start) {
            // Fields end at 0x1C, the byte addSeparator writes in outgoing commands.
            return this.readField(message, start, '\u001c');
        }

        /**
         * Adding an error also stops the flow: state 1 ends the request loop after the current
         * reply and makes interrupted waits rethrow.
         */
        private void recordError(TransactionErrorCode code) {
            this.state = 1;
            Set<CardEaseMobileErrorCode> errorCodes = PosMatePinPad.this.errorCodes;
            if (errorCodes != null) {
                errorCodes.add(code);
            }
        }

        private void recordErrors(TransactionErrorCode[] codes) {
            this.state = 1;
            if (PosMatePinPad.this.errorCodes != null) {
                for (int i = 0; i < codes.length; i++) {
                    PosMatePinPad.this.errorCodes.add(codes[i]);
                }
            }
        }

        /**
         * Writes the size header and first block and reports whether the terminal acknowledged
         * them.
         */
        private boolean sendFileStart(long size, byte[] data, int length) throws ChannelClosedException, InterruptedException {
            this.writeFileChunked(size, data, length);
            return this.waitForAck();
        }

        private boolean sendFileChunk(byte[] data, int offset, int length) throws ChannelClosedException, InterruptedException {
            this.writeChunk(data, offset, length);
            return this.waitForAck();
        }

        /**
         * Up to three writes, each followed by a wait of up to 3 seconds for ACK. NAK, NAK, ACK
         * returns true after the third write; three timeouts return false after about 9 seconds.
         */
        private boolean transmit(PinPadCommand command) throws ChannelClosedException, InterruptedException {
            int attempts = 0;
            boolean acknowledged;
            do {
                this.writeCommand(command);
                acknowledged = this.waitForAck();
                attempts++;
            } while (!acknowledged && attempts < 3);

            return acknowledged;
        }

        /**
         * An empty issue number is stored as null so getIssueNumberValue falls back to the server
         * record.
         */
        private void setIssueNumber(String issueNumber) {
            if (issueNumber != null && issueNumber.length() == 0) {
                this.issueNumber = null;
                return;
            }

            this.issueNumber = issueNumber;
        }

        /**
         * Picks the PAN source in order: the chip 5A value, the maskedPan field, then the server
         * record; with none, null goes to maskPanDigits.
         */
        private String getMaskedPanDigits(int digits) {
            String pan = this.chipPan;
            if (pan == null) {
                pan = this.maskedPan;
                if (pan == null) {
                    TransactionResponse record = PosMatePinPad.this.deferredAuthorization;
                    if (record != null) {
                        pan = record.getPan();
                    } else {
                        pan = null;
                    }
                }
            }

            return CardNumberMasker.maskPanDigits(pan, digits);
        }

        void setSignature(Signature signature) {
            PosMatePinPad.this.signature = signature;
        }

        /**
         * The card's own issue number wins over the server record's; null when neither has one.
         */
        private String getIssueNumberValue() {
            String value = this.issueNumber;
            if (value != null) {
                return value;
            }

            TransactionResponse record = PosMatePinPad.this.deferredAuthorization;
            if (record != null) {
                return record.getIssueNumber();
            }

            return null;
        }

        /**
         * Carries the online authorisation from authoriseChipOnline to buildChipRequest. The
         * authorisation result is written into the reply as a digit (0 not sent, 1 acquirer or
         * card acceptor, 2 other), while -1 makes buildChipRequest reply '3'. The status picks the
         * decision digit, and the strings default to empty so the length checks work when the
         * server sent no matching tag.
         */
        private class AuthorisationOutcome {
            static final int AUTH_FAILED = -1;
            static final int AUTH_NOT_SENT = 0;
            static final int AUTH_BY_ACQUIRER = 1;
            static final int AUTH_BY_OTHER = 2;
            static final int STATUS_APPROVED = 1;
            static final int STATUS_DECLINED = 2;
            static final int STATUS_REFERRAL = 3;
            private int authorisationResult = AUTH_NOT_SENT;
            private int status = STATUS_DECLINED;
            private String responseCode = "";
            private String issuerAuthenticationData = "";
            private String issuerScript = "";

            AuthorisationOutcome() {
            }

            void setAuthorisationResult(int authorisationResult) {
                this.authorisationResult = authorisationResult;
            }

            void setStatus(int status) {
                this.status = status;
            }

            String getResponseCode() {
                return this.responseCode;
            }

            String getIssuerAuthenticationData() {
                return this.issuerAuthenticationData;
            }

            String getIssuerScript() {
                return this.issuerScript;
            }

            int getAuthorisationResult() {
                return this.authorisationResult;
            }

            int getStatus() {
                return this.status;
            }

            void setIssuerScript(String issuerScript) {
                this.issuerScript = issuerScript;
            }

            void setResponseCode(String responseCode) {
                this.responseCode = responseCode;
            }

            void setIssuerAuthenticationData(String issuerAuthenticationData) {
                this.issuerAuthenticationData = issuerAuthenticationData;
            }
        }

        /**
         * Reads the link one byte at a time, passing ACK, NAK and end bytes to the response slot
         * and assembling STX to ETX frames for the message queue.
         */
        private class ReceiveThread implements Runnable {
            private Thread thread = new Thread(this);
            private boolean stopped = false;

            ReceiveThread() {
                this.thread.start();
            }

            /**
             * Sets the flag, breaks a blocked read and interrupts the thread; the loop sees the
             * flag on its next pass.
             */
            void stop() {
                this.stopped = true;
                PosMatePinPad.this.connection.interruptRead();
                if (this.thread.isAlive()) {
                    this.thread.interrupt();
                }
            }

            @Override
            public void run() {
                // The last accepted header bytes start at -1, so the first frame is never taken
                // for a duplicate.
                ArrayList<Integer> message = new ArrayList<>();
                Log.d("PosMatePinPad", "--------- RX Thread entered -------");
                int lastCommand = -1;
                int lastSubCommand = -1;
                int lastSequence = -1;
                boolean inFrame = false;
                int checksum = 0;
                while (!this.stopped) {
                    try {
                        int value;
                        if (inFrame) {
                            value = PosMatePinPad.this.connection.read(500);
                        } else {
                            value = PosMatePinPad.this.connection.read();
                        }

                        // A negative value between frames is ignored and reading continues; inside
                        // a frame it ends the frame and drops the partial message.
                        if (value >= 0) {
                            // ACK, NAK and EOT answer the last frame that was sent
                            if (value == 6 || value == 21 || value == 4) {
                                TransactionThread.this.responseSlot.setResponse(value);
                                continue;
                            }

                            // STX (2) starts a new message and resets the checksum, discarding
                            // bytes gathered before it; other bytes are appended and folded into
                            // the checksum.
                            if (value != 3) {
                                if (value == 2) {
                                    message = new ArrayList<>();
                                    inFrame = true;
                                    checksum = 0;
                                    continue;
                                }

                                message.add(value);
                                checksum ^= value;
                                continue;
                            }

                            // ETX (3) is folded in, then the next byte is read as the sender's
                            // checksum and compared; a match is answered with ACK (6) and a
                            // mismatch with NAK (21).
                            checksum ^= value;
                            int receivedChecksum = PosMatePinPad.this.connection.read(500);
                            if (inFrame && receivedChecksum >= 0) {
                                if (checksum == receivedChecksum) {
                                    Log.d("PosMatePinPad", "Sending ACK");
                                    PosMatePinPad.this.connection.writeByte(6);
                                    // the PIN pad repeats a frame when our ACK is lost, so skip duplicates
                                    if (message.get(0) != lastCommand || message.get(1) != lastSubCommand
                                            || message.get(2) != lastSequence) {
                                        // put blocks while the worker still holds an untaken
                                        // message, so the reader pauses until the worker takes it.
                                        TransactionThread.this.messageQueue.put(message);
                                        lastCommand = message.get(0);
                                        lastSubCommand = message.get(1);
                                        lastSequence = message.get(2);
                                    }
                                } else {
                                    Log.d("PosMatePinPad", "Sending NAK");
                                    PosMatePinPad.this.connection.writeByte(21);
                                }
                            }
                        } else if (!inFrame) {
                            continue;
                        }

                        // An ETX outside a frame, or a failed checksum read, only resets inFrame
                        // and sends no reply.
                        inFrame = false;
                    } catch (ChannelClosedException | InterruptedException e) {
                    }
                }

                Log.d("PosMatePinPad", "--------- RX Thread exited -------");
            }
        }

        /**
         * Single-slot handoff between the reader and the worker: take and put wait on the queue
         * and wake each other with notifyAll. An interrupt ends a wait only when state is not 0;
         * while a flow runs the wait simply resumes.
         */
        private class MessageQueue {
            private ArrayList<Integer> message;
            private boolean empty = true;

            synchronized ArrayList<Integer> take() throws InterruptedException {
                while (this.empty) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        if (TransactionThread.this.state != 0) {
                            throw e;
                        }
                    }
                }

                this.empty = true;
                notifyAll();
                return this.message;
            }

            /**
             * Waits at most three times for 5 seconds each, and any wake-up counts as an attempt.
             * If the slot is still empty it returns whatever message the field holds, null on a
             * fresh queue, and marks the slot empty; parseVersionResponse and isRestartResponse
             * test for null.
             */
            synchronized ArrayList<Integer> takeWithTimeout() throws InterruptedException {
                int attempts = 0;
                while (this.empty && attempts < 3) {
                    try {
                        wait(5000L);
                        attempts++;
                    } catch (InterruptedException e) {
                        if (TransactionThread.this.state != 0) {
                            throw e;
                        }
                    }
                }

                this.empty = true;
                notifyAll();
                return this.message;
            }

            /**
             * Blocks until the slot is empty, then stores the message and wakes the worker.
             */
            synchronized void put(ArrayList<Integer> message) throws InterruptedException {
                while (!this.empty) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        if (TransactionThread.this.state != 0) {
                            throw e;
                        }
                    }
                }

                this.empty = false;
                this.message = message;
                notifyAll();
            }
        }

        /**
         * Holds the last control byte from the reader: waitForResponse clears it to 0 and waits up
         * to 3 seconds, so a timeout returns 0, and setResponse stores the byte and wakes the
         * waiter.
         */
        private class ResponseSlot {
            private int value;

            synchronized int waitForResponse() throws InterruptedException {
                this.value = 0;
                try {
                    wait(3000L);
                } catch (InterruptedException e) {
                    if (TransactionThread.this.state != 0) {
                        throw e;
                    }
                }

                return this.value;
            }

            synchronized void setResponse(int value) {
                this.value = value;
                notifyAll();
            }
        }
    }

    /**
     * Payload builder for one outgoing message; writeCommand adds STX, ETX and the checksum.
     * Characters and ints are narrowed to their low byte.
     */
    class PinPadCommand {
        private ArrayList<Byte> bytes = new ArrayList<>();

        void addSeparator() {
            this.bytes.add((byte) 28);
        }

        ArrayList<Byte> getBytes() {
            return this.bytes;
        }

        void addChar(char value) {
            this.bytes.add((byte) value);
        }

        void addByte(int value) {
            this.bytes.add((byte) value);
        }

        void addString(String value) {
            // A null value adds nothing, so optional values vanish without a placeholder;
            // characters above 0xFF lose their high bits, so 0x20AC is written as 0xAC.
            if (value != null) {
                char[] chars = value.toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    this.bytes.add((byte) chars[i]);
                }
            }
        }

        /**
         * Writes the date as twelve ASCII digits, two each for year, month, day, hour, minute and
         * second, in the device's default time zone.
         */
        void addDate(Date date) {
            if (date != null) {
                char[] chars = new SimpleDateFormat("yyMMddHHmmss", Locale.US).format(date).toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    this.bytes.add((byte) chars[i]);
                }
            }
        }
    }

    /**
     * Thrown by buildChipCardData when version or action codes are missing for the application;
     * handleRequest replies with an error and ApplicationNotSupported.
     */
    private class ApplicationNotSupportedException extends Exception {
        private static final long serialVersionUID = 5146566041415674840L;
    }

    /**
     * Thrown by buildChipCardData when scheme identifier, hash or code is missing; handleRequest
     * replies with CardSchemeNotSupported.
     */
    private class CardSchemeNotSupportedException extends Exception {
        private static final long serialVersionUID = 2182360383498238825L;
    }

    /**
     * Thrown by buildChipRequest when the server's response code, issuer authentication data or
     * script fails its checks; handleRequest replies with InvalidIssuerResponse.
     */
    private class InvalidResponseException extends Exception {
        private static final long serialVersionUID = -7762550801117467544L;
    }

    /**
     * Thrown by the init, start and chip data builders when a required value is null; run and
     * handleRequest map it to configuration, init or start errors.
     */
    private class MissingDataException extends Exception {
        private static final long serialVersionUID = -1530437322694146022L;
    }
}
