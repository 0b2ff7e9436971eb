/*
 * Exposes KioTouch session control to page script as "KioTouch". Each method first checks
 * Authenticate(false), then works on the activity's KioTouch objects, logging and swallowing any
 * exception so script never sees a Java error.
 */
package com.cyroria.kioware.client.mobile.app;

import android.webkit.JavascriptInterface;

import com.cyroria.kiotouch.KioTouch;

class JavaScriptKioTouch extends KioJavaScriptInterfaceBase {

    public JavaScriptKioTouch(BrowserMain activity, KWBrowser browser) {
        super(activity, browser);
    }

    @Override
    public String getJSName() {
        return "KioTouch";
    
    }

    @JavascriptInterface
    public String getSessionInfo() {
        if (! Authenticate(false))
            return null;

        try {

            BrowserMain.SessionInfoExtended sessionInfo = getActivity().getKioTouchSessionInfo();
            if (sessionInfo == null) {
                return null;
            }

            return getGson().toJson(sessionInfo);
        }
        catch (Exception e) {
            Utils.LogErr(e);
        }
        return null;
    }

    @JavascriptInterface
    public void createSession() {
        if (! Authenticate(false))
            return;
        try {
            KioTouch kiotouch = getActivity().getKioTouch();
            if (kiotouch == null) {
                return;
            }
            kiotouch.createSession();
        }
        catch (Exception e) {
            Utils.LogErr(e);
        }
   }

    @JavascriptInterface
    public void endSession() {
        if (! Authenticate(false))
            return;
        try {
            KioTouch kiotouch = getActivity().getKioTouch();
            if (kiotouch == null) {
                return;
            }

            kiotouch.endSession();
        }catch (Exception e) {
            Utils.LogErr(e);
        }
    }


}
