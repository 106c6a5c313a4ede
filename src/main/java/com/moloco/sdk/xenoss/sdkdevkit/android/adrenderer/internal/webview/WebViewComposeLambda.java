/*
 * Captures the thirteen values that WebViewComposablesKt.WebViewComposable takes before its p1
 * argument. Each invoke passes them back unchanged, together with p1 and z0.j.y(385). p2 is never
 * read, and the constructor's last int is not stored.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import android.webkit.WebView;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRenderConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function11;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;

import z0.o_2;
import z0.x0_2;

/**
 * Re-invokes the web view composable with the captured arguments.
 */
public final class WebViewComposeLambda implements Function2 {

    public final WebView webView;
    public final int intArg;
    public final x0_2 state;
    public final Function1 function1;
    public final Function0 function0;
    public final Function0 secondFunction0;
    public final n1.m_2 modifier;
    public final long longArg;
    public final Function11 function11;
    public final AdRenderConfig config;
    public final float scale;
    public final boolean booleanArg;
    public final Flow flow;

    public WebViewComposeLambda(WebView webView, int i, x0_2 mutableState, Function1 function1, Function0 function0, Function0 secondFunction0, n1.m_2 modifier, long longArg, Function11 function11, AdRenderConfig adRenderConfig, float f, boolean z, Flow flow, int ignored) {
        this.webView = webView;
        this.intArg = i;
        this.state = mutableState;
        this.function1 = function1;
        this.function0 = function0;
        this.secondFunction0 = secondFunction0;
        this.modifier = modifier;
        this.longArg = longArg;
        this.function11 = function11;
        this.config = adRenderConfig;
        this.scale = f;
        this.booleanArg = z;
        this.flow = flow;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        // The argument order must match WebViewComposable's parameters. WebViewHost variant 0 uses
        // the same order but passes null for the modifier and a plain 384 in place of z0.j.y(385).
        WebViewComposablesKt.WebViewComposable(this.webView, this.intArg, this.state, this.function1, this.function0, this.secondFunction0, this.modifier, this.longArg, this.function11, this.config, this.scale, this.booleanArg, this.flow, (o_2) p1, z0.j.y(385));
        return Unit.INSTANCE;
    }
}
