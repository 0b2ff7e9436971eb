/*
 * Add-in contract: the add-in receives its host, lists its script interfaces, and is released
 * through destroy.
 */
package com.cyroria.kioware.client.mobile.addins;

public interface IKioWareAddin {

    void setKioWareHost(IKioWareHost kioWareHost);
    IJavascriptInterface [] getJavascriptInterfaces();

    void destroy();
}
