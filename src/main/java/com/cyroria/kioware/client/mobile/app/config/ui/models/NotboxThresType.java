/*
 * Integer codes for the threshold comparison kind; ABOVE is NotboxAutoAction's default.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

public class NotboxThresType {
    public final static int ABOVE = 0;
    public final static int BELOW = 1;
    public final static int IN_RANGE = 2;
}
