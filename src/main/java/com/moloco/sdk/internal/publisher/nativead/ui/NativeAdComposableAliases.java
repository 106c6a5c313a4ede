/*
 * Re-exposes the single background composable held by NativeAdComposables under another class.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import h1.AdContentComposer;

public abstract class NativeAdComposableAliases {
    public static final AdContentComposer backgroundLambda = NativeAdComposables.backgroundLambda;
}
