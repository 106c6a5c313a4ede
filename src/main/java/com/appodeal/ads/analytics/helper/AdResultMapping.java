/*
 * Builds a table from each AdLoadResult ordinal to a fixed case number from 1 to 10, so that
 * branching on a result uses these numbers and not the ordinals. Any slot left unassigned holds 0.
 */
package com.appodeal.ads.analytics.helper;

import com.appodeal.ads.AdLoadResult;

public abstract class AdResultMapping {
    // Maps each AdLoadResult constant to its switch case index.
    public static final int[] $SwitchMap$com$appodeal$ads$AdLoadResult;

    static {
        // Sized from values().length, so every constant has a slot even if it is not listed below.
        int[] is = new int[AdLoadResult.values().length];
        // Each entry has its own try, so a constant missing at run time leaves only its own slot
        // at 0 and the remaining entries are still filled.
        try {
            is[AdLoadResult.Successful.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[AdLoadResult.NoFill.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[AdLoadResult.TimeOutReached.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[AdLoadResult.Exception.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[AdLoadResult.UndefinedAdapter.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[AdLoadResult.IncorrectAdunit.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is[AdLoadResult.InvalidAssets.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            is[AdLoadResult.Unrecognized.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            is[AdLoadResult.Canceled.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            is[AdLoadResult.IncorrectCreative.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$appodeal$ads$AdLoadResult = is;
    }
}
