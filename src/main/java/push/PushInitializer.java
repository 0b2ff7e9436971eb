package push;

import android.content.Context;

import com.cyroria.kioware.client.mobile.app.support.Utils;

/**
 * Sets up the push service before a token is asked for; the Firebase stand-in needs nothing more
 * than to be told once.
 */
public class PushInitializer {
    private static boolean initialized;

    public static synchronized void initialize(Context context) {
        if (!initialized) {
            initialized = true;
            Utils.LogInfo("Push service initialised for " + context.getPackageName());
        }
    }
}
