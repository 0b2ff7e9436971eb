package com.cyroria.kioware.client.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.cyroria.kioware.client.mobile.app.config.ui.models.DeviceSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
public class EulaTest {
    /** The latest alert the kiosk shows (its splash screen and exit tutorial are plain dialogs). */
    private static AlertDialog shown() {
        java.util.List<android.app.Dialog> all = ShadowDialog.getShownDialogs();
        for (int i = all.size() - 1; i >= 0; i--)
            if (all.get(i) instanceof AlertDialog && all.get(i).isShowing())
                return (AlertDialog) all.get(i);
        return null;
    }

    /** Waits (bounded) for an alert other than the given one. */
    private static AlertDialog next(AlertDialog previous) {
        for (int i = 0; i < 20 && (shown() == null || shown() == previous); i++)
            KioskBoot.idle(1);
        return shown();
    }

    /** Waits (bounded) for the alert showing the given message. */
    private static AlertDialog showing(String text) {
        for (int i = 0; i < 20; i++) {
            for (android.app.Dialog d : ShadowDialog.getShownDialogs())
                if (d instanceof AlertDialog && d.isShowing() && text.equals(message((AlertDialog) d)))
                    return (AlertDialog) d;
            KioskBoot.idle(1);
        }
        return null;
    }

    private static String message(AlertDialog d) {
        TextView m = d.findViewById(android.R.id.message);
        return m == null ? "" : m.getText().toString();
    }

    // On the first run the kiosk asks whether to configure it, then shows the EULA from its asset, then (on a
    // Kindle Fire) the warning; each answer is kept.
    @Test
    public void firstRunDialogsEulaAndKindleFireWarning() {
        ShadowBuild.setManufacturer("Amazon");
        ShadowBuild.setModel("KFTEST");
        KioskBoot.start();
        AlertDialog ct = next(null);
        assertEquals("KioWare is not configured yet. Continue to the kiosk or configure it now?", message(ct));
        ct.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AlertDialog eula = next(ct);
        assertNotSame(ct, eula);
        assertTrue(message(eula).startsWith("END USER LICENSE AGREEMENT"));
        assertFalse(DeviceSettings.getInstance().getEulaAccepted());
        eula.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        KioskBoot.idle(1);
        assertTrue(DeviceSettings.getInstance().getEulaAccepted());

        AlertDialog kf = next(eula);
        assertNotSame(eula, kf);
        assertTrue(kf.isShowing());
        kf.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        KioskBoot.idle(1);
        assertTrue(DeviceSettings.getInstance().isPrevKFWarn());
    }

    // A device that isn't a Kindle Fire gets no warning. A session EULA opens with each new session; its
    // settings name no button labels (the code's defaults label them); disagreeing ends the user's presence.
    @Test
    public void sessionEulaOpensWithTheSession() throws Exception {
        KioskBoot.grantDevice();
        DeviceSettings.getInstance().setCtRunFlag(true);
        DeviceSettings.getInstance().setEulaAccepted(true);
        File json = new File(Utils.getStorageDir(), "UserData/EULASettings.json");
        json.getParentFile().mkdirs();
        try (FileWriter w = new FileWriter(json)) {
            w.write("{\"enabled\":true,\"timeout\":0,\"title\":\"Terms of use\",\"eula\":\"Be kind to the kiosk.\"}");
        }
        BrowserMain bm = KioskBoot.start();
        // not a Kindle Fire: no warning, it counts as given
        for (int i = 0; i < 20 && !DeviceSettings.getInstance().isPrevKFWarn(); i++)
            KioskBoot.idle(1);
        for (android.app.Dialog d : ShadowDialog.getShownDialogs())
            assertFalse(d instanceof AlertDialog && message((AlertDialog) d).startsWith(bm.getString(AppResources.string.kf_warn_message_1)));
        assertTrue(DeviceSettings.getInstance().isPrevKFWarn());
        long t = SystemClock.uptimeMillis();
        bm.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
        bm.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 300, 300, 0));
        AlertDialog session = showing("Be kind to the kiosk.");
        assertNotNull(session);
        assertEquals(bm.getString(AppResources.string.eula_disagree), session.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        session.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        KioskBoot.idle(1);
        assertFalse(session.isShowing());
        assertFalse(bm.getUserPresent());
    }
}
