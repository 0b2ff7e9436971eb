/*
 * Navigation on a single browser: load a page, read the URL, move through history, refresh, and go
 * home.
 */
package com.cyroria.kioware.client.mobile.addins;

public interface IBrowserFunctions {

    void loadUrl(String url);
    String getUrl();
    void goBack();
    void goForward();
    void doRefresh();
    void goHome();
    void goBackOrForward(int steps);
}
