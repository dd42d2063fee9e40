/*
 * Static forwarders for Java callers. Each method calls the AppLogger method of the same name,
 * which hands the message to Timber.
 */
package logging;

/**
 * Static entry points of the app log; each one forwards to {@link AppLogger}.
 */
public final class Logger {
    /**
     * Both fields name the single AppLogger object.
     */
    public static final AppLogger instance = AppLogger.instance;

    public static final AppLogger AppLoggerInstance = AppLogger.instance;

    /**
     * The class has only static members and no instances.
     */
    private Logger() {
    }

    public static void log(String message) {
        AppLogger.log(message);
    }

    public static void log(Throwable t) {
        AppLogger.log(t);
    }

    public static void d(String message) {
        AppLogger.d(message);
    }

    public static void i(String message) {
        AppLogger.i(message);
    }

    public static void warn(String format, Object... args) {
        // The args array passes through as AppLogger's vararg and is spread into Timber, which
        // fills the format's placeholders.
        AppLogger.warn(format, args);
    }

    public static void e(String message) {
        AppLogger.e(message);
    }

    public static void e(Throwable t) {
        AppLogger.e(t);
    }

    public static void e(Throwable t, String message) {
        AppLogger.e(t, message);
    }

    public static void error(String message) {
        AppLogger.error(message);
    }

    public static void error(Throwable t) {
        AppLogger.error(t);
    }

    /**
     * The tag replaces the calling class as Timber's tag for this one message.
     */
    public static void error(String tag, String message) {
        AppLogger.error(tag, message);
    }

    public static void logError(Throwable t) {
        AppLogger.logError(t);
    }

    public static void logError(String message) {
        AppLogger.logError(message);
    }
}
