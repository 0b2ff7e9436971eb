/*
 * Android front end for the payment terminal base class. It reads the gateway URL, ISV token, log
 * size limit, terminal id, secret and custom BIN ranges from the host app's string and array
 * resources. It sends sales and secure-card requests either to the base class or, when a device is
 * connected, to that device's plugin. Results and failures go out as events through sendCallback
 * and sendError. A listener and plugin manager exist only after setUp has run, and a settings
 * object must be loaded before any device can be initialised.
 */
package com.elvevo.core.admin;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Environment;

import com.elvevo.core.CoreAndroidWallet;
import com.elvevo.core.CoreSale;
import com.elvevo.core.CoreSaleEbt;
import com.elvevo.core.CoreSaleEmv;
import com.elvevo.core.CoreSaleKeyed;
import com.elvevo.core.CoreSaleTrack;
import com.elvevo.core.CoreSecureCard;
import com.elvevo.core.CoreSettings;
import com.elvevo.core.CoreSignature;
import com.elvevo.core.CoreUtil;
import com.elvevo.core.admin.rest.RestConnector;
import com.elvevo.core.common.contracts.CoreAPIListener;
import com.elvevo.core.common.contracts.PluginListener;
import com.elvevo.core.common.enums.CoreDeviceError;
import com.elvevo.core.common.enums.CoreError;
import com.elvevo.core.common.enums.CoreMessage;
import com.elvevo.core.common.enums.CoreMode;
import com.elvevo.core.common.enums.DeviceConnectionType;
import com.elvevo.core.common.enums.DeviceEnum;
import com.elvevo.core.common.enums.DeviceState;
import com.elvevo.core.common.enums.LogLevel;
import com.elvevo.core.common.enums.TerminalState;
import com.elvevo.core.common.enums.TerminalType;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One shared instance is created lazily by getInstance, but the public listener constructor builds
 * separate instances that are never stored in singleton.
 */
public final class AndroidTerminal extends TerminalBase {

    /**
     * Set only through setContext; setLogCount reads it without a null check, so the
     * initWithConfiguration paths call setContext before setLogCount.
     */
    private Context context;
    private AndroidListener androidListener;
    /**
     * Created in setUp, so it stays null for an instance from getInstance until initialize runs;
     * setMode checks for null for this reason.
     */
    private AndroidPluginManager pluginManager;

    private static String LOG_NAME = "AndroidTerminal: ";

    /**
     * Changed only when initDevice receives a "useTerminalContextFeature" key, so a value set once
     * carries over to later initDevice calls that omit the key.
     */
    private AtomicBoolean useTerminalContextFeature = new AtomicBoolean(false);

    /**
     * Created on the first getInstance call; the constructor that takes a listener never assigns
     * it.
     */
    private static AndroidTerminal singleton = null;

    private AndroidTerminal() {
    }

    /**
     * Returns the same object on every call, but that object has no listener or plugin manager
     * until initialize runs setUp on it.
     */
    public static AndroidTerminal getInstance() {
        if (singleton == null) {
            singleton = new AndroidTerminal();
        }
        return singleton;

    }

    /**
     * Runs initListener and setUp at once, without the terminal-state checks that initialize
     * performs through initializeContext.
     */
    public AndroidTerminal(CoreAPIListener listener) {
        super.initListener();
        setUp(listener);
    }

    /**
     * A null listener gets a default AndroidListener. Every call builds a new plugin manager,
     * points AdminLogger at this terminal and a "core/" folder under external storage, and ends by
     * marking the terminal READY.
     */
    private void setUp(final CoreAPIListener apiListener) {
        pluginManager = new AndroidPluginManager(this);
        if( apiListener == null ) {
            androidListener = new AndroidListener();
        } else {
            androidListener = new AndroidListener(apiListener);
        }

        addAPIListener(androidListener);
        AdminLogger.getInstance().setTerminalConnector(this);
        AdminLogger.getInstance().sePath(Environment.getExternalStorageDirectory().getAbsolutePath() + "/core/");
        getTerminalContext().setTerminalState(TerminalState.READY);
    }

    /**
     * Android's getIdentifier returns 0 when the app package defines no string resource with this
     * name; callers treat 0 as "not defined".
     */
    private int getResourceByTagName(Context context, String tag){
        return context.getResources().getIdentifier(tag, "string", context.getApplicationInfo().packageName);
    }

    /**
     * Chooses the gateway URL resource by mode. TEST tries gatewayDebugUrl and then
     * gatewayTestUrl, DEV tries only gatewayDevUrl, and any other mode tries gatewayUrl and then
     * gatewayLiveUrl. For example, a live build that defines only gatewayLiveUrl gets 0 from the
     * first lookup and that resource's id from the second. It returns 0 when no resource matches.
     */
    private int getResourceIfExists(Context context){
        int resourceId;
        if ( getMode().equals(CoreMode.TEST) ) {
            resourceId = this.getResourceByTagName(context, "gatewayDebugUrl");
            if (resourceId == 0) {
                resourceId = this.getResourceByTagName(context, "gatewayTestUrl");
            }
        } else if ( getMode().equals(CoreMode.DEV) ) {
            resourceId = this.getResourceByTagName(context, "gatewayDevUrl");
        } else {
            resourceId = this.getResourceByTagName(context, "gatewayUrl");
            if (resourceId == 0) {
                resourceId = this.getResourceByTagName(context, "gatewayLiveUrl");
            }
        }
        return resourceId;
    }

    /**
     * Passes -1 as a marker meaning "choose the resource by the current mode".
     */
    private String retrieveUrlFromResourceFile(Context context) {
        return retrieveUrlFromResourceFile(context, -1);
    }

    /**
     * Any id other than -1 is used as given. A lookup that throws is treated as 0, and 0 logs an
     * error, sends RESOURCE_FILE_WITH_COREPAY_URL_NOT_FOUND and returns null instead of a URL.
     */
    private String retrieveUrlFromResourceFile(Context context, int resourceId) {
        if (resourceId == -1) {
            try {
                resourceId = getResourceIfExists(context);
            } catch (Exception e) {
                log("URL Host doesn't exists", LogLevel.LEVEL_ERROR);
                sendError(CoreError.RESOURCE_FILE_WITH_COREPAY_URL_NOT_FOUND, EventTypeEnum.ERROR_SETTINGS);
                resourceId = 0;
            }
        }

        if (resourceId == 0) {
            log("URL Host doesn't exists", LogLevel.LEVEL_ERROR);
            sendError(CoreError.RESOURCE_FILE_WITH_COREPAY_URL_NOT_FOUND, EventTypeEnum.ERROR_SETTINGS);
            return null;
        }
        return context.getString(resourceId);
    }

    /**
     * Reads logFileMaxLines from resources. Values above 50 are used as given, while smaller
     * values or a missing resource fall back to 1000; "40" gives 1000 and "500" gives 500.
     * Non-numeric text or a null context throws, and the exception is caught and logged, leaving
     * the logger limit unchanged.
     */
    private void setLogCount(){
        try{


            Resources resource = context.getResources();
            int identifier = resource.getIdentifier("logFileMaxLines", "string", context.getApplicationInfo().packageName);

            if( identifier != 0) {

                String value = context.getString(identifier);
                int lines = Integer.valueOf(value).intValue();
                if (lines > 50) {
                    AdminLogger.getInstance().setLogFileMaxLines(lines);

                } else {
                    AdminLogger.getInstance().setLogFileMaxLines(1000);
                }


            } else {
                AdminLogger.getInstance().setLogFileMaxLines(1000);
            }

        } catch(Exception e){
            log("setLogCount " + e.getMessage(), LogLevel.LEVEL_ERROR);
        }
    }

    /**
     * The ISV token is optional: a missing resource returns null and only logs at info level. An
     * empty string is still returned, but without the "parsed" log line.
     */
    private String retrieveIsvTokenFromResourceFile(Context context) {
        int resourceId = 0;
        String value = null;

        try {
            resourceId = this.getResourceByTagName(context, "isvToken");
        } catch (Exception e) {
            log("ISV token doesn't exists", LogLevel.LEVEL_INFO);
        }

        if (resourceId == 0) {
            log("ISV token doesn't exists", LogLevel.LEVEL_INFO);
            return value;
        }
        value = context.getString(resourceId);
        if (!CoreUtil.isNullOrEmpty(value))
            log("ISV token parsed", LogLevel.LEVEL_INFO);

        return value;

    }

    /**
     * From PENDING_INIT or READY it replaces the context with a fresh INITIALIZING/DISCONNECTED
     * one, unless the device is BUSY. From INITIALIZING it only sends an error. Any other state
     * leaves everything untouched. Callers detect whether a new context was installed by comparing
     * object references.
     */
    private void initializeContext() {
        if (getTerminalContext().getTerminalState().equals(TerminalState.PENDING_INIT) || getTerminalContext().getTerminalState().equals(TerminalState.READY)) {
            if (getTerminalContext().getDeviceState().equals(DeviceState.BUSY)) {
                sendError(CoreDeviceError.DEVICE_BUSY, EventTypeEnum.ERROR_DEVICE);
                return;
            }
            setTerminalContext(new TerminalContext(TerminalState.INITIALIZING, DeviceState.DISCONNECTED));
        } else if (getTerminalContext().getTerminalState().equals(TerminalState.INITIALIZING)) {
            sendCallback(EventTypeEnum.ERROR_SETTINGS, "error", CoreError.ERROR_TERMINAL_INITIALIZING);
        }
    }
    /**
     * Only a DISCONNECTED device may be initialised. Each other listed state sends its own device
     * error, and a state not listed returns false without any message.
     */
    private boolean checkDeviceStateForInitDevice() {
        log(LOG_NAME + "DeviceState: " + getTerminalContext().getDeviceState().toString(), LogLevel.LEVEL_INFO);
        switch (getTerminalContext().getDeviceState()) {
            case DISCONNECTED: {
                return true;
            }
            case READY: {
                sendError(CoreDeviceError.DEVICE_ALREADY_CONNECTED, EventTypeEnum.ERROR_DEVICE);
                return false;
            }
            case CONNECTING: {
                sendError(CoreDeviceError.DEVICE_CONNECTING, EventTypeEnum.ERROR_DEVICE);
                return false;
            }
            case BUSY: {
                sendError(CoreDeviceError.DEVICE_BUSY, EventTypeEnum.ERROR_DEVICE);
                return false;
            }
            case INITIALIZING: {
                sendError(CoreDeviceError.DEVICE_INITIALIZING, EventTypeEnum.ERROR_DEVICE);
                return false;
            }
            case RELEASING_RESOURCES: {
                sendError(CoreDeviceError.DEVICE_RELEASING_RESOURCES, EventTypeEnum.ERROR_DEVICE);
                return false;
            }
            default:
                return false;
        }
    }

    /**
     * Only READY passes. INITIALIZING and PENDING_INIT report TERMINAL_NOT_READY, and any other
     * state is rejected silently.
     */
    private boolean checkTerminalStateForInitDevice() {
        switch (getTerminalContext().getTerminalState()) {
            case INITIALIZING:
            case PENDING_INIT: {
                sendError(CoreDeviceError.TERMINAL_NOT_READY, EventTypeEnum.ERROR_DEVICE);
                return false;

            }
            case READY: {
                return true;
            }
            default:
                break;
        }
        return false;
    }

    /**
     * Records the device first. Loading the plugin requires settings and a real device; NODEVICE
     * with settings present does nothing beyond setDevice.
     */
    @Override
    public void startInitDevice(DeviceEnum device, HashMap<String, Object> params) {
        super.setDevice(device);
        if (settings != null && !device.equals(DeviceEnum.NODEVICE)) {
            pluginManager.initialize(device, params);
        } else if (settings == null) {
            sendError(CoreDeviceError.SETTINGS_MISSING, EventTypeEnum.ERROR_DEVICE);
        }
    }

    /**
     * Validation is skipped when delayed auth is on and a device is connected. Otherwise the first
     * missing field is queued as ERROR_SALE with the validator's error type and the field name.
     */
    boolean validateFields(CoreSale sale) {
        if ( isDelayedAuthEnabled() && ( !connectedDevice.equals(DeviceEnum.NODEVICE) ) ) {
            return true;
        }
        final CoreUtil.Validator validator = CoreUtil.validateFields(sale);
        if (validator.isError() ) {
            final HashMap<String, Object> callBackParams = new HashMap<String, Object>();
            callBackParams.put("error", validator.getErrorType());
            callBackParams.put("message", "Missing field: "+ validator.getMissingField());
            controller.sendToQueue(EventTypeEnum.ERROR_SALE, callBackParams);
            return false;
        }
        return true;
    }

    /**
     * Branch order matters. Track, EMV, keyed and wallet sales always go to the base class. Any
     * other sale with a connected device asks the plugin for a card through REQUEST_CARD, and that
     * event is sent only when pluginCallBack is set. An EBT sale reaches the base class only
     * without a device, because the device check comes first; a CoreSaleEbt with a reader attached
     * therefore goes to REQUEST_CARD.
     */
    @Override
    public void processSale(CoreSale sale) {
        log(LOG_NAME + " processSale ", LogLevel.LEVEL_INFO);
        if (!validateFields(sale))
            return;
        log("Connected device is " + this.connectedDevice, LogLevel.LEVEL_INFO);
        if (( sale instanceof CoreSaleTrack) || ( sale instanceof CoreSaleEmv) || (sale instanceof CoreSaleKeyed) || (sale instanceof CoreAndroidWallet) ) {
            super.processSale(sale);
            return;
        } else if (!this.connectedDevice.equals(DeviceEnum.NODEVICE)) {
            if (this.pluginCallBack != null) {
				final HashMap<String, Object> callBackParams = new HashMap<String, Object>();
				callBackParams.put("coreSale", sale);
				sendCallback(EventTypeEnum.REQUEST_CARD, callBackParams);
            }
            return;
        } else if ( sale instanceof CoreSaleEbt) {
            super.processSale(sale);
            return;
        }

        // The connected-device branch above returns, so connectedDevice can only be NODEVICE here.
        if( this.connectedDevice.equals(DeviceEnum.NODEVICE)  ) {
            log("processSale: device is not connected", LogLevel.LEVEL_ERROR);
            sendError(CoreError.DEVICE_NOT_CONNECTED, EventTypeEnum.ERROR_SALE);
        }
    }

    @Override
    public void registerSecureCard(final CoreSecureCard secureCard) {
        // The static action field records which operation started a card read;
        // onCompleteReadSecureCard uses it later to decide whether to register or edit.
        TerminalBase.action = "register";
        log("Connected device is " + this.connectedDevice, LogLevel.LEVEL_INFO);
        final HashMap<String, Object> callBackParams = new HashMap<String, Object>();
        callBackParams.put("coreSecureCard", secureCard);
        // With a device, the plugin reads the card and the flow continues in
        // onCompleteReadSecureCard. Without one, the base class registers the card straight away.
        if (!this.connectedDevice.equals(DeviceEnum.NODEVICE)) {
            PluginListener pluginCallBack = this.pluginCallBack;
            if (pluginCallBack != null) {
                pluginCallBack.onRequestSecureCard(secureCard);
            }
            return;
        }
        super.registerSecureCard(secureCard);
    }

    @Override
    public void editSecureCard(final CoreSecureCard secureCard) {
        // Marks the operation "update" so a device card read that finishes later is turned into an
        // edit rather than a registration.
        TerminalBase.action = "update";
        log("Connected device is " + this.connectedDevice, LogLevel.LEVEL_INFO);
        final HashMap<String, Object> callBackParams = new HashMap<String, Object>();
        callBackParams.put("coreSecureCard", secureCard);
        if (!this.connectedDevice.equals(DeviceEnum.NODEVICE)) {
            PluginListener pluginCallBack = this.pluginCallBack;
            if (pluginCallBack != null) {
                pluginCallBack.onRequestSecureCard(secureCard);
            }
            return;
        }
        super.editSecureCard(secureCard);
    }

    @Override
    public void deleteSecureCard(CoreSecureCard secureCard) {
        super.deleteSecureCard(secureCard);
    }

    @Override
    public void retrieveSecureCard(final String secureCardId) {
        // onCompleteReadSecureCard has no case for "get", so a card read that completes after this
        // call triggers nothing.
        TerminalBase.action = "get";
        super.retrieveSecureCard(secureCardId);
    }

    /**
     * Calls the super methods directly. Calling this class's overrides while a device is still
     * connected would send the request back to the plugin and start another card read. A null,
     * empty or unmatched action does nothing.
     */
    @Override
    public void onCompleteReadSecureCard(CoreSecureCard secureCard) {
        if (TerminalBase.action != null && !TerminalBase.action.isEmpty())
            switch (TerminalBase.action) {
                case "register":
                    super.registerSecureCard(secureCard);
                    break;
                case "update":
                    super.editSecureCard(secureCard);
                    break;
            }
    }

    @Override
    public void submitSignature(final CoreSignature signature) {
        super.submitSignature(signature);
    }

    /**
     * Passes the terminal itself in the event so the handler can use it to run the batch close.
     */
    public void closeTransactionsBatch() {
        log(LOG_NAME + " closeTransactionsBatch ", LogLevel.LEVEL_INFO);
        final HashMap<String, Object> callBackParams = new HashMap<String, Object>();
        callBackParams.put("coreTerminal", this);
        sendCallback(EventTypeEnum.CLOSE_TRANSACTION_BATCH, callBackParams);
    }

    /**
     * Checks the inputs in order and stops at the first failure with a reporting error. The date
     * must pass CoreUtil.isValidDateFormat, and the log text gives the format as dd-MM-yyyy.
     */
    public void getTransactionReports(final String settlementDate, final String criterionType, final String criterionValue) {
        log(LOG_NAME + " getTransactionReports", LogLevel.LEVEL_INFO);

        if (!CoreUtil.isValidDateFormat(settlementDate)) {
            log(LOG_NAME + " settlement date is not valid. Please use dd-MM-yyyy", LogLevel.LEVEL_INFO);
            sendError(CoreError.DATE_NOT_VALID_FORMAT, EventTypeEnum.ERROR_REPORTING);
            return;
        }

        if (CoreUtil.isNullOrEmpty(criterionType)) {
            log(LOG_NAME + " criterionType cannot be empty", LogLevel.LEVEL_INFO);
            sendError(CoreError.CRITERION_TYPE_CANNOT_BE_EMPTY, EventTypeEnum.ERROR_REPORTING);
            return;
        }

        if (CoreUtil.isNullOrEmpty(criterionValue)) {
            log(LOG_NAME + " criterionValue cannot be empty", LogLevel.LEVEL_INFO);
            sendError(CoreError.CRITERION_VALUE_CANNOT_BE_EMPTY, EventTypeEnum.ERROR_REPORTING);
            return;
        }
        final HashMap<String, Object> callBackParams = new HashMap<String, Object>();
        callBackParams.put("settlementDate", settlementDate);
        callBackParams.put("criterionType", criterionType);
        callBackParams.put("criterionValue", criterionValue);
        callBackParams.put("coreTerminal", this);
        sendCallback(EventTypeEnum.TRANSACTION_REPORT, callBackParams);
    }

    /**
     * The mode also decides which gateway URL resource getResourceIfExists picks, so it must be
     * set before an initWithConfiguration call that reads the URL from resources.
     */
    @Override
    public void setMode(CoreMode mode) {
        log(LOG_NAME + " setMode ", LogLevel.LEVEL_INFO);
        super.setMode(mode);
        if (pluginManager != null) {
            pluginManager.setMode(mode);
        }
    }

    /**
     * Rebuilds the listener and plugin manager only when initializeContext installed a new
     * context. For example, a terminal already INITIALIZING gets an error callback, keeps the same
     * context and returns here.
     */
    public void initialize(final CoreAPIListener listener) {
        final TerminalContext previousContext = getTerminalContext();
        initializeContext();
        if (getTerminalContext() == previousContext) {
            return;
        }
        super.initListener();
        setUp(listener);
    }

    /**
     * Same as the listener overload, but setUp installs the default AndroidListener.
     */
    public void initialize() {
        final TerminalContext previousContext = getTerminalContext();
        initializeContext();
        if (getTerminalContext() == previousContext) {
            return;
        }
        super.initListener();
        setUp(null);
    }

    /**
     * Without params, neither the forceReconnect check nor a change to the context-feature flag
     * takes place.
     */
    public void initDevice(DeviceEnum device, DeviceConnectionType connectionType, String bluetoothAddress) {
        initDevice(device, connectionType, bluetoothAddress, null);
    }

    public void initDevice(DeviceEnum device, DeviceConnectionType connectionType,
                           String bluetoothAddress, HashMap<String, Object> params) {
        if (device == null) {
            sendError(CoreDeviceError.DEVICE_CANNOT_BE_NULL, EventTypeEnum.ERROR_DEVICE);
            return;
        }

        // The cast assumes the value is a Boolean; any other type throws a ClassCastException
        // here.
        if ( params != null && params.containsKey("useTerminalContextFeature") ) {
            this.useTerminalContextFeature.set((Boolean) params.get("useTerminalContextFeature") );
        }
        // State gating applies only when the flag is on: the terminal must be READY and the device
        // DISCONNECTED.
        if ( useTerminalContextFeature.get() ) {
            if( !checkTerminalStateForInitDevice() )
                return;

            if( !checkDeviceStateForInitDevice())
                return;
        }

        // forceReconnect defaults to true, so only an explicit false with a device already
        // connected stops the call, and it reports DEVICE_ALREADY_CONNECTED as a user message, not
        // an error.
        if ( params != null ) {
            boolean doReconnect = true;
            if ( params.containsKey("forceReconnect") ) {
                doReconnect = (Boolean) params.get("forceReconnect");
            }
            if ( connectedDevice != DeviceEnum.NODEVICE && !doReconnect) {
                sendUserMessages(CoreMessage.DEVICE_ALREADY_CONNECTED);
                return;
            }

        }

        log(LOG_NAME + " initDevice " + device.toString(), LogLevel.LEVEL_INFO);
        super.setDevice(device);
        // putAll runs after the three fixed entries, so params keys named "device",
        // "connectionType" or "bluetoothAddress" replace the arguments in the DEVICE_INIT event.
        if (settings != null && !device.equals(DeviceEnum.NODEVICE)) {

            final HashMap<String, Object> callBackParams = new HashMap<String, Object>();
            callBackParams.put("device", device);
            callBackParams.put("connectionType", connectionType);
            callBackParams.put("bluetoothAddress", bluetoothAddress);
            if (params != null) {
                callBackParams.putAll(params);
            }
            sendCallback(EventTypeEnum.DEVICE_INIT, callBackParams);
            // The device is marked INITIALIZING only after DEVICE_INIT has been sent, and only
            // when the context feature is on.
            setDeviceState(DeviceState.INITIALIZING);
        } else if (settings == null) {
            sendError(CoreDeviceError.SETTINGS_MISSING, EventTypeEnum.ERROR_DEVICE);
        }
    }

    /**
     * Puts the receipt map under "receipt"; the text overload uses the same key for a String, so
     * the handler has to tell them apart by type.
     */
    public void printReceipt(HashMap<String, Object> params, Context context, Bitmap image) {
        log(LOG_NAME + " printReceipt ", LogLevel.LEVEL_INFO);
        final HashMap<String, Object> callBackParams = new HashMap<String, Object>();
        callBackParams.put("context", context);
        callBackParams.put("receipt", params);
        callBackParams.put("bitmap", image);
        sendCallback(EventTypeEnum.PRINT_RECEIPT, callBackParams);
    }

    public void printReceipt(String text, Context context, Bitmap image) {
        log(LOG_NAME + " printReceipt ", LogLevel.LEVEL_INFO);
        final HashMap<String, Object> callBackParams = new HashMap<String, Object>();
        callBackParams.put("context", context);
        callBackParams.put("receipt", text);
        callBackParams.put("bitmap", image);
        sendCallback(EventTypeEnum.PRINT_RECEIPT, callBackParams);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    Context getContext() {
        return this.context;
    }

    /**
     * Returns without any action when isPluginNull reports true; otherwise the number goes
     * straight to the plugin.
     */
    public void submitCardNumber(final String cardNumber) {
        log(" submitCardNumber ", LogLevel.LEVEL_INFO);
        if (isPluginNull()) {
            return;
        }
        pluginCallBack.onConfirmCardNum(cardNumber);
    }

    /**
     * Like submitCardNumber, the expiry date reaches the plugin only when one is present.
     */
    public void submitExpiryDate(final String expiryDate) {
        log(" submitExpiryDate ", LogLevel.LEVEL_INFO);
        if (isPluginNull()) {
            return;
        }
        pluginCallBack.onExpiryDateSubmitted(expiryDate);
    }

    /**
     * Reads the terminalId and secret resources; a missing resource leaves an empty string. Both
     * must be non-empty, otherwise TERMINALID_OR_SECRET_NOT_DEFINED_IN_PAYCONFIG is sent. Passing
     * -1 selects the URL by mode.
     */
    public void initWithConfiguration(Context context) {
        log(LOG_NAME + " initWithConfiguration payconfig", LogLevel.LEVEL_INFO);
        //////////////////////////////////////
        //2. Reads terminal id from Strings
        String termId = "";
        int identifierT = context.getResources().getIdentifier("terminalId", "string", context.getApplicationInfo().packageName);

        if (identifierT != 0) {

            termId = context.getString(identifierT);
        }

        ///////////////////////////////////////
        //3. Reads terminal key from Strings
        String terminalKey = "";
        int identifierK = context.getResources().getIdentifier("secret", "string", context.getApplicationInfo().packageName);
        if (identifierK != 0) {
            terminalKey = context.getString(identifierK);
        }
        ///////////////////////////////////////

        if (!termId.isEmpty() && !terminalKey.isEmpty())
            initWithConfiguration(context, termId, terminalKey, -1);
        else
            sendCallback(EventTypeEnum.ERROR_SETTINGS, "error", CoreError.TERMINALID_OR_SECRET_NOT_DEFINED_IN_PAYCONFIG);

    }
    /**
     * The terminal type is set before the URL lookup and base initialisation run.
     */
    public void initWithConfiguration(Context context, String terminalId, String secret, TerminalType terminalType) {
        log(LOG_NAME + " initWithConfiguration", LogLevel.LEVEL_INFO);
        setTerminalType(terminalType);
        initWithConfiguration(context, terminalId, secret, -1);
    }

    public void initWithConfiguration(Context context, String terminalId, String secret) {
        log(LOG_NAME + " initWithConfiguration", LogLevel.LEVEL_INFO);
        initWithConfiguration(context, terminalId, secret, -1);
    }

    /**
     * -1 looks up the URL by mode, and any other id is read as given. A null result reaches the
     * URL overload as a null url.
     */
    public void initWithConfiguration(final Context context, final String terminalId, final String secret,
                                      int coreUrlResourceId) {
        initWithConfiguration(context, terminalId, secret,
                (coreUrlResourceId != -1) ?
                        retrieveUrlFromResourceFile(context, coreUrlResourceId) : retrieveUrlFromResourceFile(context));
    }

    /**
     * With a null URL, only the error is sent and the BIN ranges below are still read. A blank URL
     * sends ERROR_INVALID_URL but still configures the log limit and ISV token and calls the base
     * initWithConfiguration, leaving the URL unset.
     */
    public void initWithConfiguration(final Context context, final String terminalId,
                                      final String secret, final String url) {
        log(LOG_NAME + " initWithConfiguration", LogLevel.LEVEL_INFO);
        if (url != null) {
            log("COREPAY URL " + url, LogLevel.LEVEL_INFO);
            this.setContext(context);
            if(!"".equals(url.trim())  ) {
                this.setUrl(url);
            } else {
                this.sendCallback(EventTypeEnum.ERROR_SETTINGS, "error", CoreError.ERROR_INVALID_URL);
            }
            this.setLogCount();
            this.setIsvToken(retrieveIsvTokenFromResourceFile(context));
            super.initWithConfiguration(terminalId, secret);
        } else {
            this.sendCallback(EventTypeEnum.ERROR_SETTINGS, "error", CoreError.ERROR_INVALID_URL);
        }
        //3. Define custom bin ranges.
        int arrayBinRangeIdentifier = context.getResources().getIdentifier("customBinRanges", "array", context.getApplicationInfo().packageName);
        // Runs whatever the URL outcome. It replaces the static CoreUtil.customBinRanges, so the
        // ranges apply process-wide, not per terminal.
        if( arrayBinRangeIdentifier != 0 ) {
            CoreUtil.customBinRanges = context.getResources().getStringArray(arrayBinRangeIdentifier);
        }
    }

    /**
     * Sets the fields directly instead of going through the base initWithConfiguration. The
     * terminal type is always CHP, and it returns false when settings, currency, id or secret is
     * null or the URL resource is missing. A loaded settings object is what startInitDevice and
     * initDevice require.
     */
    public boolean initWithConfiguration(Context context, String terminalId, String secret, CoreSettings settings) {
        log(LOG_NAME + " InitWithConfiguration ", LogLevel.LEVEL_INFO);

        if (settings != null && settings.getCurrency() != null && terminalId != null && secret != null) {
            this.setContext(context);
            final String url = retrieveUrlFromResourceFile(context);
            // When this fails, only the context has been stored; the URL, id, secret and settings
            // keep their earlier values.
            if (url == null) {
                sendError(CoreError.RESOURCE_FILE_WITH_COREPAY_URL_NOT_FOUND, EventTypeEnum.ERROR_SETTINGS);
                return false;
            }
            final String isvToken = retrieveIsvTokenFromResourceFile(context);
            log("SDK version " + getSdkVersion(), LogLevel.LEVEL_INFO);
            log("COREPAY URL " + url, LogLevel.LEVEL_INFO);
            if(isvToken != null)
                log("ISV Token present", LogLevel.LEVEL_INFO);

            this.setUrl(url);
            this.setTerminalId(terminalId);
            this.setSecret(secret);
            this.setTerminalType(TerminalType.CHP);
            this.settings = settings;
            this.setIsvToken(isvToken);
            this.setCurrency(settings.getCurrency());

            //----send settings to queue  ---
            final HashMap<String, Object> callBackParams = new HashMap<String, Object>();
            callBackParams.put("settings", settings);
            sendCallback(EventTypeEnum.SETTINGS_RETRIEVED_AND_PARSED, callBackParams);
            return true;
        } else {
            sendError(CoreError.INCORRECT_SETTINGS, EventTypeEnum.ERROR_SETTINGS);
            return false;
        }
    }

    /**
     * Gets supported devices.
     */
    public LinkedHashMap<String, String> listSupportedDevices() {
        // Depends on pluginManager, which exists only after setUp has run.
        return pluginManager.getPaymentDevices();
    }


    /**
     * The timeout goes through a static RestConnector method, so it applies to every REST call,
     * not just this terminal's, and the method's result is returned unchanged.
     */
    public boolean setConnectionTimeOut(int connectionTimeout) {
        return RestConnector.setConnectionTimeOut(connectionTimeout);
    }

    public boolean useTerminalContextFeature() {
        return useTerminalContextFeature.get();
    }

    /**
     * Does nothing while the context feature is off, so device state is tracked only for callers
     * that opted in through initDevice params.
     */
    private void setDeviceState(final DeviceState state) {
        if ( useTerminalContextFeature() )
            getTerminalContext().setDeviceState(state);
    }

}
