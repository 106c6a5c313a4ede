/*
 * Wraps a zero-argument function by passing it straight to FunctionWrapper.
 */
package m2;

import i0.FunctionWrapper;

import kotlin.jvm.functions.Function0;

public final class StateFunction extends FunctionWrapper {
    public StateFunction(Function0 function0) {
        super(function0);
    }
}
