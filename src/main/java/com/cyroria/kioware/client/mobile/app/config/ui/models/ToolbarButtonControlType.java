/*
 * Integer codes returned by ToolbarButtonType.getToolbarControlType. That method yields only
 * INDICATOR, ADDRESS_BAR, BUTTON, BATTERY, CLOCK, KIOTOUCH_SESSION_INFO and DEFAULT. PICTURE,
 * LABEL, SESSION, IFRAME and KIOCLEAN are never produced there.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

public class ToolbarButtonControlType {
    public static final int ADDRESS_BAR = 1;
    public static final int BATTERY = 5;
    public static final int BUTTON = 2;
    public static final int CLOCK = 7;
    public static final int DEFAULT = -1;
    public static final int IFRAME = 8;
    public static final int INDICATOR = 0;
    public static final int KIOCLEAN = 10;
    public static final int KIOTOUCH_SESSION_INFO = 9;
    public static final int LABEL = 4;
    public static final int PICTURE = 3;
    public static final int SESSION = 6;
}
