/*
 * Display names for each license tier, kept as string constants per tier.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

public class LicenseLabel {
    public static final String KIOWARE_LITE = "KioWare Lite";
    public static final String KIOWARE_BASIC = "KioWare Basic";
    public static final String KIOWARE_FULL = "KioWare Enterprise";
}
