/*
 * Gives each CoreAPIListener callback declared here an empty body, so a concrete listener can
 * extend this class and override only the events it handles. Any callback left alone simply drops
 * its event. The class is abstract, so it must always be subclassed before being passed to the
 * library.
 */
package com.cyroria.kioware.client.mobile.deviceSupport.devices.EMV;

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
import com.elvevo.core.common.contracts.CoreAPIListener;
import com.elvevo.core.common.enums.Button;
import com.elvevo.core.common.enums.CoreDeviceError;
import com.elvevo.core.common.enums.CoreError;
import com.elvevo.core.common.enums.CoreMessage;
import com.elvevo.core.common.enums.DeviceEnum;
import com.elvevo.core.common.enums.RequestPinType;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Subclasses override only a few of these methods, so many stay unused.
 */
@SuppressWarnings("unused")
public abstract class CoreAPIListenerBase implements CoreAPIListener {
    @Override
    public void onAutoConfigProgressUpdate(String message) {}

    @Override
    public void onBalanceInquiryRetrieved(CoreResponse balance) {}

    @Override
    public void onButtonPressed(Button button) {}

    /**
     * Left empty, connection events are ignored, including the version map passed with them. A
     * subclass that tracks connection state must override this and onDeviceDisconnected together.
     */
    @Override
    public void onDeviceConnected(DeviceEnum deviceEnum, HashMap<String, String> deviceVersion) {}

    @Override
    public void onDeviceConnectionError() {}

    @Override
    public void onDeviceDisconnected(DeviceEnum deviceEnum) {}

    @Override
    public void onDeviceError(CoreDeviceError coreDeviceError, String message) {}

    @Override
    public void onDeviceInfoReturned(HashMap<String, String> data) {}

    /**
     * Without an override, library errors and their message text are silently discarded.
     */
    @Override
    public void onError(CoreError coreError, String message) {}

    @Override
    public void onGiftCardDataReturned(HashMap<String, String> balance) {}

    @Override
    public void onLogMessage(String message) {}

    @Override
    public void onLoginUrlRetrieved(String url) {}

    @Override
    public void onMessage(CoreMessage coreMessage) {}

    @Override
    public void onOfflineSaleRequest(CoreSale sale) {}

    @Override
    public void onRefundResponse(CoreRefundResponse refundResponse) {}

    @Override
    public void onRequestCloseBatchResponse(CoreCloseBatchResponse closeBatchResponse) {}

    @Override
    public void onRequestExpiryDate() {}

    /**
     * If the device requests input through callbacks like this one and the subclass does not
     * answer, nothing here responds.
     */
    @Override
    public void onRequestPin(RequestPinType requestPinType) {}

    @Override
    public void onRequestSetAmount(CoreSale sale) {}

    @Override
    public void onRequestUpdateResponse(CoreResponse response) {}

    @Override
    public void onReversalRetrieved(CoreResponse reversal) {}

    /**
     * Sale results arrive here. A listener that reports transaction outcomes needs to override
     * this and onRefundResponse.
     */
    @Override
    public void onSaleResponse(CoreSaleResponse saleResponse) {}

    @Override
    public void onSecureCardResponse(CoreSecureCardResponse secureCardResponse) {}

    @Override
    public void onSelectApplication(ArrayList<String> applications) {}

    /**
     * The list element type is Object, so an override must cast each entry to whatever type the
     * library actually delivers.
     */
    @Override
    public void onSelectBTDevice(ArrayList<Object> bluetoothDevice) {}

    @Override
    public void onSelectSerialPort(ArrayList<String> serialPortList) {}

    @Override
    public void onSettingsRetrieved(CoreSettings settings) {}

    @Override
    public void onSignatureRequired(CoreSignature signature) {}

    @Override
    public void onTransactionListResponse(CoreTransactions transactions) {}

    @Override
    public void onTransactionReportRetrieved(CoreTransactionReports transactionReports) {}

}
