/*
 * Suspended state for EventService.track: it keeps three payloads, a timestamp, the service and a
 * config while suspended, and re-enters track on resume.
 */
package com.moloco.sdk.internal.services.events;

import com.moloco.sdk.EventPayload;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EventServiceContinuation extends ContinuationImpl {
    public EventPayload firstPayload;
    public EventPayload secondPayload;
    public EventPayload thirdPayload;
    public long timeMillis;
    public Object result;
    public int label;
    public EventService eventService;
    public io.sentry.config.a_2 config;

    /**
     * Final target of every resume, set once by the constructor; unlike the mutable eventService
     * field, it never changes.
     */
    public final EventService service;

    public EventServiceContinuation(EventService service, ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return service.track(0L, null, this);
    }
}
