/*
 * Integer codes returned by ToolbarButtonType.getCategory. That method never returns DEFAULT (-1);
 * types it does not list fall to NO_CONTENT (7).
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

public class ToolbarButtonCategory {
    public static final int APP = 5;
    public static final int DEFAULT = -1;
    public static final int INDICATOR = 1;
    public static final int JAVASCRIPT = 9;
    public static final int KIOCALL = 6;
    public static final int KIOTOUCH = 8;
    public static final int NAVIGATION = 0;
    public static final int NO_CONTENT = 7;
    public static final int SYSTEM_INFO = 2;
    public static final int URL_LINK = 4;
    public static final int WIFI = 3;
}
