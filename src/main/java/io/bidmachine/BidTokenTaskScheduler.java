/*
 * Adapts ExpirationHandler.TaskScheduler to BidTokenTaskManager: cancellation is forwarded as is,
 * and scheduling passes the delay through as milliseconds.
 */
package io.bidmachine;

import java.util.concurrent.TimeUnit;

import scheduling.ScheduledTask;

public final class BidTokenTaskScheduler implements ExpirationHandler.TaskScheduler {

    public BidTokenTaskScheduler() {
    }

    @Override
    public final void cancelTask(ScheduledTask t) {
        BidTokenTaskManager.cancel(t);
    }

    @Override
    public final void scheduleTask(ScheduledTask t, long delayMs) {
        BidTokenTaskManager.schedule(t, delayMs, TimeUnit.MILLISECONDS);
    }
}
