/*
 * Keeps one static value made by LazyKt.lazy from an AnalyticsServiceInfoProvider built with 8;
 * TargetingManagerHolder reads it.
 */
package com.appodeal.ads.targeting;

import nu.CoroutineHelper;
import nu.LazyKt;

public abstract class TargetingDependencies2 {
    public static final CoroutineHelper lazyInstance = LazyKt.lazy(new com.appodeal.ads.services.facebook_analytics.AnalyticsServiceInfoProvider(8));
}
