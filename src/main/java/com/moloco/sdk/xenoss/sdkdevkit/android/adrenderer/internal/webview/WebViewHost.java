/*
 * Builds the content around WebViewComposablesKt.WebViewComposable from one set of captured
 * values, with the constructor's variant choosing the role. Variant 1 passes to ThemeKt.AppTheme
 * an object made by h1.s_2.b from a new WebViewHost that has the same fields and variant 0.
 * Variant 0 works through L and i0 on p1 to keep several values: an AdRenderContext, a Flow from
 * createFlow(webView), an x0_2 state seeded from the MutableStateFlow, and a VastComposeEffect
 * over that state and flow, which it gives to z0.j.g. It then calls function2 to obtain a
 * Function11 and passes everything to WebViewComposable.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import android.webkit.WebView;

import com.moloco.sdk.service_locator.ServiceLocator;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRenderConfig;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AdRenderContext;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.theme.ThemeKt;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.VastComposeEffect;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function11;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;

import nu.s_2;

import z0.n_2;
import z0.o_2;
import z0.t0_2;
import z0.x0_2;

/**
 * Variant 0 hosts the web view composable with remembered state; variant 1 wraps variant 0 in the theme.
 */
public final class WebViewHost implements Function2 {

    public final int variant;
    public final WebView webView;
    public final MutableStateFlow flow;
    public final int intArg;
    public final Function1 function1;
    public final Function0 function0;
    public final Function0 secondFunction0;
    public final long longArg;
    public final Function2 function2;
    public final AdRenderConfig config;
    /**
     * Only its b value is read, as the float argument in variant 0.
     */
    public final i3.f_2 layoutMetrics;
    public final boolean booleanArg;

    public WebViewHost(WebView webView, MutableStateFlow mutableStateFlow, int i, Function1 function1, Function0 function0, Function0 secondFunction0, long longArg, Function2 function2, AdRenderConfig adRenderConfig, i3.f_2 layoutMetrics, boolean z, int variant) {
        this.variant = variant;
        this.webView = webView;
        this.flow = mutableStateFlow;
        this.intArg = i;
        this.function1 = function1;
        this.function0 = function0;
        this.secondFunction0 = secondFunction0;
        this.longArg = longArg;
        this.function2 = function2;
        this.config = adRenderConfig;
        this.layoutMetrics = layoutMetrics;
        this.booleanArg = z;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        switch (this.variant) {
            case 0:
                o_2 composerScope = (o_2) p1;
                z0.r_2 composerImpl;
                // If bits 0–1 of p2 equal 2 (for example p2 = 6, since 6 & 3 = 2) and A() is true,
                // only R() runs.
                if ((((Number) p2).intValue() & 3) == 2 && (composerImpl = (z0.r_2) composerScope).A()) {
                    composerImpl.R();
                } else {
                    z0.r_2 composer = (z0.r_2) composerScope;
                    composer.Y(1335699884);
                    Object rememberedValue = composer.L();
                    t0_2 empty = n_2.a;
                    // Only the marker check decides here, so a change in the captured fields does
                    // not produce a new AdRenderContext; the Flow below, by contrast, also checks
                    // f(webView).
                    if (rememberedValue == empty) {
                        s_2 locatorEntry = ServiceLocator.instance;
                        rememberedValue = new AdRenderContext();
                        composer.i0(rememberedValue);
                    }
                    AdRenderContext adRenderContext = (AdRenderContext) rememberedValue;
                    composer.p(false);
                    composer.Y(1335704710);
                    WebView webView = this.webView;
                    boolean changed = composer.f(webView);
                    Object rememberedValue2 = composer.L();
                    // A new Flow is made when f reports a different WebView or L returns the
                    // marker, so the Flow follows the WebView currently passed in.
                    if (changed || rememberedValue2 == empty) {
                        rememberedValue2 = adRenderContext.createFlow(webView);
                        composer.i0(rememberedValue2);
                    }
                    Flow flow = (Flow) rememberedValue2;
                    composer.p(false);
                    composer.Y(1335709359);
                    Object rememberedValue3 = composer.L();
                    MutableStateFlow mutableStateFlow = this.flow;
                    // The state is seeded once from the flow's value at that moment, and only the
                    // marker check guards it; a different MutableStateFlow does not reseed it
                    // here.
                    if (rememberedValue3 == empty) {
                        rememberedValue3 = androidx.compose.runtime.d_2.i(mutableStateFlow.getValue());
                        composer.i0(rememberedValue3);
                    }
                    x0_2 mutableState = (x0_2) rememberedValue3;
                    composer.p(false);
                    Unit unit = Unit.INSTANCE;
                    composer.Y(1335713196);
                    boolean changed2 = composer.h(mutableStateFlow);
                    Object rememberedValue4 = composer.L();
                    // The effect is replaced when h reports a new MutableStateFlow, but it always
                    // receives the same x0_2 state created above.
                    if (changed2 || rememberedValue4 == empty) {
                        rememberedValue4 = new VastComposeEffect(mutableState, mutableStateFlow, null, 4);
                        composer.i0(rememberedValue4);
                    }
                    composer.p(false);
                    z0.j.g(unit, (Function2) rememberedValue4, composer);
                    // function2 runs on every pass with p1 and 0, and its result must be a
                    // Function11, or the cast throws.
                    Function11 function11 = (Function11) this.function2.invoke(composer, 0);
                    float f = this.layoutMetrics.b;
                    int i = this.intArg;
                    Function1 function1 = this.function1;
                    Function0 function0 = this.function0;
                    Function0 secondFunction0 = this.secondFunction0;
                    boolean z = this.booleanArg;
                    // Passing null as the modifier and a plain 384 differs from
                    // WebViewComposeLambda, which passes its stored modifier and z0.j.y(385).
                    WebViewComposablesKt.WebViewComposable(webView, i, mutableState, function1, function0, secondFunction0, null, this.longArg, function11, this.config, f, z, flow, composer, 384);
                }
                return Unit.INSTANCE;
            default:
                o_2 composerScope2 = (o_2) p1;
                z0.r_2 composerImpl2;
                if ((((Number) p2).intValue() & 3) == 2 && (composerImpl2 = (z0.r_2) composerScope2).A()) {
                    composerImpl2.R();
                } else {
                    boolean booleanArg = this.booleanArg;
                    // Every run of variant 1 allocates a new variant-0 WebViewHost with identical
                    // fields and hands it to h1.s_2.b with the key -101529568.
                    ThemeKt.AppTheme(false, h1.s_2.b(-101529568, new WebViewHost(this.webView, this.flow, this.intArg, this.function1, this.function0, this.secondFunction0, this.longArg, this.function2, this.config, this.layoutMetrics, booleanArg, 0), composerScope2), composerScope2, 48);
                }
                return Unit.INSTANCE;
        }
    }
}
