package com.tellalix.cardeasemobile;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.os.SystemClock;
import android.util.Log;
import com.tellalix.ICCTag;
import com.tellalix.cardeasemobile.CardEaseMobileErrorCode.P2PEErrorCode;
import com.tellalix.cardeasemobile.CardEaseMobileErrorCode.PinpadCommandErrorCode;
import com.tellalix.cardeasemobile.CardEaseMobileErrorCode.PortCommsConnectionErrorCode;
import com.tellalix.cardeasemobile.CardEaseMobileErrorCode.TransactionErrorCode;
import com.tellalix.cardeasemobile.TerminalMessage.TerminalCommand;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

/**
 * This class is responsible for communicating using the Pin Pad application's
 * command set.
 */
class CardTransactionController extends PinPad {

    private class PendingResponse {

        private MessageType    messageType;
        private ArrayList<Integer> payload;

        PendingResponse(ArrayList<Integer> payload, MessageType type) {
            this.payload    = payload;
            this.messageType = type;
        }
    };

    private class FlagHolder {

        private static final int FLAG_NONE = 0;
        private static final int FLAG_FIRST = 1;
        private static final int FLAG_SECOND = 2;
        private static final int FLAG_DEFERRED = 4;
        int flags;

        FlagHolder(final int flags) {
            this.flags = flags;
        }

        FlagHolder() {
            super();
        }
    }

    private static final String MSG_CHECKING_SECURITY = "Checking Security\nConfiguration\n";
    private static final String MSG_UPDATING_SECURITY = "Updating Security\nConfiguration...\n";
    private static final String MSG_INSERT_CARD = "Please Insert Card\n\nPress X to cancel";
    private static final String MSG_SWIPE_CARD = "Please Swipe Card\n\n\nPress X to cancel";
    private static final String MSG_REMOVE_CARD = "Please Remove Card";
    private static final String CHECKING_CONFIGURATION_MESSAGE = "Checking\nConfiguration\n";
    private static final String UPDATING_MESSAGE = "Updating...\n";
    private ArrayList<String> contactlessConfigFiles;
    private String[]          keyFileNames = {
        "suggested-iksn.txt",
        "prod-sign.crt",
        "terminal.crt",
        "temp-keyload.crt"
    };
    private ArrayList<String> configUpdateFiles;
    private int               configFileIndex;
    private TransactionStateEnum  transactionState;
    private HashMap<String, ArrayList<Integer>> pendingResponses;
    private ArrayList<String> auditLines;
    private boolean cancelRequested;
    private FlagHolder        featureFlags = new FlagHolder();
    /**
     * Stores the number of operator PIN entry attempts made.
     */
    private volatile int          operatorPinAttempts;
    /**
     * Incoming queue for messages from Pin Pad.
     */
    private volatile MessageHandoff messageQueue;
    private volatile TransactionState currentState;

    private ConnectionCallback configListener = new ConnectionCallback() {

        @Override
        public void onConnecting() {
            handleBluetoothReset();
        }

        @Override
        public void onComplete(final boolean success) {
            handleConnectionResult(success);
        }
    };
    private ConnectionCallback checkConnectionListener = new ConnectionCallback() {

        @Override
        public void onConnecting() {
            handleBluetoothFailure();
        }

        @Override
        public void onComplete(final boolean success) {
            onConnectionResult(success);
        }
    };
    private Hashtable<String, ArrayList<Integer>> cardDetails;
    private ArrayList<ICCTag> iccTags;
    private volatile boolean connected;
    private PinPadTransport transport;
    private PropertyDatabase deviceManager;
    private int p2peFileIndex;
    private volatile Vector<Object> outgoingQueue;
    private int retryCount;

    private String deviceId;
    PinPadConnection connection;
    /**
     * Checks to see if this terminal's firmware is equal to or later than a
     * specific version number.
     *
     * @param version Version to check, in the form major-minor.
     * @return True if the terminal's firmware is equal to or later than that
     * requested.
     */
    private boolean isFirmwareAtLeast(String version) {
        String[] firmwareParts = pinPadInfo.getFirmwareVersion().split("-");
        String[] versionParts = version.split("-");

        if (firmwareParts.length == 2 && versionParts.length == 2) {
            try {
                int firmwareMajor = Integer.parseInt(firmwareParts[0]);
                // Non-digit characters in the firmware minor part are dropped, so "7-12a" compares
                // as 7-12. The requested version must be purely numeric. Any parse failure, or a
                // version without exactly one dash, counts as not at least.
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
        // Tag dfae22 holds the service code. If it is present the read came from the magnetic
        // stripe, and if it is absent this status is ignored.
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
        // Only USB devices recognised by PrinterIdentifier are accepted. Any other device fails
        // before state or transport is set up.
        if (device == null || !PrinterIdentifier.isPrinterUsbDevice( device )) {
            throw new UsbConnectionException(PortCommsConnectionErrorCode.NoDeviceSelected);
        }

        PinPadState.setState(PinPad.PinPadState2.ConnectingToPinPad);
        connected            = true;
        transport = new UsbConnection( device, context, configListener);

        processor            = new CardEaseTransactionProcessor(properties);
        deviceManager        = PropertyDatabase.getInstance();
        outgoingQueue        = new Vector<>();
        errorCodes           = new HashSet<>( );
        this.deviceId = deviceId;
        this.context = context;
        connection        = new PinPadConnection(deviceId , context);

    }

    /**
     * Handles a card read reported while waiting for the chip, falling back to
     * the magnetic stripe data where that is allowed.
     *
     * @param commandData Parsed data from Pin Pad.
     */
    private void handleMagstripeFallback(Hashtable<String,ArrayList<Integer>> commandData){
        ArrayList<Integer> serviceCode = commandData.get("dfae22");

        if (serviceCode != null && serviceCode.size() > 0) {
            String readableServiceCode = bytesToString(serviceCode);

            // An acceptable service code lets the stripe data be used directly. Otherwise fallback
            // depends on the magstripe and contactless properties, and if neither condition holds
            // the read is ignored.
            if (CardEaseMobileUtils.isAcceptableServiceCode(readableServiceCode)) {
                if (!storeCardTagsIfSwiped(commandData)) {
                    errorCodes.add(TransactionErrorCode.MagstripeInterfaceNotEnabledEMVFallbackNotPossible);
                    setState(TransactionState.StateTerminate);
                }
            } else {
                if (properties.isMagstripeInputSupported()) {
                    // After fewer than three retries the cardholder is asked to insert the chip
                    // again. Nothing here increments retryCount.
                    if (retryCount < 3) {
                        //Ask for the card to be inserted again until the retry limit is reached.
                        outgoingQueue.add( buildTextCommand(TerminalCommand.DisplayText, MSG_INSERT_CARD) );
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
        // The TLV body starts after the one tag byte and the variable-length length field, so the
        // index begins at 1 plus the length's byte count.
        TlvUtil.LengthField length = TlvUtil.readLength(commandData, 1);
        ArrayList<Integer> p2peStatus = (ArrayList) TlvUtil.buildTagIndex( commandData, length.byteCount() + 1, length.value()).get("dfae01");

        if (p2peStatus != null) {
            Integer status = p2peStatus.get(0);

            // Values from 0x80 upward are errors. 129 to 133 map to specific causes, and any other
            // error value keeps the generic P2PEStatus code.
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
        // A status message without tag 48, or with fewer than two bytes in it, fails here with an
        // exception.
        ArrayList<Integer> statusData = commandData.get("48");
        int status = statusData.get(0);
        int subStatus = statusData.get(1);

        //we don't care about unsolicited responses from some states.
        //The cases are ordinals of TransactionState.
        switch (currentState.ordinal()) {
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
        // Verification only runs while a verification is pending (aborted set). After one
        // completion the flag is cleared, so later calls return without doing anything.
        if (!aborted) {
            return;
        }
        if (properties.isSignatureCaptureSupported() && signature == null) {
            throw new IllegalStateException("CardEaseMobile::signatureVerification Signature was not passed to the API");
        }

        boolean localApprove = approve;

        if (localApprove && properties.isOperatorPinRequiredForVerification() && !checkList.cancelled) {
            CardEaseMobileUtils.validateOperatorPin( operatorPin, "signatureVerification" );

            // If validateOperatorPin does not reject a null PIN, a null PIN reaches this line and
            // equals() throws.
            if (!operatorPin.equals(properties.getOperatorPin())) {
                operatorPinAttempts++;

                // While tries remain, the caller gets a 3 second delay and an exception so it can
                // retry. At the last allowed attempt the transaction is declined instead.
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
        // This wakes the thread that waits on lock for the verification result, so the flags above
        // must be set before the notify.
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
        Log.d("MiuraPinPad", "StreamBinary");

        final int StreamLimit   = 1048576;//1mb (i.e. 1024 * 1024)

        outgoingQueue.add( buildTextCommand(TerminalCommand.SelectFile, applicationName));
        int applicationSize = application.length;

        // A 2.5 MB file gives chunks at offsets 0, 1048576 and 2097152, and the last chunk is
        // 524288 bytes. Each stream header is queued directly before its data, so the two must
        // stay in that order on the queue.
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
            // A StorageException is recorded in errorCodes and the result counts as false.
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
        // The check-only constructor passes no connection listener and no transaction callback.
        // Results are reported through checkListener instead.
        super(properties, null, null, context);
        //null for connectionListener and ICardEaseMobileListener callback.
        checkListener = callback;

        if (device == null || !PrinterIdentifier.isPrinterUsbDevice(device)) {
            throw new UsbConnectionException(PortCommsConnectionErrorCode.NoDeviceSelected);
        }

        PinPadState.setState(PinPad.PinPadState2.CheckingPinPadConfiguration);
        connected            = true;

        transport = new UsbConnection(device, context, checkConnectionListener);

        processor            = new CardEaseTransactionProcessor(properties);
        deviceManager        = PropertyDatabase.getInstance();
        outgoingQueue        = new Vector<>();
        errorCodes           = new HashSet<>();
    }

    /**
     * Handles the response to requesting the enhanced readiness status
     * (tag df28) and decides whether a signature is required.
     *
     * @param commandData Entire content of the response from Pin Pad.
     */
    private void handleContactlessStatus(Hashtable<String,ArrayList<Integer>> commandData){
        ArrayList<Integer> contactlessStatus = commandData.get("df28");

        if (contactlessStatus != null) {
            Integer status = contactlessStatus.get(0);

            // Contactless and contact cards use different status values that avoid forcing a
            // signature. A null status always requires one.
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
            // Refunds can require a signature no matter which CVM was performed, depending on the
            // interface properties.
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
            // When the readiness status tag is missing, a signature is always required.
            checkList.signatureRequired = true;
        }
    }

    /**
     * Called to check whether the text can be sent to the PIN
     * Pad and to queue it for display.
     */
    @Override
    void displayText(String commandText, int timeout) throws PinpadCommandException {
        if(currentState != TransactionState.StateIdle){
            throw new PinpadCommandException( PinpadCommandErrorCode.InvalidState );
        }

        if(commandText == null){
            throw new PinpadCommandException( PinpadCommandErrorCode.NullDisplayText );
        }

        final int MaximumDisplayLines = 4;
        final int MaximumDisplayChars = 84;
        final String[] commandLines = commandText.split("\\r?\\n");

        // The 84 character limit counts newline characters too. The check rejects more than four
        // lines, where either a bare LF or a CRLF ends a line.
        if(commandText.length() > MaximumDisplayChars
                || commandLines.length > MaximumDisplayLines ){
            throw new PinpadCommandException( PinpadCommandErrorCode.DisplayTextTooLong );
        }

        cancelIdleMessage();
        cancelCloseAction();

        queueMessage( displayTextCommand( commandText, true, false) );

        // The idle close is scheduled after the idle message, so the connection closes only once
        // the display has gone back to idle. A connection timeout of -1 turns the close off.
        if(timeout > 0){
            scheduleIdleMessage( timeout );

            if(properties.getPinPadConnectionTimeout() != -1){
                scheduleIdleClose( timeout + properties.getPinPadConnectionTimeout() );
            }
        }
    }

    /**
     * Queues read commands covering the file in chunks of up to 252 bytes.
     */
    private void queueChunks(final int fileLength) {
        // A 600 byte file is read as 252 bytes at 0, 252 at 252 and 96 at 504. A length of zero or
        // less queues no reads.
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
        StringBuilder result    = new StringBuilder();
        StringBuilder thisLine  = new StringBuilder();
        int lineCount = 0;

        moreText: for (String part : message.split(" ")) {
            StringBuilder partBuilder = new StringBuilder(part);
            while (partBuilder.length() > 0 && lineCount < 3) {
                if (thisLine.length() > 0) {
                    // A word is appended only if the line, a space and the word fit within 21
                    // characters. Otherwise the current line is centred and written out first.
                    if ((thisLine.length() + 1 + partBuilder.length()) <= 21) {
                        thisLine.append(" ").append(partBuilder);
                        break;
                    } else {
                        if (thisLine.length() < 21) {
                            int row;
                            // Centring pads on the left only, with (21 - length) / 2 spaces. For
                            // example, a 10 character line gets 5 spaces.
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

                // A word longer than 21 characters is split across lines in 21 character pieces.
                // Any text beyond three lines is dropped.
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
        // The last partial line is written only if fewer than three lines were produced, so the
        // output never holds more than three lines.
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
        // The same action string is used for the broadcast and the receiver filter, so both must
        // change together.
        idleMessageIntent   = PendingIntent.getBroadcast(context,
                0, new Intent("com.tellalix.cardeasemobile.gui.idleMessage"), 0);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + delay, idleMessageIntent);
        context.registerReceiver(idleMessageReceiver, new IntentFilter("com.tellalix.cardeasemobile.gui.idleMessage"));
    }

    private TerminalMessage buildCommand(TerminalCommand command) {
        return createCommand( command, null, false);
    }

    /**
     * Queues a message for sending and releases any waiting reader.
     *
     * @param msg Message to be sent.
     */
    private void queueMessage(Object msg) {
        // Waiters are released so that a thread blocked on the message queue picks up the new
        // outgoing message.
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
        Log.d("MiuraPinPad", "UpdateBinary");

        final int MaxMessageSize = 256;
        final int updateHeaderSize = 8;

        outgoingQueue.add( buildTextCommand(TerminalCommand.SelectFile, fileName));

        int newFileSize = newFile.length;

        // Each update carries at most 248 bytes, which is the 256 byte message limit minus the 8
        // byte update header. A 600 byte file is sent as 248, 248 and 104 bytes.
        for (int count = 0; count < newFileSize; count += MaxMessageSize - updateHeaderSize) {
            int chunkSize = MaxMessageSize - updateHeaderSize;

            if (count + (MaxMessageSize - updateHeaderSize) > newFileSize) {
                chunkSize = newFileSize - count;
            }

            outgoingQueue.add( updateBinaryCommand(newFile, count, chunkSize));
        }
    }

    void sendCommand(TerminalMessage command) throws ChannelClosedException {
        Log.d("MiuraPinPad", "sendCommand");

        byte[] commandBytes = command.buildMessage();
        StringBuffer barray = new StringBuffer();

        for (byte b:commandBytes){
            barray.append(String.format("%02x", b));
        }

        processRawBytes( commandBytes, false );
        // The message is built a second time for writing, so buildMessage must give the same bytes
        // on each call.
        transport.writeAll( command.buildMessage() );
    }

    /**
     * Builds the command to select a file on the PIN Pad.
     *
     * @param application Name of the file to select.
     * @return PIN Pad message.
     */
    private TerminalMessage buildSelectFile(String application) {
        TerminalMessage select = new TerminalMessage(TerminalCommand.SelectFile);
        select.writeInt(0);
        select.writeInt(0xA4);

        // The byte after 0xA4 picks the select mode. Config update and P2PE import use 1.
        // Validation file reads with PCI P2PE use 0x80. Every other case uses 0.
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
        Log.d("MiuraPinPad", "waitForResponse");
        boolean repeatTakeMessage = true;
        boolean success;

        // The loop ends on a response, on a card status unsolicited message while waiting for
        // CardStatus, or on cancellation when no message arrives. It also ends early when
        // isReady() turns false.
        while (repeatTakeMessage && isReady()) {
            PendingResponse pending = messageQueue.takeMessage();

            if (pending != null) {
                Log.d("MiuraPinPad", "received response");
                processRawMessage(pending.payload, true);

                StringBuffer barray = new StringBuffer();

                for (Integer b:pending.payload){
                    barray.append(String.format("%02x", b));
                }

                switch (pending.messageType) {
                    case MessageTypeUnsolicited:
                        Log.d("MiuraPinPad", "MessageTypeUnsolicited:" + commandType.toString());

                        if (commandType == TerminalCommand.CardStatus) {
                            // A card status arrives as a 0xE1 template whose first inner tag is
                            // 0x48. Only that message ends a wait for CardStatus, and it is still
                            // passed on to processUnsolicitedMessage below.
                            if (pending.payload.get(0) == 0xe1) {
                                TlvUtil.EncodedLength length = TlvUtil.readLength(pending.payload, 1);

                                if (pending.payload.get(1 + length.byteCount()) == 0x48) {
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

        // The return is true only when the loop stopped because the expected message arrived, not
        // because of a cancel or because isReady() turned false.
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
        // Offsets are sent as three big-endian bytes, so only values below 16 MB fit; for example
        // 0x012345 is sent as 0x01, 0x23, 0x45. The fixed bytes before this are the command header
        // and TLV framing, which the Pin Pad expects in exactly this order.
        command.writeInt((startPos & 0xff0000) >> 16);
        command.writeInt((startPos & 0xff00) >> 8);
        command.writeInt(startPos & 0xff);
        command.writeInt(0xdf);
        command.writeInt(0xa3);
        command.writeInt(0x02);
        command.writeInt(0x3);
        // The chunk size uses the same three-byte encoding as the offset. With 1 MB chunks from
        // streamBinary this is 0x10, 0x00, 0x00 at most.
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
        switch (action.getActionType()) {
            case ActionTypeOnlineAuthorisation:
                onlineAuthorisation();
                setState( TransactionState.StateOnlineAuthComplete );
                break;

            case ActionTypeNotifyRebootingDevice:
                // The reboot notice is sent only when cancelRequested is set, and it is otherwise
                // ignored.
                if (cancelRequested) {
                    notifyRebooting(true);
                }

                break;
            case ActionTypeOnlineConfirmation: {
                Log.d("MiuraPinPad", "Action: OnlineConfirmation");

                sendActionRequest(ActionHolder.ActionType.ActionTypeOnlineConfirmation);
                setState( TransactionState.StateOnlineConfComplete );
            }
            break;

            case ActionTypeOnlineVoid: {
                Log.d("MiuraPinPad", "Action: OnlineVoid");

                sendActionRequest(ActionHolder.ActionType.ActionTypeOnlineVoid);
                setState( TransactionState.StateOnlineVoidComplete );
            }
            break;

            case ActionTypeOfflineNotification: {
                Log.d("MiuraPinPad", "Action: OfflineNotification");

                sendActionRequest(ActionHolder.ActionType.ActionTypeOfflineNotification);
                setState( TransactionState.StateOfflineNotificationComplete );
            }
            break;

            case ActionTypeDeferredAuthorizationNotification: {
                Log.d("MiuraPinPad", "Action: DeferredAuthorizationNotification");

                sendActionRequest(ActionHolder.ActionType.ActionTypeDeferredAuthorizationNotification);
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

            case ActionTypeGetNextP2PEFile:
                // The index moves on before the state changes, so the next file fetch reads the
                // following entry.
                p2peFileIndex++;
                setState( TransactionState.StateP2PEGetFile );
                break;

            case ActionTypeGetNextConfigValidationFile:
                configFileIndex++;
                setState( TransactionState.StateConfigValidationValidationGetFile );
                break;

            case ActionTypeVoiceReferralNotification:
                Log.d("MiuraPinPad", "Action: " + "ActionTypeVoiceReferralNotification" );
                sendActionRequest(ActionHolder.ActionType.ActionTypeVoiceReferralNotification);
                setState(TransactionState.StateVoiceReferralNotificationComplete);
                break;

            case ActionTypeMerchantTerminate:
                Log.d("MiuraPinPad", "Action: ActionTypeCancelTransaction" );

                if (checkList.transactionInProgress) {
                    errorCodes.add( TransactionErrorCode.MerchantTerminatedTransaction );

                    checkList.merchantTerminated = true;

                    // Pending commands are dropped so the abort is the next thing sent. This only
                    // happens while abort is allowed.
                    if (checkList.abortAllowed) {
                        outgoingQueue.clear();
                        outgoingQueue.add( buildAbortCommand() );
                    }
                }

                break;
            case ActionTypeSignatureVerificationCallback:
                Log.d("MiuraPinPad", "Action: " + "ActionTypeSignatureVerificationCallback" );
                handleSignatureVerificationCallback();
                break;
            case ActionTypeVoiceReferralCallback:
                Log.d("MiuraPinPad", "Action: " + "ActionTypeVoiceReferralCallback" );
                handleVoiceReferralCallback();
                break;
            case ActionTypePartialApprovalCallback:
                Log.d("MiuraPinPad", "Action: " + "ActionTypePartialApprovalCallback" );
                handlePartialApprovalCallback();
                break;
            case ActionTypeForcedAcceptanceCallback:
                Log.d("MiuraPinPad", "Action: " + "ActionTypeForcedAcceptanceCallback" );
                handleForcedAcceptanceCallback();
                break;
            case ActionTypeDeferredAuthCallback:
                Log.d("MiuraPinPad", "Action: " + "ActionTypeDefferedAuthCallback" );
                handleDeferredAuthCallback();
                break;
            case ActionTypeIdVerificationCallback:
                Log.d("MiuraPinPad", "Action: " + "ActionTypeIdVerificationCallback" );
                handleIdVerificationCallback();
                break;
        }
    }
}
