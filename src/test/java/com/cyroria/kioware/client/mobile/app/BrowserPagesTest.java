package com.cyroria.kioware.client.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebResourceResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.nio.charset.Charset;

@RunWith(RobolectricTestRunner.class)
public class BrowserPagesTest {
    // A page's kioware://qrcode?data= request is answered with an SVG QR image; without data there is no answer.
    @Test
    public void qrCodeRequestIsAnsweredWithAnImage() throws Exception {
        KWBrowser kwb = KioskBoot.start().mainBrowserController.getTopKWBrowser();
        KWWebViewClient client = (KWWebViewClient) shadowOf(kwb).getWebViewClient();
        WebResourceResponse r = client.shouldInterceptRequest(kwb, "kioware://qrcode?data=hello");
        assertEquals("image/svg+xml", r.getMimeType());
        String svg = new String(r.getData().readAllBytes(), Charset.defaultCharset());
        assertTrue(svg, svg.contains("<svg"));
        assertNull(client.shouldInterceptRequest(kwb, "kioware://qrcode"));
    }

    // The Wi-Fi button's page opens the bundled Wi-Fi manager, or the kiosk's own one from UserData.
    @Test
    public void wifiManagerOpens() throws Exception {
        KWBrowser kwb = KioskBoot.start().mainBrowserController.getTopKWBrowser();
        JavaScriptKioBrowser kioBrowser = (JavaScriptKioBrowser) shadowOf(kwb).getJavascriptInterface("KioBrowser");
        kioBrowser.showWiFiManager();
        KioskBoot.idle(1);
        assertEquals("file:///android_asset/wifimanager/wifimanager.html", shadowOf(kwb).getLastLoadedUrl());

        File own = new File(Utils.getStorageDir(), "UserData/wifimanager.html");
        own.getParentFile().mkdirs();
        try (FileWriter w = new FileWriter(own)) {
            w.write("<html><body>Networks</body></html>");
        }
        kioBrowser.showWiFiManager();
        KioskBoot.idle(1);
        assertEquals(own.toString(), shadowOf(kwb).getLastLoadedUrl());
    }
}
