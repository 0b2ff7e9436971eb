/*
 * Shared base for presence devices: it keeps the listener list, holds a screen wake lock while a
 * user is present and forwards each change to listeners on the main thread. Subclasses report
 * changes through onUserPresenceChanged and free their own resources in onDestroy. destroy calls
 * onDestroy only after the base has unregistered its receiver, dropped pending posts and released
 * the lock. Screen-off and screen-on broadcasts drop and regain the lock so that it follows the
 * display.
 */
package com.cyroria.kioware.client.mobile.app.devices;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;

import java.util.ArrayList;
import java.util.List;

public abstract class UserPresenceDeviceBase implements IUserPresenceDevice {
    protected final List<IUserPresenceListener> mUserPresenceListeners = new ArrayList<>();
    private final Handler mHandler;
    /**
     * Not reference counted, so repeated acquires from consecutive present reports are undone by a
     * single release.
     */
    private final PowerManager.WakeLock mWakeLock;

    public UserPresenceDeviceBase() {
        mHandler = new Handler(Looper.getMainLooper());
        // The lock keeps the screen bright and also turns it on when acquired, so a present report
        // wakes the display.
        mWakeLock = ((PowerManager) KioWareApplication.getAppContext().getSystemService(Context.POWER_SERVICE))
                .newWakeLock(
                PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                "KioWareClientMobile:UserPresenceDeviceBase");
        mWakeLock.setReferenceCounted(false);

        KioWareApplication.getAppContext().registerReceiver(onDisplayOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        KioWareApplication.getAppContext().registerReceiver(onDisplayOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
    }

    /**
     * Work is posted to the main looper; on screen on the lock is taken again only if
     * getUserPresent is true.
     */
    private final BroadcastReceiver onDisplayOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (action == Intent.ACTION_SCREEN_OFF) {
                        if (mWakeLock.isHeld()) {
                            mWakeLock.release();
                        }
                    } else if (action == Intent.ACTION_SCREEN_ON) {
                        if (getUserPresent()) {
                            mWakeLock.acquire();
                        }
                    }
                }
            });
        }
    };

    @Override
    public void addUserPresenceListener(IUserPresenceListener listener) {
        if (listener == null) {
            return;
        }

        // Removing first keeps each listener in the list once, so adding it twice still yields one
        // notification per change.
        this.removeUserPresenceListener(listener);

        mUserPresenceListeners.add(listener);
    }

    @Override
    public void destroy() {
        try {
            KioWareApplication.getAppContext().unregisterReceiver(onDisplayOffReceiver);
        }catch (Throwable t) {
            // ignore
        }

        mUserPresenceListeners.clear();
        // Drops listener notifications already posted but not yet run.
        mHandler.removeCallbacksAndMessages(null);

        if (mWakeLock.isHeld()) {
            mWakeLock.release();
        }

        onDestroy();
    }

    protected abstract void onDestroy();

    protected void onUserPresenceChanged(final boolean userPresent) {
        if (userPresent) {
            mWakeLock.acquire();
        } else if (mWakeLock.isHeld()) {
            mWakeLock.release();
        }

        // Each listener gets its own main-thread post, and an exception in one is swallowed so the
        // others still run.
        for (final IUserPresenceListener iupl : mUserPresenceListeners) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        iupl.onUserPresenceChanged(UserPresenceDeviceBase.this, userPresent);
                    } catch (Throwable t) {
                        // ignore
                    }
                }
            });
        }
    }

    @Override
    public void removeUserPresenceListener(IUserPresenceListener listener) {
        if (listener == null) {
            return;
        }

        while (mUserPresenceListeners.remove(listener)) {
            // remove all copies of it
        }
    }

    /**
     * Maps a stored type value to a device that is not yet initialised, so the caller must still
     * call init. Values other than 1 and 2 give null, and type 1 also gives null when the
     * sensitivity is 0 or less.
     */
    public static IUserPresenceDevice fromSettings(int userPresenceDeviceType, int proximitySensitivity) {
        switch (userPresenceDeviceType) {
            default:
            case 0:
                return null;

            case 1:
                return (proximitySensitivity > 0) ? new ProximitySensor() : null;
            case 2:
                return new LarcoKeyboardMat();
        }
    }
}
