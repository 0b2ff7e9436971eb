/*
 * Configuration add-in contract: the add-in receives its config host and returns its
 * KioWareAddinSettings array.
 */
package com.cyroria.kioware.client.mobile.addins;

public interface IKioWareConfigAddin {

    void setKioWareConfigHost(IKioWareConfigHost kioWareConfigHost);
    KioWareAddinSettings[] getSettings();
}
