package com.cyroria.kioware.client.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

    // A page's KioTouch QR image (kioware://qrcode/kiotouch) while KioTouch has no session (here: off) gets no answer.
    @Test
    public void kioTouchQrCodeWithoutSessionHasNoAnswer() {
        KWBrowser kwb = KioskBoot.start().mainBrowserController.getTopKWBrowser();
        KWWebViewClient client = (KWWebViewClient) shadowOf(kwb).getWebViewClient();
        assertNull(client.shouldInterceptRequest(kwb, "kioware://qrcode/kiotouch"));
    }

    // A page's intent: link opens the app it names as a browser link does: a browsable view of its data in that
    // package, which the system resolves (not the screen the link names).
    @Test
    public void intentLinkOpensTheAppAsABrowserLink() {
        BrowserMain bm = KioskBoot.start();
        KWBrowser kwb = bm.mainBrowserController.getTopKWBrowser();
        KWWebViewClient client = (KWWebViewClient) shadowOf(kwb).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(kwb,
                "intent://item/42#Intent;scheme=shop;package=com.example.shop;component=com.example.shop/.ItemActivity;end"));
        Intent shown = shadowOf(bm).getNextStartedActivity();
        while (shown != null && !"shop".equals(shown.getScheme()))
            shown = shadowOf(bm).getNextStartedActivity();
        assertNotNull(shown);
        assertEquals("shop://item/42", shown.getDataString());
        assertEquals("com.example.shop", shown.getPackage());
        assertNull(shown.getComponent());
        assertTrue(shown.hasCategory(Intent.CATEGORY_BROWSABLE));
    }

    // When no app takes an intent: link, the page's fallback address (encoded, as in any intent: value) opens instead.
    @Test
    public void intentLinkWithoutItsAppOpensTheFallback() {
        BrowserMain bm = KioskBoot.start();
        shadowOf(bm.getApplication()).checkActivities(true);
        KWBrowser kwb = bm.mainBrowserController.getTopKWBrowser();
        KWWebViewClient client = (KWWebViewClient) shadowOf(kwb).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(kwb,
                "intent://item/42#Intent;scheme=shop;package=com.example.shop;S.browser_fallback_url=http%3A%2F%2F127.0.0.1%2Fshop.html;end"));
        assertEquals("http://127.0.0.1/shop.html", shadowOf(kwb).getLastLoadedUrl());
        // The fallback address may also end the link (no ";end" after it).
        assertTrue(client.shouldOverrideUrlLoading(kwb,
                "intent://item/42#Intent;scheme=shop;package=com.example.shop;S.browser_fallback_url=http%3A%2F%2F127.0.0.1%2Fstart.html"));
        assertEquals("http://127.0.0.1/start.html", shadowOf(kwb).getLastLoadedUrl());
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
