/*
 * Turns key events from a keyboard mat into presence changes. The caller feeds key events to
 * processKeyEvent, which recognises the mat's F11 and F12 codes, stores the new state and hands it
 * to the base class; the base class then updates the wake lock and posts the change to listeners.
 */
package com.cyroria.kioware.client.mobile.app.devices;

import android.content.Context;
import android.view.KeyEvent;

import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;

import java.util.concurrent.atomic.AtomicBoolean;

public class LarcoKeyboardMat extends UserPresenceDeviceBase {
    private final AtomicBoolean mIsEnabled = new AtomicBoolean(false);
    private final AtomicBoolean mUserPresent = new AtomicBoolean(false);

    @Override
    public UserPresenceDeviceTypes getDeviceType() {
        return UserPresenceDeviceTypes.LarcoKeyboardMat;
    }

    @Override
    public boolean getUserPresent() {
        return mUserPresent.get();
    }

    /**
     * Only marks the device enabled; no input is opened here, so presence changes arrive solely
     * through processKeyEvent.
     */
    @Override
    public void init(Context context, KWCSettings settings) {
        mIsEnabled.set(true);
    }

    @Override
    public boolean isEnabled() {
        return mIsEnabled.get();
    }

    @Override
    protected void onDestroy() {
        mIsEnabled.set(false);
    }

    /**
     * Returns true when the event is one of the mat's two codes, so the caller can treat it as
     * consumed; any other event returns false and changes no state.
     */
    public boolean processKeyEvent(KeyEvent event) {
        int metaState = event.getMetaState();

        // The mat sends its keys with both shift and both ctrl keys held
        if (KeyEvent.metaStateHasModifiers(metaState, KeyEvent.META_CTRL_RIGHT_ON | KeyEvent.META_CTRL_LEFT_ON | KeyEvent.META_SHIFT_RIGHT_ON | KeyEvent.META_SHIFT_LEFT_ON)) {
            int keyCode = event.getKeyCode();

            if (keyCode == KeyEvent.KEYCODE_F12) {
                // user left the mat
                mUserPresent.set(false);
                onUserPresenceChanged(false);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_F11) {
                // user stepped on the mat
                mUserPresent.set(true);
                onUserPresenceChanged(true);
                return true;
            }
        }
        return false;
    }

}
