/*
 * Keeps three shared values, each built lazily on first access by LazyValueFactory with argument
 * 5, 6 or 7.
 */
package com.appodeal.ads.network.httpclients;

import com.appodeal.ads.LazyValueFactory;

import runtime.Lazy;
import runtime.LazyKt;

public abstract class HttpClientLazy {

    public static final Lazy firstLazy = LazyKt.lazy(new LazyValueFactory(5));

    public static final Lazy secondLazy = LazyKt.lazy(new LazyValueFactory(6));

    public static final Lazy thirdLazy = LazyKt.lazy(new LazyValueFactory(7));
}
