/*
 * Suspended state for InitService.start: it saves the metrics recorder, mediation info, an
 * InitService reference and a name while suspended, and re-enters start on resume.
 */
package com.moloco.sdk.internal.services.init;

import com.moloco.sdk.acm.recorder.MetricsRecorder;
import com.moloco.sdk.publisher.MediationInfo;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class InitServiceStartContinuation extends ContinuationImpl {
    public int label;
    public MetricsRecorder metricsRecorder;
    public MediationInfo mediationInfo;
    public InitService initService;
    public Object result;
    public String name;

    /**
     * Fixed target of the resume call, kept separate from the mutable initService field.
     */
    public final InitService service;

    public InitServiceStartContinuation(InitService service, ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return service.start(null, null, null, this);
    }
}
