/*
 * Entry point that holds at most one EMVDevice and forwards calls to it. The calls arrive as JSON
 * text, which this class parses into EMVTransaction or EMVParameters. setParameters decides which
 * implementation to build. Until it succeeds, every query returns false or null and every command
 * does nothing. The listener is stored here too, so a device built later still receives it.
 */
package com.cyroria.kioware.client.mobile.deviceSupport.devices.EMV;

import com.cyroria.kioware.client.mobile.app.BrowserMain;

public class EMV {

    private BrowserMain mActivity;
    private EMVDevice mEMVDevice;
    private EMVListener listener;

    /**
     * The activity supplies the base context that the device constructors receive.
     */
    public EMV(BrowserMain activity){

        mActivity = activity;
    }

    public void cancelTransaction () {

        if (mEMVDevice != null) {
            mEMVDevice.cancelTransaction();
        }
    }

    /**
     * Returns false when setParameters has not yet created a device.
     */
    public boolean connectToDevice() {

        return mEMVDevice != null && mEMVDevice.connectToDevice();
    }

    public void dispose() {

        if (mEMVDevice != null) {
            mEMVDevice.dispose();
        }
    }

    public String getLastResponse() {

        // Returns the last response as JSON text, or null when no device or no response exists.
        if (mEMVDevice == null || mEMVDevice.getLastResponse() == null) {
            return null;
        }
        return mEMVDevice.getLastResponse().toString();
    }

    public boolean isBusy() {

        return mEMVDevice != null && mEMVDevice.isBusy();
    }

    public boolean isConnected() {

        return mEMVDevice != null && mEMVDevice.isConnected();
    }

    public boolean isInitialized() {

        return mEMVDevice != null && mEMVDevice.isInitialized();
    }

    /**
     * Parses the JSON into an EMVTransaction, then hands it to the device. Returns false without
     * parsing when there is no device.
     */
    public boolean processTransaction(String data) {

        return mEMVDevice != null && mEMVDevice.processTransaction(EMVTransaction.fromString(data));
    }

    /**
     * Keeps the listener even when no device exists yet, so that setParameters can attach it to
     * the device it creates.
     */
    public void setListener(EMVListener listener) {

        this.listener = listener;
        if (mEMVDevice != null) {
            mEMVDevice.setListener(listener);
        }
    }

    /**
     * Chooses the device by comparing the raw deviceType against DeviceType ordinals: 1 (INGENICO)
     * builds a GoChipDevice and 0 (MUIRA) builds a CardEaseDevice. Any other value returns false
     * without building anything.
     */
    public boolean setParameters(String data) {

        if (mEMVDevice != null) {
            // Disposes the existing device before a replacement is considered, so each call starts
            // from a released device.
            mEMVDevice.dispose();
        }

        EMVParameters params = EMVParameters.fromString(data);

        if (params.deviceType == EMVParameters.DeviceType.INGENICO.ordinal()) {
           mEMVDevice = new GoChipDevice(mActivity.getBaseContext());
        } else if (params.deviceType == EMVParameters.DeviceType.MUIRA.ordinal()) {
            mEMVDevice = new CardEaseDevice(mActivity.getBaseContext());
        } else {
            return false;
        }

        // Attaches the listener before the parameters are applied, so the new device already holds
        // it when its setParameters runs.
        mEMVDevice.setListener(listener);

        mEMVDevice.setParameters(params);
        return true;
    }
}
