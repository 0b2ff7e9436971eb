/*
 * Contract for a source of user-presence signals: it is initialised from settings, reports whether
 * a user is present and whether it is enabled, notifies registered listeners, and is destroyed.
 */
package com.cyroria.kioware.client.mobile.app.devices;

import android.content.Context;

import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;

public interface IUserPresenceDevice {
    void addUserPresenceListener(IUserPresenceListener listener);
    void destroy();
    UserPresenceDeviceTypes getDeviceType();
    boolean getUserPresent();
    void init(Context context, KWCSettings settings);
    boolean isEnabled();
    void removeUserPresenceListener(IUserPresenceListener listener);
}
