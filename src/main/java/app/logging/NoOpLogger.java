/*
 * Shared logger that reports info, trace, error, warn and debug as disabled and ignores warn,
 * debug and trace calls. DelegatingLogger returns it for sendDirectly loggers that have no
 * delegate.
 */
package app.logging;

public final class NoOpLogger extends SerializableLogger {
    public static final NoOpLogger INSTANCE = new NoOpLogger();

    @Override
    public final boolean isInfoEnabled() {
        return false;
    }

    @Override
    public final boolean isTraceEnabled() {
        return false;
    }

    @Override
    public final boolean isErrorEnabled() {
        return false;
    }

    @Override
    public final boolean isWarnEnabled() {
        return false;
    }

    @Override
    public final boolean isDebugEnabled() {
        return false;
    }

    @Override
    public final void warn() {
    }

    @Override
    public final void debug(Throwable th) {
    }

    @Override
    public final void trace(String msg) {
    }
}
