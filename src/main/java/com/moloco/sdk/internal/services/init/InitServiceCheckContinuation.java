/*
 * Suspended state for InitService.check; it saves a metrics recorder and an event source across
 * the suspension and re-enters check with itself on resume.
 */
package com.moloco.sdk.internal.services.init;

import com.moloco.sdk.acm.EventSource;
import com.moloco.sdk.acm.recorder.MetricsRecorder;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class InitServiceCheckContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public MetricsRecorder metricsRecorder;
    public EventSource eventSource;

    public final InitService service;

    public InitServiceCheckContinuation(InitService service, ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resume, while the lower bits still hold the step reached before
        // suspending.
        this.label |= Integer.MIN_VALUE;
        return this.service.check(null, null, this);
    }
}
