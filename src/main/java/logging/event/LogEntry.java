package logging.event;

import logging.slf4j.DelegatingLogger;

/**
 * A log call made before the real logger existed, kept so that it can be replayed later.
 */
public final class LogEntry implements LogRecord {
    public DelegatingLogger logger;
    public String loggerName;
    public Object marker;
    public String message;
    public Object[] argArray;
    public Throwable throwable;
    public String threadName;
    public long timeStamp;

    @Override
    public String getLoggerName() {
        return loggerName;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public Object[] getArgumentArray() {
        return argArray;
    }

    @Override
    public Throwable getThrowable() {
        return throwable;
    }

    @Override
    public long getTimeStamp() {
        return timeStamp;
    }
}
