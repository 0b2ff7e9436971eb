package com.elvevo.core.admin.rest;

/**
 * Headers of one REST call: the access token and ISV token, and on a sale the device's name and
 * firmware version.
 */
class HeaderParameters {

    final String token;
    final String isvToken;
    String deviceName;
    String deviceFirmwareVersion;

    HeaderParameters(String token, String isvToken) {
        this.token = token;
        this.isvToken = isvToken;
    }

    void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    void setDeviceFirmwareVersion(String deviceFirmwareVersion) {
        this.deviceFirmwareVersion = deviceFirmwareVersion;
    }
}
