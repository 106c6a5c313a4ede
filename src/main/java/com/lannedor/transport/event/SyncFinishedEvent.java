package com.lannedor.transport.event;

/**
 * Posted by SyncService when a sync ends; the flag is true while no sync has ever completed.
 */
public class SyncFinishedEvent {

    private final boolean firstSync;

    /**
     * Fixed at construction. Receivers can only read it.
     */
    public SyncFinishedEvent(boolean firstSync) {
        this.firstSync = firstSync;
    }

    public boolean isFirstSync() {
        return firstSync;
    }
}
