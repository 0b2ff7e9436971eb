package com.cyroria.kioware.client.mobile.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeysTest {
    // With every key blocked a key press is consumed by the kiosk; unblocked, a key no hot key names passes on.
    @Test
    public void blockedKeysAreConsumed() {
        BrowserMain bm = KioskBoot.start();
        bm.getMainAppSettings().setBlockAllKeys(false);
        assertFalse(bm.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F12)));
        bm.getMainAppSettings().setBlockAllKeys(true);
        assertTrue(bm.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F12)));
    }
}
