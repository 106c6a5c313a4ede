/*
 * Keeps k0_2.emit's state across a suspension, including a ProductDetailsList chunk alongside the
 * collector and index. invokeSuspend stores the resumed value, flags the label and calls emit
 * again with null so it reads state from here.
 */
package app.departures;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.k0_2;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class AdRetryCollectContinuation extends su.Continuation2 {
    public final k0_2 owner;
    public jv.ProductDetailsList chunk;
    public FlowCollector collector;
    public int index;
    public Object result;
    public int label;

    public AdRetryCollectContinuation(k0_2 owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // High bit marks this call as a resumption of the suspended emit.
        this.label |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
