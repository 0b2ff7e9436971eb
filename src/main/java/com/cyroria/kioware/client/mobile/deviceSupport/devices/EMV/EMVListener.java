/*
 * Receives connection state, initialisation state and a transaction result as JSON text. EMV hands
 * it to whichever device it builds.
 */
package com.cyroria.kioware.client.mobile.deviceSupport.devices.EMV;

abstract public class EMVListener {

    abstract public void onConnected(boolean isConnected);

    abstract public void onInitialized(boolean initialized);

    abstract public void onTransactionComplete(String jsonValue);

}
