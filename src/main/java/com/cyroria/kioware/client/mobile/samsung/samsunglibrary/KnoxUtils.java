/*
 * Reports whether the Knox enterprise API is present with an API level above 11; any Throwable,
 * such as its classes being absent at runtime, yields false.
 */
package com.cyroria.kioware.client.mobile.samsung.samsunglibrary;

import com.samsung.android.knox.EnterpriseDeviceManager;

@SuppressWarnings("unused")
public class KnoxUtils {
    public static boolean isKnoxSupported() {
        try {
            if(EnterpriseDeviceManager.getAPILevel() > 11) {
                return true;
            }
        } catch (Throwable ignored) {
        }
        return false;
    }
}
