/*
 * Fixed integer resource identifiers, grouped by resource type in nested holder classes that
 * cannot be instantiated.
 */
package com.cyroria.kioware.client.mobile.addins;

/**
 * Utility class for resource ids
 */
public final class ResourceIds {

    public final static class drawable {
        /**
         * Not final, so code can overwrite it at run time.
         */
        public static int ic_launcher = 2131230991;

        private drawable()
        {
        }

    }

    public final static class string {
        public static int app_name = 2131755107;

        private string()
        {
        }

    }

    private ResourceIds()
    {
    }
}
