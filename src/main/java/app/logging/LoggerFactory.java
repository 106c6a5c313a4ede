/*
 * Hands out one DelegatingLogger per name, all sharing a single event queue. getLogger is
 * synchronized, so concurrent first requests for a name create only one instance.
 */
package app.logging;

import app.util.LevelLogger;
import app.util.LoggerProvider;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.concurrent.LinkedBlockingQueue;

public final class LoggerFactory implements LoggerProvider {
    public final ConcurrentHashMap loggers;
    public final LinkedBlockingQueue queue;
    public volatile boolean queueEnabled;

    public LoggerFactory() {
        this.queueEnabled = false;
        this.loggers = new ConcurrentHashMap();
        this.queue = new LinkedBlockingQueue();
    }

    @Override
    public final synchronized LevelLogger getLogger(String name) {
        DelegatingLogger logger = (DelegatingLogger) this.loggers.get(name);
        if (logger == null) {
            // The value of queueEnabled at creation becomes the logger's fixed sendDirectly flag.
            // While it is false, its initial value, the new logger records into the shared queue.
            logger = new DelegatingLogger(name, this.queue, this.queueEnabled);
            this.loggers.put(name, logger);
        }
        return logger;
    }
}
