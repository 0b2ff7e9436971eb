package com.cyroria.kioware.client.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PopupTest {
    // A page's new window opens in a new tab popped up from the page; with popups refused nothing opens.
    @Test
    public void newWindowOpensInANewTab() {
        BrowserMain bm = KioskBoot.start();
        KWBrowserController controller = bm.mainBrowserController;
        KWBrowser page = controller.getTopKWBrowser();
        WebChromeClient chrome = shadowOf(page).getWebChromeClient();
        int tabs = controller.size();

        bm.getMainAppSettings().setPopupHandling(1);
        Message refused = new Handler(Looper.getMainLooper()).obtainMessage();
        refused.obj = page.new WebViewTransport();
        assertFalse(chrome.onCreateWindow(page, false, true, refused));
        assertEquals(tabs, controller.size());

        bm.getMainAppSettings().setPopupHandling(2);
        Message msg = new Handler(Looper.getMainLooper()).obtainMessage();
        WebView.WebViewTransport transport = page.new WebViewTransport();
        msg.obj = transport;
        assertTrue(chrome.onCreateWindow(page, false, true, msg));
        KioskBoot.idle(1);
        assertEquals(tabs + 1, controller.size());
        KWBrowser popup = (KWBrowser) transport.getWebView();
        assertSame(page, popup.getPoppedUpFrom());
        assertSame(popup, controller.getTopKWBrowser());
    }
}
