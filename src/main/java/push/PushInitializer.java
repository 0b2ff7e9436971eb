package push;

import android.content.Context;

import com.cyroria.kioware.client.mobile.app.support.Utils;
import com.google.firebase.FirebaseApp;

/**
 * Sets up the push service (the default Firebase app) before a token is asked for.
 */
public class PushInitializer {
    private static boolean initialized;

    public static synchronized void initialize(Context context) {
        if (!initialized) {
            initialized = true;
            FirebaseApp.initializeApp(context);
            Utils.LogInfo("Push service initialised for " + context.getPackageName());
        }
    }
}
