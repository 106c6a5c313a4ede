/*
 * Suspended state for UserTracker.refresh; it saves data and state across the suspension and
 * re-enters refresh with itself on resume.
 */
package com.moloco.sdk.internal.services.usertracker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UserTrackerContinuation extends ContinuationImpl {
    public int label;
    public final UserTracker tracker;
    public Object data;
    public Object result;
    public Object state;

    public UserTrackerContinuation(UserTracker tracker, ContinuationImpl continuation) {
        super(continuation);
        this.tracker = tracker;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        // refresh takes only the continuation, so all saved context travels in this object's
        // fields.
        return tracker.refresh(this);
    }
}
