/*
 * Exposes the app_name string resource ID through a nested string class; neither class can be
 * instantiated.
 */
package com.cyroria.kioware.client.mobile.internal;

public final class ResourceIds {

    private ResourceIds()
    {

    }

    public static final class string {
        private string() {};
        public static int app_name = R.string.app_name;
    }
}
