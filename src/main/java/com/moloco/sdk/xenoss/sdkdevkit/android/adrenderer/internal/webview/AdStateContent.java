/*
 * Dispatches on the runtime type of the VastAdOutput passed as the first invoke argument. The
 * loading, empty and null cases open and close a keyed group with nothing inside it. The error
 * case passes its image to a.a_2.j. The ready case builds or reuses a WebViewAdapter from the
 * eight captured constructor values and passes it to l3.s_2.b. Any other non-null VastAdOutput
 * subtype closes its group and then throws NoWhenBranchMatchedException. The constructor only
 * stores its arguments, and they are read again on every invoke call.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import android.webkit.WebView;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRenderConfig;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdEmpty;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdError;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdLoading;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdOutput;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdReady;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function10;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.flow.MutableStateFlow;

import l3.s_2;

import z0.o_2;

/**
 * Composes the content for the current ad state; only the ready and error states render something.
 */
public final class AdStateContent implements Function3 {

    /**
     * Each of the eight fields is handed unchanged to WebViewAdapter, and each one takes part in
     * the change check in the ready branch.
     */
    public final Function10 function10;
    public final WebView webView;
    public final int intArg;
    public final MutableStateFlow flow;
    public final Function1 function1;
    public final Function0 function0;
    public final Function0 secondFunction0;
    public final AdRenderConfig config;

    public AdStateContent(Function10 function10, WebView webView, int i, MutableStateFlow mutableStateFlow, Function1 function1, AdRenderConfig adRenderConfig, Function0 function0, Function0 secondFunction0) {
        this.function10 = function10;
        this.webView = webView;
        this.intArg = i;
        this.flow = mutableStateFlow;
        this.function1 = function1;
        this.function0 = function0;
        this.secondFunction0 = secondFunction0;
        this.config = adRenderConfig;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object p1, Object p2, Object p3) {
        VastAdOutput vastAdOutput = (VastAdOutput) p1;
        o_2 composerScope = (o_2) p2;
        int intValue = ((Number) p3).intValue();
        // When bits 1–2 of p3 are clear, 4 or 2 is ORed in depending on f(vastAdOutput) before the
        // mask test. For example, p3 = 16 with f returning false gives 18, and 18 & 19 = 18, so
        // R() is called and nothing is rendered if A() is true. With p3 = 0 the result is 2 or 4,
        // which never equals 18.
        int i = intValue & 6;
        z0.r_2 composerImpl;
        if (((i == 0 ? (((z0.r_2) composerScope).f(vastAdOutput) ? 4 : 2) | intValue : intValue) & 19) == 18
                && (composerImpl = (z0.r_2) composerScope).A()) {
            composerImpl.R();
        } else if (vastAdOutput instanceof VastAdLoading) {
            z0.r_2 composer = (z0.r_2) composerScope;
            composer.Y(1827067735);
            composer.p(false);
        } else if (vastAdOutput instanceof VastAdEmpty) {
            z0.r_2 composer = (z0.r_2) composerScope;
            composer.Y(1827130231);
            composer.p(false);
        } else if (vastAdOutput instanceof VastAdError) {
            z0.r_2 composer = (z0.r_2) composerScope;
            composer.Y(-1880720211);
            a.a_2.j(((VastAdError) vastAdOutput).image, null, null, androidx.compose.foundation.layout.b_2.c, composer, 3504);
            composer.p(false);
        } else if (vastAdOutput instanceof VastAdReady) {
            z0.r_2 composer = (z0.r_2) composerScope;
            composer.Y(-1880710707);
            composer.Y(-1880709272);
            // Non-short-circuit | makes all eight checks run even after one returns true;
            // switching to || would skip the later calls.
            boolean changed = composer.f(this.function10) | composer.h(this.webView) | composer.d(this.intArg) | composer.h(this.flow) | composer.f(this.function1) | composer.f(this.function0) | composer.f(this.secondFunction0) | composer.h(this.config);
            Object rememberedValue = composer.L();
            // The adapter is rebuilt when any captured value is reported changed, or when L()
            // returns the z0.n_2.a marker. The new adapter is passed to i0 before use.
            if (changed || rememberedValue == z0.n_2.a) {
                Function10 function10 = this.function10;
                WebView webView = this.webView;
                int i2 = this.intArg;
                MutableStateFlow mutableStateFlow = this.flow;
                Function1 function1 = this.function1;
                Function0 function0 = this.function0;
                Function0 secondFunction0 = this.secondFunction0;
                AdRenderConfig adRenderConfig = this.config;
                WebViewAdapter webViewAdapter = new WebViewAdapter(function10, webView, i2, mutableStateFlow, function1, adRenderConfig, function0, secondFunction0);
                composer.i0(webViewAdapter);
                rememberedValue = webViewAdapter;
            }
            Function1 factory = (Function1) rememberedValue;
            // This closes the inner group opened with -1880709272, and the p(false) after s_2.b
            // closes the outer -1880710707 group, so the two calls must stay in this order.
            composer.p(false);
            s_2.b(factory, null, null, composer, 0, 6);
            composer.p(false);
        } else {
            // A non-null value of an unhandled subtype still closes its group before throwing,
            // while null falls through to an empty group and returns Unit.
            if (vastAdOutput != null) {
                z0.r_2 composer = (z0.r_2) composerScope;
                composer.Y(-1880725732);
                composer.p(false);
                throw new NoWhenBranchMatchedException();
            }
            z0.r_2 composer = (z0.r_2) composerScope;
            composer.Y(1828380771);
            composer.p(false);
        }
        return Unit.INSTANCE;
    }
}
