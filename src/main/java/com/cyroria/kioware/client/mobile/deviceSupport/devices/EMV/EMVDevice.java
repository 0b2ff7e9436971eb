/*
 * Contract that EMV uses to drive a payment terminal. GoChipDevice and CardEaseDevice are the
 * implementations EMV selects in setParameters. EMV forwards each of its calls here.
 */
package com.cyroria.kioware.client.mobile.deviceSupport.devices.EMV;

public interface EMVDevice {

    public void cancelTransaction ();

    public boolean connectToDevice();

    public void dispose();

    public EMVTransactionResponse getLastResponse();

    public boolean isBusy();

    public boolean isConnected();

    public boolean isInitialized();

    public boolean processTransaction(EMVTransaction transaction);

    public void setListener(EMVListener listener);

    public boolean setParameters(EMVParameters params);


}
