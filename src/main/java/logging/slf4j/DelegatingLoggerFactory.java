/*
 * Hands out one DelegatingLogger per name, creating it on first request and returning the cached
 * one afterwards under the factory's lock. Every logger shares one event queue, and the
 * initialized flag's value at creation time becomes that logger's no-op mode.
 */
package logging.slf4j;

import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;

import logging.Logger2;
import logging.event.LogEntry;

import org.slf4j.ILoggerFactory;

public final class DelegatingLoggerFactory implements ILoggerFactory {
    public final HashMap loggers = new HashMap();
    public final LinkedBlockingQueue<LogEntry> eventQueue = new LinkedBlockingQueue<LogEntry>();
    public boolean initialized = false;

    @Override
    public synchronized Logger2 getLogger(String name) {
        DelegatingLogger logger = (DelegatingLogger) loggers.get(name);
        if (logger == null) {
            logger = new DelegatingLogger(name, eventQueue, initialized);
            loggers.put(name, logger);
        }
        return logger;
    }
}
