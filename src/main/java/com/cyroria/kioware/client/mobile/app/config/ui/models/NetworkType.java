/*
 * Integer codes for connection type; ANY is 77, well apart from the specific types.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

public class NetworkType {
    public static final int ANY = 77;
    public static final int CELLULAR = 0;
    public static final int WIFI = 1;
    public static final int ETHERNET = 3;
}
