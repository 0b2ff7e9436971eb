/*
 * Holds device identification strings as public mutable fields. These cover Android and bootloader
 * versions, brand, model, build and hardware names, serial numbers, Wi-Fi, Ethernet and Bluetooth
 * MAC addresses, and the Bluetooth name.
 */
package com.cyroria.kioware.client.mobile.app;

class DeviceInfo
{
    public String androidVersion;
    public String bootloaderVersion;
    public String brand;
    public String deviceName;
    public String deviceId;
    public String firmwareFingerprint;
    public String hardwareName;
    public String hostName;
    public String buildId;
    public String manufacturer;
    public String model;
    public String product;
    public String serial;
    public String samsungSerial;
    public String wifiMac;
    public String ethMac;
    public String btMac;
    public String btName;

    /**
     * Every field starts as an empty string rather than null, so unset values read as "".
     */
    public DeviceInfo()
    {
        androidVersion = "";
        bootloaderVersion = "";
        brand = "";
        deviceName = "";
        deviceId = "";
        firmwareFingerprint = "";
        hardwareName = "";
        hostName = "";
        buildId = "";
        manufacturer = "";
        model = "";
        product = "";
        serial = "";
        samsungSerial = "";
        wifiMac = "";
        ethMac = "";
        btMac = "";
        btName = "";

    }
}
