/*
 * Integer codes for the selected communication provider; 0 means none.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

public class CommunicationProvider {
    public static final int NONE = 0;
    public static final int KIOCALL = 1;
    public static final int SIP = 2;
}
