/*
 * Wraps the CardEase mobile SDK as an EMVDevice so callers can configure a card pin pad, connect
 * to it and run sale or refund transactions. Calls arrive in order: setParameters starts SDK
 * initialisation, connectToDevice checks the pin pad and connects (after a TMS update if one is
 * required), and processTransaction submits a sale or refund. Each step only starts work; the SDK
 * reports results later through the anonymous listener fields, and those callbacks update the
 * shared fields. mIsBusy is set when a step starts and cleared by the callback or error that ends
 * it, so isBusy tells the caller when the next step may run. Finished transactions are stored as
 * lastResponse and mLastResult and passed to the EMVListener.
 */
package com.cyroria.kioware.client.mobile.deviceSupport.devices.EMV;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.usb.UsbDevice;
import android.preference.PreferenceManager;

import com.cyroria.kioware.client.mobile.app.Utils;
import com.tellalix.cardeasemobile.CardEaseMobile;
import com.tellalix.cardeasemobile.CardEaseMobileAmountTypeEnum;
import com.tellalix.cardeasemobile.CardEaseMobileErrorCode;
import com.tellalix.cardeasemobile.CardEaseMobileProperties;
import com.tellalix.cardeasemobile.ConfigurationException;
import com.tellalix.cardeasemobile.ConnectionException;
import com.tellalix.cardeasemobile.Currency;
import com.tellalix.cardeasemobile.DeferredAuthorizationReason;
import com.tellalix.cardeasemobile.ICardEaseMobileInitialisationListener;
import com.tellalix.cardeasemobile.ICardEaseMobileListener;
import com.tellalix.cardeasemobile.IPinPadCheckListener;
import com.tellalix.cardeasemobile.IPinPadConnectionListener;
import com.tellalix.cardeasemobile.ITmsUpdateListener;
import com.tellalix.cardeasemobile.PaymentMethod;
import com.tellalix.cardeasemobile.ProcessUpdate;
import com.tellalix.cardeasemobile.ReceiptData;
import com.tellalix.cardeasemobile.StandaloneTransactionResult;
import com.tellalix.cardeasemobile.TransactionException;
import com.tellalix.cardeasemobile.TransactionResult;
import com.tellalix.cardeasemobile.TransactionResultEnum;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public class CardEaseDevice implements EMVDevice {

    private Context mContext;
    /**
     * Pin pad kind chosen in setParameters: 0 means no CardEase device, 1 a Bluetooth pin pad, 2 a
     * USB pin pad; the initialisation callback uses it to decide how the pin pad is set in the SDK
     * properties.
     */
    private int mCardEaseType;
    private CardEaseMobile mCardEase;
    private String mTerminalID;
    private String mTransactionKey;
    private boolean mIsTestMode;
    private String mCurrency;
    /**
     * An atomic flag, because the caller polls isBusy while SDK callbacks change it; every failure
     * path in this class clears it before returning so it cannot stay set after an error.
     */
    private AtomicBoolean mIsBusy;
    /**
     * For type 1 this holds the Bluetooth device's name resolved from the address given to
     * setParameters; for type 2 it holds the first key of the SDK's USB pin pad map. Either way it
     * is passed to properties.setPinPad.
     */
    private String mPinPadDevice;
    private CardEaseResult mLastResult;
    /**
     * Filled by the cardDetails callback during a transaction and copied into both result objects
     * on completion; reset to empty when a new sale or refund starts, so an old card's expiry is
     * not reported.
     */
    private String mLastExpiryDate;
    /**
     * Latest progress step from the SDK, read through getProcessUpdate.
     */
    private ProcessUpdate mCurrentProcessUpdate;
    /**
     * Transaction being processed; its type is copied into lastResponse on completion, and it is
     * set back to null on completion, cancel, disconnect or submit failure.
     */
    private EMVTransaction currentTransaction;
    private EMVListener listener;
    /**
     * Password handed to the SDK whenever it asks for one for its database.
     */
    private String mPassword;
    private boolean running = false;
    private EMVTransactionResponse lastResponse;
    /**
     * Whether setCurrency has already saved a matching currency; setParameters clears it so a new
     * currency setting is applied before the next transaction.
     */
    private boolean currencySet =false;

    public CardEaseDevice(Context context){
        Utils.LogVerbose("CardEase Device Initialized");
        mLastResult = null;
        mIsBusy = new AtomicBoolean();
        mLastExpiryDate = "";
        mCardEaseType = 0;
        mContext = context;
        // The database password is kept in the default shared preferences under "CardEasePass" so
        // every later launch hands the SDK the same value it was first created with.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        mPassword = prefs.getString("CardEasePass","");
        // Only on first use (no stored value, or an empty one) is a random UUID string generated;
        // commit writes it synchronously so it is stored before initialisation can ask for it.
        if( mPassword.length() == 0){
            Utils.LogVerbose("Creating password for new CardEase DB");
            mPassword = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("CardEasePass", mPassword);
            editor.commit();
        }
        mIsBusy.set(false);
    }

    /*
      CardEase notification delegates, these are requried to drive the process
      of CardEase interation.
     */
    /**
     * Called when the pin pad is connected (or fails to connect)
     */
    private final IPinPadConnectionListener mOnPinPadConnected = new IPinPadConnectionListener() {
        @Override
        public void connected (boolean success, CardEaseMobileErrorCode.PortCommsConnectionErrorCode pccec){
            // A failed connection ends the connect step here; on success the busy flag stays set
            // and is cleared later by initialisationCompleted.
            if(!success) {
                Utils.LogErr("PinPad Device Failed to Connect, error " + pccec.getCode() );
                mIsBusy.set(false);
            } else
                Utils.LogVerbose("PinPad Device Connected");
            // The listener is told in both cases; any exception from it, including the one thrown
            // when setListener was never called and the field is null, is swallowed so the SDK
            // callback always returns normally.
            try {
                listener.onConnected(success);
            } catch(Exception err) {
                // we dont care, we cannot really do anything.
            }
        }

        /**
         * Called when the pin pad has become disconnected from this device
         */
        @Override
        public void disconnected () {
            Utils.LogVerbose("PinPad Device Disconnected");
            // Dropping the current transaction means a completion callback arriving after a
            // disconnect leaves lastResponse without a type.
            currentTransaction = null;
            mIsBusy.set(false);
            try {
                listener.onConnected(false);
            } catch(Exception err) {
                // we dont care, we cannot really do anything.
            }
        }

        /**
         * Called when the initialisation of the device is complete
         */
        @Override
        public void initialisationCompleted (boolean success, CardEaseMobileErrorCode ceme){
            if(!success)
                Utils.LogErr("PinPad Device Initialization Failed, Error: " + ceme.getCode());
            else
                Utils.LogVerbose("PinPad Device Initialization Completed");
            // Ends the connect step begun by connectToDevice whether or not initialisation
            // succeeded.
            mIsBusy.set(false);
        }

        /**
         * Called when the pin pad is about to be reset/restarted
         */
        @Override
        public void rebootingDevice (boolean restoringConnection){
            Utils.LogVerbose("PinPad Device Rebooting");
        }

        /**
         * Called when the config on the pin pad is being updated
         */
        @Override
        public void updatingConfiguration (){
            Utils.LogVerbose("PinPad Device Updating Configuration");
        }
    };

    /**
     * Called when the CardEase is being initialised
     */
    private final ICardEaseMobileInitialisationListener mOnInitializedEventListener = new ICardEaseMobileInitialisationListener() {
        @Override
        public void cemInitialisationCompleted(boolean success, CardEaseMobileErrorCode.StorageErrorCode error)
        {
            Utils.LogInfo("CardEase Initialization Completed");
            CardEaseMobileProperties properties;
            // Configuration is written to the SDK properties before the instance is fetched; any
            // failure here returns before mCardEase is assigned, so on a first initialisation
            // later calls through getCardEase() find it null.
            try {
                Utils.LogVerbose("Fetching CardEase Properties");
                properties =  CardEaseMobileProperties.fetch();
                Utils.LogVerbose("Setting CardEase LiveMode");
                // Test mode fills the test terminal ID and key, live mode the live ones, so only
                // the set matching the mode is changed.
                properties.setLiveMode(!isTestMode());
                if(isTestMode()){
                    properties.setTestCardEaseTerminalId(getTerminalId());
                    properties.setTestTransactionKey(getTransactionKey());
                }
                else{
                    properties.setLiveCardEaseTerminalId(getTerminalId());
                    properties.setLiveTransactionKey(getTransactionKey());
                }
                // type 1: bluetooth pin pad
                if(getCardEaseType() == 1){
                    // For Bluetooth the pin pad name was already resolved in setParameters; USB
                    // pin pads are chosen below, after the instance exists.
                    Utils.LogVerbose("Setting CardEase Pin Pad");
                    properties.setPinPad(getPinPadDevice());
                }
                properties.save();
                Utils.LogInfo("CardEase Configuration Saved");
            }catch(Throwable ex){
                Utils.LogErr("Exception while setting CardEase Configuration", ex);
                mIsBusy.set(false);
                return;
            }

            // The USB lookup below and setListener need the SDK instance, so it is obtained only
            // after the properties have been saved.
            setCardEase(CardEaseMobile.getInstance());

            // type 2: USB pin pad
            if(getCardEaseType() == 2){
                // USB pin pads can only be listed through the SDK instance, so for type 2 the pin
                // pad is set in a second properties save.
                HashMap<String, UsbDevice> usbPinPads;
                try {
                    // enumerate possible matches
                    usbPinPads = getCardEase().getUsbPinPads();
                }catch(Throwable ex) {
                    Utils.LogErr("Exception while calling getUsbPinPads()", ex);
                    mIsBusy.set(false);
                    return;
                }
                // With no USB pin pad attached, initialisation ends here without a pin pad set or
                // a transaction listener installed.
                if(usbPinPads.size() == 0) {
                    Utils.LogErr("Attempted to use USB Pinpad, but none are present.");
                    mIsBusy.set(false);
                    return;
                }
                // The first key of the HashMap is used; HashMap iteration order is unspecified, so
                // with two USB pin pads attached either one may be chosen.
                String[] keys = usbPinPads.keySet().toArray(new String[usbPinPads.size()]);
                setPinPadDevice(keys[0]);

                Utils.LogVerbose("Setting CardEase Pin Pad");
                if(getCardEaseType() == 2) {
                    try {
                        properties.setPinPad(getPinPadDevice());
                        properties.save();
                    }catch(Throwable ex) {
                        Utils.LogErr("Exception while setting PinPad for USB", ex);
                        mIsBusy.set(false);
                        return;
                    }
                }
            }
            // Installing the transaction listener is the last step and is reached only when
            // configuration fully succeeded; clearing busy right after tells the caller
            // initialisation is done.
            getCardEase().setListener(getTransactionListener());
            mIsBusy.set(false);
        }

        @Override
        public void newPasswordRequired() {
            Utils.LogVerbose("CardEase Requesting New Password for DB Creation");
            // Both password callbacks give the SDK the same stored value, so a newly created
            // database and later unlocks use one password.
            CardEaseMobile.setPassword(getPassword(), getContext());
        }

        @Override
        public void passwordRequired(int attemptsRemaining) {
            Utils.LogVerbose("CardEase Requesting Password");
            CardEaseMobile.setPassword(getPassword(), getContext());
        }
    };

    /**
     * Called when a CardEase update (via TMS) has finished.
     */
    private final ITmsUpdateListener mOnTMSUpdate = new ITmsUpdateListener() {
        @Override
        public void updateFailed(CardEaseMobileErrorCode errorCode) {
            Utils.LogWarn("TMS Update Failed: " + errorCode.getCode());
            // A failed TMS update ends the connect step without connecting to the pin pad.
            mIsBusy.set(false);
        }

        @Override
        public void updateFinished(Date lastQueryDate) {
            try {
                Utils.LogInfo("CardEase TMS Update Finished; Connecting to Pin Pad");
                // The instance and transaction listener are set again after the update before
                // connecting; the busy flag stays set until the pin pad connection callbacks clear
                // it, and an exception here is only logged.
                setCardEase(CardEaseMobile.getInstance());
                getCardEase().setListener(getTransactionListener());
                getCardEase().connectToPinPad(getPinPadConnectionListener());
            } catch (Throwable e) {
                Utils.LogErr("Exception while connecting to Pin Pad", e);
            }
        }
    };

    /**
     * Called when a pin pad check is completed.
     */
    private final IPinPadCheckListener mOnPinPadCheck = new IPinPadCheckListener(){
        @Override
        public void checkCompleted(boolean success, CardEaseMobileErrorCode.PortCommsConnectionErrorCode error){
            // A failed check notifies the listener that no connection exists and ends the connect
            // step.
            if(!success){
                Utils.LogErr("Pinpad Check Failed: " + error.getCode());
                try {
                    listener.onConnected(false);
                } catch(Exception err) {
                    // we dont care, we cannot really do anything.
                }
                mIsBusy.set(false);
                return;
            }
            String whatDoing = "calling isUpdateRequired";
            try{
                // whatDoing records the current step so the log names the call that threw; if an
                // update is required, the TMS listener connects once it finishes, otherwise the
                // pin pad is connected straight away.
                if( getCardEase().isUpdateRequired()){
                    whatDoing = "attempting a TMS update";
                    getCardEase().updateFromTms(getTmsUpdateListener(), false, false);
                }
                else{
                    whatDoing = "connecting to pin pad";
                    getCardEase().connectToPinPad(getPinPadConnectionListener());
                }
            }catch (ConfigurationException ex) {
                Utils.LogErr("Configuration Exception while " + whatDoing + ", Error: " + ex.getConfigurationErrorCode().getCode(), ex);
                mIsBusy.set(false);
            }
            catch(Throwable ex){
                Utils.LogErr("Exception while " + whatDoing, ex);
                mIsBusy.set(false);
            }
        }
    };

    /**
     * Called when the transaction (sale/refund) has been completed, successfully
     * or not.
     */
    private final ICardEaseMobileListener mOnTransaction = new ICardEaseMobileListener() {

        // Joins the codes of transaction errors with no separator; null or empty input gives an
        // empty string, e.g. codes that print as 3 and 17 give "317".
        private String getCardEaseMobileTransErrorCodeStringFromArray(List<CardEaseMobileErrorCode.TransactionErrorCode> errorCodes)
        {
            if (errorCodes == null || errorCodes.isEmpty())
            {
                return "";
            }
            CardEaseMobileErrorCode.TransactionErrorCode code;
            Iterator<CardEaseMobileErrorCode.TransactionErrorCode> it = errorCodes.iterator();
            // The first code seeds the builder; this is reached only after the empty check, so
            // it.next() cannot fail here.
            StringBuilder sb = new StringBuilder("" + it.next().getCode());
            while (it.hasNext()) {
                code = it.next();
                sb.append(code.getCode());
            }
            return sb.toString();
        }

        @Override
        public void progressUpdated(ProcessUpdate processUpdate) {
            Utils.LogVerbose("Process update: " + processUpdate);
            // Only stored; callers poll it through getProcessUpdate.
            mCurrentProcessUpdate = processUpdate;
        }

        @Override
        public void cardDetails(String maskPan, String maskHash, String expiryDate, boolean chip, List<CardEaseMobileErrorCode> chipVerificationError) {
            // Card details arrive before the completion callback, which copies this expiry into
            // the results.
            mLastExpiryDate = expiryDate;
        }

        @Override
        public void cashTransactionCompleted(TransactionResult result, List<CardEaseMobileErrorCode> chipVerificationError) {
            // Cash, cheque and test-check completions only clear the busy flag; no result is
            // stored and the listener is not told.
            mIsBusy.set(false);
        }

        @Override
        public void chequeTransactionCompleted(TransactionResult result, List<CardEaseMobileErrorCode> chipVerificationError) {
            mIsBusy.set(false);
        }

        @Override
        public void closeTransactionCompleted(boolean result, String reconciliationFormat, List<CardEaseMobileErrorCode.TransactionErrorCode> errors) {

        }

        @Override
        public void confirmPartialApproval(String availablePurchase, boolean print) {
            Utils.LogVerbose("Partial Approval Confirmation Required");
        }

        @Override
        public void deferredAuthorization(boolean allowOffline, boolean signatureRequired, DeferredAuthorizationReason reason) {
            Utils.LogVerbose("Deferred Authorization - Communication Error");
            try {
                // Every deferred authorization is answered with false and an empty string rather
                // than being passed to the caller; the log message treats this call as declining
                // it.
                getCardEase().continueDeferredAuthorization(false, "");
            } catch (TransactionException e) {
                Utils.LogVerbose("Failed to decline deferred authorization.");
            }
        }

        @Override
        public void forceAcceptance(boolean available) {
            Utils.LogVerbose("Transaction Declined; merchant can force acceptance.");
        }

        @Override
        public void refundCompleted(TransactionResult result, List<CardEaseMobileErrorCode.TransactionErrorCode> chipVerificationError) {
            // Both result objects are new for each completion, so fields not set below keep their
            // defaults rather than values from an earlier transaction.
            mLastResult = new CardEaseResult();
            lastResponse = new EMVTransactionResponse();
            if (result != null)
            {
                // mLastResult counts only Approved as approved, so a partial approval is stored as
                // not approved here while lastResponse gets "PA".
                boolean tranApproved = result.transactionResult() == TransactionResultEnum.Approved;
                Utils.LogVerbose("CardEase Refund Completed. Approved: " + tranApproved);
                mLastResult.setApproved(tranApproved);
                mLastResult.setTransactionRef(result.cardEaseReference());
                mLastResult.setAmount(result.amount());
                mLastResult.setExpiryDate(mLastExpiryDate);
                // success means the SDK returned a result, not that it was approved: a declined
                // refund still sets success true with responseCode "D".
                if (currentTransaction != null)
                {
                    lastResponse.success = true;
                    lastResponse.type = currentTransaction.type;
                    lastResponse.reference = result.cardEaseReference();
                    TransactionResultEnum tre = result.transactionResult();
                    // Approved maps to "A", PartialApproval to "PA" and every other result to "D".
                    lastResponse.responseCode = tre == TransactionResultEnum.Approved ? "A" :  (tre == TransactionResultEnum.PartialApproval ? "PA" : "D");
                    lastResponse.expiryDate = mLastExpiryDate;
                }
            }else{
                // With no result object only the approval flag and the transaction type are set,
                // and the errors are logged.
                mLastResult.setApproved(false);
                if (currentTransaction != null)
                {
                    lastResponse.success = false;
                    lastResponse.type = currentTransaction.type;
                }
                Utils.LogVerbose("CardEase Refund Failed. Errors: " + getCardEaseMobileTransErrorCodeStringFromArray(chipVerificationError));
            }
            // Clearing state before notifying means the listener can start another transaction
            // from inside onTransactionComplete.
            currentTransaction = null;
            mIsBusy.set(false);
            // The listener receives lastResponse as a string, whatever its toString gives;
            // exceptions from the listener are swallowed.
            try {
                listener.onTransactionComplete(lastResponse.toString());
            } catch(Exception err) {
                // we dont care, we cannot really do anything.
            }
        }

        @Override
        public void standaloneTransactionCompleted(StandaloneTransactionResult result, List<CardEaseMobileErrorCode> chipVerificationError) {
            // Sale completion builds the same two results as refundCompleted, with the auth code
            // and masked PAN added.
            mLastResult = new CardEaseResult();
            lastResponse = new EMVTransactionResponse();
            if(result != null) {
                boolean tranApproved = result.transactionResult() == TransactionResultEnum.Approved;
                Utils.LogVerbose("CardEase Transaction Completed. Approved: " + tranApproved);
                mLastResult.setApproved(tranApproved);
                // The auth code and masked PAN are set only for sales; a refund result never has
                // them.
                mLastResult.setAuthCode(result.authCode());
                mLastResult.setTransactionRef(result.cardEaseReference());
                mLastResult.setMaskPan(result.maskPan());
                mLastResult.setAmount(result.amount());
                mLastResult.setExpiryDate(mLastExpiryDate);
                if (currentTransaction != null)
                {
                    lastResponse.success = true;
                    lastResponse.type = currentTransaction.type;
                    lastResponse.reference = result.cardEaseReference();
                    TransactionResultEnum tre = result.transactionResult();
                    lastResponse.responseCode = tre == TransactionResultEnum.Approved ? "A" :  (tre == TransactionResultEnum.PartialApproval ? "PA" : "D");
                    lastResponse.pan = result.maskPan();
                    lastResponse.expiryDate = mLastExpiryDate;
                }
            }else{
                mLastResult.setApproved(false);
                if (currentTransaction != null)
                {
                    lastResponse.success = false;
                    lastResponse.type = currentTransaction.type;
                }
                // This uses the outer helper because the sale callback gives a list of plain
                // CardEaseMobileErrorCode rather than transaction error codes.
                Utils.LogVerbose("CardEase Transaction Failed. Errors: " + getCardEaseMobileErrorCodeStringFromArray(chipVerificationError));
            }
            currentTransaction = null;
            mIsBusy.set(false);
            try {
                listener.onTransactionComplete(lastResponse.toString());
            } catch(Exception err) {
                // we dont care, we cannot really do anything.
            }
        }

        @Override
        public void testCheckComplete(boolean result, List<CardEaseMobileErrorCode.TransactionErrorCode> chipVerificationError) {
            // Ends a test check started elsewhere; the result is not kept.
            mIsBusy.set(false);
        }

        @Override
        public void verifyID(boolean onlinePinReqd) {
            Utils.LogVerbose("Verify ID Required");
        }

        @Override
        public void verifySignature(boolean voidAndRefund, boolean skipVoidAndRefund, boolean partialCancel, ReceiptData receiptData) {
            Utils.LogVerbose("Verify Signature Required: Result Req: " + voidAndRefund + ", Sig supported: " + skipVoidAndRefund + ", Op Pin Req: " + partialCancel);
        }

        @Override
        public void voiceReferral(boolean voiceAuth, String contactPhoneNumber, boolean partialCancel) {
            Utils.LogVerbose("Voice Referral Required");
        }
    };

    /**
     * Joins error codes with no separator, giving an empty string for null or an empty list, e.g.
     * codes that print as 5, 0 and 2 give "502".
     */
    private String getCardEaseMobileErrorCodeStringFromArray(List<CardEaseMobileErrorCode> errorCodes)
    {
        if (errorCodes == null || errorCodes.isEmpty())
        {
            return "";
        }

        CardEaseMobileErrorCode code;
        Iterator<CardEaseMobileErrorCode> it = errorCodes.iterator();
        // Safe to call next() once here because the empty case has already returned.
        StringBuilder sb = new StringBuilder("" + it.next().getCode());
        while (it.hasNext())
        {
            code = it.next();
            sb.append(code.getCode());
        }
        return sb.toString();
    }

    /*
        Save the currency to be used from the settings, if it is one of the
        available card currencies. Otherwise log the available choices.
     */
    private void setCurrency() {
        try {
            // Nothing to do without a configured currency, or once a currency has been saved since
            // the last setParameters.
            if (mCurrency == null || currencySet)
                return;

            CardEaseMobileProperties properties = CardEaseMobileProperties.fetch();
            // Either missing level (the whole map, or the Card entry in it) leaves the SDK
            // currency unchanged and the transaction still goes ahead.
            if (properties.getAvailableCurrencies() == null) {
                Utils.LogErr("No currencies available.");
                return;
            }
            if (properties.getAvailableCurrencies().get(PaymentMethod.Card) == null) {
                Utils.LogErr("No currencies available.");
                return;
            }
            ArrayList<Currency> currencies = properties.getAvailableCurrencies().get(PaymentMethod.Card);
            StringBuilder sb = new StringBuilder("");

            for (Currency currency: currencies) {
                // Builds a comma-separated list of the codes seen so far for the warning below,
                // e.g. "GBP, EUR, USD".
                if (sb.length() !=0)
                {
                    sb.append(", ");
                }
                sb.append(currency.getCharCode());
                // Matching ignores case, so a setting of "usd" selects the currency whose code is
                // "USD"; the first match is saved and the search stops.
                if (currency.getCharCode().equalsIgnoreCase(mCurrency))
                {
                    properties.setCurrency(currency);
                    properties.save();
                    currencySet = true;
                    return;
                }
            }
            // Reached only when no code matched; the list then holds every available code.
            Utils.LogWarn("Currency not available: \"" + mCurrency + "\"  Please choose from the following: " + sb.toString());

        }catch(Throwable ex){
            Utils.LogErr("Exception while setting currency parameter", ex);
        }
    }

    /*
        Getters/Setters for all class fields requiring them.
     */
    private boolean isTestMode(){
        return mIsTestMode;
    }

    private Context getContext(){
        return mContext;
    }

    private CardEaseMobile getCardEase(){
        return mCardEase;
    }
    private void setCardEase(CardEaseMobile cardEase){
        mCardEase = cardEase;
    }

    private ICardEaseMobileListener getTransactionListener(){
        return mOnTransaction;
    }

    private IPinPadConnectionListener getPinPadConnectionListener(){
        return mOnPinPadConnected;
    }

    private int getCardEaseType(){
        return mCardEaseType;
    }

    private ITmsUpdateListener getTmsUpdateListener(){
        return mOnTMSUpdate;
    }

    private String getPinPadDevice(){
        return mPinPadDevice;
    }

    private void setPinPadDevice(String newDevice){
        mPinPadDevice = newDevice;
    }

    private String getTerminalId(){
        return mTerminalID;
    }

    private String getTransactionKey(){
        return mTransactionKey;
    }

    private String getPassword() { return mPassword; }

    /*
        Emv Device Interface implementation
     */
    @Override
    public void setListener(EMVListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean connectToDevice() {
        // Busy stays set while the asynchronous check or connect is in progress; the pin pad
        // callbacks clear it.
        mIsBusy.set(true);
        try{
            // When the pin pad is already connected nothing is started and busy is cleared at
            // once.
            if(getCardEase().isPinPadConnected()) {
                mIsBusy.set(false);
                return true;
            }
            // Returning true means only that the check was started; the outcome comes through
            // mOnPinPadCheck and the EMVListener's onConnected.
            getCardEase().pinPadCheck(mOnPinPadCheck);
            return true;
        } catch (ConnectionException ex) {
            Utils.LogErr("Connection Exception while calling pinPadCheck, Error: " + ex.getPortCommsConnectionErrorCode().getCode(), ex);
        } catch (ConfigurationException ex) {
            Utils.LogErr("Configuration Exception while calling pinPadCheck, Error: " + ex.getConfigurationErrorCode().getCode(), ex);
        } catch (Throwable ex) {
            Utils.LogErr("Exception while calling pinPadCheck", ex);
        }
        // Every exception path reaches here, so a failure to start the check never leaves the
        // device busy.
        mIsBusy.set(false);
        return false;
    }

    @Override
    public boolean processTransaction(EMVTransaction transaction) {
        // Stored before submitting so the completion callback can copy its type into lastResponse.
        currentTransaction = transaction;
        // remove the decimal point
        String amount = transaction.amount.replace(".","");
        // The amount has had every "." removed, so "12.50" is sent as "1250", the minor-unit form
        // the submit methods take.
        switch(transaction.getType()){
            case REFUND:
                if (!processRefundTransaction(amount, transaction.operatorPin)) {
                    currentTransaction = null;
                    return false;
                }
                break;
            case SALE:
                if (!processSaleTransaction(amount)) {
                    currentTransaction = null;
                    return false;
                }
                break;
            // Any other type returns false without contacting the SDK.
            default:
                return false;
        }
        return true;
    }

    @Override
    public boolean isBusy() {
        return mIsBusy.get();
    }

    @Override
    public boolean isConnected() {
        try {
            // Before initialisation finishes mCardEase is null; the resulting exception is caught
            // and reported as not connected.
            return getCardEase().isPinPadConnected();
        }catch (Throwable e){
            return false;
        }
    }

    @Override
    public boolean isInitialized() {
        // Asks the SDK directly rather than checking mCardEase, so it can be true before the
        // completion callback has assigned the instance.
        return CardEaseMobile.isInitialised();
    }

    @Override
    public void cancelTransaction(){
        try {
            // State is cleared only if terminating succeeds; if it throws, currentTransaction and
            // the busy flag are left as they were.
            getCardEase().terminateTransaction();
            currentTransaction = null;
            mIsBusy.set(false);
        }
        catch(Throwable ex){
            Utils.LogErr("Exception while calling terminateTransaction", ex);
        }
    }

    @Override
    public EMVTransactionResponse getLastResponse() {
        return lastResponse;
    }

    @Override
    public boolean setParameters(EMVParameters params) {
        // Any mode other than LIVE is treated as test mode.
        return setParameters(
                params.terminalId,
                params.secret,
                EMVParameters.Mode.fromInt(params.mode) != EMVParameters.Mode.LIVE,
                params.currency,
                params.getCardeaseDeviceType(),
                params.deviceName
        );
    }

    @Override
    public void dispose() {
        try{
            // Only disposes when an instance was obtained from a successful initialisation or TMS
            // update; dispose is called statically on the SDK.
            if(mCardEase != null)
                CardEaseMobile.dispose();
        } catch(Throwable ex){
            Utils.LogErr("Exception while disposing mCardEase", ex);
        }
    }

    /**
     * Sets parameters for CardEase.
     * @param terminalID CardEase POS ID.
     * @param transactionKey CardEase POS Key.
     * @param isTestMode False for 'Live' transactions.
     * @param currency Currency to use for transactions.
     * @param cardEaseType 0 when disabled, 1 for Bluetooth devices, 2 for USB devices.
     * @param pinPadDevice device address for bluetooth connections (if available)
     * @return True if CardEase is already initialised or its initialisation was started, otherwise false.
     */
    public boolean setParameters(String terminalID,
                                 String transactionKey,
                                 boolean isTestMode,
                                 String currency,
                                 int cardEaseType,
                                 String pinPadDevice){
        // Type 0 means no CardEase device, so nothing is stored or started.
        if(cardEaseType == 0) {
            Utils.LogErr("Script attempted to call setParameters, but a CardEase device is not enabled.");
            return false;
        }

        // New values are stored only while the SDK is not set up; once it is initialised and an
        // instance is held, later calls return true without changing the terminal ID, key, mode,
        // currency or pin pad.
        if(getCardEase() == null || !CardEaseMobile.isInitialised()) {
            mIsBusy.set(true);
            // Clearing currencySet makes the next sale or refund save the currency again.
            mTerminalID = terminalID;
            mTransactionKey = transactionKey;
            mIsTestMode = isTestMode;
            mCurrency = currency;
            currencySet = false;
            mCardEaseType = cardEaseType;
            // type 1: bluetooth pin pad
            if(mCardEaseType == 1){
                // For Bluetooth, permission and an enabled adapter are checked first; each failure
                // clears busy and returns false before initialise is called.
                try{
                    if (!Utils.hasBluetoothPermissions(mContext)) {
                        Utils.LogErr("KioWare for Android has not been granted permission to access nearby devices via bluetooth.");
                        mIsBusy.set(false);
                        return false;
                    }
                    BluetoothManager mgr = (BluetoothManager)mContext.getSystemService(Context.BLUETOOTH_SERVICE);
                    BluetoothAdapter btAdapter = mgr.getAdapter();
                    if(!btAdapter.isEnabled()){
                        Utils.LogErr("Script attempted to use a bluetooth device, but Bluetooth is not enabled.");
                        mIsBusy.set(false);
                        return false;
                    }
                    BluetoothDevice pin = btAdapter.getRemoteDevice(pinPadDevice);
                    // The device's name, not its address, is kept for setPinPad; an address that
                    // getRemoteDevice rejects ends up in the catch below.
                    mPinPadDevice = pin.getName();
                }catch(Throwable e){
                    Utils.LogErr("Exception while getting bluetooth device name", e);
                    mIsBusy.set(false);
                    return false;
                }
            }
            try {
                /*
                    An IllegalArgumentException from initialise is reported as an
                    invalid Bluetooth device.
                 */
                CardEaseMobile.initialise(mOnInitializedEventListener, mContext, "KIOWAREANDROID");
                try {
                    // onInitialized(true) is sent once initialise returns, before the SDK's
                    // completion callback; the busy flag stays set until
                    // cemInitialisationCompleted clears it.
                    listener.onInitialized(true);
                } catch(Exception err) {
                    // we dont care, we cannot really do anything.
                }
                return true;
            } catch(IllegalArgumentException e) {
                Utils.LogErr("Invalid Bluetooth Device '"+pinPadDevice+"' for "+"ChipDNA");
                mIsBusy.set(false);
                try {
                    listener.onInitialized(false);
                } catch(Exception err) {
                    // we dont care, we cannot really do anything.
                }
                return false;
            } catch(Throwable ex) {
                Utils.LogErr("Exception while calling initialise on mCardEase", ex);
                mIsBusy.set(false);
                try {
                    listener.onInitialized(false);
                } catch(Exception err) {
                    // we dont care, we cannot really do anything.
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Process a sale transaction
     * @param amount the amount of the transaction to process, with the decimal point removed.
     * @return True if the transaction was able to be submitted to CardEase, otherwise false.
     */
    public boolean processSaleTransaction(String amount){
        try {
            // Resetting the result, expiry and progress first means pollers never see the previous
            // transaction's values once this sale starts.
            mIsBusy.set(true);
            mLastResult = null;
            mLastExpiryDate = "";
            mCurrentProcessUpdate = ProcessUpdate.StartingTransaction;

            // The client reference is the prefix plus the local time to the second as 14 digits,
            // so two sales started within one second get the same reference.
            String clientRef = "CardEase-sale-" + new SimpleDateFormat("yyyyMMddHHmmss").format(new GregorianCalendar().getTime());
            // Runs on every transaction but saves the currency only until one match has been
            // stored.
            setCurrency();//set currency before doing a transaction
            // Returning true means only that the sale was submitted; the outcome arrives in
            // standaloneTransactionCompleted.
            getCardEase().processSaleTransaction(amount, CardEaseMobileAmountTypeEnum.Actual, clientRef);
            return true;
        } catch(ConfigurationException ex) {
            Utils.LogErr("Configuration Exception while processing sale transaction, Error: " + ex.getConfigurationErrorCode().getCode(), ex);
        } catch(Throwable ex) {
            Utils.LogErr("Exception while calling processSaleTransaction", ex);
        }
        mIsBusy.set(false);
        return false;
    }

    /**
     * Process a refund transaction.
     * @param amount the amount of the transaction to process, with the decimal point removed.
     * @return True if the transaction was able to be submitted to CardEase, otherwise false.
     */
    public boolean processRefundTransaction(String amount, String operatorPin){
        try {
            // Same setup as processSaleTransaction; the operator PIN from the transaction is
            // passed straight to the SDK.
            mIsBusy.set(true);
            mLastResult = null;
            mLastExpiryDate = "";
            mCurrentProcessUpdate = ProcessUpdate.StartingTransaction;

            String clientRef = "CardEase-refund-" + new SimpleDateFormat("yyyyMMddHHmmss").format(new GregorianCalendar().getTime());
            setCurrency();//set currency before doing a transaction
            // The argument order differs from the sale call: the client reference comes before the
            // amount type; the outcome arrives in refundCompleted.
            getCardEase().processRefundTransaction(amount, clientRef, CardEaseMobileAmountTypeEnum.Actual, operatorPin);
            return true;
        } catch(ConfigurationException ex) {
            Utils.LogErr("Configuration Exception while processing refund transaction, Error: " + ex.getConfigurationErrorCode().getCode(), ex);
        } catch(Throwable ex) {
            Utils.LogErr("Exception while calling processRefundTransaction", ex);
        }
        // Reached only after an exception, so busy is cleared and processTransaction drops the
        // current transaction.
        mIsBusy.set(false);
        return false;
    }

    /**
     * Get the result from the last transaction request.
     * @return JSON representation of a CardEaseResult, "null" if no result present.
     */
    public String getLastTransactionResult(){
        Gson g = new Gson();
        String json = "";
        try {
            // mLastResult is null from the start of a sale or refund until its completion callback
            // runs, so polling in between yields Gson's null output.
            json = g.toJson(mLastResult);
        } catch (Throwable ex){
            Utils.LogErr("Exception while serializing result to JSON", ex);
        }
        // If serialization throws, the empty string is returned instead.
        return json;
    }

    /**
     * Get the current process update.
     * @return int value for the process update.
     */
    public int getProcessUpdate(){
        // Reports the last progress code from progressUpdated. After a sale or refund starts, this
        // is StartingTransaction until CardEase sends its first update; before the first, -1.
        return mCurrentProcessUpdate == null ? -1 : mCurrentProcessUpdate.getCode();
    }
}
