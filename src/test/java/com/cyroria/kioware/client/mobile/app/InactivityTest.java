package com.cyroria.kioware.client.mobile.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InactivityTest {
    private static void touch(BrowserMain bm) {
        long t = SystemClock.uptimeMillis();
        bm.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
        bm.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 300, 300, 0));
    }

    // B10: a touch begins a session; touches keep it going; without input for the inactivity time it ends.
    @Test
    public void sessionEndsAfterTheInactivityTime() {
        BrowserMain bm = KioskBoot.start();
        bm.getMainAppSettings().setDefaultInactivityTimer(5);
        KioskBoot.idle(6);
        touch(bm);
        assertTrue(bm.getUserPresent());
        for (int i = 0; i < 4; i++) {
            KioskBoot.idle(3);
            touch(bm);
        }
        assertTrue(bm.getUserPresent());
        KioskBoot.idle(8);
        assertFalse(bm.getUserPresent());
    }
}
