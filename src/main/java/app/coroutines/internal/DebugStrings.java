package app.coroutines.internal;

/**
 * Helpers for the toString output of the coroutine classes.
 */
public final class DebugStrings {
    private DebugStrings() {
    }

    /** The identity hash of {@code obj} in hex, as shown after the "@" in debug strings. */
    public static String hexAddress(Object obj) {
        return Integer.toHexString(System.identityHashCode(obj));
    }
}
