/*
 * Holds one shared composable wrapping NativeAdBackground, built once when the class initialises.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import h1.AdContentComposer;

public abstract class NativeAdComposables {
    public static final AdContentComposer backgroundLambda = new AdContentComposer(1019496058, NativeAdBackground.INSTANCE, false);
}
