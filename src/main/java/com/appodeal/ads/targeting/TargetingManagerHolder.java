/*
 * A single instance is created eagerly, and its targetingConfig is read through
 * TargetingDependencies2.lazyInstance and cast to TargetingDependencies when the instance is
 * constructed.
 */
package com.appodeal.ads.targeting;

/**
 * Wrapper for [TargetingDependencies]
 */
public final class TargetingManagerHolder {
    public static final TargetingManagerHolder instance = new TargetingManagerHolder();

    public final TargetingDependencies targetingConfig = (TargetingDependencies) TargetingDependencies2.lazyInstance.getValue();
}
