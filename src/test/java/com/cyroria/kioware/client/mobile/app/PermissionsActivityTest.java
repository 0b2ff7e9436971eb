package com.cyroria.kioware.client.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class PermissionsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    // The kiosk finds the overlay permission missing and opens the wizard; it asks for it and, granted, returns to the kiosk.
    @Test
    public void wizardAsksForTheOverlayAndReturnsToTheKiosk() {
        BrowserMain bm = KioskBoot.start();
        assertFalse(Utils.doPermissions(bm, -1, new boolean[0]));

        ShadowSettings.setCanDrawOverlays(false);
        shadowOf(app).clearNextStartedActivities();
        assertTrue(Utils.doPermissions(bm, -1, new boolean[0]));
        Intent wizard = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionsActivity.class.getName(), wizard.getComponent().getClassName());
        assertEquals(1, wizard.getIntExtra(PermissionsActivity.EXTRA_LAUNCH, 0));
        // asked again within 5 s: not opened twice
        assertTrue(Utils.doPermissions(bm, System.currentTimeMillis(), new boolean[0]));
        assertNull(shadowOf(app).getNextStartedActivity());

        PermissionsActivity pa = Robolectric.buildActivity(PermissionsActivity.class, wizard).setup().get();
        KioskBoot.idle(1);
        android.app.AlertDialog ask = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertFalse(pa.isFinishing());

        ShadowSettings.setCanDrawOverlays(true);
        pa = Robolectric.buildActivity(PermissionsActivity.class, wizard).setup().get();
        KioskBoot.idle(1);
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && !BrowserMain.class.getName().equals(next.getComponent().getClassName()))
            next = shadowOf(app).getNextStartedActivity();
        assertEquals(BrowserMain.class.getName(), next.getComponent().getClassName());
        assertTrue(pa.isFinishing());
    }
}
