// Stand-in for Google Analytics (Universal Analytics) Tracker (com.google.android.gms.analytics):
// its library is not served here. Records every hit it is sent, with the tracker's own fields
// added; nothing leaves the device.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    private final Map<String, String> fields = new HashMap<>();

    private final List<Map<String, String>> sentHits = new ArrayList<>();

    private boolean exceptionReporting;

    Tracker(String trackingId) {
        fields.put("&tid", trackingId);
    }

    public synchronized void setAnonymizeIp(boolean anonymize) {
        fields.put("&aip", anonymize ? "1" : "0");
    }

    public synchronized void enableExceptionReporting(boolean enable) {
        exceptionReporting = enable;
    }

    public synchronized void setScreenName(String screenName) {
        if (screenName == null) {
            fields.remove("&cd");
        } else {
            fields.put("&cd", screenName);
        }
    }

    public synchronized void send(Map<String, String> hit) {
        final Map<String, String> sent = new HashMap<>(fields);
        sent.putAll(hit);
        sentHits.add(Collections.unmodifiableMap(sent));
    }

    /** The hits sent so far, oldest first. */
    public synchronized List<Map<String, String>> getSentHits() {
        return new ArrayList<>(sentHits);
    }

    public synchronized boolean isExceptionReportingEnabled() {
        return exceptionReporting;
    }
}
