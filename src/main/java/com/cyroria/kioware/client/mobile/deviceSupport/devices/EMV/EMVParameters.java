/*
 * Configuration parsed from JSON by Gson. Its int fields are turned into library enum values by
 * indexing the nested enums by position. An out-of-range index falls back to a fixed default
 * rather than throwing. A field absent from the JSON stays 0, which maps to LIVE, BLUETOOTH and
 * MUIRA.
 */
package com.cyroria.kioware.client.mobile.deviceSupport.devices.EMV;

import com.google.gson.Gson;
import com.elvevo.core.common.enums.CoreMode;
import com.elvevo.core.common.enums.DeviceConnectionType;
import com.elvevo.core.common.enums.DeviceEnum;

public class EMVParameters {

    public String terminalId;
    public String secret;
    public int mode;
    public String currency;
    public String deviceName;
    public int deviceInterface;
    public int deviceType;

    public static EMVParameters fromString(String data) {

        return new Gson().fromJson(data, EMVParameters.class);
    }

    /**
     * Example: deviceInterface 0 maps to BLUETOOTH, which returns MIURA_BLUETOOTH's TypeId of 1. A
     * value of 9 falls back to USB, which returns 2.
     */
    public int getCardeaseDeviceType() {

        return DeviceInterface.fromInt(deviceInterface).cardEaseMobileType;
    }

    public DeviceConnectionType getGoChipDeviceInterface() {

        return DeviceInterface.fromInt(deviceInterface).goChipConnectionType;
    }

    public DeviceEnum getGoChipDeviceType() {

        return DeviceType.fromInt(deviceType).goChipDeviceType;
    }

    public CoreMode getGoChipMode() {

        return Mode.fromInt(mode).goChipMode;
    }

    /**
     * The declaration order is the index accepted from JSON: 0 is LIVE, 1 is TEST and 2 is DEV.
     */
    public enum Mode {
        LIVE (CoreMode.LIVE),
        TEST (CoreMode.TEST),
        DEV (CoreMode.DEV);

        public CoreMode goChipMode;

        Mode(CoreMode mode) {

            goChipMode = mode;
        }

        public static Mode fromInt(int mode) {

            // Out-of-range values, such as -1 or 3, fall back to LIVE.
            return (mode >= 0 && mode < values().length) ? values()[mode] : LIVE;
        }

    }

    /**
     * EMV.setParameters compares the raw deviceType against these ordinals, so reordering these
     * constants changes which device class gets built.
     */
    public enum DeviceType {
        /**
         * MUIRA has no GoChip counterpart, so getGoChipDeviceType gives NODEVICE for it.
         */
        MUIRA (DeviceEnum.NODEVICE),
        INGENICO(DeviceEnum.INGENICO);

        public DeviceEnum goChipDeviceType;

        DeviceType(DeviceEnum type) {
            goChipDeviceType = type;
        }

        public static DeviceType fromInt(int type) {

            // Out-of-range values fall back to INGENICO, even though EMV.setParameters rejects
            // them.
            return (type >= 0 && type < values().length) ? values()[type] : INGENICO;
        }
    }

    /**
     * Each interface pairs the GoChip connection type with the CardEase type id for the same
     * physical link.
     */
    public enum DeviceInterface {
        BLUETOOTH (DeviceConnectionType.BLUETOOTH, CardEaseMobileTypes.MIURA_BLUETOOTH.TypeId),
        USB (DeviceConnectionType.USB_CDC, CardEaseMobileTypes.MIURA_USB.TypeId);

        public DeviceConnectionType goChipConnectionType;
        public int cardEaseMobileType;

        DeviceInterface(DeviceConnectionType connectionType, int deviceType) {
            goChipConnectionType = connectionType;
            cardEaseMobileType = deviceType;
        }

        public static DeviceInterface fromInt(int mode) {

            return (mode >= 0 && mode < values().length) ? values()[mode] : USB;
        }
    }
}
