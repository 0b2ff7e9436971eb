/*
 * Three int codes, 0 to 2, stored in WattboxAutoAction.thresType, which defaults to ABOVE.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

public class WattboxThresType
{
    public static final int ABOVE = 0;
    public static final int BELOW = 1;
    public static final int IN_RANGE = 2;
}
