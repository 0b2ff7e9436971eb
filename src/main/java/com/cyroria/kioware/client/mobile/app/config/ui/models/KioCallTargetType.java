/*
 * Integer codes for a call target: user 0, kiosk 1, group 2.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

public class KioCallTargetType
{
    public static int USER = 0;
    public static int KIOSK = 1;
    public static int GROUP = 2;
}
