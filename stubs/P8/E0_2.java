// Stand-in for Firebase In-App Messaging's minified Logging (package `P8`; the in-app messaging SDK is
// not on the build's classpath) as the app's merged SDK callbacks use it: debug logging under the
// SDK's tag.
package P8;

import android.util.Log;

public final class E0_2 {
    private static final String TAG = "FIAM.Headless";

    private E0_2() {
    }

    /** Logs a debug message when debug logging is enabled for the tag. */
    public static void b(String message) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, message);
        }
    }
}
