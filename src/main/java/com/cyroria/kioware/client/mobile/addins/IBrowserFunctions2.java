/*
 * Tab-aware browser operations, where each navigation call names its target tab by UUID. createTab
 * returns the UUID that identifies the new tab in later calls.
 */
package com.cyroria.kioware.client.mobile.addins;

import java.util.UUID;

public interface IBrowserFunctions2 {

    void loadUrl(String url, UUID browserTabId);
    public String getUrl(UUID browserTabId);
    void goBack(UUID browserTabId);
    void goForward(UUID browserTabId);
    void doRefresh(UUID browserTabId);
    void goHome(UUID browserTabId);
    void goBackOrForward(int steps, UUID browserTabId);
    void removeTab(UUID browserTabId);
    void bringToFront(UUID browserTab);
    UUID createTab(String url, boolean isTemp);
}
