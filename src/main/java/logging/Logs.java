package logging;

/**
 * Named loggers for classes; a class gets the logger named after it.
 */
public final class Logs {
    private static final logging.slf4j.DelegatingLoggerFactory FACTORY = new logging.slf4j.DelegatingLoggerFactory();

    private Logs() {
    }

    public static Logger2 forClass(Class<?> cls) {
        return FACTORY.getLogger(cls.getName());
    }
}
