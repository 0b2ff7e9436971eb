/*
 * Device auto-action codes; RUN_SCRIPT is 1 here, but 3 in BrowserAutoActionType.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

public class DeviceAutoActionType {
    public static final int NAVIGATE = 0;
    public static final int RUN_SCRIPT = 1;
    public static final int SHUTDOWN = 2;
}
