/*
 * Pairs a URL with a display name. It is observable, so setters notify bound views; copy and clone
 * give independent duplicates, and equals compares both strings. NamedUrlDeserializer lets stored
 * JSON hold either a bare URL string or an object with both fields, which is why KWViewModel
 * registers it with its Gson.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

import com.cyroria.kioware.client.mobile.app.BR;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

public class NamedUrl extends KWObservable {
    /**
     * Both fields are public and the deserializer writes them directly, so such writes bypass
     * notifyPropertyChanged; only the setters notify.
     */
    public String displayName = "";
    public String url = "";

    @Override
    protected Object clone() {
        return copy();
    }

    public NamedUrl copy() {
        NamedUrl namedUrl = new NamedUrl();

        namedUrl.displayName = this.displayName;
        namedUrl.url = this.url;

        return namedUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NamedUrl)) {
            return false;
        }

        NamedUrl other = (NamedUrl) o;

        return other.displayName.equals(this.displayName) &&
                other.url.equals(this.url);
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getUrl() {
        return url;
    }

    public void setDisplayName(String value) {
        if (value.equals(this.displayName)) {
            return;
        }

        this.displayName = value;
        notifyPropertyChanged(BR.displayName);
    }

    public void setUrl(String value) {
        // The stored url is the receiver here, so null is accepted and stored, but once url is
        // null the next setUrl or equals call throws NullPointerException.
        if (this.url.equals(value)) return;

        this.url = value;
        notifyPropertyChanged(BR.url);
    }

    /**
     * Accepts either a plain URL string or an object with displayName and url.
     */
    public static class NamedUrlDeserializer implements JsonDeserializer<NamedUrl> {
        @Override
        public NamedUrl deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            NamedUrl namedUrl = new NamedUrl();
            if (json.isJsonPrimitive()) {
                // A bare string sets both fields to the same text; for example the primitive
                // "index.html" yields displayName and url both "index.html".
                namedUrl.displayName = namedUrl.url = json.getAsString();
            } else {
                JsonObject data = json.getAsJsonObject();

                // JsonObject.get returns null for a missing key, so an object without displayName
                // or url throws NullPointerException here instead of producing a partial NamedUrl.
                namedUrl.displayName = data.get("displayName").getAsString();
                namedUrl.url = data.get("url").getAsString();
            }

            return namedUrl;
        }
    }

    /**
     * Creates a named URL whose display name is the URL itself.
     *
     * @param url the URL.
     */
    public NamedUrl(String url) {
        this.url = url;
        this.displayName = url;
    }

    public NamedUrl(String displayName, String url) {
        this.displayName = displayName;
        this.url = url;
    }

    /**
     * Leaves both fields at their empty-string defaults; copy and the deserializer start from this
     * state.
     */
    public NamedUrl() {}
}
