/*
 * Stores up to eight captured values in Object fields, and on invoke forwards them in one of two
 * call shapes, chosen by which constructor built the object. The nine-argument constructor sets
 * variant 0; invoke casts the fields back and calls WebViewComposablesKt.WebViewAdContent with
 * them, p1 and z0.j.y(12582913). The eight-argument constructor sets variant 1 and stores an
 * h1.r_2 and six values; invoke calls n with those values in their original order, followed by
 * z0.j.y(changed) | 1. The field names describe only what variant 0 puts in them.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import android.app.Activity;
import android.webkit.WebView;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRenderConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function10;
import kotlin.jvm.functions.Function2;

import z0.o_2;

/**
 * Variant 0 renders the web view ad content; variant 1 re-invokes a composable lambda
 * with the six captured arguments.
 */
public final class WebViewContentLambda implements Function2 {

    public final int variant;
    public final Object receiver;
    public final Object webView;
    public final int intArg;
    public final Object function1;
    public final Object function0;
    public final Object function10;
    public final Object config;
    public final Object lastFunction0;

    /**
     * The mapping is first to webView, second to function1, third to function0, fourth to
     * lastFunction0, fifth to function10 and sixth to config. Invoke passes them to n in this same
     * order.
     */
    public WebViewContentLambda(h1.r_2 lambda, Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, int changed) {
        this.variant = 1;
        this.receiver = lambda;
        this.webView = first;
        this.function1 = second;
        this.function0 = third;
        this.lastFunction0 = fourth;
        this.function10 = fifth;
        this.config = sixth;
        this.intArg = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        switch (this.variant) {
            case 0:
                Activity activity = (Activity) this.receiver;
                WebView webView = (WebView) this.webView;
                Function1 function1 = (Function1) this.function1;
                Function0 function0 = (Function0) this.function0;
                Function10 function10 = (Function10) this.function10;
                AdRenderConfig adRenderConfig = (AdRenderConfig) this.config;
                Function0 lastFunction0 = (Function0) this.lastFunction0;
                o_2 composerScope = (o_2) p1;
                ((Integer) p2).intValue();
                WebViewComposablesKt.WebViewAdContent(activity, webView, this.intArg, function1, function0, function10, adRenderConfig, lastFunction0, composerScope, z0.j.y(12582913));
                return Unit.INSTANCE;
            default:
                h1.r_2 lambda = (h1.r_2) this.receiver;
                o_2 composerScope2 = (o_2) p1;
                ((Integer) p2).intValue();
                // ORing with 1 always sets bit 0 of the z0.j.y result before it is passed to n.
                lambda.n(this.webView, this.function1, this.function0, this.lastFunction0, this.function10, this.config, composerScope2, z0.j.y(this.intArg) | 1);
                return Unit.INSTANCE;
        }
    }

    /**
     * The trailing int is not stored; variant 0 passes the fixed 12582913 to z0.j.y instead.
     */
    public WebViewContentLambda(Activity activity, WebView webView, int i, Function1 function1, Function0 function0, Function10 function10, AdRenderConfig adRenderConfig, Function0 lastFunction0, int ignored) {
        this.variant = 0;
        this.receiver = activity;
        this.webView = webView;
        this.intArg = i;
        this.function1 = function1;
        this.function0 = function0;
        this.function10 = function10;
        this.config = adRenderConfig;
        this.lastFunction0 = lastFunction0;
    }
}
