/*
 * Exposes two fixed, read-only sets of hyphen-joined code pairs, one forward and one reverse. The
 * public static fields and the getters return the same instances.
 */
package com.lannedor.transport.data;

import java.util.Set;

import kotlin.collections.SetsKt;

public abstract class RouteFilters {
    public static final Set forwardPairs = SetsKt.setOf(new String[]{"a-b", "a-b1", "a-c", "a1-b", "a2-b", "dp-b", "e-b"});
    public static final Set reversePairs = SetsKt.setOf(new String[]{"b-a", "b-a1", "b-a2", "b-c", "b-dp", "b1-a", "c-a", "dp-a"});

    public static Set getForwardPairs() {
        return forwardPairs;
    }

    public static Set getReversePairs() {
        return reversePairs;
    }
}
