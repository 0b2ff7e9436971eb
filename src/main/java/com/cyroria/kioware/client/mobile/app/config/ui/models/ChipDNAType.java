/*
 * Connection codes: 0 none, 1 Bluetooth, 2 USB.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

public class ChipDNAType {
    public static final int NONE = 0;
    public static final int BLUETOOTH = 1;
    public static final int USB = 2;
}
