/*
 * Keeps one shared value, built lazily on first access by AdViewListener(24).
 */
package com.appodeal.ads.bidon;

import app.AdViewListener;

import runtime.Lazy;
import runtime.LazyKt;

public abstract class BidonLazy {

    public static final Lazy instance = LazyKt.lazy(new AdViewListener(24));
}
