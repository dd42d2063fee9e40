/*
 * Defines a logger whose implementations supply only a name, the debug switch, plain debug
 * messages and four formatting hooks. Default methods fold every SLF4J level into those hooks, so
 * levels are not told apart. Every is-enabled check returns isDebugEnabled, and plain messages at
 * every level reach debug(String). Format calls reach logWithArgs or logWithTwoArgs, and
 * message-with-throwable calls reach logThrowable. The constants and static methods point to and
 * forward to AppLogger.
 */
package logging;

import org.slf4j.Marker;

/**
 * The SLF4J logger as the bridge implements it: a logger provides the debug-level calls below, and
 * every other SLF4J call is routed onto them (markers are dropped except by
 * {@link #logWithMarker}). The static members are the app's log entry points; they forward to
 * {@link AppLogger}.
 */
public interface Logger2 extends org.slf4j.Logger {
    /**
     * These five constants all name the one AppLogger object; interface fields are implicitly
     * public, static and final.
     */
    AppLogger AppLoggerInstance = AppLogger.instance;

    AppLogger instance = AppLogger.instance;

    AppLogger tree = AppLogger.instance;

    AppLogger appLogger = AppLogger.instance;

    AppLogger log = AppLogger.instance;

    /**
     * Static interface methods are called as Logger2.log(...) and are not inherited by
     * implementing classes.
     */
    static void log(String message) {
        AppLogger.log(message);
    }

    static void log(Throwable t) {
        AppLogger.log(t);
    }

    static void error(Throwable t) {
        AppLogger.error(t);
    }

    static void error(Throwable t, String message) {
        AppLogger.error(t, message);
    }

    static void logError(Throwable t) {
        AppLogger.logError(t);
    }

    static void logError(String message) {
        AppLogger.logError(message);
    }

    /**
     * Implementations must supply this and the six abstract methods below; every default method
     * ends in one of them.
     */
    @Override
    String getName();

    @Override
    boolean isDebugEnabled();

    /**
     * The sink for plain messages at every level: trace, info, warn and error with one string all
     * end here, so the level is not passed on.
     */
    @Override
    void debug(String msg);

    /**
     * Receives each two-argument format call, at any level.
     */
    void logWithTwoArgs(String format, Object arg1, Object arg2);

    /**
     * Also receives single-argument calls, as a one-element array: info("x={}", 5) arrives as
     * format "x={}" with arguments [5].
     */
    void logWithArgs(String format, Object... arguments);

    /**
     * Receives message-and-throwable calls at every level.
     */
    void logThrowable(String msg, Throwable t);

    /**
     * Only debug(Marker, String) calls this; the marker is passed as a plain Object.
     */
    void logWithMarker(Object marker, String msg);

    @Override
    default boolean isTraceEnabled() {
        // Trace is on exactly when debug is.
        return isDebugEnabled();
    }

    @Override
    default void trace(String msg) {
        debug(msg);
    }

    @Override
    default void trace(String format, Object arg) {
        logWithArgs(format, arg);
    }

    @Override
    default void trace(String format, Object arg1, Object arg2) {
        logWithTwoArgs(format, arg1, arg2);
    }

    @Override
    default void trace(String format, Object... arguments) {
        logWithArgs(format, arguments);
    }

    @Override
    default void trace(String msg, Throwable t) {
        logThrowable(msg, t);
    }

    @Override
    default boolean isTraceEnabled(Marker marker) {
        // The marker does not affect the answer.
        return isTraceEnabled();
    }

    @Override
    default void trace(Marker marker, String msg) {
        // The marker is dropped; the message goes through trace(String) to debug(String).
        trace(msg);
    }

    @Override
    default void trace(Marker marker, String format, Object arg) {
        trace(format, arg);
    }

    @Override
    default void trace(Marker marker, String format, Object arg1, Object arg2) {
        trace(format, arg1, arg2);
    }

    @Override
    default void trace(Marker marker, String format, Object... arguments) {
        trace(format, arguments);
    }

    @Override
    default void trace(Marker marker, String msg, Throwable t) {
        // Because t is a Throwable, Java picks trace(String, Throwable) over trace(String,
        // Object), so the call reaches logThrowable.
        trace(msg, t);
    }

    @Override
    default void debug(String format, Object arg) {
        logWithArgs(format, arg);
    }

    @Override
    default void debug(String format, Object arg1, Object arg2) {
        logWithTwoArgs(format, arg1, arg2);
    }

    @Override
    default void debug(String format, Object... arguments) {
        logWithArgs(format, arguments);
    }

    @Override
    default void debug(String msg, Throwable t) {
        logThrowable(msg, t);
    }

    @Override
    default boolean isDebugEnabled(Marker marker) {
        return isDebugEnabled();
    }

    @Override
    default void debug(Marker marker, String msg) {
        // The only default that hands a marker on.
        logWithMarker(marker, msg);
    }

    @Override
    default void debug(Marker marker, String format, Object arg) {
        // Unlike debug(Marker, String), this drops the marker and goes to logWithArgs.
        debug(format, arg);
    }

    @Override
    default void debug(Marker marker, String format, Object arg1, Object arg2) {
        debug(format, arg1, arg2);
    }

    @Override
    default void debug(Marker marker, String format, Object... arguments) {
        debug(format, arguments);
    }

    @Override
    default void debug(Marker marker, String msg, Throwable t) {
        // Resolves to debug(String, Throwable) and so to logThrowable.
        debug(msg, t);
    }

    @Override
    default boolean isInfoEnabled() {
        return isDebugEnabled();
    }

    @Override
    default void info(String msg) {
        // Info messages reach the same debug sink as trace messages.
        debug(msg);
    }

    @Override
    default void info(String format, Object arg) {
        logWithArgs(format, arg);
    }

    @Override
    default void info(String format, Object arg1, Object arg2) {
        logWithTwoArgs(format, arg1, arg2);
    }

    @Override
    default void info(String format, Object... arguments) {
        logWithArgs(format, arguments);
    }

    @Override
    default void info(String msg, Throwable t) {
        logThrowable(msg, t);
    }

    @Override
    default boolean isInfoEnabled(Marker marker) {
        return isInfoEnabled();
    }

    @Override
    default void info(Marker marker, String msg) {
        info(msg);
    }

    @Override
    default void info(Marker marker, String format, Object arg) {
        info(format, arg);
    }

    @Override
    default void info(Marker marker, String format, Object arg1, Object arg2) {
        info(format, arg1, arg2);
    }

    @Override
    default void info(Marker marker, String format, Object... arguments) {
        info(format, arguments);
    }

    @Override
    default void info(Marker marker, String msg, Throwable t) {
        info(msg, t);
    }

    @Override
    default boolean isWarnEnabled() {
        // Warn, like every level, is on exactly when debug is.
        return isDebugEnabled();
    }

    @Override
    default void warn(String msg) {
        // A warning is logged through debug(String), with nothing marking it as a warning.
        debug(msg);
    }

    @Override
    default void warn(String format, Object arg) {
        logWithArgs(format, arg);
    }

    @Override
    default void warn(String format, Object arg1, Object arg2) {
        logWithTwoArgs(format, arg1, arg2);
    }

    @Override
    default void warn(String format, Object... arguments) {
        logWithArgs(format, arguments);
    }

    @Override
    default void warn(String msg, Throwable t) {
        logThrowable(msg, t);
    }

    @Override
    default boolean isWarnEnabled(Marker marker) {
        return isWarnEnabled();
    }

    @Override
    default void warn(Marker marker, String msg) {
        warn(msg);
    }

    @Override
    default void warn(Marker marker, String format, Object arg) {
        warn(format, arg);
    }

    @Override
    default void warn(Marker marker, String format, Object arg1, Object arg2) {
        warn(format, arg1, arg2);
    }

    @Override
    default void warn(Marker marker, String format, Object... arguments) {
        warn(format, arguments);
    }

    @Override
    default void warn(Marker marker, String msg, Throwable t) {
        warn(msg, t);
    }

    @Override
    default boolean isErrorEnabled() {
        return isDebugEnabled();
    }

    @Override
    default void error(String msg) {
        // An error message is logged through debug(String) too, and cannot be told apart there
        // from a debug message.
        debug(msg);
    }

    @Override
    default void error(String format, Object arg) {
        logWithArgs(format, arg);
    }

    @Override
    default void error(String format, Object arg1, Object arg2) {
        logWithTwoArgs(format, arg1, arg2);
    }

    @Override
    default void error(String format, Object... arguments) {
        logWithArgs(format, arguments);
    }

    @Override
    default void error(String msg, Throwable t) {
        logThrowable(msg, t);
    }

    @Override
    default boolean isErrorEnabled(Marker marker) {
        return isErrorEnabled();
    }

    @Override
    default void error(Marker marker, String msg) {
        // Two hops, error(String) then debug(String); the marker is not sent to logWithMarker.
        error(msg);
    }

    @Override
    default void error(Marker marker, String format, Object arg) {
        error(format, arg);
    }

    @Override
    default void error(Marker marker, String format, Object arg1, Object arg2) {
        error(format, arg1, arg2);
    }

    @Override
    default void error(Marker marker, String format, Object... arguments) {
        error(format, arguments);
    }

    @Override
    default void error(Marker marker, String msg, Throwable t) {
        // Reaches logThrowable through error(String, Throwable); the marker is dropped.
        error(msg, t);
    }

}
