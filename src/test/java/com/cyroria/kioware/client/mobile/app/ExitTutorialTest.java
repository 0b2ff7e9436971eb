package com.cyroria.kioware.client.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import com.cyroria.kioware.client.mobile.app.config.ui.models.DeviceSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ExitTutorialTest {
    private static int text(Dialog d) {
        return shadowOf(d.findViewById(AppResources.id.center_info).getBackground()).getCreatedFromResId();
    }

    private static void corners(Dialog d) {
        for (int id : new int[] {AppResources.id.top_left, AppResources.id.top_right, AppResources.id.bottom_right, AppResources.id.bottom_left})
            d.findViewById(id).performClick();
    }

    // On the first run (EULA accepted) the exit tutorial teaches the corners: three wrong taps show its help,
    // whose first button starts over; the corners tapped in order twice, then a tap, complete and close it.
    @Test
    public void tutorialTeachesTheCorners() {
        KioskBoot.start();
        DeviceSettings ds = DeviceSettings.getInstance();
        assertFalse(ds.getExitTutorialComplete());
        ds.setEulaAccepted(true);
        KioskBoot.idle(1);
        Dialog d = null;
        for (Dialog shown : ShadowDialog.getShownDialogs())
            if (shown.isShowing() && shown.findViewById(AppResources.id.exitutorial) != null)
                d = shown;
        assertNotNull(d);
        assertEquals(AppResources.drawable.corner_tutorial_text_1, text(d));

        for (int i = 0; i < 3; i++)
            d.findViewById(AppResources.id.bottom_left).performClick();
        assertEquals(AppResources.drawable.corner_tutorial_text_4, text(d));
        d.findViewById(AppResources.id.center_info_button_1).performClick();
        assertEquals(AppResources.drawable.corner_tutorial_text_1, text(d));

        corners(d);
        assertEquals(AppResources.drawable.corner_tutorial_text_2, text(d));
        corners(d);
        assertEquals(AppResources.drawable.corner_tutorial_text_3, text(d));
        d.findViewById(AppResources.id.center_info).performClick();
        assertTrue(ds.getExitTutorialComplete());
        assertFalse(d.isShowing());
    }
}
