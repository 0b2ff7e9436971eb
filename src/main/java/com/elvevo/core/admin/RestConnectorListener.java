/*
 * Sends queued events to the server and turns each outcome into a new queued event. handle reads
 * the event type and its payload map. It calls the matching RestConnector method with the terminal
 * from the payload, then passes the result to TerminalBase.sendToQueue under a result event type.
 * Sales made in offline mode never reach the server: they are queued as offline transactions or
 * rejected. An exception from any branch is caught once at the end and becomes a queued error
 * event, so request failures come back through the queue instead of propagating.
 */
package com.elvevo.core.admin;

import com.elvevo.core.CoreBalanceInquiryEbt;
import com.elvevo.core.CoreCloseBatchResponse;
import com.elvevo.core.CoreRefund;
import com.elvevo.core.CoreRefundResponse;
import com.elvevo.core.CoreResponse;
import com.elvevo.core.CoreReversal;
import com.elvevo.core.CoreSale;
import com.elvevo.core.CoreSaleEmv;
import com.elvevo.core.CoreSaleKeyed;
import com.elvevo.core.CoreSaleResponse;
import com.elvevo.core.CoreSaleTrack;
import com.elvevo.core.CoreSecureCard;
import com.elvevo.core.CoreSecureCardResponse;
import com.elvevo.core.CoreSettings;
import com.elvevo.core.CoreTerminal;
import com.elvevo.core.CoreTerminalUpdate;
import com.elvevo.core.CoreTransactionFilter;
import com.elvevo.core.CoreTransactionReports;
import com.elvevo.core.CoreTransactionSummary;
import com.elvevo.core.CoreUnreferencedRefund;
import com.elvevo.core.CoreUnreferencedRefundEbt;
import com.elvevo.core.CoreUpdate;
import com.elvevo.core.admin.rest.RestConnector;
import com.elvevo.core.common.CoreException;
import com.elvevo.core.common.enums.CoreEmvType;
import com.elvevo.core.common.enums.CoreError;
import com.elvevo.core.common.enums.CoreTransactionInputMethod;
import com.elvevo.core.common.enums.LogLevel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

class RestConnectorListener extends EventListener {

    private static String LOG_NAME = "RestConnectorListener: ";

    /**
     * Receives every result and error event this listener produces; the constructor sets it once.
     */
    private TerminalBase terminalBase;

    RestConnectorListener(TerminalBase terminalBase) {
        this.terminalBase = terminalBase;
    }

    /**
     * Branches are tested in order on the event type. A type that matches none of them does
     * nothing and queues nothing.
     */
    @Override
    void handle(Event event) {

        AdminLogger.getInstance().log(LOG_NAME + event.getEnumType().name(), LogLevel.LEVEL_INFO);

        // Read before the try so every branch shares it. The payload is expected to carry it under
        // "coreTerminal" for each event type handled here.
        CoreTerminal terminal = (CoreTerminal) event.getEventData().get("coreTerminal");

        try {

            if (event.getEnumType().equals(EventTypeEnum.SALE)) {

                //get sale object
                CoreSale coreSale = (CoreSale) event.getEventData().get("coreSale");

                // Offline mode decides between queuing locally and calling the server. Offline,
                // only track sales, EMV sales flagged QUICK_CHIP and tapped EMV sales are
                // accepted. Keyed sales and EMV dips without QUICK_CHIP fall to the error branch.
                if (terminal.getOfflineMode()) {

                    // complete offline transaction
                    if (coreSale instanceof CoreSaleTrack
                            || (coreSale instanceof CoreSaleEmv
                            && (coreSale.getEmvType() != null && coreSale.getEmvType().equals(CoreEmvType.QUICK_CHIP))
                            || (coreSale instanceof CoreSaleEmv && coreSale.getTransactionInputMethod().equals(CoreTransactionInputMethod.TAP)))) {
                        if (coreSale.getSignature() != null) {
                            coreSale.getSignature().signatureText();
                        }
                        //queue the offline transaction
                        coreSale.setDateTime(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
                        // The queued offline request carries a local timestamp in the pattern
                        // yyyy-MM-dd'T'HH:mm:ss, with no zone or milliseconds, plus the terminal,
                        // for the OFFLINE_TRANSACTION handler.
                        HashMap<String, Object> data = new HashMap<>();
                        data.put("offlineRequest", coreSale);
                        data.put("coreTerminal", terminal);
                        terminalBase.sendToQueue(EventTypeEnum.OFFLINE_TRANSACTION, data);
                    } else {
                        //inform user the device is offline and the input method entered is not supported.
                        String quickChipMessage = "";

                        // The hint is added only for an EMV sale that is neither QUICK_CHIP nor
                        // tapped. For example, a keyed sale gets the bare message, while an EMV
                        // dip gets the message plus the QUICK-CHIP hint. Objects.equals keeps a
                        // null EMV type or input method from throwing here.
                        if (coreSale instanceof CoreSaleEmv && !Objects.equals(coreSale.getEmvType(), CoreEmvType.QUICK_CHIP) && !Objects.equals(coreSale.getTransactionInputMethod(), CoreTransactionInputMethod.TAP)) {
                            quickChipMessage = " QUICK-CHIP must be enabled.";
                        }

                        HashMap<String, Object> data = new HashMap<>();
                        data.put("error", CoreError.TERMINAL_OFFLINE_INPUT_METHOD_NOT_SUPPORTED);
                        data.put("message", "Terminal offline. Input method not supported." + quickChipMessage);
                        terminalBase.sendToQueue(EventTypeEnum.ERROR_SALE, data);
                    }
                } else {

                    // send sale request to the server
                    CoreSaleResponse response = RestConnector.sendSale(coreSale, terminal);

                    // a keyed sale without encrypted data finishes directly
                    if (coreSale instanceof CoreSaleKeyed && ((CoreSaleKeyed) coreSale).getEncryptedData() == null) {
                        // A keyed sale with no encrypted data ends with TRANSACTION_FINISHED,
                        // carrying only the response. Every other online sale goes out as
                        // SALE_RETRIEVED with the terminal attached, and TerminalListener forwards
                        // that to the plugin callback's onSaleRetrieved.
                        terminalBase.sendToQueue(EventTypeEnum.TRANSACTION_FINISHED, "response", response);
                    } else {
                        //send the response together with the terminal to the queue
                        HashMap<String, Object> data = new HashMap<>();
                        data.put("response", response);
                        data.put("coreTerminal", event.getEventData().get("coreTerminal"));
                        terminalBase.sendToQueue(EventTypeEnum.SALE_RETRIEVED, data);
                    }
                }
            } else if (event.getEnumType().equals(EventTypeEnum.REFUND)) {

                // Exactly one branch below assigns this. The payload's "unreferenced" value must
                // be a Boolean. Unboxing a missing value throws, and the catch reports that as
                // ERROR_REFUND.
                CoreRefundResponse coreRefundResponse;

                //check if refund is unreferenced
                if ((Boolean) event.getEventData().get("unreferenced")) {

                    // get refund object
                    CoreUnreferencedRefund refund = (CoreUnreferencedRefund) event.getEventData().get("refund");

                    // send unreferenced refund to the server
                    coreRefundResponse = RestConnector.requestUnreferencedRefund(refund, terminal);

                    // An unreferenced refund with no card number that is not EBT is complete after
                    // the server call. It is reported as REFUND_TRANSACTION_FINISHED, and the
                    // return skips REFUND_RETRIEVED. One with a card number, or any EBT refund,
                    // ends like a referenced refund.
                    if (refund.getCardNumber() == null && !(refund instanceof CoreUnreferencedRefundEbt)) {

                        // send response to the queue
                        terminalBase.sendToQueue(EventTypeEnum.REFUND_TRANSACTION_FINISHED, "response", coreRefundResponse);

                        return;
                    }
                } else {

                    // get refund object
                    CoreRefund refund = (CoreRefund) event.getEventData().get("refund");

                    // send referenced refund to the server
                    coreRefundResponse = RestConnector.requestReferencedRefund(refund, terminal);
                }

                // send response to the queue
                terminalBase.sendToQueue(EventTypeEnum.REFUND_RETRIEVED, "response", coreRefundResponse);
            } else if (event.getEnumType().equals(EventTypeEnum.LOGIN_REQUIRED)) {

                // The schema string is passed through unchanged. A null URL queues nothing, so the
                // caller receives neither a URL nor an error.
                String url = RestConnector.login((String) event.getEventData().get("schema"), terminal);

                if (url != null) {
                    terminalBase.sendToQueue(EventTypeEnum.LOGIN_URL_RETRIEVED, "url", url);
                }
            } else if (event.getEnumType().equals(EventTypeEnum.LIST_TRANSACTIONS)) {

                // The page must be an Integer in the payload. A non-null list is queued even when
                // it is empty, while a null list queues nothing.
                ArrayList<CoreTransactionSummary> response = RestConnector.requestTransactionList((CoreTransactionFilter) event.getEventData().get("filter"),
                        (Integer) event.getEventData().get("page"),
                        terminal);

                if (response != null) {
                    terminalBase.sendToQueue(EventTypeEnum.TRANSACTIONS_RETRIEVED, "transactions", response);
                }
            } else if (event.getEnumType().equals(EventTypeEnum.RETRIEVE_SETTINGS)) {

                // As with the list and report branches, a null result sends no event.
                CoreSettings terminalConfiguration = RestConnector.requestSettings(terminal);

                if (terminalConfiguration != null) {
                    terminalBase.sendToQueue(EventTypeEnum.SETTINGS_RETRIEVED, "terminalConfiguration", terminalConfiguration);
                }
            } else if (event.getEnumType().equals(EventTypeEnum.UPDATE_TRANSACTION)) {

                // The whole payload map is passed along with the update object, so extra keys the
                // caller added reach updateTransaction.
                CoreResponse response = RestConnector.updateTransaction((CoreUpdate) event.getEventData().get("coreUpdate"), terminal, event.getEventData());

                if (response != null) {
                    terminalBase.sendToQueue(EventTypeEnum.UPDATE_TRANSACTION_RETRIEVED,
                            "updateResponse",
                            response);
                }
            } else if (event.getEnumType().equals(EventTypeEnum.TERMINAL_UPDATE)) {

                boolean response = RestConnector.updateTerminal((CoreTerminalUpdate) event.getEventData().get("updateTerminal"),
                        terminal);

                // A successful update produces two SETTINGS_RETRIEVED events. The first carries
                // terminalUpdateResponse, which TerminalListener turns into a
                // SETTINGS_UPDATE_SUCCESSFUL user message. The second, sent only if fresh settings
                // arrive, sets terminalHasBeenUpdated, so TerminalListener stores the settings
                // without emitting SETTINGS_RETRIEVED_AND_PARSED. A false result sends nothing.
                if (response) {
                    terminalBase.sendToQueue(EventTypeEnum.SETTINGS_RETRIEVED,
                            "terminalUpdateResponse",
                            true);

                    CoreSettings terminalConfiguration = RestConnector.requestSettings(terminal);

                    if (terminalConfiguration != null) {

                        HashMap<String, Object> data = new HashMap<>();
                        data.put("terminalConfiguration", terminalConfiguration);
                        data.put("terminalHasBeenUpdated", true);

                        terminalBase.sendToQueue(EventTypeEnum.SETTINGS_RETRIEVED, data);
                    }
                }
            } else if (event.getEnumType().equals(EventTypeEnum.TRANSACTION_REVERSAL)) {

                CoreReversal reversal = (CoreReversal) event.getEventData().get("reversal");

                // The reversal, secure-card, close-batch and balance results are queued without a
                // null check, unlike settings and lists.
                CoreResponse responseReversal = RestConnector.requestReversal(reversal, terminal);

                terminalBase.sendToQueue(EventTypeEnum.TRANSACTION_REVERSAL_RETRIEVED, "reversal", responseReversal);

            } else if (event.getEnumType().equals(EventTypeEnum.SECURE_CARD)) {

                String action = (String) event.getEventData().get("action");

                CoreSecureCard secureCard;

                // A "get" needs only a merchant reference, so a fresh CoreSecureCard holding just
                // that is built. Any other action uses the caller's CoreSecureCard from the
                // payload. The action string is also passed on to the request.
                if (action.equals("get")) {

                    String merchantReference = (String) event.getEventData().get("merchantReference");

                    secureCard = new CoreSecureCard();
                    secureCard.setMerchantReference(merchantReference);
                } else {
                    secureCard = (CoreSecureCard) event.getEventData().get("coreSecureCard");
                }

                CoreSecureCardResponse cardResponse = RestConnector.requestSecureCard(secureCard, terminal, action);

                terminalBase.sendToQueue(EventTypeEnum.SECURECARD_RESPONSE, "secureCardResponse", cardResponse);

            } else if (event.getEnumType().equals(EventTypeEnum.CLOSE_TRANSACTION_BATCH)) {

                CoreCloseBatchResponse closeBatchResponse = RestConnector.closeTransactionsBatch(terminal);

                terminalBase.sendToQueue(EventTypeEnum.CLOSE_TRANSACTION_BATCH_RESPONSE, "closeBatchResponse", closeBatchResponse);
            } else if (event.getEnumType().equals(EventTypeEnum.BALANCE_INQUIRY)) {

                CoreBalanceInquiryEbt coreBalanceInquiry = (CoreBalanceInquiryEbt) event.getEventData().get("balanceInquiry");

                CoreResponse response;

                response = RestConnector.requestBalanceInquiry(coreBalanceInquiry, terminal);

                terminalBase.sendToQueue(EventTypeEnum.BALANCE_INQUIRY_RETRIEVED, "balanceInquiryResponse", response);
            } else if (event.getEnumType().equals(EventTypeEnum.TRANSACTION_REPORT)) {

                // The settlement date, criterion type and criterion value are passed as raw
                // payload strings, in that order, after the terminal.
                CoreTransactionReports response = RestConnector.requestTransactionReport(terminal,
                        (String) event.getEventData().get("settlementDate"),
                        (String) event.getEventData().get("criterionType"),
                        (String) event.getEventData().get("criterionValue"));

                if (response != null) {
                    terminalBase.sendToQueue(EventTypeEnum.TRANSACTION_REPORT_RETRIEVED, "transactions", response);
                }
            }
        } catch (Exception e) {
            HashMap<String, Object> data = new HashMap<>();

            // A CoreException names the event type to report on. That string must match an
            // EventTypeEnum constant, because valueOf throws for any other name and that exception
            // would leave handle.
            if (e instanceof CoreException) {

                CoreException coreException = (CoreException) e;

                data.put("error", coreException.getError());
                data.put("message", coreException.getMessage() != null ? coreException.getMessage() : e.getMessage());

                terminalBase.sendToQueue(EventTypeEnum.valueOf(coreException.getEventType()), data);
            } else {

                data.put("error", CoreError.ERROR_UNKNOWN);
                data.put("message", "ERROR_UNKNOWN");

                // A non-core failure of a sale, refund or reversal is reported as that request's error;
                // any other as a settings error.
                EventTypeEnum type = event.getEnumType();
                terminalBase.sendToQueue(type.equals(EventTypeEnum.SALE) ? EventTypeEnum.ERROR_SALE
                        : type.equals(EventTypeEnum.REFUND) ? EventTypeEnum.ERROR_REFUND
                        : type.equals(EventTypeEnum.TRANSACTION_REVERSAL) ? EventTypeEnum.ERROR_REVERSAL
                        : EventTypeEnum.ERROR_SETTINGS, data);
            }
        }
    }
}
