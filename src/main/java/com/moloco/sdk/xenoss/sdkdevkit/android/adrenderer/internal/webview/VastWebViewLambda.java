/*
 * Stores up to eleven captured values in Object fields, and on invoke forwards them in one of two
 * call shapes, chosen by which constructor built the object. The twelve-argument constructor sets
 * variant 0; invoke casts the fields back to their types and passes them to
 * WebViewComposablesKt.VastWebViewComposable with z0.j.y(24577). The eleven-argument constructor
 * sets variant 1 and stores an h1.r_2, nine values and an int; invoke calls k with the nine values
 * in their original order, followed by z0.j.y(changed) | 1. The field names describe only what
 * variant 0 puts in them.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import android.app.Activity;
import android.webkit.WebView;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRenderConfig;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdRenderModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function10;
import kotlin.jvm.functions.Function11;
import kotlin.jvm.functions.Function2;

import z0.o_2;

/**
 * Variant 0 renders the VAST web view composable; variant 1 re-invokes a composable lambda
 * with the nine captured arguments.
 */
public final class VastWebViewLambda implements Function2 {

    public final int variant;
    public final Object receiver;
    public final Object model;
    public final Object webView;
    public final int intArg;
    public final Object function1;
    public final Object function0;
    public final Object function10;
    public final Object config;
    public final Object function11;
    public final Object secondFunction11;
    public final Object lastFunction0;

    /**
     * The mapping is first to model, second to webView, third to function1, fourth to function0,
     * fifth to lastFunction0, sixth to function10, seventh to config, eighth to function11 and
     * ninth to secondFunction11. Invoke reads them back in this order, so both places must change
     * together.
     */
    public VastWebViewLambda(h1.r_2 lambda, Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, Object seventh, Object eighth, Object ninth, int changed) {
        this.variant = 1;
        this.receiver = lambda;
        this.model = first;
        this.webView = second;
        this.function1 = third;
        this.function0 = fourth;
        this.lastFunction0 = fifth;
        this.function10 = sixth;
        this.config = seventh;
        this.function11 = eighth;
        this.secondFunction11 = ninth;
        this.intArg = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        switch (this.variant) {
            case 0:
                Activity activity = (Activity) this.receiver;
                AdRenderModel adRenderModel = (AdRenderModel) this.model;
                WebView webView = (WebView) this.webView;
                Function1 function1 = (Function1) this.function1;
                Function0 function0 = (Function0) this.function0;
                Function10 function10 = (Function10) this.function10;
                AdRenderConfig adRenderConfig = (AdRenderConfig) this.config;
                Function11 function11 = (Function11) this.function11;
                Function11 secondFunction11 = (Function11) this.secondFunction11;
                Function0 lastFunction0 = (Function0) this.lastFunction0;
                o_2 composerScope = (o_2) p1;
                ((Integer) p2).intValue();
                WebViewComposablesKt.VastWebViewComposable(activity, adRenderModel, webView, this.intArg, function1, function0, function10, adRenderConfig, function11, secondFunction11, lastFunction0, composerScope, z0.j.y(24577));
                return Unit.INSTANCE;
            default:
                h1.r_2 lambda = (h1.r_2) this.receiver;
                o_2 composerScope2 = (o_2) p1;
                ((Integer) p2).intValue();
                // ORing with 1 sets bit 0 of whatever z0.j.y returns; for example, 6 becomes 7.
                lambda.k(this.model, this.webView, this.function1, this.function0, this.lastFunction0, this.function10, this.config, this.function11, this.secondFunction11, composerScope2, z0.j.y(this.intArg) | 1);
                return Unit.INSTANCE;
        }
    }

    /**
     * The trailing int is not stored; variant 0 passes the fixed 24577 to z0.j.y instead.
     */
    public VastWebViewLambda(Activity activity, AdRenderModel adRenderModel, WebView webView, int i, Function1 function1, Function0 function0, Function10 function10, AdRenderConfig adRenderConfig, Function11 function11, Function11 secondFunction11, Function0 lastFunction0, int ignored) {
        this.variant = 0;
        this.receiver = activity;
        this.model = adRenderModel;
        this.webView = webView;
        this.intArg = i;
        this.function1 = function1;
        this.function0 = function0;
        this.function10 = function10;
        this.config = adRenderConfig;
        this.function11 = function11;
        this.secondFunction11 = secondFunction11;
        this.lastFunction0 = lastFunction0;
    }
}
