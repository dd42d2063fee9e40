/*
 * On each app cold start, requests the Firebase Performance singleton so that it gets created, and
 * logs a warning through the shared logger if the default FirebaseApp is not initialized yet.
 */
package app.firebase.perf;

import com.google.firebase.FirebaseApp;

import com.google.firebase.perf.FirebasePerformance;

public final class PerfInitializer implements com.google.firebase.perf.application.AppStateMonitor.AppColdStartCallback {
    public static final com.google.firebase.perf.logging.AndroidLogger LOGGER = com.google.firebase.perf.logging.AndroidLogger.getInstance();
    @Override
    public final void onAppColdStart() {
        // Reading the static field forces the class to be initialized before the instance is requested.
        try {
            // The returned instance is not kept; the call matters only because it creates the
            // singleton.
            FirebasePerformance perf = FirebasePerformance.getInstance();
        } catch (IllegalStateException e) {
            // The %s placeholder is filled with the caught exception.
            LOGGER.warn("FirebaseApp is not initialized. Firebase Performance will not be collecting any performance metrics until initialized. %s", e);
        }
    }
}
