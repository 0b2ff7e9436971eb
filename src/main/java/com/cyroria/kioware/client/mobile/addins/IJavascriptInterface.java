/*
 * Supplies the interface name of an object that an add-in exposes.
 */
package com.cyroria.kioware.client.mobile.addins;

public interface IJavascriptInterface {

    public String getInterfaceName();
}
