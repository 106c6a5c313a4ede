/*
 * Filled once when the class loads: the three listed platforms get cases 1, 2 and 3 in order, and
 * every other ordinal keeps the default 0.
 */
package com.appodeal.ads.services.appsflyer.revenue;

import com.appodeal.ads.revenue.RevenuePlatform;

/**
 * Maps each revenue platform's ordinal to its switch case.
 */
public abstract class RevenuePlatformSwitchMap {
    public static final int[] $SwitchMap$com$appodeal$ads$revenue$RevenuePlatform;

    static {
        final int[] mapping = new int[RevenuePlatform.values().length];
        // Each assignment has its own try, so a constant missing at run time leaves only its slot
        // at 0 instead of failing class initialisation.
        try {
            mapping[RevenuePlatform.APPODEAL.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[RevenuePlatform.APPLOVIN_MAX.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[RevenuePlatform.LEVEL_PLAY.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$appodeal$ads$revenue$RevenuePlatform = mapping;
    }
}
