package com.cyroria.kioware.client.mobile.app;

/**
 * KioskBoot.start, then bounded waiting until the kiosk's settings have loaded and its browsers exist: the load runs on a
 * background thread and takes longer than KioskBoot's idle when the machine is busy.
 */
final class KioskReady {
    private KioskReady() {
    }

    static BrowserMain start() {
        BrowserMain bm = KioskBoot.start();
        for (int i = 0; i < 300 && (bm.mainBrowserController == null || bm.mainBrowserController.getTopKWBrowser() == null); i++)
            KioskBoot.idle(1);
        KioskBoot.idle(2);
        return bm;
    }
}
