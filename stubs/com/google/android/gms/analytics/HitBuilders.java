// Stand-in for Google Analytics (Universal Analytics) HitBuilders (com.google.android.gms.analytics):
// its library is not served here. Builds the hit as a map of Measurement Protocol fields.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    /**
     * Unlike the library's EventBuilder, this stub does not extend HitBuilder, so custom
     * dimensions, metrics and session controls cannot be set on the hit.
     */
    public static class EventBuilder {

        private final Map<String, String> hit = new HashMap<>();

        public EventBuilder() {
            hit.put("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            hit.put("&ec", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            hit.put("&ea", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            hit.put("&el", label);
            return this;
        }

        public EventBuilder setValue(long value) {
            hit.put("&ev", Long.toString(value));
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(hit);
        }
    }

    public static class ScreenViewBuilder {

        public Map<String, String> build() {
            final Map<String, String> hit = new HashMap<>();
            hit.put("&t", "screenview");
            return hit;
        }
    }
}
