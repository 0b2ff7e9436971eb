/*
 * Integer codes for screen orientation: 0 follows the sensor, and 1 to 4 select a fixed
 * orientation.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

public class ScreenOrientation {
    public static final int LANDSCAPE = 1;
    public static final int PORTRAIT = 2;
    public static final int REVERSE_LANDSCAPE = 3;
    public static final int REVERSE_PORTRAIT = 4;
    public static final int SENSOR = 0;
}
