/*
 * Returns the one shared no-op logger for every name, ignoring the name.
 */
package logging.slf4j;

import logging.Logger2;

import org.slf4j.ILoggerFactory;

public final class NopLoggerFactory implements ILoggerFactory {
    @Override
    public Logger2 getLogger(String name) {
        return NopLogger.INSTANCE;
    }
}
