package com.cyroria.kioware.client.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebViewClient;

import com.cyroria.kioware.client.mobile.app.config.ui.models.BrowserAutoAction;
import com.cyroria.kioware.client.mobile.app.config.ui.models.BrowserAutoActionType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AutoActionsTest {
    private static BrowserAutoAction action(int type, int timing, String url) {
        BrowserAutoAction a = new BrowserAutoAction();
        a.setActionType(type);
        a.setScriptTiming(timing);
        a.setUrl(url);
        return a;
    }

    // A matching page gets its login form filled, its before-load script, its redirect; a logout page ends the
    // session. A regex that matches only part of the URL (it must match all of it) runs nothing.
    @Test
    public void autoActionsRunOnMatchingPages() {
        BrowserMain bm = KioskBoot.start();
        KWBrowser kwb = bm.mainBrowserController.getTopKWBrowser();
        WebViewClient client = shadowOf(kwb).getWebViewClient();
        ArrayList<BrowserAutoAction> actions = new ArrayList<>();
        BrowserAutoAction login = action(BrowserAutoActionType.LOGIN_FORM, 1, "127.0.0.1/login.html");
        login.setUserNameFieldId("user");
        login.setUserName("kiosk");
        login.setPasswordFieldId("pw");
        login.setPassword("secret");
        actions.add(login);
        BrowserAutoAction script = action(BrowserAutoActionType.RUN_SCRIPT, 0, "127.0.0.1/form.html");
        script.setScript("window.prepared=1;");
        actions.add(script);
        BrowserAutoAction redirect = action(BrowserAutoActionType.REDIRECT, 0, "127.0.0.1/old/");
        redirect.setRedirectUrl("http://127.0.0.1/new.html");
        actions.add(redirect);
        actions.add(action(BrowserAutoActionType.END_SESSION, 0, "127.0.0.1/bye.html"));
        BrowserAutoAction partial = action(BrowserAutoActionType.RUN_SCRIPT, 1, "127\\.0\\.0\\.1/partial");
        partial.setIsRegex(true);
        partial.setScript("window.partial=1;");
        actions.add(partial);
        bm.getMainAppSettings().setBrowserAutoActions(actions);

        client.onPageStarted(kwb, "http://127.0.0.1/login.html", null);
        String filled = shadowOf(kwb).getLastEvaluatedJavascript();
        assertTrue(filled, filled.contains("document.getElementById('user').value = 'kiosk'")
                && filled.contains("document.getElementById('pw').value = 'secret'"));

        client.onPageFinished(kwb, "http://127.0.0.1/login.html");
        client.shouldOverrideUrlLoading(kwb, "http://127.0.0.1/form.html");
        assertEquals("window.prepared=1;", shadowOf(kwb).getLastEvaluatedJavascript());

        assertTrue(client.shouldOverrideUrlLoading(kwb, "http://127.0.0.1/old/page.html"));
        assertEquals("http://127.0.0.1/new.html", shadowOf(kwb).getLastLoadedUrl());

        bm.setUserPresent(true);
        assertTrue(client.shouldOverrideUrlLoading(kwb, "http://127.0.0.1/bye.html"));
        assertFalse(bm.getUserPresent());

        client.onPageStarted(kwb, "http://127.0.0.1/partial/page.html", null);
        assertFalse(String.valueOf(shadowOf(kwb).getLastEvaluatedJavascript()).contains("window.partial"));
    }
}
