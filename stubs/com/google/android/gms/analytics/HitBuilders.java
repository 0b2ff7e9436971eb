// Stand-in for Google Analytics (play-services-analytics is not served): builds hit parameter maps.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
    public static class ExceptionBuilder {
        private final Map<String, String> map = new HashMap<>();

        public ExceptionBuilder() {
            map.put("&t", "exception");
        }

        public ExceptionBuilder setDescription(String description) {
            map.put("&exd", description);
            return this;
        }

        public ExceptionBuilder setFatal(boolean fatal) {
            map.put("&exf", fatal ? "1" : "0");
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(map);
        }
    }

    public static class EventBuilder {
        private final Map<String, String> map = new HashMap<>();

        public EventBuilder() {
            map.put("&t", "event");
        }

        public EventBuilder setCustomDimension(int index, String dimension) {
            map.put("&cd" + index, dimension);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(map);
        }
    }
}
