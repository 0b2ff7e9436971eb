/*
 * Integer codes for trigger kinds: digital, analog minimum, analog maximum and analog range.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

public class GPIOTriggerType {
    public static final int DIGITAL = 0;
    public static final int ANALOG_MIN = 1;
    public static final int ANALOG_MAX = 2;
    public static final int ANALOG_RANGE = 3;
}
