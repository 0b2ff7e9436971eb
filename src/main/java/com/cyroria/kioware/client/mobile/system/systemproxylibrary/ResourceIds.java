/*
 * Exposes the app name string's integer resource identifier as a static field, grouped by resource
 * kind.
 */
package com.cyroria.kioware.client.mobile.system.systemproxylibrary;

public final class ResourceIds
{
    private ResourceIds() { }

    public static final class string {
        private string() { }

        public static int app_name = 2131755107;
    }
}
