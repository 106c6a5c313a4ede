/*
 * Reads or clears the value held by a single x0_2 state, with the constructor's variant choosing
 * the action on each invoke. Variants 1 and 2 write null and return Unit.INSTANCE. The other
 * variants read getValue and cast it to the type that variant expects, so a stored value of
 * another type throws ClassCastException.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import l2.z_2;

import z0.r2_2;
import z0.x0_2;

/**
 * Reads or clears the wrapped state, depending on the variant.
 */
public final class StateValueSupplier implements Function0 {
    public final int variant;
    public final x0_2 state;

    public StateValueSupplier(x0_2 mutableState, int i) {
        this.variant = i;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // Variant 0 requires a Boolean (or null) to be stored.
                return (Boolean) this.state.getValue();
            case 1:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 2:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 3:
                // Variant 3 creates a new h0.g_2 around the stored Function1 on every call.
                return new h0.g_2((Function1) this.state.getValue());
            case 4:
                r2_2 observedState = this.state;
                // Variant 4 is the only one that checks the field for null; it returns null rather
                // than reading.
                if (observedState != null) {
                    return (List) observedState.getValue();
                }
                return null;
            case 5:
                return (u0.e_2) this.state.getValue();
            default:
                return (z_2) this.state.getValue();
        }
    }
}
