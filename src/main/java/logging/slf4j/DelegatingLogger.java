/*
 * Logger that forwards every call to whatever delegateLogger() returns: the real delegate once
 * set, else a no-op logger in no-op mode, else a lazily built LogEvent recording into the shared
 * queue. The volatile delegate lets a logger set on one thread be seen by callers on others.
 * Identity is by name alone.
 */
package logging.slf4j;

import java.lang.reflect.Method;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import logging.Logger2;
import logging.event.LogEntry;
import logging.event.LogEvent;
import logging.event.LogRecord;

public final class DelegatingLogger implements Logger2 {
    public final String loggerName;

    public final Queue<LogEntry> eventQueue;

    public final boolean nopWhenDisabled;

    public LogEvent eventLogger;
    public Boolean logMethodFound;
    public Method logMethod;
    public volatile Logger2 delegate;

    public DelegatingLogger(String name, LinkedBlockingQueue<LogEntry> eventQueue, boolean nopWhenDisabled) {
        this.loggerName = name;
        this.eventQueue = eventQueue;
        this.nopWhenDisabled = nopWhenDisabled;
    }

    @Override
    public String getName() {
        return loggerName;
    }

    @Override
    public boolean isDebugEnabled() {
        return delegateLogger().isDebugEnabled();
    }

    /**
     * The order matters: a set delegate always wins, and the queue-backed LogEvent is only used
     * while no delegate exists and no-op mode is off; it is built once and reused, pointing back
     * at this logger and sharing its name and queue.
     */
    public Logger2 delegateLogger() {
        if (delegate != null) {
            return delegate;
        }
        if (nopWhenDisabled) {
            return NopLogger.INSTANCE;
        }
        if (eventLogger == null) {
            LogEvent logEvent = new LogEvent();
            logEvent.logger = this;
            logEvent.loggerName = loggerName;
            logEvent.eventQueue = eventQueue;
            eventLogger = logEvent;
        }
        return eventLogger;
    }

    @Override
    public void debug(String msg) {
        delegateLogger().debug(msg);
    }

    @Override
    public void logWithTwoArgs(String format, Object arg1, Object arg2) {
        delegateLogger().logWithTwoArgs(format, arg1, arg2);
    }

    @Override
    public void logWithArgs(String format, Object... arguments) {
        delegateLogger().logWithArgs(format, arguments);
    }

    @Override
    public void logThrowable(String msg, Throwable t) {
        delegateLogger().logThrowable(msg, t);
    }

    @Override
    public void logWithMarker(Object marker, String msg) {
        delegateLogger().logWithMarker(marker, msg);
    }

    /**
     * Looks up a public log(LogRecord) method on the delegate's class once and caches the answer
     * in logMethodFound; delegate must be set first, since its class is read.
     */
    public boolean hasLogMethod() {
        if (logMethodFound != null) {
            return logMethodFound;
        }
        try {
            logMethod = delegate.getClass().getMethod("log", LogRecord.class);
            logMethodFound = true;
        } catch (NoSuchMethodException e) {
            logMethodFound = false;
        }
        return logMethodFound;
    }

    @Override
    public boolean equals(Object o) {
        // Two loggers are equal when they are the same class and share a name, matching hashCode
        // below.
        if (this == o) return true;
        if (o == null) return false;
        if (getClass() != o.getClass()) return false;
        DelegatingLogger other = (DelegatingLogger) o;
        return loggerName.equals(other.loggerName);
    }

    @Override
    public int hashCode() {
        return loggerName.hashCode();
    }
}
