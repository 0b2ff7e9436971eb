/*
 * Three int codes, 0 to 2, stored in WattboxAutoAction.trigType, which defaults to VOLTAGE.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

public class WattboxTriggerType
{
    public static final int VOLTAGE = 0;
    public static final int CURRENT = 1;
    public static final int POWER = 2;
}
