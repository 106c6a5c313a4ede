/*
 * Keeps one shared value, built lazily on first access by AdViewListener(26).
 */
package com.appodeal.ads.context;

import app.AdViewListener;

import runtime.Lazy;
import runtime.LazyKt;

public abstract class ContextLazySecond {
    public static final Lazy instance = LazyKt.lazy(new AdViewListener(26));
}
