/*
 * Callback receiving the reporting device and its new presence state.
 */
package com.cyroria.kioware.client.mobile.app.devices;

public interface IUserPresenceListener {
    void onUserPresenceChanged(IUserPresenceDevice sensor, boolean userPresent);
}
