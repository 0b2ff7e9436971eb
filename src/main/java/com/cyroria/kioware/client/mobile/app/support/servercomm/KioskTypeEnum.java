/*
 * Enum form of the kiosk product types; each ordinal matches its KioskType code.
 */
package com.cyroria.kioware.client.mobile.app.support.servercomm;

public enum KioskTypeEnum {
    Unknown, KioWareClassic, KioWareAndroid, KioskPro, KioWarePlatform, UnknownWindows, KioWareChromeOS
}
