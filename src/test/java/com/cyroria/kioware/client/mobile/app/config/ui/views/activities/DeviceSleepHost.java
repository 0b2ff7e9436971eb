package com.cyroria.kioware.client.mobile.app.config.ui.views.activities;

import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * Host set-up: SystemClock.sleep takes its time as on a device (the host's clock would only jump ahead), so a worker
 * that polls for an answer between sleeps gives the answer time to arrive.
 */
@Implements(SystemClock.class)
public class DeviceSleepHost extends ShadowPausedSystemClock {
    @Implementation
    protected static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
    }
}
