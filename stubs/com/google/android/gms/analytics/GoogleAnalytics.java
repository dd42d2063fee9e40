// Stand-in for Google Analytics (Universal Analytics) GoogleAnalytics
// (com.google.android.gms.analytics): its library is not served here. Hands out trackers that keep
// the hits locally; nothing is sent to the analytics backend.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
