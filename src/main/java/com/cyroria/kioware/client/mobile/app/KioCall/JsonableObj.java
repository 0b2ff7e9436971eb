/*
 * Base for objects that convert to and from JSON through one shared Gson instance built by the
 * app's utility. Every conversion, whether reading or writing, locks on that instance, so threads
 * take turns using it.
 */
package com.cyroria.kioware.client.mobile.app.KioCall;

import com.cyroria.kioware.client.mobile.app.Utils;
import com.google.gson.Gson;

abstract class JsonableObj {

    static final Gson sGson = Utils.getNewGson(false, true);

    public static <T> T FromJson(final String json, final Class<T> classOfT) {

        synchronized (sGson) {

            return sGson.fromJson(json, classOfT);
        }
    }

    public String ToJson() {

        return ToJson(this);
    }

    public static String ToJson(final JsonableObj obj) {

        synchronized (sGson) {

            return sGson.toJson(obj);
        }
    }
}
