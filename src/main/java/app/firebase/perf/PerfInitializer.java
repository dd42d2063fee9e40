package app.firebase.perf;

import com.google.firebase.FirebaseApp;

import app.firebase.perf.c_2;

public final class PerfInitializer implements g9.a_2.a_3 {
    public static final j9.a_2 LOGGER = j9.a_2.d();
    @Override
    public final void a() {
        // Reading the static field forces the class to be initialized before the instance is requested.
        try {
            j9.a_2 logger = c_2.g;
            c_2 perf = FirebaseApp.getInstance().get(c_2.class);
        } catch (IllegalStateException e) {
            LOGGER.g("FirebaseApp is not initialized. Firebase Performance will not be collecting any performance metrics until initialized. %s", e);
        }
    }
}
