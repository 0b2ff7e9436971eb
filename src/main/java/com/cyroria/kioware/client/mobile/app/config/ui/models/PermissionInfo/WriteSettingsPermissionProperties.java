package com.cyroria.kioware.client.mobile.app.config.ui.models.PermissionInfo;

/**
 * Bit flags used with the write settings permission.
 */
public class WriteSettingsPermissionProperties
{
    /**
     * Sole flag here, value 1 in the lowest bit.
     */
    public static final int WRITE_SETTINGS_ENABLED = 1;
}
