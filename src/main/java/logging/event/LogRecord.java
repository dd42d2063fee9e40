package logging.event;

/**
 * One recorded log call, as a delegate that accepts whole records receives it.
 */
public interface LogRecord {
    String getLoggerName();

    String getMessage();

    Object[] getArgumentArray();

    Throwable getThrowable();

    long getTimeStamp();
}
