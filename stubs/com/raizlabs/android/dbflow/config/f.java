// Stand-in for DBFlow's minified logger `config.f`: DBFlow is not served here. Writes to the Android
// log the messages at or above the minimum level.
package com.raizlabs.android.dbflow.config;

import android.util.Log;

public final class f {

    /** The minimum level that is logged. */
    public static b_2 a = b_2.W;

    private f() {
    }

    public static void a(b_2 level, String message, Throwable throwable) {
        if (level.ordinal() >= a.ordinal()) {
            level.call("FlowLog", message, throwable);
        }
    }

    public enum b_2 {
        V(Log.VERBOSE), D(Log.DEBUG), I(Log.INFO), W(Log.WARN), E(Log.ERROR);

        private final int priority;

        b_2(int priority) {
            this.priority = priority;
        }

        public void call(String tag, String message, Throwable throwable) {
            String text = String.valueOf(message);
            if (throwable != null) {
                text = text + '\n' + Log.getStackTraceString(throwable);
            }
            Log.println(priority, tag, text);
        }
    }
}
