package com.cyroria.kioware.client.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DemoNagTest {
    private final Application app = RuntimeEnvironment.getApplication();

    // An unlicensed kiosk (the licence check refuses) shows the demo nag screen for 15 s about a minute in.
    @Test
    public void unlicensedKioskShowsTheNag() {
        KioskBoot.start();
        Intent nag = null;
        for (int i = 0; i < 30 && nag == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            for (Intent s; (s = shadowOf(app).getNextStartedService()) != null; )
                if (s.getComponent() != null && NagScreenService.class.getName().equals(s.getComponent().getClassName()))
                    nag = s;
        }
        assertNotNull(nag);
        assertEquals(15, nag.getIntExtra("com.cyroria.kioware.client.mobile.app.NagScreenService.EXTRA_DISPLAY_NAG_SCREEN_SECONDS", 0));
        assertEquals(-1, KioWareApplication.getLicensedFlag());
    }
}
