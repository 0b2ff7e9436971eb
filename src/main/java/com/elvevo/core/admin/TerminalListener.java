package com.elvevo.core.admin;

import com.elvevo.core.CoreRefundResponse;
import com.elvevo.core.CoreResponse;
import com.elvevo.core.CoreSale;
import com.elvevo.core.CoreSaleResponse;
import com.elvevo.core.CoreSettings;
import com.elvevo.core.common.contracts.TerminalConnector;
import com.elvevo.core.common.enums.CoreMessage;
import com.elvevo.core.common.enums.DeviceEnum;

/**
 * Delivers queued events to the device connector and plugin callback; most callbacks are skipped
 * when no callback is registered.
 */
class TerminalListener extends EventListener {

    private TerminalConnector terminalConnector;

    /**
     * Tracks device connection from connect and disconnect events; false until the first connect,
     * so cancels before that are ignored.
     */
    private boolean connected;

    TerminalListener(TerminalConnector terminalConnector) {
        this.terminalConnector = terminalConnector;
    }

    @Override
    void handle(Event event) {

        // check if event is for retrieving terminal settings
        if (event.getEnumType().equals(EventTypeEnum.SETTINGS_RETRIEVED)) {

            if (event.getEventData().containsKey("terminalConfiguration")) {

                // get settings object
                CoreSettings settings = (CoreSettings) event.getEventData().get("terminalConfiguration");

                // set settings
                terminalConnector.setSettings(settings);

                // Settings from a terminal update are stored but not re-announced; the success
                // message comes from the separate terminalUpdateResponse event.
                if (!event.getEventData().containsKey("terminalHasBeenUpdated")
                        || !((boolean) event.getEventData().get("terminalHasBeenUpdated"))) {
                    //send parsed settings to the queue
                    ((TerminalBase) terminalConnector).sendToQueue(EventTypeEnum.SETTINGS_RETRIEVED_AND_PARSED, "settings", settings);
                }
            } else if (event.getEventData().containsKey("terminalUpdateResponse")) {

                // send event to inform user that the settings update was successful
                ((TerminalBase) terminalConnector).sendToQueue(EventTypeEnum.USER_MESSAGES,
                        "message",
                        CoreMessage.SETTINGS_UPDATE_SUCCESSFUL);
            }
        } else if (event.getEnumType().equals(EventTypeEnum.DEVICE_CONNECTED)) {

            // update flag
            connected = true;
        } else if (event.getEnumType().equals(EventTypeEnum.DEVICE_DISCONNECTED)) {

            // update flag
            connected = false;
        } else if (event.getEnumType().equals(EventTypeEnum.CANCEL_TRANSACTION)) {

            // check if the device is still connected
            if (connected) {

                // check if there is a CALLBACK
                if (terminalConnector.getPluginCallBack() != null) {

                    // cancel transaction in the device
                    terminalConnector.getPluginCallBack().cancelTransaction();
                }
            }
        } else if (event.getEnumType().equals(EventTypeEnum.SALE_RETRIEVED)) {

            // check if there is a CALLBACK
            if (terminalConnector.getPluginCallBack() != null) {

                // send response to callback
                terminalConnector.getPluginCallBack().onSaleRetrieved((CoreSaleResponse) event.getEventData().get("response"));
            }
        } else if (event.getEnumType().equals(EventTypeEnum.TRANSACTION_REVERSAL_RETRIEVED)) {

            // The reversal response may be null, since RestConnectorListener queues it unchecked.
            if (terminalConnector.getPluginCallBack() != null) {

                terminalConnector.getPluginCallBack().onReversalCompleted((CoreResponse) event.getEventData().get("reversal"));
            }
        } else if (event.getEnumType().equals(EventTypeEnum.ERROR_SALE)
                || event.getEnumType().equals(EventTypeEnum.ERROR_REFUND)
                || event.getEnumType().equals(EventTypeEnum.ERROR_SETTINGS)
                || event.getEnumType().equals(EventTypeEnum.ERROR_UPDATE)
                || event.getEnumType().equals(EventTypeEnum.ERROR_SECURE_CARD)
                || event.getEnumType().equals(EventTypeEnum.ERROR_REVERSAL)
                || event.getEnumType().equals(EventTypeEnum.ERROR_REPORTING)) {

            // check if there is a CALLBACK
            if (terminalConnector.getPluginCallBack() != null) {

                // send error to callback
                terminalConnector.getPluginCallBack().onErrorPerm();
            }
        } else if (event.getEnumType().equals(EventTypeEnum.PRINT_RECEIPT)) {

            // print receipt
            terminalConnector.getPluginCallBack().requestPrint(event.getEventData());
        } else if (event.getEnumType().equals(EventTypeEnum.DEVICE_INIT)) {

            // init specific device
            terminalConnector.startInitDevice((DeviceEnum) event.getEventData().get("device"), event.getEventData());
        } else if (event.getEnumType().equals(EventTypeEnum.REQUEST_CARD)) {

            // check if there is a CALLBACK
            if (terminalConnector.getPluginCallBack() != null) {

                // request the card from the user
                terminalConnector.getPluginCallBack().onRequestCard((CoreSale) event.getEventData().get("coreSale"));
            }
        } else if (event.getEnumType().equals(EventTypeEnum.TERMINAL_OFFLINE)) {

            // check if there is a CALLBACK
            if (terminalConnector.getPluginCallBack() != null) {

                // inform user the terminal has been set to offline mode
                terminalConnector.getPluginCallBack().terminalWasSetToOffline();
            }
        } else if (event.getEnumType().equals(EventTypeEnum.REFUND_TRANSACTION_FINISHED)) {

            // check if there is a CALLBACK
            if (terminalConnector.getPluginCallBack() != null) {

                // send response to callback
                terminalConnector.getPluginCallBack().onRefundRetrieved((CoreRefundResponse) event.getEventData().get("response"));
            }
        }
    }
}
