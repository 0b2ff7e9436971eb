package com.cyroria.kioware.client.mobile.app.support;

/**
 * The resources the support classes name, by their numbers in R.
 */
public final class AppResources {
    public static final class anim {
        public static int delay_1000 = R.anim.delay_1000;
        public static int slide_other = R.anim.slide_other;
    }

    public static final class drawable {
        public static int kwlock = R.drawable.kwlock;
        public static int zoom_in = R.drawable.zoom_in;
        public static int zoom_out = R.drawable.zoom_out;
    }

    public static final class string {
        public static int ct_blockapp_bottomonly = R.string.ct_blockapp_bottomonly;
        public static int ct_blockapp_topandbottom = R.string.ct_blockapp_topandbottom;
        public static int ct_blockapp_toponly = R.string.ct_blockapp_toponly;
        public static int ct_comm_failed_ssl = R.string.ct_comm_failed_ssl;
        public static int ct_comm_failed_unknown = R.string.ct_comm_failed_unknown;
        public static int ct_comm_failed_with_message = R.string.ct_comm_failed_with_message;
        public static int service_is_running = R.string.service_is_running;
    }
}
