package com.tellalix.cardeasemobile;

import android.app.AlarmManager;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.Pair;
import com.tellalix.ICCTag;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Drives a pin pad through a chain of TransactionState steps. Each step queues commands or actions
 * on outgoingQueue, and the device's replies move it to the next state. Most steps call setState
 * again directly, so one call can pass through several states before it returns.
 */
class CardTransactionController extends PinPad {

    private static final String MSG_UPDATE_COMPLETE = "Update Complete\n";
    private static final String MSG_UPDATING_SECURITY = "Updating Security\nConfiguration...\n";

    private static final String MSG_PRESS_X_TO_CANCEL = "Press X to cancel";
    private static final String MSG_INSERT_OR_SWIPE = "Please Insert or\nSwipe Card\n\n" + MSG_PRESS_X_TO_CANCEL;
    private static final String MSG_SWIPE_CARD = "Please Swipe Card\n\n\n" + MSG_PRESS_X_TO_CANCEL;
    private static final String MSG_REMOVE_CARD_CANCEL = "Please Remove Card\n\n\n" + MSG_PRESS_X_TO_CANCEL;
    private static final String MSG_REMOVE_AND_SWIPE = "Please Remove and\nSwipe Card\n\n" + MSG_PRESS_X_TO_CANCEL;
    private static final String MSG_CONFIRM_AMOUNT = "Please confirm amount\n%s%s\n\n" + MSG_PRESS_X_TO_CANCEL;

    private static final String[] PROMPT_INSERT_OR_SWIPE_FMT = {"Insert or Swipe Card\nPress ", " for ", "\n\n" + MSG_PRESS_X_TO_CANCEL};
    private static final String[] INSERT_OR_SWIPE_PROMPTS = {"Insert or Swipe Card\nPress ", " for ", " with\nanother card\n" + MSG_PRESS_X_TO_CANCEL};
    private static final String[] PROMPT_INSERT_FMT = {"Please Insert Card\nPress ", " for ", "\n\n" + MSG_PRESS_X_TO_CANCEL};
    private static final String[] PROMPT_SWIPE_OTHER_FMT = {"Please Swipe Card\nPress ", " for ", " with\nanother card\n" + MSG_PRESS_X_TO_CANCEL};
    private static final String[] PROMPT_PRESS_FMT = {"Press ", " for ", "\n\n\n" + MSG_PRESS_X_TO_CANCEL};

    private static final String CHECKING_CONFIGURATION_MESSAGE = "Checking\nConfiguration\n";
    private static final String UPDATING_MESSAGE = "Updating...\n";

    //region Nested Types
    enum MessageType {
        MessageTypeEmpty,
        MessageTypeResponse,
        MessageTypeUnsolicited
    }

    private class PendingResponse {
        @SuppressWarnings("unused")
        private MessageType messageType;
        private ArrayList<Integer> payload;

        PendingResponse(ArrayList<Integer> payload, MessageType messageType) {
            this.payload = payload;
            this.messageType = messageType;
        }
    }

    private class MessageHandoff {
        private boolean empty = true;
        private PendingResponse message;

        /**
         * Blocks until a message arrives. It returns null without waiting when isReady() is false,
         * or when commands are queued and the link is connected, so the caller can send first.
         * After waking it checks empty again, so a wake-up from releaseWaiters with nothing stored
         * also returns null.
         */
        synchronized PendingResponse takeMessage() {
            // This is a while loop rather than an if, so a spurious wake-up or an unrelated
            // notifyAll just re-checks the conditions. An interrupt is swallowed and does not end
            // the wait.
            while (empty &&
                    isReady() &&
                    (outgoingQueue.size() == 0 || !connected)) {
                try {
                    wait();
                } catch (InterruptedException ignored) {
                }
            }

            // Reading the message frees the single slot. notifyAll wakes any producer blocked in
            // put.
            if (!empty) {
                empty = true;
                notifyAll();
                return message;
            }

            return null;
        }

        /**
         * Wakes every thread blocked in takeMessage or put so it re-checks its condition. A taker
         * whose conditions have changed then returns null.
         */
        synchronized void releaseWaiters() {
            Log.d("MiuraPinPad", "Message:stopWait");
            notifyAll();
        }

        /**
         * A one-slot handoff: put blocks while an earlier message has not yet been taken, so
         * messages are never overwritten and stay in order.
         */
        synchronized void put(PendingResponse message) {
            while (!empty) {
                try {
                    wait();
                } catch (InterruptedException ignored) {
                }
            }
            empty = false;
            this.message = message;
            Log.d("MiuraPinPad", "Message:setMessage");
            notifyAll();
        }
    }

    //endregion

    //region Member Variables
    //region Fields
    private boolean cancelRequested;

    private ArrayList<ICCTag> iccTags;
    private long amountValue;
    private String amountString;
    private String currencyCode;
    private boolean contactlessEnabled;
    private Hashtable<String, ArrayList<Integer>> cardDetails;

    private CardEaseMobileAmountTypeEnum amountType;
    private TransactionStateEnum transactionState;
    private TransactionResultEnum transactionResult;
    private Date startTime;
    private CardEaseMobileErrorCode errorCode;

    private int retryCount;
    private PinPadConnection connection;
    private Pair<Date, Date> clockSyncDates;
    //endregion

    //region State Machine Fields
    private volatile Vector<Object> outgoingQueue;
    private volatile TransactionState currentState;
    private ArrayList<ConfigFile> commandList;
    private HashMap<String, String> configValues;

    private ArrayList<String> configUpdateFiles;
    private ArrayList<String> contactlessConfigFiles;
    private ArrayList<String> auditLines;

    private int configFileIndex;
    private int p2peFileIndex;
    private boolean rkiKeyRequested = false;

    private HashMap<String, ArrayList<Integer>> pendingResponses;
    /**
     * Files read from the device one at a time by p2peFileIndex during RKI. StateP2PEGetFile goes
     * on to the TMS request only when every name here has a stored entry in pendingResponses.
     */
    private String[] keyFileNames = {
            "suggested-iksn.txt",
            "prod-sign.crt",
            "terminal.crt",
            "temp-keyload.crt"
    };

    ChannelBase transport;

    private volatile MessageHandoff messageQueue;
    private PinPadHandler pinPadHandler;
    //endregion
    //endregion

    //region Event Listeners Member Variable Definitions
    @SuppressWarnings("FieldCanBeLocal")
    private ConnectionCallback configListener = new ConnectionCallback() {
        @Override
        public void onComplete(boolean successful) {
            handleConnectionResult(successful);
        }

        @Override
        public void onConnecting() {
            handleBluetoothReset();
        }
    };

    private ConnectionCallback checkConnectionListener = new ConnectionCallback() {
        @Override
        public void onComplete(boolean successful) {
            onConnectionResult(successful);
        }
        @Override
        public void onConnecting() {
            handleBluetoothFailure();
        }
    };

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
                // The connection is closed first, and only then is initialisation reported as
                // failed. The same order is used for the other failure exits below.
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
                // The clock is only reset when both dates are present and more than 60 * 1000 ms
                // apart. For example, a 90 s difference triggers SetSystemClock, while 30 s does
                // not.
                if (clockSyncDates != null && clockSyncDates.first != null && clockSyncDates.second != null && Math.abs(clockSyncDates.first.getTime() - clockSyncDates.second.getTime()) > 60 * 1000) {
                    Log.d("MiuraPinPad", "Set state: Set System Clock");
                    outgoingQueue.addElement(buildCommand(TerminalMessage.TerminalCommand.SetSystemClock));

                    // When the new date falls on a different day, a device reset is queued and the
                    // state machine stops here without reaching StateSystemClockUpdateComplete.
                    // The device's reply is expected to move it on.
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
                // Pending software files, audit lines or contactless files all force an update.
                // Otherwise it validates P2PE config if supported, or goes straight to the P2PE
                // check.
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
                    // After a software update, cancelRequested is set true. This ends the flow in
                    // Idle once the update completes, instead of going on to validation.
                    cancelRequested = true;
                    for (String file : configUpdateFiles) {
                        // If no stored path exists under this file's name, the file name itself is
                        // used as the target path on the device.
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
                    // Here cancelRequested starts false and becomes true only if an audit file's
                    // path starts with "mpi", compared case-insensitively. That path then ends in
                    // Idle as well.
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

                            // The length check keeps substring(0, 3) from throwing on paths
                            // shorter than three characters.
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

                // Over USB the reset is followed by a disconnect command, and
                // StateConfigUpdateComplete is not reached from here. Other links go on at once.
                if (ConnectionConfig.connectionType == ConnectionConfig.ConnectionType.Usb) {
                    outgoingQueue.add(usbDisconnectCommand());
                } else {
                    setState(TransactionState.StateConfigUpdateComplete);
                }
                break;
            case StateConfigUpdateComplete:
                Log.d("MiuraPinPad", "Set state: Config Update Complete");
                // cancelRequested was set during StateConfigUpdateRequired. True means the update
                // ends the session in Idle rather than continuing into validation.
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
                    // On firmware older than 1-42, config file validation is skipped and the flow
                    // goes straight to software validation.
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
                // Entries whose names are not in the allowed list are removed from commandList, so
                // only allowed files are fetched. A null allowed list empties commandList, and
                // validation then completes immediately.
                ArrayList<String> allowedList = properties.getPciP2PEConfig().filterEntries(pointOfInteraction.getMake(), pointOfInteraction.getModel(), "md5", commandList);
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
                // Fetches one config file per visit. configFileIndex is reset at the start of
                // validation and is expected to advance as each file is answered.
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
                // When an RKI key is already available, the status check is skipped and the device
                // goes straight to P2PE initialise.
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

                // Resets the index and the collected file contents before the first SelectFile, so
                // files from an earlier attempt never count toward the four required.
                p2peFileIndex = 0;
                pendingResponses = new HashMap<>();
                setState(TransactionState.StateP2PEGetFile);
                break;

            case StateP2PEGetFile:
                Log.d("MiuraPinPad", "Set state: P2PE Get File");
                // While the index is in range, the next key file is requested. After that, success
                // needs exactly one response per name. For example, 3 of 4 files fails with
                // P2PEFailedToReadRKIFiles.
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
                    // The first request asks for app versions. Once rkiKeyRequested is set, the
                    // version map is requested instead.
                    if (!rkiKeyRequested) {
                        connection = transport.requestAppVersions(properties, pendingResponses);
                    } else {
                        connection = transport.requestVersionMap(properties, pendingResponses);
                    }

                } catch (ConnectionException e) {
                    setState(TransactionState.StateCloseConnection);
                    notifyInitialisationCompleted(false, e.getErrorCode());
                    break;
                }

                // An empty byte map from the host means no HSM files to import, which is reported
                // as a failure.
                if (connection.getByteValues().size() > 0) {
                    setState(TransactionState.StateP2PEImport);
                } else {
                    setState(TransactionState.StateCloseConnection);
                    notifyInitialisationCompleted(false, CardEaseMobileErrorCode.P2PEErrorCode.P2PEFailedToGetHSMFiles);
                }

                break;
            case StateP2PEImport:
                Log.d("MiuraPinPad", "Set state: P2PE Import");

                // Every returned file is written to the device before P2PEImport is queued, so the
                // import sees all of them.
                for (String key : connection.getByteValues().keySet()) {
                    writeFile(key, connection.getByteValues().get(key));
                }

                outgoingQueue.add(buildCommand(TerminalMessage.TerminalCommand.P2PEImport));
                break;

            case StateCloseConnection:
                Log.d("MiuraPinPad", "Set state: Close Connection");
                // Over USB the close goes through a disconnect, and the listeners are notified in
                // StateUsbDiconnectComplete instead.
                if (ConnectionConfig.connectionType == ConnectionConfig.ConnectionType.Usb) {
                    setState(TransactionState.StateUsbDiconnect);
                } else {
                    initialise();
                    StateHolder.setState(TerminalState2.Idle);
                    if (transactionActive) {
                        try {
                            properties.setPoiInformation(pointOfInteraction);
                            properties.saveChanges(false);
                        } catch (StorageException ignored) {
                        }
                        notifyCheckCompleted(true, (CardEaseMobileErrorCode.PortCommsConnectionErrorCode) null);
                    }
                }
                break;
            case StateP2PECheckComplete:
                Log.d("MiuraPinPad", "Set state: P2PE Status Check Complete");
                completeP2PECheck();
                break;

            case StateDeviceInfoCheck:
                Log.d("MiuraPinPad", "Set state: Device Info Check");

                outgoingQueue.add(buildCommand(TerminalMessage.TerminalCommand.DisplayText, "Checking Device\nInformation\n"));
                // Firmware older than 1-31 has no GetDeviceInfo, so contactless is treated as
                // disabled.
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
                // Reset, keyboard status and card status are queued before either branch, so they
                // are always sent ahead of the amount prompt or card entry.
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
                handleCardRemoved(previousState);
                clearDisplay();

                outgoingQueue.add(cardDetailsCommand());
                break;

            case StateIdle:
                Log.d("MiuraPinPad", "Set state: Idle");

                if (alarmManager == null) {
                    alarmManager = (AlarmManager) context.getSystemService("alarm");
                }

                // The merchant text is shown right away unless the idle follows a finished
                // transaction, a termination, or a contact EMV card-details read. In those cases
                // the result stays on screen, and the idle message is rescheduled for 30000 ms
                // later.
                if ((previousState != TransactionState.StateComplete) && (previousState != TransactionState.StateTerminate)
                        && (previousState != TransactionState.StateGetCardDetailsComplete || interfaceType != InterfaceType.ContactEMV)) {

                    String formattedText = centerDisplayLines(properties.getMerchantNameAddress());
                    outgoingQueue.add(buildCommandWithFlags(TerminalMessage.TerminalCommand.DisplayText, formattedText, true));
                } else {
                    cancelIdleMessage();
                    scheduleIdleMessage(30000);
                }

                if (ConnectionConfig.connectionType != ConnectionConfig.ConnectionType.Usb && properties.isPinPadConnectionTimeoutEnabled()) {
                    cancelCloseAction();

                    // The configured timeout is in seconds. For example, 120 schedules the close
                    // after 120000 ms. Any earlier close action is cancelled first, so only one is
                    // pending.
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
                    // A swipe during a card-details request only collects the details. It does not
                    // start a payment.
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
                    // Unreadable swipe data ends the transaction with CardDetailsUnavailable.
                    errorErrorCodes.add(CardEaseMobileErrorCode.TransactionErrorCode.CardDetailsUnavailable);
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
                // Here checkList.declined sends the flow to online PIN entry for the magstripe
                // card rather than straight to authorisation.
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
                        CardDataUtils.formatAmount(amountString,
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
                // When sale confirmation is needed, the gratuity prompt comes next.
                // StateGratuityComplete then restarts at StateStart with the confirmation flag
                // set.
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
                        // The order of checks matters. A pending signature comes before deferred
                        // or offline completion, which comes before forced acceptance, and online
                        // authorisation is the fallback.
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
                outgoingQueue.add(magstripeOnlinePinCommand());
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
                errorErrorCodes.addAll(deferredAuthorization.getTransactionErrors());


                // Chip and contactless cards get the host result through ContinueTransaction. The
                // exception is a contactless Mastercard or Maestro refund that was declined
                // offline, which goes to the signature check instead.
                if (interfaceType == InterfaceType.ContactEMV || interfaceType.isContactless()) {
                    CardSchemeID scheme = CardDataUtils.detectCardScheme(iccTags, "0xdfae57");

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
                if (cardResponse.getResultStatus() == ResultStatus.APPROVED) {
                    transactionState = TransactionStateEnum.Committed;
                } else if (cardResponse.getResultStatus() == ResultStatus.SERVER_ERROR && checkList.cancelled) {
                    transactionState = TransactionStateEnum.Committed;
                    errorErrorCodes.clear();
                }

                setState(TransactionState.StateComplete);
                break;

            case StateOnlineVoid:
                Log.d("MiuraPinPad", "Set state: OnlineVoid");
                outgoingQueue.add(new ActionHolder(ActionHolder.ActionType.ActionTypeOnlineVoid));
                break;

            case StateOnlineVoidComplete:
                Log.d("MiuraPinPad", "Set state: OnlineVoidComplete");
                if (cardResponse.getResultStatus() == ResultStatus.APPROVED) {
                    transactionState = TransactionStateEnum.Void;
                } else if (cardResponse.getResultStatus() == ResultStatus.SERVER_ERROR && checkList.cancelled) {
                    transactionState = TransactionStateEnum.Void;
                    errorErrorCodes.clear();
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
                errorErrorCodes.addAll(cardResponse.getTransactionErrors());

                // A server error finishes right away. It counts as reversed and committed only
                // when the user had cancelled.
                if (cardResponse.getResultStatus() == ResultStatus.SERVER_ERROR) {
                    if (checkList.cancelled) {
                        checkList.reversed = true;
                        transactionState = TransactionStateEnum.Committed;
                        errorErrorCodes.clear();
                    } else {
                        checkList.reversed = false;
                    }
                    setState(TransactionState.StateComplete);
                    break;
                }

                if (cardResponse.getResultStatus() == ResultStatus.APPROVED) {
                    checkList.reversed = true;
                    transactionState = TransactionStateEnum.Committed;
                }

                setState(TransactionState.StateComplete);

                break;

            case StateComplete:

                Log.d("MiuraPinPad", "Set state: Complete");

                // Commands still waiting from earlier steps are dropped, so the result screen is
                // not followed by stale output.
                outgoingQueue.clear();
                String balance = null;

                if (interfaceType.isContactless()) {
                    String value = CardDataUtils.getVisaProprietaryTag(iccTags);
                    if (value != null) {
                        balance = CardDataUtils.formatAmount(value, properties.getCurrency().getExponent(), 0);
                    }
                }

                if (checkList.reversed) {
                    String message;
                    // display lines used so far, for padding before the remove-card prompt
                    int lines = 2;

                    if (deferredAuthorization != null && deferredAuthorization.getResultStatus() == ResultStatus.COMPLETED) {
                        String currencySymbol = properties.getCurrency().getSymbol();
                        currencySymbol += CardDataUtils.formatAmount(deferredAuthorization.getApprovedAmount(), properties.getCurrency().getExponent(), 0);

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
                    if (deferredAuthorization != null && deferredAuthorization.getResultStatus() == ResultStatus.COMPLETED) {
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

                // Idle is entered before the result is built and sent, so the terminal is already
                // idle when listeners hear the result.
                setState(TransactionState.StateIdle);
                ReceiptData receiptData = ReceiptData.fromTransaction(transaction);
                StandaloneTransactionResult result = new StandaloneTransactionResult(transactionResult,
                        transactionState,
                        getTerminalId(),
                        transactionType,
                        getMerchantCode(),
                        getMaskedPan(),
                        CardDataUtils.addToNumericString(amountString, amountValue),
                        getOperatorId(),
                        CardDataUtils.resolveTransactionDateTime(deferredAuthorization, startTime),
                        CardDataUtils.resolveTransactionDate(deferredAuthorization),
                        receiptData,
                        getCardHash(),
                        getPan(),
                        properties.getCurrency());
                result.setCardSchemeId(getCardScheme());

                if (deferredAuthorization != null) {
                    acquirerResponseCode = deferredAuthorization.getAcquirerResponseCode();
                }

                result.setAcquirerResponseCode(acquirerResponseCode);

                notifyStandaloneResult(result, errorErrorCodes);
                break;

            case StateTerminate:
                Log.d("MiuraPinPad", "Set state: Terminate");
                // Pending commands are cleared so the terminated message is the next thing shown.
                outgoingQueue.clear();
                outgoingQueue.add(buildCommand(TerminalMessage.TerminalCommand.DisplayText, "Transaction\nTerminated"));
                setState(TransactionState.StateIdle);

                // A cancelled card-details request is reported as a transaction result with no
                // data. Otherwise, if any card data was gathered, a full StateComplete is run.
                // Failing both, only the errors are reported.
                if (previousState == TransactionState.StateGetCardDetails ||
                        previousState == TransactionState.StateGetCardDetailsStart ||
                        previousState == TransactionState.StateGetCardDetailsContactlessStart ||
                        previousState == TransactionState.StateGetCardDetailsComplete) {
                    notifyTransactionResult(null, null, null, false, errorErrorCodes);
                } else if ((iccTags != null) && (iccTags.size() > 0) || (cardDetails != null) && (cardDetails.size() > 0)) {
                    setState(TransactionState.StateComplete);
                } else {
                    notifyErrors(errorErrorCodes);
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
                    errorErrorCodes.add(CardEaseMobileErrorCode.TransactionErrorCode.EMVInterfaceNotEnabledContactlessFallForwardNotPossible);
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
                    errorErrorCodes.add(CardEaseMobileErrorCode.TransactionErrorCode.EMVAndMagstripeInterfacesNotEnabledContactlessFallForwardNotPossible);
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
                properties.setCurrentTransactionDetails((Transaction) null);

                // The pinEntered and forcedAcceptance branches run only when no PIN was requested.
                // After that, the route depends on busy, the interface type, the receipt flag and
                // the deferred result. A missing deferredAuthorization counts as SERVER_ERROR.
                if (checkList.pinEntered && !checkList.pinRequested) {
                    setState(TransactionState.StateDeferredAuthorization);
                } else if (checkList.forcedAcceptance && !checkList.pinRequested) {
                    setState(TransactionState.StateForcedAcceptance);
                } else {
                    ResultStatus resultStatus = ResultStatus.SERVER_ERROR;

                    if (deferredAuthorization != null) {
                        resultStatus = deferredAuthorization.getResultStatus();
                    }

                    if (busy) {
                        if ((interfaceType == InterfaceType.ContactEMV ||
                                interfaceType.isContactless()) &&
                                resultStatus == ResultStatus.SERVER_ERROR) {
                            setState(TransactionState.StateOfflineNotification);
                        } else {
                            if (checkList.receiptPrinted) {
                                setState(TransactionState.StateOfflineNotification);
                            } else {
                                if (resultStatus == ResultStatus.PENDING) {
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
                                resultStatus == ResultStatus.SERVER_ERROR) {
                            setState(TransactionState.StateComplete);
                        } else {
                            if (checkList.receiptPrinted) {
                                setState(TransactionState.StateComplete);
                            } else {
                                if (resultStatus == ResultStatus.PENDING) {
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
                    // An online referral still needs a signature first when a chip or contactless
                    // card's details were asked for without authorisation, or when a magstripe
                    // card requires a signature check.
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
                if (cardResponse.getResultStatus() == ResultStatus.APPROVED) {
                    transactionState = TransactionStateEnum.Committed;
                } else if (cardResponse.getResultStatus() == ResultStatus.SERVER_ERROR) {
                    if (checkList.cancelled) {
                        transactionState = TransactionStateEnum.Committed;
                        errorErrorCodes.clear();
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
                errorErrorCodes.addAll(deferredAuthorization.getTransactionErrors());
                if ((cardResponse.getResultStatus() == ResultStatus.SERVER_ERROR && checkList.cancelled)
                        || cardResponse.getResultStatus() == ResultStatus.APPROVED) {
                    checkList.reversed = true;
                    transactionState = TransactionStateEnum.Committed;
                    errorErrorCodes.clear();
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
                // A maximum of -1 means no limit. Otherwise base plus gratuity must not exceed it.
                // For example, with a maximum of 5000, 4500 plus 600 ends with AmountTooLarge.
                if (properties.getMaximumAmountValue() == -1 || (Long.parseLong(amountString) + amountValue) <= properties.getMaximumAmountValue()) {
                    setState(TransactionState.StateStart);
                } else {
                    errorErrorCodes.add(CardEaseMobileErrorCode.TransactionErrorCode.AmountTooLarge);
                    setState(TransactionState.StateTerminate);
                }

                break;

            case StateUsbDiconnect:
                Log.d("MiuraPinPad", "StateUsbDisconnect");
                outgoingQueue.add(usbDisconnectCommand());
                break;

            // The USB counterpart of the close path: it resets and goes idle, then reports the
            // check as complete if a transaction is active.
            case StateUsbDiconnectComplete:
                Log.d("MiuraPinPad", "StateUsbDiconnectComplete");
                initialise();
                StateHolder.setState(TerminalState2.Idle);
                if (transactionActive) {
                    notifyCheckCompleted(true, (CardEaseMobileErrorCode.PortCommsConnectionErrorCode) null);
                }
                break;

            default:
                break;
        }
    }
    //endregion

}
