// Stand-in for DBFlow's FlowLog (minified API as the app calls it): DBFlow is not served here.
// Passes the message on to the logger `f` at the same level.
package com.raizlabs.android.dbflow.config;

public final class FlowLog {

    private FlowLog() {
    }

    public static void a(Level level, String message, Throwable throwable) {
        f.a(f.b_2.valueOf(level.name()), message, throwable);
    }

    public enum Level {
        V, D, I, W, E
    }
}
