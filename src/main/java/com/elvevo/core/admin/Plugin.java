package com.elvevo.core.admin;

import com.elvevo.core.CoreBalanceInquiryEbt;
import com.elvevo.core.CoreCustomTips;
import com.elvevo.core.CoreSale;
import com.elvevo.core.CoreSignature;
import com.elvevo.core.CoreUnreferencedRefund;
import com.elvevo.core.common.contracts.PluginListener;
import com.elvevo.core.common.contracts.TerminalConnector;
import com.elvevo.core.common.enums.CoreEmvType;
import com.elvevo.core.common.enums.CoreTransactionInputMethod;
import com.elvevo.core.common.enums.DeviceConnectionType;
import com.elvevo.core.common.enums.DeviceEnum;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A payment device driver as the terminal sees it: the settings the plugin manager hands it
 * before init, and the operations and callbacks the terminal calls on it.
 */
public abstract class Plugin implements PluginListener {

    public enum TransactionState {
        DEFAULT,
        IN_TRANSACTION,
        CANCELLED,
        GOING_ONLINE,
        TRANSACTION_OFFLINE
    }

    protected TransactionState transactionState = TransactionState.DEFAULT;
    protected CoreTransactionInputMethod inputMethod;
    protected ArrayList<CoreTransactionInputMethod> inputMethods;
    protected CoreEmvType emvType;
    protected boolean enableTips;
    protected int tipPreDefinedAmount;
    protected CoreCustomTips customTips;
    protected DeviceEnum deviceType;
    protected String portName;
    protected DeviceConnectionType connectionType;
    protected String bluetoothDeviceAddress;
    protected String selfCheckTime;
    protected int reconnectionAttempts = 3;
    protected int reconnectionInterval = 30000;
    protected boolean delayedAuth;
    protected BigDecimal delayedAuthInitialAmount;
    protected boolean devicePolling;
    protected BigDecimal pollingInitialAmount;
    protected String customOfflineMessage;
    protected TerminalContext terminalContext;
    protected PluginBluetoothConnector connection;
    protected boolean cardExpirationCheckInOfflineMode;

    public abstract void init(TerminalConnector terminal);

    public void init(TerminalConnector terminal, TerminalContext terminalContext) {
        this.terminalContext = terminalContext;
        init(terminal);
    }

    public abstract void stop();

    public abstract void deviceInfo();

    public abstract void startAutoConfig();

    public abstract void selectPort(String portOrDescription);

    public abstract ArrayList<CoreTransactionInputMethod> listSupportedInputMethods();

    public abstract void loadAsset(String path);

    public abstract void loadConfiguration(String path);

    public abstract void loadFirmware(String path);

    public abstract void loadRKI(String path);

    public abstract void submitAmount(CoreSale coreSale, boolean didProcessAmountConfirmation);

    public abstract void onRequestUnreferencedRefund(CoreUnreferencedRefund refund);

    public abstract void onSelectApplicationCompleted(int selectedApplication);

    public abstract void onSelectedBluetoothCompleted(int selectedBluetooth);

    public abstract void onSignatureCompleted(CoreSignature signature);

    public abstract void setCustomDisplayMessage(String message, boolean confirmationMessage);

    public abstract void transactionWentOffline();

    public abstract boolean enableDelayedAuth(BigDecimal amount, boolean prompt);

    public abstract boolean enablePolling(BigDecimal amount, boolean prompt);

    public abstract boolean enablePolling(BigDecimal amount, boolean devicePolling, boolean pollingWithCustomMessages);

    public abstract boolean enablePolling(BigDecimal amount, boolean prompt, int nonDAtimeout);

    public void onBalanceInquiry(CoreBalanceInquiryEbt balanceInquiry) {
    }

    public void onConfirmCardNum(String cardNumber) {
    }

    public void onExpiryDateSubmitted(String expiryDate) {
    }

    public void requestPrint(HashMap<String, Object> data) {
    }

    public void resetDevice() {
    }

    /** Whether a card's expiry date is checked on the device while the terminal is offline. */
    protected boolean performCardExpirationCheckInOfflineMode() {
        return cardExpirationCheckInOfflineMode;
    }

    public boolean isDelayedAuthEnabled() {
        return delayedAuth;
    }

    public BigDecimal getDelayedAuthInitialAmount() {
        return delayedAuthInitialAmount;
    }

    public boolean isPollingEnabled() {
        return devicePolling;
    }

    public BigDecimal getPollingInitialAmount() {
        return pollingInitialAmount;
    }

    public void setInputMethod(CoreTransactionInputMethod inputMethod) {
        this.inputMethod = inputMethod;
    }

    public void setEmvType(CoreEmvType emvType) {
        this.emvType = emvType;
    }

    public void setEnableTips(Boolean enableTips) {
        this.enableTips = enableTips != null && enableTips;
    }

    public void setTipPreDefinedAmount(Integer tipPreDefinedAmount) {
        this.tipPreDefinedAmount = tipPreDefinedAmount != null ? tipPreDefinedAmount : 0;
    }

    public void setCustomTips(CoreCustomTips customTips) {
        this.customTips = customTips;
    }

    public void setConnectionType(DeviceConnectionType connectionType) {
        this.connectionType = connectionType;
    }

    public void setBluetoothDeviceAddress(String bluetoothDeviceAddress) {
        this.bluetoothDeviceAddress = bluetoothDeviceAddress;
    }

    public void setSelfCheckTime(String selfCheckTime) {
        this.selfCheckTime = selfCheckTime;
    }

    public void setConnection(PluginBluetoothConnector connection) {
        this.connection = connection;
    }
}
