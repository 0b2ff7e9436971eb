/*
 * Maps each supported device to a numeric id and an intent action string. fromDeviceId and both
 * fromIntent overloads look these up by linear scan over values() and fall back to Unknown.
 * createServiceIntent turns a type back into an explicit intent for the device service in the
 * separate devices support package.
 */
package com.cyroria.kioware.client.mobile.deviceSupport;

import android.content.Intent;

import com.cyroria.kioware.client.mobile.deviceSupport.devices.ACSACR122U.ACSACR122U;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.BTDevice.BTDevice;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.Chromecast.KWChromecast;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.EMV.TellaLixCardEase;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.EMV.EMV;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.MagTekuDynamo.MagTekuDynamo;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.Notbox.Notbox;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.OPN.OPN;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.RapidDoc.RapidDoc;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.StarPrinter.StarPrinter;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.Wattbox.Wattbox;

@SuppressWarnings("NullableProblems")
public enum DeviceTypes {
    MonitoredDeviceList(-1, "MonitoredDevices"), // This is a special Id for the monitored installed devices list

    /**
     * Unknown has a null action, so fromIntent never matches it and createServiceIntent returns
     * null for it.
     */
    Unknown(0, null),
    MagTekuDynamo(1, MagTekuDynamo.class.getName()),
    ACSACR122U(2, ACSACR122U.class.getName()),
    OPN2002(3, OPN.class.getName()),
    BTDevice(4, BTDevice.class.getName()),
    KWChromecast(5, KWChromecast.class.getName()),
    StarPrinter(6, StarPrinter.class.getName()),
    TellaLixCardEase(7, TellaLixCardEase.class.getName()),
    NumatoGPIO(8, "NumatoGPIO"),
    RapidDoc(9, RapidDoc.class.getName()),
    ArduinoGPIO(10, "ArduinoGPIO"),
    Wattbox(11, Wattbox.class.getName()),
    Notbox(12, Notbox.class.getName()),
    TinkerBoardGPIO(13, "TinkerBoardGPIO"),
    EMV(14, EMV.class.getName()),
    JR3399GPIO(15, "JR3399GPIO"),
    /**
     * Id 16 is not used, so fromDeviceId(16) gives Unknown.
     */
    JR3288GPIO(17, "JR3288GPIO");

    public final int DeviceId;
    public final String IntentAction;

    DeviceTypes(int deviceId, String intentAction) {
        DeviceId = deviceId;
        IntentAction = intentAction;
    }

    /**
     * Returns the first type whose id matches; -1 gives MonitoredDeviceList.
     */
    public static DeviceTypes fromDeviceId(int deviceId) {
        for (DeviceTypes type: DeviceTypes.values()) {
            if (type.DeviceId == deviceId) {
                return type;
            }
        }
        return Unknown;
    }

    public static DeviceTypes fromIntent(Intent intent) {
        if (intent == null) return Unknown;
        // A null action is handled by the String overload, which returns Unknown.
        return fromIntent(intent.getAction());
    }

    /**
     * The action picks the device inside the service; MonitoredDeviceList yields an intent with
     * action "MonitoredDevices".
     */
    public Intent createServiceIntent() {
        if (this == Unknown) {
            return null;
        }
        return new Intent(this.IntentAction).setClassName(
                "com.cyroria.kioware.client.mobile.devices.support",
                "com.cyroria.kioware.client.mobile.devices.support.KioWareDeviceSvc");
    }

    public static DeviceTypes fromIntent(String intentAction) {
        if (intentAction == null || intentAction.length() == 0) {
            return Unknown;
        }

        for (DeviceTypes type : DeviceTypes.values()) {
            // compareTo == 0 is an exact, case-sensitive match, so "numatogpio" gives Unknown.
            if (type.IntentAction != null && type.IntentAction.compareTo(intentAction)==0) {
                return type;
            }
        }

        return Unknown;
    }
}
