package com.tellalix.cardeasemobile;

import android.util.Log;
import android.util.Pair;
import com.tellalix.CardEaseXMLRequestException;
import com.tellalix.ExtendedProperty;
import com.tellalix.ICCTag;
import com.tellalix.RequestType;
import com.tellalix.VoiceReferralResult;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

// Among its work: turning terminal actions into online, voice referral and offline requests,
// and routing the pin pad's replies and unsolicited messages to their handlers.
class CardTransactionController extends PinPad {
    private static final String CHECKING_CONFIGURATION_MESSAGE = "Checking\nConfiguration\n";
    private static final String UPDATING_MESSAGE = "Updating...\n";
    private static final String MSG_REMOVE_AND_SWIPE = "Please Remove and\nSwipe Card\n\nPress X to cancel";

    /**
     * Each prompt is three text pieces passed together to build a three-line display command.
     */
    private static final String[] INSERT_OR_SWIPE_PROMPTS    = {"Insert or Swipe Card\nPress ",  " for ",  " with\nanother card\nPress X to cancel"};
    private static final String[] INSERT_CARD_PROMPTS        = {"Please Insert Card\nPress ",   " for ",  " with\nanother card\nPress X to cancel"};
    private static final String[] PROMPT_SWIPE_FMT           = {"Please Swipe Card\nPress ",    " for ",  "\n\nPress X to cancel"};
    private static final String[] PROMPT_SWIPE_OTHER_FMT     = {"Please Swipe Card\nPress ",    " for ",  " with\nanother card\nPress X to cancel"};
    private static final String[] PROMPT_OTHER_FMT           = {"Press ",                       " for ",  " with\nanother card\n\nPress X to cancel"};

    private String currencyCode;

    private CardEaseMobileAmountTypeEnum amountType;
    private CardEaseMobileErrorCode errorCode;
    private String amountString;

    private String cachedDeviceId;

    private boolean contactlessEnabled;
    private volatile boolean commsLayerReady;
    private final Object lock2 = new Object();
    private boolean stopProcessing;
    PinPadConnection pinPadConnection;
    private long amountValue;
    private OfflineStore deviceManager;
    private volatile TransactionState currentState;
    private volatile Vector<Object> outgoingQueue;
    private String dfae02Value;
    private String dukptKsn;

    private void handleActionRequest(ActionHolder.ActionType action) {
        checkList.ready = false;
        // A PIN-requested transaction ends an offline notification here, before any request is
        // built, and only clears the reversed flag.
        if (checkList.pinRequested && action == ActionHolder.ActionType.ActionTypeOfflineNotification) {
            checkList.reversed = false;
            return;
        }
        Pair<List<ICCTag>, List<ExtendedProperty>> properties = buildExtendedProperties();
        List<ICCTag> tags = properties.first;
        List<ExtendedProperty> extendedProperties = properties.second;

        if (signature != null) {
            extendedProperties.add(new ExtendedProperty("signature-image", signature.toPngString()));
            extendedProperties.add(new ExtendedProperty("signature-image-media-type", "image/png"));
        }

        // DUKPT details go only with contact or magstripe reads and never with a voice referral;
        // an empty or null KSN adds nothing.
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
                    // End-of-day tipping applies only to sales.
                    boolean tipping = (PinPadFeatures.INSTANCE.isEndOfDayTipping() && transactionType == TransactionTypeEnum.SALE);
                    rawResponse = OnlineRequests.sendOnlineAuthorisation(deferredAuthorization, tags, extendedProperties, dfae02Value, tipping, transactionType);
                    break;
                case ActionTypeOnlineVoid:
                    rawResponse = OnlineRequests.sendOnlineVoid(deferredAuthorization.getCardEaseReference(), tags, extendedProperties, dfae02Value);
                    break;
                case ActionTypeOfflineNotification:
                    // When ID was verified, the offline notification asks the server to
                    // force-accept.
                    if (checkList.idVerified) {
                        extendedProperties.add(new ExtendedProperty("force-accept", "true"));
                    }
                    rawResponse = buildOfflineRequest(tags, extendedProperties, dfae02Value, fallbackCardNumber);
                    break;
                case ActionTypeDeferredAuthorizationNotification:
                    rawResponse = buildOfflineRequest(tags, extendedProperties, dfae02Value, fallbackCardNumber);
                    break;
                case ActionTypeVoiceReferralNotification:
                    // The reversed flag chooses the referral outcome: set means Approved, clear
                    // means Declined.
                    result = checkList.reversed ? VoiceReferralResult.Approved : VoiceReferralResult.Declined;
                    rawResponse = OnlineRequests.sendVoiceReferral(deferredAuthorization, result, extendedProperties);
                    break;
            }
        } catch (CardEaseXMLRequestException e) {
            // Any failure to build or send leaves a fresh record with the error and returns before
            // the offline-store step.
            cardResponse = new TransactionRecord();
            cardResponse.setResultStatus(ResultStatus.SERVER_ERROR);
            cardResponse.addTransactionError(CardEaseMobileErrorCode.TransactionErrorCode.ServerRequestError);
            return;
        } catch (TransactionException e) {
            cardResponse = new TransactionRecord();
            cardResponse.setResultStatus(ResultStatus.DECLINED);
            cardResponse.addTransactionError(e.getTransactionErrorCode());
            return;
        }
        boolean offlineChannel = (action == ActionHolder.ActionType.ActionTypeOfflineNotification ||
                action == ActionHolder.ActionType.ActionTypeDeferredAuthorizationNotification);
        // With offline processing supported, offline and deferred notifications are not parsed as
        // replies: the result is marked SERVER_ERROR and the built request in rawResponse is left
        // to the offline store below.
        if (offlineChannel && this.properties.isOfflineProcessingSupported()) {
            cardResponse = new TransactionRecord();
            cardResponse.setResultStatus(ResultStatus.SERVER_ERROR);
        } else {
            cardResponse = OnlineRequests.parseResponse(rawResponse);
            // A voice referral reply carries the new CardEase reference and local time, and these
            // replace the ones on the deferred authorization so later voids use them.
            if (action == ActionHolder.ActionType.ActionTypeVoiceReferralNotification) {
                deferredAuthorization.setCardEaseReference(cardResponse.getCardEaseReference());
                deferredAuthorization.setLocalDateTime(cardResponse.getLocalDateTime());
            }
        }
        // Runs for every action that got this far, so a request built for the offline channel is
        // kept in the store rather than lost; the earlier catch blocks return first, so a request
        // that failed to build is never saved.
        if (canProcessOffline(action)) {
            String ref = (deferredAuthorization != null) ? deferredAuthorization.getCardEaseReference() : null;
            PersistedOfflineRequest pending = new PersistedOfflineRequest(
                    DateFormatter.formatIso(new Date()),
                    amountString,
                    CardNumberMasker.toDecimalString(amountValue),
                    currencyCode,
                    this.properties.getServerUrl(),
                    this.properties.getServerTimeout(),
                    offlineRequestTypeFor(action),
                    OfflineRequest.RequestState.Pending,
                    rawResponse,
                    requestSourceFor(action),
                    PersistedOfflineRequest.QueueType.PUBLIC,
                    ref
            );
            try {
                deviceManager.save(pending);
                // The cancelled flag records whether the pending request reached the store: true
                // after a successful save, false with the storage error code added on failure.
                checkList.cancelled = true;
            } catch (StorageException e2) {
                errorCodes.add(e2.getStorageErrorCode());
                checkList.cancelled = false;
            }
        }
    }

    /**
     * Builds an Offline request for a sale and a Refund request for any other transaction type;
     * both take the same fields.
     */
    private String buildOfflineRequest(List<ICCTag> tags, List<ExtendedProperty> extendedProperties, String email, String maskedPan) throws CardEaseXMLRequestException {
        String clientRef = CardNumberMasker.addToNumericString(amountString, amountValue);
        String timestamp = DateFormatter.formatIso(new Date());
        // Stores the generated code in cachedDeviceId as a side effect, and the same value goes
        // into the request built below.
        cachedDeviceId = DateFormatter.generateAuthCode(timestamp, clientRef, getMaskedPan());

        return (transactionType == TransactionTypeEnum.SALE) ?
                OnlineRequests.buildRequest(RequestType.Offline, clientRef, amountType, CardNumberMasker.toDecimalString(amountValue), currencyCode, email, maskedPan, cachedDeviceId, checkList.appSelected, tags, extendedProperties, interfaceType) :
                OnlineRequests.buildRequest(RequestType.Refund, clientRef, amountType, CardNumberMasker.toDecimalString(amountValue), currencyCode, email, maskedPan, cachedDeviceId, checkList.appSelected, tags, extendedProperties, interfaceType);
    }

    /**
     * Adds zero-filled defaults for the TVR (0x95, 5 bytes as 10 hex digits) and Amount Other
     * (0x9F03, 6 bytes as 12 hex digits) tags, each only when the map has no entry under the exact
     * key checked; the list passed in is changed and returned.
     */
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

    /**
     * Dispatches a pin pad reply by the command it answers. Several branches read the last two
     * values, so a reply must hold at least two entries.
     */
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
                // After PIN entry and an update, an abort with an approved or completed
                // authorization must void it online rather than just stop.
                if(checkList.pinDone &&
                        checkList.updated &&
                        deferredAuthorization != null &&
                        (deferredAuthorization.getResultStatus() == ResultStatus.APPROVED || deferredAuthorization
                        .getResultStatus() == ResultStatus.COMPLETED)) {
                    setState(TransactionState.StateOnlineVoid);
                }
                else if ((currentState == TransactionState.StateICCOrSwipeRequestedByContactless || currentState == TransactionState.StateICCRequestedByContactless) &&
                        tags != null) {
                    resumeContactless();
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
                            // The "already in progress" status after ContinueTransaction clears
                            // the reversed flag and voids the online authorization; after any
                            // other command it only terminates.
                            if (command == TerminalMessage.TerminalCommand.ContinueTransaction) {
                                checkList.reversed = false;
                                handleAction(new ActionHolder(ActionHolder.ActionType.ActionTypeOnlineVoid));
                            } else {
                                setState(TransactionState.StateTerminate);
                            }
                            break;

                        case 0x23:
                            errorCodes.add(CardEaseMobileErrorCode.TransactionErrorCode.NoSmartcardInSlotError);
                            // No card in the slot after ContinueTransaction is handled like the
                            // status above: clear reversed and void online.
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

                        // These two statuses leave the state unchanged, so the transaction waits
                        // for a later message.
                        case 0x43:
                        case 0x44:
                            break;
                        case 0xc2:
                            // The connected flag makes this beep play only once per transaction,
                            // however often the status repeats.
                            if (!checkList.connected) {
                                checkList.connected = true;
                                BeepPlayer.play(BeepPlayer.BeepType.ContactlessError);
                            }
                            // The prompt is picked from which inputs are enabled, both first, then
                            // magstripe, then contactless, then neither.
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
                        // Any status not listed ends the transaction as terminated by the pin pad.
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
                // A 0x9f status during gratuity entry counts as no tip: the amount value is set to
                // 0, not left as before.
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
                        // "1" keeps the default choice, "2" sets the declined flag; anything else
                        // asks for the selection again.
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
                // Reached on both paths, so a failed device info request still moves on, with
                // contactless turned off.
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
                    // A longer reply carries the PIN block tags, after which online authorisation
                    // follows.
                    parseTagList(response);
                    setState(TransactionState.StateOnlineAuthorisation);
                }
                break;

            case UsbDisconnect:
                Log.d("MiuraPinPad", "Usb Disconnect");
                // Disconnect events are handled only on a USB connection.
                if(ConnectionTypeHolder.connectionType == ConnectionTypeHolder.ConnectionType.Usb) {
                    // A thread waiting on lock2 is woken here; the flag is cleared inside the lock
                    // so the waiter sees it when it resumes.
                    if (stopProcessing) {
                        synchronized (lock2) {
                            stopProcessing = false;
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

    /**
     * Handles messages the pin pad sends on its own. The first value is the message type; a length
     * field follows at index 1, and the tag data starts just after it.
     */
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

                // Tag data begins after the type byte and the length field, hence the offset of
                // lengthSize + 1.
                Hashtable<String, ArrayList<Integer>> responseTags = TlvUtil.buildTagIndex(response, lengthSize + 1, responseLength);

                // A command status tag is handled before key input; key input is looked at only
                // when no status is present.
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

                // An empty tag set is ignored.
                if (responseTags.size() == 0) {
                    return;
                }

                ArrayList<Integer> statusTag = responseTags.get("c3");
                if (statusTag != null) {
                    switch (statusTag.get(0)) {
                        case 0xc0:
                            // The initialised flag makes this beep play once; it also clears
                            // errorShown so the error beep below can play again.
                            if (!checkList.initialised) {
                                checkList.initialised = true;
                                checkList.errorShown = false;
                                BeepPlayer.play(BeepPlayer.BeepType.ContactlessError);
                            }
                            break;
                        case 0x01:
                            // Volatile, so other threads waiting for the comms layer see this at
                            // once.
                            commsLayerReady = true;
                            Log.d("MiuraPinPad", "deviceCommsReady = true");
                            break;
                        case 0x02:
                            ArrayList<Integer> keyEntry = responseTags.get("dfa101");
                            // 0xFF in DFA101 signals that PIN entry has begun; DFA102 then reports
                            // progress, and values other than 1, 3 and 5 are ignored.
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
                            // The errorShown flag keeps this beep to once until the flag is
                            // cleared again.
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
}
