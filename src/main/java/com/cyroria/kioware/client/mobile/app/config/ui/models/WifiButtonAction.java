/*
 * Holds three int codes, 0 to 2, with NO_ACTION as 0.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

public class WifiButtonAction
{
    public static final int NO_ACTION = 0;
    public static final int SHOW_SSID = 1;
    public static final int SHOW_WIFI_MANAGER = 2;
}
