/*
 * Integer codes 0 to 2 for the screen sleep setting, from allowing sleep to the two disabling
 * modes.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

public class ScreenSleepMode {
    public static final int ALLOW_SCREEN_SLEEP = 0;
    public static final int DISABLE_SCREEN_TMR = 1;
    public static final int DISABLE_SCREEN_TMR_AND_PWR_BTN = 2;
}
