package com.tellalix.cardeasemobile;
import android.util.Log;
import com.tellalix.ICCTag;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

class CardTransactionController extends PinPad {

    // Fields
    private ArrayList<String> softwareUpdateFiles;
    private ChannelBase transport;
    private static final String MD5_ALGORITHM = "md5";
    private ArrayList<String> contactlessConfigFiles;
    private HashMap<String, String> configValues;
    private ArrayList<ConfigFile> configFiles;
    private volatile TransactionState currentState;
    PinPadConnection connection;
    private volatile Vector<Object> outgoingQueue;
    private volatile MessageHandoff messageQueue;
    private ArrayList<String> configUpdateFiles;
    private volatile int operatorPinAttempts;
    private int retryCount;
    private volatile boolean connected;

    /** The message type. */
    enum MessageType {
        MessageTypeEmpty, MessageTypeResponse, MessageTypeUnsolicited
    }

    private static final int MAX_CARD_ATTEMPTS = 3;

    private static final int RETRY_LIMIT = 21;

    private static final int MAX_RESPONSE_LENGTH = 252;

    private static final int ONE_MEGABYTE = 1048576;

    /** The message sent to the pin pad. */
    private static final String CHECKING_CONFIGURATION_MESSAGE = "Checking\nConfiguration\n";

    /** The message sent to the pin pad. */
    private static final String CHECKING_DEVICE_INFORMATION_MESSAGE = "Checking Device\nInformation\n";

    /** The message sent to the pin pad. */
    private static final String MSG_UPDATING = "Updating...\n";

    /** The message sent to the pin pad. */
    private static final String MSG_PROCESSING = "Processing\ntransaction.\n\nPlease wait...";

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
        // Maps the file type to the TLV tag holding each file record. Any other type gives null,
        // and then no entry matches.
        String fileTag = fileType == CardEaseMobileProperties.FileType.Configuration ? "ed"
                : fileType == CardEaseMobileProperties.FileType.Software ? "ef" : null;
        // Skips the leading byte, reads the length field, then parses entries that start right
        // after that length field.
        TlvParser.LengthField lengthField = TlvParser.readLength(response, 1);
        ArrayList<TlvParser.Entry> entries = TlvParser.parseEntries(response, lengthField.getByteCount() + 1, lengthField.getValue());
        Hashtable<String, String> pedFiles = new Hashtable<>();
        String serialNumber = null;
        for (TlvParser.Entry entry : entries) {
            if (entry.getTag().equalsIgnoreCase(fileTag)) {
                Hashtable<String, ArrayList<Integer>> fileTags = TlvParser.parseTags(entry.getValue(), 0, entry.getValue().size());
                ArrayList<Integer> nameBytes = fileTags.get("df0d");
                // Assumes every file record carries tag df0d. A record without it makes nameBytes
                // null and throws.
                int nameLength = nameBytes.size();
                byte[] nameData = new byte[nameLength];
                for (int i = 0; i < nameLength; i++) {
                    nameData[i] = nameBytes.get(i).byteValue();
                }
                String fileName = new String(nameData);
                // Records with an empty name are skipped, so an empty file name never reaches
                // pedFiles.
                if (fileName.length() > 0) {
                    ArrayList<Integer> versionBytes = fileTags.get("df7f");
                    int versionLength = versionBytes.size();
                    byte[] versionData = new byte[versionLength];
                    for (int i = 0; i < versionLength; i++) {
                        versionData[i] = versionBytes.get(i).byteValue();
                    }
                    String version = new String(versionData);
                    pedFiles.put(fileName, version);
                    // During the validation-start states, this pass only collects the reader's
                    // versions. The TMS comparison below is skipped for those states.
                    if (currentState == TransactionState.StateSoftwareValidationStart && fileType == CardEaseMobileProperties.FileType.Software) {
                        configValues.put(fileName, version);
                        continue;
                    }
                    if (currentState == TransactionState.StateConfigValidationStart && fileType == CardEaseMobileProperties.FileType.Configuration) {
                        ConfigFile configFile = new ConfigFile(fileName, version);
                        configFiles.add(configFile);
                    }
                }
                continue;
            }
            // 9F1E holds the device serial number, which is recorded only when validating software
            // files.
            if (entry.getTag().equalsIgnoreCase("9F1E")) {
                serialNumber = new String(entry.getRawValue());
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
            // In version-check-only mode, only the MPI version is stored. No update list is built.
            if (versionCheckOnly) {
                properties.setPinpadSoftwareVersion(pedFiles.get("M000-MPI"));
                return;
            }
            if (fileType == softwareType) {
                String osVersion = pedFiles.get("M000-OS");
                // In live mode, the reader must report an M000-OS file. In any other mode,
                // reporting one is treated as incompatible.
                if (properties.isLiveMode()) {
                    if (osVersion == null) {
                        moveToState(TransactionState.StateIncompatibleOS);
                        return;
                    }
                } else if (osVersion != null) {
                    moveToState(TransactionState.StateIncompatibleOS);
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
                // A file is queued when there is no minimum firmware or the reader meets it, and
                // the reader lacks the file or reports a different version (compared ignoring
                // case). For example, TMS "2-1,1-12" against reader "2-0" on firmware 1-12 or
                // later gets queued.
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
            // If no queued file had a non-empty expected version, both update lists are cleared.
            // So entries with an empty version never trigger an update on their own.
            if (!versionSpecified) {
                filesToUpdate.clear();
                contactlessConfigFiles.clear();
            }
            // The stored update list is only replaced when there is something to update. Otherwise
            // the previous list is kept.
            if (filesToUpdate.size() > 0) {
                if (fileType == CardEaseMobileProperties.FileType.Configuration) {
                    configUpdateFiles = filesToUpdate;
                } else if (fileType == CardEaseMobileProperties.FileType.Software) {
                    softwareUpdateFiles = filesToUpdate;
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
        AuthorisationResult authorisation = deferredAuthorization;
        // Operator precedence makes this "(an authorisation exists and is not OFFLINE) or offline
        // processing is enabled". Otherwise the transaction completes as offline and not reversed.
        if (authorisation != null && authorisation.getResultStatus() != ResultStatus.OFFLINE || properties.isOfflineProcessingEnabled()) {
            AuthorisationResult declinedCheck = deferredAuthorization;
            if (declinedCheck != null && declinedCheck.getResultStatus() == ResultStatus.DECLINED) {
                checkList.reversed = false;
                moveToState(TransactionState.StateComplete);
                return;
            }
            storeTransactionTags(tags);
            AuthorisationResult completedCheck = deferredAuthorization;
            // A COMPLETED result goes through the partial approval flow. If partial approval is
            // disabled, the transaction is voided online.
            if (completedCheck != null && completedCheck.getResultStatus() == ResultStatus.COMPLETED) {
                if (properties.isPartialApprovalEnabled()) {
                    if (properties.isPartialApprovalAutoAccepted()) {
                        PinPad.TransactionCheckList checks = checkList;
                        if (checks.signatureRequired) {
                            moveToState(TransactionState.StateSignatureVerification);
                        } else {
                            checks.reversed = true;
                            moveToState(TransactionState.StateOnlineConfirmation);
                        }
                    } else {
                        moveToState(TransactionState.StatePartialApprovalConfirmation);
                    }
                } else {
                    moveToState(TransactionState.StateOnlineVoid);
                }
                return;
            }
            AuthorisationResult offlineCheck = deferredAuthorization;
            // With no authorisation, or an OFFLINE one, the transaction is marked offline for the
            // notification step below.
            if (offlineCheck == null || offlineCheck.getResultStatus() == ResultStatus.OFFLINE) {
                checkList.offline = true;
            }
            if (isAmountConfirmationRequired()) {
                moveToState(TransactionState.StateAmountConfirmation);
            } else {
                PinPad.TransactionCheckList checks = checkList;
                // Order of checks: amount confirmation, then signature, then ID check (sales
                // only), then offline notice, then online confirmation.
                if (checks.signatureRequired && !checks.signatureVerified) {
                    moveToState(TransactionState.StateSignatureVerification);
                } else if (checks.idVerificationRequired && transactionType == TransactionTypeEnum.SALE) {
                    moveToState(TransactionState.StateIdVerification);
                } else if (checks.offline) {
                    moveToState(TransactionState.StateOfflineNotification);
                } else {
                    checks.reversed = true;
                    moveToState(TransactionState.StateOnlineConfirmation);
                }
            }
            return;
        }
        PinPad.TransactionCheckList checks = checkList;
        checks.reversed = false;
        checks.offline = true;
        moveToState(TransactionState.StateComplete);
    }

    /**
     * Single-slot handoff between the reader thread (put) and the writer thread (takeMessage).
     * Only one response is held at a time, so put blocks until the previous message has been
     * taken.
     */
    private class MessageHandoff {
        private boolean empty = true; // if true, message has been consumed, is
        // safe to overwrite
        private PendingResponse message;

        synchronized PendingResponse takeMessage() {
            // Wait only while nothing is held, the controller is still ready, and there is either
            // nothing queued to send or no connection. If any of these stops holding, the loop
            // ends and the method may return null instead of a message.
            while ((empty) && (isReady()) && (outgoingQueue.size() == 0 || (!connected))) {
                try {
                    wait();
                } catch (InterruptedException e) {
                }
            }
            // A null return means the wait ended without a message, for example because isReady()
            // turned false or releaseWaiters() woke the waiter. Callers must handle null.
            if (!empty) {
                PendingResponse message = this.message;
                empty = true;
                // Wakes a reader blocked in put() now that the slot is free again.
                notifyAll();
                return message;
            }
            return null;
        }

        /**
         * Wakes every waiter so it re-checks its loop condition. Use this after changing
         * connected, outgoingQueue or the ready state, otherwise takeMessage may sleep forever.
         */
        synchronized void releaseWaiters() {
            Log.d("MiuraPinPad", "Message:stopWait");
            notifyAll();
        }

        synchronized void put(PendingResponse message) {
            // An interrupt does not end the wait here: the loop keeps waiting until the slot is
            // consumed.
            while (!empty) {
                try {
                    wait();
                } catch (InterruptedException e) {
                }
            }
            empty = false;
            this.message = message;
            Log.d("MiuraPinPad", "Message:setMessage");
            notifyAll();
        }
    }

    private class PendingResponse {
        private ArrayList<Integer> data;
        private MessageType type;

        PendingResponse(ArrayList<Integer> data, MessageType type) {
            this.data = data;
            this.type = type;
        }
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
                            // A frame always starts with byte 0x01. Bytes before it are dropped in
                            // the else branch so that parsing resyncs on the next 0x01.
                            if (message.get(0) == 1) {
                                lengthOfPacket = parseFrame(message);
                                // -1 covers both an incomplete frame and a corrupt one. In both
                                // cases the buffer is kept and more bytes are read, so a bad frame
                                // starting with 0x01 stays in the buffer until later reads cover
                                // it.
                                if (lengthOfPacket == -1) {
                                    break;
                                }
                                int control = message.get(1);
                                // An odd control byte (0x01 or 0x41) marks a chained frame. Its
                                // payload is appended to data, and the message is only handed off
                                // when a frame with an even control byte ends the chain.
                                boolean residual = control % 2 != 0;
                                if (data == null) {
                                    data = new ArrayList<Integer>(message.subList(3, 3 + lengthOfPacket));
                                    // The message type comes from the first frame of a chain. Bit
                                    // 0x40 marks an unsolicited message. Later chained frames do
                                    // not change it.
                                    messageType = (control & 0x40) == 0x40 ? MessageType.MessageTypeUnsolicited : MessageType.MessageTypeResponse;
                                } else {
                                    data.addAll(message.subList(3, 3 + lengthOfPacket));
                                }
                                // Removes the whole frame: 3 header bytes (0x01, control, length),
                                // the payload, and 1 checksum byte. For example, a payload of 5
                                // removes 9 bytes.
                                message.subList(0, 4 + lengthOfPacket).clear();
                                if (!residual) {
                                    // Blocks the reader until the writer has taken the previous
                                    // message, so at most one complete message is waiting in the
                                    // handoff.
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
            // The length byte must be between 1 and 254, so a frame is at most 258 bytes.
            if ((lengthOfData < 1) || (lengthOfData >= 255)) {
                // not a valid length of data
                return -1;
            }
            if (messageLength < lengthOfData + 4) {
                // message is not yet fully received
                return -1;
            }
            // The checksum byte follows the payload. It is the XOR of every byte before it, header
            // included. For example, the frame 01 00 02 AA BB has the checksum 01^00^02^AA^BB.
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

    private class FlagHolder {
        private static final int FLAG_NONE = 0;
        private static final int FLAG_FIRST = 1;
        private static final int FLAG_SECOND = 2;
        private static final int FLAG_DEFERRED = 4;

        int flags;

        FlagHolder(int flags) {
            this.flags = flags;
        }

        FlagHolder() {
        }
    }

    private class WriterTask implements Runnable {
        @Override
		public void run() {
            boolean exitWhileLoop = false;
            while (!exitWhileLoop) {
                boolean messagePending = processMessage();
                // The loop ends only when no message is pending and nothing is queued to send.
                if (!(messagePending || outgoingQueue.size() > 0)) {
                    break;
                }
                // Keeps consuming responses first. Also, while disconnected but still ready, it
                // keeps polling rather than sending.
                while (messagePending || (!connected) && (isReady())) {
                    messagePending = processMessage();
                }
                if (outgoingQueue.size() > 0) {
                    Object nextMessage = outgoingQueue.remove(0);
                    if (nextMessage instanceof TerminalMessage) {
                        try {
                            sendCommand((TerminalMessage) nextMessage);
                            // A StreamBinary command is followed in the queue by its raw byte[]
                            // payload, which is written straight to the transport with no framing.
                            // This assumes the queue still has an element after the command; an
                            // empty queue here makes get(0) throw.
                            if (((TerminalMessage) nextMessage).getCommand().equals(TerminalMessage.TerminalCommand.StreamBinary) && outgoingQueue.get(0) instanceof byte[]) {
                                byte[] data = (byte[]) outgoingQueue.remove(0);
                                transport.writeAll(data);
                            }
                        } catch (ChannelClosedException e) {
                            // The connection was lost
                            exitWhileLoop = true;
                            continue;
                        }
                        // A false result from the action handler stops the writer loop, which then
                        // goes to the cleanup below.
                        if (!handleActionRequest(((TerminalMessage) nextMessage).getCommand())) {
                            exitWhileLoop = true;
                        }
                        continue;
                    } else if (nextMessage instanceof ActionHolder) {
                        handleAction((ActionHolder) nextMessage);
                    }
                }
            }
            // Cleanup runs only if the writer exited in a state that is not a normal end state.
            // The error reported depends on whether the controller was configuring, running
            // startup checks, or in a transaction.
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
                    // If the host had already approved or completed the transaction when the link
                    // dropped, an online void is issued instead of just reporting an error. This
                    // avoids keeping an authorisation for a transaction the card reader never
                    // finished.
                    if (deferredAuthorization != null && (deferredAuthorization.getResultStatus() == ResultStatus.APPROVED || deferredAuthorization.getResultStatus() == ResultStatus.COMPLETED)) {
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
            message = buildGetDeviceInfoCommand();
            break;
        case GetSystemClock:
            message = buildGetSystemClockCommand();
            break;
        case CardStatus:
            message = buildCardStatusCommand();
            break;
        case KeyboardStatus:
            message = buildKeyboardStatusCommand();
            break;
        case ResetDevice:
            // While config files are being updated or the clock is being set, reset is sent with
            // the non-reboot option value.
            if (currentState == TransactionState.StateUpdatingConfigFiles || currentState == TransactionState.StateSystemClockUpdate) {
                message = resetDeviceCommand(Boolean.FALSE);
            } else {
                message = resetDeviceCommand(Boolean.TRUE);
            }
            break;
        case P2PEInitialise:
            message = buildP2PEInitialiseCommand();
            break;
        case P2PEStatus:
            message = buildP2PEStatusCommand();
            break;
        case P2PEImport:
            message = buildP2PEImportCommand();
            break;
        case SetSystemClock:
            message = buildSetSystemClockCommand();
            break;
        case SelectFile:
            message = buildSelectFile(passedValue);
            break;
        case StartTransaction:
            message = buildStartTransactionCommand();
            break;
        case StartContactlessTransaction:
            message = buildStartContactlessTransactionCommand();
            break;
        case ContinueTransactionTRM:
            message = buildContinueTransactionTRMCommand();
            break;
        case ContinueTransaction:
            message = buildContinueTransactionCommand();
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
        // Firmware 1-12 and later takes the streamed write. Older firmware uses chunked
        // UpdateBinary.
        if (isFirmwareAtLeast("1-12") == true) {
            streamBinary(fileName, data);
        } else {
            updateBinary(fileName, data);
        }
    }

    private ArrayList<ICCTag> extractIccTags(ArrayList<Integer> response, Hashtable<String, ArrayList<Integer>> tags) {
        TlvParser.LengthField lengthField = TlvParser.readLength(response, 1);
        return TlvParser.parseIccTags(response, lengthField.getByteCount() + 1, lengthField.getValue(), tags);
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
        // The length counts the 3-byte marker before line two and the 4 bytes before line three.
        // It uses String.length(), so it only matches the encoded size when every character
        // encodes as one byte.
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
    boolean submitSignature(Signature signature) {
        synchronized (lock) {
            // A signature is accepted only while a response is awaited, and only the first one.
            // Later calls return false.
            if (!awaitingResponse) {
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
    void submitVoiceReferral(boolean approved, String authCode, String operatorPin) throws TransactionException {
        if (!awaitingResponse) {
            return;
        }
        if (approved && properties.isVoiceReferralPinRequired() && !checkList.aborted) {
            CardEaseMobileUtils.checkParameter(operatorPin, "voiceReferral");
            if (!operatorPin.equals(properties.getVoiceReferralPin())) {
                // Failed attempts are counted across calls, with a 3-second delay before each
                // retry is allowed. When the limit is reached, the referral is treated as declined
                // and no exception is thrown.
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
            CardEaseMobileUtils.validateAuthCode(authCode);
            deferredAuthorization.setAuthCode(authCode);
        }
        PinPad.TransactionCheckList checks = checkList;
        // An aborted transaction never counts as an accepted referral, even if approved is true.
        checks.voiceReferralAccepted = approved && !checks.aborted;
        awaitingResponse = false;
        synchronized (lock) {
            lock.notify();
        }
    }

    private boolean applyDynamicTerminalCapabilities(ArrayList<ICCTag> tags, CardEaseMobileProperties properties) {
        boolean result = false;
        String dynamicTerminalCapabilities = CardDataUtils.extractTerminalData(tags, properties);
        String originalTerminalCapabilities = null;
        if (dynamicTerminalCapabilities != null) {
            boolean flagSet = false;
            boolean alreadyExists = false;
            for (int x = 0; x < tags.size(); ++x) {
                // Replaces the value of 9F33 with the dynamic capabilities. The first time, it
                // keeps the original value under DynamicTerminalCapabilities. If 9F33 is missing,
                // it is added. Returns false, and changes nothing, when no dynamic value is
                // derived.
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

}
