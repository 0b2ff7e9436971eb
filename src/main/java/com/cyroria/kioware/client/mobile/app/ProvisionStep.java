/*
 * Lists the provisioning steps in order, each paired with a step number and a method-name string.
 * fromString turns either form back into a step and falls back to the LAST sentinel when nothing
 * matches.
 */
package com.cyroria.kioware.client.mobile.app;

enum ProvisionStep {
    START_PROVISIONING(1,"startProvisioning"),
    ENABLE_WIFI(2, "doEnableWifi"),
    CLEAR_WIFI(3, "doClearWifi"),
    WIFI(4, "doWifi"),
    WAIT_FOR_INTERNET(5, "doWaitForInternet"),
    EULA(6, "doEULA"),
    ACCESSIBILITY(7, "doAccessibilityService"),
    DEVICE_ADMIN(8, "doAdmin"),
    XML_IMPORT(9, "doXML"),
    LICENSE(10, "doLicense"),
    WIFI_STATE(11, "doSetWifiState"),
    BT_STATE(12, "doSetBluetoothState"),
    SCREEN_TIMEOUT(13, "doSetScreenTimeout"),
    SCREEN_BRIGHTNESS(14, "doSetScreenBrightness"),
    ALARM_VOLUME(15, "doSetAlarmVolume"),
    DTMF_VOLUME(16, "doSetDTMFVolume"),
    MUSIC_VOLUME(17, "doSetMusicVolume"),
    NOTIFICATION_VOLUME(18, "doSetNotificationVolume"),
    RING_VOLUME(19, "doSetRingVolume"),
    SYSTEM_VOLUME(20, "doSetSystemVolume"),
    VOICE_CALL_VOLUME(21, "doSetVoiceCallVolume"),
    LAUNCHER(22, "doLauncher"),
    ROOT_TEST(23, "doRootTest"),
    SITE_NAME(24, "doSetSiteName"),
    KIOSK_NAME(25, "doSetKioskName"),
    UNIT_NAME(26, "doSetUnitName"),
    USAGE_DATA(27, "doUsageDataAccess"),
    BUILD_PROPS(28, "doSetBuildProps"),
    /**
     * LAST is the sentinel returned for null or unmatched input. Its value -1 lies outside the 1
     * to 28 range of the real steps.
     */
    LAST(-1,"last");

    public int value;
    public String name;

    ProvisionStep(int val, String name) {
        this.value = val;
        this.name = name;
    }

    /**
     * A string that parses as an int is matched only against value; any other string is matched
     * only against name. For example, "5" gives WAIT_FOR_INTERNET, "doEULA" gives EULA, and both
     * "99" and " 5" (the space makes parsing fail) give LAST.
     */
    public static ProvisionStep fromString(String value) {
        if (value == null)
            return LAST;

        boolean isNumeric = true;
        int intValue = -1;
        try {
            intValue = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            isNumeric = false;
        }

        for (ProvisionStep type : values()) {
            if (isNumeric && type.value == intValue)
                return type;
            else if (!isNumeric && type.name.equals(value))
                return type;
        }
        return LAST;
    }
}
