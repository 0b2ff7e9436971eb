package com.cyroria.kioware.client.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cyroria.kioware.client.mobile.app.support.extend.LockedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    // C1 + B1: the launcher's chain ends in BrowserMain with the start page in a KWBrowser.
    @Test
    public void launcherStartsTheKioskOnItsStartPage() {
        BrowserMain bm = KioskBoot.start();
        KWBrowser kwb = bm.mainBrowserController.getTopKWBrowser();
        assertNotNull(kwb);
        assertEquals(bm.getMainAppSettings().getStartPageUrlNonEmpty(), shadowOf(kwb).getLastLoadedUrl());
    }

    // J1-J7: every page object of the core is handed to the page under its name.
    @Test
    public void pageObjectsAreRegistered() {
        KWBrowser kwb = KioskBoot.start().mainBrowserController.getTopKWBrowser();
        for (String name : new String[] {"KioApp", "KioWareUtils", "KioBrowser", "KioToolbar", "KioFileIO", "KioUtils", "KioWatchdog"})
            assertNotNull(name, shadowOf(kwb).getJavascriptInterface(name));
    }

    // J3/J6/J5/J4: page objects answer a page's calls.
    @Test
    public void pageObjectsAnswer() {
        BrowserMain bm = KioskBoot.start();
        KWBrowser kwb = bm.mainBrowserController.getTopKWBrowser();
        assertEquals(kwb.getUrl(), ((JavaScriptKioBrowser) shadowOf(kwb).getJavascriptInterface("KioBrowser")).getURL());
        assertEquals(36, ((JavaScriptKioUtils) shadowOf(kwb).getJavascriptInterface("KioUtils")).NewGuid().length());
        String drives = ((JavaScriptKioFileIO) shadowOf(kwb).getJavascriptInterface("KioFileIO")).GetAllDrives();
        assertTrue(drives, drives.startsWith("{") || drives.startsWith("["));
        assertNotNull(((JavaScriptKioApp) shadowOf(kwb).getJavascriptInterface("KioApp")).getSessionId());
    }

    // B2: a URL the browser ACL blocks is refused, and an allowed one passes.
    @Test
    public void browserAclBlocksListedDomain() {
        BrowserMain bm = KioskBoot.start();
        KWBrowser kwb = bm.mainBrowserController.getTopKWBrowser();
        com.cyroria.kioware.client.mobile.app.config.ui.models.AclDomainEntry d =
                new com.cyroria.kioware.client.mobile.app.config.ui.models.AclDomainEntry();
        d.setUrl("blocked.example");
        d.setIsRegex(false);
        bm.getMainAppSettings().getBrowserAcl().add(d);
        bm.getMainAppSettings().setBrowserAclAllowList(false);
        assertFalse(kwb.isURLAllowed("http://blocked.example/page", 0));
        assertTrue(kwb.isURLAllowed("http://other.example/page", 0));
        kwb.loadUrl("http://blocked.example/page");
        KioskBoot.idle(2);
        assertTrue(shadowOf(kwb).getLastEvaluatedJavascript() != null
                || !"http://blocked.example/page".equals(shadowOf(kwb).getLastLoadedUrl()));
    }

    // B11: the exit screen accepts the passcode and tells the kiosk to exit with it.
    @Test
    public void exitScreenSendsTheExitWithThePasscode() {
        KioskBoot.grantDevice();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ExitActivity.class)
                .putExtra("com.cyroria.kioware.client.mobile.app.ExitActivity.EXTRA_EXIT_PASSCODE", "1234");
        ExitActivity exit = org.robolectric.Robolectric.buildActivity(ExitActivity.class, i).setup().get();
        com.cyroria.kioware.client.mobile.app.config.ui.ExitView v =
                (com.cyroria.kioware.client.mobile.app.config.ui.ExitView) exit.findViewById(android.R.id.content)
                        .getRootView().findViewById(AppResources.id.exit_passcode).getParent().getParent().getParent();
        v.getPasscodeEditText().setText("9");
        v.getOKButton().performClick();
        assertFalse(exit.isFinishing());
        v.getPasscodeEditText().setText("1234");
        v.getOKButton().performClick();
        assertTrue(exit.isFinishing());
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(LockedActivity.ACTION_EXIT_KIOWARE, sent.getAction());
        assertEquals("1234", sent.getStringExtra(LockedActivity.EXTRA_EXIT_PASSCODE));
    }
}
