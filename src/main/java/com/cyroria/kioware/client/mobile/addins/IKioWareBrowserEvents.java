/*
 * Browser event callbacks, each naming the affected tab by UUID: a page starting to load, and a
 * tab being created, focused or removed.
 */
package com.cyroria.kioware.client.mobile.addins;

import java.util.UUID;

public interface IKioWareBrowserEvents {
    void onPageStarted(UUID browserTabId, String url);
    void onTabCreated(UUID browserTabId);
    void onTabFocued(UUID browserTabId);
    void onTabRemoved(UUID browserTabId);
}
