/*
 * Named logger that forwards every level check and log call to whatever resolveDelegate returns.
 * Once the volatile delegate is set, calls go there. Before that, loggers created with
 * sendDirectly get the shared no-op logger, and the others lazily build one RecordingLogger that
 * puts events on the shared queue. detectLogMethod checks once whether the delegate's class has a
 * public log(LogEvent) method. Equality and hashing use only the name.
 */
package app.logging;

import app.util.LevelLogger;

import events.LogEvent;
import events.RecordingLogger;

import java.lang.reflect.Method;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public final class DelegatingLogger implements LevelLogger {
    public final String name;
    public final Queue queue;
    public RecordingLogger fallbackLogger;
    public final boolean sendDirectly;
    /**
     * Volatile, so a delegate installed by another thread is seen on the next call without
     * locking.
     */
    public volatile LevelLogger delegate;
    public Method logMethod;
    /**
     * Null until detectLogMethod first runs. After that it caches the lookup outcome, so the
     * reflection happens once.
     */
    public Boolean logMethodFound;

    public DelegatingLogger(String name, LinkedBlockingQueue queue, boolean sendDirectly) {
        this.name = name;
        this.queue = queue;
        this.sendDirectly = sendDirectly;
    }

    @Override
    public final boolean isInfoEnabled() {
        return resolveDelegate().isInfoEnabled();
    }

    @Override
    public final boolean isTraceEnabled() {
        return resolveDelegate().isTraceEnabled();
    }

    @Override
    public final boolean isErrorEnabled() {
        return resolveDelegate().isErrorEnabled();
    }

    @Override
    public final boolean isWarnEnabled() {
        return resolveDelegate().isWarnEnabled();
    }

    @Override
    public final boolean isDebugEnabled() {
        return resolveDelegate().isDebugEnabled();
    }

    @Override
    public final void warn() {
        resolveDelegate().warn();
    }

    @Override
    public final void debug(Throwable th) {
        resolveDelegate().debug(th);
    }

    @Override
    public final void trace(String msg) {
        resolveDelegate().trace(msg);
    }

    @Override
    public final boolean isEnabledForLevel(int level) {
        return resolveDelegate().isEnabledForLevel(level);
    }

    // Without a delegate, events go to a recording logger backed by the shared queue.
    public final LevelLogger resolveDelegate() {
        if (this.delegate != null) {
            return this.delegate;
        }
        if (this.sendDirectly) {
            return NoOpLogger.INSTANCE;
        }
        // Built on first need and then reused. It names this logger as owner, so queued events can
        // be traced back to it.
        if (this.fallbackLogger == null) {
            Queue q = this.queue;
            RecordingLogger fallback = new RecordingLogger();
            fallback.owner = this;
            fallback.name = this.name;
            fallback.queue = q;
            this.fallbackLogger = fallback;
        }
        return this.fallbackLogger;
    }

    public final boolean detectLogMethod() {
        // A cached TRUE or FALSE returns immediately. getMethod finds only public methods,
        // including inherited ones.
        if (this.logMethodFound != null) {
            return this.logMethodFound;
        }
        try {
            this.logMethod = this.delegate.getClass().getMethod("log", LogEvent.class);
            this.logMethodFound = Boolean.TRUE;
        } catch (NoSuchMethodException e) {
            this.logMethodFound = Boolean.FALSE;
        }
        return this.logMethodFound;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        DelegatingLogger otherLogger = (DelegatingLogger) other;
        // Two loggers with the same name are equal whatever their delegate or queue, which matches
        // hashCode using the name.
        return this.name.equals(otherLogger.name);
    }

    @Override
    public final int hashCode() {
        return this.name.hashCode();
    }
}
