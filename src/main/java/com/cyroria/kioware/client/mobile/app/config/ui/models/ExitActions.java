/*
 * Integer codes for the actions an exit can trigger, numbered 0 to 8 so they can be stored and
 * compared as plain ints.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

public class ExitActions {
    public static final int EXIT_KIOWARE = 0;
    public static final int RESTART_KIOWARE = 1;
    public static final int SHUT_DOWN_DEVICE = 2;
    public static final int RESTART_DEVICE = 3;
    public static final int LOG_OUT = 4;
    public static final int NAVIGATE = 5;
    public static final int RUN_SCRIPT = 6;
    public static final int OPEN_LOGCAT = 7;
    public static final int TOGGLE_OUT_OF_SERVICE_MODE = 8;
}
