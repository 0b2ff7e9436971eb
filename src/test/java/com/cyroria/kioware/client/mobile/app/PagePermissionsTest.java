package com.cyroria.kioware.client.mobile.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PagePermissionsTest {
    // A page's location and camera/microphone requests are answered by the geolocation and WebRTC settings.
    @Test
    public void pageRequestsFollowTheSettings() {
        BrowserMain bm = KioskBoot.start();
        WebChromeClient chrome = shadowOf(bm.mainBrowserController.getTopKWBrowser()).getWebChromeClient();
        final List<Object> answers = new ArrayList<>();
        final String[] media = {PermissionRequest.RESOURCE_VIDEO_CAPTURE};
        final String[][] granted = new String[1][];
        PermissionRequest request = new PermissionRequest() {
            @Override public Uri getOrigin() { return Uri.parse("http://127.0.0.1/"); }
            @Override public String[] getResources() { return media; }
            @Override public void grant(String[] resources) { granted[0] = resources; }
            @Override public void deny() { }
        };

        bm.getMainAppSettings().setGeolocationEnabled(false);
        bm.getMainAppSettings().setWebRTCEnabled(false);
        chrome.onGeolocationPermissionsShowPrompt("http://127.0.0.1", (origin, allow, retain) -> answers.add(allow));
        chrome.onPermissionRequest(request);
        assertEquals(false, answers.get(0));
        assertNull(granted[0]);

        bm.getMainAppSettings().setGeolocationEnabled(true);
        bm.getMainAppSettings().setWebRTCEnabled(true);
        chrome.onGeolocationPermissionsShowPrompt("http://127.0.0.1", (origin, allow, retain) -> answers.add(allow));
        chrome.onPermissionRequest(request);
        assertEquals(true, answers.get(1));
        assertArrayEquals(media, granted[0]);
    }
}
