package com.elvevo.core.admin;

import com.elvevo.core.CoreApplication;
import com.elvevo.core.CoreBalanceInquiryEbt;
import com.elvevo.core.CoreCaCertificate;
import com.elvevo.core.CoreEmvTag;
import com.elvevo.core.CoreRefund;
import com.elvevo.core.CoreRefundResponse;
import com.elvevo.core.CoreReversal;
import com.elvevo.core.CoreSale;
import com.elvevo.core.CoreSaleResponse;
import com.elvevo.core.CoreSecureCard;
import com.elvevo.core.CoreSettings;
import com.elvevo.core.CoreSignature;
import com.elvevo.core.CoreTerminal;
import com.elvevo.core.CoreTerminalUpdate;
import com.elvevo.core.CoreTip;
import com.elvevo.core.CoreTransactionFilter;
import com.elvevo.core.CoreUnreferencedRefund;
import com.elvevo.core.CoreUpdate;
import com.elvevo.core.CoreUtil;
import com.elvevo.core.common.contracts.CoreAPIDeviceListener;
import com.elvevo.core.common.contracts.CoreAPIListener;
import com.elvevo.core.common.contracts.CoreAPILogsListener;
import com.elvevo.core.common.contracts.CoreAPIMessageListener;
import com.elvevo.core.common.contracts.CoreAPIRefundListener;
import com.elvevo.core.common.contracts.CoreAPIReportingListener;
import com.elvevo.core.common.contracts.CoreAPIReversalListener;
import com.elvevo.core.common.contracts.CoreAPISaleListener;
import com.elvevo.core.common.contracts.CoreAPISecureCardListener;
import com.elvevo.core.common.contracts.CoreAPISettingsListener;
import com.elvevo.core.common.contracts.CoreAPIUpdateListener;
import com.elvevo.core.common.contracts.TerminalConnector;
import com.elvevo.core.common.enums.Button;
import com.elvevo.core.common.enums.CoreDeviceError;
import com.elvevo.core.common.enums.CoreError;
import com.elvevo.core.common.enums.CoreMessage;
import com.elvevo.core.common.enums.CoreMode;
import com.elvevo.core.common.enums.CoreTransactionInputMethod;
import com.elvevo.core.common.enums.CoreTransactionState;
import com.elvevo.core.common.enums.DeviceEnum;
import com.elvevo.core.common.enums.DeviceState;
import com.elvevo.core.common.enums.LogLevel;
import com.elvevo.core.common.enums.RequestPinType;
import com.elvevo.core.common.enums.SignatureCollection;
import com.elvevo.core.common.enums.TerminalState;
import com.elvevo.core.common.enums.TipType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * @hide
 * Base administrative implementation of the {@link TerminalConnector} interface. The {@code TerminalBase} handles
 * initialization, connection to providers/plugins and transmitting events to all listeners.
 *
 */
public class TerminalBase extends CoreTerminal implements TerminalConnector {

    protected static String LOG_NAME = "TerminalBase: ";
    /**
     * Static, so one value is shared by all instances. Each secure card call overwrites it with
     * "register", "update", "remove" or "get" just before building its request.
     */
    protected static String action = "";
    protected DeviceEnum device;
    protected DeviceEnum connectedDevice;
    protected DeviceEnum previousConnectedDevice;
    protected Plugin pluginCallBack;
    protected CoreSettings settings;
    private AdminListenerBase adminListenerBase;
    protected AtomicReference<TerminalContext> terminalCtx;
    Controller controller;

    TerminalBase() {
        // The base terminal gets no values here; the terminal id and secret are set later in
        // initWithConfiguration.
        super(null, null, null);
        // All three device fields start as NODEVICE rather than null, so the equality checks
        // against NODEVICE hold before any device has connected.
        connectedDevice = previousConnectedDevice = device = DeviceEnum.NODEVICE;
        // Held in an AtomicReference so a context replaced on one thread is seen whole by readers
        // on others. It starts as PENDING_INIT and DISCONNECTED until initialisation moves it on.
        terminalCtx = new AtomicReference<>(new TerminalContext(TerminalState.PENDING_INIT, DeviceState.DISCONNECTED));
        controller = new Controller();
    }


    /**
     * Binds one listener to the request events that start network work, such as sale, refund,
     * settings, reporting and secure card.
     */
    private void addConnectorListener(EventListener listener) {
        controller.addListener(EventTypeEnum.SALE, listener);
        controller.addListener(EventTypeEnum.REFUND, listener);
        controller.addListener(EventTypeEnum.LOGIN_REQUIRED, listener);
        controller.addListener(EventTypeEnum.LIST_TRANSACTIONS, listener);
        controller.addListener(EventTypeEnum.RETRIEVE_SETTINGS, listener);
        controller.addListener(EventTypeEnum.UPDATE_TRANSACTION, listener);
        controller.addListener(EventTypeEnum.TERMINAL_UPDATE, listener);
        controller.addListener(EventTypeEnum.TRANSACTION_REVERSAL, listener);
        controller.addListener(EventTypeEnum.SECURE_CARD, listener);
        controller.addListener(EventTypeEnum.CLOSE_TRANSACTION_BATCH,  listener);
        controller.addListener(EventTypeEnum.BALANCE_INQUIRY, listener);
        controller.addListener(EventTypeEnum.TRANSACTION_REPORT, listener);
    }

    /**
     * Binds one listener to the result, error and device events produced while requests and device
     * sessions run.
     */
    private void addCoreAPIBaseListener(EventListener listener) {
        controller.addListener(EventTypeEnum.SETTINGS_RETRIEVED, listener);
        controller.addListener(EventTypeEnum.ERROR_SALE, listener);
        controller.addListener(EventTypeEnum.ERROR_REFUND, listener);
        controller.addListener(EventTypeEnum.ERROR_SETTINGS, listener);
        controller.addListener(EventTypeEnum.ERROR_UPDATE, listener);
        controller.addListener(EventTypeEnum.ERROR_SECURE_CARD, listener);
        controller.addListener(EventTypeEnum.ERROR_REVERSAL, listener);
        controller.addListener(EventTypeEnum.ERROR_REPORTING, listener);
        controller.addListener(EventTypeEnum.SALE_RETRIEVED, listener);
        controller.addListener(EventTypeEnum.DEVICE_CONNECTED, listener);
        controller.addListener(EventTypeEnum.DEVICE_DISCONNECTED, listener);
        controller.addListener(EventTypeEnum.CANCEL_TRANSACTION, listener);
        controller.addListener(EventTypeEnum.PRINT_RECEIPT, listener);
        controller.addListener(EventTypeEnum.TRANSACTION_REVERSAL_RETRIEVED, listener);
        controller.addListener(EventTypeEnum.DEVICE_INIT, listener);
        controller.addListener(EventTypeEnum.REQUEST_CARD, listener);
        controller.addListener(EventTypeEnum.TERMINAL_OFFLINE, listener);
        controller.addListener(EventTypeEnum.BUTTON_PRESS, listener);
        controller.addListener(EventTypeEnum.REFUND_TRANSACTION_FINISHED, listener);
        controller.addListener(EventTypeEnum.BALANCE_INQUIRY_RETRIEVED, listener);
    }

    /**
     * Registers {@link AdminListenerBase} to the {@code TerminalBase} in order
     * to receive all events from the plugins through a {@link TerminalBase}.
     *
     * @param adminListenerBase the {@link AdminListenerBase} to be registered
     */
    protected void addAPIListener(AdminListenerBase adminListenerBase) {
        // The admin listener is kept so the register and unregister methods can forward to it.
        // They throw NullPointerException if called before this method.
        this.adminListenerBase = adminListenerBase;
        controller.addListener(EventTypeEnum.USER_MESSAGES, adminListenerBase);
        controller.addListener(EventTypeEnum.TRANSACTION_FINISHED, adminListenerBase);
        // SALE_RETRIEVED, the ERROR_ events, DEVICE_CONNECTED, DEVICE_DISCONNECTED,
        // TRANSACTION_REVERSAL_RETRIEVED, BUTTON_PRESS and BALANCE_INQUIRY_RETRIEVED are also
        // registered to the internal terminal listener, so both receive each of them.
        controller.addListener(EventTypeEnum.SALE_RETRIEVED, adminListenerBase);
        controller.addListener(EventTypeEnum.SIGNATURE_REQUIRED, adminListenerBase);
        controller.addListener(EventTypeEnum.LOGIN_URL_RETRIEVED, adminListenerBase);
        controller.addListener(EventTypeEnum.TRANSACTIONS_RETRIEVED, adminListenerBase);
        controller.addListener(EventTypeEnum.REFUND_RETRIEVED, adminListenerBase);
        controller.addListener(EventTypeEnum.ERROR_SALE, adminListenerBase);
        controller.addListener(EventTypeEnum.ERROR_REFUND, adminListenerBase);
        controller.addListener(EventTypeEnum.ERROR_SETTINGS, adminListenerBase);
        controller.addListener(EventTypeEnum.ERROR_UPDATE, adminListenerBase);
        controller.addListener(EventTypeEnum.ERROR_SECURE_CARD, adminListenerBase);
        controller.addListener(EventTypeEnum.ERROR_REVERSAL, adminListenerBase);
        controller.addListener(EventTypeEnum.ERROR_REPORTING, adminListenerBase);
        controller.addListener(EventTypeEnum.SETTINGS_RETRIEVED_AND_PARSED, adminListenerBase);
        controller.addListener(EventTypeEnum.DEVICE_CONNECTED, adminListenerBase);
        controller.addListener(EventTypeEnum.DEVICE_DISCONNECTED, adminListenerBase);
        controller.addListener(EventTypeEnum.ERROR_DEVICE, adminListenerBase);
        controller.addListener(EventTypeEnum.SELECT_APPLICATION_REQUIRED, adminListenerBase);
        controller.addListener(EventTypeEnum.SELECT_BLUETOOTH_REQUIRED, adminListenerBase);
        controller.addListener(EventTypeEnum.DEVICE_CONNECTION_ERROR, adminListenerBase);
        controller.addListener(EventTypeEnum.AUTO_CONFIG_PROGRESS_UPDATE, adminListenerBase);
        controller.addListener(EventTypeEnum.TRANSACTION_REVERSAL_RETRIEVED, adminListenerBase);
        controller.addListener(EventTypeEnum.SELECT_SERIAL_REQUIRED, adminListenerBase);
        controller.addListener(EventTypeEnum.DEVICE_INFO_RETRIEVED, adminListenerBase);
        controller.addListener(EventTypeEnum.SECURECARD_RESPONSE, adminListenerBase);
        controller.addListener(EventTypeEnum.REQUEST_AMOUNT, adminListenerBase);
        controller.addListener(EventTypeEnum.UPDATE_TRANSACTION_RETRIEVED, adminListenerBase);
        controller.addListener(EventTypeEnum.OFFLINE_TRANSACTION, adminListenerBase);
        controller.addListener(EventTypeEnum.GIFT_CARD_DATA_RETRIEVED, adminListenerBase);
        controller.addListener(EventTypeEnum.CLOSE_TRANSACTION_BATCH_RESPONSE, adminListenerBase);
        controller.addListener(EventTypeEnum.BUTTON_PRESS, adminListenerBase);
        controller.addListener(EventTypeEnum.BALANCE_INQUIRY_RETRIEVED, adminListenerBase);
        controller.addListener(EventTypeEnum.REQUEST_PIN, adminListenerBase);
        controller.addListener(EventTypeEnum.REQUEST_EXPIRY_DATE, adminListenerBase);
        controller.addListener(EventTypeEnum.TRANSACTION_REPORT_RETRIEVED, adminListenerBase);
    }


    /**
     * Adjust the amount of transaction.
     *
     * @param uniqueReference reference of the transaction to adjust
     * @param amount the adjusted amount
     */
    public void adjustAmount(String uniqueReference, BigDecimal amount) {

        log(LOG_NAME  + " adjustAmount", LogLevel.LEVEL_INFO);
        // An amount adjustment is sent as a fixed-amount tip flagged as an adjustment on the
        // existing transaction, not as a new sale.
        CoreUpdate coreUpdate = new CoreUpdate(uniqueReference);
        CoreTip tip = new CoreTip();
        tip.setAmount(amount);
        tip.setTipType(TipType.FIXED_AMOUNT);
        tip.setIsAmountAdjustment(true);
        coreUpdate.setTip(tip);
        HashMap<String, Object> updateRequest = new HashMap<>();
        updateRequest.put("coreUpdate", coreUpdate);
        updateRequest.put("coreTerminal", this);

        controller.sendToQueue(EventTypeEnum.UPDATE_TRANSACTION, updateRequest);
    }

    /**
     *
     * Cancels an ongoing transaction.
     *
     */
    public void cancelTransaction() {

        log(LOG_NAME  + " cancelTransaction", LogLevel.LEVEL_INFO);
        // Cancel goes to the start queue rather than the normal queue, so it is handled apart from
        // requests already waiting there.
        controller.sendToStartQueue(EventTypeEnum.CANCEL_TRANSACTION);
    }

    protected HashMap<String, Object> createSecureCardRequestData(CoreSecureCard coreSecureCard, String action) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("coreTerminal", this);
        data.put("coreSecureCard", coreSecureCard);
        data.put("action", action);
        return data;
    }

    /**
     * Deletes an existing secure card token
     * @param coreSecureCard the secure card to delete
     */
    public void deleteSecureCard(CoreSecureCard coreSecureCard) {

        log(LOG_NAME + " deleteSecureCard", LogLevel.LEVEL_INFO);

        // action is a static field shared by every TerminalBase, so it keeps whichever secure card
        // operation ran last on any instance. The request map gets its own copy of the value at
        // this call.
        action = "remove";
        HashMap<String, Object> data = createSecureCardRequestData(coreSecureCard, action);
        sendCallback(EventTypeEnum.SECURE_CARD, data);
    }


    /**
     *
     * Disable delayed auth in plugin.
     *
     */
    public void disableDelayedAuth() {
        log(LOG_NAME + " DisableDelayedAuth ", LogLevel.LEVEL_INFO);

        if (isPluginNull())
            return;

        // The amount is ignored when disabling; zero with false turns the feature off.
        pluginCallBack.enableDelayedAuth(BigDecimal.valueOf(0), false);
    }

    /**
     *
     * Disable polling in plugin.
     *
     */
    public void disablePolling() {
        log(LOG_NAME + " DisablePolling ", LogLevel.LEVEL_INFO);

        if (isPluginNull())
            return;

        // The amount is ignored when disabling; zero with false turns polling off.
        pluginCallBack.enablePolling(new BigDecimal(0), false);
    }

    /**
     *
     * Disconnects the device.
     *
     */
    public void disconnectDevice() {
        log(LOG_NAME  + " disconnectDevice", LogLevel.LEVEL_INFO);
        // Resources are released only while a device is recorded as connected. With NODEVICE the
        // call does nothing, even if a plugin is still attached.
        if (!connectedDevice.equals(DeviceEnum.NODEVICE))
            releaseResources();
    }

    /**
     * Updates an existing secure card token
     * @param coreSecureCard the secure card to update
     */
    public void editSecureCard(CoreSecureCard coreSecureCard) {
        log(LOG_NAME + " editSecureCard", LogLevel.LEVEL_INFO);
        action = "update";
        HashMap<String, Object> data = createSecureCardRequestData(coreSecureCard, action);
        sendCallback(EventTypeEnum.SECURE_CARD, data);
    }

    /**
     * Enables delayed auth in the plugin.
     *
     * @param amount the initial amount
     */
    public void enableDelayedAuth(BigDecimal amount) {
        log(LOG_NAME + " EnableDelayedAuth ", LogLevel.LEVEL_INFO);

        if (isPluginNull())
            return;

        // The plugin returns false when the device cannot do delayed auth; that result is reported
        // to listeners as a device error.
        if (!pluginCallBack.enableDelayedAuth(amount, true)) {
            sendDeviceError(CoreDeviceError.DELAYED_AUTH_NOT_SUPPORTED);
        }

    }

    /**
     * Enables polling in the plugin.
     *
     * @param amount the initial amount
     */
    public void enablePolling(BigDecimal amount) {
        log(LOG_NAME + " EnablePolling ", LogLevel.LEVEL_INFO);

        if (isPluginNull())
            return;


        // A false return means the plugin does not support polling, which is reported as a device
        // error.
        if (!pluginCallBack.enablePolling(amount, true))
            sendDeviceError(CoreDeviceError.POLLING_NOT_SUPPORTED);
    }

    @Override
    public ArrayList<CoreApplication> getApplications() {
        return getSettings().getApplications();
    }

    @Override
    public ArrayList<CoreCaCertificate> getCertificates() {
        return getSettings().getCaCertificates();
    }

    /**
     *
     * Get delayed auth's initial amount.
     *
     * @return BigDecimal of initial amount.
     */
    public BigDecimal getDelayedAuthInitialAmount() {
        // With no plugin attached, zero is returned rather than null.
        if (pluginCallBack == null)
            return BigDecimal.valueOf(0);

        return pluginCallBack.getDelayedAuthInitialAmount();
    }

    @Override
    public DeviceEnum getDevice() {
        return connectedDevice;
    }

    /**
     *
     * Retrieves details about current connected device.
     *
     */
    public void getDeviceInfo() {
        log(LOG_NAME  + " getDeviceInfo", LogLevel.LEVEL_INFO);
        if (pluginCallBack != null) {
            pluginCallBack.deviceInfo();
        }
    }

    @Override
    public ArrayList<CoreEmvTag> getEmvTags() {
        return getSettings().getEmvTags();
    }

    /**
     * Retrieves the {@link LogLevel} { debug messages | information messages | warnings | errors }
     * currently set in the {@code AdminLogger}.
     *
     * @return the {@link LogLevel} currently set in the {@code AdminLogger}
     */
    public LogLevel getLogLevel() {
        return AdminLogger.getInstance().getLogLevel();
    }

    @Override
    public CoreMode getMode() {
        return mode;
    }

    @Override
    public Plugin getPluginCallBack() {
        return pluginCallBack;
    }

    /**
     *
     * Get polling initial amount.
     *
     * @return initial amount.
     */
    public BigDecimal getPollingInitialAmount() {
        // With no plugin attached, zero is returned rather than null.
        if (pluginCallBack == null)
            return new BigDecimal(0);

        return pluginCallBack.getPollingInitialAmount();
    }

    @Override
    public DeviceEnum getPreviouslyConnectedDevice() {
        return previousConnectedDevice;
    }

    /**
     *
     * Get version of the SDK.
     *
     * @return String version of the SDK.
     */
    public String getSdkVersion() {

        log(LOG_NAME + " getSdkVersion", LogLevel.LEVEL_INFO);
        // The version is fixed in code and logged at each initialisation.
        return "1_5_5_1";

    }


    @Override
    public CoreSettings getSettings() {
        return settings;
    }

    /**
     *
     * Get current terminal context.
     *
     * @return TerminalContext object.
     */
    public TerminalContext getTerminalContext() {
        return terminalCtx.get();
    }

    /**
     *
     * Retrieves a page of transactions matching the filter.
     *
     * @param page page number.
     * @param transactionFilter object that helps filtering the results.
     */
    public void getTransactions(int page, CoreTransactionFilter transactionFilter) {
        log(LOG_NAME  + " getTransactions", LogLevel.LEVEL_INFO);
        // Reporting is marked as needing a token only when one is already held, so requests made
        // before login go without one.
        if (getToken() != null)
            setRequiresTokenForReporting(true);
        else
            setRequiresTokenForReporting(false);

        HashMap<String, Object> data = new HashMap<>();
        data.put("filter", transactionFilter);
        data.put("page", page);
        data.put("coreTerminal", this);
        sendCallback(EventTypeEnum.LIST_TRANSACTIONS, data);
    }

    protected void initListener() {
        // Listeners are cleared first so calling this again does not register the REST and
        // terminal listeners twice for the same events.
        controller.clearListeners();
        // The REST connector listener handles the outgoing request events (sale, refund, settings
        // and others). The terminal listener below handles the results and device events.
        addConnectorListener(new RestConnectorListener(this));
        addCoreAPIBaseListener(new TerminalListener(this));
    }

    protected void initWithConfiguration(String terminalId, String secret) {

        log(LOG_NAME  + " initWithConfiguration", LogLevel.LEVEL_INFO);
        log(LOG_NAME  + " SDK version " + getSdkVersion(), LogLevel.LEVEL_INFO);

        setTerminalId(terminalId);
        setSecret(secret);

        // Settings are requested only when a controller exists; the id and secret above are stored
        // either way.
        if (controller != null) {
            retrieveSettings();
        }
    }

    /**
     *
     * Checks whether the currently connected device has delayed authorization enabled.
     *
     * @return boolean stating whether delayed auth is enabled or not.
     */
    public boolean isDelayedAuthEnabled() {
        if (pluginCallBack == null)
            return false;

        return pluginCallBack.isDelayedAuthEnabled();
    }

    /**
     *
     * Checks whether the terminal is linked with the plugin, and tells the listeners if it is not.
     *
     * @return true if no plugin is linked with the terminal.
     */
    protected boolean isPluginNull() {
        // Besides the check, this queues a DEVICE_NOT_CONNECTED user message, so callers that
        // return on true need not report the failure themselves.
        if (pluginCallBack == null) {
            sendCallback(EventTypeEnum.USER_MESSAGES, "message", CoreMessage.DEVICE_NOT_CONNECTED);
            return true;
        }
        return false;
    }

    /**
     *
     * Checks whether the currently connected device has polling enabled.
     *
     * @return boolean stating whether polling is enabled or not.
     */
    public boolean isPollingEnabled() {
        if (pluginCallBack == null)
            return false;

        return pluginCallBack.isPollingEnabled();
    }

    /**
     * Get the supported input methods for the currently connected device.
     *
     * @return an array of {@link CoreTransactionInputMethod}.
     */
    public ArrayList<CoreTransactionInputMethod> listSupportedInputMethods() {
        log(LOG_NAME + " listSupportedInputMethods ", LogLevel.LEVEL_INFO);

        // Returns null, not an empty list, when no plugin is attached; the message above is still
        // sent.
        if (isPluginNull())
            return null;

        return pluginCallBack.listSupportedInputMethods();
    }

    /**
     * The no-argument load methods pass a null action to the plugin.
     */
    public void loadAsset() {
        loadAsset(null);
    }

    public void loadConfiguration() {
        loadConfiguration(null);
    }

    public void loadFirmware() {
        loadFirmware(null);
    }

    public void loadRKI() {
        loadRKI(null);
    }

    @Override
    public void log(String log, LogLevel logLevel) {
        // Logging failures are swallowed so a logger problem can never interrupt a payment flow.
        try {
            AdminLogger.getInstance().log(log, logLevel);
        } catch (Exception e) {

        }
    }

    @Override
    public void onCompleteReadSecureCard(CoreSecureCard coreSecureCard) {
        log(LOG_NAME  + " onCompleteReadSecureCard", LogLevel.LEVEL_INFO);
    }

    @Override
    public void onRequestPinEntry(RequestPinType pinType) {
        log(LOG_NAME  + " onRequestPinEntry", LogLevel.LEVEL_INFO);

        this.sendCallback(EventTypeEnum.REQUEST_PIN, "pinType", pinType);
    }

    /**
     * Sends a balance inquiry, through the plugin when a device is connected and no
     * encrypted track data is given, otherwise online.
     *
     * @param coreBalanceInquiryEbt object with inputed data.
     */
    public void processBalanceInquiry(CoreBalanceInquiryEbt coreBalanceInquiryEbt) {

        // The log text names processRefund although this is the balance inquiry path.
        log(LOG_NAME  + " processRefund", LogLevel.LEVEL_INFO);

        // The request goes online when no device is connected, no plugin is attached, or encrypted
        // track data is already present. Only a connected plugin with no track data reads the card
        // on the device.
        if (connectedDevice == null || connectedDevice == DeviceEnum.NODEVICE || pluginCallBack == null || !CoreUtil.isNullOrEmpty(coreBalanceInquiryEbt.getEncryptedTrackData())) {
            sendBalanceInquiryOnline(coreBalanceInquiryEbt);
        } else {
            pluginCallBack.onBalanceInquiry(coreBalanceInquiryEbt);
        }

    }

    /**
     * Send a CoreRefund transaction request.
     *
     * @param coreRefund object containing data about the refund transaction.
     */
    public void processRefund(CoreRefund coreRefund) {

        log(LOG_NAME  + " processRefund", LogLevel.LEVEL_INFO);
        HashMap<String, Object> refundData = new HashMap<>();

        refundData.put("refund", coreRefund);
        refundData.put("coreTerminal", this);
        // false marks this as a refund tied to an existing transaction. The same REFUND event also
        // carries unreferenced refunds with true.
        refundData.put("unreferenced", false);

        controller.sendToQueue(EventTypeEnum.REFUND, refundData);
    }

    /**
     * Send a CoreReversal transaction request.
     *
     * @param coreReversal object to reverse.
     */
    public void processReversal(CoreReversal coreReversal) {
        log(LOG_NAME  + " processReversal", LogLevel.LEVEL_INFO);
        sendTransactionReversal(coreReversal);
    }

    /**
     * Send a CoreSale transaction request.
     *
     * @param coreSale object containing data about the sale transaction.
     */
    public void processSale(CoreSale coreSale) {

        log(LOG_NAME  + " processSale", LogLevel.LEVEL_INFO);
        HashMap<String, Object> data = new HashMap<>();
        data.put("coreTerminal", this);
        data.put("coreSale", coreSale);

        sendCallback(EventTypeEnum.SALE, data);

    }

    /**
     * Sends an unreferenced refund request, through the plugin when a device is connected
     * and no card number is given, otherwise online.
     *
     * @param coreUnreferencedRefund object containing the data about the refund.
     */
    public void processUnreferencedRefund(CoreUnreferencedRefund coreUnreferencedRefund) {

        log(LOG_NAME  + " processUnreferencedRefund", LogLevel.LEVEL_INFO);

        // The && binds tighter than ||, so a non-empty card number alone is enough to send the
        // refund online. The plugin path is used only with a connected device and plugin and no
        // card number given.
        if (connectedDevice == null || connectedDevice == DeviceEnum.NODEVICE || pluginCallBack == null || coreUnreferencedRefund.getCardNumber() != null && !coreUnreferencedRefund.getCardNumber().isEmpty()) {
            HashMap<String, Object> data = new HashMap<>();

            data.put("refund", coreUnreferencedRefund);
            data.put("coreTerminal", this);
            // "unreferenced" set to true tells the REFUND handler that there is no original
            // transaction, which keeps these requests apart from processRefund.
            data.put("unreferenced", true);

            controller.sendToQueue(EventTypeEnum.REFUND, data);

        } else {
            pluginCallBack.onRequestUnreferencedRefund(coreUnreferencedRefund);
        }
    }


    /**
     * Registers {@link CoreAPIDeviceListener} to the {@code TerminalBase} in order
     * to receive device related events from the {@code TerminalBase}.
     *
     * @param coreAPIDeviceListener the {@link CoreAPIDeviceListener} to be registered
     */
    public void registerCoreAPIDeviceListener(CoreAPIDeviceListener coreAPIDeviceListener) {
        adminListenerBase.registerCoreAPIDeviceListener(coreAPIDeviceListener);
    }

    /**
     * Registers {@link CoreAPIMessageListener} to the {@code TerminalBase} in order
     * to receive message related events from the {@code TerminalBase}.
     *
     * @param coreAPIMessageListener the {@link CoreAPIMessageListener} to be registered
     */
    public void registerCoreAPIMessageListener(CoreAPIMessageListener coreAPIMessageListener) {
        adminListenerBase.registerCoreAPIMessageListener(coreAPIMessageListener);
    }

    /**
     * Registers {@link CoreAPIRefundListener} to the {@code TerminalBase} in order
     * to receive refund related events from the {@code TerminalBase}.
     *
     * @param coreAPIRefundListener the {@link CoreAPIRefundListener} to be registered
     */
    public void registerCoreAPIRefundListener(CoreAPIRefundListener coreAPIRefundListener) {
        adminListenerBase.registerCoreAPIRefundListener(coreAPIRefundListener);
    }

    /**
     * Registers {@link CoreAPIReportingListener} to the {@code TerminalBase} in order
     * to receive reporting related events from the {@code TerminalBase}.
     *
     * @param coreAPIReportingListener the {@link CoreAPIReportingListener} to be registered
     */
    public void registerCoreAPIReportingListener(CoreAPIReportingListener coreAPIReportingListener) {
        adminListenerBase.registerCoreAPIReportingListener(coreAPIReportingListener);
    }

    /**
     * Registers {@link CoreAPIReversalListener} to the {@code TerminalBase} in order
     * to receive reversal related events from the {@code TerminalBase}.
     *
     * @param coreAPIReversalListener the {@link CoreAPIReversalListener} to be registered
     */
    public void registerCoreAPIReversalListener(CoreAPIReversalListener coreAPIReversalListener) {
        adminListenerBase.registerCoreAPIReversalListener(coreAPIReversalListener);
    }

    /**
     * Registers {@link CoreAPISaleListener} to the {@code TerminalBase} in order
     * to receive sales related events from the {@code TerminalBase}.
     *
     * @param coreAPISaleListener the {@link CoreAPISaleListener} to be registered
     */
    public void registerCoreAPISaleListener(CoreAPISaleListener coreAPISaleListener) {
        adminListenerBase.registerCoreAPISaleListener(coreAPISaleListener);
    }

    /**
     * Registers {@link CoreAPISecureCardListener} to the {@code TerminalBase} in order
     * to receive secure card related events from the {@code TerminalBase}.
     *
     * @param coreAPISecureCardListener the {@link CoreAPISecureCardListener} to be registered
     */
    public void registerCoreAPISecureCardListener(CoreAPISecureCardListener coreAPISecureCardListener) {
        adminListenerBase.registerCoreAPISecureCardListener(coreAPISecureCardListener);
    }

    /**
     * Registers {@link CoreAPISettingsListener} to the {@code TerminalBase} in order
     * to receive settings related events from the {@code TerminalBase}.
     *
     * @param coreAPISettingsListener the {@link CoreAPISettingsListener} to be registered
     */
    public void registerCoreAPISettingsListener(CoreAPISettingsListener coreAPISettingsListener) {
        adminListenerBase.registerCoreAPISettingsListener(coreAPISettingsListener);
    }

    /**
     * Registers {@link CoreAPIUpdateListener} to the {@code TerminalBase} in order
     * to receive update related events from the {@code TerminalBase}.
     *
     * @param coreAPIUpdateListener the {@link CoreAPIUpdateListener} to be registered
     */
    public void registerCoreAPIUpdateListener(CoreAPIUpdateListener coreAPIUpdateListener) {
        adminListenerBase.registerCoreAPIUpdateListener(coreAPIUpdateListener);
    }

    /**
     * Registers {@link CoreAPILogsListener} to the {@code AdminLogger} in order
     * to receive log messages from the {@code AdminLogger}.
     *
     * @param coreAPILogsListener the {@link CoreAPILogsListener} to be registered
     */
    public void registerLogListener(CoreAPILogsListener coreAPILogsListener) {
        AdminLogger.getInstance().setLogListener(coreAPILogsListener);
    }

    /**
     * Register an existing card or token for later use.
     *
     * @param coreSecureCard details regarding card
     */
    public void registerSecureCard(CoreSecureCard coreSecureCard) {
        log(LOG_NAME  + " registerSecureCard", LogLevel.LEVEL_INFO);
        action = "register";
        HashMap<String, Object> data = createSecureCardRequestData(coreSecureCard, action);
        sendCallback(EventTypeEnum.SECURE_CARD, data);
    }

    /**
     *
     * Release any resources the plugin is using.
     *
     */
    public void releaseResources() {

        log(LOG_NAME  + " releaseResources", LogLevel.LEVEL_INFO);

        // The plugin is stopped before the reference is dropped, and the later null checks then
        // treat the terminal as having no plugin.
        if (pluginCallBack != null) {
            pluginCallBack.stop();
            pluginCallBack = null;
        }

    }

    @Override
    public void requestExpiryDate() {
        log(LOG_NAME  + " requestExpiryDate", LogLevel.LEVEL_INFO);

        // Empty key and value, because the event itself is the request and carries no data.
        this.sendCallback(EventTypeEnum.REQUEST_EXPIRY_DATE, "", "");
    }

    /**
     * Requests a secured login URL for the given schema.
     */
    public void requestSecuredUrl(String schema) {
        log(LOG_NAME  + " requestSecuredUrl", LogLevel.LEVEL_INFO);

        HashMap<String, Object> data = new HashMap<>();

        data.put("coreTerminal", this);
        data.put("schema", schema);

        controller.sendToQueue(EventTypeEnum.LOGIN_REQUIRED, data);
    }

    /**
     *
     * Resets the currently connected device.
     *
     */
    public void resetDevice() {
        log(" resetDevice ", LogLevel.LEVEL_INFO);

        if (isPluginNull())
            return;

        pluginCallBack.resetDevice();
    }

    /**
     * Retrieve the details of an secure card.
     *
     * @param merchantReference Optional merchant reference
     */
    public void retrieveSecureCard(String merchantReference) {
        log(LOG_NAME  + " retrieveSecureCard", LogLevel.LEVEL_INFO);

        action = "get";
        HashMap<String, Object> data = new HashMap<>();

        data.put("coreTerminal", this);
        data.put("merchantReference", merchantReference);
        data.put("action", action);

        sendCallback(EventTypeEnum.SECURE_CARD, data);
    }

    /**
     * Requests the terminal settings.
     */
    public void retrieveSettings() {
        log(LOG_NAME  + " retrieveSettings", LogLevel.LEVEL_INFO);

        HashMap<String, Object> data = new HashMap<>();

        data.put("coreTerminal", this);

        controller.sendToQueue(EventTypeEnum.RETRIEVE_SETTINGS, data);
    }

    /**
     *
     * Selects a bluetooth device.
     *
     * @param deviceIndex index of device to be selected.
     */
    public void selectBTDevice(int deviceIndex) {
        log(LOG_NAME  + " selectBTDevice", LogLevel.LEVEL_INFO);
        if (pluginCallBack != null) {
            pluginCallBack.onSelectedBluetoothCompleted(deviceIndex);
        }
    }

    @Override
    public void sendAutoConfigProgressUpdate(String progress) {

        log(LOG_NAME  + " sendAutoConfigProgressUpdate", LogLevel.LEVEL_INFO);
        sendCallback(EventTypeEnum.AUTO_CONFIG_PROGRESS_UPDATE, "progress", progress);
    }

    @Override
    public void sendBalanceInquiryOnline(CoreBalanceInquiryEbt coreBalanceInquiryEbt) {
        log(LOG_NAME  + " sendBalanceInquiryOnline", LogLevel.LEVEL_INFO);
        HashMap<String, Object> data = new HashMap<>();

        data.put("balanceInquiry", coreBalanceInquiryEbt);
        data.put("coreTerminal", this);

        controller.sendToQueue(EventTypeEnum.BALANCE_INQUIRY, data);
    }

    /**
     * Queues the given data for the listeners of the event type.
     *
     * @param data
     */
    protected void sendCallback(EventTypeEnum listenerType, HashMap<String, Object> data) {

        controller.sendToQueue(listenerType, data);
    }

    @Override
    public void sendConnectionError(Object error) {
        log(LOG_NAME  + " sendConnectionError", LogLevel.LEVEL_ERROR);
        sendCallback(EventTypeEnum.DEVICE_CONNECTION_ERROR, "connection", error);
    }

    /**
     *
     * Sends device connected event whenever plugin calls onConnected method.
     *
     * @param data information about the connected device.
     */
    @Override
    public void sendDeviceConnected(HashMap<String, Object> data) {
        log(LOG_NAME  + " sendDeviceConnected", LogLevel.LEVEL_INFO);

        // Logging the device info is wrapped so a failure while turning the map to a string cannot
        // stop the connected state from being recorded below.
        try {
            if (data != null) {
                // Arrays.asList wraps the single map in a one-element list, so the log line prints
                // the whole map in brackets, e.g. "[{device=...}]".
                List<HashMap<String, Object>> keys = Arrays.asList(data);
                log(LOG_NAME  + " DEVICE INFO ", LogLevel.LEVEL_INFO);
                log(keys.toString(), LogLevel.LEVEL_INFO);
            }
        } catch (Exception e) {

        }

        // The connected device is read from the "device" key, so plugins must put a DeviceEnum
        // there. A value of another type throws ClassCastException before the DEVICE_CONNECTED
        // event is queued.
        connectedDevice = (DeviceEnum) data.get("device");
        sendCallback(EventTypeEnum.DEVICE_CONNECTED, data);
    }

    /**
     *
     * Sends device disconnected event and sets connected device to no device.
     *
     * @param device last connected device.
     */
    @Override
    public void sendDeviceDisconnected(DeviceEnum device) {
        log(LOG_NAME  + " sendDeviceDisconnected", LogLevel.LEVEL_INFO);
        // The device that just dropped is kept as the previous one before the current device is
        // cleared, so getPreviouslyConnectedDevice can still report it after NODEVICE is set.
        this.previousConnectedDevice = device;
        this.connectedDevice = DeviceEnum.NODEVICE;
        sendCallback(EventTypeEnum.DEVICE_DISCONNECTED, "device", device);
    }

    @Override
    public void sendDeviceError(Object error) {
        log(LOG_NAME  + " sendDeviceError", LogLevel.LEVEL_ERROR);
        sendCallback(EventTypeEnum.ERROR_DEVICE, "error", error);
    }

    @Override
    public void sendDeviceInfo(HashMap<String, String> deviceInfo) {

        log(LOG_NAME  + " sendDeviceInfo", LogLevel.LEVEL_INFO);

        HashMap<String, Object> data = new HashMap<>();
        data.put("deviceInfo", deviceInfo);
        data.put("coreTerminal", this);

        controller.sendToQueue(EventTypeEnum.DEVICE_INFO_RETRIEVED, data);
    }

    @Override
    public void sendDeviceNotSupportedError(HashMap<String, Object> data) {
        log(LOG_NAME  +" sendDeviceNotSupportedError", LogLevel.LEVEL_ERROR);
        // The caller's map is queued unchanged as the ERROR_DEVICE payload.
        sendCallback(EventTypeEnum.ERROR_DEVICE, data);
    }

    /**
     * Sends the error under the "error" key to whichever event type the caller picks.
     */
    void sendError(Object error, EventTypeEnum listenerType) {
        log(LOG_NAME  + " sendError", LogLevel.LEVEL_ERROR);
        sendCallback(listenerType, "error", error);
    }

    @Override
    public void sendGiftCardData(HashMap<String, String> deviceInfo) {

        log(" SendGiftCardData ", LogLevel.LEVEL_INFO);

        HashMap<String, Object> data = new HashMap<>();
        // The map is queued under "giftCardData", and no terminal reference is added.
        data.put("giftCardData", deviceInfo);
        sendCallback(EventTypeEnum.GIFT_CARD_DATA_RETRIEVED, data);
    }

    @Override
    public void sendOnRequestAmount(CoreSale coreSale) {

        sendCallback(EventTypeEnum.REQUEST_AMOUNT, "coreSale", coreSale);
    }

    @Override
    public void sendRefundTransactionFinished(CoreRefundResponse response) {

        log(LOG_NAME  + " SendRefundTransactionFinished ", LogLevel.LEVEL_INFO);

        // A null response means the device flow ended without a result. It is reported as
        // TRANSACTION_ABORTED and no REFUND_RETRIEVED event is sent.
        if (response == null) {
            sendDeviceError(CoreDeviceError.TRANSACTION_ABORTED);
            return;
        }
        log("Terminal: SendRefundTransactionFinished", LogLevel.LEVEL_INFO);
        this.sendCallback(EventTypeEnum.REFUND_RETRIEVED, "response", response);
    }

    /**
     * Tells the listeners that the sale goes online and sends the CoreSale transaction request.
     */
    @Override
    public void sendSaleOnline(CoreSale coreSale) {
        log(LOG_NAME  + " sendSaleOnline", LogLevel.LEVEL_INFO);
        // Listeners get GOING_ONLINE before the sale is queued, so the message comes first.
        sendUserMessages(CoreMessage.GOING_ONLINE);

        HashMap<String, Object> data = new HashMap<>();
        data.put("coreTerminal", this);
        data.put("coreSale", coreSale);

        sendCallback(EventTypeEnum.SALE, data);

    }

    @Override
    public void sendSelectApplicationRequired(ArrayList<String> applications) {
        log(LOG_NAME  + " sendSelectApplicationRequired", LogLevel.LEVEL_INFO);
        sendCallback(EventTypeEnum.SELECT_APPLICATION_REQUIRED, "applications", applications);
    }

    @Override
    public void sendSelectBluetoothRequired(ArrayList<Object> devices) {
        log(LOG_NAME  + " sendSelectBluetoothRequired", LogLevel.LEVEL_INFO);
        sendCallback(EventTypeEnum.SELECT_BLUETOOTH_REQUIRED, "devices", devices);
    }

    @Override
    public void sendSelectSerialRequired(ArrayList<String> ports) {
        log(LOG_NAME  + " sendSelectSerialRequired", LogLevel.LEVEL_INFO);
        sendCallback(EventTypeEnum.SELECT_SERIAL_REQUIRED, "ports", ports);
    }

    @Override
    public void sendSignatureRequired(CoreSale coreSale) {
        log(LOG_NAME  + " sendSignatureRequired", LogLevel.LEVEL_INFO);
        // A sale whose signature collection is set to anything other than AUTOMATIC goes straight
        // online with no signature prompt. A null collection or AUTOMATIC raises
        // SIGNATURE_REQUIRED, so the listener must collect the signature before the sale
        // continues.
        if (coreSale.getSignatureCollection() != null && (coreSale.getSignatureCollection() == null || !coreSale.getSignatureCollection().equals(SignatureCollection.AUTOMATIC))) {
            sendSaleOnline(coreSale);
        } else {
            sendCallback(EventTypeEnum.SIGNATURE_REQUIRED, "sale", coreSale);
        }
    }

    void sendToQueue(EventTypeEnum type, String dataKey, Object data) {
        controller.sendToQueue(type, dataKey, data);
    }

    @Override
    public void sendTransactionFinished(CoreSaleResponse response) {

        log(LOG_NAME  + " sendTransactionFinished", LogLevel.LEVEL_INFO);

        // A null response means the device flow ended without a result. It is reported as
        // TRANSACTION_ABORTED and no TRANSACTION_FINISHED event is sent.
        if (response == null) {
            sendDeviceError(CoreDeviceError.TRANSACTION_ABORTED);
            return;
        }

        this.sendCallback(EventTypeEnum.TRANSACTION_FINISHED, "response", response);
    }

    /**
     * Queues a CoreReversal transaction request.
     *
     * @param coreReversal transaction that needs to be reversed.
     */
    @Override
    public void sendTransactionReversal(CoreReversal coreReversal) {
        log(LOG_NAME  + " sendTransactionReversal", LogLevel.LEVEL_INFO);

        HashMap<String, Object> reversalData = new HashMap<>();
        reversalData.put("reversal", coreReversal);
        reversalData.put("coreTerminal", this);

        controller.sendToQueue(EventTypeEnum.TRANSACTION_REVERSAL, reversalData);
    }

    @Override
    public void sendUnreferencedRefundByPlugin(CoreUnreferencedRefund coreUnreferencedRefund) {
        log(LOG_NAME  + " sendUnreferencedRefundByPlugin", LogLevel.LEVEL_INFO);

        HashMap<String, Object> refundData = new HashMap<>();

        refundData.put("refund", coreUnreferencedRefund);
        refundData.put("coreTerminal", this);
        refundData.put("unreferenced", true);

        controller.sendToQueue(EventTypeEnum.REFUND, refundData);
    }

    @Override
    public void sendUpdateRequest(HashMap<String, Object> data) {

        log(LOG_NAME  + " sendUpdateRequest", LogLevel.LEVEL_INFO);

        String uniqueReference = null;

        // When "uniqueRef" is missing, the update is built with a null reference.
        if (data.get("uniqueRef") != null)
            uniqueReference = (String) data.get("uniqueRef");

        // The CoreUpdate and terminal are added into the caller's map, so that map changes as
        // well.
        data.put("coreUpdate", new CoreUpdate(uniqueReference, "", ""));
        data.put("coreTerminal", this);

        controller.sendToQueue(EventTypeEnum.UPDATE_TRANSACTION, data);
    }

    @Override
    public void sendUserMessages(Object message) {
        log(LOG_NAME  + " sendUserMessages", LogLevel.LEVEL_INFO);
        sendCallback(EventTypeEnum.USER_MESSAGES, "message", message);
    }

    @Override
    public void setButtonPressed(Button button) {
        sendCallback(EventTypeEnum.BUTTON_PRESS, "button", button);
    }

    @Override
    public void setCustomDisplayMessage(String message, boolean displayMessage) {

        // The device error is sent when no device is connected or no plugin is attached.
        if (connectedDevice == DeviceEnum.NODEVICE || pluginCallBack == null) {
            sendError(CoreError.DEVICE_NOT_CONNECTED, EventTypeEnum.ERROR_DEVICE);
        } else {
            pluginCallBack.setCustomDisplayMessage(message,displayMessage);
        }
    }

    /**
     *
     * @deprecated use {@code setMode(CoreMode mode)} instead
     *
     * Sets debug mode.
     *
     * @param debug enable or disable debug mode.
     */
    @Deprecated
    public void setDebug(boolean debug) {
        // true maps to TEST and false to LIVE.
        setMode(debug ? CoreMode.TEST : CoreMode.LIVE);
    }

    void setDevice(DeviceEnum device) {
        this.device = device;
    }

    /**
     * Sets the {@link LogLevel} { debug messages | information messages | warnings | errors } for
     * the {@code AdminLogger} to use.
     *
     * @param logLevel the {@link LogLevel} { debug messages | information messages | warnings | errors }
     *                 for the {@code AdminLogger} to use
     */
    public void setLogLevel(LogLevel logLevel) {
        AdminLogger.getInstance().setLogLevel(logLevel);
    }

    /**
     * Sets the {@link CoreMode} for the terminal and the {@code AdminLogger} to use.
     *
     * @param mode {@link CoreMode}
     */
    public void setMode(CoreMode mode) {
        log(LOG_NAME  + " setMode", LogLevel.LEVEL_INFO);
        this.mode = mode;

        // The logger gets the same mode, so its behaviour follows the terminal.
        AdminLogger.getInstance().setMode(mode);
    }

    void setOffline(boolean offline) {

        if (pluginCallBack != null) {

            // TERMINAL_OFFLINE fires only on a change from online to offline, and only while a
            // plugin is attached. Going back online, or repeating the same state, sends no event,
            // but offlineMode is still updated below in every case.
            if (this.offlineMode != offline && offline)
                sendCallback(EventTypeEnum.TERMINAL_OFFLINE, "", "");
        }

        this.offlineMode = offline;

    }

    /**
     *
     * Sets the terminal to offline mode.
     *
     * @param offline boolean whether to set offline mode or not.
     * @return boolean specifying whether the offline mode was changed.
     */
    public boolean setOfflineMode(boolean offline) {
        log(LOG_NAME  + " setOfflineMode ", LogLevel.LEVEL_INFO);

        // TerminalHealth decides whether this request is a manual change. The offline flag is only
        // applied, and true only returned, when it is.
        boolean isTerminalOfflineModeManuallyChanged = TerminalHealth.terminalOfflineModeManuallyChanged(this, offline);
        if (isTerminalOfflineModeManuallyChanged)
            setOffline(offline);
        return isTerminalOfflineModeManuallyChanged;
    }

    @Override
    public void setPluginCallBack(Plugin pluginCallBack) {
        this.pluginCallBack = pluginCallBack;
    }

    @Override
    public void setSettings(CoreSettings settings) {

        // The currency is copied before the settings are stored. A null settings object throws
        // here and the old settings stay in place.
        this.setCurrency(settings.getCurrency());

        this.settings = settings;
    }

    protected void setTerminalContext(TerminalContext ctx) {
        terminalCtx.set(ctx);
    }

    /**
     * Sets the SDK to run auto configuration on the plugin.
     */
    public void startAutoConfig() {
        log(LOG_NAME  + " startAutoConfig", LogLevel.LEVEL_INFO);

        if (pluginCallBack != null) {
            pluginCallBack.startAutoConfig();
        }
    }

    /**
     *
     * Submits the amount of a delayed auth sale to the plugin, if delayed auth is enabled.
     *
     * @param sale A CoreSale object that contains the amount entered by the customer to submit.
     * @param shouldEnablePolling flag passed on to the plugin.
     */
    public void submitAmount(CoreSale sale, boolean shouldEnablePolling) {

        if (isPluginNull())
            return;

        // Both the plugin and the sale must have delayed auth on. Otherwise an ERROR_SALE event is
        // sent and nothing reaches the plugin.
        if (pluginCallBack.isDelayedAuthEnabled() && sale.isDelayedAuthEnabled()) {
            pluginCallBack.submitAmount(sale, shouldEnablePolling);
        } else {
            sendError(CoreError.DELAYED_AUTH_NOT_SUPPORTED, EventTypeEnum.ERROR_SALE);
        }
    }

    /**
     *
     * Submit the provided index of application to the options provided by the protocol.
     *
     * @param applicationIndex index of application to be submitted.
     */
    public void submitApplication(int applicationIndex) {
        log(LOG_NAME  + " submitApplication", LogLevel.LEVEL_INFO);

        if (pluginCallBack != null) {
            pluginCallBack.onSelectApplicationCompleted(applicationIndex);
        }

    }

    /**
     * Submit the payload contained in a CoreSignature object.
     *
     * @param coreSignature to be submitted to the plugin.
     */
    public void submitSignature(CoreSignature coreSignature) {
        log(LOG_NAME  + " submitSignature", LogLevel.LEVEL_INFO);

        // A signature that is not ready is reported as ERROR_SIGNATURE_NULL. A ready one with no
        // plugin attached is dropped without any event.
        if (coreSignature.isReady()) {

            if (pluginCallBack != null) {
                pluginCallBack.onSignatureCompleted(coreSignature);
            }
        } else {
            sendError(CoreError.ERROR_SIGNATURE_NULL, EventTypeEnum.ERROR_SALE);
        }
    }

    /**
     * Unregisters {@link CoreAPIDeviceListener} and its derivatives from the {@code TerminalBase} in order
     * to unsubscribe from device related events from the {@code TerminalBase}.
     *
     * @param coreAPIDeviceListener the {@link CoreAPIDeviceListener} to be unregistered
     */
    public void unRegisterCoreAPIDeviceListener(CoreAPIDeviceListener coreAPIDeviceListener) {
        adminListenerBase.unRegisterCoreAPIDeviceListener(coreAPIDeviceListener);
    }

    /**
     * Unregisters {@link CoreAPIListener} from the {@code TerminalBase} in order
     * to unsubscribe from all events from the {@code TerminalBase}.
     *
     * @param coreAPIListener the {@link CoreAPIListener} to be unregistered
     */
    public void unRegisterCoreAPIListener(CoreAPIListener coreAPIListener) {
        adminListenerBase.unRegisterCoreAPIListener(coreAPIListener);
    }

    /**
     * Unregisters {@link CoreAPIMessageListener} from the {@code TerminalBase} in order
     * to unsubscribe from message related events from the {@code TerminalBase}.
     *
     * @param coreAPIMessageListener the {@link CoreAPIMessageListener} to be unregistered
     */
    public void unRegisterCoreAPIMessageListener(CoreAPIMessageListener coreAPIMessageListener) {
        adminListenerBase.unRegisterCoreAPIMessageListener(coreAPIMessageListener);
    }

    /**
     * Unregisters {@link CoreAPIRefundListener} from the {@code TerminalBase} in order
     * to unsubscribe from refund related events from the {@code TerminalBase}.
     *
     * @param coreAPIRefundListener the {@link CoreAPIRefundListener} to be unregistered
     */
    public void unRegisterCoreAPIRefundListener(CoreAPIRefundListener coreAPIRefundListener) {
        adminListenerBase.unRegisterCoreAPIRefundListener(coreAPIRefundListener);
    }

    /**
     * Unregisters {@link CoreAPIReportingListener} from the {@code TerminalBase} in order
     * to unsubscribe from reporting related events from the {@code TerminalBase}.
     *
     * @param coreAPIReportingListener the {@link CoreAPIReportingListener} to be unregistered
     */
    public void unRegisterCoreAPIReportingListener(CoreAPIReportingListener coreAPIReportingListener) {
        adminListenerBase.unRegisterCoreAPIReportingListener(coreAPIReportingListener);
    }

    /**
     * Unregisters {@link CoreAPIReversalListener} from the {@code TerminalBase} in order
     * to unsubscribe from reversal related events from the {@code TerminalBase}.
     *
     * @param coreAPIReversalListener the {@link CoreAPIReversalListener} to be unregistered
     */
    public void unRegisterCoreAPIReversalListener(CoreAPIReversalListener coreAPIReversalListener) {
        adminListenerBase.unRegisterCoreAPIReversalListener(coreAPIReversalListener);
    }

    /**
     * Unregisters {@link CoreAPISaleListener} from the {@code TerminalBase} in order
     * to unsubscribe from sales related events from the {@code TerminalBase}.
     *
     * @param coreAPISaleListener the {@link CoreAPISaleListener} to be unregistered
     */
    public void unRegisterCoreAPISaleListener(CoreAPISaleListener coreAPISaleListener) {
        adminListenerBase.unRegisterCoreAPISaleListener(coreAPISaleListener);
    }

    /**
     * Unregisters {@link CoreAPISecureCardListener} from the {@code TerminalBase} in order
     * to unsubscribe from secure card related events from the {@code TerminalBase}.
     *
     * @param coreAPISecureCardListener the {@link CoreAPISecureCardListener} to be unregistered
     */
    public void unRegisterCoreAPISecureCardListener(CoreAPISecureCardListener coreAPISecureCardListener) {
        adminListenerBase.unRegisterCoreAPISecureCardListener(coreAPISecureCardListener);
    }

    /**
     * Unregisters {@link CoreAPISettingsListener} from the {@code TerminalBase} in order
     * to unsubscribe from settings related events from the {@code TerminalBase}.
     *
     * @param coreAPISettingsListener the {@link CoreAPISettingsListener} to be unregistered
     */
    public void unRegisterCoreAPISettingsListener(CoreAPISettingsListener coreAPISettingsListener) {
        adminListenerBase.unRegisterCoreAPISettingsListener(coreAPISettingsListener);
    }

    /**
     * Unregisters {@link CoreAPIUpdateListener} from the {@code TerminalBase} in order
     * to unsubscribe from update related events from the {@code TerminalBase}.
     *
     * @param coreAPIUpdateListener the {@link CoreAPIUpdateListener} to be unregistered
     */
    public void unRegisterCoreAPIUpdateListener(CoreAPIUpdateListener coreAPIUpdateListener) {
        adminListenerBase.unRegisterCoreAPIUpdateListener(coreAPIUpdateListener);
    }

    /**
     * Updates the global terminal settings for the {@link CoreTerminal}.
     *
     * @param updateTerminal updated information of the CoreTerminal.
     */
    public void updateSettings(CoreTerminalUpdate updateTerminal) {
        log(LOG_NAME  + " updateSettings", LogLevel.LEVEL_INFO);

        HashMap<String, Object> data = new HashMap<>();

        data.put("updateTerminal", updateTerminal);
        data.put("coreTerminal", this);

        sendCallback(EventTypeEnum.TERMINAL_UPDATE, data);
    }

    /**
     *
     * Updates an existing transaction data.
     *
     * @param coreUpdate object containing the updated values of transaction.
     */
    public void updateTransaction(CoreUpdate coreUpdate) {
        log(LOG_NAME + " updateTransaction", LogLevel.LEVEL_INFO);
        HashMap<String, Object> data = new HashMap<>();
        data.put("coreUpdate", coreUpdate);
        data.put("coreTerminal", this);

        controller.sendToQueue(EventTypeEnum.UPDATE_TRANSACTION, data);
    }

    /**
     *
     * Loads an asset onto the device.
     *
     * @param action value passed on to the plugin.
     */
    public void loadAsset(String action) {
        log(" loadAsset ", LogLevel.LEVEL_INFO);

        if (isPluginNull())
            return;

        pluginCallBack.loadAsset(action);
    }

    /**
     * Loads the configuration for the devices.
     *
     * @param action value passed on to the plugin.
     */
    public void loadConfiguration(String action) {
        log(" loadConfiguration ", LogLevel.LEVEL_INFO);

        if (isPluginNull())
            return;

        pluginCallBack.loadConfiguration(action);
    }

    /**
     *
     * Loads firmware onto the device.
     *
     * @param action value passed on to the plugin.
     */
    public void loadFirmware(String action) {
        log(" loadFirmware ", LogLevel.LEVEL_INFO);

        if (isPluginNull())
            return;

        pluginCallBack.loadFirmware(action);
    }

    /**
     *
     * Loads remote keys onto device.
     *
     * @param action value passed on to the plugin.
     */
    public void loadRKI(String action) {
        log(" loadRKI ", LogLevel.LEVEL_INFO);

        if (isPluginNull())
            return;

        pluginCallBack.loadRKI(action);
    }

    protected void sendCallback(EventTypeEnum listenerType, String dataKey, Object data) {
        controller.sendToQueue(listenerType, dataKey, data);
    }

    void sendToQueue(EventTypeEnum type, HashMap<String, Object> data) {
        controller.sendToQueue(type, data);
    }


    /**
     * Callbacks for the start and stop of a terminal health check and for errors it reports.
     */
    public interface TerminalHealthListener {
        void onHealthCheckStarted();

        void onHealthCheckStopped();

        void onError(CoreError error);
    }

    /**
     * Enables polling with a timeout.
     *
     * @param amount the initial amount
     * @param timeout timeout passed on to the plugin
     */
    @SuppressWarnings("unused")
    public void enablePolling(BigDecimal amount, int timeout) {
        log(LOG_NAME  + " EnablePolling timeout", LogLevel.LEVEL_INFO);
        if (isPluginNull())
            return;

        // Unlike the single-argument form, a refusal here is reported as an ERROR_SALE core error
        // instead of a device error.
        if (!pluginCallBack.enablePolling(amount, true, timeout)) {
            sendError(CoreError.POLLING_NOT_SUPPORTED, EventTypeEnum.ERROR_SALE);
        }
    }

    @SuppressWarnings("unused")
    public void enablePolling(BigDecimal amount, boolean disableReportingOnSettle) {
        // The log text says timeout although this overload takes a settle-reporting flag.
        log(LOG_NAME  + " EnablePolling timeout", LogLevel.LEVEL_INFO);
        if (isPluginNull())
            return;

        // A refusal is reported as an ERROR_SALE core error.
        if (!pluginCallBack.enablePolling(amount, true, disableReportingOnSettle))
            sendError(CoreError.POLLING_NOT_SUPPORTED, EventTypeEnum.ERROR_SALE);
    }

    @SuppressWarnings("unused")
    public void getTransactions() {
        log(LOG_NAME  + " getTransactions", LogLevel.LEVEL_INFO);
        // Same token rule as the paged getTransactions.
        if (getToken() != null)
            setRequiresTokenForReporting(true);
        else
            setRequiresTokenForReporting(false);

        // The default query is page 1 with 10 results per page, empty start and end dates, and
        // transactions in every state.
        CoreTransactionFilter filter = new CoreTransactionFilter();

        filter.setResultsPerPage(10);

        String defaultDateString = "";

        filter.setStartDate(defaultDateString);
        filter.setEndDate(defaultDateString);
        filter.setState(CoreTransactionState.ALL);

        HashMap<String, Object> data = new HashMap<>();
        data.put("filter", filter);
        data.put("page", 1);
        data.put("coreTerminal", this);

        sendCallback(EventTypeEnum.LIST_TRANSACTIONS, data);
    }


    @Override
    public CoreTerminal getTerminal() {
        // The terminal returns itself as the connector's terminal.
        return this;
    }

    /**
     * Empty here; the base class does nothing to start device initialisation.
     */
    @Override
    public void startInitDevice(DeviceEnum deviceType, HashMap<String, Object> data) {

    }

}
