/*
 * Keeps one shared value, built lazily on first access by LazyValueFactory(10).
 */
package com.appodeal.ads.regulator.shared;

import com.appodeal.ads.LazyValueFactory;

import runtime.Lazy;
import runtime.LazyKt;

public abstract class RegulatorLazy {

    public static final Lazy instance = LazyKt.lazy(new LazyValueFactory(10));
}
