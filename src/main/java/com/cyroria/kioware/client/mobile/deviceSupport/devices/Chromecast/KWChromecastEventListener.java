/*
 * Receives a device's connect, disconnect and incoming-message events, each keyed by device id.
 */
package com.cyroria.kioware.client.mobile.deviceSupport.devices.Chromecast;

public interface KWChromecastEventListener
{
    void onConnect(String deviceid);
    void onDisconnect(String deviceid);
    void onMessage(String deviceid, String message);
}
