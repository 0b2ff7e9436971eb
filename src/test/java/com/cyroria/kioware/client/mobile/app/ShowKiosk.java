package com.cyroria.kioware.client.mobile.app;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The README's start command: boots the kiosk from the launcher and prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class ShowKiosk {
    @Test
    public void show() {
        BrowserMain bm = KioskBoot.start();
        for (KWBrowserController c : bm.kwbrowsercontrollerslist)
            for (KWBrowserController.KWBrowserTabView t : c.getBrowsers())
                System.out.println("browser '" + c.getName() + "' tab: " + shadowOf(t.kwb).getLastLoadedUrl());
        for (KWBrowser t : bm.kwtoolbarslist)
            System.out.println("toolbar: " + shadowOf(t).getLastLoadedUrl());
        KWBrowser top = bm.mainBrowserController.getTopKWBrowser();
        for (String name : new String[] {"KioApp", "KioWareUtils", "KioBrowser", "KioToolbar", "KioFileIO", "KioUtils", "KioWatchdog"})
            System.out.println("page object " + name + ": " + (shadowOf(top).getJavascriptInterface(name) != null));
    }
}
