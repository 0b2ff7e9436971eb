/*
 * Integer codes returned by ToolbarButtonType.getToolbarIndicatorType. Only LOADING, KIOCALL,
 * CONNECTION_TYPE, BUTTON and DEFAULT come from that method.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

public class ToolbarButtonIndicatorType {
    public static final int BUTTON = 7;
    public static final int CAPS_LOCK = 1;
    public static final int CONNECTION_TYPE = 6;
    public static final int DEFAULT = -1;
    public static final int KIOCALL = 5;
    public static final int LOADING = 0;
    public static final int NUM_LOCK = 2;
    public static final int SCREEN_READER = 4;
    public static final int SCROLL_LOCK = 3;
}
