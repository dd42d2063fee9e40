/*
 * Stands in for a logger by turning each log call into a LogEntry on eventQueue, for later replay.
 * Every public logging method funnels into record, passing null for whatever that call does not
 * carry.
 */
package logging.event;

import java.util.Queue;

import logging.Logger2;
import logging.slf4j.DelegatingLogger;

/**
 * Logger that records every call as a {@link LogEntry} on the shared queue instead of printing it.
 */
public final class LogEvent implements Logger2 {
    public DelegatingLogger logger;
    public String loggerName;
    /**
     * Must be set before the first log call, since record adds to it without a null check.
     */
    public Queue<LogEntry> eventQueue;

    @Override
    public String getName() {
        return loggerName;
    }

    @Override
    public boolean isDebugEnabled() {
        // Reports true, so callers that check first still send their debug calls here to be
        // recorded.
        return true;
    }

    @Override
    public void debug(String msg) {
        record(null, msg, null, null);
    }

    @Override
    public void logWithTwoArgs(String format, Object arg1, Object arg2) {
        record(null, format, new Object[] {arg1, arg2}, null);
    }

    @Override
    public void logWithArgs(String format, Object... arguments) {
        record(null, format, arguments, null);
    }

    @Override
    public void logThrowable(String msg, Throwable t) {
        record(null, msg, null, t);
    }

    @Override
    public void logWithMarker(Object marker, String msg) {
        record(marker, msg, null, null);
    }

    private void record(Object marker, String msg, Object[] args, Throwable throwable) {
        LogEntry entry = new LogEntry();
        // Time and thread are read now, on the calling thread, so a replay keeps when and where
        // the call was made.
        entry.timeStamp = System.currentTimeMillis();
        entry.logger = logger;
        entry.loggerName = loggerName;
        entry.marker = marker;
        entry.message = msg;
        entry.argArray = args;
        entry.throwable = throwable;
        entry.threadName = Thread.currentThread().getName();
        eventQueue.add(entry);
    }
}
