/*
 * Fixed display strings for the built-in toolbar button kinds. They are separate from
 * ToolbarButtonType's int codes, so nothing here links a name to a code. Any code that compares
 * against these names must match the exact characters, including case and spacing.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

public class ToolbarButtonNames {
    public static final String ADDRESS_BAR = "Address Bar";
    public static final String APP_BUTTON = "App Button";
    public static final String BACK_BUTTON = "Back Button";
    public static final String BATTERY_INDICATOR = "Battery Indicator";
    public static final String BRIGHTNESS = "Brightness";
    public static final String BUSY_INDICATOR = "Busy Indicator";
    public static final String FORWARD_BUTTON = "Forward Button";
    public static final String HOME_BUTTON = "Home Button";
    public static final String JS_CONSOLE_BUTTON = "JS Console Butto";
    public static final String KIOCALL_BUTTON = "KioCall Button";
    public static final String LOGCAT_VIEWER_BUTTON = "Logcat Viewer Button";
    public static final String LOG_OUT_BUTTON = "Log Out Button";
    public static final String REFRESH_BUTTON = "Refresh Button";
    public static final String SYSTEM_TIME = "System Time";
    public static final String URL_LINK = "URL Link";
    public static final String WIFI_BUTTON = "Wifi";
}
