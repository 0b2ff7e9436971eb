package com.cyroria.kioware.client.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.cyroria.kioware.client.mobile.app.config.ui.ExitView;
import com.cyroria.kioware.client.mobile.app.config.ui.models.AclDomainEntry;
import com.cyroria.kioware.client.mobile.app.config.ui.models.AdditionalStartPage;
import com.cyroria.kioware.client.mobile.app.config.ui.models.AdditionalPasscode;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static Object page(KWBrowser kwb, String name) {
        return shadowOf(kwb).getJavascriptInterface(name);
    }

    // The Application initialises and migrates the settings; HOME -> KioWareLauncher decides -> BrowserMain.
    @Test
    public void launcherStartsTheKiosk() {
        BrowserMain bm = KioskBoot.start();
        assertNotNull(bm.getMainAppSettings());
        assertEquals(2, ((KioWareClientMobileApp) bm.getApplication()).getDB().getIntegerValue("upgradeindex", 0));
        assertTrue(new java.io.File(Utils.getStorageDir(), "UserData/CustomToolbarCode.js").exists());
    }

    // The start page loads in a KWBrowser tab of the main browser, the toolbar page in its docked area.
    @Test
    public void startPageAndToolbarLoad() {
        BrowserMain bm = KioskBoot.start();
        KWBrowser kwb = bm.mainBrowserController.getTopKWBrowser();
        assertEquals(bm.getMainAppSettings().getStartPageUrlNonEmpty(), shadowOf(kwb).getLastLoadedUrl());
        assertEquals("file:///android_asset/toolbar/toolbar.html", shadowOf(bm.kwtoolbarslist.get(0)).getLastLoadedUrl());
        assertEquals(bm.mainBrowserController, bm.kwtoolbarslist.get(0).getTargetBrowser());
    }

    // With two additional start pages the main browser has three tabs, the start page first, each on its page.
    @Test
    public void additionalStartPagesLoadInTheirTabs() {
        KioskBoot.grantDevice();
        KWCSettings settings = new KWCSettings(RuntimeEnvironment.getApplication());
        settings.setStartPageUrl("http://127.0.0.1/lobby.html");
        settings.getAdditionalStartPages().add(new AdditionalStartPage("http://127.0.0.1/menu.html", false));
        settings.getAdditionalStartPages().add(new AdditionalStartPage("http://127.0.0.1/map.html", false));
        assertTrue(settings.saveToFile());
        BrowserMain bm = KioskBoot.start();
        java.util.List<String> loaded = new java.util.ArrayList<>();
        for (KWBrowserController.KWBrowserTabView tab : bm.mainBrowserController.getBrowsers())
            loaded.add(shadowOf(tab.kwb).getLastLoadedUrl());
        assertEquals(java.util.Arrays.asList("http://127.0.0.1/lobby.html", "http://127.0.0.1/menu.html",
                "http://127.0.0.1/map.html"), loaded);
    }

    // KioApp
    @Test
    public void kioAppAnswers() {
        KWBrowser kwb = KioskBoot.start().mainBrowserController.getTopKWBrowser();
        assertNotNull(((JavaScriptKioApp) page(kwb, "KioApp")).getSessionId());
    }

    // KioApp: switchTabString with useRegex takes the page's pattern and goes to the tab whose URL it matches.
    @Test
    public void kioAppSwitchesToTheTabTheRegexMatches() {
        KioskBoot.grantDevice();
        KWCSettings settings = new KWCSettings(RuntimeEnvironment.getApplication());
        settings.setStartPageUrl("http://127.0.0.1/lobby.html");
        settings.getAdditionalStartPages().add(new AdditionalStartPage("http://127.0.0.1/map.html", false));
        assertTrue(settings.saveToFile());
        BrowserMain bm = KioskBoot.start();
        KWBrowserController controller = bm.mainBrowserController;
        KWBrowser lobby = controller.getBrowsers().get(0).kwb;
        controller.goToTab(lobby);
        ((JavaScriptKioApp) page(lobby, "KioApp")).switchTabString(".*/map\\.html", true, true);
        KioskBoot.idle(1);
        assertEquals("http://127.0.0.1/map.html", shadowOf(controller.getTopKWBrowser()).getLastLoadedUrl());
    }

    // KioWareUtils
    @Test
    public void kioWareUtilsAnswers() {
        BrowserMain bm = KioskBoot.start();
        KWBrowser kwb = bm.mainBrowserController.getTopKWBrowser();
        assertEquals(bm.getString(AppResources.string.app_name),
                ((JavaScriptUtils) page(kwb, "KioWareUtils")).getAppLabelByPackageName(bm.getPackageName()));
    }

    // KioBrowser
    @Test
    public void kioBrowserAnswers() {
        KWBrowser kwb = KioskBoot.start().mainBrowserController.getTopKWBrowser();
        assertEquals(kwb.getUrl(), ((JavaScriptKioBrowser) page(kwb, "KioBrowser")).getURL());
    }

    // KioToolbar (on the toolbar's page)
    @Test
    public void kioToolbarAnswers() {
        BrowserMain bm = KioskBoot.start();
        assertNotEquals("null", ((JavaScriptKioToolbar) page(bm.kwtoolbarslist.get(0), "KioToolbar")).getToolbarSettings());
    }

    // KioFileIO
    @Test
    public void kioFileIOAnswers() {
        JavaScriptKioFileIO io = (JavaScriptKioFileIO) page(KioskBoot.start().mainBrowserController.getTopKWBrowser(), "KioFileIO");
        String path = new java.io.File(Utils.getStorageDir(), "page.txt").getPath();
        io.CreateFile(path);
        io.WriteFileText(path, "hello kiosk", false);
        String read = io.ReadFileText(path, 100);
        assertTrue(read, read.contains("hello kiosk"));
    }

    // KioUtils
    @Test
    public void kioUtilsAnswers() {
        KWBrowser kwb = KioskBoot.start().mainBrowserController.getTopKWBrowser();
        assertEquals(36, ((JavaScriptKioUtils) page(kwb, "KioUtils")).NewGuid().length());
    }

    // KioWatchdog
    @Test
    public void kioWatchdogAnswers() {
        KWBrowser kwb = KioskBoot.start().mainBrowserController.getTopKWBrowser();
        ((JavaScriptKioWatchdog) page(kwb, "KioWatchdog")).start(30, 0, false);
        KioskBoot.idle(1);
        assertTrue(kwb.getJsWatchdog().isStarted());
    }

    // A page the browser ACL blocks shows the blocked page and the toolbar hears window.OnBrowsingAclBlock.
    @Test
    public void blockedUrlShowsTheBlockedPage() {
        BrowserMain bm = KioskBoot.start();
        KWBrowser kwb = bm.mainBrowserController.getTopKWBrowser();
        AclDomainEntry d = new AclDomainEntry();
        d.setUrl("blocked.example");
        d.setIsRegex(false);
        bm.getMainAppSettings().getBrowserAcl().add(d);
        bm.getMainAppSettings().setBrowserAclAllowList(false);
        assertTrue(kwb.isURLAllowed("http://other.example/page", 0));
        // the WebView starts loading the page
        kwb.getWebViewClient().onPageStarted(kwb, "http://blocked.example/page", null);
        assertTrue(shadowOf(bm.kwtoolbarslist.get(0)).getLastEvaluatedJavascript()
                .contains("window.OnBrowsingAclBlock('http:\\/\\/blocked.example\\/page',true)"));
        KioskBoot.idle(1);
        assertTrue(shadowOf(kwb).getLastLoadDataWithBaseURL().data.contains("blocked.example"));
    }

    // An address with an apostrophe reaches the toolbar's callbacks whole, as one quoted string.
    @Test
    public void toolbarHearsAnAddressWithAnApostrophe() {
        BrowserMain bm = KioskBoot.start();
        KWBrowser kwb = bm.mainBrowserController.getTopKWBrowser();
        kwb.getWebViewClient().onPageFinished(kwb, "http://127.0.0.1/o'brien.html");
        String js = shadowOf(bm.kwtoolbarslist.get(0)).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("window.OnLoadEnd('http:\\/\\/127.0.0.1\\/o\\'brien.html')"));
    }

    // The corner pattern opens ExitActivity, whose passcode reaches the kiosk and runs that passcode's exit action.
    @Test
    public void exitPatternAndPasscodeRunTheExitAction() {
        BrowserMain bm = KioskBoot.start();
        AdditionalPasscode psc = new AdditionalPasscode();
        psc.setPasscode("2468");
        psc.setExitAction(5);
        psc.setUrl("http://127.0.0.1/after-exit.html");
        bm.getMainAppSettings().getAdditionalPasscodes().add(psc);
        Rect r = bm.getTouchArea();
        int[][] corners = {{1, 1}, {r.right - 2, 1}, {r.right - 2, r.bottom - 2}, {1, r.bottom - 2}};
        for (int[] c : corners) {
            long t = SystemClock.uptimeMillis();
            bm.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, c[0], c[1], 0));
        }
        Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (shown != null && !ExitActivity.class.getName().equals(shown.getComponent().getClassName()))
            shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(shown);
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class, shown).setup().get();
        ExitView v = findExitView(exit.getWindow().getDecorView());
        v.getPasscodeEditText().setText("1357");
        v.getOKButton().performClick();
        assertFalse(exit.isFinishing());
        v.getPasscodeEditText().setText("2468");
        v.getOKButton().performClick();
        assertTrue(exit.isFinishing());
        KioskBoot.idle(1);
        assertEquals("http://127.0.0.1/after-exit.html", shadowOf(bm.mainBrowserController.getTopKWBrowser()).getLastLoadedUrl());
    }

    private static ExitView findExitView(android.view.View view) {
        if (view instanceof ExitView)
            return (ExitView) view;
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ExitView found = findExitView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null)
                    return found;
            }
        return null;
    }
}
