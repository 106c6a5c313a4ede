/*
 * Suspended state for EventService.emit; it saves an event name and re-enters emit with itself
 * when resumed.
 */
package com.moloco.sdk.internal.services.events;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EventServiceEmitContinuation extends ContinuationImpl {
    public Object result;
    public String eventName;
    public int label;

    public final EventService service;

    public EventServiceEmitContinuation(EventService service, ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The time and the other arguments are zero or null; only this object carries the saved
        // label and name.
        return service.emit(0L, null, null, this);
    }
}
