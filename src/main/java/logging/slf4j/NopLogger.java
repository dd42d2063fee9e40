/*
 * One shared INSTANCE is returned both by NopLoggerFactory and by DelegatingLogger in no-op mode;
 * isDebugEnabled() returning false lets callers that check it skip building messages.
 */
package logging.slf4j;

import java.io.Serializable;

import logging.Logger2;

/**
 * A logger implementation which is no-op for all operations.
 */
public final class NopLogger implements Logger2, Serializable {
    /**
     * Holds no state, so a single instance serves every name; getName() reports NOP regardless of
     * the requested name.
     */
    public static final NopLogger INSTANCE = new NopLogger();

    @Override
    public String getName() {
        return "NOP";
    }

    @Override
    public boolean isDebugEnabled() {
        return false;
    }

    @Override
    public void debug(String msg) {
        // NOP
    }

    @Override
    public void logWithTwoArgs(String format, Object arg1, Object arg2) {
        // NOP
    }

    @Override
    public void logWithArgs(String format, Object... arguments) {
        // NOP
    }

    @Override
    public void logThrowable(String msg, Throwable t) {
        // NOP
    }

    @Override
    public void logWithMarker(Object marker, String msg) {
        // NOP
    }

    @Override
    public String toString() {
        return getClass().getName() + "(NOP)";
    }
}
