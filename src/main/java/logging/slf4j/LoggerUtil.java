/*
 * Helpers that print to standard error: printWarning adds an "SLF4J: " prefix, and reportInitError
 * prints the message, a header line and the throwable's stack trace.
 */
package logging.slf4j;

public final class LoggerUtil {
    public static boolean reportedInitError = false;
    public static CallerResolver fallbackLogger;
    public static final void printWarning(String message) {
        System.err.println("SLF4J: " + message);
    }
    public static final void reportInitError(String msg, Throwable t) {
        System.err.println(msg);
        System.err.println("Reported exception:");
        t.printStackTrace();
    }

    /**
     * Exposes the classes on the current call stack.
     */
    public static final class CallerResolver extends SecurityManager {
        /**
         * Makes the protected SecurityManager method public so the stack's classes can be read.
         */
        @Override
        public Class<?>[] getClassContext() {
            return super.getClassContext();
        }
    }
}
