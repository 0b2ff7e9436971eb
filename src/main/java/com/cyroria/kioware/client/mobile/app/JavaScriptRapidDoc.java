/*
 * Lets page JavaScript, under the name RapidDoc, read default battery limits from settings and set
 * new limits on a shared RapidDoc device. The device sits in a static AtomicReference filled by
 * setRapidDoc, and until then the setters log a null-pointer exception and do nothing. The getters
 * convert whole-percent settings to fractions and return -1.0 when authentication fails.
 */
package com.cyroria.kioware.client.mobile.app;

import android.webkit.JavascriptInterface;

import com.cyroria.kioware.client.mobile.deviceSupport.devices.RapidDoc.RapidDoc;

import java.util.concurrent.atomic.AtomicReference;

class JavaScriptRapidDoc extends KioJavaScriptInterfaceBase {

    private static final AtomicReference<RapidDoc> rapidDoc = new AtomicReference<>();

    protected JavaScriptRapidDoc(BrowserMain parentActivity, KWBrowser webView) {
        super(parentActivity, webView);
    }

    protected static RapidDoc getRapidDoc() {
        return rapidDoc.get();
    }
    protected static void setRapidDoc(RapidDoc doc) {
        rapidDoc.set(doc);
    }

    @Override
    public String getJSName() {
        return "RapidDoc";
    }

    @JavascriptInterface
    public double getDefMaxBatteryPercent() {
        // A stored value of 80 is returned as 0.8. -1.0 is outside any fraction range, so it marks
        // a failed authentication.
        return Authenticate(true) ? (double)getSettings().getRapidDocMaxBattery() / 100.0 : -1.0;
    }

    @JavascriptInterface
    public double getDefMinBatteryPercent() {
        return Authenticate(true) ? (double)getSettings().getRapidDocMinBattery() / 100.0 : -1.0;
    }

    @JavascriptInterface
    public void setMaxBatteryPercent(double percent) {
        if (Authenticate(true)) {
            try {
                // The value is forwarded unchanged, with no range check here.
                getRapidDoc().setMaxPercent( percent );
            } catch ( Exception ex ) {
                Utils.LogErr( ex );
            }
        }
    }

    @JavascriptInterface
    public void setMinBatteryPercent(double percent) {
        if (Authenticate(true)) {
            try {
                getRapidDoc().setMinPercent( percent );
            } catch ( Exception ex ) {
                Utils.LogErr( ex );
            }
        }
    }
}
