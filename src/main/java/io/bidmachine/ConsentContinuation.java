/*
 * Continuation object for ConsentCache.fetch that keeps the resume result, a numeric label, and
 * fields for a key, a cache and three maps. Resuming stores the result, sets the label's sign bit,
 * and calls fetch again with a null first argument and this object.
 */
package io.bidmachine;

import java.util.Map;

import coroutines.SuspendContinuation;

public final class ConsentContinuation extends SuspendContinuation {

    public final ConsentCache owner;
    public Object result;
    public int label;

    public Object key;
    public ConsentCache cache;
    public Map params;
    public Map headers;
    public Map extras;

    public ConsentContinuation(ConsentCache cache, SuspendContinuation $completion) {
        super($completion);
        owner = cache;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        result = $result;
        label |= Integer.MIN_VALUE;
        return owner.fetch(null, this);
    }
}
