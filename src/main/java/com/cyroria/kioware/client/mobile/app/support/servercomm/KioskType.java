/*
 * Int codes for kiosk product types, 0 to 6; they follow the same order as the ordinals of
 * KioskTypeEnum.
 */
package com.cyroria.kioware.client.mobile.app.support.servercomm;

public class KioskType {
    public static final int Unknown = 0;
    public static final int KioWareClassic = 1;
    public static final int KioWareAndroid = 2;
    public static final int KioskPro = 3;
    public static final int KioWarePlatform = 4;
    public static final int UnknownWindows = 5;
    public static final int KioWareChromeOS = 6;
}
