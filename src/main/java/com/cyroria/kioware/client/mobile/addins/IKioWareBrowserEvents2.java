/*
 * Adds onBeforePageLoad, a pre-load hook that returns a boolean and is told whether a keyboard
 * action caused the load.
 */
package com.cyroria.kioware.client.mobile.addins;

import java.util.UUID;

public interface IKioWareBrowserEvents2  extends IKioWareBrowserEvents{
    boolean onBeforePageLoad(UUID browserTabId, String url, boolean keyboardAction);
}
