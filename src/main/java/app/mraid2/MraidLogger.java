/*
 * A tagged logger that accepts a level only when ProcessProperties.logLevel is at or below it.
 */
package app.mraid2;

import logging.TaggedLogger;

public final class MraidLogger extends TaggedLogger {
    public MraidLogger(String tag) {
        super(tag);
    }

    @Override
    public final boolean isWithinBounds(int logLevel) {
        return ProcessProperties.logLevel <= logLevel;
    }
}
