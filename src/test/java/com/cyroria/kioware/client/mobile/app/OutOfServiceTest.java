package com.cyroria.kioware.client.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
public class OutOfServiceTest {
    // A page puts the kiosk out of service (overlay and the out-of-service page) and back (start page again).
    @Test
    public void pageTogglesOutOfService() throws Exception {
        BrowserMain bm = KioskBoot.start();
        String start = shadowOf(bm.mainBrowserController.getTopKWBrowser()).getLastLoadedUrl();
        JavaScriptKioApp kioApp = (JavaScriptKioApp) shadowOf(bm.mainBrowserController.getTopKWBrowser()).getJavascriptInterface("KioApp");
        View overlay = bm.findViewById(AppResources.id.fullscreen_overlay);

        kioApp.setOutOfServiceMode(true);
        KioskBoot.idle(1);
        assertTrue(kioApp.isKioskOutOfService());
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals("file:///android_asset/out_of_service.html", shadowOf(bm.mainBrowserController.getTopKWBrowser()).getLastLoadedUrl());

        kioApp.setOutOfServiceMode(false);
        KioskBoot.idle(1);
        assertFalse(kioApp.isKioskOutOfService());
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(start, shadowOf(bm.mainBrowserController.getTopKWBrowser()).getLastLoadedUrl());

        // the kiosk's own page in UserData takes the bundled page's place
        File own = new File(Utils.getStorageDir(), "UserData/OutOfService.html");
        own.getParentFile().mkdirs();
        try (FileWriter w = new FileWriter(own)) {
            w.write("<html><body>Back soon</body></html>");
        }
        kioApp = (JavaScriptKioApp) shadowOf(bm.mainBrowserController.getTopKWBrowser()).getJavascriptInterface("KioApp");
        kioApp.setOutOfServiceMode(true);
        KioskBoot.idle(1);
        String url = shadowOf(bm.mainBrowserController.getTopKWBrowser()).getLastLoadedUrl();
        assertTrue(url, url.endsWith("UserData/OutOfService.html"));
    }
}
