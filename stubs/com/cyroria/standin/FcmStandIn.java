// Stand-in for Firebase Cloud Messaging's sending side (the push service and its delivery on the device): a data message sent to an installation token reaches the app that holds the token as the MESSAGING_EVENT service intent of its package.
package com.cyroria.standin;

import android.content.Context;
import android.content.Intent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FcmStandIn {
    private static final Map<String, Context> installations = new ConcurrentHashMap<>();

    private FcmStandIn() {
    }

    /** The installation service hands out this token to the app of this context. */
    public static void install(String token, Context context) {
        installations.put(token, context.getApplicationContext());
    }

    /** Sends a data message; false when no app holds the token. */
    public static boolean send(String token, Map<String, String> data) {
        Context app = token == null ? null : installations.get(token);
        if (app == null)
            return false;
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        for (Map.Entry<String, String> e : data.entrySet())
            message.putExtra(e.getKey(), e.getValue());
        return app.startService(message) != null;
    }
}
