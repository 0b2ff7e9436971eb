package com.cyroria.kioware.client.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebViewClient;

import com.cyroria.kioware.client.mobile.app.config.ui.models.BasicAuthEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AuthAndSslTest {
    private final List<String> answers = new ArrayList<>();

    private final HttpAuthHandler auth = new HttpAuthHandler() {
        @Override public boolean useHttpAuthUsernamePassword() { return true; }
        @Override public void proceed(String user, String password) { answers.add(user + ":" + password); }
        @Override public void cancel() { answers.add("cancel"); }
    };

    private final SslErrorHandler ssl = new SslErrorHandler() {
        @Override public void proceed() { answers.add("proceed"); }
        @Override public void cancel() { answers.add("cancel"); }
    };

    // Basic auth answers a listed host from the list (an unlisted one is cancelled); SSL errors proceed only when set to be ignored.
    @Test
    public void authFromTheListAndSslPerSetting() {
        BrowserMain bm = KioskBoot.start();
        KWBrowser kwb = bm.mainBrowserController.getTopKWBrowser();
        WebViewClient client = shadowOf(kwb).getWebViewClient();
        BasicAuthEntry entry = new BasicAuthEntry();
        entry.setHost("127.0.0.1");
        entry.setRealm("");
        entry.setUserName("kiosk");
        entry.setPassword("secret");
        bm.getMainAppSettings().getBasicAuthList().add(entry);
        bm.getMainAppSettings().setBasicAuthEnabled(true);

        client.onReceivedHttpAuthRequest(kwb, auth, "127.0.0.1", "Members");
        client.onReceivedHttpAuthRequest(kwb, auth, "10.0.0.9", "Members");
        assertEquals("kiosk:secret", answers.get(0));
        assertEquals("cancel", answers.get(1));

        SslError error = new SslError(SslError.SSL_UNTRUSTED,
                new SslCertificate("127.0.0.1", "test", new Date(0), new Date()), "https://127.0.0.1/");
        bm.getMainAppSettings().setIgnoreSSLErrors(false);
        client.onReceivedSslError(kwb, ssl, error);
        bm.getMainAppSettings().setIgnoreSSLErrors(true);
        client.onReceivedSslError(kwb, ssl, error);
        assertEquals("cancel", answers.get(2));
        assertEquals("proceed", answers.get(3));
    }
}
