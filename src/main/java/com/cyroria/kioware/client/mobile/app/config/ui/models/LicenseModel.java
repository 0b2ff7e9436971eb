/*
 * Integer codes for license tiers; FULL is 3, so the values skip 2.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

public class LicenseModel {
    public static final int  LITE = 0;
    public static final int  BASIC = 1;
    public static final int  FULL = 3;
}
