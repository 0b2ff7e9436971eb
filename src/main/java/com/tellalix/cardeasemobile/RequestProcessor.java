/*
 * Turns payment, confirmation, void, refund, voice-referral and test operations into CardEase XML
 * requests, sends them, and maps the server's reply onto a TransactionResponse. Request builders
 * first call applyDefaultFields for terminal identity, then add operation fields, then call
 * withExtendedProperties, which also adds the mpos flags. The build*Xml methods only return
 * request text. The send methods pass that text to sendToServer, which enforces a minimum timeout
 * and turns exceptions, server errors and result codes into a result status and error codes. If a
 * communication failure asks for a void recovery, sendToServer rewrites the request as a void and
 * stores it as a pending offline request.
 */
package com.tellalix.cardeasemobile;

import android.util.Log;

import com.tellalix.AmountType;
import com.tellalix.AmountUnit;
import com.tellalix.CardEaseXMLCommunicationException;
import com.tellalix.CardEaseXMLRequestException;
import com.tellalix.CardEaseXMLResponseException;
import com.tellalix.Client;
import com.tellalix.ExtendedProperty;
import com.tellalix.ICCTag;
import com.tellalix.RecoveryAction;
import com.tellalix.Request;
import com.tellalix.RequestType;
import com.tellalix.Response;
import com.tellalix.ResultCode;
import com.tellalix.VoiceReferralResult;
import com.tellalix.VoidReason;
import com.tellalix.cardeasemobile.CardEaseMobileErrorCode.TransactionErrorCode;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Handles sending of the string request to the server specified in the properties.
 */
class RequestProcessor {
    /**
     * Log tag used by sendToServer and rewriteVoidRequest; the storage-failure message in
     * sendToServer logs under its own literal tag instead.
     */
    private static final String logTag = "CardEaseXML";

    /**
     * Supplies terminal identity, server address, timeout, currency and feature switches, and is
     * read by nearly every builder and sender.
     */
    private CardEaseMobileProperties properties;

    /**
     * Leaves properties null, so any method that reaches applyDefaultFields, buildRequest or
     * sendRequest needs an instance made with the other constructor.
     */
    RequestProcessor() {
        this.properties = null;
    }

    /**
     * The given properties are stored as is and read on every call, so later changes to that
     * object affect later requests.
     */
    RequestProcessor(CardEaseMobileProperties properties) {
        this.properties = properties;
    }

    /**
     * SALE becomes an Auth request and every other transaction type becomes a Refund, so
     * buildRequest sets auto-confirm false for sales and true for everything else.
     */
    TransactionResponse sendTransaction(TransactionRequest request) {
        Request built = buildRequest(
                        request.getTransactionType() == TransactionTypeEnum.SALE ? RequestType.Auth : RequestType.Refund,
                        request.getAmount(), request.getAmountType(), request.getAmountTip(),
                        request.getUserReference(), request.getTrack2(), request.getCardData(),
                        request.getAuthCode(), request.getInterfaceType(), request.getIccTags(),
                        request.getExtendedProperties(), request.isIccFallback());
        // no request is built for an ATM or cash-only card: it is declined as such
        if (built == null) {
            TransactionResponse declined = new TransactionResponse();
            declined.setResultStatus(TransactionStatus.DECLINED);
            declined.addTransactionError(TransactionErrorCode.AtmCashOnlyCard);
            return declined;
        }
        // serialize returns an empty string if the request cannot be turned into XML, and
        // sendToServer reports that as ServerRequestError without contacting the server.
        return sendRequest(serialize(built));
    }

    /**
     * Sends a confirmation that references the CardEase reference of an earlier response, with
     * optional ICC tags, extended properties and track 2 data added only when non-empty.
     */
    TransactionRecord confirmTransaction(TransactionResponse response, List<ICCTag> iccTags,
                                         List<ExtendedProperty> extendedProperties, String track2,
                                         boolean partialConfirm, TransactionTypeEnum transactionType) {
        Request req = new Request();
        applyDefaultFields(req);

        // A partial confirm is sent only when the caller asks for one and the properties also
        // enable it; otherwise a full Conf is sent.
        if (partialConfirm && properties.isPartialConfirmEnabled()) {
            req.setRequestType(RequestType.PartialConfirm);
        } else {
            req.setRequestType(RequestType.Conf);

            // Refund confirmations leave ConfirmAllowMultiple at the Request default, and every
            // other type explicitly forbids multiple confirmations.
            if (transactionType != TransactionTypeEnum.REFUND) {
                req.setConfirmAllowMultiple(false);
            }
        }
        req.setCardEaseReference(response.getCardEaseReference());

        if (iccTags != null && iccTags.size() > 0) {
            req.setICCTags(iccTags);
        }

        // Extended properties are added before track 2 here, the same order used in buildRequest
        // and toXml.
        req = withExtendedProperties(req, properties, extendedProperties);

        if (track2 != null && track2.length() > 0 ) {
            req.setTrack2(track2);
        }

        return sendRequest(serialize(req));
    }

    /**
     * Builds the same confirmation as confirmTransaction but returns the XML instead of sending
     * it. The default fields, ICC tags, extended properties and track 2 are all added inside
     * toXml, which can throw instead of returning an empty string.
     */
    String buildConfirmXml(TransactionResponse response, List<ICCTag> iccTags,
                           List<ExtendedProperty> extendedProperties, String track2,
                           boolean partialConfirm, TransactionTypeEnum transactionType)
                                                                    throws CardEaseXMLRequestException {
        Request req = new Request();

        if (partialConfirm && properties.isPartialConfirmEnabled()) {
            req.setRequestType(RequestType.PartialConfirm);
        } else {
            req.setRequestType(RequestType.Conf);

            if (transactionType != TransactionTypeEnum.REFUND) {
                req.setConfirmAllowMultiple(false);
            }
        }

        req.setCardEaseReference(response.getCardEaseReference());

        // toXml applies the default terminal fields here, which is why this method does not call
        // applyDefaultFields itself.
        return toXml(req, iccTags, extendedProperties, track2);
    }

    /**
     * Returns XML for a void with reason TransactionFailure. The matching sender, voidTransaction,
     * builds the same request but sends it and swallows any serialisation error.
     */
    String buildVoidXml(String cardEaseReference, List<ICCTag> iccTags,
                        List<ExtendedProperty> extendedProperties, String track2)
                                                                   throws CardEaseXMLRequestException {
        Request req = new Request();

        req.setRequestType(RequestType.Void);
        req.setVoidReason(VoidReason.TransactionFailure);
        req.setCardEaseReference(cardEaseReference);

        return toXml(req, iccTags, extendedProperties, track2);
    }

    /**
     * Serialises a voice referral notification that carries the referral result together with the
     * auth code and CardEase reference from the final response. Any serialisation failure comes
     * back as an empty string.
     */
    String buildVoiceReferralXml(TransactionResponse finalResponse,
                                 VoiceReferralResult result,
                                 List<ExtendedProperty> extendedProperties) {
        Request req = new Request();

        applyDefaultFields(req);

        req.setRequestType(RequestType.VoiceReferralNotification);
        req.setVoiceReferralResult(result);
        req.setAuthCode(finalResponse.getAuthCode());
        req.setCardEaseReference(finalResponse.getCardEaseReference());

        // With end-of-day tipping the referral is left unconfirmed so a tip can be confirmed
        // later; otherwise the server is asked to confirm it automatically.
        if (TippingConfig.INSTANCE.isEndOfDayTipping()) {
            req.setAutoConfirm(false);
        } else {
            req.setAutoConfirm(true);
        }

        req = withExtendedProperties(req, properties, extendedProperties);
        return serialize(req);
    }

    /**
     * Copies the software name and version and the terminal ID and key into the request. Requires
     * non-null properties with a non-null pin-pad address.
     */
    private void applyDefaultFields(Request request) {
        request.setSoftwareName(CardEaseMobileProperties.getSoftwareName());
        request.setSoftwareVersion(CardEaseMobileProperties.getSoftwareVersionName());
        request.setTerminalID(properties.getTerminalId());
        request.setTransactionKey(properties.getTransactionKey());

        // An empty pin-pad address leaves the machine reference unset instead of sending an empty
        // value.
        if (properties.getPinPadAddress().length() > 0) {
            request.setMachineReference(properties.getPinPadAddress());
        }
        request.setPointOfInteraction(properties.getPoiInformation());
    }

    /**
     * Sends offline transaction data to the server specified in the properties.
     *
     * @param amount        The amount in minor units.
     * @param amountType    The type of the amount.
     * @param tip           The tip amount in minor units.
     * @param userReference The alpha-numeric ID provided by the client.
     * @param interfaceType The card interface used.
     * @return The response object from the server.
     */
    TransactionResponse offlineTransaction(String amount, CardEaseMobileAmountTypeEnum amountType, String tip, String userReference,
                                           PinPad.InterfaceType interfaceType, List<ICCTag> iccTags,
                                           List<ExtendedProperty> extendedProperties, boolean iccFallback) {
        // buildRequest returns null for a card its character check rejects, and serialize is then
        // called with null.
        Request request = buildRequest(RequestType.Offline, amount, amountType, tip, userReference, null, null,
                    null, interfaceType, iccTags, extendedProperties, iccFallback);

        return sendRequest(serialize(request));
    }

    /**
     * Sends void transaction data to the server specified in the properties.
     *
     * @return The response object from the server.
     */
    TransactionResponse voidTransaction(String cardEaseReference, List<ICCTag> iccTags,
                                        List<ExtendedProperty> extendedProperties, String track2) {
        // Unlike the offline and sale paths, no amount or currency is set, because the void is
        // identified only by the CardEase reference.
        Request request = new Request();

        applyDefaultFields(request);
        request.setCardEaseReference(cardEaseReference);
        request.setRequestType(RequestType.Void);
        request.setVoidReason(VoidReason.TransactionFailure);

        if (iccTags != null && iccTags.size() > 0) {
            request.setICCTags(iccTags);
        }
        request = withExtendedProperties(request, properties, extendedProperties);

        if (track2 != null && track2.length() > 0) {
            request.setTrack2(track2);
        }
        return sendRequest(serialize(request));
    }

    /**
     * Returns true when the message contains any of the fragments; the match is case-sensitive, so
     * a message such as "Timeout" is not treated as a communication error.
     */
    private boolean isCommunicationError(String error) {
        if (error == null || error.length() == 0) {
            return false;
        }

        // Example: "Read timeout" contains "timeout" and returns true, while "Bad element" matches
        // no fragment and returns false.
        String[] errorFragments = {"timeout", "HTTP", "response", "request"};

        for (String errorFragment : errorFragments) {
            if (error.contains(errorFragment)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Sends refund transaction data to the server specified in the properties.
     *
     * @param cardEaseId  The CardEaseID value from a previous successful auth transaction.
     * @param amount      The amount to be refunded, in minor units.
     * @param reference   The alpha-numeric ID provided by the client.
     * @return The response object from the server.
     */
    TransactionResponse refundTransaction(String cardEaseId, String amount, String reference) {
        // The amount is always sent in minor units, so a value of "1050" stands for 1050 minor
        // units.
        Request request = new Request();
        applyDefaultFields(request);
        request.setRequestType(RequestType.Refund);
        request.setAmount(amount);
        request.setAmountUnit(AmountUnit.Minor);
        request.setCardEaseReference(cardEaseId);

        // Expects a non-null reference; an empty one leaves the user reference unset.
        if (reference.length() > 0) {
            request.setUserReference(reference);
        }

        request = withExtendedProperties(request, properties, null);
        return sendRequest(serialize(request));
    }

    /**
     * Builds and sends the notification in one step; a serialisation failure yields an empty
     * string, which sendToServer reports as ServerRequestError.
     */
    TransactionResponse voiceReferral(TransactionResponse response,
                                    VoiceReferralResult result,
                                    List<ExtendedProperty> extendedProperties) {
        return sendRequest(buildVoiceReferralXml(response, result, extendedProperties));
    }

    /**
     * Sends test data to the server specified in the properties.
     *
     * @return The response object from the server.
     */
    TransactionResponse testConnection() {
        // Goes through Client directly rather than sendToServer, so no recovery void is stored and
        // the minimum-timeout rule does not apply.
        Request requestObject = new Request();

        applyDefaultFields(requestObject);
        requestObject.setRequestType(RequestType.Test);
        requestObject = withExtendedProperties(requestObject, properties, null);

        TransactionResponse response = new TransactionResponse();
        Client testClient = new Client();
        testClient.setRequest(requestObject);

        try {
            // The live or test endpoint is chosen from the live-mode switch, with a fixed 45000 ms
            // timeout regardless of the configured timeout.
            testClient.addServerURL(properties.isLiveMode() ? "https://live.cardeasexml.com/generic.cex"
                    : "https://test.cardeasexml.com/generic.cex", 45000);
            testClient.processRequest();
        } catch (CardEaseXMLCommunicationException e) {
            response.addTransactionError(TransactionErrorCode.ServerCommunicationError);
            return response;
        } catch (CardEaseXMLRequestException e) {
            response.addTransactionError(TransactionErrorCode.ServerRequestError);
            return response;
        } catch (CardEaseXMLResponseException e) {
            response.addTransactionError(TransactionErrorCode.ServerResponseError);
            return response;
        }

        Response fetchedResponse = testClient.getResponse();

        if (fetchedResponse == null)
        {
            response.addTransactionError(TransactionErrorCode.NoResponseFromServer);
            return response;
        }

        // No currency is passed because a test response carries no amount to format.
        response.applyResponse(fetchedResponse, null);

        // Only TestOK counts as success. Any other result is declined, with each server error
        // mapped to a code, or TestCheckError when the server sent no error list entries.
        if (fetchedResponse.getResultCode() == ResultCode.TestOK) {
            response.setResultStatus(TransactionStatus.APPROVED);
        } else {
            List<com.tellalix.Error> errors = fetchedResponse.getErrors();

            if (errors.size() > 0) {
                for (com.tellalix.Error error : errors) {
                    response.addTransactionError(CardEaseMobile.toTransactionErrorCode(error.getCode()));
                }
            } else {
                response.addTransactionError(TransactionErrorCode.TestCheckError);
            }
            response.setResultStatus(TransactionStatus.DECLINED);
        }

        return response;
    }

    /**
     * A stored recovery void is resent as the void XML held in its request id; every other stored
     * request is resent as a refund built from its reference, amount and user reference.
     */
    TransactionRecord sendStoredRequest(final PersistedOfflineRequest request) {
        // The request id, not the payload, is passed on as the XML text for a recovery void,
        // matching how sendToServer stores the rewritten void.
        if (request.getRequestType() == CEMInternalOfflineRequestType.RecoveryVoid) {
            return sendRequest(request.getRequestId());
        }
        return refundTransaction(request.getPayload(), request.getEncryptedTrack(), request.getCardToken());
    }

    /**
     * Every send path that goes through here uses the server URL and timeout from properties, so
     * properties must be non-null.
     */
    TransactionResponse sendRequest(String transactionData) {
        return sendToServer(transactionData, properties.getServerUrl(), properties.getTimeout());
    }

    /**
     * Sends raw request XML and turns the outcome into a TransactionResponse. Transport exceptions
     * become error codes plus a deferred-authorisation reason. Server error lists become DECLINED,
     * and result codes map to APPROVED, PENDING, COMPLETED, SERVER_ERROR or DECLINED.
     */
    private TransactionResponse sendToServer(String transactionData,
                                             String serverUrl,
                                             int timeoutSeconds) {
        TransactionResponse response = new TransactionResponse();

        // A null or empty payload, which is what serialize returns on failure, is rejected before
        // a Client is created.
        if (transactionData == null || transactionData.equals("")) {
            response.addTransactionError(TransactionErrorCode.ServerRequestError);
            return response;
        }

        int timeout = timeoutSeconds;
        Client client = new Client();

        // Timeouts below 30 seconds are raised to 30. For example, a configured 10 becomes 30 and
        // then 30000 ms, while 60 stays 60 and becomes 60000 ms.
        if (timeout < 30) {
            Log.d(logTag, String.format(Locale.US, "Invalid timeout: %d seconds. Default to 30.", timeout));
            timeout = 30;
        }

        int timeoutMS = timeout * 1000;

        try {
            client.addServerURL(serverUrl, timeoutMS);
            client.processRequest(transactionData);
        } catch (CardEaseXMLCommunicationException e) {
            response.addTransactionError(TransactionErrorCode.ServerCommunicationError);
            // A Void recovery action, or a message matched by isCommunicationError, gives
            // CommunicationFailed; see toDeferredReason for the full order.
            DeferredAuthorizationReason deferredReason = toDeferredReason(e, e.recoveryAction);
            response.setDeferredAuthorizationReason(deferredReason);

            // When the client asks for a void recovery, the failed request is rewritten as a void
            // against the operation reference and queued, so it can be resent later through
            // sendStoredRequest.
            if (e.recoveryAction == RecoveryAction.Void) {
                // If rewriting fails, rewrittenVoid.xml is null and the record is still stored
                // with that value.
                VoidRewrite rewrittenVoid = rewriteVoidRequest(e.operationReference, transactionData);
                PropertyDatabase store = PropertyDatabase.getInstance();

                // The stored record is timestamped with the current ISO time and marked as a
                // pending RecoveryVoid on the private queue. It keeps the adjusted timeout in
                // seconds, and the original reference is saved alongside the rewritten XML.
                PersistedOfflineRequest request = new PersistedOfflineRequest(
                    RequestUtils.formatIso(new Date()),
                    "0",
                    "0",
                    "",
                    serverUrl,
                    timeout,
                    CEMInternalOfflineRequestType.RecoveryVoid,
                    OfflineRequest.RequestState.Pending,
                    rewrittenVoid.xml,
                    PersistedOfflineRequest.RequestSource.EMPTY,
                    PersistedOfflineRequest.QueueType.PRIVATE, rewrittenVoid.originalReference);

                // A storage failure is only logged; the caller still receives the
                // communication-error response and is not told that nothing was queued.
                try {
                    store.store(request);
                } catch (StorageException ex) {
                    ex.printStackTrace();
                    Log.d("CardEaseXml", "Unable to write request");
                }

                // When offline processing is not supported the result is explicitly DECLINED;
                // otherwise no status is set here.
                if (properties != null && !properties.isOfflineProcessingSupported()) {
                    response.setResultStatus(TransactionStatus.DECLINED);
                }
            }
            return response;
        } catch (CardEaseXMLRequestException e) {
            response.addTransactionError(TransactionErrorCode.ServerRequestError);
            DeferredAuthorizationReason deferredReason = toDeferredReason(e, RecoveryAction.None);
            response.setDeferredAuthorizationReason(deferredReason);
            return response;
        } catch (CardEaseXMLResponseException e) {
            response.addTransactionError(TransactionErrorCode.ServerResponseError);
            DeferredAuthorizationReason deferredReason = toDeferredReason(e, RecoveryAction.None);
            response.setDeferredAuthorizationReason(deferredReason);
            return response;
        }

        // A null response after a successful call is reported as NoResponseFromServer, with no
        // result status set.
        Response fetchedResponse = client.getResponse();

        if (fetchedResponse == null) {
            response.addTransactionError(TransactionErrorCode.NoResponseFromServer);
            return response;
        }

        // Any server-reported error means a decline, and applyResponse is never called, so no
        // response fields such as references are copied.
        List<com.tellalix.Error> errors = fetchedResponse.getErrors();
        if (errors.size() > 0) {
            for (com.tellalix.Error error : errors) {
                response.addTransactionError(CardEaseMobile.toTransactionErrorCode((error.getCode())));
            }

            response.setResultStatus(TransactionStatus.DECLINED);
            return response;
        }

        // Currency data returned by the server takes priority over the configured currency, and it
        // may still be null when neither is present.
        Currency currency;
        if (fetchedResponse.getCurrencyData() != null) {
            currency = new Currency(
                    fetchedResponse.getCurrencyData().getNumericCode(),
                    fetchedResponse.getCurrencyData().getSymbol(),
                    fetchedResponse.getCurrencyData().getCharCode(),
                    fetchedResponse.getCurrencyData().getExponent());
        } else {
            currency = (properties != null) ? properties.getCurrency() : null;
        }

        // Copies the server fields into the response before the status is chosen, because the
        // host-error check below reads response.providerError.
        response.applyResponse(fetchedResponse, currency);

        ResultCode resultCode = fetchedResponse.getResultCode();

        if (resultCode == ResultCode.Approved) {
            response.setResultStatus(TransactionStatus.APPROVED);
            return response;
        } else if (resultCode == ResultCode.VoiceReferralRequired) {
            // A voice referral leaves the transaction PENDING; voiceReferral then sends the
            // outcome of the call.
            response.setResultStatus(TransactionStatus.PENDING);
            return response;
        } else if (resultCode == ResultCode.PartialApproval &&
                (properties == null || !PrinterIdentifier.isMiuraOrWorldPayName(properties.getPinPadName()))) {
            // A partial approval counts as COMPLETED only when PrinterIdentifier's name check does
            // not match the configured pin-pad name, or when properties are null. Otherwise it
            // falls through to DECLINED.
            response.setResultStatus(TransactionStatus.COMPLETED);
            return response;
        } else if (resultCode == ResultCode.Declined && ProviderErrorCode.isHostRelated(response.providerError)) {
            // Auth declined from host error
            response.setResultStatus(TransactionStatus.SERVER_ERROR);
            // A decline caused by a host-side provider error is reported as a server error with
            // ProcessingFailed as the deferred reason, rather than as a card decline.
            response.setDeferredAuthorizationReason(DeferredAuthorizationReason.ProcessingFailed);
        } else {
            response.setResultStatus(TransactionStatus.DECLINED);
        }

        return response;
    }

    /**
     * Sends prepared request text to the URL and timeout carried in the data object. No minimum
     * timeout is applied, no recovery void is stored, and server error lists are not mapped.
     */
    TransactionRecord sendToUrl(final UrlRequestData urlRequestData) {
        TransactionRecord response = new TransactionResponse();
        Client client = new Client();

        try {
            // The timeout is taken in seconds and multiplied by 1000, so 45 becomes 45000 ms.
            client.addServerURL(urlRequestData.getServerUrl(), urlRequestData.getTimeout() * 1000);
            client.processRequest(urlRequestData.getRequestData());
        } catch (CardEaseXMLCommunicationException e) {
            response.addTransactionError(TransactionErrorCode.ServerCommunicationError);
            return response;
        } catch (CardEaseXMLRequestException e) {
            response.addTransactionError(TransactionErrorCode.ServerRequestError);
            return response;
        } catch (CardEaseXMLResponseException e) {
            response.addTransactionError(TransactionErrorCode.ServerResponseError);
            return response;
        }

        Response fetchedResponse = client.getResponse();

        // Only the missing-response case sets SERVER_ERROR; exception paths return with just the
        // error code and no status.
        if (fetchedResponse == null)
        {
            response.addTransactionError(TransactionErrorCode.NoResponseFromServer);
            response.setResultStatus(TransactionStatus.SERVER_ERROR);
            return response;
        }

        // Only Approved is treated as success, and every other result code is DECLINED.
        if (fetchedResponse.getResultCode() == ResultCode.Approved) {
            response.setResultStatus(TransactionStatus.APPROVED);
            return response;
        } else {
            response.setResultStatus(TransactionStatus.DECLINED);
        }

        return response;
    }

    /**
     * Sends confirmation data with a tip to the server specified in the properties.
     *
     * @param cardEaseId     The CardEaseID value from a previous successful auth transaction.
     * @param amount         The final amount of the transaction, in minor units.
     * @param tip            the tip value.
     * @param userReference  The alpha-numeric ID provided by the client, if any.
     * @return The response object from the server.
     */
    TransactionResponse confirmWithTip(String cardEaseId, String amount, String tip, String userReference) {
        // Confirms the final amount and tip in minor units against an earlier authorisation,
        // forbidding multiple confirmations.
        Request request = new Request();
        applyDefaultFields(request);
        request.setRequestType(RequestType.Conf);
        request.setAmount(amount);
        request.setAmountTip(tip);
        request.setAmountUnit(AmountUnit.Minor);
        request.setConfirmAllowMultiple(false);
        request.setCardEaseReference(cardEaseId);

        // A null user reference is left unset, but an empty one is still set, unlike
        // refundTransaction.
        if (userReference != null) {
            request.setUserReference(userReference);
        }

        request = withExtendedProperties(request, properties, null);
        return sendRequest(serialize(request));
    }

    /**
     * Assembles a full payment Request from card, amount and interface details. It returns null
     * instead of a request when the card-data character check rejects the card. Per-type rules set
     * auto-confirm and offline date fields, and optional fields are set only when present.
     */
    Request buildRequest(RequestType type, String amount, CardEaseMobileAmountTypeEnum amountType,
                         String tip, String userReference, String track2, String cardData,
                         String authCode, PinPad.InterfaceType interfaceType,
                         List<ICCTag> iccTags,
                         List<ExtendedProperty> extendedProperties, boolean iccFallback)
    {
        Request request = new Request();
        applyDefaultFields(request);

        // reject atm cards
        if(cardData != null && cardData.length() > 0 ) {
            // The separator, offset and digits below drive the rejection check; they are applied
            // to the raw card data as given.
            final String SERVICE_CODE_SEPARATOR = "=";
            final int SERVICE_CODE_INDEX = 7;
            final char SERVICE_CODE_FIRST_DIGIT_IF_ATM_CODE = '3';
            final char SERVICE_CODE_2_FIRST_DIGIT_IF_ATM_CODE = '4';

            // split at '=' separator to get service code
            int separatorStart = cardData.indexOf(SERVICE_CODE_SEPARATOR);
            if(separatorStart > -1) {
                // The character read is seven positions after the first '='; for example, with '='
                // at index 16, index 23 is read.
                int serviceCodeStart = separatorStart + SERVICE_CODE_INDEX;
                // Card data too short to reach that position is not rejected and the request is
                // built normally.
                if(serviceCodeStart < cardData.length())
                {
                    // Only the digits '3' and '4' at that position cause rejection; any other
                    // character, digit or not, passes.
                    char serviceCodeFirstDigit = cardData.charAt(serviceCodeStart);
                    if((serviceCodeFirstDigit == SERVICE_CODE_FIRST_DIGIT_IF_ATM_CODE)
                        || (serviceCodeFirstDigit == SERVICE_CODE_2_FIRST_DIGIT_IF_ATM_CODE))
                    {
                        // ATM ONLY CARD
                        TransactionRecord response = new TransactionResponse();
                        response.setResultStatus(TransactionStatus.DECLINED);
                        response.addTransactionError(TransactionErrorCode.AtmCashOnlyCard);
                        // For such a card no request is built and null is returned: sendTransaction
                        // answers null with the same decline, other callers must handle a null request.
                        return null;
                    }
                }
            }
        }

        // The type is set after the rejection check, so a rejected card never gets a partly filled
        // request back.
        request.setRequestType(type);

        switch (type) {
            case Auth:
                // An auth is left unconfirmed here, so confirmTransaction or confirmWithTip must
                // follow to complete it.
                request.setAutoConfirm(false);
                break;

            case Refund:
                // Refunds are confirmed by the server automatically and need no separate
                // confirmation call.
                request.setAutoConfirm(true);
                break;

            case Offline:
                // Required for offline
                request.setOfflineDateTimeFormat("yyyyMMddHHmmss");

                // The device's default time zone is used and Locale.US keeps the digits ASCII; the
                // result is 14 digits, year first down to seconds.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
                String offline = sdf.format(new Date());

                request.setOfflineDateTime(offline);

                // If pinpad supports manual confirmation, try with auto confirm false
                if (TippingConfig.INSTANCE.isEndOfDayTipping()) {
                    request.setAutoConfirm(false);
                } else {
                    request.setAutoConfirm(true);
                }

                break;

            default:
                break;
        }

        // Amount, amount type, unit and fallback flag are set for every request type, including
        // Auth and Refund.
        request.setAmount(amount);

        // toAmountType needs a non-null amount type; a null value would fail in its switch.
        request.setAmountType(toAmountType(amountType));

        request.setAmountUnit(AmountUnit.Minor);

        request.setICCFallback(iccFallback);

        // The tip is set whenever it is non-null, even when empty, unlike the auth code and user
        // reference below, which must also be non-empty.
        if (tip != null) {
            request.setAmountTip(tip);
        }

        if (authCode != null && authCode.length() > 0) {
            request.setAuthCode(authCode);
        }

        // Only the two contactless interfaces set the contactless flag, with ICC type EMV or MSD;
        // contact and swiped interfaces leave both fields unset.
        if (interfaceType == PinPad.InterfaceType.ContactlessEMV ||
                interfaceType == PinPad.InterfaceType.ContactlessMag) {
            request.setContactless(true);

            if (interfaceType == PinPad.InterfaceType.ContactlessEMV) {
                request.setICCType("EMV");
            } else if (interfaceType == PinPad.InterfaceType.ContactlessMag) {
                request.setICCType("MSD");
            }
        }

        // The currency code is sent only when the properties hold a currency, so the server's
        // default applies otherwise.
        if (properties.getCurrency() != null) {
            request.setCurrencyCode(properties.getCurrency().getNumericCode());
        }

        if (userReference != null && userReference.length() > 0) {
            request.setUserReference(userReference);
        }

        if (iccTags != null && iccTags.size() > 0) {
            request.setICCTags(iccTags);
        }

        // Extended properties and the mpos flags are added before track 2, which is set last and
        // only when non-empty.
        request = withExtendedProperties(request, properties, extendedProperties);

        if (track2 != null && track2.length() > 0) {
            request.setTrack2(track2);
        }

        return request;
    }

    /**
     * Builds the request through buildRequest and then serialises it through toXml. toXml applies
     * defaults, ICC tags, extended properties and track 2 a second time, which only repeats the
     * same settings and does not add a second mpos entry.
     */
    String buildRequestXml(RequestType type, String amount, CardEaseMobileAmountTypeEnum amountType,
                           String tip, String userReference, String track2, String cardData,
                           String authCode, boolean iccFallback,
                           List<ICCTag> iccTags,
                           List<ExtendedProperty> extendedProperties,
                           PinPad.InterfaceType interfaceType) throws CardEaseXMLRequestException {
        // A card rejected by buildRequest gives a null request here, which toXml then receives.
        Request request = buildRequest(
                type, amount, amountType, tip, userReference,
                track2, cardData, authCode, interfaceType, iccTags,
                extendedProperties, iccFallback);
        return toXml(request, iccTags, extendedProperties, track2);
    }

    /**
     * Builds an auto-confirmed Auth or Refund with a Cash or Cheque sub-type and returns its XML.
     * The configured currency must be set, because its numeric code is read without a null check.
     */
    String buildSubTypeXml(final String amountString, final String reference,
                           final CardEntryMode cashbackType,
                           final TransactionTypeEnum transactionType)
                                                      throws CardEaseXMLRequestException {

        Request req = new Request();

        applyDefaultFields(req);

        if (transactionType == TransactionTypeEnum.REFUND) {
            req.setRequestType(RequestType.Refund);
        } else {
            req.setRequestType(RequestType.Auth);
        }

        // Any other entry mode leaves the sub-type unset, so a plain auth or refund is produced.
        if (cashbackType == CardEntryMode.CASH) {
            req.setSubType("Cash");
        } else if (cashbackType == CardEntryMode.CHEQUE) {
            req.setSubType("Cheque");
        }

        req.setICCFallback(false);
        req.setAutoConfirm(true);
        req.setAmount(amountString);
        req.setAmountUnit(AmountUnit.Minor);
        // Unlike buildRequest, this dereferences the currency directly, so a null currency throws
        // here.
        req.setCurrencyCode(properties.getCurrency().getNumericCode());
        req.setUserReference(reference);

        // No ICC tags, extended properties or track data are passed, but toXml still adds the
        // default fields and mpos flags.
        return toXml(req, null, null, null);
    }


    /**
     * Completes a request with the default fields, optional ICC tags, extended properties and
     * track 2, then serialises it. Serialisation errors are thrown to the caller instead of being
     * swallowed as in serialize.
     */
    private String toXml(Request request, List<ICCTag> iccTags,
                         List<ExtendedProperty> extendedProperties,
                         String track2) throws CardEaseXMLRequestException {
        // Needed because the build*Xml callers create bare Requests; for requests from
        // buildRequest this repeats identical settings.
        applyDefaultFields(request);

        if (iccTags != null && iccTags.size() > 0) {
            request.setICCTags(iccTags);
        }

        // withExtendedProperties returns the same request it was given, so newReq and request
        // refer to one object.
        Request newReq = withExtendedProperties(request, properties, extendedProperties);

        if (track2 != null && track2.length() > 0) {
            newReq.setTrack2(track2);
        }

        // A fresh Client is used only to render the request as text; nothing is sent.
        Client client = new Client();
        client.setRequest(newReq);
        return client.getRequestAsString();
    }

    /**
     * Returns the request XML, or an empty string when the client cannot render it; sendToServer
     * treats the empty string as a request error.
     */
    String serialize(Request request) {
        Client client = new Client();
        client.setRequest(request);

        // The empty default is what reaches the caller if getRequestAsString throws.
        String requestAsString = "";
        try {
            requestAsString = client.getRequestAsString();
        } catch (CardEaseXMLRequestException ignored) {
        }

        return requestAsString;
    }

    /**
     * Maps the mobile amount type onto the library's AmountType one to one. Any value not listed
     * falls back to Actual, and a null argument fails in the switch.
     */
    private AmountType toAmountType(CardEaseMobileAmountTypeEnum cemAmountType) {
        AmountType type;

        switch (cemAmountType) {
            case Unknown:
                type = AmountType.Unknown;
                break;

            case Actual:
                type = AmountType.Actual;
                break;

            case Estimate:
                type = AmountType.Estimate;
                break;

            default:
                type = AmountType.Actual;
                break;
        }

        return type;
    }

    /**
     * Sets the caller's extended properties only when there are any, so an empty or null list
     * keeps whatever the request already has. The mpos flags are always added afterwards.
     */
    private static Request withExtendedProperties(
            Request request,
            CardEaseMobileProperties properties, List<ExtendedProperty> extendedProperties) {

        if (extendedProperties != null && extendedProperties.size() > 0) {
            request.setExtendedProperties(extendedProperties);
        }

        // Returns the same request object, which lets callers keep the reassignment pattern used
        // throughout this class.
        return addMposProperties(request, properties);
    }

    /**
     * Adds an "mpos" property with "true" or "false" from the properties, plus
     * "mpos-cardreader-type" = "separate" when mpos is enabled. It does nothing when an mpos entry
     * already exists.
     */
    private static Request addMposProperties(
            Request request,
            CardEaseMobileProperties properties) {

        // With null properties the request is returned untouched, so no mpos flags are sent.
        if (request == null || properties == null) {
            return request;
        }

        // The check is case-insensitive, so a caller-supplied "MPOS" also prevents the flags from
        // being added. It relies on getExtendedProperties returning a non-null list.
        boolean containsMpos = false;
        for (ExtendedProperty property : request.getExtendedProperties()) {
            if (property != null && property.getName().equalsIgnoreCase("mpos")) {
                containsMpos = true;
                break;
            }
        }
        // Because of this check, repeated calls on one request, as happens via buildRequestXml and
        // toXml, add the flags only once.
        if (!containsMpos) {
            request.addExtendedProperty(new ExtendedProperty("mpos",
                    properties.isMposEnabled() ? "true" : "false"));

            // The card-reader type is only sent alongside mpos=true.
            if (properties.isMposEnabled()) {
                request.addExtendedProperty(new ExtendedProperty("mpos-cardreader-type",
                        "separate"));
            }
        }
        return request;
    }

    /**
     * Chooses the reason in order. A Void action or a message matched by isCommunicationError
     * gives CommunicationFailed. Otherwise a None action gives ConnectionFailed, and any other
     * action gives None.
     */
    private DeferredAuthorizationReason toDeferredReason(Exception exception, RecoveryAction recoveryAction) {
        if (recoveryAction == RecoveryAction.Void || isCommunicationError(exception.getMessage())) {
            return DeferredAuthorizationReason.CommunicationFailed;
        }

        // The request and response exception paths always pass None, so they end up here unless
        // their message contains a communication fragment.
        if (recoveryAction == RecoveryAction.None) {
            return DeferredAuthorizationReason.ConnectionFailed;
        }

        return DeferredAuthorizationReason.None;
    }

    /**
     * Holds the result of rewriteVoidRequest: the void XML, null if rewriting failed, and the
     * reference found in the original request, null if it had none.
     */
    class VoidRewrite {
        String xml;
        String originalReference;
    }

    /**
     * Parses the failed request XML and points its first CardEaseReference at the operation
     * reference, keeping the old value. It then sets the first MessageType to Void and writes the
     * document back to a string. Missing elements are appended to the first TransactionDetails
     * node.
     */
    VoidRewrite rewriteVoidRequest(String operationReference, String transactionData) {
        VoidRewrite voidRewrite = new VoidRewrite();
        String xml;

        try {
            // Use the encoding declared in the request, if any, to get its bytes
            Matcher matcher = Pattern.compile("<[?]xml version=\"1.0\" encoding=\"(.*?)\".*[?]>",
                    Pattern.DOTALL | Pattern.MULTILINE | Pattern.CASE_INSENSITIVE).matcher(transactionData);
            InputStream stream;

            // lookingAt only matches a declaration at the very start of the text; the captured
            // encoding name is then used as the charset for getBytes.
            if (matcher.lookingAt()) {
                stream = new ByteArrayInputStream(transactionData.getBytes(matcher.group(1)));
            } else {
                // Without a declaration at the start, the platform default charset is used to turn
                // the text into bytes.
                stream = new ByteArrayInputStream(transactionData.getBytes());
            }

            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            Document document = documentBuilder.parse(stream);

            // Only used when an element has to be created. If the document has no
            // TransactionDetails, that append throws and the whole rewrite fails with a null xml.
            Node transactionDetails = document.getElementsByTagName("TransactionDetails").item(0);

            // Set new cardease reference
            NodeList cardEaseReferenceElements = document.getElementsByTagName("CardEaseReference");
            // Only the first CardEaseReference is changed, even when the document holds several.
            if (cardEaseReferenceElements != null && cardEaseReferenceElements.getLength() > 0) {
                Node cardEaseReferenceElement = cardEaseReferenceElements.item(0);

                // The old reference is kept so the stored recovery record can link back to the
                // original transaction.
                voidRewrite.originalReference = cardEaseReferenceElement.getTextContent();

                cardEaseReferenceElement.setTextContent(operationReference);
            } else {
                // A created element leaves originalReference null, because the request had no
                // reference to keep.
                Node cardEaseReferenceElement = document.createElement("CardEaseReference");
                cardEaseReferenceElement.appendChild(document.createTextNode(operationReference));
                transactionDetails.appendChild(cardEaseReferenceElement);
            }

            // The message type is forced to Void whether or not the element already existed.
            NodeList messageTypeElements = document.getElementsByTagName("MessageType");
            if (messageTypeElements != null && messageTypeElements.getLength() > 0) {
                Node messageTypeElement = messageTypeElements.item(0);
                messageTypeElement.setTextContent("Void");
            } else {
                Node messageTypeElement = document.createElement("MessageType");
                messageTypeElement.appendChild(document.createTextNode("Void"));
                transactionDetails.appendChild(messageTypeElement);
            }

            // The default transformer is used with no output properties set, so its defaults
            // decide the declaration and encoding of the written text.
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            StringWriter writer = new StringWriter();
            transformer.transform(new DOMSource(document), new StreamResult(writer));
            xml = writer.getBuffer().toString();
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.d(logTag, "Failed to generate recovery request");
            // Any parse, encoding or transform failure is only logged, and the caller receives a
            // null xml that it stores as is.
            xml = null;
        }

        // originalReference may already be set even when xml is null, because it is recorded
        // before the later steps that can fail.
        voidRewrite.xml = xml;
        return voidRewrite;
    }
}
