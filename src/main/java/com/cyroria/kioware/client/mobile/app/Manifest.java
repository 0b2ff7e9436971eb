/*
 * Holds permission names as string constants in a nested class, so other code can refer to each
 * permission by field instead of repeating its full text. The class has no state or behavior
 * beyond these six values.
 */
package com.cyroria.kioware.client.mobile.app;

public final class Manifest
{
    /**
     * Android Manifest top-level permissions
     */
    public static final class permission
    {
        /**
         * Each name is split across two literals only to keep lines short; the concatenation is a
         * constant expression, so each field still holds one compile-time string.
         */
        public static final String PERMISSION = "com.cyroria.kioware.client.mobile.app.SECURE" +
                                                ".PERMISSION";
        public static final String BIND_DEVICE_OWNER = "com.cyroria.kioware.client.mobile.app" +
                                                       ".BIND_DEVICE_OWNER";
        public static final String MAPS_RECEIVE = "com.cyroria.kioware.client.mobile.app.permission" +
                                                  ".MAPS_RECEIVE";

        /**
         * These three names sit under other package prefixes than the app's own, unlike the three
         * above.
         */
        public static final String DEVICE_ACCESS = "com.cyroria.kioware.client.mobile.devices" +
                                                   ".DEVICE_ACCESS";
        public static final String WALLPAPER_ACCESS = "com.cyroria.kioware.client.mobile.devices" +
                                                      ".WALLPAPER_ACCESS";
        public static final String SAMSUNG_ACCESS = "com.cyroria.kioware.client.mobile.samsung" +
                                                    ".samsungdevicesupport.SAMSUNG_ACCESS";
    }
}
