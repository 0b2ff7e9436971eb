/*
 * Integer codes for BrowserAutoAction.actionType; only LOGIN_FORM yields a generated login script.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

public class BrowserAutoActionType {
    public static final int LOGIN_FORM = 0;
    public static final int REDIRECT = 1;
    public static final int END_SESSION = 2;
    public static final int RUN_SCRIPT = 3;
}
