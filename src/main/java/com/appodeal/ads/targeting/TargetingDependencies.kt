/*
 * Bundles the network registry and app scope that targeting updates need.
 */
package com.appodeal.ads.targeting

import com.appodeal.ads.initializing.NetworkRegistry
import coroutines.AppScope

internal class TargetingDependencies(
    val networkRegistry: NetworkRegistry,
    val scope: AppScope
)
