/*
 * Runs one card-payment device over its SDK. It takes sale and unreferenced-refund requests from
 * the TerminalConnector, drives the device through IngenicoHelper, and reacts to the device's
 * asynchronous messages in PinPadMessageCallBack. Card reads are routed to swipe/keyed, gift-card
 * or EMV handling, and the results go back through terminal calls such as sendSaleOnline,
 * sendUnreferencedRefundByPlugin and sendDeviceError. One set of mutable fields carries each
 * transaction across these callbacks: transactionState, formEntryState, coreSale or refund,
 * isRefundEnabled and the card-read flags. These fields are also touched from Timer threads. init
 * must run first, because it builds the helper and data parser that nearly every other method
 * uses.
 */
package com.elvevo.core;

import com.alnolix.rba_sdk.Comm_Settings;
import com.alnolix.rba_sdk.Comm_Timeout;
import com.alnolix.rba_sdk.ConnectedHandlerInterface;
import com.alnolix.rba_sdk.DisconnectedHandlerInterface;
import com.alnolix.rba_sdk.ERROR_ID;
import com.alnolix.rba_sdk.EventHandlerInterface;
import com.alnolix.rba_sdk.LogTraceInterface;
import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.alnolix.rba_sdk.RBA_API;
import com.elvevo.core.admin.Plugin;
import com.elvevo.core.common.contracts.TerminalConnector;
import com.elvevo.core.common.enums.Button;
import com.elvevo.core.common.enums.CoreDeviceError;
import com.elvevo.core.common.enums.CoreEmvType;
import com.elvevo.core.common.enums.CoreMessage;
import com.elvevo.core.common.enums.CoreTransactionInputMethod;
import com.elvevo.core.common.enums.DeviceEnum;
import com.elvevo.core.common.enums.LogLevel;
import com.elvevo.core.common.enums.TipType;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Serves as the plugin and also as the SDK's message, connect, disconnect and log-trace handler,
 * so device events and host requests arrive here on different threads and share the fields below.
 */
class Ingenico extends Plugin implements EventHandlerInterface, ConnectedHandlerInterface, DisconnectedHandlerInterface, LogTraceInterface {

    /**
     * The sale in progress. As card data arrives it is replaced through
     * CoreUtil.retrieve...FromCoreSale by a track, keyed, contactless or EMV subtype. The EMV
     * authorization step sets it to null while a refund runs.
     */
    protected CoreSale coreSale;
    protected TerminalConnector terminal;
    /**
     * Set when M09 reports a removed card, and overwritten by the EMV authorization-confirmation
     * parser.
     */
    private boolean cardRemoved;
    /**
     * A non-null value makes doReversal do nothing, which limits a transaction to one reversal.
     * resetDataAndSetConfiguration clears it at the start of each transaction.
     */
    private CoreReversal coreReversal;
    /**
     * Holds its initial empty builder; nothing in this class reads or writes it afterwards.
     */
    private StringBuilder authString = new StringBuilder();
    /**
     * EMV tags gathered from the preparation response (M33_02). They are appended to the TLV
     * string at the authorization request (M33_03), so M33_02 must come first.
     */
    private HashMap<String, String> extraTags = new HashMap<>();
    /**
     * Whether the EMV authorization-request parser asked for a signature; doEmvTransaction and
     * sendQuickChipOnline read it.
     */
    private boolean doEmvSignature = false;
    /**
     * True while a swiped card's data is being held until the host supplies an amount in polling
     * mode. startTransaction then resumes with checkServiceCode instead of starting a new read.
     */
    private boolean msrTransactionPolling = false;
    private TransactionFlow transactionFlow;
    protected IngenicoHelper ingenicoHelper;
    /**
     * The sale handed back by submitAmount. While it is non-null, an M24 form-entry reply is read
     * as the delayed-auth amount confirmation rather than as an amount or tip answer.
     */
    private CoreSale saleToBeSubmitted;
    /**
     * Tip choices keyed 1 to 3, one per on-screen slot; addTip looks up the pressed key's slot
     * here. configureTips rebuilds both maps.
     */
    private HashMap<Integer, CoreTip> tipPercentageMap = new HashMap<>();
    private HashMap<Integer, CoreTip> tipAmountMap = new HashMap<>();

    enum FormEntryState { // Tracks which form is currently shown on the device
        DEFAULT, ASK_TIP, DISPLAY_TIP, AMOUNT, MSR_AMOUNT
    }
    /**
     * Tells the M24 handler what the C and D keys mean for the form currently shown.
     */
    private FormEntryState formEntryState = FormEntryState.DEFAULT;
    /**
     * When true, init stops after registering the SDK callbacks and neither searches for nor opens
     * a serial port.
     */
    private boolean isAndroidOs = false;
    /**
     * Filled from the preparation response. Quick chip is used at the authorization request only
     * when this is false.
     */
    private boolean isContactlessTransaction = false;
    /**
     * Plain track 2 of a detected gift card. It is kept so that a later amount confirmation can
     * send it (sendGiftCardPlainData).
     */
    private String giftCardPlainData;
    /**
     * Card data from the last non-chip read: track 3, else track 2, or the E2EE card data. It
     * survives an amount prompt so doMsrAuthorization can use it afterwards.
     */
    private String msrTrack3Data = "";
    /**
     * Single-letter source code from the last card read. "S" and "E" take the chip path, "C" is
     * contactless, "T" and "H" are keyed, and "?" or empty means no card.
     */
    private String cardReadCardSource = "";
    private IngenicoDataParser ingenicoDataParser;
    /**
     * Marks an MSR fallback after a chip problem. A fallback swipe of a chip card is then accepted
     * instead of restarted.
     */
    private boolean isFallback;
    /**
     * Selects the refund path over the sale path in nearly every step.
     */
    private boolean isRefundEnabled = false;
    /**
     * Set when an incorrect PIN leads to a new PIN prompt, so the next contactless approval takes
     * the MSR approval path.
     */
    private boolean askedForPin = false;
    private CoreUnreferencedRefund refund;
    /**
     * Set once the amount form has been confirmed, so a later swipe skips the second amount prompt
     * in checkIfAmountPromptRequired.
     */
    private boolean wasAmountPrompted = false;
    /**
     * Set by Restart and cleared by resetDataAndSetConfiguration. It lets isFallback survive the
     * restart, and it stops a card-removal event from resetting the device in the middle of a
     * restart.
     */
    private boolean restartingTransaction;
    private CoreSaleResponse saleResponse;
    /**
     * The card-request timeout timer. Only one is kept; checkTimeout cancels the previous one
     * before creating another.
     */
    private Timer transactionTimeout;
    private CoreRefundResponse refundResponse;
    private static final String LOG_TAG_INGENICO = "Ingenico: ";

    /**
     * True while a confirm-style custom message is on screen. The next M24 Y or N reply is then
     * reported as a button press instead of being handled as a form.
     */
    private boolean isCustomDisplayMessageConfirmation = false;

    /**
     * Two-party barrier. setCustomDisplayMessage waits on it, and the M00_OFFLINE callback joins
     * it to release that wait. It is created on first use and reset on each later message.
     */
    private CyclicBarrier customMessagesCyclicBarrier = null;

    /**
     * When true, custom messages shown during a track sale are displayed without waiting on the
     * barrier. Only enablePolling(amount, true, flag) sets it, and disabling polling clears it.
     */
    private boolean pollingWithCustomMessages = false;

    public Ingenico() {
    }

    /**
     * Chosen per sale by IngenicoHelper.setTransactionFlowSettings; refunds are forced to STANDARD
     * in resetDataAndSetConfiguration.
     */
    public enum TransactionFlow {
        STANDARD, QUICK_CHIP
    }

    /**
     * Returns false after reporting NETWORK_NOT_AVAILABLE and making a forced decline, so a caller
     * can stop at once.
     */
    private boolean CheckInternet() {

        if (!ingenicoHelper.checkForInternetConnection()) {

            terminal.sendDeviceError(CoreDeviceError.NETWORK_NOT_AVAILABLE);
            declineTransaction(true);
            return false;

        }
        return true;
    }

    /**
     * Fills the pending refund from parsed swipe data and sends it. For the ONGUARD type the name
     * and first PAN digit come from the parsed map; otherwise the name is read from the device
     * with a "Not Available" default.
     */
    private void DoMSRRefund(HashMap<String, String> map, IngenicoHelper.IngenicoEncryptionType type) {

        if (type == IngenicoHelper.IngenicoEncryptionType.ONGUARD) {
            refund.setCardHolderName(map.get("name"));
            // The first character of firstSix becomes the first PAN digit, e.g. "412345" gives 4.
            // A missing key or non-digit throws; doMsrAuthorization's catch reports the failure.
            refund.setFirstDigitOfPan(Integer.parseInt(String.valueOf(map.get("firstSix").charAt(0))));
        } else { //DUKPT
            String cardHolderName = ingenicoHelper.getVariable_29("000399");
            refund.setCardHolderName(cardHolderName == null ? "Not Available" : cardHolderName);
        }
        refund.setTerminalCategory(ingenicoHelper.getTerminalType());
        refund.setEncryptedTrackData(map.get("track2"));
        // The KSN is cut to its first 20 characters and uppercased. A value shorter than 20 throws
        // StringIndexOutOfBoundsException, which the calling catch turns into a failure.
        refund.setKsn(map.get("KSN").substring(0, 20).toUpperCase());
        refund.setSerial(ingenicoHelper.getSerialNumber());
        if (refund.getReason() == null) {
            refund.setReason("reason");
        }

        // GOING_ONLINE is set before sending, so any cancelTransaction that comes in while the
        // host works is refused.
        sendGoingOnlineMessage();

        terminal.sendUnreferencedRefundByPlugin(refund);

    }

    /**
     * Same as the swipe refund, for keyed entry. For ONGUARD data the first character of track2 is
     * dropped and the resulting string replaces the track data set a few lines above.
     */
    private void DoManualEntryRefund(HashMap<String, String> map, IngenicoHelper.IngenicoEncryptionType type) {

        refund.setKsn(map.get("KSN").substring(0, 20).toUpperCase());
        refund.setEncryptedTrackData(map.get("track2"));
        refund.setSerial(ingenicoHelper.getSerialNumber());
        if (refund.getReason() == null) {
            refund.setReason("reason");
        }

        if (type == IngenicoHelper.IngenicoEncryptionType.ONGUARD) {
            String expiryDate = map.containsKey("expiryDate") ? map.get("expiryDate") : "";
            changeExpiryDateFormat(expiryDate);
            refund.setFirstDigitOfPan(Integer.parseInt(String.valueOf(map.get("firstSix").charAt(0))));
            refund.setEncryptedTrackData(map.get("track2").substring(1));
        }

        sendGoingOnlineMessage();

        terminal.sendUnreferencedRefundByPlugin(refund);

    }

    /**
     * restartingTransaction is set first, so the next resetDataAndSetConfiguration keeps the
     * fallback flag. Outside polling the on-demand read is issued again, and a card that is
     * already inserted is picked up at once.
     */
    private void Restart() {
        restartingTransaction = true;
        // reset device

        if (isPollingEnabled()) {
            ingenicoHelper.resetDevice(false,false,0);
        }else {
            ingenicoHelper.resetDevice(false,false,0);
            ingenicoHelper.onDemandTransaction(coreSale);
            transactionState = TransactionState.IN_TRANSACTION;
            initiateTransactionIfInserted();
        }
    }

    /**
     * Gift cards need plain track 2; without it the read is refused as an encryption error. With
     * delayed auth, the amount is asked for first, and the plain data goes out only after
     * submitAmount or the M24 confirmation.
     */
    private void SendGiftCardTransaction(HashMap<String, String> map) {

        if (!map.containsKey("track2Plain")) {
            this.terminal.sendDeviceError(CoreDeviceError.GIFT_CARD_ENCRYPTION_ENABLED);
            cancelTransaction();
            return;
        }

        giftCardPlainData = map.get("track2Plain");
        coreSale.setGiftCard(true);
        this.terminal.log(LOG_TAG_INGENICO+" GIFT CARD DETECTED", LogLevel.LEVEL_INFO);

        this.terminal.sendUserMessages(CoreMessage.GIFT_CARD_DETECTED);
        if (this.delayedAuth) {
            this.terminal.log(LOG_TAG_INGENICO+" DELAYED AUTH GIFT CARD SENDING SALE ", LogLevel.LEVEL_INFO);
            this.coreSale.setDelayedAuthEnabled(true);
            // A zero amount makes the host supply the real amount through sendOnRequestAmount;
            // that amount comes back in submitAmount.
            coreSale.setAmount(new BigDecimal(0));
            this.terminal.sendOnRequestAmount(coreSale);
        } else {

            sendGiftCardPlainData(giftCardPlainData);

        }
    }

    /**
     * Builds a track sale from parsed swipe or MSD-contactless data and routes it to delayed auth,
     * the signature request, or straight online. Refunds are diverted to DoMSRRefund before any
     * sale field is touched.
     */
    private void SendMSRTransaction(HashMap<String, String> map, boolean signatureRequired, IngenicoHelper.IngenicoEncryptionType type, boolean isContactless) {
        if (!map.containsKey("track2")) {
            terminal.sendDeviceError(CoreDeviceError.ENCRYPTION_NOT_ENABLED);
            cancelTransaction();
            return;
        }
        terminal.log("Ingenico:   " + "Sending MSR online", LogLevel.LEVEL_INFO);
        if (isRefundEnabled) {
            DoMSRRefund(map, type);
            return;
        }

        // Retrieve Contactless value 9F6E
        if (isContactless) {
            // For contactless, the device value is wrapped as TLV tag 9F6E and stored as an
            // additional tag only when both the value and the built TLV are non-empty. The sale
            // becomes the contactless track subtype first.
            String contactlessData = ingenicoHelper.getVariable_29("000606");
            String contactlessTag = CoreUtil.appendTLV("", "9F6E", contactlessData);
            coreSale = CoreUtil.retrieveTrackContactlessFromCoreSale(coreSale);
            ((CoreSaleTrackContactless) coreSale).setContactlessMsr(isContactless);
            if (!contactlessTag.isEmpty() && !contactlessData.isEmpty()) {
                ((CoreSaleTrackContactless) coreSale).setAdditionalTags(contactlessTag);
            }
        } else {
            coreSale = CoreUtil.retrieveTrackFromCoreSale(coreSale);
        }

        if (type == IngenicoHelper.IngenicoEncryptionType.ONGUARD) {
            coreSale.setCardHolderName(map.get("name"));
            coreSale.setFirstDigitOfPan(Integer.parseInt(String.valueOf(map.get("firstSix").charAt(0))));
            String expiryDate = map.containsKey("expiryDate") ? map.get("expiryDate") : "";
            changeExpiryDateFormat(expiryDate);
        } else {
            String cardHolderName = ingenicoHelper.getVariable_29("000399");
            coreSale.setCardHolderName(cardHolderName == null ? "Not Available" : cardHolderName);
            String expiryDate = ingenicoHelper.getVariable_29("000400");
            changeExpiryDateFormat(expiryDate);
        }

        try {
            String maskedPan = ingenicoHelper.getVariable_29("000398");
            // Keeps the first 6 and last 4 characters and puts 8 asterisks in between, whatever
            // the middle length, e.g. "4111111111111111" becomes "411111********1111". Input
            // shorter than 11 characters does not match and is kept as is; a null value throws and
            // the masked PAN is left unset.
            maskedPan = maskedPan.replaceAll("^(.{6})(.+)(.{4})$", "$1********$3");
            coreSale.setMaskedPAN(maskedPan);
        } catch (Exception ignored) {
        }

        // In offline mode no host tells the card type, so it is derived from the BIN read from the
        // device when that value is present.
        if (((CoreTerminal) terminal).getOfflineMode()) {
            String cardBin = ingenicoHelper.getVariable_29("000401");
            if (cardBin != null && !cardBin.isEmpty()) {
                coreSale.setCardType(CoreUtil.cardTypeBasedOnBin(cardBin));
            }
        }
        coreSale.setFallback(isFallback);
        coreSale.setTerminalCategory(ingenicoHelper.getTerminalType());
        ((CoreSaleTrack) coreSale).setKsn(map.get("KSN").substring(0, 20).toUpperCase());
        ((CoreSaleTrack) coreSale).setEncryptedTrackData(map.get("track2"));
        coreSale.setSerial(ingenicoHelper.getSerialNumber());
        if (coreSale.getSerial() == null) {
            coreSale.setSerial(ingenicoHelper.getSerialNumber());
        }
        // With delayed auth, the signature need is stored on the sale and the amount is asked for
        // first; the signature or online step follows in submitAmount.
        if (this.isDelayedAuthEnabled()) {
            coreSale.setSignatureRequired(signatureRequired);
            doDelayedAuth();
        } else {
            // A signature is only requested outside polling mode; a polling sale goes online
            // directly even when a signature was wanted.
            if (signatureRequired && !isPollingEnabled()) {
                terminal.sendSignatureRequired(coreSale);
            } else {
                sendGoingOnlineMessage();
                terminal.sendSaleOnline(coreSale);
            }
        }
    }

    /**
     * Keyed-entry counterpart of SendMSRTransaction. The sale becomes the keyed subtype, and the
     * same 20-character KSN rule applies.
     */
    private void SendManualEntryTransaction(HashMap<String, String> map, IngenicoHelper.IngenicoEncryptionType type) {
        if (!map.containsKey("track2")) {
            terminal.sendDeviceError(CoreDeviceError.ENCRYPTION_NOT_ENABLED);
            cancelTransaction();
            return;
        }
        terminal.log("Ingenico:   " + "Sending Manual entry online", LogLevel.LEVEL_INFO);
        if (isRefundEnabled) {
            DoManualEntryRefund(map, type);
            return;
        }
        coreSale = CoreUtil.retrieveKeyedFromCoreSale(coreSale);
        ((CoreSaleKeyed) coreSale).setKsn(map.get("KSN").substring(0, 20).toUpperCase());
        ((CoreSaleKeyed) coreSale).setEncryptedData(map.get("track2"));
        ((CoreSaleKeyed) coreSale).setSerial(ingenicoHelper.getSerialNumber());

        if (type == IngenicoHelper.IngenicoEncryptionType.ONGUARD) {
            ((CoreSaleKeyed) coreSale).setEncryptedData(map.get("track2").substring(1));
            coreSale.setFirstDigitOfPan(Integer.parseInt(String.valueOf(map.get("firstSix").charAt(0))));
            String expiryDate = map.containsKey("expiryDate") ? map.get("expiryDate") : "";
            changeExpiryDateFormat(expiryDate);

        }

        if (this.isDelayedAuthEnabled()) {
            doDelayedAuth();
        } else {

            sendGoingOnlineMessage();

            terminal.sendSaleOnline(coreSale);
        }
    }

    /**
     * Only stops the pending timer; a timer that has already fired and set CANCELLED is not
     * undone.
     */
    private void cancelTimeout() {
        if (transactionTimeout != null) {
            transactionTimeout.cancel();
        }
    }

    /**
     * Handles both card-read replies: M23 when isE2ee is false and M87 when it is true. Chip and
     * tap sources go to the amount check. Other sources read card data and go on to the
     * service-code check, or to an amount request when polling. A missing source with a card in
     * the E2EE reader leads to fallback.
     */
    private void cardReadResult(boolean isE2ee) {
        this.ingenicoHelper.disableLightColor();
        cancelTimeout();

        // A cancel or timeout that happened while the read was pending wins; the read result is
        // dropped and the device reset.
        if (transactionState == TransactionState.CANCELLED) {
            this.ingenicoHelper.resetDevice(false, false, 0);
            return;
        }
        cardReadCardSource = RBA_API.GetParam(isE2ee ? PARAMETER_ID.P87_RES_CARD_SOURCE : PARAMETER_ID.P23_RES_CARD_SOURCE);
        if (cardReadCardSource != null && !cardReadCardSource.isEmpty() && !cardReadCardSource.equals("?")) {
            msrTrack3Data = "";

            transactionState = TransactionState.IN_TRANSACTION;
            terminal.log("Card detected on demand - card source " + cardReadCardSource, LogLevel.LEVEL_INFO);
            // Chip ("S") and tap ("E") reads carry no track data here; the EMV flow is started by
            // checkAmountRequestRequired.
            if (cardReadCardSource.equals("S") || cardReadCardSource.equals("E")) {
                msrTransactionPolling = false;

                terminal.log(LOG_TAG_INGENICO+"  **Card inserted/ tapped", LogLevel.LEVEL_INFO);
                terminal.sendUserMessages(cardReadCardSource.equals("E") ? CoreMessage.TAP_CARD_DETECTED : CoreMessage.CARD_DETECTED);
                checkAmountRequestRequired(true);
                return;
            }

            // Track 3 is tried first and track 2 is the fallback. Both lookups use the same
            // card-data parameter when E2EE is on.
            msrTrack3Data = RBA_API.GetParam(isE2ee ? PARAMETER_ID.P87_RES_CARD_DATA : PARAMETER_ID.P23_RES_TRACK3);
            if (msrTrack3Data == null || msrTrack3Data.isEmpty()) {
                msrTrack3Data = RBA_API.GetParam(isE2ee ? PARAMETER_ID.P87_RES_CARD_DATA : PARAMETER_ID.P23_RES_TRACK2);
            }
            if (msrTrack3Data != null && !msrTrack3Data.isEmpty()) {
                this.ingenicoHelper.showMessageForm("Processing");
                // In polling mode the swipe data is held and an amount is requested;
                // startTransaction later resumes from msrTransactionPolling.
                if (isPollingEnabled()) {

                    msrTransactionPolling = true;
                    checkAmountRequestRequired(false);
                    return;
                } else {

                    checkServiceCode(msrTrack3Data);
                    return;
                }
            } else if (!cardReadCardSource.equals("C") || isPollingEnabled()) {
                terminal.sendDeviceError(CoreDeviceError.TRANSACTION_CANCELLED_DATA_EMPTY);
                cancelTransaction();
                return;
            } else {
                this.ingenicoHelper.resetDevice(false, false, 0);
                this.terminal.sendUserMessages(CoreMessage.INSERT_OR_SWIPE);

                this.ingenicoHelper.setInputMethod(CoreTransactionInputMethod.SWIPE_OR_INSERT);
                this.coreSale.setTransactionInputMethod(CoreTransactionInputMethod.SWIPE_OR_INSERT);
                Restart();
            }
        } else if (isE2ee && this.ingenicoHelper.iSCardInserted()) {
            terminal.log("Ingenico:  " + "Fallback to MSR ", LogLevel.LEVEL_INFO);
            terminal.sendUserMessages(CoreMessage.FALLBACK);
            isFallback = true;
            this.restartTransactionAfterCardRemoved();
        } else {
            terminal.log("Input method not supported. Make sure to enable it during initDevice. Card source empty. ", LogLevel.LEVEL_INFO);
            terminal.sendDeviceError(CoreDeviceError.CARD_SOURCE_EMPTY);
            this.ingenicoHelper.resetDevice(false, false, 0);
            return;
        }
    }

    /**
     * Ingenico always provides the expiry date in YYMM. We convert it to MMYY.
     *
     * @param dateYYMM The expiry date in YYMM format
     */
    private void changeExpiryDateFormat(String dateYYMM) {
        try {
            // Values that are null, empty or shorter than 4 characters leave the existing date
            // untouched. Anything past the first 4 characters is ignored, e.g. "2512xx" becomes
            // "1225".
            if (CoreUtil.isNullOrEmpty(dateYYMM) || dateYYMM.length() < 4) {
                return;
            }
            String date = dateYYMM.substring(0, 4);

            date = date.substring(2, 4) + date.substring(0, 2);

            // The date goes to the refund or to the sale depending on the current mode; any
            // exception is swallowed and no date is set.
            if (isRefundEnabled) {
                refund.setExpiryDate(date);
            } else {
                coreSale.setExpiryDate(date);
            }

        } catch (Exception ignored) {

        }
    }

    /**
     * Decides what happens after a card read, given whether it was a chip or tap read. Refunds go
     * straight on. In polling without delayed auth the host is asked for an amount. In polling
     * with delayed auth the initial amount is used. Otherwise a swipe goes to service-code checks
     * and a chip read to EMV initiation.
     */
    private void checkAmountRequestRequired(boolean isCardWithChip) {
        terminal.log(LOG_TAG_INGENICO+" CheckAmountRequestRequired", LogLevel.LEVEL_INFO);

        if (isRefundEnabled) {
            if (!isCardWithChip) {
                checkServiceCode(msrTrack3Data);
            } else {
                ingenicoHelper.transactionInitiationOnDemand(null, transactionFlow, refund);
            }
        } else if (isPollingEnabled() && !this.isDelayedAuthEnabled()) {
            if (!isCardWithChip) msrTransactionPolling = true;
            // Sends an empty CoreSale as the amount request; the real sale arrives later through
            // onRequestCard.
            this.terminal.sendOnRequestAmount(new CoreSale());
        } else if (isPollingEnabled() && this.isDelayedAuthEnabled()) {
            // Starts a fresh sale at the delayed-auth initial amount. doTip shows its form only
            // when polling is off, so this branch goes on to startTransaction.
            coreSale = new CoreSale();
            coreSale.setAmount(this.getDelayedAuthInitialAmount());
            boolean didTip = doTip();
            if (!didTip) {
                startTransaction();
            }

        } else {
            // Outside polling, a swipe is checked here, and a chip read starts on-demand EMV
            // initiation. A tap (source "E") starts nothing here.
            if (!isCardWithChip) {
                checkServiceCode(msrTrack3Data);
            } else if (!isPollingEnabled() && !cardReadCardSource.equals("E")) {
                // polling is false
                ingenicoHelper.transactionInitiationOnDemand(coreSale, transactionFlow, null);
            }
        }
    }

    /**
     * Goes straight to authorization for one device type, or when the amount was already
     * confirmed, in fallback, or with delayed auth. Otherwise it shows "Amount OK ?" and waits for
     * M24 in MSR_AMOUNT state.
     */
    private void checkIfAmountPromptRequired(String track3Data) {
        if (ingenicoHelper.getDeviceType().toUpperCase().startsWith("IUC285")) {
            doMsrAuthorization(track3Data, cardReadCardSource);
        } else if (wasAmountPrompted || isFallback || isDelayedAuthEnabled()) {
            doMsrAuthorization(track3Data, cardReadCardSource);
        } else {
            //Ask for amount
            formEntryState = FormEntryState.MSR_AMOUNT;

            if (isRefundEnabled) {
                // The amount is scaled to the currency exponent with half-even rounding, e.g.
                // exponent 2 turns 12.5 into "Return OK ? $12.50".
                ingenicoHelper.displayAmountConfirmationForm2("Return OK ? $"+refund.getAmount().setScale(terminal.getCurrency().getExponent(), RoundingMode.HALF_EVEN).toString());
            } else {
                ingenicoHelper.displayAmountConfirmationForm2("Amount OK ? $" + coreSale.getAmount().setScale(terminal.getCurrency().getExponent(), RoundingMode.HALF_EVEN).toString());
            }
        }
    }

    /**
     * Checks a swiped card before authorization. An expired card in offline mode stops here.
     * SWIPE-only input skips the chip test. Otherwise a swiped chip card outside fallback triggers
     * a fallback restart.
     */
    private void checkServiceCode(String track3Data) {

        String expirytDate = "";
        if (isCardAlreadyExpired(expirytDate))
            return;

        // The service code read here decides, by its first character, whether a swipe is accepted
        // or must be retried on the chip reader.
        String statusCode = ingenicoHelper.getVariable_29("000394");
        terminal.sendUserMessages(cardReadCardSource.equals("C") ? CoreMessage.MSD_CARD_DETECTED : CoreMessage.SWIPE_CARD_DETECTED);
        this.terminal.log(LOG_TAG_INGENICO+"  Service Code: " + statusCode, LogLevel.LEVEL_INFO);

        // When the merchant allows swipe only, a chip card's swipe is not redirected to the chip
        // reader.
        if (inputMethod == CoreTransactionInputMethod.SWIPE) {
            checkIfAmountPromptRequired(track3Data);
            return;
        }

        // The swipe is accepted when the service code is missing, does not start with '2' or '6',
        // or the source is a contactless track. Only a chip-indicating code read from a swipe
        // reaches the fallback branch.
        if (statusCode == null || statusCode.length() == 0 || statusCode.charAt(0) != '2' && statusCode.charAt(0) != '6'          //Card does not have a chip. Don't check for track number.
                || cardReadCardSource == null || cardReadCardSource.length() == 0
                || cardReadCardSource.equals(IngenicoHelper.IngenicoAcctDataOrigin.CTLESS_TRACK1.getSource())
                || cardReadCardSource.equals(IngenicoHelper.IngenicoAcctDataOrigin.CTLESS_TRACK2.getSource())
                || cardReadCardSource.equals(IngenicoHelper.IngenicoAcctDataOrigin.CTLESS_TRACK3.getSource())
                || cardReadCardSource.equals(IngenicoHelper.IngenicoAcctDataOrigin.CTLESS_BOTH.getSource())) {
            this.terminal.log(LOG_TAG_INGENICO+"  CARD_ACCEPTED ", LogLevel.LEVEL_INFO);
            this.terminal.sendUserMessages(CoreMessage.CARD_ACCEPTED);
        } else {
            if (!isFallback) { // Swiped while inserting
                this.terminal.log(LOG_TAG_INGENICO+"  FALLBACK ", LogLevel.LEVEL_INFO);
                this.terminal.sendUserMessages(CoreMessage.FALLBACK);
                // Outside fallback, a swipe of a chip card shows "Insert card in chip reader" for
                // 2 seconds and restarts the read.
                restartTransactionWithDelay();
                return;
            }
            this.terminal.log(LOG_TAG_INGENICO+"  CARD_ACCEPTED ", LogLevel.LEVEL_INFO);
            this.terminal.sendUserMessages(CoreMessage.CARD_ACCEPTED);
        }
        checkIfAmountPromptRequired(track3Data);
    }

    /**
     * Runs on its own Timer thread. When it fires it marks the transaction CANCELLED, resets the
     * device and reports TIMEOUT. Callbacks that arrive later see CANCELLED and only reset.
     */
    private void checkTimeout(int timeoutMillis) {
        cancelTimeout();
        transactionTimeout = new Timer();
        transactionTimeout.schedule(new TimerTask() {
            @Override
            public void run() {
                transactionState = TransactionState.CANCELLED;
                ingenicoHelper.resetDevice(false, false, 0);
                terminal.sendDeviceError(CoreDeviceError.TIMEOUT);
            }
        }, timeoutMillis);
    }

    /**
     * Reports each empty tip map separately. The error names the server when no custom tips exist
     * and the custom list when they do.
     */
    private void checkTipsEmpty() {
        if (tipPercentageMap.isEmpty()) {
            if (customTips == null) {
                terminal.sendDeviceError(CoreDeviceError.TIPS_BY_PERCENTAGE_NOT_ENABLED_ON_THE_SERVER);
            } else {
                terminal.sendDeviceError(CoreDeviceError.TIPS_BY_PERCENTAGE_NOT_ADDED_TO_CUSTOM_TIPS);
            }
        }
        if (tipAmountMap.isEmpty()) {
            if (customTips == null) {
                terminal.sendDeviceError(CoreDeviceError.TIPS_BY_AMOUNT_NOT_ENABLED_ON_THE_SERVER);
            } else {
                terminal.sendDeviceError(CoreDeviceError.TIPS_BY_AMOUNT_NOT_ADDED_TO_CUSTOM_TIPS);
            }
        }
    }

    private void cleanTipMaps() {
        tipPercentageMap = new HashMap<>();
        tipAmountMap = new HashMap<>();
    }

    /**
     * Takes at most the first 3 custom percentages and amounts and puts them under keys 1 to 3 in
     * list order.
     */
    private void configureCustomTips() {
        if (customTips != null) {
            if (customTips.getPercentages() != null) {
                for (int i = 0; i < 3 && i < customTips.getPercentages().size(); i++) {
                    tipPercentageMap.put((i + 1), customTips.getPercentages().get(i));
                }
            }
            if (customTips.getAmounts() != null) {
                for (int i = 0; i < 3 && i < customTips.getAmounts().size(); i++) {
                    tipAmountMap.put((i + 1), customTips.getAmounts().get(i));

                }
            }
        }
    }

    /**
     * Splits the server's tip settings into percentage and fixed-amount lists; each setting is
     * cast to CoreTip. Server tips only fill a map that custom tips left empty, e.g. custom
     * percentages with no custom amounts leaves amounts taken from the server.
     */
    private void configureServerTips() {
        List<CoreSetting> serverTipList = terminal.getSettings().getTipList();
        List<CoreTip> serverTipPercentages = new ArrayList<>();
        List<CoreTip> serverTipValues = new ArrayList<>();
        CoreTip tip;
        if (serverTipList != null && serverTipList.size() != 0) {

            for (CoreSetting coreSetting : serverTipList) {
                tip = (CoreTip) coreSetting;
                if (tip.getTipType().equals(TipType.PERCENTAGE)) {
                    serverTipPercentages.add(tip);

                } else if (tip.getTipType().equals(TipType.FIXED_AMOUNT)) {
                    serverTipValues.add(tip);

                }
            }

        } else {
            terminal.sendDeviceError(CoreDeviceError.TIPS_NOT_ENABLED_ON_THE_SERVER);
        }

        int tipPercentageMapSize = tipPercentageMap.size();
        int tipAmountMapSize = tipAmountMap.size();

        //if custom tips weren't added, use the values from the server
        if (tipPercentageMapSize == 0) {
            for (int i = 0; i < 3 && i < serverTipPercentages.size(); i++) {
                tipPercentageMap.put((i + 1), serverTipPercentages.get(i));
            }
        }

        if (tipAmountMapSize == 0) {
            for (int i = 0; i < 3 && i < serverTipValues.size(); i++) {
                tipAmountMap.put((i + 1), serverTipValues.get(i));
            }
        }
    }

    /**
     * Order matters: clear, add custom tips, let server tips fill any gap, then report maps that
     * are still empty. Nothing runs when tips are disabled.
     */
    private void configureTips() {

        if (enableTips) {
            cleanTipMaps();

            configureCustomTips();

            configureServerTips();

            checkTipsEmpty();

        }
    }

    /**
     * Shows the message, then after 2 seconds on a Timer thread resets the device, asks for
     * re-insertion and restarts the read.
     */
    private void contactlessNotSupportedRestart() {
        terminal.sendDeviceError(CoreDeviceError.MSD_VISA_CONTACTLESS_NOT_SUPPORTED);
        this.ingenicoHelper.showMessageForm("MSD NOT SUPPORTED");
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                // reset device
                ingenicoHelper.resetDevice(false,false,0);
                // ask them to insert card
                terminal.sendUserMessages(CoreMessage.REINSERT_OR_SWIPE);
                Restart();
            }
        }, 2000);
    }

    /**
     * An EMV sale in standard flow, or one that was tapped, is declined through the EMV path,
     * since && binds tighter than || here. Any other sale shows "Declined", resets after 2000 ms
     * and is dropped. A pending refund gets both the EMV decline and a reset, and refund mode is
     * cleared.
     */
    private void declineTransaction(boolean forcedDecline) {
        transactionState = TransactionState.DEFAULT;
        if (coreSale != null) {
            if (coreSale instanceof CoreSaleEmv && transactionFlow == TransactionFlow.STANDARD || coreSale instanceof CoreSaleEmv && coreSale.getTransactionInputMethod() != null && coreSale.getTransactionInputMethod().equals(CoreTransactionInputMethod.TAP)) {
                ingenicoHelper.declineTransactionEmv(forcedDecline);
            } else {
                this.ingenicoHelper.showMessageForm("Declined");
                ingenicoHelper.resetDevice(true, true, 2000);
                coreSale = null;
            }
        } else if (isRefundEnabled && refund != null) {
            ingenicoHelper.declineTransactionEmv(forcedDecline);
            ingenicoHelper.resetDevice(true, true, 2000);
            refund = null;
            isRefundEnabled = false;
        }
    }

    /**
     * Final EMV step: a refund or a sale goes online. A sale needing a signature first requests
     * one, but only outside polling mode.
     */
    private void doEmvTransaction() {
        if (isRefundEnabled) {
            sendGoingOnlineMessage();
            terminal.sendUnreferencedRefundByPlugin(refund);
        } else {
            if (doEmvSignature && !isPollingEnabled()) {
                terminal.sendSignatureRequired(coreSale);
            } else {
                sendGoingOnlineMessage();

                terminal.sendSaleOnline(coreSale);
            }
        }
    }

    /**
     * Parses swiped or keyed data according to the encryption type and sends it down the matching
     * path. PIN data or a contactless source marks the sale TAP with no signature; anything else
     * is SWIPE and needs a signature. Any exception during sending is reported as a manual-entry
     * failure for "T" and a swipe failure otherwise.
     */
    private void doMsrAuthorization(String track3Data, String cardReadCardSource) { //cardReadCardSource = C --> No pin entry required, contactless
        terminal.sendUserMessages(CoreMessage.AUTHORIZATION_REQUEST);
        HashMap<String, String> response = new HashMap<>();
        IngenicoHelper.IngenicoEncryptionType encryptionType = ingenicoHelper.GetEncryptionType();

        if (encryptionType == IngenicoHelper.IngenicoEncryptionType.DUKPT) {

            response = ingenicoDataParser.parseDUKPTData(track3Data);

        } else {

            response = ingenicoDataParser.parseOnGuardData(track3Data, cardReadCardSource);
        }

        // The PIN block parameter is compared with "" below; any non-empty value counts as a PIN
        // having been entered.
        String pinData = RBA_API.GetParam(PARAMETER_ID.P50_REQ_PIN_ENCRYPTED_BLOCK);

        boolean signatureRequired = false;
        boolean isMsrContactless = true;
        if (coreSale != null) coreSale.setTransactionInputMethod(CoreTransactionInputMethod.SWIPE);
        if (!pinData.equals("") || cardReadCardSource != null && cardReadCardSource.equals("C")) {
            if (coreSale != null) coreSale.setTransactionInputMethod(CoreTransactionInputMethod.TAP);
        } else {
            signatureRequired = true;
            isMsrContactless = false;
        }


        // An empty or null parse result is a failed swipe; a cancelled transaction reports
        // TRANSACTION_CANCELLED and stops without resetting.
        if (response != null && response.size() != 0) {
            if (transactionState == TransactionState.CANCELLED) {
                terminal.sendDeviceError(CoreDeviceError.TRANSACTION_CANCELLED);
                return;
            }

            try {
                // Sources "T" and "H" are keyed entries and take the keyed-sale path, including
                // for refunds.
                if (cardReadCardSource.equals("T") || cardReadCardSource.equals("H")) {
                    SendManualEntryTransaction(response, encryptionType);
                } else {

                    if (isRefundEnabled) {
                        SendMSRTransaction(response, signatureRequired, encryptionType, isMsrContactless);
                        return;
                    }
                    //Retrieve the card bin number in order to know the card type
                    String cardBin;
                    String cardType;
                    // The BIN used for the card type is read from the device for DUKPT data and
                    // taken from the parsed firstSix otherwise.
                    if (encryptionType == IngenicoHelper.IngenicoEncryptionType.DUKPT) {
                        cardBin = ingenicoHelper.getVariable_29("000398");
                    } else { //OnGuard
                        cardBin = response.get("firstSix");
                    }
                    cardType = CoreUtil.cardTypeBasedOnBin(cardBin);
                    // A Visa card read as contactless MSD is refused and the read restarts after 2
                    // seconds.
                    if (cardReadCardSource.equals("C") && cardType.equals("VISA")) {
                        contactlessNotSupportedRestart();
                        return;
                    }

                    // Voucher BINs are handled as gift cards, which need plain track data.
                    if (cardType.equals("VOUCHER")) {
                        SendGiftCardTransaction(response);
                    } else {
                        SendMSRTransaction(response, signatureRequired, encryptionType, isMsrContactless);
                    }
                }
            } catch (Exception e) {
                terminal.log("Exception " + e.getMessage(), LogLevel.LEVEL_ERROR);

                terminal.sendDeviceError(cardReadCardSource.equals("T") ? CoreDeviceError.MANUAL_ENTRY_FAILED : CoreDeviceError.SWIPE_FAILED);
                cancelTransaction();
            }
        } else {
            terminal.sendDeviceError(CoreDeviceError.SWIPE_FAILED);
            cancelTransaction();
        }
    }

    /**
     * Lists /dev and returns the first entry whose name contains one of the known device
     * fragments, or null if none match. The bare name is returned; connect adds the "/dev/" prefix
     * on non-Windows systems.
     */
    private String getPorts() throws IOException, InterruptedException {
        terminal.log("Getting Available Ports for Mac OS or Linux", LogLevel.LEVEL_INFO);
        String comPortFullName = null;
        Process p2 = Runtime.getRuntime().exec("ls /dev");
        p2.waitFor();

        InputStream in = p2.getInputStream();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));

        String lineOutput;

        while ((lineOutput = reader.readLine()) != null) {
            if (lineOutput.contains("tty.usb") || lineOutput.contains("tty.iSMP") || lineOutput.contains("tty.iCM") || lineOutput.contains("tty.iWL") || lineOutput.contains("tty.Ingenico") || lineOutput.contains("Q-") || lineOutput.contains("ttyACM0")) {
                comPortFullName = lineOutput;
                terminal.log("Ingenico Port Available = " + comPortFullName, LogLevel.LEVEL_INFO);
                break;
            }
        }
        in.close();
        return comPortFullName;
    }

    /**
     * Counts GOING_ONLINE as inside a transaction, unlike inTxn.
     */
    private boolean inFullTxn() {
        return transactionState == TransactionState.IN_TRANSACTION || transactionState == TransactionState.GOING_ONLINE;
    }

    private boolean inTxn() {
        return transactionState == TransactionState.IN_TRANSACTION;
    }

    /**
     * Only for one device type, and only when a card is already inserted. The read is treated as a
     * card detected on demand, and EMV initiation starts directly. Setting the source to "E" also
     * keeps startTransaction from starting a second initiation.
     */
    private void initiateTransactionIfInserted() {
        boolean inserted;
        inserted = this.ingenicoHelper.iSCardInserted();
        if (ingenicoHelper.getDeviceType().toUpperCase().startsWith("IUC285") && inserted) {
            cancelTimeout();

            msrTrack3Data = "";

            // card sources
            // "C" = Contactless
            // "T" = Tokenized keyed Entry
            // "H" = Hosted Keyed Entry
            // "?" = No card currently in field
            cardReadCardSource = "E";

            transactionState = TransactionState.IN_TRANSACTION;
            terminal.log("Card detected on demand - card source " + cardReadCardSource, LogLevel.LEVEL_INFO);

            msrTransactionPolling = false;
            terminal.log(LOG_TAG_INGENICO+"  **Card inserted", LogLevel.LEVEL_INFO);
            terminal.sendUserMessages(CoreMessage.CARD_DETECTED);

            ingenicoHelper.transactionInitiationOnDemand(coreSale, transactionFlow, null);
        }
    }

    /**
     * Active only in offline mode with the expiry check enabled; returns true after it has already
     * declined and cancelled. The device's expiry value is used first, and the first 4 characters
     * of the argument otherwise.
     */
    private boolean isCardAlreadyExpired(String expirytDate) {
        if (!performCardExpirationCheckInOfflineMode() || !((CoreTerminal) terminal).getOfflineMode())
            return false;

        String expDate = "";
        try {

            terminal.log(LOG_TAG_INGENICO+ " isCardAlreadyExpired - checking expired card.", LogLevel.LEVEL_INFO);
            expDate = ingenicoHelper.getVariable_29("000400");

            if (expDate == null || expDate.isEmpty()) {
                expDate = expirytDate.isEmpty() ? "" : expirytDate.substring(0, 4); // We have to change the expiry date to YYMM to be able to get the correct date format
            }

            if (expDate == null || expDate.isEmpty()) {
                terminal.log(LOG_TAG_INGENICO+ " isCardAlreadyExpired - unable to retrieve card expiration date.", LogLevel.LEVEL_ERROR);
                return false;
            }

            // Strict yyMM parsing; a malformed date throws ParseException, which is logged, and
            // the card is treated as not expired.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyMM"); //yyMM
            dateFormat.setLenient(false);
            Calendar dateToday = Calendar.getInstance();
            Calendar expDate2 = Calendar.getInstance();
            expDate2.setTime(dateFormat.parse(expDate));
            // Moves to the last day of the expiry month: add a month, then subtract a day. E.g.
            // "2502" parses to 1 Feb 2025, becomes 1 Mar, then 28 Feb 2025.
            expDate2.add(Calendar.MONTH, 1);
            expDate2.add(Calendar.DAY_OF_MONTH, -1);

            if (expDate2.before(dateToday)) {
                terminal.log(LOG_TAG_INGENICO+ " Card is already expired.", LogLevel.LEVEL_ERROR);
                terminal.sendDeviceError(CoreDeviceError.CARD_ALREADY_EXPIRED);
                this.ingenicoHelper.showMessageForm("Declined");
                cancelTransaction();
                return true;
            }
        } catch (ParseException e) {
            terminal.log(LOG_TAG_INGENICO+ " checkExpirationDate exception: " + e.getMessage(), LogLevel.LEVEL_ERROR);
        }

        return false;
    }

    /**
     * Reacts to card-slot status for card types "02" and "99". On insertion it stops MSR polling
     * and the card-request timer. On removal it resets the device, and reports ICC_CARD_REMOVED
     * when a standard-flow transaction is mid-way outside fallback. A "P" status turns on fallback
     * when the allowMsrFallback feature is set.
     */
    private void parse_M09_SET_ALLOWED_PAYMENT() {
        String cardType, cardStatus;
        cardType = RBA_API.GetParam(PARAMETER_ID.P09_RES_CARD_TYPE);
        cardStatus = RBA_API.GetParam(PARAMETER_ID.P09_RES_CARD_STATUS);
        if ((cardType.equals("02") || cardType.equals("99")) && cardStatus.equals("I")) {
            msrTransactionPolling = false;
            cancelTimeout();
            this.terminal.log(LOG_TAG_INGENICO+"  **Card inserted", LogLevel.LEVEL_INFO);
        } else if ((cardType.equals("02") || cardType.equals("99")) && cardStatus.equals("R")) {
            this.terminal.log(LOG_TAG_INGENICO+"  **Card Removed", LogLevel.LEVEL_INFO);
            cardRemoved = true;

            if (inTxn() && transactionFlow != TransactionFlow.QUICK_CHIP && !isFallback) {
                terminal.sendDeviceError(CoreDeviceError.ICC_CARD_REMOVED);
                this.ingenicoHelper.resetDevice(false, false, 0);

            } else if (!restartingTransaction) {
                this.ingenicoHelper.resetDevice(false, false, 0);

            }

        } else if (cardStatus.equals("P")) {
            if ((boolean) terminal.getSettings().getFeatures().get("allowMsrFallback")) {
                isFallback = true;

            }
            this.terminal.log(LOG_TAG_INGENICO+"  **Unknown problem with Card Insertion / Removal", LogLevel.LEVEL_INFO);
        } else {
            this.terminal.log(LOG_TAG_INGENICO+"  **Unknown Card activity", LogLevel.LEVEL_INFO);
        }
    }

    /**
     * Clears per-transaction state before a new sale or refund and configures it. isFallback is
     * kept only while a Restart is in progress and the previous state was neither DEFAULT nor
     * CANCELLED.
     */
    private void resetDataAndSetConfiguration() {

        this.terminal.log(LOG_TAG_INGENICO+" Starting txn ", LogLevel.LEVEL_INFO);
        if (!restartingTransaction || this.transactionState == TransactionState.DEFAULT || transactionState == TransactionState.CANCELLED) {
            isFallback = false;
        }
        transactionState = TransactionState.IN_TRANSACTION;
        saleToBeSubmitted = null;
        doEmvSignature = false;
        askedForPin = false;
        formEntryState = FormEntryState.DEFAULT;
        coreReversal = null;
        saleResponse = null;
        cardRemoved = false;
        restartingTransaction = false;
        cancelTimeout();
        wasAmountPrompted = false;

        ingenicoHelper.setCurrentDate();

        if (isRefundEnabled) {
            transactionFlow = TransactionFlow.STANDARD;
            refund.setDeviceType(ingenicoHelper.deviceTypeRequest());

        } else {
            coreSale.setDeviceType(ingenicoHelper.deviceTypeRequest());
            coreSale.setDeviceFirmware(ingenicoHelper.getRBAVersion());
            // An EMV type set by the caller is kept. Otherwise the plugin default is used, or
            // STANDARD when there is none. Delayed auth then forces QUICK_CHIP and the initial
            // amount.
            if (coreSale.getEmvType() == null) {
                coreSale.setEmvType(emvType == null ? CoreEmvType.STANDARD : emvType);
            }
            if (this.isDelayedAuthEnabled()) {
                coreSale.setEmvType(CoreEmvType.QUICK_CHIP);
                coreSale.setAmount(this.getDelayedAuthInitialAmount());
            }
            this.transactionFlow = ingenicoHelper.setTransactionFlowSettings(coreSale);

            // The card-request timeout runs only outside polling and when non-zero. Values under
            // 5000 become 45000, e.g. 3000 gives a 45000 ms timer while 60000 is used as is.
            if (coreSale.getCardRequestTimeout() != 0 && !isPollingEnabled()) {
                int timeout = coreSale.getCardRequestTimeout() < 5000 ? 45000 : coreSale.getCardRequestTimeout();
                checkTimeout(timeout);
            }
        }
    }

    /**
     * Blocks the calling thread, normally the SDK callback thread, for 2 seconds so the message
     * can be read before the restart.
     */
    private void restartTransactionWithDelay() {
        this.ingenicoHelper.showMessageForm("Insert card in chip reader");
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
        }
        terminal.sendUserMessages(CoreMessage.REINSERT_OR_SWIPE);

        Restart();
    }

    /**
     * Applies the host's sale answer on the device. EMV sales without delayed auth go through EMV
     * approval. A DUKPT "INCORRECT PIN" reply instead prompts for the PIN again, and the new PIN
     * arrives as M31. All other cases use MSR approval.
     */
    private void sendAuthorizationResponse() {
        terminal.log(LOG_TAG_INGENICO+"SendAuthorizationResponse", LogLevel.LEVEL_INFO);
        if ((ingenicoHelper.isEmvStandardTransaction(coreSale, transactionFlow) || ingenicoHelper.isEmvContactlessTransaction(coreSale)) && !this.isDelayedAuthEnabled()) {
            if (saleResponse.getDescription() != null && saleResponse.getDescription().equals("INCORRECT PIN") && ingenicoHelper.GetEncryptionType() == IngenicoHelper.IngenicoEncryptionType.DUKPT) {
                askedForPin = true;

                this.ingenicoHelper.showMessageForm("INCORRECT PIN");
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The new PIN comes back through M31_PIN_ENTRY, which rebuilds the TLV and sends
                // the sale online again.
                this.ingenicoHelper.pinEntryRequest();
            } else {
                // contactless after a PIN prompt is approved through the MSR path
                if (askedForPin && ingenicoHelper.isEmvContactlessTransaction(coreSale)) {
                    askedForPin = false;
                    ingenicoHelper.approveTransactionMsr(saleResponse);
                    return;
                }

                ingenicoHelper.approveTransactionEmv(saleResponse.getEmvTags(), saleResponse.getCode(), true, coreSale.getTransactionInputMethod());
            }
        } else if (ingenicoHelper.isEmvContactlessTransaction(coreSale) && this.ingenicoHelper.getDeviceType().toUpperCase().startsWith("IUC285")) {
            ingenicoHelper.approveTransactionEmv(saleResponse.getEmvTags(), saleResponse.getCode(), true, coreSale.getTransactionInputMethod());
        } else {
            ingenicoHelper.approveTransactionMsr(saleResponse);
        }
    }

    /**
     * Reports the connection with the device info map and the device kind, both under fixed keys.
     */
    private void sendDeviceConnected() {
        HashMap<String, Object> info = new HashMap<>();
        info.put("deviceInfo", ingenicoHelper.getDeviceInfo());
        info.put("device", DeviceEnum.INGENICO);
        terminal.sendDeviceConnected(info);
    }

    /**
     * Hands the plain track data to the terminal under "track2Data" and shows "Approved"; the
     * device is reset after 3000 ms.
     */
    private void sendGiftCardPlainData(String track2Plain) {
        HashMap<String, String> info = new HashMap<>();
        info.put("track2Data", track2Plain);
        this.terminal.sendGiftCardData(info);
        this.ingenicoHelper.showMessageForm("Approved");
        this.ingenicoHelper.resetDevice(true, false, 3000);
    }

    /**
     * Only flips the state. From here on cancelTransaction is refused, and inFullTxn still reports
     * a transaction.
     */
    private void sendGoingOnlineMessage() {
        transactionState = TransactionState.GOING_ONLINE;
    }

    /**
     * A refund amount is sent in minor units: multiply by 100 and truncate, e.g. 12.345 gives
     * "1234". A sale passes the sale object and an empty string instead; with no sale the
     * transaction is cancelled.
     */
    private void setPaymentType() {
        if (isRefundEnabled) {
            String bigInteger = refund.getAmount().multiply(BigDecimal.TEN.pow(2)).toBigInteger().toString();
            ingenicoHelper.selectPaymentType(null, bigInteger);
            terminal.sendUserMessages(CoreMessage.PAYMENT_TYPE_SET);
            ingenicoHelper.setAmount(null, bigInteger);
        } else {
            if (coreSale == null) {
                this.cancelTransaction();
                return;
            }
            ingenicoHelper.selectPaymentType(coreSale, "");
            terminal.sendUserMessages(CoreMessage.PAYMENT_TYPE_SET);
            ingenicoHelper.setAmount(coreSale, "");
        }
    }

    /**
     * Sets the device transaction type (true for sale, false for refund) and the amount, using the
     * same minor-unit conversion for refunds.
     */
    private void setTransactionTypeAndAmount() {
        if (isRefundEnabled) {
            ingenicoHelper.setTransactionType(false);

            String bigInteger = refund.getAmount().multiply(BigDecimal.TEN.pow(2)).toBigInteger().toString();

            ingenicoHelper.setAmount(null, bigInteger);
        } else {

            ingenicoHelper.setTransactionType(true);
            ingenicoHelper.setAmount(coreSale, "");
        }
    }

    /**
     * Entry point after any tip step. A refund sets type and amount, then requests a card. A sale
     * outside polling starts an on-demand read. In polling, held swipe data resumes at
     * checkServiceCode; otherwise EMV initiation starts unless the read was a tap.
     */
    private void startTransaction() {
        terminal.log("Open (01) Message", LogLevel.LEVEL_INFO);
        transactionState = TransactionState.IN_TRANSACTION;
        if (isRefundEnabled) {
            setTransactionTypeAndAmount();

            ingenicoHelper.cardReadRequest();

        } else {
            if (!isPollingEnabled()) {
                ingenicoHelper.onDemandTransaction(coreSale);
                initiateTransactionIfInserted();
            } else if (isPollingEnabled() && msrTransactionPolling) {
                msrTransactionPolling = false;
                checkServiceCode(msrTrack3Data);
            } else {
                if (!cardReadCardSource.equals("E")) {
                    ingenicoHelper.transactionInitiationOnDemand(coreSale, transactionFlow, null);
                }
            }
        }
    }

    /**
     * Runs on the SDK's connect notification. It configures the device, applies the supported
     * input methods and resets the device. Quick chip turns off on-device amount confirmation. The
     * connection is announced only after all of this.
     */
    @Override
    public void ConnectedCallBack() {

        terminal.log("ConnectedCallBack", LogLevel.LEVEL_INFO);
        ingenicoHelper.setConfiguration();
        ingenicoHelper.setSupportedInputMethods(inputMethod, false, true);
        if (emvType == CoreEmvType.QUICK_CHIP) {
            ingenicoHelper.enableConfirmAmount(false);
        }
        ingenicoHelper.resetDevice(false,false,0);
        ingenicoHelper.setBeepVolume("100");

        sendDeviceConnected();
    }

    /**
     * Acts only when the SDK really reports DISCONNECTED. It then announces the loss and starts
     * reconnecting with the plugin's attempt count and interval.
     */
    @Override
    public void DisconnectedCallBack() {
        terminal.log("DisconnectedCallBack", LogLevel.LEVEL_INFO);
        RBA_API.ConnectionStatus connStatus = RBA_API.GetConnectionStatus();
        if (connStatus.equals(RBA_API.ConnectionStatus.DISCONNECTED)) {
            // Send event that device is Disconnected
            terminal.sendDeviceDisconnected(DeviceEnum.INGENICO);
            ingenicoHelper.reconnect(reconnectionAttempts, reconnectionInterval);
        }
    }

    @Override
    public void Log(String arg0) {
    }

    /**
     * Central dispatcher for device messages on the SDK callback thread. Most branches first check
     * for CANCELLED and then reset instead of going on. The local tlv starts empty for the EMV
     * parser and the PIN rebuild.
     */
    @Override
    public void PinPadMessageCallBack(MESSAGE_ID callbackId) {
        String tlv = "";
        this.terminal.log("*********************************************************************************************", LogLevel.LEVEL_INFO);
        this.terminal.log("******************************* Callback is " + callbackId.toString() + "*******************************", LogLevel.LEVEL_INFO);
        this.terminal.log("*********************************************************************************************", LogLevel.LEVEL_INFO);

        switch (callbackId) {
            case M00_OFFLINE:
                // Exactly one waiter means setCustomDisplayMessage is blocked on the barrier.
                // Joining it completes the two-party barrier and releases that thread.
                if (this.customMessagesCyclicBarrier != null && this.customMessagesCyclicBarrier.getNumberWaiting() == 1) {
                    try {
                        this.customMessagesCyclicBarrier.await();
                    } catch (InterruptedException | BrokenBarrierException e) {
                        this.terminal.log(LOG_TAG_INGENICO+" Error occurred when attempting to release customMessagesCyclicBarrier: " + e.getMessage(), LogLevel.LEVEL_ERROR);
                    }
                }
                break;
            case M23_CARD_READ:
                cardReadResult(false);
                break;
            case M87_E2EE_CARD_READ:
                cardReadResult(true);
                break;
            case M20_SIGNATURE:
                getSignatureData();
                break;

            // The key reply is read in one of three modes. A pending delayed-auth sale makes it
            // the amount confirmation; a confirm-style custom message makes it a button press;
            // otherwise formEntryState decides between the amount and tip forms.
            case M24_FORM_ENTRY:

                if (saleToBeSubmitted != null) {
                    if (this.transactionState == TransactionState.CANCELLED) {
                        this.terminal.sendDeviceError(CoreDeviceError.TRANSACTION_CANCELLED);
                        this.ingenicoHelper.resetDevice(false, false, 0);
                        break;
                    }
                    String keyId = RBA_API.GetParam(PARAMETER_ID.P24_RES_KEYID);
                    switch (keyId) {
                        case "C":
                            this.terminal.log(LOG_TAG_INGENICO+"   DELAYED_AUTH_AMOUNT_CONFIRMED", LogLevel.LEVEL_INFO);
                            this.terminal.sendUserMessages(CoreMessage.DELAYED_AUTH_AMOUNT_CONFIRMED);
                            // A confirmed gift-card sale sends its stored plain track data instead
                            // of going online.
                            if (saleToBeSubmitted.isGiftCard()) {
                                this.sendGiftCardPlainData(giftCardPlainData);
                                break;
                            }
                            submitSale(saleToBeSubmitted);
                            break;
                        case "D":
                            this.terminal.log(LOG_TAG_INGENICO+"   DELAYED_AUTH_AMOUNT_DECLINED", LogLevel.LEVEL_INFO);
                            this.terminal.sendUserMessages(CoreMessage.DELAYED_AUTH_AMOUNT_DECLINED);

                            // A declined delayed-auth amount resets the device after 2000 ms
                            // without a device error.
                            this.ingenicoHelper.resetDevice(true, false, 2000);
                            break;
                        default:
                            this.terminal.log(LOG_TAG_INGENICO+"   FORM ENTRY ERROR", LogLevel.LEVEL_INFO);
                            this.terminal.sendDeviceError(CoreDeviceError.FORM_ERROR);
                            this.ingenicoHelper.resetDevice(true, false, 2000);
                            break;
                    }

                } else {
                    if (isCustomDisplayMessageConfirmation) {
                        // Only "Y" and "N" are handled; any other key leaves the confirmation flag
                        // set.
                        switch (RBA_API.GetParam(PARAMETER_ID.P24_RES_KEYID)) {
                            case "Y":
                                this.isCustomDisplayMessageConfirmation = false;
                                //The Y button was pressed(enter)
                                terminal.setButtonPressed(Button.ENTER);
                                break;
                            case "N":
                                this.isCustomDisplayMessageConfirmation = false;
                                //The N button was pressed(cancel)
                                terminal.setButtonPressed(Button.CANCEL);
                                break;
                        }
                    } else {
                        if (this.transactionState == TransactionState.CANCELLED) {
                            this.terminal.sendDeviceError(CoreDeviceError.TRANSACTION_CANCELLED);
                            this.ingenicoHelper.resetDevice(false, false, 0);
                            break;
                        }
                        int amount;
                        String keyId = RBA_API.GetParam(PARAMETER_ID.P24_RES_KEYID);
                        switch (keyId) {
                            case "C":
                                // Confirming the amount leads on to the tip question, and skips
                                // the second amount prompt for a later swipe.
                                if (this.formEntryState == FormEntryState.AMOUNT) {

                                    wasAmountPrompted = true;
                                    this.formEntryState = FormEntryState.ASK_TIP;
                                    ingenicoHelper.askForTip();
                                } else if (this.formEntryState == FormEntryState.MSR_AMOUNT) {

                                    this.formEntryState = FormEntryState.DEFAULT;
                                    this.ingenicoHelper.showMessageForm("Processing");

                                    // The stored swipe data is authorized now that the amount has
                                    // been confirmed.
                                    doMsrAuthorization(msrTrack3Data, cardReadCardSource);
                                } else {

                                    // The sale amount is truncated to an int before comparing,
                                    // e.g. with a threshold of 10 a sale of 9.99 uses fixed-amount
                                    // tips and 10.00 uses percentages.
                                    if (coreSale.getAmount().intValue() < tipPreDefinedAmount) {
                                        amount = 1;
                                    } else {
                                        amount = 0;
                                    }
                                    try {
                                        // "C" on the tip question shows the matching tip choices.
                                        // "C" on the choice form picks slot 1, "B" slot 2 and "A"
                                        // slot 3.
                                        if (this.formEntryState == FormEntryState.ASK_TIP) {
                                            if (!tipPercentageMap.isEmpty() && amount == 0) {
                                                this.formEntryState = FormEntryState.DISPLAY_TIP;

                                                ingenicoHelper.doTip(tipPercentageMap);
                                            } else if (!tipAmountMap.isEmpty() && amount != 0) {
                                                this.formEntryState = FormEntryState.DISPLAY_TIP;
                                                ingenicoHelper.doTip(tipAmountMap);
                                            } else {
                                                this.terminal.sendDeviceError(CoreDeviceError.TIPS_NOT_ENABLED_ON_THE_SERVER);
                                            }
                                        } else {
                                            this.addTip(1);
                                            startTransaction();
                                        }
                                    } catch (Exception e) {
                                        this.terminal.log(LOG_TAG_INGENICO+"   Exception displaying tips" + e.getMessage(), LogLevel.LEVEL_INFO);
                                        startTransaction();
                                    }
                                }
                                break;
                            case "D":
                                // "D" declines the amount on either amount form and skips the tip
                                // on the question form. On the tip-choice form it opens custom tip
                                // entry, whose result arrives as M21.
                                if (this.formEntryState == FormEntryState.AMOUNT || this.formEntryState == FormEntryState.MSR_AMOUNT) {

                                    this.terminal.log(LOG_TAG_INGENICO+"   AMOUNT_DECLINED", LogLevel.LEVEL_INFO);
                                    this.terminal.sendDeviceError(CoreDeviceError.AMOUNT_DECLINED);
                                    this.ingenicoHelper.resetDevice(true, false, 2000);

                                } else if (this.formEntryState == FormEntryState.ASK_TIP) {
                                    this.formEntryState = FormEntryState.DEFAULT;
                                    this.startTransaction();
                                } else {
                                    ingenicoHelper.doCustomTip();
                                }
                                break;
                            case "A":
                                this.addTip(3);

                                startTransaction();
                                break;
                            case "B":
                                this.addTip(2);

                                startTransaction();
                                break;
                            default:
                                this.terminal.log(LOG_TAG_INGENICO+"   FORM ENTRY ERROR", LogLevel.LEVEL_INFO);
                                this.terminal.sendDeviceError(CoreDeviceError.FORM_ERROR);
                                this.ingenicoHelper.resetDevice(true, false, 2000);
                                break;
                        }
                        // Logged after every key handled in this mode.
                        this.terminal.log(LOG_TAG_INGENICO+"   M24_FORM_ENTRY empty", LogLevel.LEVEL_INFO);

                    }
                }
                break;

            case M50_AUTHORIZATION:
                break;

            case M41_CARD_READ:
                break;
            case M33_00_EMV_TRANSACTION_INITIATION:
                break;
            case M33_01_EMV_STATUS:
                break;
            case M33_02_EMV_TRANSACTION_PREPARATION_RESPONSE:
                // Collects the preparation response's extra tags and the contactless flag, then
                // sets payment type and amount.
                if (transactionState == TransactionState.CANCELLED) {
                    ingenicoHelper.resetDevice(false, false, 0);
                    break;
                }

                // collect the extra EMV tags of the preparation response
                extraTags = new HashMap<>();
                boolean[] refIsContactlessTransaction = new boolean[1];

                ingenicoDataParser.parseEmvTagsPreparationResponse(extraTags, refIsContactlessTransaction);

                isContactlessTransaction = refIsContactlessTransaction[0];


                this.terminal.log(LOG_TAG_INGENICO+"  ****************************************************************", LogLevel.LEVEL_INFO);
                RBA_API.ResetParam(PARAMETER_ID.P_ALL_PARAMS);

                setPaymentType();

                break;
            // Builds the EMV authorization TLV. The parser's output comes first; the extra tags
            // from M33_02 follow, with 5F20 also decoded into the cardholder name. In quick chip,
            // tag 5F24 is used for the expiry check. A 5F20 is added when missing. The result is
            // sent as a refund, completed by quick chip, turned into an amount request, or sent
            // online.
            case M33_03_EMV_AUTHORIZATION_REQUEST:
                if (transactionState == TransactionState.CANCELLED) {
                    ingenicoHelper.resetDevice(false, false, 0);
                    break;
                }
                terminal.sendUserMessages(CoreMessage.AUTHORIZATION_REQUEST);

                if (!isRefundEnabled) {
                    // A sale becomes the EMV subtype here; in refund mode the sale reference is
                    // cleared so the parser fills the refund.
                    coreSale = CoreUtil.retrieveEmvFromCoreSale(coreSale);
                } else {
                    coreSale = null;
                }
                boolean[] refSignatureRequired = new boolean[1];
                String tlvString = ingenicoDataParser.parseEmvTagsAuthRequest(refSignatureRequired, tlv, coreSale, refund);
                // A null TLV from the parser ends handling without a reset.
                if (tlvString == null) {
                    return;
                }
                doEmvSignature = refSignatureRequired[0];

                for (Map.Entry<String, String> entry : extraTags.entrySet()) {
                    String tag = entry.getKey();
                    String value = entry.getValue();
                    if (tag.equals("5F20") && coreSale != null) {
                        String dataCN = value;
                        coreSale.setCardHolderName(CoreUtil.fromHexString(dataCN));
                    } else if (tag.equals("5F24") && transactionFlow == TransactionFlow.QUICK_CHIP) {
                        if (this.isCardAlreadyExpired(value))
                            return;
                    }
                    // The TLV length is the byte count, half the hex length, e.g. value "4F4B"
                    // gets length 2.
                    tlvString = ingenicoHelper.appendTLV(tlvString, tag, value.length() / 2, value);
                }

                // Masked PAN and expiry come from device variables; any failure is ignored and
                // both stay unset.
                try {
                    String maskedPan = ingenicoHelper.getVariable_29("000401");
                    maskedPan = maskedPan.replaceAll("^(.{6})(.+)(.{4})$", "$1********$3");
                    this.coreSale.setMaskedPAN(maskedPan);
                    String expiryDate = ingenicoHelper.getVariable_29("000403");
                    changeExpiryDateFormat(expiryDate);
                } catch (Exception ignored) {
                }

                this.terminal.log(LOG_TAG_INGENICO+"  ****************************************************************", LogLevel.LEVEL_INFO);
                RBA_API.ResetParam(PARAMETER_ID.P_ALL_PARAMS);

                if (!tlvString.contains("5F20")) {
                    /* CASE: if tag 5f20 not found, append cardholder name in EMV data object
                     * 5F20 = Cardholder Name
                     */

                    //Use hard coded "Not Available"
                    String dataCN = "Not Available";
                    // "Not Available" is 13 ASCII characters, so it becomes 26 hex characters with
                    // a TLV length of 13.
                    dataCN = CoreUtil.convertAsciiToHex(dataCN);
                    tlvString = ingenicoHelper.appendTLV(tlvString, "5F20", dataCN.length() / 2, dataCN);

                    if (coreSale != null) {
                        coreSale.setCardHolderName("Not Available");
                    }
                }

                // Cancellation is checked again because parsing and device reads took time; here
                // it reports the error without a reset.
                if (transactionState == TransactionState.CANCELLED) {
                    this.terminal.sendDeviceError(CoreDeviceError.TRANSACTION_CANCELLED);
                    break;
                }
                if (isRefundEnabled) {
                    refund.setTlvString(tlvString);
                    if (refund.getReason() == null) {
                        refund.setReason("reason");
                    }

                    doEmvTransaction();

                } else {
                    ((CoreSaleEmv) coreSale).setTlvString(tlvString);

                    // Contact quick chip lets the helper finish on the card first; the sale goes
                    // online later through sendQuickChipOnline.
                    if (transactionFlow == TransactionFlow.QUICK_CHIP && !isContactlessTransaction) {

                        ingenicoHelper.doQuickChip();

                    } else if (this.isDelayedAuthEnabled()) {
                        this.doDelayedAuth();
                    } else {

                        doEmvTransaction();
                    }
                }
                break;
            case M33_05_EMV_AUTHORIZATION_CONFIRMATION:
                // A transaction already approved offline is marked CANCELLED here, so later steps
                // that check the state stop.
                if (this.transactionState == TransactionState.TRANSACTION_OFFLINE) {
                    this.transactionState = TransactionState.CANCELLED;
                    break;
                }
                if (this.transactionState == TransactionState.CANCELLED) {
                    this.terminal.sendDeviceError(CoreDeviceError.TRANSACTION_CANCELLED);
                    break;
                }
                terminal.sendUserMessages(CoreMessage.AUTHORIZATION_DECISION);
                // The remove-card prompt is sent before parsing. The parser then fills the sale or
                // refund response, the card-removed flag and the fallback flag.
                ingenicoHelper.sendRemoveCard(coreSale, transactionFlow);

                boolean[] refCardRemoved = new boolean[1];
                boolean[] refIsFallback = new boolean[1];
                ingenicoDataParser.parseEmvTagsAuthConfirmation(saleResponse, transactionFlow, refCardRemoved, refIsFallback, coreSale, refundResponse);
                cardRemoved = refCardRemoved[0];
                isFallback = refIsFallback[0];
                this.terminal.log(LOG_TAG_INGENICO + " ****************************************************************", LogLevel.LEVEL_INFO);
                RBA_API.ResetParam(PARAMETER_ID.P_ALL_PARAMS);

                break;

            case M16_CONTACTLESS_MODE:
                break;



            case M09_SET_ALLOWED_PAYMENT:
                parse_M09_SET_ALLOWED_PAYMENT();

                break;

            // The custom tip is typed in cents, e.g. "250" becomes 2.50 with half-even rounding.
            // An empty entry reports an error. Either way the transaction starts, with or without
            // the tip.
            case M21_NUMERIC_INPUT:
                String amount;
                try {
                    amount = RBA_API.GetParam(PARAMETER_ID.P21_RES_INPUT_DATA);
                    if (!amount.equals("")) {
                        //The input is the custom tip in cents; divide by 100 to get the decimal amount
                        BigDecimal amountTemp = BigDecimal.valueOf(Double.parseDouble(amount) / 100).setScale(2, RoundingMode.HALF_EVEN);
                        this.coreSale.addTipWithAmount(amountTemp);
                    } else {
                        this.terminal.log(LOG_TAG_INGENICO+"   Custom tip error", LogLevel.LEVEL_INFO);
                        this.terminal.sendDeviceError(CoreDeviceError.CUSTOM_TIP_ERROR);
                    }
                    this.startTransaction();
                } catch (Exception e) {
                    this.terminal.log("Couldn't add custom tip " + e.getMessage(), LogLevel.LEVEL_INFO);
                    this.startTransaction();
                }

                break;
            case M27_ALPHA_INPUT:
                break;

            case M33_06_EMV_TERMINATE:

                break;

            // A hard reset on the device is reported to the host as a cancelled transaction.
            case M10_HARD_RESET:
                this.terminal.sendDeviceError(CoreDeviceError.TRANSACTION_CANCELLED);
                this.ingenicoHelper.resetDevice(false, false, 0);
                break;
            case M58_DISCOVER_DEVICES:
                break;

            case M95_BARCODE_GET:
                break;

            // The PIN reply holds the PIN block followed by a 20-character KSN. The stored EMV TLV
            // is rebuilt without any old 99 or C1 tags, and the new block and KSN are appended.
            // E.g. a 36-character reply gives a 16-character block (length 8) and a KSN of length
            // 10. An empty reply resets after 2500 ms.
            case M31_PIN_ENTRY:

                try {
                    RBA_API.GetParam(PARAMETER_ID.P31_RES_STATUS);
                    String pinData = RBA_API.GetParam(PARAMETER_ID.P31_RES_PIN_DATA);
                    if (!pinData.equals("")) {
                        // the last 20 characters are the KSN, the rest is the PIN block
                        String ksn2 = pinData.substring(pinData.length() - 20, pinData.length());
                        String TLVtemp = pinData.substring(0, pinData.length() - 20);

                        for (CoreUtil.TLVParser.TLV currentTLV : CoreUtil.TLVParser.parse(((CoreSaleEmv) coreSale).getTlvString())) {
                            if (!currentTLV.tag.equals("99") && !currentTLV.tag.toUpperCase().equals("C1")) {
                                tlv = ingenicoHelper.appendTLV(tlv, currentTLV.tag, (currentTLV.value.length() / 2), currentTLV.value);
                            }
                        }

                        String tlv2 = ingenicoHelper.appendTLV(tlv, "99", TLVtemp.length() / 2, TLVtemp);
                        tlv2 = ingenicoHelper.appendTLV(tlv2, "C1", ksn2.length() / 2, ksn2);
                        ((CoreSaleEmv) coreSale).setTlvString(tlv2);
                        doEmvTransaction();
                    } else {
                        ingenicoHelper.resetDevice(true, false, 2500);
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case M19_BIN_LOOKUP:
                break;
            default:
                this.terminal.log("***************************** Callback Not Implemented *****************************", LogLevel.LEVEL_INFO);
                break;

        }
    }





    /**
     * Applies the tip in the given slot. Below the threshold the fixed-amount tip is set. At or
     * above it, the percentage tip is set directly when there are no custom tips. With custom tips
     * the amount is computed by CoreUtil.calcTip and added. Any exception is logged, and the sale
     * keeps no tip change.
     */
    void addTip(int tipSelected) {
        try {
            terminal.log("Adding tip", LogLevel.LEVEL_INFO);

            if (coreSale.getAmount().intValue() < tipPreDefinedAmount) {
                coreSale.setTip(tipAmountMap.get(tipSelected));
            } else {
                if (customTips == null) {
                    coreSale.setTip(tipPercentageMap.get(tipSelected));
                } else {
                    CoreTip coreTip = tipPercentageMap.get(tipSelected);
                    double tip = CoreUtil.calcTip(coreSale.getAmount(), coreTip.getPercentage(), coreTip.getTipType().toString(), terminal.getCurrency());
                    coreSale.addTipWithAmount(new BigDecimal(tip));
                }
            }
        } catch (Exception e) {
            terminal.log("Exception aAdding tip", LogLevel.LEVEL_INFO);

        }
    }

    /**
     * Refused once the sale is going online. Otherwise the timer is stopped and the state marked
     * CANCELLED before the reset, so callbacks that arrive later see the cancel.
     */
    @Override
    public void cancelTransaction() {
        terminal.log("cancelTransaction", LogLevel.LEVEL_INFO);
        if (transactionState == TransactionState.GOING_ONLINE) {
            terminal.sendDeviceError(CoreDeviceError.TRANSACTION_CANNOT_BE_CANCELED_AT_THIS_STAGE);
            return;
        }
        cancelTimeout();
        transactionState = TransactionState.CANCELLED;

        this.ingenicoHelper.resetDevice(false, false, 0);
    }

    /**
     * One-shot check 5 seconds later. If the card is out while the sale is still going online,
     * "Processing" is shown.
     */
    public  void checkCardStatus() {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            public void run() {
                if (ingenicoHelper.iSCardRemoved()) {
                    if (transactionState == TransactionState.GOING_ONLINE) {
                        ingenicoHelper.showMessageForm("Processing");
                    }
                }
                this.cancel();
            }
        }, 5000);

    }

    /**
     * Opens a serial connection. On non-Windows systems the name gets a "/dev/" prefix, e.g.
     * "ttyACM0" becomes "/dev/ttyACM0". Timeouts are 3000 ms each, and the line is 115200 baud, 8
     * data bits, no parity, 1 stop bit, no flow control. An existing connection counts as success;
     * any other failure starts reconnection.
     */
    protected void connect(String port) {
        try {
            if (!(System.getProperty("os.name")).startsWith("Windows")) {
                port = "/dev/" + port;
            }
        } catch (Exception ignored) {

        }
        terminal.log("Setting COM Settings", LogLevel.LEVEL_INFO);
        ERROR_ID result;
        Comm_Settings comm_settings = new Comm_Settings();
        //--- Setting Communication Timeouts
        terminal.log("Setting Communication Timeouts...", LogLevel.LEVEL_INFO);
        Comm_Timeout comm_timeout = new Comm_Timeout();
        comm_timeout.connectTimeOut = Integer.parseInt("3000");
        comm_timeout.receiveTimeOut = Integer.parseInt("3000");
        comm_timeout.sendTimeOut = Integer.parseInt("3000");

        result = RBA_API.SetCommTimeouts(comm_timeout);
        if (result != ERROR_ID.RESULT_SUCCESS) {
            terminal.log("Failed to Set Communication Timeouts with Error = "  + result, LogLevel.LEVEL_ERROR);
        } else {
            terminal.log("Successfully Set Communication Timeouts", LogLevel.LEVEL_INFO);
        }
        //--- Setting Connection Settings
        terminal.log("Connecting Over Serial using COM Port " + port, LogLevel.LEVEL_INFO);
        comm_settings = new Comm_Settings();

        // Serial Connection
        comm_settings.Interface_id = 1;
        comm_settings.Com_Port = port;
        comm_settings.AutoDetect = 0;
        comm_settings.BaudRate = 115200;
        comm_settings.DataBits = 8;
        comm_settings.FlowControl = 0;
        comm_settings.StopBits = 1;
        comm_settings.Parity = 0;

        //--- Connect to Device
        terminal.log("Connecting...", LogLevel.LEVEL_INFO);

        result = RBA_API.Connect(comm_settings);

        if (result != ERROR_ID.RESULT_SUCCESS) {
            if (result == ERROR_ID.RESULT_ERROR_ALREADY_CONNECTED) {
                terminal.log("Already Connected!", LogLevel.LEVEL_INFO);
            } else {
                terminal.log("Failed to Connect with Error = "  + result, LogLevel.LEVEL_ERROR);
                terminal.sendUserMessages(CoreMessage.DEVICE_NOT_CONNECTED);
                ingenicoHelper.reconnect(reconnectionAttempts, reconnectionInterval);
            }
            return;
        } else {
            terminal.log("Successfull y Connected to Device", LogLevel.LEVEL_INFO);
        }
    }

    /**
     * Forwards the helper's device info map unchanged.
     */
    @Override
    public void deviceInfo() {
        HashMap<String, String> dict = ingenicoHelper.getDeviceInfo();
        terminal.sendDeviceInfo(dict);
    }

    /**
     * Sends the sale with a zero amount so the host supplies the amount; the flow continues in
     * submitAmount.
     */
    void doDelayedAuth() {
        terminal.log(LOG_TAG_INGENICO+" DELAYED AUTH SENDING SALE ", LogLevel.LEVEL_INFO);
        this.coreSale.setDelayedAuthEnabled(true);
        coreSale.setAmount(new BigDecimal(0));
        this.terminal.sendOnRequestAmount(coreSale);
    }

    /**
     * Sends at most one reversal per transaction, keyed by the last sale response's unique
     * reference, so a sale response must already be stored.
     */
    void doReversal() {
        if (coreReversal != null) return;

        terminal.sendUserMessages(CoreMessage.REVERSAL_ATTEMPTING);
        coreReversal = new CoreReversal("INGENICO_RBA", saleResponse.getUniqueRef());
        terminal.sendTransactionReversal(coreReversal);

    }

    /**
     * Always resets per-transaction data first. It returns true only when it has shown the amount
     * form, after which the M24 handler drives the tip and startTransaction. False tells the
     * caller to start the transaction itself. Tips are offered only outside polling, when enabled
     * locally and by the allowTip feature.
     */
    boolean doTip() {
        resetDataAndSetConfiguration();

        boolean allowTip = (boolean) this.terminal.getSettings().getFeatures().get("allowTip");
        if (enableTips && allowTip && !isPollingEnabled()) {
            int amount = coreSale.getAmount().intValue() < tipPreDefinedAmount ? 1 : 0;

            // The same threshold rule as in addTip picks which map must be non-empty. If the map
            // needed for this amount is empty, the missing tip settings are reported and the sale
            // goes on without the prompt.
            if (!tipPercentageMap.isEmpty() && amount == 0 || !tipAmountMap.isEmpty() && amount != 0) {
                formEntryState = FormEntryState.AMOUNT;
                ingenicoHelper.displayAmountConfirmationForm2("Amount OK ? $" + coreSale.getAmount().setScale(terminal.getCurrency().getExponent(), RoundingMode.HALF_EVEN).toString());
                return true;
            } else {
                checkTipsEmpty();
            }
        }
        return false;
    }

    /**
     * Stores the initial amount and flag, then resets the device; it always returns true.
     */
    @Override
    public boolean enableDelayedAuth(BigDecimal amount, boolean prompt) {
        this.delayedAuthInitialAmount = amount;
        this.delayedAuth = prompt;

        ingenicoHelper.resetDevice(false,false,0);
        return true;
    }

    /**
     * The timeout argument is not used; the call is logged and passed to the two-argument form.
     */
    @Override
    public boolean enablePolling(BigDecimal amount, boolean prompt, int nonDAtimeout) {
        terminal.log("Polling timeout not supported", LogLevel.LEVEL_ERROR);
        return  this.enablePolling(amount, prompt);
    }

    /**
     * Sets the terminal and its callback, applies defaults and tips, initializes the SDK, and
     * builds the helper and data parser. It then registers the SDK callbacks and, unless
     * setAndroidOs was called, connects to the configured or discovered port. Any failure is
     * reported as CANNOT_INITIALIZE.
     */
    @Override
    public void init(TerminalConnector terminal) {
        this.terminal = terminal;
        this.terminal.setPluginCallBack(this);
        if (inputMethod == null) inputMethod = CoreTransactionInputMethod.SWIPE_OR_INSERT;
        deviceType = DeviceEnum.INGENICO;
        cardRemoved = false;
        formEntryState = FormEntryState.DEFAULT;
        try {
            configureTips();
            ERROR_ID result;
            ERROR_ID callback_result;


            transactionFlow = TransactionFlow.STANDARD;

            result = RBA_API.Initialize();
            // The helper and parser are built before the SDK result is checked, so later calls
            // have them even when initialization failed.
            this.ingenicoHelper = new IngenicoHelper(this.terminal, inputMethod, this);
            this.ingenicoDataParser = new IngenicoDataParser(this.terminal, this.ingenicoHelper, this);

            if (result != ERROR_ID.RESULT_SUCCESS) {
                terminal.log("Failed to Initialize RBA SDK "  + result, LogLevel.LEVEL_ERROR);
                terminal.sendDeviceError(CoreDeviceError.CANNOT_INITIALIZE);

            } else {
                terminal.log("Successfully Initialized RBA SDK", LogLevel.LEVEL_INFO);
                terminal.log("RBA SDK Version = " + RBA_API.GetVersion(), LogLevel.LEVEL_INFO);

                msrTransactionPolling = false;

                terminal.log("Setting Event Handler Callback...", LogLevel.LEVEL_INFO);
                callback_result = RBA_API.SetMessageCallBack(this);
                if (callback_result != ERROR_ID.RESULT_SUCCESS) {
                    terminal.log("Failed to Set Event Handler Callback with Error = " + callback_result, LogLevel.LEVEL_ERROR);
                } else {
                    terminal.log("Successfully Set Event Handler Callback", LogLevel.LEVEL_INFO);
                }

                RBA_API.SetNotifyRbaConnected(this);
                RBA_API.SetNotifyRbaDisconnected(this);

                if (isAndroidOs) {
                    terminal.log("Android OS detected", LogLevel.LEVEL_INFO);
                    return;
                }
                String osName =  System.getProperty("os.name");
                terminal.log("OS Version      = " + osName, LogLevel.LEVEL_INFO);

                try {
                    // A preset port name is used as is; otherwise /dev is searched, and nothing is
                    // opened when no match is found.
                    if (portName != null) {
                        connect(portName);
                    } else {
                        portName = getPorts();
                        if (portName != null) connect(portName);
                        else {
                            terminal.log("Port name null", LogLevel.LEVEL_INFO);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    terminal.log("Failed to Initialize RBA SDK " + result, LogLevel.LEVEL_ERROR);
                    terminal.sendDeviceError(CoreDeviceError.CANNOT_INITIALIZE);

                }

            }
        } catch (Exception e) {
            terminal.log("ERROR with Exception = " + e, LogLevel.LEVEL_ERROR);
            terminal.sendDeviceError(CoreDeviceError.CANNOT_INITIALIZE);

        }

    }

    /**
     * Replaces the plugin's input-method list with the helper's before returning it.
     */
    @Override
    public ArrayList<CoreTransactionInputMethod> listSupportedInputMethods() {
        inputMethods = ingenicoHelper.getSupportedInputMethods();
        return inputMethods;
    }

    @Override
    public void loadAsset(String path) {

        // Asset, configuration and key-injection files share one helper loader, told apart by the
        // category string.
        ingenicoHelper.loadFile(path, "assets");
    }

    @Override
    public void loadConfiguration(String path) {
        ingenicoHelper.loadFile(path, "configuration");
    }

    @Override
    public void loadFirmware(String path) {

        ingenicoHelper.loadFirmware(path);
    }

    @Override
    public void loadRKI(String path) {

        ingenicoHelper.loadFile(path, "rki");
    }

    /**
     * With no sale, only refund mode leads to a decline. A delayed-auth sale only resets the
     * device; other sales are declined.
     */
    @Override
    public void onErrorPerm() {
        transactionState = TransactionState.DEFAULT;
        if (coreSale == null) {
            if (isRefundEnabled) {
                this.declineTransaction(false);
            }
            return;
        }


        if (!coreSale.isDelayedAuthEnabled()) {
            declineTransaction(false);
        } else {
            ingenicoHelper.resetDevice(false, false, 0);

        }
    }

    /**
     * Refunds with track data (swipe or keyed) end here: "A" shows Approved, any other code
     * Declined, and the device resets after 2500 ms. EMV refunds have no track data, so the reply
     * goes back to the card through EMV approval.
     */
    @Override
    public void onRefundRetrieved(CoreRefundResponse refundResponse) {

        this.refundResponse = refundResponse;
        transactionState = TransactionState.DEFAULT;
        this.terminal.log(LOG_TAG_INGENICO+"OnRefundRetrieved", LogLevel.LEVEL_INFO);
        if (refund.getEncryptedTrackData() != null) {
            if (refundResponse.getCode().equals("A")) {
                this.ingenicoHelper.showMessageForm("Approved");
            } else {
                this.ingenicoHelper.showMessageForm("Declined");

            }
            terminal.sendUserMessages(CoreMessage.AUTHORIZATION_CONFIRMATION);

            terminal.sendRefundTransactionFinished(refundResponse);
            this.ingenicoHelper.resetDevice(true, false, 2500);
        } else {
            ingenicoHelper.approveTransactionEmv(refundResponse.getEmvTags(), refundResponse.getCode(), false, refund.getTransactionInputMethod());

        }
    }

    /**
     * Refused while the device shows a form other than "OFFLINE", unless polling. A missing input
     * method defaults to the plugin's or swipe-or-insert. Outside polling the helper must accept
     * that method, or the sale is cancelled. The sale then goes to the tip prompt or starts
     * directly.
     */
    @Override
    public void onRequestCard(CoreSale coreSale) {
        terminal.log(LOG_TAG_INGENICO+"  onRequestCard", LogLevel.LEVEL_INFO);
        if (!this.ingenicoHelper.getFormName().toUpperCase().equals("OFFLINE") && !isPollingEnabled()) {
            terminal.log("Cannot start transaction while in the middle of transaction ", LogLevel.LEVEL_ERROR);
            terminal.sendDeviceError(CoreDeviceError.TRANSACTION_IN_PROGRESS);

            return;
        }
        this.coreSale = coreSale;
        this.isRefundEnabled = false;

        if (coreSale.getTransactionInputMethod() == null) {
            coreSale.setTransactionInputMethod(this.inputMethod == null ? CoreTransactionInputMethod.SWIPE_OR_INSERT : this.inputMethod);
        }
        if (!isPollingEnabled()) {
            if (!ingenicoHelper.setSupportedInputMethods(coreSale.getTransactionInputMethod(), true, false)) {
                this.cancelTransaction();
                return;
            }
            inputMethod = coreSale.getTransactionInputMethod();
        }

        boolean didTip = doTip();
        if (!didTip) {
            startTransaction();
        }

    }

    /**
     * Same setup as onRequestCard for a refund, but with no tip step; resetDataAndSetConfiguration
     * forces standard flow before the card request.
     */
    @Override
    public void onRequestUnreferencedRefund(CoreUnreferencedRefund refund) {
        terminal.log(LOG_TAG_INGENICO+"OnRequestUnreferencedRefund ", LogLevel.LEVEL_INFO);
        this.refund = refund;
        this.isRefundEnabled = true;

        if (!isPollingEnabled()) {
            if (this.refund.getTransactionInputMethod() == null) {
                this.refund.setTransactionInputMethod(CoreTransactionInputMethod.SWIPE_OR_INSERT);
            }
            if (!ingenicoHelper.setSupportedInputMethods(this.refund.getTransactionInputMethod(), true, false)) {
                this.cancelTransaction();
                return;
            }
            inputMethod = this.refund.getTransactionInputMethod();
        }

        resetDataAndSetConfiguration();

        startTransaction();
    }

    /**
     * Leaving GOING_ONLINE first lets the approval steps, and any cancel, proceed.
     */
    @Override
    public void onSaleRetrieved(CoreSaleResponse saleResponse) {
        transactionState = TransactionState.DEFAULT;
        this.saleResponse = saleResponse;
        sendAuthorizationResponse();
    }

    @Override
    public void onSelectApplicationCompleted(int selectedApplication) {
    }

    @Override
    public void onSelectedBluetoothCompleted(int selectedBluetooth) {
    }

    /**
     * A cancelled transaction ends here. A pending delayed-auth sale goes online with the
     * signature. A sale that is not in progress, unless it is quick chip or tapped, is aborted.
     * Otherwise the current sale goes online with it.
     */
    @Override
    public void onSignatureCompleted(CoreSignature signature) {

        if (transactionState == TransactionState.CANCELLED) {
            terminal.sendDeviceError(CoreDeviceError.TRANSACTION_CANCELLED);
            ingenicoHelper.resetDevice(false, false, 0);
            return;
        }
        if (this.isDelayedAuthEnabled() && saleToBeSubmitted != null) {
            sendGoingOnlineMessage();
            saleToBeSubmitted.setSignature(signature);
            terminal.sendSaleOnline(saleToBeSubmitted);
        } else if (!inTxn() && coreSale != null && (coreSale.getEmvType() != CoreEmvType.QUICK_CHIP && coreSale.getTransactionInputMethod() != CoreTransactionInputMethod.TAP)) {
            terminal.sendDeviceError(CoreDeviceError.TRANSACTION_ABORTED);

            ingenicoHelper.resetDevice(false, false, 0);
        } else {
            sendGoingOnlineMessage();
            this.coreSale.setSignature(signature);
            terminal.sendSaleOnline(coreSale);
        }
    }

    @Override
    public void onReversalCompleted(CoreResponse reversalResponse) {
    }

    @Override
    public void onRequestSecureCard(CoreSecureCard card) {
    }

    /**
     * Blocks the calling thread and polls once a second until the card is out, logging each wait,
     * then asks for re-insertion and restarts.
     */
    void restartTransactionAfterCardRemoved() {
        boolean removed = false;
        this.ingenicoHelper.showMessageForm("Fallback. Please remove card");
        while (!removed) {
            terminal.log("Waiting for card removal", LogLevel.LEVEL_INFO);

            removed = this.ingenicoHelper.iSCardRemoved();
            try {
                Thread.sleep(1000);
            } catch (Exception ignored) {

            }
        }
        terminal.sendUserMessages(CoreMessage.REINSERT_OR_SWIPE);

        Restart();
    }

    /**
     * A name not starting with "COM" is read as a description, and the text inside the outer
     * parentheses is used, e.g. "USB Serial (COM5)" gives "COM5".
     */
    @Override
    public void selectPort(String portOrDescription) {
        if (!portOrDescription.startsWith("COM")) {
            portOrDescription = portOrDescription.substring(portOrDescription.indexOf("(")+1, portOrDescription.lastIndexOf(")"));
        }
        connect(portOrDescription);
    }

    @Override
    public void startAutoConfig() {

    }

    @Override
    public void setInputMethod(CoreTransactionInputMethod inputMethod) {
        this.inputMethod = inputMethod;
    }

    /**
     * Called once the card side of quick chip is done. Without delayed auth the amount is resent
     * and the sale goes online. With it, the signature flag is stored and the host is asked for
     * the amount.
     */
    public  void sendQuickChipOnline() {
        if (transactionState == TransactionState.CANCELLED) {
            ingenicoHelper.resetDevice(false,false,0);
            return;
        }
        if (!this.isDelayedAuthEnabled()) {
            ingenicoHelper.setAmount(coreSale, "");
            doEmvTransaction();
        } else {
            this.coreSale.setSignatureRequired(doEmvSignature);
            doDelayedAuth();
        }
    }

    /**
     * Must be called before init to skip port discovery and connection.
     */
    protected void setAndroidOs() {
        isAndroidOs = true;
    }

    /**
     * A confirm message shows a Y/N form whose answer arrives through M24 as a button press. A
     * plain message waits up to 15 seconds on the barrier for an M00_OFFLINE callback, then shows
     * the text; a timeout is only logged. Track sales skip the wait when polling with custom
     * messages is on.
     */
    @Override
    public void setCustomDisplayMessage(final String message, final boolean confirmationMessage) {
        this.isCustomDisplayMessageConfirmation = confirmationMessage;
        if (this.customMessagesCyclicBarrier == null) {
            this.customMessagesCyclicBarrier = new CyclicBarrier(2);
        } else {
            this.customMessagesCyclicBarrier.reset();
        }
        if (confirmationMessage) {
            this.customMessagesCyclicBarrier.reset();
            this.ingenicoHelper.displayAmountConfirmationForm(message);
        } else {
            // A null sale or any non-track sale counts as not a sale. The condition below reduces
            // to: wait unless this is a track sale with custom-message polling on.
            boolean isSaleTransaction = this.coreSale != null && this.coreSale instanceof CoreSaleTrack;
            if (!isSaleTransaction || (!this.pollingWithCustomMessages && isSaleTransaction)) {
                try {
                    this.customMessagesCyclicBarrier.await(15, TimeUnit.SECONDS);
                } catch (InterruptedException | BrokenBarrierException | TimeoutException e) {
                    this.terminal.log(LOG_TAG_INGENICO+" exception occurred when waiting for custom message: " + e.getMessage(), LogLevel.LEVEL_ERROR);
                }
            }
            this.ingenicoHelper.showMessageForm(message);
        }
    }

    public void setTransactionState(TransactionState transactionState) {
        this.transactionState = transactionState;
    }

    /**
     * Resets the device and clears the state before disconnecting; it disconnects and announces
     * the disconnection only when the SDK reports CONNECTED.
     */
    @Override
    public void stop() {
        terminal.log("cancelTransaction", LogLevel.LEVEL_INFO);

        this.ingenicoHelper.resetDevice(false, false, 0);
        transactionState = TransactionState.DEFAULT;

        RBA_API.ConnectionStatus connStatus;
        try {
            connStatus = RBA_API.GetConnectionStatus();
            if (connStatus.equals(RBA_API.ConnectionStatus.CONNECTED)) {
                RBA_API.Disconnect();
                terminal.sendDeviceDisconnected(DeviceEnum.INGENICO);
            }
        } catch (Exception e) {
            terminal.log(LOG_TAG_INGENICO+"Shutdown", LogLevel.LEVEL_ERROR);

        }
    }

    /**
     * Receives the amount the host supplied after a zero-amount request and keeps it as the
     * pending sale. With confirmation requested (except contactless on one device type), an
     * "Amount OK ?" form is shown and M24 finishes the flow. Otherwise the sale goes to gift-card
     * data, a signature request or online.
     */
    @Override
    public void submitAmount(CoreSale coreSale, boolean didProcessAmountConfirmation) {
        if (transactionState == TransactionState.CANCELLED) {
            terminal.sendDeviceError(CoreDeviceError.TRANSACTION_CANCELLED);
            ingenicoHelper.resetDevice(false, false, 0);
            return;
        }
        saleToBeSubmitted = coreSale;
        if (didProcessAmountConfirmation && (!ingenicoHelper.isEmvContactlessTransaction(this.coreSale) || !ingenicoHelper.getDeviceType().toUpperCase().startsWith("IUC285"))) { // not for contactless on IUC285
            this.ingenicoHelper.displayAmountConfirmationForm2("Amount OK ? $"+coreSale.getAmount().setScale(terminal.getCurrency().getExponent(), RoundingMode.HALF_EVEN).toString());
        } else {

            if (saleToBeSubmitted.isGiftCard()) {
                sendGiftCardPlainData(giftCardPlainData);
                return;
            }
            if (coreSale.isSignatureRequired()) {
                terminal.sendSignatureRequired(coreSale);
            } else {

                sendGoingOnlineMessage();
                terminal.sendSaleOnline(coreSale);
            }
            // The processing message is shown last, and not for contactless EMV sales.
            if (!ingenicoHelper.isEmvContactlessTransaction(this.coreSale))
                this.ingenicoHelper.showMessageForm("Processing");
        }

    }

    /**
     * Used after the M24 confirmation: a signature is requested first when needed, otherwise the
     * sale goes online, and "Processing" is shown in both cases.
     */
    void submitSale(CoreSale coreSale) {
        if (coreSale.isSignatureRequired()) {
            terminal.sendSignatureRequired(coreSale);
        } else {
            sendGoingOnlineMessage();
            terminal.sendSaleOnline(coreSale);
        }
        this.ingenicoHelper.showMessageForm("Processing");
    }

    /**
     * Resets the device only in polling mode with no transaction in progress or going online.
     */
    @Override
    public void terminalWasSetToOffline() {
        if (!inFullTxn()) {
            if (isPollingEnabled()) {
                ingenicoHelper.resetDevice(false,false,0);
            }
        }
    }

    /**
     * Marks the transaction TRANSACTION_OFFLINE so the coming M33_05 ends it. After 100 ms, a
     * Timer thread prompts and beeps once a second while a card is inserted. It then shows the
     * custom or default offline message and resets after 3500 ms.
     */
    @Override
    public void transactionWentOffline() {
            terminal.log("transactionWentOffline", LogLevel.LEVEL_INFO);
            transactionState = TransactionState.TRANSACTION_OFFLINE;
            Timer timer = new Timer();

            timer.schedule(new TimerTask() {
                public void run() {
                    while (ingenicoHelper.iSCardInserted()) {
                        try {
                            terminal.sendUserMessages(CoreMessage.REMOVE_CARD);
                            ingenicoHelper.showMessageForm("Remove card");
                            ingenicoHelper.beepOnDemand("0","1");
                            Thread.sleep(1000);
                        } catch (Exception ignored) {

                        }
                    }
                    ingenicoHelper.showMessageForm(customOfflineMessage != null ? customOfflineMessage : "APPROVED OFFLINE");

                    ingenicoHelper.resetDevice(true, false, 3500);
                    timer.cancel();
                }
            }, 100);
    }

    /**
     * With delayed auth it polls every 500 ms until the card is out, prompting and beeping on the
     * first loop and then every 4 loops (2 seconds). When the card is out it goes on with
     * sendQuickChipOnline. Otherwise it prompts once if a card is inserted and leaves a 5-second
     * check to checkCardStatus.
     */
    public  void waitForCardHolderToRemoveCardAfterQuickChip() {
        this.ingenicoHelper.showMessageForm("Please remove card");
        if (this.isDelayedAuthEnabled()) {
            boolean removed = false;
            int delay = 0;
            while (!removed) {
                removed = this.ingenicoHelper.iSCardRemoved();
                if (removed) {
                    this.ingenicoHelper.showMessageForm("Processing");
                } else if (delay == 0 ){
                    terminal.sendUserMessages(CoreMessage.REMOVE_CARD);
                    this.ingenicoHelper.beepOnDemand("0","1");
                    delay = 4;
                }
                try {
                    Thread.sleep(500);
                    delay--;
                } catch (Exception ignored) {
                }
            }
            sendQuickChipOnline();
        } else {
            if (ingenicoHelper.iSCardInserted()) {
                terminal.sendUserMessages(CoreMessage.REMOVE_CARD);
                this.ingenicoHelper.beepOnDemand("0","1");
                checkCardStatus();
            }
        }

    }

    /**
     * The custom-message flag is set only when polling is being turned on; the two-argument form
     * clears it when polling is turned off.
     */
    @Override
    public boolean enablePolling(BigDecimal amount, boolean devicePolling, boolean pollingWithCustomMessages) {
        if (devicePolling) {
            this.pollingWithCustomMessages = pollingWithCustomMessages;
        }
        return enablePolling(amount, devicePolling);
    }

    /**
     * Stores the polling amount and mode. The device is reset when enabling, and also when
     * disabling without custom messages; e.g. prompt false with custom messages on skips the reset
     * and clears the flag.
     */
    @Override
    public boolean enablePolling(BigDecimal amount, boolean prompt) {
        this.pollingInitialAmount = amount;
        this.devicePolling = prompt;

        if (prompt || !this.pollingWithCustomMessages) {
            ingenicoHelper.resetDevice(false,false,0);
        }
        if (!prompt && this.pollingWithCustomMessages) {
            this.pollingWithCustomMessages = false;
        }
        return true;
    }

    private void getSignatureData() {
    }

}
