/*
 * Adapts the AndroidTerminal card-reader singleton to the EMVDevice interface. Callers go through
 * three steps: setParameters to initialize, connectToDevice, then processTransaction. Each step
 * sets busy and posts the SDK call onto the main looper, and returns at once. SDK callbacks then
 * clear busy and report to the EMVListener: onSettingsRetrieved, onDeviceConnected, the sale and
 * refund responses and the error callbacks. The flags, currentTransaction and lastResponse are
 * shared between caller threads and these callbacks, and every access to them is guarded by the
 * object's monitor. Errors are reported by notifyError according to which step has not yet
 * completed.
 */
package com.cyroria.kioware.client.mobile.deviceSupport.devices.EMV;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.cyroria.kioware.client.mobile.app.Utils;
import com.google.gson.Gson;
import com.elvevo.core.CoreRefund;
import com.elvevo.core.CoreRefundResponse;
import com.elvevo.core.CoreResponse;
import com.elvevo.core.CoreSale;
import com.elvevo.core.CoreSaleResponse;
import com.elvevo.core.CoreSettings;
import com.elvevo.core.admin.AndroidTerminal;
import com.elvevo.core.common.enums.CoreDeviceError;
import com.elvevo.core.common.enums.CoreError;
import com.elvevo.core.common.enums.Currency;
import com.elvevo.core.common.enums.DeviceEnum;
import com.elvevo.core.common.enums.LogLevel;
import com.elvevo.core.common.enums.SignatureCollection;

import java.math.BigDecimal;
import java.util.HashMap;

public class GoChipDevice extends CoreAPIListenerBase implements EMVDevice {
    private Context context;
    /**
     * Every SDK call is posted through this handler, so it runs on the main looper whatever thread
     * the caller is on.
     */
    private Handler mainThreadHandler;

    /**
     * True while an initialize, connect or transaction request is outstanding. It is cleared by
     * the matching callback, by notifyError or by cancelTransaction.
     */
    private boolean busy;
    private boolean connected;
    /**
     * Set only once a transaction request has been posted. notifyResponse and notifyError copy its
     * type into the result.
     */
    private EMVTransaction currentTransaction;
    private boolean initialized;
    private EMVListener listener;
    private EMVTransactionResponse lastResponse;
    private EMVParameters params;

    public GoChipDevice(Context context) {
        this.context = context;
        connected = false;
        initialized = false;
        busy = false;

        mainThreadHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void cancelTransaction() {
        // The SDK cancel runs on the main thread, and then the transaction and busy are cleared
        // under the lock. No listener callback is made here.
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                AndroidTerminal.getInstance().cancelTransaction();
                synchronized (GoChipDevice.this) {
                    currentTransaction = null;
                    busy = false;
                }
            }
        });
    }

    @Override
    public boolean connectToDevice() {
        synchronized (this) {
            if (connected)
                return true;

            // Connecting needs onSettingsRetrieved to have run and nothing in progress. A true
            // result only means the request was posted; the outcome arrives through
            // onDeviceConnected or the error callbacks.
            if (initialized && !busy) {
                busy = true;

                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // params is non-null here because initialized can only become true after
                        // setParameters has stored it.
                        AndroidTerminal.getInstance().initDevice(params.getGoChipDeviceType(), params.getGoChipDeviceInterface(), null);
                    }
                });

                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Disconnects the GoChip device and releases its resources.
     */
    @Override
    public void dispose() {
        // The device is disconnected before its resources are released. The flags are not reset
        // here.
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                AndroidTerminal.getInstance().disconnectDevice();
                AndroidTerminal.getInstance().releaseResources();
            }
        });
    }

    @Override
    public EMVTransactionResponse getLastResponse() {
        synchronized (this) {
            return lastResponse;
        }
    }

    @Override
    public boolean isBusy() {
        synchronized (this) {
            return busy;
        }
    }

    @Override
    public boolean isConnected() {
        synchronized (this) {
            return connected;
        }
    }

    // Initialization status
    @Override
    public boolean isInitialized() {
        synchronized (this) {
            return initialized;
        }
    }

    @Override
    public void onDeviceConnected(DeviceEnum deviceType, HashMap<String, String> deviceInfo) {
        synchronized (this) {
            connected = true;
            busy = false;
            // Exceptions from the listener are swallowed, including the NullPointerException when
            // no listener has been set, so the callback always returns normally.
            try {
                listener.onConnected(true);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onDeviceConnectionError() {
        // Connection issue
        Utils.LogErr("GoChip device failed to connect");
        // connected is cleared first so that notifyError reports onConnected(false) once
        // initialization has finished.
        synchronized (this) {
            connected = false;
        }

        notifyError();
    }

    @Override
    public void onDeviceDisconnected(DeviceEnum deviceType) {
        Utils.LogErr("GoChip device disconnected");
        synchronized (this) {
            connected = false;
        }

        notifyError();
    }

    @Override
    public void onDeviceError(CoreDeviceError error, String text) {
        Utils.LogErr("GoChip device error: " + error + " message: " + text);
        // The flags are left unchanged; notifyError decides from them which stage failed.
        notifyError();
    }

    @Override
    public void onError(CoreError error, String message) {
        Utils.LogErr("GoChip error: " + error + " message: " + message);
        notifyError();
    }

    @Override
    public void onRefundResponse(CoreRefundResponse refundResponse) {
        notifyResponse(refundResponse);
    }

    @Override
    public void onSaleResponse(CoreSaleResponse saleResponse) {
        // Sale and refund responses are mapped into the same result shape.
        notifyResponse(saleResponse);
    }

    // Initialization settings fetched
    @Override
    public void onSettingsRetrieved(CoreSettings coreSettings) {
        synchronized (this) {
            // Completes the request started by setParameters and unlocks connectToDevice.
            initialized = true;
            busy = false;
            try {
                listener.onInitialized(true);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public boolean processTransaction(EMVTransaction transaction) {
        synchronized (this) {
            if (!initialized || !connected || busy)
                return false;
            // A missing or non-numeric amount is refused before busy is set; the posted request
            // could not read it.
            try {
                new BigDecimal(transaction.amount);
            } catch (RuntimeException e) {
                return false;
            }

            // Posting before busy is set does not race with the response. The response handlers
            // synchronize on this object, so they cannot run until this block has set busy and
            // currentTransaction.
            switch (transaction.getType()) {
                case REFUND:
                    processRefundTransaction(transaction.amount, transaction.reference, transaction.operatorPin);
                    break;
                case SALE:
                    processSaleTransaction(transaction.amount);
                    break;
                default:
                    // An unknown type posts nothing and leaves busy unset.
                    return false;
            }

            busy = true;
            currentTransaction = transaction;
            return true;
        }
    }

    @Override
    public void setListener(EMVListener listener) {
        synchronized (this) {
            this.listener = listener;
        }
    }

    @Override
    public boolean setParameters(EMVParameters params) {
        synchronized (this) {
            // Once initialized, later calls return true without storing the new params.
            if (initialized)
                return true;
            if (busy)
                return false; // Initialization currently in progress

            busy = true;
            this.params = params;

            mainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    AndroidTerminal.getInstance().initialize(GoChipDevice.this);
                    AndroidTerminal.getInstance().setMode(params.getGoChipMode());
                    AndroidTerminal.getInstance().setLogLevel(LogLevel.LEVEL_FULL);

                    // Currency is set only when one is supplied, and it is converted from its
                    // string form with Currency.fromValue.
                    if (GoChipDevice.this.params.currency != null)
                        AndroidTerminal.getInstance().setCurrency(Currency.fromValue(GoChipDevice.this.params.currency));

                    Intent intent = new Intent(context, GoChipActivity.class);
                    // The whole parameter object is passed to GoChipActivity as JSON under this
                    // extra key.
                    intent.putExtra("com.cyroria.kioware.client.mobile.deviceSupport.devices.EMV.GoChipActivity.EXTRA_PARAMS", new Gson().toJson(params));
                    // Needed because the context may not be an Activity, and starting an activity
                    // from such a context requires a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
        }

        // true means the initialization was posted; the outcome arrives through onInitialized.
        return true;
    }

    /**
     * Reports the failure at the earliest stage not yet reached. Before initialization the
     * listener gets onInitialized(false); before connection it gets onConnected(false). With a
     * transaction in progress it gets a failed response, which is also stored as lastResponse. For
     * example, an error during a sale on a connected device yields a response with the sale's type
     * and success false.
     */
    private void notifyError() {
        synchronized (this) {
            if (!initialized) {
                try {
                    listener.onInitialized(false);
                } catch (Exception e) {
                }
            } else if (!connected) {
                try {
                    listener.onConnected(false);
                } catch (Exception e) {
                }
            } else if (currentTransaction != null) {
                EMVTransactionResponse response = new EMVTransactionResponse();
                lastResponse = response;
                response.type = currentTransaction.type;
                response.success = false;

                try {
                    listener.onTransactionComplete(response.toString());
                } catch (Exception e) {
                }
            }

            // These are reset on every path, including when no branch matched, so a new request
            // can start.
            currentTransaction = null;
            busy = false;
        }
    }

    /**
     * success is set true for every SDK response; the outcome itself is carried in responseCode.
     * type stays at its default when no transaction is recorded, for example after
     * cancelTransaction.
     */
    private void notifyResponse(CoreResponse response) {
        synchronized (this) {
            EMVTransactionResponse totalsResponse = new EMVTransactionResponse();
            lastResponse = totalsResponse;
            if (currentTransaction != null)
                totalsResponse.type = currentTransaction.type;
            totalsResponse.success = true;
            totalsResponse.responseCode = response.getCode();
            totalsResponse.reference = response.getUniqueRef();
            totalsResponse.pan = response.getCardNumber();
            totalsResponse.expiryDate = response.getExpiryDate();

            currentTransaction = null;
            busy = false;

            try {
                // The listener receives the string form of the result just stored in lastResponse.
                listener.onTransactionComplete(lastResponse.toString());
            } catch (Exception e) {
            }
        }
    }

    private void processRefundTransaction(final String amount, final String reference, final String operator) {
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                // amount is a decimal string, as processTransaction has checked. It is rounded to
                // two places with half-even, e.g. "10.005" becomes 10.00 and "10.015" becomes 10.02.
                CoreRefund refund = new CoreRefund(new BigDecimal(amount).setScale(2, BigDecimal.ROUND_HALF_EVEN));
                refund.setUniqueRef(reference);
                // The reason is sent empty, and the operator is set only when one was given.
                refund.setReason("");
                if (operator != null)
                    refund.setOperator(operator);
                AndroidTerminal.getInstance().processRefund(refund);
            }
        });

    }

    private void processSaleTransaction(final String amount) {
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                // The amount is rounded exactly as a refund is, and the signature is collected
                // manually.
                CoreSale sale = new CoreSale(new BigDecimal(amount).setScale(2, BigDecimal.ROUND_HALF_EVEN));
                sale.setSignatureCollection(SignatureCollection.MANUAL);
                AndroidTerminal.getInstance().processSale(sale);
            }
        });
    }
}
