/*
 * Holds one progress value to post; nothing here bounds its range.
 */
package com.lannedor.transport.event;

public class SyncProgressEvent {

    private int progress;

    public SyncProgressEvent(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }
}
