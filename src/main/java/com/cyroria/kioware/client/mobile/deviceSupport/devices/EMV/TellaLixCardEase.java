/*
 * Thin wrapper over one CardEaseDevice built from the application context. Every call is forwarded
 * to that device. Only close and getProcessUpdate synchronize on the lock object supplied by the
 * caller, so they are serialized with any other code that holds the same lock. The remaining calls
 * go to the device without that lock.
 */
package com.cyroria.kioware.client.mobile.deviceSupport.devices.EMV;

import com.cyroria.kioware.client.mobile.app.BrowserMain;

public class TellaLixCardEase {

    private CardEaseDevice mCardEaseDevice;
    private Object mCardEaseDeviceLock;

    public TellaLixCardEase(BrowserMain activity, Object cardEaseDeviceLock) {
        // Uses the Application rather than the activity as the context, so the device does not
        // hold a reference to the activity.
        mCardEaseDevice = new CardEaseDevice(activity.getApplication());
        mCardEaseDeviceLock = cardEaseDeviceLock;
    }

    /**
     * Runs dispose under the shared lock, so it cannot overlap a getProcessUpdate call made
     * through this wrapper.
     */
    public void close() {
        synchronized (mCardEaseDeviceLock) {
            mCardEaseDevice.dispose();
        }
    }

    public boolean connectToPinPad() {
        return mCardEaseDevice.connectToDevice();
    }

    public boolean getIsBusy(){
        return mCardEaseDevice.isBusy();
    }

    public String getLastTransactionResult() {
        return mCardEaseDevice.getLastTransactionResult();
    }

    public int getProcessUpdate() {
        synchronized (mCardEaseDeviceLock) {
            return mCardEaseDevice.getProcessUpdate();
        }
    }

    public boolean isInitialised() {
        return mCardEaseDevice.isInitialized();
    }

    public boolean isPinPadConnected() {
        return mCardEaseDevice.isConnected();
    }

    public boolean processRefundTransaction(String ref, String amount) {
        return mCardEaseDevice.processRefundTransaction(amount, null);
    }

    public boolean processSaleTransaction(String amount) {
        return mCardEaseDevice.processSaleTransaction(amount);
    }

    /**
     * All six settings are passed unchanged to the device's own parameter method, which returns
     * the result.
     */
    public boolean setParameters(
            String terminalId, String secret, boolean useTestIP, String currency, int pos, String cashDeskId) {
        return mCardEaseDevice.setParameters(terminalId, secret, useTestIP, currency, pos, cashDeskId);
    }

}
