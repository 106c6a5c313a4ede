/*
 * Calls the wrapped Function0 only when the MutableStateFlow's current value, unboxed as a
 * Boolean, is true, and returns Unit.INSTANCE either way. The flow is read at call time, so a
 * value set after construction still decides. A non-Boolean value throws ClassCastException, and a
 * null value throws NullPointerException on unboxing.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Runs the callback only while the flow holds {@code true}.
 */
public final class ConditionalCallback implements Function0 {
    public final int variant;
    public final MutableStateFlow flow;
    public final Function0 callback;

    public ConditionalCallback(MutableStateFlow mutableStateFlow, Function0 function0, int i) {
        this.variant = i;
        this.flow = mutableStateFlow;
        this.callback = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Function0 function0 = this.callback;
        MutableStateFlow mutableStateFlow = this.flow;
        // Variants 0, 1, 2 and any other number all produce the same outcome; the variant only
        // picks which branch runs.
        switch (this.variant) {
            case 0:
                if (((Boolean) mutableStateFlow.getValue()).booleanValue()) {
                    function0.invoke();
                    break;
                }
                break;
            case 1:
                if (((Boolean) mutableStateFlow.getValue()).booleanValue()) {
                    function0.invoke();
                    break;
                }
                break;
            case 2:
                if (((Boolean) mutableStateFlow.getValue()).booleanValue()) {
                    function0.invoke();
                    break;
                }
                break;
            default:
                float f = WebViewComposablesKt.defaultAlpha;
                if (((Boolean) mutableStateFlow.getValue()).booleanValue()) {
                    function0.invoke();
                    break;
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
