/*
 * Base for serializable loggers. Level checks go through Helpers.logAtLevel, and any deserialized
 * instance is replaced by the logger looked up under NOP.
 */
package app.logging;

import app.util.Helpers;
import app.util.LevelLogger;
import app.util.LoggerLookup;

import java.io.ObjectStreamException;
import java.io.Serializable;

public abstract class SerializableLogger implements LevelLogger, Serializable {
    @Override
    public final boolean isEnabledForLevel(int level) {
        return Helpers.logAtLevel(this, level);
    }

    public Object readResolve() throws ObjectStreamException {
        return LoggerLookup.getLogger("NOP");
    }
}
