/*
 * Captures a playback position and a finished flag once and uses them two ways: get formats them
 * into a log message, and invoke casts the listener to nf2 and passes it with both values to
 * xn0.a.
 */
package app.dispatch4;

import logging.MessageSupplier;

import yads.nf2;
import yads.ng1;
import yads.xn0;

public final class LoggingCallback implements ng1, MessageSupplier {
    public final int position;
    public final boolean finished;
    public LoggingCallback(int position, boolean finished) { this.position = position; this.finished = finished; }
    public final Object get() { return "MediaView videoPlayerActivityClosed, position: " + position + ", finished: " + finished; }
    public final void invoke(Object listener) { xn0.a(position, finished, (nf2) listener); }
}
