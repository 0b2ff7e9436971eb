package com.tellalix.cardeasemobile;
import android.location.Location;
import android.util.Log;
import com.tellalix.ICCTag;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

class CardTransactionController extends PinPad {

    private static final String GRATUITY_PROMPT = "Add Gratuity?\n\n\nX for no.";
    private static final String CHECKING_CONFIGURATION_MESSAGE = "Checking\nConfiguration\n";

    private HashMap<String, ArrayList<Integer>> pendingResponses;
    
    private static final String UPDATING_MESSAGE = "Updating...\n";
    private Hashtable<String, ArrayList<Integer>> cardDetails;

    private boolean contactlessEnabled;
    private String dfae02Value;
    private String dukptKsn;
    private ArrayList<ICCTag> iccTags;
    private CardEaseMobileErrorCode errorCode;


    private long amountValue;
    private String cachedDeviceId;
    private Location location;
    private volatile TransactionState currentState;
    private volatile MessageHandoff messageQueue;
    private int retryCount;
    private ResponseHandler connection;
    private boolean rkiKeyRequested = false;

    private ChannelBase transport;
    private volatile Vector<Object> outgoingQueue;

    private int p2peFileIndex;
    private String[] keyFileNames = {"suggested-iksn.txt", "prod-sign.crt", "terminal.crt", "temp-keyload.crt"};
    private FlagHolder featureFlags = new FlagHolder();

    private ArrayList<ConfigFile> commandList;
    private int configFileIndex;

    private volatile int operatorPinAttempts;

    private ArrayList<String> configUpdateFiles;

    private boolean pendingStop;
    private final Object lock2 = new Object();

    private TransactionResultEnum transactionResult;
    private TransactionStateEnum transactionState;

    PinPadConnection cardEaseStore;
    private volatile boolean connected;


    /**
     * Prefers the auth code from the card response and falls back to the cached device id.
     */
    private String getTerminalId() {

        if (cardResponse != null && cardResponse.getAuthCode() != null) {
            return cardResponse.getAuthCode();
        }

        return cachedDeviceId;
    }

    private String getMerchantCode() {
        return cardResponse != null
                ? cardResponse.getCardEaseReference()
                : null;
    }

    private String getOperatorId() {
        return cardResponse == null ? null : cardResponse.getApprovedAmount();
    }

    private boolean validateExpiryTag() {
        ArrayList<Integer> dfae22 = cardDetails.get("dfae22");

        // An empty or absent dfae22 is treated the same as a missing expiry.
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

    private boolean validateExpiryDates() {
        String expiry = null;
        String effective = null;
        for (ICCTag t : iccTags) {
            if (t.getID().equalsIgnoreCase("0x5f24")) {
                expiry = t.getValue();
            } else if (t.getID().equalsIgnoreCase("0x5f25")) {
                effective = t.getValue();
            }

            // The loop stops early once both dates are found; a later duplicate tag is then
            // ignored.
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

        // Contactless cards without any of the three date tags pass unchecked.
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

        // Tag dfae57 is checked separately, with no effective date, after the 5f24 expiry check.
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
     * Clears all per-transaction state and the stored last transaction; a storage failure while
     * clearing it is ignored.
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
        // errorCodes is cleared rather than replaced, so other holders of the same list see it
        // empty.
        errorCodes.clear();
        signature = null;
        location = null;
        transactionResult = null;
        cachedDeviceId = null;
        processType = ProcessType.Unknown;

        tags = null;

        try {
            properties.setLastTransactionDetails((Transaction) null);
        } catch (StorageException ignored) {
        }
    }

    private void checkRkiKeyStatus() {
        if (properties.getRkiKeyAvailableStatus() == CardEaseMobileProperties.RKIKeyAvailableStatus.available) {
            HashMap<String, Boolean> statusMap = buildKeyLoadMap();
            if (statusMap != null) {
                try {
                    cardEaseStore.sendVersionReport(properties, statusMap, connection);
                } catch (ConnectionException ignored) {
                }
            }
        }

        // When flag bit 0x04 is set and no error occurred, an available RKI key is marked as not
        // available and initialisation succeeds.
        if (((featureFlags.flags & 0x00000004) == 0x00000004) && errorCode == null) {
            if (properties.getRkiKeyAvailableStatus() == CardEaseMobileProperties.RKIKeyAvailableStatus.available) {
                try {
                    properties.setRkiKeyAvailable("N");
                    properties.saveChanges(false);
                } catch (StorageException ignored) {
                } catch (ConfigurationException e) {
                    throw new RuntimeException("RKI invalid value set in properties.");
                }
            }
            setState(TransactionState.StateIdle);
            notifyInitialisationCompleted(true, (CardEaseMobileErrorCode) null);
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
            StateHolder.setState(TerminalState.Idle);
            notifyInitialisationCompleted(false, errorCode);
        } else if (properties.getRkiKeyAvailableStatus() == CardEaseMobileProperties.RKIKeyAvailableStatus.unknown) {
            // Unknown status triggers one P2PE initialisation; rkiKeyRequested makes the following
            // call fail instead of looping.
            rkiKeyRequested = true;
            setState(TransactionState.StateP2PEInitialise);
        }
    }

    private HashMap<String, Boolean> buildKeyLoadMap() {
        // Returns null when there are no string values or fewer byte values than string values,
        // which skips the version report.
        if (connection == null || connection.getByteValues() == null || connection.getStringValues() == null
                || connection.getStringValues().size() <= 0
                || connection.getByteValues().size() < connection.getStringValues().size()) {
            return null;
        }

        HashMap<String, Boolean> keyLoadMap = new HashMap<String, Boolean>();
        Set<String> keyFileNames = connection.getStringValues().keySet();
        String session = null;
        String master = null;
        
        // This ensures that we have one entry for DUKPT Session and one entry for DUKPT Master
        for (String keyFileName : keyFileNames) {
            // Only .tr31 files are considered; if several match a prefix, the last one seen in set
            // order wins.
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
            // Both entries report success only when no error code has been recorded.
            keyLoadMap.put(session, errorCode == null);
        }
        
        if (master != null) {
            keyLoadMap.put(master, errorCode == null);
        }

        return keyLoadMap;
    }

    private void handleConfigResponse(ArrayList<Integer> response) {
        updateFileList(response, CardEaseMobileProperties.StorageArea.Configuration);

        // The same response either continues config validation or moves on to the clock check,
        // depending on the current state.
        if (currentState == TransactionState.StateConfigValidationStart) {
            setState(TransactionState.StateConfigValidationProcessFiles);
        } else {
            setState(TransactionState.StateSystemClockCheck);
        }
    }

    private void handleP2peFileResponse(ArrayList<Integer> response) {
        ArrayList<Integer> value;

        // Responses arriving in any other state are ignored.
        if (currentState != TransactionState.StateP2PEGetFile
                && currentState != TransactionState.StateConfigValidationValidationGetFile) {
            return;
        }

        // The length field starts after the one-byte leading tag, so the tag data begins at
        // length-field size plus one.
        TlvUtil.LengthField lengthField = TlvUtil.readLength(response, 1);
        int lengthOfLengthField = lengthField.getLengthFieldSize();
        int lengthOfTlvString = lengthField.getTlvLength();

        Hashtable<String, ArrayList<Integer>> tagIndex = TlvUtil.buildTagIndex(response, lengthOfLengthField + 1, lengthOfTlvString);

        if (currentState == TransactionState.StateP2PEGetFile) {
            value = tagIndex.get("80");
            if (value != null) {
                int totalChunks = 0;
                for (int i = 0; i < value.size(); i++) {
                    // The chunk count is a big-endian unsigned number of any length, for example
                    // bytes 0x01 0x2C give 256 + 44 = 300.
                    totalChunks = (totalChunks << 8) + value.get(i);
                }

                queueChunks(totalChunks);
                outgoingQueue.add(new ActionHolder(ActionHolder.ActionType.ActionTypeGetNextP2PEFile));
            }
        } else if (currentState == TransactionState.StateConfigValidationValidationGetFile) {
            value = tagIndex.get("dfa304");

            if (value != null) {
                String hashCode = TlvUtil.toHex(value, value.size());

                // The hash is attached to the config file currently selected by configFileIndex;
                // the next-file action is queued even when no hash tag was returned.
                ConfigFile configFile = commandList.get(configFileIndex);
                configFile.setHash(hashCode, "md5");
            }

            outgoingQueue.add(new ActionHolder(ActionHolder.ActionType.ActionTypeGetNextConfigValidationFile));
        }
    }

    private void storeFileData(ArrayList<Integer> rawData) {
        // Drops the last two bytes of each chunk before storing it; the list must hold at least
        // two elements or subList throws.
        List<Integer> slice = rawData.subList(0, rawData.size() - 2);
        // Chunks are appended under the name of the file at p2peFileIndex, so the index must not
        // advance until every chunk of that file has arrived.
        ArrayList<Integer> fileData = pendingResponses.get(keyFileNames[p2peFileIndex]);
        if (fileData != null) {
            fileData.addAll(slice);
        } else {
            ArrayList<Integer> sliceCopy = new ArrayList<Integer>(slice);
            pendingResponses.put(keyFileNames[p2peFileIndex], sliceCopy);
        }
    }

    private void handleCardDetailsResponse(ArrayList<Integer> response) {
        int tag = response.get(0);

        Hashtable<String, ArrayList<Integer>> unknownTags = null;
        // Tags e2 to e5 carry card data; each is parsed first and checked for terminal data, and a
        // failure queues an error message and stops processing of this response.
        if ((tag == 0xe2) || (tag == 0xe3) || (tag == 0xe4) || (tag == 0xe5)) {
            if (tag == 0xe3) {
                unknownTags = new Hashtable<String, ArrayList<Integer>>();
                // Only e3 responses collect tags that the parser does not recognise, which are
                // then handed to routeNextState.
                iccTags = extractTags(response, unknownTags);
            } else {
                iccTags = parseIccTags(response);
            }

            if (CardNumberMasker.extractTerminalData(iccTags, properties) == null) {
                errorCodes.add(CardEaseMobileErrorCode.TransactionErrorCode.TerminalConfigurationError);
                checkList.reversed = false;
                outgoingQueue.add(buildErrorMessage());
                return;
            }
        }

        // e3 and e5 are final card decisions, so the started flag is cleared for them only.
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

                // Offline approval is assumed only when no update has been recorded in the
                // checklist.
                if (!checkList.updated) {
                    processType = ProcessType.OfflineApproval;
                }

                if (currentState == TransactionState.StateGetCardDetailsStart
                    || currentState == TransactionState.StateGetCardDetailsContactlessStart) {
                    setState(TransactionState.StateGetCardDetailsComplete);
                    return;
                }

                routeNextState(unknownTags);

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
                // A contactless MasterCard or Maestro refund declined offline without a PIN
                // request is sent on for online authorisation instead of being treated as an
                // outcome.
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

    private void handleTransactionOutcome(ArrayList<Integer> response) {
        Hashtable<String, ArrayList<Integer>> unknownTags = new Hashtable<String, ArrayList<Integer>>();
        this.iccTags = extractTags(response, unknownTags);

        // Without a card response the status is taken as a server error, which opens the offline
        // authorisation path below.
        TransactionStatus cardEaseStatus = cardResponse != null
                ? cardResponse.getResultStatus()
                : TransactionStatus.SERVER_ERROR;
        // Contactless MasterCard or Maestro outcomes keep the parsed tags in tags and ask for a
        // contact or swipe read; the Escape key handler resumes with these tags.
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

        // Offline handling applies only to server errors when offline auths are supported and the
        // card dates pass; contact cards need an expiry tag, contactless cards may carry no dates
        // at all.
        if (cardEaseStatus == TransactionStatus.SERVER_ERROR
                && properties.isOfflineAuthsSupported()
                && ((interfaceType == InterfaceType.ContactEMV && this.validateExpiryDates())
                || (interfaceType.isContactless() && this.validateTagDates()))
            ) {

            if (properties.isDeferredAuthsSupported()
                    && (transactionType == TransactionTypeEnum.SALE)) {
                if (checkList.updated) {
                    checkList.pinEntered = true;
                }
            }

            // Forced acceptance is used only when no PIN was entered, so a PIN always takes the
            // deferred authorisation route.
            if (properties.isForcedAcceptanceSupported()) {
                if (!checkList.pinEntered) {
                    checkList.forcedAcceptance = true;
                }
            }

            // Signature verification, when still required, comes before deferred authorisation or
            // forced acceptance.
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
            setState(TransactionState.StateOnlineVoid);
        } else {
            setState(TransactionState.StateComplete);
        }
    }

    private void handleKeyInput(ArrayList<Integer> response) {
        int keystroke = response.get(0);
        // Enter moves forward from the listed states; contactless start is reached only when
        // contactless is enabled.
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
                // A contactless cancel at amount confirmation completes without reversal; other
                // interfaces terminate.
                if (interfaceType.isContactless()) {
                    checkList.reversed = false;
                    setState(TransactionState.StateComplete);
                } else {
                    setState(TransactionState.StateTerminate);
                }
            } else if ((currentState == TransactionState.StateICCOrSwipeRequestedByContactless
                        || currentState == TransactionState.StateICCRequestedByContactless) && tags != null) {
                resumeWithCardData();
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

    private void parseTagList(ArrayList<Integer> response) {
        TlvUtil.LengthField lengthField = TlvUtil.readLength(response, 1);
        int lengthOfLengthField = lengthField.getLengthFieldSize();
        int lengthOfTlvString = lengthField.getTlvLength();

        iccTags = TlvUtil.toTags(response, lengthOfLengthField + 1, lengthOfTlvString);
    }

    private String extractDeviceId(ArrayList<Integer> response) {
        TlvUtil.LengthField lengthField = TlvUtil.readLength(response, 1);
        int lengthOfLengthField = lengthField.getLengthFieldSize();
        int lengthOfTlvString = lengthField.getTlvLength();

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
        return TlvUtil.toTags(rawTlvs, lengthField.getLengthFieldSize() + 1, lengthField.getTlvLength());
    }

    private String bytesToString(ArrayList<Integer> bytes) {
        byte[] result = new byte[bytes.size()];
        int index = 0;
        for (int b : bytes) {
            result[index] = (byte) b;
            index++;
        }

        // Each value is truncated to its low eight bits and decoded with the platform default
        // charset.
        return new String(result);
    }

    private InterfaceType determineInterfaceType(ArrayList<ICCTag> tags) {
        for (ICCTag t : tags) {
            if (t.getID().equalsIgnoreCase("0xdf30")) {
                byte[] contactless = TlvUtil.hexToBytes(t.getValue());
                // Bit 0 of the second byte of tag df30 selects contactless EMV over contactless
                // magnetic stripe; the value must decode to at least two bytes.
                boolean contactlessEmv = ((contactless[1] & 0x01) == 0x01);
                return contactlessEmv
                        ? InterfaceType.ContactlessEMV
                        : InterfaceType.ContactlessMag;
            }
        }

        // With no df30 tag the interface stays Unknown, so later callers keep retrying detection
        // on each response.
        return InterfaceType.Unknown;
    }

    private void handleBluetoothFailure() {
        // Only Bluetooth connections are marked disconnected; timers are cancelled for every
        // connection type.
        if (ConnectionSettings.connectionType == ConnectionSettings.ConnectionType.Bluetooth) {
            connected = false;
        }

        cancelTimers();
        StateHolder.setState(TerminalState.Idle);
        notifyCheckCompleted(false, CardEaseMobileErrorCode.PortCommsConnectionErrorCode.ConnectionFailed);
    }

    private void handleBluetoothReset() {
        if (ConnectionSettings.connectionType == ConnectionSettings.ConnectionType.Bluetooth) {
            connected = false;
        }

        cancelTimers();
        notifyDisconnected();
    }

    private void waitForCallback() {
        // Blocks until another thread clears pendingStop and notifies lock2; interrupts are
        // swallowed so the wait continues.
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

    private void releasePortHandler() {
        transport.close();

        cancelTimers();
    }

    static void processRawBytes(byte[] data, boolean connected) {
    }

    private void handleConnectionResult(boolean connected) {
        if (connected) {
            startMessaging();
            notifyConnected(true, (CardEaseMobileErrorCode.PortCommsConnectionErrorCode) null);
            // The configuration check is queued only after messaging has started and the
            // connection was reported.
            StateHolder.setState(TerminalState.UpdatingPinPad);
            queueMessage((Object) new ActionHolder(ActionHolder.ActionType.ActionTypeCheckConfiguration));
        } else {
            StateHolder.setState(TerminalState.Idle);
            notifyConnected(false, CardEaseMobileErrorCode.PortCommsConnectionErrorCode.ConnectionFailed);
        }
    }

    private void handleDeviceInfo(ArrayList<Integer> response) {
        String deviceId = extractDeviceId(response);

        final String usbPinPadNamePrefix = "Miura";
        // Requires a device id of at least three characters; a missing 9f1e tag gives null and
        // this line throws.
        String usbPinPadName = usbPinPadNamePrefix + " " + deviceId.substring(deviceId.length() - 3, deviceId.length());
        properties.setUsbPinPadName(usbPinPadName);
        try {
            properties.saveChanges(false);
        } catch (StorageException e) {
            e.printStackTrace();
        }

        updateFileList(response, CardEaseMobileProperties.StorageArea.Software);

        // A software validation start finishes validation; otherwise pending config updates take
        // priority over the device info check.
        if (currentState == TransactionState.StateSoftwareValidationStart) {
            setState(TransactionState.StateSoftwareValidationComplete);
        } else if (configUpdateFiles != null && configUpdateFiles.size() > 0) {
            setState(TransactionState.StateConfigUpdateRequired);
        } else {
            setState(TransactionState.StateDeviceInfoCheck);
        }
    }


    @Override
    void finishSignature(boolean verified, String operatorPin) throws TransactionException {
        // Proceeds only while the aborted flag is set; once this method clears it, a second call
        // returns without waking the waiting thread again.
        if (!aborted) {
            return;
        }

        boolean cardRemoved = true;
        if (verified && properties.isOperatorPinRequiredForVerification() && !checkList.pinRequested) {
            CardEaseMobileUtils.validateOperatorPin(operatorPin, "continueDeferredAuthorization");

            if (!operatorPin.equals(properties.getOperatorPin())) {
                operatorPinAttempts++;
                // Attempts below the configured retry limit throw after a three second pause so
                // the caller can ask again; once the limit is reached the attempt counts as a
                // refusal instead of an exception.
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

        // Card-removed ends up true only when the referral was accepted and no PIN was requested;
        // any refusal or PIN path leaves it false.
        checkList.cardRemoved = !(!verified || checkList.pinRequested) && cardRemoved;
        aborted = false;

        // Wakes the thread blocked on lock, which reads the checklist flags set above, so the
        // flags must be written before notify.
        synchronized (lock) {
            lock.notify();
        }
    }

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
                // Same retry rule as for signatures: throw while attempts remain, otherwise fall
                // through and treat the referral as rejected.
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

        // Partial approval is recorded only when the answer was accepted and no PIN was requested,
        // so a rejected operator PIN on the last attempt also clears it.
        checkList.partialApproval = !(!accepted || checkList.pinRequested) && cardRemoved;
        aborted = false;

        synchronized (lock) {
            lock.notify();
        }
    }
}
