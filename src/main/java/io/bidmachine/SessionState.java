/*
 * Holds a session token, volatile so other threads see updates, and an atomic initialized flag
 * that starts false.
 */
package io.bidmachine;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SessionState {

    public volatile String token;

    public final AtomicBoolean initialized = new AtomicBoolean(false);
}
