/*
 * Plain mutable holder for license details that starts unlicensed, set to the "KioWare Lite"
 * model, with empty text fields.
 */
package com.cyroria.kioware.client.mobile.app;

class LicenseInfo {
    public boolean useLicenseServer = false;
    public String model = "KioWare Lite";
    public String company = "";
    public boolean isLicensed = false;
    public long expireDate = -1;

    public String errMsg = "", licenseCode = "", sysCode = "", deviceName = "", serverURL = "";
}
