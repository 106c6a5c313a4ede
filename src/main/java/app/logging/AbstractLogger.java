/*
 * Base for level loggers in which warn, debug and trace each become a queued event with a fixed
 * severity of 2, 4 and 5 respectively. Level checks go through Helpers.logAtLevel. Deserialization
 * replaces the instance with the logger looked up under the same name.
 */
package app.logging;

import app.util.Helpers;
import app.util.LevelLogger;
import app.util.LoggerLookup;

import events.LogEvent;
import events.RecordingLogger;

import java.io.ObjectStreamException;
import java.io.Serializable;

public abstract class AbstractLogger implements LevelLogger, Serializable {
    @Override
    public final boolean isEnabledForLevel(int level) {
        return Helpers.logAtLevel(this, level);
    }

    // Queues an event carrying the level and the owning logger.
    public final void record(int level) {
        // Assumes this instance is a RecordingLogger, because the event takes that logger's owner
        // and is added to its queue.
        RecordingLogger logger = (RecordingLogger) this;
        LogEvent event = new LogEvent();
        System.currentTimeMillis();
        event.severity = level;
        event.logger = logger.owner;
        Thread.currentThread().getName();
        logger.queue.add(event);
    }

    @Override
    public final void warn() {
        record(2);
    }

    @Override
    public final void debug(Throwable th) {
        record(4);
    }

    @Override
    public final void trace(String text) {
        record(5);
    }

    public Object readResolve() throws ObjectStreamException {
        return LoggerLookup.getLogger(((RecordingLogger) this).name);
    }
}
