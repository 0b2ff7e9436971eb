/*
 * Holds four int constants for presence-detection choices, numbered 0 to 3, with NONE as 0.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

public class UserPresenceType
{
    public static final int NONE = 0;
    public static final int PROXIMITY_SENSOR = 1;
    public static final int LARCO_KEYBOARD_WEDGE = 2;
    public static final int PROX_SONAR = 3;
}
