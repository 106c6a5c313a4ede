/*
 * Suspended state for InitStep.execute: it saves the input, context, step, recorder, event source,
 * service state and init status, then re-enters execute on resume.
 */
package com.moloco.sdk.internal.services.init;

import com.moloco.sdk.acm.EventSource;
import com.moloco.sdk.acm.recorder.MetricsRecorder;
import com.moloco.sdk.internal.services.ServiceInitStatus;
import com.moloco.sdk.internal.services.ServiceState;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class InitStepContinuation extends ContinuationImpl {
    public int label;
    public EventSource eventSource;
    public ServiceInitStatus initStatus;
    public Object context;
    public Object input;
    public InitStep step;
    public MetricsRecorder metricsRecorder;
    public ServiceState serviceState;
    public Object result;

    /**
     * The InitStep whose execute is re-entered; it is fixed at construction, unlike the mutable
     * step field.
     */
    public final InitStep owner;

    public InitStepContinuation(InitStep initStep, ContinuationImpl continuation) {
        super(continuation);
        owner = initStep;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Marks the resume in the sign bit and keeps the saved step number in the lower bits.
        this.label |= Integer.MIN_VALUE;
        return owner.execute(null, null, null, this);
    }
}
