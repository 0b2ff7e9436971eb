package com.elvevo.core.admin;

import com.elvevo.core.CoreCloseBatchResponse;
import com.elvevo.core.CoreRefundResponse;
import com.elvevo.core.CoreResponse;
import com.elvevo.core.CoreSale;
import com.elvevo.core.CoreSaleResponse;
import com.elvevo.core.CoreSecureCardResponse;
import com.elvevo.core.CoreSettings;
import com.elvevo.core.CoreSignature;
import com.elvevo.core.CoreTransactionReports;
import com.elvevo.core.CoreTransactions;
import com.elvevo.core.common.contracts.CoreAPIDeviceListener;
import com.elvevo.core.common.contracts.CoreAPIErrorListener;
import com.elvevo.core.common.contracts.CoreAPIListener;
import com.elvevo.core.common.contracts.CoreAPIMessageListener;
import com.elvevo.core.common.contracts.CoreAPIRefundListener;
import com.elvevo.core.common.contracts.CoreAPIReportingListener;
import com.elvevo.core.common.contracts.CoreAPIReversalListener;
import com.elvevo.core.common.contracts.CoreAPISaleListener;
import com.elvevo.core.common.contracts.CoreAPISecureCardListener;
import com.elvevo.core.common.contracts.CoreAPISettingsListener;
import com.elvevo.core.common.contracts.CoreAPIUpdateListener;
import com.elvevo.core.common.enums.Button;
import com.elvevo.core.common.enums.CoreDeviceError;
import com.elvevo.core.common.enums.CoreError;
import com.elvevo.core.common.enums.CoreMessage;
import com.elvevo.core.common.enums.DeviceEnum;
import com.elvevo.core.common.enums.LogLevel;
import com.elvevo.core.common.enums.RequestPinType;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class base listener handles all CoreAPI listeners from CoreAPIDeviceListener to CoreAPIListener.
 * A CoreAPIListener is registered as Device, Reporting, Sale, SecureCard, Settings, Refund, Reversal, Update and Message listener.
 */
class AdminListenerBase extends EventListener {

    /**
     * Prefix for every log line of this class.
     */
    private static String LOG_NAME = "AdminListenerBase: ";

    // Holds all registered CoreAPI listeners by their EventTypeEnum
    // i.e. registerCoreAPIBaseListener(listener) adds the listener under every event type it is to be notified of
    private HashMap<EventTypeEnum, ArrayList<CoreAPIErrorListener>> listeners;

    /**
     * init with a listener
     * @param listener the CoreAPIListener implementer
     */
    AdminListenerBase(CoreAPIListener listener) {
        // The map must exist before registration, because addListener writes into it.
        AdminLogger.getInstance().log(LOG_NAME + " init ", LogLevel.LEVEL_INFO);
        this.listeners = new HashMap<>();
        // Registers the listener under the events of all nine listener interfaces.
        registerCoreAPIBaseListener(listener);
    }

    /**
     * Adds the listener to the holder of the event type, replacing an earlier registration of the same listener
     * @param event the EventTypeEnum by which the listener is notified
     * @param listener the listener to add
     */
    private void addListener(EventTypeEnum event, CoreAPIErrorListener listener) {
        try {
            // The list for an event type is created on first registration and never removed
            // afterwards. Unregistering only empties it.
            if (listeners.get(event) == null) {
                listeners.put(event, new ArrayList<CoreAPIErrorListener>());
            }

            // Removing before adding keeps at most one entry per listener in each list, so
            // registering the same listener twice does not double its callbacks. A re-registered
            // listener moves to the end of the list and is notified after the others.
            removeListener(event, listener);
            listeners.get(event).add(listener);
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Convenience method checks what type of listener the listener is, and calls notifying function
     * @param event the event that was hit
     * @param listener the listener that is to be notified
     */
    private void handleAllListeners(Event event, CoreAPIErrorListener listener) {
        // These checks are independent ifs, not else-ifs, so a listener implementing several
        // interfaces is offered the event by every matching handler. Each handler then filters by
        // event type, and every event type, error types included, is matched by exactly one
        // handler. A CoreAPIListener registered under all types therefore gets one callback per
        // event, not one per interface.
        if (listener instanceof CoreAPIDeviceListener) {
            listenerHandleDevice(event, (CoreAPIDeviceListener) listener);
        }

        if (listener instanceof CoreAPIReportingListener) {
            listenerHandleReporting(event, (CoreAPIReportingListener) listener);
        }

        if (listener instanceof CoreAPISaleListener) {
            listenerHandleSale(event, (CoreAPISaleListener) listener);
        }

        if (listener instanceof CoreAPISecureCardListener) {
            listenerHandleSecure(event, (CoreAPISecureCardListener)  listener);
        }

        if (listener instanceof CoreAPISettingsListener) {
            listenerHandleSettings(event, (CoreAPISettingsListener) listener);
        }

        if (listener instanceof CoreAPIReversalListener) {
            listenerHandleReversal(event, (CoreAPIReversalListener) listener);
        }

        if (listener instanceof CoreAPIRefundListener) {
            listenerHandleRefund(event, (CoreAPIRefundListener) listener);
        }

        if (listener instanceof CoreAPIUpdateListener) {
            listenerHandleUpdate(event, (CoreAPIUpdateListener) listener);
        }

        if (listener instanceof CoreAPIMessageListener) {
            listenerHandleMessage(event, (CoreAPIMessageListener) listener);
        }
    }

    /**
     * This method notifies all CoreAPIDeviceListener implementing listeners
     * @param event the event that was hit
     * @param listener the listener to be notified
     */
    private void listenerHandleDevice(
            Event event,
            CoreAPIDeviceListener listener) {
        if (event.getEnumType().equals(EventTypeEnum.DEVICE_CONNECTED)) {
            // Every handler reads its payload from the event data by a fixed key and casts it, so
            // the producer of each event type must put that key with that type. A missing key here
            // makes deviceType null, and the log line throws before the listener is called.
            DeviceEnum deviceType = (DeviceEnum)event.getEventData().get("device");
            HashMap<String, String> deviceInfo = (HashMap<String, String>)event.getEventData().get("deviceInfo");
            // The connected device type is logged before the callback for tracing.
            AdminLogger.getInstance().log(LOG_NAME + " CoreAPIDeviceListener onDeviceConnected " + deviceType.toString(), LogLevel.LEVEL_INFO);
            listener.onDeviceConnected(deviceType, deviceInfo);
        } else if (event.getEnumType().equals(EventTypeEnum.DEVICE_DISCONNECTED)) {
            DeviceEnum deviceType = (DeviceEnum)event.getEventData().get("device");
            AdminLogger.getInstance().log(LOG_NAME + " CoreAPIDeviceListener onDeviceDisconnected " + deviceType.toString(), LogLevel.LEVEL_INFO);
            listener.onDeviceDisconnected(deviceType);
        } else if (event.getEnumType().equals(EventTypeEnum.ERROR_DEVICE)) {
            CoreDeviceError error   = (CoreDeviceError)event.getEventData().get("error");
            // A missing message, or one that is not a String, becomes an empty string, so the
            // listener never receives null here.
            String errorMessage = event.getEventData().containsKey("message") && event.getEventData().get("message") instanceof String ? (String)event.getEventData().get("message") : "";
            // The error is logged at error level before the listener is called, so the log shows
            // it even if the callback throws.
            AdminLogger.getInstance().log(LOG_NAME + " CoreAPIDeviceListener onDeviceError " + error.toString(), LogLevel.LEVEL_ERROR);
            listener.onDeviceError(error, errorMessage);
        } else if (event.getEnumType().equals(EventTypeEnum.SELECT_APPLICATION_REQUIRED)) {
            ArrayList<String> applications  = (ArrayList<String>)event.getEventData().get("applications");
            AdminLogger.getInstance().log(LOG_NAME + " CoreAPIDeviceListener onSelectApplication ", LogLevel.LEVEL_INFO);
            listener.onSelectApplication(applications);
        } else if (event.getEnumType().equals(EventTypeEnum.SELECT_BLUETOOTH_REQUIRED)) {
            ArrayList<Object> devices  = (ArrayList<Object>)event.getEventData().get("devices");
            AdminLogger.getInstance().log(LOG_NAME + " CoreAPIDeviceListener onSelectBTDevice ", LogLevel.LEVEL_INFO);
            listener.onSelectBTDevice(devices);
        } else if (event.getEnumType().equals(EventTypeEnum.DEVICE_CONNECTION_ERROR)) {
            // This event carries no data; only the notification itself is passed on.
            AdminLogger.getInstance().log(LOG_NAME + " CoreAPIDeviceListener onDeviceConnectionError ", LogLevel.LEVEL_ERROR);
            listener.onDeviceConnectionError();
        } else if (event.getEnumType().equals(EventTypeEnum.AUTO_CONFIG_PROGRESS_UPDATE)) {
            String progress = (String)event.getEventData().get("progress");
            AdminLogger.getInstance().log(LOG_NAME + " CoreAPIDeviceListener onAutoConfigProgressUpdate ", LogLevel.LEVEL_INFO);
            listener.onAutoConfigProgressUpdate(progress);
        } else if (event.getEnumType().equals(EventTypeEnum.SELECT_SERIAL_REQUIRED)) {
            ArrayList<String> ports = (ArrayList<String>)event.getEventData().get("ports");
            AdminLogger.getInstance().log(LOG_NAME + " CoreAPIDeviceListener onSelectSerialPort ", LogLevel.LEVEL_INFO);
            listener.onSelectSerialPort(ports);
        } else if (event.getEnumType().equals(EventTypeEnum.DEVICE_INFO_RETRIEVED)) {
            HashMap<String, String> deviceInfo = (HashMap<String, String>)event.getEventData().get("deviceInfo");
            AdminLogger.getInstance().log(LOG_NAME + " CoreAPIDeviceListener onDeviceInfoReturned ", LogLevel.LEVEL_INFO);
            listener.onDeviceInfoReturned(deviceInfo);
        } else if (event.getEnumType().equals(EventTypeEnum.BUTTON_PRESS)) {
            Button button = (Button)event.getEventData().get("button");
            AdminLogger.getInstance().log(LOG_NAME + " CoreAPIDeviceListener onButtonPressed ", LogLevel.LEVEL_INFO);
            listener.onButtonPressed(button);
        }
    }

    /**
     * This method handles all CoreAPIErrorListener implementing listeners
     * @param event the event that was hit
     * @param listener the listener to be notified
     */
    private void listenerHandleError(Event event, CoreAPIErrorListener listener) {
        // Guards direct calls; the dispatch loop already skips null listeners.
        if (listener == null) {
            return;
        }
        // Only the seven service error types reach onError here. ERROR_DEVICE is handled
        // separately through onDeviceError with a CoreDeviceError.
        if (event.getEnumType().equals(EventTypeEnum.ERROR_SALE)
                || event.getEnumType().equals(EventTypeEnum.ERROR_REFUND)
                || event.getEnumType().equals(EventTypeEnum.ERROR_SETTINGS)
                || event.getEnumType().equals(EventTypeEnum.ERROR_UPDATE)
                || event.getEnumType().equals(EventTypeEnum.ERROR_SECURE_CARD)
                || event.getEnumType().equals(EventTypeEnum.ERROR_REVERSAL)
                || event.getEnumType().equals(EventTypeEnum.ERROR_REPORTING)) {
            // The error itself is required; without "error" the log line throws and onError is not
            // called.
            CoreError error = (CoreError)event.getEventData().get("error");
            // Same rule as for device errors: the listener always gets a String, empty when the
            // event carries no usable message.
            String errorMessage = event.getEventData().containsKey("message") && event.getEventData().get("message") instanceof String ? (String)event.getEventData().get("message") : "";
            AdminLogger.getInstance().log(LOG_NAME + " CoreAPIListener onError " +  error.toString() + " " + errorMessage, LogLevel.LEVEL_ERROR);
            listener.onError(error, errorMessage);
        }
    }

    /**
     * This method handles all CoreAPIMessageListener implementing listeners
     * @param event the event that was hit
     * @param listener the listener to be notified
     */
    private void listenerHandleMessage(Event event, CoreAPIMessageListener listener) {
        if (event.getEnumType().equals(EventTypeEnum.USER_MESSAGES)) {
            // A USER_MESSAGES event without "message" throws in the log line, and onMessage is not
            // called.
            CoreMessage message = (CoreMessage)event.getEventData().get("message");
            AdminLogger.getInstance().log(LOG_NAME + " CoreAPIMessageListener onMessage " +  message.toString(), LogLevel.LEVEL_INFO);
            listener.onMessage(message);
        }
    }

    /**
     * This method handles all CoreAPIRefundListener implementing listeners
     * @param event the event that was hit
     * @param listener the listener to be notified
     */
    private void listenerHandleRefund(
            Event event,
            CoreAPIRefundListener listener) {
        if (event.getEnumType().equals(EventTypeEnum.REFUND_RETRIEVED)) {
            AdminLogger.getInstance().log(LOG_NAME + " CoreAPIRefundListener onRefundResponse ", LogLevel.LEVEL_INFO);
            // The response is cast straight from the event data, so a missing "response" reaches
            // the listener as null.
            listener.onRefundResponse((CoreRefundResponse) event.getEventData().get("response"));
        } else if (event.getEnumType().equals(EventTypeEnum.ERROR_REFUND)) {
            listenerHandleError(event, listener);
        }
    }

    /**
     * This method handles all CoreAPIReportingListener implementing listeners
     * @param event the event that was hit
     * @param listener the listener to be notified
     */
    private void listenerHandleReporting(
            Event event,
            CoreAPIReportingListener listener) {
        if (event.getEnumType().equals(EventTypeEnum.LOGIN_URL_RETRIEVED)) {
            // toString() requires "url" to be present; a null value throws before the listener is
            // called.
            String URL = event.getEventData().get("url").toString();
            AdminLogger.getInstance().log(LOG_NAME + " CoreAPIReportingListener onLoginUrlRetrieved " + URL, LogLevel.LEVEL_INFO);
            listener.onLoginUrlRetrieved(URL);
        } else if (event.getEnumType().equals(EventTypeEnum.TRANSACTIONS_RETRIEVED)) {
            // The transaction list is built from the whole event data map rather than from a
            // single key, so every entry of this event's data is passed to CoreTransactions.
            CoreTransactions response = new CoreTransactions(event.getEventData());
            AdminLogger.getInstance().log(LOG_NAME + " CoreAPIReportingListener onTransactionListResponse ", LogLevel.LEVEL_INFO);
            listener.onTransactionListResponse(response);
        } else if (event.getEnumType().equals(EventTypeEnum.CLOSE_TRANSACTION_BATCH_RESPONSE)) {
            CoreCloseBatchResponse response = (CoreCloseBatchResponse) event.getEventData().get("closeBatchResponse");
            AdminLogger.getInstance().log(LOG_NAME + " CoreAPIReportingListener closeBatchResponse ", LogLevel.LEVEL_INFO);
            listener.onRequestCloseBatchResponse(response);
        }  else if (event.getEnumType().equals(EventTypeEnum.TRANSACTION_REPORT_RETRIEVED)) {
            CoreTransactionReports reports = (CoreTransactionReports)event.getEventData().get("transactions");
            AdminLogger.getInstance().log(LOG_NAME + " CoreAPIReportingListener onTransactionReportRetrieved ", LogLevel.LEVEL_INFO);
            listener.onTransactionReportRetrieved(reports);
        } else if (event.getEnumType().equals(EventTypeEnum.ERROR_REPORTING)) {
            listenerHandleError(event, listener);
        }
    }

    /**
     * This method handles all CoreAPIReversalListener implementing listeners
     * @param event the event that was hit
     * @param listener the listener to be notified
     */
    private void listenerHandleReversal(
            Event event,
            final CoreAPIReversalListener listener) {
        if (event.getEnumType().equals(EventTypeEnum.TRANSACTION_REVERSAL_RETRIEVED)) {
            CoreResponse reversalResponse   = (CoreResponse)event.getEventData().get("reversal");
            AdminLogger.getInstance().log(LOG_NAME + " CoreAPIReversalListener onReversalRetrieved ", LogLevel.LEVEL_INFO);
            listener.onReversalRetrieved(reversalResponse);
        } else if (event.getEnumType().equals(EventTypeEnum.ERROR_REVERSAL)) {
            listenerHandleError(event, listener);
        }
    }

    /**
     * This method handles all CoreAPISaleListener implementing listeners
     * @param event the event that was hit
     * @param listener the listener to be notified
     */
    private void listenerHandleSale(
            Event event,
            CoreAPISaleListener listener) {
        if (event.getEnumType().equals(EventTypeEnum.TRANSACTION_FINISHED)) {
            AdminLogger.getInstance().log(LOG_NAME + " CoreAPISaleListener onSaleResponse ", LogLevel.LEVEL_INFO);
            // TRANSACTION_FINISHED passes its response on with no device check, unlike
            // SALE_RETRIEVED below.
            listener.onSaleResponse((CoreSaleResponse) event.getEventData().get("response"));
        } else if (event.getEnumType().equals(EventTypeEnum.SALE_RETRIEVED)) {
            // The terminal is read from the event data without a null check, so SALE_RETRIEVED
            // must always carry "coreTerminal".
            TerminalBase core = (TerminalBase) event.getEventData().get("coreTerminal");
            // The sale response is only passed on here when no device is or was connected
            boolean sent= true;
            // The sale response is delivered here only when no device is connected now and none
            // was connected before. With either of them set to a device, this event reaches the
            // listener with no callback.
            if (!core.getDevice().equals(DeviceEnum.NODEVICE) || !core.getPreviouslyConnectedDevice().equals(DeviceEnum.NODEVICE)) {
                sent = false;
            }
            if (sent) {
                AdminLogger.getInstance().log(LOG_NAME + " CoreAPISaleListener onSaleResponse ", LogLevel.LEVEL_INFO);
                listener.onSaleResponse((CoreSaleResponse) event.getEventData().get("response"));
            }
        } else if (event.getEnumType().equals(EventTypeEnum.SIGNATURE_REQUIRED)) {
            // Each SIGNATURE_REQUIRED event hands the listener a new, empty CoreSignature; nothing
            // is taken from the event data.
            CoreSignature signature = new CoreSignature();
            AdminLogger.getInstance().log(LOG_NAME + " CoreAPISaleListener onSignatureRequired ", LogLevel.LEVEL_INFO);
            listener.onSignatureRequired(signature);
        } else if (event.getEnumType().equals(EventTypeEnum.REQUEST_AMOUNT)) {
            CoreSale sale   = (CoreSale)event.getEventData().get("coreSale");
            AdminLogger.getInstance().log(LOG_NAME + " CoreAPISaleListener onRequestSetAmount ", LogLevel.LEVEL_INFO);
            listener.onRequestSetAmount(sale);
        } else if (event.getEnumType().equals(EventTypeEnum.GIFT_CARD_DATA_RETRIEVED)) {
            HashMap<String, String> response = (HashMap<String, String>)event.getEventData().get("giftCardData");
            AdminLogger.getInstance().log(LOG_NAME + " CoreAPISaleListener onGiftCardDataReturned ", LogLevel.LEVEL_INFO);
            listener.onGiftCardDataReturned(response);
        } else if (event.getEnumType().equals(EventTypeEnum.OFFLINE_TRANSACTION)) {
            // OFFLINE_TRANSACTION must carry "coreTerminal" as well; a missing terminal throws
            // before either notification.
            TerminalBase core = (TerminalBase) event.getEventData().get("coreTerminal");
            // With a device connected, the plugin is told the transaction went offline before the
            // listener receives the offline sale request. Without a device, only the listener is
            // notified.
            if (!core.getDevice().equals(DeviceEnum.NODEVICE)) {
                core.getPluginCallBack().transactionWentOffline();
            }
            AdminLogger.getInstance().log(LOG_NAME + " CoreAPISaleListener OnOfflineSaleRequest ", LogLevel.LEVEL_INFO);
            listener.onOfflineSaleRequest((CoreSale) event.getEventData().get("offlineRequest"));
        } else if (event.getEnumType().equals(EventTypeEnum.BALANCE_INQUIRY_RETRIEVED)) {
            AdminLogger.getInstance().log(LOG_NAME + " CoreAPISaleListener onBalanceInquiryRetrieved ", LogLevel.LEVEL_INFO);
            listener.onBalanceInquiryRetrieved((CoreResponse) event.getEventData().get("balanceInquiryResponse"));
        } else if (event.getEnumType().equals(EventTypeEnum.REQUEST_PIN)) {
            AdminLogger.getInstance().log(LOG_NAME + " CoreAPISaleListener onRequestPin ", LogLevel.LEVEL_INFO);
            // The pin type comes from the event data under "pinType" and may be null if the
            // producer omits it.
            listener.onRequestPin((RequestPinType) event.getEventData().get("pinType"));
        } else if (event.getEnumType().equals(EventTypeEnum.REQUEST_EXPIRY_DATE)) {
            AdminLogger.getInstance().log(LOG_NAME + " CoreAPISaleListener onRequestExpiryDate ", LogLevel.LEVEL_INFO);
            listener.onRequestExpiryDate();
        } else if (event.getEnumType().equals(EventTypeEnum.ERROR_SALE)) {
            listenerHandleError(event, listener);
        }
    }

    /**
     * This method handles all CoreAPISecureCardListener implementing listeners
     * @param event the event that was hit
     * @param listener the listener to be notified
     */
    private void listenerHandleSecure(
            Event event,
            CoreAPISecureCardListener listener) {
        if (event.getEnumType().equals(EventTypeEnum.SECURECARD_RESPONSE)) {
            CoreSecureCardResponse response = (CoreSecureCardResponse)event.getEventData().get("secureCardResponse");
            AdminLogger.getInstance().log(LOG_NAME + " CoreAPISecureCardListener onSecureCardResponse ", LogLevel.LEVEL_INFO);
            listener.onSecureCardResponse(response);
        } else if (event.getEnumType().equals(EventTypeEnum.ERROR_SECURE_CARD)) {
            listenerHandleError(event, listener);
        }
    }

    /**
     * This method handles all CoreAPISettingsListener implementing listeners
     * @param event the event that was hit
     * @param listener the listener to be notified
     */
    private void listenerHandleSettings(
            Event event,
            final CoreAPISettingsListener listener) {
        if (event.getEnumType().equals(EventTypeEnum.SETTINGS_RETRIEVED_AND_PARSED)) {
            CoreSettings settings   = (CoreSettings)event.getEventData().get("settings");
            AdminLogger.getInstance().log(LOG_NAME + " CoreAPISettingsListener onSettingsRetrieved ", LogLevel.LEVEL_INFO);
            listener.onSettingsRetrieved(settings);
        } else if (event.getEnumType().equals(EventTypeEnum.ERROR_SETTINGS)) {
            listenerHandleError(event, listener);
        }
    }

    /**
     * This method handles all CoreAPIUpdateListener implementing listeners
     * @param event the event that was hit
     * @param listener the listener to be notified
     */
    private void listenerHandleUpdate(
            Event event,
            CoreAPIUpdateListener listener) {
        if (event.getEnumType().equals(EventTypeEnum.UPDATE_TRANSACTION_RETRIEVED)) {
            CoreResponse response = (CoreResponse)event.getEventData().get("updateResponse");
            AdminLogger.getInstance().log(LOG_NAME + " CoreAPIUpdateListener updateResponse ", LogLevel.LEVEL_INFO);
            listener.onRequestUpdateResponse(response);
        } else if (event.getEnumType().equals(EventTypeEnum.ERROR_UPDATE)) {
            listenerHandleError(event, listener);
        }
    }

    /**
     * This method registers the listener for the events of all CoreAPI listener types
     * @param listener the CoreAPIListener implementer
     */
    private void registerCoreAPIBaseListener(CoreAPIListener listener) {
        AdminLogger.getInstance().log(LOG_NAME + " registerCoreAPIBaseListener ", LogLevel.LEVEL_INFO);
        // CoreAPIListener is passed as each narrower listener type. Registration order only
        // decides where this listener sits in each event's list relative to listeners added
        // earlier or later.
        this.registerCoreAPIDeviceListener(listener);

        this.registerCoreAPIReportingListener(listener);

        this.registerCoreAPISaleListener(listener);

        this.registerCoreAPISecureCardListener(listener);

        this.registerCoreAPISettingsListener(listener);

        this.registerCoreAPIRefundListener(listener);

        this.registerCoreAPIReversalListener(listener);

        this.registerCoreAPIUpdateListener(listener);

        this.registerCoreAPIMessageListener(listener);
    }

    /**
     * Remove the listener from local array storage
     * @param event the event type by which the listener is notified
     * @param listener the listener to be removed
     */
    private void removeListener(EventTypeEnum event, CoreAPIErrorListener listener) {
        try {
            // Removing an unregistered listener, or from a type never registered, does nothing.
            // List removal uses equals, so it removes the first equal entry.
            if (listeners.containsKey(event)) {
                listeners.get(event).remove(listener);
            }
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Finds the listener holder belonging to the event and calls the respective listener based on its type
     * @param event The event that was broadcasted
     */
    @Override
    void handle(Event event) {
        // A type whose listeners were all unregistered still has its empty list. It logs a count
        // of 0 here instead of reaching the not-registered branch.
        if (listeners.containsKey(event.getEnumType())) {
            ArrayList<CoreAPIErrorListener> temp = listeners.get(event.getEnumType());
            AdminLogger.getInstance().log(LOG_NAME + " Number of listeners " + temp.size(), LogLevel.LEVEL_INFO);
            // Callbacks run on the live list through its iterator. A listener that registers or
            // unregisters for this same event type from inside its callback changes the list
            // during the loop, which ArrayList reports with ConcurrentModificationException.
            for (CoreAPIErrorListener listener : temp) {
                // Null entries are skipped, so a null registration never reaches the type checks
                // below.
                if (listener != null) {
                    handleAllListeners(event, listener);
                }
            }
        } else {
            AdminLogger.getInstance().log(LOG_NAME + " LISTENER NOT REGISTERED", LogLevel.LEVEL_ERROR);
        }
    }

    /**
     * Registers the CoreAPIDeviceListener implementer for its events
     * @param listener the listener to register
     */
    void registerCoreAPIDeviceListener(CoreAPIDeviceListener listener) {
        AdminLogger.getInstance().log(LOG_NAME + " registerCoreAPIDeviceListener ", LogLevel.LEVEL_INFO);
        // The event types listed here must match the branches in listenerHandleDevice. A type
        // added there but not here is never dispatched to this listener.
        addListener(EventTypeEnum.DEVICE_CONNECTED, listener);

        addListener(EventTypeEnum.DEVICE_DISCONNECTED, listener);

        addListener(EventTypeEnum.ERROR_DEVICE, listener);

        addListener(EventTypeEnum.SELECT_APPLICATION_REQUIRED, listener);

        addListener(EventTypeEnum.SELECT_BLUETOOTH_REQUIRED, listener);

        addListener(EventTypeEnum.DEVICE_CONNECTION_ERROR, listener);

        addListener(EventTypeEnum.AUTO_CONFIG_PROGRESS_UPDATE, listener);

        addListener(EventTypeEnum.SELECT_SERIAL_REQUIRED, listener);

        addListener(EventTypeEnum.DEVICE_INFO_RETRIEVED, listener);

        addListener(EventTypeEnum.BUTTON_PRESS, listener);
    }

    /**
     * Registers the CoreAPIMessageListener implementer for its events
     * @param listener the listener to register
     */
    void registerCoreAPIMessageListener(CoreAPIMessageListener listener) {
        AdminLogger.getInstance().log(LOG_NAME + " registerCoreAPIMessageListener ", LogLevel.LEVEL_INFO);
        // Messages are delivered only for USER_MESSAGES.
        addListener(EventTypeEnum.USER_MESSAGES, listener);
    }

    /**
     * Registers the CoreAPIRefundListener implementer for its events
     * @param listener the listener to register
     */
    void registerCoreAPIRefundListener(CoreAPIRefundListener listener) {
        AdminLogger.getInstance().log(LOG_NAME + " registerCoreAPIRefundListener ", LogLevel.LEVEL_INFO);
        // Registers for the refund response and the refund error, which listenerHandleRefund
        // forwards to onError.
        addListener(EventTypeEnum.REFUND_RETRIEVED, listener);

        addListener(EventTypeEnum.ERROR_REFUND, listener);
    }

    /**
     * Registers the CoreAPIReportingListener implementer for its events
     * @param listener the listener to register
     */
    void registerCoreAPIReportingListener(CoreAPIReportingListener listener) {
        AdminLogger.getInstance().log(LOG_NAME + " registerCoreAPIReportingListener ", LogLevel.LEVEL_INFO);
        // These five types must stay in step with the branches in listenerHandleReporting.
        addListener(EventTypeEnum.LOGIN_URL_RETRIEVED, listener);

        addListener(EventTypeEnum.TRANSACTIONS_RETRIEVED, listener);

        addListener(EventTypeEnum.CLOSE_TRANSACTION_BATCH_RESPONSE, listener);

        addListener(EventTypeEnum.ERROR_REPORTING, listener);

        addListener(EventTypeEnum.TRANSACTION_REPORT_RETRIEVED, listener);
    }

    /**
     * Registers the CoreAPIReversalListener implementer for its events
     * @param listener the listener to register
     */
    void registerCoreAPIReversalListener(CoreAPIReversalListener listener) {
        AdminLogger.getInstance().log(LOG_NAME + " registerCoreAPIReversalListener ", LogLevel.LEVEL_INFO);
        // Reversal response and reversal error, matching listenerHandleReversal.
        addListener(EventTypeEnum.TRANSACTION_REVERSAL_RETRIEVED, listener);

        addListener(EventTypeEnum.ERROR_REVERSAL, listener);
    }

    /**
     * Registers the CoreAPISaleListener implementer for its events
     * @param listener the listener to register
     */
    void registerCoreAPISaleListener(CoreAPISaleListener listener) {
        AdminLogger.getInstance().log(LOG_NAME + " registerCoreAPISaleListener ", LogLevel.LEVEL_INFO);
        // These ten types must stay in step with the branches in listenerHandleSale, including
        // ERROR_SALE, which ends in onError.
        addListener(EventTypeEnum.TRANSACTION_FINISHED, listener);

        addListener(EventTypeEnum.SALE_RETRIEVED, listener);

        addListener(EventTypeEnum.SIGNATURE_REQUIRED, listener);

        addListener(EventTypeEnum.REQUEST_AMOUNT, listener);

        addListener(EventTypeEnum.GIFT_CARD_DATA_RETRIEVED, listener);

        addListener(EventTypeEnum.OFFLINE_TRANSACTION, listener);

        addListener(EventTypeEnum.ERROR_SALE, listener);

        addListener(EventTypeEnum.BALANCE_INQUIRY_RETRIEVED, listener);

        addListener(EventTypeEnum.REQUEST_PIN, listener);

        addListener(EventTypeEnum.REQUEST_EXPIRY_DATE, listener);
    }

    /**
     * Registers the CoreAPISecureCardListener implementer for its events
     * @param listener the listener to register
     */
    void registerCoreAPISecureCardListener(CoreAPISecureCardListener listener) {
        AdminLogger.getInstance().log(LOG_NAME + " registerCoreAPISecureCardListener ", LogLevel.LEVEL_INFO);
        // Secure card response and secure card error, matching listenerHandleSecure.
        addListener(EventTypeEnum.SECURECARD_RESPONSE, listener);

        addListener(EventTypeEnum.ERROR_SECURE_CARD, listener);
    }

    /**
     * Registers the CoreAPISettingsListener implementer for its events
     * @param listener the listener to register
     */
    void registerCoreAPISettingsListener(CoreAPISettingsListener listener) {
        AdminLogger.getInstance().log(LOG_NAME + " registerCoreAPISettingsListener ", LogLevel.LEVEL_INFO);
        // Settings response and settings error, matching listenerHandleSettings.
        addListener(EventTypeEnum.SETTINGS_RETRIEVED_AND_PARSED, listener);

        addListener(EventTypeEnum.ERROR_SETTINGS, listener);
    }

    /**
     * Registers the CoreAPIUpdateListener implementer for its events
     * @param listener the listener to register
     */
    void registerCoreAPIUpdateListener(CoreAPIUpdateListener listener) {
        AdminLogger.getInstance().log(LOG_NAME + " registerCoreAPIUpdateListener ", LogLevel.LEVEL_INFO);
        // Update response and update error, matching listenerHandleUpdate.
        addListener(EventTypeEnum.UPDATE_TRANSACTION_RETRIEVED, listener);

        addListener(EventTypeEnum.ERROR_UPDATE, listener);
    }

    /**
     * Removes a listener
     * @param listener The listener to remove
     */
    void unRegisterCoreAPIDeviceListener(CoreAPIDeviceListener listener) {
        AdminLogger.getInstance().log(LOG_NAME + " unRegisterCoreAPIDeviceListener ", LogLevel.LEVEL_INFO);
        // Removes the listener from exactly the types registerCoreAPIDeviceListener added it to.
        // Types left out here would keep delivering events.
        removeListener(EventTypeEnum.DEVICE_CONNECTED, listener);

        removeListener(EventTypeEnum.DEVICE_DISCONNECTED, listener);

        removeListener(EventTypeEnum.ERROR_DEVICE, listener);

        removeListener(EventTypeEnum.SELECT_APPLICATION_REQUIRED, listener);

        removeListener(EventTypeEnum.SELECT_BLUETOOTH_REQUIRED, listener);

        removeListener(EventTypeEnum.DEVICE_CONNECTION_ERROR, listener);

        removeListener(EventTypeEnum.AUTO_CONFIG_PROGRESS_UPDATE, listener);

        removeListener(EventTypeEnum.SELECT_SERIAL_REQUIRED, listener);

        removeListener(EventTypeEnum.DEVICE_INFO_RETRIEVED, listener);

        removeListener(EventTypeEnum.BUTTON_PRESS, listener);
    }

    /**
     * Removes a listener
     * @param listener The listener to remove
     */
    void unRegisterCoreAPIListener(CoreAPIListener listener) {
        AdminLogger.getInstance().log(LOG_NAME + " unRegisterCoreAPIListener ", LogLevel.LEVEL_INFO);
        // Mirrors registerCoreAPIBaseListener, so every type the full listener was added to is
        // cleared.
        unRegisterCoreAPIDeviceListener(listener);

        unRegisterCoreAPIReportingListener(listener);

        unRegisterCoreAPISaleListener(listener);

        unRegisterCoreAPISecureCardListener(listener);

        unRegisterCoreAPISettingsListener(listener);

        unRegisterCoreAPIRefundListener(listener);

        unRegisterCoreAPIReversalListener(listener);

        unRegisterCoreAPIUpdateListener(listener);

        unRegisterCoreAPIMessageListener(listener);
    }

    /**
     * Removes a listener
     * @param listener The listener to remove
     */
    void unRegisterCoreAPIMessageListener(CoreAPIMessageListener listener) {
        AdminLogger.getInstance().log(LOG_NAME + " unRegisterCoreAPIMessageListener ", LogLevel.LEVEL_INFO);
        removeListener(EventTypeEnum.USER_MESSAGES, listener);
    }

    /**
     * Removes a listener
     * @param listener The listener to remove
     */
    void unRegisterCoreAPIRefundListener(CoreAPIRefundListener listener) {
        AdminLogger.getInstance().log(LOG_NAME + " unRegisterCoreAPIRefundListener ", LogLevel.LEVEL_INFO);
        removeListener(EventTypeEnum.REFUND_RETRIEVED, listener);

        removeListener(EventTypeEnum.ERROR_REFUND, listener);
    }

    /**
     * Removes a listener
     * @param listener The listener to remove
     */
    void unRegisterCoreAPIReportingListener(CoreAPIReportingListener listener) {
        AdminLogger.getInstance().log(LOG_NAME + " unRegisterCoreAPIReportingListener ", LogLevel.LEVEL_INFO);
        removeListener(EventTypeEnum.LOGIN_URL_RETRIEVED, listener);

        removeListener(EventTypeEnum.TRANSACTIONS_RETRIEVED, listener);

        removeListener(EventTypeEnum.CLOSE_TRANSACTION_BATCH_RESPONSE, listener);

        removeListener(EventTypeEnum.ERROR_REPORTING, listener);

        removeListener(EventTypeEnum.TRANSACTION_REPORT_RETRIEVED, listener);
    }

    /**
     * Removes a listener
     * @param listener The listener to remove
     */
    void unRegisterCoreAPIReversalListener(CoreAPIReversalListener listener) {
        AdminLogger.getInstance().log(LOG_NAME + " unRegisterCoreAPIReversalListener ", LogLevel.LEVEL_INFO);
        removeListener(EventTypeEnum.TRANSACTION_REVERSAL_RETRIEVED, listener);

        removeListener(EventTypeEnum.ERROR_REVERSAL, listener);
    }

    /**
     * Removes a listener
     * @param listener The listener to remove
     */
    void unRegisterCoreAPISaleListener(CoreAPISaleListener listener) {
        AdminLogger.getInstance().log(LOG_NAME + " unRegisterCoreAPISaleListener ", LogLevel.LEVEL_INFO);
        removeListener(EventTypeEnum.TRANSACTION_FINISHED, listener);

        removeListener(EventTypeEnum.SALE_RETRIEVED, listener);

        removeListener(EventTypeEnum.SIGNATURE_REQUIRED, listener);

        removeListener(EventTypeEnum.REQUEST_AMOUNT, listener);

        removeListener(EventTypeEnum.GIFT_CARD_DATA_RETRIEVED, listener);

        removeListener(EventTypeEnum.OFFLINE_TRANSACTION, listener);

        removeListener(EventTypeEnum.ERROR_SALE, listener);

        removeListener(EventTypeEnum.BALANCE_INQUIRY_RETRIEVED, listener);

        removeListener(EventTypeEnum.REQUEST_PIN, listener);

        removeListener(EventTypeEnum.REQUEST_EXPIRY_DATE, listener);
    }

    /**
     * Removes a listener
     * @param listener The listener to remove
     */
    void unRegisterCoreAPISecureCardListener(CoreAPISecureCardListener listener) {
        AdminLogger.getInstance().log(LOG_NAME + " unRegisterCoreAPISecureCardListener ", LogLevel.LEVEL_INFO);
        removeListener(EventTypeEnum.SECURECARD_RESPONSE, listener);

        removeListener(EventTypeEnum.ERROR_SECURE_CARD, listener);
    }

    /**
     * Removes a listener
     * @param listener The listener to remove
     */
    void unRegisterCoreAPISettingsListener(CoreAPISettingsListener listener) {
        AdminLogger.getInstance().log(LOG_NAME + " unRegisterCoreAPISettingsListener ", LogLevel.LEVEL_INFO);
        removeListener(EventTypeEnum.SETTINGS_RETRIEVED_AND_PARSED, listener);

        removeListener(EventTypeEnum.ERROR_SETTINGS, listener);
    }

    /**
     * Removes a listener
     * @param listener The listener to remove
     */
    void unRegisterCoreAPIUpdateListener(CoreAPIUpdateListener listener) {
        AdminLogger.getInstance().log(LOG_NAME + " unRegisterCoreAPIUpdateListener ", LogLevel.LEVEL_INFO);
        removeListener(EventTypeEnum.UPDATE_TRANSACTION_RETRIEVED, listener);

        removeListener(EventTypeEnum.ERROR_UPDATE, listener);
    }

    /**
     * Creates an instance without any registered listener
     */
    AdminListenerBase() {
        // Creates an empty map, so events handled before any registration only log that no
        // listener is registered.
        this.listeners = new HashMap<>();
        AdminLogger.getInstance().log(LOG_NAME + " init ", LogLevel.LEVEL_INFO);
    }
}
