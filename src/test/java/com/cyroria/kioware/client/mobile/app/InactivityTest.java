package com.cyroria.kioware.client.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.cyroria.kioware.client.mobile.app.config.ui.models.AttractScreen;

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

    // A touch begins a session; touches keep it going; without input for the inactivity time it ends and the
    // attract pages loop; a touch stops the loop, so the visitor's page stays.
    @Test
    public void sessionEndsAfterTheInactivityTime() {
        BrowserMain bm = KioskBoot.start();
        bm.getMainAppSettings().setDefaultInactivityTimer(5);
        bm.getMainAppSettings().setAttractScreenMode(1);
        for (String page : new String[] {"http://127.0.0.1/attract1.html", "http://127.0.0.1/attract2.html"}) {
            AttractScreen screen = new AttractScreen();
            screen.setUrl(page);
            screen.setDuration(2);
            bm.getMainAppSettings().getWebPageList().add(screen);
        }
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
        KioskBoot.idle(3);
        touch(bm);
        assertTrue(bm.getUserPresent());
        KioskBoot.idle(1);
        KWBrowser kwb = bm.mainBrowserController.getTopKWBrowser();
        kwb.loadUrl("http://127.0.0.1/checkout.html");
        KioskBoot.idle(5);
        assertEquals("http://127.0.0.1/checkout.html", shadowOf(kwb).getLastLoadedUrl());
    }
}
