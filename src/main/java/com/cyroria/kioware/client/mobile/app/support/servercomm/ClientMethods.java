/*
 * Declares three callbacks that are implemented elsewhere; nothing here fixes their behaviour or
 * the order of calls.
 */
package com.cyroria.kioware.client.mobile.app.support.servercomm;

public interface ClientMethods
{
    void broadcast(final String clientCmd);
    void updateKioskUnitNames(final String curBrowserWindowName, final String curUnitName);
    void serverCommandCheck();
}
